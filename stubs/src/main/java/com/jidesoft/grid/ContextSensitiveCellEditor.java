// Stand-in for the outside grid library: a cell editor that knows the class and converter context of its cell.
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverterManager;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

/** A cell editor that turns values to text and back with the converter of the cell class and context. */
public abstract class ContextSensitiveCellEditor extends AbstractJideCellEditor {
    /** The border the grid editors use inside a cell. */
    public static final Border DEFAULT_CELL_EDITOR_BORDER = BorderFactory.createEmptyBorder(0, 2, 0, 2);

    private Class<?> m_type;
    private ConverterContext m_converterContext;
    private EditorContext m_editorContext;

    public Class<?> getType() {
        return m_type;
    }

    public void setType(Class<?> type) {
        m_type = type;
    }

    public ConverterContext getConverterContext() {
        return m_converterContext;
    }

    public void setConverterContext(ConverterContext context) {
        m_converterContext = context;
    }

    public EditorContext getEditorContext() {
        return m_editorContext;
    }

    public void setEditorContext(EditorContext context) {
        m_editorContext = context;
    }

    /** @return the text of a value by the converter of the cell class */
    protected String toText(Object value) {
        if (value == null) {
            return "";
        }
        String s = ObjectConverterManager.toString(value, m_type != null ? m_type : value.getClass(), m_converterContext);
        return s != null ? s : value.toString();
    }

    /** @return the value of a text by the converter of the cell class (the text itself without a class) */
    protected Object fromText(String text) {
        if (m_type == null || m_type == String.class || m_type == Object.class) {
            return text;
        }
        return ObjectConverterManager.fromString(text, m_type, m_converterContext);
    }
}
