/*
 * Combines the keypad calculator with a from/to currency display. Key presses and taps on either
 * currency area go by view id to CurrencyConversionPresenter. The presenter fills in the formula,
 * result, codes, flags and rate through the ConverterView methods. The activity registers with the
 * event bus before it creates the presenter and unregisters in onDestroy. CurrencySelectedEvent
 * posts arrive on the main thread and go to the presenter, and start places the two Main values in
 * the FROM_MAIN and TO_MAIN extras that handleIntent receives.
 */
package com.jalrazo.currencyconverter.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.base.BaseActivity;
import com.jalrazo.currencyconverter.main.bean.Main;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import bus.EventBusHelper;
import currencyevent.CurrencySelectedEvent;
import app.currency.calculator.CurrencyConversionPresenter;
import theme.ThemeUtil;
import app.view.ConverterView;
import app.util.DisplayUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalculatorConverterActivity extends BaseActivity implements ConverterView {

    /**
     * Assigned in initPresenter right after event bus registration; read by the click listeners
     * and by onCurrencySelectedEvent.
     */
    private CurrencyConversionPresenter presenter;

    private TextView formulaView;
    private ImageView fromFlagView;
    private TextView fromCodeView;
    private TextView resultView;
    private ImageView toFlagView;
    private TextView toCodeView;
    private TextView rateView;

    /**
     * adRootLayout is shown once an ad arrives; adLayout holds the current AdView and is cleared
     * before each new one.
     */
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;

    /**
     * The view fields must exist before the presenter is created, since it gets this activity as
     * its ConverterView and writes through these methods.
     */
    private void initViewsAndPresenter() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // Paired with the unregister in onDestroy, so this instance stops receiving events once it
        // is destroyed.
        EventBusHelper.register(this);
        presenter = new CurrencyConversionPresenter(this);
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        setContentView(R.layout.activity_calculator_converter);

        findViewById(R.id.back_view).setOnClickListener(clickListener);

        LinearLayout topLayout = findViewById(R.id.top_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // The top area is 42% of the screen height here, e.g. 2000 px × 0.42 = 840 px, compared
        // with 37% on the plain calculator screen.
        params.height = (int) (DisplayUtils.getScreenHeight() * 0.42f);
        topLayout.setLayoutParams(params);

        formulaView = findViewById(R.id.formula_view);

        // Tapping either currency area reaches the presenter the same way as a key press, under
        // that layout's id.
        findViewById(R.id.from_currency_layout).setOnClickListener(clickListener);
        fromFlagView = findViewById(R.id.from_flag_view);
        fromCodeView = findViewById(R.id.from_code_view);

        resultView = findViewById(R.id.result_view);

        findViewById(R.id.to_currency_layout).setOnClickListener(clickListener);
        toFlagView = findViewById(R.id.to_flag_view);
        toCodeView = findViewById(R.id.to_code_view);

        rateView = findViewById(R.id.rate_view);

        LinearLayout keyboardLayout = findViewById(R.id.keyboard_layout);
        keyboardLayout.setBackgroundColor(ThemeUtil.getKeyboardBackgroundColor());

        ImageView clearView = findViewById(R.id.clear_view);
        clearView.setBackgroundResource(ThemeUtil.getOperatorBackground());
        clearView.setOnClickListener(clickListener);

        ImageView multiplyView = findViewById(R.id.multiply_view);
        multiplyView.setBackgroundResource(ThemeUtil.getOperatorBackground());
        multiplyView.setOnClickListener(clickListener);

        ImageView divideView = findViewById(R.id.divide_view);
        divideView.setBackgroundResource(ThemeUtil.getOperatorBackground());
        divideView.setOnClickListener(clickListener);

        ImageView deleteView = findViewById(R.id.delete_view);
        deleteView.setBackgroundResource(ThemeUtil.getOperatorBackground());
        deleteView.setOnClickListener(clickListener);
        // As on the calculator screen, only delete has a long-press action, routed to onDeleteKey.
        deleteView.setOnLongClickListener(longClickListener);

        TextView sevenView = findViewById(R.id.seven_view);
        sevenView.setTextColor(ThemeUtil.getDigitTextColor());
        sevenView.setBackgroundResource(ThemeUtil.getDigitBackground());
        sevenView.setOnClickListener(clickListener);

        TextView eightView = findViewById(R.id.eight_view);
        eightView.setTextColor(ThemeUtil.getDigitTextColor());
        eightView.setBackgroundResource(ThemeUtil.getDigitBackground());
        eightView.setOnClickListener(clickListener);

        TextView nineView = findViewById(R.id.nine_view);
        nineView.setTextColor(ThemeUtil.getDigitTextColor());
        nineView.setBackgroundResource(ThemeUtil.getDigitBackground());
        nineView.setOnClickListener(clickListener);

        ImageView addView = findViewById(R.id.add_view);
        addView.setBackgroundResource(ThemeUtil.getOperatorBackground());
        addView.setOnClickListener(clickListener);

        TextView fourView = findViewById(R.id.four_view);
        fourView.setTextColor(ThemeUtil.getDigitTextColor());
        fourView.setBackgroundResource(ThemeUtil.getDigitBackground());
        fourView.setOnClickListener(clickListener);

        TextView fiveView = findViewById(R.id.five_view);
        fiveView.setTextColor(ThemeUtil.getDigitTextColor());
        fiveView.setBackgroundResource(ThemeUtil.getDigitBackground());
        fiveView.setOnClickListener(clickListener);

        TextView sixView = findViewById(R.id.six_view);
        sixView.setTextColor(ThemeUtil.getDigitTextColor());
        sixView.setBackgroundResource(ThemeUtil.getDigitBackground());
        sixView.setOnClickListener(clickListener);

        ImageView subtractView = findViewById(R.id.subtract_view);
        subtractView.setBackgroundResource(ThemeUtil.getOperatorBackground());
        subtractView.setOnClickListener(clickListener);

        TextView oneView = findViewById(R.id.one_view);
        oneView.setTextColor(ThemeUtil.getDigitTextColor());
        oneView.setBackgroundResource(ThemeUtil.getDigitBackground());
        oneView.setOnClickListener(clickListener);

        TextView twoView = findViewById(R.id.two_view);
        twoView.setTextColor(ThemeUtil.getDigitTextColor());
        twoView.setBackgroundResource(ThemeUtil.getDigitBackground());
        twoView.setOnClickListener(clickListener);

        TextView threeView = findViewById(R.id.three_view);
        threeView.setTextColor(ThemeUtil.getDigitTextColor());
        threeView.setBackgroundResource(ThemeUtil.getDigitBackground());
        threeView.setOnClickListener(clickListener);

        ImageView equalView = findViewById(R.id.equal_view);
        // This layout has no ok key, so equal_view itself takes the equal background.
        equalView.setBackgroundResource(ThemeUtil.getEqualBackground());
        equalView.setOnClickListener(clickListener);

        ImageView moduleView = findViewById(R.id.module_view);
        moduleView.setImageResource(ThemeUtil.getModuloIcon());
        moduleView.setBackgroundResource(ThemeUtil.getDigitBackground());
        moduleView.setOnClickListener(clickListener);

        TextView zeroView = findViewById(R.id.zero_view);
        zeroView.setTextColor(ThemeUtil.getDigitTextColor());
        zeroView.setBackgroundResource(ThemeUtil.getDigitBackground());
        zeroView.setOnClickListener(clickListener);

        TextView dotView = findViewById(R.id.dot_view);
        dotView.setTextColor(ThemeUtil.getDigitTextColor());
        dotView.setBackgroundResource(ThemeUtil.getDigitBackground());
        dotView.setOnClickListener(clickListener);

        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    @Override
    public void showAd() {
        loadBannerAd();
    }

    private void loadBannerAd() {
        // Clearing first keeps at most one banner in the layout across reloads and the switch to
        // the second unit.
        adLayout.removeAllViews();

        // The width is converted from pixels to density-independent units, e.g. 1080 / 2.75 ≈
        // 392.7, truncated to 392.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/CONVERTER_BANNER");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad container becomes visible only from the onAdLoaded callback, so nothing
                // is shown while no ad has arrived.
                adRootLayout.setVisibility(View.VISIBLE);
            }

            // On failure, retry once with a second ad unit
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                loadFallbackAd();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    /**
     * Same steps as loadBannerAd with the second ad unit; only onAdLoaded is overridden, so a
     * failure here ends the attempts.
     */
    private void loadFallbackAd() {
        adLayout.removeAllViews();

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/CONVERTER_BANNER_FALLBACK");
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
    public void showConvertedAmount(String rate) {
        rateView.setText(rate);
    }

    /**
     * Flags are drawable resource ids, passed straight to setImageResource.
     */
    @Override
    public void showToFlag(int flag) {
        toFlagView.setImageResource(flag);
    }

    @Override
    public void showToCode(String code) {
        toCodeView.setText(code);
    }

    @Override
    public void showFromCode(String code) {
        fromCodeView.setText(code);
    }

    @Override
    public void showFromFlag(int flag) {
        fromFlagView.setImageResource(flag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the system keyboard away; input comes from the custom keypad
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        initViewsAndPresenter();
    }

    /**
     * Runs on the main thread, so the presenter can update views directly from this call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrencySelectedEvent(CurrencySelectedEvent event) {
        presenter.onCurrencySelected(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery for this instance; registration happened in
        // initPresenter during onCreate.
        EventBusHelper.unregister(this);
    }

    @Override
    public void showInput(String formula) {
        formulaView.setText(formula);
    }

    @Override
    public void showResult(String result) {
        resultView.setText(result);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * A single listener covers keys, the back button and both currency areas; the presenter tells
     * them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            presenter.onButtonClicked(v.getId());
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            presenter.onDeleteKey(v.getId());
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        }
    };

    /**
     * Both currencies travel as intent extras under FROM_MAIN and TO_MAIN, which reach the
     * presenter through handleIntent(getIntent()).
     */
    public static void start(Context context, Main fromMain, Main toMain) {
        Intent intent = new Intent(context, CalculatorConverterActivity.class);
        intent.putExtra("FROM_MAIN", fromMain);
        intent.putExtra("TO_MAIN", toMain);
        context.startActivity(intent);
    }
}
