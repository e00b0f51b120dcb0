/*
 * Reads the task's result and passes it to the success listener under the forwarder's lock. If
 * cancel has already cleared the listener, it does nothing.
 */
package tasks;

final class OnSuccessRunnable<TResult> implements Runnable {
    private final OnSuccessForwarder<TResult> owner;
    private final Task<TResult> task;

    OnSuccessRunnable(OnSuccessForwarder<TResult> owner, Task<TResult> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onSuccess(task.getResult());
            }
        }
    }
}
