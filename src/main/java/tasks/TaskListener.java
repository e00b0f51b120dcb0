package tasks;

/**
 * Receives the settled task. Task registers one for every listener and continuation it is given.
 */
interface TaskListener<TResult> {
    void onComplete(Task<TResult> task);

    void cancel();
}
