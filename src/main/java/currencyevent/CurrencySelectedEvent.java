package currencyevent;

import com.jalrazo.currencyconverter.currency.bean.Currency;

import app.base.BaseError;

/**
 * A currency picked in the picker, with the request code of the screen that opened it.
 */
public class CurrencySelectedEvent extends BaseError {
    private final int requestCode;
    private final Currency currency;

    public CurrencySelectedEvent(int requestCode, Currency currency) {
        this.requestCode = requestCode;
        this.currency = currency;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Currency getCurrency() {
        return currency;
    }
}
