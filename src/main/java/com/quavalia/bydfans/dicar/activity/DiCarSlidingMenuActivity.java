/*
 * Side menu that runs in one of several modes, chosen by the type string under
 * intent_key_dicar_menu in the launching intent's extras. handleMenuType fills one of two lists
 * and hides the other. menuList serves message channels, invitation sort, suggestion types and Q&A
 * car or question types; forumList is the expandable list of forum boards. Forum boards load
 * through a RequestTask on ParallelTaskExecutor. Q&A modes start runnables on ThreadPoolHelper,
 * and the main-thread handler turns message codes into loads (loadQaCarTypes, loadQaQuestionTypes)
 * and displays (showQaItems, showCategoryList). Multi-select results go back through setResult in
 * returnSelection, a board opens through openForum, and both of these end in closeMenu. All setup
 * is redone in onResume.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.ForumExpandableAdapter;
import com.quavalia.bydfans.dicar.adapter.CarTypeMenuAdapter;
import com.quavalia.bydfans.dicar.adapter.MenuListAdapter;
import com.quavalia.bydfans.dicar.adapter.SelectableItemAdapter;
import com.quavalia.bydfans.dicar.model.DiCarQuestionTypeBean;
import com.quavalia.bydfans.dicar.model.QACarTypeBean;
import com.quavalia.bydfans.mine.bean.BbsForumBean;
import com.quavalia.bydfans.mine.bean.BbsSectionBean;
import com.quavalia.bydfans.mine.bean.MineUserInfoBean;
import com.quavalia.bydfans.mine.view.PromptPopup;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.RecentForumStore;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：侧滑菜单
 */
public class DiCarSlidingMenuActivity extends BaseActivity {
    /**
     * Values of the intent_key_dicar_menu extra that handleMenuType compares against; "invitation"
     * and "suggest" are matched as literals there instead.
     */
    public static String messageType = "message";
    public static String forumType = "forum";
    public static String forumQaType = "forum_QA";// 1级分类
    public static String forumQaCarType = "forum_QA_carType";// 2级分类
    public static String forumQaQuestionType = "forum_QA_questionType";// 1级多选
    public static String forumQaQuestionTypeAsk = "forum_QA_questionType_ask";// 2级多选

    private TitleView titleView;
    private TextView closeText;
    private ListView menuList;
    /**
     * Taken from the "messageMenuItem" extra on each resume. The "invitation" mode replaces it
     * with a resource array, and "suggest" uses it as passed.
     */
    private String[] menuItems;
    ExpandableListView forumList;
    private RecentForumStore dataStore;
    private Bundle extras;

    private ImageLoader defaultIcon;
    private CarTypeMenuAdapter listAdapter;

    /**
     * Board list shown by forumAdapter; showSections refills and reorders it in place.
     */
    ArrayList<BbsSectionBean> sections;
    ForumExpandableAdapter forumAdapter;
    MineUserInfoBean accountBean;

    private PromptPopup approveItem;
    private PromptPopup clubItem;

    protected GestureDetector gestureDetector;

    /**
     * 1 for first-level and 2 for second-level Q&A modes. showCategoryList shows the confirm text
     * only for 1.
     */
    int qaType;

    private final int codeOne = 100;
    private final int codeTwo = 101;
    private final int codeThree = 102;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dicar_sliding_menu;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.txt_menu_title);
        // 侧边栏不显示后退
        titleView.getImg_back().setVisibility(View.GONE);
        closeText = titleView.getTxt_back_left();
        closeText.setText(R.string.close);
        menuList = (ListView) findViewById(R.id.listview_menu);
        forumList = (ExpandableListView) findViewById(R.id.listview_menu_forum);
    }

    /**
     * 初始化
     */
    @Override
    protected void init() {
    }

    @Override
    protected void onResume() {
        // Setup lives in onResume rather than initGetData, so it reruns each time the activity
        // comes back to the front. It rebuilds the lists and popups and calls handleMenuType
        // again.
        defaultIcon = ImageLoaderFactory.create(5, R.drawable.function_voilation_car_icon_default_small);

        menuItems = getIntent().getStringArrayExtra("messageMenuItem");
        extras = getIntent().getExtras();
        dataStore = new RecentForumStore(this);

        sections = new ArrayList<BbsSectionBean>();

        accountBean = new MineUserInfoBean();

        // Both popups are rebuilt on every resume, each with its own click listener holding this
        // activity.
        approveItem = new PromptPopup(this, R.drawable.mine_car_certification_1, getString(R.string.mine_ct_fans_approve), getString(R.string.mine_ct_fans_prompt), "",
                                             new ChooseTypeOneClickListener(this));
        clubItem = new PromptPopup(this, R.drawable.mine_club_certification_1, getString(R.string.mine_club_certification), getString(R.string.mine_ct_club_prompt), "",
                                          new ChooseTypeTwoClickListener(this));

        // handleMenuType runs before super.onResume and uses the extras read just above.
        handleMenuType();

        super.onResume();
    }

    /**
     * 获取数据
     */
    @Override
    protected void initGetData() {
    }

    /**
     * 事件监听
     */
    @Override
    protected void widgetListener() {
        titleView.setBackButton(new CloseClickListener(this));
        initGestureDetector();
    }

    public void loadCategories() {
        // Runs on the UI thread: the task's result handler and its loading dialog need the main
        // looper. The task itself runs through ParallelTaskExecutor.
        requestData(false);
    }

    /**
     * 请求板块数据
     *
     * @param isAuthorize
     */
    private void requestData(boolean isAuthorize) {
        // An authorize request runs without a loading dialog; a plain load shows the bbs_loading
        // dialog.
        RequestTask task = new ForumListRequestCallback(this, isAuthorize);
        if (!isAuthorize) {
            task.setDialogShow(this, TApplication.appContext.getString(R.string.bbs_loading), true);
        }
        ParallelTaskExecutor.execute(task);
    }

    /**
     * 处理板块展示
     *
     * @param listObj
     */
    protected void showSections(ArrayList<BbsSectionBean> listObj) {
        BbsSectionBean carOwnerSection = null;// 车主交流版块
        BbsSectionBean bbsManageSection = null;// 论坛管理版块
        BbsSectionBean bbsNoticeSection = null;// 论坛公告版块
        // Refills the same list rather than replacing it; listObj must be non-null for addAll.
        sections.clear();
        sections.addAll(listObj);
        if (null != sections && sections.size() != 0) {
            for (int i = 0; i < sections.size(); i++) {
                // Boards are found by comparing names with three string resources. If a name
                // occurs twice, the later board wins.
                if (TApplication.appContext.getString(R.string.bbs_section_car_owner).equals(sections.get(i).getName())) {
                    carOwnerSection = sections.get(i);
                }

                if (TApplication.appContext.getString(R.string.bbs_section_manage).equals(sections.get(i).getName())) {
                    bbsManageSection = sections.get(i);
                }

                if (TApplication.appContext.getString(R.string.bbs_section_manage_notice).equals(sections.get(i).getName())) {
                    bbsNoticeSection = sections.get(i);
                }
            }

            // Moves the three found boards to the end in the order car owner, manage, notice. A
            // board that is not found stays null and is skipped. Example: [A, Notice, Owner, B]
            // becomes [A, B, Owner, Notice].
            if (sections.contains(carOwnerSection)) {
                sections.remove(carOwnerSection);
                sections.add(sections.size(), carOwnerSection);
            }

            if (sections.contains(bbsManageSection)) {
                sections.remove(bbsManageSection);
                sections.add(sections.size(), bbsManageSection);
            }

            if (sections.contains(bbsNoticeSection)) {
                sections.remove(bbsNoticeSection);
                sections.add(sections.size(), bbsNoticeSection);
            }
        }
        // A new adapter is bound over the reordered list on every call.
        forumAdapter = new ForumExpandableAdapter(this, sections, defaultIcon);
        forumList.setAdapter(forumAdapter);
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Closes on a rightward fling longer than 300 pixels whose horizontal speed
                // exceeds its vertical speed.
                if (e1.getX() < e2.getX() && (e2.getX() - e1.getX()) > 300 && Math.abs(velocityX) > Math.abs(velocityY)) {
                    closeMenu();
                    return true;
                }
                return false;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    // 处理菜单项
    private void handleMenuType() {

        // At most one branch runs. An unknown or missing type leaves both lists as the layout
        // defines them.
        String type = extras.getString(getString(R.string.intent_key_dicar_menu));
        if (messageType.equals(type)) {
            int checkedId = extras.getInt("checkedId");
            // Message mode needs a ListBean under "responseBean_channel" with a non-null model
            // list. Without it, the method returns before the adapter and title are set.
            if (extras.getSerializable("responseBean_channel") == null) {
                return;
            }
            ListBean list = (ListBean) extras.getSerializable("responseBean_channel");
            if (list == null) {
                return;
            }
            ArrayList forumItems = list.getModelList();
            if (forumItems == null) {
                return;
            }
            menuList.setAdapter(new MenuListAdapter(DiCarSlidingMenuActivity.this, forumItems, checkedId));
            menuList.setOnItemClickListener(new MenuItemClickListener(this));
            titleView.setTitle(getString(R.string.title_message));
            forumList.setVisibility(View.GONE);
        } else if (forumType.equals(type)) {
            // Starts the board request; the list is filled later by showSections. Child clicks and
            // group expansion go to the two listener classes.
            loadCategories();
            menuList.setVisibility(View.GONE);
            titleView.setTitle(getString(R.string.dicar_menu_forum_catogry));
            forumList.setOnChildClickListener(new MenuChildClickListener(this));
            forumList.setOnGroupExpandListener(new GroupExpandListener(this));
        } else if ("invitation".equals(type)) {
            // checkedId defaults to 0 when the extra is absent.
            int checkedId = extras.getInt("checkedId");

            titleView.setTitle(getString(R.string.title_message));
            menuItems = getResources().getStringArray(R.array.mine_fourn_invitation);
            menuList.setAdapter(new MenuListAdapter(DiCarSlidingMenuActivity.this, menuItems, checkedId));
            forumList.setVisibility(View.GONE);
            menuList.setOnItemClickListener(new SlidingMenuItemClickListener(this));
        } else if ("suggest".equals(type)) {
            int checkedId = extras.getInt("checkedId");
            LogUtil.debug("=====checkedIdcheckedId======>>>>>>>>>" + checkedId);
            titleView.setTitle(getString(R.string.title_message));
            // Unlike "invitation", this mode uses the menuItems taken from the "messageMenuItem"
            // extra.
            menuList.setAdapter(new MenuListAdapter(DiCarSlidingMenuActivity.this, menuItems, checkedId));
            forumList.setVisibility(View.GONE);
            menuList.setOnItemClickListener(new TypeSelectItemClickListener(this));
        } else if (forumQaType.equals(type)) {
            // qaItems is still empty here. The adapter holds the same list, which showQaItems
            // fills later before notifying.
            listAdapter = new CarTypeMenuAdapter(this, qaItems);
            menuList.setAdapter(listAdapter);
            titleView.setTitle(getString(R.string.dicar_qa_menu_cattype));
            ThreadPoolHelper.execute(new SendMessage102Runnable(this));
            qaType = 1;
        } else if (forumQaCarType.equals(type)) {
            listAdapter = new CarTypeMenuAdapter(this, qaItems);
            menuList.setAdapter(listAdapter);
            titleView.setTitle(getString(R.string.dicar_qa_menu_cattype));
            ThreadPoolHelper.execute(new SendMessageSecond102Runnable(this));
            qaType = 2;
        } else if (forumQaQuestionType.equals(type)) {
            titleView.setTitle(getString(R.string.dicar_qa_ask_question_type));
            forumList.setVisibility(View.GONE);
            // Comma-separated ids already chosen, which showCategoryList uses to pre-check rows.
            dicarIds = extras.getString(getString(R.string.intent_key_dicar_ids));
            ThreadPoolHelper.execute(new SendMessage101Runnable(this));
            qaType = 1;
        } else if (forumQaQuestionTypeAsk.equals(type)) {
            titleView.setTitle(getString(R.string.dicar_qa_ask_question_type));
            // The second-level ask mode hides the confirm text, and qaType 2 keeps
            // showCategoryList from showing it again.
            titleView.getTxt_right().setVisibility(View.INVISIBLE);
            forumList.setVisibility(View.GONE);
            dicarIds = extras.getString(getString(R.string.intent_key_dicar_ids));
            // Also copies the ids into the static selectedIds.
            selectedIds = dicarIds;

            ThreadPoolHelper.execute(new SendMessageSecond101Runnable(this));
            qaType = 2;
        }

        // Overrides the title set in the branches above for these two modes.
        if ("invitation".equals(type)) {
            titleView.setTitle("选择排序");
        } else if ("suggest".equals(type)) {
            titleView.setTitle("建议类型");
        }
    }

    /**
     * Created with the activity on the main thread, so results posted from worker runnables are
     * handled on the UI thread. 100, 101 and 102 start loads, 103 shows a multi-select list, and
     * 104 and 105 show single lists.
     */
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 100:
                    loadQaCarTypes();
                    break;
                case 101:
                    loadQaQuestionTypes();
                    break;
                case 102:
                    loadQaCarTypes();
                    break;
                case 103:
                    showCategoryList((ResponseBean) msg.obj);
                    break;
                case 104:
                    showQaItems((ResponseBean) msg.obj);
                    break;
                case 105:
                    showQaItems((ResponseBean) msg.obj);
                    break;
            }
        }
    };

    /**
     * 加载车型分类
     */
    final void loadQaCarTypes() {
        // Reached from handler codes 100 and 102; the request runs on ParallelTaskExecutor.
        ParallelTaskExecutor.execute(new CarTypeListRequest(this));
    }

    /**
     * 加载问答分类
     */
    final void loadQaQuestionTypes() {
        ParallelTaskExecutor.execute(new CategoryListRequest(this));
    }

    /**
     * Shared with listAdapter. showQaItems clears and refills this same instance so the adapter
     * sees the new rows.
     */
    final List<QACarTypeBean> qaItems = new ArrayList<QACarTypeBean>();

    /**
     * 显示ListView型分类选择菜单
     *
     * @param rb 选择菜单返回对象
     */
    void showQaItems(ResponseBean rb) {
        // rb.getObject() must be a ListBean, and listAdapter must have been set by the forumQaType
        // or forumQaCarType branch. Row clicks then go to CarTypeItemClickListener.
        qaItems.clear();
        qaItems.addAll(((ListBean) rb.getObject()).getModelList());
        listAdapter.notifyDataSetChanged();
        forumList.setVisibility(View.GONE);
        menuList.setDividerHeight(0);
        menuList.setOnItemClickListener(new CarTypeItemClickListener(this));
    }

    /**
     * 显示多选菜单
     *
     * @param rb 多选菜单返回数据
     */
    final void showCategoryList(ResponseBean rb) {
        // Pre-checks rows whose id appears in dicarIds. Example: "3,7" against items with ids 3, 5
        // and 7 marks 3 and 7 with "1". Ids are not trimmed, so "3, 7" would match only 3.
        List<DiCarQuestionTypeBean> items = ((ListBean) rb.getObject()).getModelList();
        if (dicarIds != null && items.size() > 0) {
            String[] ids = dicarIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                for (int j = 0; j < items.size(); j++) {
                    if (ids[i].equals(items.get(j).getId())) {
                        items.get(j).setSelected("1");
                    }
                }
            }
        }
        final SelectableItemAdapter adapter = new SelectableItemAdapter(this, items, R.layout.item_dicar_menu_listview);
        menuList.setAdapter(adapter);
        // The click listener, the confirm listener and the adapter all share the same items list.
        menuList.setOnItemClickListener(new CheckableItemClickListener(this, items, adapter));

        // Only first-level mode shows the confirm text, wired to ConfirmClickListener with the
        // items list.
        if (qaType == 1) {
            titleView.getTxt_right().setVisibility(View.VISIBLE);
            TextView sumTextView = titleView.getTxt_right();
            sumTextView.setText("确定");
            sumTextView.setOnClickListener(new ConfirmClickListener(this, items));
        }
    }

    /**
     * 将选择结果返回到调用该界面的Activity
     *
     * @param selectedItems
     */
    void returnSelection(List<DiCarQuestionTypeBean> selectedItems) {
        // Joins the ids and names of rows marked "1" with commas, then drops the trailing comma:
        // ids 3 and 7 give "3,7," and then "3,7". With nothing selected the bundle stays empty,
        // but RESULT_OK is still set.
        StringBuffer idSb = new StringBuffer();
        StringBuffer nameSb = new StringBuffer();
        Bundle b = new Bundle();
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getSelected().equals("1")) {
                idSb.append(selectedItems.get(i).getId());
                idSb.append(',');
                nameSb.append(selectedItems.get(i).getName());
                nameSb.append(',');
            }
        }
        if (idSb.length() > 1) {// 含有逗号
            b.putString(getString(R.string.intent_key_catId), idSb.toString().substring(0, idSb.toString().length() - 1));
            b.putString(getString(R.string.intent_key_name), nameSb.toString().substring(0, nameSb.toString().length() - 1));
        }
        Intent i = new Intent();
        i.putExtras(b);
        setResult(RESULT_OK, i);
        closeMenu();
    }

    /**
     * 打开论坛板块
     *
     * @param forum
     */
    public void openForum(BbsForumBean forum) {
        // Records the board as recent, stamped with the current local time as yyyy-MM-dd HH:mm:ss,
        // before opening its list. The passed bean itself is changed.
        Bundle b = new Bundle();
        b.putString("fid", forum.getFid());
        b.putString("name", forum.getName());
        forum.setLastPostTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        dataStore.updateRecentForum(forum);
        ActivityNavigator.startActivity(this, BBSListActivity.class, b);
        closeMenu();
    }

    private String dicarIds;// 多选菜单中已选的id值

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gestureDetector = null;
    }

    final void closeMenu() {
        // finish comes first, then the transition with no enter animation and menu_exit_right for
        // the exit.
        finish();

        overridePendingTransition(0, R.anim.menu_exit_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the menu, and the key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeMenu();
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Shows or hides the board list (SlidingMenuHandler: an empty section list hides it).
     */
    final void setListShowing(boolean showing) {
        forumList.setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    void openCertification(int certType) {
        // certType is passed to CertificationRequestCallback, which runs on ParallelTaskExecutor.
        ParallelTaskExecutor.execute(new CertificationRequestCallback(this, certType));
    }

    /**
     * Static, so the value is shared by all instances and outlives this activity.
     */
    static String selectedIds;

    /**
     * Null or empty ids are ignored, and the previous value stays.
     */
    public static void setSelectedIds(String ids) {
        if (!TextUtils.isEmpty(ids)) {
            selectedIds = ids;
        }
    }

}
