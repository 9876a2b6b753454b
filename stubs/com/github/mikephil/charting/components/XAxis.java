// Stand-in for MPAndroidChart's XAxis (see AxisBase).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
