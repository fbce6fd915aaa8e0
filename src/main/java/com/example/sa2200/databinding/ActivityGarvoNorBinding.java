/*
 * Declares the data-binding holder for R.layout.activity_power_line_tx as an abstract
 * ViewDataBinding subclass that exposes the layout's views as final fields. Every inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with this layout ID. When a caller
 * gives no binding component, DataBindingUtil.getDefaultComponent() supplies one.
 */
package com.example.sa2200.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.sa2200.R;

public abstract class ActivityGarvoNorBinding extends ViewDataBinding {
  @NonNull
  public final View bar1;

  @NonNull
  public final View bar2;

  @NonNull
  public final View bar3;

  @NonNull
  public final LinearLayout bottomList;

  @NonNull
  public final LinearLayout bottomTrend;

  @NonNull
  public final TextView btnBackTrend;

  @NonNull
  public final TextView btnParamSwitch;

  @NonNull
  public final TextView btnRunList;

  @NonNull
  public final TextView btnRunTrend;

  @NonNull
  public final TextView btnToTrend;

  @NonNull
  public final ScrollView listLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final View trendCanvas;

  @NonNull
  public final LinearLayout trendLayout;

  @NonNull
  public final TextView tvTimerBox;

  @NonNull
  public final TextView tvTrendL12;

  @NonNull
  public final TextView tvTrendL23;

  @NonNull
  public final TextView tvTrendL31;

  @NonNull
  public final TextView tvTrendParam;

  public ActivityGarvoNorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bar1, View bar2, View bar3, LinearLayout bottomList, LinearLayout bottomTrend,
      TextView btnBackTrend, TextView btnParamSwitch, TextView btnRunList, TextView btnRunTrend,
      TextView btnToTrend, ScrollView listLayout, LinearLayout topLayout, View trendCanvas,
      LinearLayout trendLayout, TextView tvTimerBox, TextView tvTrendL12, TextView tvTrendL23,
      TextView tvTrendL31, TextView tvTrendParam) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.bar3 = bar3;
    this.bottomList = bottomList;
    this.bottomTrend = bottomTrend;
    this.btnBackTrend = btnBackTrend;
    this.btnParamSwitch = btnParamSwitch;
    this.btnRunList = btnRunList;
    this.btnRunTrend = btnRunTrend;
    this.btnToTrend = btnToTrend;
    this.listLayout = listLayout;
    this.topLayout = topLayout;
    this.trendCanvas = trendCanvas;
    this.trendLayout = trendLayout;
    this.tvTimerBox = tvTimerBox;
    this.tvTrendL12 = tvTrendL12;
    this.tvTrendL23 = tvTrendL23;
    this.tvTrendL31 = tvTrendL31;
    this.tvTrendParam = tvTrendParam;
  }

  /**
   * Chains to the deprecated component overload, which inflates with no parent and no attach.
   */
  @NonNull
  public static ActivityGarvoNorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGarvoNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Carries the parent and attach flag through unchanged; inflateInternal returns the binding for
   * this layout ID, cast through the type argument.
   */
  @Deprecated
  @NonNull
  public static ActivityGarvoNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityGarvoNorBinding>inflateInternal(inflater, R.layout.activity_power_line_tx, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityGarvoNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGarvoNorBinding>inflateInternal(inflater, R.layout.activity_power_line_tx, null, false, component);
  }

  /**
   * Supplies the default component and delegates, so both bind overloads share one path into
   * ViewDataBinding.
   */
  public static ActivityGarvoNorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGarvoNorBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this class's layout ID so ViewDataBinding resolves the binding for this layout; the
    // result is cast to this abstract type.
    return (ActivityGarvoNorBinding)bind(component, view, R.layout.activity_power_line_tx);
  }
}
