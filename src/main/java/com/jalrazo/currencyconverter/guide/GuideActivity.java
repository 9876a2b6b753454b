/*
 * First-run guide. If the preferences say the guide is finished, it starts MainActivity and
 * closes. Otherwise it builds a ViewPager2 of fragments with three indicator dots and hands
 * control to GuidePresenter. The presenter supplies the fragments and calls the page and dot
 * methods. Skip and next clicks, and positions from the page callback, are forwarded to the
 * presenter. A ThemeSelectedEvent rebuilds the dot drawables and replays the current page through
 * the presenter.
 */
package com.jalrazo.currencyconverter.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.util.AppPreferences;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.base.BaseActivity;
import com.jalrazo.currencyconverter.base.BaseFragment;
import com.jalrazo.currencyconverter.main.MainActivity;

import guideview.GuideView;
import themeevent.ThemeSelectedEvent;

import guideadapter.GuidePagerAdapter;

import theme.ThemeUtil;

import guidepresenter.GuidePresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import bus.EventBusHelper;

public class GuideActivity extends BaseActivity implements GuideView {

    private ViewPager2 viewPager;
    private GuidePagerAdapter pagerAdapter;

    // Guide dot view
    private View dot1View;
    private View dot2View;
    private View dot3View;
    /**
     * The two drawables are shared by all three dots. resetDots paints every dot normal, and each
     * select method then paints one dot selected.
     */
    private GradientDrawable normalDotDrawable;
    private GradientDrawable selectedDotDrawable;

    private GuidePresenter presenter;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onViewClicked(view.getId());
        }
    };

    private ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            presenter.onPageSelected(position);
        }
    };

    public GuideActivity() {

    }

    private void init() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        // Registration happens only on the init path, which runs after onCreate's guide-finished
        // check.
        EventBusHelper.register(this);

        presenter = new GuidePresenter(this);
        presenter.start();
    }

    /**
     * These are rebuilt on a theme change because the selected colour is read from ThemeUtil when
     * the drawable is created; the normal colour is a fixed resource.
     */
    private void initDrawables() {
        normalDotDrawable = new GradientDrawable();
        normalDotDrawable.setShape(GradientDrawable.OVAL);
        normalDotDrawable.setColor(getResources().getColor(R.color.black_dd_color));

        selectedDotDrawable = new GradientDrawable();
        selectedDotDrawable.setShape(GradientDrawable.OVAL);
        selectedDotDrawable.setColor(ThemeUtil.getDotColor());
    }

    private void initViews() {
        setContentView(R.layout.activity_guide);

        findViewById(R.id.skip_view).setOnClickListener(clickListener);
        findViewById(R.id.next_view).setOnClickListener(clickListener);

        viewPager = findViewById(R.id.view_pager2);
        viewPager.setOffscreenPageLimit(3);
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager.setAdapter(pagerAdapter);

        dot1View = findViewById(R.id.dot_1_view);
        dot2View = findViewById(R.id.dot_2_view);
        dot3View = findViewById(R.id.dot_3_view);

        initDrawables();
    }

    private void resetDots() {
        dot1View.setBackground(normalDotDrawable);
        dot2View.setBackground(normalDotDrawable);
        dot3View.setBackground(normalDotDrawable);
    }

    @Override
    public void setPage(int page) {
        viewPager.setCurrentItem(page);
    }

    @Override
    public void selectFirstDot() {
        resetDots();
        dot1View.setBackground(selectedDotDrawable);
    }

    @Override
    public void selectSecondDot() {
        resetDots();
        dot2View.setBackground(selectedDotDrawable);
    }

    @Override
    public void selectThirdDot() {
        resetDots();
        dot3View.setBackground(selectedDotDrawable);
    }

    @Override
    public void setFragments(List<BaseFragment> fragments) {
        pagerAdapter.setFragments(fragments);
    }

    @Override
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is added before the guide check, so it applies to both branches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // When the guide is finished, init is never called, so this instance gets no views, no
        // presenter and no bus registration.
        if (AppPreferences.getInstance().isGuideFinish()) {
            MainActivity.start(this);
            finish();
        } else {
            init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeSelectedEvent(ThemeSelectedEvent event) {
        // New drawables pick up the theme's dot colour. The current page is then replayed through
        // onPageSelected, the same path the pager callback uses.
        initDrawables();
        presenter.onPageSelected(viewPager.getCurrentItem());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
