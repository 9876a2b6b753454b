/*
 * Screen that charts the rate history of one currency pair and converts a typed amount, acting as
 * the HistoryView that VirtualHistoryPresenter drives. onCreate binds and styles every view, then
 * registers with the event bus and creates the presenter from the launching intent. User input
 * from the buttons, the amount field and the in-layout numeric keypad is forwarded to the
 * presenter, which answers through the setters here: chart entries, axis bounds, min/max and day
 * labels, range highlight, and one of the loading, error or chart states. A TextError event from
 * the event bus can replace the amount, and a banner ad tries a primary unit, then a fallback
 * unit.
 */
package com.jalrazo.currencyconverter.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.base.BaseActivity;
import com.jalrazo.currencyconverter.history.presenter.VirtualHistoryPresenter;
import com.jalrazo.currencyconverter.history.view.HistoryMarkerView;
import com.jalrazo.currencyconverter.keyboard.KeyboardView;
import com.jalrazo.currencyconverter.main.bean.Main;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import app.error.TextError;

import contract.HistoryView;

import bus.EventBusHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.LoadAdError;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import theme.ThemeUtil;

import app.util.DisplayUtils;
import app.util.EditTextStyler;

public class VirtualHistoryActivity extends BaseActivity implements HistoryView {

    /**
     * View references, bound once in setupViews; every view-callback method below relies on that
     * having run.
     */
    private TextView titleText;
    private ImageView fromFlagImage;
    private TextView fromCodeText;
    private ImageView toFlagImage;
    private TextView toCodeText;
    private EditText inputEdit;
    private TextView rateText;
    private RelativeLayout contentLayout;
    private RelativeLayout chartLayout;
    private LineChart chartView;
    /**
     * Kept so the presenter can set the Y bounds later through setYAxisMinimum and
     * setYAxisMaximum.
     */
    private XAxis xAxis;
    private YAxis yAxis;
    private LinearLayout minMaxLayout;
    private TextView minText;
    private TextView maxText;
    private LinearLayout dayLayout;
    private TextView day1Text;
    private TextView day2Text;
    private TextView day3Text;
    private TextView day4Text;
    private TextView day5Text;
    private TextView day6Text;
    private TextView day7Text;
    private CircularProgressBar loadingBar;
    private ImageView emptyImage;
    private TextView sevenDayText;
    private TextView oneMonthText;
    private TextView threeMonthText;
    private TextView sixMonthText;
    private TextView oneYearText;
    private KeyboardView keyboardView;
    private RelativeLayout adRootLayout;
    private RelativeLayout adLayout;

    private VirtualHistoryPresenter presenter;

    /**
     * Shared by the back, refresh and change views and the five range buttons; the presenter tells
     * them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onViewClicked(v.getId());
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every edit to the field's Editable, including programmatic ones from
            // appendKey, deleteInput, clearInput and the event handler, so the presenter sees each
            // change as trimmed text.
            String amount = s.toString().trim();
            presenter.onAmountChanged(amount);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The keypad opens on focus gain; hideKeyboard and onBackPressed both clear focus when
            // closing it, so the next tap on the field opens it again.
            if(hasFocus) keyboardView.setVisibility(View.VISIBLE);
        }
    };

    // Places the loading and empty indicators at the same height inside the chart area
    private Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs after the first layout pass, when chartLayout has a height. For example, a 500
            // px chart area gives a top margin of 190 px for both indicators.
            int chartHeight = chartLayout.getHeight();
            RelativeLayout.LayoutParams loadingParams = (RelativeLayout.LayoutParams) loadingBar.getLayoutParams();
            int topMargin = (int) (chartHeight * 0.38f);
            loadingParams.topMargin = topMargin;
            loadingBar.setLayoutParams(loadingParams);

            RelativeLayout.LayoutParams emptyParams = (RelativeLayout.LayoutParams) emptyImage.getLayoutParams();
            emptyParams.topMargin = topMargin;
            emptyImage.setLayoutParams(emptyParams);
        }
    };

    private KeyboardView.KeyboardActionListener keyboardListener = new KeyboardView.KeyboardActionListener() {
        @Override
        public void onKey(int keyCode) {
            // The presenter decides what each key does; appendKey, deleteInput and clearInput are
            // the edits it can request.
            presenter.onNumpadKey(keyCode);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set without FLAG_NOT_FOCUSABLE, this flag makes the window act as if it needs no soft
        // input method, so the system keyboard stays away and only the in-layout KeyboardView
        // edits the amount.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        initViews();
    }

    private void initViews(){
        // Views must be bound before the presenter exists, because initFromIntent and later calls
        // reach back into these views.
        setupViews();
        initPresenter();
    }

    private void initPresenter(){
        // Registration is paired with unregister in onDestroy.
        EventBusHelper.register(this);
        presenter = new VirtualHistoryPresenter(this);
        // start() puts the two currencies under the FROM_MAIN and TO_MAIN extras of this intent.
        presenter.initFromIntent(getIntent());
    }

    private void setupViews(){
        setContentView(R.layout.activity_virtual_history);

        findViewById(R.id.back_view).setOnClickListener(clickListener);
        findViewById(R.id.refresh_view).setOnClickListener(clickListener);
        findViewById(R.id.change_view).setOnClickListener(clickListener);
        titleText = (TextView) findViewById(R.id.title_view);
        fromFlagImage = (ImageView) findViewById(R.id.from_flag_view);
        fromCodeText = (TextView) findViewById(R.id.from_code_view);
        toFlagImage = (ImageView) findViewById(R.id.to_flag_view);
        toCodeText = (TextView) findViewById(R.id.to_code_view);
        inputEdit = (EditText) findViewById(R.id.input_view);
        inputEdit.setHighlightColor(ThemeUtil.getHighlightColor());
        // The starting amount "1" is set before the watcher is attached, so it does not reach the
        // presenter, which is still null at this point.
        inputEdit.setText(String.valueOf(1));
        inputEdit.addTextChangedListener(textWatcher);
        inputEdit.setOnFocusChangeListener(focusListener);
        EditTextStyler.applyColor(inputEdit, ThemeUtil.getInputTintColor());
        rateText = (TextView) findViewById(R.id.rate_view);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        // The runnable is posted before chartLayout is looked up, but it only runs after layout,
        // by which time the field is set.
        contentLayout.post(layoutRunnable);
        chartLayout = (RelativeLayout) findViewById(R.id.chart_layout);

        chartView = (LineChart) findViewById(R.id.chart_view);
        Description description = chartView.getDescription();
        description.setEnabled(false);
        // Touch stays on so a tap shows the marker; drag and scale are off so the whole range
        // always stays in view.
        chartView.setTouchEnabled(true);
        chartView.setDragEnabled(false);
        chartView.setScaleEnabled(false);
        chartView.setDrawGridBackground(true);
        chartView.setGridBackgroundColor(getResources().getColor(R.color.black_f9_color));

        HistoryMarkerView markerView = new HistoryMarkerView(this, R.layout.history_marker_view);
        // The marker gets the chart so it can place itself relative to the chart's bounds.
        markerView.setChartView(chartView);
        chartView.setMarker(markerView);

        xAxis = chartView.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(7);
        // The X axis is not drawn; dates appear in the seven day text views below the chart
        // instead.
        xAxis.setEnabled(false);

        yAxis = chartView.getAxisLeft();
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(getResources().getColor(R.color.black_bb_color));
        yAxis.setAxisLineColor(getResources().getColor(R.color.black_f9_color));
        yAxis.setTextSize(10f);
        yAxis.setTextColor(getResources().getColor(R.color.black_66_color));
        // Six Y labels with grid lines; the right axis is turned off, so only the left axis is
        // drawn.
        yAxis.setLabelCount(6);

        YAxis rightAxis = chartView.getAxisRight();
        rightAxis.setEnabled(false);

        Legend legend = chartView.getLegend();
        legend.setEnabled(false);

        // The chart starts with one empty data set. setEntries fills it rather than adding new
        // ones.
        LineDataSet dataSet = new LineDataSet(new ArrayList<Entry>(),"");
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawIcons(false);
        dataSet.setLineWidth(0.5f);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawFilled(true);
        dataSet.setColor(ThemeUtil.getThemeColor());
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighLightColor(ThemeUtil.getThemeColor());
        // The filled area under the line fades from the theme colour at the top to transparent at
        // the bottom.
        GradientDrawable shader = new GradientDrawable();
        shader.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shader.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        shader.setColors(new int[]{ThemeUtil.getThemeColor(), Color.TRANSPARENT});
        dataSet.setFillDrawable(shader);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        LineData lineData = new LineData(dataSets);
        // Setting data here means getData() is never null, and index 0 is always this data set
        // when setEntries casts and fills it.
        chartView.setData(lineData);

        minMaxLayout = (LinearLayout) findViewById(R.id.min_max_layout);
        minText = (TextView) findViewById(R.id.min_view);
        maxText = (TextView) findViewById(R.id.max_view);

        dayLayout = (LinearLayout) findViewById(R.id.day_layout);
        day1Text = (TextView) findViewById(R.id.day_1_view);
        day2Text = (TextView) findViewById(R.id.day_2_view);
        day3Text = (TextView) findViewById(R.id.day_3_view);
        day4Text = (TextView) findViewById(R.id.day_4_view);
        day5Text = (TextView) findViewById(R.id.day_5_view);
        day6Text = (TextView) findViewById(R.id.day_6_view);
        day7Text = (TextView) findViewById(R.id.day_7_view);

        loadingBar = (CircularProgressBar) findViewById(R.id.loading_view);
        loadingBar.getIndeterminateDrawable().setColorFilter(
                ThemeUtil.getThemeColor(), PorterDuff.Mode.SRC_IN);
        emptyImage = (ImageView) findViewById(R.id.empty_view);

        sevenDayText = (TextView) findViewById(R.id.history_7_day_view);
        sevenDayText.setOnClickListener(clickListener);
        oneMonthText = (TextView) findViewById(R.id.history_1_month_view);
        oneMonthText.setOnClickListener(clickListener);
        threeMonthText = (TextView) findViewById(R.id.history_3_month_view);
        threeMonthText.setOnClickListener(clickListener);
        sixMonthText = (TextView) findViewById(R.id.history_6_month_view);
        sixMonthText.setOnClickListener(clickListener);
        oneYearText = (TextView) findViewById(R.id.history_1_year_view);
        oneYearText.setOnClickListener(clickListener);

        keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        keyboardView.setOnKeyboardActionListener(keyboardListener);
        RelativeLayout.LayoutParams keyboardParams = (RelativeLayout.LayoutParams) keyboardView.getLayoutParams();
        // The keypad takes 38% of the screen height minus 50 dp. For example, a 2000 px screen at
        // density 3 gives (2000 - 150) * 0.38, about 703 px.
        int keyboardHeight = (int)((DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(50.0f)) * 0.38f);
        keyboardParams.height = keyboardHeight;
        keyboardView.setLayoutParams(keyboardParams);

        adRootLayout = (RelativeLayout) findViewById(R.id.ad_root_layout);
        adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
    }

    @Override
    public void showAd() {
        loadPrimaryAd();
    }

    private void loadPrimaryAd(){
        // Clearing first keeps at most one AdView in the container, even if showAd is called
        // again.
        adLayout.removeAllViews();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float widthPixels = DisplayUtils.getScreenWidth();
        float density = displayMetrics.density;
        // Adaptive banners take their width in dp. For example, 1080 px at density 2.75 gives 392
        // dp after truncation.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_PRIMARY_AD_UNIT_ID");
        // The primary listener is the only one with a failure handler, so at most one fallback
        // attempt follows a failed primary load.
        adView.setAdListener(new AdListener() {
            // Falls back to the second ad unit when this one fails to load
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                loadFallbackAd();
            }

            @Override
            public void onAdLoaded() {
                // adRootLayout is made visible here, only after an ad has actually loaded.
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        adLayout.addView(adView);
    }

    /**
     * Same sizing as loadPrimaryAd. It replaces the failed primary view with a banner for the
     * second unit; a failure here ends the chain.
     */
    private void loadFallbackAd(){
        adLayout.removeAllViews();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float widthPixels = DisplayUtils.getScreenWidth();
        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId("YOUR_FALLBACK_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        adLayout.addView(adView);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context the presenter uses.
        return this;
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void setFromFlag(int resId) {
        fromFlagImage.setImageResource(resId);
    }

    @Override
    public void setFromCode(String code) {
        fromCodeText.setText(code);
    }

    @Override
    public void setToFlag(int resId) {
        toFlagImage.setImageResource(resId);
    }

    @Override
    public void setToCode(String code) {
        toCodeText.setText(code);
    }

    @Override
    public String getAmount() {
        // Trimmed the same way as the text the watcher passes to onAmountChanged.
        return inputEdit.getText().toString().trim();
    }

    @Override
    public void setConvertedAmount(String rate) {
        rateText.setText(rate);
    }

    @Override
    public void setEntries(List<Entry> entries) {
        // Reuses the single data set created in setupViews and replaces its entries rather than
        // adding a new set.
        LineDataSet dataSet = (LineDataSet) ((LineData) chartView.getData()).getDataSetByIndex(0);
        dataSet.setValues(entries);
        // Clears any highlight first, since the marker's old index may not exist in the new
        // entries.
        chartView.highlightValues(null);
        ((LineData) chartView.getData()).notifyDataChanged();
        // notifyDataChanged recomputes the data's min and max; the chart's notifyDataSetChanged
        // then recalculates axes and viewport offsets, which the margins below read.
        chartView.notifyDataSetChanged();
        chartView.invalidate();

        RelativeLayout.LayoutParams minMaxParams = (RelativeLayout.LayoutParams) minMaxLayout.getLayoutParams();
        // The min/max row is inset by the plot area's left and right offsets so its labels line up
        // with the drawn data, not the axis labels.
        minMaxParams.leftMargin = (int) chartView.getViewPortHandler().offsetLeft();
        minMaxParams.rightMargin = (int) chartView.getViewPortHandler().offsetRight();
        minMaxLayout.setLayoutParams(minMaxParams);

        RelativeLayout.LayoutParams dayParams = (RelativeLayout.LayoutParams) dayLayout.getLayoutParams();
        // The day row reaches 14 dp left and 12 dp right beyond the plot edges. For example, an
        // offset of 120 px at density 3 gives a left margin of 120 - 42 = 78 px.
        dayParams.leftMargin = (int) (chartView.getViewPortHandler().offsetLeft() - DisplayUtils.dpToPx(14.0f));
        dayParams.rightMargin = (int) (chartView.getViewPortHandler().offsetRight() - DisplayUtils.dpToPx(12.0f));
        dayLayout.setLayoutParams(dayParams);
    }

    @Override
    public void setMinText(String minString) {
        minText.setText(minString);
    }

    @Override
    public void setMaxText(String maxString) {
        maxText.setText(maxString);
    }

    @Override
    public void setYAxisMinimum(float axisMinimum) {
        // The fixed bound is applied when the chart next recalculates its axes, as setEntries does
        // through notifyDataSetChanged.
        yAxis.setAxisMinimum(axisMinimum);
    }

    @Override
    public void setYAxisMaximum(float axisMaximum) {
        yAxis.setAxisMaximum(axisMaximum);
    }

    @Override
    public void setDay1(String day1String) {
        // Each of the seven day setters fills one label in the row under the chart, from left to
        // right.
        day1Text.setText(day1String);
    }

    @Override
    public void setDay2(String day2String) {
        day2Text.setText(day2String);
    }

    @Override
    public void setDay3(String day3String) {
        day3Text.setText(day3String);
    }

    @Override
    public void setDay4(String day4String) {
        day4Text.setText(day4String);
    }

    @Override
    public void setDay5(String day5String) {
        day5Text.setText(day5String);
    }

    @Override
    public void setDay6(String day6String) {
        day6Text.setText(day6String);
    }

    @Override
    public void setDay7(String day7String) {
        day7Text.setText(day7String);
    }

    @Override
    public void showLoading() {
        // The three state methods show one of chart, spinner and empty image. INVISIBLE rather
        // than GONE keeps chartLayout's size, which layoutRunnable uses to place the other two.
        chartLayout.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError() {
        chartLayout.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        emptyImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showChart() {
        chartLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        emptyImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void highlightSevenDays() {
        // Every other range button is reset before this one is highlighted, so only one looks
        // selected.
        resetRangeButtons();

        int radius = DisplayUtils.dpToPx(6.0f);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // Radii go in pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // left corners of this first button are rounded.
        shape.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
        shape.setColor(ThemeUtil.getThemeColor());
        sevenDayText.setBackground(shape);

        sevenDayText.setTextColor(Color.WHITE);
    }

    @Override
    public void highlightOneMonth() {
        resetRangeButtons();
        // The middle buttons take a plain colour with square corners.
        oneMonthText.setBackgroundColor(ThemeUtil.getThemeColor());
        oneMonthText.setTextColor(Color.WHITE);
    }

    @Override
    public void highlightThreeMonths() {
        resetRangeButtons();
        threeMonthText.setBackgroundColor(ThemeUtil.getThemeColor());
        threeMonthText.setTextColor(Color.WHITE);
    }

    @Override
    public void highlightSixMonths() {
        resetRangeButtons();
        sixMonthText.setBackgroundColor(ThemeUtil.getThemeColor());
        sixMonthText.setTextColor(Color.WHITE);
    }

    @Override
    public void highlightOneYear() {
        resetRangeButtons();

        int radius = DisplayUtils.dpToPx(6.0f);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // Only the top-right and bottom-right corners are rounded, matching the last button in the
        // row.
        shape.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
        shape.setColor(ThemeUtil.getThemeColor());
        oneYearText.setBackground(shape);
        oneYearText.setTextColor(Color.WHITE);
    }

    // Inserts a key at the cursor while keeping the amount free of redundant leading zeros
    @Override
    public void appendKey(int keyCode) {
        // A selection is deleted first, so the key replaces it, as in ordinary text editing.
        Editable editable = inputEdit.getText();
        if(editable != null) {
            int start = inputEdit.getSelectionStart();
            int end = inputEdit.getSelectionEnd();
            if(start < end) {
                editable.delete(start,end);
            }
            String text = editable.toString().trim();
            int length = editable.length();
            // Zero is inserted into an empty field, never placed in front of existing digits, and
            // skipped when the text before the cursor is exactly "0". For example, "10" with the
            // cursor at the end becomes "100", while "0" stays "0".
            if(keyCode == '0') {
                String character = Character.toString((char) keyCode);
                if (length == 0) {
                    editable.insert(start, character);
                } else {
                    if (start == 0) {
                    } else {
                        String startText = text.substring(0,start);
                        if (!startText.equals(String.valueOf(0))) {
                            editable.insert(start, character);
                        }
                    }
                }
            } else if (keyCode == '.') {
                String character = Character.toString((char) keyCode);
                if (!text.contains(character)) {
                    if (length == 0 || start == 0) {
                        editable.insert(start, "0" + character);
                    } else {
                        editable.insert(start, character);
                    }
                }
            } else {
                // Any other key code is inserted as its character. A lone "0" is replaced, so "0"
                // plus 5 gives "5", and nothing goes right after a leading "0": "0.5" with the
                // cursor after the zero ignores 7 instead of making "07.5".
                String character = Character.toString((char) keyCode);
                if (text.equals(String.valueOf(0))) {
                    editable.replace(0, text.length(), character);
                } else {
                    if (start > 0) {
                        String startText = text.substring(0,start);
                        if (!startText.equals(String.valueOf(0))) {
                            editable.insert(start, character);
                        }
                    } else {
                        editable.insert(start, character);
                    }
                }
            }
        }
    }

    /**
     * Removes the selection if there is one, otherwise the character just before the cursor. With
     * the cursor at position 0 nothing changes.
     */
    @Override
    public void deleteInput() {
        Editable editable = inputEdit.getText();
        if (editable != null) {
            int start = inputEdit.getSelectionStart();
            int end = inputEdit.getSelectionEnd();
            if (start < end) {
                editable.delete(start, end);
            } else {
                int length = editable.length();
                if (length > 0) {
                    if (start > 0) {
                        editable.delete(start - 1,start);
                    }
                }
            }
        }
    }

    @Override
    public void hideKeyboard() {
        // Clearing focus lets the next focus on the field reopen the keypad through focusListener.
        inputEdit.clearFocus();
        keyboardView.setVisibility(View.GONE);
    }

    @Override
    public void clearInput() {
        // Emptying the field also sends an empty amount to the presenter through the text watcher.
        Editable editable = inputEdit.getText();
        if(editable != null) {
            editable.delete(0,editable.length());
        }
    }

    /**
     * Delivered on the main thread, so the field can be edited directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalculatorOKClickedEvent(TextError event) {
        if(null != event) {
            String amount = event.getMessage();
            // A message that is not a decimal number makes BigDecimal throw NumberFormatException,
            // which is not caught here. Zero or negative amounts are ignored; a positive one
            // replaces the whole field and reaches the presenter through the watcher.
            BigDecimal bigDecimal = new BigDecimal(amount);
            double result = bigDecimal.doubleValue();
            if(result > 0) {
                Editable editable = inputEdit.getText();
                if(editable != null) {
                    editable.replace(0, editable.length(), event.getMessage());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the register call in initPresenter, so events stop reaching this activity once
        // it is destroyed.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // If the keypad is open, the first back press only closes it; a second press leaves the
        // screen.
        if(keyboardView.getVisibility() == View.VISIBLE) {
            inputEdit.clearFocus();
            keyboardView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void resetRangeButtons(){
        // setBackgroundColor replaces the rounded drawables on the end buttons with a plain
        // transparent background, so each highlight call starts from the same state.
        sevenDayText.setBackgroundColor(Color.TRANSPARENT);
        sevenDayText.setTextColor(getResources().getColor(R.color.black_33_color));
        oneMonthText.setBackgroundColor(Color.TRANSPARENT);
        oneMonthText.setTextColor(getResources().getColor(R.color.black_33_color));
        threeMonthText.setBackgroundColor(Color.TRANSPARENT);
        threeMonthText.setTextColor(getResources().getColor(R.color.black_33_color));
        sixMonthText.setBackgroundColor(Color.TRANSPARENT);
        sixMonthText.setTextColor(getResources().getColor(R.color.black_33_color));
        oneYearText.setBackgroundColor(Color.TRANSPARENT);
        oneYearText.setTextColor(getResources().getColor(R.color.black_33_color));
    }

    /**
     * Launches the screen for a pair of currencies; the presenter reads both back from the intent
     * in initPresenter.
     */
    public static void start(Context context, Main fromMain, Main toMain) {
        Intent intent = new Intent(context, VirtualHistoryActivity.class);
        intent.putExtra("FROM_MAIN", fromMain);
        intent.putExtra("TO_MAIN", toMain);
        context.startActivity(intent);
    }
}
