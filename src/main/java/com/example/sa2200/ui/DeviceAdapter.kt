/*
 * Shows discovered devices as rows of name and IP; submitList replaces the whole list and redraws
 * every row. Each row holder looks up its name and detail text views once and gets a click
 * listener built from the holder and this adapter, which hands the row's device to listener.
 */
package com.example.sa2200.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.deviceinfo.ui.DeviceViewHolderClickListener
import app.discovery.DiscoveredDevice
import com.example.sa2200.R

class DeviceAdapter(@JvmField val listener: (DiscoveredDevice) -> Unit) :
    RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    /**
     * Own copy, filled only by submitList, so later changes to the caller's list are not shown.
     */
    @JvmField
    val devices = mutableListOf<DiscoveredDevice>()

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

    class DeviceViewHolder(adapter: DeviceAdapter, view: View) : RecyclerView.ViewHolder(view) {

        val nameText: TextView =
            view.findViewById<TextView>(R.id.item_NameEdit)
        val detailText: TextView =
            view.findViewById<TextView>(R.id.item_DetailEdit)

        init {
            view.setOnClickListener(DeviceViewHolderClickListener(this, adapter))
        }
    }
}
