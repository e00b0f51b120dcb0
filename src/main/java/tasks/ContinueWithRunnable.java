/*
 * Applies a continuation that returns a task, then ties the owner's source to that task. The input
 * is passed on even when it was canceled, since there is no cancel check here. Exceptions thrown
 * by apply fail the source, and a WrappedException is unwrapped when its cause is an Exception.
 */
package tasks;

import java.util.concurrent.Executor;

final class ContinueWithRunnable<TResult, TContinuationResult> implements Runnable {
    private final ContinueWithTask<TResult, TContinuationResult> owner;
    private final Task<TResult> task;

    ContinueWithRunnable(ContinueWithTask<TResult, TContinuationResult> owner, Task<TResult> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        Task task;
        try {
            task = owner.continuation.apply(this.task);
        } catch (WrappedException e) {
            if (e.getCause() instanceof Exception) {
                owner.source.trySetException((Exception) e.getCause());
            } else {
                owner.source.trySetException(e);
            }
            return;
        } catch (Exception e) {
            owner.source.trySetException(e);
            return;
        }

        // A null task gives nothing to listen to, so the source fails with a NullPointerException.
        if (task == null) {
            owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        Executor executor = TaskExecutors.executor;
        // The owner handles all three outcomes of the returned task, so the source ends the same
        // way that task does.
        task.addOnSuccessListener(executor, owner);
        task.addOnFailureListener(executor, owner);
        task.addOnCanceledListener(executor, owner);
    }
}
