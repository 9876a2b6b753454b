package launcherview;

import android.content.Context;

/**
 * The launcher screen as its presenter sees it. Both members are the Activity's own.
 */
public interface LauncherView {

    Context getApplicationContext();

    void finish();
}
