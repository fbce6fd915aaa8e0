/*
 * Starts a recording from a config and reports success as a Boolean.
 */
package com.example.sa2200.recorder.model

interface RecorderRepository {
    suspend fun startRecording(config: RecorderConfig): Boolean
}
