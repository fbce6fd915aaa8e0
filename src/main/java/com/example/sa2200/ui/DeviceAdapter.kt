/*
 * Holds the row view holder for the device list. Each holder looks up its name and detail text
 * views once and gets a click listener built from the holder and its owning adapter.
 */
package com.example.sa2200.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.deviceinfo.ui.DeviceViewHolderClickListener
import com.example.sa2200.R

class DeviceAdapter {
    class DeviceViewHolder(adapter: com.example.sa2200.ui.DeviceAdapter, view: View) : RecyclerView.ViewHolder(view) {

        val nameText: TextView =
            view.findViewById<TextView>(R.id.item_NameEdit)
        val detailText: TextView =
            view.findViewById<TextView>(R.id.item_DetailEdit)

        init {
            view.setOnClickListener(DeviceViewHolderClickListener(this, adapter))
        }
    }
}
