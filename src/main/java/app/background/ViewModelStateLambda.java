/*
 * Suspend lambda over a CoroutineScope that reads the current value of a BaseViewModel's mutable
 * state and returns what the stored Function1 yields for it. invoke builds a fresh copy
 * through create and runs it straight away, so every call gets its own frame. Both copies share
 * the same action and view model.
 */
package app.background;

import com.example.sa2200.base.BaseViewModel;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

public final class ViewModelStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public ViewModelStateLambda(Function1 action, BaseViewModel baseViewModel, Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.viewModel = baseViewModel;
    }

    public final Function1 action;
    public final BaseViewModel viewModel;

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // The incoming scope is not kept; only the action and view model are carried over to the
        // new frame.
        return new ViewModelStateLambda(this.action, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Starts the new frame with Unit as its resume value; its result, which may be the
        // suspension marker, is returned unchanged.
        return ((ViewModelStateLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the resume value carries a failure it is rethrown here, before any state is read.
        ResultKt.throwOnFailure(result);
        // The value is read when the lambda runs, not when it is built, so each invocation sees
        // the latest state.
        Object value = this.viewModel.getMutableState().getValue();
        return this.action.invoke(value);
    }
}
