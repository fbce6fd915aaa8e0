/*
 * Shows discovered devices as rows of name and IP; submitList replaces the whole list and redraws
 * every row.
 */
package app.deviceinfo.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di.StateUpdater
import app.discovery.DiscoveredDevice
import com.example.sa2200.R
import com.example.sa2200.ui.DeviceAdapter.DeviceViewHolder

class DeviceAdapter(private val listener: StateUpdater) :
    RecyclerView.Adapter<DeviceViewHolder>() {

    /**
     * Own copy, filled only by submitList, so later changes to the caller's list are not shown.
     */
    private val devices = mutableListOf<DiscoveredDevice>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_device, parent, false)
        return DeviceViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.nameText.text = device.name
        holder.detailText.text = device.ip
    }

    override fun getItemCount(): Int = devices.size

    fun submitList(list: List<DiscoveredDevice>) {
        devices.clear()
        devices.addAll(list)
        notifyDataSetChanged()
    }
}
