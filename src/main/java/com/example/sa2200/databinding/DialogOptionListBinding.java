/*
 * Holds typed references to the views of the dialog_option_list layout: a LinearLayout root, a
 * cancel TextView, title and subtitle TextViews, a ScrollView and a LinearLayout container. Both
 * inflate overloads end in bind. bind looks up every child by id and either builds the object once
 * all five are found or throws an exception that names the first one missing. The private
 * constructor only stores what bind found.
 */
package com.example.sa2200.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.sa2200.R;

public final class DialogOptionListBinding implements ViewBinding {
    /**
     * Comes from the view given to bind, cast to LinearLayout, so a layout with a different root
     * type fails there with ClassCastException.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final TextView btnDialogCancel;

    @NonNull public final LinearLayout optionContainer;

    @NonNull public final ScrollView optionScroll;

    @NonNull public final TextView tvDialogSub;

    @NonNull public final TextView tvDialogTitle;

    private DialogOptionListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnDialogCancel, @NonNull LinearLayout optionContainer,
            @NonNull ScrollView optionScroll, @NonNull TextView tvDialogSub,
            @NonNull TextView tvDialogTitle) {
        this.rootView = rootView;
        this.btnDialogCancel = btnDialogCancel;
        this.optionContainer = optionContainer;
        this.optionScroll = optionScroll;
        this.tvDialogSub = tvDialogSub;
        this.tvDialogTitle = tvDialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOptionListBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOptionListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is always done by hand below, so attachToParent true with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.dialog_option_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // All inflation routes through bind, so a layout lacking a required child throws here
        // rather than later.
        return bind(root);
    }

    @NonNull
    public static DialogOptionListBinding bind(@NonNull View rootView) {
        // Each missing view breaks out to the error below with its id.
        int id;
        missingId: {
            // id is set before each lookup so that after a break it still holds the view that was
            // not found. For example, if optionScroll is absent, the first two lookups succeed, id
            // is R.id.optionScroll, and the message ends in its name in package:id/optionScroll
            // form.
            id = R.id.btnDialogCancel;
            TextView btnDialogCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnDialogCancel == null) {
                break missingId;
            }

            id = R.id.optionContainer;
            LinearLayout optionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (optionContainer == null) {
                break missingId;
            }

            id = R.id.optionScroll;
            ScrollView optionScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (optionScroll == null) {
                break missingId;
            }

            id = R.id.tvDialogSub;
            TextView tvDialogSub = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDialogSub == null) {
                break missingId;
            }

            id = R.id.tvDialogTitle;
            TextView tvDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            // The root cast happens only after all children are found, so a missing child is
            // reported before a wrong root type.
            return new DialogOptionListBinding((LinearLayout) rootView, btnDialogCancel,
                    optionContainer, optionScroll, tvDialogSub, tvDialogTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
