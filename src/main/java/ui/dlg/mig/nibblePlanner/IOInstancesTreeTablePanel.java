/*
 * Shows the floorplan's signal controllers in a checkable tree table and lets the user assign them
 * to IO banks, auto-assign them or unplace them. Controllers are read from the netlist's signal
 * tree and become rows carrying status, performance and placed banks from NibblePlannerUtils.
 * Controllers with a valid type are grouped under one parent row per type; the others sit at the
 * top level. The bank column hosts a chooser panel that starts a user placement, while the toolbar
 * acts on every checked controller row. Each placement or unplacement runs as a long task in a
 * progress dialog that sets m_isPlacing while it runs and then asks the owning dialog to refresh
 * its panels.
 */
package ui.dlg.mig.nibblePlanner;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.ContextSensitiveCellRenderer;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableCellRenderer;
import com.jidesoft.swing.TristateCheckBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.PAFloorplan;
import ui.data.Selectable;
import ui.data.device.io.IOBank;
import ui.data.signal.SignalController;
import ui.data.signal.SignalTree;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.table.editor.HCellEditor;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;

public class IOInstancesTreeTablePanel extends PASelectableTreeTablePanel implements ActionListener
{
    /**
     * Passed with each button id to createShortcutButton for the collapse and expand buttons.
     */
    private final String SHORTCUT_SUFFIX = "_io_instance_panel"; //$NON-NLS-1$
    private NibblePlannerDialog m_dialog;
    private IOInstancesTreeTableModel m_treeTableModel;
    private NibblePlannerUtils m_npUtils;
    private PAFloorplan m_floorplan;
    private SignalTree m_signalTree;
    /**
     * The same list instance is cleared and refilled on every reload, so a list returned by
     * getAllControllers changes when the panel reloads.
     */
    private ArrayList<SignalController> m_controllers = new ArrayList<SignalController>();
    private HToolBar m_toolbar;
    /**
     * Holds a name rather than a row because repopulateRows rebuilds every row as a new object,
     * and restoreSelection matches the new rows by controller name.
     */
    private String m_selectedController;
    /**
     * Set by each long task's runTask and cleared in its endTask; the name column renderer reads
     * it to choose its icon.
     */
    private boolean m_isPlacing = false;

    /**
     * Order matters here: initData fills m_controllers and the model must be installed before
     * createRows, because rows are built against m_treeTableModel and read from m_controllers.
     */
    protected IOInstancesTreeTablePanel(FloorplanTab tab, NibblePlannerDialog dialog, HResource resource, NibblePlannerUtils npUtils)
    {
        super(tab,true,resource);

        m_floorplan = tab.getFloorplan();
        m_dialog = dialog;
        m_npUtils = npUtils;
        initData();

        // Starts empty; createRows adds every row through addRow.
        m_treeTableModel = new IOInstancesTreeTableModel(new ArrayList<>());
        setModel(m_treeTableModel);
        // Model column 1 holds the selection checkbox, matching the renderer and editor cases for
        // column 1 below.
        m_treeTable.setCheckBoxColumnIndex(1);
        m_treeTable.setCheckBoxColumnEnabled(true);

        createRows();

        // Records the name of the last selected controller row so restoreSelection can select it
        // again after a rebuild.
        m_treeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e)
            {                
                // The view row is mapped through the sorting and filtering wrappers to the inner
                // model index before the object lookup.
                int row = AbstractSelectableTablePanel.getInnerModelRowIndex(getTable(), m_treeTable.getSelectedRow());
                Selectable sel = getObject(row);
                // Selecting a type row leaves the previously recorded controller name unchanged.
                if(sel instanceof SignalController)
                {
                    m_selectedController = ((SignalController) sel).getName();
                }
            }
        });
        
        
        
        m_toolbar = createToolbar();
        m_toolbar.updateSeparators();
        
        // Expanding before sizeAllColumns lets the columns be sized with the child rows already
        // shown.
        m_treeTable.expandAll();

        sizeAllColumns();
    }
    
    @Override
    protected SortableTable createTable()
    {
        // Table that picks a renderer and an editor for each cell from its model column and row
        // type.
        m_treeTable = new HTreeTable(getResource())
        {
            @Override
            public TableCellRenderer getCellRenderer(int row, int column)
            {
                // Converts the view column through the wrapper models to a column of
                // m_treeTableModel, so the case numbers stay correct when columns are reordered or
                // the model is wrapped.
                int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(column), m_treeTableModel);
                Row treeRow = m_treeTable.getRowAt(row);

                // Default for any column the switch does not replace; a new renderer is built on
                // every call.
                TableCellRenderer renderer = new CellRenderer(IOInstancesTreeTablePanel.this);
                switch (actualColumn) {
                    case 0:
                        renderer = new CellRenderer(IOInstancesTreeTablePanel.this) {
                            @Override
                            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                            {
                                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                                Selectable selectable = getObject(AbstractSelectableTablePanel.getInnerModelRowIndex(IOInstancesTreeTablePanel.this.getTable(), row));
                                if(null != selectable)
                                {
                                    // While any placement task runs, every row in the name column
                                    // shows the unplaced controller icon instead of its own.
                                    if (!m_isPlacing)
                                    {
                                        setIcon(getIconForObject(selectable));
                                    }
                                    else
                                    {
                                        setIcon(HIcon.CONTROLLER_UNPLACED.getSmallIcon());
                                    }
                                }

                                return this;
                            }

                            @Override
                            protected void customizeStyledLabel(JTable table, Object value, boolean isSelected,
                                    boolean hasFocus, int row, int column)
                            {
                                super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
                                SwingUtils.setTextInParensGray(this);
                            }
                            
                        };
                        break;
                    case 1:
                        // Type rows show a tristate box summarizing their controller rows
                        renderer = new BooleanCheckBoxCellRenderer()
                        {
                            @Override
                            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                            {
                                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                                // Controller rows keep the plain boolean component from the
                                // superclass; only type rows get a new TristateCheckBox.
                                if (treeRow instanceof IOInstancesTypeTreeRow)
                                {
                                    TristateCheckBox checkBox = new TristateCheckBox();
                                    // The value is 0, 1 or 2, as computed by
                                    // getTypeRowCheckboxState.
                                    final int state = getTypeRowCheckboxState((IOInstancesTypeTreeRow)treeRow);

                                    checkBox.setState(state);
                                    checkBox.setHorizontalAlignment(SwingConstants.CENTER);
                                    checkBox.setFocusable(false);
                                    checkBox.setBorder(ContextSensitiveCellRenderer.getNoFocusBorder());
                                    return checkBox;
                                }
                                return component;
                            }
                        };
                        break;
                    case 2:
                        // Only controller rows get a bank chooser; type rows keep the default
                        // renderer in this column.
                        if (treeRow instanceof IOInstancesControllerTreeRow)
                        {
                            String tip = "IO Bank Chooser Panel"; //$NON-NLS-1$
                            IOBankChooserPanel chooserPanel = new IOBankChooserPanel(IOInstancesTreeTablePanel.this, (IOInstancesControllerTreeRow) treeRow, PAResourceItoN.IOInstancesTreeTablePanel_IO_BANK_CHOOSER_PANEL);
                            // The cell editor doubles as a renderer because it implements
                            // getTableCellRendererComponent and returns the chooser panel.
                            renderer = new IOBankTableCellEditor(chooserPanel);
                        }
                        break;
                }

                // For the expandable column, the chosen renderer is wrapped in the tree cell
                // renderer so the tree structure is drawn around its content.
                if (actualColumn == getExpandableColumnViewIndex()) {
                    TableCellRenderer cellRenderer = createCellRenderer();
                    ((TreeTableCellRenderer) cellRenderer).setActualCellRenderer(renderer);
                    return cellRenderer;
                }

                return renderer;
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column)
            {
                int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(), m_treeTable.convertColumnIndexToModel(column), m_treeTableModel);
                Row treeRow = m_treeTable.getRowAt(row);
                switch (actualColumn)
                {
                // Column 1 gets a checkbox editor on every row, type rows included.
                case 1 :
                    return new BooleanCheckBoxCellEditor();
                case 2 :
                    // Controller rows edit their banks through a fresh chooser panel; other rows
                    // fall back to a checkbox editor.
                    if (treeRow instanceof IOInstancesControllerTreeRow)
                    {
                        String tip = "IO Bank Chooser Panel"; //$NON-NLS-1$
                        IOBankChooserPanel chooserPanel = new IOBankChooserPanel(IOInstancesTreeTablePanel.this, (IOInstancesControllerTreeRow) treeRow, PAResourceItoN.IOInstancesTreeTablePanel_IO_BANK_CHOOSER_PANEL);
                        return new IOBankTableCellEditor(chooserPanel);
                    }
                    return new BooleanCheckBoxCellEditor();
                default :
                    return super.createTableColumnCellEditor(actualColumn);
                }
            }
        };

        return m_treeTable;
    }
    
    /**
     * Scans only controller children and returns 2 when some are checked and some are not, 1 when
     * all are checked, and 0 when none are or when there are no controller children. For example,
     * children checked, unchecked, checked set both flags by the second child, so the loop stops
     * early and 2 is returned.
     */
    private int getTypeRowCheckboxState(IOInstancesTypeTreeRow typeTreeRow)
    {
        List <HTreeTableRow> children = typeTreeRow.getChildren();
        boolean hasUnselected = false;
        boolean hasSelected = false;
        int state;
        for (HTreeTableRow child : children)
        {
            if (!(child instanceof IOInstancesControllerTreeRow))
            {
                continue;
            }
            
            IOInstancesControllerTreeRow controllerTreeRow = (IOInstancesControllerTreeRow) child;
            if (controllerTreeRow.isSelected())
            {
                hasSelected = true;
            }
            else 
            {
                hasUnselected = true;
            }
            
            // Once both flags are set the answer cannot change, so the remaining children are
            // skipped.
            if (hasSelected && hasUnselected)
            {
                break;
            }
        }
        
        if (hasSelected && hasUnselected)
        {
            state = 2;
        }
        else if (hasSelected)
        {
            state = 1;
        }
        else 
        {
            state = 0;
        }
        
        return state ;
    }

    public HToolBar getToolBar(){
    	return m_toolbar;
    }
    
    private void initData()
    {
        // The signal tree is read once here; later reloads reuse it through loadControllers.
        m_signalTree = m_floorplan.getNetlist().getSignalTree();
        loadControllers();
    }
    
    private void loadControllers()
    {
        // Clearing first keeps a reload from appending duplicates of the previous controllers.
        m_controllers.clear();
        for (SignalController controller : m_signalTree.getControllers(m_floorplan))
        {
            m_controllers.add(controller);
        }
    }
    
    /**
     * Reloads before returning so callers see the current controllers; the result is the panel's
     * own list, not a copy.
     */
    public ArrayList<SignalController> getAllControllers()
    {
        loadControllers();
        return m_controllers;
    }


    /**
     * Rebuilds the tree: the model is emptied, controllers are reloaded and rows are recreated and
     * expanded. The selection is restored last because it needs the new rows.
     */
    protected void repopulateRows()
    {
        m_treeTableModel.clear();
        loadControllers();
        createRows();
        expandAll();
        restoreSelection();
    }
    
    private void restoreSelection()
    {
        // Selects the first controller row whose name equals the recorded name; when no name was
        // recorded or none matches, nothing is selected.
        List<IOInstancesTreeRow> originalRows = m_treeTableModel.getRows(true);
        for (IOInstancesTreeRow treeRow : originalRows)
        {
            if ((treeRow instanceof IOInstancesControllerTreeRow) && ((IOInstancesControllerTreeRow)treeRow).getController().getName().equals(m_selectedController))
            {
                m_treeTable.setSelectedRow(treeRow);
                break;
            }
        }
    }
    
    /**
     * Builds one controller row per controller in list order. A type row is created the first time
     * its type appears and is shared by every later controller of that type.
     */
    private void createRows()
    {
        for (int i = 0; i < m_controllers.size(); i++)
        {
            SignalController controller = m_controllers.get(i);
            IOInstancesControllerTreeRow treeRow = new IOInstancesControllerTreeRow(m_treeTableModel, controller);
            treeRow.setStatus(m_npUtils.getStatusForController(controller));
            treeRow.setPerformance(m_npUtils.getPerformanceForController(controller));
            treeRow.setPlacedIOBanks(m_npUtils.getPlacedBanksForController(controller));
            String controllerType = m_npUtils.getControllerType(controller);
            // Controllers whose type is not valid are added at the top level with no parent row.
            if (Strings.isValid(controllerType))
            {
                IOInstancesTypeTreeRow typeTreeRow = getControllerTypeRow(controllerType);
                addRow(typeTreeRow, treeRow);
            }
            else 
            {
                addRow(null, treeRow);
            }
        }
    }
    
    /**
     * Linear search over the current rows, so a type row is created at most once per distinct type
     * string; matching uses equals, so it is case-sensitive. For example, types A, A and B yield
     * two type rows, with two children under A.
     */
    private IOInstancesTypeTreeRow getControllerTypeRow(String type)
    {
        //Check tree to see if it exists already
        List<HTreeTableRow> rows = m_treeTableModel.getRows(true);
        for (HTreeTableRow row : rows)
        {
            if (row instanceof IOInstancesTypeTreeRow 
                    && ((IOInstancesTypeTreeRow)row).getType().equals(type))
            {
                return (IOInstancesTypeTreeRow) row;
            }
        }
        //Create it if it does not exist already
        IOInstancesTypeTreeRow typeRow = new IOInstancesTypeTreeRow(m_treeTableModel, type);
        // New type rows are added at the top level before their first child is attached.
        addRow(null, typeRow);
        
        return typeRow;
    }

    /**
     * Assembles the toolbar: a search button, collapse and expand buttons sharing one
     * ExpandCollapseAction, then the unplace and auto-assign buttons.
     */
    private HToolBar createToolbar()
    {
        HToolBar toolBar = new HToolBar("IO Instances", this, m_projTab); 
        createSearchButton(this, toolBar, this, "nibble_instance_tree_panel"); //$NON-NLS-1$
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
        String tip = "Collapse All"; //$NON-NLS-1$
        // Both shortcut buttons share this action, which expands only for the command "expand_all"
        // and collapses for any other command.
        toolBar.createShortcutButton("collapse_all", "Collapse All",PAResourceItoN.IOInstancesTreeTablePanel_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);//$NON-NLS-1$ //$NON-NLS-2$
        tip = "Expand All"; //$NON-NLS-1$
        toolBar.createShortcutButton("expand_all", "Expand All",PAResourceItoN.IOInstancesTreeTablePanel_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);//$NON-NLS-1$ //$NON-NLS-2$
        tip = "Unplace Ports for Instances"; //$NON-NLS-1$
        HToolBarButton unplace =(HToolBarButton) new HToolBarButton(tip, PAResourceItoN.IOInstancesTreeTablePanel_UNPLACE_PORTS_FOR_INSTANCES);
        Icon unplaceIcon = HIcon.UNPLACE_PORTS.getIcon();
        // The action is set before the icon because Swing's setAction reconfigures the button from
        // the action's properties, which would replace an icon set earlier.
        unplace.setAction(new UnplaceControllers());
        unplace.setIcon(unplaceIcon); 
        toolBar.add(unplace);
        
        tip = "Auto-Assign Instances"; //$NON-NLS-1$
        HToolBarButton autoPlace = (HToolBarButton)new HToolBarButton(tip,PAResourceItoN.IOInstancesTreeTablePanel_AUTO_ASSIGN_INSTANCES);
        Icon autoPlaceIcon = HIcon.AUTOPLACE_IO_PORTS.getIcon();
        autoPlace.setAction(new AutoPlaceControllers());
        autoPlace.setIcon(autoPlaceIcon);
        toolBar.add(autoPlace);
        return toolBar;
    }
    
    /**
     * Runs the user placement for one controller on the chosen banks inside a progress dialog.
     */
    private void userPlaceController(SignalController controller, ArrayList<IOBank> banks) 
    {
        UserPlaceLongTask longTask = new UserPlaceLongTask(controller, banks);
        ProgressDialog dialog = new ProgressDialog(this, longTask, true, false);
        dialog.startLongTask();
    }
    
    /**
     * Asks for confirmation only when some of the given controllers are already placed, and names
     * only those. For example, with placed controllers c1 and c2 the prompt reads "This action
     * will change the placement for c1, c2. Do you want to continue?" If none is placed, the task
     * starts without a prompt.
     */
    private void autoPlaceControllers(ArrayList<SignalController> controllers)
    {
        ArrayList<SignalController> placedControllers = m_npUtils.getPlacedControllers(controllers);
        
        if (placedControllers.size() > 0)
        {
            String tip = "This action will change the placement. Do you want to continue?"; //$NON-NLS-1$
        	StringBuilder message = new StringBuilder();
            message.append("This action will change the placement for "); //$NON-NLS-1$
            for (int i = 0; i < placedControllers.size(); i++)
            {
                message.append(placedControllers.get(i).getName());
                // Adds a separator after every name except the last.
                if (i != placedControllers.size()-1)
                {
                    message.append(", "); //$NON-NLS-1$
                }
            }
            
            message.append(". Do you want to continue?"); //$NON-NLS-1$
            int optionSelected = HOptionPane.showConfirmDialog(
                    null, message.toString(), "Auto-Assign Instances", //$NON-NLS-1$
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Any answer other than Yes, including closing the dialog, cancels without starting
            // the task.
            if(optionSelected != JOptionPane.YES_OPTION)
            {
                return;
            }
        }
        
        AutoPlaceLongTask longTask = new AutoPlaceLongTask(controllers);
        ProgressDialog dialog = new ProgressDialog(this, longTask, true, false);
        dialog.startLongTask();
    }

    /**
     * Follows the same confirm-then-run pattern as autoPlaceControllers, but the prompt lists the
     * controllers that will be unplaced.
     */
    private void unplaceControllers(ArrayList<SignalController> controllers)
    {
        ArrayList<SignalController> placedControllers = m_npUtils.getPlacedControllers(controllers);
        
        if (placedControllers.size() > 0)
        {
            String tip = "This action will unplace the instances. Do you want to continue?"; //$NON-NLS-1$
        	StringBuilder message = new StringBuilder();
            message.append("This action will unplace "); //$NON-NLS-1$
            for (int i = 0; i < placedControllers.size(); i++)
            {
                message.append(placedControllers.get(i).getName());
                if (i != placedControllers.size()-1)
                {
                    message.append(", "); //$NON-NLS-1$
                }
            }
            
            message.append(". Do you want to continue?"); //$NON-NLS-1$
            int optionSelected = HOptionPane.showConfirmDialog(
                    null, message.toString(), "Unplace Ports for IP Instances", //$NON-NLS-1$
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Only an explicit Yes lets the unplace task start.
            if(optionSelected != JOptionPane.YES_OPTION)
            {
                return;
            }
        }
        
        UnplaceLongTask longTask = new UnplaceLongTask(controllers);
        ProgressDialog dialog = new ProgressDialog(this, longTask, true, false);
        dialog.startLongTask();
    }
    
    @Override
    protected void initPopup(JPopupMenu popup)
    {
        
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
    }
    
    /**
     * Chooses between expanding and collapsing the whole tree from the event's action command.
     */
    private class ExpandCollapseAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            if ("expand_all".equals(e.getActionCommand())) //$NON-NLS-1$
            {
                expandAll();
            }
            else
            {
                collapseAll();
            }
        }
    }
    
    /**
     * Acts on the controllers whose checkbox is ticked, not on the highlighted table row, and does
     * nothing when none is ticked.
     */
    private class UnplaceControllers extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            ArrayList<SignalController> controllers = getSelectedControllers();
            if (!controllers.isEmpty())
            {
                unplaceControllers(controllers);
            }
        }
    }
    
    /**
     * Starts auto-assignment for the ticked controllers, again doing nothing when none is ticked.
     */
    private class AutoPlaceControllers extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            ArrayList<SignalController> controllers = getSelectedControllers();
            if (!controllers.isEmpty())
            {
                autoPlaceControllers(controllers);
            }
        }
    }
    
    /**
     * Here "selected" means a ticked controller row; type rows are skipped even when ticked, and
     * the result follows the order returned by getRows.
     */
    private ArrayList<SignalController> getSelectedControllers()
    {
        ArrayList<SignalController> controllers = new ArrayList<SignalController>();
        List rows = m_treeTableModel.getRows(true);
        for (Object row : rows)
        {
            if (row instanceof IOInstancesControllerTreeRow)
            {
                IOInstancesControllerTreeRow controllerTreeRow = (IOInstancesControllerTreeRow) row;
                if (controllerTreeRow.isSelected())
                {
                    controllers.add(controllerTreeRow.getController());
                }
            }
        }
        return controllers;
    }
    
    
    
    /**
     * One chooser panel serves as both the rendering and the editing component; each call loads
     * the cell value into it and removes the text field border so the panel fits the cell.
     */
    public class IOBankTableCellEditor extends HCellEditor
    {
        private ChooserPanel m_chooserPanel;
        
        public IOBankTableCellEditor(ChooserPanel chooser)
        {
            m_chooserPanel = chooser;
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            m_chooserPanel.setValue(value);
            m_chooserPanel.getTextField().setBorder(null);
            return m_chooserPanel;
        }
        
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            m_chooserPanel.setValue(value);
            m_chooserPanel.getTextField().setBorder(null);
            return m_chooserPanel;
        }
        
        @Override
        public Object getCellEditorValue()
        {
            // The committed value is whatever the chooser panel holds when editing stops.
            return m_chooserPanel.getValue();
        }
    }
    /**
     * Bank chooser bound to one controller row; it opens one of two bank dialogs depending on the
     * controller type and places the controller on the banks chosen.
     */
    private class IOBankChooserPanel extends ChooserPanel
    {
        private IOInstancesIOBanksChooserDialog m_chooserDialog;
        private IOInstancesIOBanksSelectionDialog m_chooserHardmcDialog;
        private IOInstancesControllerTreeRow m_treeRow;
        
        public IOBankChooserPanel(Component parent, IOInstancesControllerTreeRow treeRow, HResource resource)
        {
            super(parent, resource,false);
            m_treeRow = treeRow;
            // The text field is forced to white only when the upgraded look and feel is not in
            // use.
            if(!HSystem.upgradeLookAndFeel()) {
            	this.getTextField().setBackground(Color.WHITE);
            }
        }
        
        @Override
        protected boolean selectObject()
        {
            // The dialog receives a copy of the row's placed banks as its starting selection.
            ArrayList<IOBank> selectedBanks = new ArrayList<IOBank>(m_treeRow.getPlacedIOBanks());
            // The type is compared case-insensitively, so any casing of "hard mc" uses the
            // selection dialog instead of the chooser dialog.
            boolean isHardMcController = m_npUtils.getControllerType(m_treeRow.getController()).equalsIgnoreCase("hard mc"); //$NON-NLS-1$
            if (isHardMcController)
            {
                m_chooserHardmcDialog = new IOInstancesIOBanksSelectionDialog(m_dialog, m_projTab.getFloorplanTab(), m_treeRow.getController(), selectedBanks, m_npUtils);
                m_chooserHardmcDialog.showDialog();
                // Returns false when the chosen and placed banks hold the same members, checked by
                // containsAll in both directions, so order is ignored. For example, placed {B1,
                // B2} and chosen {B2, B1} give false, while chosen {B1} gives true.
                if (m_chooserHardmcDialog.getSelectedBanks().containsAll(m_treeRow.getPlacedIOBanks()) && m_treeRow.getPlacedIOBanks().containsAll(m_chooserHardmcDialog.getSelectedBanks()))
                {
                    return false;
                }
                return true;
            }
            else
            {
                m_chooserDialog = new IOInstancesIOBanksChooserDialog(m_dialog, m_projTab.getFloorplanTab(), m_treeRow.getController(), selectedBanks, m_npUtils);
                m_chooserDialog.showDialog();
                // Uses the same equal-set test as the branch above, applied to the chooser
                // dialog's result.
                if (m_chooserDialog.getSelectedBanks().containsAll(m_treeRow.getPlacedIOBanks()) && m_treeRow.getPlacedIOBanks().containsAll(m_chooserDialog.getSelectedBanks()))
                {
                    return false;
                }
                return true;
            }
        }
        
        @Override
        protected String getObjectName()
        {
            // Before either dialog has been opened there is no name and null is returned.
            if ((m_chooserDialog != null) || (m_chooserHardmcDialog != null))
            {
                // Joins the chosen bank names with ", ", for example "B1, B2".
                ArrayList<IOBank> ioBanks = getSelectedBanks();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < ioBanks.size(); i++)
                {
                    builder.append(ioBanks.get(i).getName());
                    if (i != ioBanks.size() - 1)
                    {
                        builder.append(", "); //$NON-NLS-1$
                    }
                }
                return builder.toString();
            }
            return null;
        }
        
        @Override
        public void loadObject()
        {
            super.loadObject();
            // Stops any active cell edit before the placement task runs and the panels refresh.
            if (m_treeTable.getCellEditor() != null )
            {
                m_treeTable.getCellEditor().stopCellEditing();
            }
            // Places the controller on the banks chosen in whichever dialog matches its type.
            userPlaceController(m_treeRow.getController(), getSelectedBanks());
        }
        
        /**
         * Reads from the dialog that matches the controller type, and returns an empty list if
         * that dialog has not been opened.
         */
        private ArrayList<IOBank> getSelectedBanks()
        {
            ArrayList<IOBank> banksA = new ArrayList<IOBank>();
            boolean isHardMcController = m_npUtils.getControllerType(m_treeRow.getController()).equalsIgnoreCase("hard mc"); //$NON-NLS-1$
            if (isHardMcController)
            {
                banksA = (m_chooserHardmcDialog != null) ? m_chooserHardmcDialog.getSelectedBanks() : banksA;
            }
            else
            {
                banksA = (m_chooserDialog != null) ? m_chooserDialog.getSelectedBanks() : banksA;
            }
            
            return banksA;
        }
    }
    
    /**
     * Long task for a user-chosen placement; runTask keeps the error text from NibblePlannerUtils,
     * and endTask shows it only when it is a valid string.
     */
    private class UserPlaceLongTask extends MsgLongTask
    {
        private String m_error;
        private SignalController m_controller;
        private ArrayList<IOBank> m_banks;
        
        public UserPlaceLongTask(SignalController controller, ArrayList<IOBank> banks)
        {
            m_controller = controller;
            m_banks = banks;
        }
        
        @Override
        public String getTaskTitle()
        {
            return "Assign Instance";
        }
        
        @Override
        public String getTaskInitialMessage()
        {
            return "Assigning ports for instance...";
        }
        
        @Override
        public void runTask()
        {
            m_isPlacing = true;
            m_error = m_npUtils.userplaceController(m_controller, m_banks);
        }
        
        @Override
        public void endTask(int state)
        {
            // Runs whatever the end state is: the placing flag is reset and the panels are
            // refreshed before any error is shown.
            m_isPlacing = false;
            m_dialog.refreshPanels();
            if (Strings.isValid(m_error))
            {
                HOptionPane.showMessageDialog(IOInstancesTreeTablePanel.this, m_error, "Place Controller", //$NON-NLS-1$
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    /**
     * Long task for auto-assignment that reports errors the same way as UserPlaceLongTask.
     */
    private class AutoPlaceLongTask extends MsgLongTask
    {
        private String m_error;
        private ArrayList<SignalController> m_controllers;
        
        public AutoPlaceLongTask(ArrayList<SignalController> controllers)
        {
            m_controllers = controllers;
        }
        
        @Override
        public String getTaskTitle()
        {
            return "Auto-Assign Instances";
        }
        
        @Override
        public String getTaskInitialMessage()
        {
            return "Auto-Assigning instances...";
        }
        
        @Override
        public void runTask()
        {
            m_isPlacing = true;
            m_error = m_npUtils.autoPlaceControllers(m_controllers);
        }
        
        @Override
        public void endTask(int state)
        {
            // Resets the placing flag and refreshes before showing any error from runTask.
            m_isPlacing = false;
            m_dialog.refreshPanels();
            if (Strings.isValid(m_error))
            {
                HOptionPane.showMessageDialog(IOInstancesTreeTablePanel.this, m_error, "Auto-Assign Instances", //$NON-NLS-1$
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    /**
     * Long task for unplacement; runTask keeps no result, so endTask only resets the placing flag
     * and refreshes the panels.
     */
    private class UnplaceLongTask extends MsgLongTask
    {
        private ArrayList<SignalController> m_controllers;
        
        public UnplaceLongTask(ArrayList<SignalController> controllers)
        {
            m_controllers = controllers;
        }
        
        @Override
        public String getTaskTitle()
        {
            return "Auto-Assign Instances";
        }
        
        @Override
        public String getTaskInitialMessage()
        {
            return "Auto-Assigning instances...";
        }
        
        @Override
        public void runTask()
        {
            m_isPlacing = true;
            m_npUtils.unplaceControllers(m_controllers);
        }
        
        @Override
        public void endTask(int state)
        {
            m_isPlacing = false;
            m_dialog.refreshPanels();
        }
    }
}
