/*
 * Declares suspendable reads of harmonic data and RMS values, each returned as a Pair.
 */
package com.example.sa2200.harmonicwave.model

/**
 * 谐波 数据仓库
 */
interface HarmonicRepository {
    suspend fun readHarmonicData(): Pair<List<HarmonicData>, List<IHarmonicData>>
    suspend fun readRmsValues(): Pair<Triple<Float, Float, Float>, Triple<Float, Float, Float>>
}
