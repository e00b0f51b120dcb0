package q0;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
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
 * Holds a back stack in b, exposed read-only as e, and a set of entries in transition in c,
 * exposed as f. Each write replaces the whole value, so collectors see every change.
 */
public abstract class a0_2 {
    private final MutableStateFlow<List<NavBackStackEntry>> b = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    private final StateFlow<List<NavBackStackEntry>> e = FlowKt.asStateFlow(b);
    private final MutableStateFlow<Set<NavBackStackEntry>> c = StateFlowKt.MutableStateFlow(SetsKt.emptySet());
    private final StateFlow<Set<NavBackStackEntry>> f = FlowKt.asStateFlow(c);
    /**
     * This fair lock hands out access in arrival order. It guards back-stack writes only; the
     * transition set is updated without it.
     */
    private final ReentrantLock a = new ReentrantLock(true);

    public abstract NavBackStackEntry a(NavDestination destination, Bundle arguments);

    public final StateFlow<List<NavBackStackEntry>> b() {
        return this.e;
    }

    public final StateFlow<Set<NavBackStackEntry>> c() {
        return this.f;
    }

    private boolean d;

    public final boolean d() {
        return this.d;
    }

    public final void m(boolean value) {
        this.d = value;
    }

    // Adds the entry to the entries in transition
    public void e(NavBackStackEntry entry) {
        MutableStateFlow<Set<NavBackStackEntry>> state = this.c;
        state.setValue(SetsKt.plus(state.getValue(), entry));
    }

    // Replaces the last back stack entry that has the same id
    public void f(NavBackStackEntry backStackEntry) {
        ReentrantLock reentrantLock = this.a;
        reentrantLock.lock();
        try {
            List entries = CollectionsKt.toMutableList(this.e.getValue());
            // The search runs from the end, so the last entry whose getId() matches is the one
            // replaced.
            ListIterator listIterator = entries.listIterator(entries.size());
            int index = -1;
            while (true) {
                if (!listIterator.hasPrevious()) {
                    break;
                }
                if (Intrinsics.areEqual(((NavBackStackEntry) listIterator.previous()).getId(), backStackEntry.getId())) {
                    index = listIterator.nextIndex();
                    break;
                }
            }
            entries.set(index, backStackEntry);
            this.b.setValue(entries);
        } finally {
            reentrantLock.unlock();
        }
    }

    // Ends the transition of the matching entry and of the given one, then puts the given one in its place
    public void g(NavBackStackEntry backStackEntry) {
        // The match and the given entry both leave the transition set before f swaps the entry
        // into the stack. With no match this throws NoSuchElementException.
        Object obj;
        List<NavBackStackEntry> value = this.e.getValue();
        ListIterator<NavBackStackEntry> listIterator = value.listIterator(value.size());
        while (true) {
            if (!listIterator.hasPrevious()) {
                obj = null;
                break;
            } else {
                obj = listIterator.previous();
                if (Intrinsics.areEqual(((NavBackStackEntry) obj).getId(), backStackEntry.getId())) {
                    break;
                }
            }
        }
        NavBackStackEntry match = (NavBackStackEntry) obj;
        if (match != null) {
            MutableStateFlow<Set<NavBackStackEntry>> state = this.c;
            state.setValue(SetsKt.minus(SetsKt.minus(state.getValue(), match), backStackEntry));
            f(backStackEntry);
        } else {
            throw new NoSuchElementException("List contains no element matching the predicate.");
        }
    }

    // Drops the given entry and every entry above it from the back stack
    public void h(NavBackStackEntry popUpTo, boolean flag) {
        ReentrantLock reentrantLock = this.a;
        reentrantLock.lock();
        try {
            MutableStateFlow<List<NavBackStackEntry>> state = this.b;
            Iterable value = state.getValue();
            ArrayList arrayList = new ArrayList();
            // Entries are kept from the bottom up to the first one matching popUpTo. That entry
            // and everything above it are dropped, so [A,B,C,D] popped at C leaves [A,B]. If
            // popUpTo is absent, the stack stays as it was.
            for (Object obj : value) {
                if (!Intrinsics.areEqual((NavBackStackEntry) obj, popUpTo)) {
                    arrayList.add(obj);
                } else {
                    break;
                }
            }
            state.setValue(arrayList);
        } finally {
            reentrantLock.unlock();
        }
    }

    // Pops the entry while ending the transition of it and of the entry below it
    public void i(NavBackStackEntry popUpTo, boolean flag) {
        Object obj;
        Iterable value = this.c.getValue();
        boolean inTransition = false;
        // Membership is checked by identity (==). If popUpTo is in transition but no longer on the
        // back stack, the method returns without changing anything.
        if (!(value instanceof Collection) || !((Collection) value).isEmpty()) {
            Iterator it = value.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((NavBackStackEntry) it.next()) == popUpTo) {
                    inTransition = true;
                    break;
                }
            }
        }
        if (inTransition) {
            Iterable value2 = this.e.getValue();
            boolean inBackStack = false;
            if (!(value2 instanceof Collection) || !((Collection) value2).isEmpty()) {
                Iterator it2 = value2.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (((NavBackStackEntry) it2.next()) == popUpTo) {
                        inBackStack = true;
                        break;
                    }
                }
            }
            if (!inBackStack) {
                return;
            }
        }
        MutableStateFlow<Set<NavBackStackEntry>> state = this.c;
        state.setValue(SetsKt.minus(state.getValue(), popUpTo));
        List<NavBackStackEntry> value3 = this.e.getValue();
        ListIterator<NavBackStackEntry> listIterator = value3.listIterator(value3.size());
        // Walks down from the top to the nearest non-matching entry below popUpTo's last position.
        // That entry, if found, also leaves the transition set.
        while (true) {
            if (!listIterator.hasPrevious()) {
                obj = null;
                break;
            }
            obj = listIterator.previous();
            NavBackStackEntry candidate = (NavBackStackEntry) obj;
            if (!Intrinsics.areEqual(candidate, popUpTo) && this.e.getValue().lastIndexOf(candidate) < this.e.getValue().lastIndexOf(popUpTo)) {
                break;
            }
        }
        NavBackStackEntry previous = (NavBackStackEntry) obj;
        if (previous != null) {
            MutableStateFlow<Set<NavBackStackEntry>> state2 = this.c;
            state2.setValue(SetsKt.minus(state2.getValue(), previous));
        }
        // The transition set is updated before h publishes the shorter stack.
        h(popUpTo, flag);
    }

    // Removes the entry from the entries in transition
    public void j(NavBackStackEntry entry) {
        MutableStateFlow<Set<NavBackStackEntry>> state = this.c;
        state.setValue(SetsKt.minus(state.getValue(), entry));
    }

    // Appends the entry to the back stack
    public void k(NavBackStackEntry backStackEntry) {
        ReentrantLock reentrantLock = this.a;
        reentrantLock.lock();
        try {
            MutableStateFlow<List<NavBackStackEntry>> state = this.b;
            state.setValue(CollectionsKt.plus(state.getValue(), backStackEntry));
        } finally {
            reentrantLock.unlock();
        }
    }

    // Pushes the entry while ending the transition of it and of the current top entry
    public void l(NavBackStackEntry backStackEntry) {
        Iterable value = this.c.getValue();
        boolean inTransition = false;
        // Membership is checked by identity. An entry already in transition and already on the
        // back stack is not pushed again.
        if (!(value instanceof Collection) || !((Collection) value).isEmpty()) {
            Iterator it = value.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((NavBackStackEntry) it.next()) == backStackEntry) {
                    inTransition = true;
                    break;
                }
            }
        }
        if (inTransition) {
            Iterable value2 = this.e.getValue();
            boolean inBackStack = false;
            if (!(value2 instanceof Collection) || !((Collection) value2).isEmpty()) {
                Iterator it2 = value2.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (((NavBackStackEntry) it2.next()) == backStackEntry) {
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
        NavBackStackEntry top = (NavBackStackEntry) CollectionsKt.lastOrNull(this.e.getValue());
        if (top != null) {
            MutableStateFlow<Set<NavBackStackEntry>> state = this.c;
            state.setValue(SetsKt.minus(state.getValue(), top));
        }
        MutableStateFlow<Set<NavBackStackEntry>> state2 = this.c;
        state2.setValue(SetsKt.minus(state2.getValue(), backStackEntry));
        // k takes the lock. The reads and transition-set updates above happen without it.
        k(backStackEntry);
    }
}
