/*
 * Minimal stand-in for MPAndroidChart's API, written for this app from its callers only
 * (no published MPAndroidChart source used). Only the members the app needs are present.
 */
package com.github.mikephil.charting.data;

/** One bar: its centre at x and its height y. */
public class BarEntry extends Entry {
  public BarEntry(float x, float y) {
    super(x, y);
  }
}
