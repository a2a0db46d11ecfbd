/*
 * Fetches the home banners through the fragment's dataService as a CacheTask. On success the
 * reply's extra, when present, becomes the fragment's homeInfo, sizes bgImage and triggers
 * loadHomeImages. The result list feeds the advertisement view and is saved by CacheSaveTask on
 * the thread pool.
 */
package com.quavalia.bydfans.home.fragment;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.bean.BannerBean;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.ViewUtils;

import java.util.ArrayList;

class HomeInfoRequest extends CacheTask {
    final TabHomeFragment fragment;

    HomeInfoRequest(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ResponseBean sendRequest() {
        return fragment.dataService.getBanners();
    }

    @Override
    public void onSuccess(ResponseBean response) {
        if (response.getExtra() != null) {
            fragment.homeInfo = (BannerBean) response.getExtra();
            // Divides width by height as floats, so "750" and "300" give 2.5 rather than the
            // integer 2. homeInfo must be assigned first because loadHomeImages reads it.
            ViewUtils.setRelativeViewSizeRatio(fragment.appContext, fragment.bgImage,
                    (float) Integer.valueOf(fragment.homeInfo.getWidth()) / (float) Integer.valueOf(fragment.homeInfo.getHeight()));
            fragment.loadHomeImages();
        }
        ArrayList banners = (ArrayList) response.getResult();
        fragment.adView.showAdvertisements(banners);
        ThreadPoolHelper.execute(new CacheSaveTask(this, banners));
    }


    @Override
    public void onFail(ResponseBean response) {
    }

    @Override
    public void onCacheLoaded(ResponseBean cache) {

    }

    @Override
    public ResponseBean loadCache() {
        return null;
    }
}
