// Stand-in for MPAndroidChart's Description (only switched off by the callers; not drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
