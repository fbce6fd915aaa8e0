/*
 * Turns one MeasurementHub snapshot into trend points for the measurement group chosen by kind:
 * power and energy, voltage/current/frequency, flicker, or power line transmission. Each branch
 * takes the blocks it needs from the snapshot and parses them with a parser held by
 * TrendCollector. It then groups the readings into per-index tuples and, under
 * TrendCollector.lock, adds one point to each trend, storing what addPoints returns back into the
 * map or field. A missing block ends the call with nothing written. A parse exception is not
 * caught here, so it reaches the caller.
 */
package app.discovery

import com.example.sa2200.flicker.viewmodel.FlickerTrendsData
import com.example.sa2200.zalbelia.model.TrendsData
import com.example.sa2200.alranix.viewmodel.VoltageTrendsData
import zalbelia.data.Quadruple

internal class SampleFunction(private val kind: Int) : (MeasurementHub.PollState) -> Unit {
    override fun invoke(snapshot: MeasurementHub.PollState) {
        when (kind) {
            0 -> {
                // Both the ZERO and POWER_ENERGY blocks are required; if either is absent the
                // sample is skipped before any trend is touched.
                val zerobytes = snapshot.blocks[RegisterBlock.ZERO] ?: return
                val peBytes = snapshot.blocks[RegisterBlock.POWER_ENERGY] ?: return
                val pe = TrendCollector.zalbeLiaParser.parse(zerobytes, peBytes)
                // List position becomes the key in powerTrends, so the order p, s, q, pf, cos,
                // tan, u, i fixes keys 0 to 7; u and i carry three readings and get 0f as their
                // fourth.
                val values = listOf(
                    pe.p,
                    pe.s,
                    pe.q,
                    pe.pf,
                    pe.cos,
                    pe.tan,
                    Quadruple(pe.u.first, pe.u.second, pe.u.third, 0f),
                    Quadruple(pe.i.first, pe.i.second, pe.i.third, 0f)
                )
                synchronized(TrendCollector.lock) {
                    for (i in values.indices) {
                        val (v1, v2, v3, ft) = values[i]
                        // An absent key starts from an empty TrendsData; only this trend type is
                        // given the extra argument 600.
                        TrendCollector.powerTrends[i] = TrendCollector.powerTrends[i]
                            .let { it ?: TrendsData() }
                            .addPoints(v1.toFloat(), v2.toFloat(), v3.toFloat(), ft.toFloat(), 600)
                    }
                }
            }
            1 -> {
                val zerobytes = snapshot.blocks[RegisterBlock.ZERO] ?: return
                val vcf = TrendCollector.alraNixParser.parse(zerobytes)
                // Keys 0 to 8 in voltageTrends follow this order; the DC rows have no fourth
                // reading and use 0f, and frequency fills all four slots, so key 8 holds freq four
                // times.
                val values = listOf(
                    Quadruple(vcf.urms1, vcf.urms2, vcf.urms3, vcf.urmst),
                    Quadruple(vcf.upk1, vcf.upk2, vcf.upk3, vcf.upkt),
                    Quadruple(vcf.udc1, vcf.udc2, vcf.udc3, 0f),
                    Quadruple(vcf.ucf1, vcf.ucf2, vcf.ucf3, vcf.ucft),
                    Quadruple(vcf.irms1, vcf.irms2, vcf.irms3, vcf.irmst),
                    Quadruple(vcf.ipk1, vcf.ipk2, vcf.ipk3, vcf.ipkt),
                    Quadruple(vcf.idc1, vcf.idc2, vcf.idc3, 0f),
                    Quadruple(vcf.icf1, vcf.icf2, vcf.icf3, vcf.icft),
                    Quadruple(vcf.freq, vcf.freq, vcf.freq, vcf.freq)
                )
                synchronized(TrendCollector.lock) {
                    for (i in values.indices) {
                        val (v1, v2, v3, ft) = values[i]
                        TrendCollector.voltageTrends[i] = TrendCollector.voltageTrends[i]
                            .let { it ?: VoltageTrendsData() }
                            .addPoints(v1.toFloat(), v2.toFloat(), v3.toFloat(), ft.toFloat())
                    }
                }
            }
            2 -> {
                val fBytes = snapshot.blocks[RegisterBlock.FLICKER] ?: return
                val fl = TrendCollector.flickerParser.parse(fBytes)
                // Each entry is read as three values, giving flickerTrends keys 0 to 2.
                val values = listOf(fl.pinst, fl.pst, fl.plt)
                synchronized(TrendCollector.lock) {
                    for (i in values.indices) {
                        val (v1, v2, v3) = values[i]
                        TrendCollector.flickerTrends[i] = TrendCollector.flickerTrends[i]
                            .let { it ?: FlickerTrendsData() }
                            .addPoints(v1.toFloat(), v2.toFloat(), v3.toFloat())
                    }
                }
            }
            else -> {
                val pzBytes = snapshot.blocks[RegisterBlock.POWER_LINE_TX] ?: return
                val pz = TrendCollector.garvoNorParser.parse(pzBytes)
                synchronized(TrendCollector.lock) {
                    // Line-to-line readings go into one trend object rather than a keyed map, so
                    // no empty default is needed.
                    TrendCollector.garvoNorTrend = TrendCollector.garvoNorTrend.addPoints(
                        pz.l12, pz.l23, pz.l31
                    )
                }
            }
        }
    }
}
