package tasks;

import java.util.concurrent.Executor;

/**
 * Runs a continuation that returns a task, then mirrors that task's success, failure or
 * cancellation onto the source. It listens both to the antecedent and to the returned task.
 */
final class ContinueWithTask<TResult, TContinuationResult> implements OnCanceledListener, OnFailureListener, OnSuccessListener<TContinuationResult>, TaskListener<TResult> {
    private final Executor executor;
    final Continuation<TResult, Task<TContinuationResult>> continuation;
    final TaskCompletionSource<TContinuationResult> source;

    public ContinueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation, TaskCompletionSource<TContinuationResult> source) {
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
     * Called when the continuation task is canceled
     */
    @Override
    public final void onCanceled() {
        source.trySetCancelled();
    }

    /**
     * Called when a task completes
     *
     * @param task The task which completed
     */
    @Override
    public final void onComplete(Task<TResult> task) {
        // Completion of the antecedent only schedules the continuation; the source is settled
        // later by the returned task's callbacks.
        executor.execute(new ContinueWithRunnable<>(this, task));
    }

    /**
     * Called when a task is successful
     *
     * @param result The result of the task
     */
    @Override
    public final void onSuccess(TContinuationResult result) {
        source.trySetResult(result);
    }

    @Override
    public final void onFailure(Exception e) {
        source.trySetException(e);
    }
}
