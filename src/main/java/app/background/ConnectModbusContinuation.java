/*
 * Continuation frame for BaseActivity.connectModbus. It keeps the resume value and calls
 * connectModbus again with itself, so that call can continue from its saved state.
 */
package app.background;

import com.example.sa2200.base.BaseActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ConnectModbusContinuation extends ContinuationImpl {
    public ConnectModbusContinuation(BaseActivity baseActivity, Continuation continuation) {
        super(continuation);
        this.activity = baseActivity;
    }

    public final BaseActivity activity;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added, so the lower bits of state, which record where to continue,
        // survive the resume.
        this.state |= Integer.MIN_VALUE;
        return this.activity.connectModbus((Continuation) this);
    }
}
