package drag;

/**
 * An adapter whose rows can be moved by a drag.
 */
public interface ItemTouchAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
}
