/*
 * Builds the share panel: it inflates the layout, picks the name and icon arrays for the grid from
 * the static shareType and the instance type, and wires the listener classes that act on taps.
 * Those helpers read this view's package-private fields directly, so the bean, collectParams, mid,
 * classId and vanishListener a type needs must be set before the user taps. collect and uncollect
 * answer from local favorite state when they can and otherwise run CollectTask or UncollectTask on
 * ParallelTaskExecutor, while share fills OnekeyShare and gets results back through ShareCallback
 * and shareHandler.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.VanishListener;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.ShareGridAdapter;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.widget.SlipButton;

import java.util.HashMap;

/**
 * 分享面板
 */
public class SharePostView extends RelativeLayout {

	/**
	 * Static, so one value serves every panel; it is read while a panel is built and by collect,
	 * so set it before constructing. Value 3 puts the remove-favorite entry first.
	 */
	public static int shareType = 1;  //3: 显示删除收藏
	private TextView picTypeText,shareTitleText;
	private SlipButton picTypeSwitch;
	private RadioGroup textTypeGroup; //选择字体大小的Radio
	private RadioButton smallRadio,middleRadio,bigRadio;
	private Button cancelButton;
	private RelativeLayout imageTypeLayout,picTypeLayout,justSeeHostLayout;
	/**
	 * Paired by position with the icon array in the grid adapter, and ShareItemClickListener
	 * matches taps on these names.
	 */
	private String[] shareNames ; //分享方式的名字

	private View blankView; //空白部分

	/**
	 * Both share and the copy entry strip "&isapp=yes" from it before use.
	 */
	public String shareUrl = ""; //要分享的链接
	/**
	 * When empty at share time it is replaced by the default icon URL and keeps that value.
	 */
	public String shareIcon = ""; //分享时需添加的图标

	GridView shareIconGrid;
	/**
	 * Favorite state for type 4 only; types 1 and 2 keep theirs in questionBean and actBean.
	 */
	public boolean isCollected;

	//分享类型 1: 问题, 2: 活动, 3: 店铺, 4: 汽车知识
	int type;

    /**
     * classId and mid identify a type 4 item for the favorite add and remove requests.
     */
    String classId;
    String mid;

    //当前分享的平台
    String sharePlatform;

    /**
     * Eight icons with favorite first, paired with share_names.
     */
    private final int[] defaultShareIcons = {
			R.drawable.bbs_icon_share_collection,   //收藏
			R.drawable.bbs_icon_share_twitter,      //新浪微博
			R.drawable.bbs_icon_friend_circle,      //朋友圈
			R.drawable.bbs_icon_share_wechat,       //微信
			R.drawable.bbs_icon_share_qq,           //QQ
			R.drawable.bbs_icon_share_qzone, //QQ空间
			R.drawable.dixun_share_firend,			//迪讯好友
			R.drawable.bbs_icon_share_copy			//复制链接
	};
	/**
	 * Same order as defaultShareIcons but with the remove-favorite icon first; paired with
	 * share_names2 when shareType is 3.
	 */
	private final int[] deleteShareIcons = {
			R.drawable.dicar_share_collect_delete,   //取消收藏
			R.drawable.bbs_icon_share_twitter,      //新浪微博
			R.drawable.bbs_icon_friend_circle,      //朋友圈
			R.drawable.bbs_icon_share_wechat,       //微信
			R.drawable.bbs_icon_share_qq,           //QQ
			R.drawable.bbs_icon_share_qzone, //QQ空间
			R.drawable.dixun_share_firend,			//迪讯好友
			R.drawable.bbs_icon_share_copy			//复制链接
	};
	/**
	 * Seven icons with no favorite slot, used for type 3 with share_names3.
	 */
	private final int[] friendShareIcons = new int[]{
			R.drawable.bbs_icon_share_twitter,   //新浪微博
			R.drawable.bbs_icon_friend_circle,      //朋友圈
			R.drawable.bbs_icon_share_wechat,       //微信
			R.drawable.bbs_icon_share_qq,           //QQ
			R.drawable.bbs_icon_share_qzone, //QQ空间
			R.drawable.dixun_share_firend,			//迪讯好友
			R.drawable.bbs_icon_share_copy			//复制链接
	};

	/**
	 * Built with the no-argument Handler constructor, so it uses the Looper of the thread
	 * constructing the panel; ShareCallback posts result codes here.
	 */
	final Handler shareHandler = new ShareHandler(this);

	/**
	 * Read directly by every helper class; UncollectTask casts it to Activity for type 4.
	 */
	final Context context;
	/**
	 * Called by the early returns in collect and uncollect and by CollectTask without a null
	 * check, so setOnVanishShare is required before a favorite action.
	 */
	VanishListener vanishListener;//消失时的回调
	//监听消失的事件
	ShareDismissListener dismissListener;
	/**
	 * Gets cancel and blank-area taps, and also a call with picTypeText at the start of share.
	 */
	final ShareClickListener clickCallback;
	ActivityBean actBean;
	DiCarQABean questionBean;
	StoresBean storeBean;

    /**
     * Its "id" entry is read when favoriting types 1 and 2 and when removing a type 2 favorite.
     */
    HashMap<String, String> collectParams; //收藏参数

	/**
	 * The only constructor that sets dismissListener, which the font and picture listeners call;
	 * the other two leave it null.
	 */
	public SharePostView(Context context, ShareDismissListener dismissListener,
						 ShareClickListener clickCallback, int type) {
		super(context);
		this.context = context;
		this.dismissListener = dismissListener;
		this.type = type;
		this.clickCallback = clickCallback;
		initViews();
	}
	
	/**
	 * For type 2 panels, whose favorite state lives in actBean.
	 */
	public SharePostView(Context context, ShareClickListener clickCallback, int type, ActivityBean actBean) {
		super(context);
		this.context = context;
		this.type = type;
		this.clickCallback = clickCallback;
		this.actBean = actBean;
		initViews();
	}
	
	/**
	 * For type 1 panels, whose favorite state lives in questionBean.
	 */
	public SharePostView(Context context, ShareClickListener clickCallback, int type, DiCarQABean questionBean) {
		super(context);
		this.context = context;
		this.type = type;
		this.clickCallback = clickCallback;
		this.questionBean = questionBean;
		initViews();
	}

	
	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl){
		this.shareUrl = shareUrl;
	}

	public void hideJustSeeHost(){
		justSeeHostLayout.setVisibility(View.GONE);
	}
	
	public String getShareIcon() {
		return shareIcon;
	}

	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}

	/**
	 * Needs context, type and clickCallback already set, which each constructor does before
	 * calling it.
	 */
	private void initViews() {

		LayoutInflater mInflater = LayoutInflater.from(context);
		addView(mInflater.inflate(R.layout.bbs_view_share_post, null));

        // shareType 3 wins over type, e.g. shareType 3 with type 3 still gets share_names2;
        // otherwise type 3 gets share_names3 and every other type gets share_names.
        if (shareType == 3) {
            shareNames = context.getResources().getStringArray(R.array.share_names2); //移除收藏
        } else {
            if (type == 3) {
                shareNames = context.getResources().getStringArray(R.array.share_names3); //无收藏项
            } else {
                shareNames = context.getResources().getStringArray(R.array.share_names); //未收藏
            }
        }

		picTypeText = (TextView) findViewById(R.id.txt_pic_type);
		shareTitleText = (TextView)findViewById(R.id.txt_share_title);
		picTypeSwitch = (SlipButton) findViewById(R.id.sbtn_pic_type);
		justSeeHostLayout = (RelativeLayout)findViewById(R.id.rl_just_see_host);
		textTypeGroup = (RadioGroup) findViewById(R.id.radioGroup_txt_type);
		smallRadio = (RadioButton)findViewById(R.id.radio_small);
		middleRadio = (RadioButton)findViewById(R.id.radio_midle);
		bigRadio = (RadioButton)findViewById(R.id.radio_big);
		shareIconGrid = (GridView) findViewById(R.id.gv_share_icon);
		cancelButton = (Button)findViewById(R.id.bbs_btn_popu_canel);
		imageTypeLayout = (RelativeLayout) findViewById(R.id.rl_image_type);
		picTypeLayout = (RelativeLayout)findViewById(R.id.rl_pic_type);
		blankView = findViewById(R.id.view_blank);

		picTypeText.setText(getResources().getString(R.string.news_pic_type_small));

		updateRadioColors();
		// Runs before bindListeners, so checking the saved radio does not trigger
		// FontSizeListener's save and dismiss.
		restoreFontSize();
        
        
		//图文类型
		int positionPic = SharedPrefs.getIntPref(context, "config",
				Context.MODE_PRIVATE, "picture", 0);
		// Any stored value other than 0 turns the switch on.
		if(positionPic == 0){
			picTypeSwitch.setCheck(false);
		}else {
			picTypeSwitch.setCheck(true);
		}

        // Same branching as the names above, so each icon array gets the names of matching length
        // and order.
        if (shareType == 3) {
            shareIconGrid.setAdapter(new ShareGridAdapter(context, deleteShareIcons, shareNames));
        } else {
            if (type == 3) {
                shareIconGrid.setAdapter(new ShareGridAdapter(context, friendShareIcons, shareNames));
            } else {
                shareIconGrid.setAdapter(new ShareGridAdapter(context, defaultShareIcons, shareNames));
            }
        }

		if(type == 2){
			shareTitleText.setVisibility(View.GONE);
		}else {
			shareTitleText.setVisibility(View.VISIBLE);
		}

		//隐藏掉所有
		findViewById(R.id.line1).setVisibility(View.GONE);
		findViewById(R.id.line2).setVisibility(View.GONE);
		justSeeHostLayout.setVisibility(View.GONE);
		imageTypeLayout.setVisibility(View.GONE);
		picTypeLayout.setVisibility(View.GONE);
		
		bindListeners();
	}

	/**
	 * A stored value other than the three known strings leaves all three radios unchecked.
	 */
	private void restoreFontSize() {
		String pos = SharedPrefs.getStringPref(context, "config",
				Context.MODE_PRIVATE, "font", "normal");
		if ("small".equals(pos)) {
			smallRadio.setChecked(true);
		}else if ("normal".equals(pos)) {
			middleRadio.setChecked(true);
		}else if ("big".equals(pos)) {
			bigRadio.setChecked(true);
		}
	}




	/**
	 * clickListener is a field initializer, so it already exists when the constructor body reaches
	 * this call.
	 */
	private void bindListeners() {
		cancelButton.setOnClickListener(clickListener);
		blankView.setOnClickListener(clickListener);
		textTypeGroup.setOnCheckedChangeListener(new FontSizeListener(this));

		picTypeSwitch.setOnSlipChangeListener(new PictureSwitchListener(this));
		shareIconGrid.setOnItemClickListener(new ShareItemClickListener(this));
	}

	//处理点击事件
	private final OnClickListener clickListener = new CancelClickListener(this);


	//收藏
	final void collect() {
		// The local already-favorited check only applies when shareType is 1; with any other
		// shareType the request is always sent.
		if (type == 1 && shareType == 1) { //问题

			// An already-favorited item closes the panel and toasts instead of sending a repeat
			// request.
			if (questionBean.isFavorite()) {
				vanishListener.onVanis();
				ToastUtils.showToast(context, "您已收藏过当前问题了!");
				return;
			}

		} else if (type == 2 && shareType == 1) {//活动
			if ("1".equals(actBean.getIsFavorite())) {
				vanishListener.onVanis();
				ToastUtils.showToast(context, "您已收藏过当前活动了!");
				return;
			}
		} else if (type == 4 && shareType == 1) {
            if (isCollected) {
                vanishListener.onVanis();
                ToastUtils.showToast(context, "您已收藏该汽车知识了!");
                return;
            }
        }

		CollectTask collectTask = new CollectTask(this, context, context.getString(R.string.loading_mention), true);
		ParallelTaskExecutor.execute(collectTask);
	}

    //删除收藏
    final void uncollect() {
        // Unlike collect, this ignores shareType; for type 2 only the exact string "0" counts as
        // not favorited, so any other value sends the request.
        switch (type) {
            case 1:
                if (!questionBean.isFavorite()) {
                    vanishListener.onVanis();
                    ToastUtils.showToast(context, "您已取消收藏当前问题了!");
                    return;
                }
                break;
            case 2:
                if ("0".equals(actBean.getIsFavorite())) {
                    vanishListener.onVanis();
                    ToastUtils.showToast(context, "您已取消收藏当前活动了!");
                    return;
                }
                break;
            case 4:
                if (!isCollected) {
                    vanishListener.onVanis();
                    ToastUtils.showToast(context, "您已取消收藏该汽车知识了!");
                    return;
                }
                break;
        }

        UncollectTask cancelTask = new UncollectTask(this, context, context.getString(R.string.loading_mention), true);
        ParallelTaskExecutor.execute(cancelTask);
    }

    public void setMapCollect(HashMap<String, String> collectMap) {
        this.collectParams = collectMap;
    }

    /**
     * Assumes every child of textTypeGroup is a RadioButton; the checked one turns white and the
     * rest black_0a.
     */
    protected void updateRadioColors() {

		for (int i = 0; i < textTypeGroup.getChildCount(); i++) {
			RadioButton radio = ((RadioButton) textTypeGroup.getChildAt(i));
			if (radio.getId() == textTypeGroup.getCheckedRadioButtonId()) {
				radio.setTextColor(getResources().getColor(R.color.white));
			} else {
				radio.setTextColor(getResources().getColor(R.color.black_0a));
			}
		}
	}
	
	public void setOnVanishShare(VanishListener vanishListener) {
		this.vanishListener = vanishListener;
	}

	/**
	 * Records the platform, notifies clickCallback, then fills OnekeyShare from shareUrl,
	 * shareIcon and the static TApplication.homeNews and userInfo, which must be non-null here.
	 */
	final void share(boolean silent, String platform, boolean onekey) {
		String defaultIcon = "http://cache.carmaker.example/upload/20150526/default_share_icon.png";
		this.sharePlatform = platform;
		clickCallback.onclick(picTypeText);

        final OnekeyShare oks = new OnekeyShare();

        String url = shareUrl.replace("&isapp=yes", "");

		//关闭sso授权
		oks.disableSSOWhenAuthorize();

		// Text by type: types 1, 2 and 3 join a label, ": ", the title and the link with no space
		// before the link; types 4 and 5 use the content; other types set no text.
		oks.setTitle(TApplication.homeNews.getTitle());
        if ( type == 3) {
            oks.setText(context.getString(R.string.share_store_info) + ": " + TApplication.homeNews.getTitle() + url);
        } else if(type == 2) {
            oks.setText(context.getString(R.string.share_act_info) + ": " + TApplication.homeNews.getTitle() + url);
        } else if (type == 1) {
            oks.setText(context.getString(R.string.share_qa_info) + ": " + TApplication.homeNews.getTitle() + url);
        }
		else if(type == 4)
		{
			oks.setText(TApplication.homeNews.getContent());
		}
		else if(type == 5)
		{
			oks.setText(TApplication.homeNews.getContent());
		}
		oks.setTitleUrl(url);
		// The default is written back into the field, so getShareIcon returns it afterwards.
		if(TextUtils.isEmpty(shareIcon))
		{
			shareIcon = defaultIcon;
		}
		oks.setImageUrl(shareIcon);

		// 分享链接
		oks.setUrl(url);

		oks.setComment(getContext().getString(R.string.app_name));
		// site是分享此内容的网站名称
		oks.setSite(getContext().getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(url);
		// 点评的名称
		oks.setVenueName(getContext().getString(R.string.app_name));

		// Coordinates are narrowed to float.
		oks.setLatitude((float) TApplication.userInfo.getLatitude());
		oks.setLongitude((float) TApplication.userInfo.getLongitude());
		oks.setSilent(silent);

		// Only set when non-null; each grid entry that calls share passes a platform name.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setCallback(new ShareCallback(this));
		oks.show(getContext());

	}

	public static interface ShareClickListener {
		void onclick(View view);
	}
	
	public static interface ShareDismissListener {
		void onDismiss();
	}
	
	/**
	 * Run by ShareCallback after a completed share when the user is logged in.
	 */
	final void loadData() {
		ShareRequest request = new ShareRequest(this, context, "加载中", true);
		ParallelTaskExecutor.execute(request);
	}


	public void setMid(String mid){
		this.mid = mid;
	}

	public void setClassid(String classid){
		this.classId = classid;
	}

    public void setIsCollect(boolean isCollected) {
        this.isCollected = isCollected;
    }

	/**
	 * Replaces the grid with six entries, without favorite or copy link, named by share_names4;
	 * the names must match the titles ShareItemClickListener checks.
	 */
	public void showNoCopyShareIcons() {
		int[] icons = {
				R.drawable.bbs_icon_share_twitter,      //新浪微博
				R.drawable.bbs_icon_friend_circle,      //朋友圈
				R.drawable.bbs_icon_share_wechat,       //微信
				R.drawable.bbs_icon_share_qq,           //QQ
				R.drawable.bbs_icon_share_qzone, //QQ空间
				R.drawable.dixun_share_firend,			//迪讯好友
		};
		String[] names = context.getResources().getStringArray(R.array.share_names4);

		shareIconGrid.setAdapter(new ShareGridAdapter(context, icons, names));
	}

	/**
	 * Restores the eight-entry set with share_names whatever shareType holds.
	 */
	public void showDefaultShareIcons() {
		String[] names = context.getResources().getStringArray(R.array.share_names);
		shareIconGrid.setAdapter(new ShareGridAdapter(context, defaultShareIcons, names));
	}

	/**
	 * Six entries ending in copy link, without favorite or 迪讯好友, named by share_names5.
	 */
	public void showCopyShareIcons() {
		int[] icons = {
				R.drawable.bbs_icon_share_twitter,      //新浪微博
				R.drawable.bbs_icon_friend_circle,      //朋友圈
				R.drawable.bbs_icon_share_wechat,       //微信
				R.drawable.bbs_icon_share_qq,           //QQ
				R.drawable.bbs_icon_share_qzone, //QQ空间
				R.drawable.bbs_icon_share_copy			//复制链接
		};
		String[] names = context.getResources().getStringArray(R.array.share_names5);

		shareIconGrid.setAdapter(new ShareGridAdapter(context, icons, names));
	}
}
