/*
 * Declares suspendable reads of harmonic data and RMS values, each returned as a ValuePair.
 */
package com.example.sa2200.harmonicwave.model

import app.lang.values.ValuePair

/**
 * 谐波 数据仓库
 */
interface HarmonicRepository {
    suspend fun readHarmonicData(): ValuePair
    suspend fun readRmsValues(): ValuePair
}
