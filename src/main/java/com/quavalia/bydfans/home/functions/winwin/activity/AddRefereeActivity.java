/*
 * Screen where a car owner names a referee or files an appeal for the car passed in the launching
 * intent, and the static mode picks the flow before launch. The overridden hooks inflate the
 * layout, bind views, set labels by mode, read the car bean and attach listeners, and showLayout
 * keeps one of four content panels visible. The OK button drives the work through onClick: each
 * press builds a ConfirmDialog whose listener classes receive this activity. In mode 2, the step
 * field moves the user from phone entry to referee choice to an "other referee" confirmation. A
 * picked contact comes back through onActivityResult to fill the phone field, and mode 2 may stack
 * a one-time guide overlay over the content.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.adapter.RefereeAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.CarItemBean;
import com.quavalia.bydfans.home.functions.winwin.bean.SettingsBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.ConfirmDialog;

import java.util.ArrayList;

public class AddRefereeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 界面类型：1、2 填写推荐人，3 申诉
     */
    public static int mode;
    private TitleView titleView;

    /**
     * Read from the intent extra "carListSubBean"; while it is null the OK button returns without
     * opening a dialog.
     */
    CarItemBean carSubBean;
    EditText detailInput;

    private LinearLayout addRefereeLayout;
    private LinearLayout appealLayout;
    TextView inputCountView;
    private RelativeLayout phoneLayout;
    private EditText phoneInput;
    Button okButton;
    /**
     * 选择手机号码
     */
    private ImageView phoneChoiceView;

    /**
     * Holds the VIN of carSubBean once initGetData has run, and is empty before that.
     */
    String carListId = "";

    private TextView mentionView;
    private TextView mentionContentView;

    /**
     * 没找到推荐人的view
     */
    LinearLayout notFindLayout;
    /**
     * 选择推荐人的view
     */
    LinearLayout chooseLayout;

    private TextView notFindTitleView;

    TextView notFindContentView;

    ListView refereeList;
    RefereeAdapter refereeAdapter;
    /**
     * onClick branches on this list: non-null and non-empty with an adapter leads to the selection
     * steps, non-null but empty or without an adapter leads straight to the save confirmation at
     * step 2, and null shows no dialog.
     */
    ArrayList<SettingsBean> referees;

    /**
     * Trimmed phone text stored by submitPhone before it is validated, so it keeps the last
     * attempt even when that attempt was rejected.
     */
    String phoneNumber;

    /**
     * 第一步：编辑手机号码<br>
     * 第二步:选择推荐人<br>
     * 第三步:没有推荐人<br>
     */
    int step = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_winwin_add_referee;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);
        addRefereeLayout = (LinearLayout) findViewById(R.id.ll_content_add_referee);
        appealLayout = (LinearLayout) findViewById(R.id.ll_content_appeal);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone_number);
        detailInput = (EditText) findViewById(R.id.edit_detail);
        inputCountView = (TextView) findViewById(R.id.txt_input_count);
        phoneChoiceView = (ImageView) findViewById(R.id.img_phone_choice);
        mentionView = (TextView) findViewById(R.id.txt_mention);
        phoneInput = (EditText) findViewById(R.id.edit_phone_number);
        okButton = (Button) findViewById(R.id.btn_ok);
        mentionContentView = (TextView) findViewById(R.id.txt_mention_content);
        // 没找到推荐人
        notFindLayout = (LinearLayout) findViewById(R.id.ll_content_not_find_referee);
        chooseLayout = (LinearLayout) findViewById(R.id.ll_content_choose_referee);
        notFindTitleView = (TextView) findViewById(R.id.txt_mention_not_find_title);
        notFindContentView = (TextView) findViewById(R.id.txt_mention_not_find_content);

        refereeList = (ListView) findViewById(R.id.listview_choose_referee);
    }

    /**
     * 根据mode初始化界面
     */
    @SuppressWarnings("ResourceType")
    @Override
    protected void init() {

        // Mode 1 hides the phone row and uses the "to me" mention text, mode 2 shows the phone row
        // with a "next" button, and mode 3 swaps to the appeal panel and retitles the screen.
        switch (mode) {
            case 1:
                mentionView.setText(getResources().getString(
                        R.string.function_winwin_referee_edit_mention_1));
                phoneLayout.setVisibility(View.GONE);
                showLayout(addRefereeLayout);
                mentionContentView
                        .setText(getString(R.string.function_winwin_referee_add_mention_tome));
                okButton.setText(getString(R.string.function_winwin_referee_btn_sure2));
                step = 2;
                break;
            case 2:
                // The sixth entry of the array is passed as the guide tag, and showGuide draws an
                // overlay only when that tag equals "winwin_referee_add".
                maskInfos = getResources().getStringArray(R.array.mask_is_show_info);
                showGuide(maskInfos[5]);

                phoneLayout.setVisibility(View.VISIBLE);
                mentionView.setText(getString(R.string.function_winwin_referee_edit_mention));
                showLayout(addRefereeLayout);
                okButton.setText(getString(R.string.function_winwin_referee_btn_next));
                break;
            case 3:
                showLayout(appealLayout);
                titleView.setTitle(getString(R.string.function_winwin_appeal_title));
                okButton.setText(getString(R.string.function_winwin_referee_btn_sure));
                break;

            default:
                break;

        }
    }

    @Override
    protected void initGetData() {
        Intent data = getIntent();
        // The caller must put a CarItemBean under "carListSubBean"; its VIN becomes carListId.
        carSubBean = (CarItemBean) data.getSerializableExtra("carListSubBean");
        carListId = carSubBean.getVinNum();
        step = 1;

        // Fills the not-found panel with the type 1 texts, which need no bean, so the panel has
        // text before any referee is chosen.
        showNotFindText(null, 1);

    }

    private String[] maskInfos;

    /**
     * 显示没有找到推荐人的标题和内容
     *
     * @param type 1 匹配不到推荐人<br>
     *             2 选择其他推荐人<br>
     *             3 没有银行卡
     */
    private void showNotFindText(SettingsBean bean, int type) {
        // Type 1 and the fallback accept a null bean, but types 2 and 3 read its title, so they
        // need a non-null bean. For example, type 2 with a bean titled "A" formats the title with
        // (username, A) and the content with (A, username), in swapped order.
        String username = TApplication.userInfo.getUserName();
        String title = "";
        String content = "";
        String sex = TApplication.userInfo.getSex();
        String s = "";
        // Sex "0" gives 她 and "1" gives 他, and any other value leaves the pronoun empty; only the
        // fallback branch passes it to the format string.
        if (sex.equals("0")) {
            s = "她";
        } else if (sex.equals("1")) {
            s = "他";
        }
        if (type == 1) {// 匹配不到推荐人
            title = getResources().getString(R.string.function_winwin_referee_not_find_title,
                    username);
            content = getResources().getString(R.string.function_winwin_referee_not_find_content,
                    username);

        } else if (type == 2) {// 选择其他推荐人***

            String name = bean.getTitle();

            title = getResources()
                    .getString(R.string.function_winwin_referee_not_find_title_1, username, name);
            content = getResources().getString(
                    R.string.function_winwin_referee_not_find_content_1, name, username);
        } else if (type == 3) {// 没有银行卡***
            String name = bean.getTitle();

            title = getResources()
                    .getString(R.string.function_winwin_referee_not_find_title_2, name);
            content = getString(R.string.function_winwin_referee_not_bank, username, username);

        } else {// 未知
            title = getResources()
                    .getString(R.string.function_winwin_referee_not_find_title, username);
            content = getResources().getString(
                    R.string.function_winwin_referee_not_find_content,
                    s, s, username
            );
        }

        notFindTitleView.setText(title);
        notFindContentView.setText(content);
    }

    @Override
    protected void widgetListener() {
        okButton.setOnClickListener(this);
        phoneChoiceView.setOnClickListener(this);

        detailInput.addTextChangedListener(new LimitTextWatcher(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_phone_choice:
                // 选择联系人
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 is the code that onActivityResult matches when it reads the
                // picked contact.
                startActivityForResult(intent, 1);
                break;

            case R.id.btn_ok:

                // Without a car bean the click is ignored, and no dialog is created.
                if (carSubBean == null) {
                    return;
                } else {
                    // A fresh dialog is built on each press and set up by mode, and every listener
                    // gets this activity so it can call back into it.
                    final ConfirmDialog dialog = new ConfirmDialog(this);
                    String alert = "";

                    switch (mode) {
                        case 1:
                            alert = getString(R.string.function_winwin_sure_to_refer);
                            dialog.setPositiveButton(new RefereeSubmitListener(this));
                            dialog.setCancelable(true);
                            dialog.setTitle(getString(R.string.prompt));
                            dialog.setMessage(alert);
                            dialog.setNegativeButton(new CloseRefereeDialogListener(this));
                            dialog.show();
                            break;
                        case 2:

                            // At step 1 only the phone is submitted, and nothing in this branch
                            // advances step.
                            if (step == 1) {
                                submitPhone();
                            } else if (referees != null && referees.size() > 0 && refereeAdapter != null) {
                                // 选择推荐人***
                                if (step == 2) {

                                    // A position of -1 means no row is selected, so the user gets
                                    // a toast and no dialog opens.
                                    if (refereeAdapter.selectedPosition == -1) {
                                        ToastUtils.showToast(AddRefereeActivity.this, getString(R.string.function_winwin_no_choose));
                                        return;
                                    }
                                    SettingsBean bean = referees.get(refereeAdapter.selectedPosition);

                                    // A bean named "1" marks the "other referee" row: instead of a
                                    // dialog, the screen moves to step 3, relabels the button and
                                    // shows the not-found panel with the type 2 text for that
                                    // bean.
                                    if (bean.getName().equals("1")) { // 显示 推荐其它***
                                        step = 3;
                                        okButton.setText(getResources().getString(
                                                R.string.function_winwin_referee_btn_sure2));
                                        showLayout(notFindLayout);
                                        showNotFindText(bean, 2);
                                        return;
                                    }

                                    alert = getString(R.string.function_winwin_sure_to_refer_oth);
                                    dialog.setPositiveButton(new RefereeConfirmListener(this, bean));
                                    dialog.setCancelable(true);
                                    dialog.setTitle(getString(R.string.prompt));
                                    dialog.setMessage(alert);
                                    dialog
                                            .setNegativeButton(new CancelRefereeDialogListener(this));
                                    dialog.show();
                                    return;
                                }
                                // Step 3 is reached only through the "1" row above, and it
                                // confirms with RefereeSaveListener.
                                if (step == 3) {

                                    // 确认其它***
                                    alert = getString(R.string.function_winwin_sure_to_refer_oth);
                                    dialog.setPositiveButton(new RefereeSaveListener(this));
                                    dialog.setCancelable(true);
                                    dialog.setTitle(getString(R.string.prompt));
                                    dialog.setMessage(alert);
                                    dialog.setNegativeButton(new CancelSaveDialogListener(this));
                                    dialog.show();
                                    return;
                                }
                            } else if (referees != null) {
                                // Reached when the list exists but is empty or has no adapter;
                                // only step 2 opens a dialog here.
                                if (step == 2) {
                                    // 确认其它***
                                    alert = getString(R.string.function_winwin_sure_to_refer_oth);
                                    dialog.setPositiveButton(new SaveConfirmListener(this));
                                    dialog.setCancelable(true);
                                    dialog.setTitle(getString(R.string.prompt));
                                    dialog.setMessage(alert);
                                    dialog.setNegativeButton(new CloseSaveDialogListener(this));
                                    dialog.show();
                                    return;
                                }
                            }
                            // Reached when no branch opened a dialog, for example step 3 with an
                            // empty list.
                            break;
                        case 3:
                            alert = getString(R.string.function_winwin_sure_to_complaint);
                            dialog.setPositiveButton(new AddRefereeConfirmListener(this));
                            dialog.setCancelable(true);
                            dialog.setTitle(getString(R.string.prompt));
                            dialog.setMessage(alert);
                            dialog.setNegativeButton(new AddRefereeCancelListener(this));
                            dialog.show();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hands the values to AddRefereeSendCodeTask with a wait message and runs it through
     * ParallelTaskExecutor; note that the task takes them in the order content, referere,
     * inSystem.
     */
    void uploadReferee(String content, boolean inSystem, String referere) {

        // 上传****
        String proc = getString(R.string.process_upload_wait);
        ParallelTaskExecutor.execute(new AddRefereeSendCodeTask(this, this, proc, true,
                content, referere, inSystem));
    }

    /**
     * Hides all four panels first and then shows the given view, so exactly one of them is visible
     * when one of the four is passed.
     */
    void showLayout(View showView) {
        addRefereeLayout.setVisibility(View.GONE);
        appealLayout.setVisibility(View.GONE);
        notFindLayout.setVisibility(View.GONE);
        chooseLayout.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);
    }

    private void submitPhone() {

        // The text is trimmed before validation, so leading and trailing spaces do not count
        // against StringValidator.isMobileNumber.
        phoneNumber = phoneInput.getText().toString().trim();

        // A valid number starts AddRefereeLoadTask with a wait message, and an invalid one only
        // shows a toast, leaving step unchanged.
        if (StringValidator.isMobileNumber(phoneNumber)) {
            // 上传推荐人******************
            ParallelTaskExecutor.execute(new AddRefereeLoadTask(this, this, getString(R.string.process_upload_wait), true));
        } else {
            ToastUtils.showToast(this, getString(R.string.activity_changetel_input));
        }

    }

    final void submitDetail() {
        // Whitespace-only input trims to empty and is refused with a toast before
        // AddRefereeSubmitTask is started.
        String edit = detailInput.getText().toString().trim();

        if (TextUtils.isEmpty(edit)) {
            ToastUtils.showToast(AddRefereeActivity.this, getString(R.string.hint_please_input_content));
            return;
        }
        // 提交问题
        ParallelTaskExecutor.execute(new AddRefereeSubmitTask(this, this, getString(R.string.process_upload_wait), true, edit));
    }

    /**
     * Starts AddRefereeBindBankTask with the phone and url and a fixed loading message, through
     * the same executor as the other uploads.
     */
    void loadReferee(SettingsBean refereeBean, String phone, String url) {
        ParallelTaskExecutor.execute(new AddRefereeBindBankTask(this, this, "加载中...", true, phone, url));
    }


    /**
     * Only request code 1 with RESULT_OK is handled; a cancelled pick or a cursor with no first
     * row leaves the phone field as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择联系人之后的回调函数
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // 选择联系电话
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        String num = this.readContactPhone(cursor);
                        // All spaces are removed, so a number stored as "12 34 56" is entered as
                        // "123456".
                        num = num.replace(" ", "");
                        phoneInput.setText(num);

                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads the has-phone-number flag from the picked contact row; when it is above zero, queries
     * the phone table for rows whose CONTACT_ID equals that row's id. Returns "" when the flag is
     * zero or the query finds no rows, and closes the phones cursor on both paths.
     */
    private String readContactPhone(Cursor cursor) {

        int phoneColumn = cursor
                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
        String phoneNumber = "";
        int phoneNum = cursor.getInt(phoneColumn);
        if (phoneNum > 0) {
            // 获得联系人id
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            // 根据id获取手机号码
            Cursor phones = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + contactId, null, null);
            if (phones.moveToFirst()) {
                // Each row overwrites phoneNumber, so the last row wins: a contact with three
                // numbers yields the third.
                while (!phones.isAfterLast()) {
                    phoneNumber = phones
                            .getString(phones
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    phones.moveToNext();
                }
                if (!phones.isClosed()) {
                    phones.close();
                }
                return phoneNumber;
            }
            phones.close();

        }
        return "";
    }

    /**
     * Only the tag "winwin_referee_add" builds a guide, a single image pinned to the top right
     * with an 18 dp right margin and a 92 dp top margin; any other tag shows nothing.
     */
    protected void showGuide(String tag) {
        ArrayList<ImageView> voucherViews = new ArrayList<ImageView>();
        if (tag.equals("winwin_referee_add")) {
            //	--- 会员–推荐人填写向导 --------------------------
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = ViewUtils.dp2px(this, 18);
            layoutParams.topMargin = ViewUtils.dp2px(this, 92);

            ImageView dailyCardGuide1 = new ImageView(this);
            dailyCardGuide1.setBackgroundResource(R.drawable.mask_winwin_referees_add_contacts);
            dailyCardGuide1.setLayoutParams(layoutParams);

            //--------------------------------------------
            voucherViews.add(dailyCardGuide1);
            showGuideOverlay(voucherViews, tag);
        }
    }

    /**
     * Skips the overlay when the container view is missing or the guide pref for prefkey is
     * already "1", where "0" is the default. It also needs the container's parent to be a
     * FrameLayout.
     */
    public void showGuideOverlay(ArrayList<ImageView> imgs, String prefkey) {
        View ll_contact = getWindow().getDecorView().findViewById(R.id.ll_add_referees_contain);
        if (ll_contact == null) {
            return;
        }

        if ("1".equals(SharedPrefs.getStringPref(this, getString(R.string.sp_key_file_guide_show_is_first), 0, prefkey, "0"))) {
            return;
        }
        ViewParent contactsParent = ll_contact.getParent();
        if (contactsParent instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) contactsParent;
            if (imgs.size() != 0) {
                final RelativeLayout relativeLayout = new RelativeLayout(this);
                relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Shows the image at guideIndex, so guideIndex must be below imgs.size();
                // GuideSlideClickListener gets the list, the frame and the pref key.
                relativeLayout.addView(imgs.get(guideIndex));
                // The overlay fills the frame with a translucent background over the content and
                // takes the click that leads to the next step.
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.transparent_b2));
                relativeLayout.setOnClickListener(new GuideSlideClickListener(this, relativeLayout, imgs, frameLayout, prefkey));
                frameLayout.addView(relativeLayout);
            }
        }
    }

    /**
     * Index of the guide image the overlay shows first; it starts at 0.
     */
    int guideIndex = 0;
}
