/*
 * Checks ActivityNavigator's static start helpers against Robolectric's record of started intents.
 * The bare Application config means the app's own Application class is not created. Each helper is
 * called from a built Activity, except the final call, which uses the application context to show
 * that a non-activity caller gets FLAG_ACTIVITY_NEW_TASK.
 */
package com.quavalia.bydfans.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** How screens open each other: extras, result codes, the "flag" tag, and finishing the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityNavigatorTest {

    @Test
    public void forResultCarriesBundleAndRequestCode() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putString("c_user_no", "42");
        // The bundle's entries become extras of the started intent, and 33 becomes its request
        // code.
        ActivityNavigator.startActivityForResult(from, Activity.class, data, 33);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(33, started.requestCode);
        assertEquals("42", started.intent.getStringExtra("c_user_no"));
    }

    @Test
    public void taggedAndIntExtrasAreReadByName() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The tag string is stored under the extra key "flag".
        ActivityNavigator.startActivityTagged(from, Activity.class, new Bundle(), "question_ask");
        assertEquals("question_ask", shadowOf(from).getNextStartedActivity().getStringExtra("flag"));
        // The int is stored under the given name; it is read back with a default of 0, so getting
        // 5 shows it was present.
        ActivityNavigator.startActivityWithExtra(from, Activity.class, 5, "field_no_read_num");
        assertEquals(5, shadowOf(from).getNextStartedActivity().getIntExtra("field_no_read_num", 0));
    }

    @Test
    public void andFinishClosesTheCallerAndPlainContextStartsANewTask() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller is finished after the target is started.
        ActivityNavigator.startActivityAndFinish(from, Activity.class);
        assertTrue(from.isFinishing());

        // An application context cannot start for a result, so the intent is started as a new
        // task, which Android requires from a non-activity context.
        ActivityNavigator.startActivityForResult(RuntimeEnvironment.getApplication(), Activity.class, 7);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The bit is tested with a mask because other flags may be set as well.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
