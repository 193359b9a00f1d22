/*
 * Shows a dialog with a two-page ViewPager2: page 0 is an empty page and page 1 is an overlay
 * picked by role. That overlay is LayerFragment when isAnchor is true, or otherwise
 * LayerListFragment built with liveInfo and anchorId. The pager opens on page 1, and swiping to
 * page 0 hides the anchor overlay's keyboard through the page callback. Back presses are passed on
 * to the hosting activity.
 */
package zyxd.fish.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.callenia.baselibrary.bean.LiveInfo;

import java.util.Objects;

import zyxd.fish.live.R;

public class MainDialogFragment extends DialogFragment {
    private ViewPager2 viewPager;
    private LayerFragment layerFragment;
    private LayerListFragment layerListFragment;
    private ViewPager2.OnPageChangeCallback viewPagerCallBack;
    private Boolean isAnchor = false;
    private Long anchorId = 0L;
    private LiveInfo liveInfo;
    public MainDialogFragment() {
    }

    /**
     * The values live only in fields, so an instance made through the no-argument constructor
     * keeps false, 0L and null.
     */
    public MainDialogFragment(Boolean isAnchor, Long anchorId,LiveInfo liveInfo) {
        this.isAnchor=isAnchor;
        this.anchorId=anchorId;
        this.liveInfo=liveInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                // The count is fixed at two, so createFragment is asked only for positions 0 and
                // 1.
                return 2;
            }

            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    EmptyFragment fragment = new EmptyFragment();
                    return fragment;
                } else if (position == 1) {
                    // isAnchor is a Boolean that is unboxed here, and only the anchor branch fills
                    // layerFragment, which the keyboard calls depend on.
                    if (isAnchor){
                        layerFragment = new LayerFragment();
                        return layerFragment;
                    }else {
                        layerListFragment=new LayerListFragment(liveInfo);
                        layerListFragment.setAnchorId(anchorId);
                        return layerListFragment;
                    }

                }

                return null;
            }
        });
        viewPagerCallBack = new MyOnPageChangeListener();
        viewPager.registerOnPageChangeCallback((ViewPager2.OnPageChangeCallback) viewPagerCallBack);
        // Starting on page 1 leaves the empty page to its left, so a swipe toward page 0 uncovers
        // the content behind the overlay.
        viewPager.setCurrentItem(1);
        // Adjust-resize shrinks the dialog window when the soft keyboard opens, and requireNonNull
        // throws if the dialog or its window is absent.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(Objects.requireNonNull(getActivity()), R.style.MainDialog) {
            @Override
            public void onBackPressed() {
                // Forwarding to the activity lets the activity handle back instead of this dialog.
                Objects.requireNonNull(getActivity()).onBackPressed();
            }
        };
    }

    private class MyOnPageChangeListener extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The list overlay for viewers is not tracked here, so only the anchor's keyboard is
            // hidden on page 0.
            if (position == 0) {
                if (layerFragment != null) {
                    layerFragment.hideKeyboard();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("LiveRoomActivity","MainDialogFragment onDestroyView");
        // The callback is unregistered before the pager reference is cleared, because it cannot be
        // reached afterwards.
        if (viewPagerCallBack != null) {
            viewPager.unregisterOnPageChangeCallback(viewPagerCallBack);
            viewPager = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the reference cleared, a later notifySoft call does nothing.
        layerFragment=null;
        Log.i("LiveRoomActivity","MainDialogFragment死掉1");
    }

    /**
     * Hides the anchor overlay's keyboard on request and does nothing when no LayerFragment
     * exists.
     */
    public void notifySoft() {
        if (layerFragment!=null){
            layerFragment.hideKeyboard();
        }

    }
}
