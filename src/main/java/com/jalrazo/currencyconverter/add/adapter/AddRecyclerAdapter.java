/*
 * Binds the currency list, showing Divider entries as bare divider rows and every other entry as a
 * row with a drag handle, flag, code, name and checkbox. Touching a handle starts a drag through
 * the OnStartDragListener, and each move swaps two entries in the shared list. When the drag ends,
 * the whole list is redrawn and the selected entries are reported in their new order. Checkbox
 * clicks are reported by code and state a moment later. selectedCount and handleHidden are set
 * from outside and read only while rows are bound.
 */
package com.jalrazo.currencyconverter.add.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.add.bean.Add;
import com.jalrazo.currencyconverter.add.bean.Divider;

import app.util.CrashReporter;

import drag.DragViewHolder;
import drag.ItemTouchAdapter;
import drag.OnStartDragListener;

import theme.ThemeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {
    private Context context;
    private LayoutInflater inflater;
    private OnStartDragListener dragStarter;
    private SelectionListener selectionListener;

    /**
     * Stays at Integer.MIN_VALUE until setSelectedCount is called. Only the value 1 changes how
     * bind behaves.
     */
    private int selectedCount = Integer.MIN_VALUE;
    /**
     * Read once from the theme at construction, so a theme change needs a new adapter.
     */
    private int checkBoxDrawable;
    private boolean handleHidden;

    /**
     * Held by reference, not copied, so moves reorder the caller's list too.
     */
    private List<Add> items;

    public AddRecyclerAdapter(Context context, OnStartDragListener dragStarter) {
        this.context = context;
        this.dragStarter = dragStarter;
        inflater = LayoutInflater.from(context);
        checkBoxDrawable = ThemeUtil.getCheckBoxDrawable();
    }

    private Add getItem(int position) {
        // Returns null only when no list is set, and getItemCount is then 0.
        return items == null ? null : items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Divider rows are never bound, because onBindViewHolder binds only ItemViewHolder.
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.add_recycler_divider, parent, false);
            return new DividerViewHolder(view);
        }

        View view = inflater.inflate(R.layout.add_recycler_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bind(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 for Divider entries and 1 for everything else; onCreateViewHolder switches on
        // these values.
        Add item = getItem(position);
        if (item instanceof Divider) {
            return 2;
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<Add> getItems() {
        return items;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setItems(List<Add> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setHandleHidden(boolean hidden) {
        // No refresh is triggered here or in setSelectedCount; the new values apply only to rows
        // bound later.
        this.handleHidden = hidden;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        try {
            // Swaps the two positions: moving 0 to 1 in [A, B, C] gives [B, A, C]. Errors such as
            // an index out of range are reported and swallowed.
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return true;
    }

    public interface SelectionListener {
        void onItemsSelected(List<Add> selectedItems);
        void onItemChecked(String code, boolean checked);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements DragViewHolder, View.OnTouchListener, View.OnClickListener {
        private ImageView handleView;
        private ImageView flagView;
        private TextView codeView;
        private TextView nameView;
        private CheckBox selectedCheckBox;

        public ItemViewHolder(View itemView) {
            super(itemView);

            handleView = (ImageView) itemView.findViewById(R.id.handle_view);
            handleView.setOnTouchListener(this);
            flagView = (ImageView) itemView.findViewById(R.id.flag_view);
            codeView = (TextView) itemView.findViewById(R.id.code_view);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            selectedCheckBox = (CheckBox) itemView.findViewById(R.id.selected_view);
            selectedCheckBox.setButtonDrawable(checkBoxDrawable);
        }

        public void bind(int position) {
            Add item = getItem(position);
            // INVISIBLE rather than GONE keeps the handle's space, so rows line up whether or not
            // they can be dragged.
            if (handleHidden || !item.isSelected()) {
                handleView.setVisibility(View.INVISIBLE);
            } else {
                handleView.setVisibility(View.VISIBLE);
            }
            flagView.setImageResource(item.getFlag());
            codeView.setText(item.getCode());
            nameView.setText(item.getName());
            // The item rides on the tag so the click handler can read it later; setChecked below
            // does not fire the click listener, so binding reports nothing.
            selectedCheckBox.setTag(item);
            selectedCheckBox.setOnClickListener(this);
            selectedCheckBox.setChecked(item.isSelected());
            // A lone selected item cannot be unchecked.
            if (selectedCount == 1 && item.isSelected()) {
                selectedCheckBox.setClickable(false);
            } else {
                selectedCheckBox.setClickable(true);
            }
        }

        @Override
        public void onItemClear() {
            try {
                itemView.setBackgroundColor(Color.TRANSPARENT);
                // A full refresh re-binds every row, so handles and checkbox clickability match
                // the new order.
                AddRecyclerAdapter.this.notifyDataSetChanged();
                if (selectionListener != null) {
                    List<Add> selectedItems = new ArrayList<>();
                    // Selected entries are collected in list order, e.g. [EUR selected, JPY, USD
                    // selected] gives [EUR, USD].
                    for (Add item : items) {
                        if (item.isSelected()) {
                            selectedItems.add(item);
                        }
                    }
                    selectionListener.onItemsSelected(selectedItems);
                }
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }

        @Override
        public void onItemSelected() {
            // Tints the row; onItemClear resets it to transparent.
            itemView.setBackgroundColor(
                    context.getResources().getColor(R.color.black_f5_f6_f8_color));
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The drag starts on touch down on the handle, with no long press; returning false
            // leaves the event unconsumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dragStarter.onStartDrag(this);
            }

            return false;
        }

        @Override
        public void onClick(final View view) {
            // The state is read when the runnable runs, 10 ms later, so it reflects the toggle the
            // click produced; a null listener or tag reports nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (selectionListener != null) {
                        CompoundButton checkBox = (CompoundButton) view;
                        Add item = (Add) checkBox.getTag();
                        if (item != null) {
                            selectionListener.onItemChecked(item.getCode(), checkBox.isChecked());
                        }
                    }
                }
            }, 10);
        }
    }

    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
