package launcherpresenter;

import com.jalrazo.currencyconverter.guide.GuideActivity;

import launcherview.LauncherView;

/**
 * Routes the first screen: the guide, which itself forwards to the main screen once the guide is
 * finished. The launcher then closes.
 */
public class LauncherPresenter {

    private LauncherView view;

    public LauncherPresenter(LauncherView view) {
        this.view = view;
    }

    public void start() {
        GuideActivity.start(view.getApplicationContext());
        view.finish();
    }
}
