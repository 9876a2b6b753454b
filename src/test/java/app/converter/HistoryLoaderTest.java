package app.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ratesserver.RatesServer;

/** One month slice of a pair's daily rates from the rates service's time series. */
@RunWith(RobolectricTestRunner.class)
public class HistoryLoaderTest {

    private static final String START = LocalDate.now().minusMonths(1).toString();
    private static final String END = LocalDate.now().minusDays(1).toString();

    private RatesServer server;
    private final HistoryLoader loader = new HistoryLoader();
    private final AtomicInteger loaded = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new RatesServer();
        server.start(RatesServer.DEFAULT_PORT);
        loader.setListener(loaded::incrementAndGet);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void loadsTheSliceKeyedByDateAndResetDropsIt() throws Exception {
        loader.load("EUR", "GBP", START, END);
        assertTrue(loader.isLoading());
        runUntilLoaded(1);

        assertFalse(loader.isLoading());
        assertTrue(loader.isLoaded());
        assertEquals(serverRates("EUR", "GBP", START, END), loader.getData());
        assertTrue(loader.getData().containsKey(START));
        assertTrue(loader.getData().containsKey(END));

        loader.reset();
        assertFalse(loader.isLoaded());
        assertNull(loader.getData());
    }

    @Test
    public void aCallCancelledByResetDoesNotReport() throws Exception {
        loader.load("EUR", "GBP", START, END);
        loader.reset();
        loader.load("GBP", "JPY", START, END);
        runUntilLoaded(2);

        assertEquals(1, loaded.get());
        assertEquals(serverRates("GBP", "JPY", START, END), loader.getData());
    }

    @Test
    public void finishesWithoutDataWhenTheServerIsDown() throws Exception {
        server.stop();
        server = null;
        loader.load("EUR", "GBP", START, END);
        runUntilLoaded(1);

        assertEquals(1, loaded.get());
        assertFalse(loader.isLoading());
        assertFalse(loader.isLoaded());
    }

    /** Runs the main looper until the listener has been called count times, or for 2 s. */
    private void runUntilLoaded(int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 2_000; loaded.get() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Map<String, Double> serverRates(String base, String symbol, String start, String end) throws Exception {
        URL url = new URL("http://127.0.0.1:" + RatesServer.DEFAULT_PORT + "/api/time-series.json?base=" + base
                + "&symbols=" + symbol + "&start=" + start + "&end=" + end);
        Map<String, Map<String, Map<String, Double>>> body = new Gson().fromJson(
                new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Map<String, Map<String, Double>>>>() {}.getType());
        Map<String, Double> rates = new HashMap<>();
        body.get("rates").forEach((day, dayRates) -> rates.put(day, dayRates.get(symbol)));
        return rates;
    }
}
