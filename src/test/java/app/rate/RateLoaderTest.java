package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.history.HistoryRateLoader;
import app.util.AppPreferences;
import ratesserver.RatesServer;

/** The two loaders of a rates refresh store what the rates service returns and always call back. */
@RunWith(RobolectricTestRunner.class)
public class RateLoaderTest {

    private RatesServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void storesTheServersRatesAndCallsBack() throws Exception {
        server = new RatesServer();
        server.start(RatesServer.DEFAULT_PORT);
        long before = System.currentTimeMillis();

        AtomicInteger finished = load();

        assertEquals(2, finished.get());
        AppPreferences preferences = AppPreferences.getInstance();
        assertEquals(rates(get("/api/latest.json")), rates(preferences.getRealRates()));
        assertEquals(rates(get("/api/latest.json?symbols=BTC,ETH,LTC")), rates(preferences.getVirtualRates()));
        assertTrue(preferences.getUpdatedTime() >= before);
        assertTrue(preferences.getVirtualRatesRequestTime() >= before);
    }

    @Test
    public void callsBackAndKeepsTheRatesWhenTheServerIsDown() throws Exception {
        AppPreferences preferences = AppPreferences.getInstance();
        String realRates = preferences.getRealRates();
        String virtualRates = preferences.getVirtualRates();
        long updatedTime = preferences.getUpdatedTime();

        AtomicInteger finished = load();

        assertEquals(2, finished.get());
        assertEquals(realRates, preferences.getRealRates());
        assertEquals(virtualRates, preferences.getVirtualRates());
        assertEquals(updatedTime, preferences.getUpdatedTime());
    }

    /** Starts both loaders and runs the main looper until both have called back (10 s at most). */
    private static AtomicInteger load() throws InterruptedException {
        AtomicInteger finished = new AtomicInteger();
        RateLoader rateLoader = new RateLoader();
        rateLoader.setListener(finished::incrementAndGet);
        HistoryRateLoader historyRateLoader = new HistoryRateLoader();
        historyRateLoader.setListener(finished::incrementAndGet);
        rateLoader.load();
        historyRateLoader.load();
        for (long end = System.currentTimeMillis() + 10_000; finished.get() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return finished;
    }

    private static String get(String path) throws Exception {
        URL url = new URL("http://127.0.0.1:" + RatesServer.DEFAULT_PORT + path);
        return new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The "rates" of {"rates":{code: rate}} */
    private static Map<String, Double> rates(String json) {
        JsonObject body = new Gson().fromJson(json, JsonObject.class);
        return new Gson().fromJson(body.get("rates"), new TypeToken<Map<String, Double>>() {}.getType());
    }
}
