// Stand-in for the outside grid library: one property (name, value, category) of a property table.
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;
import javax.swing.CellEditor;

/**
 * A named value shown in a property table: the name in column 0 and the value (of the type, with
 * the converter and editor contexts) in column 1. A property with children is a category row.
 */
public abstract class Property extends AbstractExpandableRow implements Cloneable {
    private String m_name;
    private String m_description;
    private Class<?> m_type;
    private String m_category;
    private boolean m_editable = true;
    private EditorContext m_editorContext;
    private ConverterContext m_converterContext;
    private CellEditor m_cellEditor;

    public Property() {
    }

    public Property(String name, String description, Class<?> type, String category) {
        m_name = name;
        m_description = description;
        m_type = type;
        m_category = category;
    }

    public abstract Object getValue();

    public abstract void setValue(Object value);

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    /** @return the name shown in the table */
    public String getDisplayName() {
        return m_name;
    }

    /** @return the name shown while the row has the focus */
    public String getFocusDisplayName() {
        return getDisplayName();
    }

    public String getDescription() {
        return m_description;
    }

    public void setDescription(String description) {
        m_description = description;
    }

    public Class<?> getType() {
        return m_type;
    }

    public void setType(Class<?> type) {
        m_type = type;
    }

    /**
     * Only the constructor sets the category in this stub; JIDE's Property also has a setCategory
     * method.
     */
    public String getCategory() {
        return m_category;
    }

    public boolean isEditable() {
        return m_editable;
    }

    public void setEditable(boolean editable) {
        m_editable = editable;
    }

    public EditorContext getEditorContext() {
        return m_editorContext;
    }

    public void setEditorContext(EditorContext context) {
        m_editorContext = context;
    }

    public ConverterContext getConverterContext() {
        return m_converterContext;
    }

    public void setConverterContext(ConverterContext context) {
        m_converterContext = context;
    }

    /** @return the editor of the value, or null to use the one of the editor manager */
    public CellEditor getCellEditor() {
        return m_cellEditor;
    }

    public void setCellEditor(CellEditor editor) {
        m_cellEditor = editor;
    }

    /** @return whether the row is a category (a row with children) */
    public boolean isCategoryRow() {
        return hasChildren();
    }

    public Object getValueAt(int columnIndex) {
        return columnIndex == 0 ? getDisplayName() : getValue();
    }

    @Override
    public void setValueAt(Object value, int columnIndex) {
        if (columnIndex == 1) {
            setValue(value);
        }
    }

    @Override
    public boolean isCellEditable(int columnIndex) {
        return columnIndex == 1 && isEditable() && !isCategoryRow();
    }

    @Override
    public Class<?> getCellClassAt(int columnIndex) {
        return columnIndex == 1 ? m_type : String.class;
    }

    @Override
    public EditorContext getEditorContextAt(int columnIndex) {
        return columnIndex == 1 ? m_editorContext : null;
    }

    @Override
    public ConverterContext getConverterContextAt(int columnIndex) {
        return columnIndex == 1 ? m_converterContext : null;
    }

    @Override
    public String toString() {
        return String.valueOf(getDisplayName());
    }
}
