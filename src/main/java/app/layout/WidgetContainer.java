/*
 * ConstraintWidget that owns a list of child widgets and keeps each child's parent link pointing
 * at the container that holds it. addChild detaches a widget from any previous container before
 * taking it. resetSolverVariables resets this widget and then passes the same Cache to every
 * direct child.
 */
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
            if (widget instanceof WidgetContainer) {
                ((WidgetContainer) widget).updateAll();
            }
        }
    }

    public void removeChild(ConstraintWidget widget) {
        children.remove(widget);
        widget.setParent(null);
    }

    public void clearChildren() {
        children.clear();
    }

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    public void addChild(ConstraintWidget widget) {
        children.add(widget);
        // This runs after the append, so re-adding a current child removes its older, first
        // occurrence: with children [a, b], addChild(a) leaves [b, a]. Any existing parent must be
        // a WidgetContainer for the cast to succeed.
        if (widget.getParent() != null) {
            ((WidgetContainer) widget.getParent()).removeChild(widget);
        }
        widget.setParent(this);
    }

    @Override
    public void resetSolverVariables(androidx.constraintlayout.solver.Cache system) {
        super.resetSolverVariables(system);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            widget.resetSolverVariables(system);
        }
    }
}
