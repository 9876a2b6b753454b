/*
 * Full-screen dialog with cancel and OK buttons and a top image sized from the screen width.
 * Clicks go to a Rating3Presenter by view id, and an OnRatingListener attached through setListener
 * is handed to that presenter.
 */
package com.jalrazo.currencyconverter.rating;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrazo.currencyconverter.R;

import presenter.Rating3Presenter;
import app.util.DisplayUtils;
import view.Rating3View;

public class Rating3Dialog extends Dialog implements Rating3View {

    private Rating3Presenter presenter;

    public Rating3Dialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        init();
    }

    /**
     * This callback type is handed to the presenter via setListener; the dialog itself never calls
     * onRating.
     */
    public interface OnRatingListener {
        void onRating();
    }

    /**
     * Works right after construction because init() has already created the presenter. It returns
     * this for chaining, e.g. new Rating3Dialog(ctx).setListener(l).show().
     */
    public Rating3Dialog setListener(OnRatingListener listener) {
        presenter.setListener(listener);
        return this;
    }

    private void init() {
        initViews();
        initPresenter();
    }

    /**
     * Only constructs the presenter; unlike the other two rating dialogs, start() is not called
     * here.
     */
    private void initPresenter() {
        presenter = new Rating3Presenter(this);
    }

    private void initViews() {
        setContentView(R.layout.rating_3_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViewById(R.id.cancel_view).setOnClickListener(clickListener);

        findViewById(R.id.ok_view).setOnClickListener(clickListener);

        ImageView topImageView = findViewById(R.id.rating_top_view);

        // Same sizing as Rating2Dialog: the screen width minus 20 dp on each side, with a height
        // of 0.32 of that width.
        int w = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(20.0F) * 2;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topImageView.getLayoutParams();
        params.width = w;
        params.height = (int) (w * 0.32f);

        topImageView.setLayoutParams(params);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onClick(view.getId());
        }
    };
}
