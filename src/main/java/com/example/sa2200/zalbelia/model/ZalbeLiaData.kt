/*
 * Bundles one immutable reading: nine Quadruple fields, two Triple fields and a frequency
 * Float, compared and copied by value as a data class.
 */
package com.example.sa2200.zalbelia.model

import zalbelia.data.Quadruple

data class ZalbeLiaData(
    val p: Quadruple<Float, Float, Float, Float>,
    val s: Quadruple<Float, Float, Float, Float>,
    val q: Quadruple<Float, Float, Float, Float>,
    val pf: Quadruple<Float, Float, Float, Float>,
    val cos: Quadruple<Float, Float, Float, Float>,
    val tan: Quadruple<Float, Float, Float, Float>,
    val u: Triple<Float, Float, Float>,
    val i: Triple<Float, Float, Float>,
    val frequency: Float,
    val activeEnergy: Quadruple<Float, Float, Float, Float>,
    val reactiveEnergy: Quadruple<Float, Float, Float, Float>,
    val apparentEnergy: Quadruple<Float, Float, Float, Float>
)
