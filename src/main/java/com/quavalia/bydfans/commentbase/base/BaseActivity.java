/*
 * Base for the app's activities: onCreate logs the chat client back in when needed, sets the
 * layout from getContentViewId, registers an ActivityReceiver on the actions from
 * setFilterActions, then calls the subclass hooks findViews, initGetData, widgetListener and init
 * in that order. Broadcasts come back through ActivityReceiver into onReceive, which handles the
 * login-elsewhere warning and network changes and can be overridden for the other actions. The
 * lifecycle overrides keep TApplication's isInBackground, currentActivityName and
 * isNetworkAvailable current and read the static needFinish flag shared by every subclass. The
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.quavalia.bydfans.commentbase.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.configs.TApplication;

/**
 * Activity声明周期
 * 1)onCreate()       初次创建
 * 2)onStart()        即将显示
 * 3)onResume()       即将可以获取用户的焦点输入
 * 4)onPause()        即将失去焦点
 * 5)onStop()         不再可见
 * 6)onDestroy()      即将销毁
 * 7)onRestart()      重新开始
 */
public abstract class BaseActivity extends Activity {

    /**
     * Static, so one flag is shared by every BaseActivity instance; while it is true, each one
     * that reaches onResume finishes itself there.
     */
    public static boolean needFinish = false;
    public static boolean needGoLogin = false;
    /**
     * Static and starts true; this class only writes it at the end of onCreate, setting it to
     * false once any BaseActivity has finished its setup.
     */
    public static boolean isBaseActToFront = true;

    /**
     * The runtime subclass, not BaseActivity; its full name is matched against the logout
     * broadcast's extra and published as TApplication.currentActivityName in onResume.
     */
    Class activityClass = getClass();

    /**
     * Created in registerReceiver during onCreate and unregistered in onDestroy, so it keeps
     * receiving while the activity is paused or stopped.
     */
    public BroadcastReceiver receiver; // 当前Activity注册的广播接收器

    public IntentFilter filter; // 用来过滤广播消息的IntentFilter

    /**
     * Passed unchanged to DialogUtils.showLogoutDialog when the logout warning is shown; this
     * class never changes it.
     */
    boolean isColse = true;

    /**
     * When false, onReceive ignores the login-elsewhere warning for this activity; the network
     * actions are still handled.
     */
    boolean isReiceiveBroad = true;

    /**
     * 1)进行界面布局的初始化  setContentView()
     * 2)初始化资源    (网络状态监听广播)
     * 3)读取从前的activity传递过来的数据(通过intent携带的数据)
     * 4)给控件添加事件(监听事件)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If a user session exists and the chat client reports it needs to log in again, this logs
        // in again with the chat account and token held in memory (cityCode and avatarUrl hold the
        // server's yx_accid and yx_token), when there are both: a user read back from the local
        // store at a start lacks them. It runs before the layout is built.
        if (UserSession.isLoggedIn() && NIMClient.getStatus().shouldReLogin() && !TextUtils.isEmpty(TApplication.userInfo.getCityCode()) && !TextUtils.isEmpty(TApplication.userInfo.getAvatarUrl())) {
            NIMClient.getService(AuthService.class).login(new LoginInfo(TApplication.userInfo.getCityCode(), TApplication.userInfo.getAvatarUrl()));
        }
        // Set before the framework's onCreate, so everything run during setup already sees the app
        // as in the foreground.
        TApplication.isInBackground = false;
        super.onCreate(savedInstanceState);
        // The layout is set before any subclass hook runs, so findViews and the later hooks work
        // on an inflated view tree.
        setContentView(getContentViewId());
        // A receiver registered without a Handler runs onReceive on the main thread, which is busy
        // in this onCreate, so no broadcast reaches onReceive until init below has returned.
        registerReceiver();
        // Subclass hooks run once each, in this fixed order: findViews, initGetData,
        // widgetListener, init; each can rely on the earlier ones having run.
        findViews();
        initGetData();
        widgetListener();
        init();
        isBaseActToFront = false;
    }

    /**
     * Layout resource id passed to setContentView in onCreate; called once, before any other hook.
     */
    protected abstract int getContentViewId();

    protected abstract void findViews();

    protected abstract void widgetListener();

    protected abstract void init();

    protected abstract void initGetData();

    /**
     * 动作过滤
     */
    protected void setFilterActions() {
        filter = new IntentFilter();
        // Only three of these actions, warning_out_login and the two network actions, are acted on
        // by BaseActivity.onReceive; the others reach onReceive only for subclasses that override
        // it.
        filter.addAction("com.quavalia.bydfans.service.ChatService.login_finish");
        filter.addAction("com.quavalia.bydfans.service.ChatService.warning_out_login");//退出登录
        // These two set TApplication.isNetworkAvailable in onReceive: the plain action to true,
        // the _no variant to false.
        filter.addAction("action_broadcast_net_change_available");//网络变化监听广播
        filter.addAction("action_broadcast_net_change_available_no");//网络变化监听广播
        filter.addAction("com.quavalia.bydfans.service.ChatService.getmessage");//接收到普通聊天信息
        filter.addAction("com.quavalia.bydfans.xmpp.activity.ChatActivity.finish.chat");//退出聊天页面
        filter.addAction("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.reflush.group.chat");
        filter.addAction("com.quavalia.bydfans.xmpp.activity.ChatActivity.finish.chat");
        filter.addAction("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.reflush.group.chat");
        filter.addAction("com.quavalia.bydfans.xmpp.adapter.Chat.init.input");//进入聊天编辑聊天内容
        filter.addAction("com.quavalia.bydfans.service.ChatService.send_message_response");
        filter.addAction("com.quavalia.bydfans.service.ChatService.changenotice");
        filter.addAction("com.quavalia.bydfans.dicar.view.DiCarMessageView.sendreply.success.data");
        filter.addAction("com.quavalia.bydfans.service.ChatService.deletefriendresult");//删除好友通知
        filter.addAction("com.quavalia.bydfans.service.ChatService.deletenotice");//删除好友通知
        filter.addAction("com.quavalia.bydfans.service.ChatService.downloadfinish");//下载完成通知
        filter.addAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.card");//分享名片广播
        filter.addAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.question");//分享帖子广播
        filter.addAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.activity");//分享活动广播
        filter.addAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.store");//分享门店广播
        filter.addAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.knowage");//分享百科广播
        filter.addAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.letv");//分享直播广播
        filter.addAction("com.quavalia.bydfans.dixun.acitvity.ChatSettingActivity.clear.record");//清空聊天消息监听
        filter.addAction("com.quavalia.bydfans.xmpp.activity.ChatActivity.share.chat");//消息分享
        filter.addAction("com.quavalia.bydfans.xmpp.service.ChatService.connect.servers");//连接xmpp服务器
        filter.addAction("com.quavalia.bydfans.service.ChatService.create_chat.response.fail");//创建会话
        filter.addAction("com.quavalia.bydfans.service.ChatService.create_chat.response.success");
        filter.addAction("com.quavalia.bydfans.service.ChatService.sendverifysuccess");
        filter.addAction("com.quavalia.bydfans.service.ChatService.verifyfriend");
        filter.addAction("com.quavalia.bydfans.service.ChatService.disconnect");
        filter.addAction("com.quavalia.bydfans.service.ChatService.agreeaddgroup");//同意添加组
        filter.addAction("com.quavalia.bydfans.service.ChatService.receiveinvite");
        filter.addAction("com.quavalia.bydfans.service.ChatService.agreesuccess");//同意成功
        filter.addAction("com.quavalia.bydfans.dixun.acitvity.NewFriendsActivity.reflush.list");//刷新新的朋友列表
        filter.addAction("com.quavalia.bydfans.service.ChatService.receiveresponse");
        filter.addAction("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.news");
        filter.addAction("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.share.news");
        filter.addAction("com.quavalia.bydfans.service.ChatService.groupmemberchange");//成员改变广播
        filter.addAction("com.quavalia.bydfans.dixun.acitvity.DiXunSendChatActivity.finish.chat.set");
        filter.addAction("com.quavalia.bydfans.service.ChatService.sendresult");
        filter.addAction("com.quavalia.bydfans.service.ChatService.setfriendtype");//设置好类型
        filter.addAction("com.quavalia.bydfans.dixun.acitvity.UpdateNoteNameActivity.changenotename");
        filter.addAction("com.quavalia.bydfans.dicar.activity.EidtPicActivity.edit_pic_complete");
        filter.addAction("com.quavalia.bydfans.service.ChatService.creategroupsuccess");//创建群成功的广播
        filter.addAction("com.quavalia.bydfans.service.ChatService.creategroupfail");//创建群失败
        filter.addAction("com.quavalia.bydfans.service.ChatService.send_message");
        filter.addAction("com.quavalia.bydfans.service.ChatService.disconnect");
        filter.addAction("com.quavalia.bydfans.xmpp.activity.ChatGroupInfo.delete.member");//删除成员广播
        filter.addAction("com.quavalia.bydfans.xmpp.activity.ChatGroupInfo.members.changed");
        filter.addAction("com.quavalia.bydfans.service.ChatService.getgroupmessage");
        filter.addAction("com.quavalia.bydfans.service.ChatService.send_message_response");
        filter.addAction("com.quavalia.bydfans.service.ChatService.disconnect");
        filter.addAction("com.quavalia.bydfans.service.ChatService.check.connect.info");
        filter.addAction("com.quavalia.bydfans.service.ChatService.destroygroupnotice");
        filter.addAction("com.quavalia.bydfans.service.ChatService.leavegroup");
        filter.addAction("com.quavalia.bydfans.xmpp.activity.ChatGroupInfo.deletegroup");
        filter.addAction("com.quavalia.bydfans.service.ChatService.removednotice");
        filter.addAction("com.quavalia.bydfans.service.ChatService.downloadfinish");
        filter.addAction("com.quavalia.bydfans.service.ChatService.groupnamechange");
        filter.addAction("com.quavalia.bydfans.service.ChatService.groupmemberadd");
        filter.addAction("com.quavalia.bydfans.service.ChatService.disconnect");
        filter.addAction("com.quavalia.bydfans.service.ChatService.destroyresult");//销毁群广播
        filter.addAction("com.quavalia.bydfans.dicar.activity.DiCarQAAskActivity.empty.pic.action");
        filter.addAction("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.add.pic.action");//添加图片广播
        filter.addAction("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.add.answer");//添加问题回复
        filter.addAction("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.get.answers");
        filter.addAction("com.quavalia.bydfans.dicar.activity.DiCarDetailActivity.add.answers.action");
        filter.addAction("com.quavalia.bydfans.dicar.view.DiCarQuestionAndAnswerView.reflush.list");//问答页面的广播
        filter.addAction("com.quavalia.bydfans.dicar.activity.QandAListActivity.reflush.list.more.car");//问答更多页面的广播
        filter.addAction("com.quavalia.bydfans.mine.activity.my.MineQandAListActivity.reflush.list.more.mine");
        filter.addAction("com.quavalia.bydfans.home.functions.stores.activity.StoresActsActivity.reflush.list.more.car");//门店活动加载更多页面的广播
        filter.addAction("com.quavalia.bydfans.mine.activity.active.MineActActivity.reflush.list.more.mine");//我的活动加载更多页面的广播
        filter.addAction("com.quavalia.bydfans.mine.activity.active.MineForRecentlyViewActivity.reflush.list.more.mine");//最近浏览加载更多页面的广播
        filter.addAction("com.quavalia.bydfans.mine.adapter.MineCollectQAAdapter.reflush.list.collect");
        filter.addAction("com.quavalia.bydfans.mine.adapter.MineCollectQAAdapter.reflush.list");
        filter.addAction("com.quavalia.bydfans.dicar.activity.act.collect.update");//收藏后更新详情中收藏状态（ACT）
        filter.addAction("com.quavalia.bydfans.dicar.activity.store.collect.update");//收藏后更新详情中收藏状态（STORE）
        filter.addAction("com.quavalia.bydfans.dicar.activity.DiCarDetailActivity.hidden.bottom.action");
        filter.addAction("com.quavalia.bydfans.mine.activity.serve.MineServeSlidingMenuActivity.sendmenu.data");//发送服务菜单数据
        filter.addAction("com.quavalia.bydfans.home.functions.onlive.activity.LiverInfoActivity.is.online");//更新主播在线状态
        filter.addAction("com.quavalia.bydfans.home.functions.onlive.activity.onLiverInfoActivity.message");
        filter.addAction("com.quavalia.bydfans.activity.BaseActivity.agree.chat");
        filter.addAction("com.quavalia.bydfans.service.ChatService.updateui");
        filter.addAction("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.exit_reflush_msg_unread_count");
        filter.addAction("com.quavalia.bydfans.contanttab.getnewfriend");
        filter.addAction("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.reflush.list");
    }

    /**
     * 注册广播接收器
     */
    protected void registerReceiver() {
        // The filter has to exist before registration, so setFilterActions runs first.
        setFilterActions();
        // Wraps this activity so each matching broadcast comes back into onReceive.
        receiver = new ActivityReceiver(this);
        registerReceiver(receiver, filter);
    }

    /**
     * 处理登录失效与网络状态变化的广播
     */
    protected void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.warning_out_login")) {//在异地登录了
            // The extra, keyed by the string resource intent_file_name, names the activity class
            // meant to show the dialog.
            String action = intent.getStringExtra(getString(R.string.intent_file_name));
            // Every registered BaseActivity receives this broadcast, but only instances whose
            // exact runtime class name equals the extra show the dialog; an extra naming a
            // MainActivity class leaves open instances of other activities silent. isReiceiveBroad
            // is checked first, so when it is false the comparison is skipped.
            if (isReiceiveBroad && action.equals(activityClass.getName())) {
                DialogUtils.showLogoutDialog(BaseActivity.this, isColse);
            }
        } else if (intent.getAction().equals("action_broadcast_net_change_available_no")) {//网络无连接
            // Global flag read through TApplication; in this class only these two actions change
            // it.
            TApplication.isNetworkAvailable = false;
        } else if (intent.getAction().equals("action_broadcast_net_change_available")) {// 刚切换到网络环境
            TApplication.isNetworkAvailable = true;
        }
    }

    @Override
    protected void onPause() {
        // During a switch between activities the old one's onPause runs before the new one's
        // onResume, which sets the flag back to false; it stays true only when no BaseActivity
        // comes to the front.
        TApplication.isInBackground = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        TApplication.isInBackground = false;
        // Records the exact subclass name of whichever activity resumed last.
        TApplication.currentActivityName = activityClass.getName();
        super.onResume();
        // Checked after super.onResume; finish goes through this class's finish override, so the
        // soft input is toggled off as well.
        if (needFinish) {
            finish();
        }
        // Restores the chat account from the user-info preferences when the in-memory copy is
        // empty; with the empty default, a missing key leaves it empty and the read repeats on the
        // next resume.
        if (TextUtils.isEmpty(TApplication.userInfo.getCityCode())) {
            TApplication.userInfo.setCityCode(SharedPrefs.getInstance(getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE).getString
                    (getString(R.string.spkey_value_yx_accid), ""));
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; the framework reports an activity destroyed
        // with a receiver still registered as leaking it.
        this.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event counts; auto-repeat events from a held key have a repeat
        // count above zero and skip this branch.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            // Has to follow finish directly to replace the default exit transition with exit_enter
            // and exit_exit.
            overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Every finish path in this class, including the back key and needFinish, goes through
        // here, so ViewUtils.toggleSoftInput(false, ...) runs before the activity closes.
        ViewUtils.toggleSoftInput(false, BaseActivity.this);
        super.finish();
    }


}
