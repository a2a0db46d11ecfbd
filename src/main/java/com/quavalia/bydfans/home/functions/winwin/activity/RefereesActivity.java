/*
 * Shows the user's referees, loaded by RefereesLoadTask on ParallelTaskExecutor into a
 * RefereeListAdapter. The screen also has an underlined rule link backed by a PromptPopup, a
 * title-bar message button with an unread badge, and a one-time guide overlay that places a single
 * image per mask. The badge starts from the intent extra "field_no_read_num" and is refreshed from
 * shared preferences when the message broadcast arrives. A successful result for request code 43
 * opens WinwinMessageActivity.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.mine.view.PromptPopup;
import com.quavalia.bydfans.home.functions.winwin.adapter.RefereeListAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.CarGroupBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;

public class RefereesActivity extends BaseActivity {

    private TitleView titleView;
    private ListView refereesList;
    TextView emptyText;
    LinearLayout contentLayout;
    TextView ruleText;
    private TextView rightImage;
    private TextView unreadCountText;
    PromptPopup ruleView;
    RefereeListAdapter refereesAdapter;
    /**
     * Created with the instance, so it is non-null when init passes it to the adapter.
     */
    ArrayList<CarGroupBean> referees = new ArrayList<CarGroupBean>();
    private String[] maskInfos;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_winwin_set_referees;
    }

    @Override
    protected void findViews() {

        // titleView is not looked up here; it is assigned in registerReceiver, which has to run
        // before this method.
        titleView.setActivityFinish(this);
        rightImage = titleView.getTxt_right_img();
        rightImage.setBackgroundResource(R.drawable.winwin_referee_meg);
        contentLayout = (LinearLayout) findViewById(R.id.view_content);
        emptyText = (TextView) findViewById(R.id.txt_empty_mention);
        refereesList = (ListView) findViewById(R.id.listview_referees);
        ruleText = (TextView) findViewById(R.id.txt_referee_rote);
        // The popup is built once, from the rule image, the rule title and the prompt text.
        ruleView = new PromptPopup(this, R.drawable.winwin_referee_rote_img,
                getString(R.string.function_winwin_referee_rote), getString(R.string.function_winwin_referee_rote_prompt));
    }

    @Override
    protected void init() {
        // The <u> tags render the rule title underlined through Html.fromHtml.
        ruleText.setText(Html.fromHtml("<u>" + getString(R.string.function_winwin_referee_rote) + "</u>"));
        maskInfos = getResources().getStringArray(R.array.mask_is_show_info);
        // Index 3 of the mask key array is passed in, and only the key "winwin_referee" builds an
        // overlay.
        showGuideMask(maskInfos[3]);
        // The adapter is attached before loadReferees starts the task, so the list already has its
        // adapter when loading begins.
        refereesAdapter = new RefereeListAdapter(this, referees);
        refereesList.setAdapter(refereesAdapter);
        loadReferees();
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void widgetListener() {
        titleView.setRightViewListener(new RefereesMessageClickListener(this));
        ruleText.setOnClickListener(new RefereesPopupClickListener(this));
    }

    @Override
    protected void registerReceiver() {
        super.registerReceiver();
        titleView = (TitleView) findViewById(R.id.view_title);
        unreadCountText = titleView.getTxt_right_count();
        // A missing extra counts as 0, which hides the badge.
        int unreadNum = getIntent().getIntExtra("field_no_read_num", 0);
        updateUnreadBadge(unreadNum);
        // Only the message action is registered, so onReceive handles nothing else.
        registerReceiver(receiver, new IntentFilter("com.quavalia.bydfans.activity.WinWinActivity.getwinwinmessage.winwin"));
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equals("com.quavalia.bydfans.activity.WinWinActivity.getwinwinmessage.winwin")) {
            int unreadCount = SharedPrefs.getInstance(context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE).getInt(context.getString(R.string.spkey_file_winwin_meg_count), 0);
            updateUnreadBadge(unreadCount);
        }
    }

    private void updateUnreadBadge(int unreadCount) {
        // Caps the displayed number at 99. Example: 120 shows "99", while 0 or any negative value
        // hides the badge.
        unreadCount = Math.min(unreadCount, 99);
        if (unreadCount > 0) {
            unreadCountText.setVisibility(View.VISIBLE);
            unreadCountText.setText("" + unreadCount);
        } else {
            unreadCountText.setVisibility(View.INVISIBLE);
        }
    }

    private void loadReferees() {
        ParallelTaskExecutor.execute(new RefereesLoadTask(this, this, getString(R.string.loading), true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 43 navigates to the message list.
        if (requestCode == 43 && resultCode == RESULT_OK) {
            ActivityNavigator.startActivity(this, WinwinMessageActivity.class);
        }
    }

    /**
     * Index into the guide image list of the single image that showGuideOverlay puts on a new
     * mask. It starts at the first image.
     */
    int overlayIndex = 0;
    protected void showGuideMask(String showInfoKey) {
        ImageView praitor;
        ImageView referee_2;
        ArrayList<ImageView> list = new ArrayList<>();
        // Builds two images, the first aligned top-right and the second centred at the bottom. Any
        // other key shows nothing.
        if (showInfoKey.equals("winwin_referee")) {
            RelativeLayout.LayoutParams praitotParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            praitotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            praitor = new ImageView(this);
            praitor.setBackgroundResource(R.drawable.mask_winwin_referees_megs);
            praitor.setLayoutParams(praitotParams);
            list.add(praitor);

            RelativeLayout.LayoutParams referee2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            referee2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            referee2Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            referee2Params.bottomMargin = ViewUtils.dp2px(this, 0);
            referee_2 = new ImageView(this);
            referee_2.setBackgroundResource(R.drawable.mask_winwin_referees_1);
            referee_2.setLayoutParams(referee2Params);
            list.add(referee_2);

            showGuideOverlay(list, showInfoKey);
        }
    }

    public void showGuideOverlay(ArrayList<ImageView> list, String showInfoKey) {
        // 界面内容为空或引导已显示过,则不显示遮罩
        if (contentLayout == null || "1".equals(SharedPrefs.getStringPref(this, getString(R.string.sp_key_file_guide_show_is_first), Context.MODE_PRIVATE, showInfoKey, "0"))) {
            return;
        }
        ViewParent layoutParent = contentLayout.getParent();
        // Only a FrameLayout parent can stack the full-size mask over the content.
        if (layoutParent instanceof FrameLayout) {
            FrameLayout parent = (FrameLayout) layoutParent;
            if (list.size() == 0) {
                return;
            }
            final RelativeLayout mask = new RelativeLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mask.setLayoutParams(params);
            // Unlike FunctionWinwinActivity, only one image is placed; with overlayIndex 0 that is
            // the top-right image.
            mask.addView(list.get(overlayIndex));
            mask.setBackgroundColor(getResources().getColor(R.color.transparent_b2));
            mask.setOnClickListener(new RefereesGuideClickListener(this, mask, list, parent, showInfoKey));
            parent.addView(mask);
        }
    }
}
