/*
 * Holds a one-shot outcome behind a private lock. settle records the result, exception and
 * cancellation once and drains the waiting listeners. addListener queues a listener before that
 * point, or runs it at once after. The public add methods wrap each callback in a forwarder and
 * return this. The continue methods instead return the task of a fresh TaskCompletionSource that
 * is passed to their wrapper.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * The outcome of work that settles once: a result, an exception or cancellation. Listeners and
 * continuations run on their executor when it settles, or at once when it already has.
 */
public class Task<TResult> {
    /**
     * Guards every field below. Listeners are called outside it, so a slow callback does not block
     * other threads in the getters.
     */
    private final Object lock = new Object();
    private final List<TaskListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    /**
     * Package-private, so tasks are made only within this package, for example by
     * TaskCompletionSource.
     */
    Task() {
    }

    /**
     * Returns false and changes nothing when the task is already settled, so a later settle
     * attempt is ignored; true means this call set the outcome.
     */
    boolean settle(TResult result, Exception exception, boolean canceled) {
        List<TaskListener<TResult>> waiting;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            // The queue is copied and cleared under the lock. A listener added afterwards then
            // sees complete and runs directly, so it is neither queued twice nor lost.
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        // Each queued listener's onComplete is called here in the order it was added, on the
        // settling thread.
        for (TaskListener<TResult> listener : waiting) {
            listener.onComplete(this);
        }
        return true;
    }

    private void addListener(TaskListener<TResult> listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        // Reached only when the task is already complete; the call happens outside the lock, on
        // the caller's thread.
        listener.onComplete(this);
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            // A task with no exception and no cancellation counts as successful even when its
            // result is null.
            return complete && !canceled && exception == null;
        }
    }

    /**
     * Throws WrappedException of the task's exception when it failed, and CancellationException
     * when it was canceled.
     */
    public TResult getResult() {
        // Checks run in order: unfinished, then canceled, then failed. So a canceled task that
        // also holds an exception reports cancellation.
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new WrappedException(exception);
            }
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Returning this lets several registrations chain on the same task.
     */
    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        addListener(new OnSuccessForwarder<>(executor, listener));
        return this;
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        addListener(new OnFailureForwarder<>(executor, listener));
        return this;
    }

    public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        addListener(new CancelForwarder<>(executor, listener));
        return this;
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        addListener(new OnCompleteForwarder<>(executor, listener));
        return this;
    }

    /**
     * The returned task is a new one, not this task; the wrapper is handed its source.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        TaskCompletionSource<TContinuationResult> source = new TaskCompletionSource<>();
        addListener(new ContinueWithCompletion<>(executor, continuation, source));
        return source.getTask();
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
        TaskCompletionSource<TContinuationResult> source = new TaskCompletionSource<>();
        addListener(new ContinueWithTask<>(executor, continuation, source));
        return source.getTask();
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor, TaskContinuation<TResult, TContinuationResult> continuation) {
        TaskCompletionSource<TContinuationResult> source = new TaskCompletionSource<>();
        addListener(new ContinueWithTaskCompletion<>(executor, continuation, source));
        return source.getTask();
    }
}
