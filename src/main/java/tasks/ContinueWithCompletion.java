/*
 * Links a finished task to a continuation. When the task completes, a CompletionRunnable is queued
 * on the given executor. The runnable reads continuation and source through the package-private
 * fields. Calling cancel throws, so this listener cannot be detached.
 */
package tasks;

import java.util.concurrent.Executor;

final class ContinueWithCompletion<TResult, TContinuationResult> implements TaskListener<TResult> {
    private final Executor executor;
    final Continuation<TResult, TContinuationResult> continuation;
    final TaskCompletionSource<TContinuationResult> source;

    public ContinueWithCompletion(Executor executor, Continuation<TResult, TContinuationResult> continuation, TaskCompletionSource<TContinuationResult> source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }

    /**
     * Not supported
     */
    @Override
    public final void cancel() {
        throw new UnsupportedOperationException();
    }

    /**
     * Called when a task completes
     *
     * @param task the task which has completed
     */
    @Override
    public final void onComplete(Task<TResult> task) {
        // Every outcome is queued, whether success, failure or cancel. CompletionRunnable sorts
        // them out.
        executor.execute(new CompletionRunnable<>(this, task));
    }
}
