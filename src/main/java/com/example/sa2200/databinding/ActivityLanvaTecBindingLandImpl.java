/*
 * Maps the layout-land/activity_sag_sag view tree into the fields of ActivityLanvaTecBinding.
 * mapBindings fills 22 slots: slot 0 is the root FrameLayout, slots 1 to 21 follow sViewsWithIds,
 * in ActivityLanvaTecBinding's field order. The layout declares no variables, so binding only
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
 * This class uses the same slot table and casts as the default-folder subclass, so both subclasses
 * must change together whenever ActivityLanvaTecBinding gains, loses or reorders a field.
 */
public class ActivityLanvaTecBindingLandImpl extends ActivityLanvaTecBinding {

    /**
     * With no included layouts to bind, mapBindings gets null and creates no child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id is mapped to its slot in the array mapBindings fills; views whose ids are missing
     * here are skipped. For example, R.id.tvMainTimer maps to 21, the last slot, and is cast to
     * TextView.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar1, 1);
        sViewsWithIds.put(R.id.bar2, 2);
        sViewsWithIds.put(R.id.bar3, 3);
        sViewsWithIds.put(R.id.btnBackFromEvent, 4);
        sViewsWithIds.put(R.id.btnCursor, 5);
        sViewsWithIds.put(R.id.btnEventList, 6);
        sViewsWithIds.put(R.id.btnParamSwitch, 7);
        sViewsWithIds.put(R.id.btnPause, 8);
        sViewsWithIds.put(R.id.btnZoom, 9);
        sViewsWithIds.put(R.id.eventContainer, 10);
        sViewsWithIds.put(R.id.layoutEvent, 11);
        sViewsWithIds.put(R.id.layoutMain, 12);
        sViewsWithIds.put(R.id.trendCanvasMain, 13);
        sViewsWithIds.put(R.id.tvChL1, 14);
        sViewsWithIds.put(R.id.tvChL2, 15);
        sViewsWithIds.put(R.id.tvChL3, 16);
        sViewsWithIds.put(R.id.tvEventCount, 17);
        sViewsWithIds.put(R.id.tvL12Val, 18);
        sViewsWithIds.put(R.id.tvL23Val, 19);
        sViewsWithIds.put(R.id.tvL31Val, 20);
        sViewsWithIds.put(R.id.tvMainTimer, 21);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * The array has 22 entries, one for the root and 21 for the ids. Its length has to exceed the
     * highest slot number in sViewsWithIds.
     */
    public ActivityLanvaTecBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * When the landscape layout lacks an id, the slot is null and the inherited field is null too.
     * A view of an unexpected class fails the cast with ClassCastException.
     */
    private ActivityLanvaTecBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        // mapBindings puts the root into slot 0 because of its layout tag, not because of an id.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The layout tag that mapBindings read for the root is removed here.
        this.mboundView0.setTag(null);
        // The binding is stored on the root view, so DataBindingUtil.getBinding(root) finds this
        // object.
        setRootTag(root);
        // This sets the dirty flag and requests a rebind, so a first pass runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this object guards mDirtyFlags between the thread that marks it dirty and
        // the later pass that clears it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The result is true from construction or invalidateAll until executeBindings runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables in this layout. Any id is reported as accepted and dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is nothing to observe, so this never asks for a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
