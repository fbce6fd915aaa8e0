/*
 * Builds a typed handle on the activity_transient_change layout. It either inflates the layout
 * itself or takes a root view that already exists, then finds twenty-five child views by resource
 * id and stores them in final fields next to the root LinearLayout. Control always runs inflate,
 * then bind, then the private constructor, so bind is the only way to get an instance. Every field
 * is therefore non-null once an object exists. If any required id is absent, bind throws a
 * NullPointerException that names that id and builds no object.
 */
package com.example.sa2200.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.sa2200.R;
import com.example.sa2200.transientchange.view.TransientWaveformView;

public final class ActivityTransientChangeBinding {
    /**
     * Kept private and exposed only through getRoot. It is typed LinearLayout because bind casts
     * the view it was given to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View bar1;

    @NonNull
    public final View bar2;

    @NonNull
    public final View bar3;

    @NonNull
    public final View bar4;

    @NonNull
    public final TextView btnCursor;

    @NonNull
    public final TextView btnHome;

    @NonNull
    public final TextView btnRun;

    @NonNull
    public final TextView btnScale;

    @NonNull
    public final TextView btnZoom;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final TextView tvEventTime;

    @NonNull
    public final TextView tvFreq;

    @NonNull
    public final TextView tvL1;

    @NonNull
    public final TextView tvL2;

    @NonNull
    public final TextView tvL3;

    @NonNull
    public final TextView tvLabel1;

    @NonNull
    public final TextView tvLabel2;

    @NonNull
    public final TextView tvLabel3;

    @NonNull
    public final TextView tvLabel4;

    @NonNull
    public final TextView tvN;

    @NonNull
    public final LinearLayout val1;

    @NonNull
    public final LinearLayout val2;

    @NonNull
    public final LinearLayout val3;

    @NonNull
    public final LinearLayout valN;

    /**
     * This is the only field with a type from the application's own package. The cast in bind
     * succeeds only if the layout puts a TransientWaveformView, or a subclass of it, at this id.
     */
    @NonNull
    public final TransientWaveformView waveView;

    private ActivityTransientChangeBinding(@NonNull LinearLayout rootView, @NonNull View bar1,
                                           @NonNull View bar2, @NonNull View bar3, @NonNull View bar4,
                                           @NonNull TextView btnCursor, @NonNull TextView btnHome,
                                           @NonNull TextView btnRun, @NonNull TextView btnScale,
                                           @NonNull TextView btnZoom, @NonNull LinearLayout topLayout,
                                           @NonNull TextView tvEventTime, @NonNull TextView tvFreq,
                                           @NonNull TextView tvL1, @NonNull TextView tvL2,
                                           @NonNull TextView tvL3, @NonNull TextView tvLabel1,
                                           @NonNull TextView tvLabel2, @NonNull TextView tvLabel3,
                                           @NonNull TextView tvLabel4, @NonNull TextView tvN,
                                           @NonNull LinearLayout val1, @NonNull LinearLayout val2,
                                           @NonNull LinearLayout val3, @NonNull LinearLayout valN,
                                           @NonNull TransientWaveformView waveView) {
        this.rootView = rootView;
        this.bar1 = bar1;
        this.bar2 = bar2;
        this.bar3 = bar3;
        this.bar4 = bar4;
        this.btnCursor = btnCursor;
        this.btnHome = btnHome;
        this.btnRun = btnRun;
        this.btnScale = btnScale;
        this.btnZoom = btnZoom;
        this.topLayout = topLayout;
        this.tvEventTime = tvEventTime;
        this.tvFreq = tvFreq;
        this.tvL1 = tvL1;
        this.tvL2 = tvL2;
        this.tvL3 = tvL3;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
        this.tvN = tvN;
        this.val1 = val1;
        this.val2 = val2;
        this.val3 = val3;
        this.valN = valN;
        this.waveView = waveView;
    }

    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root object on every call. All the child fields are descendants of this
        // view.
        return rootView;
    }

    @NonNull
    public static ActivityTransientChangeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the inflater has no container to take layout params from,
        // and the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTransientChangeBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // The third argument is always false, so LayoutInflater returns the inflated root itself
        // and not the parent. That root is what bind needs. The parent is still passed so that the
        // root's layout params come from it.
        View root = inflater.inflate(R.layout.activity_transient_change, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the root is attached. If an id is missing, the exception is thrown
        // with the root already added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityTransientChangeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup now being tried. When a break leaves the block, it still
        // holds the id that failed, and the error message is built from it.
        int id;
        // Any break jumps past the return to the throw below. This gives one shared error exit for
        // all twenty-five checks without nesting.
        missingId: {
            id = R.id.bar1;
            // Lookups run in a fixed order and stop at the first null. For example, if bar1
            // through bar4 are found but btnCursor is missing, id is R.id.btnCursor when the break
            // happens, and no later id is checked.
            View bar1 = ViewBindings.findChildViewById(rootView, id);
            if (bar1 == null) {
                break missingId;
            }

            id = R.id.bar2;
            View bar2 = ViewBindings.findChildViewById(rootView, id);
            if (bar2 == null) {
                break missingId;
            }

            id = R.id.bar3;
            View bar3 = ViewBindings.findChildViewById(rootView, id);
            if (bar3 == null) {
                break missingId;
            }

            id = R.id.bar4;
            View bar4 = ViewBindings.findChildViewById(rootView, id);
            if (bar4 == null) {
                break missingId;
            }

            id = R.id.btnCursor;
            // The cast and the null check fail in different ways. A missing id leads to the
            // NullPointerException below, while a view of the wrong class at this id throws
            // ClassCastException right here.
            TextView btnCursor = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnCursor == null) {
                break missingId;
            }

            id = R.id.btnHome;
            TextView btnHome = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnHome == null) {
                break missingId;
            }

            id = R.id.btnRun;
            TextView btnRun = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnRun == null) {
                break missingId;
            }

            id = R.id.btnScale;
            TextView btnScale = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnScale == null) {
                break missingId;
            }

            id = R.id.btnZoom;
            TextView btnZoom = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnZoom == null) {
                break missingId;
            }

            id = R.id.topLayout;
            // This one is held as a LinearLayout, not a TextView, so the layout must declare that
            // class or a subclass at this id.
            LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tvEventTime;
            TextView tvEventTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEventTime == null) {
                break missingId;
            }

            id = R.id.tvFreq;
            TextView tvFreq = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFreq == null) {
                break missingId;
            }

            id = R.id.tvL1;
            TextView tvL1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvL1 == null) {
                break missingId;
            }

            id = R.id.tvL2;
            TextView tvL2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvL2 == null) {
                break missingId;
            }

            id = R.id.tvL3;
            TextView tvL3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvL3 == null) {
                break missingId;
            }

            id = R.id.tvLabel1;
            TextView tvLabel1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLabel1 == null) {
                break missingId;
            }

            id = R.id.tvLabel2;
            TextView tvLabel2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLabel2 == null) {
                break missingId;
            }

            id = R.id.tvLabel3;
            TextView tvLabel3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLabel3 == null) {
                break missingId;
            }

            id = R.id.tvLabel4;
            TextView tvLabel4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLabel4 == null) {
                break missingId;
            }

            id = R.id.tvN;
            TextView tvN = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvN == null) {
                break missingId;
            }

            id = R.id.val1;
            LinearLayout val1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (val1 == null) {
                break missingId;
            }

            id = R.id.val2;
            LinearLayout val2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (val2 == null) {
                break missingId;
            }

            id = R.id.val3;
            LinearLayout val3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (val3 == null) {
                break missingId;
            }

            id = R.id.valN;
            LinearLayout valN = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (valN == null) {
                break missingId;
            }

            id = R.id.waveView;
            TransientWaveformView waveView = (TransientWaveformView) ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) {
                break missingId;
            }

            // This cast also fixes the root's type. A root that is not a LinearLayout throws
            // ClassCastException here, even after every child was found.
            return new ActivityTransientChangeBinding((LinearLayout) rootView, bar1, bar2, bar3, bar4,
                    btnCursor, btnHome, btnRun, btnScale, btnZoom, topLayout, tvEventTime, tvFreq,
                    tvL1, tvL2, tvL3, tvLabel1, tvLabel2, tvLabel3, tvLabel4, tvN, val1, val2, val3,
                    valN, waveView);
        }
        // This is reached only through a break, so id holds the first missing view.
        // getResourceName turns the integer back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
