/*
 * Declares the views of the activity_recorder layout (recorder) as public fields on a
 * ViewDataBinding; the portrait and landscape subclasses ActivityRecorderBindingImpl and
 * ActivityRecorderBindingLandImpl fill them from the view tree. The static inflate and bind methods
 * go through ViewDataBinding with R.layout.activity_recorder, written by hand in the form the data-
 * binding compiler gives (no generator runs in this build).
 */
package com.example.sa2200.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.sa2200.R;

/**
 * There are 37 view fields, each final and set once in the constructor, so a binding instance
 * always refers to the same activity_recorder tree.
 */
public abstract class ActivityRecorderBinding extends ViewDataBinding {
  /**
   * The eight buttons from btnCancel to btnStartRecorder are TextViews, so callers attach click
   * listeners to them rather than using any Button-specific API.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnDeselectAll;

  @NonNull
  public final TextView btnIntervalLeft;

  @NonNull
  public final TextView btnIntervalRight;

  @NonNull
  public final TextView btnParam;

  @NonNull
  public final TextView btnSelectAll;

  @NonNull
  public final TextView btnStartRecorder;

  /**
   * cbCommon through cbUnbalance are 16 CheckBoxes declared as separate fields. No array or group
   * ties them together here, so any code that handles them all must list each one.
   */
  @NonNull
  public final CheckBox cbCommon;

  @NonNull
  public final CheckBox cbEnergy;

  @NonNull
  public final CheckBox cbFlicker;

  @NonNull
  public final CheckBox cbFreq;

  @NonNull
  public final CheckBox cbFreq10s;

  @NonNull
  public final CheckBox cbIharm150;

  @NonNull
  public final CheckBox cbIharm51100;

  @NonNull
  public final CheckBox cbIinharm049;

  @NonNull
  public final CheckBox cbIinharm5099;

  @NonNull
  public final CheckBox cbMainsSignaling;

  @NonNull
  public final CheckBox cbPower;

  @NonNull
  public final CheckBox cbUharm150;

  @NonNull
  public final CheckBox cbUharm51100;

  @NonNull
  public final CheckBox cbUinharm049;

  @NonNull
  public final CheckBox cbUinharm5099;

  @NonNull
  public final CheckBox cbUnbalance;

  /**
   * etFilenameRecorder is an EditText, and its current text is read through getText().
   */
  @NonNull
  public final EditText etFilenameRecorder;

  /**
   * This layoutMain belongs to activity_recorder and is unrelated to the field of the same name in
   * ActivityLanvaTecBinding, since each binding holds views from its own layout.
   */
  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LinearLayout layoutParam;

  @NonNull
  public final LinearLayout llTimedSettingsRecorder;

  /**
   * rgStartModeRecorder is a RadioGroup, so getCheckedRadioButtonId() reports the chosen button,
   * or -1 when none is checked.
   */
  @NonNull
  public final RadioGroup rgStartModeRecorder;

  /**
   * The six Spinners, from spinDayRecorder to spinYearRecorder, are separate fields. Nothing in
   * this class links their selections.
   */
  @NonNull
  public final Spinner spinDayRecorder;

  @NonNull
  public final Spinner spinDurationRecorder;

  @NonNull
  public final Spinner spinHourRecorder;

  @NonNull
  public final Spinner spinMinuteRecorder;

  @NonNull
  public final Spinner spinMonthRecorder;

  @NonNull
  public final Spinner spinYearRecorder;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvParamTime;

  /**
   * The 37 view parameters follow the order of the field declarations. A subclass must pass its
   * views in exactly this order, and any field added, removed or reordered means changing this
   * signature, the assignments and every caller together. _localFieldCount is the number of
   * observable fields the base class tracks.
   */
  public ActivityRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, TextView btnDeselectAll, TextView btnIntervalLeft, TextView btnIntervalRight, TextView btnParam, TextView btnSelectAll, TextView btnStartRecorder, CheckBox cbCommon, CheckBox cbEnergy, CheckBox cbFlicker, CheckBox cbFreq, CheckBox cbFreq10s, CheckBox cbIharm150, CheckBox cbIharm51100, CheckBox cbIinharm049, CheckBox cbIinharm5099, CheckBox cbMainsSignaling, CheckBox cbPower, CheckBox cbUharm150, CheckBox cbUharm51100, CheckBox cbUinharm049, CheckBox cbUinharm5099, CheckBox cbUnbalance, EditText etFilenameRecorder, LinearLayout layoutMain, LinearLayout layoutParam, LinearLayout llTimedSettingsRecorder, RadioGroup rgStartModeRecorder, Spinner spinDayRecorder, Spinner spinDurationRecorder, Spinner spinHourRecorder, Spinner spinMinuteRecorder, Spinner spinMonthRecorder, Spinner spinYearRecorder, TextView tvInterval, TextView tvParamTime) {
    // Java requires the base constructor to run before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDeselectAll = btnDeselectAll;
    this.btnIntervalLeft = btnIntervalLeft;
    this.btnIntervalRight = btnIntervalRight;
    this.btnParam = btnParam;
    this.btnSelectAll = btnSelectAll;
    this.btnStartRecorder = btnStartRecorder;
    this.cbCommon = cbCommon;
    this.cbEnergy = cbEnergy;
    this.cbFlicker = cbFlicker;
    this.cbFreq = cbFreq;
    this.cbFreq10s = cbFreq10s;
    this.cbIharm150 = cbIharm150;
    this.cbIharm51100 = cbIharm51100;
    this.cbIinharm049 = cbIinharm049;
    this.cbIinharm5099 = cbIinharm5099;
    this.cbMainsSignaling = cbMainsSignaling;
    this.cbPower = cbPower;
    this.cbUharm150 = cbUharm150;
    this.cbUharm51100 = cbUharm51100;
    this.cbUinharm049 = cbUinharm049;
    this.cbUinharm5099 = cbUinharm5099;
    this.cbUnbalance = cbUnbalance;
    this.etFilenameRecorder = etFilenameRecorder;
    this.layoutMain = layoutMain;
    this.layoutParam = layoutParam;
    this.llTimedSettingsRecorder = llTimedSettingsRecorder;
    this.rgStartModeRecorder = rgStartModeRecorder;
    this.spinDayRecorder = spinDayRecorder;
    this.spinDurationRecorder = spinDurationRecorder;
    this.spinHourRecorder = spinHourRecorder;
    this.spinMinuteRecorder = spinMinuteRecorder;
    this.spinMonthRecorder = spinMonthRecorder;
    this.spinYearRecorder = spinYearRecorder;
    this.tvInterval = tvInterval;
    this.tvParamTime = tvParamTime;
  }

  /**
   * This uses DataBindingUtil's default component, which is null unless setDefaultComponent was
   * called, and returns a root that is not attached to any parent.
   */
  @NonNull
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot follows LayoutInflater.inflate: when true the tree is added to root, and when
   * false root only supplies layout parameters.
   */
  @NonNull
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // DataBindingUtil inflates activity_recorder and creates its binding. The type argument only
    // fixes the static return type.
    return ViewDataBinding.<ActivityRecorderBinding>inflateInternal(inflater, R.layout.activity_recorder, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRecorderBinding>inflateInternal(inflater, R.layout.activity_recorder, null, false, component);
  }

  /**
   * The view must be a root inflated from activity_recorder, or the cast in the overload below
   * fails.
   */
  public static ActivityRecorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecorderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast pins the generic result of ViewDataBinding.bind to this class.
    return (ActivityRecorderBinding)bind(component, view, R.layout.activity_recorder);
  }
}
