/*
 * Collects a star rating, review text, an anonymity flag and picked photos for a service order,
 * then submits them through `CommentSubmitTask` on `ParallelTaskExecutor`. `photoPaths` is shared
 * with the grid adapter and always ends in an "add" placeholder while it holds fewer than 6
 * entries. `addPhotos` swaps that placeholder for newly picked paths. `collectUploadedPaths`
 * uploads every real path with `CarServiceClient` and keeps only the URLs the server accepted. The
 * order id, extend value and record bean come from the launching intent under the keys "orderId",
 * "extend" and "recordBean".
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarServiceClient;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.adapter.CommentPhotoAdapter;
import com.quavalia.bydfans.mine.bean.MineRepairOrderBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.AutoSizeGridView;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;

public class MineServeCommentActivity extends BaseActivity {
    private CheckBox anonymityCheck;

    private AutoSizeGridView photoGridView;
    private EditText contentEdit;
    private RatingBar ratingBar;
    private Button submitButton;
    private CommentPhotoAdapter photoAdapter;
    private TitleView titleView;

    /**
     * Backing list for `photoAdapter`, so changes must be followed by `notifyDataSetChanged`; the
     * literal "add" marks the add-photo cell and is never uploaded.
     */
    final ArrayList<String> photoPaths = new ArrayList<>();
    private int serveType;
    String orderId;
    String extend;
    MineRepairOrderBean recordBean;

    /**
     * Created in `init`; `collectUploadedPaths` calls it once per real photo, so it must exist
     * before any upload runs.
     */
    CarServiceClient imageUploader;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_serve_comment;

    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar_comment_score);
        contentEdit = (EditText) findViewById(R.id.et_comment_content);
        photoGridView = (AutoSizeGridView) findViewById(R.id.gridView_comment_photo);
        anonymityCheck = (CheckBox) findViewById(R.id.ckb_anonymity);
        submitButton = (Button) findViewById(R.id.btn_comment_submit);
    }

    @Override
    protected void initGetData() {
        Intent intent = getIntent();
        serveType = intent.getIntExtra("serveType", 0);// 服务类型
        orderId = intent.getStringExtra("orderId");
        extend = intent.getStringExtra("extend");
        recordBean = (MineRepairOrderBean) intent.getSerializableExtra("recordBean");
    }

    @Override
    protected void widgetListener() {
        submitButton.setOnClickListener(new CommentSubmitClickListener(this));
    }

    /**
     * Rating is checked before text, so a zero rating with empty text shows only the grade toast;
     * text is trimmed, so whitespace-only input counts as empty; the anonymity flag is sent as "1"
     * when checked and "0" otherwise.
     */
    final void submitComment() {
        float rating = ratingBar.getRating();
        String content = contentEdit.getText().toString().trim();
        if (rating <= 0) {
            ToastUtils.showToast(this, getString(R.string.mine_serve_comment_grade_null));
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, getString(R.string.mine_serve_comment_content_null));
        } else {
            String checkNameFlag = anonymityCheck.isChecked() ? "1" : "0";
            ParallelTaskExecutor.execute(new CommentSubmitTask(this, this, getString(R.string.bbs_comment_loading), false, rating, content,
                    checkNameFlag));
        }
    }

    // 上传图片
    final ArrayList<String> collectUploadedPaths() {
        ArrayList<String> photoUrls = new ArrayList<>();
        for (String path : photoPaths) {
            ResponseBean response;
            if (!"add".equals(path)) {
                response = imageUploader.uploadFile(path);
                if ((response.getStatus()).equals("10000")) {
                    photoUrls.add((String) response.getObject());
                }
            }
        }
        return photoUrls;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Photos are added only for request code 29 with `RESULT_OK` and non-null data; a
        // cancelled picker leaves the list unchanged.
        if (requestCode == 29 && resultCode == Activity.RESULT_OK && data != null) {
            addPhotos(data.getExtras().getString(getString(R.string.intent_key_image_path)));
        }
    }

    /**
     * The picker returns paths joined by commas. The last list entry is removed first because it
     * is expected to be the "add" placeholder. Example: [a, add] plus "b,c" becomes [a, b, c,
     * add]. With [a, b, c, d, add] plus "e" the size reaches 5, so "add" is re-appended; reaching
     * 6 leaves no placeholder.
     */
    private void addPhotos(String pathStr) {
        String[] paths = pathStr.split(",");
        photoPaths.remove(photoPaths.size() - 1);
        for (int i = 0; i < paths.length; i++) {
            photoPaths.add(paths[i]);
        }
        if (photoPaths.size() < 6) {
            photoPaths.add("add");
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void init() {
        // Seeds the placeholder so the grid opens with a single add cell and `addPhotos` has a
        // trailing entry to remove.
        photoPaths.add("add");
        photoAdapter = new CommentPhotoAdapter(this, photoPaths);
        photoGridView.setAdapter(photoAdapter);
        imageUploader = new CarServiceClient();
    }

}
