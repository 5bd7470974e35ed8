/*
 * Supplies a view pager with pages from a fragment list handed in by the caller. getCount and
 * getItem read that same list on every call, because the reference is stored rather than copied,
 * so changes the caller makes to it show up on the next pager refresh.
 */
package com.fenvatia.waikuai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentPageAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;

    public FragmentPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    // Makes the pager rebuild every page on notifyDataSetChanged.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
