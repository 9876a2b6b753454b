// Stand-in for MPAndroidChart's LineChart, drawn as the history screens set it up: the grid
// background, the left y axis (grid lines, labels, axis line), each data set's line and its fill
// drawable inside the axis's range, and the highlight with the marker. The other parts (description,
// legend, x axis, right axis) are switched off by the callers and never drawn. A touch highlights the
// nearest entry; the view always shows all the data (no drag or scale). Sizes set on the parts (text,
// line width) are in dp.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private LineData data;
    private MarkerView marker;
    private Highlight[] highlighted;
    private int gridBackgroundColor;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setData(LineData data) {
        this.data = data;
        data.notifyDataChanged();
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    // Touch is always on, drag and scale always off, and the grid background always drawn.
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setGridBackgroundColor(int color) {
        this.gridBackgroundColor = color;
    }

    // null clears the highlight.
    public void highlightValues(Highlight[] highs) {
        this.highlighted = highs;
        invalidate();
    }

    // Recomputes the content area for the current data and axes.
    public void notifyDataSetChanged() {
        float min = 15 * dp;
        // In this stub the content area is a fixed 15 dp inset, with the left side widened to the
        // widest y label plus 10 dp; MPAndroidChart works out its offsets from every enabled part
        // and its settings.
        viewPortHandler.restrainViewPort(Math.max(min, labelWidth() + 10 * dp), min, min, min);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewPortHandler.setChartDimens(w, h);
        notifyDataSetChanged();
    }

    // A range of zero width is widened to one.
    private static float[] range(float min, float max) {
        return new float[]{min, max == min ? min + 1 : max};
    }

    // The left axis's own minimum and maximum where set, else the data's.
    private float[] yRange() {
        return range(Float.isNaN(axisLeft.getAxisMinimum()) ? data.getYMin() : axisLeft.getAxisMinimum(),
                Float.isNaN(axisLeft.getAxisMaximum()) ? data.getYMax() : axisLeft.getAxisMaximum());
    }

    private float pixelX(float x, RectF content) {
        float[] r = range(data.getXMin(), data.getXMax());
        return content.left + (x - r[0]) / (r[1] - r[0]) * content.width();
    }

    private float pixelY(float y, RectF content) {
        float[] r = yRange();
        return content.bottom - (y - r[0]) / (r[1] - r[0]) * content.height();
    }

    // Enough decimals to tell labels this far apart.
    private static String format(float value, float interval) {
        int digits = interval >= 1 || interval <= 0 ? 0 : (int) Math.ceil(-Math.log10(interval));
        return String.format("%." + digits + "f", value);
    }

    private float labelWidth() {
        float[] r = yRange();
        float interval = (r[1] - r[0]) / (axisLeft.getLabelCount() - 1);
        paint.setTextSize(axisLeft.getTextSize() * dp);
        return Math.max(paint.measureText(format(r[0], interval)), paint.measureText(format(r[1], interval)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(gridBackgroundColor);
        canvas.drawRect(content, paint);
        drawAxis(canvas, content);
        canvas.save();
        canvas.clipRect(content);
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, (LineDataSet) set, content);
        }
        canvas.restore();
        drawHighlight(canvas, content);
    }

    private void drawAxis(Canvas canvas, RectF content) {
        float[] r = yRange();
        int count = axisLeft.getLabelCount();
        float interval = (r[1] - r[0]) / (count - 1);
        paint.setTextSize(axisLeft.getTextSize() * dp);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            float y = content.bottom - (float) i / (count - 1) * content.height();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp);
            paint.setColor(axisLeft.getGridColor());
            canvas.drawLine(content.left, y, content.right, y, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(format(r[0] + i * interval, interval), content.left - 5 * dp, y + paint.getTextSize() / 3, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        paint.setColor(axisLeft.getAxisLineColor());
        canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, RectF content) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < values.size(); i++) {
            float x = pixelX(values.get(i).getX(), content);
            float y = pixelY(values.get(i).getY(), content);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        Path fill = new Path(line);
        fill.lineTo(pixelX(values.get(values.size() - 1).getX(), content), content.bottom);
        fill.lineTo(pixelX(values.get(0).getX(), content), content.bottom);
        fill.close();
        canvas.save();
        canvas.clipPath(fill);
        set.getFillDrawable().setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
        // This stub always fills the area under the line with the set's fill drawable, whereas
        // MPAndroidChart fills only when filling is switched on for the data set.
        set.getFillDrawable().draw(canvas);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * dp);
        // Only the line is stroked here: this stub draws no entry circles and no value labels,
        // which MPAndroidChart draws by default unless the data set turns them off.
        canvas.drawPath(line, paint);
    }

    private void drawHighlight(Canvas canvas, RectF content) {
        if (highlighted == null) {
            return;
        }
        // This stub draws only the first highlight, and only as a vertical line, whereas
        // MPAndroidChart draws every highlight and by default a horizontal line as well.
        Highlight h = highlighted[0];
        LineDataSet set = (LineDataSet) data.getDataSetByIndex(h.getDataSetIndex());
        for (Entry e : set.getValues()) {
            if (e.getX() == h.getX()) {
                float x = pixelX(e.getX(), content);
                float y = pixelY(e.getY(), content);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp);
                paint.setColor(set.getHighLightColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
                marker.refreshContent(e, h);
                marker.draw(canvas, x, y);
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            RectF content = viewPortHandler.getContentRect();
            Highlight nearest = null;
            float distance = Float.MAX_VALUE;
            for (int i = 0; i < data.getDataSets().size(); i++) {
                for (Entry e : ((LineDataSet) data.getDataSetByIndex(i)).getValues()) {
                    float d = Math.abs(pixelX(e.getX(), content) - event.getX());
                    if (d < distance) {
                        distance = d;
                        nearest = new Highlight(e.getX(), i);
                    }
                }
            }
            highlightValues(nearest == null ? null : new Highlight[]{nearest});
        }
        return true;
    }
}
