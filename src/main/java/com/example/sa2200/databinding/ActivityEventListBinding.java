/*
 * Abstract data binding class for the event list screen, holding typed references to its six
 * identified views. Every static bind and inflate overload ends in ViewDataBinding's bind or
 * inflateInternal with R.layout.activity_event_list. The app's DataBinderMapperImpl then reads the
 * root tag to build the portrait or landscape subclass. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.example.sa2200.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.sa2200.R;

public abstract class ActivityEventListBinding extends ViewDataBinding {
    public final TextView btnHome;
    public final LinearLayout eventContainer;
    public final LinearLayout layoutBottomButtons;
    public final LinearLayout layoutCounter;
    public final LinearLayout layoutEventModule;
    public final TextView tvEventCount;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged; both subclasses pass 0 because they
     * observe no fields.
     */
    public ActivityEventListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnHome, LinearLayout eventContainer, LinearLayout layoutBottomButtons,
            LinearLayout layoutCounter, LinearLayout layoutEventModule, TextView tvEventCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnHome = btnHome;
        this.eventContainer = eventContainer;
        this.layoutBottomButtons = layoutBottomButtons;
        this.layoutCounter = layoutCounter;
        this.layoutEventModule = layoutEventModule;
        this.tvEventCount = tvEventCount;
    }

    public static ActivityEventListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEventListBinding bind(View view, Object component) {
        // Resolves through the inherited static ViewDataBinding.bind with this layout's id; the
        // cast matches what DataBinderMapperImpl builds for that layout.
        return (ActivityEventListBinding) bind(component, view, R.layout.activity_event_list);
    }

    public static ActivityEventListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEventListBinding inflate(LayoutInflater inflater, Object component) {
        // No parent and no attaching; the freshly inflated root is bound and returned.
        return (ActivityEventListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_event_list, null, false, component);
    }

    public static ActivityEventListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEventListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // root and attachToRoot are forwarded unchanged to inflateInternal with this layout's id.
        return (ActivityEventListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_event_list, root, attachToRoot, component);
    }
}
