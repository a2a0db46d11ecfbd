/*
 * Checks the title bar view: setTitle fills its title text, setRightViewHide(true) makes the right
 * area GONE, and after setActivityFinish a click on the back area finishes the given activity.
 */
package com.quavalia.bydfans.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleViewTest {

	@Test
	public void backFinishesTheScreenAndTheRightSideCanBeHidden() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TitleView title = new TitleView(activity);
		activity.setContentView(title);
		title.setTitle("我的收藏");
		// Registers the activity that the later click on the back area is expected to finish.
		title.setActivityFinish(activity);
		assertEquals("我的收藏", title.getTxt_title_name().getText().toString());
		title.setRightViewHide(true);
		assertEquals(View.GONE, title.getLl_title_right().getVisibility());
		title.getLl_title_back().performClick();
		assertTrue(activity.isFinishing());
	}
}
