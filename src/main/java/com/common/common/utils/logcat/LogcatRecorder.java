/*
 * Runs "logcat -v time" as a child process and reads its output on a background thread. Each line
 * is parsed for level and tag, filtered against the volatile level and filter settings, then kept
 * for save and passed to the listener. Only one recording is current: setCallback stops the old
 * process and starts a new one. Each reading thread checks, under the same lock, that its process
 * is still the current one, which ends old threads without extra signalling.
 */
package com.common.common.utils.logcat;

import android.content.Context;

import com.common.common.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the device log ("logcat -v time") on a thread and passes on the lines at or above the
 * level whose tag contains the filter.
 */
public class LogcatRecorder {
    public interface OnLogListener {
        void onLog(String line);
    }

    /**
     * The index of each letter matches LEVEL_NAMES, so minLevel compares directly with a line's
     * letter index.
     */
    private static final String LEVELS = "VDIWE";
    private static final String[] LEVEL_NAMES = {"Verbose", "Debug", "Info", "Warn", "Error"};
    /**
     * "12-15 13:25:01.123 W/PayManager( 1234): message": the level letter and the tag.
     */
    private static final Pattern LINE = Pattern.compile("^\\S+ \\S+ ([VDIWEFA])/([^(]*)\\(");
    /**
     * Built once on first use; later calls reuse it.
     */
    private static LogcatRecorder instance;
    /**
     * Replaced with the application context on every getInstance, so no activity is held.
     */
    private Context context;
    /**
     * volatile because it is set from the caller's thread and read on the reading thread; 0
     * (Verbose) keeps every level.
     */
    private volatile int minLevel;
    /**
     * "" is contained in every tag, so the empty filter keeps all lines.
     */
    private volatile String filter = "";
    /**
     * The current recording; deliver compares its reading against this reference to learn whether
     * it has been superseded.
     */
    private Process process;
    /**
     * Holds every kept line of the current recording; it is cleared only when a new recording
     * starts, and guarded by this object's lock.
     */
    private final List<String> kept = new ArrayList<>();

    public static synchronized LogcatRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatRecorder();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * An unknown name leaves the level unchanged; a change applies to the lines read after it,
     * including in the running recording.
     */
    public void setLevel(String name) {
        for (int i = 0; i < LEVEL_NAMES.length; i++) {
            if (LEVEL_NAMES[i].equals(name)) {
                minLevel = i;
            }
        }
    }

    /**
     * "" keeps every tag.
     */
    public void setFilter(String text) {
        filter = text;
    }

    /**
     * Starts a new recording that passes each kept line to the listener.
     */
    public synchronized void setCallback(final OnLogListener listener) {
        // Stopping first makes the old reading thread see a different process in deliver and quit.
        stop();
        kept.clear();
        final Process reading;
        try {
            // Error output is merged into the same stream; those lines do not match LINE and are
            // dropped.
            reading = new ProcessBuilder("logcat", "-v", "time").redirectErrorStream(true).start();
        } catch (IOException e) {
            ToastUtil.getInstance().show("logcat: " + e.getMessage());
            return;
        }
        process = reading;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(reading.getInputStream()))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        // Stops reading once this recording has been replaced or stopped.
                        if (!deliver(reading, line, listener)) {
                            break;
                        }
                    }
                } catch (IOException e) {
                    // The process was stopped.
                }
            }
        }, "LogcatRecorder").start();
    }

    public synchronized void stop() {
        if (process != null) {
            // Destroying the process closes its output, so the reading thread's readLine returns
            // null or throws and the thread ends.
            process.destroy();
            process = null;
        }
    }

    /**
     * Writes the lines kept since the recording started to a file in the app's files.
     */
    public synchronized void save() {
        // The millisecond timestamp in the name keeps each save in its own file.
        File file = new File(context.getFilesDir(), "logcat_" + System.currentTimeMillis() + ".txt");
        try (Writer writer = new FileWriter(file)) {
            for (String line : kept) {
                writer.write(line);
                writer.write('\n');
            }
            ToastUtil.getInstance().show("日志已保存到 " + file.getAbsolutePath());
        } catch (IOException e) {
            ToastUtil.getInstance().show("日志保存失败: " + e.getMessage());
        }
    }

    /**
     * Passes a kept line on while this reading is the current recording; false once it is not.
     */
    private synchronized boolean deliver(Process reading, String line, OnLogListener listener) {
        // Checked under the same lock that stop and setCallback take, so after either returns no
        // line of the old process reaches kept or the listener.
        if (process != reading) {
            return false;
        }
        if (keeps(line)) {
            kept.add(line);
            // The listener runs on the reading thread while this lock is held, so it must hand
            // view updates to the main thread and return quickly, or stop and save will wait.
            listener.onLog(line);
        }
        return true;
    }

    private boolean keeps(String line) {
        // With "W/PayManager( 1234)", group 1 is "W" and group 2 is "PayManager".
        Matcher matcher = LINE.matcher(line);
        if (!matcher.find()) {
            return false;
        }
        // Worked case: "W" is index 3; with level Info (2) the line is kept when its tag contains
        // the filter.
        int level = LEVELS.indexOf(matcher.group(1).charAt(0));
        // F and A (fatal, assert) rank above Error.
        return (level < 0 || level >= minLevel) && matcher.group(2).contains(filter);
    }
}
