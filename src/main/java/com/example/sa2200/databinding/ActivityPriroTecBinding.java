/*
 * Declares the views of the activity_recording_waves layout (recording waves) as public fields on a
 * ViewDataBinding; the portrait and landscape subclasses ActivityPriroTecBindingImpl and
 * ActivityPriroTecBindingLandImpl fill them from the view tree. The static inflate and bind methods
 * go through ViewDataBinding with R.layout.activity_recording_waves, written by hand in the form
 * the data-binding compiler gives (no generator runs in this build).
 */
package com.example.sa2200.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The fields are set once in the constructor and stay fixed, so each binding instance refers to a
 * single inflated activity_recording_waves tree.
 */
public abstract class ActivityPriroTecBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRateLeft;

  @NonNull
  public final TextView btnRateRight;

  @NonNull
  public final TextView btnStart;

  /**
   * etFilename is an EditText, so its current text can be read with getText().
   */
  @NonNull
  public final EditText etFilename;

  @NonNull
  public final LinearLayout llTimedSettings;

  @NonNull
  public final RadioGroup rgStartMode;

  /**
   * The six Spinners, spinDay through spinYear, are independent widgets here. Nothing in this
   * class links their values.
   */
  @NonNull
  public final Spinner spinDay;

  @NonNull
  public final Spinner spinDuration;

  @NonNull
  public final Spinner spinHour;

  @NonNull
  public final Spinner spinMinute;

  @NonNull
  public final Spinner spinMonth;

  @NonNull
  public final Spinner spinYear;

  @NonNull
  public final TextView tvSamplingRate;

  /**
   * The parameter order matches the bindings[1] to bindings[13] casts in both subclasses, so the
   * fields and casts must be edited together. Both subclasses pass 0 for _localFieldCount, meaning
   * no observable fields are tracked.
   */
  public ActivityPriroTecBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnRateLeft, TextView btnRateRight, TextView btnStart, EditText etFilename, LinearLayout llTimedSettings, RadioGroup rgStartMode, Spinner spinDay, Spinner spinDuration, Spinner spinHour, Spinner spinMinute, Spinner spinMonth, Spinner spinYear, TextView tvSamplingRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRateLeft = btnRateLeft;
    this.btnRateRight = btnRateRight;
    this.btnStart = btnStart;
    this.etFilename = etFilename;
    this.llTimedSettings = llTimedSettings;
    this.rgStartMode = rgStartMode;
    this.spinDay = spinDay;
    this.spinDuration = spinDuration;
    this.spinHour = spinHour;
    this.spinMinute = spinMinute;
    this.spinMonth = spinMonth;
    this.spinYear = spinYear;
    this.tvSamplingRate = tvSamplingRate;
  }

  /**
   * This uses DataBindingUtil's default component, which stays null unless one was registered, and
   * returns a root with no parent.
   */
  @NonNull
  public static ActivityPriroTecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot behaves as in LayoutInflater.inflate. When it is true the tree is added to root;
   * when it is false root only supplies layout parameters.
   */
  @NonNull
  public static ActivityPriroTecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPriroTecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // DataBindingUtil inflates activity_recording_waves and creates its binding. The type argument
    // only fixes the return type.
    return ViewDataBinding.<ActivityPriroTecBinding>inflateInternal(inflater, R.layout.activity_recording_waves, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPriroTecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPriroTecBinding>inflateInternal(inflater, R.layout.activity_recording_waves, null, false, component);
  }

  /**
   * The view must be the root of an activity_recording_waves tree, or the cast in the overload
   * below fails.
   */
  public static ActivityPriroTecBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPriroTecBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the generic result of ViewDataBinding.bind to this class.
    return (ActivityPriroTecBinding)bind(component, view, R.layout.activity_recording_waves);
  }
}
