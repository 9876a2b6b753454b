/*
 * handleIntent must run first: it fills currencies, which onSearchTextChanged filters, and shows
 * the full list with the clear button hidden. The passed code is marked by equal code, and an ad
 * loads only when AppOpenAdPolicy allows it.
 */
package currencypresenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.ad.manager.AppOpenAdPolicy;
import com.jalrazo.currencyconverter.currency.bean.Currency;

import java.util.ArrayList;
import java.util.List;

import app.data.CurrencyLookup;
import currencyview.SelectCurrencyView;

/**
 * Lists every currency sorted by code, marks the one the caller passed and filters the list by the
 * search text. The caller's request code (FROM) is kept for the CurrencySelectedEvent of a pick.
 */
public class SelectCurrencyPresenter {
    private SelectCurrencyView view;
    private int fromType;
    private List<Currency> currencies;

    public SelectCurrencyPresenter(SelectCurrencyView view) {
        this.view = view;
    }

    public void handleIntent(Intent intent) {
        // A missing FROM extra leaves the request code at 0.
        fromType = intent.getIntExtra("FROM", 0);
        String selectedCode = intent.getStringExtra("SELECTED_CURRENCY_CODE");

        currencies = new CurrencyLookup().getAllCurrencies();
        for (Currency currency : currencies) {
            // A missing SELECTED_CURRENCY_CODE extra is null, which equals no code, so then no row
            // is marked.
            currency.setSelected(currency.getCode().equals(selectedCode));
        }
        view.showCurrencies(currencies);
        view.setClearVisibility(View.GONE);

        if (AppOpenAdPolicy.shouldShowAd()) {
            view.loadAd();
        }
    }

    public void onViewClicked(int viewId) {
        // Any other view id is ignored.
        if (viewId == R.id.back_view) {
            view.finish();
        } else if (viewId == R.id.clear_view) {
            view.setInputText("");
        }
    }

    public void onSearchTextChanged(String query) {
        List<Currency> result = new ArrayList<>();
        for (Currency currency : currencies) {
            // Only code and name are lower-cased, not the query, so "us" matches USD but "US"
            // matches nothing; an empty query keeps every currency.
            if (currency.getCode().toLowerCase().contains(query)
                    || currency.getName().toLowerCase().contains(query)) {
                result.add(currency);
            }
        }
        view.showCurrencies(result);
        view.setClearVisibility(TextUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
    }

    public int getFromType() {
        return fromType;
    }
}
