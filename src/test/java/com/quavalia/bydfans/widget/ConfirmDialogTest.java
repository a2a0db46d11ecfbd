/*
 * Tests ConfirmDialog's buttons and item list. The shared recorder logs each click to clicks: the
 * first button's id as "ok", the second's as "cancel", and any other which value as which=data,
 * which is how item clicks are told apart. The tests check that buttons with a listener leave the
 * dialog open, a single button without one dismisses it, and items report their index and text.
 */
package com.quavalia.bydfans.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

	private ConfirmDialog dialog;
	private final StringBuilder clicks = new StringBuilder();
	private final ConfirmDialog.DialogClickListener recorder = new ConfirmDialog.DialogClickListener() {
		@Override
		public void onClick(ConfirmDialog d, int which, Object data) {
			// Item clicks pass their index as which and their text as data, so "1=..." means the
			// second item.
			clicks.append(which == R.id.custom_dialog_btn_1 ? "ok" : which == R.id.custom_dialog_btn_2 ? "cancel" : which + "=" + data).append(';');
		}
	};

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new ConfirmDialog(activity);
	}

	@Test
	public void buttonsReportWhichWasPressedAndKeepTheDialogOpen() {
		dialog.setTitle("提示");
		dialog.setMessage("确定要退出吗？");
		dialog.setPositiveButton("退出", recorder);
		dialog.setNegativeButton(recorder);
		dialog.show();
		assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.custom_dialog_message)).getText().toString());
		dialog.findViewById(R.id.custom_dialog_btn_1).performClick();
		dialog.findViewById(R.id.custom_dialog_btn_2).performClick();
		assertEquals("ok;cancel;", clicks.toString());
		// With listeners set, neither button click closes the dialog.
		assertTrue(dialog.isShowing());
	}

	@Test
	public void aButtonWithoutListenerDismisses() {
		// With a null listener the single button must dismiss the dialog on click, and the cancel
		// button stays hidden.
		dialog.setSingleButton("知道了", null);
		dialog.show();
		assertEquals(View.GONE, dialog.cancelButton.getVisibility());
		dialog.findViewById(R.id.custom_dialog_btn_1).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void itemsReportIndexAndText() {
		// Buttons are hidden before the items are set, and the button layout must still be GONE
		// after show.
		dialog.setButtonsVisible(false);
		dialog.setItems(new String[] { "拍照", "从相册选择" }, recorder);
		dialog.show();
		LinearLayout items = (LinearLayout) dialog.findViewById(R.id.custom_dialog_items);
		// Child 1 is the second item, which must report index 1 with its text.
		items.getChildAt(1).performClick();
		assertEquals("1=从相册选择;", clicks.toString());
		assertEquals(View.GONE, dialog.getButtonLayout().getVisibility());
	}
}
