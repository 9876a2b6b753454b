package com.jalrazo.currencyconverter.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.add.adapter.AddRecyclerAdapter;
import com.jalrazo.currencyconverter.add.bean.Add;
import com.jalrazo.currencyconverter.main.bean.Main;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.CurrencyLookup;
import app.util.AppPreferences;
import currency.CurrencyAddedEvent;
import currency.CurrencyMovedEvent;

/** The Add screen as the main screen's add button opens it: check, uncheck, search, drag. */
@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {

    public static class Receiver {
        int added;
        int moved;

        @Subscribe
        public void onCurrencyAdded(CurrencyAddedEvent event) {
            added++;
        }

        @Subscribe
        public void onCurrencyMoved(CurrencyMovedEvent event) {
            moved++;
        }
    }

    private final Receiver receiver = new Receiver();

    private AddActivity start() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddActivity.start(caller);
        AddActivity activity = Robolectric.buildActivity(AddActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
        idle();
        EventBus.getDefault().register(receiver);
        return activity;
    }

    @Test
    public void checkingAndUncheckingChangesTheMainList() {
        AddActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.add_recycler_view);

        // the selected currencies in saved order, a divider, the rest by code
        assertEquals(Arrays.asList("USD", "EUR", "GBP", "JPY", "BTC", null, "AUD", "BRL", "CAD", "CHF", "CNY", "ETH",
                "HKD", "INR", "KRW", "LTC", "MXN", "RUB", "SGD"), codes(list));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.handle_view).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 6).findViewById(R.id.handle_view).getVisibility());

        // checking AUD adds it at the end of the main list
        CheckBox aud = row(list, 6).findViewById(R.id.selected_view);
        assertFalse(aud.isChecked());
        tap(aud);
        assertEquals(Arrays.asList("USD", "EUR", "GBP", "JPY", "BTC", "AUD"), mainCodes());
        assertEquals(1, receiver.added);
        assertEquals(Arrays.asList("USD", "EUR", "GBP", "JPY", "BTC", "AUD", null, "BRL"), codes(list).subList(0, 8));

        // unchecking EUR removes it
        tap(row(list, 1).findViewById(R.id.selected_view));
        assertEquals(Arrays.asList("USD", "GBP", "JPY", "BTC", "AUD"), mainCodes());
        assertEquals(2, receiver.added);

        // search by code or name; no drag handles while filtering
        EditText input = activity.findViewById(R.id.input_view);
        View clear = activity.findViewById(R.id.clear_view);
        assertEquals(View.GONE, clear.getVisibility());
        input.setText("eu");
        idle();
        assertEquals(Arrays.asList("ETH", "EUR"), codes(list));
        assertEquals(View.VISIBLE, clear.getVisibility());
        input.setText("dollar");
        idle();
        assertEquals(Arrays.asList("AUD", "CAD", "HKD", "SGD", "USD"), codes(list));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.handle_view).getVisibility());
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.selected_view)).isChecked());

        // checking from the search result keeps the search
        tap(row(list, 1).findViewById(R.id.selected_view));
        assertEquals(Arrays.asList("USD", "GBP", "JPY", "BTC", "AUD", "CAD"), mainCodes());
        assertEquals(Arrays.asList("AUD", "CAD", "HKD", "SGD", "USD"), codes(list));

        clear.performClick();
        idle();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(Arrays.asList("USD", "GBP", "JPY", "BTC", "AUD", "CAD", null), codes(list).subList(0, 7));

        activity.findViewById(R.id.back_view).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLastCurrencyCannotBeUnchecked() {
        AppPreferences.getInstance().setSelectedCurrencies("[\"EUR\"]");
        AppPreferences.getInstance().setBaseCurrency("EUR");
        AddActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.add_recycler_view);
        assertEquals(Arrays.asList("EUR", null, "AUD"), codes(list).subList(0, 3));

        CheckBox eur = row(list, 0).findViewById(R.id.selected_view);
        assertFalse(eur.isClickable());
        tap(eur);
        assertTrue(eur.isChecked());
        assertEquals(Arrays.asList("EUR"), mainCodes());
        assertEquals(0, receiver.added);

        // with a second one, either can go
        tap(row(list, 2).findViewById(R.id.selected_view));
        assertEquals(Arrays.asList("EUR", "AUD"), mainCodes());
        assertTrue(row(list, 0).findViewById(R.id.selected_view).isClickable());
    }

    @Test
    public void removingTheBaseMakesTheFirstRemainingOneTheBase() {
        AddActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.add_recycler_view);
        assertEquals("USD", AppPreferences.getInstance().getBaseCurrency());

        tap(row(list, 0).findViewById(R.id.selected_view));
        assertEquals(Arrays.asList("EUR", "GBP", "JPY", "BTC"), mainCodes());
        assertEquals("EUR", AppPreferences.getInstance().getBaseCurrency());
        assertTrue(new CurrencyLookup().getMainList().get(0).isSelected());

        // removing another one keeps the base
        tap(row(list, 2).findViewById(R.id.selected_view));
        assertEquals(Arrays.asList("EUR", "GBP", "BTC"), mainCodes());
        assertEquals("EUR", AppPreferences.getInstance().getBaseCurrency());
    }

    @Test
    public void draggingAHandleReordersTheMainList() {
        AddActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.add_recycler_view);
        View usdRow = row(list, 0);
        int rowHeight = usdRow.getHeight();
        assertTrue(rowHeight > 0);

        // press USD's handle and move it down six rows, past the end of the selected block
        View handle = usdRow.findViewById(R.id.handle_view);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = usdRow.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long downTime = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
        for (int i = 1; i <= 24; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + i * rowHeight / 4f, 0));
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x, y + 6 * rowHeight, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // USD stops at the end of the selected block; the divider and the rest stay
        assertEquals(Arrays.asList("EUR", "GBP", "JPY", "BTC", "USD"), mainCodes());
        assertEquals(Arrays.asList("EUR", "GBP", "JPY", "BTC", "USD", null, "AUD"), codes(list).subList(0, 7));
        assertEquals(1, receiver.moved);
        assertEquals(0, receiver.added);
        assertEquals("USD", AppPreferences.getInstance().getBaseCurrency());
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // the adapter reads the checkbox 10 ms after the click
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> codes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        for (Add item : ((AddRecyclerAdapter) list.getAdapter()).getItems()) {
            codes.add(item.getCode());
        }
        return codes;
    }

    /** What the main screen lists (SELECTED_CURRENCIES through CurrencyLookup). */
    private static List<String> mainCodes() {
        List<String> codes = new ArrayList<>();
        for (Main main : new CurrencyLookup().getMainList()) {
            codes.add(main.getCode());
        }
        assertEquals(new Gson().toJson(codes), AppPreferences.getInstance().getSelectedCurrencies());
        return codes;
    }
}
