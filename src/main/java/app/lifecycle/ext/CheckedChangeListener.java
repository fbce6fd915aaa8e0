/*
 * Applies radio-group selection changes as the start-mode handler of PriroTecActivity does for
 * kind 0, or of RecorderActivity for any other kind: the immediate-start flag and the timed
 * settings' visibility. The
 * activity is held as BaseActivity and cast only when an event arrives, so it must match kind or a
 * ClassCastException is raised then.
 */
package app.lifecycle.ext;

import android.view.View;
import android.widget.RadioGroup;

import com.example.sa2200.R;

import com.example.sa2200.base.BaseActivity;
import com.example.sa2200.recorder.view.RecorderActivity;
import com.example.sa2200.prirotec.view.PriroTecActivity;

public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final BaseActivity activity;

    public CheckedChangeListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (kind) {
            case 0: {
                PriroTecActivity priroTec = (PriroTecActivity) activity;
                boolean isImmediate = checkedId == R.id.rbImmediate;
                priroTec.viewModel.setIsImmediateStart(isImmediate);
                priroTec.binding.llTimedSettings.setVisibility(isImmediate ? View.GONE : View.VISIBLE);
                break;
            }
            default: {
                RecorderActivity recorder = (RecorderActivity) activity;
                boolean isImmediate = checkedId == R.id.rb_immediate_recorder;
                recorder.viewModel.setIsImmediateStart(isImmediate);
                recorder.binding.llTimedSettingsRecorder.setVisibility(isImmediate ? View.GONE : View.VISIBLE);
                break;
            }
        }
    }
}
