package com.jalrazo.currencyconverter.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.language.LanguageActivity;
import com.jalrazo.currencyconverter.theme.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppPreferences;
import themeevent.ThemeSelectedEvent;

/** Settings (issue 10, job a). */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsLanguageThemeVersionAndRowsStartIntents() {
        AppPreferences.getInstance().setTheme(3);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("English", text(activity, R.id.language_name_view));
        assertEquals("Red", text(activity, R.id.theme_name_view));
        assertEquals("1.0", text(activity, R.id.version_name_view));

        // a theme picked elsewhere shows here
        AppPreferences.getInstance().setTheme(2);
        new ThemeSelectedEvent().post();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Green", text(activity, R.id.theme_name_view));

        assertEquals(LanguageActivity.class.getName(), click(activity, R.id.language_layout).getComponent().getClassName());
        assertEquals(ThemeActivity.class.getName(), click(activity, R.id.theme_layout).getComponent().getClassName());

        Intent mail = click(activity, R.id.feedback_layout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        Intent share = click(activity, R.id.share_layout).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.settings_share_message), share.getStringExtra(Intent.EXTRA_TEXT));

        click(activity, R.id.back_view);
        assertTrue(activity.isFinishing());
    }
}
