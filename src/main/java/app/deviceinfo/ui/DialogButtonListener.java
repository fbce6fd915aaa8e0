/*
 * Dialog button handler chosen by kind. Kinds 0 and 1 forward the dialog and the button to
 * MainActivity's recovery cancel and accept handlers; any other kind only dismisses the dialog.
 */
package app.deviceinfo.ui;

import android.content.DialogInterface;

import com.example.sa2200.ui.MainActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                MainActivity.onRecoveryCancel(dialogInterface, which);
                break;
            case 1:
                MainActivity.onRecoveryAccept(dialogInterface, which);
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
