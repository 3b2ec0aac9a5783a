// Stand-in for the outside grid library: a search field that filters the rows of a table model.
package com.jidesoft.grid;

import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.filter.AbstractFilter;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Keeps a filterable model over the table model ({@link #getDisplayTableModel()}, tree aware for
 * tree table models) and shows in it the rows where a searched column matches the text.
 */
public class QuickTableFilterField extends QuickFilterField {
    private TableModel m_tableModel;
    private IFilterableTableModel m_displayModel;
    private JTable m_table;
    private int[] m_columnIndices;
    private boolean m_objectConverterManagerEnabled = true;
    private final RowMatch m_filter = new RowMatch();

    public QuickTableFilterField() {
        this(new DefaultTableModel());
    }

    public QuickTableFilterField(TableModel model) {
        setTableModel(model);
    }

    public QuickTableFilterField(TableModel model, int[] columnIndices) {
        this(model);
        m_columnIndices = columnIndices;
    }

    public TableModel getTableModel() {
        return m_tableModel;
    }

    /** Filters a new model (a new display model is made over it). */
    public void setTableModel(TableModel model) {
        m_tableModel = model;
        m_displayModel = null;
    }

    /** @return the filtered model over the table model */
    public IFilterableTableModel getDisplayTableModel() {
        if (m_displayModel == null && m_tableModel != null) {
            m_displayModel = TableModelWrapperUtils.getActualTableModel(m_tableModel, ITreeTableModel.class) != null
                    ? new FilterableTreeTableModel<>(m_tableModel) : new FilterableTableModel(m_tableModel);
            m_displayModel.addFilter(m_filter);
            m_displayModel.setFiltersApplied(!getSearchingText().isEmpty());
        }
        return m_displayModel;
    }

    public JTable getTable() {
        return m_table;
    }

    public void setTable(JTable table) {
        m_table = table;
    }

    /** @param columns the columns (of the table model) searched; null for all */
    public void setSearchingColumnIndices(int[] columns) {
        m_columnIndices = columns;
    }

    public void setColumnIndices(int[] columns) {
        m_columnIndices = columns;
    }

    /** Whether values turn to text by their converter (else by toString). */
    public void setObjectConverterManagerEnabled(boolean enabled) {
        m_objectConverterManagerEnabled = enabled;
    }

    @Override
    public void applyFilter(String text) {
        IFilterableTableModel model = getDisplayTableModel();
        if (model != null) {
            model.setFiltersApplied(text != null && !text.isEmpty());
            showMatch(model.getRowCount() > 0);
        }
    }

    /** @return whether a column is searched (after the searched column indices) */
    protected boolean shouldColumnBeIncluded(int column) {
        return true;
    }

    /** @return whether columns of Boolean values are left out of the search (not by default) */
    protected boolean ignoreBooleanColumnForFiltering() {
        return false;
    }

    /** @return whether a cell value matches the searching text */
    protected boolean compare(Object element, String searchingText, int rowIndex, int columnIndex) {
        return compare(convertElementToString(element, rowIndex, columnIndex), searchingText);
    }

    /** @return the text of a cell value */
    protected String convertElementToString(Object element, int rowIndex, int columnIndex) {
        if (element == null) {
            return "";
        }
        if (m_objectConverterManagerEnabled) {
            String s = ObjectConverterManager.toString(element, element.getClass(), null);
            if (s != null) {
                return s;
            }
        }
        return element.toString();
    }

    private boolean searched(int column) {
        for (int i : m_columnIndices) {
            if (i == column) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the rows where a searched column matches. */
    private final class RowMatch extends AbstractFilter<Object> implements FilterableTableModel.RowFilter {
        public boolean isValueFiltered(Object value) {
            return false;
        }

        public boolean isRowFiltered(TableModel model, int row) {
            String text = getSearchingText();
            if (text.isEmpty()) {
                return false;
            }
            for (int c = 0; c < model.getColumnCount(); c++) {
                if (m_columnIndices != null && !searched(c)) {
                    continue;
                }
                if (ignoreBooleanColumnForFiltering() && model.getColumnClass(c) == Boolean.class) {
                    continue;
                }
                if (shouldColumnBeIncluded(c) && compare(model.getValueAt(row, c), text, row, c)) {
                    return false;
                }
            }
            return true;
        }
    }
}
