/*
 * Main converter screen: a themed header, currency rows built by MainListAdapter inside a scroll
 * view, an in-app keypad and a banner ad. User input (menu clicks, keypad keys, pull to refresh)
 * goes to MainPresenter, which answers through the MainView methods to fill the rows, edit input
 * and show refresh state. The activity registers with the event bus before creating the presenter
 * and unregisters in onDestroy; theme, language, currency, calculator, history and
 * foreground/background events arrive on the main thread and are forwarded to the presenter or
 * rebuild the list. mainListView and mainListAdapter are replaced on each rebuild, so every use
 * goes through the fields.
 */
package com.jalrazo.currencyconverter.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.base.BaseActivity;
import com.jalrazo.currencyconverter.keyboard.KeyboardView;
import com.jalrazo.currencyconverter.main.adapter.MainListAdapter;
import com.jalrazo.currencyconverter.main.bean.Main;
import com.jalrazo.currencyconverter.main.view.MainListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.error.TextError;
import app.main.MainPresenter;
import app.util.DisplayUtils;

import currencyevent.CurrencySelectedEvent;
import themeevent.ThemeSelectedEvent;
import refresh.HistoryRefreshFinishEvent;
import languageevent.LanguageChangedEvent;
import languageevent.SystemLanguageEvent;
import currency.CurrencyAddedEvent;
import currency.CurrencyMovedEvent;
import bus.EventBusHelper;
import app.ui.MainView;
import appstate.AppBackgroundEvent;
import appstate.AppForegroundEvent;

import theme.ThemeUtil;

public class MainActivity extends BaseActivity implements MainView {

    private ImageView headerBgView;
    private TextView updatedView;
    private NestedScrollView mainListScrollView;
    private LinearLayout mainListView;
    private MainListAdapter mainListAdapter;
    private MainListView mainListLayout;
    private KeyboardView keyboardView;
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    private MainPresenter presenter;

    /**
     * Pull to refresh only asks the presenter; the spinner itself is driven through setRefreshing.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.refresh();
        }
    };

    /**
     * One listener serves the settings, pro, calculator and add views; the presenter tells them
     * apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onMenuItemSelected(v.getId());
        }
    };

    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Pull to refresh is allowed only while the list sits at its very top, so dragging
            // down inside a scrolled list scrolls it instead of refreshing.
            if (scrollY == 0) {
                swipeRefreshLayout.setEnabled(true);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
        }
    };

    /**
     * Focusing an input shows the keyboard if it is hidden. hideKeyboard hides it again.
     */
    private MainListAdapter.FocusListener adapterListener = new MainListAdapter.FocusListener() {
        @Override
        public void onFocused() {
            if (keyboardView.getVisibility() == View.GONE) {
                keyboardView.setVisibility(View.VISIBLE);
            }
        }
    };

    private KeyboardView.KeyboardActionListener keyboardListener = new KeyboardView.KeyboardActionListener() {
        @Override
        public void onKey(int code) {
            // Key codes pass to the presenter unchanged.
            presenter.onKey(code);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the system soft keyboard from interacting with this window; digits come from the
        // in-app keypad instead.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only at launch.
        presenter.showRatingIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initPresenter, so a destroyed activity stops receiving
        // events.
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeSelectedEvent(ThemeSelectedEvent event) {
        // Reapplies the theme colours and header image to the existing views, then discards the
        // list container and adapter and builds new ones, which refreshTitleAndList then fills.
        swipeRefreshLayout.setBackgroundColor(ThemeUtil.getPageBackgroundColor());
        headerBgView.setImageResource(ThemeUtil.getHeaderImageResource());
        mainListLayout.setBackgroundColor(ThemeUtil.getListBackgroundColor());
        mainListAdapter.clear();

        // NestedScrollView holds a single child, so the old container is removed before the new
        // one is added; the two logs record the child count, 0 after removal and 1 after the add.
        mainListScrollView.removeAllViews();
        Log.i("myc", "setMainList, 1, mainListScrollView.getChildCount(): " + mainListScrollView.getChildCount());
        mainListView = new LinearLayout(this);
        mainListView.setOrientation(LinearLayout.VERTICAL);
        // Full width and content height, so the scroll view can scroll a list taller than itself.
        LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainListView.setLayoutParams(childLayoutParams);
        mainListScrollView.addView(mainListView);
        Log.i("myc", "setMainList, 2, mainListScrollView.getChildCount(): " + mainListScrollView.getChildCount());
        // The new adapter needs the focus listener again, or focusing an input would no longer
        // show the keypad.
        mainListAdapter = new MainListAdapter(this, mainListView);
        mainListAdapter.setFocusListener(adapterListener);

        // The keypad is kept and only re-themed, not rebuilt.
        keyboardView.applyTheme();

        presenter.refreshTitleAndList();
    }

    /**
     * Views come first because the presenter's callbacks use them as soon as onAppLaunched runs.
     */
    private void init() {
        initView();

        initPresenter();
    }

    private void initPresenter() {
        // Registered before the presenter exists, so events posted while onAppLaunched runs are
        // already received.
        EventBusHelper.register(this);
        presenter = new MainPresenter(this);
        presenter.onAppLaunched();
    }

    private void initView() {
        setContentView(R.layout.activity_main);

        findViewById(R.id.settings_view).setOnClickListener(clickListener);
        findViewById(R.id.pro_view).setOnClickListener(clickListener);
        findViewById(R.id.calculator_converter_view).setOnClickListener(clickListener);
        findViewById(R.id.add_view).setOnClickListener(clickListener);

        // SwipeRefreshLayout
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setBackgroundColor(ThemeUtil.getPageBackgroundColor());
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.black_33_color));
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        // Header background
        RelativeLayout headerLayout = findViewById(R.id.header_layout);
        // The header takes 30% of the screen height left after 50 dp; e.g. a 2000 px screen at
        // density 3 gives (2000 - 150) * 0.3 = 555 px.
        int headerHeight = (int) ((DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(50.0f)) * 0.3f);
        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        headerLayoutParams.height = headerHeight;
        headerLayout.setLayoutParams(headerLayoutParams);
        headerBgView = findViewById(R.id.header_bg_view);
        headerBgView.setImageResource(ThemeUtil.getHeaderImageResource());

        updatedView = findViewById(R.id.updated_view);
        LinearLayout contentLayout = findViewById(R.id.content_layout);
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The content starts 65 dp above the header's bottom, so it overlaps the header; with the
        // numbers above the margin is 555 - 195 = 360 px.
        contentLayoutParams.topMargin = headerHeight - DisplayUtils.dpToPx(65.0f);
        contentLayout.setLayoutParams(contentLayoutParams);

        // Main list
        mainListLayout = findViewById(R.id.main_list_layout);
        mainListLayout.setBackgroundColor(ThemeUtil.getListBackgroundColor());
        mainListScrollView = findViewById(R.id.main_list_scroll_view);
        mainListScrollView.setOnScrollChangeListener(scrollListener);
        mainListView = findViewById(R.id.main_list_view);
        mainListAdapter = new MainListAdapter(this, mainListView);
        mainListAdapter.setFocusListener(adapterListener);

        // Keyboard
        keyboardView = findViewById(R.id.keyboard_view);
        keyboardView.setOnKeyboardActionListener(keyboardListener);
        LinearLayout.LayoutParams keyboardLayoutParams = (LinearLayout.LayoutParams) keyboardView.getLayoutParams();
        // The keypad takes 38% of the same height; e.g. (2000 - 150) * 0.38 = 703 px.
        keyboardLayoutParams.height = (int) ((DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(50.0f)) * 0.38f);
        keyboardView.setLayoutParams(keyboardLayoutParams);

        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a context that is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageEvent(LanguageChangedEvent event) {
        // Rebuilds the list container and adapter in the same way as the theme handler, so the
        // rows are created again under the new locale; theme colours and the keypad are left as
        // they are.
        mainListAdapter.clear();

        mainListScrollView.removeAllViews();
        Log.i("myc", "setMainList, 1, mainListScrollView.getChildCount(): " + mainListScrollView.getChildCount());
        mainListView = new LinearLayout(this);
        mainListView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainListView.setLayoutParams(childLayoutParams);
        mainListScrollView.addView(mainListView);
        Log.i("myc", "setMainList, 2, mainListScrollView.getChildCount(): " + mainListScrollView.getChildCount());
        mainListAdapter = new MainListAdapter(this, mainListView);
        mainListAdapter.setFocusListener(adapterListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemLanguageEvent(SystemLanguageEvent event) {
        // A system language change closes this screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryRefreshFinishEvent(HistoryRefreshFinishEvent event) {
        // A finished history refresh is reported to the presenter as a change in the currency
        // list.
        presenter.onCurrencyListChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBackgroundEvent(AppBackgroundEvent event) {
        // The pause time recorded here is what checkResumeTimeout compares against when the app
        // returns.
        presenter.recordPauseTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppForegroundEvent(AppForegroundEvent event) {
        presenter.checkResumeTimeout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalculatorOKClickedEvent(TextError event) {
        // The calculator's result arrives as a TextError event and is handed to the adapter's
        // fillInput.
        mainListAdapter.fillInput(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrencyAddedEvent(CurrencyAddedEvent event) {
        presenter.onRatesUpdated();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrencyMovedEvent(CurrencyMovedEvent event) {
        presenter.onSettingsChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrencySelectedEvent(CurrencySelectedEvent event) {
        presenter.onCurrencyEvent(event);
    }

    @Override
    public Main getFromCurrency() {
        // The adapter's selected row is the currency converted from; getToCurrency returns its
        // other row.
        return mainListAdapter.getSelectedMain();
    }

    @Override
    public void showAd() {
        loadAdPrimary();
    }

    @Override
    public void updateMain(Main main) {
        mainListAdapter.updateMain(main);
    }

    @Override
    public void setUpdatedText(String text) {
        updatedView.setText(text);
    }

    @Override
    public void clearInput() {
        mainListAdapter.clearInput();
    }

    @Override
    public void deleteInput() {
        mainListAdapter.deleteInput();
    }

    @Override
    public Main getToCurrency() {
        return mainListAdapter.getOtherMain();
    }

    @Override
    public void setMainList(List<Main> mains) {
        mainListAdapter.setMainList(mains);
    }

    @Override
    public void hideKeyboard() {
        // Clears focus from the rate input before hiding the keypad, so the next focus triggers
        // onFocused and shows it again.
        mainListAdapter.clearRateFocus();
        keyboardView.setVisibility(View.GONE);
    }

    @Override
    public void appendKey(int keyCode) {
        // Appends the pressed key's digit to the adapter's current input.
        mainListAdapter.appendDigit(keyCode);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Same primary/fallback sequence as the language screen: clear, size to the screen width in
     * dp, load, and show the container only on success.
     */
    private void loadAdPrimary() {
        adLayout.removeAllViews();

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_AD_UNIT_ID_MAIN");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Falls back once; the fallback banner has no failure handler.
                loadAdFallback();
            }

            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    private void loadAdFallback() {
        // Removes the failed primary banner before adding the fallback one.
        adLayout.removeAllViews();

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_AD_UNIT_ID_MAIN_FALLBACK");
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

}
