/*
 * Lets the user convert an amount between two currencies and shows a line chart of the rate's
 * history over a selectable period. The activity implements ConverterView and acts as a passive
 * view for CurrencyConvertPresenter, which it builds in onCreate from the launching intent that
 * start fills. User actions flow to the presenter: clicks go by view id to onMenuItemSelected,
 * text edits to onAmountChanged, and keys of the in-layout keyboard to onFunctionKey. The
 * presenter drives the screen back through the interface methods: labels, flags, y-axis bounds,
 * chart entries, which period button looks selected, and whether the chart, a spinner or an empty
 * image is shown. EventBus is registered in initPresenter and unregistered in onDestroy, and it
 * delivers the calculator result and currency-selection events on the main thread.
 */
package com.jalrazo.currencyconverter.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.base.BaseActivity;
import com.jalrazo.currencyconverter.history.view.HistoryMarkerView;
import com.jalrazo.currencyconverter.keyboard.KeyboardView;
import com.jalrazo.currencyconverter.main.bean.Main;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import bus.EventBusHelper;

import app.error.TextError;

import contract.ConverterView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.converter.CurrencyConvertPresenter;

import currencyevent.CurrencySelectedEvent;

import theme.ThemeUtil;

import app.util.DisplayUtils;
import app.util.EditTextStyler;

public class HistoryActivity extends BaseActivity implements ConverterView {

    private TextView titleView;
    private ImageView fromFlagView;
    private TextView fromCodeView;
    private ImageView toFlagView;
    private TextView toCodeView;
    private EditText inputView;
    private TextView rateView;
    private RelativeLayout contentLayout;
    private RelativeLayout chartLayout;
    private LineChart chart;
    private XAxis xAxis;
    private YAxis yAxis;
    private LinearLayout minMaxLayout;
    private TextView minView;
    private TextView maxView;
    private LinearLayout dayLayout;
    private TextView day1View;
    private TextView day2View;
    private TextView day3View;
    private TextView day4View;
    private TextView day5View;
    private TextView day6View;
    private TextView day7View;
    private CircularProgressBar loadingView;
    private ImageView emptyView;
    private TextView sevenDayView;
    private TextView oneMonthView;
    private TextView threeMonthView;
    private TextView sixMonthView;
    private TextView oneYearView;
    private KeyboardView keyboardView;
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;

    private CurrencyConvertPresenter presenter;

    /**
     * One listener serves the back, refresh, swap, both currency pickers and all five period
     * buttons. The presenter tells them apart only by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onMenuItemSelected(view.getId());
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // This fires for programmatic edits as well: inputDigit, deleteInput, clearInput, the
            // reset in getAmount and the calculator event all reach onAmountChanged this way.
            presenter.onAmountChanged(charSequence.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Focus only ever shows the keyboard. It is hidden again only by hideKeyboard or by
            // the back button.
            if (hasFocus) {
                keyboardView.setVisibility(View.VISIBLE);
            }
        }
    };

    // places the loading and empty indicators at 38% of the chart height
    private Runnable adjustMarginsRunnable = new Runnable() {
        @Override
        public void run() {
            int contentHeight = chartLayout.getHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
            // For example, a chart area 500 px high gives a margin of 190 px. The spinner and the
            // empty image get the same margin, so either appears at the same height.
            int periodTopMargin = (int) (contentHeight * 0.38F);
            params.topMargin = periodTopMargin;
            loadingView.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
            params.topMargin = periodTopMargin;
            emptyView.setLayoutParams(params);
        }
    };

    private KeyboardView.KeyboardActionListener keyboardListener = new KeyboardView.KeyboardActionListener() {
        @Override
        public void onKey(int keyCode) {
            presenter.onFunctionKey(keyCode);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the window from interacting with the system input method, so the EditText is
        // filled by the in-layout KeyboardView rather than the soft keyboard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        initialize();
    }

    private void initialize() {
        // Views are looked up before the presenter exists, so every field is set before the
        // presenter or a posted event can call back into the activity.
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // Registration happens before loadFromIntent, so subscriber methods can already receive
        // events while the presenter is being set up.
        EventBusHelper.register(this);
        presenter = new CurrencyConvertPresenter(this);
        presenter.loadFromIntent(getIntent());
    }

    private void initViews() {
        setContentView(R.layout.activity_history);

        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.refresh_view).setOnClickListener(clickListener);
        findViewById(R.id.from_layout).setOnClickListener(clickListener);
        findViewById(R.id.change_view).setOnClickListener(clickListener);
        findViewById(R.id.to_layout).setOnClickListener(clickListener);

        titleView = (TextView) findViewById(R.id.title_view);

        fromFlagView = (ImageView) findViewById(R.id.from_flag_view);
        fromCodeView = (TextView) findViewById(R.id.from_code_view);

        toFlagView = (ImageView) findViewById(R.id.to_flag_view);
        toCodeView = (TextView) findViewById(R.id.to_code_view);

        inputView = (EditText) findViewById(R.id.input_view);
        inputView.setHighlightColor(ThemeUtil.getHighlightColor());
        // Default amount is 1. The text watcher is attached after this line because presenter is
        // still null here, and onTextChanged would fail on it.
        inputView.setText(String.valueOf(1));
        inputView.addTextChangedListener(textWatcher);
        inputView.setOnFocusChangeListener(focusListener);
        EditTextStyler.applyColor(inputView, ThemeUtil.getCursorColor());

        rateView = (TextView) findViewById(R.id.rate_view);

        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        // Posting defers the margin change until after the first layout pass, when chartLayout
        // reports its measured height instead of 0. chartLayout is assigned below, but that
        // happens before the posted runnable runs.
        contentLayout.post(adjustMarginsRunnable);

        chartLayout = (RelativeLayout) findViewById(R.id.chart_layout);

        chart = (LineChart) findViewById(R.id.chart_view);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        // Touch stays on so tapping shows the marker, while dragging and scaling are off so the
        // plot never pans or zooms.
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(true);
        chart.setGridBackgroundColor(getResources().getColor(R.color.black_f9_color));

        HistoryMarkerView mv = new HistoryMarkerView(this, R.layout.history_marker_view);
        mv.setChartView(chart);
        chart.setMarker(mv);

        xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(7);
        xAxis.setEnabled(false);

        yAxis = chart.getAxisLeft();
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(getResources().getColor(R.color.black_bb_color));
        yAxis.setAxisLineColor(getResources().getColor(R.color.black_f9_color));
        yAxis.setTextSize(10.0F);
        yAxis.setTextColor(getResources().getColor(R.color.black_66_color));
        yAxis.setLabelCount(6);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);

        // The one and only data set starts empty. setHistoryEntries fetches it back as index 0 and
        // swaps in the entries.
        LineDataSet dataSet = new LineDataSet(new ArrayList<Entry>(), "");
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawIcons(false);
        dataSet.setLineWidth(0.5F);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawFilled(true);
        dataSet.setColor(ThemeUtil.getAccentColor());
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighLightColor(ThemeUtil.getAccentColor());
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // The fill under the line fades from the accent colour at the top to transparent at the
        // bottom.
        int[] colors = new int[2];
        colors[0] = ThemeUtil.getAccentColor();
        colors[1] = Color.TRANSPARENT;
        gradientDrawable.setColors(colors);
        dataSet.setFillDrawable(gradientDrawable);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        LineData data = new LineData(dataSets);
        chart.setData(data);

        minMaxLayout = (LinearLayout) findViewById(R.id.min_max_layout);
        minView = (TextView) findViewById(R.id.min_view);
        maxView = (TextView) findViewById(R.id.max_view);

        dayLayout = (LinearLayout) findViewById(R.id.day_layout);
        day1View = (TextView) findViewById(R.id.day_1_view);
        day2View = (TextView) findViewById(R.id.day_2_view);
        day3View = (TextView) findViewById(R.id.day_3_view);
        day4View = (TextView) findViewById(R.id.day_4_view);
        day5View = (TextView) findViewById(R.id.day_5_view);
        day6View = (TextView) findViewById(R.id.day_6_view);
        day7View = (TextView) findViewById(R.id.day_7_view);

        loadingView = (CircularProgressBar) findViewById(R.id.loading_view);
        loadingView.getIndeterminateDrawable().setColorFilter(ThemeUtil.getAccentColor(), PorterDuff.Mode.SRC_IN);

        emptyView = (ImageView) findViewById(R.id.empty_view);

        sevenDayView = (TextView) findViewById(R.id.history_7_day_view);
        sevenDayView.setOnClickListener(clickListener);

        oneMonthView = (TextView) findViewById(R.id.history_1_month_view);
        oneMonthView.setOnClickListener(clickListener);

        threeMonthView = (TextView) findViewById(R.id.history_3_month_view);
        threeMonthView.setOnClickListener(clickListener);

        sixMonthView = (TextView) findViewById(R.id.history_6_month_view);
        sixMonthView.setOnClickListener(clickListener);

        oneYearView = (TextView) findViewById(R.id.history_1_year_view);
        oneYearView.setOnClickListener(clickListener);

        keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        keyboardView.setOnKeyboardActionListener(keyboardListener);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) keyboardView.getLayoutParams();
        // Keyboard height is 38% of the screen height minus 50 dp. For example, a 2000 px screen
        // at density 3 gives (2000 - 150) * 0.38 = 703 px.
        layoutParams.height = (int) ((DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(50.0F)) * 0.38F);
        keyboardView.setLayoutParams(layoutParams);

        adRootLayout = (RelativeLayout) findViewById(R.id.ad_root_layout);
        adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
    }

    /**
     * Tries the first ad unit. If it fails to load, loadSecondAd tries the second, and that one
     * has no failure handler, so there are at most two attempts. The ad container is revealed only
     * when a banner loads. The width passed is in dp: for example, 1080 px at density 3 gives 360.
     */
    private void loadFirstAd() {
        // Clears the container so only one AdView is held in it at a time.
        adLayout.removeAllViews();

        float screenWidth = DisplayUtils.getScreenWidth();
        int adViewWidth = (int) (screenWidth / getResources().getDisplayMetrics().density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adViewWidth);

        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadSecondAd();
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

    private void loadSecondAd() {
        // Replaces the failed first AdView with this one.
        adLayout.removeAllViews();

        float screenWidth = DisplayUtils.getScreenWidth();
        int adViewWidth = (int) (screenWidth / getResources().getDisplayMetrics().density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adViewWidth);

        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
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
     * Puts all five period buttons back to the unselected look. Each mark method calls this first,
     * so only the button it then styles looks selected.
     */
    private void resetPeriodButtons() {

        sevenDayView.setBackgroundColor(Color.TRANSPARENT);
        sevenDayView.setTextColor(getResources().getColor(R.color.black_33_color));

        oneMonthView.setBackgroundColor(Color.TRANSPARENT);
        oneMonthView.setTextColor(getResources().getColor(R.color.black_33_color));

        threeMonthView.setBackgroundColor(Color.TRANSPARENT);
        threeMonthView.setTextColor(getResources().getColor(R.color.black_33_color));

        sixMonthView.setBackgroundColor(Color.TRANSPARENT);
        sixMonthView.setTextColor(getResources().getColor(R.color.black_33_color));

        oneYearView.setBackgroundColor(Color.TRANSPARENT);
        oneYearView.setTextColor(getResources().getColor(R.color.black_33_color));
    }

    public static void start(Context context, Main fromMain, Main toMain) {
        // Both Main values travel as intent extras, so Main must fit one of the putExtra
        // overloads, such as Parcelable or Serializable.
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("FROM_MAIN", fromMain);
        intent.putExtra("TO_MAIN", toMain);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {
        // showLoading, showNoHistory and showHistoryChart each make exactly one of the chart, the
        // spinner and the empty image visible.
        chartLayout.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setDay6Label(String text) {
        day6View.setText(text);
    }

    @Override
    public void showNoHistory() {
        chartLayout.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void markSevenDay() {
        resetPeriodButtons();

        int radiusPx = DisplayUtils.dpToPx(6.0F);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // GradientDrawable reads the radii as x/y pairs for the top-left, top-right, bottom-right
        // and bottom-left corners. This sets only the two left corners to 6 dp.
        float[] radiusArray = new float[8];
        radiusArray[0] = radiusPx;
        radiusArray[1] = radiusPx;
        radiusArray[2] = 0F;
        radiusArray[3] = 0F;
        radiusArray[4] = 0F;
        radiusArray[5] = 0F;
        radiusArray[6] = radiusPx;
        radiusArray[7] = radiusPx;
        drawable.setCornerRadii(radiusArray);
        drawable.setColor(ThemeUtil.getAccentColor());
        sevenDayView.setBackground(drawable);
        sevenDayView.setTextColor(Color.WHITE);
    }

    @Override
    public void setDay3Label(String text) {
        day3View.setText(text);
    }

    @Override
    public void setMaxText(String text) {
        maxView.setText(text);
    }

    @Override
    public void markOneYear() {
        resetPeriodButtons();

        int radiusPx = DisplayUtils.dpToPx(6.0F);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The mirror of markSevenDay: only the top-right and bottom-right corners are rounded.
        float[] radiusArray = new float[8];
        radiusArray[0] = 0F;
        radiusArray[1] = 0F;
        radiusArray[2] = radiusPx;
        radiusArray[3] = radiusPx;
        radiusArray[4] = radiusPx;
        radiusArray[5] = radiusPx;
        radiusArray[6] = 0F;
        radiusArray[7] = 0F;
        drawable.setCornerRadii(radiusArray);
        drawable.setColor(ThemeUtil.getAccentColor());
        oneYearView.setBackground(drawable);
        oneYearView.setTextColor(Color.WHITE);
    }

    @Override
    public void setDay4Label(String text) {
        day4View.setText(text);
    }

    @Override
    public void setMinText(String text) {
        minView.setText(text);
    }

    @Override
    public void markThreeMonth() {
        resetPeriodButtons();

        // The middle period buttons get a plain accent rectangle without rounded corners.
        threeMonthView.setBackgroundColor(ThemeUtil.getAccentColor());
        threeMonthView.setTextColor(Color.WHITE);
    }

    @Override
    public String getAmount() {
        String value;

        // Returns the trimmed text. If the field is empty, or reading it throws, the field is
        // reset to "1" with the cursor at the end. That reset also goes through the text watcher,
        // so the presenter sees "1".
        try {
            value = inputView.getText().toString().trim();

            if (TextUtils.isEmpty(value)) {
                value = String.valueOf(1);
                inputView.setText(value);
                inputView.setSelection(value.length());
            }
        } catch (Exception e) {
            value = String.valueOf(1);
            inputView.setText(value);
            inputView.setSelection(value.length());
        }

        return value;
    }

    @Override
    public void showAd() {
        loadFirstAd();
    }

    @Override
    public void setConvertedAmount(String text) {
        rateView.setText(text);
    }

    @Override
    public void setToFlag(int resId) {
        toFlagView.setImageResource(resId);
    }

    @Override
    public void setToCurrency(String text) {
        toCodeView.setText(text);
    }

    @Override
    public void clearInput() {
        Editable editable = inputView.getText();

        if (editable != null) {
            // Deleting the whole text sends an empty amount through the text watcher.
            editable.delete(0, editable.length());
        }
    }

    @Override
    public void setFromCurrency(String text) {
        fromCodeView.setText(text);
    }

    @Override
    public void setTitle(String text) {
        titleView.setText(text);
    }

    @Override
    public void deleteInput() {
        Editable editable = inputView.getText();

        if (editable != null) {
            int index = inputView.getSelectionStart();
            int end = inputView.getSelectionEnd();

            // A selection is deleted as a whole. Otherwise the character before the cursor is
            // removed, so "12.5" with the cursor at 4 becomes "12.". With the cursor at 0, nothing
            // changes.
            if (index < end) {
                editable.delete(index, end);
            } else if (editable.length() > 0 && index > 0) {
                editable.delete(index - 1, index);
            }
        }
    }

    @Override
    public void hideKeyboard() {
        inputView.clearFocus();
        keyboardView.setVisibility(View.GONE);
    }

    @Override
    public void inputDigit(int primaryCode) {
        // Any selection is deleted first, and index is then the insertion point in the remaining
        // text. The rules below keep leading zeros and a second decimal point out of the amount.
        Editable editable = inputView.getText();

        if (editable != null) {
            int index = inputView.getSelectionStart();
            int end = inputView.getSelectionEnd();
            if (index < end) {
                editable.delete(index, end);
            }

            String value = editable.toString().trim();
            int length = editable.length();

            if (primaryCode == 48) {
                // put '0'
                String digit = Character.toString((char) primaryCode);
                // A zero goes into an empty field. In a non-empty field it is inserted only after
                // the cursor's first position, and only if the text before the cursor is not
                // exactly "0". So "5" with the cursor at 1 becomes "50", while "0" stays "0". At
                // position 0 of non-empty text nothing is inserted.
                if (length == 0) {
                    editable.insert(index, digit);
                } else if (index > 0) {
                    if (!value.substring(0, index).equals(String.valueOf(0))) {
                        editable.insert(index, digit);
                    }
                }
            } else if (primaryCode == 46) {
                // put '.'
                String dot = Character.toString((char) primaryCode);
                // A second point is refused. At the start of the text, or in an empty field, "0."
                // is inserted instead: "" becomes "0.", and "25" with the cursor at 0 becomes
                // "0.25".
                if (!value.contains(dot)) {
                    if (length == 0 || index == 0) {
                        editable.insert(index, "0" + dot);
                    } else {
                        editable.insert(index, dot);
                    }
                }
            } else {
                // put '1' - '9'
                String digit = Character.toString((char) primaryCode);
                // A lone "0" is replaced rather than extended, so "0" followed by 7 gives "7".
                // Otherwise a digit is not inserted right after a leading "0": "0.5" with the
                // cursor at 1 is unchanged. At position 0 it is prepended, so 3 gives "30.5".
                if (value.equals(String.valueOf(0))) {
                    editable.replace(0, value.length(), digit);
                } else {
                    if (index > 0) {
                        if (!value.substring(0, index).equals(String.valueOf(0))) {
                            editable.insert(index, digit);
                        }
                    } else {
                        editable.insert(index, digit);
                    }
                }
            }
        }
    }

    @Override
    public void setFromFlag(int resId) {
        fromFlagView.setImageResource(resId);
    }

    @Override
    public void showHistoryChart() {
        chartLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setDay1Label(String text) {
        day1View.setText(text);
    }

    @Override
    public void setDay2Label(String text) {
        day2View.setText(text);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Back closes the in-layout keyboard first, and only a press with the keyboard hidden
        // leaves the activity.
        if (keyboardView.getVisibility() == View.VISIBLE) {
            inputView.clearFocus();
            keyboardView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalculatorOKClickedEvent(TextError event) {
        if (event != null) {
            // The event message is parsed as a number, and only a positive value replaces the
            // whole input. For example, "12.5" replaces it while "0" leaves it unchanged. The
            // replacement reaches the presenter through the text watcher.
            BigDecimal value = new BigDecimal(event.getMessage());
            if (value.doubleValue() > 0.0D) {
                Editable editable = inputView.getText();
                if (editable != null) {
                    editable.replace(0, editable.length(), event.getMessage());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrencySelectedEvent(CurrencySelectedEvent event) {
        // The selection is forwarded unchanged. The presenter decides which side it applies to.
        presenter.onCurrencySelected(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void setYAxisMinimum(float min) {
        // setYAxisMinimum and setYAxisMaximum fix the y-axis bounds, so the chart stops choosing
        // them from the data.
        yAxis.setAxisMinimum(min);
    }

    @Override
    public void markOneMonth() {
        resetPeriodButtons();

        oneMonthView.setBackgroundColor(ThemeUtil.getAccentColor());
        oneMonthView.setTextColor(Color.WHITE);
    }

    @Override
    public void setDay7Label(String text) {
        day7View.setText(text);
    }

    @Override
    public void setYAxisMaximum(float max) {
        yAxis.setAxisMaximum(max);
    }

    @Override
    public void setDay5Label(String text) {
        day5View.setText(text);
    }

    @Override
    public void setHistoryEntries(List<Entry> entries) {
        // Reuses the single data set created in initViews. Clearing highlights removes any marker
        // left from the previous values. The data set and then the chart are notified so their
        // ranges and offsets are recomputed before the redraw.
        LineDataSet dataSet = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(0);
        dataSet.setValues(entries);
        chart.highlightValues(null);
        ((LineData) chart.getData()).notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) minMaxLayout.getLayoutParams();
        // The min/max labels are aligned to the plot area's left and right offsets. These offsets
        // are read after notifyDataSetChanged, so they already reflect the new y-axis label width.
        layoutParams.leftMargin = (int) chart.getViewPortHandler().offsetLeft();
        layoutParams.rightMargin = (int) chart.getViewPortHandler().offsetRight();
        minMaxLayout.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) dayLayout.getLayoutParams();
        // The day labels extend 14 dp left and 12 dp right past the plot area's edges.
        layoutParams.leftMargin = (int) (chart.getViewPortHandler().offsetLeft() - DisplayUtils.dpToPx(14.0F));
        layoutParams.rightMargin = (int) (chart.getViewPortHandler().offsetRight() - DisplayUtils.dpToPx(12.0F));
        dayLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void markSixMonth() {
        // Like markOneMonth and markThreeMonth, this gives a flat accent background with white
        // text after the others are reset.
        resetPeriodButtons();

        sixMonthView.setBackgroundColor(ThemeUtil.getAccentColor());
        sixMonthView.setTextColor(Color.WHITE);
    }
}
