/*
 * Shows live events as grid cells and opens the matching screen when one is tapped. Incoming lists
 * go through filterLives, which drops items with activityStatus 3, or replaceLives, which keeps
 * all of them; neither notifies, so callers must call notifyDataSetChanged themselves. getView
 * reuses cells through LiveGridViewHolder, which binds cover, title, description, start time and a
 * status label. A status-1 item opens OnLiveActivity with its id, description, name and cover,
 * while statuses 0, 2 and 3 open LiveShowInfoActivity with the whole bean.
 */
package com.quavalia.bydfans.home.functions.onlive.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DeviceAbiUtils;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.home.functions.recorder.cache.BitmapCache;
import com.quavalia.bydfans.home.functions.onlive.util.LiveBundleFactory;
import com.quavalia.bydfans.home.functions.onlive.activity.LiveShowInfoActivity;
import com.quavalia.bydfans.home.functions.onlive.activity.OnLiveActivity;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;

public class LiveGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    /**
     * This list belongs to the adapter and is filled by copying items in, so later changes to the
     * caller's list stay hidden until filterLives or replaceLives runs again.
     */
    private List<LiveBean> liveList = new ArrayList<LiveBean>();

    public LiveGridAdapter(Context context, List<LiveBean> liveList){
        this.context = context;
        // The list is filtered from the start; a null list leaves the adapter empty.
        this.filterLives(liveList);
    }

    @Override
    public int getCount() {
        return liveList.size();
    }

    @Override
    public Object getItem(int position) {
        return liveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveGridViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.live_item, null);
            holder = new LiveGridViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (LiveGridViewHolder) convertView.getTag();
        }
        holder.bind(convertView, position);
        return convertView;
    }


    public int getLiveCount(){
        return liveList.size();
    }

    public void filterLives(List<LiveBean> list){
        // A null list leaves the current contents as they are. For example, items with statuses 0,
        // 1, 3 and 2 leave three items behind.
        if (list != null) {
            liveList.clear();
            for (LiveBean bean : list) {
                if(bean.activityStatus != 3){
                    liveList.add(bean);
                }
            }
        }
    }

    /**
     * Keeps every item, including those with status 3, which filterLives would drop.
     */
    public void replaceLives(List<LiveBean> list){
        if (list != null) {
            liveList.clear();
            for (LiveBean bean : list) {
                liveList.add(bean);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does nothing when the list is empty; otherwise position must lie within it.
        if (liveList != null && liveList.size() > 0) {
            LiveBean liveBean = liveList.get(position);
            if(liveBean.activityStatus == 1){
                // 直播中的时候
                if (DeviceAbiUtils.isX86Abi()) {
                    ToastUtils.showToast(context,"手机不支持直播");
                }else {
                    // A null or empty activityId is refused with a toast, and nothing is launched.
                    if (TextUtils.isEmpty(liveBean.activityId)) {
                        ToastUtils.showToast(context, "活动id不能为空!");
                    } else {
                        // 跳转到直播
                        Bundle bundle = LiveBundleFactory.createBundle(liveBean.activityId, false);
                        bundle.putString(context.getString(R.string.intent_key_data), liveBean.description);
                        bundle.putString(context.getString(R.string.intent_key_name), liveBean.activityName);
                        bundle.putString(context.getString(R.string.intent_key_image), liveBean.coverImgUrl);
                        ActivityNavigator.startActivity(context, OnLiveActivity.class, bundle);
                    }
                }
            }else if(liveBean.activityStatus == 0 || liveBean.activityStatus == 2 || liveBean.activityStatus == 3){
                Bundle bundle = new Bundle();
                bundle.putSerializable(context.getString(R.string.intent_key_data),liveBean);// 数据模型bean
                // This static mode is set just before launch so LiveShowInfoActivity can read it.
                LiveShowInfoActivity.infoMode = 0;// 直播界面进入:未开始进入
                ActivityNavigator.startActivity(context, LiveShowInfoActivity.class, bundle);
            }
        }
    }

    class LiveGridViewHolder{

        /**
         * The item most recently bound to this cell, replaced on every bind.
         */
        private LiveBean bean;
        public NetworkImageView imageView;
        public TextView titleText,descText,timeText,angleText,countText;

        public LiveGridViewHolder(View view){
            imageView = (NetworkImageView) view.findViewById(R.id.item_img);
            titleText = (TextView) view.findViewById(R.id.item_live_title);
            descText = (TextView) view.findViewById(R.id.item_live_des);
            timeText = (TextView) view.findViewById(R.id.item_live_time);
            angleText = (TextView) view.findViewById(R.id.item_live_angle);
            countText = (TextView) view.findViewById(R.id.item_live_count);
        }

        public void bind(View view,int position){

            bean = liveList.get(position);

            // The same placeholder is shown while the cover loads and if loading fails.
            imageView.setDefaultImageResId(R.drawable.default_img_16_10);
            imageView.setErrorImageResId(R.drawable.default_img_16_10);
            imageView.setImageUrl(bean.coverImgUrl,BitmapCache.getImageLoader(context));
            titleText.setText(bean.activityName == null ? "" :bean.activityName);
            descText.setText(bean.description == null ? "" :bean.description);
            // The count is hidden on every bind, so recycled cells never show it.
            countText.setVisibility(View.GONE);
            // 开始时间显示
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(bean.activityName == null ? "" :"开始时间" + StringUtils.formatDateTime(bean.startTime));
            // A status outside 0 to 3 leaves the label text as it was on a recycled cell.
            switch (bean.activityStatus) {
                case 0: angleText.setText("未开始");break;// 未开始
                case 1: angleText.setText("直播中");break;// 直播中
                case 2: angleText.setText("已中断");break;
                case 3: angleText.setText("已结束");break;// 已结束
            }
        }
    }


}
