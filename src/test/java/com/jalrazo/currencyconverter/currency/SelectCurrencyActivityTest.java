/*
 * Walks the currency picker as opened from a main-screen row. It opens with every currency sorted
 * by code and the row's currency marked, then filters by search text, clears the search, jumps by
 * side-bar letter and returns a pick. The list is read through
 * SelectCurrencyRecyclerAdapter.getCurrencies, so filtering is checked on the adapter's data
 * rather than on bound views. After the pick, the main list's codes, the stored selected-currency
 * JSON and the converted amount are checked together, because the pick must reach all three.
 */
package com.jalrazo.currencyconverter.currency;

import static com.jalrazo.currencyconverter.main.MainTestSupport.amount;
import static com.jalrazo.currencyconverter.main.MainTestSupport.click;
import static com.jalrazo.currencyconverter.main.MainTestSupport.codes;
import static com.jalrazo.currencyconverter.main.MainTestSupport.converted;
import static com.jalrazo.currencyconverter.main.MainTestSupport.idle;
import static com.jalrazo.currencyconverter.main.MainTestSupport.open;
import static com.jalrazo.currencyconverter.main.MainTestSupport.pick;
import static com.jalrazo.currencyconverter.main.MainTestSupport.row;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startMain;
import static com.jalrazo.currencyconverter.main.MainTestSupport.text;
import static com.jalrazo.currencyconverter.main.MainTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.currency.adapter.SelectCurrencyRecyclerAdapter;
import com.jalrazo.currencyconverter.currency.bean.Currency;
import com.jalrazo.currencyconverter.main.MainActivity;
import com.lzj.sidebar.SideBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppPreferences;

/** The picker as a main row's currency opens it: marked row, search, clear, side bar, the pick. */
@RunWith(RobolectricTestRunner.class)
public class SelectCurrencyActivityTest {

    @Test
    public void picksACurrencyForTheTappedMainRow() {
        MainActivity main = startMain();
        click(row(main, "EUR").findViewById(R.id.currency_layout));
        SelectCurrencyActivity activity = open(SelectCurrencyActivity.class);
        RecyclerView list = activity.findViewById(R.id.select_currency_recycler_view);
        View clear = activity.findViewById(R.id.clear_view);
        View clearWord = (View) clear.getParent();

        // every real and virtual currency, sorted by code, the row's one marked
        assertEquals(Arrays.asList("AUD", "BRL", "BTC", "CAD", "CHF", "CNY", "ETH", "EUR", "GBP", "HKD", "INR", "JPY",
                "KRW", "LTC", "MXN", "RUB", "SGD", "USD"), pickerCodes(list));
        // Position 7 is EUR in the sorted list above, the tapped row's currency. ETH, just before
        // it, stays unmarked.
        assertTrue(pickerRow(list, 7).findViewById(R.id.root_layout).isSelected());
        assertFalse(pickerRow(list, 6).findViewById(R.id.root_layout).isSelected());
        assertEquals(View.GONE, clear.getVisibility());

        // search by code or name
        EditText input = activity.findViewById(R.id.input_view);
        input.setText("eu");
        idle();
        // The lower-case query matches upper-case codes and capitalised names, so matching ignores
        // case.
        assertEquals(Arrays.asList("ETH", "EUR"), pickerCodes(list)); // Ethereum, Euro
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(View.VISIBLE, clearWord.getVisibility());
        // A trailing space would miss names that end in Dollar, so the query is trimmed as well as
        // case-folded.
        input.setText(" DOLLAR ");
        idle();
        assertEquals(Arrays.asList("AUD", "CAD", "HKD", "SGD", "USD"), pickerCodes(list));

        click(clear);
        assertEquals("", input.getText().toString());
        // 18 is the full count from the first check, so clearing restores the unfiltered list.
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.GONE, clearWord.getVisibility());

        // a side-bar letter scrolls to the first code with it
        SideBarLayout sideBar = activity.findViewById(R.id.sidebar_layout);
        // Aims at the middle of H's band, assuming the side bar splits its height evenly into 26
        // letters: 'H' - 'A' + 0.5 = 7.5 bands from the top.
        float y = ('H' - 'A' + 0.5f) * sideBar.getHeight() / 26;
        touch(sideBar, MotionEvent.ACTION_DOWN, sideBar.getWidth() / 2f, y);
        touch(sideBar, MotionEvent.ACTION_UP, sideBar.getWidth() / 2f, y);
        idle();
        // HKD is the only code starting with H. It sits at position 9, after the nine codes AUD
        // through GBP, so it becomes the first visible row.
        assertEquals(9, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // a tap closes the picker and the main row shows the pick
        View hkdRow = list.findViewHolderForAdapterPosition(9).itemView;
        assertEquals("HKD", text(hkdRow, R.id.code_view));
        click(hkdRow);
        assertTrue(activity.isFinishing());
        // EUR, the second row, is replaced in place by HKD, and the other rows keep their order.
        assertEquals(Arrays.asList("USD", "HKD", "GBP", "JPY", "BTC"), codes(main));
        assertEquals("[\"USD\",\"HKD\",\"GBP\",\"JPY\",\"BTC\"]", AppPreferences.getInstance().getSelectedCurrencies());
        assertEquals(converted("1", "USD", "HKD"), amount(main, "HKD"));

        // a currency already listed swaps places with the tapped row
        click(row(main, "HKD").findViewById(R.id.currency_layout));
        // JPY is already the fourth row, so it and HKD change places instead of JPY being listed
        // twice.
        pick(2, "HKD", "JPY");
        assertEquals(Arrays.asList("USD", "JPY", "GBP", "HKD", "BTC"), codes(main));
    }

    /**
     * Scrolls first because a view holder exists only for a laid-out row. idle() lets that layout
     * pass run before the lookup.
     */
    private static View pickerRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> pickerCodes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        for (Currency currency : ((SelectCurrencyRecyclerAdapter) list.getAdapter()).getCurrencies()) {
            codes.add(currency.getCode());
        }
        return codes;
    }
}
