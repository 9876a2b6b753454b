/*
 * Tests the first-run guide. The launcher hands off to GuideActivity, whose three ViewPager2 pages
 * set the home currency, order the listed currencies and choose a theme, then hand off to the main
 * screen. Robolectric only records started intents, so each hand-off is followed by taking the
 * queued Intent with next() and building the target activity from it. AppPreferences is checked
 * after each step, so pages, stored settings and the main screen must agree. A second launch shows
 * that the stored guide-finish flag makes the guide forward at once.
 */
package com.jalrazo.currencyconverter.guide;

import static com.jalrazo.currencyconverter.main.MainTestSupport.amount;
import static com.jalrazo.currencyconverter.main.MainTestSupport.codes;
import static com.jalrazo.currencyconverter.main.MainTestSupport.converted;
import static com.jalrazo.currencyconverter.main.MainTestSupport.drag;
import static com.jalrazo.currencyconverter.main.MainTestSupport.idleFor;
import static com.jalrazo.currencyconverter.main.MainTestSupport.key;
import static com.jalrazo.currencyconverter.main.MainTestSupport.next;
import static com.jalrazo.currencyconverter.main.MainTestSupport.pick;
import static com.jalrazo.currencyconverter.main.MainTestSupport.row;
import static com.jalrazo.currencyconverter.main.MainTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.launcher.LauncherActivity;
import com.jalrazo.currencyconverter.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util.AppPreferences;
import theme.ThemeUtil;

@RunWith(RobolectricTestRunner.class)
public class GuideFlowTest {

    /** Lets page scrolls and drag animations run out. */
    private static void idle() {
        // 500 ms of looper time lets the pager's smooth scroll and the drag settle. A shorter run
        // could read a page or row mid-move.
        idleFor(500);
    }

    private static ActivityController<GuideActivity> launchToGuide() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        // The launcher finishes during setup, so the guide's intent is already queued when next()
        // reads it.
        assertTrue("the launcher closes", launcher.get().isFinishing());
        Intent intent = next(GuideActivity.class);
        launcher.destroy();
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, intent).setup();
        idle();
        return guide;
    }

    private static int dotColor(Activity activity, int id) {
        // Page dots are GradientDrawable backgrounds. The default colour of each dot's colour list
        // is the dot's current colour, which becomes ThemeUtil.getDotColor for the current page.
        return ((GradientDrawable) activity.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    private static String rowCode(RecyclerView list, int position) {
        // Works only for a bound row; an off-screen position gives a null holder.
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.code_view);
    }

    /**
     * First launch opens the guide; pages, dots, drag, theme and finish; second launch
     * goes straight to the main screen.
     */
    @Test
    public void firstLaunchGuideThenMainScreen() {
        ActivityController<GuideActivity> controller = launchToGuide();
        GuideActivity guide = controller.get();
        ViewPager2 pager = guide.findViewById(R.id.view_pager2);
        // Colour of a dot whose page is not current.
        int normal = ContextCompat.getColor(guide, R.color.black_dd_color);

        // page 1: base currency of configs.json
        assertEquals(0, pager.getCurrentItem());
        assertEquals("USD", text(guide, R.id.home_currency_code_view));
        assertEquals(ThemeUtil.getDotColor(), dotColor(guide, R.id.dot_1_view));
        assertEquals(normal, dotColor(guide, R.id.dot_2_view));

        // Next: page 2, dot 2
        guide.findViewById(R.id.next_view).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(ThemeUtil.getDotColor(), dotColor(guide, R.id.dot_2_view));
        assertEquals(normal, dotColor(guide, R.id.dot_1_view));

        // page 2: drag the first row's handle one row down
        RecyclerView list = guide.findViewById(R.id.currency_list_recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("USD", rowCode(list, 0));
        // drag(list, 0, 1.2f) moves row 0 one place down, as the checks after it show. The new
        // order is written to the preferences at once.
        drag(list, 0, 1.2f);
        assertEquals("EUR", rowCode(list, 0));
        assertEquals("USD", rowCode(list, 1));
        assertEquals("[\"EUR\",\"USD\",\"GBP\",\"JPY\",\"BTC\"]", AppPreferences.getInstance().getSelectedCurrencies());

        // page 3: pick theme 3; THEME is stored and the dot takes its colour
        guide.findViewById(R.id.next_view).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        // Kept so the later check proves the theme pick repainted the dot, rather than the dot
        // already having that colour.
        int before = dotColor(guide, R.id.dot_3_view);
        RecyclerView themes = guide.findViewById(R.id.theme_list_recycler_view);
        assertEquals(5, themes.getAdapter().getItemCount());
        // Adapter position 2 is stored as theme 3, so theme numbers start at 1 while positions
        // start at 0.
        themes.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(3, AppPreferences.getInstance().getTheme());
        assertEquals(ThemeUtil.getDotColor(), dotColor(guide, R.id.dot_3_view));
        assertNotEquals(before, dotColor(guide, R.id.dot_3_view));

        // Next on the last page: GUIDE_FINISH stored, main screen opens, guide closes
        guide.findViewById(R.id.next_view).performClick();
        // The flag is stored before the main screen is built, which is what makes the later launch
        // skip the pages.
        assertTrue(AppPreferences.getInstance().isGuideFinish());
        assertTrue(guide.isFinishing());
        Intent main = next(MainActivity.class);
        controller.destroy();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, main).setup();
        // The main screen built from the guide's intent stays open.
        assertFalse(mainController.get().isFinishing());
        mainController.destroy();

        // second launch: launcher -> guide, which forwards straight to the main screen
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent intent = next(GuideActivity.class);
        // The launcher still routes to the guide. The guide reads the stored flag and finishes
        // during setup, with the main screen queued as its next start.
        ActivityController<GuideActivity> second = Robolectric.buildActivity(GuideActivity.class, intent).setup();
        assertTrue(second.get().isFinishing());
        next(MainActivity.class);
        second.destroy();
        launcher.destroy();
    }

    /**
     * Each page acts only on picks for its own request code: 5 the home page, 6 the list page; the
     * base stays one of the listed currencies.
     */
    @Test
    public void picksGoToThePageThatAsked() {
        ActivityController<GuideActivity> controller = launchToGuide();
        GuideActivity guide = controller.get();
        RecyclerView list = guide.findViewById(R.id.currency_list_recycler_view);

        // Clicking row 1 opens the picker for that row. The answer comes with request code 6,
        // which only the list page handles, so the home currency and the base stay on USD.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        pick(6, "EUR", "CAD");
        idle();
        assertEquals("CAD", rowCode(list, 1));
        assertEquals("USD", text(guide, R.id.home_currency_code_view));
        assertEquals("USD", AppPreferences.getInstance().getBaseCurrency());
        assertEquals("[\"USD\",\"CAD\",\"GBP\",\"JPY\",\"BTC\"]", AppPreferences.getInstance().getSelectedCurrencies());

        // a currency already listed changes places with the row instead of being listed twice
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // BTC is already row 4, so the two rows change places and the list keeps five distinct
        // codes.
        pick(6, "CAD", "BTC");
        idle();
        assertEquals("[\"USD\",\"BTC\",\"GBP\",\"JPY\",\"CAD\"]", AppPreferences.getInstance().getSelectedCurrencies());

        guide.findViewById(R.id.home_currency_layout).performClick();
        // Request code 5 changes only the home currency and base. The list stays as it was, and
        // JPY is already in it at position 3.
        pick(5, "USD", "JPY");
        idle();
        assertEquals("JPY", text(guide, R.id.home_currency_code_view));
        assertEquals("JPY", AppPreferences.getInstance().getBaseCurrency());
        assertEquals("[\"USD\",\"BTC\",\"GBP\",\"JPY\",\"CAD\"]", AppPreferences.getInstance().getSelectedCurrencies());

        // replacing the base's row on page 2 makes the new currency the base, on page 1 too
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Row 3 holds JPY, the base, so replacing it with INR moves the base too.
        pick(6, "JPY", "INR");
        idle();
        assertEquals("INR", AppPreferences.getInstance().getBaseCurrency());
        assertEquals("INR", text(guide, R.id.home_currency_code_view));

        // a home currency that is not listed takes the base's row on page 2
        guide.findViewById(R.id.home_currency_layout).performClick();
        // CHF is not listed, so it takes row 3, where INR, the base, stood.
        pick(5, "INR", "CHF");
        idle();
        assertEquals("CHF", rowCode(list, 3));
        assertEquals("[\"USD\",\"BTC\",\"GBP\",\"CHF\",\"CAD\"]", AppPreferences.getInstance().getSelectedCurrencies());

        // the main screen after the guide: CHF is the highlighted base row and the keypad converts from it
        for (int page = 0; page < 3; page++) {
            guide.findViewById(R.id.next_view).performClick();
            idle();
        }
        Intent intent = next(MainActivity.class);
        controller.destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        // The base row is recognised by its ColorDrawable background, which equals the theme's
        // selected colour.
        assertEquals(ThemeUtil.getSelectedBackgroundColor(),
                ((ColorDrawable) row(main, "CHF").getBackground()).getColor());
        // Clear comes first so that 5 is the whole amount and is not appended to what was shown.
        key(main, R.id.clear_view);
        key(main, R.id.five_view);
        assertEquals("5", amount(main, "CHF"));
        // Each other listed currency must show 5 CHF converted. The code is passed as the
        // assertion message, so a failure names the row.
        for (String code : codes(main)) {
            if (!code.equals("CHF")) {
                assertEquals(code, converted("5", "CHF", code), amount(main, code));
            }
        }
    }

    /**
     * Skip on the first page finishes the guide at once.
     */
    @Test
    public void skipFinishesTheGuide() {
        ActivityController<GuideActivity> controller = launchToGuide();
        // Skip stores the guide-finish flag and finishes the guide without visiting later pages,
        // with the main screen as the next start.
        controller.get().findViewById(R.id.skip_view).performClick();
        assertTrue(AppPreferences.getInstance().isGuideFinish());
        assertTrue(controller.get().isFinishing());
        next(MainActivity.class);
        controller.destroy();
    }
}
