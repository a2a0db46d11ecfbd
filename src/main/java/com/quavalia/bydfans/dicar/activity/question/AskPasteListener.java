/*
 * Paste callback for the ask screen. It reads text from the legacy text ClipboardManager and
 * appends it to detailEdit after passing it through ViewUtils.buildEmojiSpan.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.quavalia.bydfans.commentbase.callback.ListenerHolder;
import com.quavalia.bydfans.util.ViewUtils;

/**
 * 输入框粘贴监听器。
 */
class AskPasteListener implements ListenerHolder.Callback {
  final DiCarQAAskActivity activity;

  AskPasteListener(DiCarQAAskActivity activity) {
    this.activity = activity;
  }

  @Override public void onCallback() {
    ClipboardManager clipboard = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // TextUtils.isEmpty covers both null and empty clipboard text, so in those cases nothing is
    // appended.
    if (!TextUtils.isEmpty(clipboard.getText())) {
      activity.detailEdit.append(ViewUtils.buildEmojiSpan(clipboard.getText().toString()));
    }
  }
}
