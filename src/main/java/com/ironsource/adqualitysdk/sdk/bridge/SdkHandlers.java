/*
 * Gives the SDK two places to run tasks: the main thread, through a handler on the main looper,
 * and one background thread, through a handler on a HandlerThread started when the class loads.
 * The run methods execute a task inline when the caller is already on a suitable thread and
 * otherwise post it; the post methods always queue it, either at once or after a delay. An Error
 * raised while posting is logged and swallowed, and that task is not run. Each call also advances
 * the two static counters, and the log tags and the thread name come from decryptString.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class SdkHandlers {
    // Obfuscation counters; sequenceIndex stays odd and rotationIndex even,
    // so the branches guarded by their parity are never taken.
    private static int sequenceIndex = 1;
    private static int rotationIndex = 0;
    private static boolean useByteKey;
    private static boolean useCharKey;
    private static int keyShift;
    private static char[] charTable;

    static {
        // This block runs before the handler fields below because static initializers run in
        // textual order, and createWorkerHandler already needs these decoding settings for its
        // thread name.
        initStatics();
    }

    /**
     * The handler is bound to the main looper at class load, so tasks posted here run on the UI
     * thread whichever thread first touched the class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The handler is created once, and every worker post goes to its single thread, so worker
     * tasks run one at a time in the order they were posted.
     */
    private static final Handler workerHandler = createWorkerHandler();

    static {
        // This runs after both handlers exist. rotationIndex is still 0 at this point, so
        // sequenceIndex becomes 95.
        sequenceIndex = (rotationIndex + 95) % 128;
    }

    public static Handler getMainHandler() {
        int step = rotationIndex + 49;
        sequenceIndex = step % 128;
        Handler handler = mainHandler;
        if (step % 2 == 0) {
            int unreachable = 87 / 0;
        }
        return handler;
    }

    /**
     * On the main thread the task runs synchronously and has finished when this returns. From any
     * other thread it is queued, and the call returns before the task runs.
     */
    public static void runOnMainThread(AbstractTask task) {
        int step = rotationIndex + 103;
        sequenceIndex = step % 128;
        if (step % 2 == 0) {
            isMainThread();
            throw null;
        }
        if (isMainThread()) {
            task.run();
            return;
        }
        postToMainThread(task);
        rotationIndex = (sequenceIndex + 49) % 128;
    }

    public static void postToMainThread(AbstractTask task) {
        int step = sequenceIndex + 1;
        rotationIndex = step % 128;
        try {
            getMainHandler().post(task);
        } catch (Error error) {
            long uptimeMillis = SystemClock.uptimeMillis();
            Reporter.report(decryptString(null, 128 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), null, "").intern(), decryptString(null, 127 - KeyEvent.getDeadChar(0, 0), null, "").intern(), false);
            return;
        }
        if (step % 2 != 0) {
            ((SdkHandlers) null).superHashCode();
            throw null;
        }
    }

    /**
     * The delay is measured in uptime, as with Handler.postDelayed, so time the device spends in
     * deep sleep does not count toward it.
     */
    public static void postToMainThreadDelayed(AbstractTask task, long delayMillis) {
        int step = rotationIndex + 115;
        sequenceIndex = step % 128;
        try {
            getMainHandler().postDelayed(task, delayMillis);
        } catch (Error error) {
            Reporter.report(decryptString(null, 126 - TextUtils.indexOf("", '0'), null, "").intern(), decryptString(null, 127 - View.getDefaultSize(0, 0), null, "").intern(), false);
            return;
        }
        if (step % 2 == 0) {
            ((SdkHandlers) null).superHashCode();
            throw null;
        }
    }

    /**
     * This mirrors runOnMainThread: any thread other than the main one runs the task inline, even
     * if it is not the worker thread, and only a call from the main thread is handed to the
     * worker.
     */
    public static void runOffMainThread(AbstractTask task) {
        if (!isMainThread()) {
            task.run();
            return;
        }
        int step = sequenceIndex + 17;
        rotationIndex = step % 128;
        postToWorkerThread(task);
        if (step % 2 != 0) {
            ((SdkHandlers) null).superHashCode();
            throw null;
        }
        rotationIndex = (sequenceIndex + 105) % 128;
    }

    public static void postToWorkerThread(AbstractTask task) {
        int step = rotationIndex + 43;
        sequenceIndex = step % 128;
        try {
            getWorkerHandler().post(task);
        } catch (Error error) {
            Reporter.report(decryptString(null, (KeyEvent.getMaxKeyCode() >> 16) + 127, null, "").intern(), decryptString(null, TextUtils.indexOf("", "", 0, 0) + 127, null, "").intern(), false);
            return;
        }
        if (step % 2 == 0) {
            ((SdkHandlers) null).superHashCode();
            throw null;
        }
    }

    public static void postToWorkerThreadDelayed(AbstractTask task, long delayMillis) {
        int step = sequenceIndex + 39;
        rotationIndex = step % 128;
        try {
            getWorkerHandler().postDelayed(task, delayMillis);
        } catch (Error error) {
            float minVolume = AudioTrack.getMinVolume();
            Reporter.report(decryptString(null, 127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), null, "").intern(), decryptString(null, Color.green(0) + 127, null, "").intern(), false);
            return;
        }
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns the handler built at class load. The field is final, so whatever createWorkerHandler
     * returned, including null, is kept for the life of the process.
     */
    public static Handler getWorkerHandler() {
        int current = sequenceIndex;
        rotationIndex = (current + 31) % 128;
        Handler handler = workerHandler;
        rotationIndex = (current + 21) % 128;
        return handler;
    }

    /**
     * Only the looper comparison decides the answer; the arithmetic below just moves the counters.
     */
    public static boolean isMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            int step = sequenceIndex + 113;
            int rotated = step % 128;
            rotationIndex = rotated;
            // sequenceIndex is always odd, so step is even and the result is true. For example,
            // from 95, step is 208, rotationIndex becomes 80 and sequenceIndex becomes 127.
            boolean onMainThread = step % 2 == 0;
            int next = rotated + 47;
            sequenceIndex = next % 128;
            if (next % 2 == 0) {
                int unreachable = 47 / 0;
            }
            return onMainThread;
        }
        return false;
    }

    /**
     * Names and starts a HandlerThread, then binds a handler to its looper, with at most three
     * attempts. A failed attempt is logged as an error and retried; after three failures, or after
     * an Error while creating the thread, it returns null.
     */
    private static Handler createWorkerHandler() {
        try {
            HandlerThread handlerThread = new HandlerThread(decryptString(null, 127 - (ViewConfiguration.getEdgeSlop() >> 16), null, "").intern());
            sequenceIndex = (rotationIndex + 21) % 128;
            for (int attempt = 0; attempt < 3; attempt++) {
                Handler handler;
                try {
                    handlerThread.start();
                    // getLooper waits until the started thread has prepared its looper, so the
                    // handler is bound to a running queue.
                    handler = new Handler(handlerThread.getLooper());
                } catch (Error error) {
                    Reporter.report(decryptString(null, View.MeasureSpec.getMode(0) + 127, null, "").intern(), decryptString(null, 127 - KeyEvent.keyCodeFromString(""), null, "").intern(), true);
                    continue;
                }
                sequenceIndex = (rotationIndex + 27) % 128;
                return handler;
            }
            return null;
        }
        catch (Error error) {
            long uptimeMillis = SystemClock.uptimeMillis();
            String tag = decryptString(null, 128 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), null, "").intern();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            Reporter.report(tag, decryptString(null, 128 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), null, "").intern(), true);
        }
        return null;
    }

    /**
     * Walks the chosen input from its last element to its first: each element, shifted by offset
     * (added for bytes, subtracted otherwise), indexes charTable, and keyShift is subtracted from
     * that entry. The byte input takes precedence, then the char input, then the int codes. For an
     * input of length 3, output position 0 reads element 2.
     */
    private static String decryptString(int[] codes, int offset, String charCodes, String byteCodes) {
        try {
            byte[] bytes = (byte[]) (byteCodes != null ? byteCodes.getBytes("") : byteCodes);
            char[] chars = (char[]) (charCodes != null ? charCodes.toCharArray() : charCodes);
            String result;
            // The index and length are shared static scratch fields, so each decode holds this
            // lock to stop concurrent decodes from overwriting each other's position.
            synchronized (DecodeState3.lock) {
                char[] table = charTable;
                int shift = keyShift;
                if (useByteKey) {
                    DecodeState3.length = bytes.length;
                    char[] decoded = new char[DecodeState3.length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        decoded[DecodeState3.index] = (char) (table[bytes[(DecodeState3.length - (DecodeState3.index + 1))] + offset] - shift);
                        DecodeState3.index++;
                    }
                    return new String(decoded);
                }
                if (useCharKey) {
                    DecodeState3.length = chars.length;
                    char[] decoded = new char[DecodeState3.length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        decoded[DecodeState3.index] = (char) (table[chars[(DecodeState3.length - (DecodeState3.index + 1))] - offset] - shift);
                        DecodeState3.index++;
                    }
                    return new String(decoded);
                }
                DecodeState3.length = codes.length;
                char[] decoded = new char[DecodeState3.length];
                DecodeState3.index = 0;
                while (DecodeState3.index < DecodeState3.length) {
                    decoded[DecodeState3.index] = (char) (table[codes[(DecodeState3.length - (DecodeState3.index + 1))] - offset] - shift);
                    DecodeState3.index++;
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static void initStatics() {
        useCharKey = true;
        useByteKey = true;
        keyShift = 262;
        charTable = new char[]{};
    }

    /**
     * Throws the given Throwable unchanged, whether checked or not: the cast to T is erased, so
     * nothing is checked at run time. The RuntimeException return type only lets callers write
     * throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
