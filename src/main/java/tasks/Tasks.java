package tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class Tasks {
    private Tasks() {
    }

    /**
     * A task that succeeds once every task of the collection has settled, whatever their outcome.
     */
    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        AtomicInteger remaining = new AtomicInteger(tasks.size());
        if (tasks.isEmpty()) {
            source.trySetResult(null);
        }
        for (Task<?> task : tasks) {
            task.addOnCompleteListener(TaskExecutors.executor, settled -> {
                if (remaining.decrementAndGet() == 0) {
                    source.trySetResult(null);
                }
            });
        }
        return source.getTask();
    }

    /**
     * The results of the tasks in their order, or the first failure or cancellation among them.
     * While a task is incomplete it waits through whenAll and CollectionContinuation.
     */
    @SuppressWarnings("unchecked")
    public static Task<List<Object>> whenAllResult(Collection<? extends Task<?>> tasks) {
        for (Task<?> task : tasks) {
            if (!task.isComplete()) {
                return whenAll(tasks).continueWithTask(TaskExecutors.executor, new CollectionContinuation(tasks));
            }
        }
        TaskCompletionSource<List<Object>> source = new TaskCompletionSource<>();
        List<Object> results = new ArrayList<>();
        for (Task<?> task : tasks) {
            if (task.isCanceled()) {
                source.trySetCancelled();
                return source.getTask();
            }
            if (!task.isSuccessful()) {
                source.trySetException(task.getException());
                return source.getTask();
            }
            results.add(task.getResult());
        }
        source.trySetResult(results);
        return source.getTask();
    }
}
