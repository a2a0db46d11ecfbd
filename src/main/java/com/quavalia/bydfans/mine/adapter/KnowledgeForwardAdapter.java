/*
 * Lists forwarded knowledge items and lets each one be deleted. bindView fills a row from the bean
 * plus the logged-in user's name and avatar from TApplication.userInfo, and attaches
 * ForwardDeleteClickListener. deleteForward starts ForwardDeleteRequest, which reports a
 * successful delete through the VoidCallback given to setListener.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.bean.KnowledgeDetailBean;
import com.quavalia.bydfans.mine.listener.VoidCallback;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;

import java.util.List;

public class KnowledgeForwardAdapter extends ItemAdapter<KnowledgeDetailBean> {
	/**
	 * Package-private so that ForwardDeleteRequest can call onDone. It stays null until
	 * setListener is called.
	 */
	VoidCallback listener;

	/**
	 * Two loaders made once and reused by every row: carLogoLoader, built with the dicar_logo
	 * drawable, serves item pictures, and portraitLoader, built with the default portrait
	 * drawable, serves avatars.
	 */
	private final ImageLoader carLogoLoader = ImageLoaderFactory.create(5, R.drawable.dicar_logo);
	private final ImageLoader portraitLoader = ImageLoaderFactory.create(5, R.drawable.image_default_portrait);

	public KnowledgeForwardAdapter(Context context, List<KnowledgeDetailBean> items) {
		super(context, items, R.layout.item_mine_other_forward);
	}

	@Override
	public void bindView(ViewHolder helper, KnowledgeDetailBean forward) {
		helper.setText(R.id.txt_content, forward.getTitle());
		helper.setText(R.id.txt_name, TApplication.userInfo.getUserName());
		helper.setText(R.id.txt_path, forward.getRemark());
		helper.setText(R.id.txt_time, forward.getCdate());
		helper.setImageUrlWith(R.id.img_forward, forward.getTitlePic(), carLogoLoader);
		helper.setImageUrlWith(R.id.img_head_icon, TApplication.userInfo.getAvatarUrl(), portraitLoader);
		helper.setOnClickListener(R.id.txt_delete, new ForwardDeleteClickListener(this, forward));
	}

	void deleteForward(String forwardId, String forwardPath) {
		ParallelTaskExecutor.execute(new ForwardDeleteRequest(this, forwardId, forwardPath));
	}

	public void setListener(VoidCallback listener) {
		this.listener = listener;
	}
}
