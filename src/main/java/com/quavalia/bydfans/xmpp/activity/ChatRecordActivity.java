/*
 * Shows a read-only chat history screen for the contact or group held in TApplication.chatObject,
 * in a pull-to-refresh list backed by the shared messages list. init opens a loading dialog whose
 * callback is LoadRecordsTask, and loaded pages come back through showMessages. Mode 0 replaces
 * the list and then queues work for the chat id; mode 1 prepends an older page after a pull-down.
 * pageIndex starts from the "selectRecordIndex" extra and advances with each page. Chat-service
 * broadcasts update send status, the media permission, friend existence and downloads. A camera
 * result sends a thumbnail message and uploads the image, and handleUploadResponse turns the
 * upload reply into a send_message broadcast.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.adapter.ChatAdapter;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.view.FaceView;

import java.io.File;
import java.util.ArrayList;

/**
 * <p>
 * 个人聊天界面
 * </p>
 *
 */
@SuppressLint("InflateParams")
public class ChatRecordActivity extends BaseActivity {
    TitleView titleView;
    /**
     * When true, a pull-down only shows the no-more toast and ends the refresh instead of
     * requesting history.
     */
    boolean noMoreData;
    FaceView faceView;
    /**
     * 聊天显示列表
     */
    PullToRefreshListView listView;
    ChatAdapter chatAdapter;
    /**
     * Backing list of chatAdapter, changed in place so the adapter sees every edit; each change is
     * followed by notifyDataSetChanged.
     */
    ArrayList<ChatShowBean> messages;
    private final int requestCode = 41;
    /**
     * 底部布局条
     */
    private LinearLayout bottomView;

    /**
     * Collects upload results for a multi-part image send: each non-last part adds "body," and the
     * last part completes the string before it is broadcast and reset to "".
     */
    private String messageBody = "";

    /**
     * Note text from the camera result; it is attached to the final image broadcast and then
     * cleared.
     */
    private String chatImgNote = "";

    /**
     * Page counter used to position the list after the first load. It grows by one per loaded
     * page, and appendMessage resets it to 1 when it trims the list.
     */
    int pageIndex = 0;
    /**
     * 是否为组消息
     */
    boolean isGroup;
    /**
     * 聊天类型： 1 表示普通聊天消息，2表示公共号消息
     */
    public static int chatType = 1;

    /**
     * 默认历史消息页数
     */
    public static int defaultPageSize = 1;

    private final int replyCode = 42;

    /**
     * 是否能发送各种消息，true表示能发，false表示不能发
     */
    private boolean canSendMedia;
    /**
     * 判断好友是否存在，true表示能发，false表示不能发
     */
    boolean friendExists;

    /**
     * 消息显示位置
     */
    private int messagePosition;

    /**
     * Bound to this activity; onActivityResult posts what=18 to it when request 30 returns OK.
     */
    final Handler handler = new ChatRecordHandler(this);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void findViews() {
        // Flags are reset here before the views are built. isGroup becomes true only when the chat
        // object has a non-empty group name.
        noMoreData = false;
        friendExists = true;
        isGroup = false;
        bottomView = (LinearLayout) findViewById(R.id.view_bottom);
        // Pins the bottom bar to the parent bottom at 50dp high; the bar is hidden again at the
        // end of this method.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, ViewUtils.dp2px(this, 50));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomView.setLayoutParams(bottomParams);
        titleView = (TitleView) findViewById(R.id.view_title);
        // TApplication.chatObject is not null-checked here, so it must be set before this screen
        // opens.
        if (TextUtils.isEmpty(TApplication.chatObject.getGroupName())) {
            titleView.setTitle(TApplication.chatObject.getName());
        } else {
            titleView.setTitle(TApplication.chatObject.getGroupName());// 组聊天
            isGroup = true;
        }
        listView = (PullToRefreshListView) findViewById(R.id.activity_chat_listview);
        messages = new ArrayList<ChatShowBean>();
        // The adapter receives the same messages instance that showMessages and appendMessage
        // mutate.
        chatAdapter = new ChatAdapter(ChatRecordActivity.this, messages,
                listView);
        listView.getRefreshableView().setAdapter(chatAdapter);
        listView.setOnRefreshListener(new RefreshListener());
        // Called only after titleView and listView are assigned, because widgetListener attaches
        // listeners to both.
        widgetListener();
        bottomView.setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        // The loading dialog stays up until showMessages mode 0 dismisses it.
        DialogUtils.showLoadingWithCallback(this,
                getString(R.string.process_get_message_wait),
                new LoadRecordsTask(ChatRecordActivity.this));
    }

    @Override
    protected void initGetData() {
        // getExtras() must be non-null; a missing key yields 0, which makes the first selection
        // row 9.
        pageIndex = getIntent().getExtras().getInt("selectRecordIndex");
    }

    @Override
    protected void widgetListener() {
        titleView.setBackButton(new ExitClickListener(this));
        listView.setOnScrollListener(new GifScrollListener(
                ChatRecordActivity.this));

        listView.setOnClickListener(new ClickToastListener(this));
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.disconnect")) {
            // On disconnect, the newest message is marked with status "2", the same code
            // notifyUploadState receives on a failed upload. The size check skips an empty list.
            if (!messages.isEmpty()) {
                messages.get(messages.size() - 1).setSendStatus("2");
            }
            chatAdapter.notifyDataSetChanged();
            ToastUtils.showToast(this, getString(R.string.exception_net_not_good_except));
        } else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.changenotice")) {
            // Applies only when the username extra equals the chat id. If the code extra is
            // missing, the current canSendMedia value is kept.
            if (intent.getStringExtra(getString(R.string.intent_key_username)).equals(
                    TApplication.chatObject.getChatId())) {
                canSendMedia = intent.getBooleanExtra(getString(R.string.intent_key_code), canSendMedia);
            }
        } else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.deletenotice")) {
            String username = intent.getStringExtra(getString(R.string.intent_key_username));
            // Unlike changenotice, this compares against getUserName, not getChatId.
            if (username.equals(TApplication.chatObject.getUserName())) {
                friendExists = false;
            }
        } else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.downloadfinish")) {
            // A missing code extra counts as success, so the list is refreshed.
            boolean success = intent.getBooleanExtra(
                    getString(R.string.intent_key_code), true);
            if (success) {
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatAdapter.stopAudio();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Acts only on the first key event, so holding back does not broadcast or finish
                // more than once. The refresh broadcast is sent before finishing.
                if (event.getRepeatCount() == 0) {
                    sendBroadcast(new Intent(
                            "com.quavalia.bydfans.xmpp.activity.ChatActivity.chat_exit_reflush_data"));
                    finish();
                    this.overridePendingTransition(R.anim.exit_enter,
                            R.anim.exit_exit);
                }
                break;
            default:
                break;
        }
        return false;
    }

    // 通过startActivityForResult返回返回时，处理返回的消息；
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 30 && resultCode == RESULT_OK) {
            // Request 30 returning OK is handed to the handler as message 18.
            MessageSender.sendMessage(handler, 18);
        } else if (requestCode == 15 && resultCode == RESULT_OK && data != null) {// 返回是否为本地拍照上传图片
            String pathName = data.getExtras().getString(getString(R.string.intent_key_image));
            String thumbPath = data.getExtras().getString(getString(R.string.intent_key_thumbnail));

            // The image is sent only when the file at AppPaths.cameraDir + AppPaths.imageName exists; otherwise
            // the file-too-big toast is shown.
            File file = new File(AppPaths.cameraDir + AppPaths.imageName);
            if (file.exists()) {
                String imgNote = data.getExtras().getString(
                        getString(R.string.intent_key_content));
                // The thumbnail goes out first as a type "3" message. The full image is then
                // uploaded as the only and last part (isLast 1), so handleUploadResponse
                // broadcasts it at once together with chatImgNote.
                sendMessage(thumbPath, "3", "0", imgNote);
                uploadFile(pathName, 1, 3);
                chatImgNote = imgNote;
            } else {
                ToastUtils.showToast(this, getString(R.string.activity_chat_file_big));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载历史纪录
     */
    private void requestHistory() {

        ThreadPoolHelper.execute(new LoadLatestRecordsTask(this));
    }

    /**
     * 上传附件
     *
     * @param path   文件路径
     * @param isLast 是否为最后一个文件
     * @param type   文件类型
     */
    private void uploadFile(String path, int isLast, int type) {
        // Both flags must be true; otherwise the blacklist tip is shown and nothing is queued.
        if (canSendMedia && friendExists) {
            LogUtil.debug("\u4e0a\u4f20\u6587\u4ef6===upLoadFile===chatactivity===path=>" + path + "isLast=>" + isLast + "type=>"
                    + type);
            ThreadPoolHelper.execute(new LoadRecordTask(this, path, isLast, type));
        } else {
            ToastUtils.showToast(this, getString(R.string.activity_chat_tip_black));
        }
    }

    void handleUploadResponse(ResponseBean response, int isLast,
                                      int type) {
        // Only status "10000" counts as success, and the response object must then be a String.
        if (response.getStatus().equals("10000")) {
            LogUtil.debug("\u4e0a\u4f20\u6587\u4ef6\u8fd4\u56de\u5e94\u7b54\u5904\u7406===upLoadFileResponse===chatactivity===\u4e0a\u4f20\u6210\u529f===" + type);
            String messageBody = (String) response.getObject();
            LogUtil.debug("\u4e0a\u4f20\u6587\u4ef6\u8fd4\u56de\u5e94\u7b54\u5904\u7406===upLoadFileResponse===chatactivity===messageBody=>" + messageBody);
            // Example for image parts returning "a" (isLast 0) then "b" (isLast 1): messageBody
            // becomes "a," and then "a,b", which is broadcast with chatImgNote. Other types are
            // broadcast immediately with an empty path. A failure reports state "2" without
            // clearing messageBody.
            if (type == 3) {
                if (isLast == 0) {
                    this.messageBody += "" + messageBody + ",";
                } else {
                    this.messageBody += messageBody;

                    broadcastMessage(this.messageBody, type + "", chatImgNote);

                    notifyUploadState("1");
                    this.messageBody = "";
                    chatImgNote = "";
                }
            } else {
                broadcastMessage(messageBody, type + "", "");
                notifyUploadState("1");
            }
        } else {
            notifyUploadState("2");
        }
    }

    /**
     * 根据发来信息处理并更新界面
     *
     * @param mode      增加记录还是添加记录
     * @param position  新加载的记录数
     * @param histories 历史消息记录
     */
    void showMessages(int mode, int position,
                              ArrayList<ChatShowBean> histories) {
        // In mode 0 the first page replaces the list. The selection is 10 - pageIndex % 10 - 1;
        // for example, pageIndex 3 selects row 6. pageIndex is incremented only after this value
        // is computed.
        if (mode == 0) {
            messages.clear();
            messages.addAll(histories);
            DialogUtils.dismissLoading();
            chatAdapter.notifyDataSetChanged();
            // The adapter is set again after notifying, which resets the list before setSelection
            // positions it.
            listView.getRefreshableView()
                    .setAdapter(chatAdapter);
            listView.getRefreshableView()
                    .setSelection(10 - pageIndex
                            % 10 - 1);
            pageIndex++;
            requestMessages(TApplication.chatObject.getChatId());

        } else if (mode == 1) {
            // In mode 1, older records are prepended. Selecting position - 1 keeps the previous
            // top row just below the new block; for example, 5 new records select row 4.
            messages.addAll(0, histories);

            chatAdapter.notifyDataSetChanged();
            noMoreData = false;
            listView.getRefreshableView()
                    .setAdapter(chatAdapter);
            listView.getRefreshableView()
                    .setSelection(position - 1);
            listView.onRefreshComplete();
            // A result with zero records leaves pageIndex unchanged and shows the no-more toast.
            if (position > 0) {
                pageIndex++;
            } else {
                ToastUtils.showToast(this, getString(R.string.activity_chat_nomore_tips));
            }
        }
    }

    /**
     * 向服务器上传消息
     *
     * @param url     内部类消息内容
     * @param msgType 内部类消息类型
     */
    private void sendMessage(String url, final String msgType, String path, String info) {
        ThreadPoolHelper.execute(new SendMessageTask(this, url, msgType, path, info));
    }

    /**
     * 在后台线程处理指定聊天对象的消息
     *
     * @param userId 聊天对象
     */
    private void requestMessages(String userId) {
        ThreadPoolHelper.execute(new DeleteMessageTask(this, userId));
    }

    /**
     * The path argument has two uses: it becomes the image note for type "3" and the send time for
     * type "2", and it is dropped for any other type.
     */
    private void broadcastMessage(String messageBody, String msgType, String path) {
        LogUtil.debug("=====messageBody==>>>>>>>" + messageBody);
        Intent intent = new Intent();
        intent.setAction("com.quavalia.bydfans.service.ChatService.send_message");
        intent.putExtra(getString(R.string.intent_message_body),
                messageBody);
        intent.putExtra(getString(R.string.intent_message_type), msgType);
        if ("3".equals(msgType)) {
            intent.putExtra(getString(R.string.intent_key_imgnote), path);
        }
        if ("2".equals(msgType)) {
            intent.putExtra(getString(R.string.intent_message_send_time), path);
        }
        intent.putExtra(getString(R.string.intent_message_position),
                messagePosition);
        sendBroadcast(intent);
    }

    /**
     * 上传消息之后，通知更新消息上传状态
     *
     * @param state 上传状态码
     */
    private void notifyUploadState(String state) {
        // The state code is "1" after a successful broadcast and "2" after a failed upload.
        ThreadPoolHelper.execute(new DeleteRecordTask(this, state));
    }

    void appendMessage(ChatShowBean message) {
        messages.add(message);
        int messageCount = messages.size();
        // Keeps only the newest 10 entries. The loop removes the head messageCount - 10 times; for
        // example, 13 messages lose 3 and 10 remain.
        if (messageCount > 10) {
            for (int i = 0; i < messageCount; i++) {
                if (messageCount - i > 10) {
                    messages.remove(0);
                }
            }
            pageIndex = 1; // 第一页显示
        }
        chatAdapter.notifyDataSetChanged();
        // Selecting messages.size() scrolls to the end so the appended message is visible.
        listView.getRefreshableView()
                .setSelection(messages.size());
    }

    public class RefreshListener implements PullToRefreshBase.OnRefreshListener {
        @Override
        public void onPullToDownRefresh() {
            // Pull-up is a no-op, so only pull-down loads older history.
            if (!noMoreData) {
                requestHistory();
            } else {
                ToastUtils.showToast(ChatRecordActivity.this,
                        getString(R.string.activity_chat_nomore_tips));
                listView.onRefreshComplete();
            }
        }

        @Override
        public void onPullToUpRefresh() {
        }
    }
}
