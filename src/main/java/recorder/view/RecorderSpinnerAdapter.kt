/*
 * Spinner adapter over a list of strings that recolours the standard simple_spinner_item rows:
 * both the closed view and the drop-down rows get the custom_white text colour, and drop-down rows
 * also get a fixed background. Views come from ArrayAdapter's own methods, so inflating and
 * reusing convertView stay with the base class and only colours are changed here.
 */
package recorder.view

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.example.sa2200.R
import com.example.sa2200.recorder.view.RecorderActivity

class RecorderSpinnerAdapter(
    private val activity: RecorderActivity,
    objects: ArrayList<String>
) : ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getDropDownView(position, convertView, parent).apply {
            findViewById<TextView>(android.R.id.text1)
                .setTextColor(activity.resources.getColor(R.color.custom_white))
            setBackgroundColor(0xFF222222.toInt())
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getView(position, convertView, parent).apply {
            findViewById<TextView>(android.R.id.text1)
                .setTextColor(activity.resources.getColor(R.color.custom_white))
        }
    }
}
