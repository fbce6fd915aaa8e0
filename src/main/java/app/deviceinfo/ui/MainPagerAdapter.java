/*
 * Pager adapter for MainActivity whose page count is fixed at construction and returned unchanged
 * by getItemCount(); page n is a PageGridFragment for page n.
 */
package app.deviceinfo.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.sa2200.ui.MainActivity;

public final class MainPagerAdapter extends FragmentStateAdapter {
    public final int pageCount;

    public MainPagerAdapter(MainActivity mainActivity, int pageCount) {
        super(mainActivity);
        this.pageCount = pageCount;
    }

    // Number of pages
    @Override
    public final int getItemCount() {
        return this.pageCount;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return PageGridFragment.newInstance(position);
    }
}
