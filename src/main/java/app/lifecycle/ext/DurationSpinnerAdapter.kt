/*
 * Adapter for duration strings that recolours the item text in both the closed spinner and its
 * drop-down rows. Each override lets ArrayAdapter create or recycle the row first and then
 * restyles it, so recycled rows are always restyled.
 */
package app.lifecycle.ext

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.example.sa2200.R
import com.example.sa2200.prirotec.view.PriroTecActivity
import java.util.ArrayList

class DurationSpinnerAdapter( val activity: PriroTecActivity,
                              list: ArrayList<String>)
    : ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, list) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        view.findViewById<TextView>(android.R.id.text1).setTextColor(
            activity.resources.getColor(R.color.custom_white)
        )

        // Only drop-down rows get this background, while getView leaves the closed spinner's
        // background as inflated.
        view.setBackgroundColor(0xff222222.toInt())
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        view.findViewById<TextView>(android.R.id.text1).setTextColor(
            activity.resources.getColor(R.color.custom_white)
        )
        return view
    }
}
