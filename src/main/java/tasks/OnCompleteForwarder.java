/*
 * Forwards every completion, whatever its outcome, to an OnCompleteListener on the given executor.
 * cancel clears the listener under lock, and both this class and OnCompleteRunnable respect that.
 */
package tasks;

import java.util.concurrent.Executor;

final class OnCompleteForwarder<TResult> implements TaskListener<TResult> {
    private final Executor executor;
    OnCompleteListener<TResult> listener;
    final Object lock = new Object();

    public OnCompleteForwarder(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Checking here avoids queuing work after a detach. The runnable checks again, because
        // cancel may run after the work is queued.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        executor.execute(new OnCompleteRunnable<>(this, task));
    }
}
