// Stand-in for the outside grid library: the class/context look-up shared by the editor and renderer registries.
package com.jidesoft.grid;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Finds a registered value for a class (or its superclasses and interfaces) and a context. */
final class ClassRegistry {
    private ClassRegistry() {
    }

    static <V> V find(Map<Class<?>, Map<EditorContext, V>> registry, Class<?> type, EditorContext context, EditorContext fallback) {
        for (EditorContext ctx : new EditorContext[] {context, fallback}) {
            Deque<Class<?>> queue = new ArrayDeque<>();
            Set<Class<?>> seen = new HashSet<>();
            queue.add(type);
            while (!queue.isEmpty()) {
                Class<?> c = queue.poll();
                if (!seen.add(c)) {
                    continue;
                }
                Map<EditorContext, V> m = registry.get(c);
                if (m != null && m.get(ctx) != null) {
                    return m.get(ctx);
                }
                if (c.getSuperclass() != null && c.getSuperclass() != Object.class) {
                    queue.add(c.getSuperclass());
                }
                for (Class<?> i : c.getInterfaces()) {
                    queue.add(i);
                }
            }
            if (ctx.equals(fallback) || !ctx.equals(context)) {
                break;
            }
        }
        return null;
    }
}
