/*
 * Exercises the back stack of NavigatorState and its set of entries in transition. All entries
 * share one destination and differ only by id. Each step is checked by reading the values of
 * getBackStack and getTransitionsInProgress.
 */
package navigation;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class NavigatorStateTest {
    private final NavDestination destination = new NavDestination("test");
    /**
     * Overrides createBackStackEntry to return an entry with id new.
     */
    private final NavigatorState state = new NavigatorState() {
        @Override
        public NavBackStackEntry createBackStackEntry(NavDestination destination, Bundle arguments) {
            return entry("new");
        }
    };

    private NavBackStackEntry entry(String id) {
        // Builds an entry in CREATED state that has only the shared destination and the given id
        // set; every other argument is null.
        return NavBackStackEntry.Companion.create(null, destination, null, Lifecycle.State.CREATED, null, id, null);
    }

    @Test
    public void pushPopAndReplace() {
        NavBackStackEntry a = entry("a"), b = entry("b"), c = entry("c"), d = entry("d");
        for (NavBackStackEntry entry : Arrays.asList(a, b, c, d)) {
            state.push(entry);
        }
        assertEquals(Arrays.asList(a, b, c, d), state.getBackStack().getValue());

        NavBackStackEntry newB = entry("b");
        // newB shares the id of b. It is expected to take b's place at the same position and leave
        // c and d above it untouched.
        state.onLaunchSingleTop(newB);
        assertEquals(Arrays.asList(a, newB, c, d), state.getBackStack().getValue());

        // Popping c also drops d above it, so the stack shrinks from four entries to two.
        state.pop(c, false);
        assertEquals(Arrays.asList(a, newB), state.getBackStack().getValue());
    }

    @Test
    public void transitionsFollowPushesPopsAndReplacements() {
        NavBackStackEntry a = entry("a"), b = entry("b");
        state.prepareForTransition(a);
        state.prepareForTransition(b);
        assertEquals(new HashSet<>(Arrays.asList(a, b)), state.getTransitionsInProgress().getValue());
        // Completing b's transition removes only b from the set and leaves a.
        state.markTransitionComplete(b);
        assertEquals(Collections.singleton(a), state.getTransitionsInProgress().getValue());

        // After a and b are pushed with transition, the set is empty, so each push clears the
        // pushed entry's transition, including a's from the previous step.
        state.pushWithTransition(a);
        state.prepareForTransition(b);
        state.pushWithTransition(b);
        assertEquals(Arrays.asList(a, b), state.getBackStack().getValue());
        assertEquals(Collections.emptySet(), state.getTransitionsInProgress().getValue());

        state.prepareForTransition(a);
        state.prepareForTransition(b);
        // Popping b with transition removes b from the stack. It also empties the set, including
        // a's transition, although a stays on the stack.
        state.popWithTransition(b, false);
        assertEquals(Collections.singletonList(a), state.getBackStack().getValue());
        assertEquals(Collections.emptySet(), state.getTransitionsInProgress().getValue());

        NavBackStackEntry newA = entry("a");
        state.prepareForTransition(newA);
        // Replaces a with newA in the single-top case and clears newA's transition.
        state.onLaunchSingleTopWithTransition(newA);
        assertEquals(Collections.singletonList(newA), state.getBackStack().getValue());
        assertEquals(Collections.emptySet(), state.getTransitionsInProgress().getValue());
    }
}
