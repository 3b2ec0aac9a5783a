package ui.utils.jide.table;

import java.beans.PropertyChangeEvent;
import java.util.Collection;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableScrollPane;

import ui.data.Selectable;
import ui.dlg.common.Filterable;

/**
 * A table scroll pane (row header columns kept in view) whose model can be replaced.
 */
public class HTableScrollPane extends TableScrollPane implements Filterable<QuickTableFilterField, MultiTableModel> {

    private QuickTableFilterField m_filterField;

    public HTableScrollPane(MultiTableModel model) {
        super(model);
    }

    /** Shows the model: its header columns in the row header, the others in the main table. */
    @Override
    public void setModel(MultiTableModel model) {
        // The field is switched to the new model first, so the display model the tables get below
        // wraps the new model.
        if (m_filterField != null) {
            m_filterField.setTableModel(model);
        }
        JTable main = getMainTable();
        JTable header = getRowHeaderTable();
        // Both tables share one model. Which columns each table shows is decided only by the
        // column models built below.
        TableModel shown = (m_filterField != null) ? m_filterField.getDisplayTableModel() : model;
        main.setModel(shown);
        header.setModel(shown);
        for (JTable t : new JTable[] {main, header}) {
            // All columns are removed so that each table ends with only the columns added to it
            // below.
            while (t.getColumnModel().getColumnCount() > 0) {
                t.getColumnModel().removeColumn(t.getColumnModel().getColumn(0));
            }
        }
        for (int c = 0; c < model.getColumnCount(); c++) {
            // The model index is c, so every column reads from the shared model, which holds all
            // columns.
            TableColumn tc = new TableColumn(c);
            tc.setHeaderValue(model.getColumnName(c));
            (model.getColumnType(c) == MultiTableModel.HEADER_COLUMN ? header : main).addColumn(tc);
        }
        // The row header is shown only when there are header columns; null removes it.
        setRowHeaderView(header.getColumnCount() > 0 ? header : null);
        revalidate();
    }

    public int getRowCount() {
        return getMainTable().getRowCount();
    }

    public void sizeAllColumns() {
        HTableUtils.sizeAllColumns(getMainTable());
        HTableUtils.sizeAllColumns(getRowHeaderTable());
    }

    /** The quick filter field over the model (made on first use), matching in the main table. */
    @Override
    public QuickTableFilterField getFilterField() {
        if (m_filterField == null) {
            // The main table's model must be a MultiTableModel here, or the cast below fails. The
            // field is assigned before setModel, so setModel takes the filtered branch.
            m_filterField = new QuickTableFilterField(getMainTable().getModel());
            m_filterField.setTable(getMainTable());
            setModel((MultiTableModel) m_filterField.getTableModel());
        }
        return m_filterField;
    }

    private IFilterableTableModel getFilterableTableModel() {
        return getFilterField().getDisplayTableModel();
    }

    @Override
    public void setFiltersApplied(boolean filtersApplied) {
        if (getFilterableTableModel() != null) {
            getFilterableTableModel().setFiltersApplied(filtersApplied);
        }
    }

    /** Called when the text of the filter field changes; nothing by default. */
    @Override
    public void searchTextChanged(PropertyChangeEvent evt) {
    }

    /** The number of rows shown after filtering. */
    @Override
    public int getMatchCount() {
        // Without a display model, this is the row count of the main table.
        return (getFilterableTableModel() != null) ? getFilterableTableModel().getRowCount() : getRowCount();
    }

    /** The rows of a scroll pane table have no children to filter. */
    @Override
    public Collection<Selectable> filterChildren(Selectable selectable) {
        return null;
    }

    @Override
    public void addFilter(Filter filter) {
        if (getFilterableTableModel() != null) {
            getFilterableTableModel().addFilter(filter);
        }
    }

    @Override
    public void removeFilter(Filter filter) {
        if (getFilterableTableModel() != null) {
            getFilterableTableModel().removeFilter(filter);
        }
    }

    @Override
    public void clearFilters() {
        if (getFilterableTableModel() != null) {
            getFilterableTableModel().clearFilters();
        }
    }
}
