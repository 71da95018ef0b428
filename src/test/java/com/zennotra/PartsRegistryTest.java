/*
 * Checks that ComponentRegistry.resolveComponent builds a component's dependencies before the
 * component itself. It also checks that each class is built only once and that a dependency cycle
 * is refused. Base adds every create call to the static created list, which is how the test sees
 * what was built and in what order.
 */
package com.zennotra;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

/** ComponentRegistry.resolveComponent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartsRegistryTest {

    /**
     * The list is static and never cleared, so it collects every create made during this class's
     * test.
     */
    static final List<String> created = new ArrayList<>();

    public static class Base implements Component<String> {
        public String create(Context context) {
            created.add(getClass().getSimpleName());
            return getClass().getSimpleName();
        }

        public List<Class<? extends Component<?>>> dependencies() {
            return List.of();
        }
    }

    public static class Top extends Base {
        public List<Class<? extends Component<?>>> dependencies() { return List.of(Base.class); }
    }

    public static class Ping extends Base { // Ping -> Top (made), Ping -> Ping
        public List<Class<? extends Component<?>>> dependencies() { return List.of(Top.class, Ping.class); }
    }

    @Test
    public void dependenciesFirstEachOnceCyclesRefused() {
        ComponentRegistry registry = new ComponentRegistry(RuntimeEnvironment.getApplication());
        // Resolving Top builds Base first. The repeated Top call and the later Base call return
        // the stored results without calling create again.
        assertEquals("Top", registry.resolveComponent(Top.class, new HashSet<>()));
        assertEquals("Top", registry.resolveComponent(Top.class, new HashSet<>()));
        assertEquals("Base", registry.resolveComponent(Base.class, new HashSet<>()));
        // Ping's first dependency, Top, is already built. Its second is Ping itself, which is
        // refused, and the cycle message appears as the exception's cause.
        Throwable error = assertThrows(ComponentException.class,
                () -> registry.resolveComponent(Ping.class, new HashSet<>()));
        assertEquals("Cannot initialize " + Ping.class.getName() + ". Cycle detected.", error.getCause().getMessage());
        // Ping never reaches create, and Base and Top are each created exactly once.
        assertEquals(List.of("Base", "Top"), created);
    }
}
