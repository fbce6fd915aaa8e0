/*
 * The voltage/current/frequency trend chart: the power screen's TrendChartView fed with
 * VoltageTrendsData, whose N series takes the fourth band.
 */
package com.example.sa2200.alranix.view

import android.content.Context
import android.util.AttributeSet
import com.example.sa2200.alranix.viewmodel.VoltageTrendsData
import com.example.sa2200.zalbelia.model.TrendsData
import com.example.sa2200.zalbelia.view.TrendChartView

class VoltageTrendChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TrendChartView(context, attrs) {

    var trends = VoltageTrendsData()
        set(value) {
            field = value
            trendsData = TrendsData(value.l1, value.l2, value.l3, value.n)
        }

    /** The chart parameter shown (AlraNixViewModel.paramLabels index). */
    var paramIndex = 0
}
