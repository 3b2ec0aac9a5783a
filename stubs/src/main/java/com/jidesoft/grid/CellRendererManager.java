// Stand-in for the outside grid library: the registry of cell renderers by cell class and editor context.
package com.jidesoft.grid;

import java.util.HashMap;
import java.util.Map;
import javax.swing.table.TableCellRenderer;

/**
 * Keeps the cell renderers by class and editor context. A look-up tries the context, then the
 * default context, for the class and then each superclass and interface.
 */
public final class CellRendererManager {
    private static final Map<Class<?>, Map<EditorContext, TableCellRenderer>> ms_renderers = new HashMap<>();
    private static boolean ms_inited;

    private CellRendererManager() {
    }

    public static synchronized void registerRenderer(Class<?> type, TableCellRenderer renderer, EditorContext context) {
        ms_renderers.computeIfAbsent(type, k -> new HashMap<>()).put(context == null ? EditorContext.DEFAULT_CONTEXT : context, renderer);
    }

    public static void registerRenderer(Class<?> type, TableCellRenderer renderer) {
        registerRenderer(type, renderer, EditorContext.DEFAULT_CONTEXT);
    }

    /** @return the renderer for the class and context, or null */
    public static synchronized TableCellRenderer getRenderer(Class<?> type, EditorContext context) {
        initDefaultRenderer();
        return ClassRegistry.find(ms_renderers, type == null ? Object.class : type,
                context == null ? EditorContext.DEFAULT_CONTEXT : context, EditorContext.DEFAULT_CONTEXT);
    }

    /** Registers the default renderers (booleans, numbers) once. */
    public static synchronized void initDefaultRenderer() {
        if (ms_inited) {
            return;
        }
        ms_inited = true;
        // Only booleans and numbers get a default renderer in this stub; the library's
        // initDefaultRenderer also registers renderers for types such as colours and fonts.
        BooleanCheckBoxCellRenderer check = new BooleanCheckBoxCellRenderer();
        ms_renderers.computeIfAbsent(Boolean.class, k -> new HashMap<>()).putIfAbsent(EditorContext.DEFAULT_CONTEXT, check);
        ms_renderers.computeIfAbsent(boolean.class, k -> new HashMap<>()).putIfAbsent(EditorContext.DEFAULT_CONTEXT, check);
        ms_renderers.computeIfAbsent(Number.class, k -> new HashMap<>()).putIfAbsent(EditorContext.DEFAULT_CONTEXT, new NumberCellRenderer());
    }

    /** Drops all registrations; the defaults come back on the next look-up. */
    public static synchronized void resetInit() {
        ms_renderers.clear();
        ms_inited = false;
    }
}
