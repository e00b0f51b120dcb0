package tasks;

import java.util.concurrent.Executor;

/**
 * Runs a TaskContinuation on the antecedent's result, then mirrors the returned task's outcome
 * onto the source. Unlike ContinueWithTask, the continuation receives the result rather than the
 * task.
 */
final class ContinueWithTaskCompletion<TResult, TContinuationResult> implements OnCanceledListener, OnFailureListener, OnSuccessListener<TContinuationResult>, TaskListener<TResult> {
    private final Executor executor;
    final TaskContinuation<TResult, TContinuationResult> continuation;
    private final TaskCompletionSource<TContinuationResult> source;

    public ContinueWithTaskCompletion(Executor executor, TaskContinuation<TResult, TContinuationResult> continuation, TaskCompletionSource<TContinuationResult> source) {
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
     * @param task The completed task
     */
    @Override
    public final void onComplete(Task<TResult> task) {
        // Scheduled on every completion; the runnable passes getResult() to the continuation and
        // reports anything thrown to the source.
        executor.execute(new ContinueWithTaskRunnable<>(this, task));
    }

    /**
     * Called when the result is available
     *
     * @param result The result of the task
     */
    @Override
    public final void onSuccess(TContinuationResult result) {
        source.trySetResult(result);
    }

    /**
     * Called when exception occured
     *
     * @param e The exception
     */
    @Override
    public final void onFailure(Exception e) {
        source.trySetException(e);
    }

    @Override
    public final void onCanceled() {
        source.trySetCancelled();
    }
}
