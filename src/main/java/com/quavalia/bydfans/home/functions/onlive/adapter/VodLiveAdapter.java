/*
 * Binds video-on-demand entries to rows, showing each entry's name text and cover image. Images
 * load through one ListImageLoader, shared by every row, with wite_bg as its drawable.
 */
package com.quavalia.bydfans.home.functions.onlive.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.home.functions.onlive.bean.VODLiveBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.util.ViewUtils;

import java.util.List;

public class VodLiveAdapter extends ItemAdapter<VODLiveBean> {

	private ImageLoader options;
	private Context context;

	public VodLiveAdapter(Context context, List<VODLiveBean> data,
			int itemLayoutId) {
		super(context, data, itemLayoutId);
		this.context=context;

		options = new ListImageLoader(1, R.drawable.wite_bg);
	}

	@Override
	public void bindView(ViewHolder holder, VODLiveBean item) {

		// The image view is sized on each bind with the same fixed arguments, before the text and
		// image are set; the context is kept in its own field for this call.
		ViewUtils.setViewWidthDivided(context, holder.findView(R.id.img_vod_icon), 1.6097561f, 2, 30);

		holder.setText(R.id.txt_vod_des, item.getVideo_name()).setImageUrlWith(
				R.id.img_vod_icon, item.getImg(), options);
	}
}
