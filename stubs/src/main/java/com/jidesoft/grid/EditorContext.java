// Stand-in for the outside grid library: names the cell editor a cell asks for.
package com.jidesoft.grid;

import com.jidesoft.converter.AbstractContext;

/** A named context that picks a cell editor (see {@link CellEditorManager}). */
public class EditorContext extends AbstractContext {
    public static final EditorContext DEFAULT_CONTEXT = new EditorContext("");
    /** The default editor, asked again for each value. */
    public static final EditorContext DEFAULT_CONTEXT_DYNAMIC_VALUE = new EditorContext("DynamicValue");

    public EditorContext(String name) {
        super(name);
    }

    public EditorContext(String name, Object userObject) {
        super(name, userObject);
    }
}
