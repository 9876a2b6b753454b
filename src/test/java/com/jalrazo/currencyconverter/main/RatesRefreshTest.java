package com.jalrazo.currencyconverter.main;

import static com.jalrazo.currencyconverter.main.MainTestSupport.amount;
import static com.jalrazo.currencyconverter.main.MainTestSupport.converted;
import static com.jalrazo.currencyconverter.main.MainTestSupport.key;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrazo.currencyconverter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ratesserver.RatesServer;

/** Rates refresh from the rates service (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class RatesRefreshTest {

    private RatesServer server;

    @Before
    public void startServer() throws Exception {
        server = new RatesServer();
        server.start(RatesServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void refreshShowsTheServersRatesAndOfflineTellsTheNetworkError() throws Exception {
        MainActivity main = startMain();
        String seededEur = amount(main, "EUR");
        String seededTime = MainTestSupport.text(main, R.id.updated_view);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);

        key(main, R.id.refresh_view);
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(swipe.isRefreshing());
        assertEquals(main.getString(R.string.main_updated_successfully), ShadowToast.getTextOfLatestToast());
        assertNotEquals(seededEur, amount(main, "EUR"));
        assertEquals(converted("1", "USD", "EUR"), amount(main, "EUR"));
        assertEquals(converted("1", "USD", "BTC"), amount(main, "BTC"));
        assertNotEquals(seededTime, MainTestSupport.text(main, R.id.updated_view));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        key(main, R.id.refresh_view);
        assertFalse(swipe.isRefreshing());
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
