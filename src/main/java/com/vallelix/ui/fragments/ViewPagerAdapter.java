/*
 * Lets the screen that owns the pages decide how many there are and what they hold, without
 * subclassing the adapter.
 */
package com.vallelix.ui.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Takes its page count, pages and page titles from its delegate.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final ViewPagerDelegate delegate;

    public ViewPagerAdapter(FragmentManager fragmentManager, ViewPagerDelegate delegate) {
        // Only the page on screen reaches the resumed state; the pages next to it stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.delegate = delegate;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when it holds no fragment for that position,
        // so this must return a new instance.
        return delegate.createFragment(position);
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getName(position);
    }

    public interface ViewPagerDelegate {
        int getCount();

        Fragment createFragment(int position);

        String getName(int position);
    }
}
