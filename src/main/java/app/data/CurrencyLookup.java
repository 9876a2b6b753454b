package app.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrazo.currencyconverter.CurrencyConverterApplication;
import com.jalrazo.currencyconverter.currency.bean.Currency;
import com.jalrazo.currencyconverter.main.bean.Main;
import com.jalrazo.currencyconverter.real.model.RealRatesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.AppPreferences;

/**
 * Builds currency beans from the stored currency lists and rates. Rates are units per one US
 * dollar, real ones from REAL_RATES and virtual (coin) ones from VIRTUAL_RATES.
 */
public class CurrencyLookup {

    /**
     * The rows of the main screen in SELECTED_CURRENCIES order; the base currency is selected.
     */
    public List<Main> getMainList() {
        List<Main> mainList = new ArrayList<>();
        for (String code : getSelectedCodes()) {
            Main main = findByCode(code);
            if (main != null) {
                mainList.add(main);
            }
        }
        return mainList;
    }

    /**
     * SELECTED_CURRENCIES, in order.
     */
    public static List<String> getSelectedCodes() {
        return new Gson().fromJson(AppPreferences.getInstance().getSelectedCurrencies(),
                new TypeToken<List<String>>() {
                }.getType());
    }

    /**
     * Returns null for a code with no stored rate.
     */
    public Main findByCode(String code) {
        Double rate = getRates(AppPreferences.getInstance().getRealRates()).get(code);
        if (rate == null) {
            rate = getRates(AppPreferences.getInstance().getVirtualRates()).get(code);
        }
        if (rate == null) {
            return null;
        }
        Main main = new Main();
        main.setCode(code);
        main.setFlag(getFlag(code));
        main.setRate(rate);
        main.setSelected(code.equals(AppPreferences.getInstance().getBaseCurrency()));
        return main;
    }

    /**
     * Every real and virtual currency with its name and flag, sorted by code.
     */
    public List<Currency> getAllCurrencies() {
        Map<String, String> names = new HashMap<>(getNames(AppPreferences.getInstance().getRealCurrencies()));
        names.putAll(getNames(AppPreferences.getInstance().getVirtualCurrencies()));
        List<Currency> currencies = new ArrayList<>();
        for (Map.Entry<String, String> entry : names.entrySet()) {
            Currency currency = new Currency(entry.getKey());
            currency.setName(entry.getValue());
            currency.setFlag(getFlag(entry.getKey()));
            currencies.add(currency);
        }
        Collections.sort(currencies);
        return currencies;
    }

    /**
     * The flag drawable of a currency is named flag_ and its lower-case code.
     */
    public static int getFlag(String code) {
        Context context = CurrencyConverterApplication.getAppContext();
        return context.getResources().getIdentifier("flag_" + code.toLowerCase(Locale.US), "drawable", context.getPackageName());
    }

    private Map<String, Double> getRates(String json) {
        return new Gson().fromJson(json, RealRatesModel.RealRatesResponse.class).rates;
    }

    private Map<String, String> getNames(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
