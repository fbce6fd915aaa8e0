/*
 * Routes clicks to one of three button listeners of the stored PriroTecActivity, chosen by
 * kind: 0 goes to the left rate handler, 1 to the right rate handler, and any other value to the
 * start handler.
 */
package app.lifecycle.ext;

import android.view.View;

import com.example.sa2200.prirotec.view.PriroTecActivity;

public final class PriroTecClickListener implements View.OnClickListener {
    public final int kind;
    public final PriroTecActivity activity;

    public PriroTecClickListener(PriroTecActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                activity.binding.btnRateLeft.callOnClick();
                break;
            }
            case 1: {
                activity.binding.btnRateRight.callOnClick();
                break;
            }
            default: {
                activity.binding.btnStart.callOnClick();
                break;
            }
        }
    }
}
