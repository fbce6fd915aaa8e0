/*
 * Dispatches a click to one of seven actions chosen by kind and casts target to the type that
 * action needs. Kinds 0, 1 and the default forward to static activity handlers; kinds 2 to 5 work
 * directly on the target's fields and methods. The cast happens on click, so each kind must be
 * constructed with a matching target.
 */
package app.deviceinfo.ui;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.sa2200.eventlist.view.EventListActivity;
import com.example.sa2200.ui.MainActivity;
import com.example.sa2200.quavazo.view.QuavaZoActivity;
import com.google.android.material.datepicker.y_2;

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
            case 2:
                y_2 picker = (y_2) this.target;
                // C0's enabled state is copied from C().g() before anything changes; then A0 is
                // toggled, t0 is flipped, and G and F run with the updated state.
                picker.C0.setEnabled(picker.C().g());
                picker.A0.toggle();
                int i = picker.t0;
                // 1 becomes 0, and any other value, including 0, becomes 1.
                picker.t0 = i != 1 ? 1 : 0;
                picker.G(picker.A0);
                picker.F();
                return;
            case 3:
                com.google.android.material.textfield.c_2 endIconDelegate = (com.google.android.material.textfield.c_2) this.target;
                EditText editText = endIconDelegate.i_3;
                // With a null edit text nothing is cleared and q is not called.
                if (editText != null) {
                    Editable text = editText.getText();
                    // The existing Editable is cleared in place rather than replaced.
                    if (text != null) {
                        text.clear();
                    }
                    endIconDelegate.q();
                    return;
                }
                return;
            case 4:
                ((com.google.android.material.textfield.h_2) this.target).u();
                return;
            case 5:
                com.google.android.material.textfield.s_2 passwordDelegate = (com.google.android.material.textfield.s_2) this.target;
                TextView textView = passwordDelegate.f;
                if (textView != null) {
                    // The selection end is saved before the transformation method is swapped and
                    // restored afterwards, so the cursor keeps its place; -1 (no selection) is not
                    // restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordDelegate.f;
                    // When masking is already on it is removed, otherwise a
                    // PasswordTransformationMethod is set, so each click toggles between the two.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordDelegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordDelegate.f.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordDelegate.f.setSelection(selectionEnd);
                    }
                    passwordDelegate.q();
                    return;
                }
                return;
            // Kind 6 and any value outside 0 to 5 end here.
            default:
                EventListActivity.onBackClick((EventListActivity) this.target, it);
                return;
        }
    }
}
