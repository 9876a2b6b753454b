package network;

import android.os.Handler;
import android.os.Looper;

import com.jalrazo.currencyconverter.CurrencyConverterApplication;
import com.jalrazo.currencyconverter.R;

import app.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

/**
 * Retrofit for the rates service, whose base URL is the string resource rates_base_url.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = build(R.string.rates_base_url);
        }
        return retrofit;
    }

    /**
     * A Retrofit whose base URL is the string resource urlId and whose callbacks run on the main
     * looper.
     */
    public static Retrofit build(int urlId) {
        return new Retrofit.Builder()
                .baseUrl(CurrencyConverterApplication.getAppContext().getString(urlId))
                .addConverterFactory(GsonConverterFactory.createDefault())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    public interface RatesCallback<T> {
        void onSuccess(T body);

        void onError();
    }
}
