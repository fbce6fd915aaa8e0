/*
 * The exit dialog's "yes": closes the home screen, whose real finish tells App that the app exits.
 */
package app.crash

import android.content.DialogInterface
import com.example.sa2200.ui.MainActivity

class ExitDialogListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}
