/*
 * Holds direct references to the views of the activity_scope layout so callers can reach them
 * without looking them up again. inflate builds the view tree from R.layout.activity_scope,
 * attaches it to a parent only on request, and hands the root to bind. bind looks up 26 child
 * views by id, casts each to its declared type, and passes them with the root to the private
 * constructor. A binding therefore exists only when every listed child was found, and its fields
 * point at the same view objects that sit in the tree.
 */
package com.example.sa2200.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.sa2200.R;
import com.example.sa2200.scope.view.WaveformView;

public final class ActivityScopeBinding {
  /**
   * The root passed to bind, kept as a LinearLayout because bind casts it; a root of any other
   * class fails with ClassCastException before this object exists.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The bar fields are typed as plain View, so bind makes no cast for them and any view class
   * carrying the id is accepted.
   */
  @NonNull
  public final View bar1;

  @NonNull
  public final View bar2;

  @NonNull
  public final View bar3;

  @NonNull
  public final View bart;

  @NonNull
  public final TextView btnCursor;

  @NonNull
  public final TextView btnHome;

  @NonNull
  public final TextView btnRun;

  @NonNull
  public final TextView btnScale;

  @NonNull
  public final TextView btnView;

  @NonNull
  public final TextView btnZoom;

  @NonNull
  public final TextView cursorL1;

  @NonNull
  public final TextView cursorL2;

  @NonNull
  public final TextView cursorL3;

  @NonNull
  public final LinearLayout cursorLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvFreq;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final TextView tvLabel4;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvVal1;

  @NonNull
  public final TextView tvVal2;

  @NonNull
  public final TextView tvVal3;

  @NonNull
  public final TextView tvVal4;

  /**
   * Declared as WaveformView, so bind's cast throws ClassCastException if the view with this id is
   * of some other class.
   */
  @NonNull
  public final WaveformView waveView;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so all fields are
   * non-null from the start and none is reassigned later.
   */
  private ActivityScopeBinding(@NonNull LinearLayout rootView, @NonNull View bar1,
      @NonNull View bar2, @NonNull View bar3, @NonNull View bart,
      @NonNull TextView btnCursor,
      @NonNull TextView btnHome, @NonNull TextView btnRun, @NonNull TextView btnScale,
      @NonNull TextView btnView, @NonNull TextView btnZoom, @NonNull TextView cursorL1,
      @NonNull TextView cursorL2, @NonNull TextView cursorL3, @NonNull LinearLayout cursorLayout,
      @NonNull LinearLayout topLayout, @NonNull TextView tvFreq, @NonNull TextView tvLabel1,
      @NonNull TextView tvLabel2, @NonNull TextView tvLabel3, @NonNull TextView tvLabel4,
      @NonNull TextView tvTimer, @NonNull TextView tvVal1, @NonNull TextView tvVal2,
      @NonNull TextView tvVal3, @NonNull TextView tvVal4, @NonNull WaveformView waveView) {
    this.rootView = rootView;
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.bar3 = bar3;
    this.bart = bart;
    this.btnCursor = btnCursor;
    this.btnHome = btnHome;
    this.btnRun = btnRun;
    this.btnScale = btnScale;
    this.btnView = btnView;
    this.btnZoom = btnZoom;
    this.cursorL1 = cursorL1;
    this.cursorL2 = cursorL2;
    this.cursorL3 = cursorL3;
    this.cursorLayout = cursorLayout;
    this.topLayout = topLayout;
    this.tvFreq = tvFreq;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
    this.tvTimer = tvTimer;
    this.tvVal1 = tvVal1;
    this.tvVal2 = tvVal2;
    this.tvVal3 = tvVal3;
    this.tvVal4 = tvVal4;
    this.waveView = waveView;
  }

  /**
   * Returns the root view given to bind, the top of the tree whose children the other fields
   * reference.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityScopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build layout parameters suited to that container, while
    // false keeps it from attaching; the next lines attach only when asked.
    View root = inflater.inflate(R.layout.activity_scope, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws here, and when attachToParent was true the root
    // has already been added to parent by then.
    return bind(root);
  }

  @NonNull
  public static ActivityScopeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it, with id
    // still holding the id being looked up; the return at the end of the block runs only when all
    // 26 lookups succeed.
    missingId: {
      id = R.id.bar1;
      // A null result counts as missing. The lookup order decides which id is reported, so if both
      // bar1 and waveView were absent the error would name bar1.
      View bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = R.id.bar2;
      View bar2 = ViewBindings.findChildViewById(rootView, id);
      if (bar2 == null) {
        break missingId;
      }

      id = R.id.bar3;
      View bar3 = ViewBindings.findChildViewById(rootView, id);
      if (bar3 == null) {
        break missingId;
      }

      id = R.id.bart;
      View bart = ViewBindings.findChildViewById(rootView, id);
      if (bart == null) {
        break missingId;
      }

      id = R.id.btnCursor;
      // The cast runs before the null test; a null result passes through the cast, but a view of
      // another class with this id throws ClassCastException.
      TextView btnCursor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCursor == null) {
        break missingId;
      }

      id = R.id.btnHome;
      TextView btnHome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnRun;
      TextView btnRun = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRun == null) {
        break missingId;
      }

      id = R.id.btnScale;
      TextView btnScale = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnScale == null) {
        break missingId;
      }

      id = R.id.btnView;
      TextView btnView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.btnZoom;
      TextView btnZoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnZoom == null) {
        break missingId;
      }

      id = R.id.cursorL1;
      TextView cursorL1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cursorL1 == null) {
        break missingId;
      }

      id = R.id.cursorL2;
      TextView cursorL2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cursorL2 == null) {
        break missingId;
      }

      id = R.id.cursorL3;
      TextView cursorL3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cursorL3 == null) {
        break missingId;
      }

      id = R.id.cursorLayout;
      LinearLayout cursorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cursorLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvFreq;
      TextView tvFreq = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreq == null) {
        break missingId;
      }

      id = R.id.tvLabel1;
      TextView tvLabel1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      TextView tvLabel2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tvLabel3;
      TextView tvLabel3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.tvLabel4;
      TextView tvLabel4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel4 == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvVal1;
      TextView tvVal1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVal1 == null) {
        break missingId;
      }

      id = R.id.tvVal2;
      TextView tvVal2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVal2 == null) {
        break missingId;
      }

      id = R.id.tvVal3;
      TextView tvVal3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVal3 == null) {
        break missingId;
      }

      id = R.id.tvVal4;
      TextView tvVal4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVal4 == null) {
        break missingId;
      }

      id = R.id.waveView;
      WaveformView waveView = (WaveformView) ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityScopeBinding((LinearLayout) rootView, bar1, bar2, bar3, bart,
          btnCursor, btnHome, btnRun, btnScale, btnView, btnZoom, cursorL1,
          cursorL2, cursorL3, cursorLayout, topLayout, tvFreq, tvLabel1, tvLabel2, tvLabel3,
          tvLabel4, tvTimer, tvVal1, tvVal2, tvVal3, tvVal4, waveView);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry. If tvFreq
    // were missing, the message would be the fixed prefix followed by a name ending in id/tvFreq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
