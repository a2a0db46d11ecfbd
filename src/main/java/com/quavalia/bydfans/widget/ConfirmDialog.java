/*
 * Builds a dialog from the dialog_confirm layout and fills it through setters. The title, message,
 * content and item rows are hidden whenever they are given nothing to show. Every button and item
 * row sends its clicks to the single onClick. Button clicks go to the positive or negative
 * listener, and a button with no listener set closes the dialog. Row clicks go to the item
 * listener with the row's index and text. Set the listeners before show() so they are in place for
 * the first tap.
 */
package com.quavalia.bydfans.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;

/**
 * Prompt dialog with a title, a message, an optional content line, an optional list of items and
 * two buttons. A click never dismisses the dialog by itself: the listener decides.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	public interface DialogClickListener {
		/**
		 * which is R.id.custom_dialog_btn_1 (positive) or R.id.custom_dialog_btn_2 (negative) for the
		 * buttons, with data null; for an item it is the item index, with the item text as data.
		 */
		void onClick(ConfirmDialog dialog, int which, Object data);
	}

	private final TextView titleText;
	public final TextView messageText;
	private final TextView contentText;
	private final LinearLayout contentLayout;
	private final LinearLayout itemLayout;
	private final View buttonLayout;
	private final Button okButton;
	public final Button cancelButton;
	/**
	 * A null listener makes its button dismiss the dialog when tapped, and fields stay null until
	 * a setter is called.
	 */
	private DialogClickListener positiveListener;
	private DialogClickListener negativeListener;
	/**
	 * Null until setItems is called, and while it is null, row taps do nothing.
	 */
	private DialogClickListener itemListener;

	public ConfirmDialog(Context context) {
		super(context);
		// Window features must be requested before content is added, so this has to come before
		// setContentView or Android throws.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		View root = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
		setContentView(root);
		titleText = (TextView) root.findViewById(R.id.custom_dialog_title);
		messageText = (TextView) root.findViewById(R.id.custom_dialog_message);
		contentText = (TextView) root.findViewById(R.id.custom_dialog_content);
		contentLayout = (LinearLayout) root.findViewById(R.id.custom_dialog_content_layout);
		itemLayout = (LinearLayout) root.findViewById(R.id.custom_dialog_items);
		buttonLayout = root.findViewById(R.id.custom_dialog_buttons);
		okButton = (Button) root.findViewById(R.id.custom_dialog_btn_1);
		cancelButton = (Button) root.findViewById(R.id.custom_dialog_btn_2);
		// The dialog is the click listener for both buttons and for every item row, so onClick
		// tells them apart by view id.
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setTitle(String title) {
		titleText.setText(title);
		// A null or empty title collapses the row, e.g. setTitle("") leaves no blank space above
		// the message.
		titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	public void setMessage(String message) {
		messageText.setText(message);
		messageText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}

	public void setContent(String content) {
		contentText.setText(content);
		contentText.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
	}

	/**
	 * The array must not be null, since its length is read. Each call replaces both the rows and
	 * the item listener.
	 */
	public void setItems(String[] items, DialogClickListener listener) {
		itemListener = listener;
		// Clears earlier rows so that calling this twice does not stack two lists.
		itemLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < items.length; i++) {
			// Passing the parent with false gives the row the LinearLayout's layout params without
			// adding it twice.
			TextView row = (TextView) inflater.inflate(R.layout.dialog_confirm_item, itemLayout, false);
			row.setText(items[i]);
			// The tag holds the index that onClick reads back, e.g. the third row carries 2.
			row.setTag(i);
			row.setOnClickListener(this);
			itemLayout.addView(row);
		}
		// An empty array hides the list area altogether.
		itemLayout.setVisibility(items.length == 0 ? View.GONE : View.VISIBLE);
	}

	public void setButtonsVisible(boolean visible) {
		buttonLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setPositiveButton(DialogClickListener listener) {
		positiveListener = listener;
	}

	public void setPositiveButton(String label, DialogClickListener listener) {
		okButton.setText(label);
		positiveListener = listener;
	}

	public void setNegativeButton(DialogClickListener listener) {
		negativeListener = listener;
	}

	public void setNegativeButton(String label, DialogClickListener listener) {
		cancelButton.setText(label);
		negativeListener = listener;
	}

	/** Shows the positive button alone. */
	public void setSingleButton(String label, DialogClickListener listener) {
		setPositiveButton(label, listener);
		cancelButton.setVisibility(View.GONE);
	}

	/** One listener for both buttons; it tells them apart by which. */
	public void setButtonListener(DialogClickListener listener) {
		// Both buttons report to the same object, so it must check which against
		// custom_dialog_btn_1 and custom_dialog_btn_2.
		positiveListener = listener;
		negativeListener = listener;
	}

	public TextView getMessageView() {
		return messageText;
	}

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	public View getButtonLayout() {
		return buttonLayout;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.custom_dialog_btn_1 || id == R.id.custom_dialog_btn_2) {
			DialogClickListener listener = id == R.id.custom_dialog_btn_1 ? positiveListener : negativeListener;
			if (listener != null) {
				listener.onClick(this, id, null);
			} else {
				// With no listener for the tapped button, the dialog closes by default.
				dismiss();
			}
		} else if (itemListener != null) {
			int index = (Integer) v.getTag();
			// For items {"Copy", "Delete"}, tapping Delete calls the listener with which 1 and
			// data "Delete".
			itemListener.onClick(this, index, ((TextView) v).getText().toString());
		}
	}
}
