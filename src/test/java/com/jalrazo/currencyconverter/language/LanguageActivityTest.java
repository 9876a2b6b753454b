package com.jalrazo.currencyconverter.language;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.util.AppPreferences;
import bus.EventBusHelper;
import languageevent.LanguageChangedEvent;

/** Language picker (issue 10, job b). */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    private int languageChanged;

    @Subscribe
    public void onLanguageChangedEvent(LanguageChangedEvent event) {
        languageChanged++;
    }

    private static RecyclerView list(LanguageActivity activity) {
        return activity.findViewById(R.id.language_recycler_view);
    }

    private static String name(LanguageActivity activity, int position) {
        return ((TextView) list(activity).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.name_view)).getText().toString();
    }

    @Test
    public void pickStoresLanguageAndChangesLocale() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals("English", name(activity, 0));

        EventBusHelper.register(this);
        int position = 0;
        while (!name(activity, position).equals("Português (Brasil)")) {
            position++;
        }
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EventBusHelper.unregister(this);

        assertEquals("pt_BR", AppPreferences.getInstance().getLanguage());
        assertEquals(1, languageChanged);
        assertEquals(new Locale("pt", "BR"), activity.getCurrentLanguage());

        // a screen opened now has the new locale and lists the pick first
        LanguageActivity next = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(new Locale("pt", "BR"), next.getResources().getConfiguration().getLocales().get(0));
        assertEquals("Português (Brasil)", name(next, 0));
    }
}
