/*
 * Builds the help settings screen: a horizontal strip of nine help images shown through
 * HelpImageAdapter, plus a switch over the stored guide flags. The switch's starting state comes
 * from the per-key flags in the guide preferences file, and HelpSetSwitchListener writes those
 * same flags when it is flipped, so both share showInfoKeys and the preference name.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.SlipButton;

import java.util.ArrayList;
import java.util.Arrays;

public class MineHelpSetActivity extends BaseActivity {
    private TitleView titleView;

    private RecyclerView recyclerView;

    private ArrayList<Integer> imageIds;

    private SlipButton slipButton;
    /**
     * Filled in findViews from R.array.mask_is_show_info and read by HelpSetSwitchListener, so it
     * must be loaded before the listener fires.
     */
    String[] showInfoKeys;// 指引显示的数组

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_help_set;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);
        slipButton = (SlipButton) findViewById(R.id.splitbutton_help_guide);

        recyclerView = (RecyclerView) findViewById(R.id.recyview_setting_help);
        showInfoKeys = getResources().getStringArray(R.array.mask_is_show_info);

    }

    @Override
    protected void initGetData() {

        // The switch ends checked if any stored value is "0", a missing key counting as "0": for
        // values "1","0" the first pass unchecks it, the second checks it and stops. An empty key
        // array never calls setCheck.
        for (int i = 0; i < showInfoKeys.length; i++) {
            String isShow =
                    SharedPrefs.getStringPref(this, getString(R.string.sp_key_file_guide_show_is_first), 0,
                            showInfoKeys[i], "0");
            if (isShow.equals("0")) {
                slipButton.setCheck(true);
                break;
            } else {
                slipButton.setCheck(false);
            }

        }
    }

    @Override
    protected void widgetListener() {
        slipButton.setOnSlipChangeListener(new HelpSetSwitchListener(this));
    }

    @Override
    protected void init() {

        imageIds =
                new ArrayList<Integer>(Arrays.asList(R.drawable.mine_set_help_pic_1, R.drawable.mine_set_help_pic_2,
                        R.drawable.mine_set_help_pic_3, R.drawable.mine_set_help_pic_4, R.drawable.mine_set_help_pic_5,
                        R.drawable.mine_set_help_pic_6, R.drawable.mine_set_help_pic_7, R.drawable.mine_set_help_pic_8,
                        R.drawable.mine_set_help_pic_9));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // HORIZONTAL orientation lays the images side by side for sideways scrolling.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        HelpImageAdapter adapter = new HelpImageAdapter(imageIds, this);
        recyclerView.setAdapter(adapter);
    }
}
