/*
 * Shows a category list as a sliding panel whose title bar replaces the back arrow with a "close"
 * text. When the intent's menu type is 0, the list is filled from a string-array resource. Item
 * clicks, the close text and the empty view are handled by separate listener classes. `closeMenu`
 * finishes with a slide-out-to-the-right exit animation.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.mine.adapter.SimpleStringAdapter;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MineServeSlidingMenuActivity extends BaseActivity  {

    private TextView backText;
    private TitleView titleView;
    private ExpandableListView forumList;
    private ListView menuList;
    private View emptyView;
    private SimpleStringAdapter menuAdapter;
    private int menuType = 0;
    List<String> menuItems;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_serve_sliding_menu; // the club menu layout has no view_empty
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.txt_menu_title);
        // The back icon is hidden, and the left text view is reused as the close button wired in
        // `widgetListener`.
        titleView.getImg_back().setVisibility(View.GONE);
        titleView.setTitle("类别");
        backText = titleView.getTxt_back_left();
        backText.setText(R.string.close);
        menuList = (ListView) findViewById(R.id.listview_menu);
        forumList = (ExpandableListView) findViewById(R.id.listview_menu_forum);
        emptyView = findViewById(R.id.view_empty);
    }

    @Override
    protected void initGetData() {
        menuItems = new ArrayList<>();
        // The extra key is spelled "mine_menu_tye"; a caller using any other spelling gets the
        // default 0.
        menuType = getIntent().getIntExtra("mine_menu_tye", 0);
        // Only type 0 builds the adapter, so for any other type `menuList` stays without an
        // adapter and shows nothing.
        if(menuType == 0){
            String[] types = getResources().getStringArray(R.array.mine_server_slidmenu_type);
            for (int i = 0; i < types.length; i++) {
                menuItems.add(types[i]);
            }
            menuAdapter = new SimpleStringAdapter(this, menuItems, R.layout.item_mine_serve_sliding_menu);
            menuList.setAdapter(menuAdapter);
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void widgetListener() {
        menuList.setOnItemClickListener(new MenuItemClickListener(this));
        backText.setOnClickListener(new MenuCloseClickListener(this));
        emptyView.setOnClickListener(new SlidingMenuEmptyClickListener(this));
    }

    @Override
    protected void init() {

    }


    /**
     * `overridePendingTransition` runs after `finish` so the closing uses no enter animation (0)
     * and the `menu_exit_right` exit animation.
     */
    final void closeMenu() {
        finish();
        overridePendingTransition(0, R.anim.menu_exit_right);
    }

}
