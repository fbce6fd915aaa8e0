/*
 * Maps the children of the activity_wiring_mode layout to typed final fields: a LinearLayout root,
 * two LinearLayout containers, one Button and eight TextViews. inflate creates the tree and hands
 * it to bind. bind finds each child by the id of the same name and builds an instance only when
 * all eleven exist; otherwise it throws, naming the first absent id. Callers then reach the views
 * through the fields and getRoot.
 */
package com.example.sa2200.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.sa2200.R;

public final class ActivityQuavaZoBinding implements ViewBinding {
  /**
   * Private root, cast from the view passed to bind, so the layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomButtonBar;

  /**
   * Declared as Button, so the cast in bind fails with ClassCastException unless the layout's
   * element with this id is a Button or a subclass of it.
   */
  @NonNull
  public final Button btnWiringBack;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvClampModel;

  @NonNull
  public final TextView tvCurrentRange;

  @NonNull
  public final TextView tvCurrentRatio;

  @NonNull
  public final TextView tvMonitoringLimit;

  @NonNull
  public final TextView tvNominalFrequency;

  @NonNull
  public final TextView tvNominalVoltage;

  @NonNull
  public final TextView tvVoltageRatio;

  @NonNull
  public final TextView tvQuavaZo;

  /**
   * Called only from bind, and only after every lookup returned non-null.
   */
  private ActivityQuavaZoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomButtonBar, @NonNull Button btnWiringBack,
      @NonNull LinearLayout topLayout, @NonNull TextView tvClampModel,
      @NonNull TextView tvCurrentRange, @NonNull TextView tvCurrentRatio,
      @NonNull TextView tvMonitoringLimit, @NonNull TextView tvNominalFrequency,
      @NonNull TextView tvNominalVoltage, @NonNull TextView tvVoltageRatio,
      @NonNull TextView tvQuavaZo) {
    this.rootView = rootView;
    this.bottomButtonBar = bottomButtonBar;
    this.btnWiringBack = btnWiringBack;
    this.topLayout = topLayout;
    this.tvClampModel = tvClampModel;
    this.tvCurrentRange = tvCurrentRange;
    this.tvCurrentRatio = tvCurrentRatio;
    this.tvMonitoringLimit = tvMonitoringLimit;
    this.tvNominalFrequency = tvNominalFrequency;
    this.tvNominalVoltage = tvNominalVoltage;
    this.tvVoltageRatio = tvVoltageRatio;
    this.tvQuavaZo = tvQuavaZo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuavaZoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters, and attaching happens through addView. A non-null
   * parent is required when attachToParent is true.
   */
  @NonNull
  public static ActivityQuavaZoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root comes back, and bind can cast it to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_wiring_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuavaZoBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // A failed check breaks out here with id still set to the failing lookup. Lookup order decides
    // which id is reported when several are missing: without both tvClampModel and tvQuavaZo,
    // the message names tvClampModel.
    missingId: {
      id = R.id.bottomButtonBar;
      LinearLayout bottomButtonBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonBar == null) {
        break missingId;
      }

      id = R.id.btnWiringBack;
      Button btnWiringBack = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnWiringBack == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvClampModel;
      TextView tvClampModel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClampModel == null) {
        break missingId;
      }

      id = R.id.tvCurrentRange;
      TextView tvCurrentRange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRange == null) {
        break missingId;
      }

      id = R.id.tvCurrentRatio;
      TextView tvCurrentRatio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRatio == null) {
        break missingId;
      }

      id = R.id.tvMonitoringLimit;
      TextView tvMonitoringLimit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonitoringLimit == null) {
        break missingId;
      }

      id = R.id.tvNominalFrequency;
      TextView tvNominalFrequency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNominalFrequency == null) {
        break missingId;
      }

      id = R.id.tvNominalVoltage;
      TextView tvNominalVoltage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNominalVoltage == null) {
        break missingId;
      }

      id = R.id.tvVoltageRatio;
      TextView tvVoltageRatio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoltageRatio == null) {
        break missingId;
      }

      id = R.id.tvQuavaZo;
      TextView tvQuavaZo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuavaZo == null) {
        break missingId;
      }

      // Reached only when all eleven checks passed. The arguments must stay in the constructor's
      // parameter order.
      return new ActivityQuavaZoBinding((LinearLayout) rootView, bottomButtonBar, btnWiringBack,
          topLayout, tvClampModel, tvCurrentRange, tvCurrentRatio, tvMonitoringLimit,
          tvNominalFrequency, tvNominalVoltage, tvVoltageRatio, tvQuavaZo);
    }
    // Builds the exception text from the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
