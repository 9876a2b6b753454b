/*
 * Keeps a vertical list of currency rows in a LinearLayout, one per Main, where the selected row
 * holds the amount the user typed and each other row shows that amount converted by the ratio of
 * the two currencies' rates. Typing, or the keypad methods that edit the selected row's text,
 * fires rateWatcher, which parses the amount, saves it to AppPreferences and rebinds the other
 * rows. Giving focus to another row's field makes that row the selected one and moves the base
 * currency and the stored input to it. A tap on a row's currency records its index so that a later
 * updateMain can swap or replace that entry, save the code list and rebuild the views.
 */
package com.jalrazo.currencyconverter.main.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.currency.SelectCurrencyActivity;
import com.jalrazo.currencyconverter.history.HistoryActivity;
import com.jalrazo.currencyconverter.history.VirtualHistoryActivity;
import com.jalrazo.currencyconverter.main.bean.Main;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.error.TextError;
import app.util.AppPreferences;
import app.util.CrashReporter;
import app.util.EditTextStyler;
import theme.ThemeUtil;

public class MainListAdapter {

    /**
     * Used as the context for starting the currency picker and history screens.
     */
    private Activity activity;

    private LayoutInflater inflater;

    /**
     * Row order on screen, and the list that viewHolders runs parallel to by index.
     */
    private List<Main> mainList;
    /**
     * The base currency, whose rate every converted row divides by; it is taken from the first
     * Main flagged selected.
     */
    private Main selectedMain;
    /**
     * Amount in the selected currency, or -1 when the field is empty, so getInputText and
     * getConvertedText then yield empty text.
     */
    private BigDecimal inputValue;
    /**
     * Row whose currency label was tapped last; it stays -1 until the first tap, and updateMain
     * ignores calls until then.
     */
    private int selectedIndex;

    /**
     * Holder whose EditText the keypad methods edit; it tracks the selected row.
     */
    private ViewHolder selectedHolder;
    private List<ViewHolder> viewHolders;

    private FocusListener focusListener;

    /**
     * Attached only to the selected row's field by updateWatcher, so text set on other rows never
     * feeds back into the input.
     */
    private TextWatcher rateWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateInput(s.toString().trim());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private LinearLayout listContainer;

    /**
     * The stored input is parsed at once, so the first rebuild and the first converted values
     * start from the last saved amount.
     */
    public MainListAdapter(Activity activity, LinearLayout listContainer) {
        this.activity = activity;
        this.listContainer = listContainer;
        inflater = LayoutInflater.from(activity);
        inputValue = new BigDecimal(AppPreferences.getInstance().getInput());
        selectedIndex = -1;
    }

    /**
     * Called on every change to the selected field's text. An unparsable string throws before
     * either assignment, so inputValue, the preference and the other rows all stay as they were
     * and the error is only reported.
     */
    private void updateInput(String input) {
        try {
            // 为了计算选中行之外的其他行，需要记录选中行的输入信息
            if(TextUtils.isEmpty(input)) {
                // Empty input keeps -1 in memory so rows show blank, but saves "1" so the next
                // rebuildViews fills the selected row with 1.
                inputValue = new BigDecimal(-1);
                AppPreferences.getInstance().setInput(String.valueOf(1));
            } else {
                inputValue = new BigDecimal(input);
                AppPreferences.getInstance().setInput(input);
            }
            updateRates(mainList);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Rebinds every row when holders and list have the same length. bind never writes the selected
     * row's text, so this cannot loop back through rateWatcher.
     */
    private void updateRates(List<Main> mains) {
        if(viewHolders != null && viewHolders.size() == mains.size()) {
            for(int i = 0; i < viewHolders.size(); i++) {
                final ViewHolder holder = viewHolders.get(i);
                final Main main = mains.get(i);
                holder.bind(main, i);
            }
        }
    }

    /**
     * Used after a change of selection: it moves the highlight, the watcher and the history
     * button, but leaves every row's text as it is.
     */
    private void refreshHolders(List<Main> mains) {
        if(viewHolders != null && viewHolders.size() == mains.size()) {
            for(int i = 0; i < viewHolders.size(); i++) {
                final ViewHolder holder = viewHolders.get(i);
                final Main main = mains.get(i);
                holder.updateBackground(main);
                holder.updateWatcher(main);
                holder.updateHistoryVisibility(main);
            }
        }
    }

    /**
     * Discards all row views and builds new ones from the saved input. updateRateText runs before
     * updateWatcher, so filling the selected field does not fire rateWatcher; bind runs last so
     * the converted rows see the freshly read inputValue.
     */
    private void rebuildViews(List<Main> mains) {
        inputValue = new BigDecimal(AppPreferences.getInstance().getInput());
        listContainer.removeAllViews();
        // create the view
        if(viewHolders == null) {
            viewHolders = new ArrayList<>();
        }
        viewHolders.clear();
        for (int i = 0; i < mains.size(); i++) {
            final Main main = mains.get(i);
            final View itemView = inflater.inflate(R.layout.main_list_item, listContainer,false);
            final ViewHolder holder = new ViewHolder(itemView);
            holder.updateBackground(main);
            holder.updateRateText(main);
            holder.updateWatcher(main);
            holder.updateHistoryVisibility(main);
            holder.bind(main, i);
            if(main.isSelected()) {
                // If more than one Main were flagged selected, the last one would own the keypad.
                selectedHolder = holder;
            }
            viewHolders.add(holder);
            listContainer.addView(itemView);
        }
    }

    /**
     * Applies the currency chosen for the row tapped last. With [USD(selected), EUR, JPY] and
     * selectedIndex 2, choosing GBP gives [USD, EUR, GBP], while choosing EUR, already present,
     * swaps positions 1 and 2 to give [USD, JPY, EUR].
     */
    public void updateMain(Main newMain) {
        if(selectedIndex < 0) {
            return;
        }
        if(mainList == null || mainList.size() <= selectedIndex) {
            return;
        }
        if(selectedMain == null) {
            return;
        }

        int newMainIndex = mainList.indexOf(newMain);
        if(newMainIndex > -1) {
            // A swap moves the Main objects with their selected flags, so the base currency stays
            // the same.
            Collections.swap(mainList, newMainIndex, selectedIndex);
        } else {
            // Only when the replaced row is the selected one does the new Main inherit the
            // selection and become the stored base currency.
            if(mainList.indexOf(selectedMain) == selectedIndex) {
                selectedMain = newMain;
                selectedMain.setSelected(true);

                AppPreferences.getInstance().setBaseCurrency(selectedMain.getCode());
            }
            mainList.set(selectedIndex, newMain);
        }

        // save
        List<String> names = new ArrayList<>();
        for (Main main : mainList) {
            names.add(main.getCode());
        }
        // Codes are saved in row order as a JSON array, so the order survives a restart.
        AppPreferences.getInstance().setSelectedCurrencies(new Gson().toJson(names));
        rebuildViews(mainList);
    }

    /**
     * Reuses the existing views only when every position keeps the same code and selected flag and
     * the child count matches; then only the converted texts are refreshed. Any change in order or
     * selection forces a rebuild.
     */
    public void setMainList(List<Main> mains) {
        Log.i("myc", "setMainList, newMainList: " + mains);
        if (mains == null) return;
        if (mains.size() <= 0) return;

        Log.i("myc", "setMainList, newMainList.size(): " + mains.size());
        Log.i("myc", "setMainList, mainListView.getChildCount(): " + listContainer.getChildCount());

        boolean needCreateView = true;
        if (mainList != null && mainList.size() == mains.size()) {
            if (listContainer.getChildCount() > 0 && listContainer.getChildCount() == mains.size()) {
                needCreateView = false;
                // 判断是否需要重新创建View
                for (int i = 0; i < mainList.size(); i++) {
                    Main oldMain = mainList.get(i);
                    Main newMain = mains.get(i);
                    boolean newSelected = newMain.isSelected();
                    if (!oldMain.getCode().equals(newMain.getCode()) || oldMain.isSelected() != newSelected) {
                        needCreateView = true;
                    }
                }
            }
        }
        Log.i("myc", "setMainList, needCreateView: " + needCreateView);
        mainList = mains;
        // 选中Main
        for (int i = 0; i < mainList.size(); i++) {
            Main main = mainList.get(i);
            if (main.isSelected()) {
                selectedMain = main;
                break;
            }
        }

        if (needCreateView) {
            rebuildViews(mainList);
        } else {
            updateRates(mainList);
        }
    }

    /**
     * selectedIndex and inputValue are left untouched.
     */
    public void clear() {
        listContainer.removeAllViews();
        mainList = null;
        viewHolders = null;
        selectedMain = null;
        selectedHolder = null;
    }


    public void clearRateFocus() {
        if(selectedHolder != null && selectedHolder.rateView != null) {
            selectedHolder.rateView.clearFocus();
        }
    }

    /**
     * Returns the first Main in list order that is not equals to the selected one, or null when
     * the list holds nothing else.
     */
    public Main getOtherMain() {
        if(selectedMain == null) return null;
        if(mainList == null || mainList.size() <= 0) return null;

        for (Main main : mainList) {
            if(!main.equals(selectedMain)) return main;
        }
        return null;
    }
    public Main getSelectedMain() {
        return selectedMain;
    }

    /**
     * The event's message must parse as a number. Only a positive value replaces the field, which
     * then runs through rateWatcher like typed input.
     */
    public void fillInput(TextError event) {
        if(selectedHolder == null) return;
        if(event == null) return;

        // The raw message, not the parsed value, is written into the field, so "12.50" keeps its
        // trailing zero; a zero or negative value leaves the field as it is.
        BigDecimal value = new BigDecimal(event.getMessage());
        if(value.doubleValue() > 0) {
            if(selectedHolder.rateView != null) {
                Editable editable = selectedHolder.rateView.getText();
                if(editable != null) {
                    editable.replace(0, editable.length(), event.getMessage());
                }
            }
        }
    }

    /**
     * Emptying the field fires rateWatcher with empty text, which blanks every converted row.
     */
    public void clearInput() {
        if(selectedHolder == null) return;
        if(selectedHolder.rateView == null) return;

        Editable editable = selectedHolder.rateView.getText();
        if(editable == null) return;
        editable.delete(0, editable.length());
    }

    /**
     * Behaves like backspace: a selected range is removed whole, otherwise the single character
     * before the cursor goes, and a cursor at position 0 removes nothing. With "123" and the
     * cursor at 3 the field becomes "12".
     */
    public void deleteInput() {
        if(selectedHolder == null) return;
        if(selectedHolder.rateView == null) return;

        Editable editable = selectedHolder.rateView.getText();
        if(editable == null) return;
        int start = selectedHolder.rateView.getSelectionStart();
        int end = selectedHolder.rateView.getSelectionEnd();
        if(start < end) {
            editable.delete(start, end);
        } else {
            if(editable.length() > 0 && start > 0) {
                editable.delete(start - 1, start);
            }
        }
    }

    /**
     * The digit argument is a character code such as '0' or '.', not a numeric value. Any selected
     * range is deleted first, so start is then the insertion point, and each edit fires
     * rateWatcher as typed input does.
     */
    public void appendDigit(int digit) {
        if(selectedHolder == null) return;
        if(selectedHolder.rateView == null) return;

        Editable editable = selectedHolder.rateView.getText();
        if(editable == null) return;

        int start = selectedHolder.rateView.getSelectionStart();
        int end = selectedHolder.rateView.getSelectionEnd();
        if(start < end) {
            editable.delete(start, end);
        }

        String prevInput = editable.toString().trim();
        int len = editable.length();
        // A zero goes into an empty field, but never at position 0 of non-empty text and never
        // after a lone "0", which keeps input such as "00" or "05" out.
        if (digit == '0') {
            String c = Character.toString((char) digit);
            if(len == 0) {
                editable.insert(start, c);
            } else {
                if(start > 0) {
                    String prefix = prevInput.substring(0, start);
                    if(!prefix.equals(String.valueOf(0)))  {
                        editable.insert(start, c);
                    }
                }
            }
        } else if (digit == '.') {
            String c = Character.toString((char) digit);
            if (!prevInput.contains(c)) {
                if(len == 0 || start == 0) {
                    editable.insert(start, "0" + c);
                } else {
                    editable.insert(start, c);
                }
            }
        } else {
            String c = Character.toString((char)digit);
            // A lone "0" is replaced rather than extended, so "0" followed by 5 gives "5"; a digit
            // right after a leading "0" prefix, as in "0.5" with the cursor at 1, is dropped.
            if(prevInput.equals(String.valueOf(0))) {
                editable.replace(0, prevInput.length(), c);
            } else {
                if(start > 0) {
                    String prefix = prevInput.substring(0, start);
                    if(!prefix.equals(String.valueOf(0))) {
                        editable.insert(start, c);
                    }
                } else {
                    editable.insert(start, c);
                }
            }
        }
    }

    /**
     * One inflated row; its click and focus handlers read the row index from the view tags set in
     * bind to look up mainList.
     */
    public class ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
        private View itemView;
        private LinearLayout currencyLayout;
        private ImageView flagView;
        private TextView codeView;
        private ImageView arrowView;
        private EditText rateView;
        private ImageView historyView;

        public ViewHolder(View view) {
            itemView = view;

            currencyLayout = view.findViewById(R.id.currency_layout);
            currencyLayout.setOnClickListener(this);

            flagView = view.findViewById(R.id.flag_view);
            flagView.setBackgroundResource(ThemeUtil.getFlagBackground());

            codeView = view.findViewById(R.id.code_view);
            codeView.setTextColor(ThemeUtil.getCodeTextColor());

            arrowView = view.findViewById(R.id.arrow_view);
            arrowView.setImageResource(ThemeUtil.getArrowIcon());

            rateView = view.findViewById(R.id.rate_view);
            rateView.setTextColor(ThemeUtil.getRateTextColor());
            // 文本高亮颜色
            rateView.setHighlightColor(ThemeUtil.getHighlightColor());
            rateView.setOnFocusChangeListener(this);
            EditTextStyler.applyColor(rateView, ThemeUtil.getAccentColor());

            historyView = view.findViewById(R.id.history_view);
            historyView.setImageResource(ThemeUtil.getHistoryIcon());

            historyView.setOnClickListener(this);
        }

        /**
         * Converts value from the base currency through value / baseRate * newRate, with the
         * division kept to 10 places. Results of 1 or more keep 4 decimals. Below 1, with two or
         * more leading zeros after the point, the scale becomes that zero count plus 2:
         * 0.000123456 has 3 leading zeros, so scale 5 gives "0.00012". With fewer zeros the scale
         * stays 4, so 0.05678 gives "0.0568". A zero baseRate throws on division, is reported, and
         * yields "0".
         */
        private String formatConverted(BigDecimal value, double baseRate, double newRate) {
            // Same rate means no conversion is needed, so the amount is returned exactly as
            // stored.
            if(baseRate == newRate) return value.toString();
            try {
                BigDecimal baseValues = value.divide(BigDecimal.valueOf(baseRate), 10, RoundingMode.HALF_UP);
                BigDecimal newValue = baseValues.multiply(BigDecimal.valueOf(newRate));
                int scale = 4;
                if(newValue.doubleValue() < 1) {
                    BigDecimal realScaleValue = newValue.setScale(10, RoundingMode.HALF_UP);
                    String scaleStr = realScaleValue.stripTrailingZeros().toPlainString();
                    String[] scales = scaleStr.split("\\.");
                    if(scales.length == 2) {
                        String numberStr = scales[1];
                        // Parsing the fraction digits drops their leading zeros, so the position
                        // of what remains in numberStr equals the number of leading zeros.
                        String preciseStr = new BigDecimal(numberStr).toPlainString();
                        // 保留第一个有效数字后的两位
                        int index = numberStr.indexOf(preciseStr);
                        if(index > 1) {
                            scale = index + 2;
                        }
                    }
                }
                newValue = newValue.setScale(scale, BigDecimal.ROUND_HALF_UP);
                return newValue.stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                CrashReporter.report(e);
            }
            return String.valueOf(0);
        }

        /**
         * Zero and the -1 empty marker both show as an empty field.
         */
        private String getInputText() {
            if(inputValue.doubleValue() > 0) {
                return inputValue.toPlainString();
            }
            return "";
        }

        private String getConvertedText(Main main) {
            if(inputValue.doubleValue() > 0 && selectedMain != null) {
                return formatConverted(inputValue, selectedMain.getRate(), main.getRate());
            }
            return "";
        }

        /**
         * Tags carry the row index for the click and focus handlers. The selected row's text is
         * left alone so typing is not overwritten.
         */
        public void bind(Main main, int index) {
            currencyLayout.setTag(index);
            rateView.setTag(index);

            historyView.setTag(index);

            flagView.setImageResource(main.getFlag());
            codeView.setText(main.getCode());

            // 选中行只显示输入文本， 其他行只显示计算文本
            {
                if(main.isSelected() != true) {
                    rateView.setText(getConvertedText(main));
                }
            }
        }

        public void updateBackground(Main main) {
            if(main.isSelected()) {
                itemView.setBackgroundColor(ThemeUtil.getSelectedBackgroundColor());
            } else {
                itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        /**
         * Select-all on focus is set for every row, so tapping a row highlights its text and the
         * next key replaces it.
         */
        public void updateRateText(Main main) {
            {
                if(main.isSelected()) {
                    rateView.setText(getInputText());
                    rateView.requestFocus();
                } else {
                    rateView.clearFocus();
                }
                rateView.setSelectAllOnFocus(true);
            }
        }

        public void updateHistoryVisibility(Main main) {
            {
                if(main.isSelected()) {
                    // INVISIBLE rather than GONE keeps the row layout the same width as the
                    // others.
                    historyView.setVisibility(View.INVISIBLE);
                } else {
                    historyView.setVisibility(View.VISIBLE);
                }
                // the button's word, in the same frame, hides with it
                ((View) historyView.getParent()).setVisibility(historyView.getVisibility());
            }
        }

        /**
         * Called for each row on every selection change, which detaches the watcher from the
         * previous row and attaches it to the new one.
         */
        public void updateWatcher(Main main) {
            {
                if(main.isSelected()) {
                    rateView.addTextChangedListener(rateWatcher);
                } else {
                    rateView.removeTextChangedListener(rateWatcher);
                }
            }
        }

        private void onCurrencyClicked(View v) {
            Object tag = v.getTag();
            // 排除空
            if(tag == null) return;
            int position = (int)tag;
            // Recorded before the picker opens so updateMain knows which row the chosen currency
            // belongs to.
            selectedIndex = position;
            if(mainList != null && mainList.size() > position){
                Main main = mainList.get(position);
                if(main != null) {
                    // Opens the picker with 2 and the code of the tapped row.
                    SelectCurrencyActivity.start(activity, 2, main.getCode());
                }
            }
        }

        /**
         * Opens history for the selected currency against the tapped row's currency. The stored
         * virtual-currency setting is a JSON map keyed by code; if either code is a key, the
         * virtual history screen opens, and an empty or missing setting opens the regular one.
         */
        private void onHistoryClicked(View v) {
            Object tag = v.getTag();
            if(tag == null) return;

            int selectedPosition = (int)tag;
            if(mainList != null && mainList.size() > selectedPosition && selectedMain != null) {
                Main other = mainList.get(selectedPosition);
                if(other != null){
                    // 若查询到其中一个有虚拟币，就是要进入虚拟史中
                    String currencies = AppPreferences.getInstance().getVirtualCurrencies();
                    boolean isVirtualHistory = false;
                    if(!TextUtils.isEmpty(currencies)) {
                        Type type = new TypeToken<Map<String, String> >(){}.getType();
                        Map<String, String> virtualCurrencyMap = new Gson().fromJson(currencies, type);
                        if(virtualCurrencyMap != null && virtualCurrencyMap.size() > 0) {
                            if(virtualCurrencyMap.containsKey(selectedMain.getCode()) || virtualCurrencyMap.containsKey(other.getCode())) {
                                isVirtualHistory = true;
                            }
                        }
                    }
                    Log.i("myc", "onHistoryClicked, virtual: " + isVirtualHistory);
                    if(isVirtualHistory) {
                        VirtualHistoryActivity.start(activity, selectedMain, other);
                    } else {
                        HistoryActivity.start(activity, selectedMain, other);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            final int id = v.getId();
            switch (id) {
                case R.id.currency_layout:
                    onCurrencyClicked(v);
                    break;
                case R.id.history_view:
                    onHistoryClicked(v);
                    break;
            }
        }

        /**
         * Gaining focus in another row's field makes it the base currency. With rates USD 1 and
         * EUR 0.5 and 100 typed in USD, the EUR row shows 50; focusing it stores 50 as the input
         * with EUR as base, and the other rows keep texts that still match that amount.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // 获得焦点处理选中， 失去焦点交由rateView自己处理
            if(hasFocus == true) {
                // The listener is told about every gain of focus, including one on the row that is
                // already selected.
                if(focusListener != null) focusListener.onFocused();

                Object tag = v.getTag();
                if(tag == null) return;

                int selectedPosition = (int)tag;
                if(mainList != null && mainList.size() > selectedPosition){
                    Main other = mainList.get(selectedPosition);
                    if(other != null){
                        if(selectedMain != null && selectedMain.equals(other)) {
                            return;
                        } else {
                            selectedMain.setSelected(false);
                            // Flags change before refreshHolders runs, because it reads isSelected
                            // to restyle each row.
                            other.setSelected(true);
                            selectedMain = other;

                            // just the cache data
                            if(viewHolders != null && viewHolders.size() > selectedPosition) {
                                selectedHolder = viewHolders.get(selectedPosition);
                            }

                            // 新的基准货币
                            AppPreferences.getInstance().setBaseCurrency(selectedMain.getCode());
                            // 更换基准货币后，新input归该基准货币值
                            if(selectedHolder != null && selectedHolder.rateView != null) {
                                // The new row's converted text becomes the input, so the amount
                                // does not jump; the text itself is not changed, so no watcher
                                // fires.
                                String input = selectedHolder.rateView.getText().toString().trim();
                                AppPreferences.getInstance().setInput(input);
                                if(TextUtils.isEmpty(input)) {
                                    inputValue = new BigDecimal(-1);
                                } else {
                                    inputValue = new BigDecimal(input);
                                }
                            }

                            refreshHolders(mainList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Notified whenever any row's amount field gains focus.
     */
    public interface FocusListener {
        void onFocused();
    }

    public void setFocusListener(FocusListener listener) {
        this.focusListener = listener;
    }
}
