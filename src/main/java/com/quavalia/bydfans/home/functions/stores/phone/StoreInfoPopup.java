/*
 * Shows a full-screen popup listing a store's phone numbers and dials the one the user taps. The
 * constructor inflates the layout, finds the list and cancel views, configures the window and
 * wires the cancel button. A setPhones call must follow before the list has rows. It splits the
 * phone string, builds prefixed display items in phoneItems and installs an item listener that
 * reads phoneItems back, strips the prefix and calls dial. Both overloads share phoneItems, so
 * each call replaces what the previous one showed.
 */
package com.quavalia.bydfans.home.functions.stores.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.repair.adapter.PhoneNumberAdapter;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;

import java.util.ArrayList;

public class StoreInfoPopup extends PopupWindow {

    private final Context context;
    private final View contentView;
    private ListView phoneListView;
    private TextView cancelText;

    private String[] phoneNumbers;
    /**
     * Package-private so the item listeners can map a clicked position back to its text; null
     * until setPhones first runs, then cleared and reused.
     */
    ArrayList<String> phoneItems;

    public StoreInfoPopup(Context context) {
        this.context = context;
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popwindow_serve_phone, null);
        // Views are found before setListeners runs, since the cancel listener is attached to
        // cancelText.
        initViews();
        setupWindow();
        setListeners();
    }

    private void initViews() {
        phoneListView = (ListView) contentView.findViewById(R.id.listview_phone);
        cancelText = (TextView) contentView.findViewById(R.id.txt_cancel_number);
    }

    public void setPhones(StoresBean store) {
        String phoneStr = store.getPhone();
        if (!TextUtils.isEmpty(phoneStr)) {
            // "、" is checked before "/", so "1、2/3" splits into "1" and "2/3"; a string with
            // neither becomes a single number.
            if (phoneStr.contains("、")) {
                phoneNumbers = phoneStr.split("、");
            } else if (phoneStr.contains("/")) {
                phoneNumbers = phoneStr.split("/");
            } else {
                phoneNumbers = new String[]{phoneStr};
            }
        } else {
            // TextUtils.isEmpty is true for null as well as "", so both give no numbers and end in
            // the placeholder item below.
            phoneNumbers = new String[]{};
        }
        if (phoneItems == null) {
            phoneItems = new ArrayList<String>();
        } else {
            phoneItems.clear();
        }
        for (int i = 0; i < phoneNumbers.length; i++) {
            String phoneItem = "客服" + phoneNumbers[i];
            phoneItems.add(phoneItem);
        }
        // With no numbers the list shows a single "暂无电话" item; it has no prefix to strip, and dial
        // recognises and ignores it.
        if (phoneItems.size() == 0) {
            phoneItems.add("暂无电话");
        }
        phoneListView.setAdapter(new PhoneNumberAdapter(context, phoneItems));
        // Unlike the String overload, this one installs PhoneItemListener; both dismiss the popup
        // and dial the clicked entry.
        phoneListView.setOnItemClickListener(new PhoneItemListener(this));
    }

    public void setPhones(String phones) {
        String phoneStr = phones;
        if (!TextUtils.isEmpty(phoneStr)) {
            if (phoneStr.contains("、")) {
                phoneNumbers = phoneStr.split("、");
            } else if (phoneStr.contains("/")) {
                phoneNumbers = phoneStr.split("/");
            } else {
                phoneNumbers = new String[]{phoneStr};
            }
        } else {
            phoneNumbers = new String[]{};
        }
        if (phoneItems == null) {
            phoneItems = new ArrayList<String>();
        } else {
            phoneItems.clear();
        }
        for (int i = 0; i < phoneNumbers.length; i++) {
            String phoneItem = "客服" + phoneNumbers[i];
            phoneItems.add(phoneItem);
        }
        if (phoneItems.size() == 0) {
            phoneItems.add("暂无电话");
        }
        phoneListView.setAdapter(new PhoneNumberAdapter(context, phoneItems));
        phoneListView.setOnItemClickListener(new ServicePhoneItemListener(this));
    }

    protected void setupWindow() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // On older platform versions PopupWindow reacts to outside touches and the back key only
        // when a background is set, so an empty ColorDrawable goes with the focus and
        // outside-touch flags.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
    }

    protected void setListeners() {
        cancelText.setOnClickListener(new CancelClickListener(this));
    }

    final void dial(String phoneNumber) {
        // Tapping the placeholder item does nothing.
        if (!"暂无电话".equals(phoneNumber)) {
            String phone = phoneNumber;
            // Keep only the number before an extension marker
            if (phoneNumber.contains("转")) {
                phone = phoneNumber.split("转")[0];
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel://" + phone));
            context.startActivity(intent);
        }
    }
}
