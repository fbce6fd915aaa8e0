/*
 * Continuation frame for BaseViewModel.runInBackground. It stores the value it is resumed with and
 * calls runInBackground again, passing itself as the continuation.
 */
package app.background;

import com.example.sa2200.base.BaseViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ViewModelCallContinuation extends ContinuationImpl {
    public ViewModelCallContinuation(BaseViewModel baseViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = baseViewModel;
    }

    public BaseViewModel viewModelRef;
    public final BaseViewModel viewModel;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks re-entry; the lower bits of state still identify the point to resume
        // at.
        this.state |= Integer.MIN_VALUE;
        // The first argument is null on re-entry; the resumed call relies on the state kept in
        // this frame.
        return this.viewModel.runInBackground(null, (Continuation<?>) this);
    }
}
