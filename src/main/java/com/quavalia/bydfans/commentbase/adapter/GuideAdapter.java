/*
 * Pages a fixed list of prebuilt views in a ViewPager. The page object for each position is the
 * View itself: it is added to the container when instantiated and removed when destroyed, which is
 * why isViewFromObject can be a plain identity check.
 */
package com.quavalia.bydfans.commentbase.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuideAdapter extends PagerAdapter {

    private List<View> views;

    public GuideAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * 销毁item
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    /**
     * 返回ViewPager中总的页数
     */
    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return views != null ? views.size() : 0;
    }

    /**
     * 判断是否由对象生成
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 加载一个view
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // Returning the view itself as the key is what makes the identity test in isViewFromObject
        // match it.
        return views.get(position);
    }
}
