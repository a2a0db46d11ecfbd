/*
 * Binds event list rows inside a pull-to-refresh list: quota, place, time range, title, a count
 * and a picture requested from an image service at the row's size through query parameters. The
 * constructor measures the screen once for the row image size used by binding, URL building and
 * layout. PullActivityScrollListener and PullActivityTouchListener share this adapter's loader and
 * its touching and scrolling flags. They stop loading while the list moves or is touched, and call
 * refreshVisibleImages when both flags are false.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.util.GridImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.List;

public class PullActivityListAdapter extends ItemAdapter<ActivityBean> {
    private final String imageBaseUrl = "http://img-two.example/Index/image_process?";

    final Context context;
    final GridImageLoader imageLoader;

    private int itemWidth;
    private int itemHeight;

    private final PullToRefreshListView listView;

    /**
     * Picks the load-more broadcast the scroll listener sends at the end of the list. Values 1 to
     * 4 each map to one action; any other value sends nothing.
     */
    final int listType;

    boolean touching = false;
    boolean scrolling = false;

    public PullActivityListAdapter(Context context, List<ActivityBean> items,
                                   PullToRefreshListView pullToRefreshListView, int listType) {
        super(context, items, R.layout.item_dicar_activity_listview);
        this.context = context;
        this.listView = pullToRefreshListView;
        this.listType = listType;
        // The listener fields are already set here, since field initialisers run right after the
        // super call.
        this.listView.setOnScrollListener(scrollListener);
        this.listView.setOnTouchListener(touchListener);

        imageLoader = (GridImageLoader) ImageLoaderFactory.create(5, R.drawable.dicar_logo, 0, 0);

        computeImageSize();
    }

    private void computeImageSize() {
        // Unlike the plain list adapter, this passes the context directly, so it need not be an
        // Activity.
        int windowWidth = ViewUtils.getScreenWidth(context);
        itemWidth = windowWidth - ViewUtils.dp2px(context, 10.0F) * 2;
        // 3:2 ratio. For example, a 1080 px width less 2 × 30 px gives 1020 by (int)(2040 / 3.0) =
        // 680.
        itemHeight = (int) (itemWidth * 2 / 3.0);
    }

    @Override
    public void bindView(ViewHolder holder, ActivityBean item) {


        // A quota of 0 shows no limit. Only exact equality shows the full label; otherwise it
        // reads applied/quota, e.g. 8/20人.
        if (item.getNumber() == 0) {
            holder.setText(R.id.txt_activity_num, "名额不限");
        } else {
            if (item.getNumber() == item.getApplyNumber()) {
                holder.setText(R.id.txt_activity_num, "报名已满");
            } else {
                holder.setText(R.id.txt_activity_num, Html
                        .fromHtml("<font color=\"#4a90e2\">"
                                + item.getApplyNumber() + "/</font>"
                                + "<font color=\"#9b9b9b\">"
                                + item.getNumber() + "人</font>"));
            }
        }


        // An empty place shows "地点不限" (any location).
        if (TextUtils.isEmpty(item.getPlace())) {
            holder.setText(R.id.txt_activity_address, "地点不限");
        } else {
            holder.setText(R.id.txt_activity_address, item.getPlaceName());
        }


        holder.setText(R.id.txt_activity_time,
                item.getStarttime() + "~" + item.getEndtime())
                .setText(R.id.txt_activity_title, item.getSubject());

        holder.setText(R.id.txt_activity_in, item
                .getFavtimes());

        // The view gets its final size before the load, and the loader gets the same size the URL
        // requests.
        setImageLayoutParams(holder.findView(R.id.img_activity_pic));
        holder.setImageUrlFixedSize(R.id.img_activity_pic,
                buildImageUrl(item.getAttachment()), imageLoader, itemWidth,
                itemHeight);
    }

    private String buildImageUrl(String image) {
        String url = "";
        if (!TextUtils.isEmpty(image)) {
            url = image.replace("http://assets.example", "");
            StringBuffer imageUrl = new StringBuffer();
            imageUrl.append(imageBaseUrl).append("thumb_width=" + itemWidth).append("&")
                    .append("thumb_height=" + itemHeight).append("&url=").append(url);
            url = imageUrl.toString();
        }
        return url;
    }

    View.OnTouchListener touchListener = new PullActivityTouchListener(this);

    AbsListView.OnScrollListener scrollListener = new PullActivityScrollListener(this);


    public void refreshVisibleImages() {
        // Positions come from the inner list that the pull-to-refresh view wraps.
        int start = listView.getRefreshableView().getFirstVisiblePosition();
        int end = listView.getRefreshableView().getLastVisiblePosition();
        // Positions can exceed the adapter's last index, so end is clamped; an empty adapter gives
        // -1.
        if(end>= getCount()){
            end=getCount()-1;
        }
        imageLoader.setRange(start, end);
        imageLoader.resume();
    }

    private void setImageLayoutParams(View view) {
        // New params replace any from the XML, so the parent must be a RelativeLayout and only
        // horizontal centring is kept.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setLayoutParams(layoutParams);
    }
}
