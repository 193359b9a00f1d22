/*
 * Feeds a ViewPager2 an effectively endless sequence of pages, each a new LayerFragment.
 * FragmentStateAdapter uses the given FragmentManager and Lifecycle to add, save and remove these
 * fragments as pages come and go.
 */
package zyxd.fish.live.ui.fragment.live;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import zyxd.fish.live.ui.fragment.LayerFragment;

public class FragmentAdapter extends FragmentStateAdapter {


    public FragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Every position gets a fresh, identical instance with no arguments, so pages carry no
        // per-position data.
        return new LayerFragment();
    }

    @Override
    public int getItemCount() {
        // Return the number of fragments you want to display
        return Integer.MAX_VALUE;
    }
}
