/*
 * Maps an activity_surge view tree into the fields of ActivitySurgeBinding. The public constructor
 * has mapBindings fill an array of 24 slots. Slot 0 is the root FrameLayout, and slots 1 to 23
 * follow the indices in sViewsWithIds. The private constructor hands those slots to the superclass
 * in its field order. The layout declares no variables, so binding only tracks a dirty flag:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without touching any
 * view.
 */
package com.example.sa2200.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.sa2200.R;

public class ActivitySurgeBindingImpl extends ActivitySurgeBinding {

    /**
     * Null because this tree has no included layouts that need bindings of their own.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the bindings array. Each value must match the slot
     * the constructor reads for that field; for example, bar1 is 12 here, and the constructor's
     * first view argument is bindings[12].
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
        sViewsWithIds.put(R.id.tvChL1, 9);
        sViewsWithIds.put(R.id.tvChL2, 10);
        sViewsWithIds.put(R.id.tvChL3, 11);
        sViewsWithIds.put(R.id.bar1, 12);
        sViewsWithIds.put(R.id.bar2, 13);
        sViewsWithIds.put(R.id.bar3, 14);
        sViewsWithIds.put(R.id.btnParamSwitch, 15);
        sViewsWithIds.put(R.id.btnEventList, 16);
        sViewsWithIds.put(R.id.btnCursor, 17);
        sViewsWithIds.put(R.id.btnZoom, 18);
        sViewsWithIds.put(R.id.btnPause, 19);
        sViewsWithIds.put(R.id.layoutEvent, 20);
        sViewsWithIds.put(R.id.tvEventCountDetail, 21);
        sViewsWithIds.put(R.id.eventContainer, 22);
        sViewsWithIds.put(R.id.btnBackFromEvent, 23);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public ActivitySurgeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the root slot plus the 23 ids listed above, so adding an id to sViewsWithIds means
        // raising this size as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow ActivitySurgeBinding's field order, not slot order; for example,
     * btnBackFromEvent is the fourth argument and comes from slot 23.
     */
    private ActivitySurgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // The root is always slot 0; its tag is cleared and setRootTag then ties this binding to
        // the root view.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first executeBindings pass gets requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The instance lock guards mDirtyFlags, which hasPendingBindings and executeBindings also
        // touch only under the same lock.
        synchronized(this) {
                // 0x1 is the only flag bit in use, since no variable or observed field adds more.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts with every bit set and the constructor's invalidateAll sets it to
            // 0x1, so this stays true until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id, ignores the value and reports it as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing to bind, a pass only clears the flag, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
