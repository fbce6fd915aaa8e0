/*
 * Maps the layout/activity_recorder view tree into the fields of ActivityRecorderBinding.
 * mapBindings fills 38 slots: slot 0 is the root FrameLayout, slots 1 to 37 follow sViewsWithIds,
 * in ActivityRecorderBinding's field order. The layout declares no variables, so binding only
 * tracks a dirty flag, as in ActivitySurgeBindingImpl.
 */
package com.example.sa2200.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.sa2200.R;

/**
 * Builds an ActivityRecorderBinding from an inflated recorder view tree. The public constructor
 * has ViewDataBinding.mapBindings walk the tree and collect views into an array. The private
 * constructor casts each slot to its widget type and hands all of them to the superclass in one
 * call. It then tags the root, marks the binding dirty and requests a rebind. The only mutable
 * state is the dirty flag, read and written under the instance's monitor.
 */
public class ActivityRecorderBindingImpl extends ActivityRecorderBinding {

    /**
     * Null gives mapBindings no included-layout table, so no sub-bindings for included layouts are
     * created.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each R.id to its index in the bindings array; mapBindings looks up every view's id here
     * to know where to store it.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Filled once at class load, before any constructor can pass the table to mapBindings.
        sViewsWithIds = new SparseIntArray();
        // Example: the view with id btn_cancel is stored in bindings[1], which the private
        // constructor casts to TextView and passes as the superclass's first view argument.
        sViewsWithIds.put(R.id.btn_cancel, 1);
        sViewsWithIds.put(R.id.btn_confirm, 2);
        sViewsWithIds.put(R.id.btn_deselect_all, 3);
        sViewsWithIds.put(R.id.btn_interval_left, 4);
        sViewsWithIds.put(R.id.btn_interval_right, 5);
        sViewsWithIds.put(R.id.btn_param, 6);
        sViewsWithIds.put(R.id.btn_select_all, 7);
        sViewsWithIds.put(R.id.btn_start_recorder, 8);
        sViewsWithIds.put(R.id.cb_common, 9);
        sViewsWithIds.put(R.id.cb_energy, 10);
        sViewsWithIds.put(R.id.cb_flicker, 11);
        sViewsWithIds.put(R.id.cb_freq, 12);
        sViewsWithIds.put(R.id.cb_freq_10s, 13);
        sViewsWithIds.put(R.id.cb_iharm_1_50, 14);
        sViewsWithIds.put(R.id.cb_iharm_51_100, 15);
        sViewsWithIds.put(R.id.cb_iinharm_0_49, 16);
        sViewsWithIds.put(R.id.cb_iinharm_50_99, 17);
        sViewsWithIds.put(R.id.cb_mains_signaling, 18);
        sViewsWithIds.put(R.id.cb_power, 19);
        sViewsWithIds.put(R.id.cb_uharm_1_50, 20);
        sViewsWithIds.put(R.id.cb_uharm_51_100, 21);
        sViewsWithIds.put(R.id.cb_uinharm_0_49, 22);
        sViewsWithIds.put(R.id.cb_uinharm_50_99, 23);
        sViewsWithIds.put(R.id.cb_unbalance, 24);
        sViewsWithIds.put(R.id.et_filename_recorder, 25);
        sViewsWithIds.put(R.id.layout_main, 26);
        sViewsWithIds.put(R.id.layout_param, 27);
        sViewsWithIds.put(R.id.ll_timed_settings_recorder, 28);
        sViewsWithIds.put(R.id.rg_start_mode_recorder, 29);
        sViewsWithIds.put(R.id.spin_day_recorder, 30);
        sViewsWithIds.put(R.id.spin_duration_recorder, 31);
        sViewsWithIds.put(R.id.spin_hour_recorder, 32);
        sViewsWithIds.put(R.id.spin_minute_recorder, 33);
        sViewsWithIds.put(R.id.spin_month_recorder, 34);
        sViewsWithIds.put(R.id.spin_year_recorder, 35);
        sViewsWithIds.put(R.id.tv_interval, 36);
        // Slot 37 is the highest index, so the array needs 38 entries. A new id with index 38
        // would also need the count passed to mapBindings raised.
        sViewsWithIds.put(R.id.tv_param_time, 37);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * Takes an already inflated root. 38 is the length of the array that mapBindings returns.
     */
    public ActivityRecorderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivityRecorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding there are no observable local fields to register. A view
        // whose type differs from its cast throws ClassCastException here, so the layout's widget
        // types and this argument order must stay in step with the superclass constructor.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.CheckBox) bindings[21]
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.EditText) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RadioGroup) bindings[29]
            , (android.widget.Spinner) bindings[30]
            , (android.widget.Spinner) bindings[31]
            , (android.widget.Spinner) bindings[32]
            , (android.widget.Spinner) bindings[33]
            , (android.widget.Spinner) bindings[34]
            , (android.widget.Spinner) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            );
        // The root is stored at index 0. A root of any other type than FrameLayout fails this
        // cast.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root, so the binding
        // can later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    /**
     * Marks the binding dirty and schedules a rebind. requestRebind runs after the lock is
     * released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0 is the only dirty bit this class uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction, or from any invalidateAll, until executeBindings clears the flag.
     * There are no child bindings to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false, so no observable change ever triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag. There are no expressions or listeners to apply, so the views keep
     * whatever the activity sets on them directly.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
