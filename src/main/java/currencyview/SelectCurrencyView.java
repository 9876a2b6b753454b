package currencyview;

import com.jalrazo.currencyconverter.currency.bean.Currency;

import java.util.List;

/**
 * View of the currency picker (SelectCurrencyActivity), driven by SelectCurrencyPresenter.
 */
public interface SelectCurrencyView {

    void finish();

    void showCurrencies(List<Currency> currencies);

    void setInputText(String text);

    void setClearVisibility(int visibility);

    void loadAd();
}
