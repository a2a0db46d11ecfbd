package com.quavalia.bydfans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.quavalia.bydfans.commentbase.callback.ListenerHolder;

/**
 * An EditText whose paste is done by a listener (which, for example, cuts the text to a length or
 * turns emoji codes into pictures). Without a listener it pastes as usual.
 */
public class MyEditText extends EditText {

	private ListenerHolder.Callback clipboardListener;

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnClipboardListener(ListenerHolder.Callback listener) {
		clipboardListener = listener;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste && clipboardListener != null) {
			clipboardListener.onCallback();
			return true;
		}
		return super.onTextContextMenuItem(id);
	}
}
