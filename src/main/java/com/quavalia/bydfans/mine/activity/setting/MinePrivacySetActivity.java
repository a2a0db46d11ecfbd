/*
 * Serves two settings screens chosen by the "setType" intent extra: "1" shows four switches tied
 * to the verify, phone-search, phonebook-recommend and nearby flags, while any other value keeps
 * only the first switch and hides the rest. Starting states come from TApplication.userInfo and,
 * for the push toggle, from shared preferences. Every switch change rebuilds one MineSettingBean
 * from the stored string flags and sends it through PrivacySetTask on ParallelTaskExecutor.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.bean.MineSettingBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.SlipButton;

/**
 * 隐私设置
 * 
 */
public class MinePrivacySetActivity extends BaseActivity implements SlipButton.OnSlipChangeListener {

    private TitleView titleView;
    private RelativeLayout blackLayout;
    /**
     * friendSwitch maps to needVerify (or the notification preference outside mode "1"),
     * phoneSwitch to phoneSetting, recommendSwitch to recommendSetting, nearbySwitch to
     * nearbySetting.
     */
    private SlipButton friendSwitch, phoneSwitch, recommendSwitch, nearbySwitch;
    private TextView friendText, phoneText, recommendText;
    private String setType;// 设置类型

    private LinearLayout mentionLayout1, mentionLayout2, mentionLayout3, mentionLayout4;
    private TextView mentionText1, mentionText2, mentionText3, mentionText4;
    /**
     * Each string flag holds "0" for off and any other value for on; searchSetting and
     * strangerSetting are only set in applySettings, so every request resends their loaded values.
     */
    private String needVerify;
    private String phoneSetting;
    private String recommendSetting;
    private String searchSetting;
    /**
     * Created once in init and reused, so each submission carries all six flags, not just the one
     * that changed.
     */
    MineSettingBean settingsRequest;
    private String nearbySetting;
    private String strangerSetting;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_privacyset;
    }

    @Override
    protected void findViews() {

        titleView = (TitleView) findViewById(R.id.tv_setting);
        titleView.setActivityFinish(this);
        blackLayout = (RelativeLayout) findViewById(R.id.rl_black);

        mentionLayout1 = (LinearLayout) findViewById(R.id.ll_mention_1);
        mentionLayout2 = (LinearLayout) findViewById(R.id.ll_mention_2);
        mentionLayout3 = (LinearLayout) findViewById(R.id.ll_mention_3);
        mentionLayout4 = (LinearLayout) findViewById(R.id.ll_mention_4);
        mentionText1 = (TextView) findViewById(R.id.txt_mention_1);
        mentionText2 = (TextView) findViewById(R.id.txt_mention_2);
        mentionText3 = (TextView) findViewById(R.id.txt_mention_3);
        mentionText4 = (TextView) findViewById(R.id.txt_mention_4);

        friendSwitch = (SlipButton) findViewById(R.id.splitbutton_friend);
        phoneSwitch = (SlipButton) findViewById(R.id.splitbutton_phone);
        recommendSwitch = (SlipButton) findViewById(R.id.splitbutton_recommend);
        nearbySwitch = (SlipButton) findViewById(R.id.splitbutton_nearby);
        friendText = (TextView) findViewById(R.id.txt_friend);
        phoneText = (TextView) findViewById(R.id.txt_phone);
        recommendText = (TextView) findViewById(R.id.txt_recommend);

        // This row opens RostersActivity; initGetData hides it when setType is "2".
        blackLayout.setOnClickListener(new PrivacyRosterClickListener(this));
    }

    private void setupSendMode() {

    }

    @Override
    protected void init() {

        settingsRequest = new MineSettingBean();
        final UserInfoBean info = TApplication.userInfo;
        // Compares the raw extra with "1"; any other value, including a missing one, takes the
        // send-settings layout below.
        if ("1".equals(getIntent().getExtras().get("setType"))) {
            titleView.getTxt_title_name().setText(getString(R.string.mine_privacy_set));
            mentionText1.setText(getString(R.string.mine_set_friend_mention));
            mentionText2.setText(getString(R.string.mine_set_phone_mention));
            mentionText3.setText(getString(R.string.mine_set_recommend_mention));
            mentionText4.setText(getString(R.string.mine_setting_send_sharesite_mention));
        } else {
            mentionText1.setText(getString(R.string.mine_setting_send_push_mention));

            // Send mode keeps only the first row and mention; rows 2 to 4, their mentions and the
            // line_cc divider are hidden.
            mentionLayout2.setVisibility(View.GONE);
            mentionLayout3.setVisibility(View.GONE);
            mentionLayout4.setVisibility(View.GONE);
            findViewById(R.id.rl_privacyset_2).setVisibility(View.GONE);
            findViewById(R.id.rl_privacyset_3).setVisibility(View.GONE);
            findViewById(R.id.rl_privacyset_4).setVisibility(View.GONE);
            findViewById(R.id.line_cc).setVisibility(View.GONE);
            titleView.getTxt_title_name().setText(getString(R.string.mine_send_set));
        }
        // applySettings branches on the setType field, which initGetData assigns from the same
        // extra.
        applySettings(info);

    }

    public void submitSettings(final MineSettingBean request) {
        ParallelTaskExecutor.execute(new PrivacySetTask(this, this, "加载中", true, request));
    }

    /**
     * Copies six flags from info, then sets switches: a flag equal to "0" unchecks its switch, any
     * other value, null included, checks it. In mode "1" the verify flag is also saved to
     * preferences; otherwise only friendSwitch is set, from the notification preference.
     */
    public void applySettings(UserInfoBean info) {
        strangerSetting = info.getIsAllowPush(); 
        nearbySetting = info.getIsShareSite();
        searchSetting = info.getIsAllowRecommend();
        needVerify = info.getIsNeedVerify();
        phoneSetting = info.getIsAllowSearchByPhone();
        recommendSetting = info.getIsAllowRecommendedPhonebook();
        if ("1".equals(setType)) {
            if ("0".equals(needVerify)) {
                friendSwitch.setCheck(false);
            } else {
                friendSwitch.setCheck(true);
            }
            // Stores userInfo's verify flag locally so the preference matches what the switch now
            // shows.
            SharedPrefs.putStringPref(this, getString(R.string.sp_key_is_need_verify), 0,
                    getString(R.string.sp_key_is_need_verify_value), needVerify);
            if ("0".equals(phoneSetting)) {
                phoneSwitch.setCheck(false);
            } else {
                phoneSwitch.setCheck(true);
            }
            if ("0".equals(recommendSetting)) {
                recommendSwitch.setCheck(false);
            } else{
                recommendSwitch.setCheck(true);
            }
            if ("0".equals(nearbySetting)) {
                nearbySwitch.setCheck(false);
            } else {
                nearbySwitch.setCheck(true);
            }

        } else {
            // Reads the notification flag with default "1", so a never-saved preference shows the
            // switch checked; its value key is shared with the mode "1" verify preference.
            String pushStr =
                    SharedPrefs.getStringPref(TApplication.appContext,
                            getString(R.string.sp_key_is_need_notifi), 0,
                            getString(R.string.sp_key_is_need_verify_value), "1");
            if ("0".equals(pushStr)) {
                friendSwitch.setCheck(false);
            } else {
                friendSwitch.setCheck(true);
            }
        }
    }

    @Override
    protected void initGetData() {

        // setType stays null when the extra is absent; only "2" relabels the first switch and
        // hides the roster row here.
        if (null != getIntent().getStringExtra("setType")) {
            setType = getIntent().getStringExtra("setType");
            if (getIntent().getStringExtra("setType").equals("2")) {

                friendText.setText(getString(R.string.mine_setting_send_push));
                blackLayout.setVisibility(View.GONE);
                setupSendMode();
            }
        }
    }

    @Override
    protected void widgetListener() {
        friendSwitch.setOnSlipChangeListener(this);
        phoneSwitch.setOnSlipChangeListener(this);
        recommendSwitch.setOnSlipChangeListener(this);
        nearbySwitch.setOnSlipChangeListener(this);
    }

    @Override
    public void onSlipChanged(View v, boolean checkState) {
        // Checked maps to "1" and unchecked to "0", matching how applySettings reads the flags.
        String currentValue = checkState == true ? "1" : "0";
        switch (v.getId()) {
            case R.id.splitbutton_friend:
                // In mode "1" the friend switch updates needVerify and its preference; otherwise
                // it only writes the notification preference, and the request keeps the loaded
                // needVerify.
                if ("1".equals(setType)) {
                    needVerify = currentValue;
                    SharedPrefs.putStringPref(this, getString(R.string.sp_key_is_need_verify), 0,
                            getString(R.string.sp_key_is_need_verify_value), currentValue);
                } else {
                    SharedPrefs.putStringPref(this, getString(R.string.sp_key_is_need_notifi), 0,
                            getString(R.string.sp_key_is_need_verify_value), currentValue);
                }
                break;
            case R.id.splitbutton_phone:
                phoneSetting = currentValue;
                break;
            case R.id.splitbutton_recommend:
                recommendSetting = currentValue;
                break;
            case R.id.splitbutton_nearby:
                nearbySetting = currentValue;
                break;

        }
        // Whichever switch fired, the full request is rebuilt from the current flags and submitted
        // at once.
        settingsRequest.setNeedVerify(needVerify);
        settingsRequest.setSearchByPhone(phoneSetting);
        settingsRequest.setRecomPhonebook(recommendSetting);
        settingsRequest.setRecommend(searchSetting);
        settingsRequest.setLocation(nearbySetting);
        settingsRequest.setPush(strangerSetting);
        submitSettings(settingsRequest);
    }

}
