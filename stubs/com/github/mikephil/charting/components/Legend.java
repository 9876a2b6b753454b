// Stand-in for MPAndroidChart's Legend (only switched off by the callers; not drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
