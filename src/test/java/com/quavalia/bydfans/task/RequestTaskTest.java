/*
 * Runs RequestTask subclasses on plain threads against one Robolectric activity. Each request
 * answers only once its latch opens, then records "name ok" or "name" plus the failure info in a
 * list that other threads may write to. The first test lets one request end while another still
 * waits, and checks that the waiting one still succeeds. The second sends back to
 * ProgressDialogUtil's shared dialog and expects the waiting request to be interrupted and
 * reported as cancelled.
 */
package com.quavalia.bydfans.task;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;

import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.commentbase.model.ResponseBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Requests share one loading dialog: one ending must not cancel another; the user closing it does. */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Copy-on-write so that result callbacks on other threads can add while the test thread polls
     * size and contents.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    /** A request with the loading dialog that answers when `release` opens (or fails when interrupted). */
    private RequestTask request(String name, CountDownLatch release) {
        return new RequestTask(screen, "loading", true) {
            @Override
            public ResponseBean sendRequest() {
                try {
                    // await blocks until release reaches zero. An interrupt while waiting produces
                    // the "50000" response with info "cancelled", which onFail records.
                    release.await();
                    return new ResponseBean("10000", "", name);
                } catch (InterruptedException e) {
                    return new ResponseBean("50000", "cancelled", name);
                }
            }

            @Override
            public void onSuccess(ResponseBean result) {
                results.add(name + " ok");
            }

            @Override
            public void onFail(ResponseBean result) {
                results.add(name + " " + result.getInfo());
            }
        };
    }

    @Test
    public void oneRequestEndingDoesNotCancelTheOtherStillRunning() {
        // A latch of zero never blocks, so other answers at once while picture waits on later.
        CountDownLatch now = new CountDownLatch(0);
        CountDownLatch later = new CountDownLatch(1);
        RequestTask other = request("other", now);
        RequestTask picture = request("picture", later);
        new Thread(picture).start();
        new Thread(other).start();
        // picture was started first and is still pending when other ends; its later success shows
        // that other's end did not cancel it.
        TestSupport.waitFor(() -> results.contains("other ok"));
        later.countDown();
        TestSupport.waitFor(() -> results.size() == 2);
        // Index 1, because other's result was added first.
        assertEquals("picture ok", results.get(1));
    }

    @Test
    public void theBackKeyOnTheDialogCancelsTheRequest() {
        RequestTask picture = request("picture", new CountDownLatch(1));
        new Thread(picture).start();
        // currentThread is set once the request runs; back is sent only after that, so there is a
        // running thread to interrupt.
        TestSupport.waitFor(() -> picture.currentThread != null);
        // Dispatching back to the static shared dialog stands for the user closing it.
        ProgressDialogUtil.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.waitFor(() -> results.size() == 1);
        assertEquals("picture cancelled", results.get(0));
    }
}
