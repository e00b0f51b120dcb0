/*
 * Checks the task classes of this package: which listeners run on success, failure and
 * cancellation, and how getResult reports each outcome. It also checks how continueWith,
 * continueWithTask and onSuccessTask carry a result, failure or cancellation into a new task, and
 * how whenAllResult and whenAll combine tasks. The executor runs each command at once on the
 * calling thread, so callbacks have finished by the time the call that settles or chains a task
 * returns, and the test can assert straight after. Listener calls are appended to seen in the
 * order they happen.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public class TasksTest {
    private final List<String> seen = new ArrayList<>();
    private int runs;
    /** Runs at once, counting its runs. */
    private final Executor executor = command -> {
        runs++;
        command.run();
    };

    private Task<String> listenedTo(TaskCompletionSource<String> source) {
        return source.getTask()
                .addOnSuccessListener(executor, result -> seen.add("success " + result))
                .addOnFailureListener(executor, e -> seen.add("failure " + e.getMessage()))
                .addOnCanceledListener(executor, () -> seen.add("canceled"))
                .addOnCompleteListener(executor, task -> seen.add("complete"));
    }

    private static <T> Task<T> failed(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.trySetException(e);
        return source.getTask();
    }

    private static <T> Task<T> succeeded(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.trySetResult(result);
        return source.getTask();
    }

    private static Task<String> canceled() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.trySetCancelled();
        return source.getTask();
    }

    @Test
    public void eachListenerSeesOnlyItsOutcome() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        listenedTo(source);
        assertTrue(seen.isEmpty());
        assertTrue(source.trySetResult("news"));
        assertEquals(Arrays.asList("success news", "complete"), seen);
        // Two runs, not four: only the success and complete listeners were dispatched, and the
        // failure and canceled listeners never reached the executor.
        assertEquals(2, runs);

        seen.clear();
        TaskCompletionSource<String> failing = new TaskCompletionSource<>();
        failing.trySetException(new IllegalStateException("down"));
        // Listeners added to a task that has already settled still run, at once, during
        // registration.
        listenedTo(failing);
        assertEquals(Arrays.asList("failure down", "complete"), seen);

        seen.clear();
        TaskCompletionSource<String> canceling = new TaskCompletionSource<>();
        listenedTo(canceling);
        assertTrue(canceling.trySetCancelled());
        // Once the task is cancelled, later attempts to settle it return false and fire no
        // listener again, so seen keeps only two entries.
        assertFalse(canceling.trySetResult("late"));
        assertFalse(canceling.trySetException(new Exception("late")));
        assertEquals(Arrays.asList("canceled", "complete"), seen);
    }

    @Test
    public void getResultThrowsForFailureAndCancellation() {
        Exception cause = new Exception("down");
        try {
            failed(cause).getResult();
            fail();
        } catch (WrappedException e) {
            // The failure reaches the caller wrapped, with the very same exception object as the
            // cause.
            assertSame(cause, e.getCause());
        }
        try {
            canceled().getResult();
            fail();
        } catch (CancellationException expected) {
        }
        try {
            new TaskCompletionSource<String>().getTask().getResult();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void continueWithMapsEveryOutcome() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Task<Integer> length = source.getTask().continueWith(executor, task -> task.getResult().length());
        assertFalse(length.isComplete());
        source.trySetResult("news");
        assertEquals(Integer.valueOf(4), length.getResult());

        Exception cause = new Exception("down");
        Task<Integer> unwrapped = TasksTest.<String>failed(cause).continueWith(executor, task -> task.getResult().length());
        // task.getResult() throws a WrappedException inside the continuation, yet the derived task
        // holds the original cause itself, so the wrapper is expected to be removed.
        assertSame(cause, unwrapped.getException());

        Task<Integer> skipped = canceled().continueWith(executor, task -> {
            throw new AssertionError("not called on a canceled task");
        });
        // A canceled source skips the continuation, whose AssertionError would otherwise end the
        // test, and cancels the derived task.
        assertTrue(skipped.isCanceled());
    }

    @Test
    public void continueWithTaskFollowsTheReturnedTask() {
        TaskCompletionSource<Integer> next = new TaskCompletionSource<>();
        Task<Integer> chained = succeeded("news").continueWithTask(executor, task -> next.getTask());
        // The chained task stays pending until the task returned by the continuation settles, and
        // then takes that task's result.
        assertFalse(chained.isComplete());
        next.trySetResult(7);
        assertEquals(Integer.valueOf(7), chained.getResult());

        Exception cause = new Exception("down");
        Task<Integer> unwrapped = TasksTest.<String>failed(cause).continueWithTask(executor, task -> succeeded(task.getResult().length()));
        assertSame(cause, unwrapped.getException());

        assertTrue(succeeded("news").continueWithTask(executor, task -> canceled()).isCanceled());
        Task<String> none = succeeded("news").continueWithTask(executor, task -> null);
        // A continuation that returns null instead of a task fails the chained task with a
        // NullPointerException rather than throwing to the caller.
        assertTrue(none.getException() instanceof NullPointerException);
    }

    @Test
    public void onSuccessTaskRunsOnlyOnSuccess() {
        Task<Integer> length = succeeded("news").onSuccessTask(executor, result -> succeeded(result.length()));
        assertEquals(Integer.valueOf(4), length.getResult());

        Exception cause = new Exception("down");
        assertSame(cause, TasksTest.<String>failed(cause).onSuccessTask(executor, result -> succeeded(1)).getException());
        // Failure and cancellation pass through unchanged without calling the continuation;
        // otherwise the task it returns decides the outcome.
        assertTrue(canceled().onSuccessTask(executor, result -> succeeded(1)).isCanceled());
        Exception failure = new Exception("next");
        assertSame(failure, succeeded("news").onSuccessTask(executor, result -> failed(failure)).getException());
        assertTrue(succeeded("news").onSuccessTask(executor, result -> null).getException() instanceof NullPointerException);
    }

    @Test
    public void whenAllResultWaitsThenGivesResultsOrTheFirstFailure() {
        TaskCompletionSource<String> late = new TaskCompletionSource<>();
        Task<List<Object>> all = Tasks.whenAllResult(Arrays.asList(succeeded("a"), late.getTask()));
        assertFalse(all.isComplete());
        late.trySetResult("b");
        // Results follow the order of the input list, not the order of completion.
        assertEquals(Arrays.asList("a", "b"), all.getResult());

        Exception cause = new Exception("down");
        TaskCompletionSource<String> failing = new TaskCompletionSource<>();
        Task<List<Object>> withFailure = Tasks.whenAllResult(Arrays.asList(succeeded("a"), failing.getTask(), failed(new Exception("later"))));
        failing.trySetException(cause);
        // The third task failed before failing did, yet the result carries cause, which comes
        // earlier in the list; the reported failure is not the one that happened first in time.
        assertSame(cause, withFailure.getException());

        assertTrue(Tasks.whenAllResult(Arrays.asList(succeeded("a"), canceled())).isCanceled());
        // An empty list gives a task that has already succeeded, with null as its result.
        assertNull(Tasks.whenAll(new ArrayList<Task<?>>()).getResult());
    }
}
