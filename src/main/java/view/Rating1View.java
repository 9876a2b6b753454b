package view;

import android.app.Activity;

/**
 * The star rating dialog as Rating1Presenter drives it.
 */
public interface Rating1View {

    void showOneStar();

    void showTwoStars();

    void showThreeStars();

    void showFourStars();

    void showFiveStars();

    Activity getActivity();

    void dismiss();
}
