package guidepresenter;

import com.google.gson.Gson;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.currency.SelectCurrencyActivity;

import java.util.List;

import app.data.CurrencyLookup;
import app.util.AppPreferences;
import currencyevent.CurrencySelectedEvent;
import guideview.SelectHomeCurrencyView;

/**
 * Shows the base currency and replaces it with the one picked in the currency picker.
 */
public class SelectHomeCurrencyPresenter {

    // Marks the picker calls of this page; events with other codes belong to other screens.
    static final int REQUEST_CODE = 5;

    private SelectHomeCurrencyView view;
    private String code;

    public SelectHomeCurrencyPresenter(SelectHomeCurrencyView view) {
        this.view = view;
    }

    public void start() {
        code = AppPreferences.getInstance().getBaseCurrency();
        showCurrency();
    }

    public void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.home_currency_layout:
                SelectCurrencyActivity.start(view.getContext(), REQUEST_CODE, code);
                break;
        }
    }

    public void onCurrencySelected(CurrencySelectedEvent event) {
        if (event.getRequestCode() != REQUEST_CODE) {
            return;
        }
        // A currency that is not listed takes the base's row, so the base stays one of the selected currencies.
        List<String> codes = CurrencyLookup.getSelectedCodes();
        if (!codes.contains(event.getCurrency().getCode())) {
            codes.set(codes.indexOf(code), event.getCurrency().getCode());
            AppPreferences.getInstance().setSelectedCurrencies(new Gson().toJson(codes));
        }
        code = event.getCurrency().getCode();
        AppPreferences.getInstance().setBaseCurrency(code);
        showCurrency();
    }

    private void showCurrency() {
        view.setCode(code);
        view.setFlag(CurrencyLookup.getFlag(code));
    }
}
