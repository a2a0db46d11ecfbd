/*
 * Hosts the club tabs: a radio-button strip above a pager that holds forum and message pages, plus
 * activity and question pages for every app type except 2, with an indicator image slid under the
 * checked tab. Tab checks go to RadioCheckListener, which sets currentPage and calls moveLine to
 * turn the pager and animate the line. Pager changes come back through onPageSelected as radio
 * checks. checkedId, currentPage and lineWidth are package fields shared with the two listeners,
 * and checkedId picks the search type when the search icon is tapped.
 */
package com.quavalia.bydfans.dicar.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseFragment;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.MyPagerAdapter;
import com.quavalia.bydfans.dicar.view.DiCarActivityView;
import com.quavalia.bydfans.dicar.view.DiCarForumView;
import com.quavalia.bydfans.dicar.view.DiCarMessageView;
import com.quavalia.bydfans.dicar.view.DiCarQuestionAndAnswerView;
import com.quavalia.bydfans.util.AnimationHelper;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class DiCarFragment extends BaseFragment {
    private RadioGroup radioGroup;

    private View rootView;
    private List<View> pages;

    private ImageView lineImage;
    /**
     * Replaced with the "my_question" preferences on every onCreate; being static, it can be read
     * without a fragment instance.
     */
    public static SharedPrefs questionPrefs;
    /**
     * Width in px of one tab's share of the strip; it sizes the indicator and is the step between
     * tab positions in RadioCheckListener.
     */
    int lineWidth;
    private NoScrollViewPager viewPager;
    /**
     * Index of the shown page, written by RadioCheckListener and read by moveLine and onGuideNext.
     */
    int currentPage;
    /**
     * Radio id of the shown page, set only in initViews and onPageSelected; SearchClickListener
     * reads it.
     */
    int checkedId;
    /**
     * Last x the indicator was animated to, and the start point of the next animation.
     */
    private int lineOffset;

    private DiCarMessageView messageView;
    private DiCarForumView forumView;
    DiCarActivityView activityView;
    DiCarQuestionAndAnswerView questionView;
    /**
     * Cleared by the not-reflush broadcast and set again in onPause, so that broadcast skips only
     * the question reload of the next onResume.
     */
    private boolean shouldRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionPrefs = SharedPrefs.getInstance("my_question",
                Context.MODE_PRIVATE);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: if widthPixels is 1080 and dp2px returns 60 for 20dp, the indicator is 1020 / 4
        // = 255 px wide, or 1020 / 5 = 204 px for type 3; integer division drops any remainder.
        int windowWidth = dm.widthPixels;
        // the indicator width depends on how many tabs the app type shows
        if (TApplication.currentActivityType == 3)
            lineWidth = (windowWidth - ViewUtils.dp2px(getActivity(), 20.0F)) / 5;
        else
            lineWidth = (windowWidth - ViewUtils.dp2px(getActivity(), 20.0F)) / 4;
        // Only the not-reflush action is added here; onBroadcastReceived handles it by clearing
        // shouldRefresh.
        registerBroadcast(new IntentFilter(
                "com.quavalia.bydfans.dicar.activity.DiCarFragment.not.reflush.action"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_dicar_content, container, false);
        // initViews needs rootView already set, and it finds lineImage, which onActivityCreated
        // sizes later.
        initViews(inflater, container);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so lineImage exists and lineWidth was
        // computed in onCreate; the bar is one tab wide and 2dp tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                lineWidth, ViewUtils.dp2px(getActivity(), 2.0F));
        lineImage.setLayoutParams(params);
    }

    private void initViews(LayoutInflater inflater, ViewGroup container) {
        pages = new ArrayList<View>();
        radioGroup = (RadioGroup) rootView.findViewById(R.id.group_dicar);
        viewPager = (NoScrollViewPager) rootView
                .findViewById(R.id.viewpager_dicat_content);
        checkedId = R.id.radio_forum;
        currentPage = 0;

        forumView = new DiCarForumView(getActivity());
        messageView = new DiCarMessageView(getActivity());

        // Page order is fixed as forum 0, message 1, activity 2, question 3; onPageSelected and
        // RadioCheckListener use the same numbers for positions and radio ids.
        pages.add(forumView);
        pages.add(messageView);

        // app type 2 only shows the forum and message pages
        if (TApplication.currentActivityType == 2) {
            // Zero width with weight 1 lets the group stretch over the space freed by the two
            // hidden radios.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            radioGroup.setLayoutParams(params);
            rootView.findViewById(R.id.radio_activity).setVisibility(View.GONE);
            rootView.findViewById(R.id.radio_ask).setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps these radios' layout space, while the type 2 branch uses GONE to
            // drop it.
            rootView.findViewById(R.id.radio_activity)
                    .setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.radio_ask).setVisibility(View.INVISIBLE);
            activityView = new DiCarActivityView(getActivity());
            questionView = new DiCarQuestionAndAnswerView(getActivity());
            pages.add(activityView);
            pages.add(questionView);
        }
        viewPager.setAdapter(new MyPagerAdapter(pages));
        viewPager.setCurrentItem(currentPage);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        initLine();
        setListeners(getActivity());
    }

    private void initLine() {
        lineImage = (ImageView) rootView.findViewById(R.id.img_line1);
        lineOffset = 0;
    }

    private void setListeners(Context context) {
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        rootView.findViewById(R.id.img_dicar_search).setOnClickListener(
                new SearchClickListener(this));
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Turns the pager position into a radio id; checking it runs RadioCheckListener, which
            // moves the indicator. A position outside 0 to 3 leaves checkedId unchanged.
            switch (position) {
                case 0:
                    checkedId = R.id.radio_forum;
                    break;
                case 1:
                    checkedId = R.id.radio_message;
                    break;
                case 2:
                    checkedId = R.id.radio_activity;
                    break;
                case 3:
                    checkedId = R.id.radio_ask;
                    break;
            }
            radioGroup.check(checkedId);
        }
    }

    void moveLine(int endX) {
        // The pager first moves to the page the listener just stored, then the line animates from
        // the last end point, which is saved for the next move.
        viewPager.setCurrentItem(currentPage);
        AnimationHelper.translateHorizontal(lineImage, lineOffset, endX);
        lineOffset = endX;
    }

    @Override
    protected void onSwipeRight() {

    }

    @Override
    protected void onSwipeLeft() {

    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // Forum and message pages exist for every type, but the activity and question pages are
        // touched here only for type 3.
        if (intent.getAction().equals("action_broadcast_net_change_available")) {
            messageView.loadIfNeeded();
            forumView.refreshIfEmpty();
            if (TApplication.currentActivityType == 3) {
                activityView.loadChannelsIfNeeded();
                questionView.loadIfNeeded();
            }
        } else if (intent.getAction().equals(
                "com.quavalia.bydfans.dicar.activity.DiCarFragment.not.reflush.action")) {
            shouldRefresh = false;
        }
    }

    /**
     * Checking the message radio moves the pager through RadioCheckListener before the message
     * view selects its first inner tab.
     */
    public void selectMessageTab() {
        radioGroup.check(R.id.radio_message);
        messageView.selectFirstTab();
    }

    public void selectForumTab() {
        radioGroup.check(R.id.radio_forum);
    }

    /**
     * The club tab's guide mask is shown: it starts on the forum page.
     */
    public void onGuideShow() {
        selectForumTab();
    }

    /**
     * The guide mask advanced: the next page (if any) is shown under it.
     */
    public void onGuideNext() {
        // RadioCheckListener advances currentPage once onPageSelected checks the new radio. With
        // two pages and currentPage 1, 2 < 2 fails and nothing happens.
        if (currentPage + 1 < pages.size())
            viewPager.setCurrentItem(currentPage + 1);
    }

    @Override
    public void onDestroy() {
        // Receivers registered by the pages must be released here. Every type but 2 created the
        // activity and question pages.
        messageView.unregisterMenuReceiver();
        if (TApplication.currentActivityType != 2) {
            activityView.unregisterReceiver();
            questionView.unregisterMenuReceiver();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // shouldRefresh is false only if a not-reflush broadcast arrived since the last onPause.
        if (shouldRefresh && TApplication.currentActivityType == 3)
            questionView.loadIfNeeded();
        super.onResume();
    }

    @Override
    public void onPause() {
        shouldRefresh = true;
        super.onPause();
    }
}
