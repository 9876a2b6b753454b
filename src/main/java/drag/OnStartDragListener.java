package drag;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks the screen's ItemTouchHelper to start dragging a row (the row's handle was pressed).
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
