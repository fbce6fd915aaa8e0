/*
 * Forwards a click to the fragment's icon callback, passing the fixed position captured at
 * construction.
 */
package app.deviceinfo.ui;

import android.view.View;

public final class IconClickListener implements View.OnClickListener {
    public final PageGridFragment owner;
    public final int position;

    public IconClickListener(PageGridFragment pageGridFragment, int position) {
        this.owner = pageGridFragment;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        // The callback is read at click time, so one set or cleared later still takes effect; null
        // means nothing happens.
        IconClickCallback callback = this.owner.iconClickCallback;
        if (callback != null) {
            callback.onIconClicked(this.position);
        }
    }
}
