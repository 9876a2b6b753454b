package guidepresenter;

import guideview.SelectDefaultThemeView;
import themepresenter.ThemePresenter;

/**
 * Lists the five themes with the stored one selected; a pick is stored by the theme adapter.
 */
public class SelectDefaultThemePresenter {

    private SelectDefaultThemeView view;

    public SelectDefaultThemePresenter(SelectDefaultThemeView view) {
        this.view = view;
    }

    public void start() {
        view.showThemes(ThemePresenter.getThemes());
    }
}
