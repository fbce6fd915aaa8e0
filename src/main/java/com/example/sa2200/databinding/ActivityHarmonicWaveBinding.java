/*
 * Wraps the harmonic screen's view tree, whose root is a LinearLayout, in an object whose final
 * fields hold typed references to its bar chart, switch buttons, table scroller and content,
 * detail labels and timer. inflate builds the tree from the layout resource and passes the root to
 * bind, which finds each child by resource id and casts it. Every view here is required, so no
 * field of a successfully built object is null. The first missing id ends binding with a
 * NullPointerException that names it.
 */
package com.example.sa2200.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.example.sa2200.R;
import com.github.mikephil.charting.charts.BarChart;

public final class ActivityHarmonicWaveBinding {
  private final LinearLayout rootView;

  /**
   * Chart from the MPAndroidChart library; a view under barChartHarmonic that is not a BarChart
   * makes bind throw ClassCastException.
   */
  public final BarChart barChartHarmonic;

  public final LinearLayout bottomBarChart;

  public final TextView btnHome;

  public final TextView btnIharmSwitch;

  public final TextView btnModeTable;

  public final TextView btnPhaseSwitch;

  public final TextView btnRunChart;

  public final TextView btnUiSwitch;

  public final LinearLayout harmonicDetailBar;

  public final LinearLayout harmonicPhaseHeader;

  public final LinearLayout tableContent;

  /**
   * Both tableScroll and tableContent must exist, since bind requires each by its own id and does
   * not check how they are nested.
   */
  public final ScrollView tableScroll;

  public final LinearLayout topLayout;

  public final TextView tvHarmonicDetail1;

  public final TextView tvHarmonicDetail2;

  public final TextView tvHarmonicDetail3;

  public final TextView tvHarmonicDetail4;

  public final TextView tvTimer;

  /**
   * Private; bind is the only caller and passes references in declaration order, so adding a view
   * means changing the fields, this parameter list and the call at the end of bind together.
   */
  private ActivityHarmonicWaveBinding(LinearLayout rootView,
      BarChart barChartHarmonic, LinearLayout bottomBarChart,
      TextView btnHome, TextView btnIharmSwitch, TextView btnModeTable,
      TextView btnPhaseSwitch, TextView btnRunChart,
      TextView btnUiSwitch, LinearLayout harmonicDetailBar,
      LinearLayout harmonicPhaseHeader, LinearLayout tableContent,
      ScrollView tableScroll, LinearLayout topLayout,
      TextView tvHarmonicDetail1, TextView tvHarmonicDetail2,
      TextView tvHarmonicDetail3, TextView tvHarmonicDetail4,
      TextView tvTimer) {
    this.rootView = rootView;
    this.barChartHarmonic = barChartHarmonic;
    this.bottomBarChart = bottomBarChart;
    this.btnHome = btnHome;
    this.btnIharmSwitch = btnIharmSwitch;
    this.btnModeTable = btnModeTable;
    this.btnPhaseSwitch = btnPhaseSwitch;
    this.btnRunChart = btnRunChart;
    this.btnUiSwitch = btnUiSwitch;
    this.harmonicDetailBar = harmonicDetailBar;
    this.harmonicPhaseHeader = harmonicPhaseHeader;
    this.tableContent = tableContent;
    this.tableScroll = tableScroll;
    this.topLayout = topLayout;
    this.tvHarmonicDetail1 = tvHarmonicDetail1;
    this.tvHarmonicDetail2 = tvHarmonicDetail2;
    this.tvHarmonicDetail3 = tvHarmonicDetail3;
    this.tvHarmonicDetail4 = tvHarmonicDetail4;
    this.tvTimer = tvTimer;
  }

  /**
   * The root is the LinearLayout given to bind, cast there after all children were found.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the result is unattached and its root has no parent layout params.
   */
  public static ActivityHarmonicWaveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise the addView call on it throws
   * before bind runs.
   */
  public static ActivityHarmonicWaveBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; the optional add below does the attaching, so both paths reach
    // bind with the same root.
    View root = inflater.inflate(R.layout.activity_harmonic_wave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each id in the listed order and stops at the first gap. For example, if btn_mode_table
   * is missing, the ids after it are not tried and only that one is reported.
   */
  public static ActivityHarmonicWaveBinding bind(View rootView) {
    // Updated before each lookup, so it holds the id that failed when control leaves the block.
    int id;
    // A break from anywhere in this block skips the return and goes straight to the throw.
    missingId: {
      id = R.id.barChartHarmonic;
      BarChart barChartHarmonic = (BarChart) ViewBindings.findChildViewById(rootView, id);
      if (barChartHarmonic == null) {
        break missingId;
      }

      id = R.id.bottom_bar_chart;
      LinearLayout bottomBarChart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBarChart == null) {
        break missingId;
      }

      id = R.id.btn_home;
      TextView btnHome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_iharm_switch;
      TextView btnIharmSwitch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnIharmSwitch == null) {
        break missingId;
      }

      id = R.id.btn_mode_table;
      TextView btnModeTable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnModeTable == null) {
        break missingId;
      }

      id = R.id.btn_phase_switch;
      TextView btnPhaseSwitch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPhaseSwitch == null) {
        break missingId;
      }

      id = R.id.btn_run_chart;
      TextView btnRunChart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRunChart == null) {
        break missingId;
      }

      id = R.id.btn_ui_switch;
      TextView btnUiSwitch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnUiSwitch == null) {
        break missingId;
      }

      id = R.id.harmonic_detail_bar;
      LinearLayout harmonicDetailBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (harmonicDetailBar == null) {
        break missingId;
      }

      id = R.id.harmonic_phase_header;
      LinearLayout harmonicPhaseHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (harmonicPhaseHeader == null) {
        break missingId;
      }

      id = R.id.table_content;
      LinearLayout tableContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tableContent == null) {
        break missingId;
      }

      id = R.id.table_scroll;
      ScrollView tableScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (tableScroll == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_harmonic_detail_1;
      TextView tvHarmonicDetail1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHarmonicDetail1 == null) {
        break missingId;
      }

      id = R.id.tv_harmonic_detail_2;
      TextView tvHarmonicDetail2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHarmonicDetail2 == null) {
        break missingId;
      }

      id = R.id.tv_harmonic_detail_3;
      TextView tvHarmonicDetail3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHarmonicDetail3 == null) {
        break missingId;
      }

      id = R.id.tv_harmonic_detail_4;
      TextView tvHarmonicDetail4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHarmonicDetail4 == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups, so a root of another type
      // fails last.
      return new ActivityHarmonicWaveBinding((LinearLayout) rootView, barChartHarmonic,
          bottomBarChart, btnHome, btnIharmSwitch, btnModeTable, btnPhaseSwitch, btnRunChart,
          btnUiSwitch, harmonicDetailBar, harmonicPhaseHeader, tableContent, tableScroll, topLayout,
          tvHarmonicDetail1, tvHarmonicDetail2, tvHarmonicDetail3, tvHarmonicDetail4, tvTimer);
    }
    // Builds the message from the resource name of the failed id, for example a name ending in
    // :id/tv_timer when only the timer is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
