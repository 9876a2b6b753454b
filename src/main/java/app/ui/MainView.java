package app.ui;

import android.app.Activity;

import com.jalrazo.currencyconverter.main.bean.Main;

import java.util.List;

/**
 * The main screen as MainPresenter drives it.
 */
public interface MainView {

    Activity getActivity();

    void setRefreshing(boolean refreshing);

    /**
     * The base row.
     */
    Main getFromCurrency();

    /**
     * The first row that is not the base.
     */
    Main getToCurrency();

    /**
     * Hides the keypad.
     */
    void hideKeyboard();

    /**
     * Empties the base row.
     */
    void clearInput();

    /**
     * Deletes one character of the base row.
     */
    void deleteInput();

    /**
     * Types a character code, '0'..'9' or '.', into the base row.
     */
    void appendKey(int keyCode);

    void setUpdatedText(String text);

    void setMainList(List<Main> mains);

    void showAd();

    /**
     * Puts a picked currency into the row that opened the picker.
     */
    void updateMain(Main main);
}
