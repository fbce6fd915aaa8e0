/*
 * Minimal stand-in for MPAndroidChart's API, written for this app from its callers only
 * (no published MPAndroidChart source used). Only the members the app needs are present.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A plain view that draws the bars of its BarData: x spans the entries' x values (widened by half a
 * bar on each side), y runs from 0 at the bottom to the largest value at the top. A tap (on
 * ACTION_UP) selects the bar whose x range holds the touch x, the nearest centre winning when bars
 * overlap, and reports it to the listener; a tap on no bar reports onNothingSelected. When the x
 * axis has a formatter, each whole x position gets its non-empty label under the bars.
 */
public class BarChart extends View {
  private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final XAxis xAxis = new XAxis();
  private BarData data;
  private OnChartValueSelectedListener listener;

  public BarChart(Context context) {
    super(context);
  }

  public BarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Replaces the data and redraws; null clears the chart. */
  public void setData(BarData data) {
    this.data = data;
    invalidate();
  }

  public BarData getData() {
    return data;
  }

  public XAxis getXAxis() {
    return xAxis;
  }

  public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    this.listener = listener;
  }

  /** Bounds of the data in chart units: {xMin, xMax, yMax}, or null when there are no bars. */
  private float[] bounds() {
    if (data == null) {
      return null;
    }
    float half = data.getBarWidth() / 2f;
    float xMin = Float.POSITIVE_INFINITY;
    float xMax = Float.NEGATIVE_INFINITY;
    float yMax = 0f;
    for (BarDataSet set : data.getDataSets()) {
      for (int i = 0; i < set.getEntryCount(); i++) {
        BarEntry e = set.getEntryForIndex(i);
        xMin = Math.min(xMin, e.getX() - half);
        xMax = Math.max(xMax, e.getX() + half);
        yMax = Math.max(yMax, e.getY());
      }
    }
    if (xMin > xMax) {
      return null;
    }
    if (xMax - xMin <= 0f) {
      xMax = xMin + 1f;
    }
    if (yMax <= 0f) {
      yMax = 1f;
    }
    return new float[] {xMin, xMax, yMax};
  }

  private float contentLeft() {
    return getPaddingLeft();
  }

  private float contentWidth() {
    return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float[] b = bounds();
    if (b == null) {
      return;
    }
    float left = contentLeft();
    float width = contentWidth();
    float top = getPaddingTop();
    float bottom = getHeight() - getPaddingBottom();
    ValueFormatter formatter = xAxis.getValueFormatter();
    if (formatter != null) {
      labelPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 10f);
      labelPaint.setTextAlign(Paint.Align.CENTER);
      bottom -= labelPaint.getTextSize() * 1.3f;
    }
    float height = Math.max(1f, bottom - top);
    float xScale = width / (b[1] - b[0]);
    float half = data.getBarWidth() / 2f;
    for (BarDataSet set : data.getDataSets()) {
      barPaint.setColor(set.getColor());
      for (int i = 0; i < set.getEntryCount(); i++) {
        BarEntry e = set.getEntryForIndex(i);
        float y = Math.max(0f, Math.min(e.getY(), b[2]));
        float l = left + (e.getX() - half - b[0]) * xScale;
        float r = left + (e.getX() + half - b[0]) * xScale;
        float t = bottom - y / b[2] * height;
        canvas.drawRect(l, t, r, bottom, barPaint);
      }
    }
    if (formatter != null) {
      for (int x = (int) Math.ceil(b[0]); x <= b[1]; x++) {
        String label = formatter.getFormattedValue(x);
        if (label != null && !label.isEmpty()) {
          canvas.drawText(label, left + (x - b[0]) * xScale, getHeight() - getPaddingBottom(), labelPaint);
        }
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN) {
      return true;
    }
    if (action != MotionEvent.ACTION_UP) {
      return super.onTouchEvent(event);
    }
    performClick();
    if (listener == null) {
      return true;
    }
    float[] b = bounds();
    BarEntry hit = null;
    int hitSet = -1;
    if (b != null) {
      float x = b[0] + (event.getX() - contentLeft()) / contentWidth() * (b[1] - b[0]);
      float half = data.getBarWidth() / 2f;
      float best = Float.POSITIVE_INFINITY;
      for (int s = 0; s < data.getDataSetCount(); s++) {
        BarDataSet set = data.getDataSets().get(s);
        for (int i = 0; i < set.getEntryCount(); i++) {
          BarEntry e = set.getEntryForIndex(i);
          float d = Math.abs(e.getX() - x);
          if (d <= half && d < best) {
            best = d;
            hit = e;
            hitSet = s;
          }
        }
      }
    }
    if (hit == null) {
      listener.onNothingSelected();
    } else {
      listener.onValueSelected(hit, new Highlight(hit.getX(), hit.getY(), hitSet));
    }
    return true;
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }
}
