package app.rate;

import com.google.gson.Gson;
import com.jalrazo.currencyconverter.real.model.RealRatesModel;

import app.util.AppPreferences;

import network.RetrofitClient;

/**
 * Fetches the latest real rates, stores them as REAL_RATES ({"rates":{code: units per USD}}, the
 * shape of the asset real_rates.json) with UPDATED_TIME, and always calls the listener back.
 */
public class RateLoader {

    private RateListener listener;

    private RealRatesModel model = new RealRatesModel();

    public interface RateListener {
        void onFinished();
    }

    public void setListener(RateListener listener) {
        this.listener = listener;
    }

    public void load() {
        model.loadRates(new RetrofitClient.RatesCallback<RealRatesModel.RealRatesResponse>() {
            @Override
            public void onSuccess(RealRatesModel.RealRatesResponse response) {
                // A successful reply may carry no body; the stored rates then stay.
                if (response != null) {
                    AppPreferences.getInstance().setRealRates(new Gson().toJson(response));
                    AppPreferences.getInstance().setUpdatedTime(System.currentTimeMillis());
                }
                listener.onFinished();
            }

            @Override
            public void onError() {
                listener.onFinished();
            }
        });
    }
}
