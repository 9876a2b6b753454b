/*
 * The theme guide page, which shows the given list of themes.
 */
package guideview;

import com.jalrazo.currencyconverter.theme.bean.Theme;

import java.util.List;

public interface SelectDefaultThemeView {

    void showThemes(List<Theme> themes);
}
