/*
 * The screen operations that ThemePresenter calls while showing the theme list.
 */
package themeview;

import com.jalrazo.currencyconverter.theme.bean.Theme;

import java.util.List;

public interface ThemeView {

    void showAds();

    void showThemes(List<Theme> themes);

    void finish();
}
