/*
 * Feeds the completed task's result to a TaskContinuation, then ties the owner's source to the
 * task it returns. getResult is called inside the try block, so anything it or the continuation
 * throws is caught and passed to the owner: a WrappedException's Exception cause, a cancellation,
 * or the exception itself.
 */
package tasks;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

final class ContinueWithTaskRunnable<TResult, TContinuationResult> implements Runnable {
    private final ContinueWithTaskCompletion<TResult, TContinuationResult> owner;
    private final Task<TResult> task;

    ContinueWithTaskRunnable(ContinueWithTaskCompletion<TResult, TContinuationResult> owner, Task<TResult> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        Task task;
        try {
            task = owner.continuation.apply(this.task.getResult());
        } catch (WrappedException e) {
            if (e.getCause() instanceof Exception) {
                owner.onFailure((Exception) e.getCause());
            } else {
                owner.onFailure(e);
            }
            return;
        } catch (CancellationException e) {
            owner.onCanceled();
            return;
        } catch (Exception e) {
            owner.onFailure(e);
            return;
        }

        if (task == null) {
            owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        // The owner listens for all three outcomes, so the source mirrors the returned task.
        Executor executor = TaskExecutors.executor;
        task.addOnSuccessListener(executor, owner);
        task.addOnFailureListener(executor, owner);
        task.addOnCanceledListener(executor, owner);
    }
}
