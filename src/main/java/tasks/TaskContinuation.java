package tasks;

/**
 * Maps the result of a successful task to the next task.
 */
public interface TaskContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> apply(TResult result) throws Exception;
}
