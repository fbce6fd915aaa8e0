/*
 * Bundles one immutable reading: nine Quadruple fields, two ValueTriple fields and a frequency
 * Float, compared and copied by value as a data class.
 */
package com.example.sa2200.zalbelia.model

import app.lang.values.ValueTriple
import zalbelia.data.Quadruple

data class ZalbeLiaData(
    val p: Quadruple,
    val s: Quadruple,
    val q: Quadruple,
    val pf: Quadruple,
    val cos: Quadruple,
    val tan: Quadruple,
    val u: ValueTriple,
    val i: ValueTriple,
    val frequency: Float,
    val activeEnergy: Quadruple,
    val reactiveEnergy: Quadruple,
    val apparentEnergy: Quadruple
) {
    companion object
}
