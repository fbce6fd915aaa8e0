/*
 * Click handler bound to a dialog. Kind 0 passes the dialog and the clicked view to
 * UserActivity.onDialogDismissClick; any other kind dismisses the dialog directly.
 */
package app.deviceinfo.ui;

import android.app.Dialog;
import android.view.View;

import com.example.sa2200.ui.UserActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                UserActivity.onDialogDismissClick(this.dialog, it);
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
