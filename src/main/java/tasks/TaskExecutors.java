package tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    /**
     * Runs each runnable at once on the calling thread.
     */
    public static final Executor executor = Runnable::run;

    private TaskExecutors() {
    }
}
