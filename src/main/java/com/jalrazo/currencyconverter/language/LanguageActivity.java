/*
 * Shows a vertical list of languages to pick from, with a banner ad beneath it. onCreate builds
 * the views first and only then creates the presenter, whose callbacks fill the adapter through
 * showLanguages and start the ad through showAd. A pick travels from the adapter to the select
 * listener here, which applies the locale, posts a LanguageChangedEvent for other screens and
 * resets the window's layout direction. Ads load from a primary unit and, only when that fails,
 * once from a fallback unit; the ad container is made visible only after a banner loads.
 */
package com.jalrazo.currencyconverter.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.base.BaseActivity;
import com.jalrazo.currencyconverter.language.adapter.LanguageRecyclerAdapter;
import com.jalrazo.currencyconverter.language.bean.Language;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;

import languageview.LanguageView;

import languageevent.LanguageChangedEvent;

import languagepresenter.LanguagePresenter;

import app.util.DisplayUtils;

public class LanguageActivity extends BaseActivity implements LanguageView {

    private RecyclerView recyclerView;
    private LanguageRecyclerAdapter adapter;
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;

    private LanguagePresenter presenter;

    /**
     * Forwards only the clicked view's id; the presenter decides what the back view does.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onViewClicked(v.getId());
        }
    };

    private LanguageRecyclerAdapter.LanguageSelectListener adapterSelectListener = new LanguageRecyclerAdapter.LanguageSelectListener() {
        @Override
        public void onLanguageSelected(Language selectedLanguage) {
            // By this point the adapter has already moved the picked language to index 0, so
            // scrolling to 0 brings the new choice into view.
            recyclerView.scrollToPosition(0);

            String languageCode = selectedLanguage.getLanguage();
            // A code with an underscore is split into language and region, e.g. "pt_BR" gives lang
            // "pt" and region "BR"; only the first two parts are used, so anything after a second
            // underscore is dropped.
            if (languageCode.contains("_")) {
                String[] splittedArray = languageCode.split("_");
                String lang = splittedArray[0];
                String region = splittedArray[1];
                setLanguage(lang, region);
            } else {
                setLanguage(selectedLanguage.getLanguage());
            }

            // Posted after the locale is set, so subscribers such as the main screen rebuild with
            // the new language.
            new LanguageChangedEvent().post();

            // Copies the layout direction of the current resource configuration onto the window's
            // root view, so the open screen follows the direction as it now stands without being
            // recreated.
            getWindow().getDecorView().setLayoutDirection(getResources().getConfiguration().getLayoutDirection());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With this flag on a focusable window, the platform treats the window as not interacting
        // with the system soft keyboard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        init();
    }

    /**
     * Views must exist before the presenter starts, because its callbacks use the adapter and the
     * ad layouts.
     */
    private void init() {
        initViews();

        loadLanguages();
    }

    private void loadLanguages() {
        presenter = new LanguagePresenter(this);
        presenter.init();
    }

    private void initViews() {
        setContentView(R.layout.activity_language);

        View backView = findViewById(R.id.back_view);
        backView.setOnClickListener(backClickListener);

        recyclerView = findViewById(R.id.language_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The listener is set before the adapter is attached; selectLanguage calls it with no null
        // check.
        adapter = new LanguageRecyclerAdapter(this);
        adapter.setSelectListener(adapterSelectListener);
        recyclerView.setAdapter(adapter);

        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    @Override
    public void showAd() {
        loadAdPrimary();
    }

    @Override
    public void showLanguages(List<Language> languages) {
        adapter.setLanguages(languages);
    }

    /**
     * Clears any earlier banner and sizes an anchored adaptive banner to the screen width in dp,
     * e.g. 1080 px at density 3.0 gives 360 dp.
     */
    private void loadAdPrimary() {
        adLayout.removeAllViews();

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(LanguageActivity.this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdView adView = new AdView(LanguageActivity.this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_AD_UNIT_ID_LANGUAGE");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The fallback banner replaces this one; it has no failure handler, so a failed
                // primary load leads to at most one retry.
                loadAdFallback();
            }

            @Override
            public void onAdLoaded() {
                // Only a successful load shows the ad container.
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    private void loadAdFallback() {
        adLayout.removeAllViews();

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(LanguageActivity.this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdView adView = new AdView(LanguageActivity.this);
        adView.setAdSize(adSize);
        // Same sizing and layout as the primary banner, only the unit id differs.
        adView.setAdUnitId("YOUR_AD_UNIT_ID_LANGUAGE_FALLBACK");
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

    public static void start(Context context) {
        Intent intent = new Intent(context, LanguageActivity.class);
        context.startActivity(intent);
    }

}
