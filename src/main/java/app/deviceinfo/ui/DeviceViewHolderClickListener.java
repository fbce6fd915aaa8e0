/*
 * Click handler for one device row. At click time it resolves the holder's current adapter
 * position through its RecyclerView and passes the matching entry of the adapter's device list to
 * the adapter's listener.
 */
package app.deviceinfo.ui;

import android.view.View;

import com.example.sa2200.ui.DeviceAdapter;

public final class DeviceViewHolderClickListener implements View.OnClickListener {
    public final DeviceAdapter.DeviceViewHolder holder;
    public final DeviceAdapter adapter;

    public DeviceViewHolderClickListener(DeviceAdapter.DeviceViewHolder holder, DeviceAdapter deviceAdapter) {
        this.holder = holder;
        this.adapter = deviceAdapter;
    }

    @Override
    public final void onClick(View it) {
        // The position is looked up on each click rather than stored at bind time, so a row that
        // has moved still maps to the right device. A -1 (no RecyclerView) skips the call, so
        // devices.get is never reached with -1.
        int position = this.holder.getAbsoluteAdapterPosition();
        if (position != -1) {
            this.adapter.listener.invoke(this.adapter.devices.get(position));
        }
    }
}
