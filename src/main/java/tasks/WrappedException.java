package tasks;

/**
 * Carries the exception of a failed task out of getResult().
 */
public class WrappedException extends RuntimeException {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
