/*
 * Holds typed references to the views of the activity_notbalance layout so that callers can reach
 * them without looking each one up again. The inflate methods build the view tree from that layout
 * and pass its root to bind, which finds each child by id, stops at the first required child that
 * is absent, and only then calls the private constructor. Every field is final and set once, so
 * everyone who holds the binding shares the same views. contentContainer and mainContent are the
 * only references that may be null; every other field is present whenever bind returns.
 */
package com.example.sa2200.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.sa2200.R;
import com.example.sa2200.unbalance.view.VectorCanvasView;

/**
 * Created only through bind, either directly or through inflate, because the constructor is
 * private; each call produces a new binding over the view tree it was given.
 */
public final class ActivityNotbalanceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnPause;

  @NonNull
  public final TextView btnSwitchMode;

  @Nullable
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout layoutTable;

  @NonNull
  public final LinearLayout layoutUnbalHeader;

  @NonNull
  public final LinearLayout layoutUnbalValues;

  @NonNull
  public final FrameLayout layoutVector;

  @Nullable
  public final LinearLayout mainContent;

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

  @NonNull
  public final TextView tvFreq;

  @NonNull
  public final TextView tvHeaderIzero;

  @NonNull
  public final TextView tvHeaderUzero;

  @NonNull
  public final TextView tvLabelIfund;

  @NonNull
  public final TextView tvLabelUfund;

  @NonNull
  public final TextView tvTableAngi1;

  @NonNull
  public final TextView tvTableAngi2;

  @NonNull
  public final TextView tvTableAngi3;

  @NonNull
  public final TextView tvTableAngin;

  @NonNull
  public final TextView tvTableAngu1;

  @NonNull
  public final TextView tvTableAngu2;

  @NonNull
  public final TextView tvTableAngu3;

  @NonNull
  public final TextView tvTableAngun;

  @NonNull
  public final TextView tvTableI1;

  @NonNull
  public final TextView tvTableI2;

  @NonNull
  public final TextView tvTableI3;

  @NonNull
  public final TextView tvTableIn;

  @NonNull
  public final TextView tvTableIneg;

  @NonNull
  public final TextView tvTableIzero;

  @NonNull
  public final TextView tvTablePhi1;

  @NonNull
  public final TextView tvTablePhi2;

  @NonNull
  public final TextView tvTablePhi3;

  @NonNull
  public final TextView tvTablePhin;

  @NonNull
  public final TextView tvTableU1;

  @NonNull
  public final TextView tvTableU2;

  @NonNull
  public final TextView tvTableU3;

  @NonNull
  public final TextView tvTableUn;

  @NonNull
  public final TextView tvTableUneg;

  @NonNull
  public final TextView tvTableUzero;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final VectorCanvasView vectorCanvas;

  /**
   * Only stores the references and does no checking, so the non-null guarantees on the fields
   * depend on bind having tested each required argument before calling it.
   */
  private ActivityNotbalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView btnBack, @NonNull TextView btnPause,
      @NonNull TextView btnSwitchMode, @Nullable LinearLayout contentContainer,
      @NonNull LinearLayout layoutTable, @NonNull LinearLayout layoutUnbalHeader,
      @NonNull LinearLayout layoutUnbalValues, @NonNull FrameLayout layoutVector,
      @Nullable LinearLayout mainContent, @NonNull TextView phaseL1, @NonNull TextView phaseL2,
      @NonNull TextView phaseL3, @NonNull TextView phaseN, @NonNull LinearLayout topLayout,
      @NonNull TextView tvFreq, @NonNull TextView tvHeaderIzero, @NonNull TextView tvHeaderUzero,
      @NonNull TextView tvLabelIfund, @NonNull TextView tvLabelUfund, @NonNull TextView tvTableAngi1,
      @NonNull TextView tvTableAngi2, @NonNull TextView tvTableAngi3, @NonNull TextView tvTableAngin,
      @NonNull TextView tvTableAngu1, @NonNull TextView tvTableAngu2, @NonNull TextView tvTableAngu3,
      @NonNull TextView tvTableAngun, @NonNull TextView tvTableI1, @NonNull TextView tvTableI2,
      @NonNull TextView tvTableI3, @NonNull TextView tvTableIn, @NonNull TextView tvTableIneg,
      @NonNull TextView tvTableIzero, @NonNull TextView tvTablePhi1, @NonNull TextView tvTablePhi2,
      @NonNull TextView tvTablePhi3, @NonNull TextView tvTablePhin, @NonNull TextView tvTableU1,
      @NonNull TextView tvTableU2, @NonNull TextView tvTableU3, @NonNull TextView tvTableUn,
      @NonNull TextView tvTableUneg, @NonNull TextView tvTableUzero, @NonNull TextView tvTimer,
      @NonNull VectorCanvasView vectorCanvas) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnBack = btnBack;
    this.btnPause = btnPause;
    this.btnSwitchMode = btnSwitchMode;
    this.contentContainer = contentContainer;
    this.layoutTable = layoutTable;
    this.layoutUnbalHeader = layoutUnbalHeader;
    this.layoutUnbalValues = layoutUnbalValues;
    this.layoutVector = layoutVector;
    this.mainContent = mainContent;
    this.phaseL1 = phaseL1;
    this.phaseL2 = phaseL2;
    this.phaseL3 = phaseL3;
    this.phaseN = phaseN;
    this.topLayout = topLayout;
    this.tvFreq = tvFreq;
    this.tvHeaderIzero = tvHeaderIzero;
    this.tvHeaderUzero = tvHeaderUzero;
    this.tvLabelIfund = tvLabelIfund;
    this.tvLabelUfund = tvLabelUfund;
    this.tvTableAngi1 = tvTableAngi1;
    this.tvTableAngi2 = tvTableAngi2;
    this.tvTableAngi3 = tvTableAngi3;
    this.tvTableAngin = tvTableAngin;
    this.tvTableAngu1 = tvTableAngu1;
    this.tvTableAngu2 = tvTableAngu2;
    this.tvTableAngu3 = tvTableAngu3;
    this.tvTableAngun = tvTableAngun;
    this.tvTableI1 = tvTableI1;
    this.tvTableI2 = tvTableI2;
    this.tvTableI3 = tvTableI3;
    this.tvTableIn = tvTableIn;
    this.tvTableIneg = tvTableIneg;
    this.tvTableIzero = tvTableIzero;
    this.tvTablePhi1 = tvTablePhi1;
    this.tvTablePhi2 = tvTablePhi2;
    this.tvTablePhi3 = tvTablePhi3;
    this.tvTablePhin = tvTablePhin;
    this.tvTableU1 = tvTableU1;
    this.tvTableU2 = tvTableU2;
    this.tvTableU3 = tvTableU3;
    this.tvTableUn = tvTableUn;
    this.tvTableUneg = tvTableUneg;
    this.tvTableUzero = tvTableUzero;
    this.tvTimer = tvTimer;
    this.vectorCanvas = vectorCanvas;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, typed as ConstraintLayout; for a binding made
    // by inflate this is the newly inflated layout root.
    return rootView;
  }

  @NonNull
  public static ActivityNotbalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching. With a null parent,
    // LayoutInflater builds no layout params for the root from its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotbalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent to the inflater even when not attaching, because the inflater uses it to build
    // the root's layout params; attaching is done in the next step instead.
    View root = inflater.inflate(R.layout.activity_notbalance, parent, false);
    if (attachToParent) {
      // Attaching here with addView rather than through the inflater means bind always receives
      // the layout root itself. When attachToParent is true, parent must be non-null, or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    // bind runs after the root has been attached, so if a required view is missing, the exception
    // is thrown while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNotbalanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing required view can be reported by name.
    int id;
    // Every failed check breaks out of this labeled block, which skips the constructor call and
    // goes to the error code after the block; reaching the return means every required lookup
    // succeeded. For example, if btnPause is absent, id holds R.id.btnPause at the break, so that
    // name is reported and the later ids are never looked up.
    missingId: {
      id = R.id.bottomLayout;
      // Casts the result to the field's declared type. A view that has this id but a different
      // class fails with a ClassCastException, not with the missing-view error.
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      TextView btnBack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPause;
      TextView btnPause = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnSwitchMode;
      TextView btnSwitchMode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchMode == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      id = R.id.contentContainer;
      // No null check follows, so a null result passes straight into the constructor and the
      // nullable field. id is still reassigned here, but its value only matters if a later
      // required lookup fails.
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutTable;
      LinearLayout layoutTable = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTable == null) {
        break missingId;
      }

      id = R.id.layoutUnbalHeader;
      LinearLayout layoutUnbalHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutUnbalHeader == null) {
        break missingId;
      }

      id = R.id.layoutUnbalValues;
      LinearLayout layoutUnbalValues = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutUnbalValues == null) {
        break missingId;
      }

      id = R.id.layoutVector;
      FrameLayout layoutVector = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutVector == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      id = R.id.mainContent;
      // Like contentContainer, this result is stored even when null; a missing mainContent never
      // reaches the error path.
      LinearLayout mainContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.tvFreq;
      TextView tvFreq = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreq == null) {
        break missingId;
      }

      id = R.id.tvHeaderIzero;
      TextView tvHeaderIzero = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderIzero == null) {
        break missingId;
      }

      id = R.id.tvHeaderUzero;
      TextView tvHeaderUzero = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderUzero == null) {
        break missingId;
      }

      id = R.id.tvLabelIfund;
      TextView tvLabelIfund = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelIfund == null) {
        break missingId;
      }

      id = R.id.tvLabelUfund;
      TextView tvLabelUfund = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelUfund == null) {
        break missingId;
      }

      id = R.id.tvTableAngi1;
      // The remaining lookups follow the same pattern of find, cast and null check, each
      // overwriting id before it is tested.
      TextView tvTableAngi1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableAngi1 == null) {
        break missingId;
      }

      id = R.id.tvTableAngi2;
      TextView tvTableAngi2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableAngi2 == null) {
        break missingId;
      }

      id = R.id.tvTableAngi3;
      TextView tvTableAngi3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableAngi3 == null) {
        break missingId;
      }

      id = R.id.tvTableAngin;
      TextView tvTableAngin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableAngin == null) {
        break missingId;
      }

      id = R.id.tvTableAngu1;
      TextView tvTableAngu1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableAngu1 == null) {
        break missingId;
      }

      id = R.id.tvTableAngu2;
      TextView tvTableAngu2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableAngu2 == null) {
        break missingId;
      }

      id = R.id.tvTableAngu3;
      TextView tvTableAngu3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableAngu3 == null) {
        break missingId;
      }

      id = R.id.tvTableAngun;
      TextView tvTableAngun = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableAngun == null) {
        break missingId;
      }

      id = R.id.tvTableI1;
      TextView tvTableI1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableI1 == null) {
        break missingId;
      }

      id = R.id.tvTableI2;
      TextView tvTableI2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableI2 == null) {
        break missingId;
      }

      id = R.id.tvTableI3;
      TextView tvTableI3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableI3 == null) {
        break missingId;
      }

      id = R.id.tvTableIn;
      TextView tvTableIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableIn == null) {
        break missingId;
      }

      id = R.id.tvTableIneg;
      TextView tvTableIneg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableIneg == null) {
        break missingId;
      }

      id = R.id.tvTableIzero;
      TextView tvTableIzero = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableIzero == null) {
        break missingId;
      }

      id = R.id.tvTablePhi1;
      TextView tvTablePhi1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTablePhi1 == null) {
        break missingId;
      }

      id = R.id.tvTablePhi2;
      TextView tvTablePhi2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTablePhi2 == null) {
        break missingId;
      }

      id = R.id.tvTablePhi3;
      TextView tvTablePhi3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTablePhi3 == null) {
        break missingId;
      }

      id = R.id.tvTablePhin;
      TextView tvTablePhin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTablePhin == null) {
        break missingId;
      }

      id = R.id.tvTableU1;
      TextView tvTableU1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableU1 == null) {
        break missingId;
      }

      id = R.id.tvTableU2;
      TextView tvTableU2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableU2 == null) {
        break missingId;
      }

      id = R.id.tvTableU3;
      TextView tvTableU3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableU3 == null) {
        break missingId;
      }

      id = R.id.tvTableUn;
      TextView tvTableUn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableUn == null) {
        break missingId;
      }

      id = R.id.tvTableUneg;
      TextView tvTableUneg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableUneg == null) {
        break missingId;
      }

      id = R.id.tvTableUzero;
      TextView tvTableUzero = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTableUzero == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.vectorCanvas;
      // The last required lookup; the cast requires the layout element to be a VectorCanvasView.
      VectorCanvasView vectorCanvas = (VectorCanvasView) ViewBindings.findChildViewById(rootView, id);
      if (vectorCanvas == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type would be. Arguments must follow the constructor's parameter order exactly:
      // many parameters share the TextView type, so swapping two of them would still compile but
      // would bind the wrong views.
      return new ActivityNotbalanceBinding((ConstraintLayout) rootView, bottomLayout, btnBack,
          btnPause, btnSwitchMode, contentContainer, layoutTable, layoutUnbalHeader,
          layoutUnbalValues, layoutVector, mainContent, phaseL1, phaseL2, phaseL3, phaseN,
          topLayout, tvFreq, tvHeaderIzero, tvHeaderUzero, tvLabelIfund, tvLabelUfund,
          tvTableAngi1, tvTableAngi2, tvTableAngi3, tvTableAngin, tvTableAngu1, tvTableAngu2,
          tvTableAngu3, tvTableAngun, tvTableI1, tvTableI2, tvTableI3, tvTableIn, tvTableIneg,
          tvTableIzero, tvTablePhi1, tvTablePhi2, tvTablePhi3, tvTablePhin, tvTableU1, tvTableU2,
          tvTableU3, tvTableUn, tvTableUneg, tvTableUzero, tvTimer, vectorCanvas);
    }
    // Reached only by a break. id still holds the id whose lookup was null, and getResourceName
    // turns it into its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; once it is fixed, another run of bind may stop at
    // the next missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
