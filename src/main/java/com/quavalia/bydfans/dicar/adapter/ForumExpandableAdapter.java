/*
 * Feeds a two-level expandable forum menu. Each group is a BbsSectionBean whose getSubSections()
 * list supplies the child rows, and each child BbsForumBean may carry its own getSubs() list,
 * shown as a nested AutoSizeListView inside the row. getChildView attaches this package's
 * listeners: a row without nested items opens its forum, a row with nested items toggles them, and
 * nested entries open through openForum. Child icons load through two ImageLoader instances, and
 * the URL tag on iconView lets their callbacks skip results for recycled rows.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.bean.BbsForumBean;
import com.quavalia.bydfans.mine.bean.BbsSectionBean;
import com.quavalia.bydfans.dicar.activity.BBSListActivity;
import com.quavalia.bydfans.dicar.activity.DiCarSlidingMenuActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.RecentForumStore;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.AutoSizeListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 论坛版块分类二级菜单数据适配器。
 */
public class ForumExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Used by reference: counts and lookups read it directly, so after changing it the caller must
     * call notifyDataSetChanged.
     */
    private final ArrayList<BbsSectionBean> groups;
    private List<BbsForumBean> sections = new ArrayList<BbsForumBean>();
    /**
     * Loads icons for rows in group 0, with the car background as its placeholder resource.
     */
    private final ImageLoader carIconLoader;
    /**
     * Loads icons for rows in all other groups, with the broker background as its placeholder
     * resource.
     */
    private final ImageLoader brokerIconLoader;
    private final Drawable arrowRight;// 右向箭头
    private final Drawable arrowDown;// 下向箭头
    /**
     * Not bound to any row. Each child row gets its own adapter for its sub-sections.
     */
    private ForumMenuAdapter sectionAdapter;

    int layoutMode = 1;

    private RecentForumStore historyStore;

    public ForumExpandableAdapter(Context context, ArrayList<BbsSectionBean> groups, ImageLoader imageLoader) {
        this.context = context;
        this.groups = groups;

        sectionAdapter = new ForumMenuAdapter(context, sections);
        historyStore = new RecentForumStore(context);

        this.arrowRight = this.context.getResources().getDrawable(
                R.drawable.dicar_forum_expandablelistview_right);
        this.arrowDown = this.context.getResources().getDrawable(
                R.drawable.dicar_forum_expandablelistview_down);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so both arrows are
        // fixed once at 30 by 30 pixels instead of on each getGroupView call.
        this.arrowRight.setBounds(0, 0, 30, 30);
        this.arrowDown.setBounds(0, 0, 30, 30);
        this.carIconLoader = ImageLoaderFactory.create(5, R.drawable.dicar_forum_slid_car_bg);
        this.brokerIconLoader = ImageLoaderFactory.create(5, R.drawable.dicar_forum_slid_brok_bg);
    }

    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Counts only the first level. The nested getSubs() entries are drawn inside a child row, not
     * as separate children.
     */
    public int getChildrenCount(int groupPosition) {
    	return groups.get(groupPosition).getSubSections().size();
    }

    public Object getGroup(int groupPosition) {
    	return groups.get(groupPosition);

    }

    public Object getChild(int groupPosition, int childPosition) {
    	return groups.get(groupPosition).getSubSections().get(childPosition);
    }

    /**
     * Ids are plain positions, which is why hasStableIds reports false: the same id can name a
     * different item after the data changes.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public android.view.View getGroupView(int groupPosition, boolean isExpanded,
            android.view.View convertView, ViewGroup parent) {
        final BbsSectionBean rZXDiCarForumBean = groups.get(groupPosition);
        GroupViewHolder holder = new GroupViewHolder();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dicar_forum_slidingmenu_exp_listview_item_t, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_main_item);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Both branches set both the arrow and the colour, so a recycled group view never keeps
        // the other state. Collapsed groups get the right arrow and black_0a text; expanded groups
        // get the down arrow and text_blue.
        if (!isExpanded) {
            holder.titleView.setCompoundDrawables(this.arrowRight, null, null, null);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black_0a));
        } else {
            holder.titleView.setCompoundDrawables(this.arrowDown, null, null, null);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_blue));
        }
        holder.titleView.setText(rZXDiCarForumBean.getName());
        return convertView;
    }

    /**
     * Builds one forum row whose layout also holds a nested area (subItemRoot, subListContainer,
     * subList) that repeats the row's icon and title above the nested list. Visibility and
     * listeners are set again on each call, because a recycled convertView still holds the
     * previous row's listeners and state.
     */
    public android.view.View getChildView(int position,
            final int childPosition, final boolean isLastChild,
            android.view.View convertView, ViewGroup parent) {
    	final BbsForumBean bbsSubSectionBean = groups.get(position).getSubSections().get(childPosition);
    	ChildViewHolder holder;
        if (convertView == null) {
        	holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.item_dicar_forum_slidingmenu_exp_listview_item_t1, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_main_item);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.img_arrow);

            holder.subIconView = (ImageView) convertView.findViewById(R.id.img_icon_1);
            holder.subTitleView = (TextView) convertView.findViewById(R.id.txt_main_item_1);

            holder.subListContainer = (LinearLayout) convertView.findViewById(R.id.ll_dicar_item_t1);
            holder.itemRoot = (RelativeLayout) convertView.findViewById(R.id.rl_dicar_item);
            holder.subItemRoot = (RelativeLayout) convertView.findViewById(R.id.rl_dicar_item_t1);
            holder.subList = (AutoSizeListView) convertView.findViewById(R.id.alistview_itemt_t1);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }


        // 展开或收缩子列表
        final ArrayList<BbsForumBean> subSections = bbsSubSectionBean.getSubs();
        // No nested items: the arrow and nested container are hidden, and a tap on the row opens
        // this forum at once.
        if (subSections == null || subSections.size() == 0) {
            holder.arrowView.setVisibility(View.GONE);
            holder.subListContainer.setVisibility(View.GONE);
            holder.itemRoot.setOnClickListener(new ForumSectionClickListener(this,bbsSubSectionBean));
        } else {
            // Each row gets its own adapter, so other rows keep their own items.
            holder.subList.setAdapter(new ForumMenuAdapter(context, subSections));
            // Nested list positions index straight into subSections, the same list given to the
            // adapter on the line above.
            holder.subList.setOnItemClickListener(new ForumSubItemClickListener(this,subSections));
            // A tap on the repeated header inside the expanded area opens the parent forum itself.
            holder.subItemRoot.setOnClickListener(new ForumGroupClickListener(this,bbsSubSectionBean));
            // A tap on the main row flips the bean's hasChildren flag, which serves as the
            // expanded state.
            holder.itemRoot.setOnClickListener(new ForumExpandToggleListener(this,bbsSubSectionBean,holder));
            holder.arrowView.setVisibility(View.VISIBLE);

            // The same flag is read back here, so a row that scrolls out and back in, or is
            // redrawn after notifyDataSetChanged, reopens in the state the user left.
            if(bbsSubSectionBean.isHasChildren()){
            	holder.arrowView.setImageResource(R.drawable.arrow_up);
            	holder.subListContainer.setVisibility(View.VISIBLE);
            }else{
            	holder.arrowView.setImageResource(R.drawable.arrow_down);
            	holder.subListContainer.setVisibility(View.GONE);
            }
        }

        String iconUrl = bbsSubSectionBean.getIcon();
        LogUtil.debug("=====bbsSubSectionBean======>>>>>" + bbsSubSectionBean.getIcon());

        // The URL is stored as the tag so the load callbacks can check that the view still shows
        // this row before they apply a late bitmap.
        holder.iconView.setTag(iconUrl);

        if(position==0) {
            //第一组使用汽车的icon
            ViewGroup.LayoutParams lp = holder.iconView.getLayoutParams();
            lp.width = ViewUtils.dp2px(context, 35.0F);
            lp.height = ViewUtils.dp2px(context, 25.0F);
            // The same LayoutParams object goes to both icons, so in group 0 the main and nested
            // icons share one 35 by 25 dp size.
            holder.iconView.setLayoutParams(lp);
            holder.subIconView.setLayoutParams(lp);
            Bitmap iconBm = carIconLoader.loadImage(context, childPosition,
                    iconUrl, StringUtils.getAvatarUrl(iconUrl),
                    new ForumChildIconCallback(this,iconUrl,holder));

            // If the return is null, the view shows the placeholder until the callback runs.
            if(iconBm!=null){
                holder.iconView.setImageBitmap(iconBm);
                holder.subIconView.setImageBitmap(iconBm);
            } else {
                // The placeholder also replaces a bitmap left over from a recycled row. Without
                // it, the old icon would stay until the callback ran, or for good if the load
                // yields null.
                holder.iconView.setImageResource(R.drawable.dicar_forum_slid_car_bg);
                holder.subIconView.setImageResource(R.drawable.dicar_forum_slid_car_bg);
            }
        } else {
            //经纪人版块都用同一个icon
            ViewGroup.LayoutParams lp = holder.iconView.getLayoutParams();
            // Other groups use a 27.5 dp square and resize only the main icon. subIconView is left
            // as the layout or a recycled row set it.
            lp.width = ViewUtils.dp2px(context, 27.5f);
            lp.height = ViewUtils.dp2px(context, 27.5f);
            holder.iconView.setLayoutParams(lp);
            // ForumGroupIconCallback updates only iconView, matching this branch.
            Bitmap iconBm = brokerIconLoader.loadImage(context, childPosition,
                    iconUrl, StringUtils
                            .getAvatarUrl(iconUrl),
                    new ForumGroupIconCallback(this,iconUrl,holder));
            if(iconBm != null){
                holder.iconView.setImageBitmap(iconBm);
            } else {
                holder.iconView.setImageResource(R.drawable.dicar_forum_slid_brok_bg);
            }
        }

        // The name is shown twice: on the main row and on the repeated header in the nested area.
        holder.titleView.setText(bbsSubSectionBean.getName());
        holder.subTitleView.setText(bbsSubSectionBean.getName());


        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Passes the section's fid and name in a Bundle and stamps the current local time as its last
     * post time. It then saves the section to the recent-forum store, starts BBSListActivity and
     * finishes the sliding menu. The final cast throws ClassCastException unless the adapter was
     * built with a DiCarSlidingMenuActivity as its context.
     */
    public void openForum(BbsForumBean section){
        Bundle b = new Bundle();
        b.putString("fid", section.getFid());
        b.putString("name", section.getName());
        // HH is the 24-hour field, so 14:05:00 is stored as 14:05:00.
        section.setLastPostTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The timestamp is set before saving so the stored entry carries it.
        historyStore.updateRecentForum(section);
        ActivityNavigator.startActivity(context, BBSListActivity.class, b);
        ((DiCarSlidingMenuActivity)context).finish();
    }
    
    private class GroupViewHolder {
        TextView titleView;
    }
    /**
     * Holds all views of a child row. The callbacks and the toggle listener in this package keep a
     * reference to it, so the class is package-visible while only the adapter can construct it.
     */
    class ChildViewHolder{
        ImageView iconView;
        TextView titleView;
        public RelativeLayout itemRoot;
        public RelativeLayout subItemRoot;
        public ImageView arrowView;

        public ImageView subIconView;
        public TextView subTitleView;

        /**
         * Wraps the nested header and nested list, and its visibility is the expanded state seen
         * on screen.
         */
        public LinearLayout subListContainer;
        public AutoSizeListView subList;

        private ChildViewHolder() {
        }
    }
}
