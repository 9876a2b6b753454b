/*
 * Shows the available themes in a two-column grid, sends back-view clicks to a presenter by view
 * id, and passes the theme list the presenter supplies to the adapter. The grid and adapter are
 * built before the presenter starts, because showThemes writes into the adapter. Selecting a theme
 * is handled in the adapter, not here. The banner ad tries a primary unit and falls back to a
 * second unit on failure. Unlike the settings screen, this activity does not register on the event
 * bus.
 */
package com.jalrazo.currencyconverter.theme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.base.BaseActivity;
import com.jalrazo.currencyconverter.theme.adapter.ThemeRecyclerAdapter;
import com.jalrazo.currencyconverter.theme.bean.Theme;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import themeview.ThemeView;

import themepresenter.ThemePresenter;

import app.util.DisplayUtils;

import java.util.List;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public class ThemeActivity extends BaseActivity implements ThemeView {
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;
    private RecyclerView recyclerView;
    private ThemeRecyclerAdapter adapter;

    private ThemePresenter presenter;

    /**
     * Only the back view uses this listener, and the presenter receives its view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onItemClick(v.getId());
        }
    };

    /**
     * Views come first so that adapter is not null if the presenter calls showThemes.
     */
    private void initialize() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new ThemePresenter(this);
        presenter.start();
    }

    private void initViews() {
        setContentView(R.layout.activity_theme);

        findViewById(R.id.back_view).setOnClickListener(clickListener);

        recyclerView = findViewById(R.id.theme_recycler_view);
        // The adapter sizes each icon as half the usable screen width, so the span count of 2 here
        // must match that math.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ThemeRecyclerAdapter(this);
        recyclerView.setAdapter(adapter);

        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    /**
     * The root layout shows only once a banner reports onAdLoaded.
     */
    private void loadPrimaryAd() {
        adLayout.removeAllViews();
        // Converts the screen width from pixels to dp. For example, 1440 px at density 4.0 gives
        // 360.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        BaseAdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_THEME_AD_UNIT_ID");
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
     * Overrides no onAdFailedToLoad, so nothing further is tried after this unit.
     */
    private void loadFallbackAd() {
        // Clears the primary banner that failed before adding the fallback view.
        adLayout.removeAllViews();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        BaseAdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_THEME_FALLBACK_AD_UNIT_ID");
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
     * Launch helper with an explicit Intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ThemeActivity.class));
    }

    @Override
    public void showAds() {
        // Entry point for the presenter to begin ad loading.
        loadPrimaryAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        initialize();
    }

    @Override
    public void showThemes(List<Theme> themes) {
        // The adapter keeps this list reference and finds the selected theme in it.
        adapter.setThemes(themes);
    }
}
