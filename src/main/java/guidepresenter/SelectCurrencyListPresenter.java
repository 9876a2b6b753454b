package guidepresenter;

import com.google.gson.Gson;
import com.jalrazo.currencyconverter.currency.SelectCurrencyActivity;
import com.jalrazo.currencyconverter.currency.bean.Currency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.CurrencyLookup;
import app.util.AppPreferences;
import currencyevent.CurrencySelectedEvent;
import guideview.SelectCurrencyListView;

/**
 * Shows SELECTED_CURRENCIES in order and stores the order after a drag or a replacement. The
 * adapter keeps the list given to showCurrencies, so a drag reorders this list too.
 */
public class SelectCurrencyListPresenter {

    // Marks the picker calls of this page; events with other codes belong to other screens.
    private static final int REQUEST_CODE = 6;

    private SelectCurrencyListView view;
    private List<Currency> currencies = new ArrayList<>();
    private int selectedIndex;

    public SelectCurrencyListPresenter(SelectCurrencyListView view) {
        this.view = view;
    }

    public void start() {
        for (String code : CurrencyLookup.getSelectedCodes()) {
            currencies.add(createCurrency(code));
        }
        view.showCurrencies(currencies);
    }

    public void onOrderChanged() {
        saveCurrencies();
    }

    public void onItemSelected(int index, String code) {
        selectedIndex = index;
        SelectCurrencyActivity.start(view.getContext(), REQUEST_CODE, code);
    }

    public void onCurrencySelected(CurrencySelectedEvent event) {
        if (event.getRequestCode() == SelectHomeCurrencyPresenter.REQUEST_CODE) {
            // The home page, registered first, has stored its pick in the list: show the list as it now stands.
            currencies.clear();
            start();
            return;
        }
        if (event.getRequestCode() != REQUEST_CODE) {
            return;
        }
        Currency currency = createCurrency(event.getCurrency().getCode());
        // A currency already in the list changes places with the row, as on the main screen, so
        // no code is listed twice. Replacing the base's row makes the new currency the base.
        int index = currencies.indexOf(currency);
        boolean replacesBase = index < 0
                && currencies.get(selectedIndex).getCode().equals(AppPreferences.getInstance().getBaseCurrency());
        if (index > -1) {
            Collections.swap(currencies, index, selectedIndex);
        } else {
            currencies.set(selectedIndex, currency);
        }
        view.showCurrencies(currencies);
        saveCurrencies();
        if (replacesBase) {
            // The home page takes it as its own pick of a listed currency: it becomes the base there.
            new CurrencySelectedEvent(SelectHomeCurrencyPresenter.REQUEST_CODE, currency).post();
        }
    }

    private Currency createCurrency(String code) {
        Currency currency = new Currency(code);
        currency.setFlag(CurrencyLookup.getFlag(code));
        return currency;
    }

    private void saveCurrencies() {
        List<String> codes = new ArrayList<>();
        for (Currency currency : currencies) {
            codes.add(currency.getCode());
        }
        AppPreferences.getInstance().setSelectedCurrencies(new Gson().toJson(codes));
    }
}
