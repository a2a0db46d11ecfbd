/*
 * Lists live events as rows and opens the event info screen on a tap. setLives copies the given
 * list without items whose activityStatus is 3 and notifies the view, so it serves both the first
 * fill and later refreshes. Rows reuse views through ChoiceLiveViewHolder, which shows cover,
 * title, description, id and start time. On a tap, the item's start and end times are compared
 * with the current time to choose infoMode, and then LiveShowInfoActivity is launched with the
 * bean.
 */
package com.quavalia.bydfans.home.functions.onlive.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.home.functions.recorder.cache.BitmapCache;
import com.quavalia.bydfans.home.functions.onlive.activity.LiveShowInfoActivity;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context context;
    private List<LiveBean> liveList = new ArrayList<LiveBean>();

    public LiveListAdapter(Context context, List<LiveBean> liveList){
        this.context = context;
        // The list is filtered from the start; a null list leaves the adapter empty.
        this.setLives(liveList);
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
        ChoiceLiveViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.choice_live_item, null);
            holder = new ChoiceLiveViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ChoiceLiveViewHolder) convertView.getTag();
        }
        holder.bind(convertView, position);
        return convertView;
    }

    public int getLiveCount(){
        return liveList.size();
    }

    public void setLives(List<LiveBean> list){
        // A null list changes nothing and sends no notification.
        if (list != null) {
            liveList.clear();
            for (LiveBean bean : list) {
                if(bean.activityStatus != 3){
                    liveList.add(bean);
                }
            }
            // Notifies the view here, so callers need not call notifyDataSetChanged after
            // setLives.
            notifyDataSetChanged();
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Does nothing when the list is empty; otherwise position must lie within it.
        if (liveList != null && liveList.size() > 0) {
            LiveBean liveBean = liveList.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable(context.getString(R.string.intent_key_data),liveBean);// 数据模型bean

            // The current time and the item's start and end are all parsed as Long, so they must
            // be numeric strings of the same compact form or Long.valueOf throws.
            Long current = Long.valueOf(TimeUtils.compactDateTimeNow());
            // The check is inclusive at both ends. For example, start 100, end 200 and now 150
            // give mode 1, while now 250 or a null start or end gives mode 0.
            if(liveBean.startTime != null && liveBean.endTime != null
                    && Long.valueOf(liveBean.startTime) <= current && Long.valueOf(liveBean.endTime) >= current){
                LiveShowInfoActivity.infoMode = 1;// 直播界面进入:直播中进入
            }else {
                LiveShowInfoActivity.infoMode = 0;// 直播界面进入:未开始进入
            }

            ActivityNavigator.startActivity(context, LiveShowInfoActivity.class, bundle);
        }
    }

    class ChoiceLiveViewHolder{

        /**
         * The item most recently bound to this row, replaced on every bind.
         */
        private LiveBean currentItem;

        public NetworkImageView imageView;
        public TextView titleText,descText,idText,timeText,angleText;

        public ChoiceLiveViewHolder(View view){
            imageView = (NetworkImageView) view.findViewById(R.id.item_img);
            titleText = (TextView) view.findViewById(R.id.item_live_title);
            descText = (TextView) view.findViewById(R.id.item_live_des);
            timeText = (TextView) view.findViewById(R.id.item_live_time);
            idText = (TextView) view.findViewById(R.id.item_live_id);
            angleText = (TextView) view.findViewById(R.id.item_live_angle);
        }

        public void bind(View view,int position){

            currentItem = liveList.get(position);

            // The same placeholder is shown while the cover loads and if loading fails.
            imageView.setDefaultImageResId(R.drawable.default_img_16_10);
            imageView.setErrorImageResId(R.drawable.default_img_16_10);
            imageView.setImageUrl(currentItem.coverImgUrl,BitmapCache.getImageLoader(context));
            titleText.setText(currentItem.activityName == null ? "" :currentItem.activityName);
            descText.setText(currentItem.description == null ? "" :currentItem.description);
            // Every text is reset on each bind, with null fields shown as empty strings, so a
            // recycled row keeps no old values.
            idText.setText(currentItem.activityId == null ? "" :"ID:"+currentItem.activityId);
            timeText.setText(currentItem.startTime == null ? "" :"开始时间:"+ StringUtils.formatDateTime(currentItem.startTime));

        }
    }
}
