/*
 * Holds one reading of RMS, peak, DC and crest-factor values for voltage and current on three
 * phases plus a total, with the line frequency.
 */
package com.example.sa2200.alranix.model

data class AlraNixData(
    val urms1: Float,
    val urms2: Float,
    val urms3: Float,
    val urmst: Float,
    val upk1: Float,
    val upk2: Float,
    val upk3: Float,
    val upkt: Float,
    val udc1: Float,
    val udc2: Float,
    val udc3: Float,
    val ucf1: Float,
    val ucf2: Float,
    val ucf3: Float,
    val ucft: Float,
    val irms1: Float,
    val irms2: Float,
    val irms3: Float,
    val irmst: Float,
    val ipk1: Float,
    val ipk2: Float,
    val ipk3: Float,
    val ipkt: Float,
    val idc1: Float,
    val idc2: Float,
    val idc3: Float,
    val icf1: Float,
    val icf2: Float,
    val icf3: Float,
    val icft: Float,
    val freq: Float
) {
    companion object {
        /**
         * Fixed byte count for one record, returned as a constant rather than computed from the
         * fields.
         */
        fun getLength() = 112
    }
}
