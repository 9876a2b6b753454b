/*
 * RecyclerView adapter for the currency picker. The activity hands it a list through
 * setCurrencies, and each row shows a flag, code and name, marked selected from the Currency's own
 * flag. A tap posts a CurrencySelectedEvent carrying the activity's from type and the tapped
 * Currency, then finishes the activity. The activity also reads the list back to drive its side
 * bar.
 */
package com.jalrazo.currencyconverter.currency.adapter;

import currencyevent.CurrencySelectedEvent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.currency.SelectCurrencyActivity;
import com.jalrazo.currencyconverter.currency.bean.Currency;

import java.util.List;

public class SelectCurrencyRecyclerAdapter extends RecyclerView.Adapter<SelectCurrencyRecyclerAdapter.ViewHolder> {
    private SelectCurrencyActivity activity;
    private LayoutInflater inflater;
    private List<Currency> currencies;

    public SelectCurrencyRecyclerAdapter(SelectCurrencyActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * The caller's list is stored as given and every row is redrawn. A null list shows zero rows.
     */
    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
        notifyDataSetChanged();
    }

    /**
     * Returns null only when no list is set; an out-of-range position throws from List.get.
     */
    private Currency getCurrency(int position) {
        if (currencies == null) {
            return null;
        }
        return currencies.get(position);
    }

    public List<Currency> getCurrencies() {
        return currencies;
    }

    @Override
    public int getItemCount() {
        return currencies == null ? 0 : currencies.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.select_currency_recycler_item,
                parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout rootLayout;
        private ImageView flagView;
        private TextView codeView;
        private TextView nameView;

        public ViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.root_layout);
            flagView = view.findViewById(R.id.flag_view);
            codeView = view.findViewById(R.id.code_view);
            nameView = view.findViewById(R.id.name_view);
        }

        public void bind(int position) {
            Currency currency = getCurrency(position);

            // The row's Currency is stored as the view tag, so onClick can recover it without
            // tracking the adapter position.
            itemView.setTag(currency);
            itemView.setOnClickListener(this);

            rootLayout.setSelected(currency.isSelected());

            flagView.setImageResource(currency.getFlag());
            codeView.setText(currency.getCode());
            nameView.setText(currency.getName());
        }

        @Override
        public void onClick(View view) {
            Currency currency = (Currency) view.getTag();
            // The event is posted before finish, so bus subscribers receive the choice while the
            // picker closes.
            new CurrencySelectedEvent(activity.getFromType(), currency).post();
            activity.finish();
        }
    }
}
