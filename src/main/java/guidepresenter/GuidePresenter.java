package guidepresenter;

import android.app.Activity;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.base.BaseFragment;
import com.jalrazo.currencyconverter.guide.SelectCurrencyListFragment;
import com.jalrazo.currencyconverter.guide.SelectDefaultThemeFragment;
import com.jalrazo.currencyconverter.guide.SelectHomeCurrencyFragment;
import com.jalrazo.currencyconverter.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.AppPreferences;
import guideview.GuideView;

/**
 * Three pages (home currency, currency list, theme), one dot each. Next moves one page on; Next on
 * the last page, or Skip, finishes the guide.
 */
public class GuidePresenter {

    private GuideView view;

    public GuidePresenter(GuideView view) {
        this.view = view;
    }

    public void start() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(SelectHomeCurrencyFragment.newInstance());
        fragments.add(SelectCurrencyListFragment.newInstance());
        fragments.add(SelectDefaultThemeFragment.newInstance());
        view.setFragments(fragments);
        view.selectFirstDot();
    }

    public void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.skip_view:
                finishGuide();
                break;
            case R.id.next_view:
                int page = view.getCurrentPage();
                if (page < 2) {
                    view.setPage(page + 1);
                } else {
                    finishGuide();
                }
                break;
        }
    }

    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                view.selectFirstDot();
                break;
            case 1:
                view.selectSecondDot();
                break;
            case 2:
                view.selectThirdDot();
                break;
        }
    }

    /**
     * Stored first, so the guide is never shown again, even if the main screen is left at once.
     */
    private void finishGuide() {
        AppPreferences.getInstance().setGuideFinish(true);
        Activity activity = view.getHostActivity();
        MainActivity.start(activity);
        activity.finish();
    }
}
