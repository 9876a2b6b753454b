/*
 * The presenter reads only the typed amount, through getAmount; every other call pushes state to
 * the screen. That state is the pair's flags and codes, the converted amount, keypad edits, and
 * one of loading, no-history or chart. It also covers the y-axis range with its min and max texts,
 * seven day labels and which of five periods is marked.
 */
package contract;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * View of the fiat history screen (HistoryActivity), driven by CurrencyConvertPresenter.
 */
public interface ConverterView {

    Context getContext();

    void finish();

    void setTitle(String title);

    void setFromFlag(int resId);

    void setFromCurrency(String code);

    void setToFlag(int resId);

    void setToCurrency(String code);

    String getAmount();

    void setConvertedAmount(String amount);

    void inputDigit(int primaryCode);

    void deleteInput();

    void clearInput();

    void hideKeyboard();

    void showLoading();

    void showNoHistory();

    void showHistoryChart();

    void setYAxisMinimum(float min);

    void setYAxisMaximum(float max);

    void setHistoryEntries(List<Entry> entries);

    void setMinText(String text);

    void setMaxText(String text);

    /**
     * Each of the seven day-label slots has its own setter instead of one list.
     */
    void setDay1Label(String text);

    void setDay2Label(String text);

    void setDay3Label(String text);

    void setDay4Label(String text);

    void setDay5Label(String text);

    void setDay6Label(String text);

    void setDay7Label(String text);

    void markSevenDay();

    void markOneMonth();

    void markThreeMonth();

    void markSixMonth();

    void markOneYear();

    void showAd();
}
