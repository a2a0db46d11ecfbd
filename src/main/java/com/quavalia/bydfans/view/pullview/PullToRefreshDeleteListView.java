/*
 * Wraps a DeleteListView in the pull-to-refresh base class and gives it the standard list id.
 * Every constructor keeps its context in a public field. onMeasure replaces the height spec so the
 * view is measured against a very large AT_MOST limit.
 */
package com.quavalia.bydfans.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import com.quavalia.bydfans.view.del.DeleteListView;

public class PullToRefreshDeleteListView extends PullToRefreshAdapterViewBase {
	
	private DeleteCallback callback;
    
	
    public interface DeleteCallback{
    	
    }
    /**
     * Holds the context passed to whichever constructor built this view.
     */
    public Context context;

    @Override
	protected final View createRefreshableView(Context context, AttributeSet attrs){
		DeleteListView lv = new DeleteListView(context, attrs);
    	// The framework list id lets code that looks up android.R.id.list find this view.
    	lv.setId(android.R.id.list);
    	return lv;
    }

    public PullToRefreshDeleteListView(Context context){
		super(context);
		this.context = context;
	}

    public PullToRefreshDeleteListView(Context context, int mode){
		super(context, mode);
		this.context = context;
	}

    public PullToRefreshDeleteListView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
	}
	

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();

	}

	/**
	 * Shifting right by two keeps the size within the 30 bits MeasureSpec allows, because its top
	 * two bits hold the mode.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measure with the largest possible height so the list shows all its items
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		if (callback != null) {
			DeleteCallback currentCallback = callback;
		}
		
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
