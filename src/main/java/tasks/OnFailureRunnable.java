/*
 * Passes the task's exception to the failure listener under the forwarder's lock. If cancel has
 * already cleared the listener, it does nothing.
 */
package tasks;

final class OnFailureRunnable<TResult> implements Runnable {
    private final OnFailureForwarder<TResult> owner;
    private final Task<TResult> task;

    OnFailureRunnable(OnFailureForwarder<TResult> owner, Task<TResult> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onFailure(task.getException());
            }
        }
    }
}
