/*
 * Opens Settings from the main screen's settings button with theme 3 stored beforehand, then
 * checks the language, theme and version rows. It also checks that each row starts the expected
 * screen or intent, and that back finishes the activity.
 */
package com.jalrazo.currencyconverter.settings;

import static com.jalrazo.currencyconverter.main.MainTestSupport.click;
import static com.jalrazo.currencyconverter.main.MainTestSupport.next;
import static com.jalrazo.currencyconverter.main.MainTestSupport.open;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startMain;
import static com.jalrazo.currencyconverter.main.MainTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.language.LanguageActivity;
import com.jalrazo.currencyconverter.theme.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppPreferences;

/** Settings from the main screen's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void showsLanguageThemeVersionAndRowsStartIntents() {
        AppPreferences.getInstance().setTheme(3);
        click(startMain().findViewById(R.id.settings_view));
        SettingsActivity activity = open(SettingsActivity.class);
        assertEquals("English", text(activity, R.id.language_name_view));
        // Theme 3, stored before launch, is shown by name in English as "Red".
        assertEquals("Red", text(activity, R.id.theme_name_view));
        assertEquals("1.0", text(activity, R.id.version_name_view));

        click(activity.findViewById(R.id.language_layout));
        // The rows are clicked on this same activity in turn, each followed by a check of the
        // screen it started.
        next(LanguageActivity.class);
        click(activity.findViewById(R.id.theme_layout));
        next(ThemeActivity.class);

        click(activity.findViewById(R.id.feedback_layout));
        // The started intent carries the mail intent under EXTRA_INTENT, the way a chooser wraps
        // its target, so the SENDTO intent is read from that extra.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        click(activity.findViewById(R.id.share_layout));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must be the app's own share message string.
        assertEquals(activity.getString(R.string.settings_share_message), share.getStringExtra(Intent.EXTRA_TEXT));

        click(activity.findViewById(R.id.back_view));
        assertTrue(activity.isFinishing());
    }
}
