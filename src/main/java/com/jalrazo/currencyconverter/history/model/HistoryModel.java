/*
 * Requests a currency time series for a base, a target and a date range through a Retrofit
 * service, and hands the parsed body or a failure to the caller's HistoryCallback. loadHistory
 * builds the service from HistoryApiClient, keeps the call so cancelRequest can stop it, and
 * enqueues it asynchronously.
 */
package com.jalrazo.currencyconverter.history.model;

import android.util.Log;

import java.io.Serializable;
import java.util.Map;

import api.HistoryApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class HistoryModel {

    /**
     * Holds only the most recent call: a later loadHistory replaces it, so cancelRequest cannot
     * reach earlier calls.
     */
    private Call<HistoryResponse> call;

    public void cancelRequest() {
        if(call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    public void loadHistory(String base, String target, String start, String end, final HistoryApiClient.HistoryCallback<HistoryResponse> callback) {
        HistoryService service = HistoryApiClient.getInstance().create(HistoryService.class);
        call = service.fetchHistory(base, target, start, end);
        call.enqueue(new Callback<HistoryResponse>() {
            @Override
            public void onFailure(Call<HistoryResponse> call, Throwable t) {
                // A cancelled call stays silent, so it cannot end a newer load.
                if(call.isCanceled()) {
                    return;
                }
                Log.i("myc", "onFailure, throwable.getMessage(): " + t.getMessage());
                callback.onFailure();
            }

            @Override
            public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
                Log.i("myc", "onResponse, response.raw(): " + response.raw());
                // A non-2xx status is reported as a plain failure with no detail. A successful
                // response may still pass a null body, for example on an empty 204 reply.
                if(response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    public class HistoryResponse implements Serializable {

        public Map<String, Map<String, Double>> rates;
    }

    public interface HistoryService {
        @GET("/api/time-series.json?app_id=YOUR_APP_ID")
        Call<HistoryResponse> fetchHistory(@Query("base") String base, @Query("symbols") String target,
                                           @Query("start") String start, @Query("end") String end);
    }

}
