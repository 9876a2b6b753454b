// Stand-in for the side-bar index library's SideBarLayout (com.lzj.sidebar): a vertical bar of the
// letters A-Z; touching it highlights the letter under the finger and reports it to the listener.
package com.lzj.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SideBarLayout extends View {

    public interface OnSideBarLayoutListener {

        void onSideBarScrollUpdateItem(String word);
    }

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSideBarLayoutListener listener;
    private int selected = -1;

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSideBarLayout(OnSideBarLayoutListener listener) {
        this.listener = listener;
    }

    // Highlights the letter without calling the listener back.
    public void OnItemScrollUpdateText(String word) {
        selected = LETTERS.indexOf(word);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = (float) getHeight() / LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            paint.setFakeBoldText(i == selected);
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, rowHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = (int) (event.getY() / getHeight() * LETTERS.length());
            index = Math.max(0, Math.min(LETTERS.length() - 1, index));
            // A touch always reports its letter; a move reports only a new one.
            if (action == MotionEvent.ACTION_DOWN || index != selected) {
                selected = index;
                invalidate();
                listener.onSideBarScrollUpdateItem(LETTERS.substring(index, index + 1));
            }
        }
        return true;
    }
}
