/*
 * Walks through the app under Robolectric and prints what each screen displays. follow carries
 * control from screen to screen: it turns the intent an activity last started into a new, fully
 * set-up activity. It then settles the main looper and prints the activity's visible texts through
 * show and collect. The rates server starts before any screen and stops in finally. The walk
 * depends on order: the guide has to be paged through before it opens main, and each tapped view
 * on main and settings must start exactly one activity for follow to pick up.
 */
package com.jalrazo.currencyconverter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.jalrazo.currencyconverter.launcher.LauncherActivity;
import com.jalrazo.currencyconverter.main.MainTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ratesserver.RatesServer;

/**
 * The start (README): runs the rates stand-in server on this machine, launches the app from LauncherActivity in the
 * host, follows the screens it opens and prints the texts each one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started first so that the rates requests made by the screens below get answers.
        RatesServer server = MainTestSupport.startServer();
        try {
            // Sets up the process lifecycle owner before any activity, so that foreground and
            // background tracking works as it does on a device.
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            show(launcher);
            Activity guide = follow(launcher);
            // Three presses of next move through the guide pages, and the screen is printed after
            // each one.
            for (int page = 0; page < 3; page++) {
                guide.findViewById(R.id.next_view).performClick();
                settle();
                show(guide);
            }
            // After the last page, the guide has started the main screen.
            Activity main = follow(guide);
            // Child 1 is the second row of the main list. With the default selection USD, EUR,
            // GBP, JPY, BTC, that is the EUR row.
            View eurRow = ((ViewGroup) main.findViewById(R.id.main_list_view)).getChildAt(1);
            View[] taps = {main.findViewById(R.id.add_view), main.findViewById(R.id.calculator_converter_view),
                    eurRow.findViewById(R.id.currency_layout), eurRow.findViewById(R.id.history_view),
                    main.findViewById(R.id.keyboard_view).findViewById(R.id.calculator_view)};
            // Each tap must start an activity. Otherwise getNextStartedActivity returns null and
            // follow fails.
            for (View tap : taps) {
                tap.performClick();
                follow(main);
            }
            main.findViewById(R.id.settings_view).performClick();
            Activity settings = follow(main);
            for (int id : new int[]{R.id.language_layout, R.id.theme_layout}) {
                settings.findViewById(id).performClick();
                follow(settings);
            }
        } finally {
            // Runs even when a step throws, so the server never outlives the test.
            server.stop();
        }
    }

    /**
     * Builds the activity of the most recently started intent, keeping that intent's extras, then
     * waits for its data and prints it.
     */
    private static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        show(activity);
        return activity;
    }

    /**
     * Runs the main looper until the rates server's answers have arrived.
     */
    private static void settle() throws InterruptedException {
        // Each of the 20 rounds advances the looper by 100 ms of virtual time, then sleeps 50 ms
        // of real time so that server answers on other threads can arrive. In total that is 2 s of
        // looper time and at least 1 s of real time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so none of its descendants' texts are
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the printed list holds only texts that actually show. They
        // come in depth-first layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
