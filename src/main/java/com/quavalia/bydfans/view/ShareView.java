/*
 * A panel for sharing, collecting and the display settings of content or a store. The constructor
 * stores its arguments and runs initView. initView picks icon and label arrays from the static
 * styleMode and shareType, restores saved font and picture settings, hides rows by contentType,
 * and only then binds listeners. The listener and task classes in this package read its
 * package-private fields. shareTo sets platformName for the record tasks, collectParams, store and
 * contentBean feed the requests, and vanishListener lets a collect task close the panel.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.VanishListener;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.ShareGridAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.widget.SlipButton;

import java.util.HashMap;

public class ShareView extends RelativeLayout {

	// 主布局控件
	private TextView picTypeText;
	private SlipButton picTypeSwitch;
	private RelativeLayout imageTypeLayout;
	private SlipButton justSeeHostSwitch;
	private RelativeLayout justSeeHostLayout;
	private RadioGroup textTypeGroup;
	private RadioButton radioSmall;
	private RadioButton radioMiddle;
	private RadioButton radioBig;
	private GridView shareIconGrid;
	private Button cancelButton;
	private View blankView;
	private String[] shareNames;
	/**
	 * Starts empty. shareTo and the copy cells strip &isapp=yes from it before use, so an empty
	 * value shares and copies an empty link.
	 */
	public String shareUrl = "";
	public String shareIcon = "";

	// 三种分享方式的图片数组
	private final int[] shareIconsDefault = { R.drawable.bbs_icon_share_collection, R.drawable.bbs_icon_share_twitter,
			R.drawable.bbs_icon_friend_circle, R.drawable.bbs_icon_share_wechat, R.drawable.bbs_icon_share_qq,
			R.drawable.bbs_icon_share_qzone, R.drawable.dixun_share_firend, R.drawable.bbs_icon_share_copy };
	private final int[] shareIconsCollected = { R.drawable.dicar_share_collect_delete,
			R.drawable.bbs_icon_share_twitter, R.drawable.bbs_icon_friend_circle, R.drawable.bbs_icon_share_wechat,
			R.drawable.bbs_icon_share_qq, R.drawable.bbs_icon_share_qzone, R.drawable.dixun_share_firend,
			R.drawable.bbs_icon_share_copy };
	private final int[] shareIconsShort = { R.drawable.bbs_icon_share_twitter, R.drawable.bbs_icon_friend_circle,
			R.drawable.bbs_icon_share_wechat, R.drawable.bbs_icon_share_qq, R.drawable.bbs_icon_share_qzone,
			R.drawable.dixun_share_firend, R.drawable.bbs_icon_share_copy };

	final Context context;
	final ViewCallback viewCallback;
	ToggleCallback toggleCallback;
	/**
	 * The just-see-host switch calls this field, not the toggleCallback passed to the constructor.
	 */
	final ToggleCallback toggleListener = new JustSeeHostCallback(this);
	WebView webView;
	public boolean enabled = false;
	HomeNewsBean contentBean;
	StoresBean store;
	public int contentType;

	HashMap<String, String> collectParams;
	String platformName;// 记录分享平台的名字
	int shareType;
	/**
	 * Being static, the mode last set applies to every ShareView built afterwards. It is read once
	 * in initView and again on each collect tap.
	 */
	public static int styleMode = 1;// 1标示普通样式 3标示弹出收藏样式

	/**
	 * Fields are assigned before initView because it reads shareType, contentType and contentBean.
	 * contentBean may be null there, but the font and picture listeners and shareTo for non-store
	 * content dereference it.
	 */
	public ShareView(Context context, ViewCallback viewCallback, ToggleCallback toggleCallback, WebView webView,
			HomeNewsBean contentBean, int shareType, int contentType) {
		super(context);
		this.context = context;
		this.viewCallback = viewCallback;
		this.toggleCallback = toggleCallback;
		this.webView = webView;
		this.contentBean = contentBean;
		this.shareType = shareType;
		this.contentType = contentType;

		initView();
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void hideJustSeeHost() {
		justSeeHostLayout.setVisibility(View.GONE);
	}

	public String getShareIcon() {
		return shareIcon;
	}

	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}

	private void initView() {
		LayoutInflater mInflater = LayoutInflater.from(context);
		addView(mInflater.inflate(R.layout.bbs_view_share_post, null));
		// This runs after the styleMode choice, so share_names3 wins whenever shareType is 2,
		// whatever styleMode is.
		if (styleMode == 3) {
			shareNames = context.getResources().getStringArray(R.array.share_names2);
		} else {
			shareNames = context.getResources().getStringArray(R.array.share_names);
		}
		if (shareType == 2) {
			shareNames = context.getResources().getStringArray(R.array.share_names3);
		}

		picTypeText = (TextView) findViewById(R.id.txt_pic_type);
		picTypeSwitch = (SlipButton) findViewById(R.id.sbtn_pic_type);
		justSeeHostSwitch = (SlipButton) findViewById(R.id.sbtn_just_see_host);
		justSeeHostLayout = (RelativeLayout) findViewById(R.id.rl_just_see_host);
		textTypeGroup = (RadioGroup) findViewById(R.id.radioGroup_txt_type);
		radioSmall = (RadioButton) findViewById(R.id.radio_small);
		radioMiddle = (RadioButton) findViewById(R.id.radio_midle);
		radioBig = (RadioButton) findViewById(R.id.radio_big);
		shareIconGrid = (GridView) findViewById(R.id.gv_share_icon);
		cancelButton = (Button) findViewById(R.id.bbs_btn_popu_canel);

		imageTypeLayout = (RelativeLayout) findViewById(R.id.rl_image_type);

		blankView = findViewById(R.id.view_blank);

		picTypeText.setText(getResources().getString(R.string.news_pic_type_small));

		// 字体大小字体颜色设置
		// Restored before bindListeners, so checking the saved radio neither writes the preference
		// back nor reloads the WebView.
		initFontSelection();
		refreshTextColors();

		// 开启图片
		if (SharedPrefs.getIntPref(context, "config", Context.MODE_PRIVATE, "picture", 0) == 0) {
			picTypeSwitch.setCheck(false);
		} else {
			picTypeSwitch.setCheck(true);
		}

		// A null contentBean, or a banner type other than 1 or 2, leaves the image row as
		// inflated.
		if (shareType == 2) {
			if (contentBean != null) {
				if (contentBean.getBannerType() == 1) {
					imageTypeLayout.setVisibility(RelativeLayout.VISIBLE);
				} else if (contentBean.getBannerType() == 2) {
					imageTypeLayout.setVisibility(RelativeLayout.GONE);
				}
			}

			shareIconGrid.setAdapter(new ShareGridAdapter(context, shareIconsShort, shareNames));
		} else {
			if (styleMode == 3) {
				shareIconGrid.setAdapter(new ShareGridAdapter(context, shareIconsCollected, shareNames));
			} else {
				shareIconGrid.setAdapter(new ShareGridAdapter(context, shareIconsDefault, shareNames));
			}
		}

		// contentType 3 and 4 also hide the picture rows and the divider. In case 3, shareTo takes
		// its title from store. Values outside 1 to 4 leave every row as inflated.
		if (contentType == 1) {
			justSeeHostLayout.setVisibility(View.GONE);
		} else if (contentType == 2) {
			justSeeHostLayout.setVisibility(View.VISIBLE);
		} else if (contentType == 3) {
			justSeeHostLayout.setVisibility(View.GONE);
			findViewById(R.id.rl_pic_type).setVisibility(View.GONE);
			findViewById(R.id.rl_image_type).setVisibility(View.GONE);
			findViewById(R.id.line).setVisibility(View.GONE);
		} else if (contentType == 4) {
			justSeeHostLayout.setVisibility(View.GONE);
			findViewById(R.id.rl_pic_type).setVisibility(View.GONE);
			findViewById(R.id.rl_image_type).setVisibility(View.GONE);
			findViewById(R.id.line).setVisibility(View.GONE);
		}
		bindListeners();
	}

	/**
	 * A stored font other than small, normal or big checks no button, so no size shows as selected
	 * until the user picks one.
	 */
	private void initFontSelection() {
		String font = SharedPrefs.getStringPref(context, "config", Context.MODE_PRIVATE, "font", "normal");
		if ("small".equals(font)) {
			radioSmall.setChecked(true);
		} else if ("normal".equals(font)) {
			radioMiddle.setChecked(true);
		} else if ("big".equals(font)) {
			radioBig.setChecked(true);
		}
	}

	private final OnClickListener clickListener = new PopupClickListener(this);

	private void bindListeners() {
		cancelButton.setOnClickListener(clickListener);
		blankView.setOnClickListener(clickListener);

		textTypeGroup.setOnCheckedChangeListener(new FontChangeListener(this));

		picTypeSwitch.setOnSlipChangeListener(new PictureToggleListener(this));

		// 开启只看楼主
		justSeeHostSwitch.setOnSlipChangeListener(new JustSeeHostToggleListener(this));

		shareIconGrid.setOnItemClickListener(new ShareItemClickListener(this));
	}

	final void startLoading() {
		ParallelTaskExecutor.execute(new CollectRequestTask(this, context, "加载中", true));
	}

	/**
	 * The map is kept by reference. Its "id" entry is what collectById, CollectTask and
	 * ShareContentTask send, so it has to be set before any of those run.
	 */
	public void setMapCollect(HashMap<String, String> map) {// 设置分享请求参数
		collectParams = map;
	}

	/**
	 * Matches each child's id against the checked id: the checked one turns white and the rest
	 * black_0a. Every child of the group is cast to RadioButton.
	 */
	protected void refreshTextColors() {
		for (int i = 0; i < textTypeGroup.getChildCount(); i++) {
			RadioButton button = (RadioButton) (textTypeGroup.getChildAt(i));
			if (button.getId() == textTypeGroup.getCheckedRadioButtonId()) {
				button.setTextColor(getResources().getColor(R.color.white));
			} else {
				button.setTextColor(getResources().getColor(R.color.black_0a));
			}
		}
	}

	/**
	 * platformName is recorded first so ShareContentTask and ShareStoreTask can label the
	 * platform. viewCallback is then told, with picTypeText. contentType 3 needs store for its
	 * title, and other types need contentBean. Every call from ShareItemClickListener passes
	 * silent true. A null platform leaves OnekeyShare's platform unset.
	 */
	final void shareTo(boolean silent, String platform, boolean isShowTime) {
		platformName = platform;
		viewCallback.onViewShown(picTypeText);

		OnekeyShare oks = new OnekeyShare();
		String content = shareUrl;
		content = content.replace("&isapp=yes", "");
		if (contentType == 3) {
			oks.setTitle(store.getStoreName());
			oks.setText(context.getString(R.string.share_store_info) + content);
		} else {
			oks.setTitle(contentBean.getTitle());
			oks.setText(context.getString(R.string.share_info) + content);
		}

		oks.disableSSOWhenAuthorize();
		oks.setTitleUrl(content);
		// An empty shareIcon is replaced with a fixed default image and kept in the field, so
		// later shares reuse it.
		if (TextUtils.isEmpty(shareIcon)) {
			shareIcon = "http://cache.carclub.example/upload/20150526/default_share_icon.png";
		}
		oks.setImageUrl(shareIcon);
		oks.setUrl(content);

		oks.setComment(getContext().getString(R.string.app_name));
		oks.setSite(getContext().getString(R.string.app_name));
		oks.setSiteUrl(content);
		oks.setVenueName(getContext().getString(R.string.app_name));
		oks.setLatitude((float) TApplication.userInfo.getLatitude());
		oks.setLongitude((float) TApplication.userInfo.getLongitude());
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.setCallback(new SharePlatformListener(this));
		oks.show(getContext());
	}

	final void collectContent() {// 收藏主题
		ParallelTaskExecutor.execute(new CollectTask(this, context, "加载中", true));
	}

	final void collectById(String id) {// 收藏对象
		ParallelTaskExecutor.execute(new CollectByIdTask(this, context, "加载中", true, id));
	}

	/**
	 * Both record tasks read platformName, so they belong after shareTo has set it.
	 */
	final void shareContent() {
		ParallelTaskExecutor.execute(new ShareContentTask(this, context, "加载中", true));
	}

	final void shareStore() {
		ParallelTaskExecutor.execute(new ShareStoreTask(this, context, "加载中", true));
	}

	public void showShareTitle() {
		findViewById(R.id.txt_share_title).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_just_group).setVisibility(View.GONE);
	}

	/**
	 * The collect tasks call this after a successful collect. CollectByIdTask skips the call when
	 * it is null.
	 */
	VanishListener vanishListener;

	public void setOnVanishShare(VanishListener vanishListener) {
		this.vanishListener = vanishListener;
	}

	// 主要接口
	public interface ViewCallback {
		public void onViewShown(View view);
	}

	public interface ToggleCallback {
		public void onToggle(boolean isToggle);
	}

	/**
	 * Built with Handler's no-argument constructor, so it binds to the looper of the thread that
	 * constructs this view.
	 */
	final Handler shareHandler = new ShareMessageHandler(this);

}
