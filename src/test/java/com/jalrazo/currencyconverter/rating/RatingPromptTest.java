/*
 * Tests when the rating dialogs appear and what their buttons do, setting AppPreferences before an
 * activity is built because the prompt decision reads the open count and dialog 1's last show
 * time. openMainAgain sets up a second open with a chosen gap since dialog 1, and the dialog tests
 * then click stars and buttons through the shown dialogs. The prompts become due at these gaps:
 * none on the first open or at 11 hours, dialog 1 at 13 hours, and dialog 2 once dialog 1 is 25
 * hours old after a three-star answer. Each accepting path must close its dialog and start a VIEW
 * intent on the app's market listing. Dialog 3 is reached from the theme screen and unlocks the
 * themes about a second after its OK.
 */
package com.jalrazo.currencyconverter.rating;

import static com.jalrazo.currencyconverter.main.MainTestSupport.click;
import static com.jalrazo.currencyconverter.main.MainTestSupport.idle;
import static com.jalrazo.currencyconverter.main.MainTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.main.MainActivity;
import com.jalrazo.currencyconverter.theme.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppPreferences;

/**
 * Rating prompts: when the main screen shows dialogs 1 and 2, what their buttons
 * store, the store listing they open, and dialog 3 unlocking the themes.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    /**
     * One hour in milliseconds, 3 600 000, used to backdate dialog 1's show time.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    /** The main screen opened for the second time, dialog 1 last shown the given hours ago. */
    private static ActivityController<MainActivity> openMainAgain(long hoursSinceDialog1) {
        AppPreferences.getInstance().setAppOpenCount(1);
        // For example, 13 hours stores now minus 46 800 000 ms as dialog 1's last show time.
        AppPreferences.getInstance().setRating1ShowTime(System.currentTimeMillis() - hoursSinceDialog1 * HOUR);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs posted main-thread work so that a dialog shown after setup is present before the
        // caller looks for it.
        idle();
        return controller;
    }

    private static void assertStoreListingOpened(Activity activity) {
        // Takes the next activity start Robolectric recorded for this activity; a null here would
        // fail at getAction.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.jalrazo.currencyconverter", intent.getDataString());
    }

    @Test
    public void noPromptOnTheFirstOpenNorWithin12Hours() {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // No dialog at all on a first open, whatever the stored show time.
        assertNull(ShadowDialog.getLatestDialog());

        // An 11-hour gap is under the 12-hour threshold, so still no dialog.
        openMainAgain(11);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dialog1ThirteenHoursLaterAndFiveStarsOpenTheStore() {
        // Taken before opening, so the later check proves that showing dialog 1 rewrote its show
        // time to now.
        long before = System.currentTimeMillis();
        MainActivity activity = openMainAgain(13).get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Rating1Dialog);
        assertTrue(dialog.isShowing());
        assertTrue(AppPreferences.getInstance().getRating1ShowTime() >= before);
        TextView rate = dialog.findViewById(R.id.rating_view);
        // The rate button stays disabled until a star is picked.
        assertFalse(rate.isEnabled());

        click(dialog.findViewById(R.id.star_5_view));
        assertTrue(rate.isEnabled());
        // Picking five stars relabels the button as the Google Play rating action.
        assertEquals(activity.getString(R.string.rating_1_rate_on_google_play), rate.getText().toString());
        click(rate);

        // The star count is stored when the button is pressed, not when the star is picked.
        assertEquals(5, AppPreferences.getInstance().getRating1Star());
        assertFalse(dialog.isShowing());
        assertStoreListingOpened(activity);
    }

    @Test
    public void threeStarsThenDialog2ADayLaterAndItsOkStoresTheYes() {
        ActivityController<MainActivity> controller = openMainAgain(13);
        MainActivity activity = controller.get();
        Dialog dialog1 = ShadowDialog.getLatestDialog();
        click(dialog1.findViewById(R.id.star_3_view));
        click(dialog1.findViewById(R.id.rating_view));
        assertEquals(3, AppPreferences.getInstance().getRating1Star());
        // Three stars store the rating but start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back the same day: no prompt.
        controller.pause().resume();
        idle();
        // The same dialog object is still the latest one, which means resuming on the same day
        // showed nothing new.
        assertSame(dialog1, ShadowDialog.getLatestDialog());

        // A day later.
        AppPreferences.getInstance().setRating1ShowTime(System.currentTimeMillis() - 25 * HOUR);
        // With dialog 1 now 25 hours old and a three-star answer stored, resuming shows dialog 2
        // instead.
        controller.pause().resume();
        idle();
        Dialog dialog2 = ShadowDialog.getLatestDialog();
        assertTrue(dialog2 instanceof Rating2Dialog);
        assertTrue(dialog2.isShowing());

        click(dialog2.findViewById(R.id.ok_view));
        assertTrue(AppPreferences.getInstance().isRating2YesClicked());
        assertFalse(dialog2.isShowing());
        assertStoreListingOpened(activity);
    }

    @Test
    public void dialog3OkUnlocksTheThemes() {
        AppPreferences.getInstance().setGuideFinish(true);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.theme_recycler_view);
        // Position 1 is the second theme, which starts locked.
        View lock = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lock_view);
        assertEquals(View.VISIBLE, lock.getVisibility());

        click(list.findViewHolderForAdapterPosition(1).itemView);
        Dialog dialog3 = ShadowDialog.getLatestDialog();
        assertTrue(dialog3 instanceof Rating3Dialog);
        assertTrue(dialog3.isShowing());
        // The stored theme stays 1 because the locked pick at position 1 (which would be theme 2)
        // is not saved.
        assertEquals(1, AppPreferences.getInstance().getTheme());
        click(dialog3.findViewById(R.id.ok_view));

        assertTrue(AppPreferences.getInstance().isRating3YesClicked());
        assertFalse(dialog3.isShowing());
        assertStoreListingOpened(activity);
        // The list redraws one second later, without locks.
        idleFor(1100);
        // 1100 ms covers the one-second delay; every row's lock must then be INVISIBLE, which is
        // not the same as GONE.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.lock_view).getVisibility());
        }
    }
}
