/*
 * load reads the stored code-to-name map of virtual currencies and sends its codes as one symbols
 * query through a VirtualRatesService built on the shared RetrofitClient. The enqueued callback
 * writes the reply to AppPreferences before signalling. setListener must come before load, since
 * both callback paths call the listener without a null check.
 */
package app.history;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrazo.currencyconverter.real.model.RealRatesModel;

import java.util.Map;

import app.util.AppPreferences;

import network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Fetches the latest rates of the virtual (coin) currencies from the rates service, stores them
 * as VIRTUAL_RATES ({"rates":{code: units per USD}}, the shape of the asset virtual_rates.json)
 * with VIRTUAL_RATES_REQUEST_TIME, and always calls the listener back.
 */
public class HistoryRateLoader {

    private HistoryRateListener listener;

    public interface HistoryRateListener {
        void onFinished();
    }

    public interface VirtualRatesService {
        /**
         * The leading slash makes Retrofit resolve this path from the base URL's host root,
         * dropping any path the base URL has.
         */
        @GET("/api/latest.json")
        Call<RealRatesModel.RealRatesResponse> fetchLatestRates(@Query("symbols") String symbols);
    }

    public void setListener(HistoryRateListener listener) {
        this.listener = listener;
    }

    public void load() {
        Map<String, String> virtualCurrencies = new Gson().fromJson(AppPreferences.getInstance().getVirtualCurrencies(),
                new TypeToken<Map<String, String>>() {}.getType());
        // Only the map's keys are sent, e.g. codes A and B become "A,B"; an empty map gives an
        // empty symbols value.
        String symbols = String.join(",", virtualCurrencies.keySet());

        VirtualRatesService service = RetrofitClient.getInstance().create(VirtualRatesService.class);
        service.fetchLatestRates(symbols).enqueue(new Callback<RealRatesModel.RealRatesResponse>() {
            @Override
            public void onResponse(Call<RealRatesModel.RealRatesResponse> call,
                                   Response<RealRatesModel.RealRatesResponse> response) {
                RealRatesModel.RealRatesResponse body = response.body();
                // Retrofit gives a null body for a non-2xx reply, so the stored rates and request
                // time then stay as they were.
                if (body != null) {
                    AppPreferences.getInstance().setVirtualRates(new Gson().toJson(body));
                    AppPreferences.getInstance().setVirtualRatesRequestTime(System.currentTimeMillis());
                }
                listener.onFinished();
            }

            @Override
            public void onFailure(Call<RealRatesModel.RealRatesResponse> call, Throwable t) {
                listener.onFinished();
            }
        });
    }
}
