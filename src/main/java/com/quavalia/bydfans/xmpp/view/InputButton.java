/*
 * A plain Button that carries a public int index field for callers to read and write; its three
 * constructors only delegate to Button's.
 */
package com.quavalia.bydfans.xmpp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class InputButton extends Button {
	
	public int index;

	public InputButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public InputButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public InputButton(Context context) {
		super(context);
	}


}
