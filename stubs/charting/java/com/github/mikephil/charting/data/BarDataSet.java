/*
 * Minimal stand-in for MPAndroidChart's API, written for this app from its callers only
 * (no published MPAndroidChart source used). Only the members the app needs are present.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.List;

/** A labelled list of bars drawn in one colour. */
public class BarDataSet {
  private final List<BarEntry> entries;
  private final String label;
  private int color = Color.rgb(140, 234, 255);

  /** The list is copied; a null list gives an empty set. */
  public BarDataSet(List<BarEntry> entries, String label) {
    this.entries = entries == null ? new ArrayList<>() : new ArrayList<>(entries);
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public int getEntryCount() {
    return entries.size();
  }

  public BarEntry getEntryForIndex(int index) {
    return entries.get(index);
  }

  public void setColor(int color) {
    this.color = color;
  }

  public int getColor() {
    return color;
  }
}
