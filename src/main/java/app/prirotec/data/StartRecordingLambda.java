/*
 * Holds a two-argument suspend lambda body in two variants, chosen by kind. Both variants ignore
 * their scope argument and finish at once with true. create and invoke each build a fresh instance
 * that carries the same kind and the caller's continuation. invoke then runs invokeSuspend on that
 * instance directly, so no step ever suspends.
 */
package app.prirotec.data;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

public final class StartRecordingLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which of the two suspend lambdas this instance stands for
    public final int kind;

    public StartRecordingLambda(Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Any kind other than 0 maps to variant 1, so a new instance only ever carries kind 0 or
        // 1; the value argument is not stored.
        switch (kind) {
            case 0:
                return new StartRecordingLambda(continuation, 0);
            default:
                return new StartRecordingLambda(continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) p1;
                Continuation continuation = (Continuation) p2;
                StartRecordingLambda lambda = new StartRecordingLambda(continuation, 0);
                // Runs the body at once with Unit instead of starting it as a coroutine, so the
                // caller gets true unless invokeSuspend throws.
                lambda.invokeSuspend(Unit.INSTANCE);
                return true;
            }
            default: {
                CoroutineScope scope = (CoroutineScope) p1;
                Continuation continuation = (Continuation) p2;
                StartRecordingLambda lambda = new StartRecordingLambda(continuation, 1);
                lambda.invokeSuspend(Unit.INSTANCE);
                return true;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        switch (kind) {
            case 0: {
                // Neither variant returns the suspension sentinel, so callers always receive true
                // synchronously.
                ResultKt.throwOnFailure(suspendResult);
                return true;
            }
            default: {
                ResultKt.throwOnFailure(suspendResult);
                return true;
            }
        }
    }
}
