/*
 * Creates components on demand and caches one instance per component class, resolving each
 * component's declared dependencies depth-first before its own create(context) runs. All
 * resolution holds the static LOCK, which Java lets the same thread re-enter for the recursive
 * calls. visitedTypes carries the chain of classes currently being built, so a dependency loop
 * fails instead of recursing forever.
 */
package com.zennotra;

import android.content.Context;
import android.os.Build;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ComponentRegistry {
    public static volatile ComponentRegistry instance;
    public static final Object LOCK = new Object();

    public final Set<Class<? extends Component<?>>> componentTypes;
    public final Map<Class<?>, Object> instances;
    public final Context context;

    public ComponentRegistry(Context context) {
        // Created components receive the application context rather than the context passed in.
        this.context = context.getApplicationContext();
        this.componentTypes = new HashSet<>();
        this.instances = new HashMap<>();
    }

    public <T> T resolveComponent(Class<? extends Component<?>> componentType, Set<Class<?>> visitedTypes) {
        synchronized (LOCK) {
            boolean traceEnabled = TraceSession.isEnabled();
            try {
                if (traceEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    String tag = componentType.getSimpleName();
                    Trace.beginSection(tag);
                }
                // Cycle example: A depends on B and B on A; resolving A adds A, resolving B adds
                // B, B's dependency A is found in visitedTypes and this throws, and B's frame and
                // then A's frame each wrap it in ComponentException.
                if (visitedTypes.contains(componentType)) {
                    String errorText = String.format("Cannot initialize %s. Cycle detected.", componentType.getName());
                    throw new IllegalStateException(errorText);
                }
                if (instances.containsKey(componentType)) return (T) instances.get(componentType);
                visitedTypes.add(componentType);
                try {
                    Component<?> component = componentType.getDeclaredConstructor().newInstance();
                    List<Class<? extends Component<?>>> dependencies = component.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Component<?>> dependency : dependencies) {
                            // The dependency's result is not used here; resolving it stores it in
                            // instances.
                            if (!this.instances.containsKey(dependency)) {
                                resolveComponent(dependency, visitedTypes);
                            }
                        }
                    }
                    T newInstance = (T) component.create(context);
                    visitedTypes.remove(componentType);
                    instances.put(componentType, newInstance);
                    return newInstance;
                } catch (Throwable cause) {
                    throw new ComponentException(cause);
                }
            } finally {
                TraceSession.endSection();
            }
        }
    }
}
