package drag;

/**
 * A row told when a drag picks it up and when the drag ends.
 */
public interface DragViewHolder {
    void onItemSelected();

    void onItemClear();
}
