/*
 * Forwards only failed tasks to an OnFailureListener on the given executor. cancel clears the
 * listener under lock, and OnFailureRunnable checks it again before calling it.
 */
package tasks;

import java.util.concurrent.Executor;

final class OnFailureForwarder<TResult> implements TaskListener<TResult> {
    private final Executor executor;
    OnFailureListener listener;
    final Object lock = new Object();

    public OnFailureForwarder(Executor executor, OnFailureListener listener) {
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
        // A canceled task is neither successful nor forwarded here. It goes only to cancel
        // listeners, not to failure listeners.
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }

            executor.execute(new OnFailureRunnable<>(this, task));
        }
    }
}
