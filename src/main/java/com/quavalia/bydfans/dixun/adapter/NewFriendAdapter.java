/*
 * Lists friend requests and suggestions as SecureProfileBean rows and drives the add flow. getView
 * binds each row from the bean, picks the sign text and the button's look from the status string
 * in getWorkPlace, and attaches a NewFriendClickListener. A click can call addFriend, which asks
 * the NIM friend service to add the user through AddFriendCallback. That callback chain calls back
 * through context and runBackgroundRequest, while portraits load through a per-adapter
 * ListImageLoader with NewFriendImageCallback.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;

import java.util.ArrayList;

public class NewFriendAdapter extends BaseAdapter {
    /**
     * The list is held by reference, so a caller that changes it must call notifyDataSetChanged.
     */
    private final ArrayList<SecureProfileBean> items;
    final Context context;
    private final ListImageLoader portraitLoader;

    public NewFriendAdapter(Context context, ArrayList<SecureProfileBean> arrayList) {
        this.context = context;
        this.items = arrayList;
        this.portraitLoader = new ListImageLoader(1, R.drawable.image_default_portrait, 0, 10000);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup paramViewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_newfriend_listview, null);
            holder.nameView = (TextView) view.findViewById(R.id.item_newfriend_txt_name);
            holder.signView = (TextView) view.findViewById(R.id.item_newfriend_txt_sign);
            holder.verifyButton = (Button) view.findViewById(R.id.item_newfriend_btn_verify);
            holder.portrait = (ImageView) view.findViewById(R.id.item_newfriend_img_portrait);
            // The button's inflated background and text colors are saved once per row, so codes 1,
            // 2, 5 and 6 can restore them after a recycled row was styled gray for code 3 or 4.
            holder.defaultBackground = holder.verifyButton.getBackground();
            holder.defaultTextColors = holder.verifyButton.getTextColors();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SecureProfileBean profile = this.items.get(position);

        holder.nameView.setText(profile.getPhone());

        // getWorkPlace must be non-null, since equals is called on it here and below. For "1", the
        // contact label is set only when remark is "1"; otherwise signView is cleared.
        if (profile.getWorkPlace().equals("1")) {
            if ((profile.getRemark() != null) && (profile.getRemark().equals("1"))) {
                holder.signView.setText("手机联系人：" + profile.getDisplayName());
            } else {
                holder.signView.setText("");
            }
        } else {
            // Codes other than "1" show getIdCard as the sign line.
            holder.signView.setText(profile.getIdCard());
        }

        // getPosition must be non-null. A value without "=" is prefixed with the fixed cache host,
        // e.g. "/p/1.jpg" becomes that host followed by "/p/1.jpg"; a value containing "=" is used
        // as it stands.
        String portraitUrl = profile.getPosition();

        String url = portraitUrl;
        if (portraitUrl.lastIndexOf("=") == -1) {
            url = "http://cache.carclub.example" + profile.getPosition();
        }

        // The loader receives the ImageView itself as well as a callback that sets the bitmap on
        // this holder.
        portraitLoader.loadImage(context, holder.portrait, position, url, 1, null, new NewFriendImageCallback(this, holder));

        // Codes "1", "2", "5" and "6" get the default style and an enabled button, with "1"
        // labelled add and the others verify. "3" and "4" get a gray, disabled button labelled
        // already added or already sent. Any other code leaves the button as the recycled row had
        // it.
        if (profile.getWorkPlace().equals("1")) {
            holder.verifyButton.setBackgroundDrawable(holder.defaultBackground);
            holder.verifyButton.setTextColor(holder.defaultTextColors);
            holder.verifyButton.setText(TApplication.appContext.getString(R.string.activity_newfriend_add));
            holder.verifyButton.setEnabled(true);
        } else if (profile.getWorkPlace().equals("2") || profile.getWorkPlace().equals("5") ||
                profile.getWorkPlace().equals("6")) {
            holder.verifyButton.setBackgroundDrawable(holder.defaultBackground);
            holder.verifyButton.setTextColor(holder.defaultTextColors);
            holder.verifyButton.setText(TApplication.appContext.getString(R.string.activity_newfriend_verify));
            holder.verifyButton.setEnabled(true);
        } else if (profile.getWorkPlace().equals("3")) {
            holder.verifyButton.setBackgroundResource(R.drawable.wite_bg);
            holder.verifyButton.setTextColor(context.getResources().getColor(R.color.gray_99));
            holder.verifyButton.setText(TApplication.appContext.getString(R.string.activity_newfriend_alreadyadd));
            holder.verifyButton.setEnabled(false);
        } else if (profile.getWorkPlace().equals("4")) {
            holder.verifyButton.setBackgroundResource(R.drawable.wite_bg);
            holder.verifyButton.setTextColor(context.getResources().getColor(R.color.gray_99));
            holder.verifyButton.setText(TApplication.appContext.getString(R.string.activity_newfriend_already_send));
            holder.verifyButton.setEnabled(false);
        }

        // A fresh listener on each bind ties the click to the current row's profile and position.
        holder.verifyButton.setOnClickListener(new NewFriendClickListener(this, profile, position));

        return view;
    }

    /**
     * Holds the row's views plus the button's original background and colors captured at
     * inflation.
     */
    class ViewHolder {
        ImageView portrait;
        private Button verifyButton;
        private TextView nameView;
        private TextView signView;
        private Drawable defaultBackground;
        private ColorStateList defaultTextColors;
    }

    /**
     * Asks the NIM friend service to add the user directly; position is carried through
     * AddFriendCallback into AddFriendTask's broadcast.
     */
    void addFriend(SecureProfileBean paramSecureProfileBean, int position) {
        VerifyType type = VerifyType.DIRECT_ADD;

        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(paramSecureProfileBean.getUserId(), type, "00")).setCallback(new AddFriendCallback(this, paramSecureProfileBean, position));
    }

    /**
     * Runs FriendRequestTask through ParallelTaskExecutor; AddFriendTask calls this after a
     * successful sync.
     */
    protected void runBackgroundRequest(String key, String value) {
        ParallelTaskExecutor.execute(new FriendRequestTask(this, key, value));
    }
}
