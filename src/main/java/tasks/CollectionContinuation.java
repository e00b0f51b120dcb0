package tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Copies the tasks of the collection into a list and returns the combined task for all of them.
 */
final class CollectionContinuation implements Continuation {
    private final Collection collection;

    CollectionContinuation(Collection collection) {
        this.collection = collection;
    }

    @Override
    public final Object apply(Task task) {
        // The snapshot is taken when the continuation runs, so tasks added to the collection
        // before then are included.
        List arrayList = new ArrayList();
        arrayList.addAll(collection);
        return Tasks.whenAllResult(arrayList);
    }
}
