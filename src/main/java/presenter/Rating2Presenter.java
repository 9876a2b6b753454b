package presenter;

import com.jalrazo.currencyconverter.R;

import app.store.StoreLauncher;
import app.util.AppPreferences;
import view.Rating2View;

/**
 * Drives the review request dialog. Showing it records the time; OK stores the yes and opens this
 * app's store listing.
 */
public class Rating2Presenter {

    private Rating2View view;

    public Rating2Presenter(Rating2View view) {
        this.view = view;
    }

    public void start() {
        AppPreferences.getInstance().setRating2ShowTime(System.currentTimeMillis());
    }

    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.ok_view:
                AppPreferences.getInstance().setRating2YesClicked(true);
                StoreLauncher.open(view.getContext(), view.getContext().getPackageName());
                view.dismiss();
                break;
            case R.id.cancel_view:
                view.dismiss();
                break;
        }
    }
}
