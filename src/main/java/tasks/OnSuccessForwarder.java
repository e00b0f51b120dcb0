/*
 * Forwards only successful tasks to an OnSuccessListener on the given executor. The listener may
 * accept a supertype of the result. cancel clears it under lock, and OnSuccessRunnable checks
 * again before delivery.
 */
package tasks;

import java.util.concurrent.Executor;

final class OnSuccessForwarder<TResult> implements TaskListener<TResult> {
    private final Executor executor;
    OnSuccessListener<? super TResult> listener;
    final Object lock = new Object();

    public OnSuccessForwarder(Executor executor, OnSuccessListener<? super TResult> listener) {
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
        // Failed and canceled tasks are ignored here. Other forwarders handle those outcomes.
        if (task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }

            // The result is read later, inside the runnable, not at this point.
            executor.execute(new OnSuccessRunnable<>(this, task));
        }
    }
}
