/*
 * Gives the task to the forwarder's listener while holding the forwarder's lock, so cancel cannot
 * clear the listener during the call.
 */
package tasks;

final class OnCompleteRunnable<TResult> implements Runnable {
    private final OnCompleteForwarder<TResult> owner;
    private final Task<TResult> task;

    OnCompleteRunnable(OnCompleteForwarder<TResult> owner, Task<TResult> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onComplete(task);
            }
        }
    }
}
