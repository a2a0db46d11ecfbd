/*
 * Hosts the detail screen of one car model as four pages in a pager: stores near a city,
 * configuration, images and a forum, kept in step with a radio-button tab bar. Each page view is
 * built from the launching intent in init and added at a fixed index from 0 to 3. Swipes and tab
 * changes meet in the pageIndex field: TabCheckedListener writes it and calls selectPage, while
 * onPageSelected loads the chosen page's data and checks the matching tab. The title's right-hand
 * view changes per tab, and activity results or a resume refresh the store or forum lists by
 * writing the page views' fields directly.
 */
package com.quavalia.bydfans.home.functions.showrooms.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.MyPagerAdapter;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.showrooms.carrooms.CarConfigView;
import com.quavalia.bydfans.home.functions.showrooms.carrooms.CarImageView;
import com.quavalia.bydfans.home.functions.showrooms.carrooms.CarRoomsView;
import com.quavalia.bydfans.home.functions.showrooms.carrooms.ForumView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class FunctionCarRoomsActivity extends BaseActivity {

    TitleView titleView;
    /**
     * Index of the page the pager should show. It is set by setupCityTitle and TabCheckedListener
     * and read by selectPage.
     */
    int pageIndex;
    private RadioGroup tabGroup;
    private List<View> pages;
    private NoScrollViewPager viewPager;
    private int checkedTabId;
    private CarRoomsView mainPage;
    private CarConfigView configurePage;
    private CarImageView imagePage;
    ForumView forumPage;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_car_rooms;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        tabGroup = (RadioGroup) findViewById(R.id.group_carrooms);
        pages = new ArrayList<>();
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager_function_carrooms);
    }

    @Override
    protected void initGetData() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    protected void widgetListener() {
        titleView.setActivityFinish(this);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    /**
     * Turns the title's right-hand view into a city picker for the store page. It shows the user's
     * city, or the Beijing name resource when none is set, and opens the city chooser on click. It
     * also resets pageIndex to 0, which is how the main tab selects the first page.
     */
    public void setupCityTitle() {
        titleView.getTxt_right_img().setBackgroundResource(R.drawable.function_textdriver_location_title);
        titleView.getTxt_right().setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(TApplication.userInfo.getCity())) {
            titleView.getTxt_right().setText(getResources().getString(R.string.violation_city_name_beijing));
        } else {
            titleView.getTxt_right().setText(TApplication.userInfo.getCity());
        }
        titleView.setRightViewListener(new CitySelectClickListener(this));
        titleView.setRightViewHide(false);
        pageIndex = 0;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        titleView.setTitle(intent.getExtras().getString(getString(R.string.activity_car_type)));
        checkedTabId = R.id.radio_forum;
        // Runs before the pages exist, so the title already shows the city picker for page 0,
        // where the pager starts.
        setupCityTitle();

        mainPage = new CarRoomsView(this, intent);
        configurePage = new CarConfigView(this, intent);
        imagePage = new CarImageView(this, intent);
        forumPage = new ForumView(this, intent);
        // The add order fixes the positions that onPageSelected switches on: 0 main, 1 configure,
        // 2 image, 3 forum.
        pages.add(mainPage);
        pages.add(configurePage);
        pages.add(imagePage);
        pages.add(forumPage);
        viewPager.setAdapter(new MyPagerAdapter(pages));
        viewPager.setCurrentItem(pageIndex);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // The first page's data is loaded here explicitly rather than relying on onPageSelected
        // for the initial page.
        mainPage.showCarInfo();

        forumPage.setRefreshUIListener(new CollectStateHandler(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 32) {
            // a city was selected: reload the stores around it
            mainPage.stores.clear();
            CityBean bean = (CityBean) data.getExtras().get(getString(R.string.activity_function_select_city));
            mainPage.longitude = bean.getLongitude();
            mainPage.latitude = bean.getLatitude();
            titleView.getTxt_right().setText(bean.getCityName());
            mainPage.adapter.notifyDataSetChanged();
            mainPage.listView.refresh();

        } else if (requestCode == 38 && resultCode == RESULT_OK) {
            // Restarts the forum list from its first page: items are cleared, lastCount is reset
            // to -1, then the query type and sort are set from the checked forum filter and the
            // list is refreshed. News maps to type "1" sort "1", digest to type "2" sort "1", and
            // all posts to type "1" sort "2". Any other checked filter leaves the list empty
            // without a refresh.
            forumPage.pageIndex = 1;
            forumPage.forumItems.clear();
            forumPage.forumAdapter.notifyDataSetChanged();
            forumPage.lastCount = -1;

            if (forumPage.checkedId == R.id.bbs_radio_news) {
                forumPage.type = "1";
                forumPage.sortValue = "1";
                forumPage.pullList.refresh();
            } else if (forumPage.checkedId == R.id.bbs_radio_digest) {
                forumPage.type = "2";
                forumPage.sortValue = "1";
                forumPage.pullList.refresh();
            } else if (forumPage.checkedId == R.id.bbs_radio_post_all) {
                forumPage.type = "1";
                forumPage.sortValue = "2";
                forumPage.pullList.refresh();
            }
        }
    }

    /**
     * Keeps the tab bar and page data in step with the pager: each position loads its page's data
     * and records the tab id to check.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    checkedTabId = R.id.radio_item_carrooms_main;
                    mainPage.showCarInfo();
                    break;
                case 1:
                    checkedTabId = R.id.radio_item_carrooms_configure;
                    configurePage.initCarTypeName();
                    break;
                case 2:
                    checkedTabId = R.id.radio_item_carrooms_image;
                    imagePage.getImages();
                    break;
                case 3:
                    checkedTabId = R.id.radio_item_carrooms_forum;
                    forumPage.setupAdapter();
                    break;
                default:
                    break;
            }
            // When the checked button changes, checking the tab fires TabCheckedListener, which
            // updates the title's right-hand view for the new page.
            tabGroup.check(checkedTabId);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Moves the pager to pageIndex, the value the tab listener has just written, so callers set
     * pageIndex first.
     */
    final void selectPage(int index) {
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only while the forum tab is checked. The null checks cover a resume before
        // findViews and init have assigned these fields.
        if (tabGroup != null && forumPage != null && tabGroup.getCheckedRadioButtonId() == R.id.radio_item_carrooms_forum) {
            // loadingMore works as a one-shot flag. When it is set, the forum list is reloaded
            // from page 1 with the same filter mapping as the forum branch of onActivityResult,
            // and the flag is then cleared so the next resume does not reload again.
            if (forumPage.loadingMore) {
                forumPage.pageIndex = 1;
                forumPage.forumItems.clear();
                forumPage.forumAdapter.notifyDataSetChanged();
                forumPage.lastCount = -1;
                if (forumPage.checkedId == R.id.bbs_radio_news) {
                    forumPage.type = "1";
                    forumPage.sortValue = "1";
                    forumPage.pullList.refresh();
                } else if (forumPage.checkedId == R.id.bbs_radio_digest) {
                    forumPage.type = "2";
                    forumPage.sortValue = "1";
                    forumPage.pullList.refresh();
                } else if (forumPage.checkedId == R.id.bbs_radio_post_all) {
                    forumPage.type = "1";
                    forumPage.sortValue = "2";
                    forumPage.pullList.refresh();
                }
                forumPage.loadingMore = false;
            }
        }
    }

}
