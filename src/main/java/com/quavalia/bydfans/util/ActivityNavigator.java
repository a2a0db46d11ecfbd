/*
 * Static helpers that build an Intent for a target class and start it from any Context. Every
 * method except startActivityWithIntent gets its Intent from buildIntent. The public variants
 * differ in extra flags, one added int or "flag" extra, result handling, and whether the calling
 * Activity is finished.
 */
package com.quavalia.bydfans.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the app's screens. A ForResult call on a plain Context (not an Activity) starts the
 * screen without a result.
 */
public class ActivityNavigator {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        context.startActivity(buildIntent(context, cls, extras));
    }

    public static void startActivityForResult(Context context, Class<?> cls, int requestCode) {
        startActivityForResult(context, cls, null, requestCode);
    }

    public static void startActivityForResult(Context context, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = buildIntent(context, cls, extras);
        // Only an Activity can receive a result. Any other context falls back to a plain start,
        // and the requestCode goes unused.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void startActivityAndFinish(Context context, Class<?> cls) {
        startActivityAndFinish(context, cls, null);
    }

    public static void startActivityAndFinish(Context context, Class<?> cls, Bundle extras) {
        // The new screen is started before finish is called. A non-Activity context starts the
        // screen and nothing is finished.
        startActivity(context, cls, extras);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Brings an existing instance of cls to the top, closing the screens above it. */
    public static void startActivityClearTop(Context context, Class<?> cls) {
        startActivityClearTop(context, cls, null);
    }

    public static void startActivityClearTop(Context context, Class<?> cls, Bundle extras) {
        Intent intent = buildIntent(context, cls, extras);
        // Together with CLEAR_TOP, SINGLE_TOP makes a running instance receive the intent in
        // onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /** The target reads the value with getIntExtra(key). */
    public static void startActivityWithExtra(Context context, Class<?> cls, int value, String key) {
        Intent intent = buildIntent(context, cls, null);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /** The target reads the tag with getStringExtra("flag"). */
    public static void startActivityTagged(Context context, Class<?> cls, Bundle extras, String flag) {
        Intent intent = buildIntent(context, cls, extras);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /** Starts cls with the given intent's extras and flags. */
    public static void startActivityWithIntent(Context context, Class<?> cls, Intent intent) {
        // The caller's intent is changed in place. Its target class is replaced and NEW_TASK may
        // be added, so reusing the intent afterwards keeps those changes.
        intent.setClass(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent buildIntent(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        // A null bundle adds no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from a context that is not an Activity needs a new task, so
        // application or service contexts get FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
