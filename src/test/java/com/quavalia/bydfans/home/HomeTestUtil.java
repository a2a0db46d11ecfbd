package com.quavalia.bydfans.home;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Reads what a screen shows. */
final class HomeTestUtil {

	private HomeTestUtil() {
	}

	/** Forgets the loading dialog a screen left open, so the next test's screen starts clean. */
	static void reset() {
		com.quavalia.bydfans.task.ProgressDialogUtil.dialog = null;
	}

	/** The texts of the shown text views under a view, laid out at a phone's size first. */
	static List<String> texts(View root) {
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, 720, root.getMeasuredHeight());
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
