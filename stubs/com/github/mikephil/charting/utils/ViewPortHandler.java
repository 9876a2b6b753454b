// Stand-in for MPAndroidChart's ViewPortHandler: the chart's size and the offsets of the content
// area (where the data is drawn) from its edges.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private float chartWidth, chartHeight;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;

    public void setChartDimens(float width, float height) {
        this.chartWidth = width;
        this.chartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        this.offsetLeft = offsetLeft;
        this.offsetTop = offsetTop;
        this.offsetRight = offsetRight;
        this.offsetBottom = offsetBottom;
    }

    public float offsetLeft() {
        return offsetLeft;
    }

    public float offsetRight() {
        return offsetRight;
    }

    public RectF getContentRect() {
        return new RectF(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    }
}
