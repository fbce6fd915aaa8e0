/*
 * Continuation that holds the state saved across a suspension of TransientViewModel.onAutoRead
 * (view model, calibration data, result and label) and passes itself back to that method when
 * resumed.
 */
package jalnevio;

import app.coroutine.internal.InterceptingContinuation;

import com.example.sa2200.transientchange.model.TransientCalibrationData;
import com.example.sa2200.transientchange.viewmodel.TransientViewModel;

public final class TransientContinuation extends InterceptingContinuation {
    public TransientViewModel viewModel;
    public TransientCalibrationData calibrationData;
    public Object result;
    public int label;
    public final TransientViewModel model;

    public TransientContinuation(TransientViewModel model, InterceptingContinuation continuation) {
        super(continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves the lower bits as they were, then hands this same
        // object back to onAutoRead.
        this.label |= Integer.MIN_VALUE;
        return this.model.onAutoRead(this);
    }
}
