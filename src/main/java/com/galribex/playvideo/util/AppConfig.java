/*
 * Holds app-wide settings as public static, non-final strings, so any code may overwrite them at
 * runtime before they are read. Flags such as HOUSE_AD are stored as the text "0" or "1" rather
 * than booleans. HouseMediation tests HOUSE_AD with "1".equals(...), so any other value, including
 * null, turns the house ad off. It also reads HOUSE_AD_CONTENT, HOUSE_AD_LINK and HOUSE_AD_NOT_NOW
 * for its dialog. The rest of the class groups dialog texts and ad unit identifiers by ad network.
 */
package com.galribex.playvideo.util;

public final class AppConfig {
    /**
     * Flags are compared as text, so keep the exact values "0" and "1"; "01" or " 1" would not
     * match "1".
     */
    public static String UPDATE = "0", RATE = "0", SHOW = "0", FLURRY_ID = "0", HOUSE_AD = "1";

    public static String UPDATE_CONTENT = "Please UPDATE the app to continue using free. (Your musics will be backed up)";
    public static String RATE_CONTENT = "Please Give us your feedback";
    public static String NOT_NOW = "Not";
    public static String HOUSE_AD_NOT_NOW = "Not Now";
    public static String  NEW_APP = "https://play.google.com/store/apps/details?id=com.example.newapp";
    public static String HOUSE_AD_CONTENT = "Please Support us by Installing one of our new apps, Thanks";
    public static String HOUSE_AD_LINK = "https://play.google.com/store/apps/details?id=com.example.newapp";



    // SA Mediation
    public static String  SA_ID = "YOUR_SA_APP_ID";



    // FaceBook Mediation
    public static String  FB_NB_HOME = "IMG_16_9_LINK#YOUR_FB_NATIVE_BANNER_ID";
    public static String  FB_INTER_HOME = "IMG_16_9_LINK#YOUR_FB_INTERSTITIAL_ID";


    public static String  FB_NB_FOLDERS = "IMG_16_9_LINK#YOUR_FB_NATIVE_BANNER_ID";
    public static String  FB_INTER_FOLDERS = "IMG_16_9_LINK#YOUR_FB_INTERSTITIAL_ID";

    public static String  FB_NB_VIDEOS = "IMG_16_9_LINK#YOUR_FB_NATIVE_BANNER_ID";
    public static String  FB_INTER_VIDEOS = "IMG_16_9_LINK#YOUR_FB_INTERSTITIAL_ID";

    public static String  FB_NB_PLAY = "IMG_16_9_LINK#YOUR_FB_NATIVE_BANNER_ID";

    public static String  FB_INTER_PLAY = "IMG_16_9_LINK#YOUR_FB_INTERSTITIAL_ID";


    // AdMob Mediation
    public static String ADMOB_BANNER_HOME = "ca-app-pub-3940256099942544/6300978111";

    /**
     * Banner and interstitial units are kept per screen (home, folders, videos, play), so each
     * placement can be changed separately.
     */
    public static String ADMOB_INTER_HOME = "ca-app-pub-3940256099942544/1033173712";

    public static String ADMOB_BANNER_FOLDERS = "ca-app-pub-3940256099942544/6300978111";

    public static String ADMOB_INTER_FOLDERS = "ca-app-pub-3940256099942544/1033173712";

    public static String ADMOB_BANNER_VIDEOS = "ca-app-pub-3940256099942544/6300978111";

    public static String ADMOB_INTER_VIDEOS = "ca-app-pub-3940256099942544/1033173712";

    public static String ADMOB_BANNER_PLAY = "ca-app-pub-3940256099942544/6300978111";

    public static String ADMOB_INTER_PLAY = "ca-app-pub-3940256099942544/1033173712";

    public static String AD_NETWORK = "admob";


}
