/*
 * Implements startRecording by switching to the IO dispatcher and running a variant-0
 * StartRecordingLambda there, passing the caller's continuation so that the result comes back
 * through it; the config argument is not read.
 */
package app.prirotec.data;

import com.example.sa2200.prirotec.model.PriroTecConfig;
import com.example.sa2200.prirotec.model.PriroTecRepository;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

public final class PriroTecRepositoryImpl implements PriroTecRepository {

    @Override
    public final Object startRecording(PriroTecConfig config, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new StartRecordingLambda(null, 0), continuation);
    }
}
