/*
 * Binds MineLevelBean items into square cells of a four-column grid through the ItemAdapter base.
 * The constructor reads the screen width once from the Activity's default display, so the context
 * passed in must be an Activity. bindView then sizes each cell from that width and shows or hides
 * the icon and the label.
 */
package com.quavalia.bydfans.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.mine.bean.MineLevelBean;
import com.quavalia.bydfans.util.ViewUtils;

import java.util.List;

public class MineGridAdapter extends ItemAdapter<MineLevelBean> {
	private Context context;
	private int screenWidth;

	public MineGridAdapter(Context context, List<MineLevelBean> list, int item) {
		super(context, list, item);
		this.context = context;
		
		DisplayMetrics dm = new DisplayMetrics();

        
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
         screenWidth = dm.widthPixels;
	}

	@Override
	public void bindView(ViewHolder holder, MineLevelBean bean) {
		View view = holder.getRoot();
		ViewGroup.LayoutParams la = view.getLayoutParams();
		// Each side is a quarter of the screen width minus 2.5 dp; for example, a 1080 px width
		// with dp2px giving 8 gives (1080 - 8) * 0.25 = 268 px, and the cast truncates any
		// fraction.
		la.width=(int) ((screenWidth-ViewUtils.dp2px(context, 2.5f))*0.25f);
		la.height=(int) ((screenWidth-ViewUtils.dp2px(context, 2.5f))*0.25f);
		view.setLayoutParams(la);
		//判断是否有资源文件，没有隐藏
		if(bean.getLevel()!= 0){
			holder.findView(R.id.img_mine_icon).setVisibility(View.VISIBLE);
			holder.findView(R.id.txt_mine_disc).setVisibility(View.VISIBLE);
			// getLevel serves as the drawable resource id, which is why a level of 0 means there
			// is no icon to show.
			holder.setImageResource(R.id.img_mine_icon, bean.getLevel());
			holder.setText(R.id.txt_mine_disc, bean.getName());
		}else{
			holder.findView(R.id.img_mine_icon).setVisibility(View.GONE);
			holder.findView(R.id.txt_mine_disc).setVisibility(View.GONE);
		}
	}
	

}
