/*
 * Adapts the table panel to JIDE hierarchical tables and keeps m_objectMap from each Selectable to
 * its HTableRow in step with the model. setModel installs a model, rebuilds the map from its rows,
 * sets up the column chooser and registers for filter changes. addRow, removeRow and clearTable
 * change model and map together, so contains, getRow, getRowIndex and getSelectedModelObjects
 * answer from the map without scanning rows. Subclasses supply the popup, icons and the component
 * factory for child components.
 */
package ui.dlg.common.selectablepanel;

import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.SortableTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import ui.MainWindow;
import ui.data.Selectable;
import ui.dlg.common.Filterable;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HHierarchicalTable;
import ui.utils.jide.table.HHierarchicalTableModel;
import ui.utils.jide.table.HTableRow;

/**
 * class to hold shared code as needed by JIDE's hierarchical table
 */
public abstract class HierarchicalTablePanel extends AbstractSelectableTablePanel {

    protected HHierarchicalTable m_hierarchicalTable;
    protected HHierarchicalTableModel m_hierarchicalTableModel;
    // maps each selectable object to its table row
    protected HashMap<Selectable, HTableRow> m_objectMap = new HashMap<Selectable, HTableRow>();

    public HierarchicalTablePanel(MainWindow parent, HResource resource) {
        super(parent, resource);
    }

    /**
     * recomputes column sizes - potentially very expensive for tables with many columns/rows
     */
    @Override
    public void sizeAllColumns() {
        m_hierarchicalTable.sizeAllColumns();
    }

    /**
     * m_hierarchicalTable must already exist from createTable; initObjectMap reads
     * m_hierarchicalTableModel, so it runs only after that field is assigned.
     */
    protected void setModel(HHierarchicalTableModel model) {
        m_hierarchicalTableModel = model;
        m_hierarchicalTable.setModel( model);

        if (m_objectMap != null) { // do after setting the model
            initObjectMap();
        }
        initColumnChooser(m_hierarchicalTable.getModel());
        listenToFilterableTableModel();
    }

    /**
     * Rebuilds from scratch: rows without a Selectable are skipped, and when two rows hold the
     * same Selectable the later row wins.
     */
    private void initObjectMap() {
        clearObjectMap();

        List rows = m_hierarchicalTableModel.getRows();
        for (Object obj : rows) {
            HTableRow row = (HTableRow) obj;
            Selectable s = row.getSelectable();
            if (s != null) {
                m_objectMap.put(s, row);
            }
        }
    }

    protected void clearObjectMap() {
        m_objectMap.clear();
    }

    // does not refresh table
    protected void addRow(HTableRow row) {
        addRow( row, -1);
    }

    /**
     * The position, -1 by default, goes to the model as given; the map is updated after the model,
     * and rows without a Selectable stay unmapped.
     */
    protected void addRow(HTableRow row, Integer position) {
        m_hierarchicalTableModel.addRow( position, row);

        if (row.getSelectable() != null) {
            m_objectMap.put(row.getSelectable(), row);
        }
    }

    /**
     * The map entry goes first, so contains reports false for the object before its row leaves the
     * model.
     */
    protected void removeRow( HTableRow row) {
        if (row.getSelectable() != null) {
            m_objectMap.remove( row.getSelectable());
        }
        m_hierarchicalTableModel.removeRow( row);
    }

    @Override
    public Integer getRowIndex( Selectable s) {
        // Unmapped objects give -1 rather than null, so scrollTo's null check passes and
        // scrollToRow receives -1.
        HTableRow row = getRow( s);
        if (row == null) {
            return -1;
        }
        return (Integer) m_hierarchicalTable.getRowIndex(row);
    }

    @Override
    public boolean contains( Selectable s) {
        return m_objectMap.get(s) != null;
    }

    protected HTableRow getRow( Selectable s) {
        return m_objectMap.get(s);
    }


    public void scrollTo(Selectable object) {
        Integer row = getRowIndex(object);
        if (row != null) {
            scrollToRow( row);
        }
    }

    @Override
    public void scrollToRow(int row) {
        super.scrollToRow(row);
    }

    public void expandAll() {
        m_hierarchicalTable.expandAllRows();
    }

    public void collapseAll() {
        m_hierarchicalTable.collapseAllRows();
    }

    @Override
    public Selectable getObject(int rowIdx) {
        // Rows the model returns as null give a null object instead of failing.
        HTableRow row = (HTableRow)m_hierarchicalTableModel.getRowAt(rowIdx);
        if ( row == null) {
            return null;
        } else {
            return row.getSelectable();
        }
    }

    @Override
    public ArrayList<Selectable> getSelectedModelObjects() {
        ArrayList<Selectable> selectedItems = new ArrayList<Selectable>();
        for (Selectable selectable : getSelection().getAllSelectedObjects()) {
            // Narrows the shared selection to objects this table maps, keeping the selection's
            // order.
            if(getRow(selectable) != null) {
                selectedItems.add( selectable);
            }
        }
        return selectedItems;
    }

    @Override
    protected abstract void initPopup( JPopupMenu p);

    @Override
    public abstract  Icon getIconForObject(Selectable obj);

    @Override
    protected SortableTable createTable() {
        // The anonymous subclass makes the table take its child component factory from this
        // panel's createComponentFactory.
        m_hierarchicalTable = new HHierarchicalTable(getResource()) {
            @Override
            protected HierarchicalTableComponentFactory createHierarchicalComponentFactory() {
                return HierarchicalTablePanel.this.createComponentFactory();
            }
        };
        return m_hierarchicalTable;
    }

    protected abstract HierarchicalTableComponentFactory createComponentFactory();

    /**
     * The null checks let clearing run before setModel has installed a model.
     */
    @Override
    public void clearTable() {
        if (m_hierarchicalTableModel != null) {
            m_hierarchicalTableModel.clear();
        }
        if (m_objectMap != null) {
            m_objectMap.clear();
        }
    }

    @Override
    public Filterable getFilterable() {
        return m_hierarchicalTable;
    }

    public HHierarchicalTable getTreeTable() {
        return m_hierarchicalTable;
    }

    @Override
    public IFilterableTableModel getFilterableTableModel() {
        return m_hierarchicalTable.getFilterableTableModel();
    }

    @Override
    protected void makeVisible(Selectable object) {
    }
}
