/*
 * Shows win-win messages in a pull-to-refresh list. init sets up the adapter and starts a refresh;
 * a pull down requests page 1 on a background thread through WinwinMessageSendRunnable.
 * onMessagesLoaded applies a response for a request type: mode 2 replaces the list and mode 3
 * appends to it. The pull-down label shows the last update time saved in shared preferences under
 * "time_win_win". A one-time guide mask, inflated from a layout, can cover the content.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.model.MessageBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.winwin.adapter.MessageAdapter;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WinwinMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {

    PullToRefreshListView messageList;
    private MessageAdapter listAdapter;
    private ArrayList<MessageBean> messages;
    private boolean loading;
    TextView emptyView;
    private TitleView titleView;
    private String refreshLabel;
    CarOwnerApi helper;
    private int pageIndex;
    private int lastSize;
    private String[] maskInfos;
    private LinearLayout contentLayout;

    private final int refreshType = 1;
    private final int loadMoreType = 2;

    /**
     * Requested as the page size, so a single refresh asks for up to 10000 messages.
     */
    private final int pageSize = 10000;
    /**
     * Request types passed to the runnable and back into onMessagesLoaded: modeTwo replaces the
     * list and modeThree appends a page.
     */
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private boolean loadingMore = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_winwin_message;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);
        contentLayout = (LinearLayout) findViewById(R.id.view_content);
        messageList = (PullToRefreshListView) findViewById(R.id.listview_winwin_message);
        emptyView = (TextView) findViewById(R.id.txt_no_message);
    }

    /**
     * 业务操作，对象初始化
     */
    @Override
    protected void init() {

        maskInfos = getResources().getStringArray(R.array.mask_is_show_info);
        // Index 7 of the mask key array is passed in, and only "winwin_referee_msg" shows the
        // mask. contentLayout is set in findViews, before this runs.
        showGuideMask(maskInfos[7]);
        messages = new ArrayList<MessageBean>();
        helper = new CarOwnerApi();
        loading = false;
        pageIndex = 1;
        listAdapter = new MessageAdapter(this, messages);
        ListView tmpListView = messageList.getRefreshableView();
        tmpListView.setAdapter(listAdapter);

        messageList.setOnRefreshListener(this);
        // Starts loading as soon as the screen opens, without waiting for a user pull.
        messageList.refresh();
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
    }

    final Handler handler = new WinwinMessageHandler(this);

    private void requestMessages(String startIndex, String pageSize, int type) {
        // loading is set before the thread starts and cleared in onMessagesLoaded. Start index and
        // page size are sent as strings.
        loading = true;
        new Thread(new WinwinMessageSendRunnable(this, type, startIndex, pageSize)).start();
    }

    final void updateRefreshLabel() {
        String timeDate = SharedPrefs.getStringPref(this, "last_update_time",
                MODE_PRIVATE, "time_win_win", "");
        // With no saved time, only the refreshing text is shown. Otherwise the last-update line is
        // joined with <br>, which Html.fromHtml turns into a line break before toString.
        if (timeDate.equals("")) {
            refreshLabel = getString(R.string.pull_to_refresh_refreshing_label);
        } else {
            refreshLabel = getString(R.string.pull_to_refresh_refreshing_label) + "<br>" + getString(R.string.pull_to_refresh_last_update_time_label) + timeDate;
        }
        messageList.setRefreshingLabel("" + Html.fromHtml(refreshLabel));
    }

    // 保存最后更新时间
    final void saveUpdateTime() {
        // Month-day hour:minute in the device's default locale and time zone.
        String timeDate = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        SharedPrefs.putStringPref(this, "last_update_time", MODE_PRIVATE, "time_win_win", timeDate);
    }

    @Override
    public void onPullToDownRefresh() {
        // A pull down always restarts from page 1 with modeTwo, which replaces the list.
        pageIndex = 1;
        requestMessages("" + pageIndex, "" + pageSize, modeTwo);
    }

    @Override
    public void onPullToUpRefresh() {
    }

    void appendMessages(ArrayList<MessageBean> messageBeans) {
        messages.addAll(messageBeans);
        listAdapter.notifyDataSetChanged();
    }

    final void onMessagesLoaded(ResponseBean response, int type) {
        loading = false;
        // Any status other than "10000" only clears the loading flag and leaves the list
        // untouched.
        if ("10000".equals(response.getStatus())) {
            this.sendBroadcast(new Intent("com.quavalia.bydfans.activity.WinWinActivity.getwinwinmessage"));
            if (modeTwo == type) {
                // After a full refresh, the next page to request is 2.
                messages.clear();
                pageIndex = 2;
            } else if (modeThree == type) {
                // The page only advances if the list grew since the previous load-more and this
                // response has items. Example: lastSize 10, 20 messages now and 5 new items make
                // pageIndex go from 2 to 3.
                if (lastSize != messages.size() && ((ArrayList<MessageBean>) response.getData()).size() > 0) {
                    pageIndex++;
                }
                lastSize = messages.size();
                loadingMore = false;
            }
            ArrayList<MessageBean> array = (ArrayList<MessageBean>) response.getData();
            // Visibility follows the size of this response alone, not of the whole list.
            if (array.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            messages.addAll(array);
            listAdapter.notifyDataSetChanged();
        }
    }

    protected void showGuideMask(String showInfoKey) {
        // The mask appears only when the key matches, the content layout exists and the stored
        // flag, default "0", is not "1".
        if (showInfoKey.equals("winwin_referee_msg") && (contentLayout != null) && (!"1".equals(SharedPrefs.getStringPref(this, getString(R.string.sp_key_file_guide_show_is_first), Context.MODE_PRIVATE, showInfoKey, "0")))) {
            ViewParent layoutParent = contentLayout.getParent();
            if (layoutParent instanceof FrameLayout) {
                FrameLayout parent = (FrameLayout) layoutParent;
                // Inflated from its own layout and stretched to match the parent, so added last it
                // covers the whole content area.
                final View faceMask = View.inflate(this, R.layout.activity_function_winwin_message_mask, null);
                FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                faceMask.setLayoutParams(maskParams);
                faceMask.setOnClickListener(new WinwinMessageGuideClickListener(this, parent, faceMask, showInfoKey));
                parent.addView(faceMask);
            }
        }
    }
}
