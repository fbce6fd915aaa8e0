/*
 * Sets a label's text from a prefix, a unit and a suffix, e.g. "P(" + "kW" + ")".
 */
package app.scope.launch

import android.widget.TextView

object UnitLabel {
    fun setLabelText(prefix: String, unit: String, suffix: String, tv: TextView) {
        tv.text = prefix + unit + suffix
    }
}
