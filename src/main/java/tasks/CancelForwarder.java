package tasks;

import java.util.concurrent.Executor;

/**
 * Forwards the cancellation signal
 */
final class CancelForwarder<TResult> implements TaskListener<TResult> {
    private final Executor executor;
    OnCanceledListener listener;
    final Object lock = new Object();

    public CancelForwarder(Executor executor, OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Release resources associated with this object
     */
    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }

    /**
     * Called when a task completes
     *
     * @param task The completed task
     */
    @Override
    public final void onComplete(Task<TResult> task) {
        // Only canceled tasks are forwarded; success and failure are ignored.
        if (task.isCanceled()) {
            // This check is only a fast exit; the runnable repeats it because cancel() may clear
            // the listener before the executor runs.
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }

            executor.execute(new CancelRunnable(this));
        }
    }
}
