package com.jalrazo.currencyconverter.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.currency.adapter.SelectCurrencyRecyclerAdapter;
import com.jalrazo.currencyconverter.currency.bean.Currency;
import com.lzj.sidebar.SideBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import currencyevent.CurrencySelectedEvent;

/** The picker as the main list opens it (request code 2, the row's code): search, clear, side bar, a pick. */
@RunWith(RobolectricTestRunner.class)
public class SelectCurrencyActivityTest {

    public static class Receiver {
        final List<CurrencySelectedEvent> events = new ArrayList<>();

        @Subscribe
        public void onCurrencySelected(CurrencySelectedEvent event) {
            events.add(event);
        }
    }

    @Test
    public void picksACurrencyForTheScreenThatAsked() {
        // the intent the main list sends for its EUR row
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SelectCurrencyActivity.start(caller, 2, "EUR");
        SelectCurrencyActivity activity = Robolectric.buildActivity(SelectCurrencyActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.select_currency_recycler_view);
        View clear = activity.findViewById(R.id.clear_view);

        // every real and virtual currency, sorted by code, the caller's one marked
        assertEquals(Arrays.asList("AUD", "BRL", "BTC", "CAD", "CHF", "CNY", "ETH", "EUR", "GBP", "HKD", "INR", "JPY",
                "KRW", "LTC", "MXN", "RUB", "SGD", "USD"), codes(list));
        assertTrue(row(list, 7).findViewById(R.id.root_layout).isSelected());
        assertFalse(row(list, 6).findViewById(R.id.root_layout).isSelected());
        assertEquals(View.GONE, clear.getVisibility());

        // search by code or name
        EditText input = activity.findViewById(R.id.input_view);
        input.setText("eu");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ETH", "EUR"), codes(list)); // Ethereum, Euro
        assertEquals(View.VISIBLE, clear.getVisibility());
        input.setText(" DOLLAR ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("AUD", "CAD", "HKD", "SGD", "USD"), codes(list));

        clear.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", input.getText().toString());
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals(View.GONE, clear.getVisibility());

        // a side-bar letter scrolls to the first code with it
        SideBarLayout sideBar = activity.findViewById(R.id.sidebar_layout);
        touch(sideBar, 'H');
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // a tap posts the pick with the caller's request code and closes the picker
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        View hkdRow = list.findViewHolderForAdapterPosition(9).itemView;
        assertEquals("HKD", ((TextView) hkdRow.findViewById(R.id.code_view)).getText().toString());
        hkdRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, receiver.events.size());
        assertEquals(2, receiver.events.get(0).getRequestCode());
        Currency picked = receiver.events.get(0).getCurrency();
        assertEquals("HKD", picked.getCode());
        assertEquals("Hong Kong Dollar", picked.getName());
        assertTrue(activity.isFinishing());
        EventBus.getDefault().unregister(receiver);
    }

    @Test
    public void backCloses() {
        SelectCurrencyActivity activity = Robolectric.buildActivity(SelectCurrencyActivity.class).setup().get();
        activity.findViewById(R.id.back_view).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void touch(SideBarLayout sideBar, char letter) {
        float y = (letter - 'A' + 0.5f) * sideBar.getHeight() / 26;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sideBar.getWidth() / 2f, y, 0);
        sideBar.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, sideBar.getWidth() / 2f, y, 0);
        sideBar.dispatchTouchEvent(up);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> codes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        for (Currency currency : ((SelectCurrencyRecyclerAdapter) list.getAdapter()).getCurrencies()) {
            codes.add(currency.getCode());
        }
        return codes;
    }
}
