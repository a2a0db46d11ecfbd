/*
 * Lays out its children left to right in rows, starting a new row when the next child would pass
 * the available width. onMeasure pads each child, measures it at its wanted size and counts rows
 * to get the height. onLayout repeats the same walk to place the children. The paddings and
 * margins are static, so a setter changes every instance.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class DiCarQuestionTypeView extends ViewGroup {
	
	private static int horizontalPadding = 10;
	private static int verticalPadding = 5;
	private static int layoutMargin = 30;
	private static int itemMargin = 20;
	
	public DiCarQuestionTypeView(Context context) {  
        super(context);  
    }  
	  
    public DiCarQuestionTypeView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    public DiCarQuestionTypeView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
	
    /* 
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)  摆放到ViewGroup中，一个一个摆放子TextView
     */  
    @Override  
    protected void onLayout(boolean changed, int l, int t, int r, int b) {  
        int childCount = getChildCount();  
        int width = r - l;  
		int next_x = layoutMargin;
		int next_y = 1;
		
		for(int i = 0; i < childCount; i++){
			View v = getChildAt(i);
			int cur_w = v.getMeasuredWidth();
			int cur_h = v.getMeasuredHeight();
			
			// next_x ends as the child's right edge plus itemMargin. With layoutMargin 30, a
			// 100-wide child and itemMargin 20, next_x becomes 150 and the child spans 30 to 130.
			next_x += cur_w + itemMargin;
			
			if(next_x > width){
				//需要换行
				next_x = layoutMargin + cur_w + itemMargin;
				next_y++;
			}
			
			// y is the bottom of the child's row, based on this child's height. A 40-high child in
			// row 2 with verticalPadding 5 ends at 90 and starts at 50.
			int y = (cur_h + verticalPadding) * next_y;
			v.layout(next_x - cur_w - itemMargin, y - cur_h, next_x - itemMargin, y);
		}
    }  
  
    /* 
     * @see android.view.View#onMeasure(int, int) 对ViewGroup进行测量，对每一个子TextView的宽度加一起计算有多少行，等于ViewGroup的高度
     */  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// The width is reduced by twice layoutMargin, and this reduced width is also what
    	// setMeasuredDimension reports.
    	int width = MeasureSpec.getSize(widthMeasureSpec) - 2 * layoutMargin;
		int cur_w = 0;
		int next_x = 0;
		int next_y = 1;
		int h = 0;
		int cur_h = 0;
        
        int childCount = getChildCount();  
        for (int i = 0; i < childCount; i++) {
			View v = getChildAt(i);
			v.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
			// measure(0, 0) passes an unspecified spec, so each child reports the size it wants,
			// padding included.
			v.measure(0, 0);
			cur_w = v.getMeasuredWidth();  
            cur_h = v.getMeasuredHeight();
			next_x += cur_w + itemMargin;
			
			if(next_x + layoutMargin > width){
				//需要换行
				next_x = cur_w + itemMargin;
				next_y++;
			}
			
			// The height is the last child's height plus verticalPadding, multiplied by the row
			// count.
			h = (cur_h + verticalPadding) * next_y;
		}
        
        setMeasuredDimension(width, h); 
	}

	public static void setPadding(int padding) {
		DiCarQuestionTypeView.horizontalPadding = padding;
	}

	public static void setPadding_vertical(int padding_vertical) {
		DiCarQuestionTypeView.verticalPadding = padding_vertical;
	}

	public static void setLayout_margin(int layout_margin) {
		DiCarQuestionTypeView.layoutMargin = layout_margin;
	}

	public static void setMargin(int margin) {
		DiCarQuestionTypeView.itemMargin = margin;
	}  
    
    
}
