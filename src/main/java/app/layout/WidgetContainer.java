package app.layout;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public class WidgetContainer extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();
    public ArrayList<ConstraintWidget> getChildren() {
        return children;
    }

    public void updateAll() {
        if (children == null) {
            return;
        }
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            // Recurses only into nested containers; plain widgets are left untouched.
            if (widget instanceof WidgetContainer) {
                ((WidgetContainer) widget).updateAll();
            }
        }
    }

    public void removeChild(ConstraintWidget widget) {
        children.remove(widget);
        widget.x0(null);
    }

    public void clearChildren() {
        children.clear();
    }

    @Override
    public void Z() {
        children.clear();
        super.Z();
    }

    public void addChild(ConstraintWidget widget) {
        children.add(widget);
        // The old parent is assumed to be a WidgetContainer. Detaching from it keeps the widget's
        // parent link in step with this list.
        if (widget.H() != null) {
            ((WidgetContainer) widget.H()).removeChild(widget);
        }
        widget.x0(this);
    }

    @Override
    public void b0(androidx.constraintlayout.solver.c_2 system) {
        // The same system goes to this widget first, then to every child in list order.
        super.b0(system);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            widget.b0(system);
        }
    }
}
