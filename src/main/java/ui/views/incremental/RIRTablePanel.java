/*
 * Shows RIR result rows in a sortable table and narrows them by reuse status and reuse type.
 * loadResults keeps the full model, and updateFilteredModel either puts it on the table or builds
 * a second model holding only the matching rows, sharing the full model's column names and
 * classes. m_tableModel is whichever model is on screen, and getObject and the name renderer read
 * rows from it. Cell renderers are picked from each column's class; Double columns become
 * hyperlink buttons that open the row's object in the properties view. The popup menu is built
 * from the current selection's active type.
 */
package ui.views.incremental;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.NumberCellRenderer;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHNetlist;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.PropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.device.view.floorplan.table.InstTermTablePanel;
import ui.frmwork.resource.HResource;
import ui.menu.HMenu;
import ui.menu.InstanceMenu;
import ui.menu.NetMenu;
import ui.menu.PortMenu;
import ui.menu.SelectMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.table.HSelectTablePopupMenuCustomizer;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableHeaderPopupMenuInstaller;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ProjectTab;
import ui.views.PropertiesView;

public class RIRTablePanel extends PASelectableTablePanel  {

    /*
        A modified PASelectableTablePanel that will support the functionality of the incremental filter panel
     */
    private RIRTableModel m_rirTableModel;

    /**
     * Model currently set on the table: either m_rirTableModel itself or a filtered copy. Row
     * lookups in getObject and RIRTableRenderer go through this field, so they see filtered row
     * positions.
     */
    private RIRTableModel m_tableModel;

    /**
     * Owning result tab, asked to reapply its filter whenever the search panel is shown or hidden.
     */
    private RIRResultTab m_resultTab;

    /**
     * Constructor
     *
     * @param projTab   the project tab
     * @param resultTab the result tab owning this panel
     */
    public RIRTablePanel(ProjectTab projTab, RIRResultTab resultTab) {
        super(projTab, true, PAResourceQtoS.RIRTablePanel_RIR_TABLE_PANEL);
        m_resultTab = resultTab;

        // Starts with an empty model whose column names are null, so getColumnCount reports 0 and
        // the table shows no columns until loadResults installs real results.
        m_rirTableModel = new RIRTableModel(null);
        super.m_table.setModel(m_rirTableModel);
        String tip = "RIR Table Panel";
    }

    /**
     * Builds the sortable RIRTable with rollover support and a header popup menu. An installer
     * already tied to this table is reused, and a new one is created only when none exists.
     * Auto-resize, selection and column-chooser customizers are then added, and the chooser is
     * given the table's default hidden columns.
     */
    @Override
    protected HTable createTable() {
        m_table = new RIRTable(getResource());
        m_table.setSortable(true);

        RolloverTableUtils.install(m_table);
        TableHeaderPopupMenuInstaller installer = TableHeaderPopupMenuInstaller.getTableHeaderPopupMenuInstaller(m_table);

        if (installer == null) {
            installer = new HTableHeaderPopupMenuInstaller(m_table);
        }

        installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new HSelectTablePopupMenuCustomizer());
        int[] hiddenColumns = ((HTable) getTable()).getDefaultHiddenColumns();
        HTableColumnChooserPopupMenuCustomizer columnCustomizer = new HTableColumnChooserPopupMenuCustomizer(this, hiddenColumns);
        installer.addTableHeaderPopupMenuCustomizer(columnCustomizer);


        return m_table;
    }


    /**
     * Stores the given model as the full result set and shows it unfiltered. Passing null for both
     * filters makes updateFilteredModel install this model directly rather than copy it.
     */
    public void loadResults(RIRTableModel model) {

        m_rirTableModel = model;
        updateFilteredModel(null, null);

    }

    /*
      Updates the results view to show only the rows matching the given filters
      @param status: Name of the reuse status filter, "All" matches any status
      @param type: Name of the reuse type filter, "All" matches any type
      When both are null, every row is shown
     */
    public void updateFilteredModel(String status, String type) {
        // With no full model loaded, for example after loadResults(null), the table is left
        // unchanged.
        if (m_rirTableModel != null) {
            if (status == null && type == null) {
                // No filter: the full model itself goes on the table, so no rows are copied.
                m_tableModel = m_rirTableModel;
                super.m_table.setModel(m_tableModel);
                m_tableModel.fireTableDataChanged();
                sizeAllColumns();
            } else {

                // Filtered copy: it is built with the plain-names constructor and then given the
                // full model's class array, so the renderers chosen per column class stay the
                // same. Both arrays are shared, not copied.
                m_tableModel = new RIRTableModel(m_rirTableModel.getColumns());
                m_tableModel.setClassType(m_rirTableModel.getColumnClasses());
                // Keeps rows in their original order and adds the same RIRTableRow objects, so
                // getSelectable on a filtered row returns the same object as in the full model.
                for (int i = 0; i < m_rirTableModel.getRowCount(); i++) {
                    RIRTableRow row = m_rirTableModel.getRowAt(i);
                    // A row passes when each filter equals the row's value or is "All". Example:
                    // status S with type "All" keeps every row whose reuse status equals S,
                    // whatever its reuse type.
                    if ((row.getReuseType().equals(type) || type.equals("All")) && (row.getReuseStatus().equals(status) || status.equals("All"))) {
                        m_tableModel.addRow(row);
                    }
                }

                // The model is set before the data-changed event and the column sizing, so both
                // act on the rows now on screen.
                super.m_table.setModel(m_tableModel);
                m_tableModel.fireTableDataChanged();
                sizeAllColumns();
            }
        }

    }


    /**
     * Ignores the given objects and only sorts the table by the model column behind the first
     * visible column, when that column exists.
     */
    @Override
    protected void initSelectableTable(Iterator<? extends Object> objIter) {
        TableColumn tc = HTableUtils.getTableColumn(m_table, 0);
        if (tc != null) {
            int index = tc.getModelIndex();
            m_table.sortColumn(index, true, true);
        }
    }

    @Override
    public void sizeAllColumns() {
        super.sizeAllColumns();
    }

    /**
     * After the search panel is shown or hidden, the result tab reapplies its filter.
     */
    @Override
    public void setSearchPanelShowing(boolean showing) {
        super.setSearchPanelShowing(showing);

        m_resultTab.applyFilter(true);
    }


    /**
     * Gets the object of the given row.
     */
    @Override
    public Selectable getObject(int rowIdx) {
        // Reads from the model on screen, so rowIdx is a row of the filtered model when a filter
        // is active; rows past its end give null.
        RIRTableRow row = m_tableModel.getRowAt(rowIdx);
        if (row != null) {
            return row.getSelectable();
        }
        return null;
    }

    /**
     * Rebuilds the popup from the current selection: objects of the five listed types are
     * collected and handed to the select, net and port menus. Selection items come first and net
     * items follow. Port commands are added only when ports are the active type, and instance
     * commands only when instances are.
     */
    @Override
    protected void initPopup(JPopupMenu p) {
        SelectionMgr selectionMgr = getSelection();

        SelectableType[] types = {
            RDISelectableType.INSTANCE,
            RDISelectableType.PRIMITIVES,
            RDISelectableType.NETLIST,
            RDISelectableType.PORT,
            RDISelectableType.PIN
        };

        Collection<Selectable> selectedObjs = selectionMgr.findObjects(types);


        SelectMenu sm = new SelectMenu(m_projTab, selectedObjs);

        p.add(sm.getProperties());
        p.add(sm.getUnplace());
        p.addSeparator();

        HMenu fpMenu = sm.getFloorplanningMenu();
        sm.getFloorplanningMenu(fpMenu);
        p.add(fpMenu);
        p.addSeparator();

        p.add(sm.getAddCell());
        p.addSeparator();


        // The active type decides which type-specific groups below are added, so instance and port
        // groups never appear together.
        SelectableType active = selectionMgr.getActiveSelectionType();
        boolean isInstance = active == RDISelectableType.INSTANCE;
        boolean isPort = active == RDISelectableType.PORT;

        NetMenu nm = new NetMenu(m_projTab, selectedObjs);
        p.add(nm.getProperties());
        // The net menu's unplace item needs an active instance selection, a netlist that is not
        // RTL and an open floorplan.
        if (isInstance && !m_projTab.getNetlist().isRTL() && (getFloorplan() != null)) {
            p.add(nm.getUnplace());
        }
        // Net debugging, driver-pin selection and unroute are shown only when nets or bus nets are
        // the active type.
        if ((active == RDISelectableType.NET) || (active == RDISelectableType.BUS_NET)) {
            NetMenu.addDebugNetCommands(m_projTab.getNetlist(), nm, p);
            p.add(nm.getSelectNetDriverPin());
            p.add(nm.getUnroute());
        }

        PortMenu pm = new PortMenu(m_projTab, selectedObjs);
        if (isPort) {
            p.add(pm.getCreatePortInterface());
            p.add(pm.getAssignToInterface());
            p.add(pm.getUnassignFromInterface());
            p.addSeparator();
            p.add(pm.getCreatePorts());
            p.add(pm.getResetInvalidPortProperties());
            p.add(pm.getSplitDiffPairItem());
            p.add(pm.getAutoplacePorts());
            p.addSeparator();
            p.add(pm.getPlacePortsBank());
            p.add(pm.getPlacePortsArea());
            p.add(pm.getSequentialPlacePorts());
            p.addSeparator();
        }

        // Set when instance commands are added, in which case the highlight and mark commands at
        // the end are skipped.
        boolean highlightShown = false;

        p.addSeparator();

        if (isInstance) {
            highlightShown = true;
            InstanceMenu im =
                new IncrementalInstanceMenu(m_projTab, m_projTab.getNetlist(), selectedObjs);
            im.addInstanceCmds(p);
            p.addSeparator();
            p.add(im.getDeleteCells());
        }

        // Schematic and goto-source entries are added for every selection; show-connectivity also
        // needs an open floorplan.
        p.add(nm.getSchematic());

        if (getFloorplan() != null) {
            p.add(nm.getShowConnectivity());
        }

        sm.addGotoSourceMenus(p);

        if (!highlightShown) {
            p.addSeparator();
            sm.addHighlightMarkCmds(p);
        }

        p.addSeparator();
    }

    /**
     * Class for incremental instance menu.
     */
    private class IncrementalInstanceMenu extends InstanceMenu {
        /**
         * create an instance menu
         *
         * @param projTab     the project tab
         * @param netlist     the project netlist
         * @param instances the selected instances
         */
        public IncrementalInstanceMenu(ProjectTab projTab, AHNetlist netlist,
                                       Collection instances) {
            super(projTab, netlist, instances);
        }
    }

    /**
     * RIRTable
     */
    private class RIRTable extends HTable {
        /**
         * Constructor.
         *
         * @param resource the hResource
         */
        public RIRTable(HResource resource) {
            super(resource);
        }

        /**
         * Returns a renderer for the cells in this column, based on the column classtype.
         */
        @Override
        public TableCellRenderer createTableColumnCellRenderer(int column) {
            // column is treated as a view index here: the first visible column always gets the
            // name renderer, whatever model column it shows.
            if (column == 0) {
                return new RIRTableRenderer(RIRTablePanel.this);
            }

            // Maps the view index to a model index, then unwraps sorting or other wrapper models
            // so the column class is read from the underlying model.
            int modelCol = TableModelWrapperUtils.getActualColumnAt(RIRTablePanel.this.m_table.getModel(), RIRTablePanel.this.m_table.convertColumnIndexToModel(column));

            Class columnClass = RIRTablePanel.this.m_table.getModel().getColumnClass(modelCol);

            // Renderer by class: String gets the name renderer, Double a hyperlink button, Integer
            // a NumberCellRenderer, Boolean a BooleanCellRenderer, and anything else the generic
            // CellRenderer.
            if (columnClass == String.class) {
                return new NameColumnRenderer(RIRTablePanel.this);
            } else if (columnClass == Double.class) {
                return new RIRCellEditorRenderer();
            } else if (columnClass == Integer.class) {
                return new NumberCellRenderer();
            } else if (columnClass == Boolean.class) {
                return new BooleanCellRenderer(RIRTablePanel.this);
            } else {
                return new CellRenderer(RIRTablePanel.this);
            }
        }

        @Override
        public TableCellEditor getCellEditor(int row, int column) {
            // Double columns get a new hyperlink editor on each call so their buttons can be
            // clicked; other columns use the default editor created for that column.
            int modelCol = TableModelWrapperUtils.getActualColumnAt(m_table.getModel(), m_table.convertColumnIndexToModel(column));
            Class columnClass = m_table.getModel().getColumnClass(modelCol);
            if (columnClass == Double.class) {
                return new RIRCellEditorRenderer();
            }
            return super.createTableColumnCellEditor(column);
        }
    }

    /**
     * Custom Cell renderer for the results into this column view
     */
    private class RIRCellEditorRenderer extends HyperlinkTableCellEditorRenderer implements ActionListener {
        /**
         * Button from the most recently created component; the configure step writes the cell text
         * into it.
         */
        RIRHyperlinkButton m_rirHyperlinkButton;
        /**
         * Row of the most recently created component; actionPerformed uses it to find which row's
         * object to show.
         */
        private int m_row;

        /**
         * Removes the row's object from the floorplan selection, with this panel as source, and
         * shows its properties. It then looks for the first InstTermTablePanel among the property
         * panels, shows the object on that panel's index and scrolls its horizontal bar fully
         * right. Later panels are not checked.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            Selectable sel = getSelectableAt(m_row);
            m_projTab.getFloorplanTab().getSelection().remove(sel, RIRTablePanel.this);
            PropertiesView propertiesView = m_projTab.getPropertiesView();
            propertiesView.showObjectProperties(sel);
            PropertyPanels propertyPanels = propertiesView.getPropertyPanels();
            for (int i = 0; i < propertyPanels.getNumOfPanels(); i++) {
                if (propertyPanels.getPanel(i) instanceof InstTermTablePanel) {
                    InstTermTablePanel instTermTablePanel = (InstTermTablePanel) propertyPanels.getPanel(i);
                    propertiesView.showObjectProperties(sel, i);
                    JScrollBar jScrollBar = instTermTablePanel.getScrollPane().getHorizontalScrollBar();
                    jScrollBar.setValue(jScrollBar.getMaximum());
                    return;
                }
            }

        }

        /**
         * Builds a new button inside a zero-inset GridPanel on every call and records the row, so
         * each painted or edited cell gets its own component whose clicks come back to
         * actionPerformed.
         */
        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int col) {
            String tip = "Select path";

            m_row = row;

            m_rirHyperlinkButton = new RIRHyperlinkButton("", PAResourceQtoS.RIRTablePanel_SELECT_PATH);
            ToolTipManager.sharedInstance().registerComponent(m_rirHyperlinkButton);

            m_rirHyperlinkButton.addActionListener(this);
            m_rirHyperlinkButton.setVisible(true);

            GridPanel panel = new GridPanel(SwingUtils.createEmptyBorder(), new Insets(0, 0, 0, 0));
            panel.addComponent(0, 0, m_rirHyperlinkButton, true);

            panel.setOpaque(true);
            return panel;
        }


        @Override
        public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRender, Object value, boolean selected, boolean hasFocus, int row, int col) {
            super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRender, value, selected, hasFocus, row, col);


            // The cell value's text becomes both the label and the action command, and the
            // button's tooltip returns the action command, so the tooltip repeats the cell text.
            // Alignment is set to RIGHT here, replacing the LEADING set in the button's
            // constructor.
            m_rirHyperlinkButton.setText(value.toString());
            m_rirHyperlinkButton.setActionCommand(value.toString());
            m_rirHyperlinkButton.setHorizontalAlignment(SwingConstants.RIGHT);


            // Colors follow the table's selection colors so the panel matches the row highlight.
            editorRendererComponent.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
            editorRendererComponent.setForeground(selected ? table.getSelectionForeground() : table.getForeground());

        }


        /**
         * Renders by building and configuring a fresh component for each cell, with forRender set
         * to true.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component rendererComponent = createTableCellEditorRendererComponent(table, row, column);
            configureTableCellEditorRendererComponent(table, rendererComponent, true, value, isSelected, hasFocus, row, column);

            return rendererComponent;
        }


        /**
         * Reports every cell as a rollover cell to the rollover support installed in createTable.
         */
        public boolean isRollover(JTable table, MouseEvent mouseEvent, int row, int column) {
            return true;
        }
    }

    /**
     * Hyperlink button shown in the result cells
     */
    private class RIRHyperlinkButton extends HHyperLinkButton {
        /**
         * Constructor.
         *
         * @param text         the text for the button label
         * @param hResourceKey the resource key
         */
        public RIRHyperlinkButton(String text, HResource hResourceKey) {
            super(text, hResourceKey);
            // Flat, borderless, non-focusable link style; the foreground of states 1 and 2 is
            // pinned to the current foreground.
            setHorizontalAlignment(SwingConstants.LEADING);
            setContentAreaFilled(false);
            setRequestFocusEnabled(false);
            setBorder(SwingUtils.createEmptyBorder(1, 1, 1, 1));
            setRecordable(false);
            setForegroundOfState(2, getForeground());
            setForegroundOfState(1, getForeground());

            // forward the mouse event to the table.
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // Forwards a press to the table only when the button's direct parent is an
                    // HTable, converting the point into the table's coordinates first; otherwise
                    // the press is dropped.
                    Object obj = e.getSource();
                    if (!(obj instanceof RIRHyperlinkButton)) {
                        return;
                    }
                    RIRHyperlinkButton btn = (RIRHyperlinkButton) obj;
                    if (!(btn.getParent() instanceof HTable)) {
                        return;
                    }
                    HTable tt = (HTable) btn.getParent();
                    MouseEvent newME = SwingUtilities.convertMouseEvent(btn, e, tt);
                    tt.processMousePressed(newME);
                }
            });
        }

        @Override
        public boolean checkBackgroundProgressBar() {
            return false;
        }

        @Override
        public String getToolTipText() {
            return getActionCommand();
        }

        /**
         * A hand cursor is returned regardless of the button's state.
         */
        @Override
        public Cursor getCursor() {
            return SwingUtils.HAND_CURSOR;
        }
    }

    /**
     * Class for overriding NameColumnRenderer
     */
    private class RIRTableRenderer extends NameColumnRenderer {
        /**
         * Constructor
         *
         * @param parent the parent
         */
        public RIRTableRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        /**
         * @param table      the table component
         * @param value      the value to assign to the cell at row
         * @param isSelected true if cell is selected
         * @param hasFocus   true if cell has focus
         * @param row        the row of the cell to render
         * @param column     the column of the cell to render
         * @return this renderer
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int row, int column) {
            // The name renderer sets the text first; the icon is then replaced for model column 0
            // only.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            int modelCol = TableModelWrapperUtils.getActualColumnAt(RIRTablePanel.this.m_table.getModel(), RIRTablePanel.this.m_table.convertColumnIndexToModel(column));

            if (modelCol == 0) {
                // The view row is unwrapped through sorting wrappers to a row of m_tableModel, the
                // model on screen, and the icon comes from that row's object.
                RIRTableRow row1 = m_tableModel.getRowAt(TableModelWrapperUtils.getActualRowAt(RIRTablePanel.this.m_table.getModel(), row));
                if (row1 != null) {
                    setIcon(m_projTab.getIconForObject(row1.getSelectable(), true));
                }
                // Auto-expand on the panel is turned off each time a name cell is painted.
                RIRTablePanel.this.setAutoExpand(false);
            }
            return this;
        }
    }


}
