/*
 * Binds question beans to list rows: reward badge, title, type label, status and reply button,
 * asker name and avatar, and up to five picture thumbnails. Each of these gets a small click
 * listener class that calls back into this adapter. A touch listener and a scroll listener
 * registered on the list share the touching, scrolling and barVisible flags with it. They pause
 * both image loaders during touch or scroll and reload only the visible range once both have
 * stopped. They also slide an optional floating sign image out of view while scrolling and send a
 * load-more broadcast chosen by listType.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答列表
 */
public class DiCarQaAdapter extends ItemAdapter<DiCarQABean> {

	/**
	 * Side length in pixels of each square thumbnail.
	 */
	private int picSize;
	private final int layoutId2;
	final Context context2;
	private ListView listView;
	/**
	 * Chooses the load-more broadcast sent by QaScrollListener: 1, 2 or 3; any other value sends
	 * none.
	 */
	int listType;
	final ImageLoader portraitLoader;
	final ImageLoader backgroundLoader;
	/**
	 * Shared with both list listeners: visible images are reloaded only once touching and
	 * scrolling are both false.
	 */
	boolean touching = false;
	boolean scrolling = false;
	/**
	 * True while the sign image sits at rest, so repeated scroll states do not replay the same
	 * slide animation.
	 */
	boolean barVisible = true;
	ImageView signImage;
	/**
	 * Screen position of the sign image, recorded once in the constructor; index 1 is the resting
	 * y for both slide animations. It stays null without a sign image, which hasSignImage guards.
	 */
	int[] location;
	boolean hasSignImage = false;

	public DiCarQaAdapter(Context context, List<DiCarQABean> data, int layoutId, ListView listView, int listType, ImageView signImage) {
		super(context, data, layoutId);
		this.context2 = context;
		this.layoutId2 = layoutId;
		this.signImage = signImage;
		if (signImage == null) {
			hasSignImage = false;
		} else {
			hasSignImage = true;
			location = new int[2];
			signImage.getLocationOnScreen(location);
		}
		// Five thumbnails share the screen width minus 50dp; on a 1080px screen where 50dp is
		// 150px, each is (1080 - 150) / 5 = 186px.
		this.picSize = (ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 50.0F)) / 5;
		this.listView = listView;
		this.listType = listType;
		this.listView.setOnScrollListener(scrollListener);
		this.listView.setOnTouchListener(touchListener);
		this.portraitLoader = ImageLoaderFactory.create(1, R.drawable.image_default_portrait, 0, 10000);
		this.backgroundLoader = ImageLoaderFactory.create(1, R.drawable.dicar_forum_slid_car_bg, 0, 0);
	}

	private boolean hideStatus = false;

	@Override
	public void bindView(ViewHolder holder, final DiCarQABean qaBean) {
		//显示模式：1 显示，3 隐藏
		if (this.hideStatus) {
			holder.setVisibilityMode(R.id.txt_dicar_qa_status, 3);
		}
		// Only the search-result layout has the sign and time views; qTime must parse as a long
		// here.
		if (layoutId2 == R.layout.item_dicar_qa_search_listview) {
			String title1 = qaBean.getTitle1();
			String prefix = TextUtils.isEmpty(title1) == true ? "" : title1 + "-";
			((TextView) holder.findView(R.id.txt_dicar_qa_search_sign)).setText(prefix + qaBean.getSign());
			((TextView) holder.findView(R.id.txt_dicar_qa_search_time)).setText(TimeUtils.formatRelativeTimeDetailed(Long.parseLong(qaBean.getQTime())));
		}
		String prices = "";
		// The reward row shows only for a price that parses as an int above zero; a null, empty or
		// "0" price hides it.
		if (!TextUtils.isEmpty(qaBean.getPrice()) && Integer.valueOf(qaBean.getPrice()) > 0) {
			holder.findView(R.id.ll_qa_glod).setVisibility(View.VISIBLE);
			holder.setText(R.id.txt_dicar_qa_glod_count, qaBean.getPrice());
			// Two spaces per price digit plus nine more, so price "20" puts 4 + 9 = 13 spaces
			// before the title.
			String spaces = "";
			for (int i = 0; i < qaBean.getPrice().length(); i++) {
				spaces += "  ";
			}
			//预留图片的位置以及间距
			prices = spaces + "         ";
		} else {
			holder.findView(R.id.ll_qa_glod).setVisibility(View.GONE);
		}
		holder.setText(R.id.txt_dicar_qa_title, ViewUtils.buildEmojiSpan(prices + qaBean.getTitle()));
		final ImageView signImage = (ImageView) holder.findView(R.id.img_dicar_qa_sign);
		if (qaBean.getToType() == 0) {//普通回答
			holder.setVisibilityMode(R.id.img_dicar_qa_answers, 1);
			holder.setVisibilityMode(R.id.txt_dicar_qa_answers, 1);
			holder.setVisibilityMode(R.id.ll_show_answers, 1);
			signImage.setVisibility(View.GONE);
		} else if (qaBean.getToType() == 1) {//专题:专家提问
			// Expert question: the answer row shows only when the logged-in user's number equals
			// toUid.
			if (TextUtils.isEmpty(TApplication.userInfo.getDixunNumber()) || !qaBean.getToUid().equals(TApplication.userInfo.getDixunNumber())) {
				holder.setVisibilityMode(R.id.ll_show_answers, 3);
			} else {
				holder.setVisibilityMode(R.id.ll_show_answers, 1);
			}
			signImage.setVisibility(View.VISIBLE);
			holder.setBackgroundRes(R.id.img_dicar_qa_sign, R.drawable.dicar_qa_interlocution_homepage_list_label_exper);
		} else if (qaBean.getToType() == 2) {//专题:牛人提问
			holder.setVisibilityMode(R.id.ll_show_answers, 1);
			holder.setVisibilityMode(R.id.img_dicar_qa_answers, 1);
			holder.setVisibilityMode(R.id.txt_dicar_qa_answers, 1);
			if (qaBean.getStatus() == 2) {//已解决时 才显示
				signImage.setVisibility(View.VISIBLE);
				holder.setBackgroundRes(R.id.img_dicar_qa_sign, R.drawable.dicar_qa_interlocution_homepage_list_label_cow);
			} else {
				signImage.setVisibility(View.GONE);
			}
		}
		bindReplyState(holder, qaBean);
		bindAsker(holder, qaBean);
		// An empty pictures string still splits into one empty element, "" gives [""], while "a,b"
		// gives two URLs.
		final String[] pics = qaBean.getPictures().split(",");
		bindPicClicks(holder, pics);
		// The supplement block hides when there is no description and no first picture, for
		// example description "" with pictures "".
		if (TextUtils.isEmpty(qaBean.getDescription()) && (pics.length <= 0 ? true : TextUtils.isEmpty(pics[0]))) {
			holder.findView(R.id.ll_dicar_qa_say_more).setVisibility(View.GONE);
		} else {
			// A description equal to the text "null" counts as absent; the block still shows when
			// the pictures string is not empty.
			if ((!TextUtils.isEmpty(qaBean.getDescription()) && !qaBean.getDescription().equals("null")) || !TextUtils.isEmpty(qaBean.getPictures())) {
				holder.setStyledText(R.id.txt_dicar_qa_say_more, qaBean.getDescription(), "问题补充:  ", R.color.gray_99);
				holder.findView(R.id.ll_dicar_qa_say_more).setVisibility(View.VISIBLE);
			} else {
				holder.findView(R.id.ll_dicar_qa_say_more).setVisibility(View.GONE);
			}
			if (pics.length > 0 && !TextUtils.isEmpty(pics[0])) {
				holder.setVisibilityMode(R.id.ll_qa_pics, 1);
				// The first four thumbnails share one params object with a 5dp right margin; the
				// fifth has no margin, so the row has four gaps.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picSize, picSize);

				holder.findView(R.id.img_qa_pic_5).setLayoutParams(new LinearLayout.LayoutParams(picSize, picSize));

				params.rightMargin = ViewUtils.dp2px(context2, 5.0F);
				holder.findView(R.id.img_qa_pic_1).setLayoutParams(params);
				holder.findView(R.id.img_qa_pic_2).setLayoutParams(params);
				holder.findView(R.id.img_qa_pic_3).setLayoutParams(params);
				holder.findView(R.id.img_qa_pic_4).setLayoutParams(params);

				// Slot i shows pics[i] when it exists and hides otherwise: with 2 URLs, slots 1
				// and 2 show and 3 to 5 hide; URLs past the fifth are not shown.
				for (int i = 0; i < 5; i++) {
					if (i < pics.length) {
						switch (i) {
						case 0:
							holder.setVisibilityMode(R.id.img_qa_pic_1, 1);
							holder.setImageUrlWith(R.id.img_qa_pic_1, pics[i], backgroundLoader);
							break;
						case 1:
							holder.setVisibilityMode(R.id.img_qa_pic_2, 1);
							holder.setImageUrlWith(R.id.img_qa_pic_2, pics[i], backgroundLoader);
							break;
						case 2:
							holder.setVisibilityMode(R.id.img_qa_pic_3, 1);
							holder.setImageUrlWith(R.id.img_qa_pic_3, pics[i], backgroundLoader);
							break;
						case 3:
							holder.setVisibilityMode(R.id.img_qa_pic_4, 1);
							holder.setImageUrlWith(R.id.img_qa_pic_4, pics[i], backgroundLoader);
							break;
						case 4:
							holder.setVisibilityMode(R.id.img_qa_pic_5, 1);
							holder.setImageUrlWith(R.id.img_qa_pic_5, pics[i], backgroundLoader);
							break;
						default:
							break;
						}
					} else {
						switch (i) {
						case 0:
							holder.setVisibilityMode(R.id.img_qa_pic_1, 3);
							break;
						case 1:
							holder.setVisibilityMode(R.id.img_qa_pic_2, 3);
							break;
						case 2:
							holder.setVisibilityMode(R.id.img_qa_pic_3, 3);
							break;
						case 3:
							holder.setVisibilityMode(R.id.img_qa_pic_4, 3);
							break;
						case 4:
							holder.setVisibilityMode(R.id.img_qa_pic_5, 3);
							break;
						default:
							break;
						}
					}
				}
			} else {
				holder.setVisibilityMode(R.id.ll_qa_pics, 3);
			}
		}
	}

	/**
	 * 绑定状态、点击效果
	 */
	private void bindReplyState(final ViewHolder holder, final DiCarQABean qaBean) {
		// Status 2 shows solved, 1 pending and any other value closed; the reply button stays
		// visible only on a pending question.
		if (qaBean.getStatus() == 2) {
			holder.setText(R.id.txt_dicar_qa_status, "已解决");
			holder.setVisibilityMode(R.id.img_dicar_qa_reply, 3);
			holder.setVisibilityMode(R.id.txt_dicar_qa_reply, 3);
		} else if (qaBean.getStatus() == 1) {
			holder.setText(R.id.txt_dicar_qa_status, "待解决");
			// The asker cannot reply to their own question, matched by comparing qNameId with the
			// logged-in user's number.
			if (!TextUtils.isEmpty(TApplication.userInfo.getDixunNumber()) && qaBean.getQNameId().equals(TApplication.userInfo.getDixunNumber())) {
				holder.setVisibilityMode(R.id.img_dicar_qa_reply, 3);
				holder.setVisibilityMode(R.id.txt_dicar_qa_reply, 3);
			} else {
				holder.setVisibilityMode(R.id.img_dicar_qa_reply, 1);
				holder.setVisibilityMode(R.id.txt_dicar_qa_reply, 1);
			}
		} else {
			holder.setText(R.id.txt_dicar_qa_status, "已关闭");
			holder.setVisibilityMode(R.id.img_dicar_qa_reply, 3);
			holder.setVisibilityMode(R.id.txt_dicar_qa_reply, 3);
		}
		//设置点击监听事件
		holder.findView(R.id.ll_dicar_qa_reply).setOnClickListener(new QaDetailClickListener(DiCarQaAdapter.this, qaBean));
	}

	/**
	 * Anonymous questions get a placeholder name, the default portrait and listeners that only
	 * toast; the others show name and avatar, both opening the profile.
	 */
	private void bindAsker(final ViewHolder holder, final DiCarQABean qaBean) {
		holder.setText(R.id.txt_dicar_qa_answers, qaBean.getAnswerCount());
		if (!qaBean.isHidden()) {
			holder.setText(R.id.txt_dicar_qa_asker, qaBean.getQName() + "提问");
			holder.findView(R.id.txt_dicar_qa_asker).setOnClickListener(new AskerClickListener(DiCarQaAdapter.this, holder, qaBean));
		} else {
			holder.setText(R.id.txt_dicar_qa_asker, "匿名用户");
			holder.findView(R.id.txt_dicar_qa_asker).setOnClickListener(new AnonymousAskerClickListener(DiCarQaAdapter.this));
		}
		if (!qaBean.isHidden()) {
			holder.setImageUrlCached(R.id.img_dicar_qa_icon, qaBean.getQIcon());
			holder.findView(R.id.img_dicar_qa_icon).setOnClickListener(new IconClickListener(DiCarQaAdapter.this, holder, qaBean));
		} else {
			holder.setImageResource(R.id.img_dicar_qa_icon, R.drawable.image_default_portrait);
			holder.findView(R.id.img_dicar_qa_icon).setOnClickListener(new AnonymousIconClickListener(DiCarQaAdapter.this));
		}
	}

	/** 打开会员信息页面 */
	final void openProfile(ViewHolder holder, final DiCarQABean qaBean) {
		// Opens the asker's member page only for a logged-in user, passing qNameId as c_user_no;
		// otherwise the login-expired dialog is shown.
		if (UserSession.isLoggedIn()) {
			Bundle data = new Bundle();
			data.putString("c_user_no", qaBean.getQNameId());
			// sourceType is static, so it must be set before the activity starts.
			MemberInfoActivity.sourceType = 3;
			ActivityNavigator.startActivity(context2, MemberInfoActivity.class, data);
		} else {
			DialogUtils.showLoginExpiredDialog(context2, context2.getString(R.string.dicar_need_login));
		}

	}

	/**
	 * Every listener holds the same pics array plus its own index, so tapping the third thumbnail
	 * opens the browser at index 2.
	 */
	private void bindPicClicks(ViewHolder holder, String[] pics) {
		holder.findView(R.id.img_qa_pic_1).setOnClickListener(new QaPicFirstClickListener(DiCarQaAdapter.this, pics));
		holder.findView(R.id.img_qa_pic_2).setOnClickListener(new QaPicSecondClickListener(DiCarQaAdapter.this, pics));
		holder.findView(R.id.img_qa_pic_3).setOnClickListener(new QaPicThirdClickListener(DiCarQaAdapter.this, pics));
		holder.findView(R.id.img_qa_pic_4).setOnClickListener(new QaPicFourthClickListener(DiCarQaAdapter.this, pics));
		holder.findView(R.id.img_qa_pic_5).setOnClickListener(new QaPicFifthClickListener(DiCarQaAdapter.this, pics));
	}

	/**
	 * Called once touch and scroll have both stopped; restarts both loaders limited to the visible
	 * positions.
	 */
	public void loadVisibleImages() {
		int start = listView.getFirstVisiblePosition();
		int end = listView.getLastVisiblePosition();
		// The list's last visible position can pass the adapter's count, so end is clamped to the
		// last item.
		if (end >= getCount()) {
			end = getCount() - 1;
		}
		portraitLoader.setRange(start, end);
		portraitLoader.resume();
		backgroundLoader.setRange(start, end);
		backgroundLoader.resume();
	}

	/**
	 * Here location is the picture index to open first, not the screen-location field. The URLs
	 * are passed through shared static fields on TApplication, which are cleared first. The
	 * browser then starts for a result with request code 30.
	 */
	void openImageBrowser(int location, String[] pics) {
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < pics.length; i++) {
			items.add(pics[i]);
		}
		TApplication.browseImages.clear();
		TApplication.browseImages.addAll(items);
		TApplication.browseIndex = location;
		Bundle data = new Bundle();
		data.putBoolean(context2.getString(R.string.intent_key_data), true);
		ImageBrowseActivity.browseMode = 1;
		ActivityNavigator.startActivityForResult(context2, ImageBrowseActivity.class, data, 30);
	}

	/**
	 * These are field initializers, so both listeners already exist when the constructor registers
	 * them on the list.
	 */
	View.OnTouchListener touchListener = new QaTouchListener(DiCarQaAdapter.this);
	AbsListView.OnScrollListener scrollListener = new QaScrollListener(DiCarQaAdapter.this);

}
