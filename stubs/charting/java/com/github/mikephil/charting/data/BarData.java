/*
 * Minimal stand-in for MPAndroidChart's API, written for this app from its callers only
 * (no published MPAndroidChart source used). Only the members the app needs are present.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The data sets of a bar chart and the width of each bar in x units. */
public class BarData {
  private final List<BarDataSet> dataSets;
  private float barWidth = 0.85f;

  public BarData(BarDataSet... dataSets) {
    this.dataSets = dataSets == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(dataSets));
  }

  public List<BarDataSet> getDataSets() {
    return Collections.unmodifiableList(dataSets);
  }

  public int getDataSetCount() {
    return dataSets.size();
  }

  public void setBarWidth(float barWidth) {
    this.barWidth = barWidth;
  }

  public float getBarWidth() {
    return barWidth;
  }
}
