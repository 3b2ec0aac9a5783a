package ui.dlg.common.selectablepanel;

import com.google.common.primitives.Ints;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.dlg.common.Filterable;
import ui.frmwork.resource.HResource;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.jide.table.HTable;

/**
 * a table of selectable objects.
 */
public abstract class SelectableTablePanel extends AbstractSelectableTablePanel {

    /**
     * Table to display all the Selectable objects.
     */
    protected HTable m_table;

    /**
     * Construct a new SelectableTable.
     */
    public SelectableTablePanel(MainDockableBarHolder parent, HResource resource) {
        super(parent, resource);
    }

    /**
     * Initializes the table with the Selectable objects in the given Iterator.
     *
     * @param objIter Selectable Iterator
     */
    protected abstract void initSelectableTable(Iterator<? extends Object> objIter);

    public void removeRows(int[] rowsToRemove) {
        // A set is used so each inner row is tested in constant time; duplicate row numbers
        // collapse to one removal.
        Set<Integer> removals = new HashSet<Integer>(Ints.asList(rowsToRemove));
        List addBacks = new ArrayList(removals.size());
        TableModel m = TableModelWrapperUtils.getActualTableModel(m_table.getModel());
        // With no model yet, nothing is added back and the table is simply cleared and
        // re-initialized empty.
        int count = m != null ? m.getRowCount() : 0;
        for (int i = 0; i < count; i++) {
            // Row numbers are inner-model indexes, so filtered-out rows not listed are kept.
            if (!removals.contains(i))
                addBacks.add(getObject(i));
        }
        clearTable();
        initTable(addBacks.iterator());
    }

    /**
     * Resizes the width of every column in the table to be as wide as the widest entry in each column.
     */
    public void sizeAllColumns() {
        m_table.sizeAllColumns();
    }

    /**
     * Creates an HTable to display the Selectable objects.
     */
    protected HTable createTable() {
        m_table = new HTable(getResource());
        setTransferHandler(createTransferHandler());
        return m_table;
    }
    protected HTable createTable(HResource resource) {
        m_table = new HTable(resource);
        setTransferHandler(createTransferHandler());
        return m_table;
    }
    @Override
    public Filterable getFilterable() {
        return m_table;
    }

    @Override
    public IFilterableTableModel getFilterableTableModel() {
        return m_table.getFilterableTableModel();
    }

    /**
     * Returns the filterable table widget.
     *
     * @return table
     */
    public HTable getTable() {
        return m_table;
    }

    @Override protected void makeVisible(Selectable obj) {
    }

    /**
     * Returns the table model of the inner table, ie: the unsorted unfiltered table.
     * @deprecated
     */
    @Deprecated
    public TableModel getInnerModel() {
        TableModel m = m_table != null ? m_table.getModel() : null;
        return m != null ? TableModelWrapperUtils.getActualTableModel(m) : null;
    }

    /**
     * Given a Selectable, this method returns its row index in the SelectableTablePanel or null if the given Selectable
     * is not displayed in the table.
     *
     * @param s a Selectable
     * @return the object row or null
     */
    public Integer getRowIndex(Selectable s) {
        TableModel m = m_table != null ? m_table.getModel() : null;
        if (m != null)
            m = TableModelWrapperUtils.getActualTableModel(m);
        if (m != null) {
            // Linear scan over the unfiltered model; a null argument matches a row whose object is
            // null.
            for (int row = 0; row < m.getRowCount(); row++) {
                Selectable selectable = getObject(row);
                if (s != null ? s.equals(selectable) : selectable == null) {
                    // The inner row is mapped to the wrapper's row, then to the view row; a
                    // filtered-out object can give a negative value, which contains treats as
                    // absent.
                    int r = TableModelWrapperUtils.getRowAt(m_table.getModel(), row);
                    return m_table.convertRowIndexToView(r);
                }
            }
        }
        return null;
    }

    /**
     * Sets the table model, initializes the entries in the column chooser and listens to changes in the filterable
     * table model.
     * @param model the model
     */
    protected void setModel(javax.swing.table.TableModel model) {
        m_table.setSortable();
        m_table.setModel(model);
        // The column chooser is built from the model after setModel, which is the wrapped one once
        // sorting is on.
        initColumnChooser(m_table.getModel());
        listenToFilterableTableModel();
    }

    /**
     * Populates the table with the elements in the given iterator.
     *
     * @param objIter an iterator of objects.
     */
    public void initTable(Iterator objIter) {
        initSelectableTable(objIter);
        // Columns are resized after every fill so widths match the new contents.
        m_table.sizeAllColumns();
    }

    public int getNumItems() {
        return m_table.getRowCount();
    }

    public boolean contains(Selectable s) {
        Integer rowIndex = getRowIndex(s);
        return rowIndex != null && rowIndex >= 0;
    }

    protected String getToolTipText(Selectable s) {
        return null;
    }

    /**
     * Returns the selected elements. For a filterable table, return the selected elements of the inner table model (in
     * case there are elements that are filtered out when the control is re-instantialised). Don't use this method. This
     * method will just call getSelectedObjects.
     *
     * @return the selected elements
     */
    public ArrayList<Selectable> getSelectedModelObjects() {
        return getSelectedObjects();
    }

}
