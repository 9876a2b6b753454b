/*
 * The currency-list guide page: it shows currencies and supplies a Context.
 */
package guideview;

import android.content.Context;

import com.jalrazo.currencyconverter.currency.bean.Currency;

import java.util.List;

public interface SelectCurrencyListView {

    void showCurrencies(List<Currency> currencies);

    Context getContext();
}
