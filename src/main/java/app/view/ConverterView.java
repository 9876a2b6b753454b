package app.view;

import android.app.Activity;

/**
 * The calculator-converter screen as CurrencyConversionPresenter drives it.
 */
public interface ConverterView {

    Activity getActivity();

    void showInput(String input);

    /**
     * The evaluated amount in the from currency.
     */
    void showResult(String result);

    /**
     * The amount converted into the to currency.
     */
    void showConvertedAmount(String amount);

    void showFromFlag(int flag);

    void showFromCode(String code);

    void showToFlag(int flag);

    void showToCode(String code);

    void showAd();

    void finish();
}
