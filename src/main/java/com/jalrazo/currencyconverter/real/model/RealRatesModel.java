/*
 * Fetches the latest exchange rates over HTTP through a Retrofit service and reports the result to
 * a callback supplied by the caller. loadRates builds the service, keeps the pending call in a
 * field and enqueues it. cancel uses that field to abort the request.
 */
package com.jalrazo.currencyconverter.real.model;

import java.io.Serializable;
import java.util.Map;

import network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import retrofit2.http.GET;

public class RealRatesModel {
    private Call<RealRatesResponse> call;
    /**
     * Only the call from the latest loadRates is held, so an earlier request that is still pending
     * cannot be cancelled here.
     */
    public void cancel(){
        if(call!=null&&!call.isCanceled()){
            call.cancel();
        }
    }

    public void loadRates(final RetrofitClient.RatesCallback<RealRatesResponse> callback) {
        RatesService ratesService = RetrofitClient.getInstance().create(RatesService.class);
        call = ratesService.fetchLatestRates();
        call.enqueue(new Callback<RealRatesResponse>() {
            @Override
            public void onFailure(Call<RealRatesResponse> call, Throwable t) {
                callback.onError();
            }

            @Override
            public void onResponse(Call<RealRatesResponse> call,
                                   Response<RealRatesResponse> response) {
                // A response that arrives with a non-2xx status is reported through onError, the
                // same as a network failure, so callers get no status code.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError();
                }
            }
        });
    }

    public interface RatesService {
        @GET("/api/latest.json?app_id=YOUR_APP_ID")
        Call<RealRatesResponse> fetchLatestRates();
    }

    public class RealRatesResponse implements Serializable {
        public Map<String, Double> rates;
    }
}
