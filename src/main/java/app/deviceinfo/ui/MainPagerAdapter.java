/*
 * Pager adapter for MainActivity whose page count is fixed at construction and returned unchanged
 * by a().
 */
package app.deviceinfo.ui;

import com.example.sa2200.ui.MainActivity;

public final class MainPagerAdapter extends androidx.viewpager2.adapter.d_2 {
    public final int pageCount;

    public MainPagerAdapter(MainActivity mainActivity, int i) {
        super(mainActivity);
        this.pageCount = i;
    }

    // Number of pages
    @Override
    public final int a() {
        return this.pageCount;
    }
}
