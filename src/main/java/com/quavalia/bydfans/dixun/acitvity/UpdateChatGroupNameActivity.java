/*
 * Screen for renaming a chat group. The launching bundle supplies the current name and the group
 * number, and the edit box starts with that name with the group-name marker removed.
 * updateGroupName shows a progress dialog and sends the new name to the NIM TeamService, and
 * GroupNameRequestCallback handles the result. The back and save controls in the title bar go to
 * separate listeners, and paste and text-change events on the edit box go to their own callbacks.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.MyEditText;

/**
 * 修改群名称
 */
@SuppressLint("HandlerLeak")
public class UpdateChatGroupNameActivity extends BaseActivity {
    String nickName;
    MyEditText nameEditText;
    String groupNumber;
    public final int requestCode = 0x01;
    private TitleView titleView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_update_chat_group_name;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        // Relabels the title bar's right-hand text, which widgetListener later wires to the save
        // listener.
        titleView.getTxt_right().setText(getString(R.string.dixun_save)); //让“完成“显示为“保存”
        nameEditText = (MyEditText) findViewById(R.id.edit_chat_group_name);
    }

    @Override
    protected void initGetData() {
        // getExtras returns null when the intent carries no extras, so this screen must be
        // launched with a bundle holding both keys.
        Bundle bundle = getIntent().getExtras();
        nickName = bundle.getString(getString(R.string.intent_key_chat_group_nick_name));
        groupNumber = bundle.getString(getString(R.string.intent_key_chat_group_number));
    }

    @Override
    protected void widgetListener() {
        titleView.setBackButton(new UpdateGroupNameCancelListener(this));
        titleView.getTxt_right().setOnClickListener(new UpdateGroupNameSaveListener(this));
    }

    @Override
    protected void init() {
        if (nickName != null) {
            // replace removes every occurrence of the marker. For example, a stored name made of
            // the marker followed by "Team" shows as "Team", and a null name gives an empty box.
            nameEditText.setText(nickName.replace("@#GrOuP_NaMe#@", ""));
        } else {
            nameEditText.setText("");
        }
        nameEditText.setOnClipboardListener(new GroupNamePasteCallback(this));
        nameEditText.addTextChangedListener(new GroupNameTextWatcher(this));
    }

    final void updateGroupName(final String groupId, final String groupName) {
        // The progress dialog appears before the request is sent. The group id and new name are
        // also handed to the callback, so the result handler knows which group and which name were
        // changed.
        ProgressDialogUtil.show(this, "", false); //显示加载中图标
        NIMClient.getService(TeamService.class).updateTeam(groupId, TeamFieldEnum.Name, groupName)
                .setCallback(new GroupNameRequestCallback(this, groupId, groupName));
    }
}
