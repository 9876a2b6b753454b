/*
 * Shows the settings screen, sends each row click to a presenter by view id, and displays the
 * language, theme and version names and the ads the presenter asks for. Views are looked up before
 * the presenter is built, because the show methods write into those view fields. While the
 * activity is alive it listens on the event bus: a language change re-mirrors the window and a
 * theme change asks the presenter to refresh. The banner tries a primary ad unit and swaps in a
 * fallback unit if that fails.
 */
package com.jalrazo.currencyconverter.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import settingsview.SettingsView;

import settingspresenter.SettingsPresenter;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.base.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import app.util.DisplayUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import themeevent.ThemeSelectedEvent;

import languageevent.LanguageChangedEvent;

import org.greenrobot.eventbus.ThreadMode;

import bus.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

public class SettingsActivity extends BaseActivity implements SettingsView {
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;
    private TextView languageNameView;
    private TextView themeNameView;
    private TextView versionNameView;
    private SettingsPresenter presenter;

    /**
     * One listener serves every clickable row and the back view, and the presenter tells them
     * apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onItemClick(v.getId());
        }
    };

    /**
     * initViews must run before initPresenter, or the view fields used by the show methods would
     * still be null when the presenter is created and started.
     */
    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // This registration is paired with the unregister in onDestroy.
        EventBusHelper.register(this);
        presenter = new SettingsPresenter(this);
        presenter.start();
    }

    private void initViews() {
        setContentView(R.layout.activity_settings);

        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.language_layout).setOnClickListener(clickListener);
        languageNameView = findViewById(R.id.language_name_view);
        findViewById(R.id.theme_layout).setOnClickListener(clickListener);
        themeNameView = findViewById(R.id.theme_name_view);
        findViewById(R.id.feedback_layout).setOnClickListener(clickListener);
        findViewById(R.id.share_layout).setOnClickListener(clickListener);
        versionNameView = findViewById(R.id.version_name_view);

        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    /**
     * Until onAdLoaded runs, the ad root layout keeps whatever visibility the layout gives it, so
     * a failed load never reveals it here.
     */
    private void loadPrimaryAd() {
        // Clearing the container first stops repeated showAds calls from stacking banners.
        adLayout.removeAllViews();
        // Width in dp is screen pixels divided by density, cut off by the int cast. For example,
        // 1080 px at density 3.0 gives 360.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        BaseAdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_SETTINGS_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }
            // Fall back to the secondary ad unit when this one fails
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadFallbackAd();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    /**
     * Same setup with the fallback unit. It overrides no onAdFailedToLoad, so loading stops after
     * this one.
     */
    private void loadFallbackAd() {
        // This removes the primary banner that failed, so only the fallback view stays in the
        // container.
        adLayout.removeAllViews();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        BaseAdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_SETTINGS_FALLBACK_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    /**
     * This starts the activity from any Context, using an explicit Intent with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageEvent(LanguageChangedEvent event) {
        // The current configuration's layout direction is applied to the window so the screen
        // mirrors for the new language without being recreated.
        getWindow().getDecorView().setLayoutDirection(getResources().getConfiguration().getLayoutDirection());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeSelectedEvent(ThemeSelectedEvent event) {
        // The presenter does the theme refresh. This handler runs on the main thread as its
        // subscription asks.
        presenter.refreshTheme();
    }

    @Override
    public void showLanguageName(int resId) {
        languageNameView.setText(resId);
    }

    @Override
    public void showThemeName(int resId) {
        themeNameView.setText(resId);
    }

    @Override
    public void showVersionName(String versionName) {
        versionNameView.setText(versionName);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_ALT_FOCUSABLE_IM is set before the content view is inflated and inverts the
        // window's input-method focusability.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, the bus would keep delivering language and theme events to a
        // destroyed activity.
        EventBusHelper.unregister(this);
    }

    @Override
    public void showAds() {
        // The presenter calls this to begin the primary banner, then the fallback banner if the
        // primary fails.
        loadPrimaryAd();
    }
}
