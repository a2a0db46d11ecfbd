/*
 * Binds chat application records, whose type is "0" pending, "1" accepted or "2" refused, as the
 * agree and refuse requests set it. Each row's labels and buttons depend on the role given at
 * construction. Agree and refuse buttons appear only on pending rows for a role other than 0.
 * Their listeners call agree or refuse, which run AgreeRequest or RefuseRequest on
 * ParallelTaskExecutor, and an accepted request then calls sendAgreeMessage.
 */
package com.quavalia.bydfans.home.functions.onlive.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveRecordApplyBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ChatMessageHandler;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.xmpp.bean.ChatMessageBean;

import java.util.List;

public class LiveRecordApplyAdapter extends ItemAdapter<LiveRecordApplyBean> {

	private int role;

	public LiveRecordApplyAdapter(Context context,
			List<LiveRecordApplyBean> data, int itemLayoutId, int role) {
		super(context, data, itemLayoutId);
		this.role = role;
	}

	@Override
	public void bindView(ViewHolder holder, final LiveRecordApplyBean item) {

		// Rows are recycled, so the button area's visibility and both listeners are reset first;
		// otherwise a reused row could keep another record's buttons.
		holder.setVisibilityMode(R.id.ll_set, 3);
		holder.findView(R.id.btn_live_agree).setOnClickListener(null);
		holder.findView(R.id.btn_live_no).setOnClickListener(null);
		holder.setImageUrlCached(R.id.img_icon_down, item.getIcon());

		if (item.getType().equals("0")) {

			// Role 0 only waits; any other role gets mode 1 on the button area and the two
			// listeners. In the branches below, role 1 is the side shown as having acted.
			if (role == 0) {
				holder.setText(R.id.txt_date1, "等待对方确认");
			} else {
				holder.setText(R.id.txt_date1, "");
				holder.setVisibilityMode(R.id.ll_set, 1);
				holder.findView(R.id.btn_live_agree).setOnClickListener(
						new AgreeClickListener(this, item));
				holder.findView(R.id.btn_live_no).setOnClickListener(
						new RefuseClickListener(this, item));
			}

		} else if (item.getType().equals("1")) {

			if (role == 1) {
				holder.setText(R.id.txt_date1, "您已同意对话");
			} else {
				holder.setText(R.id.txt_date1, "对方接受对话");
			}

		} else if (item.getType().equals("2")) {

			if (role == 1) {
				holder.setText(R.id.txt_date1, "您已拒绝对话");
			} else {
				holder.setText(R.id.txt_date1, "");
			}
		}

		if (TextUtils.isEmpty(item.getName())) {
			holder.setText(R.id.txt_name, "-");
		} else {
			holder.setText(R.id.txt_name, item.getName());
		}
		if (TextUtils.isEmpty(item.getMessage())) {
			holder.setText(R.id.txt_message, "-");
		} else {
			holder.setText(R.id.txt_message, item.getMessage());
		}
		if (!TextUtils.isEmpty(item.getTime())) {

			// A non-empty time must parse as a long, or Long.valueOf throws NumberFormatException.
			holder.setText(R.id.txt_date, TimeUtils.formatRelativeTimeDetailed(Long.valueOf(item.getTime())));
		} else {
			holder.setText(R.id.txt_date, "-");
		}
	}

	final void agree(LiveRecordApplyBean bean) {
		ParallelTaskExecutor.execute(new AgreeRequest(this, context, "", true, bean));
	}

	void refuse(LiveRecordApplyBean bean) {
		ParallelTaskExecutor.execute(new RefuseRequest(this, context, "", true, bean));
	}

	final void sendAgreeMessage(LiveRecordApplyBean item){

		ChatMessageBean chatMessage=new ChatMessageBean();
		chatMessage.setBody("您已同意对方对话申请");
		chatMessage.setIsLetv("1");
		chatMessage.setDisplayNick(item.getName());
		chatMessage.setNick(item.getName());
		chatMessage.setDixunNum(item.getFrom_uid());
		// The current server time is stored as a decimal string. The user's city code is read from
		// TApplication.userInfo, which must be set.
		chatMessage.setGroupExtra(""+TimeUtils.serverTimeMillis());
		chatMessage.setChatId(item.getAccid());
		chatMessage.setPortraitUrl(item.getIcon());
		chatMessage.setMessageType("1");
		chatMessage.setExtraText(TApplication.userInfo.getCityCode());

		ChatMessageHandler chatMessageHandler=new ChatMessageHandler();
		chatMessageHandler.sendMessageWithType(chatMessage, "7", 0);
	}
}
