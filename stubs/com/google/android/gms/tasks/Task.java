// Stand-in for Google Play services Tasks (not served as a jar): a finished task whose listeners run on
// the main looper, as the real ones do.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;
    private final long delayMillis;

    public Task(TResult result, Exception exception) {
        this(result, exception, 0);
    }

    /** A task that finishes that long after its listeners are added (the main looper's clock). */
    public Task(TResult result, Exception exception, long delayMillis) {
        this.result = result;
        this.exception = exception;
        this.delayMillis = delayMillis;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (exception == null) return result;
        if (type.isInstance(exception)) throw type.cast(exception);
        throw new IllegalStateException(exception);
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return post(() -> listener.onComplete(this));
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return post(() -> { if (exception == null) listener.onSuccess(result); });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return post(() -> { if (exception != null) listener.onFailure(exception); });
    }

    private Task<TResult> post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
        return this;
    }
}
