/*
 * RelativeLayout that clips all of its own drawing, background and children included, to a
 * rectangle whose top corners have a 10 dp radius.
 */
package com.jalrazo.currencyconverter.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.util.DisplayUtils;

public class MainListView extends RelativeLayout {

    protected float[] cornerRadii;

    public MainListView(Context context) {
        super(context);

        initCornerRadii();
    }

    // Only the top corners are rounded.
    private void initCornerRadii() {
        float r = DisplayUtils.dpToPx(10.0F);
        // The eight values are x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left.
        cornerRadii = new float[]{r, r, r, r, 0, 0, 0, 0};
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so it follows resizes without
        // any extra bookkeeping.
        float w = getWidth();
        float h = getHeight();

        RectF rectF = new RectF(0, 0, w, h);
        Path path = new Path();
        path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        path.close();

        // The clip must be applied before super.draw so the background and the children are cut to
        // the rounded shape.
        canvas.clipPath(path);

        super.draw(canvas);
    }

    public MainListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initCornerRadii();
    }

    public MainListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initCornerRadii();
    }
}
