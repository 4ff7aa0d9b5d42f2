/*
 * Feeds a ViewPager from a fixed list of photo pages: each position returns its list entry and the
 * count is the list size.
 */
package com.alretix.vein.ui.detail.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GalleryPagerAdapter extends FragmentPagerAdapter {

    private List<PhotoFragment> fragments;

    public GalleryPagerAdapter(FragmentManager fm, List<PhotoFragment> fragments) {
        super(fm);
        // The list is kept as passed, not copied.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
