/*
 * Suspend lambda over a CoroutineScope that reads the current value of a BaseViewModel's mutable
 * state and returns what the stored UnaryFunction yields for it. invoke builds a fresh copy
 * through create and runs it straight away, so every call gets its own frame. Both copies share
 * the same action and view model.
 */
package app.background;

import com.example.sa2200.base.BaseViewModel;

import checks.CoroutineChecks;

import app.coroutine.internal.LambdaContinuation;

import functions.BinaryFunction;
import functions.UnaryFunction;

import app.coroutine.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import scope.CoroutineScope;

import app.lang.values.Unit;

public final class ViewModelStateLambda extends LambdaContinuation implements BinaryFunction {
    public ViewModelStateLambda(UnaryFunction unaryFunction, BaseViewModel baseViewModel, Continuation continuation) {
        super(continuation);
        this.action = unaryFunction;
        this.viewModel = baseViewModel;
    }

    public final UnaryFunction action;
    public final BaseViewModel viewModel;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The incoming scope is not kept; only the action and view model are carried over to the
        // new frame.
        return new ViewModelStateLambda(this.action, (BaseViewModel) this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts the new frame with Unit as its resume value; its result, which may be the
        // suspension marker, is returned unchanged.
        return ((ViewModelStateLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value carries a failure it is rethrown here, before any state is read.
        CoroutineChecks.throwOnFailure(obj);
        // The value is read when the lambda runs, not when it is built, so each invocation sees
        // the latest state.
        Object value = ((BaseViewModel) this.viewModel).getMutableState().getValue();
        return this.action.invoke(value);
    }
}
