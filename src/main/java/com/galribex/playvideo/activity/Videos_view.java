/*
 * Lists the videos of one folder, chosen by the "id" and "name" extras of the launching Intent, in
 * a RecyclerView that switches between a one-column list and a two-column grid, with a search
 * filter and eight sort orders. The sort order, view type and theme are kept in PreferenceUtil:
 * onCreate reads them, loads the list through MediaQuery and builds the adapter in show, and
 * sortOrder and the toggle item rebuild it. A tapped video comes back through playvideo, which
 * after a one-second delay starts the player with the whole list and position and then tries an
 * interstitial. Banners and interstitials from three ad SDKs are set up in onCreate, and
 * AppConfig.AD_NETWORK decides which network is tried first and which ones it falls back to.
 */
package com.galribex.playvideo.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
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
import com.galribex.playvideo.adapter.video_adapter;
import com.galribex.playvideo.model.MediaQuery;
import com.galribex.playvideo.model.VideoItem;
import com.galribex.playvideo.util.AppConfig;
import com.galribex.playvideo.util.PreferenceUtil;
import com.galribex.playvideo.util.theme_selector;
import com.xvideo.galribex.saxvideo.player.R;

import java.io.Serializable;
import java.util.List;

public class Videos_view extends BaseActivity {

    /**
     * Preference store for sort order and view type, taken from the application context in
     * onCreate; the theme check uses a separate getInstance call on the activity.
     */
    private PreferenceUtil util;
    private MediaQuery mediaQuery;
    /**
     * Videos of the current folder; replaced by each sort change, and handed by reference to every
     * new adapter built in show.
     */
    private List<VideoItem> list;
    /**
     * Folder id from the Intent, kept so sortOrder can query the same folder again with a new
     * order.
     */
    private String id;
    /**
     * Theme index applied in onCreate; onResume compares it with the stored one to detect a change
     * made while this screen was hidden.
     */
    private int theme;
    private SearchView searchView;
    /**
     * Replaced by show on every rebuild, so the search listeners always filter the adapter that is
     * currently attached.
     */
    public video_adapter adapter;
    public RecyclerView recyclerView;
    /**
     * Audience Network interstitial; stays null when AppConfig.FB_INTER_VIDEOS is empty.
     */
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Full physical screen width in pixels, passed to each adapter for sizing its items.
     */
    private int widthPixels;
    private StartAppAd startAppAd;

    @Override
    public void onResume() {
        super.onResume();
        // A mismatch means the theme changed elsewhere; recreate runs onCreate again so the new
        // theme and toolbar color take effect.
        if (theme != PreferenceUtil.getInstance(this).getTheme()) {
            recreate();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout is inflated with it.
        new theme_selector().theme(this);
        setContentView(R.layout.videolist_activity);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics reports the whole display, including areas that system decorations would
        // otherwise subtract.
        display.getRealMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;

        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        PreferenceUtil.changeToolbarFont(toolbar,this);
        theme = PreferenceUtil.getInstance(this).getTheme();


        // Each SDK is initialized before its ads load, and all three interstitials are preloaded
        // here so showInter can later pick whichever one is ready.
        MobileAds.initialize(this);

        StartAppSDK.init(this, AppConfig.SA_ID,true);
        // Turns off the StartApp splash ad so only the ads requested below appear.
        StartAppAd.disableSplash();
        startAppAd = new StartAppAd(this);

        AudienceNetworkAds.initialize(this);
        loadInterstitialFacebook();

        loadAdmobInter();
        loadSAInter();
        initBannerAds();

        // The same theme index selects from both R.array.colors and App.colors, so it must be a
        // valid index into each array.
        Log.d("xcolor",getResources().getStringArray(R.array.colors)[theme] +"--"+ theme);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(App.colors[theme])));

        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        util = PreferenceUtil.getInstance(getApplicationContext());

        SwipeRefreshLayout mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        // Pull-to-refresh is disabled; the list is only reloaded when the sort order changes.
        mSwipeRefreshLayout.setEnabled(false);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        id = getIntent().getStringExtra("id");
        mediaQuery = new MediaQuery(getApplicationContext());
        // The first load uses the saved sort order, and the saved view type picks list (true) or
        // grid (false).
        list = mediaQuery.getAllVideo(id, util.getSortOrder());
        show(util.getViewType());

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.folder_toolbar, menu);
        // The item at index 2 is handled as holding a submenu, so its entries get the custom font
        // as well; every other top-level item gets the font directly.
        for(int i =0; i<menu.size(); i++){
            if (i==2){
                PreferenceUtil.applyFontToMenuItem(menu.getItem(i),this);
                SubMenu subMenu = menu.getItem(i).getSubMenu();
                for(int j =0; j<subMenu.size(); j++){
                    PreferenceUtil.applyFontToMenuItem(subMenu.getItem(j),this);
                }
            } else {
                PreferenceUtil.applyFontToMenuItem(menu.getItem(i),this);
            }
        }

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        // These support design library ids reach the SearchView's internal text field and close
        // button so they can be tinted white for the toolbar.
        int searchTextViewId = android.support.design.R.id.search_src_text;
        EditText searchTextView = searchView.findViewById(searchTextViewId);
        searchTextView.setTextColor(Color.WHITE);
        searchTextView.setHintTextColor(Color.WHITE);

        int closeBtnId = android.support.design.R.id.search_close_btn;
        ImageView closeBtn = searchView.findViewById(closeBtnId);
        closeBtn.setColorFilter(Color.WHITE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Without an unbounded maximum width the expanded search field would stop short of filling
        // the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Pooled item views are dropped before filtering so the rows for the filtered
                // result are created fresh instead of reused.
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(s);
                // Returning false lets SearchView carry out its default submit handling after the
                // filter has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                recyclerView.getRecycledViewPool().clear();
                adapter.getFilter().filter(s);
                return false;
            }
        });

        MenuItem item = menu.findItem(R.id.toggle);
        // The icon shows the mode a tap switches to: in list mode (true) it shows the grid icon,
        // and in grid mode the list icon.
        if (util.getViewType()) {
            item.setIcon(R.drawable.grid);
        } else {
            item.setIcon(R.drawable.list);
        }

        MenuItem selectedMenuItem = null;

        // Maps each stored sort code to its menu item; onOptionsItemSelected uses the same pairs
        // in reverse, for example code 4 with faz and code 7 with ssf.
        switch (util.getSortOrder()) {
            case 4:
                selectedMenuItem = menu.findItem(R.id.faz);
                break;
            case 5:
                selectedMenuItem = menu.findItem(R.id.fza);
                break;
            case 0:
                selectedMenuItem = menu.findItem(R.id.dnf);
                break;
            case 1:
                selectedMenuItem = menu.findItem(R.id.dof);
                break;
            case 2:
                selectedMenuItem = menu.findItem(R.id.dulf);
                break;
            case 3:
                selectedMenuItem = menu.findItem(R.id.dusf);
                break;
            case 6:
                selectedMenuItem = menu.findItem(R.id.slf);
                break;
            case 7:
                selectedMenuItem = menu.findItem(R.id.ssf);
                break;
        }
        // Marks the saved order as the checked choice when the menu opens.
        selectedMenuItem.setChecked(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.faz:
                // Re-sorting only happens when the item is not already checked, so picking the
                // current order again skips the query and the rebuild.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(4);
                }
                break;
            case R.id.fza:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(5);
                }
                break;
            case R.id.dnf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(0);
                }
                break;
            case R.id.dof:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(1);
                }
                break;
            case R.id.dulf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(2);
                }
                break;
            case R.id.dusf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(3);
                }
                break;
            case R.id.slf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(6);
                }
                break;
            case R.id.ssf:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortOrder(7);
                }
                break;
            // Before the view type changes, the inherited no-argument setAdd is called.
            case R.id.toggle:
                setAdd();
                // The stored flag is flipped: false (grid) becomes true (list) and the reverse,
                // and the adapter, icon and preference are updated to match.
                if (!util.getViewType()) {
                    show(true);
                    item.setIcon(R.drawable.grid);
                    util.saveViewType(true);
                } else {
                    show(false);
                    item.setIcon(R.drawable.list);
                    util.saveViewType(false);
                }
                break;
            case R.id.search:
                // Returning true consumes the tap so the search action view handles the search
                // itself.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the chosen code first so a later menu rebuild checks the same item, queries again in
     * that order, and rebuilds the adapter in the current view type.
     */
    private void sortOrder(int i) {
        util.saveSortOrder(i);
        list = mediaQuery.getAllVideo(id, i);
        show(util.getViewType());
    }

    /**
     * Builds a new adapter on every call, with the mode flag also passed to it, and swaps the
     * layout manager: a == true gives a LinearLayoutManager, and a == false gives a
     * GridLayoutManager with 2 columns.
     */
    private void show(Boolean a) {
        recyclerView = findViewById(R.id.rec);
        // Tells RecyclerView that adapter content changes do not alter its own size, so it can
        // skip relayout of itself when items change.
        recyclerView.setHasFixedSize(true);
        if (a) {
            adapter = new video_adapter(this, list, widthPixels, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            adapter = new video_adapter(this, list, widthPixels, false);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes the tapped list and position straight to setAdd, which opens the player after a
     * delay.
     */
    public void playvideo(List<VideoItem> data, int position) {
        setAdd(data,position);
    }

    /**
     * Shows the inherited dialog, then posts a task that runs 1000 ms later on this thread's
     * looper: it starts videoplayer_activity with the list as "list" and the index as "position",
     * dismisses the dialog and calls showInter, so any interstitial opens over the newly started
     * player. The cast to Serializable only succeeds when the List implementation passed in is
     * Serializable.
     */
    public void setAdd(final List<VideoItem> videoItems, int i){
        showDailog();
        final int position = i;
        final Runnable r = new Runnable(){
            public void run() {
                startActivity(new Intent(Videos_view.this, videoplayer_activity.class).putExtra("list", (Serializable) videoItems).putExtra("position", position));
                dismissDailog();
                showInter();
            }
        };
        new Handler().postDelayed(r, 1000);


    }


    /**
     * Starts the banner chain when the network is "facebook": an empty placement id shows a toast
     * and loads no banner at all, while a load error falls back to loadAdmobBanner, which can in
     * turn fall back to StartApp.
     */
    private void loadBannerAdFacebook(final LinearLayout container){
        System.out.println("fb_banner : " + AppConfig.FB_NB_VIDEOS);
        if (AppConfig.FB_NB_VIDEOS.equals("")) {
            Toast.makeText(Videos_view.this, "The Facebook banner wasn't loaded yet.", Toast.LENGTH_LONG).show();
        } else {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(Videos_view.this,  AppConfig.FB_NB_VIDEOS);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    loadAdmobBanner(container);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks that do not belong to this ad object.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    NativeAdViewAttributes nativeAdViewAttributes = new NativeAdViewAttributes()
                            .setBackgroundColor(getResources().getColor(R.color.ads_bg))
                            .setTitleTextColor(Color.WHITE)
                            .setDescriptionTextColor(Color.LTGRAY)
                            .setButtonColor(getResources().getColor(R.color.ads_button_bg))
                            .setButtonTextColor(Color.WHITE);
                    // Renders the ad as a 50-unit-high native banner template with the colors
                    // above and appends it to the container without clearing it.
                    View adView = NativeBannerAdView.render(Videos_view.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50, nativeAdViewAttributes);
                    container.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            nativeBannerAd.loadAd();

        }
    }


    /**
     * Clears the container and inserts the AdView before the request is made; if loading fails,
     * setupSABanner replaces it with a StartApp banner, which is the last fallback.
     */
    public void loadAdmobBanner(final LinearLayout linearLayout){
        AdView adView = new AdView(Videos_view.this);
        // SMART_BANNER lets the ad size follow the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AppConfig.ADMOB_BANNER_VIDEOS);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("admob_banner failed","failed");
                setupSABanner(linearLayout);
            }
        });
        linearLayout.removeAllViews();
        linearLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * AD_NETWORK picks where the banner chain starts: "facebook" tries Audience Network, then
     * AdMob, then StartApp; "admob" tries AdMob, then StartApp; any other value goes straight to
     * StartApp.
     */
    private void initBannerAds() {
        final LinearLayout linearLayout = findViewById(R.id.banner_container);
        if ("facebook".equals(AppConfig.AD_NETWORK)){
            loadBannerAdFacebook(linearLayout);
        } else if ("admob".equals(AppConfig.AD_NETWORK)) {
            loadAdmobBanner(linearLayout);
        } else {
            setupSABanner(linearLayout);
        }

    }

    /**
     * The StartApp banner listener only logs, so a failure here leaves the container with no
     * further fallback.
     */
    private void setupSABanner(final LinearLayout linearLayout) {
        Banner banner = new Banner(this, new BannerListener() {
            @Override
            public void onReceiveAd(View arg0) {
                Log.d("sa_banner loaded","loaded");
            }

            @Override
            public void onFailedToReceiveAd(View arg0) {
                Log.d("sa_banner failed","failed");
            }

            @Override
            public void onClick(View arg0) {
            }
        });
        linearLayout.removeAllViews();
        linearLayout.addView(banner);

    }


    /**
     * When the id is empty only a toast appears and interstitialAd stays null, while the other
     * interstitials still load.
     */
    private void loadInterstitialFacebook() {

        if (AppConfig.FB_INTER_VIDEOS.equals("")) {
            Toast.makeText(this, "Fcaebook Intersital Id not found", Toast.LENGTH_LONG).show();
        } else {
            interstitialAd = new InterstitialAd(this, AppConfig.FB_INTER_VIDEOS);
            interstitialAd.loadAd();
        }
    }

    /**
     * Creates and loads the AdMob interstitial, and requests a new one each time it closes so the
     * next showInter call finds one ready; a failed load is only logged and is not retried here.
     */
    void loadAdmobInter(){
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AppConfig.ADMOB_INTER_VIDEOS);
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("onAdFailedToLoad","onAdLoaded");
            }

            @Override
            public void onAdLoaded() {
                Log.d("onAdLoaded","onAdLoaded");
            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void loadSAInter() {
        // The StartApp callbacks only log; readiness is checked later through isReady in
        // showInter.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.d("onReceiveAdstartapp","loaded");
            }
            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.d("adFailedstartrapp",ad.getErrorMessage());
            }
        });
    }

    /**
     * Shows the first ready interstitial in an order that depends on AD_NETWORK: "facebook" tries
     * Audience Network, AdMob, then StartApp; "admob" tries AdMob, Audience Network, then
     * StartApp; any other value tries StartApp only. For example, with "admob", an AdMob ad still
     * loading and an Audience Network ad loaded, the Audience Network ad is shown. If none is
     * ready, startAppAd.loadAd only prepares an ad for a later call.
     */
    public void showInter(){
        Log.d("showinter",  "--" + interstitialAd.isAdLoaded());
        try{
            if ("facebook".equals(AppConfig.AD_NETWORK)){
                if (interstitialAd.isAdLoaded()) {
                    showFBInter();
                } else if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else if (startAppAd.isReady()) {
                    startAppAd.showAd();
                } else {
                    startAppAd.loadAd();
                }
            }else if ("admob".equals(AppConfig.AD_NETWORK)) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else if (interstitialAd.isAdLoaded()){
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
     * Shows the loaded Audience Network interstitial and then attaches a listener whose only
     * action is to load a new ad when this one is dismissed, ready for the next showInter call.
     */
    private void showFBInter() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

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
            });
        }
    }


}
