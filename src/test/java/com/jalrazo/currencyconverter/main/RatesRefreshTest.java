/*
 * A single Robolectric test drives the main screen through each way a rates refresh can start,
 * against a local rates server that is started before the test and stopped after it. It waits out
 * the refresh that follows launch, checks that both stored rate sets match the server's answers
 * and that the list and updated label were redrawn from them, then sets off refreshes by pull, by
 * keypad key and by returning to the foreground after a backdated pause. The steps share one
 * activity, its swipe layout and the Robolectric toast record, so they must run in this order:
 * each wait clears the last toast so that the next check sees only new toasts. The test ends by
 * stopping the server and then removing the network.
 */
package com.jalrazo.currencyconverter.main;

import static com.jalrazo.currencyconverter.main.MainTestSupport.amount;
import static com.jalrazo.currencyconverter.main.MainTestSupport.converted;
import static com.jalrazo.currencyconverter.main.MainTestSupport.idleFor;
import static com.jalrazo.currencyconverter.main.MainTestSupport.key;
import static com.jalrazo.currencyconverter.main.MainTestSupport.serviceAnswer;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startMain;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startServer;
import static com.jalrazo.currencyconverter.main.MainTestSupport.text;
import static com.jalrazo.currencyconverter.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrazo.currencyconverter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.util.AppPreferences;
import app.util.DateTimeUtils;
import appstate.AppBackgroundEvent;
import appstate.AppForegroundEvent;
import ratesserver.RatesServer;

/** Rates refresh from the rates service: after launch, pull, keypad, return after 5 minutes; offline. */
@RunWith(RobolectricTestRunner.class)
public class RatesRefreshTest {

    private RatesServer server;
    private MainActivity main;
    private SwipeRefreshLayout swipe;

    @Before
    public void startServerAndMain() throws Exception {
        server = startServer();
        main = startMain();
        // The swipe layout's spinner is the refresh indicator that every wait and offline check
        // reads.
        swipe = main.findViewById(R.id.swipe_refresh_layout);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits until both loaders have called back: the success toast, the spinner stopped. */
    private void awaitRefresh() throws InterruptedException {
        // The refresh counts as done only when the success string has been toasted, not merely
        // when the spinner stops.
        String updated = main.getString(R.string.main_updated_successfully);
        waitUntil("the refresh", () -> updated.equals(ShadowToast.getTextOfLatestToast()));
        // Checked after the toast, so the spinner must already be off by the time the success
        // message shows.
        assertFalse(swipe.isRefreshing());
        // Clearing the toast stops a later wait, or the "no refresh" null check, from being
        // satisfied by this refresh's message.
        ShadowToast.reset();
    }

    /** The "rates" of the service's answer or of a stored {"rates":{code: rate}}. */
    private static JsonObject rates(String json) {
        // Both the service's answer and the stored preference strings are compared through this,
        // so only the "rates" objects must match, not the whole JSON.
        return new Gson().fromJson(json, JsonObject.class).getAsJsonObject("rates");
    }

    @Test
    public void refreshesShowTheServersRatesAndOfflineToastsTheNetworkError() throws Exception {
        // Computed before any refresh, from the rates present at launch, so the later inequality
        // shows the list was redrawn with the server's rates.
        String seededEur = converted("1", "USD", "EUR");

        // 300 ms after launch: both rate sets stored as the server has them, the list and time redrawn
        idleFor(300);
        awaitRefresh();
        AppPreferences preferences = AppPreferences.getInstance();
        String latest = serviceAnswer(R.string.rates_base_url, "/api/latest.json");
        // The stored real rates must equal the rates in the server's plain latest answer, compared
        // as JSON objects so key order does not matter.
        assertEquals(rates(latest), rates(preferences.getRealRates()));
        String coins = serviceAnswer(R.string.rates_base_url, "/api/latest.json?symbols=BTC,ETH,LTC");
        // The virtual rates come from the same endpoint limited to the BTC, ETH and LTC symbols.
        assertEquals(rates(coins), rates(preferences.getVirtualRates()));
        assertNotEquals(seededEur, amount(main, "EUR"));
        assertEquals(converted("1", "USD", "EUR"), amount(main, "EUR"));
        assertEquals(converted("1", "USD", "BTC"), amount(main, "BTC"));
        // The stored update time must fall within the last minute, which shows it was written by
        // this refresh.
        assertTrue(preferences.getUpdatedTime() > System.currentTimeMillis() - 60_000);
        assertEquals(main.getString(R.string.main_updated, DateTimeUtils.formatDateTime(preferences.getUpdatedTime())),
                text(main, R.id.updated_view));

        // pull-to-refresh: the library calls the layout's listener when a pull is let go
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is a private field of SwipeRefreshLayout, so reflection is the way to fire the
        // same callback that a released pull fires.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        awaitRefresh();

        // the keypad's refresh key
        key(main, R.id.refresh_view);
        awaitRefresh();

        // back within 5 minutes: no refresh; after more than 5: a refresh 300 ms later
        new AppBackgroundEvent().post();
        new AppForegroundEvent().post();
        idleFor(300);
        assertFalse(swipe.isRefreshing());
        // Null here relies on awaitRefresh having reset the toast record, so any toast would mean
        // a refresh ran.
        assertNull(ShadowToast.getTextOfLatestToast());
        new AppBackgroundEvent().post();
        Field presenter = MainActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        // pausedAt is looked up on the presenter field's declared type and set on that activity's
        // presenter instance.
        Field pausedAt = presenter.getType().getDeclaredField("pausedAt");
        pausedAt.setAccessible(true);
        // Backdating the pause by 301 000 ms puts it just past 5 × 60 000 = 300 000 ms, so the
        // next foreground event must refresh.
        pausedAt.set(presenter.get(main), System.currentTimeMillis() - 301_000);
        new AppForegroundEvent().post();
        idleFor(300);
        awaitRefresh();

        // the server down: the loaders still call back and the rates stay
        server.stop();
        // The JSON is saved before the failed refresh so the exact stored string can be compared
        // afterwards.
        String realRates = preferences.getRealRates();
        key(main, R.id.refresh_view);
        awaitRefresh();
        assertEquals(realRates, preferences.getRealRates());

        // offline: the network toast, no spinner
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the refresh key must not start loading; both checks run at once,
        // without waiting, because the network toast is expected straight away.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        key(main, R.id.refresh_view);
        assertFalse(swipe.isRefreshing());
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
