/*
 * Hands ViewPager2 a held list of fragment instances. setFragments swaps in the list and redraws.
 * createFragment returns the stored instance at a position, and getItemCount sizes the pager from
 * the same list.
 */
package guideadapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jalrazo.currencyconverter.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide's pages, one fragment per page in list order.
 */
public class GuidePagerAdapter extends FragmentStateAdapter {

    /**
     * Starts empty, so the pager shows no page until setFragments is called.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    public GuidePagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the held instance, not a new one, so position must be below the size of the list
        // given to setFragments.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
