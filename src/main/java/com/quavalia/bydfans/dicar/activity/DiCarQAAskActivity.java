/*
 * Builds and submits a question: the user picks a car and a question type through
 * DiCarSlidingMenuActivity, picks a gold amount through GoldSelectDialog, writes a title and
 * details, and may attach photos from the camera or album or insert face images. Picker and photo
 * results come back through onActivityResult and are kept in fields. Images go into a list shared
 * with the grid adapter. submitQuestion validates the inputs before handing the work to a
 * QuestionSubmitTask on ParallelTaskExecutor. The face panel and soft keyboard are toggled through
 * fileButton.position, while currentEdit tracks which of the two editors receives face inserts and
 * deletes.
 */
package com.quavalia.bydfans.dicar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.graphics.BitmapFactory;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.utils.DisplayUtil;
import com.quavalia.bydfans.utils.IdCardValidator;
import com.quavalia.bydfans.utils.IntentUtil;
import com.quavalia.bydfans.utils.ToastUtil;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.commentbase.activity.PhotoAlbumActivity;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.bean.ImageItem;
import com.quavalia.bydfans.dicar.adapter.ImageGridAdapter;
import com.quavalia.bydfans.dicar.view.GoldSelectDialog;
import com.quavalia.bydfans.dicar.view.InputImage;
import com.quavalia.bydfans.view.AutoSizeGridView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.MyEditText;
import com.quavalia.bydfans.widget.SlipButton;
import com.quavalia.bydfans.xmpp.activity.ImagePreviewActivity;
import com.quavalia.bydfans.xmpp.bean.FaceItem;
import com.quavalia.bydfans.xmpp.view.FaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布提问
 */
public class DiCarQAAskActivity extends BaseActivity implements OnClickListener {

    TitleView titleView;
    private boolean emojiPending;
    private ImageView cameraButton;
    private ImageView albumButton;
    /**
     * Doubles as the face/keyboard toggle: its position field is 1 while it shows the smile icon
     * and 2 while it shows the keyboard icon, and onClick branches on that value.
     */
    private InputImage fileButton;
    private ImageGridAdapter imageAdapter;
    private String carName;
    private String questionTypeName;
    private RelativeLayout questionTypeLayout;
    /**
     * Filled from the request 1 result; submitQuestion stops while it is empty, and onClick passes
     * it back to the picker under intent_key_dicar_ids.
     */
    String questionTypeId;
    /**
     * Filled from the request 0 result; submitQuestion refuses to go on while it is empty.
     */
    String carId;
    MyEditText titleEdit;
    MyEditText detailEdit;
    private SlipButton showNameSwitch;
    private TextView questionTypeText;
    private TextView carNameText;
    TextView goldsText;
    private RelativeLayout goldsLayout;
    /**
     * Same list instance that imageAdapter holds, so loadImages only appends and notifies;
     * submitQuestion reads each item's server path from it.
     */
    private List<ImageItem> images;
    private RelativeLayout carTypeLayout;
    private FaceView faceView;
    /**
     * Editor that face inserts and the face panel's delete key act on; it starts as the title and
     * switches only when an editor gains focus, never on focus loss.
     */
    MyEditText currentEdit;
    private AutoSizeGridView picGrid;
    private View blankView;
    /**
     * Set to "1" or "0" from showNameSwitch each time submitQuestion passes validation.
     */
    protected String showNameFlag;
    private GoldSelectDialog goldDialog;
    private TextView havedGoldsText;
    ImageView sendButton;
    /**
     * Records whether the face panel was opened; cleared whenever an editor's focus changes or the
     * keyboard is restored.
     */
    boolean emojiOpen = false;
    boolean pendingSend;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_dicar_qa_to_ask;
    }

    @Override
    protected final void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);

        carTypeLayout = (RelativeLayout) findViewById(R.id.rl_choice_car_type);
        questionTypeLayout = (RelativeLayout) findViewById(R.id.rl_choice_question_type);
        goldsLayout = (RelativeLayout) findViewById(R.id.rl_choice_need_golds);
        carNameText = (TextView) findViewById(R.id.txt_qa_car_name);
        questionTypeText = (TextView) findViewById(R.id.txt_dicar_qa_questiontype);
        goldsText = (TextView) findViewById(R.id.txt_qa_ask_golds);
        titleEdit = (MyEditText) findViewById(R.id.et_qa_title_detail);
        havedGoldsText = (TextView) findViewById(R.id.txt_qa_haved_glods);
        detailEdit = (MyEditText) findViewById(R.id.edit_say_more);
        picGrid = (AutoSizeGridView) findViewById(R.id.gd_qa_pics);
        blankView = findViewById(R.id.view_blank);
        showNameSwitch = (SlipButton) findViewById(R.id.sbtn_is_show_name);

        fileButton = (InputImage) findViewById(R.id.bbs_btn_file);
        cameraButton = (ImageView) findViewById(R.id.bbs_btn_camera);
        albumButton = (ImageView) findViewById(R.id.bbs_btn_album);
        sendButton = (ImageView) findViewById(R.id.bbs_btn_send);
        faceView = (FaceView) findViewById(R.id.bbs_post_view_faceview);

        findViewById(R.id.bbs_btn_location).setVisibility(View.INVISIBLE);

        // Face inserts target the title until the detail editor takes focus.
        currentEdit = titleEdit;
    }

    @Override
    protected final void loadIntentData() {

    }

    @Override
    protected final void setListeners() {
        titleView.setActivityFinish((Activity) this);
        carTypeLayout.setOnClickListener(this);
        questionTypeLayout.setOnClickListener(this);
        goldsLayout.setOnClickListener(this);
        fileButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        titleEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int num = 16;
                StringBuilder sb = new StringBuilder();
                int count = 0;

                // ASCII 字符计一个字节，其余计两个字节
                char[] c = temp.toCharArray();
                // Copies characters until 16 bytes are counted, checking the count before each
                // append. E.g. 20 ASCII letters stop after 16 characters, while 8 non-ASCII
                // characters count exactly 16 and are all kept.
                for (int i = 0; i < c.length; i++) {
                    if (count >= num) {
                        break;
                    }
                    sb.append(c[i]);
                    if (c[i] < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                // Only a shortened copy triggers the reset; setText calls this watcher again, but
                // the trimmed text then copies in full, so it does not loop.
                if (sb.length() < temp.length()) {
                    ToastUtil.show(getApplicationContext(), "标题最多只能输入" + num + "个字节");
                    titleEdit.setText(sb.toString());
                    // Places the cursor after the kept text so typing continues at the end.
                    titleEdit.setSelection(sb.length());
                }
            }
        });
        faceView.setOnFaceClickListener(new FaceView.OnFaceClickListener() {

            @Override
            public void onFaceClick(FaceItem face) {
                insertFace(face);
            }
        });

        titleEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus loss leaves currentEdit unchanged, but any change of focus, gained or
                // lost, closes the face panel.
                if (hasFocus) {
                    currentEdit = titleEdit;
                }
                hideEmojiPanel();
                emojiOpen = false;
            }
        });
        detailEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps details at 200 characters; deleting the excess re-enters this watcher with
                // length 200, which passes. E.g. pasting 250 characters keeps the first 200.
                if (s.length() > 200) {
                    ToastUtil.show(getApplicationContext(), "您输入的文字太多咯");
                    s.delete(200, s.length());
                }
            }
        });
        detailEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentEdit = detailEdit;
                }
                hideEmojiPanel();
                emojiOpen = false;
            }
        });
        // A second watcher on the title: it keeps sendButton's tag as a Boolean that is true only
        // while the title is non-empty.
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendButton.setTag(s.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The tag starts as null, so this button does nothing until the title has text;
                // the title-bar send button has no such gate and relies on submitQuestion's
                // checks.
                if (Boolean.TRUE.equals(sendButton.getTag())) {
                    submitQuestion();
                }
            }
        });

        faceView.setOnDeleteListener(new FaceView.OnDeleteListener() {
            @Override
            public void onDelete() {
                // A synthetic DEL key-down lets the current editor delete as it would for a
                // backspace key press.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                currentEdit.dispatchKeyEvent(event);
            }
        });
    }

    @Override
    protected final void initData() {
        // The activity is also passed in; onClick's wheel_btn_ok branch reads the selected golds
        // from this dialog and dismisses it.
        goldDialog = new GoldSelectDialog(this, this);

        titleView.setTitle(getString(R.string.dicar_ask));
        TextView rightBtn = titleView.getTxt_right();
        rightBtn.setText(getString(R.string.dicar_qa_send));
        rightBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                submitQuestion();
            }
        });
        havedGoldsText.setText("");
        // The grid adapter holds this same list, so later appends show after notifyDataSetChanged.
        images = new ArrayList<ImageItem>();
        imageAdapter = new ImageGridAdapter(this, images);
        picGrid.setAdapter(imageAdapter);
    }

    protected final void submitQuestion() {
        // Checks run in order and stop at the first failure, so only one toast shows: car, then
        // question type, then trimmed title, then trimmed details. Images and golds are not
        // required.
        boolean isValid = true;
        if (TextUtils.isEmpty(carId)) {
            ToastUtil.show(this, "请选择车型");
            isValid = false;
        } else if (TextUtils.isEmpty(questionTypeId)) {
            ToastUtil.show(this, "请选择问题类型");
            isValid = false;
        } else if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtil.show(this, "请输入标题");
            isValid = false;
        } else if (TextUtils.isEmpty(detailEdit.getText().toString().trim())) {
            ToastUtil.show(this, "请输入补充内容");
            isValid = false;
        }
        if (isValid) {
            if (showNameSwitch.isChecked()) {
                showNameFlag = "1";
            } else {
                showNameFlag = "0";
            }

            // Concatenates one [img]...[/img] tag per attached image, e.g. two images with server
            // paths a and b give [img]a[/img][img]b[/img]; no images leaves it empty.
            StringBuffer contents = new StringBuffer();
            for (int i = 0; i < images.size(); i++) {
                contents.append("[img]");
                contents.append(images.get(i).getServerPath());
                contents.append("[/img]");
            }

            // Only the image markup is passed explicitly; the other inputs stay in this activity's
            // non-private fields and showNameFlag.
            ParallelTaskExecutor.execute(new QuestionSubmitTask(this, this, "加载中...", contents));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Requests 0 and 1 come from the two DiCarSlidingMenuActivity pickers; their resultCode is
        // not checked, only whether data is present.
        switch (requestCode) {
            case 0:
                if (data == null) {
                    break;
                }
                Bundle carBundle = data.getExtras();
                // Car and question-type results use the same keys; the car name is shown even when
                // null, unlike the type name below.
                carId = carBundle.getString(getString(R.string.intent_key_catId));
                carName = carBundle.getString(getString(R.string.intent_key_name));
                carNameText.setText(carName);
                break;
            case 1:
                if (data == null) {
                    break;
                }
                Bundle questionBundle = data.getExtras();
                questionTypeId = questionBundle.getString(getString(R.string.intent_key_catId));
                questionTypeName = questionBundle.getString(getString(R.string.intent_key_name));
                // An empty type name keeps the previous label while the id is still replaced.
                if (!TextUtils.isEmpty(questionTypeName)) {
                    questionTypeText.setText(questionTypeName);
                }
                break;
        }
        // The camera writes to AppPaths.cameraImagePath, so the result Intent is not read here.
        if (requestCode == 10 && resultCode == RESULT_OK) { // 拍照
            // Each capture gets a new name built from the current milliseconds plus .jpg, and the
            // preview is started for request 15 with the shared camera path.
            Bundle mbundle = new Bundle();
            TApplication.cameraImageName = String.valueOf(System.currentTimeMillis()) + ".jpg";
            mbundle.putString(getString(R.string.intent_key_image_path), AppPaths.cameraImagePath);
            mbundle.putString(getString(R.string.intent_key_image_name), TApplication.cameraImageName);
            IntentUtil.startForResult(this, ImagePreviewActivity.class, mbundle, 15);
        } else if (requestCode == 29 && resultCode == RESULT_OK) { // 从相册选取
            if (data != null) {
                Bundle mbundle = data.getExtras();
                String imagePaths = mbundle.getString(getString(R.string.intent_key_image_path));
                // Album results are comma-separated local paths, loaded as flag 1.
                loadImages(imagePaths, 1);
            }
        } else if (requestCode == 45 && resultCode == RESULT_OK) {

            // Request 45 results are loaded as flag 2, so each path is turned into a cache path in
            // loadImages.
            if (data != null) {
                Bundle bundle = data.getExtras();
                String imagePaths = bundle.getString(getString(R.string.intent_key_image_path));
                loadImages(imagePaths, 2);
            }
        } else if (requestCode == 15 && resultCode == RESULT_OK && data != null) { // 图片预览
            Bundle mbundle = data.getExtras();
            String imagePaths = mbundle.getString(getString(R.string.intent_key_image));
            // The preview result is used only if the file at imageDir plus imageName exists;
            // otherwise the too-big toast shows and nothing is added.
            if (new File(AppPaths.imageDir + AppPaths.imageName).exists()) {
                loadImages(imagePaths, 1);
            } else {
                ToastUtil.show(this, getString(R.string.bbs_toast_upload_image__too_big));
            }

        }
        // Runs after this activity's own handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // One bundle serves whichever picker branch runs; the other branches leave it empty.
        Bundle bd = new Bundle();
        switch (v.getId()) {
            case R.id.wheel_btn_ok:
                int golds = goldDialog.getSelectedGolds();
                // Shows the chosen amount as plain digits, e.g. 50 becomes "50".
                goldsText.setText(golds + "");
                goldDialog.dismiss();
                break;
            case R.id.rl_choice_car_type:
                bd.putString(getString(R.string.intent_key_dicar_menu), DiCarSlidingMenuActivity.menuCarType);
                IntentUtil.startForResult(this, DiCarSlidingMenuActivity.class, bd, 0);
                break;
            case R.id.rl_choice_question_type:
                bd.putString(getString(R.string.intent_key_dicar_menu), DiCarSlidingMenuActivity.menuQuestionType);
                // Sends the current type id, null before any choice, along with the menu type.
                bd.putString(getString(R.string.intent_key_dicar_ids), questionTypeId);
                IntentUtil.startForResult(this, DiCarSlidingMenuActivity.class, bd, 1);
                break;
            case R.id.rl_choice_need_golds:
                goldDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;

            case R.id.bbs_btn_file:
                // Position 1 hides the keyboard and opens the face panel; position 2 hides the
                // panel and shows the keyboard, with hideEmojiPanel setting position back to 1.
                switch (fileButton.position) {
                    case 1: // 当前为表情按钮，打开表情面板
                        DisplayUtil.setSoftInputVisible(false, this);
                        emojiPending = true;
                        // sendButton shows a down arrow while the panel is open and an up arrow
                        // after returning to the keyboard.
                        sendButton.setImageResource(R.drawable.arrow_down);
                        emojiOpen = true;
                        fileButton.position = 2;
                        fileButton.setImageResource(R.drawable.input_key_borad);
                        faceView.setVisibility(View.VISIBLE);
                        break;

                    case 2: // 当前为键盘按钮，切回软键盘
                        hideEmojiPanel();
                        DisplayUtil.setSoftInputVisible(true, this);
                        emojiOpen = false;
                        sendButton.setImageResource(R.drawable.arrow_up);
                        break;
                }
                break;
            case R.id.bbs_btn_camera: {
                // The camera writes the full image to this fixed path, which the request 10 branch
                // of onActivityResult then previews.
                Uri uri = Uri.fromFile(new File(AppPaths.cameraImagePath));
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 10);
            }
            break;
            case R.id.bbs_btn_album:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                IntentUtil.startForResult(this, PhotoAlbumActivity.class, 29);
                break;
        }
    }

    private void insertFace(FaceItem face) {
        // Faces are inserted only while the current editor has focus, so a tap with neither editor
        // focused is ignored.
        if (currentEdit.isFocused()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), face.getResId());
            ImageSpan span = new ImageSpan(this, bitmap);
            SpannableString text = new SpannableString(face.getText());
            // The image span covers the first 11 characters of the face text so they render as one
            // picture, which assumes each face text is at least 11 characters long.
            text.setSpan(span, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // append adds the face at the end of the text, not at the cursor.
            currentEdit.append(text);
        }
    }

    final void hideEmojiPanel() {
        // Restores keyboard-visible, adjust-resize mode so the window shrinks above the keyboard
        // again, then resets the toggle to its smile state.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        fileButton.position = 1;
        fileButton.setImageResource(R.drawable.input_smile);
        faceView.setVisibility(View.GONE);
    }

    private void loadImages(String imagePaths, int flag) {
        // Paths arrive comma-separated, and each becomes one ImageItem appended to the shared
        // list; e.g. "a.jpg,b.jpg" gives two items, the first marked not-last.
        String[] paths = imagePaths.split(",");
        for (int i = 0; i < paths.length; i++) {
            ImageItem imageItem = new ImageItem();
            // Only items before the final path are marked not-last; the final one keeps
            // ImageItem's own default.
            if (i != paths.length - 1) {
                imageItem.setLast(false);
            }
            if (flag == 2) {
                // Flag 2 paths get a fixed host prefixed, and IdCardValidator.getCachePath maps
                // the result to the local path stored below.
                paths[i] = IdCardValidator.getCachePath("http://cache.autobrand.example" + paths[i]);
            }
            imageItem.setLocalPath(paths[i]);
            // Thumbnail and image paths are rewritten only when both TApplication values are
            // non-empty, replacing every occurrence of the prefix; otherwise both keep the path as
            // is.
            if (!"".equals(TApplication.imagePathPrefix) && !"".equals(TApplication.imagePathReplacement)) {
                imageItem.setThumbPath(paths[i].replace(TApplication.imagePathPrefix, TApplication.imagePathReplacement));
                imageItem.setImagePath(paths[i].replace(TApplication.imagePathPrefix, TApplication.imagePathReplacement));
            } else {
                imageItem.setThumbPath(paths[i]);
                imageItem.setImagePath(paths[i]);
            }
            imageItem.init();
            images.add(imageItem);
        }
        imageAdapter.notifyDataSetChanged();
        // The adapter's list is the same images list, so the blank placeholder shows only while no
        // image is attached.
        if (imageAdapter.getList().size() == 0) {
            blankView.setVisibility(View.VISIBLE);
            picGrid.setVisibility(View.GONE);
        } else {
            blankView.setVisibility(View.GONE);
            picGrid.setVisibility(View.VISIBLE);
        }
    }


}
