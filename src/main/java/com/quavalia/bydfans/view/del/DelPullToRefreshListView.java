/*
 * Pull-to-refresh wrapper whose refreshable view is a DeleteListView, the list that stops
 * intercepting touches during a horizontal swipe. It also forwards size changes to an optional
 * listener before the base class handles them.
 */
package com.quavalia.bydfans.view.del;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.view.pullview.PullToRefreshAdapterViewBase;

public class DelPullToRefreshListView extends PullToRefreshAdapterViewBase {

    public interface OnSizeChangeListener {
        public void onSizeChange(int hInput, int hOutput, int wInput, int wOutput);
    }

    public static int initialColumnCount = 3;
    private OnSizeChangeListener sizeChangeListener;

    public DelPullToRefreshListView(Context context) {
        super(context);
    }

    public DelPullToRefreshListView(Context context, int mode) {
        super(context, mode);
    }

    public DelPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {

        return createListView(context, attrs);
    }

    protected final ListView createListView(Context context, AttributeSet attrs) {

        // Given the standard android.R.id.list id, so code can look up the inner list by that id.
        final DeleteListView lv = new DeleteListView(context, attrs);

        lv.setId(android.R.id.list);
        return lv;
    }

	@Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChange(w, h, oldW, oldH);
        }
        super.onSizeChanged(w, h, oldW, oldH);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnSizeChangListener(OnSizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

}
