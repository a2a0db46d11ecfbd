package com.quavalia.bydfans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.api.UserCheckApi;
import com.quavalia.bydfans.commentbase.model.RegisterBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.task.SerialTaskExecutor;
import com.quavalia.bydfans.util.DoubleClickGuard;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.Throttle;

import java.io.File;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.BackendServer;
import server.Store;

/** Shared test helper: the stand-in backend, waiting for background requests, a logged-in user. */
public final class TestSupport {
    private static final AtomicInteger counter = new AtomicInteger((int) (System.nanoTime() % 100000));
    private static String address;
    private static Object application;
    /** The services created for the app in this test, by class name (the OS runs one of each). */
    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

    private TestSupport() {
    }

    /**
     * Starts the stand-in backend once on a free loopback port and points the settings
     * (bydfans.backend, bydfans.keyfile) at it. Returns its address. Call it before the app sends.
     */
    public static synchronized String backend() {
        if (address == null) {
            System.setProperty("bydfans.keyfile", new File("stubs/server/api.key").getAbsolutePath());
            try {
                address = "http://127.0.0.1:" + BackendServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        if (application != RuntimeEnvironment.getApplication()) {
            // a new test: the store starts again from the seed data
            application = RuntimeEnvironment.getApplication();
            Backend.reset();
            // when it ends, SettleListener lets this test's requests end before the next test starts
            System.getProperties().put(SettleListener.EXECUTORS,
                    new Object[] {executor(ParallelTaskExecutor.class), executor(SerialTaskExecutor.class), executor(ThreadPoolHelper.class)});
            // the app's statics outlive a test in Robolectric's sandbox: no tap of the last
            // test counts as a recent one here, and no loading dialog of it is still shown
            Throttle.getInstance().isRecentRequest(-1, 0);
            forgetLastClick();
            ProgressDialogUtil.dialog = null;
            com.quavalia.bydfans.mine.fragment.MineFragment.dataLoaded = false;
            // no service of the last test's app runs in this one
            services.clear();
            TApplication.isChatServiceRunning = false;
            TApplication.dixunContacts.clear(); // nor the friends its contacts tab kept
            // nor the device location it was given (the app carries it over to the next user)
            if (TApplication.userInfo != null) TApplication.userInfo.copyFrom(new UserInfoBean());
        }
        System.setProperty("bydfans.keyfile", new File("stubs/server/api.key").getAbsolutePath());
        System.setProperty("bydfans.backend", address);
        return address;
    }

    /** One of the app's task executors (its private static "executor"). */
    private static Object executor(Class<?> owner) {
        try {
            Field field = owner.getDeclaredField("executor");
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Clears DoubleClickGuard's time of the last accepted tap (a private static, with no reset of
     * its own), so that a guarded tap of the last test, less than 800 ms ago, doesn't swallow this
     * test's first guarded tap.
     */
    private static void forgetLastClick() {
        try {
            Field last = DoubleClickGuard.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The OS's part, which Robolectric doesn't do: creates each service that the app has started
     * since the last call (one of each class; a service already running gets the start command only).
     */
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            // an intent by action names its service in the manifest
            String name = i.getComponent() != null ? i.getComponent().getClassName()
                    : app.getPackageManager().resolveService(i, 0).serviceInfo.name;
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, service);
            }
            service.withIntent(i).startCommand(0, 1);
        }
    }

    /** Whether the app started a service of this class that startServices created. */
    public static boolean isRunning(Class<? extends Service> type) {
        return services.containsKey(type.getName());
    }

    /** Destroys the services that startServices created (call it when a test ends). */
    public static void stopServices() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
    }

    /** The backend's store (starts the backend). */
    public static Store db() {
        backend();
        return Backend.db();
    }

    /**
     * Runs the main looper and waits (up to 10 s) until the condition holds, so that requests
     * running on background threads and their callbacks on the main thread finish.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for a background request (last toast: "
                        + ShadowToast.getTextOfLatestToast() + ")");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a short while (about 300 ms) to let background work finish. */
    public static void idle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The page at a web view's address, as the stand-in serves it now (Robolectric's web view loads nothing). */
    public static String page(String url) {
        if (url == null || !url.startsWith(address + "/")) throw new AssertionError("not a page of the stand-in: " + url);
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError("no page at " + url, e);
        }
    }

    /** A user name not used before in this run. */
    public static String newUserName() {
        return "tester" + counter.incrementAndGet();
    }

    /** A mobile number not used before in this run. */
    public static String newMobile() {
        return String.format("139%08d", counter.incrementAndGet());
    }

    /**
     * Registers a user through the app's api (SMS code, then userRegister). Returns the register
     * response (status "10000" on success).
     */
    public static ResponseBean register(String username, String password, String mobile) {
        backend();
        ResponseBean code = new UserCheckApi().sendCheckCode(mobile);
        RegisterBean bean = new RegisterBean();
        bean.setAccount(username);
        bean.setPassword(password);
        bean.setPhone(mobile);
        bean.setCheckcode(String.valueOf(code.getObject()));
        bean.setEmail("");
        bean.setReferrer("127.0.0.1");
        return new AccountApi().registerWithInfo(bean, "0", "0", null, null, null, null);
    }

    /** Registers a new user and logs in as it (see login). */
    public static UserInfoBean login() {
        String username = newUserName();
        register(username, "secret1", newMobile());
        return login(username, "secret1");
    }

    /**
     * Logs in through AccountApi.login and keeps the session as the app's login does:
     * TApplication.userInfo and the login flag, user name, password and ticket in the prefs.
     */
    public static UserInfoBean login(String username, String password) {
        backend();
        ResponseBean response = new AccountApi().login(username, password);
        if (!"10000".equals(response.getStatus())) {
            throw new AssertionError("login refused: " + response.getInfo());
        }
        UserInfoBean user = (UserInfoBean) response.getObject();
        user.setPassword(password);
        TApplication.userInfo = user;
        Context context = TApplication.appContext;
        SharedPreferences.Editor prefs = context.getSharedPreferences(
                context.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE).edit();
        prefs.putBoolean(context.getString(R.string.spkey_value_islogin), true);
        prefs.putString(context.getString(R.string.spkey_value_username), user.getUserName());
        prefs.putString(context.getString(R.string.spkey_value_password), password);
        prefs.putString(context.getString(R.string.spkey_value_ticket), user.getTicket());
        prefs.commit();
        return user;
    }
}
