/*
 * A full-screen popup with a wheel of page labels for picking a page. setPageCount fills
 * pageLabels and attaches WheelPageAdapter, which reads that array for its count and text. Until
 * then the wheel has no adapter set here. showAtBottom displays it. The OK, cancel and background
 * listeners each dismiss it; OK first passes the wheel's 0-based index to pageSelectedListener.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.view.wheel.WheelAdapter;
import com.quavalia.bydfans.view.wheel.WheelView;

public class WheelPopupWindow extends PopupWindow {

    private final View popupView;
    final WheelView wheelView;
    private final Button cancelButton;
    private final Button okButton;
    /**
     * One label per page, with index 0 being page 1; null until setPageCount runs.
     */
    private String[] pageLabels;
    private boolean pageCountSet = false;
    /**
     * Package-private so WheelOkClickListener can read it; it may be null, which that listener
     * checks.
     */
    OnPageSelectedListener pageSelectedListener;
    private final Context context;
    private final RelativeLayout rootLayout;

    public WheelPopupWindow(Context ctx) {
        this.context = ctx;
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.view_act_kankan_wheel, null);
        wheelView = (WheelView) popupView.findViewById(R.id.wheel_page);
        cancelButton = (Button) popupView.findViewById(R.id.btn_wheel_cancel);
        okButton = (Button) popupView.findViewById(R.id.btn_wheel_ok);
        rootLayout = (RelativeLayout) popupView.findViewById(R.id.rl_bg);
        bindListeners();
        initPopup();
    }

    /**
     * Example: pageCount 3 gives labels 第1页, 第2页 and 第3页 and selects index 0. A fresh adapter is
     * attached each call so the wheel picks up the new array.
     */
    public void setPageCount(int pageCount) {
        pageCountSet = true;
        pageLabels = new String[pageCount];
        for (int i = 1; i <= pageLabels.length; i++) {
            pageLabels[i - 1] = "第" + i + "页";
        }
        wheelView.setVisibleItems(5);
        wheelView.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelView.setWheelForeground(R.drawable.wheel_val_holo);
        wheelView.setShadowColor(0xffffff, 0xffffff, 0xffffff);
        wheelView.setViewAdapter(new WheelPageAdapter(this.context));
        wheelView.setCurrentItem(0);
    }

    /**
     * Takes current as a 0-based wheel index, unlike showAtBottom's 1-based page.
     */
    public void setPageCount(int pageCount, int current) {
        pageCountSet = true;
        pageLabels = new String[pageCount];
        for (int i = 1; i <= pageLabels.length; i++) {
            pageLabels[i - 1] = "第" + i + "页";
        }
        wheelView.setVisibleItems(5);
        wheelView.setWheelBackground(R.drawable.wheel_bg_holo);
        wheelView.setWheelForeground(R.drawable.wheel_val_holo);
        wheelView.setShadowColor(0xffffff, 0xffffff, 0xffffff);
        wheelView.setViewAdapter(new WheelPageAdapter(this.context));
        wheelView.setCurrentItem(current);
    }

    /** The number of pages set last, 0 before any setPageCount. */
    public int getPageCount() {
        return pageLabels == null ? 0 : pageLabels.length;
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new WheelCancelClickListener(this));
        okButton.setOnClickListener(new WheelOkClickListener(this));
        rootLayout.setOnClickListener(new WheelBgClickListener(this));
    }

    public void showAtBottom(View anchor) {
        this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /** Shows the popup with the given 1-based page selected. */
    public void showAtBottom(View anchor, int current) {
        // Converts the 1-based page to the wheel's index; for example, page 4 selects item 3.
        wheelView.setCurrentItem(current - 1);
        this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }

    /**
     * Fills the screen with a translucent dark background, so a tap beside the wheel lands on
     * rootLayout, whose listener dismisses the popup.
     */
    public void initPopup() {
        this.setContentView(popupView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xcc000000));
        this.setOutsideTouchable(true);
    }

    /**
     * Reads the outer pageLabels at call time, so it reflects the array from the latest
     * setPageCount.
     */
    private class WheelPageAdapter extends WheelAdapter {

        protected WheelPageAdapter(Context context) {
            super(context, R.layout.item_wheel, R.id.wheel_txt_item);
        }

        @Override
        public int getItemsCount() {
            return pageLabels == null ? 0 : pageLabels.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // index must be below getItemsCount, or the array access throws.
            return pageLabels[index];
        }
    }

    public interface OnPageSelectedListener {
        /**
         * pageIndex is the wheel's 0-based item; the receivers add 1 to get the page number.
         */
        public void onPageSelected(int pageIndex);
    }

}
