/*
 * Screen for picking one currency from a list, with a search box, a letter side bar and a banner
 * ad. onCreate builds the views first and then the presenter, which receives the launch intent and
 * drives the screen back through showCurrencies, setInputText, setClearVisibility and loadAd.
 * Typing and back or clear clicks go straight to the presenter. A row tap is handled by the
 * adapter, which reads getFromType from here. The scroll listener and the side-bar listener both
 * read the adapter's list and the layout manager, so the side-bar letter and the list position
 * follow each other.
 */
package com.jalrazo.currencyconverter.currency;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtils;
import app.util.EditTextStyler;
import app.util.KeyboardUtils;

import currencypresenter.SelectCurrencyPresenter;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.base.BaseActivity;
import com.jalrazo.currencyconverter.currency.adapter.SelectCurrencyRecyclerAdapter;
import com.jalrazo.currencyconverter.currency.bean.Currency;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.lzj.sidebar.SideBarLayout;

import theme.ThemeUtil;

import java.util.List;

import currencyview.SelectCurrencyView;

public class SelectCurrencyActivity extends BaseActivity implements SelectCurrencyView {
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;

    private SelectCurrencyPresenter presenter;
    private EditText inputEditText;
    private ImageView clearView;

    private SelectCurrencyRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    private SideBarLayout sideBarLayout;

    /**
     * Last state passed to onScrollStateChanged. onScrolled sets it to -1 once a scroll has
     * settled, so later onScrolled calls skip the side-bar update until a new state arrives.
     */
    private int scrollState;

    /**
     * One listener serves both the back view and the clear view; the presenter tells them apart by
     * view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onViewClicked(view.getId());
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Search text is trimmed and lower-cased before the presenter sees it, so "  USD "
            // arrives as "usd".
            presenter.onSearchTextChanged(s.toString().trim().toLowerCase());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private SideBarLayout.OnSideBarLayoutListener sideBarListener = new SideBarLayout.OnSideBarLayoutListener() {
        @Override
        public void onSideBarScrollUpdateItem(String targetLetter) {
            // With no list or an empty list there is nothing to match, so the letter is ignored.
            List<Currency> currencies = adapter.getCurrencies();
            if (currencies == null || currencies.size() <= 0) {
                return;
            }
            // Only the first match is used because the loop breaks after it, and the match is
            // case-sensitive. With codes EUR, GBP, GEL and targetLetter "G", index 1 is passed to
            // the layout manager with offset 0.
            for (int i = 0; i < currencies.size(); i++) {
                String code = currencies.get(i).getCode();
                if (code != null && code.startsWith(targetLetter)) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            scrollState = newState;
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);

            // -1: the last scroll has already come to rest, so the side bar is not synced
            if (scrollState == -1) {
                return;
            }
            // The side-bar letter is the first character of the code at the position the layout
            // manager reports; "JPY" gives "J".
            int position = layoutManager.findFirstVisibleItemPosition();
            List<Currency> currencies = adapter.getCurrencies();
            if (currencies != null && currencies.size() > 0) {
                String code = currencies.get(position).getCode();
                if (!TextUtils.isEmpty(code)) {
                    String letter = code.substring(0, 1);
                    sideBarLayout.OnItemScrollUpdateText(letter);
                }
            }
            // A settled scroll gets one final sync above. Marking it -1 stops later onScrolled
            // calls from resyncing until the scroll state changes again.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollState = -1;
            }
        }
    };

    public SelectCurrencyActivity() {

    }

    /**
     * Views are built before the presenter so that any view callback the presenter makes from
     * handleIntent finds the adapter and input field already set.
     */
    private void init() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new SelectCurrencyPresenter(this);
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        setContentView(R.layout.activity_select_currency);

        findViewById(R.id.back_view).setOnClickListener(clickListener);

        inputEditText = findViewById(R.id.input_view);
        inputEditText.setHighlightColor(ThemeUtil.getHighlightColor());
        inputEditText.addTextChangedListener(textWatcher);
        EditTextStyler.applyColor(inputEditText, ThemeUtil.getCursorColor());

        clearView = findViewById(R.id.clear_view);
        clearView.setOnClickListener(clickListener);

        recyclerView = findViewById(R.id.select_currency_recycler_view);
        recyclerView.addOnScrollListener(scrollListener);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectCurrencyRecyclerAdapter(this);
        recyclerView.setAdapter(adapter);

        sideBarLayout = findViewById(R.id.sidebar_layout);
        sideBarLayout.setSideBarLayout(sideBarListener);

        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    /**
     * The ad width in dp is DisplayUtils.getScreenWidth divided by the display density, truncated
     * to int: a 1080 px width at density 2.625 gives 411. The ad root layout is made visible only
     * from the listener's onAdLoaded override, and a failed load hands over to loadBackupAd.
     */
    private void loadPrimaryAd() {
        // Clearing the layout first keeps only one AdView in it, including when the backup request
        // replaces this one.
        adLayout.removeAllViews();
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        float density = outMetrics.density;
        int adWidth = (int) (DisplayUtils.getScreenWidth() / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_PRIMARY_BANNER_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failed primary request switches to the backup unit, whose AdView takes this
                // one's place in adLayout.
                loadBackupAd();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    /**
     * Same steps as loadPrimaryAd but with the backup unit id and no failure handler. A failed
     * backup request therefore ends the chain and leaves the ad root's visibility unchanged.
     */
    private void loadBackupAd() {
        adLayout.removeAllViews();
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        float density = outMetrics.density;
        int adWidth = (int) (DisplayUtils.getScreenWidth() / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_BACKUP_BANNER_AD_UNIT_ID");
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

    @Override
    public void showCurrencies(List<Currency> currencies) {
        // The adapter keeps this list, and the scroll and side-bar listeners read the same list
        // back through getCurrencies.
        adapter.setCurrencies(currencies);
    }

    @Override
    public void setInputText(String text) {
        inputEditText.setText(text);
    }

    @Override
    public void setClearVisibility(int visibility) {
        clearView.setVisibility(visibility);
        // the button's word, in the same frame, hides with it
        ((View) clearView.getParent()).setVisibility(visibility);
    }

    @Override
    public void loadAd() {
        loadPrimaryAd();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void finish() {
        // The adapter calls finish right after posting a selection. This override also hides the
        // keyboard tied to the search field.
        super.finish();
        KeyboardUtils.hideKeyboard(inputEditText);
    }

    /**
     * The adapter tags its CurrencySelectedEvent with this value, which is held by the presenter.
     */
    public int getFromType() {
        return presenter.getFromType();
    }

    /**
     * Puts the extras "FROM" and "SELECTED_CURRENCY_CODE" on the intent that onCreate later passes
     * to the presenter's handleIntent.
     */
    public static void start(Context context, int from, String selectedCode) {
        Intent intent = new Intent(context, SelectCurrencyActivity.class);
        intent.putExtra("FROM", from);
        intent.putExtra("SELECTED_CURRENCY_CODE", selectedCode);
        context.startActivity(intent);
    }
}
