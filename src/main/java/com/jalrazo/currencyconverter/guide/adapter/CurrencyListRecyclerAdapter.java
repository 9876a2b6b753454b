/*
 * Shows a list of currency rows, each with a flag and a code, and lets the user reorder the rows
 * by dragging and pick one by tapping. Touching a row's handle passes its holder to the
 * OnStartDragListener. The drag helper then calls onItemMove for each step, which swaps entries in
 * the list given to setCurrencies. That list is stored, not copied, so the caller's list is
 * reordered too. When the drag ends, onItemClear rebinds every row and calls onOrderChanged. A tap
 * reports the row's position and currency code through onItemClick.
 */
package com.jalrazo.currencyconverter.guide.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.currency.bean.Currency;

import drag.DragViewHolder;
import drag.ItemTouchAdapter;
import drag.OnStartDragListener;

import app.util.CrashReporter;

import java.util.Collections;
import java.util.List;

public class CurrencyListRecyclerAdapter extends RecyclerView.Adapter<CurrencyListRecyclerAdapter.ViewHolder> implements ItemTouchAdapter {

    /**
     * Callbacks to the screen that owns the list: onItemClick receives the adapter position and
     * code of the tapped row, and onOrderChanged fires after a drag has been dropped.
     */
    public interface CurrencyItemListener {
        void onItemClick(int index, String code);

        void onOrderChanged();
    }

    private Context context;
    private LayoutInflater inflater;
    private OnStartDragListener dragHelper;
    /**
     * Stays null until setCurrencies is called, and getItemCount reports 0 in that case. The same
     * list object is what onItemMove swaps in place.
     */
    private List<Currency> currencies;
    private CurrencyItemListener listener;

    public CurrencyListRecyclerAdapter(Context context, OnStartDragListener dragHelper) {
        this.context = context;
        this.dragHelper = dragHelper;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null before any list is set; otherwise List.get, which throws for a position outside
     * the list.
     */
    public Currency getItem(int position) {
        return currencies == null ? null : currencies.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return currencies == null ? 0 : currencies.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.currency_list_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(CurrencyItemListener listener) {
        this.listener = listener;
    }

    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
        // Every visible row is rebound, which also refreshes the position tag each row stores.
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(currencies, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DragViewHolder, View.OnTouchListener {

        private LinearLayout layout;
        private ImageView flagView;
        private TextView codeView;
        private ImageView handleView;

        public ViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.currency_layout);
            flagView = (ImageView) view.findViewById(R.id.flag_view);
            codeView = (TextView) view.findViewById(R.id.code_view);
            handleView = (ImageView) view.findViewById(R.id.handle_view);
        }

        public void bind(int position) {
            Currency currency = getItem(position);
            // onClick reads the row's position back from this tag. Because bind runs again for
            // every row after a drop, the tags follow the new order.
            layout.setTag(position);
            layout.setOnClickListener(this);
            handleView.setOnTouchListener(this);
            flagView.setImageResource(currency.getFlag());
            codeView.setText(currency.getCode());
        }

        @Override
        public void onItemSelected() {
            // Tints the row while it is being dragged.
            itemView.setBackgroundColor(context.getResources().getColor(R.color.black_f5_f6_f8_color));
        }

        @Override
        public void onItemClear() {
            try {
                itemView.setBackgroundColor(Color.TRANSPARENT);
                // Rebinds all rows so their click tags match the swapped list before the listener
                // hears that the order changed.
                CurrencyListRecyclerAdapter.this.notifyDataSetChanged();
                if (listener != null) {
                    listener.onOrderChanged();
                }
            } catch (Exception e) {
                // Any failure while clearing the drag is reported instead of being thrown back
                // into the touch handling.
                CrashReporter.report(e);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.currency_layout && listener != null) {
                int position = (int) v.getTag();
                Currency currency = getItem(position);
                listener.onItemClick(position, currency.getCode());
            }
        }

        // pressing the handle starts dragging the row
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dragHelper.onStartDrag(this);
            }
            // Returning false leaves the touch event unconsumed, so the handle's normal touch
            // handling still receives it.
            return false;
        }
    }
}
