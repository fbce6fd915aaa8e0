/*
 * Continuation frame for BaseActivity.reconnectAndResume. It holds the activity and the saved
 * state, and passes itself back into reconnectAndResume each time it is resumed.
 */
package app.background;

import com.example.sa2200.base.BaseActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ReconnectContinuation extends ContinuationImpl {
    public BaseActivity activityRef;
    public Object result;
    public int state;
    public final BaseActivity activity;

    public ReconnectContinuation(BaseActivity baseActivity, Continuation continuation) {
        super(continuation);
        this.activity = baseActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in the sign bit flags re-entry without losing the continuation point held in the
        // lower bits.
        this.state |= Integer.MIN_VALUE;
        return this.activity.reconnectAndResume((Continuation) this);
    }
}
