/*
 * Portrait binding for the event list layout. It maps its views once, at construction. With no
 * variables and no observed fields, its binding pass does nothing but clear the dirty flag.
 * mDirtyFlags is read and written only under synchronized(this), and hasPendingBindings reports
 * whether it is non-zero.
 */
package com.example.sa2200.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.sa2200.R;

public class ActivityEventListBindingImpl extends ActivityEventListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array that mapBindings fills; slot 0 is kept for
     * the root.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.layoutCounter, 1);
        sViewsWithIds.put(R.id.tvEventCount, 2);
        sViewsWithIds.put(R.id.layoutEventModule, 3);
        sViewsWithIds.put(R.id.eventContainer, 4);
        sViewsWithIds.put(R.id.layoutBottomButtons, 5);
        sViewsWithIds.put(R.id.btnHome, 6);
    }

    public ActivityEventListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root plus the six ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityEventListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Constructor arguments are taken by slot to match sViewsWithIds; for example, slot 6 is
        // btnHome and slot 2 is tvEventCount.
        super(bindingComponent, root, 0, (TextView) bindings[6], (LinearLayout) bindings[4], (LinearLayout) bindings[5],
                (LinearLayout) bindings[1], (LinearLayout) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        // The root's tag is cleared once it has been read, and setRootTag then records this
        // binding on the root view.
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the only flag bit marks a pending rebind, which requestRebind then
            // schedules.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is reported as handled.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
