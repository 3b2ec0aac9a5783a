package ui.utils.jide.table;

import java.beans.PropertyChangeEvent;
import java.util.Collection;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableModelWrapperUtils;

import ui.data.Selectable;
import ui.dlg.common.Filterable;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;

/**
 * Hierarchical table of the program (rows that open a child component below them): named by
 * its resource, filterable through its quick filter field, telling tree expansion listeners when
 * rows open and close.
 */
public class HHierarchicalTable extends HierarchicalTable implements Filterable<QuickTableFilterField, TableModel> {

    private final HResource m_resource;
    private QuickTableFilterField m_filterField;
    private int m_hierarchicalColumn;

    public HHierarchicalTable(HResource resource) {
        m_resource = resource;
        // A name the table already has is kept; the resource's enum name is used only when there
        // is a resource and the current name is not valid.
        if (resource != null && !Strings.isValid(getName())) {
            setName(resource.getEnumName());
        }
        // This is called from the constructor, so an override runs before the subclass's own
        // fields are set and must not rely on them.
        HierarchicalTableComponentFactory factory = createHierarchicalComponentFactory();
        // A null factory leaves the table's component factory as it is.
        if (factory != null) {
            setComponentFactory(factory);
        }
    }

    /** The factory of the child components shown under expanded rows; none by default (set later with setComponentFactory). */
    protected HierarchicalTableComponentFactory createHierarchicalComponentFactory() {
        return null;
    }

    /** Key of the column preference; none by default. */
    public String getTableColumnPreferenceKey() {
        return null;
    }

    public HResource getResource() {
        return m_resource;
    }

    /** The column that shows the expand handles. */
    public void setHierarchicalColumn(int column) {
        m_hierarchicalColumn = column;
        repaint();
    }

    public int getHierarchicalColumn() {
        return m_hierarchicalColumn;
    }

    public void addTreeExpansionListener(TreeExpansionListener l) {
        listenerList.add(TreeExpansionListener.class, l);
    }

    private void fireExpansion(int row, boolean expanded) {
        // The path holds the view row as an Integer, not a tree node. Listeners get the row from
        // its last path component.
        TreeExpansionEvent e = new TreeExpansionEvent(this, new TreePath(Integer.valueOf(row)));
        for (TreeExpansionListener l : listenerList.getListeners(TreeExpansionListener.class)) {
            if (expanded) {
                l.treeExpanded(e);
            } else {
                l.treeCollapsed(e);
            }
        }
    }

    @Override
    public void expandRow(int row) {
        // The super call runs first, so listeners see the row already expanded.
        super.expandRow(row);
        fireExpansion(row, true);
    }

    @Override
    public void collapseRow(int row) {
        // The super call runs first, so listeners see the row already collapsed.
        super.collapseRow(row);
        fireExpansion(row, false);
    }

    /** True if the row of the (inner) model is expanded. */
    public boolean isActualRowExpanded(int modelRow) {
        // -1 means the model row is not in the view, for example because it is filtered out. That
        // case gives false without asking isExpanded.
        int viewRow = TableModelWrapperUtils.getRowAt(getModel(), modelRow);
        return viewRow >= 0 && isExpanded(viewRow);
    }

    /** The view index of the row, or -1 when it is not shown. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int getRowIndex(HTableRow row) {
        HHierarchicalTableModel model = (HHierarchicalTableModel) TableModelWrapperUtils.getActualTableModel(getModel(),
            HHierarchicalTableModel.class);
        // The table's model has no HHierarchicalTableModel under its wrappers.
        if (model == null) {
            return -1;
        }
        int modelRow = model.getRowIndex(row);
        // The model row is mapped to a view row through the sorting and filtering wrappers. It
        // stays -1 when the model does not hold the row.
        return (modelRow < 0) ? -1 : TableModelWrapperUtils.getRowAt(getModel(), modelRow);
    }

    /** Columns (model indexes) hidden at first; none by default. */
    public int[] getDefaultHiddenColumns() {
        return null;
    }

    public void sizeAllColumns() {
        HTableUtils.sizeAllColumns(this);
    }

    // ---------------------------------------------------------------- Filterable

    @Override
    public QuickTableFilterField getFilterField() {
        if (m_filterField == null) {
            // The field is made once, over the innermost model found at the first call; an empty
            // DefaultTableModel is used when none is found. A model set on the table later does
            // not reach the field.
            TableModel m = TableModelWrapperUtils.getActualTableModel(getModel());
            m_filterField = new QuickTableFilterField(m != null ? m : new DefaultTableModel());
            m_filterField.setTable(this);
        }
        return m_filterField;
    }

    public IFilterableTableModel getFilterableTableModel() {
        // This creates the filter field if it does not exist yet.
        return getFilterField().getDisplayTableModel();
    }

    @Override
    public void setFiltersApplied(boolean apply) {
        // Editing ends before the rows change under the editor. If the edited value cannot be
        // stopped, the edit is cancelled and the value is lost.
        if (isEditing() && !getCellEditor().stopCellEditing()) {
            getCellEditor().cancelCellEditing();
        }
        IFilterableTableModel model = getFilterableTableModel();
        if (model != null) {
            model.setFiltersApplied(apply);
        }
    }

    /** The search text is applied by the filter field itself; nothing more to do. */
    @Override
    public void searchTextChanged(PropertyChangeEvent evt) {
    }

    @Override
    public int getMatchCount() {
        IFilterableTableModel model = getFilterableTableModel();
        return (model != null) ? model.getRowCount() : 0;
    }

    /** Rows have no filtered children of their own (null: nothing to add). */
    @Override
    public Collection<Selectable> filterChildren(Selectable selectable) {
        // This is null, not an empty collection, so callers must check for null.
        return null;
    }

    @Override
    public void addFilter(Filter filter) {
        IFilterableTableModel model = getFilterableTableModel();
        if (model != null) {
            model.addFilter(filter);
        }
    }

    @Override
    public void removeFilter(Filter filter) {
        IFilterableTableModel model = getFilterableTableModel();
        if (model != null) {
            model.removeFilter(filter);
        }
    }

    @Override
    public void clearFilters() {
        IFilterableTableModel model = getFilterableTableModel();
        if (model != null) {
            model.removeAllFilters();
        }
    }
}
