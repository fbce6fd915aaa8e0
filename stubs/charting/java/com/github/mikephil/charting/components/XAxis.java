/*
 * Minimal stand-in for MPAndroidChart's API, written for this app from its callers only
 * (no published MPAndroidChart source used). Only the members the app needs are present.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** The x axis of a chart: only the formatter that turns each whole x position into its label. */
public class XAxis {
  private ValueFormatter valueFormatter;

  public void setValueFormatter(ValueFormatter valueFormatter) {
    this.valueFormatter = valueFormatter;
  }

  public ValueFormatter getValueFormatter() {
    return valueFormatter;
  }
}
