/*
 * Shows a themed calculator keypad and sends every key press, by view id, to CalculatorPresenter.
 * The presenter updates the screen back through the CalculatorView methods showTitle, showInput,
 * showResult and showAd. onCreate builds the views first, then creates the presenter and hands it
 * the launching intent, whose CURRENCY_CODE extra is set by start. A banner ad is placed in
 * adLayout, and its container adRootLayout is made visible when the ad listener's onAdLoaded
 * callback runs.
 */
package com.jalrazo.currencyconverter.calculator;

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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import app.currency.calculator.CalculatorPresenter;
import theme.ThemeUtil;
import app.view.CalculatorView;
import app.util.DisplayUtils;

public class CalculatorActivity extends BaseActivity implements CalculatorView {

    /**
     * Assigned in initPresenter during onCreate; the listeners read it only when a key is pressed,
     * by which time it is set.
     */
    private CalculatorPresenter presenter;

    private TextView titleView;
    private TextView formulaView;
    private TextView resultView;

    /**
     * adRootLayout is the outer container that becomes visible once an ad arrives; adLayout holds
     * the AdView itself and is emptied before each new one is added.
     */
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;

    /**
     * Order matters: the view fields must be assigned before the presenter is built, because the
     * presenter gets this activity as its CalculatorView and its callbacks write into those
     * fields.
     */
    private void initViewsAndPresenter() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new CalculatorPresenter(this);
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        setContentView(R.layout.activity_calculator);

        // The back button shares the keypad listener, so the presenter also handles its id.
        findViewById(R.id.back_view).setOnClickListener(clickListener);

        LinearLayout topLayout = findViewById(R.id.top_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // The top display area takes 37% of the screen height, e.g. 2000 px × 0.37 = 740 px; the
        // int cast drops any fraction.
        params.height = (int) (DisplayUtils.getScreenHeight() * 0.37f);
        topLayout.setLayoutParams(params);

        titleView = findViewById(R.id.title_view);
        formulaView = findViewById(R.id.formula_view);
        resultView = findViewById(R.id.result_view);

        LinearLayout keyboardLayout = findViewById(R.id.keyboard_layout);
        // Theme colours and backgrounds are applied once here, so they only change when the
        // activity is created again.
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
        // Delete is the only key with a long-press action, which goes to onDeleteKey instead of
        // onButtonClicked.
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
        equalView.setBackgroundResource(ThemeUtil.getOperatorBackground());
        equalView.setOnClickListener(clickListener);

        // The modulo key is an image themed like a digit key, not like an operator.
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

        ImageView okView = findViewById(R.id.ok_view);
        // ok_view alone gets the equal background; equal_view above uses the operator background
        // on this screen.
        okView.setBackgroundResource(ThemeUtil.getEqualBackground());
        okView.setOnClickListener(clickListener);

        adRootLayout = findViewById(R.id.ad_root_layout);
        adLayout = findViewById(R.id.ad_layout);
    }

    @Override
    public void showAd() {
        loadBannerAd();
    }

    private void loadBannerAd() {
        // Removes any earlier AdView, so repeated calls never stack banners.
        adLayout.removeAllViews();

        // The width is passed in density-independent units: screen pixels divided by density, e.g.
        // 1080 / 2.75 ≈ 392.7, truncated to 392.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/CALCULATOR_BANNER");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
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
        // The view is attached right after the request is sent; the outcome arrives later through
        // the listener.
        adLayout.addView(adView);
    }

    /**
     * Same steps as loadBannerAd with the second ad unit; its listener overrides only onAdLoaded,
     * so a failure here ends the attempts.
     */
    private void loadFallbackAd() {
        adLayout.removeAllViews();

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (DisplayUtils.getScreenWidth() / getResources().getDisplayMetrics().density));
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/CALCULATOR_BANNER_FALLBACK");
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
    public void showTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the system keyboard away; input comes from the custom keypad
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        initViewsAndPresenter();
    }

    @Override
    public void showInput(String formula) {
        formulaView.setText(formula);
    }

    @Override
    public void showResult(String result) {
        resultView.setText(result);
    }

    /**
     * One listener serves every key, and the presenter maps the view id to an action; as a field
     * initializer it already exists when initViews attaches it.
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
            // Returning true consumes the long press, so no ordinary click is delivered for it.
            return true;
        }
    };

    /**
     * The code travels as the CURRENCY_CODE extra, and initPresenter passes that intent to the
     * presenter through getIntent.
     */
    public static void start(Context context, String currencyCode) {
        Intent intent = new Intent(context, CalculatorActivity.class);
        intent.putExtra("CURRENCY_CODE", currencyCode);
        context.startActivity(intent);
    }
}
