/*
 * Binds the item_device layout, a CardView root holding two TextViews for a device name and IP.
 * Every path ends in bind, which requires both text views and throws an exception naming the first
 * absent one. The private constructor just stores the references that were found.
 */
package com.example.sa2200.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.example.sa2200.R;

public final class ItemDeviceBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so a root that is not a CardView fails with
     * ClassCastException.
     */
    @NonNull private final CardView rootView;

    @NonNull public final TextView tvDeviceIp;

    @NonNull public final TextView tvDeviceName;

    /**
     * Private and called only after both lookups in bind succeed, so the two TextView fields are
     * never null.
     */
    private ItemDeviceBinding(@NonNull CardView rootView, @NonNull TextView tvDeviceIp,
            @NonNull TextView tvDeviceName) {
        this.rootView = rootView;
        this.tvDeviceIp = tvDeviceIp;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params; the root is attached by hand below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceBinding bind(@NonNull View rootView) {
        // Each missing view breaks out to the error below with its id.
        int id;
        missingId: {
            // Lookups run in this order, so if both views are absent the error names tvDeviceIp,
            // because the break happens while id still holds it.
            id = R.id.tvDeviceIp;
            TextView tvDeviceIp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceIp == null) {
                break missingId;
            }

            id = R.id.tvDeviceName;
            TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            // Reached only when both lookups returned non-null. The root is cast last, so a
            // missing child is reported before a wrong root type.
            return new ItemDeviceBinding((CardView) rootView, tvDeviceIp, tvDeviceName);
        }
        // Reached only through a break, with id naming the missing view; getResourceName turns
        // that integer into a readable package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
