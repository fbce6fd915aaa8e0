/*
 * Contract for starting a recording from a config, reporting success as a Boolean.
 */
package com.example.sa2200.prirotec.model

interface PriroTecRepository {
    suspend fun startRecording(config: PriroTecConfig): Boolean
}
