/*
 * Maps the layout/activity_power_line_tx view tree into the fields of ActivityGarvoNorBinding.
 * mapBindings fills 20 slots: slot 0 is the root LinearLayout, slots 1 to 19 follow sViewsWithIds,
 * in ActivityGarvoNorBinding's field order. The layout declares no variables, so binding only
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

/**
 * Building happens in two steps: the public constructor has mapBindings walk the inflated tree
 * into an array, and the private one casts each slot to the type its superclass field expects. It
 * then tags the root and marks everything dirty, which requests a rebind. With no variables,
 * executeBindings only clears the dirty flag.
 */
public class ActivityGarvoNorBindingImpl extends ActivityGarvoNorBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the values 1 to 19 must match the
     * argument order of the super call, or a field receives the wrong view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar1, 1);
        sViewsWithIds.put(R.id.bar2, 2);
        sViewsWithIds.put(R.id.bar3, 3);
        sViewsWithIds.put(R.id.bottomList, 4);
        sViewsWithIds.put(R.id.bottomTrend, 5);
        sViewsWithIds.put(R.id.btnBackTrend, 6);
        sViewsWithIds.put(R.id.btnParamSwitch, 7);
        sViewsWithIds.put(R.id.btnRunList, 8);
        sViewsWithIds.put(R.id.btnRunTrend, 9);
        sViewsWithIds.put(R.id.btnToTrend, 10);
        sViewsWithIds.put(R.id.listLayout, 11);
        sViewsWithIds.put(R.id.topLayout, 12);
        sViewsWithIds.put(R.id.trendCanvas, 13);
        sViewsWithIds.put(R.id.trendLayout, 14);
        sViewsWithIds.put(R.id.tvTimerBox, 15);
        sViewsWithIds.put(R.id.tvTrendL12, 16);
        sViewsWithIds.put(R.id.tvTrendL23, 17);
        sViewsWithIds.put(R.id.tvTrendL31, 18);
        sViewsWithIds.put(R.id.tvTrendParam, 19);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityGarvoNorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is root slot 0 plus the 19 ids mapped above; the array must reach index 19 for the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityGarvoNorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, since nothing is observed. Each cast
        // throws ClassCastException if the view at that id has another type; for example, slot 11
        // must be a ScrollView.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Marks the binding dirty so a pending rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because there are no variables; this replaces the all-ones
                // start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, because the flag starts nonzero
            // and invalidateAll sets it to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing the value and still reports it as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is all that binding does; no view is touched here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
