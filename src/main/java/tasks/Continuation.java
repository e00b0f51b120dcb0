package tasks;

/**
 * Maps a settled task, whatever its outcome, to a value.
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult apply(Task<TResult> task) throws Exception;
}
