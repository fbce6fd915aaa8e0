/*
 * Turns chart axis positions into tick labels: positions 0 and 1 get fixed labels, and later
 * positions are labelled sparsely using a layout that depends on the state's isIharmOn flag.
 */
package app.harmonic.ui

import com.example.sa2200.R
import com.example.sa2200.harmonicwave.view.HarmonicWaveActivity
import com.github.mikephil.charting.formatter.ValueFormatter

class HarmonicAxisFormatter(
    private val activity: HarmonicWaveActivity
) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val intVal = value.toInt()
        // viewModel 尚未初始化时没有状态
        val state = try {
            activity.viewModel.uiState.value
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

        return when (intVal) {
            0 -> activity.getString(R.string.big1)
            1 -> activity.getString(R.string.big2)
            else -> {
                // A null state, before the view model exists, falls back to the normal harmonic
                // layout.
                if (state != null && state.isIharmOn) {
                    // IharmON 模式刻度
                    val n = intVal - 2
                    // Each harmonic number spans two positions. For example, intVal 12 gives harmonic
                    // 5 (even), so it gets the interharmonic label 5, while intVal 13 gets the
                    // normal label 6.
                    val harmonic = n / 2
                    val isEven = n % 2 == 0

                    if (harmonic == 0 || harmonic % 5 == 0) {
                        if (isEven) {
                            activity.getString(R.string.iharm_inter_highlight, harmonic)
                        } else {
                            activity.getString(R.string.indexnormal, harmonic + 1)
                        }
                    } else {
                        ""
                    }
                } else {
                    // 普通谐波模式
                    val n = intVal - 1
                    // Only harmonic 1 and multiples of 5 get a label. For example, intVal 2 gives
                    // 1 and intVal 6 gives 5, while intVal 3 gives an empty label.
                    if (n == 1 || n % 5 == 0) {
                        activity.getString(R.string.indexnormal, n)
                    } else {
                        ""
                    }
                }
            }
        }
    }
}
