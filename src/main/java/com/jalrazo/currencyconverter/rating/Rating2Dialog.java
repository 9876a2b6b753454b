/*
 * Full-screen dialog with cancel and OK buttons and a top image sized from the screen width. The
 * constructor inflates the layout and wires both buttons to one listener. It then creates and
 * starts a Rating2Presenter, which receives each click as a view id.
 */
package com.jalrazo.currencyconverter.rating;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrazo.currencyconverter.R;

import presenter.Rating2Presenter;
import app.util.DisplayUtils;
import view.Rating2View;

public class Rating2Dialog extends Dialog implements Rating2View {

    private Rating2Presenter presenter;

    public Rating2Dialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        init();
    }

    private void init() {
        initViews();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new Rating2Presenter(this);
        presenter.start();
    }

    private void initViews() {
        setContentView(R.layout.rating_2_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViewById(R.id.cancel_view).setOnClickListener(clickListener);

        findViewById(R.id.ok_view).setOnClickListener(clickListener);

        ImageView topImageView = findViewById(R.id.rating_top_view);

        // Width is the screen width minus a 20 dp margin on each side, and height is 0.32 of that
        // width. E.g. on a 1080 px screen where 20 dp is 60 px, w = 960 and the height is (int)
        // 307.2 = 307.
        int w = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(20.0F) * 2;

        // The cast requires the image's parent in rating_2_dialog to be a LinearLayout; otherwise
        // it throws ClassCastException.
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
