/*
 * Routes a click to one of two DeviceScanActivity handlers, chosen by the action code given at
 * construction.
 */
package app.deviceinfo.ui;

import android.view.View;

import com.example.sa2200.ui.DeviceScanActivity;

public final class DeviceScanClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceScanActivity activity;

    public DeviceScanClickListener(DeviceScanActivity deviceScanActivity, int action) {
        this.action = action;
        this.activity = deviceScanActivity;
    }

    @Override
    public final void onClick(View it) {
        // Only 0 selects onCancelClick; every other value, not just 1, reaches onScanClick.
        switch (this.action) {
            case 0:
                DeviceScanActivity.onCancelClick(this.activity, it);
                break;
            default:
                DeviceScanActivity.onScanClick(this.activity, it);
                break;
        }
    }
}
