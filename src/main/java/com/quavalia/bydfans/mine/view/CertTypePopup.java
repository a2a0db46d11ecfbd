/*
 * Shows a full-screen popup that offers three certificate-type choices over a dark translucent
 * background. The three choice views all report to the click listener the caller passes in, so the
 * caller can tell them apart by view id. The cancel row and the background each get their own
 * listener that is handed this popup. The constructor inflates the layout, finds the views and
 * wires the clicks before setupPopupWindow applies the window settings.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;

public class CertTypePopup extends PopupWindow {
    private final View contentView;
    private final TextView cardNumberText;
    private final TextView officersText;
    private final TextView passportText;
    private final LinearLayout cancelLayout;
    private final RelativeLayout backgroundLayout;
    private final View otherTypeView;

    public CertTypePopup(Context context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated with no parent because it becomes the popup's content view
        // instead of being attached to a view hierarchy.
        contentView = inflater.inflate(R.layout.activity_mine_ct_type_pop, null);

        cardNumberText = (TextView) contentView.findViewById(R.id.txt_card_number);
        officersText = (TextView) contentView.findViewById(R.id.txt_officers);
        passportText = (TextView) contentView.findViewById(R.id.txt_passport);
        cancelLayout = (LinearLayout) contentView.findViewById(R.id.ll_cancel);
        backgroundLayout = (RelativeLayout) contentView.findViewById(R.id.rl_bg);
        otherTypeView = contentView.findViewById(R.id.view_other_type);

        // The three choices share one listener, so the caller must switch on the clicked view's id
        // to learn which one was picked.
        cardNumberText.setOnClickListener(itemsOnClick);
        officersText.setOnClickListener(itemsOnClick);
        passportText.setOnClickListener(itemsOnClick);
        cancelLayout.setOnClickListener(new DismissClickListener(this));
        backgroundLayout.setOnClickListener(new BackgroundDismissClickListener(this));

        // The child views and their listeners are already set up by this point, so the popup is
        // fully wired when the window settings are applied.
        this.setupPopupWindow();
    }

    /**
     * Public, so a caller can apply these settings again; width and height are MATCH_PARENT so the
     * popup covers the screen, and focusable together with outside-touchable lets it take key and
     * touch input.
     */
    public void setupPopupWindow() {
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // 0xcc000000 is ARGB black with alpha 0xcc, which is 204 of 255, so the screen behind
        // shows dimly through.
        this.setBackgroundDrawable(new ColorDrawable(0xcc000000));
        this.setOutsideTouchable(true);
    }

    /**
     * GONE, rather than INVISIBLE, also removes the space that view_other_type took up in the
     * layout.
     */
    public void hideOtherType() {
        otherTypeView.setVisibility(View.GONE);
    }
}
