/*
 * Turns the inflated flicker screen layout into one object whose final fields hold typed
 * references to its buttons, phase labels, value cells, trend chart and timer. Either inflate
 * method builds the view tree from the layout resource and hands its root to bind. bind looks up
 * each child by resource id and casts it to the expected widget type. Every lookup except the
 * table layout is required: the first one that comes back null stops binding and raises a
 * NullPointerException naming that id. The object only holds view references and keeps no other
 * state.
 */
package com.example.sa2200.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sa2200.R;
import com.example.sa2200.flicker.view.FlickerTrendChartView;

public final class ActivityFlickerBinding {
  public final TextView btnHome;

  public final TextView btnPinst;

  public final TextView btnPlt;

  public final TextView btnPst;

  public final TextView btnRun;

  public final LinearLayout layoutData;

  /**
   * Can be null, because bind accepts a missing table layout instead of failing, so callers must
   * check it before use.
   */
  public final LinearLayout layoutTable;

  public final TextView phaseL1;

  public final TextView phaseL2;

  public final TextView phaseL3;

  public final LinearLayout topLayout;

  /**
   * Custom chart view; bind casts the found view to this type, so a different kind of view under
   * the same id throws ClassCastException.
   */
  public final FlickerTrendChartView trendCanvas;

  public final TextView tvPinstL12;

  public final TextView tvPinstL23;

  public final TextView tvPinstL31;

  public final TextView tvPltL12;

  public final TextView tvPltL23;

  public final TextView tvPltL31;

  public final TextView tvPstL12;

  public final TextView tvPstL23;

  public final TextView tvPstL31;

  public final TextView tvTimer;

  /**
   * Private, so instances come only from bind after every required view has been found; it stores
   * the references and checks nothing itself.
   */
  private ActivityFlickerBinding(FrameLayout rootView, TextView btnHome,
      TextView btnPinst, TextView btnPlt, TextView btnPst,
      TextView btnRun, LinearLayout layoutData, LinearLayout layoutTable,
      TextView phaseL1, TextView phaseL2, TextView phaseL3,
      LinearLayout topLayout, FlickerTrendChartView trendCanvas,
      TextView tvPinstL12, TextView tvPinstL23, TextView tvPinstL31,
      TextView tvPltL12, TextView tvPltL23, TextView tvPltL31,
      TextView tvPstL12, TextView tvPstL23, TextView tvPstL31,
      TextView tvTimer) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.btnPinst = btnPinst;
    this.btnPlt = btnPlt;
    this.btnPst = btnPst;
    this.btnRun = btnRun;
    this.layoutData = layoutData;
    this.layoutTable = layoutTable;
    this.phaseL1 = phaseL1;
    this.phaseL2 = phaseL2;
    this.phaseL3 = phaseL3;
    this.topLayout = topLayout;
    this.trendCanvas = trendCanvas;
    this.tvPinstL12 = tvPinstL12;
    this.tvPinstL23 = tvPinstL23;
    this.tvPinstL31 = tvPinstL31;
    this.tvPltL12 = tvPltL12;
    this.tvPltL23 = tvPltL23;
    this.tvPltL31 = tvPltL31;
    this.tvPstL12 = tvPstL12;
    this.tvPstL23 = tvPstL23;
    this.tvPstL31 = tvPstL31;
    this.tvTimer = tvTimer;
  }

  /**
   * Returns the same FrameLayout that bind received, which is the view to hand to setContentView
   * or to a parent.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  private final FrameLayout rootView;

  /**
   * Inflates with no parent, so the result is unattached and the root gets no layout params from a
   * parent.
   */
  public static ActivityFlickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it directly.
   */
  public static ActivityFlickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards means the parent only supplies layout params
    // during inflation, and attachment happens in one place below.
    View root = inflater.inflate(R.layout.activity_flicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view still throws even though the root may
    // already sit in the parent.
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order and saves each id before its lookup, so a failure
   * names the view that was missing. For example, if btn_pst is absent, the walk stops there and
   * later ids are never tried.
   */
  public static ActivityFlickerBinding bind(View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the throw
    // below; reaching the end of the block means all required views were found.
    missingId: {
      id = R.id.btn_home;
      TextView btnHome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_pinst;
      TextView btnPinst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPinst == null) {
        break missingId;
      }

      id = R.id.btn_plt;
      TextView btnPlt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPlt == null) {
        break missingId;
      }

      id = R.id.btn_pst;
      TextView btnPst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPst == null) {
        break missingId;
      }

      id = R.id.btn_run;
      TextView btnRun = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRun == null) {
        break missingId;
      }

      id = R.id.layout_data;
      LinearLayout layoutData = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      LinearLayout layoutTable = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_table);

      id = R.id.phase_l1;
      TextView phaseL1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phaseL1 == null) {
        break missingId;
      }

      id = R.id.phase_l2;
      TextView phaseL2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phaseL2 == null) {
        break missingId;
      }

      id = R.id.phase_l3;
      TextView phaseL3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phaseL3 == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.trendCanvas;
      FlickerTrendChartView trendCanvas = (FlickerTrendChartView) ViewBindings.findChildViewById(rootView, id);
      if (trendCanvas == null) {
        break missingId;
      }

      id = R.id.tv_pinst_l12;
      TextView tvPinstL12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPinstL12 == null) {
        break missingId;
      }

      id = R.id.tv_pinst_l23;
      TextView tvPinstL23 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPinstL23 == null) {
        break missingId;
      }

      id = R.id.tv_pinst_l31;
      TextView tvPinstL31 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPinstL31 == null) {
        break missingId;
      }

      id = R.id.tv_plt_l12;
      TextView tvPltL12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPltL12 == null) {
        break missingId;
      }

      id = R.id.tv_plt_l23;
      TextView tvPltL23 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPltL23 == null) {
        break missingId;
      }

      id = R.id.tv_plt_l31;
      TextView tvPltL31 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPltL31 == null) {
        break missingId;
      }

      id = R.id.tv_pst_l12;
      TextView tvPstL12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPstL12 == null) {
        break missingId;
      }

      id = R.id.tv_pst_l23;
      TextView tvPstL23 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPstL23 == null) {
        break missingId;
      }

      id = R.id.tv_pst_l31;
      TextView tvPstL31 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPstL31 == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout, so a root of any other type fails with
      // ClassCastException, but only after all lookups succeed.
      return new ActivityFlickerBinding((FrameLayout) rootView, btnHome, btnPinst, btnPlt, btnPst,
          btnRun, layoutData, layoutTable, phaseL1, phaseL2, phaseL3, topLayout, trendCanvas,
          tvPinstL12, tvPinstL23, tvPinstL31, tvPltL12, tvPltL23, tvPltL31, tvPstL12, tvPstL23,
          tvPstL31, tvTimer);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
