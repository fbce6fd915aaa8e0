/*
 * Declares the views of the activity_surge layout as public fields on a ViewDataBinding and leaves
 * the mapping from the view tree into those fields to concrete subclasses,
 * ActivitySurgeBindingImpl and ActivitySurgeBindingLandImpl. The static inflate and bind methods
 * go through ViewDataBinding with the layout id R.layout.activity_surge. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent(). Because this class is
 * abstract, every instance they return is one of the subclasses that fill these fields.
 */
package com.example.sa2200.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.sa2200.R;

public abstract class ActivitySurgeBinding extends ViewDataBinding {
  @NonNull
  public final View bar1;

  @NonNull
  public final View bar2;

  @NonNull
  public final View bar3;

  @NonNull
  public final TextView btnBackFromEvent;

  @NonNull
  public final TextView btnCursor;

  @NonNull
  public final TextView btnEventList;

  @NonNull
  public final TextView btnParamSwitch;

  @NonNull
  public final TextView btnPause;

  @NonNull
  public final TextView btnZoom;

  @NonNull
  public final LinearLayout eventContainer;

  @NonNull
  public final LinearLayout layoutEvent;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final View trendCanvasMain;

  /**
   * ActivitySurgeBindingLandImpl passes null for tvChL1, tvChL2 and tvChL3, so on that instance
   * these three fields are null.
   */
  @Nullable
  public final TextView tvChL1;

  @Nullable
  public final TextView tvChL2;

  @Nullable
  public final TextView tvChL3;

  @NonNull
  public final TextView tvEventCount;

  @NonNull
  public final TextView tvEventCountDetail;

  @NonNull
  public final TextView tvL12Val;

  @NonNull
  public final TextView tvL23Val;

  @NonNull
  public final TextView tvL31Val;

  @NonNull
  public final TextView tvMainTimer;

  /**
   * Subclasses call this with the views they pulled out of the tree, in exactly this parameter
   * order; both subclasses pass 0 for _localFieldCount.
   */
  public ActivitySurgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bar1, View bar2, View bar3, TextView btnBackFromEvent, TextView btnCursor,
      TextView btnEventList, TextView btnParamSwitch, TextView btnPause, TextView btnZoom,
      LinearLayout eventContainer, LinearLayout layoutEvent, LinearLayout layoutMain,
      LinearLayout topLayout, View trendCanvasMain, TextView tvChL1, TextView tvChL2,
      TextView tvChL3, TextView tvEventCount, TextView tvEventCountDetail, TextView tvL12Val,
      TextView tvL23Val, TextView tvL31Val, TextView tvMainTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.bar3 = bar3;
    this.btnBackFromEvent = btnBackFromEvent;
    this.btnCursor = btnCursor;
    this.btnEventList = btnEventList;
    this.btnParamSwitch = btnParamSwitch;
    this.btnPause = btnPause;
    this.btnZoom = btnZoom;
    this.eventContainer = eventContainer;
    this.layoutEvent = layoutEvent;
    this.layoutMain = layoutMain;
    this.topLayout = topLayout;
    this.trendCanvasMain = trendCanvasMain;
    this.tvChL1 = tvChL1;
    this.tvChL2 = tvChL2;
    this.tvChL3 = tvChL3;
    this.tvEventCount = tvEventCount;
    this.tvEventCountDetail = tvEventCountDetail;
    this.tvL12Val = tvL12Val;
    this.tvL23Val = tvL23Val;
    this.tvL31Val = tvL31Val;
    this.tvMainTimer = tvMainTimer;
  }

  @NonNull
  public static ActivitySurgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySurgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySurgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_surge under root and returns the binding for the
    // new tree, so the concrete class depends on which subclass serves that layout.
    return ViewDataBinding.<ActivitySurgeBinding>inflateInternal(inflater, R.layout.activity_surge, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySurgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySurgeBinding>inflateInternal(inflater, R.layout.activity_surge, null, false, component);
  }

  public static ActivitySurgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySurgeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_surge tree; ViewDataBinding.bind chooses
    // the binding by that layout id.
    return (ActivitySurgeBinding)bind(component, view, R.layout.activity_surge);
  }
}
