/*
 * Shows the device's video folders in a two-column grid and sends the user from there to a
 * folder's video list or the theme screen, with ads and prompts around those moves. onCreate sets
 * up the ad SDKs, requests interstitials and a banner, schedules the periodic job, may show rating
 * and update dialogs, and then calls init, which fills the grid once storage permission is
 * available. Taps reach setAdd through onClick or the toolbar menu. setAdd shows a progress
 * dialog, waits one second, starts the target screen and then tries an interstitial. The folders
 * list is shared: loadFolders replaces it, and statActivity reads one entry by its grid position.
 */
package com.galribex.playvideo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.galribex.playvideo.App;
import com.galribex.playvideo.adapter.folder_adapter;
import com.galribex.playvideo.model.MediaQuery;
import com.galribex.playvideo.model.folder;
import com.galribex.playvideo.util.AppConfig;
import com.galribex.playvideo.util.HouseMediation;
import com.galribex.playvideo.util.PreferenceUtil;
import com.galribex.playvideo.util.theme_selector;
import com.xvideo.galribex.saxvideo.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FoldersView extends BaseActivity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * that carry this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Backs the grid. loadFolders swaps in a new list from MediaQuery, and statActivity indexes it
     * by the position given to onClick, so positions must match the adapter built in the same
     * loadFolders call.
     */
    List<folder> folders = new ArrayList<>();
    int x;
    private RecyclerView recyclerView;
    /**
     * Theme index read in init. It picks the colour from App.colors for the toolbar and the exit
     * dialog, and onResume compares it with the stored preference to decide whether to recreate.
     */
    private int theme;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Assigned only when the Facebook interstitial id is non-empty. showInter chooses among this,
     * mInterstitialAd and startAppAd in an order set by AppConfig.AD_NETWORK.
     */
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private StartAppAd startAppAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new theme_selector().theme(this);
        setContentView(R.layout.activity_main2);
        // Runs on every creation of this activity. The request uses setUpdateCurrent, so a repeat
        // call updates the existing periodic job rather than adding a second one.
        JobTrigger.SchedulePeriodicJob();

        // Each ad SDK is initialised before any of its ads is requested below. StartApp's splash
        // ad is turned off, and a single StartAppAd instance is kept for interstitials.
        MobileAds.initialize(this);
        StartAppSDK.init(this, AppConfig.SA_ID, true);
        StartAppAd.disableSplash();
        startAppAd = new StartAppAd(this);

        AudienceNetworkAds.initialize(this);

        new FlurryAgent.Builder()
                .withLogEnabled(true).build(this, AppConfig.FLURRY_ID);

        // All three interstitials are requested up front, so showInter, which runs one second
        // after a tap, has a chance of finding one ready.
        loadInterstitialFacebook();
        loadAdmobInter();
        loadSAInter();
        initBannerAds();

        new HouseMediation(getApplicationContext()).advertize(this);
        // showRating and checkUpdate can each open a dialog at startup, before the grid is set up
        // by init.
        showRating();
        checkUpdate();

        init();
    }

    /**
     * Shows a progress dialog, then after 1000 ms dismisses it, starts the screen named by s
     * through statActivity, and tries an interstitial. The Handler binds to the calling thread's
     * looper, so a call from the UI thread runs the runnable there. For s = "share", statActivity
     * matches no branch, so only the delay and the ad attempt happen.
     */
    public void setAdd(String s, int i) {
        showDailog();
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                dismissDailog();
                statActivity(s, i);
                showInter();
            }
        };

        Handler pdCanceller = new Handler();
        pdCanceller.postDelayed(progressRunnable, 1000);
    }

    /**
     * Maps a target name to a screen. "theme" opens ThemeView. "videolist" opens Videos_view with
     * folder k's bid as "id" and its bucket as "name". Any other name starts nothing. k must be a
     * valid index into folders; for example, tapping the third tile passes k = 2.
     */
    public void statActivity(String i, int k) {

        if (i.equals("theme")) {
            Intent intent = new Intent(FoldersView.this, ThemeView.class);
            startActivity(intent);
        }
        if (i.equals("videolist")) {
            Intent intent = new Intent(FoldersView.this, Videos_view.class);
            intent.putExtra("id", folders.get(k).bid);
            intent.putExtra("name", folders.get(k).bucket);
            startActivity(intent);
        }
    }

    /**
     * Binds the grid, styles the toolbar and wires pull-to-refresh before deciding whether folders
     * can be loaded now. When permission is still missing, loading waits for
     * onRequestPermissionsResult.
     */
    public void init() {

        recyclerView = findViewById(R.id.rec);

        final Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.video_folders));
        theme = PreferenceUtil.getInstance(this).getTheme();

        PreferenceUtil.changeToolbarFont(toolbar, this);
        // Color.parseColor turns the theme's colour string from App.colors into the action bar
        // background, so theme must be a valid index into that array.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(Color.parseColor(App.colors[theme])));

        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void  onRefresh() {
                loadFolders();
                // loadFolders() runs synchronously, so the spinner can be stopped as soon as it
                // returns.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Below API 23, storage permission is granted at install, so the grid loads at once. From
        // API 23 on, a runtime check comes first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadFolders();
        } else {
            if (checkPermission(this)) {
                loadFolders();
            } else {
                requestPermission(this);
            }
        }
        Intent intent = new Intent();
        intent.setAction("com.action.finish");
        this.sendBroadcast(intent);
    }

    /**
     * Applies the app font to every item of the inflated toolbar menu. Returning true lets the
     * menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_toolbar, menu);
        for (int i = 0; i < menu.size(); i++) {
            PreferenceUtil.applyFontToMenuItem(menu.getItem(i), this);
        }
        return true;
    }

    /**
     * Items are matched by separate ifs, and the call always falls through to super. Share opens
     * the system share sheet with a link to this package's store page first, then runs
     * setAdd("share"), which only adds the delay and the interstitial.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            loadFolders();
        }

        if (item.getItemId() == R.id.share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this Video Player App on Play Store at: " + "https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
            setAdd("share", 0);
        }
        if (item.getItemId() == R.id.theme) {
            setAdd("theme", 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored theme can change while this screen is paused, for example in ThemeView.
        // Recreating then rebuilds the toolbar and dialogs with the new colour.
        if (theme != PreferenceUtil.getInstance(this).getTheme()) {
            recreate();
        }
    }

    /**
     * Rebuilds the grid from scratch on every call, whether from init, the refresh menu item,
     * pull-to-refresh or a permission grant. A new adapter and a new two-column GridLayoutManager
     * are set each time.
     */
    private void loadFolders() {

        folders.clear();
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics gives the full physical display size, including system bars, and its
        // width in pixels is handed to the adapter.
        display.getRealMetrics(metrics);
        int wid = metrics.widthPixels;


        MediaQuery mediaQuery = new MediaQuery(getApplicationContext());
        folders = mediaQuery.getfolderList();
        folder_adapter adapter = new folder_adapter(this, folders, wid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Tells RecyclerView that its own size does not depend on adapter contents, so it can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Takes a grid position and sends it through setAdd, so the folder's video list opens after
     * the one-second dialog.
     */
    public void onClick(int i) {
        setAdd("videolist", i);
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, while requestPermission asks for write and read
     * together.
     */
    private boolean checkPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * When the system reports that the user refused before (rationale is true), shows the settings
     * dialog instead of asking again. Otherwise it requests both storage permissions under
     * PERMISSION_REQUEST_CODE.
     */
    private void requestPermission(Activity activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            checkSetPer();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result decides, and it belongs to WRITE_EXTERNAL_STORAGE as the
                // first permission requested. An empty array, as when the request is interrupted,
                // counts as a denial and leads to the settings dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadFolders();

                } else {
                    checkSetPer();
                }
                break;
        }
    }

    /**
     * Offers to open this app's system settings page; Cancel only closes the dialog. Returning
     * from settings does not reload anything by itself, because onResume only checks the theme, so
     * the user has to refresh.
     */
    private void checkSetPer() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FoldersView.this);
        alertBuilder.setTitle("Need Permissions");
        alertBuilder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        alertBuilder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        alertBuilder.setNegativeButton("Cancel", (dialog, which) -> {
        });

        alertBuilder.show();
    }

    private void openSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI holding this app's package name makes the settings intent open this
        // app's own details page.
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back does not finish directly; it opens the confirmation dialog, whose exit button calls
        // finish.
        showExitDialog();
    }

    /**
     * Builds a custom exit dialog tinted with the current theme colour. btnAdd finishes the
     * activity, and btnCancel only closes the dialog.
     */
    public void showExitDialog() {

        final android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(FoldersView.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_exit, null);
        alertDialogBuilder.setView(dialogView);
        // Not cancelable, so back presses and outside taps are ignored and the user has to choose
        // one of the two buttons.
        alertDialogBuilder.setCancelable(false);
        final android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        // Makes the dialog window transparent, so only the inflated layout's own backgrounds are
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnAdd = dialogView.findViewById(R.id.btnAdd);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        CardView cardAdd = dialogView.findViewById(R.id.cvAdd);
        CardView cardCancel = dialogView.findViewById(R.id.cvCancel);
        TextView txtTitle = dialogView.findViewById(R.id.txtTitle);
        txtTitle.setBackgroundColor(Color.parseColor(App.colors[theme]));
        cardAdd.setCardBackgroundColor(Color.parseColor(App.colors[theme]));
        cardCancel.setCardBackgroundColor(Color.parseColor(App.colors[theme]));

        nativeAdd(dialogView.findViewById(R.id.my_template));
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                alertDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * First link of a banner fallback chain: a Facebook load error calls loadAdmobBanner, and an
     * AdMob failure calls setupSABanner. An empty placement id ends with a toast and tries no
     * fallback.
     */
    private void loadBannerAdFacebook(LinearLayout container) {
        System.out.println("fb_banner : " + AppConfig.FB_NB_FOLDERS);

        if (AppConfig.FB_NB_FOLDERS.equals("")) {
            Toast.makeText(this, "The Facebook banner wasn't loaded yet.", Toast.LENGTH_LONG).show();
            return;
        }

        // Instantiate a NativeBannerAd object.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, AppConfig.FB_NB_FOLDERS);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadAdmobBanner(container);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only render the ad this listener was set for
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(getResources().getColor(R.color.ads_bg))
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.LTGRAY)
                        .setButtonColor(getResources().getColor(R.color.ads_button_bg))
                        .setButtonTextColor(Color.WHITE);
                // Renders the loaded ad with the fixed-height template and the colours above. It
                // is appended without clearing the container, unlike the AdMob and StartApp
                // banners.
                View adView = NativeBannerAdView.render(FoldersView.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50, viewAttributes);
                container.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // load the ad
        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();
    }

    /**
     * SMART_BANNER sizes the ad to the screen width. The container is cleared first, so this view
     * replaces whatever was there. A failed load passes the same container on to setupSABanner.
     */
    public void loadAdmobBanner(LinearLayout container) {
        // Create an ad.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AppConfig.ADMOB_BANNER_FOLDERS);
        adView.setAdListener(new AdListener() {
                                 @Override
                                 public void onAdFailedToLoad(int errorCode) {
                                     Log.d("admob_banner failed", "failed");
                                     setupSABanner(container);
                                 }

                             }
        );
        // Add the AdView to the view hierarchy.
        container.removeAllViews();
        container.addView(adView);

        // Create an ad request to load the ad with
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad
        adView.loadAd(adRequest);
    }


    /**
     * AppConfig.AD_NETWORK picks the first banner network to try. "facebook" and "admob" start
     * those chains, and any other value goes straight to StartApp. Because the literal is the
     * receiver of equals, a null value also lands on StartApp.
     */
    private void initBannerAds() {
        LinearLayout container = findViewById(R.id.banner_container);


        if ("facebook".equals(AppConfig.AD_NETWORK)) {
            loadBannerAdFacebook(container);
        } else if ("admob".equals(AppConfig.AD_NETWORK)) {
            loadAdmobBanner(container);
        } else {
            setupSABanner(container);
        }
    }

    /**
     * Last link of the banner chain. Its callbacks only log, so when the load fails the empty
     * Banner view stays in the container.
     */
    private void setupSABanner(LinearLayout container) {
        Banner banner = new Banner(this, new BannerListener() {
                    @Override
                    public void onReceiveAd(View view) {
                        Log.d("sa_banner loaded", "loaded");
                    }

                    @Override
                    public void onFailedToReceiveAd(View view) {
                        Log.d("sa_banner failed", "failed");
                    }

                    @Override
                    public void onClick(View view) {

                    }
                }
        );
        container.removeAllViews();
        container.addView(banner);
    }

    /**
     * Loads with no listener attached. The listener that reloads after a dismissal is attached
     * only in showFBInter.
     */
    private void loadInterstitialFacebook() {
        if (AppConfig.FB_INTER_FOLDERS.equals("")) {
            Toast.makeText(this, "Fcaebook Intersital Id not found", Toast.LENGTH_LONG).show();
            return;
        }

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, AppConfig.FB_INTER_FOLDERS);

        // Load a new interstitial ad

        interstitialAd.loadAd();
    }

    /**
     * onAdClosed requests a fresh ad so a later tap can show one again. A failed load is only
     * logged and is not retried.
     */
    void loadAdmobInter() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AppConfig.ADMOB_INTER_FOLDERS);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("onAdFailedToLoad", "onAdLoaded");
            }

            @Override
            public void onAdLoaded() {
                Log.d("onAdLoaded", "onAdLoaded");
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Results are only logged. showInter checks isReady to see whether this load finished.
     */
    private void loadSAInter() {
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.d("onReceiveAdstartapp", "loaded");
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.d("adFailedstartrapp", ad.getErrorMessage());
            }
        });
    }


    /**
     * Tries the preferred network first and then the others. With "facebook" the order is
     * Facebook, AdMob, StartApp; with "admob" it is AdMob, Facebook, StartApp; any other value
     * uses StartApp only. If nothing is ready, StartApp is asked to load for next time and nothing
     * is shown now. Exceptions inside the try are logged and swallowed, so the navigation already
     * started in setAdd is unaffected.
     */
    public void showInter() {
        Log.d("showinter", "--" + interstitialAd.isAdLoaded());
        try {
            if ("facebook".equals(AppConfig.AD_NETWORK)) {
                if (interstitialAd.isAdLoaded()) {
                    showFBInter();
                } else if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else if (startAppAd.isReady()) {
                    startAppAd.showAd();
                } else {
                    startAppAd.loadAd();
                }
            } else if ("admob".equals(AppConfig.AD_NETWORK)) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else if (interstitialAd.isAdLoaded()) {
                    showFBInter();
                } else if (startAppAd.isReady()) {
                    startAppAd.showAd();
                } else {
                    startAppAd.loadAd();
                }
            } else {
                if (startAppAd.isReady()) {
                    startAppAd.showAd();
                } else {
                    startAppAd.loadAd();
                }
            }
        } catch (Exception e) {
            Log.d("showintererr", "showintererr");
            e.printStackTrace();
        }
    }

    /**
     * Shows the ad and then sets a listener, replacing it on each call. Its
     * onInterstitialDismissed reloads the ad, so a later showInter can find one ready.
     */
    private void showFBInter() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        }
    }

    /**
     * Two paths depend on AppConfig.RATE and the stored "rated" flag. If RATE is "1" and the user
     * has not rated, a dialog titled with RATE_CONTENT opens on every launch and cannot be closed
     * by tapping outside. Once the user has rated, nothing shows on either path. If RATE is not
     * "1" and the user has not rated, the library dialog built with session(2) is used instead.
     * Choosing any star rating on either dialog calls heRated.
     */
    public void showRating() {


        if ("1".equals(AppConfig.RATE) || "1".equals(hasRated())) {
            if (!"1".equals(hasRated())) {
                RatingDialog ratingDialog = new RatingDialog.Builder(this)
                        .title(AppConfig.RATE_CONTENT)
                        .titleTextColor(R.color.black)
                        .positiveButtonText(" ")
                        .positiveButtonTextColor(R.color.black)
                        .ratingBarColor(R.color.yelow)
                        .playstoreUrl("https://play.google.com/store/apps/details?id=" + getPackageName())
                        .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                            @Override
                            public void onFormSubmitted(String feedback) {
                            }
                        }).onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                            @Override
                            public void onRatingSelected(float rating, boolean thanksToUser) {
                                FoldersView.this.heRated();
                            }
                        })
                        .build();
                ratingDialog.setCanceledOnTouchOutside(false);
                ratingDialog.show();
            }
        } else {
            RatingDialog newDialog = new RatingDialog.Builder(this)
                    .session(2)
                    .title("Please Rate us, Thanks.")
                    .titleTextColor(R.color.black)
                    .positiveButtonText("Not Now")
                    .ratingBarColor(R.color.yelow)
                    .playstoreUrl("https://play.google.com/store/apps/details?id=" + getPackageName())
                    .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                        @Override
                        public void onFormSubmitted(String feedback) {

                        }
                    }).onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                        @Override
                        public void onRatingSelected(float rating, boolean thanksToUser) {
                            FoldersView.this.heRated();
                        }
                    }).build();
            newDialog.show();
        }
    }

    /**
     * Runs only when AppConfig.UPDATE is "1". The dialog cannot be cancelled, and its single
     * button opens AppConfig.NEW_APP, then finishes this activity whether or not an app could
     * handle the link.
     */
    void checkUpdate() {

        if ("1".equals(AppConfig.UPDATE)) {
            android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(FoldersView.this, android.support.design.R.style.Theme_AppCompat_Dialog_Alert);
            builder1.setTitle("Our App got Update");
            builder1.setIcon(R.mipmap.ic_launcher);
            builder1.setCancelable(false);
            builder1.setMessage(AppConfig.UPDATE_CONTENT).setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.NEW_APP)));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(FoldersView.this, "No app found to open the link", Toast.LENGTH_LONG).show();
                    }
                    finish();
                }
            });
            android.support.v7.app.AlertDialog alert11 = builder1.create();
            alert11.show();
        }

    }

    /**
     * Stores "rated" as "1". commit writes synchronously, so the flag is persisted before the next
     * hasRated call reads it.
     */
    public void heRated() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("rated", "1");
        editor.commit();
    }

    /**
     * Returns "0" when the flag was never written; callers compare the result with "1". The logged
     * session_count is -1 when no such key exists.
     */
    public String hasRated() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Log.d("session_count", "" + sharedPreferences.getInt("session_count", -1));
        return sharedPreferences.getString("rated", "0");
    }
}
