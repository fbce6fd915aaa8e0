/*
 * Continuation frame for BaseActivity.readQuavaZo. It saves the resume value and re-enters
 * readQuavaZo with itself so the call picks up from this frame's state.
 */
package app.background;

import com.example.sa2200.base.BaseActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ReadQuavaZoContinuation extends ContinuationImpl {

    public ReadQuavaZoContinuation(BaseActivity baseActivity, Continuation continuation) {
        super(continuation);
        this.activity = baseActivity;
    }

    public final BaseActivity activity;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption while the lower bits of state, the continuation point,
        // are left as they were.
        this.state |= Integer.MIN_VALUE;
        return this.activity.readQuavaZo((Continuation) this);
    }
}
