/*
 * Implements startRecording by switching to the IO dispatcher and running a variant-0
 * StartRecordingLambda there, passing the caller's continuation so that the result comes back
 * through it; the config argument is not read.
 */
package app.prirotec.data;

import com.example.sa2200.prirotec.model.PriroTecConfig;
import com.example.sa2200.prirotec.model.PriroTecRepository;

import coroutinescope.CoroutineDispatchers;
import app.coroutine.scope.CoroutineLauncher;

import kotlin.coroutines.Continuation;

public final class PriroTecRepositoryImpl implements PriroTecRepository {

    @Override
    public final Object startRecording(PriroTecConfig config, Continuation continuation) {
        return CoroutineLauncher.withContext(CoroutineDispatchers.IO, new StartRecordingLambda(null, 0), continuation);
    }
}
