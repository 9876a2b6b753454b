/*
 * Keeps the last tapped star count in a field between clicks. Each star button sets the count and
 * redraws the stars. The rate button stores the count and dismisses the dialog.
 */
package presenter;

import com.jalrazo.currencyconverter.R;

import app.store.StoreLauncher;
import app.util.AppPreferences;
import view.Rating1View;

/**
 * Drives the star rating dialog. Showing it records the time; the rate button stores the chosen
 * stars, and five stars open this app's store listing.
 */
public class Rating1Presenter {

    private Rating1View view;
    /**
     * Stays 0 until a star is tapped, so rating at once stores 0 and opens no store listing.
     */
    private int star;

    public Rating1Presenter(Rating1View view) {
        this.view = view;
    }

    public void start() {
        // Stamped with the current time in epoch milliseconds each time start runs.
        AppPreferences.getInstance().setRating1ShowTime(System.currentTimeMillis());
    }

    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.star_1_view:
                star = 1;
                view.showOneStar();
                break;
            case R.id.star_2_view:
                star = 2;
                view.showTwoStars();
                break;
            case R.id.star_3_view:
                star = 3;
                view.showThreeStars();
                break;
            case R.id.star_4_view:
                star = 4;
                view.showFourStars();
                break;
            case R.id.star_5_view:
                star = 5;
                view.showFiveStars();
                break;
            case R.id.rating_view:
                AppPreferences.getInstance().setRating1Star(star);
                // Only exactly five stars open the listing; any lower count is stored and the
                // dialog simply closes.
                if (star == 5) {
                    StoreLauncher.open(view.getActivity(), view.getActivity().getPackageName());
                }
                view.dismiss();
                break;
        }
    }
}
