package q0;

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
    private final a0_2 state = new a0_2() {
        @Override
        public NavBackStackEntry a(NavDestination destination, Bundle arguments) {
            return entry("new");
        }
    };

    private NavBackStackEntry entry(String id) {
        return NavBackStackEntry.Companion.create(null, destination, null, Lifecycle.State.CREATED, null, id, null);
    }

    @Test
    public void pushPopAndReplace() {
        NavBackStackEntry a = entry("a"), b = entry("b"), c = entry("c"), d = entry("d");
        for (NavBackStackEntry entry : Arrays.asList(a, b, c, d)) {
            state.k(entry);
        }
        assertEquals(Arrays.asList(a, b, c, d), state.b().getValue());

        NavBackStackEntry newB = entry("b");
        state.f(newB);
        assertEquals(Arrays.asList(a, newB, c, d), state.b().getValue());

        state.h(c, false);
        assertEquals(Arrays.asList(a, newB), state.b().getValue());
    }

    @Test
    public void transitionsFollowPushesPopsAndReplacements() {
        NavBackStackEntry a = entry("a"), b = entry("b");
        state.e(a);
        state.e(b);
        assertEquals(new HashSet<>(Arrays.asList(a, b)), state.c().getValue());
        state.j(b);
        assertEquals(Collections.singleton(a), state.c().getValue());

        state.l(a);
        state.e(b);
        state.l(b);
        assertEquals(Arrays.asList(a, b), state.b().getValue());
        assertEquals(Collections.emptySet(), state.c().getValue());

        state.e(a);
        state.e(b);
        state.i(b, false);
        assertEquals(Collections.singletonList(a), state.b().getValue());
        assertEquals(Collections.emptySet(), state.c().getValue());

        NavBackStackEntry newA = entry("a");
        state.e(newA);
        state.g(newA);
        assertEquals(Collections.singletonList(newA), state.b().getValue());
        assertEquals(Collections.emptySet(), state.c().getValue());
    }
}
