/*
 * Reformats an EditText's text into groups of four characters separated by single spaces as the
 * user types. beforeTextChanged records the old length and space count and clears the buffer.
 * onTextChanged copies the new text into the buffer and decides whether to format.
 * afterTextChanged strips and reinserts the spaces, writes the result back and moves the cursor
 * past any spaces it added, while the formatting flag keeps the setText inside it from formatting
 * a second time.
 */
package com.quavalia.bydfans.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

final class GroupingTextWatcher implements TextWatcher {
    private final StringBuffer textBuffer;

    /**
     * 文本修改前的长度
     */
    int lastLength;
    /**
     * 文本修改后的长度
     */
    int currentLength;
    /**
     * 是否正在格式化，防止死循环
     */
    boolean formatting;

    /**
     * 光标位置
     */
    int cursor;
    /**
     * 字符串中空格的个数（修改前）
     */
    int spaceCount;

    private char[] chars;

    final EditText editText;

    GroupingTextWatcher(EditText editText) {
        this.editText = editText;
        lastLength = 0;
        currentLength = 0;
        formatting = false;
        cursor = 0;
        textBuffer = new StringBuffer();
        spaceCount = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        lastLength = s.length();
        if (textBuffer.length() > 0)
            textBuffer.delete(0, textBuffer.length());

        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        textBuffer.append(s.toString());
        // Formatting starts only when the length changed and the text has four or more characters.
        // During the nested callbacks from setText the flag is already true, so this branch resets
        // it and the nested afterTextChanged does nothing.
        if (currentLength != lastLength && currentLength > 3 && !formatting) {
            formatting = true;
        } else {
            formatting = false;
        }
    }

    /**
     * 调用onTextChanged()方法后就会立刻调用此方法
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            // 获取输入框的光标位置
            cursor = editText.getSelectionEnd();

            for (int i = 0; i < textBuffer.length(); ) {
                if (textBuffer.charAt(i) == ' ') {
                    textBuffer.deleteCharAt(i);
                } else
                    ++i;
            }
            // 重新插入空格
            int spaceCountNew = 0;
            // Each insert lengthens the buffer, so positions 4, 9, 14 and 19 fall between groups:
            // "123456789" becomes "1234 5678 9". Beyond 20 non-space characters no further spaces
            // are added.
            for (int i = 0; i < textBuffer.length(); ++i) {
                if (i == 4 || i == 9 || i == 14 || i == 19) {
                    textBuffer.insert(i, ' ');
                    ++spaceCountNew;
                }
            }
            // 更新光标位置
            if (spaceCountNew > spaceCount) {
                cursor += spaceCountNew - spaceCount;
            }
            chars = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), chars, 0);
            String str = textBuffer.toString();
            // Clamped so Selection.setSelection gets an offset inside the new text.
            if (cursor > str.length()) {
                cursor = str.length();
            } else if (cursor < 0) {
                cursor = 0;
            }
            editText.setText(str);
            Editable etable = editText.getText();
            // 将光标定位到cursor处
            Selection.setSelection(etable, cursor);
            formatting = false;
        }
    }

}
