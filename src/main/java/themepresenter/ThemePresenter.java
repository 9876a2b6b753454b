/*
 * Presents the theme list to a ThemeView and reacts to clicks on it. start hands the view a
 * freshly built theme list with the stored theme marked, then asks for ads only if the ad policy
 * allows them. onItemClick only reacts to the back view. getThemes is static, so other code can
 * build the same list without a presenter.
 */
package themepresenter;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.ad.manager.AppOpenAdPolicy;
import com.jalrazo.currencyconverter.theme.bean.Theme;

import java.util.ArrayList;
import java.util.List;

import app.util.AppPreferences;
import themeview.ThemeView;

public class ThemePresenter {

    private ThemeView view;

    public ThemePresenter(ThemeView view) {
        this.view = view;
    }

    /**
     * The five themes, ids 1 to 5 as ThemeUtil knows them, with the stored one selected. The list
     * is new on every call.
     */
    public static List<Theme> getThemes() {
        List<Theme> themes = new ArrayList<>();
        themes.add(new Theme(1, R.string.theme_1_name, "file:///android_asset/theme_1.png"));
        themes.add(new Theme(2, R.string.theme_2_name, "file:///android_asset/theme_2.png"));
        themes.add(new Theme(3, R.string.theme_3_name, "file:///android_asset/theme_3.png"));
        themes.add(new Theme(4, R.string.theme_4_name, "file:///android_asset/theme_4.png"));
        themes.add(new Theme(5, R.string.theme_5_name, "file:///android_asset/theme_5.png"));
        // The stored theme id is 1-based and is used directly as the list index minus one. For
        // example, a stored 3 selects index 2. A stored value outside 1 to 5 throws
        // IndexOutOfBoundsException.
        themes.get(AppPreferences.getInstance().getTheme() - 1).setSelected(true);
        return themes;
    }

    public void start() {
        view.showThemes(getThemes());
        // The theme list is shown before this check, so it appears whether or not ads follow.
        if (AppOpenAdPolicy.shouldShowAd()) {
            view.showAds();
        }
    }

    public void onItemClick(int viewId) {
        // Any other view id is ignored.
        if (viewId == R.id.back_view) {
            view.finish();
        }
    }
}
