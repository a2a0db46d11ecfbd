/*
 * Full-screen popup that shows a message and a single OK text over a dark translucent backdrop.
 * The constructor inflates the layout and fills in the message, then calls initView and
 * initListeners in that order. initView installs the inflated content and window settings, and
 * initListeners wires OK to LoginPromptClickListener. That listener dismisses the popup and opens
 * the login screen only when the message is empty.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.view.BasePopupWindow;

public class ConfirmPopup extends BasePopupWindow {
    private final View contentView;
    private final TextView okText;
    final Context context;
    /**
     * Read by LoginPromptClickListener: an empty message makes OK open the login screen as well as
     * closing the popup.
     */
    final String message;
    private final TextView messageText;

    public ConfirmPopup(Context context, String message) {
        this.message = message;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.view_webchrome_pop,
                null);
        messageText = (TextView) contentView.findViewById(R.id.txt_message);
        okText = (TextView) contentView.findViewById(R.id.txt_ok);
        messageText.setText(message);
        initView();
        initListeners();
    }

    @Override
    protected void initView() {
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // An alpha of 0xCC gives a mostly opaque black backdrop behind the content.
        this.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        this.setOutsideTouchable(true);
    }

    @Override
    protected void initListeners() {
        okText.setOnClickListener(new LoginPromptClickListener(ConfirmPopup.this));
    }
}
