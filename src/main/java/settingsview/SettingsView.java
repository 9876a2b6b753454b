/*
 * The settings screen: name resources, version text, ads, the host Activity and finish.
 */
package settingsview;

import android.app.Activity;

public interface SettingsView {

    void showLanguageName(int resId);

    void showThemeName(int resId);

    void showVersionName(String versionName);

    Activity getActivity();

    void showAds();

    void finish();
}
