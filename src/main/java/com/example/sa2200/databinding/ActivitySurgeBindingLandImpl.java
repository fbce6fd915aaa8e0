/*
 * Maps an activity_surge view tree in which tvChL1, tvChL2 and tvChL3 are not mapped into the
 * fields of ActivitySurgeBinding. Only 20 ids are listed, so mapBindings fills 21 slots. Every
 * index after trendCanvasMain is three lower than in ActivitySurgeBindingImpl, and the three
 * channel labels reach the superclass as null. The dirty-flag cycle is the same: invalidateAll
 * sets 0x1 and requests a rebind, and executeBindings clears it without writing to any view.
 */
package com.example.sa2200.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.sa2200.R;

public class ActivitySurgeBindingLandImpl extends ActivitySurgeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each value must match the slot the constructor reads for that field; bar1 is slot 9 here
     * rather than 12, because the channel labels take no slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutMain, 1);
        sViewsWithIds.put(R.id.topLayout, 2);
        sViewsWithIds.put(R.id.tvMainTimer, 3);
        sViewsWithIds.put(R.id.tvEventCount, 4);
        sViewsWithIds.put(R.id.tvL12Val, 5);
        sViewsWithIds.put(R.id.tvL23Val, 6);
        sViewsWithIds.put(R.id.tvL31Val, 7);
        sViewsWithIds.put(R.id.trendCanvasMain, 8);
        sViewsWithIds.put(R.id.bar1, 9);
        sViewsWithIds.put(R.id.bar2, 10);
        sViewsWithIds.put(R.id.bar3, 11);
        sViewsWithIds.put(R.id.btnParamSwitch, 12);
        sViewsWithIds.put(R.id.btnEventList, 13);
        sViewsWithIds.put(R.id.btnCursor, 14);
        sViewsWithIds.put(R.id.btnZoom, 15);
        sViewsWithIds.put(R.id.btnPause, 16);
        sViewsWithIds.put(R.id.layoutEvent, 17);
        sViewsWithIds.put(R.id.tvEventCountDetail, 18);
        sViewsWithIds.put(R.id.eventContainer, 19);
        sViewsWithIds.put(R.id.btnBackFromEvent, 20);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public ActivitySurgeBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is root slot 0 plus the 20 ids above; the size must grow with any id added to
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivitySurgeBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ActivitySurgeBinding's field order; btnBackFromEvent comes from slot
        // 20, and the three nulls after trendCanvasMain fill tvChL1, tvChL2 and tvChL3, which stay
        // null on this binding.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[8]
            , null
            , null
            , null
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is always the root FrameLayout; its tag is cleared before setRootTag ties this
        // binding to the root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 0x1 so that a first executeBindings pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings clears the flag, since the field starts with every bit
            // set and invalidateAll sets it to 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and its value ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
