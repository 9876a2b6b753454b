/*
 * ItemTouchHelper asks getMovementFlags when a drag starts and onMove for each row the dragged one
 * crosses. An allowed move is handed to the adapter, whose result tells ItemTouchHelper whether it
 * took place. onSelectedChanged and clearView bracket the drag for rows that implement
 * DragViewHolder.
 */
package drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical drag of rows, started from a row's handle (no long-press drag, no swipe). With a
 * selected count above 0, only the first selectedCount rows can be dragged, and only among
 * themselves.
 */
public class ScrollHelper extends ItemTouchHelper.Callback {
    private ItemTouchAdapter adapter;
    private int selectedCount;

    public ScrollHelper(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    private boolean isOutside(int position) {
        // With selectedCount 3, positions 0 to 2 are inside and 3 onward outside; with 0, the
        // default, nothing is outside.
        return selectedCount > 0 && position >= selectedCount;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isOutside(viewHolder.getAdapterPosition())) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The target is checked, so a row from the first block cannot be dropped at or beyond
        // selectedCount.
        if (isOutside(target.getAdapterPosition())) {
            return false;
        }
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    /**
     * Swipe flags are 0, so ItemTouchHelper never swipes and this stays empty.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A drag's end reports ACTION_STATE_IDLE, which is excluded so onItemSelected runs only at
        // pickup.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DragViewHolder) {
            ((DragViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof DragViewHolder) {
            ((DragViewHolder) viewHolder).onItemClear();
        }
    }
}
