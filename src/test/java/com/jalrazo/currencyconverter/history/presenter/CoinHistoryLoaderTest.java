package com.jalrazo.currencyconverter.history.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.jalrazo.currencyconverter.R;

import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import datetime.DateFormatter;
import ratesserver.RatesServer;

/** The coin history loader of the virtual history screen, against the stand-in coin chart server. */
@RunWith(RobolectricTestRunner.class)
public class CoinHistoryLoaderTest {

    private RatesServer server;
    private final HistoryLoader loader = new HistoryLoader();
    private final AtomicInteger loaded = new AtomicInteger();

    private static class Chart {
        List<List<Double>> chart;
    }

    @Before
    public void setUp() throws Exception {
        server = new RatesServer();
        server.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.coin_base_url)).getPort());
        loader.setLoadListener(loaded::incrementAndGet);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The server's one-year USD prices of the coin, keyed by the local day of each point. */
    private static Map<String, Double> prices(String coinId) throws Exception {
        URL url = URI.create(RuntimeEnvironment.getApplication().getString(R.string.coin_base_url))
                .resolve("/public/v1/charts?period=1y&coinId=" + coinId).toURL();
        Chart body = new Gson().fromJson(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8), Chart.class);
        Map<String, Double> prices = new HashMap<>();
        for (List<Double> point : body.chart) {
            prices.put(Instant.ofEpochSecond(point.get(0).longValue()).atZone(ZoneId.systemDefault()).toLocalDate().toString(), point.get(1));
        }
        return prices;
    }

    private void runUntilLoaded(int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 2_000; loaded.get() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void keysArePresenterDayKeysAndPricesAreConvertedForTheCoinSide() throws Exception {
        loader.setToRate(1);
        loader.setVirtualSide(VirtualHistoryPresenter.VIRTUAL.FROM);
        loader.load("bitcoin");
        assertTrue(loader.isLoading());
        runUntilLoaded(1);

        // a coin on the from side: price × the to side's rate (here 1), one point a day, under the key that the
        // presenter looks each day up with
        Map<String, Double> prices = prices("bitcoin");
        assertEquals(prices, loader.getHistoryMap());
        assertTrue(loader.getHistoryMap().containsKey(DateFormatter.formatDateKey(System.currentTimeMillis())));

        // a coin on the to side: 1 / (the from side's rate × price)
        loader.clear();
        assertFalse(loader.isLoaded());
        loader.setFromRate(2);
        loader.setVirtualSide(VirtualHistoryPresenter.VIRTUAL.TO);
        loader.load("bitcoin");
        runUntilLoaded(2);
        String today = DateFormatter.formatDateKey(System.currentTimeMillis());
        double expected = 1 / (2 * prices.get(today));
        assertEquals(expected, loader.getHistoryMap().get(today), expected * 0.05);
    }

    @Test
    public void aRequestCancelledByClearDoesNotEndTheNewerLoad() throws Exception {
        loader.setToRate(1);
        loader.load("bitcoin");
        loader.clear();
        loader.load("ethereum");
        runUntilLoaded(2);

        assertEquals(1, loaded.get());
        assertFalse(loader.isLoading());
        assertEquals(prices("ethereum"), loader.getHistoryMap());
    }
}
