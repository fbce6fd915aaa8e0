/*
 * Recorder repository: like the recording screen's PriroTecRepositoryImpl, it only reports the
 * start as accepted, on the IO dispatcher.
 */
package recorder

import com.example.sa2200.recorder.model.RecorderConfig
import com.example.sa2200.recorder.model.RecorderRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecorderRepositoryImpl : RecorderRepository {
    override suspend fun startRecording(config: RecorderConfig): Boolean = withContext(Dispatchers.IO) { true }
}
