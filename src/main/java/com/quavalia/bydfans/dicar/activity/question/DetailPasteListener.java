/*
 * Paste callback for messageEdit. It appends clipboard text, cut to maxChatLength with a notice
 * when it is longer, then rebuilds the whole field so [emoji_NNN] tokens turn into face images.
 * The cursor is placed at the end.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.ListenerHolder;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;

class DetailPasteListener implements ListenerHolder.Callback {
  final DiCarQADetailActivity activity;

  DetailPasteListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onCallback() {
    ClipboardManager clipboard = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    if (!TextUtils.isEmpty(clipboard.getText())) {
      // Only the pasted text is limited. If maxChatLength is 200 and the clipboard holds 250
      // characters, the first 200 are appended to any text already in the field.
      if (clipboard.getText().length() > TApplication.maxChatLength) {
        ToastUtils.showMessage(activity, activity.getString(R.string.chat_content_length_more));
        activity.messageEdit.append(clipboard.getText().subSequence(0, TApplication.maxChatLength));
      } else {
        activity.messageEdit.append(clipboard.getText());
      }
    }

    try {
      // The whole current text is rebuilt, not just the pasted part. Each match of [emoji_
      // followed by three digits and ] is handed to FaceSpanHelper at iconSize.
      SpannableString spannableString = FaceSpanHelper.buildFaceText(activity, FaceSpanHelper.iconSize,
          activity.messageEdit.getText().toString(), "\\[emoji_[0-9]{3}\\]");

      activity.messageEdit.setText(spannableString);
      // setText moves the cursor to the start, so it is moved back to the end of the text.
      activity.messageEdit.setSelection(activity.messageEdit.getText().length());
    } catch (NumberFormatException e) {
      e.printStackTrace();
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
  }
}
