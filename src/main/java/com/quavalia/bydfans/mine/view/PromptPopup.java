/*
 * A full-screen modal prompt with an image, a title and a message, whose ok button closes it. The
 * second constructor relabels ok as cancel and shows a goto button, labelled with content when
 * that is non-empty and wired to the caller's listener. Both constructors inflate the layout, then
 * call initViews, setContent, bindListeners and setupWindow in that order; setContent and
 * bindListeners need the views that initViews finds.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalia.bydfans.R;

/**
 * 通用提示PopWindow
 */
public class PromptPopup extends PopupWindow {
    private final Context context;
    private final View contentView;

    private ImageView imageView;

    private TextView titleText;
    private TextView contentText;

    /**
     * Found only in the second constructor; it stays null after the first.
     */
    private Button gotoButton;

    private Button okButton;

    public PromptPopup(Context context, int resId, String title, String text) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_prompt, null);

        initViews();

        setContent(resId, title, text);

        bindListeners();

        setupWindow();
    }

    public PromptPopup(Context context, int resId, String title, String text,
            String content, View.OnClickListener listener) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_prompt, null);

        initViews();
        // The goto button does not close the popup by itself, so the caller's listener must call
        // dismiss if it should.
        okButton.setText(context.getString(R.string.cancel));

        gotoButton = (Button) contentView.findViewById(R.id.btn_prompt_goto);
        gotoButton.setVisibility(View.VISIBLE);
        // A null or empty content keeps the label from the layout.
        if (!TextUtils.isEmpty(content)) {
            gotoButton.setText(content);
        }
        gotoButton.setOnClickListener(listener);

        setContent(resId, title, text);

        bindListeners();

        setupWindow();
    }

    private void initViews() {
        imageView = (ImageView) contentView.findViewById(R.id.img_prompt);

        titleText = (TextView) contentView.findViewById(R.id.txt_prompt_title);
        contentText = (TextView) contentView.findViewById(R.id.txt_prompt_content);

        okButton = (Button) contentView.findViewById(R.id.btn_prompt_ok);
    }

    private void setContent(int resId, String title, String text) {
        imageView.setImageResource(resId);

        titleText.setText(title);

        // Any '<' sends the text through Html.fromHtml, so "a<b>c</b>" shows c in bold and "1 < 2"
        // is also parsed as HTML. A null text throws NullPointerException.
        if (text.contains("<")) {
            contentText.setText(Html.fromHtml(text));
        } else {
            contentText.setText(text);
        }
    }

    private void bindListeners() {
        contentView.findViewById(R.id.btn_prompt_ok).setOnClickListener(new PromptDismissListener(this));
    }

    /**
     * 设置弹窗基本属性
     */
    public void setupWindow() {
        this.setContentView(contentView);// 设置View
        this.setWidth(LayoutParams.MATCH_PARENT);// 设置宽
        this.setHeight(LayoutParams.MATCH_PARENT);// 设置高

        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xCC000000));

        // 点击弹出窗体外部不关闭
        this.setOutsideTouchable(false);
    }

    /**
     * 确定按钮
     */
    public Button getOkButton() {
        return this.okButton;
    }

}
