/*
 * Declares the views of the activity_sag_sag layout (dips & swells) as public fields on a
 * ViewDataBinding; the portrait and landscape subclasses ActivityLanvaTecBindingImpl and
 * ActivityLanvaTecBindingLandImpl fill them from the view tree. The static inflate and bind methods
 * go through ViewDataBinding with R.layout.activity_sag_sag, written by hand in the form the data-
 * binding compiler gives (no generator runs in this build).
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

/**
 * Each view reaches this binding once, through the constructor, so the fields are final and never
 * change for its lifetime. Callers use fields such as binding.btnPause instead of looking views up
 * by id.
 */
public abstract class ActivityLanvaTecBinding extends ViewDataBinding {
  /**
   * bar1, bar2, bar3 and trendCanvasMain are typed only as View, so a caller must cast one before
   * using any API of a narrower class.
   */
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

  /**
   * eventContainer, layoutEvent and layoutMain are LinearLayouts, so children can be added to or
   * removed from them at run time.
   */
  @NonNull
  public final LinearLayout eventContainer;

  @NonNull
  public final LinearLayout layoutEvent;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final View trendCanvasMain;

  @NonNull
  public final TextView tvChL1;

  @NonNull
  public final TextView tvChL2;

  @NonNull
  public final TextView tvChL3;

  @NonNull
  public final TextView tvEventCount;

  @NonNull
  public final TextView tvL12Val;

  @NonNull
  public final TextView tvL23Val;

  @NonNull
  public final TextView tvL31Val;

  @NonNull
  public final TextView tvMainTimer;

  /**
   * The view parameters come in the same order as the bindings[1] to bindings[21] casts in both
   * subclasses. Adding or reordering a field means changing this list and both sets of casts
   * together, or views land in the wrong fields or a cast fails. _localFieldCount is how many
   * observable fields the base class watches, and both subclasses pass 0.
   */
  public ActivityLanvaTecBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bar1, View bar2, View bar3, TextView btnBackFromEvent, TextView btnCursor, TextView btnEventList, TextView btnParamSwitch, TextView btnPause, TextView btnZoom, LinearLayout eventContainer, LinearLayout layoutEvent, LinearLayout layoutMain, View trendCanvasMain, TextView tvChL1, TextView tvChL2, TextView tvChL3, TextView tvEventCount, TextView tvL12Val, TextView tvL23Val, TextView tvL31Val, TextView tvMainTimer) {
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
    this.trendCanvasMain = trendCanvasMain;
    this.tvChL1 = tvChL1;
    this.tvChL2 = tvChL2;
    this.tvChL3 = tvChL3;
    this.tvEventCount = tvEventCount;
    this.tvL12Val = tvL12Val;
    this.tvL23Val = tvL23Val;
    this.tvL31Val = tvL31Val;
    this.tvMainTimer = tvMainTimer;
  }

  /**
   * DataBindingUtil.getDefaultComponent() is null unless setDefaultComponent was called earlier.
   * The inflated tree comes back with no parent and is not attached anywhere.
   */
  @NonNull
  public static ActivityLanvaTecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * As with LayoutInflater.inflate, attachToRoot true adds the new tree to root. With false, root
   * only supplies layout parameters, and root may be null.
   */
  @NonNull
  public static ActivityLanvaTecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLanvaTecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal passes the layout id to DataBindingUtil, which inflates activity_sag_sag and
    // builds the binding object for it. The type argument only fixes the static type of the
    // result.
    return ViewDataBinding.<ActivityLanvaTecBinding>inflateInternal(inflater, R.layout.activity_sag_sag, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityLanvaTecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLanvaTecBinding>inflateInternal(inflater, R.layout.activity_sag_sag, null, false, component);
  }

  /**
   * The view must be a root inflated from activity_sag_sag. A view from another layout gives a
   * different binding class, and the cast below then fails.
   */
  public static ActivityLanvaTecBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLanvaTecBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast pins the generic result of ViewDataBinding.bind to this class.
    return (ActivityLanvaTecBinding)bind(component, view, R.layout.activity_sag_sag);
  }
}
