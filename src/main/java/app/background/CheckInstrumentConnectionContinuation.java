/*
 * Continuation frame for BaseActivity.checkInstrumentConnection. On resume it records the
 * delivered value and re-enters the suspend implementation with itself.
 */
package app.background;

import com.example.sa2200.base.BaseActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class CheckInstrumentConnectionContinuation extends ContinuationImpl {
    public CheckInstrumentConnectionContinuation(BaseActivity baseActivity, Continuation continuation) {
        super(continuation);
        this.activity = baseActivity;
    }

    public final BaseActivity activity;
    public BaseActivity activityRef;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption; the lower bits of state still hold the point to
        // continue from.
        this.state |= Integer.MIN_VALUE;
        // Resumes through the static suspendImpl form, which receives the activity as an explicit
        // argument instead of being called on it.
        return this.activity.checkInstrumentConnection((Continuation) this);
    }
}
