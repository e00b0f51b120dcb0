/*
 * Runs on the forwarder's executor and calls onCanceled under the shared lock, but only while a
 * listener is still set.
 */
package tasks;

final class CancelRunnable implements Runnable {
    private final CancelForwarder owner;

    CancelRunnable(CancelForwarder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onCanceled();
            }
        }
    }
}
