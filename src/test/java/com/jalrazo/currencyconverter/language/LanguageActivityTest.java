/*
 * Walks from the main screen to Settings and then to the language list, picks Brazilian
 * Portuguese, and checks the stored preference, a single LanguageChangedEvent and the activity's
 * locale. Settings is kept as a controller so the test can pause and resume it afterwards and
 * check that it returns in the new locale.
 */
package com.jalrazo.currencyconverter.language;

import static com.jalrazo.currencyconverter.main.MainTestSupport.click;
import static com.jalrazo.currencyconverter.main.MainTestSupport.idle;
import static com.jalrazo.currencyconverter.main.MainTestSupport.open;
import static com.jalrazo.currencyconverter.main.MainTestSupport.openController;
import static com.jalrazo.currencyconverter.main.MainTestSupport.startMain;
import static com.jalrazo.currencyconverter.main.MainTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.settings.SettingsActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import app.util.AppPreferences;
import bus.EventBusHelper;
import languageevent.LanguageChangedEvent;

/** Language picker from Settings. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /**
     * Counts events delivered to the subscriber below while this test is registered on the bus.
     */
    private int languageChanged;

    @Subscribe
    public void onLanguageChangedEvent(LanguageChangedEvent event) {
        languageChanged++;
    }

    @Test
    public void pickStoresLanguageChangesLocaleAndSettingsFollows() {
        click(startMain().findViewById(R.id.settings_view));
        // The controller, not just the activity, is kept so Settings' lifecycle can be driven
        // after the pick.
        ActivityController<SettingsActivity> settings = openController(SettingsActivity.class);
        click(settings.get().findViewById(R.id.language_layout));
        LanguageActivity activity = open(LanguageActivity.class);
        RecyclerView list = activity.findViewById(R.id.language_recycler_view);

        // the current language first
        int position = 0;
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals("English", text(item, R.id.name_view));
        // Steps down the list by position; a row lookup returns null for positions not laid out,
        // so the target must already be bound.
        while (!text(item, R.id.name_view).equals("Português (Brasil)")) {
            item = list.findViewHolderForAdapterPosition(++position).itemView;
        }
        // Registered only just before the tap, so the count covers the pick alone.
        EventBusHelper.register(this);
        click(item);

        assertEquals("pt_BR", AppPreferences.getInstance().getLanguage());
        // Exactly 1 means one pick posts one event.
        assertEquals(1, languageChanged);
        assertEquals(new Locale("pt", "BR"), activity.getCurrentLanguage());

        // Settings, shown again, comes back in the new locale
        settings.pause().resume();
        // Runs the work queued by resume so the recreated texts are in place before reading them.
        idle();
        assertEquals(new Locale("pt", "BR"), settings.get().getResources().getConfiguration().getLocales().get(0));
        assertEquals("Português (Brasil)", text(settings.get(), R.id.language_name_view));
    }
}
