/*
 * Passes the duration chosen in a spinner to one of two activities' view models, picked by mode.
 * Mode 0 casts the activity to PriroTecActivity, and any other mode casts it to
 * RecorderActivity, so the activity must match the mode.
 */
package app.lifecycle.ext

import android.view.View
import android.widget.AdapterView
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.recorder.view.RecorderActivity
import com.example.sa2200.prirotec.view.PriroTecActivity

class DurationSpinnerListener(
    val activity: BaseActivity,
    val mode: Int
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                // A null parent makes the value the text "null", which setDuration then receives.
                val selected = parent?.getItemAtPosition(position).toString()
                (activity as PriroTecActivity).viewModel.setDuration(selected)
            }
            else -> {
                (activity as RecorderActivity).viewModel.setDuration(
                    parent?.getItemAtPosition(position).toString()
                )
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        when(mode) {
            0 -> {

            }
            else -> {

            }
        }
    }
}
