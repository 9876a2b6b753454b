package api;

import com.jalrazo.currencyconverter.R;

import network.RetrofitClient;

import retrofit2.Retrofit;

/**
 * Retrofit for the coin chart service, whose base URL is the string resource coin_base_url.
 */
public class VirtualApiClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = RetrofitClient.build(R.string.coin_base_url);
        }
        return retrofit;
    }

    public interface VirtualCallback<T> {
        void onSuccess(T body);

        void onFailure();
    }
}
