/*
 * Tests the Add screen reached from the main screen's add button. The tests use MainTestSupport to
 * start main and open the next activity. Rows are read from the adapter's items, where a null code
 * marks the divider between the selected currencies and the rest. Checkboxes are tapped with real
 * touch events. Each change is checked twice: against the main screen's rows, and against the
 * stored SELECTED_CURRENCIES JSON that mainCodes compares them with. The cases cover checking and
 * unchecking, search with its clear button, the rule that keeps at least one currency, how the
 * base currency moves when it is removed, and reordering by dragging a handle.
 */
package com.jalrazo.currencyconverter.add;

import static com.jalrazo.currencyconverter.main.MainTestSupport.click;
import static com.jalrazo.currencyconverter.main.MainTestSupport.codes;
import static com.jalrazo.currencyconverter.main.MainTestSupport.drag;
import static com.jalrazo.currencyconverter.main.MainTestSupport.idle;
import static com.jalrazo.currencyconverter.main.MainTestSupport.idleFor;
import static com.jalrazo.currencyconverter.main.MainTestSupport.open;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startMain;
import static com.jalrazo.currencyconverter.main.MainTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.add.adapter.AddRecyclerAdapter;
import com.jalrazo.currencyconverter.add.bean.Add;
import com.jalrazo.currencyconverter.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppPreferences;

/** The Add screen as the main screen's add button opens it: check, uncheck, search, drag. */
@RunWith(RobolectricTestRunner.class)
public class AddActivityTest {

    /**
     * Kept so that the main list can still be read after the Add screen changes the selection.
     */
    private MainActivity main;
    private AddActivity activity;

    /**
     * Opens main and then Add exactly as a user would, and returns Add's list.
     */
    private RecyclerView start() {
        main = startMain();
        click(main.findViewById(R.id.add_view));
        activity = open(AddActivity.class);
        return activity.findViewById(R.id.add_recycler_view);
    }

    @Test
    public void checkingAndUncheckingChangesTheMainList() {
        RecyclerView list = start();

        // the selected currencies in saved order, a divider, the rest by code
        assertEquals(Arrays.asList("USD", "EUR", "GBP", "JPY", "BTC", null, "AUD", "BRL", "CAD", "CHF", "CNY", "ETH",
                "HKD", "INR", "KRW", "LTC", "MXN", "RUB", "SGD"), addCodes(list));
        // Selected rows show a drag handle; rows below the divider keep theirs invisible.
        assertEquals(View.VISIBLE, addRow(list, 0).findViewById(R.id.handle_view).getVisibility());
        assertEquals(View.INVISIBLE, addRow(list, 6).findViewById(R.id.handle_view).getVisibility());

        // checking AUD adds it at the end of the main list
        CheckBox aud = addRow(list, 6).findViewById(R.id.selected_view);
        assertFalse(aud.isChecked());
        tap(aud);
        assertEquals(Arrays.asList("USD", "EUR", "GBP", "JPY", "BTC", "AUD"), mainCodes());
        // AUD moves up into the selected block, just above the divider. BRL now comes first after
        // the divider.
        assertEquals(Arrays.asList("USD", "EUR", "GBP", "JPY", "BTC", "AUD", null, "BRL"), addCodes(list).subList(0, 8));

        // unchecking EUR removes it
        tap(addRow(list, 1).findViewById(R.id.selected_view));
        assertEquals(Arrays.asList("USD", "GBP", "JPY", "BTC", "AUD"), mainCodes());

        // search by code or name; no drag handles while filtering
        EditText input = activity.findViewById(R.id.input_view);
        View clear = activity.findViewById(R.id.clear_view);
        // The clear button stays gone while the search box is empty.
        assertEquals(View.GONE, clear.getVisibility());
        input.setText("eu");
        idle();
        // "eu" matches ETH and EUR, listed by code and without the divider.
        assertEquals(Arrays.asList("ETH", "EUR"), addCodes(list));
        assertEquals(View.VISIBLE, clear.getVisibility());
        input.setText("dollar");
        idle();
        assertEquals(Arrays.asList("AUD", "CAD", "HKD", "SGD", "USD"), addCodes(list));
        // In search results even a selected currency shows no handle, so rows cannot be dragged
        // while filtering.
        assertEquals(View.INVISIBLE, addRow(list, 0).findViewById(R.id.handle_view).getVisibility());
        // Row 0 is USD, which is still selected.
        assertTrue(((CheckBox) addRow(list, 0).findViewById(R.id.selected_view)).isChecked());

        // checking from the search result keeps the search
        tap(addRow(list, 1).findViewById(R.id.selected_view));
        // Row 1 is CAD. It is added to the end of the main list.
        assertEquals(Arrays.asList("USD", "GBP", "JPY", "BTC", "AUD", "CAD"), mainCodes());
        assertEquals(Arrays.asList("AUD", "CAD", "HKD", "SGD", "USD"), addCodes(list));

        click(clear);
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // Clearing brings the full list back, with CAD now inside the selected block.
        assertEquals(Arrays.asList("USD", "GBP", "JPY", "BTC", "AUD", "CAD", null), addCodes(list).subList(0, 7));

        click(activity.findViewById(R.id.back_view));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLastCurrencyCannotBeUnchecked() {
        // Starts with a single selected currency that is also the base.
        AppPreferences.getInstance().setSelectedCurrencies("[\"EUR\"]");
        AppPreferences.getInstance().setBaseCurrency("EUR");
        RecyclerView list = start();
        assertEquals(Arrays.asList("EUR", null, "AUD"), addCodes(list).subList(0, 3));

        CheckBox eur = addRow(list, 0).findViewById(R.id.selected_view);
        // With only one currency left, its checkbox takes no clicks.
        assertFalse(eur.isClickable());
        // The touch goes through the checkbox's own handling, so nothing changes.
        tap(eur);
        assertTrue(eur.isChecked());
        assertEquals(Arrays.asList("EUR"), mainCodes());

        // with a second one, either can go
        tap(addRow(list, 2).findViewById(R.id.selected_view));
        assertEquals(Arrays.asList("EUR", "AUD"), mainCodes());
        assertTrue(addRow(list, 0).findViewById(R.id.selected_view).isClickable());
    }

    @Test
    public void removingTheBaseMakesTheFirstRemainingOneTheBase() {
        RecyclerView list = start();
        // Row 0 is USD, the base. Unchecking it makes EUR, now first, the base.
        tap(addRow(list, 0).findViewById(R.id.selected_view));
        assertEquals(Arrays.asList("EUR", "GBP", "JPY", "BTC"), mainCodes());
        assertEquals("EUR", AppPreferences.getInstance().getBaseCurrency());

        // removing another one keeps the base
        tap(addRow(list, 2).findViewById(R.id.selected_view));
        assertEquals(Arrays.asList("EUR", "GBP", "BTC"), mainCodes());
        assertEquals("EUR", AppPreferences.getInstance().getBaseCurrency());
    }

    @Test
    public void draggingAHandleReordersTheMainList() {
        RecyclerView list = start();

        // USD's handle moved down six rows stops at the end of the selected block; the divider and the rest stay
        drag(list, 0, 6);
        assertEquals(Arrays.asList("EUR", "GBP", "JPY", "BTC", "USD"), mainCodes());
        assertEquals(Arrays.asList("EUR", "GBP", "JPY", "BTC", "USD", null, "AUD"), addCodes(list).subList(0, 7));
        // The base is still USD even though its position changed.
        assertEquals("USD", AppPreferences.getInstance().getBaseCurrency());
    }

    private static void tap(View view) {
        // Real down and up touch events, rather than performClick, so a checkbox that is not
        // clickable ignores the tap.
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
        // the adapter reads the checkbox 10 ms after the click
        idleFor(50);
    }

    private static View addRow(RecyclerView list, int position) {
        // Scrolling first makes sure a holder is bound. findViewHolderForAdapterPosition returns
        // null for a row that is off screen.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> addCodes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        // Reads the adapter's items, not its views, so rows off screen are included as well.
        for (Add item : ((AddRecyclerAdapter) list.getAdapter()).getItems()) {
            codes.add(item.getCode());
        }
        return codes;
    }

    /** The main screen's rows, in the order SELECTED_CURRENCIES keeps. */
    private List<String> mainCodes() {
        List<String> codes = codes(main);
        // The displayed order must equal the stored JSON array, as Gson writes it.
        assertEquals(new Gson().toJson(codes), AppPreferences.getInstance().getSelectedCurrencies());
        return codes;
    }
}
