package presenter;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.rating.Rating3Dialog;

import app.store.StoreLauncher;
import app.util.AppPreferences;
import view.Rating3View;

/**
 * Drives the theme unlock dialog. OK stores the yes, opens this app's store listing and tells the
 * listener, which unlocks the themes.
 */
public class Rating3Presenter {

    private Rating3View view;
    private Rating3Dialog.OnRatingListener listener;

    public Rating3Presenter(Rating3View view) {
        this.view = view;
    }

    public void setListener(Rating3Dialog.OnRatingListener listener) {
        this.listener = listener;
    }

    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.ok_view:
                AppPreferences.getInstance().setRating3YesClicked(true);
                StoreLauncher.open(view.getContext(), view.getContext().getPackageName());
                listener.onRating();
                view.dismiss();
                break;
            case R.id.cancel_view:
                view.dismiss();
                break;
        }
    }
}
