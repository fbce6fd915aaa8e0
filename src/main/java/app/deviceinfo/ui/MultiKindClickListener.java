/*
 * One listener class serves two unrelated pairings chosen by kind. Kind 0 treats target as a
 * PageGridFragment and data as a list of numbers; any other kind treats target as a Dialog and
 * data as a one-argument function. The casts happen on click, so a mismatched pairing fails only
 * then, with ClassCastException.
 */
package app.deviceinfo.ui;

import kotlin.jvm.functions.Function1;

import android.app.Dialog;
import android.view.View;

import java.util.List;

public final class MultiKindClickListener implements View.OnClickListener {
    public final int kind;
    public final View.OnCreateContextMenuListener target;
    public final Object data;
    public final int position;

    public MultiKindClickListener(View.OnCreateContextMenuListener target, Object data, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                PageGridFragment fragment = (PageGridFragment) this.target;
                List icons = (List) this.data;
                IconClickCallback callback = fragment.iconClickCallback;
                // With no callback registered the click is ignored. The value reported is the list
                // entry at position, not the position itself.
                if (callback != null) {
                    callback.onIconClicked(((Number) icons.get(this.position)).intValue());
                }
                return;
            default:
                Dialog dialog = (Dialog) this.target;
                Function1<Integer, ?> onPick = (Function1<Integer, ?>) this.data;
                // The dialog is dismissed first, and the callback then receives position boxed as
                // an Integer.
                dialog.dismiss();
                onPick.invoke(Integer.valueOf(this.position));
                return;
        }
    }
}
