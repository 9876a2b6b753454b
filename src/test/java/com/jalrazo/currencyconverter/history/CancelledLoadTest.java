/*
 * Checks both history loaders against the local rates server. Each loader is told to load one pair
 * or coin, cancelled, and told to load another, and the listener count must end at one. runOut
 * pumps the main looper so the loaders' callbacks can run, and it stops early on a second
 * callback, which would mean the cancelled request reported too. The loaded data must then match
 * the second request's series from the server.
 */
package com.jalrazo.currencyconverter.history;

import static com.jalrazo.currencyconverter.history.HistoryTestSupport.coinPrices;
import static com.jalrazo.currencyconverter.history.HistoryTestSupport.timeSeries;
import static com.jalrazo.currencyconverter.main.MainTestSupport.idle;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrazo.currencyconverter.history.presenter.HistoryLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import ratesserver.RatesServer;

/** Both history loaders: a request cancelled for a newer load neither reports nor ends the newer load. */
@RunWith(RobolectricTestRunner.class)
public class CancelledLoadTest {

    private RatesServer server;
    /**
     * Callback counter shared by both tests; each test gets a fresh instance from JUnit.
     */
    private final AtomicInteger loaded = new AtomicInteger();

    @Before
    public void startTheServer() throws Exception {
        server = startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper for 2 s, or until a second callback. */
    private void runOut() throws InterruptedException {
        // Sleeping lets the network threads progress while idle() runs the callbacks they post to
        // the main thread. The 2 s limit keeps a missing callback from hanging the test.
        for (long end = System.currentTimeMillis() + 2_000; loaded.get() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void fiatLoaderAfterReset() throws Exception {
        app.converter.HistoryLoader loader = new app.converter.HistoryLoader();
        loader.setListener(loaded::incrementAndGet);
        LocalDate start = LocalDate.now().minusMonths(1);
        LocalDate end = LocalDate.now().minusDays(1);
        loader.load("EUR", "GBP", start.toString(), end.toString());
        // reset() between the two loads is the cancellation under test.
        loader.reset();
        loader.load("GBP", "JPY", start.toString(), end.toString());
        runOut();

        assertEquals(1, loaded.get());
        assertTrue(loader.isLoaded());
        Map<String, Map<String, Double>> rates = timeSeries("GBP", "JPY", start, end);
        assertEquals(rates.size(), loader.getData().size());
        // The size and yesterday's value must come from the GBP/JPY series, not from the cancelled
        // EUR/GBP one.
        assertEquals(rates.get(end.toString()).get("JPY"), loader.getData().get(end.toString()));
    }

    @Test
    public void coinLoaderAfterClear() throws Exception {
        HistoryLoader loader = new HistoryLoader();
        loader.setLoadListener(loaded::incrementAndGet);
        loader.setToRate(1);
        loader.load("bitcoin");
        // clear() is the coin loader's cancellation.
        loader.clear();
        loader.load("ethereum");
        runOut();

        assertEquals(1, loaded.get());
        assertFalse(loader.isLoading());
        assertEquals(coinPrices("ethereum").size(), loader.getHistoryMap().size());
        // The history map is keyed by date strings, so today's entry is looked up with
        // LocalDate.toString.
        assertEquals(coinPrices("ethereum").get(LocalDate.now()), loader.getHistoryMap().get(LocalDate.now().toString()));
    }
}
