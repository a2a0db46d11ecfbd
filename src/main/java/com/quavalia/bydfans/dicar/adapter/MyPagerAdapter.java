/*
 * Pager adapter over a list of views the caller builds ahead of time. Each page is the view at its
 * position, added to and removed from the ViewPager as paging needs, and that view also serves as
 * the page key.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    public List<View> views;

    public MyPagerAdapter(List<View> views2) {
        this.views = views2;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.views.get(position), 0);
        // The returned view is the key, which isViewFromObject matches by identity.
        return this.views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so restoreState has nothing to read.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
