/*
 * A full-screen gender choice that reuses the photo-menu layout with its two rows relabelled. The
 * caller's listener gets clicks on both rows and tells them apart by view id: txt_take_photo is
 * male and txt_album is female. A row click does not close the popup; only the cancel area does
 * that here. The constructor inflates and labels the rows, then calls initView and initListeners,
 * which both need contentView.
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
 * 弹出的性别选择菜单
 */
public class GenderPopup extends BasePopupWindow {

    /**
     * Holds the txt_take_photo row of the shared layout, relabelled.
     */
    private TextView maleText;
    private TextView femaleText;
    private LinearLayout cancelLayout;
    private View contentView;

    @SuppressWarnings("deprecation")
    public GenderPopup(Activity context, View.OnClickListener itemsOnClick) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 设置view
        contentView = inflater.inflate(R.layout.view_mine_takephoto, null);
        maleText = (TextView) contentView.findViewById(R.id.txt_take_photo);
        femaleText = (TextView) contentView.findViewById(R.id.txt_album);
        cancelLayout = (LinearLayout) contentView.findViewById(R.id.ll_cancel);
        // 替换控件原有的字
        maleText.setText("男");
        femaleText.setText("女");
        // 设置按钮监听
        maleText.setOnClickListener(itemsOnClick);
        femaleText.setOnClickListener(itemsOnClick);

        // Called only after contentView is inflated and its rows are found, because both methods
        // use them.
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
        cancelLayout.setOnClickListener(new GenderDismissListener(this));
    }

}
