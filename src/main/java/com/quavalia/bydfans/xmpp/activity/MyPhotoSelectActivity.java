/*
 * Lets the user pick photos from their own album in a grid. init queues MyPhotoSelectLoadTask on
 * ParallelTaskExecutor behind a process_upload_wait message. The helper classes for loading,
 * counting selections, submitting and the UI handler each receive this activity and work on its
 * package-visible fields, such as photoAlbum, photoAdapter and the message views. Pressing send
 * shows a loading dialog while MyPhotoSelectSubmitThread runs.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.PhotoAlbumBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.xmpp.adapter.PhotoSelectAdapter;

/**
 * 照片选择
 */
public class MyPhotoSelectActivity extends BaseActivity{

    /**
     * Static and public, so every instance shares one limit of 9 and other classes can change it.
     */
    public static int maxSelectCount = 9;

    //选择模式：为1时隐藏消息栏并显示确认按钮

    private  int selectMode = 0;
    //标题栏
    TitleView titleView;
    //照片相册Gridview
    GridView photoGrid;

    //消息改的相关组件
    private RelativeLayout messageLayout;
    Button sendButton;
    TextView mentionText;
    EditText messageEdit;

    //Adapter相关
    PhotoSelectAdapter photoAdapter;
    PhotoSelectAdapter.SelectionListener photoListener;
    //载入的照片相册，包含所有需要选择的照片
    PhotoAlbumBean photoAlbum;

    Handler uiHandler = new MyPhotoSelectHandler(this);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_photoselect;
    }

    @Override
    protected void findViews() {

        titleView = (TitleView) findViewById(R.id.view_title);

        photoGrid = (GridView) findViewById(R.id.activity_photoselect_gridview);

        messageLayout = (RelativeLayout) findViewById(R.id.activity_photoselect_view_message);

        // The confirm action reuses the title bar's right text view, labelled with bbs_confirm and
        // handled by MyPhotoSelectBackListener.
        if (selectMode == 1) {
            messageLayout.setVisibility(View.GONE);
            TextView confirmTxt = titleView.getTxt_right();
            confirmTxt.setText(TApplication.appContext.getString(R.string.bbs_confirm));

            confirmTxt.setOnClickListener(new MyPhotoSelectBackListener(this));
        }

        sendButton = (Button) findViewById(R.id.btn_send);
        mentionText = (TextView) findViewById(R.id.txt_mention);
        messageEdit = (EditText) findViewById(R.id.edit_message);


        // The send button starts disabled in every mode.
        sendButton.setEnabled(false);
    }

    @Override
    protected void init() {

        uploadPhotos();
    }

    //加载照片，并显示
    private void uploadPhotos() {
        ParallelTaskExecutor.execute(new MyPhotoSelectLoadTask(this, this,
                getString(R.string.process_upload_wait), true));
    }

    @Override
    protected void initGetData() {
        photoAlbum = new PhotoAlbumBean();
        photoAlbum.setName("我的相册");
    }

    @Override
    protected void widgetListener() {
        titleView.setActivityFinish(this);

        // The selection listener is built here and kept in a field; the send button submits
        // through MyPhotoSelectSubmitListener.
        photoListener = new MyPhotoSelectCountListener(this);

        sendButton.setOnClickListener(new MyPhotoSelectSubmitListener(this));
    }

    //提交照片，显示处理中dialog
    final void showProcessDialog() {

        // MyPhotoSelectSubmitThread runs under a loading dialog showing process_handle_wait.
        DialogUtils.showLoadingWithThread(this, getString(
                R.string.process_handle_wait), new MyPhotoSelectSubmitThread(this));


    }

}
