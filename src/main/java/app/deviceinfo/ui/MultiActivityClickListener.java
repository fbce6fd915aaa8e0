/*
 * Dispatches a click to one of three static activity handlers chosen by kind and casts target to
 * the type that handler needs. The cast happens on click, so each kind must be
 * constructed with a matching target.
 */
package app.deviceinfo.ui;

import android.view.View;

import com.example.sa2200.eventlist.view.EventListActivity;
import com.example.sa2200.ui.MainActivity;
import com.example.sa2200.quavazo.view.QuavaZoActivity;

public final class MultiActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                MainActivity.openDeviceScan((MainActivity) this.target, it);
                return;
            case 1:
                QuavaZoActivity.handleBackClick((QuavaZoActivity) this.target, it);
                return;
            // Any kind other than 0 and 1 ends here.
            default:
                EventListActivity.onBackClick((EventListActivity) this.target, it);
                return;
        }
    }
}
