/*
 * Fills the settings screen from stored preferences and the package info, and routes each row tap
 * to its screen or intent. start shows the language name, the theme name and the version.
 * refreshTheme is public, so it can be called alone to redraw just the theme name.
 */
package settingspresenter;

import android.app.Activity;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.ad.manager.AppOpenAdPolicy;
import com.jalrazo.currencyconverter.language.LanguageActivity;
import com.jalrazo.currencyconverter.theme.ThemeActivity;

import app.util.AppPreferences;
import app.util.CrashReporter;
import app.util.IntentUtils;
import languagepresenter.LanguagePresenter;
import settingsview.SettingsView;
import themepresenter.ThemePresenter;

public class SettingsPresenter {

    private SettingsView view;

    public SettingsPresenter(SettingsView view) {
        this.view = view;
    }

    public void start() {
        view.showLanguageName(LanguagePresenter.getCurrentLanguage().getName());
        refreshTheme();
        view.showVersionName(getVersionName());
        if (AppOpenAdPolicy.shouldShowAd()) {
            view.showAds();
        }
    }

    public void refreshTheme() {
        // Theme ids start at 1, hence the minus one: stored id 3 picks index 2 of getThemes. The
        // stored id must lie within that list.
        view.showThemeName(ThemePresenter.getThemes().get(AppPreferences.getInstance().getTheme() - 1).getName());
    }

    private String getVersionName() {
        try {
            Activity activity = view.getActivity();
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return "";
    }

    public void onItemClick(int viewId) {
        // Ids not listed here are ignored.
        switch (viewId) {
            case R.id.back_view:
                view.finish();
                break;
            case R.id.language_layout:
                LanguageActivity.start(view.getActivity());
                break;
            case R.id.theme_layout:
                ThemeActivity.start(view.getActivity());
                break;
            case R.id.feedback_layout:
                IntentUtils.sendEmail(view.getActivity());
                break;
            case R.id.share_layout:
                IntentUtils.shareApp(view.getActivity());
                break;
        }
    }
}
