/*
 * Reads every phone row from the contacts provider, normalizes each number and keeps only those
 * StringValidator accepts as mobile numbers, one bean per distinct number. Each accepted contact
 * goes into the shared TApplication.phoneContacts list and phoneContactMap, which a load replaces
 * with new empty instances before filling. It also goes into a local list that is sorted with
 * SessionComparator and returned. loadContactsInBackground runs the same load on the single
 * ThreadPoolHelper thread through ContactLoadTask.
 */
package com.quavalia.bydfans.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.bean.PhoneContactBean;
import com.quavalia.bydfans.xmpp.manager.SessionComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 载入本地联系人
 */
public class ContactLoader {
	/**
	 * 开启多线程获取联系人
	 */
	public void loadContactsInBackground() {
		// The returned list is dropped. Callers only see results through TApplication.phoneContacts
		// and TApplication.phoneContactMap. Loads queue behind any other pool task.
		Runnable r = new ContactLoadTask(this);
		ThreadPoolHelper.execute(r);
	}

	/**
	 * 获取手机通讯录联系人
	 */
	public ArrayList<PhoneContactBean> loadContacts() {
		ContentResolver cr = TApplication.appContext.getContentResolver();
		ArrayList<PhoneContactBean> phoneContactList = new ArrayList<PhoneContactBean>();

		// Replaced before the query, so a null cursor leaves both empty. A reader on another
		// thread during a load sees the new collections while they fill.
		TApplication.phoneContacts = new ArrayList<PhoneContactBean>();
		TApplication.phoneContactMap = new HashMap<String, PhoneContactBean>();

		String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.PHOTO_ID,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID };

		// No selection or sort order: each phone number row is returned, so a contact with several
		// numbers yields several rows.
		final Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
				null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PhoneContactBean phoneContact = new PhoneContactBean();

				// Example of the normalization below: "+86 138-0000-0000" becomes "13800000000".
				String phoneNumber = cursor.getString(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				// 电话号码为空，就跳过该条
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				// 去掉中间的空格
				phoneNumber = phoneNumber.replaceAll(" ", "");
				// 去掉中间的-
				phoneNumber = phoneNumber.replaceAll("-", "");
				// 去掉+86
				if (phoneNumber.startsWith("+86"))
					phoneNumber = phoneNumber.replace("+86", "");

				// 如果不是有效的手机号码就跳过
				if (!StringValidator.isMobileNumber(phoneNumber))
					continue;

				// 该手机号码已经存在，就跳过
				if (TApplication.phoneContactMap.containsKey(phoneNumber))
					continue;

				// Only rows whose number passed the checks get here. A later row with the same
				// number, even under another name, was skipped, so the first row seen wins.
				String contactName = cursor.getString(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				Long contactId = cursor.getLong(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
				Long photoId = cursor.getLong(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));

				phoneContact.setName(contactName);
				phoneContact.setPhone(phoneNumber);
				phoneContact.setPinyinHead(PinyinUtils.toPinyinHeadLetters(contactName).toUpperCase());
				phoneContact.setPinyin(PinyinUtils.toPinyin(contactName).toUpperCase());
				phoneContact.setContactId(contactId);
				phoneContact.setPhotoId(photoId);

				TApplication.phoneContactMap.put(phoneNumber, phoneContact);
				TApplication.phoneContacts.add(phoneContact);

				phoneContactList.add(phoneContact);
			}

			// Only the returned list is sorted. TApplication.phoneContacts keeps cursor order.
			Collections.sort(phoneContactList, new SessionComparator());

			cursor.close();
		}

		return phoneContactList;
	}
}
