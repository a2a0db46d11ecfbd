/*
 * Row view that holds caller content next to a delete area and slides sideways to reveal or hide
 * that area. The delete_button layout is inflated into this horizontal LinearLayout, and
 * setContentView adds content into its content container. showDelete and hideDelete animate the
 * scroll offset with a Scroller driven from computeScroll, and tell the listener the new state as
 * soon as the animation starts.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.quavalia.bydfans.R;

/**
 * 自定义视图-可以进行左右滑动 滑动之后 会显示一个删除的按钮 根据自己点击 选择是否进行删除操作
 */
public class SlideView extends LinearLayout {

    private LinearLayout contentLayout;
    private TextView deleteText;
    private RelativeLayout deleteHolder;
    private Scroller scroller;
    private int deleteWidth = 100;// dp，初始化时转换为像素

    private Context context;
    private OnSlideListener slideListener;

    /** constructor */
    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        this.context = getContext();
        scroller = new Scroller(context);
        // deleteWidth is converted from dp to pixels once, just below; for example, 100 dp at
        // density 3 becomes 300 px.
        setOrientation(HORIZONTAL);

        // 宽度单位由dp转换为像素
        deleteWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                deleteWidth, getResources().getDisplayMetrics()));
        View.inflate(context, R.layout.delete_button, this);
        contentLayout = (LinearLayout) findViewById(R.id.view_content);
        deleteText = (TextView) findViewById(R.id.delete);// 删除按钮的文本
        deleteHolder = (RelativeLayout) findViewById(R.id.holder);
    }

    public void setButtonText(CharSequence text) {
        deleteText.setText(text);
    }

    public TextView gettv() {
        return deleteText;
    }

    public View getDeleteBtn() {
        return deleteHolder;
    }

    public void setContentView(View view) {
        contentLayout.addView(view);
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void showDelete() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Scrolling right by deleteWidth pixels brings the area past the content into view; the
        // listener hears OPEN unless deleteWidth is 0.
        smoothScrollTo(deleteWidth, 0);
        // callback
        if (slideListener != null) {
            slideListener.onSlideStateChanged(this,
                    deleteWidth != 0 ? OnSlideListener.OPEN : OnSlideListener.CLOSE);
        }
    }

    public void hideDelete() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        smoothScrollTo(0, 0);
        // callback
        if (slideListener != null) {
            slideListener.onSlideStateChanged(this, OnSlideListener.CLOSE);
        }
    }

    /**
     * Starts from the current offset, so an aborted animation continues from where it stopped.
     * Duration is 3 ms per pixel, so 300 px takes 900 ms; destY is ignored.
     */
    private void smoothScrollTo(int destX, int destY) {
        // 缓慢滚动到指定位置
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // 第一步，返回true
        if (scroller.computeScrollOffset()) {
            // 第二步，scrollTo()
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();// 第三步，重画界面。调用onDraw又回到了第一步
        }
    }

    /** the call back interface */
    public interface OnSlideListener {
        public final static int OPEN = 2;
        public final static int CLOSE = 0;

        public void onSlideStateChanged(View view, int slideState);
    }

    private int scrollOffset = 0;
    private int pendingOffset = 0;

}
