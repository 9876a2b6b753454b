/*
 * The guide screen as GuidePresenter drives it: its pages, three page dots, the current page and
 * the host Activity.
 */
package guideview;

import android.app.Activity;

import com.jalrazo.currencyconverter.base.BaseFragment;

import java.util.List;

public interface GuideView {

    void setPage(int page);

    void selectFirstDot();

    void selectSecondDot();

    void selectThirdDot();

    void setFragments(List<BaseFragment> fragments);

    int getCurrentPage();

    Activity getHostActivity();
}
