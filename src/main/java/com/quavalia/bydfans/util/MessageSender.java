/*
 * Static helpers that build a pooled Message with Message.obtain, targeted at the given handler,
 * and queue it on that handler either at once or after a delay. Every overload goes through send.
 */
package com.quavalia.bydfans.util;

import android.os.Handler;
import android.os.Message;

/** Posts a Message to a Handler; a null handler is skipped (the screen may be gone). */
public class MessageSender {

    public static void sendMessage(Handler handler, int what) {
        send(handler, Message.obtain(handler, what), 0);
    }

    public static void sendMessage(Handler handler, int what, Object obj) {
        send(handler, Message.obtain(handler, what, obj), 0);
    }

    public static void sendMessage(Handler handler, int what, int arg1, Object obj) {
        // arg2 is left 0 in this overload.
        send(handler, Message.obtain(handler, what, arg1, 0, obj), 0);
    }

    public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        send(handler, Message.obtain(handler, what, arg1, arg2, obj), 0);
    }

    public static void sendMessageDelayed(Handler handler, int what, long delayMillis) {
        send(handler, Message.obtain(handler, what), delayMillis);
    }

    /**
     * The sendMessage overloads pass a delay of 0, which queues the message at the current uptime,
     * behind messages that are already due.
     */
    private static void send(Handler handler, Message msg, long delayMillis) {
        if (handler != null) {
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }
}
