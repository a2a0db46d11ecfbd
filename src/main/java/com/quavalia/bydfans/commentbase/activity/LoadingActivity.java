/*
 * Splash screen that starts background work and a login attempt, then leaves for the guide or the
 * main screen. init clears old files on early versions, shows a cached or default ad and requests
 * a new one, checks for a newer version, starts location tracking and seeds chat data on first
 * run. Unless adSkipped is set, it also runs startLoginFlow, which chooses between the intent
 * ticket, saved credentials, a saved platform id and tourist mode. Tourist mode and
 * handleLoginResult both end in jumpToNextPage, which acts only when initialized, loginDone and
 * dataReady are all true, and only once.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.service.ContacterSyncService;
import com.quavalia.bydfans.service.LocationService;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.DeviceInfo;
import com.quavalia.bydfans.util.FileUtils;
import com.quavalia.bydfans.util.HttpHelper;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.UserSession;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoadingActivity extends BaseActivity {
    /**
     * Static, so it outlives this instance; when true, findViews posts no delayed start and init
     * skips startLoginFlow.
     */
    public static boolean adSkipped = false;
    ImageView adImage;
    private ImageView logoImage;
    private Button nextButton;
    private ImageLoader imageLoader;
    private GestureDetector gestureDetector;
    private SharedPrefs userPrefs;
    /**
     * loadSavedCredentials passes the current value as the default, so a missing preference leaves
     * these empty.
     */
    private String username = "";
    String password = "";
    private String ticket = "";
    private boolean loginDone = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void findViews() {
        // The result goes into the app-wide TApplication.isNetworkAvailable flag.
        HttpHelper httpHelper = new HttpHelper();
        if (httpHelper.isNetworkAvailable(this)) {
            TApplication.isNetworkAvailable = true;
        } else {
            TApplication.isNetworkAvailable = false;
        }
        this.adImage = (ImageView) findViewById(R.id.img_loading_ad);
        this.nextButton = (Button) findViewById(R.id.btn_next);
        this.logoImage = (ImageView) findViewById(R.id.img_loading_logo);
        this.nextButton.setOnClickListener(new LoadingClickListener(this));
        if (adSkipped) {
        }

        if (!adSkipped) {
            // After 3000 ms, DelayedStartTask runs against this activity; the handler field is
            // created at construction, so it is ready here.
            this.handler.postDelayed(new DelayedStartTask(this),  3000l);
        }
    }

    @Override
    protected void init() {
        getPublicUrl();
        // clearOldDataIfNeeded sets userPrefs, which loadAdImage reads, and imageLoader must exist
        // before loadAdImage uses it through loadAdBitmap, so these calls keep this order.
        this.clearOldDataIfNeeded();
        this.initGestureDetector();
        this.imageLoader = ImageLoaderFactory.create(1, R.drawable.ad_2);
        this.loadAdImage();
        this.checkNewVersion();
        startService(new Intent(this, LocationService.class));
        LogUtil.debug("定位开启","logLoction");
        // A stored code of 0 or below, including the default when none is saved, means chat data
        // is not yet seeded; after initData the current version code is written, so later launches
        // skip it.
        int mLastVersionCode = SharedPrefs
                .getIntPref(
                        this,
                        getString(R.string.sp_key_file_version_info),
                        Context.MODE_PRIVATE,
                        getString(R.string.sp_key_value_version),
                        0);
        if (mLastVersionCode <= 0) {
            ChatDataManager.initData();
            SharedPrefs.putIntPref(this,
                    getString(R.string.sp_key_file_version_info),
                    Context.MODE_PRIVATE,
                    getString(R.string.sp_key_value_version),
                    DeviceInfo.getVersionCode());
        }

        if (!adSkipped) {
            this.startLoginFlow();
        }
    }

    private void getPublicUrl() {
        // Runs only while the app-wide IP or area is empty. An off-screen WebView loads a lookup
        // page; IpWebViewClient injects a script when it finishes, and the script hands the page
        // text to IpJsInterface under the name "jslistner".
        if (TextUtils.isEmpty(TApplication.ipAddress) || TextUtils.isEmpty(TApplication.userArea)) {
            WebView web = new WebView(this);
            WebSettings webSettings = web.getSettings();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setLoadWithOverviewMode(true);
            web.setWebViewClient(new IpWebViewClient(web));
            web.loadUrl("http://www.ip168.com/");
            web.addJavascriptInterface(new IpJsInterface(this), "jslistner");
        }
    }


    private void clearOldDataIfNeeded() {
        userPrefs = SharedPrefs.getInstance(getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
        int isClear = userPrefs.getInt(getString(R.string.spkey_value_isclear_data_2002), 0);

        // Wipes the app's root folder only for version codes up to 2002 and while the stored clear
        // flag is 0.
        if (DeviceInfo.getVersionCode() <= 2002 && isClear == 0) {
            File file = new File(AppPaths.ROOT_PATH);
            deleteRecursive(file);
            FileUtils.refresh(); // the cleared folders are made again, so pictures (the login's picture code) can be kept
        }
    }

    /**
     * Depth-first: children go before their directory, because a directory is removed only when
     * empty. A missing path is a no-op, and the result is true whatever the delete calls report.
     */
    public static boolean deleteRecursive(File path) {
        if (path.exists()) {
            if (path.isFile()) {
                path.delete();
            } else if (path.isDirectory()) {
                File[] files = path.listFiles();
                for (File ff : files) {
                    deleteRecursive(ff);
                }
                path.delete();
            }
        }
        return true;
    }

    /**
     * load ad image
     */
    private void loadAdImage() {
        String mLocalImagePath;
        boolean mCachedImage = false;
        mLocalImagePath = this.userPrefs.getString(
                getString(R.string.spkey_value_ad_pic_path), "");
        // Existence is checked on the file name StringUtils.getAvatarUrl derives from the saved
        // value, while loadAdBitmap gets the value as saved; an empty value or a missing file
        // shows the bundled ad_2.
        if (!TextUtils.isEmpty(mLocalImagePath)) {
            String mAdFileName = StringUtils.getAvatarUrl(mLocalImagePath);
            File mAdFile = new File(mAdFileName);
            if (mAdFile.exists()) {
                mCachedImage = true;
                loadAdBitmap(mLocalImagePath);
            } else {
                // set default ad image
                adImage.setImageResource(R.drawable.ad_2);
            }
        } else {
            // set default ad image
            adImage.setImageResource(R.drawable.ad_2);
        }

        // The ad request runs in every case; mCachedImage tells it whether a cached ad is already
        // on screen.
        AdPicRequest mCallback = new AdPicRequest(this, mCachedImage);

        ParallelTaskExecutor.execute(mCallback);
    }

    /**
     * load ad bitmap by path
     */
    void loadAdBitmap(String path) {
        // Only a bitmap returned directly is applied; a null result leaves the current image
        // untouched.
        Bitmap bitmap = this.imageLoader.loadImage(this, 0,
                path, new LoadingImageListener(this));
        if (bitmap != null) {
            adImage.setImageBitmap(bitmap);
        }
    }

    /**
     * check new version
     */
    private void checkNewVersion() {
        String mVersion = SharedPrefs.getStringPref(this, getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE, getString(R.string.spkey_value_new_version), "");
        // Any mismatch between the saved new-version string and the installed version name,
        // including the empty default, starts a version check.
        if(!mVersion.equals(DeviceInfo.getVersionName()) ){
            ParallelTaskExecutor.execute(new NewVersionCallback(this));
        }
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays null when the extras lack "tickey"; startLoginFlow tests it with
            // TextUtils.isEmpty, which treats null as empty.
            this.ticket = bundle.getString("tickey");
        }
    }

    @Override
    protected void widgetListener() {
    }

    private void startLoginFlow() {
        // Contact sync and the config request start before any login choice, in every branch.
        Intent intent = new Intent().setClass(this, ContacterSyncService.class);
        this.startService(intent);
        this.fetchServerConfig();
        initGetData();

        // The branch depends only on the intent's ticket, because loadSavedCredentials runs after
        // this check and may then replace ticket with the saved one. The ticket branch still logs
        // in with the saved username and password.
        if (!TextUtils.isEmpty(ticket)) {
            this.loadSavedCredentials();
            this.loginWithAccount(this.username, this.password);
        } else {
            this.loadSavedCredentials();
            SharedPrefs sharedPrefs = SharedPrefs.getInstance(getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
            boolean isAutoLogin = sharedPrefs.getBoolean(getString(R.string.spkey_value_isautologin), false);
            if (isAutoLogin) {
                // A missing login-way value defaults to "login_nomal", meaning account login; any
                // other value uses the saved platform openId and type.
                String mPlatType = sharedPrefs.getString(getString(R.string.spkey_file_loginway), "login_nomal");
                if (mPlatType.equals("login_nomal")) {
                    this.loginWithAccount(this.username, this.password);
                } else {
                    String openId = sharedPrefs.getString(getString(R.string.spkey_plat_openid), "");
                    String platType = sharedPrefs.getString(getString(R.string.spkey_plat_type), "");
                    this.loginWithPlatform(openId, platType);
                }
            } else {
                // Without auto-login the session becomes a tourist and login counts as done at
                // once, so only the other flags can delay the jump.
                UserSession.resetToTourist();
                this.loginDone = true;
                this.jumpToNextPage();
            }
        }
    }

    private void fetchServerConfig() {
        ParallelTaskExecutor.execute(new ConfigRequestCallback(this));
    }

    private void loginWithAccount(String userName, String password) {
        // A new thread for each attempt keeps the network login off the UI thread.
        Thread loginThread = new Thread(new LoginRunnable(this, userName, password));
        loginThread.start();
    }

    private void loginWithPlatform(String openId, String platType) {
        RegistThread thread = new RegistThread(this, openId, platType);
        thread.start();
    }

    void handleLoginResult(ResponseBean response) {
        // "10000" hands the response to LoginSuccessRunnable on its own thread. "60004" retries:
        // platform login with values from "customer_login_platform" (defaults "302" and "001")
        // when the login way is "login_other_platform", otherwise account login again. Any other
        // status clears the saved ticket and switches to tourist.
        if (response.getStatus().equals("10000")) {
            new Thread(new LoginSuccessRunnable(this, response)).start();
        } else if (response.getStatus().equals("60004")) {
            SharedPrefs prefs = SharedPrefs.getInstance(getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
            String mPlatType = prefs.getString(getString(R.string.spkey_file_loginway), "login_nomal");
            if ("login_other_platform".equals(mPlatType)) {
                String loginPlatform = SharedPrefs.getStringPref(this, "customer_login_platform", Context.MODE_PRIVATE, "login_platform", "302");
                String loginId = SharedPrefs.getStringPref(this, "customer_login_platform", Context.MODE_PRIVATE, "login_id", "001");
                this.loginWithPlatform(loginId, loginPlatform);
            } else {
                this.loginWithAccount(this.username, this.password);
            }
        } else {
            SharedPrefs.getInstance(getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE).saveString(getString(R.string.spkey_value_ticket), "");
            UserSession.resetToTourist();
        }
        // Set after every branch, including the retry, so a retry does not hold back navigation.
        this.loginDone = true;
        this.jumpToNextPage();
    }

    final void jumpToNextPage() {
        // The non-short-circuit & is still true only when every flag agrees; jumped is set first,
        // so repeat calls do nothing.
        if (initialized && this.loginDone & this.dataReady & !this.jumped) {
            this.jumped = true;
            int versionCode = DeviceInfo.getVersionCode();
            SharedPrefs sharedPrefs = SharedPrefs.getInstance(getString(R.string.spkey_file_isfirstin), Context.MODE_PRIVATE);
            int isFirstin = sharedPrefs.getInt(getString(R.string.spkey_value_isfirstin), 0);
            // A stored value that differs from the current version code, as on first launch
            // (default 0) or after an update, shows the guide; otherwise MainActivity opens and
            // this activity finishes.
            if (isFirstin != versionCode) {
                GuideActivity.guideFlag = 1;
                ActivityNavigator.startActivity(this, GuideActivity.class);
                finish();
            } else {
                ActivityNavigator.startActivityAndFinish(this, MainActivity.class);
            }
        }
    }

    private void loadSavedCredentials() {
        SharedPrefs sharedPrefs = SharedPrefs.getInstance(getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
        // Each field's current value is the default, so a missing key keeps what is already there.
        this.username = sharedPrefs.getString(getString(R.string.spkey_value_username), this.username);
        this.password = sharedPrefs.getString(getString(R.string.spkey_value_password), this.password);
        this.ticket = sharedPrefs.getString(getString(R.string.spkey_value_ticket), this.ticket);
    }

    // gesture detector
    private void initGestureDetector() {
        this.gestureDetector = new GestureDetector(LoadingActivity.this, new FlingGestureListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the fling detector first and is still dispatched normally, so views
        // keep receiving it.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    boolean initialized = false;
    boolean dataReady = false;
    private final String versionTag = "1";

    private boolean jumped = false;
    boolean pendingAd = false;

    /**
     * Used by findViews to post DelayedStartTask; LoadingHandler is given this activity.
     */
    final Handler handler = new LoadingHandler(this);

    class IpWebViewClient extends WebViewClient {
        private final WebView webView;

        public IpWebViewClient(WebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reads the text of the element with id myipaddress and passes it to getIpString
            // through the "jslistner" bridge.
            webView.loadUrl("javascript:(function getip(){"
                    + "  var ipString = document.getElementById('myipaddress').innerText; "
                    + "window.jslistner.getIpString(ipString); }())");
        }
    }

    class IpJsInterface {
        public IpJsInterface(Context context) {
        }

        /**
         * Called from JavaScript on the WebView's background bridge thread, and writes the
         * app-wide TApplication fields from there.
         */
        @JavascriptInterface
        public void getIpString(String ipString) {
            // 正则匹配ip
            Pattern pattern = Pattern
                    .compile("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))");
            Matcher matcher = pattern.matcher(ipString.toString());
            if (matcher.find())//存在
            {
                TApplication.ipAddress = matcher.group();
            }
            if (!StringUtils.isEmpty(ipString)) {
                // Splits on the full-width colon and uses only a three-part result, taking the
                // third part up to its first space; for example, "a：b：X Y" sets userArea to "X".
                String[] array = ipString.split("：");
                if (array.length == 3) {
                    array = array[2].split(" ");
                    TApplication.userArea = array[0];
                }
            }
        }
    }
}
