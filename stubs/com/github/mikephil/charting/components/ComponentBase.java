// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting): the settings shared by
// the chart's parts. The text size is in dp. The chart draws only its left y axis, which no caller
// switches off, so setEnabled changes nothing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private float textSize;
    private int textColor;

    public void setEnabled(boolean enabled) {
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
