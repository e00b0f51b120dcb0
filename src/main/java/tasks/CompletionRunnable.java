/*
 * Runs a value-returning continuation on ContinueWithCompletion's executor and settles its source.
 * A canceled input cancels the source. A thrown exception fails it. Otherwise the returned value
 * becomes the result.
 */
package tasks;

final class CompletionRunnable<TResult, TContinuationResult> implements Runnable {
    private final ContinueWithCompletion<TResult, TContinuationResult> owner;
    private final Task<TResult> task;

    CompletionRunnable(ContinueWithCompletion<TResult, TContinuationResult> owner, Task<TResult> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.isCanceled()) {
            owner.source.trySetCancelled();
            return;
        }

        TContinuationResult result;
        try {
            result = owner.continuation.apply(task);
        } catch (WrappedException e) {
            // A WrappedException is unwrapped, so the source fails with its Exception cause. A
            // cause that is not an Exception keeps the wrapper as the failure.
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

        owner.source.trySetResult(result);
    }
}
