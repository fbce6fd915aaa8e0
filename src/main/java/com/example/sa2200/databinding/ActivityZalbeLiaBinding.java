/*
 * Wraps an inflated power-energy screen layout in an object that holds direct, typed references to
 * its views, so callers need no repeated ID lookups. The static inflate overloads create the view
 * tree from R.layout.activity_power_energy and hand its root to bind. bind resolves every required
 * ID through ViewBindings.findChildViewById in a fixed order and passes the results to the private
 * constructor. Instances come only from bind, so a caller either gets a binding whose fields are
 * all set, or a NullPointerException naming the first ID that could not be resolved.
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

import com.example.sa2200.R;
import com.example.sa2200.zalbelia.view.TrendChartView;

/**
 * All view fields are final and set once in the private constructor, so a binding never changes
 * which views it refers to; to get references into a different view tree, call bind again on that
 * tree's root.
 */
public final class ActivityZalbeLiaBinding {
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnParamSwitch;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TextView btnRun;

  /**
   * The only field of a custom view type; bind casts the lookup result to TrendChartView, so the
   * element with ID chart must be that class or a subclass, or binding fails with
   * ClassCastException instead of the missing-ID error.
   */
  @NonNull
  public final TrendChartView chart;

  /**
   * Typed as FrameLayout because bind casts the lookup result to it; changing the element's class
   * in the layout requires changing this type, the constructor parameter and the cast together.
   */
  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final TextView chartParamTitle;

  @NonNull
  public final TextView cos1;

  @NonNull
  public final TextView cos2;

  @NonNull
  public final TextView cos3;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView eh1;

  @NonNull
  public final TextView eh2;

  @NonNull
  public final TextView eh3;

  @NonNull
  public final TextView eht;

  @NonNull
  public final TextView eq1;

  @NonNull
  public final TextView eq2;

  @NonNull
  public final TextView eq3;

  @NonNull
  public final TextView eqt;

  @NonNull
  public final TextView ev1;

  @NonNull
  public final TextView ev2;

  @NonNull
  public final TextView ev3;

  @NonNull
  public final TextView evt;

  @NonNull
  public final TextView i1;

  @NonNull
  public final TextView i2;

  @NonNull
  public final TextView i3;

  @NonNull
  public final TextView it;

  /**
   * Like markerLayout and topLayout, a LinearLayout reference whose type must match the element in
   * the layout, for the same cast reason as chartContainer.
   */
  @NonNull
  public final LinearLayout layoutA;

  @NonNull
  public final LinearLayout markerLayout;

  @NonNull
  public final TextView p1;

  @NonNull
  public final TextView p2;

  @NonNull
  public final TextView p3;

  @NonNull
  public final TextView pf1;

  @NonNull
  public final TextView pf2;

  @NonNull
  public final TextView pf3;

  @NonNull
  public final TextView pft;

  @NonNull
  public final TextView phaseL1;

  @NonNull
  public final TextView phaseL2;

  @NonNull
  public final TextView phaseL3;

  @NonNull
  public final TextView phaseN;

  @NonNull
  public final TextView pt;

  @NonNull
  public final TextView q1;

  @NonNull
  public final TextView q2;

  @NonNull
  public final TextView q3;

  @NonNull
  public final TextView qt;

  @NonNull
  public final TextView s1;

  @NonNull
  public final TextView s2;

  @NonNull
  public final TextView s3;

  @NonNull
  public final TextView st;

  @NonNull
  public final TextView tan1;

  @NonNull
  public final TextView tan2;

  @NonNull
  public final TextView tan3;

  @NonNull
  public final TextView tant;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvMarker;

  @NonNull
  public final TextView tvParamEh;

  @NonNull
  public final TextView tvParamEq;

  @NonNull
  public final TextView tvParamEv;

  @NonNull
  public final TextView tvParamIrms;

  @NonNull
  public final TextView tvParamP;

  @NonNull
  public final TextView tvParamQ;

  @NonNull
  public final TextView tvParamS;

  @NonNull
  public final TextView tvParamUrms;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView u1;

  @NonNull
  public final TextView u2;

  @NonNull
  public final TextView u3;

  @NonNull
  public final TextView ut;

  /**
   * Parameters must stay in the same order as the arguments of the single call in bind; most share
   * the type TextView, so a swap would still compile and quietly link fields to the wrong views.
   * Adding a view means adding a field, a parameter, an assignment, a lookup and an argument in
   * matching positions.
   */
  private ActivityZalbeLiaBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView btnParamSwitch, @NonNull TextView btnReset, @NonNull TextView btnRun,
      @NonNull TrendChartView chart, @NonNull FrameLayout chartContainer,
      @NonNull TextView chartParamTitle, @NonNull TextView cos1, @NonNull TextView cos2,
      @NonNull TextView cos3, @NonNull TextView cost, @NonNull TextView eh1, @NonNull TextView eh2,
      @NonNull TextView eh3, @NonNull TextView eht, @NonNull TextView eq1, @NonNull TextView eq2,
      @NonNull TextView eq3, @NonNull TextView eqt, @NonNull TextView ev1, @NonNull TextView ev2,
      @NonNull TextView ev3, @NonNull TextView evt, @NonNull TextView i1, @NonNull TextView i2,
      @NonNull TextView i3, @NonNull TextView it, @NonNull LinearLayout layoutA,
      @NonNull LinearLayout markerLayout, @NonNull TextView p1, @NonNull TextView p2,
      @NonNull TextView p3, @NonNull TextView pf1, @NonNull TextView pf2, @NonNull TextView pf3,
      @NonNull TextView pft, @NonNull TextView phaseL1, @NonNull TextView phaseL2,
      @NonNull TextView phaseL3, @NonNull TextView phaseN, @NonNull TextView pt,
      @NonNull TextView q1, @NonNull TextView q2, @NonNull TextView q3, @NonNull TextView qt,
      @NonNull TextView s1, @NonNull TextView s2, @NonNull TextView s3, @NonNull TextView st,
      @NonNull TextView tan1, @NonNull TextView tan2, @NonNull TextView tan3,
      @NonNull TextView tant, @NonNull LinearLayout topLayout, @NonNull TextView tvMarker,
      @NonNull TextView tvParamEh, @NonNull TextView tvParamEq, @NonNull TextView tvParamEv,
      @NonNull TextView tvParamIrms, @NonNull TextView tvParamP, @NonNull TextView tvParamQ,
      @NonNull TextView tvParamS, @NonNull TextView tvParamUrms, @NonNull TextView tvTimer,
      @NonNull TextView u1, @NonNull TextView u2, @NonNull TextView u3, @NonNull TextView ut) {
    // The field is declared further down, which Java allows; it is the only field kept private,
    // exposed through getRoot.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnParamSwitch = btnParamSwitch;
    this.btnReset = btnReset;
    this.btnRun = btnRun;
    this.chart = chart;
    this.chartContainer = chartContainer;
    this.chartParamTitle = chartParamTitle;
    this.cos1 = cos1;
    this.cos2 = cos2;
    this.cos3 = cos3;
    this.cost = cost;
    this.eh1 = eh1;
    this.eh2 = eh2;
    this.eh3 = eh3;
    this.eht = eht;
    this.eq1 = eq1;
    this.eq2 = eq2;
    this.eq3 = eq3;
    this.eqt = eqt;
    this.ev1 = ev1;
    this.ev2 = ev2;
    this.ev3 = ev3;
    this.evt = evt;
    this.i1 = i1;
    this.i2 = i2;
    this.i3 = i3;
    this.it = it;
    this.layoutA = layoutA;
    this.markerLayout = markerLayout;
    this.p1 = p1;
    this.p2 = p2;
    this.p3 = p3;
    this.pf1 = pf1;
    this.pf2 = pf2;
    this.pf3 = pf3;
    this.pft = pft;
    this.phaseL1 = phaseL1;
    this.phaseL2 = phaseL2;
    this.phaseL3 = phaseL3;
    this.phaseN = phaseN;
    this.pt = pt;
    this.q1 = q1;
    this.q2 = q2;
    this.q3 = q3;
    this.qt = qt;
    this.s1 = s1;
    this.s2 = s2;
    this.s3 = s3;
    this.st = st;
    this.tan1 = tan1;
    this.tan2 = tan2;
    this.tan3 = tan3;
    this.tant = tant;
    this.topLayout = topLayout;
    this.tvMarker = tvMarker;
    this.tvParamEh = tvParamEh;
    this.tvParamEq = tvParamEq;
    this.tvParamEv = tvParamEv;
    this.tvParamIrms = tvParamIrms;
    this.tvParamP = tvParamP;
    this.tvParamQ = tvParamQ;
    this.tvParamS = tvParamS;
    this.tvParamUrms = tvParamUrms;
    this.tvTimer = tvTimer;
    this.u1 = u1;
    this.u2 = u2;
    this.u3 = u3;
    this.ut = ut;
  }

  /**
   * Returns the exact view bind was given, which the inflate overloads take from the inflater;
   * callers use it, for example, as the content view of the screen.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Typed FrameLayout because bind casts its argument to FrameLayout before constructing, so the
   * layout's root element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Inflates with no parent and no attach, so the root gets no layout parameters generated from a
   * container.
   */
  @NonNull
  public static ActivityZalbeLiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView below
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityZalbeLiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: with true, LayoutInflater.inflate would return the parent
    // rather than the layout's own root, and bind needs the root. A non-null parent is still used
    // here to generate layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_power_energy, parent, false);
    // Attaching is done by hand after inflation, so the returned binding's root is the new child
    // view either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing the exception is thrown
    // while the root is already a child of parent.
    return bind(root);
  }

  /**
   * Looks up each required ID under rootView, stops at the first one that resolves to null, and
   * otherwise builds the binding; it never returns null.
   */
  @NonNull
  public static ActivityZalbeLiaBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a failed lookup it is left at the failing ID,
    // which the error message below reads.
    int id;
    // Labelled block: break missingId jumps to the first statement after the block, and the
    // success path returns from inside it, so the code after the block runs only when some lookup
    // yielded null.
    missingId: {
      // Each ID is stored in id before its lookup, so the error always names the view that failed.
      // The lookups run in a fixed order and stop at the first null, so when several views are
      // missing only the first in this sequence is reported.
      id = R.id.btnBack;
      // The cast runs before the null check; a null result casts without error and reaches the
      // check, while a non-null view of another class throws ClassCastException here.
      TextView btnBack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnParamSwitch;
      TextView btnParamSwitch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnParamSwitch == null) {
        break missingId;
      }

      id = R.id.btnReset;
      TextView btnReset = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnRun;
      TextView btnRun = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRun == null) {
        break missingId;
      }

      // The one lookup cast to the custom chart type; a plain View under this ID fails the cast
      // rather than the null check.
      id = R.id.chart;
      TrendChartView chart = (TrendChartView) ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.cos1;
      TextView cos1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cos1 == null) {
        break missingId;
      }

      id = R.id.cos2;
      TextView cos2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cos2 == null) {
        break missingId;
      }

      id = R.id.cos3;
      TextView cos3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cos3 == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.eh1;
      TextView eh1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eh1 == null) {
        break missingId;
      }

      id = R.id.eh2;
      TextView eh2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eh2 == null) {
        break missingId;
      }

      id = R.id.eh3;
      TextView eh3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eh3 == null) {
        break missingId;
      }

      id = R.id.eht;
      TextView eht = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eht == null) {
        break missingId;
      }

      id = R.id.eq1;
      TextView eq1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eq1 == null) {
        break missingId;
      }

      id = R.id.eq2;
      TextView eq2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eq2 == null) {
        break missingId;
      }

      id = R.id.eq3;
      TextView eq3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eq3 == null) {
        break missingId;
      }

      id = R.id.eqt;
      TextView eqt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eqt == null) {
        break missingId;
      }

      id = R.id.ev1;
      TextView ev1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ev1 == null) {
        break missingId;
      }

      id = R.id.ev2;
      TextView ev2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ev2 == null) {
        break missingId;
      }

      id = R.id.ev3;
      TextView ev3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ev3 == null) {
        break missingId;
      }

      id = R.id.evt;
      TextView evt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evt == null) {
        break missingId;
      }

      id = R.id.i1;
      TextView i1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (i1 == null) {
        break missingId;
      }

      id = R.id.i2;
      TextView i2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (i2 == null) {
        break missingId;
      }

      id = R.id.i3;
      TextView i3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (i3 == null) {
        break missingId;
      }

      id = R.id.it;
      TextView it = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (it == null) {
        break missingId;
      }

      // From here, several lookups in a row return LinearLayout references, so the element under
      // each of these IDs must be that class.
      id = R.id.layoutA;
      LinearLayout layoutA = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutA == null) {
        break missingId;
      }

      id = R.id.markerLayout;
      LinearLayout markerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (markerLayout == null) {
        break missingId;
      }

      id = R.id.p1;
      TextView p1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (p1 == null) {
        break missingId;
      }

      id = R.id.p2;
      TextView p2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (p2 == null) {
        break missingId;
      }

      id = R.id.p3;
      TextView p3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (p3 == null) {
        break missingId;
      }

      id = R.id.pf1;
      TextView pf1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pf1 == null) {
        break missingId;
      }

      id = R.id.pf2;
      TextView pf2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pf2 == null) {
        break missingId;
      }

      id = R.id.pf3;
      TextView pf3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pf3 == null) {
        break missingId;
      }

      id = R.id.pft;
      TextView pft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pft == null) {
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

      id = R.id.pt;
      TextView pt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pt == null) {
        break missingId;
      }

      id = R.id.q1;
      TextView q1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (q1 == null) {
        break missingId;
      }

      id = R.id.q2;
      TextView q2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (q2 == null) {
        break missingId;
      }

      id = R.id.q3;
      TextView q3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (q3 == null) {
        break missingId;
      }

      id = R.id.qt;
      TextView qt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (qt == null) {
        break missingId;
      }

      id = R.id.s1;
      TextView s1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s2;
      TextView s2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (s2 == null) {
        break missingId;
      }

      id = R.id.s3;
      TextView s3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (s3 == null) {
        break missingId;
      }

      id = R.id.st;
      TextView st = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (st == null) {
        break missingId;
      }

      id = R.id.tan1;
      TextView tan1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tan1 == null) {
        break missingId;
      }

      id = R.id.tan2;
      TextView tan2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tan2 == null) {
        break missingId;
      }

      id = R.id.tan3;
      TextView tan3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tan3 == null) {
        break missingId;
      }

      id = R.id.tant;
      TextView tant = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tant == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvMarker;
      TextView tvMarker = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarker == null) {
        break missingId;
      }

      id = R.id.tvParamEh;
      TextView tvParamEh = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvParamEh == null) {
        break missingId;
      }

      id = R.id.tvParamEq;
      TextView tvParamEq = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvParamEq == null) {
        break missingId;
      }

      id = R.id.tvParamEv;
      TextView tvParamEv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvParamEv == null) {
        break missingId;
      }

      id = R.id.tvParamIrms;
      TextView tvParamIrms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvParamIrms == null) {
        break missingId;
      }

      id = R.id.tvParamP;
      TextView tvParamP = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvParamP == null) {
        break missingId;
      }

      id = R.id.tvParamQ;
      TextView tvParamQ = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvParamQ == null) {
        break missingId;
      }

      id = R.id.tvParamS;
      TextView tvParamS = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvParamS == null) {
        break missingId;
      }

      id = R.id.tvParamUrms;
      TextView tvParamUrms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvParamUrms == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.u1;
      TextView u1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (u1 == null) {
        break missingId;
      }

      id = R.id.u2;
      TextView u2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (u2 == null) {
        break missingId;
      }

      id = R.id.u3;
      TextView u3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (u3 == null) {
        break missingId;
      }

      // Last lookup; only when this succeeds have all required views been found and construction
      // can proceed.
      id = R.id.ut;
      TextView ut = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ut == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout happens only after every lookup succeeded, so a tree with
      // all IDs but a different root class fails here with ClassCastException. The argument order
      // mirrors the constructor's parameter list.
      return new ActivityZalbeLiaBinding((FrameLayout) rootView, btnBack, btnParamSwitch,
          btnReset, btnRun, chart, chartContainer, chartParamTitle, cos1, cos2, cos3, cost, eh1,
          eh2, eh3, eht, eq1, eq2, eq3, eqt, ev1, ev2, ev3, evt, i1, i2, i3, it, layoutA,
          markerLayout, p1, p2, p3, pf1, pf2, pf3, pft, phaseL1, phaseL2, phaseL3, phaseN, pt, q1,
          q2, q3, qt, s1, s2, s3, st, tan1, tan2, tan3, tant, topLayout, tvMarker, tvParamEh,
          tvParamEq, tvParamEv, tvParamIrms, tvParamP, tvParamQ, tvParamS, tvParamUrms, tvTimer, u1,
          u2, u3, ut);
    }
    // This String variable is separate from the block label of the same name, since Java keeps
    // labels and variables apart. Resources.getResourceName returns the full "package:type/entry"
    // form; for example, if the btnReset lookup failed, id is R.id.btnReset and the message ends
    // with "com.example.sa2200:id/btnReset".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked exception, which the inflate overloads propagate
    // unchanged to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
