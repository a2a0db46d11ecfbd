package com.quavalia.bydfans.util;

import android.content.Context;

import com.quavalia.bydfans.configs.TApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception's stack trace to a file in TApplication.LOG_DIR, tells the user
 * where it is (LogSaveThread) and then hands the exception to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    Context context;
    private Thread.UncaughtExceptionHandler previous;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            this.previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String path = saveLog(ex);
        if (path != null && context != null) {
            LogSaveThread notice = new LogSaveThread(this, path);
            notice.setDaemon(true);
            notice.start();
            try {
                // Leaves the notice time to show before the process ends.
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    /** @return the log file's path, or null when it could not be written */
    String saveLog(Throwable ex) {
        File dir = new File(TApplication.LOG_DIR);
        dir.mkdirs();
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log";
        File file = new File(dir, name);
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(file));
            ex.printStackTrace(writer);
            return file.getPath();
        } catch (IOException e) {
            return null;
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
