/*
 * Chart marker that shows the rate and date of the highlighted point, taken from a History stored
 * as the entry's data. Entries whose data is not a History keep the text from the previous point.
 */
package com.jalrazo.currencyconverter.history.view;

import android.content.Context;
import android.widget.TextView;

import com.jalrazo.currencyconverter.R;
import com.jalrazo.currencyconverter.history.bean.History;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import datetime.DateFormatter;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.utils.MPPointF;

public class HistoryMarkerView extends MarkerView {

    private TextView rateView;
    private TextView dateView;

    /**
     * The layout passed in must contain TextViews with the ids rate_view and date_view.
     */
    public HistoryMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        rateView = (TextView) findViewById(R.id.rate_view);
        dateView = (TextView) findViewById(R.id.date_view);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Object data = e.getData();

        if(data instanceof History) {
            History history = (History) data;

            // String.valueOf uses scientific notation for small values, so 0.00012 shows as
            // 1.2E-4.
            rateView.setText(String.valueOf(history.getRate()));

            try {
                String date = DateFormatter.formatDate(DateFormatter.parseDate(history.getDate()));

                dateView.setText(date);
            } catch (Exception ex) {
                // Falls back to the stored string when parsing or formatting it throws.
                dateView.setText(history.getDate());
            }
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Negative half width and full height centre the marker horizontally above the touched
        // point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
