/*
 * Screen that shows one bound third-party account and lets the user unbind it. findViews wires the
 * title bar. initGetData reads the account type and openid from the launching intent's extras and
 * the plat type from the user-info preferences. init then fills the title, icon, hint and name for
 * that type. A tap on the title bar's right text goes to UnbindClickListener, and bindAccount runs
 * an UnbindCallback on ParallelTaskExecutor with this activity as both owner and context.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.view.TitleView;

/**
 * 第三方账号解绑页面
 *
 */
public class MineUnwrapActivity extends BaseActivity {

    private final int offsetPositive = 10;
    private final int offsetNegative = -10;
    private final int offsetDefault = 20;
    /**
     * 平台图标
     */
    private ImageView priceImage;
    /**
     * 第三方账号名称
     */
    private TextView nameText;
    /**
     * 提示
     */
    private TextView hintText;
    /**
     * 标题栏
     */
    private TitleView titleView;
    /**
     * 第三方账号的openid
     */
    String openId;
    /**
     * 解绑第三方账号的类型
     */
    String thirdType;
    String platType;
    Platform platform = null;
    /**
     * 回调函数
     */
    private final PlatformActionListener platformListener = new UnbindPlatformListener(this);

    final Handler handler = new UnbindHandler(this);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_unwrap;
    }

    @Override
    protected void findViews() {
        hintText = (TextView) findViewById(R.id.text_hint);
        nameText = (TextView) findViewById(R.id.txt_name);
        hintText =  (TextView) findViewById(R.id.text_hint);
        titleView = (TitleView)findViewById(R.id.tv_mine_third);
        priceImage = (ImageView)findViewById(R.id.img_thrid_price);
        titleView.getTxt_right().setText("解除绑定");
        titleView.setActivityFinish(this);
    }

    @Override
    protected void initGetData() {
        // The intent must carry extras under both resource-named keys, and thirdType must be
        // non-null because init calls equals on it.
        thirdType =getIntent().getExtras().getString(getString(R.string.intent_thrid_type));
        openId = getIntent().getExtras().getString(getString(R.string.intent_thrid_opneid));
        SharedPrefs sharedPrefs = SharedPrefs.getInstance(getString(R.string.spkey_file_userinfo), 0);
        // Defaults to an empty string when no plat type has been saved.
        platType = sharedPrefs.getString(getString(R.string.spkey_plat_type), "");
    }

    @Override
    protected void widgetListener() {
        titleView.getTxt_right().setOnClickListener(new UnbindClickListener(this));
    }

    @Override
    protected void init() {
        // Only the exact values "qq", "sina_weibo" and "wechat" change the page; any other type
        // leaves the layout's default title, icon and texts.
        if (thirdType.equals("qq")) {
            titleView.setTitle("QQ");
            priceImage.setImageResource(R.drawable.mine_big_qq);
            // The hint is the shared bound-hint resource with the platform's friend label
            // appended.
            hintText.setText(getString(R.string.mine_bound_hint) + "QQ好友");
            nameText.setText(TApplication.userInfo.getToken());
        }
        if (thirdType.equals("sina_weibo")) {
            titleView.setTitle("新浪微博");
            priceImage.setImageResource(R.drawable.mine_big_weibo);
            hintText.setText(getString(R.string.mine_bound_hint) + "新浪微博好友");
            nameText.setText(TApplication.userInfo.getExpireTime());
        }
        if (thirdType.equals("wechat")) {
            titleView.setTitle("微信");
            priceImage.setImageResource(R.drawable.mine_big_weixin);
            hintText.setText(getString(R.string.mine_bound_hint) + "微信好友");
            nameText.setText(TApplication.userInfo.getRefreshToken());
        }
    }

    final void bindAccount(final String thirdType, final String openId) {
        // The parameters shadow the fields of the same names, so the type and openid sent are
        // whatever the caller passes, not necessarily the values read in initGetData.
        ParallelTaskExecutor.execute(new UnbindCallback(this, this, "", true, thirdType, openId));
    }
}
