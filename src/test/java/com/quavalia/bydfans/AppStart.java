/*
 * A Robolectric test that runs the app from its launcher activity to the main screen. It prints
 * the backend address and applies an optional app type. It then builds each activity the previous
 * one starts, for at most 8 screens. On every screen it prints the visible texts and saves a PNG.
 * On the main screen it clicks through the five tabs, taps away overlays, and reports which of
 * three services are running and the stored city. A missing class, a screen that starts nothing,
 * or a RuntimeException ends the run with a printed message instead of a test failure.
 */
package com.quavalia.bydfans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.service.ContacterSyncService;
import com.quavalia.bydfans.service.LocationService;
import com.quavalia.bydfans.xmpp.service.ChatService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: the host's part and no more. Starts the stand-in backend on loopback, lets
 * Robolectric create TApplication and the launcher activity, follows the app's own flow to the
 * main screen, creates the services that each screen started (the OS's part), prints what each
 * screen shows and writes a PNG of it to target/screens/.
 * Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppStart {
    /**
     * Numbers the screenshots in order, e.g. "01-LoadingActivity.png", then "02-...".
     */
    private int shot;

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + TestSupport.backend());
        // load returns null when the class is not on the classpath, and the test then ends
        // quietly.
        Class<?> launcher = load("com.quavalia.bydfans.commentbase.activity.LoadingActivity");
        if (launcher == null) {
            return;
        }
        // bydfans.apptype: the app type to start as (TApplication.currentActivityType, shipped as 2)
        Integer appType = Integer.getInteger("bydfans.apptype");
        // Set with -Dbydfans.apptype=N; without it the app keeps its own value.
        if (appType != null) {
            TApplication.currentActivityType = appType;
        }
        // the device plays sounds (the chat service's notification sound)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class)).setup().get();
        // At most 8 screens; a null activity from next ends the loop early.
        for (int step = 0; activity != null && step < 8; step++) {
            show(activity);
            // the host creates the services that the screen started (the splash's location and
            // contacts, the main screen's chat)
            TestSupport.startServices();
            // Reaching MainActivity is the successful end of the run.
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                showTabs(activity);
                System.out.println("services: location " + TestSupport.isRunning(LocationService.class)
                        + ", contacts " + TestSupport.isRunning(ContacterSyncService.class)
                        + ", chat " + TestSupport.isRunning(ChatService.class)
                        + "; the located city: " + TApplication.userInfo.getCity());
                return;
            }
            if (activity.getClass().getSimpleName().equals("GuideActivity")) {
                View pager = activity.findViewById(id(activity, "viewpager_guide"));
                if (pager instanceof ViewPager && ((ViewPager) pager).getAdapter() != null) {
                    // swipe to the last page, as a person does
                    for (int page = 1; page < ((ViewPager) pager).getAdapter().getCount(); page++) {
                        ((ViewPager) pager).setCurrentItem(page);
                        show(activity);
                    }
                }
                View enter = activity.findViewById(id(activity, "btn_enjoy"));
                if (enter != null) {
                    enter.performClick();
                }
            }
            try {
                // A RuntimeException while the next screen is created ends the run with its stack
                // trace printed instead of failing the test.
                activity = next(activity);
            } catch (RuntimeException e) {
                System.out.println("the start chain stops after " + activity.getClass().getSimpleName() + ": " + e);
                e.printStackTrace(System.out);
                return;
            }
        }
        System.out.println("the start chain stops here: no further screen is opened");
    }

    private Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("the start chain stops at " + name + ": not in the build yet");
            return null;
        }
    }

    /** Waits (on the app's own timers and background requests) for the activity it starts next. */
    private Activity next(Activity current) throws Exception {
        // 100 rounds of 100 ms give the app up to 10 s of main-looper time. The real 20 ms sleep
        // gives background threads time to post their results.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                Class<?> target = load(intent.getComponent().getClassName());
                // A target class missing from the build gives null, which ends the caller's loop.
                return target == null ? null
                        : Robolectric.buildActivity(target.asSubclass(Activity.class), intent).setup().get();
            }
            Thread.sleep(20);
        }
        return null;
    }

    private void showTabs(Activity main) throws Exception {
        // Tabs are clicked in this order; an id not found in the layout is skipped.
        for (String tab : new String[] {"radio_home", "radio_club", "radio_shopping", "radio_di_xun", "radio_mine"}) {
            View radio = main.findViewById(id(main, tab));
            if (radio instanceof RadioButton) {
                try {
                    radio.performClick();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    show(main);
                    // a guide mask over the tab: tap through it, as a person does
                    ViewGroup content = main.findViewById(android.R.id.content);
                    // Up to 5 layers are tapped away; the last child of the content view is taken
                    // as the overlay.
                    for (int i = 0; i < 5 && content.getChildCount() > 1; i++) {
                        View mask = content.getChildAt(content.getChildCount() - 1);
                        // An overlay that takes no clicks cannot be dismissed this way, so the
                        // loop stops.
                        if (!mask.hasOnClickListeners()) {
                            break;
                        }
                        mask.performClick();
                        show(main);
                    }
                } catch (RuntimeException e) {
                    System.out.println("tab " + tab + " fails: " + e);
                }
            }
        }
    }

    private static int id(Activity activity, String name) {
        // getIdentifier returns 0 for an unknown name; findViewById then finds nothing, and the
        // callers check for that.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private void show(Activity activity) throws Exception {
        // Lets posted layout and drawing work run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        System.out.println("== screen " + name + ": " + texts);
        // Bitmap.createBitmap rejects a width or height of 0, so a view that was never laid out
        // still gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Creates the folder on first use; on later runs it already exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void collect(View view, List<String> texts) {
        // A hidden view and everything under it is skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out of the printed list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
