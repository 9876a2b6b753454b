package api;

import network.RetrofitClient;

import retrofit2.Retrofit;

/**
 * The time series comes from the rates service, so this shares its Retrofit.
 */
public class HistoryApiClient {

    public static Retrofit getInstance() {
        return RetrofitClient.getInstance();
    }

    public interface HistoryCallback<T> {
        void onSuccess(T body);

        void onFailure();
    }
}
