/*
 * Forwards radio-group selection changes to the start-mode handler of PriroTecActivity for
 * kind 0, or of RecorderActivity for any other kind, passing the group and checked id along. The
 * activity is held as BaseActivity and cast only when an event arrives, so it must match kind or a
 * ClassCastException is raised then.
 */
package app.lifecycle.ext;

import android.widget.RadioGroup;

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
                PriroTecActivity.onStartModeChanged((PriroTecActivity) activity, group, checkedId);
                break;
            }
            default: {
                RecorderActivity.onStartModeChanged((RecorderActivity) activity, group, checkedId);
                break;
            }
        }
    }
}
