/*
 * Watches messageEdit on the detail screen. While text changes it replaces the content with the
 * TextFilter result and keeps the cursor near its old place. After each change it cuts the text to
 * TApplication.maxChatLength and shows a toast.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.TextFilter;
import com.quavalia.bydfans.util.ToastUtils;

class DetailContentWatcher implements TextWatcher {
  final DiCarQADetailActivity activity;

  DetailContentWatcher(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    String content = activity.messageEdit.getText().toString();
    String filtered = TextFilter.INSTANCE.filter(content);
    // Text is rewritten only when the filter changed it. The setText below fires this watcher
    // again, and on that pass content equals filtered, so the rewriting stops.
    if (!content.equals(filtered)) {
      // The cursor moves back by the number of characters the filter removed. With 10 characters,
      // the cursor at 8 and 2 characters removed, it becomes 8 + 8 - 10 = 6. The result is then
      // clamped to the range 0 to the new length.
      int selEnd = Selection.getSelectionEnd(activity.messageEdit.getText()) + filtered.length() - content.length();
      activity.messageEdit.setText(filtered);
      Editable newText = activity.messageEdit.getText();
      Selection.setSelection(newText, Math.max(0, Math.min(selEnd, newText.length())));
    }
  }

  /**
   * Nothing happens before a change; all the work is in onTextChanged and afterTextChanged.
   */
  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void afterTextChanged(Editable s) {
    //超出最大字符数时截断
    Editable editable = activity.messageEdit.getText();
    int len = editable.length();

    // Only text longer than the limit is cut. If the limit is N and the text has N + 3 characters
    // with the cursor at the end, the text keeps its first N characters and the cursor moves to N.
    if (len > TApplication.maxChatLength) {
      ToastUtils.showToast(activity.messageEdit.getContext(), activity.getString(R.string.chat_content_length_more));
      int selEndIndex = Selection.getSelectionEnd(editable);
      String str = editable.toString();
      //截取新字符串
      String newStr = str.substring(0, TApplication.maxChatLength);
      activity.messageEdit.setText(newStr);
      editable = activity.messageEdit.getText();

      //新字符串的长度
      int newLen = editable.length();
      //旧光标位置超过字符串长度
      if (selEndIndex > newLen) {
        selEndIndex = editable.length();
      }
      //设置新光标所在的位置
      Selection.setSelection(editable, selEndIndex);

    }
  }
}
