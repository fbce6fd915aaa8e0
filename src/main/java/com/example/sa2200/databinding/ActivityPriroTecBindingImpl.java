/*
 * Maps the layout/activity_recording_waves view tree into the fields of ActivityPriroTecBinding.
 * mapBindings fills 14 slots: slot 0 is the root LinearLayout, slots 1 to 13 follow sViewsWithIds,
 * in ActivityPriroTecBinding's field order. The layout declares no variables, so binding only
 * tracks a dirty flag, as in ActivitySurgeBindingImpl.
 */
package com.example.sa2200.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.sa2200.R;

public class ActivityPriroTecBindingImpl extends ActivityPriroTecBinding {

    /**
     * Null tells mapBindings there are no included layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This table maps each view id to its index in the bindings array, and views with unlisted ids
     * are skipped. For example, R.id.spinHour maps to 9, so that view is stored in bindings[9] and
     * cast to Spinner.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnRateLeft, 1);
        sViewsWithIds.put(R.id.btnRateRight, 2);
        sViewsWithIds.put(R.id.btnStart, 3);
        sViewsWithIds.put(R.id.etFilename, 4);
        sViewsWithIds.put(R.id.llTimedSettings, 5);
        sViewsWithIds.put(R.id.rgStartMode, 6);
        sViewsWithIds.put(R.id.spinDay, 7);
        sViewsWithIds.put(R.id.spinDuration, 8);
        sViewsWithIds.put(R.id.spinHour, 9);
        sViewsWithIds.put(R.id.spinMinute, 10);
        sViewsWithIds.put(R.id.spinMonth, 11);
        sViewsWithIds.put(R.id.spinYear, 12);
        sViewsWithIds.put(R.id.tvSamplingRate, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * 14 is slot 0 plus 13 id slots, so the length must stay one above the largest slot in
     * sViewsWithIds.
     */
    public ActivityPriroTecBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityPriroTecBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // The root reaches slot 0 through its layout tag, not through an id.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // This clears the layout tag that mapBindings matched on the root.
        this.mboundView0.setTag(null);
        // The root now carries this binding, so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // This sets the dirty flag and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only touched under this lock, because the pass that clears it runs later
        // than this call.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This reports pending work until executeBindings resets the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables. Any id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to bind, so this pass only clears the dirty flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
