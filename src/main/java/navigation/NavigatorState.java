package navigation;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a back stack in mutableBackStack, exposed read-only as backStack, and a set of entries in
 * transition in mutableTransitions, exposed as transitionsInProgress. Each write replaces the whole
 * value, so collectors see every change.
 */
public abstract class NavigatorState {
    private final MutableStateFlow<List<NavBackStackEntry>> mutableBackStack = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    private final StateFlow<List<NavBackStackEntry>> backStack = FlowKt.asStateFlow(mutableBackStack);
    private final MutableStateFlow<Set<NavBackStackEntry>> mutableTransitions = StateFlowKt.MutableStateFlow(SetsKt.emptySet());
    private final StateFlow<Set<NavBackStackEntry>> transitionsInProgress = FlowKt.asStateFlow(mutableTransitions);
    /**
     * This fair lock hands out access in arrival order. It guards back-stack writes only; the
     * transition set is updated without it.
     */
    private final ReentrantLock backStackLock = new ReentrantLock(true);

    public abstract NavBackStackEntry createBackStackEntry(NavDestination destination, Bundle arguments);

    public final StateFlow<List<NavBackStackEntry>> getBackStack() {
        return this.backStack;
    }

    public final StateFlow<Set<NavBackStackEntry>> getTransitionsInProgress() {
        return this.transitionsInProgress;
    }

    private boolean navigating;

    public final boolean isNavigating() {
        return this.navigating;
    }

    public final void setNavigating(boolean value) {
        this.navigating = value;
    }

    // Adds the entry to the entries in transition
    public void prepareForTransition(NavBackStackEntry entry) {
        mutableTransitions.setValue(SetsKt.plus(mutableTransitions.getValue(), entry));
    }

    // Replaces the last back stack entry that has the same id
    public void onLaunchSingleTop(NavBackStackEntry backStackEntry) {
        backStackLock.lock();
        try {
            List<NavBackStackEntry> entries = CollectionsKt.toMutableList(this.backStack.getValue());
            // The search runs from the end, so the last entry whose getId() matches is the one
            // replaced.
            ListIterator<NavBackStackEntry> listIterator = entries.listIterator(entries.size());
            int index = -1;
            while (true) {
                if (!listIterator.hasPrevious()) {
                    break;
                }
                if (Intrinsics.areEqual(listIterator.previous().getId(), backStackEntry.getId())) {
                    index = listIterator.nextIndex();
                    break;
                }
            }
            entries.set(index, backStackEntry);
            this.mutableBackStack.setValue(entries);
        } finally {
            backStackLock.unlock();
        }
    }

    // Ends the transition of the matching entry and of the given one, then puts the given one in its place
    public void onLaunchSingleTopWithTransition(NavBackStackEntry backStackEntry) {
        // The match and the given entry both leave the transition set before onLaunchSingleTop swaps
        // the entry into the stack. With no match this throws NoSuchElementException.
        NavBackStackEntry match;
        List<NavBackStackEntry> value = this.backStack.getValue();
        ListIterator<NavBackStackEntry> listIterator = value.listIterator(value.size());
        while (true) {
            if (!listIterator.hasPrevious()) {
                match = null;
                break;
            } else {
                match = listIterator.previous();
                if (Intrinsics.areEqual(match.getId(), backStackEntry.getId())) {
                    break;
                }
            }
        }
        if (match != null) {
            mutableTransitions.setValue(SetsKt.minus(SetsKt.minus(mutableTransitions.getValue(), match), backStackEntry));
            onLaunchSingleTop(backStackEntry);
        } else {
            throw new NoSuchElementException("List contains no element matching the predicate.");
        }
    }

    // Drops the given entry and every entry above it from the back stack
    public void pop(NavBackStackEntry popUpTo, boolean saveState) {
        backStackLock.lock();
        try {
            List<NavBackStackEntry> kept = new ArrayList<>();
            // Entries are kept from the bottom up to the first one matching popUpTo. That entry
            // and everything above it are dropped, so [A,B,C,D] popped at C leaves [A,B]. If
            // popUpTo is absent, the stack stays as it was.
            for (NavBackStackEntry entry : mutableBackStack.getValue()) {
                if (!Intrinsics.areEqual(entry, popUpTo)) {
                    kept.add(entry);
                } else {
                    break;
                }
            }
            mutableBackStack.setValue(kept);
        } finally {
            backStackLock.unlock();
        }
    }

    // Pops the entry while ending the transition of it and of the entry below it
    public void popWithTransition(NavBackStackEntry popUpTo, boolean saveState) {
        NavBackStackEntry previous;
        Set<NavBackStackEntry> value = this.mutableTransitions.getValue();
        boolean inTransition = false;
        // Membership is checked by identity (==). If popUpTo is in transition but no longer on the
        // back stack, the method returns without changing anything.
        if (!value.isEmpty()) {
            Iterator<NavBackStackEntry> it = value.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next() == popUpTo) {
                    inTransition = true;
                    break;
                }
            }
        }
        if (inTransition) {
            List<NavBackStackEntry> value2 = this.backStack.getValue();
            boolean inBackStack = false;
            if (!value2.isEmpty()) {
                Iterator<NavBackStackEntry> it2 = value2.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (it2.next() == popUpTo) {
                        inBackStack = true;
                        break;
                    }
                }
            }
            if (!inBackStack) {
                return;
            }
        }
        mutableTransitions.setValue(SetsKt.minus(mutableTransitions.getValue(), popUpTo));
        List<NavBackStackEntry> value3 = this.backStack.getValue();
        ListIterator<NavBackStackEntry> listIterator = value3.listIterator(value3.size());
        // Walks down from the top to the nearest non-matching entry below popUpTo's last position.
        // That entry, if found, also leaves the transition set.
        while (true) {
            if (!listIterator.hasPrevious()) {
                previous = null;
                break;
            }
            previous = listIterator.previous();
            if (!Intrinsics.areEqual(previous, popUpTo) && this.backStack.getValue().lastIndexOf(previous) < this.backStack.getValue().lastIndexOf(popUpTo)) {
                break;
            }
        }
        if (previous != null) {
            mutableTransitions.setValue(SetsKt.minus(mutableTransitions.getValue(), previous));
        }
        // The transition set is updated before pop publishes the shorter stack.
        pop(popUpTo, saveState);
    }

    // Removes the entry from the entries in transition
    public void markTransitionComplete(NavBackStackEntry entry) {
        mutableTransitions.setValue(SetsKt.minus(mutableTransitions.getValue(), entry));
    }

    // Appends the entry to the back stack
    public void push(NavBackStackEntry backStackEntry) {
        backStackLock.lock();
        try {
            mutableBackStack.setValue(CollectionsKt.plus(mutableBackStack.getValue(), backStackEntry));
        } finally {
            backStackLock.unlock();
        }
    }

    // Pushes the entry while ending the transition of it and of the current top entry
    public void pushWithTransition(NavBackStackEntry backStackEntry) {
        Set<NavBackStackEntry> value = this.mutableTransitions.getValue();
        boolean inTransition = false;
        // Membership is checked by identity. An entry already in transition and already on the
        // back stack is not pushed again.
        if (!value.isEmpty()) {
            Iterator<NavBackStackEntry> it = value.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next() == backStackEntry) {
                    inTransition = true;
                    break;
                }
            }
        }
        if (inTransition) {
            List<NavBackStackEntry> value2 = this.backStack.getValue();
            boolean inBackStack = false;
            if (!value2.isEmpty()) {
                Iterator<NavBackStackEntry> it2 = value2.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (it2.next() == backStackEntry) {
                        inBackStack = true;
                        break;
                    }
                }
            }
            if (inBackStack) {
                return;
            }
        }
        // The top entry is read before the push, so the entry about to be covered also leaves the
        // transition set.
        NavBackStackEntry top = CollectionsKt.lastOrNull(this.backStack.getValue());
        if (top != null) {
            mutableTransitions.setValue(SetsKt.minus(mutableTransitions.getValue(), top));
        }
        mutableTransitions.setValue(SetsKt.minus(mutableTransitions.getValue(), backStackEntry));
        // push takes the lock. The reads and transition-set updates above happen without it.
        push(backStackEntry);
    }
}
