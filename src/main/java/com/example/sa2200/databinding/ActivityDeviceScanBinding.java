/*
 * View binding for the device scan screen, resolved by plain id lookups rather than through the
 * data binding mapper. inflate builds the view tree from R.layout.activity_device_scan and hands
 * it to bind. bind finds each required child by id, stops at the first one that is missing, and
 * otherwise stores them all in final fields. The root must be a LinearLayout and is exposed
 * through getRoot and getRootLayout. Instances come only from bind, through the private
 * constructor, so every field holds a non-null view.
 */
package com.example.sa2200.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sa2200.R;

public final class ActivityDeviceScanBinding {
    public final LinearLayout bottomButtonBar;
    public final Button btnBack;
    public final Button btnRescan;
    private final LinearLayout rootView;
    public final RecyclerView rvDeviceList;
    public final ProgressBar scanProgress;
    public final LinearLayout scanStatusLayout;
    public final LinearLayout topLayout;
    public final TextView tvEmptyHint;
    public final TextView tvScanStatus;

    private ActivityDeviceScanBinding(LinearLayout root, LinearLayout bottomButtonBar,
            Button btnBack, Button btnRescan, RecyclerView rvDeviceList, ProgressBar scanProgress,
            LinearLayout scanStatusLayout, LinearLayout topLayout,
            TextView tvEmptyHint, TextView tvScanStatus) {
        this.rootView = root;
        this.bottomButtonBar = bottomButtonBar;
        this.btnBack = btnBack;
        this.btnRescan = btnRescan;
        this.rvDeviceList = rvDeviceList;
        this.scanProgress = scanProgress;
        this.scanStatusLayout = scanStatusLayout;
        this.topLayout = topLayout;
        this.tvEmptyHint = tvEmptyHint;
        this.tvScanStatus = tvScanStatus;
    }

    /**
     * Looks the children up in a fixed order, and each success moves id on to the next view. When
     * a lookup returns null, id still names that view, and the nested checks fall through to the
     * error below.
     */
    public static ActivityDeviceScanBinding bind(View rootView) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.bottomButtonBar;
        // ViewBindings.findChildViewById takes the root first and the id second; a found view of
        // another type makes the cast throw ClassCastException.
        LinearLayout bottomButtonBar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bottomButtonBar);
        if (bottomButtonBar != null) {
            id = R.id.btnBack;
            Button btnBack = (Button) ViewBindings.findChildViewById(rootView, R.id.btnBack);
            if (btnBack != null) {
                id = R.id.btnRescan;
                Button btnRescan = (Button) ViewBindings.findChildViewById(rootView, R.id.btnRescan);
                if (btnRescan != null) {
                    id = R.id.rvDeviceList;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvDeviceList);
                    if (recyclerView != null) {
                        id = R.id.scanProgress;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.scanProgress);
                        if (progressBar != null) {
                            id = R.id.scanStatusLayout;
                            LinearLayout scanStatusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.scanStatusLayout);
                            if (scanStatusLayout != null) {
                                id = R.id.topLayout;
                                LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.topLayout);
                                if (topLayout != null) {
                                    id = R.id.tvEmptyHint;
                                    TextView tvEmptyHint = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvEmptyHint);
                                    if (tvEmptyHint != null) {
                                        id = R.id.tvScanStatus;
                                        TextView tvScanStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvScanStatus);
                                        if (tvScanStatus != null) {
                                            // All nine children were found; the root itself is
                                            // cast to LinearLayout, so a root of any other type
                                            // throws ClassCastException here.
                                            return new ActivityDeviceScanBinding(
                                                    (LinearLayout) rootView, bottomButtonBar, btnBack,
                                                    btnRescan, recyclerView, progressBar,
                                                    scanStatusLayout, topLayout, tvEmptyHint,
                                                    tvScanStatus);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing numeric id into its resource name, so a missing
        // tvScanStatus, for example, is reported by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Same object as getRootLayout, typed as a plain View.
     */
    public View getRoot() {
        return getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and attaches nothing.
     */
    public static ActivityDeviceScanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDeviceScanBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand afterwards. This way bind
        // receives the inflated root itself, not the parent that LayoutInflater returns when it
        // attaches.
        View rootView = inflater.inflate(R.layout.activity_device_scan, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
