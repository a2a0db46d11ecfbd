/*
 * Circular progress indicator drawn directly on the canvas: a white ring plus a gray arc whose
 * sweep is progress out of max, starting from the left side. setProgress stores the value and
 * schedules a redraw through postInvalidate, so it can be called from any thread; setMax does not
 * trigger a redraw on its own.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quavalia.bydfans.R;

public class CircleProgressBarView extends View {
    private RectF arcRect;//弧形形状范围  
    private Paint paint;  //画笔  
    private Context context;
    private int progress;//进度  
    public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	private int max;//最大值  
    

    public CircleProgressBarView(Context context, AttributeSet attrs) {  
		super(context, attrs);
		this.context = context;
		// Makes sure onDraw is called for this view.
		this.setWillNotDraw(false);
		paint = new Paint();  
		arcRect = new RectF();  
	}  
    
	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		this.postInvalidate();
	}

    @Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        paint.setAntiAlias(true);//抗锯齿  
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);//设置画笔的锯齿效果  
        /**画外圆*/  
        paint.setColor(context.getResources().getColor(android.R.color.white));//设置画笔颜色  
        paint.setStrokeWidth(3f); //设置圆环的宽度  
        paint.setStyle(Paint.Style.STROKE);  //设置空心
        int cx = 25; 
        int cy = 25; 
        canvas.drawCircle(cx, cy, 25, paint);  //包括了中心位置坐标 和 半径
        /**画进度*/  
        paint.setColor(context.getResources().getColor(R.color.gray_c8));
        arcRect.set(0, 0, 2*cx, 2*cy);  
        // Sweep = 360 * progress / max; for example, progress 30 with max 120 gives 90 degrees,
        // drawn clockwise from -180, the 9 o'clock point. The float cast keeps fractions, since
        // integer division would give 0 for any progress below max.
        canvas.drawArc(arcRect, -180, 360*((float)progress/max), false, paint); //从-180度开始画  
    }  
}
