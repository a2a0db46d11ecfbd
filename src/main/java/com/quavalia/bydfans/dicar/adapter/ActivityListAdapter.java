/*
 * Binds event list rows (city, quota, place, time range, title, a count and a picture) and
 * rewrites each picture URL to ask an image service for a thumbnail sized to the row. The
 * constructor measures the screen once, and bindView, buildImageUrl and setImageLayoutParams all
 * reuse that row image size. ActivityScrollListener and ActivityTouchListener share this adapter's
 * loader and its touching and scrolling flags. They stop loading while the list moves or is
 * touched. They call refreshVisibleImages to fetch only on-screen rows once both flags are false.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.util.GridImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.ViewUtils;

import java.util.List;

public class ActivityListAdapter extends ItemAdapter<ActivityBean> {
    private final String imageBaseUrl = "http://img-one.example/process/";

    final Context context;
    final GridImageLoader imageLoader;

    private int itemWidth;
    private int itemHeight;

    private boolean loading = false;

    private ListView listView;

    /**
     * Picks which load-more broadcast the scroll listener sends at the end of the list. Values 1
     * to 4 each map to one action; any other value sends nothing.
     */
    int listType;


    /**
     * touching is set by the touch listener while a finger is down, and scrolling by the scroll
     * listener while the list moves.
     */
    boolean touching = false;
    boolean scrolling = false;

    public ActivityListAdapter(Context context, List<ActivityBean> items,
                               ListView listView, int listType) {
        super(context, items, R.layout.item_dicar_activity_listview);
        this.context = context;
        this.listView = listView;
        this.listType = listType;
        // Java runs field initialisers right after the super call, so both listener fields already
        // hold their objects here.
        this.listView.setOnScrollListener(scrollListener);
        this.listView.setOnTouchListener(touchListener);

        imageLoader = (GridImageLoader) ImageLoaderFactory.create(5, R.drawable.dicar_logo, 0, 0);

        computeImageSize();
    }

    private void computeImageSize() {
        // The context must be an Activity, or this cast throws.
        int windowWidth = ViewUtils.getScreenWidth((Activity) context);
        itemWidth = windowWidth - ViewUtils.dp2px(context, 10.0F) * 2;
        // Keeps a 3:2 ratio. For example, a 1080 px screen where 10 dp is 30 px gives a width of
        // 1020 and a height of (int)(2040 / 3.0) = 680.
        itemHeight = (int) (itemWidth * 2 / 3.0);
    }

    @Override
    public void bindView(ViewHolder holder, ActivityBean item) {


        // Rows are recycled, so visibility is set on both branches; a city line hidden for one row
        // would otherwise stay hidden for the next.
        if (TextUtils.isEmpty(item.getCityName())) {
            holder.findView(R.id.txt_address).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.txt_address).setVisibility(View.VISIBLE);
            holder.setText(R.id.txt_address, item.getCityName());
        }


        setImageLayoutParams(holder.findView(R.id.img_activity_pic));
        // A quota of 0 shows no limit. Only exact equality of applied and quota shows the full
        // label; otherwise both numbers appear in two colours, e.g. 12/30人.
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


        // An empty place shows "地点不限" (any location) instead of a name.
        if (TextUtils.isEmpty(item.getPlace())) {
            holder.setText(R.id.txt_activity_address, "地点不限");
        } else {
            holder.setText(R.id.txt_activity_address, item.getPlaceName());
        }


        holder.setText(R.id.txt_activity_time,
                item.getStarttime() + "~" + item.getEndtime())
                .setText(R.id.txt_activity_title, item.getSubject());
        ((TextView) holder.findView(R.id.txt_activity_in)).setText(item
                .getFavtimes());

        // The image view has already been given its final size above, and the loader gets the same
        // width and height that the URL asks the service for.
        holder.setImageUrlSized(R.id.img_activity_pic,
                buildImageUrl(item.getAttachment()), imageLoader, itemWidth,
                itemHeight);
    }

    private String buildImageUrl(String image) {
        String url = "";
        if (!TextUtils.isEmpty(image)) {
            url = image.replace("http://assets.example", "");
            StringBuffer imageUrl = new StringBuffer();
            imageUrl.append(imageBaseUrl).append(itemWidth).append("x")
                    .append(itemHeight).append("/file").append(url);
            url = imageUrl.toString();
        }
        return url;
    }

    View.OnTouchListener touchListener = new ActivityTouchListener(this);

    AbsListView.OnScrollListener scrollListener = new ActivityScrollListener(this);


    public void refreshVisibleImages() {
        int start =listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        // List positions can run past the adapter's last item, so end is clamped to getCount() -
        // 1; with no items it becomes -1.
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
