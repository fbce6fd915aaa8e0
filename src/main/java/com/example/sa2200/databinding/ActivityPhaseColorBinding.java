/*
 * Holds typed references to the views of the activity_phase_color layout: the buttons, the color
 * and preview views, and two container layouts. inflate builds the tree from that layout and hands
 * its root to bind, which looks up every child by id and returns a binding only when all of them
 * are present; otherwise it throws, naming the first absent id. Unlike ActivityNotbalanceBinding,
 * this binding has no optional views, so every public field is non-null after construction, and
 * the root must be a LinearLayout.
 */
package com.example.sa2200.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.sa2200.R;

/**
 * Created only through bind, directly or through inflate, because the constructor is private.
 */
public final class ActivityPhaseColorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomButtonBar;

  @NonNull
  public final Button btnColorCancel;

  @NonNull
  public final Button btnColorDefault;

  @NonNull
  public final Button btnColorSave;

  @NonNull
  public final Button btnGndLeft;

  @NonNull
  public final Button btnGndRight;

  @NonNull
  public final Button btnL1Left;

  @NonNull
  public final Button btnL1Right;

  @NonNull
  public final Button btnL2Left;

  @NonNull
  public final Button btnL2Right;

  @NonNull
  public final Button btnL3Left;

  @NonNull
  public final Button btnL3Right;

  @NonNull
  public final Button btnNLeft;

  @NonNull
  public final Button btnNRight;

  @NonNull
  public final View colorGnd;

  @NonNull
  public final View colorL1;

  @NonNull
  public final View colorL2;

  @NonNull
  public final View colorL3;

  @NonNull
  public final View colorN;

  @NonNull
  public final View previewGnd;

  @NonNull
  public final View previewL1;

  @NonNull
  public final View previewL2;

  @NonNull
  public final View previewL3;

  @NonNull
  public final View previewN;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Stores the references without checks; bind has already null-tested every argument except
   * rootView.
   */
  private ActivityPhaseColorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomButtonBar, @NonNull Button btnColorCancel,
      @NonNull Button btnColorDefault, @NonNull Button btnColorSave, @NonNull Button btnGndLeft,
      @NonNull Button btnGndRight, @NonNull Button btnL1Left, @NonNull Button btnL1Right,
      @NonNull Button btnL2Left, @NonNull Button btnL2Right, @NonNull Button btnL3Left,
      @NonNull Button btnL3Right, @NonNull Button btnNLeft, @NonNull Button btnNRight,
      @NonNull View colorGnd, @NonNull View colorL1, @NonNull View colorL2, @NonNull View colorL3,
      @NonNull View colorN, @NonNull View previewGnd, @NonNull View previewL1,
      @NonNull View previewL2, @NonNull View previewL3, @NonNull View previewN,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.bottomButtonBar = bottomButtonBar;
    this.btnColorCancel = btnColorCancel;
    this.btnColorDefault = btnColorDefault;
    this.btnColorSave = btnColorSave;
    this.btnGndLeft = btnGndLeft;
    this.btnGndRight = btnGndRight;
    this.btnL1Left = btnL1Left;
    this.btnL1Right = btnL1Right;
    this.btnL2Left = btnL2Left;
    this.btnL2Right = btnL2Right;
    this.btnL3Left = btnL3Left;
    this.btnL3Right = btnL3Right;
    this.btnNLeft = btnNLeft;
    this.btnNRight = btnNRight;
    this.colorGnd = colorGnd;
    this.colorL1 = colorL1;
    this.colorL2 = colorL2;
    this.colorL3 = colorL3;
    this.colorN = colorN;
    this.previewGnd = previewGnd;
    this.previewL1 = previewL1;
    this.previewL2 = previewL2;
    this.previewL3 = previewL3;
    this.previewN = previewN;
    this.topLayout = topLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityPhaseColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhaseColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build the root's layout params, but never lets the
    // inflater attach the root; attaching is handled just below.
    View root = inflater.inflate(R.layout.activity_phase_color, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException; bind then runs on the root that has already been attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhaseColorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing required view can be reported by name.
    int id;
    // A failed check breaks out of this block and skips the return. For example, if btnL2Right is
    // absent, id holds R.id.btnL2Right at the break, that name is reported, and the lookups after
    // it never run.
    missingId: {
      id = R.id.bottomButtonBar;
      LinearLayout bottomButtonBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonBar == null) {
        break missingId;
      }

      id = R.id.btnColorCancel;
      Button btnColorCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnColorCancel == null) {
        break missingId;
      }

      id = R.id.btnColorDefault;
      Button btnColorDefault = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnColorDefault == null) {
        break missingId;
      }

      id = R.id.btnColorSave;
      Button btnColorSave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnColorSave == null) {
        break missingId;
      }

      id = R.id.btnGndLeft;
      Button btnGndLeft = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnGndLeft == null) {
        break missingId;
      }

      id = R.id.btnGndRight;
      Button btnGndRight = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnGndRight == null) {
        break missingId;
      }

      id = R.id.btnL1Left;
      Button btnL1Left = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnL1Left == null) {
        break missingId;
      }

      id = R.id.btnL1Right;
      Button btnL1Right = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnL1Right == null) {
        break missingId;
      }

      id = R.id.btnL2Left;
      Button btnL2Left = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnL2Left == null) {
        break missingId;
      }

      id = R.id.btnL2Right;
      Button btnL2Right = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnL2Right == null) {
        break missingId;
      }

      id = R.id.btnL3Left;
      Button btnL3Left = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnL3Left == null) {
        break missingId;
      }

      id = R.id.btnL3Right;
      Button btnL3Right = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnL3Right == null) {
        break missingId;
      }

      id = R.id.btnNLeft;
      Button btnNLeft = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNLeft == null) {
        break missingId;
      }

      id = R.id.btnNRight;
      Button btnNRight = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNRight == null) {
        break missingId;
      }

      id = R.id.colorGnd;
      // There is no cast here because the field type is View, so any view class with this id is
      // accepted; only a missing view fails.
      View colorGnd = ViewBindings.findChildViewById(rootView, id);
      if (colorGnd == null) {
        break missingId;
      }

      id = R.id.colorL1;
      View colorL1 = ViewBindings.findChildViewById(rootView, id);
      if (colorL1 == null) {
        break missingId;
      }

      id = R.id.colorL2;
      View colorL2 = ViewBindings.findChildViewById(rootView, id);
      if (colorL2 == null) {
        break missingId;
      }

      id = R.id.colorL3;
      View colorL3 = ViewBindings.findChildViewById(rootView, id);
      if (colorL3 == null) {
        break missingId;
      }

      id = R.id.colorN;
      View colorN = ViewBindings.findChildViewById(rootView, id);
      if (colorN == null) {
        break missingId;
      }

      id = R.id.previewGnd;
      View previewGnd = ViewBindings.findChildViewById(rootView, id);
      if (previewGnd == null) {
        break missingId;
      }

      id = R.id.previewL1;
      View previewL1 = ViewBindings.findChildViewById(rootView, id);
      if (previewL1 == null) {
        break missingId;
      }

      id = R.id.previewL2;
      View previewL2 = ViewBindings.findChildViewById(rootView, id);
      if (previewL2 == null) {
        break missingId;
      }

      id = R.id.previewL3;
      View previewL3 = ViewBindings.findChildViewById(rootView, id);
      if (previewL3 == null) {
        break missingId;
      }

      id = R.id.previewN;
      View previewN = ViewBindings.findChildViewById(rootView, id);
      if (previewN == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a wrong root type shows up as a
      // ClassCastException only when no child is missing. Many arguments share the Button or View
      // type, so their order must match the constructor exactly.
      return new ActivityPhaseColorBinding((LinearLayout) rootView, bottomButtonBar,
          btnColorCancel, btnColorDefault, btnColorSave, btnGndLeft, btnGndRight, btnL1Left,
          btnL1Right, btnL2Left, btnL2Right, btnL3Left, btnL3Right, btnNLeft, btnNRight, colorGnd,
          colorL1, colorL2, colorL3, colorN, previewGnd, previewL1, previewL2, previewL3, previewN,
          topLayout);
    }
    // id still holds the id whose lookup was null; getResourceName turns it into its full resource
    // name, and only this first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
