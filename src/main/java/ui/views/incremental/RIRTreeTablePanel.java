/*
 * Shows incremental reuse results as a tree table whose rows carry the design object they
 * describe. The panel starts with an empty model, and loadResults later swaps in a filled model,
 * expands the top level and resizes the columns. The table it creates picks a cell renderer for
 * each column from that column's model class. The name column also gets an icon from the row's
 * object. The right-click menu is built from the current selection, and its commands depend on
 * which kind of object is active.
 */
package ui.views.incremental;

import com.jidesoft.grid.NumberCellRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHNetlist;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.menu.HMenu;
import ui.menu.InstanceMenu;
import ui.menu.NetMenu;
import ui.menu.PortMenu;
import ui.menu.SelectMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ProjectTab;

/**
 * All incremental reuse information is shown here.
 */
public class RIRTreeTablePanel extends PASelectableTreeTablePanel {
    /**
     * Owning result tab; showing or hiding the search panel asks it to re-apply its filter.
     */
    private RIRResultTab m_resultTab;

    public RIRTreeTablePanel(ProjectTab baseTab, RIRResultTab resultTab) {
        super(baseTab, true, PAResourceQtoS.RIRTreeTablePanel_RIR_TREE_TABLE_PANEL);
        m_resultTab = resultTab;
        // Placeholder model with no columns, so the table has a model before any results arrive;
        // loadResults replaces it.
        m_treeTableModel = new RIRTreeTableModel(new String[0]);
        setModel(m_treeTableModel);

        String tip = "RIR Tree Table Panel";
    }

    @Override
    protected SortableTable createTable() {
        // Stored in m_treeTable because both renderers below convert view columns and look up rows
        // through this field.
        m_treeTable = new RIRTreeTable(getResource());
        // Keeps the name column first, which the renderers rely on by treating column 0 as the
        // name column.
        m_treeTable.setAllowFirstColumnToMove(false);
        return m_treeTable;
    }

    public void loadResults(RIRTreeTableModel model) {
        m_treeTableModel = model;
        setModel(m_treeTableModel);
        // Opens only the first level, so top-level rows show their children while deeper levels
        // stay collapsed.
        expandFirstLevel();
        sizeAllColumns();
    }

    @Override
    public void sizeAllColumns() {
        super.sizeAllColumns();
    }

    @Override
    public void setSearchPanelShowing(boolean isShowing) {
        super.setSearchPanelShowing(isShowing);
        // Runs on every toggle, whether the panel is shown or hidden, so the tab's filtering
        // matches the new search state.
        m_resultTab.applyFilter(true);
    }

    /**
     * Returns the actual model used by the Viewer.
     */
    public TableModel getModel() {
        return m_treeTableModel;
    }

    @Override
    protected void initPopup(JPopupMenu popup) {

        SelectionMgr selection = getSelection();
        // Only objects of these five types from the selection are passed to the menu builders
        // below.
        SelectableType[] types = {RDISelectableType.INSTANCE, RDISelectableType.PRIMITIVES, RDISelectableType.NETLIST, RDISelectableType.PORT, RDISelectableType.PIN};
        Collection<Selectable> objs = selection.findObjects(types);

        SelectMenu sm = new SelectMenu(m_projTab, objs);
        popup.add(sm.getProperties());
        popup.add(sm.getUnplace());

        popup.addSeparator();
        HMenu fpMenu = sm.getFloorplanningMenu();
        sm.getFloorplanningMenu(fpMenu);
        popup.add(fpMenu);

        popup.addSeparator();
        popup.add(sm.getAddCell());
        popup.addSeparator();

        SelectableType active = selection.getActiveSelectionType();
        boolean isInstance = (active == RDISelectableType.INSTANCE);
        boolean isPort = (active == RDISelectableType.PORT);

        NetMenu nm = new NetMenu(m_projTab, objs);
        popup.add(nm.getProperties());
        // Instance unplace is offered only when the netlist is not RTL and a floorplan is open.
        if (isInstance && !m_projTab.getNetlist().isRTL() && getFloorplan() != null) {
            popup.add(nm.getUnplace());
        }

        if (active == RDISelectableType.NET || active == RDISelectableType.BUS_NET) {
            NetMenu.addDebugNetCommands(m_projTab.getNetlist(), nm, popup);
            popup.add(nm.getSelectNetDriverPin());
            popup.add(nm.getUnroute());
        }

        // port selections
        PortMenu pm = new PortMenu(m_projTab, objs);
        // Port commands appear only when ports are the active selection, grouped by separators
        // into interface, creation and placement blocks.
        if (isPort) {
            popup.add(pm.getCreatePortInterface());
            popup.add(pm.getAssignToInterface());
            popup.add(pm.getUnassignFromInterface());
            popup.addSeparator();
            popup.add(pm.getCreatePorts());
            popup.add(pm.getResetInvalidPortProperties());
            popup.add(pm.getSplitDiffPairItem());
            popup.add(pm.getAutoplacePorts());
            popup.addSeparator();
            popup.add(pm.getPlacePortsBank());
            popup.add(pm.getPlacePortsArea());
            popup.add(pm.getSequentialPlacePorts());
            popup.addSeparator();
        }
        // Records whether the instance commands were added; when they were not, the highlight and
        // mark commands are appended near the end instead.
        boolean highlightShown = false;

        popup.addSeparator();
        if (isInstance) {
            highlightShown = true;
            InstanceMenu im = new IncrementalInstanceMenu(m_projTab, m_projTab.getNetlist(), objs);
            im.addInstanceCmds(popup);
            popup.addSeparator();
            popup.add(im.getDeleteCells());
        }

        popup.add(nm.getSchematic());

        if (getFloorplan() != null)
            popup.add(nm.getShowConnectivity());
        
        sm.addGotoSourceMenus(popup);
        
        if (!highlightShown) {
            popup.addSeparator();
            sm.addHighlightMarkCmds(popup);
        }

        popup.addSeparator();
    }

    private class IncrementalInstanceMenu extends InstanceMenu {
        public IncrementalInstanceMenu(ProjectTab projTab, AHNetlist netlist, Collection instances) {
            super(projTab, netlist, instances);
        }

    }

    private class RIRRenderer extends NameColumnRenderer {
        public RIRRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Maps the view column to the model column through any wrapping models, so sorting or
            // column moves don't change which column gets the icon.
            int modelCol = TableModelWrapperUtils.getActualColumnAt(m_treeTableModel, m_treeTable.convertColumnIndexToModel(column));
            if (modelCol == 0) {
                // Every row is cast to RIRTreeTableRow, so the model must build only rows of that
                // type.
                RIRTreeTableRow rirTreeTableRow = (RIRTreeTableRow) m_treeTable.getRowAt(row);
                setIcon(m_projTab.getIconForObject(rirTreeTableRow.getSelectable(), true));
                // Auto-expand is switched off on the panel each time a name cell is drawn.
                RIRTreeTablePanel.this.setAutoExpand(false);
            }

            return this;
        }
    }

    private class RIRTreeTable extends HTreeTable {
        public RIRTreeTable(HResource resource) {
            super(resource);
        }

        @Override
        public TableCellRenderer createTableColumnCellRenderer(int column) {
            // Column 0 is the name column and always gets the icon renderer, whatever its class.
            if (column == 0) {
                return new RIRRenderer(RIRTreeTablePanel.this);
            } else {
                int modelCol = TableModelWrapperUtils.getActualColumnAt(m_treeTableModel, m_treeTable.convertColumnIndexToModel(column));
                // Renderer follows the column class: String columns get a name renderer, Integer
                // or Double columns get a number renderer, and Boolean columns get a check
                // renderer. Any other class gets the generic cell renderer.
                Class columnClass = m_treeTableModel.getColumnClass(modelCol);
                if (columnClass == String.class) {
                    return new NameColumnRenderer(RIRTreeTablePanel.this);
                } else if (columnClass == Integer.class || columnClass == Double.class) {
                    return new NumberCellRenderer();
                } else if (columnClass == Boolean.class) {
                    return new BooleanCellRenderer(RIRTreeTablePanel.this);
                } else {
                    return new CellRenderer(RIRTreeTablePanel.this);
                }
            }
        }

    }
}
