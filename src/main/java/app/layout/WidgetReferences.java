/*
 * Helper widget that holds a growable array of referenced widgets, of which only the first
 * widgetCount slots are live; add never stores null or the helper itself.
 */
package app.layout;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.solver.widgets.Helper;

import java.util.Arrays;
import java.util.HashMap;

public class WidgetReferences extends ConstraintWidget implements Helper {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetCount = 0;

    @Override
    public void add(ConstraintWidget widget) {
        if (widget == this) {
            return;
        }
        if (widget == null) {
            return;
        }
        // The count rises before the capacity check: at length 4, the fifth add makes the count 5,
        // grows the array to 8 and stores the widget at index 4.
        widgetCount++;
        // Double the capacity once the array is full.
        if (widgetCount > widgets.length) {
            widgets = Arrays.copyOf(widgets, widgets.length * 2);
        }
        widgets[widgetCount - 1] = widget;
    }

    @Override
    public void removeAllIds() {
        widgetCount = 0;
        Arrays.fill(widgets, null);
    }

    @Override
    public void copy(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.copy(src, map);
        WidgetReferences sourceHelper = (WidgetReferences) src;
        widgetCount = 0;
        for (int i = 0; i < sourceHelper.widgetCount; i++) {
            // Widgets missing from the map come back as null and add skips them, so the copy can
            // hold fewer entries than the source.
            add(map.get(sourceHelper.widgets[i]));
        }
    }

    @Override
    public void updateConstraints(ConstraintWidgetContainer container) {

    }
}
