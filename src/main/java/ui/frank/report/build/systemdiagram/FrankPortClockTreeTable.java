/*
 * Shows each compute unit's clocks as a two-level tree table: a parent row for each compute unit
 * and a child row for each clock reference, with port, scalability and default, requested and
 * achieved frequencies. The constructor sets the model, listens to the base tab's selection, fills
 * the tree with loadAll, and then builds a toolbar with search, collapse-all and expand-all
 * buttons. Rows expose their model object through getSelectable, which links rows in this table to
 * the project selection.
 */
package ui.frank.report.build.systemdiagram;

import com.jidesoft.grid.SortableTable;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.systemdiagram.ClockRef;
import ui.frank.model.systemdiagram.ComputeUnit;
import ui.frank.report.helper.selectable.FrankSelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.menu.SelectMenu;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;

public class FrankPortClockTreeTable extends FrankSelectableTreeTablePanel {

    /**
     * Column indexes used by ClockRefRow.getRowValueAt and by the model's getColumnName; NUM_COLS
     * is one past the last index.
     */
    private static final int NAME_COL          = 0;
    private static final int PORT_COL          = 1;
    private static final int SCALABLE_COL      = 2;
    private static final int DEF_FREQ_COL      = 3;
    private static final int REQ_FREQ_COL      = 4;
    private static final int ACH_FREQ_COL      = 5;

    private static final int NUM_COLS          = 6;

    /**
     * Suffix shared by the search, collapse and expand shortcut buttons.
     */
    private static final String SHORTCUT_SUFFIX = "_cu_port_clock_table";
    
    private FrankSystemReportView m_view;

    private HToolBar m_toolBar ;
    
    public FrankPortClockTreeTable(FrankSystemReportView view, HResource resource) {
        super(resource);
        m_view = view ;
        setModel(new PortClockTableModel());
        // Registers this panel as a listener on the base tab's selection, so selection events
        // reach it.
        view.getBaseTab().getSelection().addEventListener(this) ;
        // loadAll runs before createToolbar, so m_toolBar is still null while the first rows are
        // added.
        loadAll();

        createToolbar() ;
    }
    
    @Override
    protected SortableTable createTable() {
        // Every column uses a NameColumnRenderer bound to this panel, and the column layout is
        // stored under a fixed preference key.
        m_treeTable = new HTreeTable(getResource()) {

            @Override
            public String getTableColumnPreferenceKey() {
                return "CU_PORT_CLOCK_TABLE";
            }

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {
                return new NameColumnRenderer(FrankPortClockTreeTable.this);
            }
        };

        return m_treeTable ;
    }
    
    public HToolBar getToolbar() {
        return m_toolBar;
    }
    
    private HToolBar createToolbar() {
        m_toolBar = new HToolBar("kernel_args_table", null, m_projTab);

        AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX, false);
	// Register this panel as the search panel of its toolbar
	AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);
        
        // One action instance serves both buttons and tells them apart by their action command.
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction() ;
        
        m_toolBar.createShortcutButton(
            "collapse_all", 
            "Collapse All", 
            FrankResource.KernelArgumentTreeTable_COLLAPSE_ALL, 
            null, 
            expandCollapse, 
            SHORTCUT_SUFFIX);
        
        m_toolBar.createShortcutButton(
            "expand_all", 
            "Expand All", 
            FrankResource.KernelArgumentTreeTable_EXPAND_ALL, 
            null, 
            expandCollapse, 
            SHORTCUT_SUFFIX);

        m_toolBar.addSeparator() ;

        m_toolBar.updateToolbar() ;
        return m_toolBar ;
    }
    
    @Override
    protected void initPopup(JPopupMenu p) {
        SelectMenu selectMenu = new SelectMenu(m_projTab);
        Collection<Selectable> obj = m_projTab.getSelection().getAllSelectedObjects();

        selectMenu.addHighlightCommand(p, obj);
        p.add(selectMenu.getUnhighlightSelection());
        p.add(selectMenu.getUnhighlightAll());
        p.addSeparator();
    }
    
    /**
     * Clears the model and rebuilds it, so calling it again does not duplicate rows. Each compute
     * unit becomes a top-level row (parent null), followed by one child row for each clock it
     * reports; a unit with no clocks gets a row with no children. Every node is then expanded, and
     * the columns are sized to their content except in incognito mode.
     */
    public void loadAll(){
        m_treeTableModel.clear() ;
        Collection <ComputeUnit> cuList = m_view.getSystemDiagram().getComputeUnits();
        for (ComputeUnit cu : cuList){
            CURow curow = new CURow(cu); 
            addRow(null, curow);
            for (ClockRef cref : cu.getClocks()){
                addRow(curow, new ClockRefRow(cref));
            }
        }
        expandAll();
        if (!m_view.isIncognitoMode()) {
            sizeAllColumns();
        }        
    }
    
    /**
     * Common row base, so that the model can be typed over both row kinds.
     */
    private abstract class PortClockTableRow extends HTreeTableRow {
        
    }

    private class CURow extends PortClockTableRow {
        
        private  ComputeUnit m_cu ;
        
        public CURow (ComputeUnit cu){
            super();
            m_cu = cu;
        }

        @Override
        public String getName(boolean showCount) {
            return m_cu.getName();
        }

        @Override
        public Object getRowValueAt(int col) {
            // A compute-unit row fills only the Name column, returning itself so that the name
            // renderer can draw it; every other column is blank.
            if (col == 0)
                return this ;
            return "";
        }

        @Override
        public Selectable getSelectable() {
            return m_cu ;
        }
    }
    
    private class ClockRefRow extends PortClockTableRow {
        private final ClockRef m_clockRef ;
        
        public ClockRefRow(ClockRef cref) {
           super() ;
           m_clockRef = cref ;
        }

        @Override
        public String getName(boolean showCount) {
            return m_clockRef.getName() ;
        }

        @Override
        public Selectable getSelectable() {
            return m_clockRef ;
        }

        /**
         * Frequencies are formatted to one decimal place, so a default of 300 shows as "300.0".
         * For a clock that is not scalable, the requested and achieved columns show "N/A" while
         * the default is still shown.
         */
        @Override
        public Object getRowValueAt(int col) {
             switch (col) {
                case NAME_COL:
                    return this ;
                 
                case PORT_COL:
                    return m_clockRef.getPortName();

                case SCALABLE_COL:
                    return m_clockRef.isScalable();

                case DEF_FREQ_COL:
                    return String.format("%.1f", m_clockRef.getDefaultFreq());

                case REQ_FREQ_COL:
                    return m_clockRef.isScalable() ? String.format("%.1f", m_clockRef.getRequestedFreq())  : "N/A";

                case ACH_FREQ_COL:
                    return m_clockRef.isScalable() ? String.format("%.1f", m_clockRef.getAchievedFreq())  : "N/A";

                default:
                    return "unknown";
             }
        }
    }
    
    private class PortClockTableModel extends HTreeTableModel<PortClockTableRow> {

        @Override
        public int getColumnCount() {
            return NUM_COLS;
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case NAME_COL:          return "Name";
                case PORT_COL:          return "Port";
                case SCALABLE_COL:      return "Scalable";
                case DEF_FREQ_COL:      return "Default Frequency (Mhz)";
                case REQ_FREQ_COL:      return "Requested Frequency (Mhz)";
                case ACH_FREQ_COL:      return "Achieved Frequency (Mhz)";
                default:                return "unknown";
            }
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return String.class;
        }
    }
    
    private class ExpandCollapseAction extends AbstractAction {
        
        @Override
        public void actionPerformed(ActionEvent e) {
            // Any command other than "expand_all" collapses the tree.
            if ("expand_all".equals(e.getActionCommand())) {
                m_treeTable.expandAll() ;
            } else {
                m_treeTable.collapseAll() ;
            }
        }
    }
}
