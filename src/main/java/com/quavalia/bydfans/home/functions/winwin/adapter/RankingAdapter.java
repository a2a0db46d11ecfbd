/*
 * Binds leaderboard rows, each showing a portrait, a rank label, a card image for the top three
 * and a gold amount with thousands separators and a currency suffix. getView recycles rows through
 * RankingHolder and passes each one to bindItem. bindItem picks the portrait source, requests it
 * from the ImageLoader with a RankingImageCallback tied to the row position, and chooses styling
 * from the numeric rank. The row whose id matches the logged-in user in TApplication.userInfo gets
 * its own background and that user's portrait.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.bean.RankBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.widget.RoundImage;

import java.util.ArrayList;

/**
 * 英雄排行榜 ListView item 适配器
 */
public class RankingAdapter extends BaseAdapter {

	private final Context context;
	private final ImageLoader imageLoader;

	private ArrayList<RankBean> rankings;

	public RankingAdapter(final Context context, ArrayList<RankBean> rankings) {
		this.context = context;
		this.rankings = rankings;
		this.imageLoader = ImageLoaderFactory.create(5,
				R.drawable.image_default_portrait, 0, 10000);
	}

	@Override
	public int getCount() {
		return rankings.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	public void setRankings(ArrayList<RankBean> rankings) {
		// Keeps a shallow copy so later edits to the caller's list don't reach the adapter; unlike
		// BankAdapter's setter, a null argument throws NullPointerException here.
		this.rankings = (ArrayList<RankBean>) rankings.clone();
		this.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RankBean ranking = rankings.get(position);
		RankingHolder holder = null;
		if (convertView == null) {
			holder = new RankingHolder();
			convertView = View.inflate(context, R.layout.item_function_winwin_ranking, null);
			holder.cardImage = (ImageView) convertView.findViewById(R.id.img_card);
			holder.rankingIcon = (RoundImage) convertView.findViewById(R.id.rimg_ranking_icon);
			// The border is set only when the row view is created, since it is the same for every
			// row and survives recycling.
			holder.rankingIcon.setBorder( 0xefa9e5ff, 0xefa9e5ff, 1);
			holder.castText = (TextView) convertView.findViewById(R.id.txt_current_cast);
			holder.rankingNumberText = (TextView) convertView.findViewById(R.id.txt_ranking_number);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.relative_item);
			convertView.setTag(holder);
		} else {
			holder = (RankingHolder) convertView.getTag();
		}
		bindItem(position, holder, ranking);
		return convertView;
	}

	private void bindItem(final int position, RankingHolder holder,
			final RankBean ranking) {
		
		// Other users' portraits are a relative path appended to a fixed host prefix; the current
		// user's row uses the portrait value from userInfo as it stands.
		String avatar_uri = "http://cache.example" + ranking.getPortrait();
		if(TApplication.userInfo.getUserId().equals(ranking.getId())){
			avatar_uri = TApplication.userInfo.getPortrait();
		}
		
		Bitmap bit = imageLoader.loadImage(context, position,
				avatar_uri,
				new RankingImageCallback(this, position, holder));
		// A null return puts the default portrait in place at once, which also clears a portrait
		// left over from the recycled view's previous row.
		if (bit != null) {
			holder.rankingIcon.setImageBitmap(bit);
		} else {
			holder.rankingIcon.setImageResource(R.drawable.image_default_portrait);
		}
		// Visibility is reset here because the default branch hides the card and the view may be
		// reused for a top-three row.
		holder.cardImage.setVisibility(View.VISIBLE);
		// Integer.valueOf throws NumberFormatException if the ranking text is not a whole number.
		// Ranks 1, 2 and 3 each get their own card, gold text and one rank colour; any other rank,
		// for example 4, hides the card and uses grey text with a second rank colour.
		int rank = Integer.valueOf(ranking.getRanking());
		switch (rank) {
		case 1:
			holder.cardImage.setBackgroundResource(R.drawable.function_winwin_card_1);
			holder.castText.setTextColor(context.getResources().getColor(R.color.function_winwin_ranking_glod_txt_color));
			holder.rankingNumberText.setText(Html.fromHtml(String.format(
					context.getString(R.string.activity_win_win_ranking_rank_rank),
							StringUtils.colorText(ranking.getRanking(),"#FF820F"))));
			break;
		case 2:
			holder.cardImage.setBackgroundResource(R.drawable.function_winwin_card_2);
			holder.castText.setTextColor(context.getResources().getColor(R.color.function_winwin_ranking_glod_txt_color));
			holder.rankingNumberText.setText(Html.fromHtml(String.format(
					context.getString(R.string.activity_win_win_ranking_rank_rank),
					StringUtils.colorText(ranking.getRanking(),"#FF820F"))));
			break;
		case 3:
			holder.cardImage.setBackgroundResource(R.drawable.function_winwin_card_3);
			holder.castText.setTextColor(context.getResources().getColor(R.color.function_winwin_ranking_glod_txt_color));
			holder.rankingNumberText.setText(Html.fromHtml(String.format(
					context.getString(R.string.activity_win_win_ranking_rank_rank),
					StringUtils.colorText(ranking.getRanking(),"#FF820F"))));
			break;
		default:
			holder.cardImage.setVisibility(View.INVISIBLE);
			holder.castText.setTextColor(context.getResources().getColor(R.color.function_winwin_ranking_grey_txt_color));
			holder.rankingNumberText.setText(Html.fromHtml(String.format(
					context.getString(R.string.activity_win_win_ranking_rank_rank),
					StringUtils.colorText(ranking.getRanking(),"#b4b4b4"))));
			break;
		}

		// 奖励总额
		holder.castText.setText(String.format("%,d%s", (Integer.parseInt(ranking.getGold())), " 元"));
		
		// For the current user the rank text is rewritten in the second colour, even for ranks 1
		// to 3, and the background is swapped. The else branch restores the normal background on
		// recycled views.
		if (TApplication.userInfo.getUserId().equals(ranking.getId())) {
			holder.itemLayout.setBackgroundResource(R.drawable.icon_winwin_rank_cell_bg_yellow);
			holder.rankingNumberText.setText(Html.fromHtml(String.format(
					context.getString(R.string.activity_win_win_ranking_rank_rank),
					StringUtils.colorText(ranking.getRanking(),"#b4b4b4"))));
		}else{
			holder.itemLayout.setBackgroundResource(R.drawable.icon_winwin_rank_cell_bg);
		}
	}

	class RankingHolder {
		RoundImage rankingIcon;
		ImageView cardImage;
		TextView castText,rankingNumberText;
		RelativeLayout itemLayout;

		private RankingHolder() {}
	}

}
