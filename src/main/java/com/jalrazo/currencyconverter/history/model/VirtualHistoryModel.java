/*
 * Fetches the price chart for one coin id through a Retrofit service and reports the parsed body
 * or a failure to a VirtualCallback. The call is kept so cancelRequest can stop it. A call that
 * has already finished or been cancelled is left alone.
 */
package com.jalrazo.currencyconverter.history.model;

import android.util.Log;

import java.io.Serializable;
import java.util.List;

import api.VirtualApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class VirtualHistoryModel {

    private Call<VirtualHistoryResponse> call;

    public void cancelRequest() {
        if(call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    public void loadVirtualHistory(String coinId, final VirtualApiClient.VirtualCallback<VirtualHistoryResponse> callback) {
        VirtualHistoryService service = VirtualApiClient.getInstance().create(VirtualHistoryService.class);
        // Each load replaces the stored call, so only the newest one can be cancelled.
        call = service.fetchVirtualHistory(coinId);
        call.enqueue(new Callback<VirtualHistoryResponse>() {
            @Override
            public void onFailure(Call<VirtualHistoryResponse> call, Throwable t) {
                // A cancelled call stays silent, so it cannot end a newer load.
                if(call.isCanceled()) {
                    return;
                }
                Log.i("myc", "onFailure, throwable.getMessage(): " + t.getMessage());
                callback.onFailure();
            }

            @Override
            public void onResponse(Call<VirtualHistoryResponse> call, Response<VirtualHistoryResponse> response) {
                Log.i("myc", "onResponse, response.raw(): " + response.raw());
                // Any non-2xx status becomes onFailure, which carries no status or message.
                if(response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    public class VirtualHistoryResponse implements Serializable {

        /**
         * Each inner list is one chart point: HistoryLoader reads index 0 as a timestamp in
         * seconds and index 1 as the price.
         */
        public List<List<Double>> chart;
    }

    public interface VirtualHistoryService {
        @GET("/public/v1/charts?period=1y")
        Call<VirtualHistoryResponse> fetchVirtualHistory(@Query("coinId") String coinId);
    }

}
