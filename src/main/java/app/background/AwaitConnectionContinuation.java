/*
 * Continuation frame for BaseActivity.awaitConnection. When resumed, it stores the value it was
 * given and calls awaitConnection again with itself, so the call continues from the state saved in
 * this frame.
 */
package app.background;

import com.example.sa2200.base.BaseActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class AwaitConnectionContinuation extends ContinuationImpl {

    public AwaitConnectionContinuation(BaseActivity baseActivity, Continuation continuation) {
        super(continuation);
        this.activity = baseActivity;
    }

    public final BaseActivity activity;
    public BaseActivity activityRef;
    public long timeoutMillis;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit keeps the lower bits of state unchanged. It marks this call as a
        // resumption of this frame rather than a fresh call.
        this.state |= Integer.MIN_VALUE;
        // The timeout argument passed here is 0; everything else the resumed call needs is carried
        // by this frame.
        return this.activity.awaitConnection(0L, (Continuation) this);
    }
}
