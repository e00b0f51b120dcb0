/*
 * Loading yields an Event through a Task; listeners are registered separately.
 */
package app.callback;

import tasks.Task;
import event.Event;

/**
 * 异步的事件源
 */
public interface EventSource {

    Task<Event> load(boolean force);

    void addListener(Listener listener);

}
