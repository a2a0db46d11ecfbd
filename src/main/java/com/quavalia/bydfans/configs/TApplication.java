/*
 * Runs the application's startup: attachBaseContext installs MultiDex, then onCreate initializes
 * the NIM client with any saved account, ShareSDK, crash handling, image loading and file helpers,
 * and on the main process of non-x86 devices the LeCloud player. The class is also the
 * DatabaseCallback that creates and upgrades the local SQLite schema, and getDatabaseHelper hands
 * out one shared DatabaseHelper. Its many static fields are process-wide state read and written by
 * other classes, such as the logged-in user that LoginSuccessTask replaces and the
 * isChatServiceRunning flag it checks before starting ChatService.
 */
package com.quavalia.bydfans.configs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lecloud.config.LeCloudPlayerConfig;
import com.letv.proxy.LeCloudProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.DatabaseCallback;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.commentbase.model.VersionBean;
import com.quavalia.bydfans.home.bean.AppBean;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;
import com.quavalia.bydfans.home.functions.onlive.bean.VODLiveBean;
import com.quavalia.bydfans.util.BitmapUtil;
import com.quavalia.bydfans.util.CrashHandler;
import com.quavalia.bydfans.util.DatabaseHelper;
import com.quavalia.bydfans.util.DeviceAbiUtils;
import com.quavalia.bydfans.util.DeviceInfo;
import com.quavalia.bydfans.util.FileUtils;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.StringCipher;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.bean.PhoneContactBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;
import com.quavalia.bydfans.xmpp.view.FaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TApplication extends MultiDexApplication implements DatabaseCallback {

    /**
     * 全局context
     */
    public static Context appContext;

    public static int currentActivityType = 2;

    /**
     * 当前登陆用户信息
     */
    public static UserInfoBean userInfo;

    /**
     * Loaded from ChatObjectStore in onCreate, right after the current user.
     */
    public static ChatObjectInfoBean chatObject;

    public static String carType;

    public static String selectedCarSeries;

    /**
     * Holds the dixun ContactBean; chatContacts further down holds the xmpp ContactBean of the
     * same simple name, so both lists spell out the full package.
     */
    public static ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean> dixunContacts = new ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean>();

    /**
     * 聊天服务是否已在运行
     */
    public static boolean isChatServiceRunning = false;

    public static ArrayList<String> cmdIdList = new ArrayList<String>();

    public static ArrayList<VODLiveBean> vodLiveList = new ArrayList<VODLiveBean>();

    public static List<LiveBean> liveList = new ArrayList<LiveBean>();

    public static HashMap<String, String> liveCmdIdMap = new HashMap<String, String>();

    public static ArrayList<String> receivedCmdIds = new ArrayList<String>();

    public static ArrayList<com.quavalia.bydfans.xmpp.bean.ContactBean> chatContacts = new ArrayList<com.quavalia.bydfans.xmpp.bean.ContactBean>();

    public static List<AppBean> appList = new ArrayList<AppBean>();

    /**
     * videoStateReceived through videoStateTimeout are the consecutive codes 3 to 6; as they are
     * not final they are not compile-time constants, cannot serve as switch case labels, and any
     * class may change them.
     */
    public static int videoStateReceived = 3;

    public static int videoStateClosed = 4;

    public static int videoStateDisconnected = 5;

    public static int videoStateTimeout = 6;

    public static boolean isLoggedIn = false;

    public static boolean isVideoStarted = false;

    public static boolean isConnecting;

    public static boolean isSessionEnded;

    public static boolean isConnected;

    public static boolean canJoinChat = false;

    public static ArrayList<String> videoChatIds = new ArrayList<String>();

    public static ArrayList<Object> videoChatUsers = new ArrayList<Object>();

    public static int sendChannel = 0;

    /**
     * 是否接受推送
     */
    public static boolean isReceivePush = true;

    public static int splashDelay = 2000;

    public static int splashFadeDuration = 300;

    public static String loginFlag;

    public static ArrayList<PhoneContactBean> phoneContacts = new ArrayList<PhoneContactBean>();

    public static HashMap<String, PhoneContactBean> phoneContactMap = new HashMap<>();

    /**
     * Set in onCreate from StringCipher.readEncryptedConfig.
     */
    public static String encryptedConfig = "";

    /**
     * 程序版本信息
     */
    public static VersionBean versionInfo;

    public static long lastLoginFailTime = 0;
    /**
     * SDCard根目录
     */
    public static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    /**
     * Log目录
     */
    public static final String LOG_DIR = SDCARD_ROOT + "Log/";
    /**
     * H5目录
     */
    public static final String HTML_DIR = SDCARD_ROOT + "Html/";
    /**
     * 临时html
     */
    public static final String TEMP_HTML_PATH = SDCARD_ROOT + "Html/temp.html";
    /**
     * 下载目录
     */
    public static final String DOWNLOAD_DIR = SDCARD_ROOT + "Download/";
    /**
     * Camera目录
     */
    public static final String CAMERA_DIR = SDCARD_ROOT + "Camera/";
    public static String cameraCompat = "";
    public static String ownerAuthCompat = "";
    public static String certificationCompat = "";
    public static String hdcLoginCompat = "";
    public static String maintenanceCompat = "";
    public static String testCompat = "";
    public static String newPageCompat = "";
    /**
     * 图库目录
     */
    public static final String IMAGE_DIR = SDCARD_ROOT + "Image/";
    /**
     * 照片保存目录
     */
    public static final String PHOTO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/BYDFans/";
    /**
     * Camera目录下的临时图片
     */
    public static final String TEMP_PHOTO_PATH = CAMERA_DIR + "temp.jpg";
    public static long lastTimeMillis;
    /**
     * 数据库
     */
    private static DatabaseHelper databaseHelper;
    /**
     * The appContext that was current when databaseHelper was built; getDatabaseHelper compares it
     * by reference to tell whether the cached helper belongs to an earlier context.
     */
    private static Context databaseContext;

    /**
     * When non-null, getLoginInfo returns it instead of reading the saved account and token.
     */
    public static LoginInfo loginInfo;

    public static ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean> dixunGroups = new ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean>();

    public static int groupQuotaLeft = 0;

    public static String loginAccount = "nologin";

    public static HomeNewsBean homeNews = new HomeNewsBean();

    public static String cityName;

    public static String cityCode;

    /** 商城等H5页面的auth参数（登录返回的auth） */
    public static String authToken;

    /** 公网IP及所在地区，附在请求参数中 */
    public static String ipAddress;

    public static String userArea;

    public static String secretKey;

    public static boolean isNetworkAvailable = true;

    public static boolean isInBackground;

    public static String currentActivityName;

    public static boolean updateChecked;

    public static int unreadMessageCount;

    /** 图片浏览的列表和起始位置 */
    public static ArrayList<String> browseImages = new ArrayList<String>();

    /**
     * Position within browseImages where viewing starts, so it is only meaningful while below
     * browseImages.size().
     */
    public static int browseIndex;

    public static String cameraImageName;

    /**
     * Built from CAMERA_DIR, which like the other directory constants is resolved once from the
     * external storage root when this class initializes and ends with a slash, so file names are
     * appended directly; unlike those constants this path is not final.
     */
    public static String headImagePath = CAMERA_DIR + "head.jpg";

    public static String imagePathPrefix = "";

    public static String imagePathReplacement = "";

    public static long serverTime;

    public static long serverTimeOffset;

    public static int maxChatLength = 500;

    public static int previewLength = 30;

    /** 免打扰的会话id */
    public static ArrayList<String> msgTipList = new ArrayList<String>();

    public static boolean isNotificationBlocked;

    public static boolean isChatting;

    public static boolean inGroupChat;

    public static ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean> shareContacts = new ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean>();

    public static ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean> applyChatList = new ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean>();

    public static ArrayList<String> savedGroupIds = new ArrayList<String>();

    public static HashMap<String, String> liveTeamMap = new HashMap<String, String>();

    public static String rosterJid;

    public static String rosterType;

    public static String district;

    /** 当前在前台的问答详情 */
    public static com.quavalia.bydfans.dicar.model.QuestionHolder questionHolder = new com.quavalia.bydfans.dicar.model.QuestionHolder();

    /** 点播视频分享的链接前缀和后缀（没有下发时为空） */
    public static ShareLink shareLink = new ShareLink();

    /**
     * Static nested class: a ShareLink keeps no reference to the application, and both parts start
     * as empty strings rather than null.
     */
    public static class ShareLink {
        private String urlPrefix = "";
        private String urlSuffix = "";

        public String getUrlPrefix() {
            return urlPrefix;
        }

        public String getUrlSuffix() {
            return urlSuffix;
        }
    }

    /** 功能类型（appType减1），见containsAppType */
    public static final int showRoomsFunction = 3;

    /**
     * Example: an appList entry whose appType is "5" gives 5 - 1 = 4 and so matches
     * testDriveFunction in containsAppType; showRoomsFunction needs appType "4".
     */
    public static final int testDriveFunction = 4;

    public static final int carRepairFunction = 5;

    public static final int carMaintainFunction = 6;

    /**
     * Runs once per process after attachBaseContext; appContext is assigned before anything else
     * because ShareSDK, the schema helper, ImageLoader and getDatabaseHelper all read it, and the
     * NIM client starts with whatever account getLoginInfo finds.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // init sdk（网易云信）
        NIMClient.init(this, getLoginInfo(), getSdkOptions());
        ShareSDK.initSDK(appContext);
        CrashHandler.getInstance().init(getApplicationContext());
        BitmapUtil.init(this);
        //init database
        // a helper of its own, with this application's schema, closed once the tables exist
        DatabaseHelper schemaHelper = new DatabaseHelper(appContext, "BYDFans_DataBase", null, 20, this);
        // onCreate is called here directly on every launch, not only when the database file is
        // first created, so everything it runs must tolerate tables that already exist.
        schemaHelper.onCreate(schemaHelper.getWritableDatabase());
        schemaHelper.close();

        // Until these run, AppConfig.versionCode reads 0 and versionName reads null.
        AppConfig.versionCode = DeviceInfo.getVersionCode();
        AppConfig.versionName = DeviceInfo.getVersionName();

        userInfo = UserSession.getCurrentUser();
        chatObject = ChatObjectStore.loadChatObject();

        //获取接受推送的状态值
        if (!TextUtils.isEmpty(userInfo.getUserName()) && !TextUtils.isEmpty(userInfo.getPassword())) {
            // The push setting is kept in a preferences file named after the user's dixun number
            // and defaults to true; it is read only when both user name and password are saved, so
            // without a saved login isReceivePush stays at its initial true.
            isReceivePush = SharedPrefs.getBooleanPref(appContext, userInfo.getDixunNumber(), Context.MODE_PRIVATE, getString(R.string.spkey_value_isrecivepush), true);
        }
        /**
         * 初始化ImageLoader
         */
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2097152))
                .memoryCacheSize(2097152)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(appContext))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();
        // The configuration above caps decoded image size at 480 by 800 for both caches, runs 3
        // loader threads taking tasks first in first out, keeps one size per image in a
        // 2097152-byte (2 MiB) LRU memory cache, and limits the disk cache to 50 * 1024 * 1024 =
        // 52428800 bytes or 100 MD5-named files; ImageLoader must be initialized before any
        // display call uses the singleton.
        ImageLoader.getInstance().init(config);
        // Registered on the application itself, so connectivity broadcasts reach NetChangeReceiver
        // for the life of the process.
        registerReceiver(new NetChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // FileUtils.init runs again in LoginSuccessTask after each successful login.
        FileUtils.init();
        FaceView.init();
        // A failed read is only printed; startup carries on and encryptedConfig keeps its previous
        // value.
        try {
            encryptedConfig = StringCipher.readEncryptedConfig("");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!DeviceAbiUtils.isX86Abi()) {
            // 只在主进程中初始化LeCloud sdk
            String processName = getProcessName(TApplication.this, android.os.Process.myPid());
            String packageName = getApplicationInfo().packageName;
            // getProcessName returns null when the pid is not listed, and equals(null) is false,
            // so LeCloud is then skipped too; any extra process of the app whose name differs from
            // the package name also skips it, as does every x86 device.
            if (packageName.equals(processName)) {
                // 初始化sdk
                LeCloudProxy.init(getApplicationContext());
                // sdk配置参数设置
                LeCloudPlayerConfig.getInstance().setDeveloperMode(true).setIsApp().setUseLiveToVod(true);
            }
        }
    }

    /**
     * 通过pid获取进程名称
     */
    public static String getProcessName(Context ctx, int pid) {
        // Scans the processes ActivityManager reports as running for one with the given pid and
        // returns its name, or null when the list is null or nothing matches, so callers must
        // handle null.
        ActivityManager activityManager = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    /**
     * Returns null, so NIMClient.init receives no custom SDKOptions.
     */
    private SDKOptions getSdkOptions() {
        return null;
    }

    /**
     * Picks the account the NIM client starts with: the in-memory loginInfo when set, otherwise
     * the saved account id and token from the userinfo preferences, or null if either is empty. A
     * value read from preferences is not stored back into loginInfo, so each call rereads them.
     */
    private LoginInfo getLoginInfo() {
        // 拉取上次登录的帐号
        if (loginInfo == null) {
            SharedPrefs accountInfo = SharedPrefs.getInstance(getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE);
            String account = accountInfo.getString(getString(R.string.spkey_value_yx_accid), "");
            String token = accountInfo.getString(getString(R.string.spkey_value_yx_ticket), "");
            return (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) ? new LoginInfo(account, token) : null;
        } else {
            return loginInfo;
        }
    }

    /**
     * MultiDex.install must run here, after super attaches the base context and before onCreate or
     * any code loads classes from secondary dex files; the platform calls attachBaseContext before
     * onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 获取数据库实例
     */
    public static synchronized DatabaseHelper getDatabaseHelper() {
        // one helper for every caller and thread; only one of an earlier application is closed
        if (databaseHelper != null && databaseContext != appContext) {
            // Example: the helper was built while appContext referred to context A; once
            // appContext refers to B, this call closes A's helper and the check below builds one
            // for B. The test is reference inequality, not equals.
            databaseHelper.close();
            databaseHelper = null;
        }
        // Being static synchronized, the method locks on TApplication.class, so two threads
        // calling at once cannot both see null and build two helpers.
        if (databaseHelper == null) {
            // Uses the same database name and version 20 as the schema helper in onCreate, but is
            // built without this application as callback.
            databaseHelper = new DatabaseHelper(appContext, "BYDFans_DataBase", null, 20);
            databaseContext = appContext;
        }
        return databaseHelper;
    }

    /**
     * Delegates to createTables, whose statements all use if not exists and so run safely against
     * a database that already has some of the tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * Nothing happens when newVersion is lower than oldVersion; the upgrade path is chosen by
     * db.getVersion(), not by the oldVersion argument.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion >= oldVersion) {
            try {
                // 从当前版本开始依次执行后续的升级语句
                switch (db.getVersion()) {
                    // Cases fall through from the current version onward: a database at version 6
                    // adds is_allow_recommend, is_allow_push and is_share_site, then email, then
                    // user_uid, then creates tb_tourist_user, breaks, and finally creates
                    // tb_act_city_side_pull after the switch.
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // ALTER TABLE ADD fails when the column is already present, and the
                        // exception ends the whole chain at that statement.
                        db.execSQL("ALTER TABLE " + "tb_user" + " ADD " + "is_allow_recommend" + " " + "varchar");
                        db.execSQL("ALTER TABLE " + "tb_user" + " ADD " + "is_allow_push" + " " + "varchar");
                        db.execSQL("ALTER TABLE " + "tb_user" + " ADD " + "is_share_site" + " " + "varchar");
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        db.execSQL("ALTER TABLE " + "tb_user" + " ADD " + "email" + " " + "varchar");
                    case 12:
                    case 13:
                    case 14:
                        db.execSQL("ALTER TABLE " + "tb_user" + " ADD " + "user_uid" + " " + "varchar");
                    case 15:
                        db.execSQL("create table if not exists tb_tourist_user(" + "id integer PRIMARY KEY autoincrement,"
                                + " carSeriesPic varchar,"
                                + " carNo varchar,"
                                + " remark varchar,"
                                + " sortId varchar,"
                                + " vin varchar,"
                                + " ein varchar,"
                                + " canEdit varchar,"
                                + " type varchar,"
                                + " carSeries varchar,"
                                + " cities_key varchar,"
                                + " cities_name varchar);");
                        break;
                    case 16:
                    case 17:
                        break;
                    // Version 20 only creates tb_chat_live_list, logging the SQL first, and
                    // returns before the statement after the switch; versions 18 and 19, like any
                    // unlisted value, take default and return with no change.
                    case 20:
                        LogUtil.debug("chat list sql = " + "create table if not exists tb_chat_live_list(id integer PRIMARY KEY autoincrement, message_type varchar, chat_type varchar, chat_id varchar, chat_object_id varchar, chat_object_username varchar, chat_object_nick varchar, chat_object_portrait varchar, last_chat_message varchar, remark varchar, last_time varchar, dixun_num varchar, not_read varchar, count varchar);");
                        db.execSQL("create table if not exists tb_chat_live_list(id integer PRIMARY KEY autoincrement, message_type varchar, chat_type varchar, chat_id varchar, chat_object_id varchar, chat_object_username varchar, chat_object_nick varchar, chat_object_portrait varchar, last_chat_message varchar, remark varchar, last_time varchar, dixun_num varchar, not_read varchar, count varchar);");
                        return;
                    default:
                        return;
                }
                // Reached only through the break after case 15 or the break for cases 16 and 17.
                db.execSQL("create table if not exists tb_act_city_side_pull(id integer PRIMARY KEY autoincrement, field_json varchar);");
            } catch (RuntimeException e) {
                // The failure is logged and swallowed, so onUpgrade returns normally even when the
                // chain stopped part way and later statements never ran.
                LogUtil.error("DataBase Update Error ============>\n" + e.getMessage());
            }
        }
    }

    /**
     * 创建表格
     */
    private void createTables(SQLiteDatabase db) {

        //功能设置缓存表
        StringBuffer tb_function = new StringBuffer();
        // Each statement is assembled in its own StringBuffer and all are run together at the end;
        // every one uses create table if not exists, so calling this on an existing database only
        // adds tables that are absent.
        tb_function.append("create table if not exists tb_function(");
        // id here is a plain integer primary key without autoincrement, so callers may set it
        // themselves; when it is omitted, SQLite picks one past the current largest and may reuse
        // a deleted row's id.
        tb_function.append("id integer PRIMARY KEY, ");
        tb_function.append("is_add varchar");
        tb_function.append(");");

        //用户信息缓存表
        StringBuffer tb_user = new StringBuffer();
        // tb_user already lists every column onUpgrade adds by ALTER TABLE (is_allow_recommend,
        // is_allow_push, is_share_site, email, user_uid), so a new database gets them without
        // upgrading.
        tb_user.append("create table if not exists tb_user(");
        tb_user.append("id integer PRIMARY KEY autoincrement, ");
        tb_user.append("user_id varchar, ");
        tb_user.append("user_info_id varchar, ");
        tb_user.append("rel_id varchar, ");
        tb_user.append("user_uid varchar, ");
        tb_user.append("username varchar, ");
        tb_user.append("password varchar, ");
        tb_user.append("nickname varchar, ");
        tb_user.append("realname varchar, ");
        tb_user.append("sex varchar, ");
        tb_user.append("portrait varchar, ");
        tb_user.append("birthday varchar, ");
        tb_user.append("signature varchar, ");
        tb_user.append("dixun_num varchar, ");
        tb_user.append("car_type varchar, ");
        tb_user.append("id_card_number varchar, ");
        tb_user.append("province varchar, ");
        tb_user.append("cn_city varchar, ");
        tb_user.append("phone_num varchar, ");
        tb_user.append("serial_num varchar, ");
        tb_user.append("ticket varchar, ");
        tb_user.append("is_byd_staff varchar, ");
        tb_user.append("is_bind_card varchar, ");
        tb_user.append("is_remember varchar, ");
        tb_user.append("is_auto_login varchar, ");
        tb_user.append("is_car_onwer varchar, ");
        tb_user.append("is_allow_push varchar, ");
        tb_user.append("is_allow_recommend varchar, ");
        tb_user.append("is_share_site varchar, ");
        tb_user.append("register_time varchar, ");
        tb_user.append("email varchar, ");
        tb_user.append("last_login_time varchar");
        tb_user.append(");");

        //游客信息
        StringBuffer tb_tourist_user = new StringBuffer();
        // Same eleven data columns plus id as the tb_tourist_user statement in onUpgrade case 15,
        // so new and upgraded databases get one shape.
        tb_tourist_user.append("create table if not exists tb_tourist_user(");
        tb_tourist_user.append("id integer PRIMARY KEY autoincrement, ");
        tb_tourist_user.append("carSeriesPic varchar, ");
        tb_tourist_user.append("carNo varchar, ");
        tb_tourist_user.append("remark varchar, ");
        tb_tourist_user.append("sortId varchar, ");
        tb_tourist_user.append("vin varchar, ");
        tb_tourist_user.append("ein varchar, ");
        tb_tourist_user.append("canEdit varchar, ");
        tb_tourist_user.append("type varchar, ");
        tb_tourist_user.append("carSeries varchar, ");
        tb_tourist_user.append("cities_key varchar, ");
        tb_tourist_user.append("cities_name varchar");
        tb_tourist_user.append(");");

        //天气信息缓存表
        StringBuffer tb_weather = new StringBuffer();
        tb_weather.append("create table if not exists tb_weather(");
        tb_weather.append("id integer PRIMARY KEY autoincrement, ");
        tb_weather.append("day varchar, ");
        tb_weather.append("cn_city varchar, ");
        tb_weather.append("cn_daytime_weather varchar, ");
        tb_weather.append("cn_night_weather varchar, ");
        tb_weather.append("en_daytime_weather varchar, ");
        tb_weather.append("en_night_weather varchar, ");
        tb_weather.append("daytime_temperature varchar, ");
        tb_weather.append("night_temperature varchar, ");
        tb_weather.append("real_daytime_temperature varchar, ");
        tb_weather.append("real_night_temperature varchar, ");
        tb_weather.append("wash_car_index varchar, ");
        tb_weather.append("cn_wash_car_level varchar, ");
        tb_weather.append("en_wash_car_level varchar, ");
        tb_weather.append("update_time varchar");
        tb_weather.append(");");

        //油价信息缓存表
        StringBuffer tb_oil_price = new StringBuffer();
        tb_oil_price.append("create table if not exists tb_oil_price(");
        tb_oil_price.append("id integer PRIMARY KEY autoincrement, ");
        tb_oil_price.append("cn_city varchar, ");
        tb_oil_price.append("company varchar, ");
        tb_oil_price.append("no_90_price varchar, ");
        tb_oil_price.append("no_90_trend varchar, ");
        tb_oil_price.append("no_93_price varchar, ");
        tb_oil_price.append("no_93_trend varchar, ");
        tb_oil_price.append("no_97_price varchar, ");
        tb_oil_price.append("no_97_trend varchar, ");
        tb_oil_price.append("no_0_price varchar, ");
        tb_oil_price.append("no_0_trend varchar, ");
        tb_oil_price.append("update_time varchar");
        tb_oil_price.append(");");

        //广告页广告信息
        StringBuffer tb_advertisement = new StringBuffer();
        tb_advertisement.append("create table if not exists tb_advertisement(");
        tb_advertisement.append("id integer PRIMARY KEY autoincrement, ");
        tb_advertisement.append("ad_image_url varchar, ");
        tb_advertisement.append("ad_describe varchar, ");
        tb_advertisement.append("ad_details_url varchar, ");
        tb_advertisement.append("ad_commentnum varchar, ");
        tb_advertisement.append("ad_is_portal varchar, ");
        tb_advertisement.append("ad_aid varchar");
        tb_advertisement.append(");");

        //DiCarForum侧滑栏
        StringBuffer tb_dicar_forum_side_pull = new StringBuffer();
        // tb_dicar_forum_side_pull and the five tables after it share one shape: an autoincrement
        // id plus a field_json text column.
        tb_dicar_forum_side_pull.append("create table if not exists tb_dicar_forum_side_pull(");
        tb_dicar_forum_side_pull.append("id integer PRIMARY KEY autoincrement, ");
        tb_dicar_forum_side_pull.append("field_json varchar");
        tb_dicar_forum_side_pull.append(");");


        StringBuffer tb_city_side_pull = new StringBuffer();
        tb_city_side_pull.append("create table if not exists tb_city_side_pull(");
        tb_city_side_pull.append("id integer PRIMARY KEY autoincrement, ");
        tb_city_side_pull.append("field_json varchar");
        tb_city_side_pull.append(");");

        StringBuffer tb_act_city_side_pull = new StringBuffer();
        // Matches the tb_act_city_side_pull statement run at the end of onUpgrade.
        tb_act_city_side_pull.append("create table if not exists tb_act_city_side_pull(");
        tb_act_city_side_pull.append("id integer PRIMARY KEY autoincrement, ");
        tb_act_city_side_pull.append("field_json varchar");
        tb_act_city_side_pull.append(");");

        StringBuffer tb_car_city_side_pull = new StringBuffer();
        tb_car_city_side_pull.append("create table if not exists tb_car_city_side_pull(");
        tb_car_city_side_pull.append("id integer PRIMARY KEY autoincrement, ");
        tb_car_city_side_pull.append("field_json varchar");
        tb_car_city_side_pull.append(");");

        StringBuffer tb_tab_act = new StringBuffer();
        tb_tab_act.append("create table if not exists tb_tab_act(");
        tb_tab_act.append("id integer PRIMARY KEY autoincrement, ");
        tb_tab_act.append("field_json varchar");
        tb_tab_act.append(");");


        StringBuffer tb_tab_message = new StringBuffer();
        tb_tab_message.append("create table if not exists tb_tab_message(");
        tb_tab_message.append("id integer PRIMARY KEY autoincrement, ");
        tb_tab_message.append("field_json varchar");
        tb_tab_message.append(");");


        StringBuffer tb_json = new StringBuffer();
        // Unlike the single-column JSON tables, tb_json also has field_type, so rows of different
        // kinds can share it and be told apart by that column.
        tb_json.append("create table if not exists tb_json(");
        tb_json.append("id integer PRIMARY KEY autoincrement, ");
        tb_json.append("field_type varchar, ");
        tb_json.append("field_json varchar");
        tb_json.append(");");


        //创建表格
        db.execSQL(tb_function.toString());
        // The statements run one at a time; a failing execSQL throws out of this method and the
        // tables after it are not created.
        db.execSQL(tb_user.toString());
        db.execSQL(tb_tourist_user.toString());
        db.execSQL(tb_weather.toString());
        db.execSQL(tb_oil_price.toString());
        db.execSQL(tb_advertisement.toString());
        db.execSQL(tb_dicar_forum_side_pull.toString());
        db.execSQL(tb_city_side_pull.toString());
        db.execSQL(tb_act_city_side_pull.toString());
        db.execSQL(tb_car_city_side_pull.toString());
        db.execSQL(tb_tab_act.toString());
        db.execSQL(tb_tab_message.toString());
        db.execSQL(tb_json.toString());
    }

    /**
     * 判断列表中是否有类型值减1等于给定值的项
     */
    public static boolean containsAppType(int functionType) {
        // Parses each entry's appType with Integer.valueOf and compares it minus one; for example,
        // functionType 3 matches an entry with appType "4". The first unparsable appType, null
        // included, throws NumberFormatException, which ends the loop and returns false even if a
        // later entry would match; an empty list also gives false.
        try {
            for (int i = 0; i < appList.size(); i++) {
                if (functionType == (Integer.valueOf(appList.get(i).getAppType()) - 1)) {
                    return true;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }
}
