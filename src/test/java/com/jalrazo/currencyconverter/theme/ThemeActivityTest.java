package com.jalrazo.currencyconverter.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.rating.Rating3Dialog;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppPreferences;
import bus.EventBusHelper;
import theme.ThemeUtil;
import themeevent.ThemeSelectedEvent;

/** Theme picker (issue 10, job c). */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    private int themeSelected;

    @Subscribe
    public void onThemeSelectedEvent(ThemeSelectedEvent event) {
        themeSelected++;
    }

    private static View item(ThemeActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.theme_recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(ThemeActivity activity, int position) {
        item(activity, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unlockedPickStoresThemeAndRecolours() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.theme_recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(activity, 0).findViewById(R.id.selected_view).getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.theme_1_color), ThemeUtil.getThemeColor());

        EventBusHelper.register(this);
        tap(activity, 3);
        EventBusHelper.unregister(this);

        assertEquals(4, AppPreferences.getInstance().getTheme());
        assertEquals(1, themeSelected);
        assertEquals(ContextCompat.getColor(activity, R.color.theme_4_color), ThemeUtil.getThemeColor());
        assertEquals(View.VISIBLE, item(activity, 3).findViewById(R.id.selected_view).getVisibility());
        assertEquals(View.GONE, item(activity, 0).findViewById(R.id.selected_view).getVisibility());
    }

    @Test
    public void lockedPickOpensRatingDialog3() {
        AppPreferences.getInstance().setGuideFinish(true);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals(View.VISIBLE, item(activity, 1).findViewById(R.id.lock_view).getVisibility());

        tap(activity, 1);

        assertTrue(ShadowDialog.getLatestDialog() instanceof Rating3Dialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, AppPreferences.getInstance().getTheme());
    }
}
