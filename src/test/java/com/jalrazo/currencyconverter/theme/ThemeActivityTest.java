/*
 * Walks from the main screen through Settings into the theme picker with five stars stored, so
 * that no theme is locked. It then picks the fourth theme and checks that the pick is stored and
 * marked in the list, and that the Settings and main screens still open beneath it are recoloured
 * or relabelled straight away.
 */
package com.jalrazo.currencyconverter.theme;

import static com.jalrazo.currencyconverter.main.MainTestSupport.click;
import static com.jalrazo.currencyconverter.main.MainTestSupport.open;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startMain;
import static com.jalrazo.currencyconverter.main.MainTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.main.MainActivity;
import com.jalrazo.currencyconverter.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppPreferences;

/** Theme picker from Settings; the locked themes' path is in RatingPromptTest. */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    /**
     * Gives the visibility of the row's selected mark, which the assertions compare with VISIBLE
     * and GONE.
     */
    private static int selectedMark(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.selected_view).getVisibility();
    }

    @Test
    public void unlockedPickStoresThemeAndSettingsAndTheMainScreenRecolour() {
        // five stars unlock the themes
        AppPreferences.getInstance().setRating1Star(5);
        MainActivity main = startMain();
        click(main.findViewById(R.id.settings_view));
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings.findViewById(R.id.theme_layout));
        ThemeActivity activity = open(ThemeActivity.class);
        RecyclerView list = activity.findViewById(R.id.theme_recycler_view);
        // Five themes are listed, and the stored default marks the first row.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, selectedMark(list, 0));

        // The stored theme number is the position plus one, so position 3 stores theme 4.
        click(list.findViewHolderForAdapterPosition(3).itemView);
        assertEquals(4, AppPreferences.getInstance().getTheme());
        assertEquals(View.VISIBLE, selectedMark(list, 3));
        // The previous row's mark becomes GONE, unlike the rating locks, which become INVISIBLE.
        assertEquals(View.GONE, selectedMark(list, 0));
        // The Settings screen, still open underneath, must already show the new theme's name
        // without being reopened.
        assertEquals(activity.getString(R.string.theme_4_name), text(settings, R.id.theme_name_view));
        View page = main.findViewById(R.id.swipe_refresh_layout);
        // The cast requires the main page background to be a plain ColorDrawable, set to theme 4's
        // page colour.
        assertEquals(ContextCompat.getColor(main, R.color.theme_4_page_color), ((ColorDrawable) page.getBackground()).getColor());
    }
}
