/*
 * Has the same calls as contract.ConverterView under other names (setFromCode, appendKey,
 * setEntries, setDay1 to setDay7, the highlight calls), with showError where that view has
 * showNoHistory. The presenter reads only getAmount; every other call pushes state to the screen.
 */
package contract;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * View of the coin history screen (VirtualHistoryActivity), driven by VirtualHistoryPresenter.
 */
public interface HistoryView {

    Context getContext();

    void finish();

    void setTitle(String title);

    void setFromFlag(int resId);

    void setFromCode(String code);

    void setToFlag(int resId);

    void setToCode(String code);

    String getAmount();

    void setConvertedAmount(String amount);

    void appendKey(int keyCode);

    void deleteInput();

    void clearInput();

    void hideKeyboard();

    void showLoading();

    void showError();

    void showChart();

    /**
     * The y-axis bounds take floats, while the min and max texts arrive already formatted as
     * strings.
     */
    void setYAxisMinimum(float min);

    void setYAxisMaximum(float max);

    void setEntries(List<Entry> entries);

    void setMinText(String text);

    void setMaxText(String text);

    void setDay1(String text);

    void setDay2(String text);

    void setDay3(String text);

    void setDay4(String text);

    void setDay5(String text);

    void setDay6(String text);

    void setDay7(String text);

    void highlightSevenDays();

    void highlightOneMonth();

    void highlightThreeMonths();

    void highlightSixMonths();

    void highlightOneYear();

    void showAd();
}
