/*
 * Runs the violation search for one car and city through activity.queryRequest and fills
 * ShowCarViolationActivity with the result. That covers the violation list, the totals for fines,
 * points and open cases, the empty-state image and the header background. Only a status of "10000"
 * is treated as data; any other status just clears the list. Success and failure both end the
 * pull-to-refresh, and the empty cache hooks mean results come only from the request.
 */
package com.quavalia.bydfans.home.functions.violation.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.home.functions.violation.adapter.ViolationInfoAdapter;
import com.quavalia.bydfans.home.functions.violation.bean.ViolationBean;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class ViolationQueryCallback extends CacheTask {
    final ShowCarViolationActivity activity;
    final VehicleBean request;
    final String cityCode;

    ViolationQueryCallback(ShowCarViolationActivity activity, Context context, String tag, boolean enable, VehicleBean request, String cityCode) {
        super(context, tag, enable);
        this.activity = activity;
        this.request = request;
        this.cityCode = cityCode;
    }

    @Override
    public ResponseBean sendRequest() {
        return activity.queryRequest.searchViolations(request, cityCode);
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        // Any other status string skips every view update below and only clears violations.
        if (responsebean.getStatus().equals("10000")) {
            activity.violations.clear();
            // The list is cleared before the cast result is added, so a repeated query replaces
            // the old rows.
            activity.violations.addAll((ArrayList<ViolationBean>) responsebean.getObject());
            int count = activity.violations.size();
            int points = 0;
            int fines = 0;
            // Fines are summed from getPrefix() and points from getRegion(), each parsed as an
            // int. For example, prefixes "200" and "100" with regions "3" and "0" give fines 300
            // and points 3. A non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            for (int i = 0; i < activity.violations.size(); i++) {
                ViolationBean cityBean = activity.violations.get(i);
                LogUtil.debug("money---------" + cityBean.getPrefix());
                fines = fines + Integer.parseInt(cityBean.getPrefix());
                points = points
                        + Integer.parseInt(cityBean.getRegion());
            }
            // A zero total shows the fine_num string in blue, and a non-zero total shows the
            // number in red. Points and the count below follow the same rule.
            if (fines == 0) {
                activity.fineText.setText(activity.getResources().getString(R.string.function_violation_queries_fine_num));
                activity.fineText.setTextColor(activity.getResources().getColor(R.color.text_blue_1b));
            } else {
                activity.fineText.setTextColor(activity.getResources().getColor(R.color.red_3c));
                activity.fineText.setText(String.valueOf(fines));
            }
            if (points == 0) {
                activity.penalizedText.setText(activity.getResources().getString(R.string.function_violation_queries_fine_num));
                activity.penalizedText.setTextColor(activity.getResources().getColor(R.color.text_blue_1b));
            } else {
                activity.penalizedText.setTextColor(activity.getResources().getColor(R.color.red_3c));
                activity.penalizedText.setText(String.valueOf(points));
            }
            // With no violations, the empty image replaces the list. Otherwise the list is shown
            // and the count is written.
            if (count == 0) {
                activity.untreatedNumText.setText(
                        activity.getResources().getString(R.string.function_violation_queries_fine_num));
                activity.untreatedNumText.setTextColor(activity.getResources().getColor(R.color.text_blue_1b));

                activity.emptyImage.setVisibility(View.VISIBLE);
                activity.infoList.setVisibility(View.GONE);
            } else {
                activity.emptyImage.setVisibility(View.GONE);
                activity.infoList.setVisibility(View.VISIBLE);
                activity.untreatedNumText
                        .setTextColor(activity.getResources().getColor(R.color.red_3c));
                activity.untreatedNumText.setText(String.valueOf(activity.violations.size()));
            }
            // The image URL comes from responsebean.getData(), passed through
            // StringUtils.getAvatarUrl. A bitmap returned at once is applied here, and a null
            // return shows the default background. CarBgImageLoadListener sets the header again
            // whenever imageLoaded is called.
            Bitmap bitmap1 = new ListImageLoader(1, R.drawable.function_voilation_car_icon_default_city_bg).loadImage(activity, 0, (String) responsebean.getData(),
                    StringUtils.getAvatarUrl((String) responsebean.getData()), new CarBgImageLoadListener(ViolationQueryCallback.this));
            if (bitmap1 != null) {
                activity.headerBg.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap1));
            } else {
                activity.headerBg.setBackgroundResource(R.drawable.function_voilation_car_icon_default_city_bg);
            }
            activity.infoList.setAdapter(new ViolationInfoAdapter(activity, activity.violations));
        } else {
            activity.violations.clear();
        }
        // These two calls run for every status, so the list height is recomputed and refreshing
        // ends even when no data was accepted.
        activity.setListViewHeightBasedOnChildren(activity.infoList);
        activity.refreshList.onRefreshComplete();
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        ToastUtils.showToast(activity, responsebean.getInfo());
        // The refresh is ended on failure as well, after the server's info text is shown.
        activity.refreshList.onRefreshComplete();
    }

    @Override
    public void onCacheLoaded(ResponseBean responseBean) {

    }

    @Override
    public ResponseBean loadCache() {
        return null;
    }
}
