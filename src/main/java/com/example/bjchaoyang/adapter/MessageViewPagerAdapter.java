package com.example.bjchaoyang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Channel pages of the home screen. It keeps the caller's lists, which are refilled in place.
 * While needRefresh is set every page reports POSITION_NONE, so notifyDataSetChanged drops the old
 * fragments and builds the pages again from the lists.
 */
public class MessageViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    private boolean needRefresh;

    public MessageViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        if (needRefresh) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The state saved for the page that stood here before the lists were replaced belongs to
        // another channel; a page not yet added must not start from it.
        if (needRefresh && !fragment.isAdded()) {
            fragment.setInitialSavedState(null);
        }
        return fragment;
    }
}
