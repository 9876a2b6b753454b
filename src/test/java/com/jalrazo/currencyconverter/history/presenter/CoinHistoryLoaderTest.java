package com.jalrazo.currencyconverter.history.presenter;

import static com.jalrazo.currencyconverter.history.HistoryTestSupport.coinPrices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrazo.currencyconverter.history.HistoryTestSupport;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import datetime.DateFormatter;
import ratesserver.RatesServer;

/** The coin loader of the virtual history screen, against the stand-in coin chart server. */
@RunWith(RobolectricTestRunner.class)
public class CoinHistoryLoaderTest {

    private RatesServer server;
    private final HistoryLoader loader = new HistoryLoader();
    private final AtomicInteger loaded = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = HistoryTestSupport.startServer();
        loader.setLoadListener(loaded::incrementAndGet);
        loader.setToRate(1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The coin's prices keyed yyyy-MM-dd: a coin on the from side at a to rate of 1 is its price. */
    private static Map<String, Double> prices(String coinId) throws Exception {
        Map<String, Double> prices = new HashMap<>();
        coinPrices(coinId).forEach((day, price) -> prices.put(day.toString(), price));
        return prices;
    }

    private void runUntilLoaded(int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 2_000; loaded.get() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void keysAreTheDayKeysThePresenterLooksUp() throws Exception {
        loader.load("bitcoin");
        runUntilLoaded(1);
        assertEquals(prices("bitcoin"), loader.getHistoryMap());
        assertEquals(prices("bitcoin").get(LocalDate.now().toString()),
                loader.getHistoryMap().get(DateFormatter.formatDateKey(System.currentTimeMillis())));
    }

    @Test
    public void aRequestCancelledByClearDoesNotEndTheNewerLoad() throws Exception {
        loader.load("bitcoin");
        loader.clear();
        loader.load("ethereum");
        runUntilLoaded(2);

        assertEquals(1, loaded.get());
        assertFalse(loader.isLoading());
        assertEquals(prices("ethereum"), loader.getHistoryMap());
    }
}
