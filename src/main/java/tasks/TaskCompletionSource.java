package tasks;

/**
 * Makes a task and settles it. Only the first of the try calls settles it; the later ones return
 * false.
 */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public boolean trySetResult(TResult result) {
        return task.settle(result, null, false);
    }

    public boolean trySetException(Exception e) {
        return task.settle(null, e, false);
    }

    public boolean trySetCancelled() {
        return task.settle(null, null, true);
    }
}
