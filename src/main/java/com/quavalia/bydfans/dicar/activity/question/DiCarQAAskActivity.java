/*
 * Runs the form for writing a new Q&A question: the user picks a car type and a question type,
 * writes a title and details with emoji, adds up to five pictures, can set a gold reward, and can
 * address a chosen user or expert. The static askMode (1, 2 or 3) picks which addressee rows show,
 * and the intent bean fills askerType and askerId. The car type and question type come back from
 * DiCarSlidingMenuActivity through onActivityResult, and each change updates the send label that
 * getAskState drives. Text and ids are saved to DiCarFragment.questionPrefs in onDestroy and
 * restored by restoreDraft, which relies on findViews having bound the views. Coin loading and
 * submission run as tasks on ParallelTaskExecutor.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.activity.DiCarSlidingMenuActivity;
import com.quavalia.bydfans.dicar.adapter.QaPicAdapter;
import com.quavalia.bydfans.dicar.fragment.DiCarFragment;
import com.quavalia.bydfans.dicar.model.ExpertBean;
import com.quavalia.bydfans.dicar.model.UploadImageBean;
import com.quavalia.bydfans.dicar.model.UserCreditBean;
import com.quavalia.bydfans.dicar.view.GoldSelectPopup;
import com.quavalia.bydfans.dicar.view.InputImage;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.AutoSizeGridView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.MyEditText;
import com.quavalia.bydfans.widget.SlipButton;
import com.quavalia.bydfans.xmpp.activity.ImagePreviewActivity;
import com.quavalia.bydfans.xmpp.bean.FaceBean;
import com.quavalia.bydfans.xmpp.view.FaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One onClick serves the layout rows and the toolbar buttons. It also handles the gold popup's ids
 * (wheel_btn_ok and rb_qa_select_gold_0 to 4), because the popup is built with this activity
 * passed as an argument.
 */
@SuppressLint("ResourceAsColor")
public class DiCarQAAskActivity extends BaseActivity implements View.OnClickListener {

  /**
   * 1.直接提问
   * 2.向用户提问
   * 3.向专家提问
   */
  public static int askMode;

  private TitleView titleView;
  private RelativeLayout carTypeLayout;
  private RelativeLayout questionTypeLayout;
  private RelativeLayout goldLayout;
  private RelativeLayout expertOutLayout;
  private View expertOutView;
  private LinearLayout askForLayout;
  private TextView askToText;
  /**
   * Car name shown to the user; getAskState needs both this text and carTypeId to be non-empty.
   */
  TextView carNameText;
  TextView questionTypeText;
  TextView goldText;
  MyEditText titleEdit;
  MyEditText detailEdit;
  TextView numText;
  private AutoSizeGridView picGrid;
  private View blankView;
  private SlipButton showNameSwitch;
  private SlipButton expertOutSwitch;
  private Button deleteAskerButton;

  /**
   * Null until the draft, the saved car-type pref or a menu result sets it; an empty string counts
   * as not chosen.
   */
  String carTypeId;
  private String carTypeName;
  String questionTypeId;
  private String questionTypeName;
  private ImageView cameraButton;
  private ImageView albumButton;
  private InputImage fileButton;

  ImageView sendButton;
  TextView goldCountText;
  private TextView rightText;
  private FaceView faceView;
  /**
   * Pictures picked so far, created in init; the camera and album buttons refuse to add more once
   * it holds 5.
   */
  List<UploadImageBean> picList;
  GoldSelectPopup goldPopup;
  /**
   * "1" or "0" from expertOutSwitch when the question goes to an expert (askerType "1"), otherwise
   * "".
   */
  String expertOutFlag;
  /**
   * "0" for a direct question, "1" for an expert, "2" for a user; the delete-asker button resets
   * it to "0".
   */
  String askerType;
  String askerId;
  private UserCreditBean userCredit;
  private ExpertBean expertInfo;
  /**
   * Gold the user owns, parsed from the bind key; 0 when the key is empty.
   */
  int userGold;
  int selectedGold;
  protected String showName;
  /**
   * Edit box that receives emoji; its tag is "1" for the title, and insertFace applies its
   * 200-character check only to tag "2".
   */
  MyEditText currentEdit;
  boolean keyboardHidden = false;
  /**
   * 表示停留在表情选择界面
   */
  boolean faceEverShown = false;
  QaPicAdapter picAdapter;
  boolean busy;

  //页面关闭时,是否保存草稿
  boolean shouldSaveDraft = true;

  @Override protected int getContentViewId() {
    return R.layout.activity_dicar_qa_to_ask;
  }

  /**
   * Sets shouldSaveDraft back to true, so the draft is kept on close unless something clears the
   * flag before onDestroy.
   */
  @Override protected void findViews() {
    shouldSaveDraft = true;
    titleView = (TitleView) findViewById(R.id.view_title);
    carTypeLayout = (RelativeLayout) findViewById(R.id.rl_choice_car_type);
    questionTypeLayout = (RelativeLayout) findViewById(R.id.rl_choice_question_type);
    goldLayout = (RelativeLayout) findViewById(R.id.rl_choice_need_golds);
    expertOutLayout = (RelativeLayout) findViewById(R.id.rl_expert_is_out);
    expertOutView = findViewById(R.id.view_expert_is_out);
    askForLayout = (LinearLayout) findViewById(R.id.ll_qa_ask_for);
    askToText = (TextView) findViewById(R.id.txt_qa_ask_to);
    numText = (TextView) findViewById(R.id.txt_num);

    goldCountText = (TextView) findViewById(R.id.txt_qa_had_golds_count);
    carNameText = (TextView) findViewById(R.id.txt_qa_car_name);
    questionTypeText = (TextView) findViewById(R.id.txt_dicar_qa_questiontype);
    goldText = (TextView) findViewById(R.id.txt_qa_ask_golds);
    titleEdit = (MyEditText) findViewById(R.id.et_qa_title_detail);
    detailEdit = (MyEditText) findViewById(R.id.edit_say_more);
    picGrid = (AutoSizeGridView) findViewById(R.id.gd_qa_pics);
    blankView = findViewById(R.id.view_blank);
    showNameSwitch = (SlipButton) findViewById(R.id.sbtn_is_show_name);
    expertOutSwitch = (SlipButton) findViewById(R.id.sbtn_is_out);
    deleteAskerButton = (Button) findViewById(R.id.btn_qa_delete_asker);
    fileButton = (InputImage) findViewById(R.id.bbs_btn_file);
    cameraButton = (ImageView) findViewById(R.id.bbs_btn_camera);
    albumButton = (ImageView) findViewById(R.id.bbs_btn_album);
    sendButton = (ImageView) findViewById(R.id.bbs_btn_send);
    faceView = (FaceView) findViewById(R.id.bbs_post_view_faceview);

    rightText = titleView.getTxt_right();
    findViewById(R.id.bbs_btn_location).setVisibility(View.INVISIBLE);

    //将标题作为当前默认的输入EditText
    currentEdit = titleEdit;
    // Tag "1" keeps the title out of the 200-character emoji check in insertFace.
    currentEdit.setTag("1");

    if (TextUtils.isEmpty(TApplication.userInfo.getBindKey())) {
      userGold = 0;
    } else {
      // The bind key must parse as an int here; it holds the gold count as a decimal string.
      userGold = Integer.valueOf(TApplication.userInfo.getBindKey());
      // Passes the number and the full sentence, e.g. 120 and 您目前有120金币, together with the red_3c
      // color.
      ViewUtils.setColoredText(goldCountText, userGold + "",
          "您目前有" + userGold + "金币", getResources().getColor(R.color.red_3c));
    }

    // The popup gets the gold count known at this point, before loadCoins has run.
    goldPopup = new GoldSelectPopup(this, this, userGold);
    // Mode 1 hides the addressee row and the expert-out row and divider; mode 2 shows only the
    // addressee row; mode 3 shows all three. Any other value leaves the layout defaults.
    if (DiCarQAAskActivity.askMode == 1) {
      askForLayout.setVisibility(View.GONE);
      expertOutLayout.setVisibility(View.GONE);
      expertOutView.setVisibility(View.GONE);
    } else if (DiCarQAAskActivity.askMode == 2) {
      expertOutView.setVisibility(View.GONE);
      expertOutLayout.setVisibility(View.GONE);
      askForLayout.setVisibility(View.VISIBLE);
    } else if (DiCarQAAskActivity.askMode == 3) {
      expertOutView.setVisibility(View.VISIBLE);
      askForLayout.setVisibility(View.VISIBLE);
      expertOutLayout.setVisibility(View.VISIBLE);
    }
    // Defaults to on; submitQuestion reads it only when askerType is "1".
    expertOutSwitch.setCheck(true);
  }

  @Override protected void initGetData() {
    // Runs first so that a restored carTypeId and carTypeName take priority over the stored
    // car-type default read below.
    restoreDraft();
    Bundle bundle = getIntent().getExtras();
    String askForName = "";
    //提问方式之一: 根据用户名向对应的用户提问
    if (DiCarQAAskActivity.askMode == 2) {
      userCredit = (UserCreditBean) bundle.getSerializable(
          getString(R.string.intent_key_bean));
      askerType = "2";
      askerId = userCredit.getUid();
      askForName = userCredit.getUsername();
    } else if (DiCarQAAskActivity.askMode == 3) {
      //提问方式之二: 根据专家,向对应的专家提问
      expertInfo = (ExpertBean) bundle.getSerializable(
          getString(R.string.intent_key_bean));
      askerType = "1";
      askerId = expertInfo.getUid();
      // For an expert the shown name is prefixed with 专家, so the highlight below also covers that
      // prefix.
      askForName = "专家" + expertInfo.getUsername();
    } else {
      askerType = "0";
      askerId = "";
    }

    // The stored car-type pref has the form "id,name"; it defaults to an empty string.
    String carInfo = SharedPrefs.getStringPref(this,
        getString(R.string.sp_key_file_dicar_qa_cartype_info),
        0,
        getString(R.string.sp_key_value_cartype),
        "");

    // For example, "7,Sedan" splits into id "7" and name "Sedan". An empty pref splits into [""],
    // which leaves carTypeId and carTypeName both "".
    String[] cartypes = carInfo.split(",");
    if (carTypeId == null) {
      carTypeId = cartypes[0];
    }
    if (!TextUtils.isEmpty(carTypeId)) {
      // A name already set from the draft is kept; otherwise the name part of the pref is used.
      if (carTypeName == null && !TextUtils.isEmpty(cartypes[0])) {
        carTypeName = cartypes[1];
      } else {
        if (carTypeName == null) {
          carTypeName = "";
        }
      }
    } else {
      carTypeName = "";
    }

    carNameText.setText(carTypeName);

    // Builds text such as "  向abc提问   " and colors every match of the addressee name (here "abc")
    // in text_blue_1b. Pattern.quote makes regex characters in a username match literally.
    SpannableString spannableString =
        new SpannableString("  向" + askForName + "提问   ");
    Pattern pattern = Pattern.compile(Pattern.quote(askForName));
    Matcher matcher = pattern.matcher(spannableString);
    while (matcher.find()) {
      int start = matcher.start();
      int end = matcher.end();
      spannableString.setSpan(
          new ForegroundColorSpan(getResources().getColor(R.color.text_blue_1b)), start, end,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    askToText.setText(spannableString);
  }

  /**
   * Every helper listener gets this activity rather than single views, so each one works through
   * this activity's fields and methods.
   */
  @Override protected void widgetListener() {
    titleView.setActivityFinish(this);
    carTypeLayout.setOnClickListener(this);
    questionTypeLayout.setOnClickListener(this);
    goldLayout.setOnClickListener(this);
    deleteAskerButton.setOnClickListener(this);
    fileButton.setOnClickListener(this);
    albumButton.setOnClickListener(this);
    cameraButton.setOnClickListener(this);
    titleEdit.addTextChangedListener(new DiCarQAAskTextWatcher(this));
    faceView.setOnItemClickListener(new FaceSelectListener(this));
    titleEdit.setOnFocusChangeListener(new FocusArrowListener(this));
    titleEdit.setOnClipboardListener(new PasteListener(this));
    detailEdit.setOnClipboardListener(new AskPasteListener(this));
    detailEdit.setOnFocusChangeListener(new AskFocusListener(this));
    titleEdit.setOnClickListener(new AskDismissClickListener(this));
    detailEdit.setOnClickListener(new AskOverlayClickListener(this));
    sendButton.setOnClickListener(new AskToggleClickListener(this));
    faceView.setOnDeleteListener(new DiCarQAAskBackspaceClickListener(this));
    detailEdit.addTextChangedListener(new ContentEmojiWatcher(this));
    carNameText.addTextChangedListener(new CarModelWatcher(this));
    questionTypeText.addTextChangedListener(new QuestionTypeWatcher(this));
    goldText.addTextChangedListener(new RewardWatcher(this));
  }

  @Override protected void onReceive(Context context, Intent intent) {
    // The broadcast telling the form that no pictures are left swaps the grid for the blank
    // placeholder. super runs afterwards, so the base class still handles every action.
    if (intent.getAction()
        .equals("com.quavalia.bydfans.dicar.activity.DiCarQAAskActivity.empty.pic.action")) {
      blankView.setVisibility(View.VISIBLE);
      picGrid.setVisibility(View.GONE);
    }
    super.onReceive(context, intent);
  }

  @Override protected void init() {
    // 获取用户金币储量
    loadCoins();
    titleView.setTitle(getString(R.string.dicar_ask));
    rightText.setText(getString(R.string.dicar_qa_send));
    rightText.setTextColor(getResources().getColor(R.color.gray));

    // picList only exists from here on, so addImages and the camera and album clicks need init to
    // have run. The adapter's limit of 5 matches those click checks.
    picList = new ArrayList<UploadImageBean>();
    picAdapter = new QaPicAdapter(this, picList, QaPicAdapter.TYPE_EDIT, 5);
    picGrid.setAdapter(picAdapter);
    // Sets the first send state from whatever restoreDraft and initGetData put into the fields and
    // texts.
    updateSendButton(carNameText.getText().toString().trim(),
        questionTypeText.getText().toString().trim(),
        titleEdit.getText().toString().trim(),
        detailEdit.getText().toString().trim());
  }

  /**
   * Returns the first missing step: 0 when there is no car (id or shown name), 1 when there is no
   * question type, 2 when the title is empty, and 3 when the question is ready. detailDescribe
   * does not affect the result. For example, carTypeId "7" with its name shown but questionTypeId
   * null gives 1.
   */
  private int getAskState(String newCarName, String newQuestionName, String titileDetail,
      String detailDescribe) {
    if (TextUtils.isEmpty(carTypeId) || TextUtils.isEmpty(newCarName)) {
      return 0;
    }
    if (TextUtils.isEmpty(questionTypeId) || TextUtils.isEmpty(newQuestionName)) {
      return 1;
    }
    if (TextUtils.isEmpty(titileDetail)) {
      return 2;
    }
    return 3;
  }

  /**
   * Replaces the send label's click listener on every call. For states 0 to 2 it is grey and the
   * listener deals with the missing step; for state 3 it turns blue and the listener submits.
   */
  final void updateSendButton(String newCarName, String newQuestionName, String titileDetail,
      String detailDescribe) {
    rightText.setText(getString(R.string.dicar_qa_send));
    int askStateId = this.getAskState(newCarName, newQuestionName, titileDetail, detailDescribe);
    if (askStateId == 3) {
      rightText.setTextColor(getResources().getColor(R.color.blue));
      rightText.setOnClickListener(new SubmitClickListener(this));
    } else if (askStateId == 0) {
      rightText.setTextColor(getResources().getColor(R.color.gray));
      rightText.setOnClickListener(new CarModelClickListener(this));
    } else if (askStateId == 1) {
      rightText.setTextColor(getResources().getColor(R.color.gray));
      rightText.setOnClickListener(new QuestionTypeClickListener(this));
    } else if (askStateId == 2) {
      rightText.setTextColor(getResources().getColor(R.color.gray));
      rightText.setOnClickListener(new TitleHintClickListener(this));
    }
  }

  private void loadCoins() {
    // The task gets a loading message and true as its last argument.
    ParallelTaskExecutor.execute(new CoinLoadTask(this, this, "加载中...", true));
  }

  protected void submitQuestion() {
    // checkInput may open the car or question-type menu; it returns false then, and nothing is
    // submitted.
    if (this.checkInput()) {
      if (UserSession.isLoggedIn()) {
        if (showNameSwitch.isChecked()) {
          showName = "1";
        } else {
          showName = "0";
        }
        // Only questions sent to an expert carry an expert-out flag; direct and user questions
        // send "".
        if (askerType.equals("1")) {
          if (expertOutSwitch.isChecked()) {
            expertOutFlag = "1";
          } else {
            expertOutFlag = "0";
          }
        } else {
          expertOutFlag = "";
        }
        // The work happens in SubmitQuestionTask, which reads showName, expertOutFlag, askerType
        // and askerId from this activity.
        ParallelTaskExecutor.execute(new SubmitQuestionTask(this, this, "加载中...", true));
      } else {
        DialogUtils.showLoginExpiredDialog(this, "您还未登录,请登录后提问!");
      }
    }
  }

  /**
   * Calls BydForumApi.uploadPortrait once per local image and uses the returned ResponseBean
   * directly, so it must not run on the UI thread. Images whose thumb path already holds a web
   * address are kept without uploading; their imageUrl is the thumb path with the cache host
   * removed. A code other than "10000" stops the loop and returns false, leaving the list as it
   * was, although earlier entries already have imageUrl set. When all succeed, the list is
   * refilled in its original order and the method returns true. An empty list returns true.
   */
  boolean uploadImages(List<UploadImageBean> imageBeanList) {
    boolean flag = false;
    BydForumApi api = new BydForumApi();
    // A local list that shadows the picList field; it only collects the results that succeed.
    List<UploadImageBean> picList = new ArrayList<UploadImageBean>();
    for (int i = 0; i < imageBeanList.size(); i++) {
      //判断图片集合中,是否已经有了网络地址的url
      if (imageBeanList.get(i).getThumbPath().contains("http://")) {
        imageBeanList.get(i)
            .setImageUrl(imageBeanList.get(i).getThumbPath()
                .replace("http://cache.example", ""));
        picList.add(imageBeanList.get(i));
      } else {
        ResponseBean bean = api.uploadPortrait(imageBeanList.get(i).getThumbPath());
        if (bean.getCode().equals("10000")) {
          imageBeanList.get(i).setImageUrl((String) bean.getData());
          picList.add(imageBeanList.get(i));
        } else {
          return flag;
        }
      }
    }
    imageBeanList.clear();
    imageBeanList.addAll(picList);
    return true;
  }

  private boolean checkInput() {
    // Checks run in order: title, then car, then question type. Only the first missing item is
    // reported, and true is returned only when all three are present.
    boolean flag = false;
    if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
      ToastUtils.showToast(this, "请输入标题");
    } else if (TextUtils.isEmpty(carTypeId)) {
      ToastUtils.showToast(this, "请选择车型");
      Bundle bundle = new Bundle();
      bundle.putString(getString(R.string.intent_key_dicar_menu),
          DiCarSlidingMenuActivity.forumQaCarType);
      // Request code 0 is the car-type selection; onActivityResult reads catId and name from its
      // result.
      ActivityNavigator.startActivityForResult(this, DiCarSlidingMenuActivity.class, bundle, 0);
    } else if (TextUtils.isEmpty(questionTypeId)) {
      ToastUtils.showToast(this, "请选择问题类型");
      Bundle bundle = new Bundle();
      bundle.putString(getString(R.string.intent_key_dicar_menu),
          DiCarSlidingMenuActivity.forumQaQuestionTypeAsk);
      bundle.putString(getString(R.string.intent_key_dicar_ids), questionTypeId);
      // Request code 2 is the question-type selection; the current id is passed so the menu can
      // mark it.
      ActivityNavigator.startActivityForResult(this, DiCarSlidingMenuActivity.class, bundle, 2);
    } else {
      flag = true;
    }
    return flag;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request codes: 0 car type, 2 question type, 10 camera capture, 29 and 45 album results
    // (addImages type 1 and 2), 15 image preview. Only RESULT_OK results are handled.
    if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
      Bundle bundle = data.getExtras();
      carTypeId = bundle.getString(getString(R.string.intent_key_catId));
      carTypeName = bundle.getString(getString(R.string.intent_key_name));
      carNameText.setText(carTypeName);
    } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      Bundle bundle = data.getExtras();
      questionTypeId = bundle.getString(getString(R.string.intent_key_catId));
      questionTypeName = bundle.getString(getString(R.string.intent_key_name));
      // An empty name clears the text and shows no stale type.
      if (!TextUtils.isEmpty(questionTypeName)) {
        questionTypeText.setText(questionTypeName);
      } else {
        questionTypeText.setText("");
      }
    } else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
      Bundle bundle = new Bundle();
      // Names the capture after the current time in milliseconds plus ".jpg", e.g.
      // 1234567890123.jpg. The name is set before the preview starts, so ImagePreviewActivity gets
      // it in the bundle.
      TApplication.cameraImageName = System.currentTimeMillis() + ".jpg";
      bundle.putString(getString(R.string.intent_key_image_path), AppPaths.cameraImagePath);
      bundle.putString(getString(R.string.intent_key_image_name), TApplication.cameraImageName);
      ActivityNavigator.startActivityForResult(this, ImagePreviewActivity.class, bundle, 15);
    } else if (requestCode == 29 && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        Bundle bundle = data.getExtras();
        this.addImages(bundle.getString(getString(R.string.intent_key_image_path)), 1);
      }
    } else if (requestCode == 45 && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        Bundle bundle = data.getExtras();
        this.addImages(bundle.getString(getString(R.string.intent_key_image_path)), 2);
      }
    } else if (requestCode == 45 && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        Bundle bundle = data.getExtras();
        this.addImages(bundle.getString(getString(R.string.intent_key_image_path)), 2);
      }
    } else if (requestCode == 15 && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        Bundle bundle = data.getExtras();
        String path = bundle.getString(getString(R.string.intent_key_image));
        // The image is added only if the file at AppPaths.imageDir plus imageName exists;
        // otherwise the user is told the image is too big.
        if (new File(AppPaths.imageDir + AppPaths.imageName).exists()) {
          this.addImages(path, 1);
        } else {
          ToastUtils.showToast(this, getString(R.string.bbs_toast_upload_image__too_big));
        }
      }
    }
    // super runs after the local handling for every request code.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.wheel_btn_ok:
        goldPopup.dismiss();
        break;
      case R.id.btn_qa_delete_asker:
        // Turns the question back into a direct one: askerType "0" makes submitQuestion send an
        // empty expert-out flag and hides both addressee rows.
        askerType = "0";
        askerId = "";
        askForLayout.setVisibility(View.GONE);
        expertOutLayout.setVisibility(View.GONE);
        askToText.setText("");
        break;

      case R.id.rl_choice_car_type:
        Bundle carTypeBundle = new Bundle();
        carTypeBundle.putString(getString(R.string.intent_key_dicar_menu),
            DiCarSlidingMenuActivity.forumQaCarType);
        ActivityNavigator.startActivityForResult(this, DiCarSlidingMenuActivity.class,
            carTypeBundle, 0);
        break;
      case R.id.rl_choice_question_type:
        Bundle questionBundle = new Bundle();
        questionBundle.putString(getString(R.string.intent_key_dicar_menu),
            DiCarSlidingMenuActivity.forumQaQuestionTypeAsk);
        questionBundle.putString(getString(R.string.intent_key_dicar_ids), questionTypeId);
        ActivityNavigator.startActivityForResult(this, DiCarSlidingMenuActivity.class,
            questionBundle, 2);
        break;
      case R.id.rl_choice_need_golds:
        if (goldPopup != null) {
          goldPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
        break;
      case R.id.bbs_btn_file:
        // position 1 means the emoji panel is closed and 2 means it is open. Opening hides the
        // keyboard and shows the keyboard icon; closing does the reverse through hideFaceView.
        // sendButton's arrow tracks the state in both cases.
        switch (fileButton.position) {
          case 1:
            //从关闭到张开
            ViewUtils.toggleSoftInput(false, this);
            keyboardHidden = true;
            faceEverShown = true;
            sendButton.setImageResource(R.drawable.arrow_down);
            fileButton.position = 2;
            fileButton.setImageResource(R.drawable.input_key_borad);
            faceView.setVisibility(View.VISIBLE);
            break;
          case 2:
            //从张开到收缩
            this.hideFaceView();
            ViewUtils.toggleSoftInput(true, this);
            keyboardHidden = false;
            sendButton.setImageResource(R.drawable.arrow_up);
            break;
          default:
            break;
        }
        break;
      case R.id.rb_qa_select_gold_0:
      case R.id.rb_qa_select_gold_1:
      case R.id.rb_qa_select_gold_2:
      case R.id.rb_qa_select_gold_3:
      case R.id.rb_qa_select_gold_4:
        // Choosing 0 clears the reward. A non-zero choice is shown only if the user can afford it:
        // with userGold 50 and a choice of 100 the text stays as it was, though selectedGold still
        // holds 100.
        selectedGold = goldPopup.getSelectedGold();
        if (selectedGold == 0) {
          goldText.setText("");
        } else {
          if (userGold - selectedGold >= 0) {
            goldText.setText(selectedGold + "");
          } 
        }
        break;
      case R.id.bbs_btn_camera:
        // The camera writes its full-size output to AppPaths.cameraImagePath, and its result comes
        // back as request code 10.
        if (picList.size() >= 5) {
          ToastUtils.showToast(this, "最多只能上传5张图片哦");
        } else {
          Uri photoUri =
              Uri.fromFile(new File(AppPaths.cameraImagePath));
          Intent imgCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          imgCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
          startActivityForResult(imgCaptureIntent, 10);
        }
        break;
      case R.id.bbs_btn_album:
        if (picList.size() >= 5) {
          ToastUtils.showToast(this, "最多只能上传5张图片哦");
        } else {
          // Passes the number of free slots, e.g. 3 pictures already picked leaves 2.
          DialogUtils.showPhotoAlbumDialog(this, 5 - picList.size());
        }
        break;
      default:
        break;
    }
  }

  void insertFace(FaceBean bean) {
    // Does nothing unless the current edit has focus. The image span covers the first 11
    // characters of the emoji code, so codes must be at least 11 characters long.
    if (currentEdit.isFocused()) {
      Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bean.getResId());
      ImageSpan imageSpan = new ImageSpan(this, bitmap);
      String txt = bean.getEmojiCode();
      SpannableString spannableString = new SpannableString(txt);
      spannableString.setSpan(imageSpan, 0, 11,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // For an edit tagged "2", an emoji is refused when fewer than 11 of the 200 characters are
      // left: at 190 characters only 10 remain, so a toast shows instead.
      if (((String) currentEdit.getTag()).equals("2") && (200 - currentEdit.getText()
          .toString()
          .length()) < 11) {
        ToastUtils.showToast(this, "表情长度超过剩余可输入长度！");
      } else {
        currentEdit.append(spannableString);
      }
    }
  }

  final void hideFaceView() {
    // Asks for the keyboard to be visible with the window resized above it, then resets the face
    // button to its closed state (position 1).
    this.getWindow()
        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    fileButton.position = 1;
    fileButton.setImageResource(R.drawable.input_smile);
    faceView.setVisibility(View.GONE);
  }

  /**
   * 增加图片集合
   * @param path 以逗号分隔的图片路径
   */
  private void addImages(String path, int type) {
    // Splits a comma-separated list, e.g. "a.jpg,b.jpg" gives two beans. Every bean except the
    // last is set disabled, and every bean is marked selected.
    String[] paths = path.split(",");
    for (int i = 0; i < paths.length; i++) {
      UploadImageBean bean = new UploadImageBean();
      if (i != (paths.length - 1)) {
        bean.setEnabled(false);
      }
      bean.setImagePath(paths[i]);
      // The prefix swap is applied only when both imagePathPrefix and imagePathReplacement are
      // set; otherwise the raw path serves as both thumb path and URL.
      if ("".equals(TApplication.imagePathPrefix) || "".equals(TApplication.imagePathReplacement)) {
        bean.setThumbPath(paths[i]);
        bean.setImageUrl(paths[i]);
      } else {
        bean.setThumbPath(paths[i].replace(TApplication.imagePathPrefix, TApplication.imagePathReplacement));
        bean.setImageUrl(paths[i].replace(TApplication.imagePathPrefix, TApplication.imagePathReplacement));
      }
      bean.setSelected(true);
      picList.add(bean);
    }
    picAdapter.notifyDataSetChanged();
    // Shows the blank placeholder when the adapter has no pictures and the grid otherwise.
    if (picAdapter.getPics().size() == 0) {
      blankView.setVisibility(View.VISIBLE);
      picGrid.setVisibility(View.GONE);
    } else {
      blankView.setVisibility(View.GONE);
      picGrid.setVisibility(View.VISIBLE);
    }
  }

  @Override protected void onDestroy() {
    // When the flag is cleared, the text keys are overwritten with empty strings. saveDraft still
    // writes carTypeId and questionTypeId, because it reads them from the fields.
    if (shouldSaveDraft) {
      this.saveDraft(titleEdit.getText().toString(), detailEdit.getText().toString(),
          carNameText.getText().toString(), questionTypeText.getText().toString(),
          goldText.getText().toString());
    } else {
      this.saveDraft("", "", "", "", "");
    }
    super.onDestroy();
  }

  /**
   * A null argument skips its key and keeps the older value. The car and question-type ids come
   * from the fields, not from the arguments.
   */
  public void saveDraft(String questionTitle, String questionDetials, String questionCarType,
      String questionType, String questionGold) {
    if (null != questionTitle) {
      DiCarFragment.questionPrefs.saveString("question_qestion_title", questionTitle);
    }
    if (null != questionDetials) {
      DiCarFragment.questionPrefs.saveString("question_detials", questionDetials);
    }
    if (null != questionCarType) {
      DiCarFragment.questionPrefs.saveString("question_car_type", questionCarType);
    }
    if (null != carTypeId) {
      DiCarFragment.questionPrefs.saveString("question_car_id", carTypeId);
    }
    if (null != questionType) {
      DiCarFragment.questionPrefs.saveString("question_qestion_type", questionType);
    }
    if (null != questionTypeId) {
      DiCarFragment.questionPrefs.saveString("question_qestion_id", questionTypeId);
    }
    if (null != questionGold) {
      DiCarFragment.questionPrefs.saveString("question_gold_count", questionGold);
    }
  }

  /**
   * 还原草稿
   */
  private void restoreDraft() {
    // 未登录时不还原草稿
    if (!UserSession.isLoggedIn()) {
      // When the user is not logged in the fields stay null, so initGetData falls back to the
      // stored car type.
      return;
    }
    if (!TextUtils.isEmpty(DiCarFragment.questionPrefs.getString("question_qestion_title", ""))) {
      titleEdit.setText(DiCarFragment.questionPrefs.getString("question_qestion_title", ""));
      // Moves the cursor to the end of the restored title.
      titleEdit.setSelection(
          DiCarFragment.questionPrefs.getString("question_qestion_title", "").length());
    }
    if (!TextUtils.isEmpty(DiCarFragment.questionPrefs.getString("question_detials", ""))) {
      // The saved detail text is rebuilt with emoji spans; the counter shows its length, e.g. 35
      // characters gives "35/200".
      detailEdit.setText(
          ViewUtils.buildEmojiSpan(DiCarFragment.questionPrefs.getString("question_detials", "")));
      numText.setText(detailEdit.getText().toString().length() + "/200");
    }
    if (!TextUtils.isEmpty(DiCarFragment.questionPrefs.getString("question_car_type", ""))) {
      // The car name and id are restored together, and only when a name was saved.
      carNameText.setText(DiCarFragment.questionPrefs.getString("question_car_type", ""));
      carTypeName = DiCarFragment.questionPrefs.getString("question_car_type",
          "");
      carTypeId = DiCarFragment.questionPrefs.getString("question_car_id", "");
    }
    if (!TextUtils.isEmpty(DiCarFragment.questionPrefs.getString("question_qestion_type", ""))) {
      questionTypeText.setText(DiCarFragment.questionPrefs.getString("question_qestion_type", ""));
      questionTypeId = DiCarFragment.questionPrefs.getString("question_qestion_id", "");
      // Tells the menu activity which question type to pre-select the next time it opens.
      DiCarSlidingMenuActivity.setSelectedIds(questionTypeId);
    }

    if (!TextUtils.isEmpty(DiCarFragment.questionPrefs.getString("question_gold_count", ""))) {
      // Only the reward text comes back; selectedGold stays 0 until the popup is used again.
      goldText.setText(DiCarFragment.questionPrefs.getString("question_gold_count", ""));
    }
  }
}
