package ui.views.timing.timingsummary;

import com.jidesoft.grid.NumberCellRenderer;
import com.jidesoft.grid.StyledTableCellRenderer;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.StyledLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.timing.CheckTimingResult;
import ui.data.timing.CheckTimingResults;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;

/**
 * Report section listing each timing check type with its summed element count and worst severity,
 * in a sortable table that can be searched and exported.
 */
public class CheckTimingSectionPanel extends ReportSectionPanel {
    /** The table to display the timing checks */
    private CheckTimingTablePanel m_tablePanel;
    
    /**
     * The contructor
     * 
     * @param tab The tab containing the panel
     * @param sectionName The title of section
     * @param res The check timing result
     */
    public CheckTimingSectionPanel(FloorplanTab tab, String sectionName,
                                   CheckTimingResults res) {
        super(tab, sectionName);
        // m_tablePanel is assigned in buildPanel, so this line relies on the superclass
        // constructor having called buildPanel; if it hasn't, this throws a NullPointerException.
        m_tablePanel.setResult(res);
    }
    
    /**
     * Return the floorplan tab containing the panel
     * 
     * @return The containing floorplan tab
     */
    public FloorplanTab getFloorplanTab() {
        return (FloorplanTab)m_baseTab;
    }
    
    /**
     * @see ui.utils.swing.navigablereport.ReportSectionPanel#createToolbar()
     */
    @Override
    protected HToolBar createToolbar() {
        
        m_toolBar=new HToolBar(PAViews.TIMING_RESULTS,m_baseTab);
        m_toolBar.setOrientation(SwingConstants.VERTICAL);
        
        // The table panel has to exist before search is wired to it, so this depends on buildPanel
        // having run before the toolbar is created.
        setUpTableSearch("_checktiming_view",m_tablePanel);
        
        super.updateToolbar();
        
        return m_toolBar;
    }
    
    /**
     * @see ui.utils.swing.navigablereport.ReportSectionPanel#buildPanel()
     */
    @Override
    protected Component buildPanel() {
        HScrollablePanel panel=new HScrollablePanel();
        
        panel.setLayout(new BorderLayout());
        
        // Kept in a field because the constructor and createToolbar both use it after the
        // superclass builds the panel.
        m_tablePanel=new CheckTimingTablePanel();
        panel.add(m_tablePanel,BorderLayout.CENTER);
        
        return panel;
    }
    
    /**
     * The cell panel for check timing table
     */
    class CheckTimingTablePanel extends AbstractSearchablePanel {
        /** The table to display the actual check timing table */
        private HTable m_table;
        /** Table model for check timing table */
        private CheckTimingTableModel m_tableModel;
        /** The scroll pane for the table */
        protected JScrollPane m_scrollPane;

        /**
         * The constructor for check timing table panel
         */
        public CheckTimingTablePanel() {
            // The table starts with no model; rows only appear after setResult is called.
            super(PAResourceAtoD.CheckTimingSectionPanel_CHECK_TIMING_SELECTION_TABLE);
            String tip="Check Timing Selection Table";
            
            createTable();
            m_scrollPane=new HScrollPane(m_table);
            if (!HSystem.upgradeLookAndFeel()) {
                m_scrollPane.getViewport().setBackground(Color.WHITE);
            }
            m_scrollPane.setAutoscrolls(true);
            m_scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            SwingUtils.setEmptyBorder(m_scrollPane);
            add(m_scrollPane,BorderLayout.CENTER);
        }
        
        /**
         * create the check timing table
         * 
         * @return    The check timing table
         */
        @SuppressWarnings("serial")
        protected HTable createTable() {
            //    The constructor for table
            m_table=new HTable(getResource()) {
                @Override
                public TableCellRenderer createTableColumnCellRenderer(
                                                                       int column) {

                    // Count gets a right-aligned number renderer, and severity gets a styled
                    // renderer so prepareRenderer can put an icon on it. Other columns keep the
                    // default renderer.
                    switch(column){
                        case CheckTimingTableModel.COUNT_COL: {
                            NumberCellRenderer renderer=new NumberCellRenderer();
                            renderer.setHorizontalAlignment(SwingConstants.RIGHT);
                            return renderer;
                        }
                        case CheckTimingTableModel.SEVERITY_COL:
                            return new StyledTableCellRenderer();
                        default: {
                            return super.createTableColumnCellRenderer(column);
                        }
                    }
                }
                
                @Override
                public Component prepareRenderer(TableCellRenderer renderer,
                                                 int row,
                                                 int column) {
                    Component component=super.prepareRenderer(renderer, row, column);
                    
                    if((column == CheckTimingTableModel.SEVERITY_COL)
                        && (component instanceof StyledLabel)) {
                        // With sorting or filtering on, the view row differs from the model row,
                        // so it is mapped back before reading m_tableModel. If the severity is
                        // read with the view row, a sorted table shows the wrong icon.
                        int actualRow=TableModelWrapperUtils.getActualRowAt(getModel(),
                                                                            row,
                                                                            m_tableModel);

                        // set icons
                        CheckTimingResult.WarningSeverity value=(CheckTimingResult.WarningSeverity)m_tableModel.getValueAt(actualRow,
                                                                                       column);
                        // Fails with a NullPointerException if the model returns a null severity
                        // for this row, so getWorstSeverity must never return null for a row that
                        // is shown.
                        HIcon icon=value.getIcon();
                        ((StyledLabel)component).setIcon((icon == null)? null
                                                                      : icon.getSmallIcon());
                    }
                    
                    // Ensure that selected rows have selection foreground, regardless of
                    // any style applied to the text.
                    boolean isSelected=isRowSelected(row);
                    // The foreground is set on every call because renderers are reused; a colour
                    // left over from an earlier cell would otherwise carry into this one.
                    component.setForeground(isSelected? getSelectionForeground()
                                                      : getForeground());
                    
                    return component;
                }
                
                @Override
                protected void init(int sigDigits,
                                    HResource resource) {
                    // Sorting and the popup listener are set up after the superclass init, which
                    // runs while the HTable is being constructed.
                    super.init(sigDigits, resource);
                    setSortable(true);
                    MouseAdapter popupListener=new MouseAdapter() {
                        @Override
                        public void mousePressed(MouseEvent e) {
                            //    For right click only show export menu
                            if (SwingUtilities.isRightMouseButton(e)) {
                                // The right-clicked row is selected before the menu opens, so that
                                // export acts on what the user sees as selected.
                                adjustActiveSelection(e);
                                
                                //    Create the popup menu
                                JPopupMenu popup=new HPopupMenu();
                                String tip="Export to Spreadsheet";

                                //    Add export to spreadsheet menu item
                                JMenuItem item=new HMenuItem(HTableUtils.getExportToSpreadsheetAction(m_baseTab.getTopLevelFrame(),
                                                                                                      m_table),
                                                             PAResourceAtoD.CheckTimingSectionPanel_EXPORT_TO_SPREADSHEET);
                                popup.add(item);
                                
                                SwingUtils.showPopup(popup,e);
                            }
                        }
                    };
                    addMouseListener(popupListener);
                }
            };
            
            // Reordering is turned off so that view column indices stay the same as the model
            // constants used in the renderer code above.
            m_table.getTableHeader().setReorderingAllowed(false);
            m_table.setElideStyle(HConstant.ELIDE_STYLE.LEFT);
            // Filter menus are added after the table is built, because they hook onto its header.
            HTableUtils.addColumnFilterMenus(m_table);
            
            return m_table;
        }

        /**
         * Return the table for search
         * 
         * @return    The Filterable instance for search
         */
        @Override
        public Filterable getFilterable() {
            return m_table;
        }
        
        /**
         * Each call swaps in a new model, resizes the columns to fit, and then sorts by count. The
         * count sort must come after setModel, because changing the model resets the sort.
         */
        public void setResult(CheckTimingResults res) {
            m_tableModel=new CheckTimingTableModel(res);
            m_table.setModel(m_tableModel);
            m_table.sizeAllColumns();
            m_table.sortColumn(CheckTimingTableModel.COUNT_COL,
                               true,
                               false);
        }
        
        /**
         * The table model class for the check timing table
         */
        private class CheckTimingTableModel extends AbstractTableModel {

            /** The instance of CheckTimingresult */
            private CheckTimingResults m_result;
            /** The column indices */
            public static final int CHECK_COL=0;
            /**
             * These indices are used both as model and as view column numbers, which only holds
             * because column reordering is disabled.
             */
            public static final int COUNT_COL=1;
            public static final int SEVERITY_COL=2;

            /**
             *     The constructor for check timing table model
             *     
             *    @param    res    The Check timing result
             */
            public CheckTimingTableModel(CheckTimingResults res) {
                m_result=res;
            }

            /**
             *     Return the number of Columns of the table
             *     
             *    @return The number of columns in the table
             */
            @Override
            public int getColumnCount() {
                return 3;
            }

            /**
             *     Return the number of row of the table
             *     
             *    @return The number of row in the table
             */
            @Override
            public int getRowCount() {
                // Row count comes straight from the results object, so m_result must not be null.
                return m_result.getCheckTypeCount();
            }
            
            /**
             * Return true if the table is empty (has no rows)
             * 
             * @return True if the table is empty; false, otherwise
             */
            public boolean isEmpty() {
                return getRowCount() <= 0;
            }
            
            /**
             *     Return the class of the particular column
             *     
             *    @param    columnIndex    the column number
             *    @return The class of the values in that column
             */
            @Override
            public Class<?> getColumnClass(int columnIndex) {
                switch(columnIndex){
                    case CHECK_COL:
                        return String.class;
                    case SEVERITY_COL:
                        return CheckTimingResult.WarningSeverity.class;
                    case COUNT_COL:
                        return Integer.class;
                    default: {
                        return super.getColumnClass(columnIndex);
                    }
                }
            }
            
            /**
             *     Return the name of the particular column
             *     
             *    @param    column    the column number
             *    @return    The name of that column
             */
            @Override
            public String getColumnName(int column) {
                switch(column){
                    case CHECK_COL:
                        return "Timing Check";
                    case COUNT_COL:
                        return "Count";
                    case SEVERITY_COL:
                        return "Worst Severity";
                    default: {
                        return super.getColumnName(column);
                    }
                }
            }
            
            /**
             * Return value for particular row of particular column
             * 
             * @param rowIndex The row number
             * @param columnIndex The column number
             * @return The value at that row and column
             */
            @Override
            public Object getValueAt(int rowIndex,
                                     int columnIndex) {
                switch(columnIndex){
                    case CHECK_COL:
                        return m_result.getCheckTimingResult(rowIndex).
                                                       getCheckTypeName();
                    case COUNT_COL: {
                        // A row's count is the sum of the element counts across all of its
                        // warnings. For example, warnings with 2, 0 and 5 elements give 7. A check
                        // with no warnings gives 0.
                        int elementCount=0;
                        for (int i=0;
                             i < m_result.getCheckTimingResult(rowIndex).
                                                   getWarningCount();
                             i++) {
                            elementCount+=m_result.getCheckTimingResult(rowIndex).
                                                            getWarningElementCount(i);
                        }
                        return elementCount;
                    }
                    case SEVERITY_COL: {
                        return m_result.getWorstSeverity(rowIndex);
                    }
                    default: {
                        return null;
                    }
                }
            }
        }
      }
}
