/*
 * Binds DiCarQABean questions to rows of a pull-to-refresh list and keeps one shared
 * swipe-to-delete state for the whole list. bindView fills in the title, gold price, label,
 * status, asker and up to five picture thumbnails, then wires click and long-click listeners that
 * call back into this adapter. A long press goes to expandItem, which records expanded and
 * expandedPosition and shows that row's animation and delete views. While expanded is set, taps go
 * to resetExpanded instead of navigating, and collapseItem closes whenever expanded is set.
 * Picture taps fill TApplication's static browse list through openImageBrowser before
 * ImageBrowseActivity starts.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.mine.listener.StringCallback;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.AnimationHelper;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.del.DelPullToRefreshListView;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class QaListAdapter extends ItemAdapter<DiCarQABean> {
	private List<DiCarQABean> dataList;
	/**
	 * Side length in px of each square thumbnail, computed once in the constructor.
	 */
	private int picSize;
	/**
	 * Holder position of the row opened by expandItem; resetExpanded compares against it, and a
	 * collapse does not clear it.
	 */
	protected int expandedPosition;
	/**
	 * Set by expandItem and cleared by resetExpanded or collapseItem; the row and picture tap
	 * listeners branch on it.
	 */
	protected boolean expanded;
	final Context context;
	/**
	 * Animations from the last expandItem, kept so a later collapse or a tap that navigates can
	 * cancel them.
	 */
	ScaleAnimation scaleAnim;
	StringCallback callback;
	TranslateAnimation translateAnim;
	/**
	 * Views of the last expanded row; expandItem hides the previous set before replacing them, so
	 * only one row shows delete controls at a time.
	 */
	protected View animView;
	protected View deleteView;
	View secondAnimView;
	/**
	 * Portrait and thumbnail loaders; resumeVisibleImages limits both to the visible positions.
	 */
	final ImageLoader picLoader, portraitLoader;
	private DelPullToRefreshListView listView;
	boolean isScrolling = false;
	boolean isTouching = false;
	/**
	 * Both listeners get this adapter and are attached to listView in the constructor.
	 */
	AbsListView.OnScrollListener scrollListener = new CollectScrollListener(this);
	View.OnTouchListener touchListener =  new CollectTouchListener(this);

	//初始化data list、context、listView
	public QaListAdapter(Context context,List<DiCarQABean> dataList, StringCallback callback, DelPullToRefreshListView listView, int layoutRes) {
		super(context, dataList, layoutRes);
		this.context = context;
		this.dataList = dataList;
		//根据手机分辨率适配每个图片的大小
		picSize = (ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 50)) / 5;
		// As a worked example of picSize above: on a 1080 px wide screen where 50 dp is 150 px,
		// (1080 − 150) / 5 = 186 px per thumbnail.
		this.listView = listView;
		this.callback = callback;
		//设置滚动监听器
		this.listView.setOnScrollListener(scrollListener);
		//设置touch监听器
		this.listView.setOnTouchListener(touchListener);
		//获取列表头像图片加载器
		portraitLoader = ImageLoaderFactory.create(1, R.drawable.image_default_portrait, 0, 10000);
		//获取图片图片加载器
		picLoader = ImageLoaderFactory.create(1, R.drawable.dicar_forum_slid_car_bg, 0, 0);
	}

	/**
	 * Fills every view of one row for the given bean; Long.parseLong throws NumberFormatException
	 * if getQTime is not a number.
	 */
	@Override
	public void bindView(final ViewHolder holder, final DiCarQABean bean) {
		//显示用户的标签
		holder.setText(R.id.txt_dicar_qa_sign, bean.getSign())
				//显示问题的创建时间
				.setText(R.id.txt_dicar_qa_time, TimeUtils.formatRelativeTimeDetailed(Long.parseLong(bean.getQTime())));
		// The title prefix is two spaces per price character plus nine more, so price "20" gives 4
		// + 9 = 13 leading spaces; with no price it stays empty, and a non-numeric price makes
		// Integer.valueOf throw.
		String holderText = "";
		//如果价格不为空并且价格大于0
		if (!TextUtils.isEmpty(bean.getPrice()) && Integer.valueOf(bean.getPrice()) > 0) {
			//显示金币布局
			holder.findView(R.id.ll_qa_glod).setVisibility(View.VISIBLE);
			//设置拥有的金币数
			holder.setText(R.id.txt_dicar_qa_glod_count, bean.getPrice());
			for (int i = 0; i < bean.getPrice().length(); i++) {
				holderText += "  ";
			}
			holderText += "         ";
		} else {
			holder.findView(R.id.ll_qa_glod).setVisibility(View.GONE);
		}
		//问题的标题
		holder.setText(R.id.txt_dicar_qa_title, holderText + bean.getTitle());
		//找到标签的image
		final ImageView sign = (ImageView) holder.findView(R.id.img_dicar_qa_sign);
		//如果ToType是0就不显示
		if (bean.getToType() == 0) {
			sign.setVisibility(View.GONE);
		}
		//根据类型设置标签图标
		else if (bean.getToType() == 1) {
			sign.setVisibility(View.VISIBLE);
			holder.setBackgroundRes(R.id.img_dicar_qa_sign, R.drawable.dicar_qa_interlocution_homepage_list_label_exper);
		}
		else if (bean.getToType() == 2) {
			sign.setVisibility(View.VISIBLE);
			holder.setBackgroundRes(R.id.img_dicar_qa_sign, R.drawable.dicar_qa_interlocution_homepage_list_label_cow);
		}
		//显示回答数量
		holder.setText(R.id.txt_dicar_qa_answers, bean.getAnswerCount());
		//调用bindStatus处理布局的根据问题的回答状态显示
		bindStatus(holder, bean);
		//处理提问者的名字和头像(匿名时显示默认)
		bindAsker(holder, bean);
		//根据问题的图片数组来显示图片
		final String[] pics = bean.getPictures().split(",");

		// All five picture slots get listeners whether or not they show a picture.
		bindPicClicks(holder, bean);

		// Splitting an empty string yields [""], so pics always has length at least 1 and an empty
		// pics[0] is the real test for no pictures; the inner check also treats a description
		// equal to the literal "null" as absent.
		if (TextUtils.isEmpty(bean.getDescription()) &&
				(pics.length <= 0 || TextUtils.isEmpty(pics[0]))) {
			holder.findView(R.id.ll_dicar_qa_say_more).setVisibility(View.GONE);
		} else {
			//如果问题的描述有效或者有图片，就显示补充布局
			if (!TextUtils.isEmpty(bean.getDescription()) && !bean.getDescription().equals("null")
					|| !TextUtils.isEmpty(bean.getPictures())) {
				//补充布局显示
				holder.findView(R.id.ll_dicar_qa_say_more).setVisibility(View.VISIBLE);
				holder.setHighlightText(R.id.txt_dicar_qa_say_more, bean.getDescription(), "问题补充:  ",
						context.getResources().getColor(R.color.gray_99));
			} else {
				holder.findView(R.id.ll_dicar_qa_say_more).setVisibility(View.GONE);
			}
			//如果有图片，就显示图片布局
			if (pics.length > 0 && !TextUtils.isEmpty(pics[0])) {
				// One params object is shared by slots 1–4 to carry their 5 dp right margin; slot
				// 5 gets its own params without margin.
				holder.setVisibilityMode(R.id.ll_qa_pics, 1);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picSize, picSize);
				holder.findView(R.id.img_qa_pic_5).setLayoutParams(new LinearLayout.LayoutParams(picSize, picSize));
				params.rightMargin = ViewUtils.dp2px(context, 5);
				//根据手机分辨率上下文以及dp转换值计算出来展示的大小，动态设置imageview的宽高
				holder.findView(R.id.img_qa_pic_1).setLayoutParams(params);
				holder.findView(R.id.img_qa_pic_2).setLayoutParams(params);
				holder.findView(R.id.img_qa_pic_3).setLayoutParams(params);
				holder.findView(R.id.img_qa_pic_4).setLayoutParams(params);

				// Slot i shows pics[i] when i is below pics.length and gets mode 3 otherwise; for
				// example, "a,b" fills slots 1–2 and sets slots 3–5 to mode 3, and URLs past the
				// fifth are not shown but still reach the image browser.
				for (int i = 0; i < 5; i++) {
					if (i < pics.length) {
						switch (i) {
							case 0: {
								holder.setVisibilityMode(R.id.img_qa_pic_1, 1);
								holder.setImageUrlWith(R.id.img_qa_pic_1, pics[i], picLoader);
								break;
							}
							case 1: {
								holder.setVisibilityMode(R.id.img_qa_pic_2, 1);
								holder.setImageUrlWith(R.id.img_qa_pic_2, pics[i], picLoader);
								break;
							}
							case 2: {
								holder.setVisibilityMode(R.id.img_qa_pic_3, 1);
								holder.setImageUrlWith(R.id.img_qa_pic_3, pics[i], picLoader);
								break;
							}
							case 3: {
								holder.setVisibilityMode(R.id.img_qa_pic_4, 1);
								holder.setImageUrlWith(R.id.img_qa_pic_4, pics[i], picLoader);
								break;
							}
							case 4: {
								holder.setVisibilityMode(R.id.img_qa_pic_5, 1);
								holder.setImageUrlWith(R.id.img_qa_pic_5, pics[i], picLoader);
								break;
							}
						}
					} else {
						switch (i) {
							case 0: {
								holder.setVisibilityMode(R.id.img_qa_pic_1, 3);
								break;
							}
							case 1: {
								holder.setVisibilityMode(R.id.img_qa_pic_2, 3);
								break;
							}
							case 2: {
								holder.setVisibilityMode(R.id.img_qa_pic_3, 3);
								break;
							}
							case 3: {
								holder.setVisibilityMode(R.id.img_qa_pic_4, 3);
								break;
							}
							case 4: {
								holder.setVisibilityMode(R.id.img_qa_pic_5, 3);
								break;
							}
						}
					}
				}
			} else {
				holder.setVisibilityMode(R.id.ll_qa_pics, 3);
			}
		}
		//设置每个item的单击监听器，处理点击事件
		holder.findView(R.id.id_front).setOnClickListener(new QaItemClickListener(this, bean, holder));
		//设置每个item的长按监听器，处理长按事件
		holder.findView(R.id.id_front).setOnLongClickListener(new QaItemLongClickListener(this, holder, bean));
		//设置每个item点击清除监听器
		holder.findView(R.id.img_ani_2).setOnClickListener(new ClearClickListener(this));
		//获取前景view
		final View front = holder.findView(R.id.id_front);
		//绑定ViewTree的观察器
		ViewTreeObserver vto2 = front.getViewTreeObserver();
		//加载前景预画图片监听器
		vto2.addOnPreDrawListener(new FrontSizeListener(this, holder));
		//设置删除按钮的点击监听器
		holder.findView(R.id.img_delete).setOnClickListener(new ConfirmDeleteListener(this, bean, holder));
	}

	/**
	 * 处理qa的问题回答数量，处理提问者的信息
	 */
	private void bindAsker(final ViewHolder holder, final DiCarQABean bean) {
		//显示回答数量
		holder.setText(R.id.txt_dicar_qa_answers, bean.getAnswerCount());
		//如果问题不是匿名的
		if (!bean.isHidden()) {
			//显示问题的发布者名字
			holder.setText(R.id.txt_dicar_qa_asker, bean.getQName() + "提问");
			//设置提问者名字的点击事件
			holder.findView(R.id.txt_dicar_qa_asker).setOnClickListener(new ReplyActionListener(this, holder, bean));
		} else {
			//显示“匿名”
			holder.setText(R.id.txt_dicar_qa_asker, "匿名");
			//设置匿名时名字的点击事件
			holder.findView(R.id.txt_dicar_qa_asker).setOnClickListener(new AnonymousQuestionClickListener(this));
		}
		//如果问题不是匿名的
		if (!bean.isHidden()) {
			//设置提问者的头像
			holder.setImageUrlCached(R.id.img_dicar_qa_icon, bean.getQIcon());
			//设置提问者头像的点击事件
			holder.findView(R.id.img_dicar_qa_icon).setOnClickListener(new ReplyActionListener(this, holder, bean));
		} else {
			//设置为默认头像
			holder.setImageResource(R.id.img_dicar_qa_icon, R.drawable.image_default_portrait);
			//设置头像的点击事件
			holder.findView(R.id.img_dicar_qa_icon).setOnClickListener(new AnonymousAskClickListener(this));
		}

	}

	/**
	 * qa主内容的回答状态显示
	 */
	private void bindStatus(final ViewHolder holder, final DiCarQABean bean) {
		//如果当前问题的状态是2，就显示问题已经被解决
		if (bean.getStatus() == 2) {
			// Status 2 shows solved and hides the reply controls, 1 is pending, and any other
			// value, including 0, falls through to closed.
			holder.setText(R.id.txt_dicar_qa_status, "已解决");
			//隐藏“我来回答”图标和文字
			holder.setVisibilityMode(R.id.img_dicar_qa_reply, 3);
			holder.setVisibilityMode(R.id.txt_dicar_qa_reply, 3);
		}
		//如果当前问题的状态是1，就显示问题待解决
		else if (bean.getStatus() == 1) {
			holder.setText(R.id.txt_dicar_qa_status, "待解决");
			//如果没有登录或者不是自己提问，就显示“我来回答”
			if (TextUtils.isEmpty(TApplication.userInfo.getDixunNumber()) || !bean.getQNameId().equals(TApplication.userInfo.getDixunNumber())) {
				// Reply controls appear when no user number is set or the asker id differs from
				// it, so users never see them on their own pending question.
				holder.setVisibilityMode(R.id.img_dicar_qa_reply, 1);
				holder.setVisibilityMode(R.id.txt_dicar_qa_reply, 1);
				//其他情况就不能展示“我来回答”图标和文字了
			} else {
				holder.setVisibilityMode(R.id.img_dicar_qa_reply, 3);
				holder.setVisibilityMode(R.id.txt_dicar_qa_reply, 3);
			}
		} else {
			//其他状态问题已关闭
			holder.setText(R.id.txt_dicar_qa_status, "已关闭");
			holder.setVisibilityMode(R.id.img_dicar_qa_reply, 3);
			holder.setVisibilityMode(R.id.txt_dicar_qa_reply, 3);
		}
		//设置回答布局的点击监听
		holder.findView(R.id.ll_dicar_qa_reply).setOnClickListener(new QaReplyClickListener(this, bean));
	}

	/**
	 * When logged in, opens the asker's member page with c_user_no set to getQNameId, setting the
	 * static MemberInfoActivity.sourceType to 3 first; otherwise it shows the login-expired
	 * dialog.
	 */
	final void openMemberInfo(ViewHolder holder, DiCarQABean bean) {
		if (UserSession.isLoggedIn()) {
			Bundle bundle = new Bundle();
			bundle.putString("c_user_no", bean.getQNameId());
			MemberInfoActivity.sourceType = 3;
			ActivityNavigator.startActivity(context, MemberInfoActivity.class, bundle);
		} else {
			DialogUtils.showLoginExpiredDialog(context, context.getString(R.string.dicar_need_login));
		}
	}

	/**
	 * 清除动画
	 */
	void resetExpanded(ViewHolder holder) {
		// Closes only when the tapped row is not the expanded one, so a tap on the open row leaves
		// its delete controls up; expandedPosition and the stored views stay as they are.
		if (expandedPosition != holder.getPosition()) {
			expanded = false;
			//缩小和平移动画不为空就取消
			if (scaleAnim != null) {
				AnimationHelper.cancelScale(scaleAnim);
			}
			if (translateAnim != null) {
				AnimationHelper.cancelTranslate(translateAnim);
			}
			//第二个动画不为空，就隐藏
			if (secondAnimView != null) {
				secondAnimView.setVisibility(View.GONE);
			}

			if (animView != null) {
				animView.setVisibility(View.GONE);
			}

			if (deleteView != null) {
				deleteView.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * 展开删除按钮
	 */
	final void expandItem(ViewHolder holder, DiCarQABean bean) {
		//展开标识为true
		expanded = true;
		//展开位置为当前选中位置
		expandedPosition = holder.getPosition();
		//如果缩小动画不为空就清除
		if (scaleAnim != null) {
			AnimationHelper.cancelScale(scaleAnim);
		}
		//如果平移动画不为空，也清除
		if (translateAnim != null) {
			AnimationHelper.cancelTranslate(translateAnim);
		}
		//如果第二个动画不为空，先隐藏
		if (secondAnimView != null) {
			// The previous row's views must be hidden before the fields below are overwritten, or
			// that row would keep its delete controls visible with nothing left to close them.
			secondAnimView.setVisibility(View.GONE);
		}
		if (animView != null) {
			animView.setVisibility(View.GONE);
		}
		if (deleteView != null) {
			deleteView.setVisibility(View.GONE);
		}
		//获取第二个动画的view
		secondAnimView = holder.findView(R.id.img_ani_2);
		//获取删除按钮
		deleteView = holder.findView(R.id.img_delete);

		// From here on, this row's views are the ones a later reset or collapse hides.
		animView = holder.findView(R.id.img_ani);
		//设置第一个动画可见
		holder.setVisibilityMode(R.id.img_ani, 1);
		//设置第二个动画可见
		holder.setVisibilityMode(R.id.img_ani_2, 1);
		//设置删除按钮可见
		holder.setVisibilityMode(R.id.img_delete, 1);
		//缩小布局
		scaleAnim = AnimationHelper.scaleIn(holder.findView(R.id.img_ani));
		//设置删除按钮平移动画和可见
		translateAnim = AnimationHelper.slideIn(holder.findView(R.id.img_delete));
	}

	/**
	 * Each slot gets a click listener bound to its own index (0–4) into the split pictures, and a
	 * long-click listener that calls expandItem just as the front view's does.
	 */
	private void bindPicClicks(final ViewHolder holder, final DiCarQABean bean) {
		//设置图片点击回调事件
		holder.findView(R.id.img_qa_pic_1).setOnClickListener(new QaPicOneClickListener(this, bean, holder));
		holder.findView(R.id.img_qa_pic_2).setOnClickListener(new QaPicTwoClickListener(this, bean, holder));
		holder.findView(R.id.img_qa_pic_3).setOnClickListener(new QaPicThreeClickListener(this, bean, holder));
		holder.findView(R.id.img_qa_pic_4).setOnClickListener(new QaPicFourClickListener(this, bean, holder));
		holder.findView(R.id.img_qa_pic_5).setOnClickListener(new QaPicFiveClickListener(this, bean, holder));
		//设置图片点击长按事件
		holder.findView(R.id.img_qa_pic_1).setOnLongClickListener(new QaPicOneLongClickListener(this, holder, bean));
		holder.findView(R.id.img_qa_pic_2).setOnLongClickListener(new QaPicTwoLongClickListener(this, holder, bean));
		holder.findView(R.id.img_qa_pic_3).setOnLongClickListener(new QaPicThreeLongClickListener(this, holder, bean));
		holder.findView(R.id.img_qa_pic_4).setOnLongClickListener(new QaPicFourLongClickListener(this, holder, bean));
		holder.findView(R.id.img_qa_pic_5).setOnLongClickListener(new QaPicFiveLongClickListener(this, holder, bean));
	}



	/**
	 * 执行带加载提示的请求
	 */
	void startLoadTask(String url, final ViewHolder holder) {
		// Runs an UncollectRequest for url on ParallelTaskExecutor with the "加载中..." message.
		ParallelTaskExecutor.execute(new UncollectRequest(this,context, "加载中...", true, url));
	}

	/**
	 * Points both loaders at the rows currently visible in listView, then resumes them.
	 */
	public void resumeVisibleImages() {
		//获取ListView展示的第一个元素的position
		int start = ((ListView) listView.getRefreshableView()).getFirstVisiblePosition();
		//获取ListView展示的最后一个元素的position
		int end = ((ListView) listView.getRefreshableView()).getLastVisiblePosition();
		//若当前位置大于 数据集合中位置，最后一个位置 置位集合内最后一个元素索引
		if (end >= getCount()) {
			// For example, visible positions 0–9 with 8 items give end = 7; with no items, end
			// becomes −1.
			end = getCount() - 1;
		}
		//头像加载器加载图片范围
		portraitLoader.setRange(start, end);
		portraitLoader.resume();
		//回答图片加载器加载图片范围
		picLoader.setRange(start, end);
		picLoader.resume();
	}

	/**
	 * Copies the URLs into the static TApplication.browseImages and stores position as
	 * browseIndex, then starts ImageBrowseActivity for result with request code 30, sourceType 1
	 * and a true flag under intent_key_data.
	 */
	void openImageBrowser(int position, String[] pics) {
		ArrayList<String> images = new ArrayList<String>();
		for (int i = 0; i < pics.length; i++)
			images.add(pics[i]);
		// Cleared first so images from an earlier browse do not remain.
		TApplication.browseImages.clear();
		TApplication.browseImages.addAll(images);
		TApplication.browseIndex = position;
		Bundle bundle = new Bundle();
		bundle.putBoolean(context.getString(R.string.intent_key_data), true);
		ImageBrowseActivity.sourceType = 1;
		ActivityNavigator.startActivityForResult(context, ImageBrowseActivity.class, bundle, 30);
	}

	/**
	 * Public close that, unlike resetExpanded, ignores positions and closes whenever expanded is
	 * true, leaving expandedPosition unchanged.
	 */
	public void collapseItem() {
		if (expanded) {
			//当前展开为false
			expanded = false;
			//收回缩小和平移动画
			if (scaleAnim != null) {
				AnimationHelper.cancelScale(scaleAnim);
			}
			if (translateAnim != null) {
				AnimationHelper.cancelTranslate(translateAnim);
			}
			//隐藏收起
			if (secondAnimView != null) {
				secondAnimView.setVisibility(View.GONE);
			}

			if (animView != null) {
				animView.setVisibility(View.GONE);
			}
			//隐藏删除
			if (deleteView != null) {
				deleteView.setVisibility(View.GONE);
			}
		}
	}

}
