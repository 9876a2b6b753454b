// Stand-in for MPAndroidChart's AxisBase. getAxisMinimum/getAxisMaximum are NaN until set, and the
// chart then takes the data's range. The chart draws grid lines on the y axis and never draws the x
// axis, so setDrawGridLines changes nothing.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    private int gridColor;
    private int axisLineColor;
    private int labelCount;
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
