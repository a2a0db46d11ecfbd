/*
 * A full-screen menu offering take photo, album and cancel. The constructor keeps the Activity,
 * inflates the layout, finds the three rows, then calls initView and initListeners.
 * TakePhotoClickListener and AlbumClickListener read activity, so results come back to that
 * activity; CancelClickListener only closes the menu.
 */
package com.quavalia.bydfans.mine.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.view.BasePopupWindow;

/**
 * 弹出的拍照/相册/取消菜单
 */
public class TakePhotoPopup extends BasePopupWindow {

    private TextView takePhotoText;
    private TextView albumText;
    private LinearLayout cancelLayout;
    private View contentView;
    /**
     * Package-visible so the row listeners start activities from it and its onActivityResult
     * receives the results.
     */
    Activity activity;

    @SuppressWarnings("deprecation")
    public TakePhotoPopup(Activity context) {
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 设置view
        contentView = inflater.inflate(R.layout.view_mine_takephoto, null);
        takePhotoText = (TextView) contentView.findViewById(R.id.txt_take_photo);
        albumText = (TextView) contentView.findViewById(R.id.txt_album);
        cancelLayout = (LinearLayout) contentView.findViewById(R.id.ll_cancel);

        // Runs after the rows are found, because initListeners attaches a listener to each of
        // them.
        initView();
        initListeners();
    }

    @Override
    protected void initView() {
        // 设置弹出窗体的View
        this.setContentView(contentView);

        // 设置弹出窗体的宽和高
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        // Focusable, so the popup takes key input and the back key can close it.
        this.setFocusable(true);

        // 设置点击空白处可关闭界面
        this.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        this.setOutsideTouchable(true);
    }

    @Override
    protected void initListeners() {
        takePhotoText.setOnClickListener(new TakePhotoClickListener(this));

        albumText.setOnClickListener(new AlbumClickListener(this));

        cancelLayout.setOnClickListener(new CancelClickListener(this));
    }



}
