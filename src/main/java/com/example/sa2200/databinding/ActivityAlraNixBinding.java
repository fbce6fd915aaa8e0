/*
 * Holds typed references to the views of the activity_voltage_current_freq layout, so callers
 * reach them as fields instead of doing repeated id lookups. A caller either inflates the layout
 * through an inflate method, which passes the new tree to bind, or passes an already inflated root
 * to bind directly. bind finds every child by id and casts it to its declared type. Only then does
 * it call the private constructor, so an instance exists only when all fifty-one children were
 * found. The root must be a FrameLayout, and every field is final and set exactly once.
 */
package com.example.sa2200.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.sa2200.R;
import com.example.sa2200.alranix.view.VoltageTrendChartView;

public final class ActivityAlraNixBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot. bind casts the view
   * it receives to FrameLayout, so a layout with any other root type fails there with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public field below, this holds the child whose id has the same name as the field.
   * bind never passes null, so callers may use these fields without null checks for the life of
   * this object.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnParamSwitch;

  @NonNull
  public final TextView btnResetChart;

  @NonNull
  public final TextView btnRun;

  /**
   * Typed as VoltageTrendChartView, so bind casts the found view to that class. If the layout puts
   * the chart id on a different view type, binding ends with ClassCastException instead of
   * returning.
   */
  @NonNull
  public final VoltageTrendChartView chart;

  /**
   * Bound as a FrameLayout, so the cast in bind requires the layout to declare this id on a
   * FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final TextView chartParamTitle;

  @NonNull
  public final TextView freq;

  /**
   * icf1, icf2, icf3 and icft form a group of four TextViews with the suffixes 1, 2, 3 and t. The
   * same suffix pattern repeats for idc, ipk, irms, ucf, udc, upk and urms. Every one of them is a
   * required lookup in bind with its own check.
   */
  @NonNull
  public final TextView icf1;

  @NonNull
  public final TextView icf2;

  @NonNull
  public final TextView icf3;

  @NonNull
  public final TextView icft;

  @NonNull
  public final TextView idc1;

  @NonNull
  public final TextView idc2;

  @NonNull
  public final TextView idc3;

  @NonNull
  public final TextView idct;

  @NonNull
  public final TextView ipk1;

  @NonNull
  public final TextView ipk2;

  @NonNull
  public final TextView ipk3;

  @NonNull
  public final TextView ipkt;

  @NonNull
  public final TextView irms1;

  @NonNull
  public final TextView irms2;

  @NonNull
  public final TextView irms3;

  @NonNull
  public final TextView irmst;

  /**
   * layoutA and topLayout are LinearLayouts. If either container type changes in the XML, the
   * change must be matched here and in the cast inside bind.
   */
  @NonNull
  public final LinearLayout layoutA;

  /**
   * phaseL1, phaseL2, phaseL3 and phaseN are four separate TextViews. None of them is optional, so
   * removing one from the layout makes bind throw.
   */
  @NonNull
  public final TextView phaseL1;

  @NonNull
  public final TextView phaseL2;

  @NonNull
  public final TextView phaseL3;

  @NonNull
  public final TextView phaseN;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * The four tvLabel fields are TextViews bound exactly like the value fields, and bind treats
   * labels and values alike as required.
   */
  @NonNull
  public final TextView tvLabelIpk;

  @NonNull
  public final TextView tvLabelIrms;

  @NonNull
  public final TextView tvLabelUpk;

  @NonNull
  public final TextView tvLabelUrms;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView ucf1;

  @NonNull
  public final TextView ucf2;

  @NonNull
  public final TextView ucf3;

  @NonNull
  public final TextView ucft;

  @NonNull
  public final TextView udc1;

  @NonNull
  public final TextView udc2;

  @NonNull
  public final TextView udc3;

  @NonNull
  public final TextView udct;

  @NonNull
  public final TextView upk1;

  @NonNull
  public final TextView upk2;

  @NonNull
  public final TextView upk3;

  @NonNull
  public final TextView upkt;

  @NonNull
  public final TextView urms1;

  @NonNull
  public final TextView urms2;

  @NonNull
  public final TextView urms3;

  @NonNull
  public final TextView urmst;

  /**
   * Private, so instances come only from bind, which supplies every argument non-null. The
   * constructor only stores references and does no lookups or checks of its own.
   */
  private ActivityAlraNixBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView btnParamSwitch, @NonNull TextView btnResetChart, @NonNull TextView btnRun,
      @NonNull VoltageTrendChartView chart, @NonNull FrameLayout chartContainer,
      @NonNull TextView chartParamTitle, @NonNull TextView freq, @NonNull TextView icf1,
      @NonNull TextView icf2, @NonNull TextView icf3, @NonNull TextView icft,
      @NonNull TextView idc1, @NonNull TextView idc2, @NonNull TextView idc3,
      @NonNull TextView idct, @NonNull TextView ipk1, @NonNull TextView ipk2,
      @NonNull TextView ipk3, @NonNull TextView ipkt, @NonNull TextView irms1,
      @NonNull TextView irms2, @NonNull TextView irms3, @NonNull TextView irmst,
      @NonNull LinearLayout layoutA, @NonNull TextView phaseL1, @NonNull TextView phaseL2,
      @NonNull TextView phaseL3, @NonNull TextView phaseN, @NonNull LinearLayout topLayout,
      @NonNull TextView tvLabelIpk, @NonNull TextView tvLabelIrms, @NonNull TextView tvLabelUpk,
      @NonNull TextView tvLabelUrms, @NonNull TextView tvTimer, @NonNull TextView ucf1,
      @NonNull TextView ucf2, @NonNull TextView ucf3, @NonNull TextView ucft,
      @NonNull TextView udc1, @NonNull TextView udc2, @NonNull TextView udc3, @NonNull TextView udct,
      @NonNull TextView upk1, @NonNull TextView upk2, @NonNull TextView upk3, @NonNull TextView upkt,
      @NonNull TextView urms1, @NonNull TextView urms2, @NonNull TextView urms3,
      @NonNull TextView urmst) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnParamSwitch = btnParamSwitch;
    this.btnResetChart = btnResetChart;
    this.btnRun = btnRun;
    this.chart = chart;
    this.chartContainer = chartContainer;
    this.chartParamTitle = chartParamTitle;
    this.freq = freq;
    this.icf1 = icf1;
    this.icf2 = icf2;
    this.icf3 = icf3;
    this.icft = icft;
    this.idc1 = idc1;
    this.idc2 = idc2;
    this.idc3 = idc3;
    this.idct = idct;
    this.ipk1 = ipk1;
    this.ipk2 = ipk2;
    this.ipk3 = ipk3;
    this.ipkt = ipkt;
    this.irms1 = irms1;
    this.irms2 = irms2;
    this.irms3 = irms3;
    this.irmst = irmst;
    this.layoutA = layoutA;
    this.phaseL1 = phaseL1;
    this.phaseL2 = phaseL2;
    this.phaseL3 = phaseL3;
    this.phaseN = phaseN;
    this.topLayout = topLayout;
    this.tvLabelIpk = tvLabelIpk;
    this.tvLabelIrms = tvLabelIrms;
    this.tvLabelUpk = tvLabelUpk;
    this.tvLabelUrms = tvLabelUrms;
    this.tvTimer = tvTimer;
    this.ucf1 = ucf1;
    this.ucf2 = ucf2;
    this.ucf3 = ucf3;
    this.ucft = ucft;
    this.udc1 = udc1;
    this.udc2 = udc2;
    this.udc3 = udc3;
    this.udct = udct;
    this.upk1 = upk1;
    this.upk2 = upk2;
    this.upk3 = upk3;
    this.upkt = upkt;
    this.urms1 = urms1;
    this.urms2 = urms2;
    this.urms3 = urms3;
    this.urmst = urmst;
  }

  /**
   * Fulfils ViewBinding and narrows the return type to FrameLayout, so callers can hand the root
   * to setContentView or addView without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the view is created detached. With no parent to build layout parameters
   * from, LayoutInflater does not apply the root's layout_ attributes until the caller attaches
   * the view.
   */
  @NonNull
  public static ActivityAlraNixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only as a source of layout parameters and attaches the view by hand when asked.
   * The caller must pass a non-null parent whenever attachToParent is true, or parent.addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityAlraNixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root and not
    // parent. bind needs that root both to find the children and to cast it to FrameLayout.
    View root = inflater.inflate(R.layout.activity_voltage_current_freq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step. If a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Throws instead of returning null. On the first failed lookup it leaves the labelled block and
   * reports that id, and later ids are never searched. Example: if the layout lacks icf2, lookups
   * run from btnBack through icf1, id holds R.id.icf2 when its check fails, and the message names
   * icf2 even if further views are also missing.
   */
  @NonNull
  public static ActivityAlraNixBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed.
    // The block ends only by a break or by the return at its end.
    missingId: {
      id = R.id.btnBack;
      // A null from the lookup marks the view as missing. A view that exists but has another class
      // fails at this cast with ClassCastException and never reaches the missing-id path.
      TextView btnBack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnParamSwitch;
      TextView btnParamSwitch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnParamSwitch == null) {
        break missingId;
      }

      id = R.id.btnResetChart;
      TextView btnResetChart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnResetChart == null) {
        break missingId;
      }

      id = R.id.btnRun;
      TextView btnRun = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRun == null) {
        break missingId;
      }

      id = R.id.chart;
      VoltageTrendChartView chart = (VoltageTrendChartView) ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartContainer;
      FrameLayout chartContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.chartParamTitle;
      TextView chartParamTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chartParamTitle == null) {
        break missingId;
      }

      id = R.id.freq;
      TextView freq = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (freq == null) {
        break missingId;
      }

      id = R.id.icf1;
      TextView icf1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (icf1 == null) {
        break missingId;
      }

      id = R.id.icf2;
      TextView icf2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (icf2 == null) {
        break missingId;
      }

      id = R.id.icf3;
      TextView icf3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (icf3 == null) {
        break missingId;
      }

      id = R.id.icft;
      TextView icft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (icft == null) {
        break missingId;
      }

      id = R.id.idc1;
      TextView idc1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idc1 == null) {
        break missingId;
      }

      id = R.id.idc2;
      TextView idc2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idc2 == null) {
        break missingId;
      }

      id = R.id.idc3;
      TextView idc3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idc3 == null) {
        break missingId;
      }

      id = R.id.idct;
      TextView idct = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idct == null) {
        break missingId;
      }

      id = R.id.ipk1;
      TextView ipk1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ipk1 == null) {
        break missingId;
      }

      id = R.id.ipk2;
      TextView ipk2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ipk2 == null) {
        break missingId;
      }

      id = R.id.ipk3;
      TextView ipk3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ipk3 == null) {
        break missingId;
      }

      id = R.id.ipkt;
      TextView ipkt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ipkt == null) {
        break missingId;
      }

      id = R.id.irms1;
      TextView irms1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (irms1 == null) {
        break missingId;
      }

      id = R.id.irms2;
      TextView irms2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (irms2 == null) {
        break missingId;
      }

      id = R.id.irms3;
      TextView irms3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (irms3 == null) {
        break missingId;
      }

      id = R.id.irmst;
      TextView irmst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (irmst == null) {
        break missingId;
      }

      id = R.id.layoutA;
      LinearLayout layoutA = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutA == null) {
        break missingId;
      }

      id = R.id.phaseL1;
      TextView phaseL1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phaseL1 == null) {
        break missingId;
      }

      id = R.id.phaseL2;
      TextView phaseL2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phaseL2 == null) {
        break missingId;
      }

      id = R.id.phaseL3;
      TextView phaseL3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phaseL3 == null) {
        break missingId;
      }

      id = R.id.phaseN;
      TextView phaseN = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phaseN == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvLabelIpk;
      TextView tvLabelIpk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelIpk == null) {
        break missingId;
      }

      id = R.id.tvLabelIrms;
      TextView tvLabelIrms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelIrms == null) {
        break missingId;
      }

      id = R.id.tvLabelUpk;
      TextView tvLabelUpk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelUpk == null) {
        break missingId;
      }

      id = R.id.tvLabelUrms;
      TextView tvLabelUrms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelUrms == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.ucf1;
      TextView ucf1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ucf1 == null) {
        break missingId;
      }

      id = R.id.ucf2;
      TextView ucf2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ucf2 == null) {
        break missingId;
      }

      id = R.id.ucf3;
      TextView ucf3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ucf3 == null) {
        break missingId;
      }

      id = R.id.ucft;
      TextView ucft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ucft == null) {
        break missingId;
      }

      id = R.id.udc1;
      TextView udc1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (udc1 == null) {
        break missingId;
      }

      id = R.id.udc2;
      TextView udc2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (udc2 == null) {
        break missingId;
      }

      id = R.id.udc3;
      TextView udc3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (udc3 == null) {
        break missingId;
      }

      id = R.id.udct;
      TextView udct = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (udct == null) {
        break missingId;
      }

      id = R.id.upk1;
      TextView upk1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upk1 == null) {
        break missingId;
      }

      id = R.id.upk2;
      TextView upk2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upk2 == null) {
        break missingId;
      }

      id = R.id.upk3;
      TextView upk3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upk3 == null) {
        break missingId;
      }

      id = R.id.upkt;
      TextView upkt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upkt == null) {
        break missingId;
      }

      id = R.id.urms1;
      TextView urms1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (urms1 == null) {
        break missingId;
      }

      id = R.id.urms2;
      TextView urms2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (urms2 == null) {
        break missingId;
      }

      id = R.id.urms3;
      TextView urms3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (urms3 == null) {
        break missingId;
      }

      id = R.id.urmst;
      TextView urmst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (urmst == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The arguments follow the constructor's
      // parameter order, which matches the field order, so adding a view means editing the fields,
      // the constructor and this call together.
      return new ActivityAlraNixBinding((FrameLayout) rootView, btnBack, btnParamSwitch,
          btnResetChart, btnRun, chart, chartContainer, chartParamTitle, freq, icf1, icf2, icf3,
          icft, idc1, idc2, idc3, idct, ipk1, ipk2, ipk3, ipkt, irms1, irms2, irms3, irmst, layoutA,
          phaseL1, phaseL2, phaseL3, phaseN, topLayout, tvLabelIpk, tvLabelIrms, tvLabelUpk,
          tvLabelUrms, tvTimer, ucf1, ucf2, ucf3, ucft, udc1, udc2, udc3, udct, upk1, upk2, upk3,
          upkt, urms1, urms2, urms3, urmst);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message. It would itself throw Resources.NotFoundException if
    // these resources did not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get this exception and never a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
