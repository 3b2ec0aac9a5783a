// Stand-in for the outside grid library: the registry of cell editors by cell class and editor context.
package com.jidesoft.grid;

import java.util.HashMap;
import java.util.Map;
import javax.swing.CellEditor;

/**
 * Keeps the editor factories by class and editor context. A look-up tries the context, then the
 * default context, for the class and then each superclass and interface.
 */
public final class CellEditorManager {
    private static final Map<Class<?>, Map<EditorContext, CellEditorFactory>> ms_factories = new HashMap<>();
    private static boolean ms_inited;

    private CellEditorManager() {
    }

    public static synchronized void registerEditor(Class<?> type, CellEditorFactory factory, EditorContext context) {
        ms_factories.computeIfAbsent(type, k -> new HashMap<>()).put(context == null ? EditorContext.DEFAULT_CONTEXT : context, factory);
    }

    public static void registerEditor(Class<?> type, CellEditorFactory factory) {
        registerEditor(type, factory, EditorContext.DEFAULT_CONTEXT);
    }

    /** @return a new editor for the class and context, or null */
    public static synchronized CellEditor getEditor(Class<?> type, EditorContext context) {
        initDefaultEditor();
        CellEditorFactory f = ClassRegistry.find(ms_factories, type == null ? Object.class : type,
                context == null ? EditorContext.DEFAULT_CONTEXT : context, EditorContext.DEFAULT_CONTEXT);
        return f == null ? null : f.create();
    }

    /** Registers the default editors (text, numbers, booleans) once. */
    public static synchronized void initDefaultEditor() {
        if (ms_inited) {
            return;
        }
        ms_inited = true;
        // This stub registers default editors for only these few types; the library's
        // initDefaultEditor also registers editors for others, such as colours, dates and fonts.
        putDefault(String.class, StringCellEditor::new);
        putDefault(Boolean.class, BooleanCheckBoxCellEditor::new);
        putDefault(boolean.class, BooleanCheckBoxCellEditor::new);
        putDefault(Integer.class, IntegerCellEditor::new);
        putDefault(int.class, IntegerCellEditor::new);
        putDefault(Double.class, DoubleCellEditor::new);
        putDefault(double.class, DoubleCellEditor::new);
        putDefault(Number.class, NumberCellEditor::new);
    }

    private static void putDefault(Class<?> type, CellEditorFactory factory) {
        ms_factories.computeIfAbsent(type, k -> new HashMap<>()).putIfAbsent(EditorContext.DEFAULT_CONTEXT, factory);
    }

    /** Drops all registrations; the defaults come back on the next look-up. */
    public static synchronized void resetInit() {
        ms_factories.clear();
        ms_inited = false;
    }
}
