package ui.dlg.constr.wizard;

import com.jidesoft.grid.CellChangeEvent;
import com.jidesoft.grid.JideCellEditorListener;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.validation.TableValidationObject;
import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.HConstant;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.views.FloorplanTab;
import ui.views.clock.ClockNetworksReportView;
import ui.views.clock.ClockNetworksTab;
import ui.views.clock.ClockNetworksView;
import ui.views.cmdhandler.ReportClockNetworks;
import ui.views.constr.xdc.XdcEditorView;

public class ConstraintsSelectableTablePanel extends PASelectableTablePanel implements JideCellEditorListener, CaretListener, ActionListener  {
    protected HToolBar                  m_toolBar;
    protected HToolBarButton            m_selectAll, m_edit;
    /**
     * Stays null unless canViewSchematics() returns true when createToolBar runs, so every use is
     * null-checked.
     */
    protected HToolBarButton            m_schematicCrossProbe = null;
 
    /**
     * Action command of the edit button; actionPerformed matches incoming commands against it.
     */
    private static String               EDIT = "EDIT";
    private static String               CLOCK_NETWORKS = "CLOCK_NETWORKS";


    /**
     * Passed to the search button as a suffix that keeps this panel's keyboard shortcuts apart
     * from those of other searchable panels.
     */
    private static final String         SHORTCUT_SUFFIX = "_tcw_constraints_table";
    /**
     * Exclusive upper limit in validateIntegerGreaterOrEqual: with lowerBound 1, "999999999"
     * passes and "1000000000" is rejected.
     */
    private static final int            TCW_MAX_INT = 1000000000;
    protected FloorplanTab              m_floorplanTab;
    protected HBalloonTip               m_balloonTip;
    protected TimingConstraintsWizard   m_parentDlg;
        

    public 
    ConstraintsSelectableTablePanel (TimingConstraintsWizard dialog, FloorplanTab floorplanTab, AbstractConstraintsTableModel tableModel, HResource resource){
        super(floorplanTab, false, resource);

        m_floorplanTab = floorplanTab;
        m_parentDlg = dialog;
        // Fails fast before setModel, because almost every later lookup goes through this model.
        if ( tableModel == null ) throw new AssertionError("Null table model");
        setModel( tableModel);
        

        // Column 0 is the create-constraint checkbox column; it goes in both the fixed-column and
        // hidden-column lists, and the same index is made the table's checkbox column below.
        final int[] createCol = {0};
        setFixedColumns(createCol);
        setHiddenColumns(createCol);
        setBorder(getBorder(0));
        // Initialize the table component
        HTable table = getTable();
        table.setSortable(true);
        table.setCheckBoxColumnIndex(0);
        table.setCheckBoxColumnEnabled(true);
        table.setAutoStartCellEditing(true);
        table.setAutoSelectTextWhenStartsEditing(true);
        table.setClickCountToStart(1);
        table.setAlwaysRequestFocusForEditor(true);
        table.setEditorAutoCompletionMode(1);
        table.addCellEditorListener(this);
        table.addValidator(createCellValidator());

        // Mouse events in the table's parent, outside the rows, are handled too: a double click
        // there reaches tableDoubleClicked, and a press is passed to each of the table's own mouse
        // listeners so those handlers also react to clicks in the empty area.
        table.getParent().addMouseListener( new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if ( SwingUtils.isDoubleClick(e) ) tableDoubleClicked(e);
            }
            public void mousePressed(MouseEvent e) {
                for ( MouseListener l : table.getMouseListeners() ) {
                    l.mousePressed(e);
                }
            }
        });

        // Uses the same preference key as the HTableElideMenu added in initPopup, so a choice made
        // in that menu is restored here the next time the panel is built; "Middle" is used when
        // nothing is stored.
        String preference = UserPreferences.sharedInstance().getPreference("TIMING_CONSTRAINTS_WIZARD_ELIDE_SETTING", "Middle");
        HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(preference);
        m_table.setElideStyle(elideStyle);        
        
        // Column sizing runs only after setModel, so widths are measured on the real columns;
        // subclasses can turn it off by overriding isSizeAllColumnsOnStartup.
        if ( isSizeAllColumnsOnStartup() ) sizeAllColumns();
        
        // updateToolBar must follow createToolBar, because it reads m_edit, m_schematicCrossProbe
        // and m_toolBar, which that call assigns.
        m_toolBar = createToolBar();
        updateToolBar();

        // Table listeners
        ListSelectionModel selModel = m_table.getSelectionModel();
        selModel.addListSelectionListener( new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Events marked as adjusting are skipped, so the toolbar is refreshed once for
                // each finished selection change and not on every step of a drag.
                if ( !e.getValueIsAdjusting() ) updateToolBar();
            }
        });
    }
    public Dialog getParentDialog()                     {return m_parentDlg;}
    protected boolean isSizeAllColumnsOnStartup()       {return true;}
    /**
     * The cast holds as long as createTable installs a ConstraintsTable; a subclass that overrides
     * createTable with another table type breaks this method.
     */
    public boolean isUpdatingCheckBoxColumn()   {return ((ConstraintsTable)m_table).isUpdatingCheckboxColumn();}
    @Override
    protected HTable createTable()  {
        // The table is stored in m_table as well as returned, because the rest of this class reads
        // m_table directly.
        m_table = new ConstraintsTable(this, getResource());
        return m_table;
    }
    
    protected HToolBar createToolBar () {
        HToolBar toolBar = new HToolBar("TCW", this, m_projTab, 1);
        // The search button is added first, so it appears before select-all, edit, schematic and
        // clock-network buttons in that order.
        AbstractSearchablePanel.createSearchButton(this, toolBar, this, SHORTCUT_SUFFIX, false);
        
        // Its key "select_all" is the command string that actionPerformed checks for.
        m_selectAll = toolBar.createButton("select_all", HToolBar.getIcon("select_all"), "Select All", PAResourceAtoD.ConstraintsSelectableTablePanel_SELECT_ALL);
        m_selectAll.setName( getResource().getEnumName()+"_SELECT_ALL", true);
        
        m_edit = toolBar.createButton(EDIT, HIcon.EDIT, "Edit Selected Rows", 
                    PAResourceAtoD.ConstraintsSelectableTablePanel_EDIT_SELECTED_ROWS);
        m_edit.setName( getResource().getEnumName()+"_EDIT_SELECTED_ROWS", true);
        // Like the other buttons built here, it is marked as not needing Tcl.
        m_edit.setRequiresTcl(false);
        
        toolBar.addSeparator();
        if (canViewSchematics()) {
            m_schematicCrossProbe = toolBar.createButton("Schematic", HIcon.SCHEMATIC, "Schematic", 
                    PAResourceAtoD.ConstraintsSelectableTablePanel_SCHEMATIC);
            m_schematicCrossProbe.setRequiresTcl(false);
            // Starts disabled; updateToolBar enables it once the selection manager holds at least
            // one item.
            m_schematicCrossProbe.setEnabled(false);
        }
        createClockNetworksButton(toolBar);


        
        return toolBar;
    }

    /**
     * Adds one clock-network button: a drop-down that opens the clock-network popup when
     * canViewClockNetworks() is true, or else a plain report-clock-networks button.
     */
    protected void createClockNetworksButton(HToolBar toolBar) {
        if (canViewClockNetworks()) {
            final HToolBarButton clockNetworksBtn = toolBar.createButton(CLOCK_NETWORKS, HIcon.CLOCK_NETWORK, "Clock Networks...", PAResourceAtoD.ConstraintsSelectableTablePanel_CLOCK_NETWORKS);
            clockNetworksBtn.setName(getResource().getEnumName() + "_CLOCK_NETWORKS", true);
            clockNetworksBtn.setRequiresTcl(false);
            clockNetworksBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Builds a synthetic click at the button's bottom-right corner (x = width, y =
                    // height), so SwingUtils.showPopup opens the menu under the button and not
                    // under the mouse pointer.
                    MouseEvent me = new MouseEvent(clockNetworksBtn, MouseEvent.MOUSE_CLICKED, 0, 0, clockNetworksBtn.getWidth(), clockNetworksBtn.getHeight(), 1, false);
                    showClockNetworksPopupMenu(me);
                }
            });

            // Overlays a corner arrow on the clock icon to show that the button opens a menu.
            clockNetworksBtn.setIcon(HIcon.createCornerArrowOverlayIcon(HIcon.CLOCK_NETWORK.getIcon()));
        } else {
            CommandName cmd = PACommandNames.REPORT_CLOCK_NETWORKS;
            // The button uses the command's key as its action command, which matches the last
            // branch of actionPerformed.
            HToolBarButton button = toolBar.createButton(cmd.getKey(), cmd.getHIcon(), cmd.getCaption(), cmd.getResource());
            button.setRequiresTcl(false);
        }
    }


    /**
     * Hook for subclasses; the base panel returns true, so it builds the drop-down button.
     */
    protected boolean canViewClockNetworks() {
        return true;
    }

    /**
     * Hook for subclasses; the base panel returns false, so no schematic button is made.
     */
    protected boolean canViewSchematics() {
        return false;
    }

    private void showClockNetworksPopupMenu(MouseEvent me) {
        JPopupMenu popup = new HPopupMenu();

        addClockNetworkCommands(popup);

        SwingUtils.showPopup(popup, me);
    }

    /**
     * Adds two items that are shared by the toolbar drop-down and the right-click popup
     * (initPopup), so both menus behave the same.
     */
    private void addClockNetworkCommands(JPopupMenu popup) {
        HMenuItem item = new HMenuItem(PACommandNames.REPORT_CLOCK_NETWORKS);
        item.setRequiresTcl(false);
        item.setEnabled(true);
        item.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Runs the report through the handler's run(false) only when the handler
                        // is a ReportClockNetworks; the polling timer below is started in either
                        // case.
                        CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.REPORT_CLOCK_NETWORKS);
                        if (commandHandler instanceof ReportClockNetworks) {
                            ((ReportClockNetworks)commandHandler).run(false);
                        }

                        // The report is built after this call returns, so the timer keeps
                        // checking; once a report exists it moves focus to the report tree and
                        // stops itself.
                        new HSwingTimer(500, true, 10, "clock networks report timing") {
                            public void timerActionPerformed() {
                                if (getClockNetworksReport() != null) {
                                    getClockNetworksReport().setFocusToTree();
                                    stop();
                                }
                            }
                        };
                    }
                }
        );
        popup.add(item);

        item = new HMenuItem("View Clock Network", PAResourceAtoD.ConstraintsSelectableTablePanel_VIEW_CLOCK_NETWORK);

        item.setRequiresTcl(false);
        // Cross-probing needs at least one selected row, so the item's enabled state is fixed when
        // the menu is built.
        item.setEnabled(m_table.getSelectedRowCount() > 0);
        item.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (getClockNetworksReport() == null) {
                            String msg = "There is no clock networks report. OK to report clock networks?";
                            // Any answer other than 0 ends the action without running the report.
                            if (HOptionPane.showConfirmDialog(m_parentDlg,
                                    msg, "No Clock Network Report",
                                    2, 3)
                                    != 0) return;

                            m_projTab.findCommand
                                    (PACommandNames.REPORT_CLOCK_NETWORKS).runCommand();

                            // Polls until the new report exists, then cross-probes the selection
                            // once and stops.
                            new HSwingTimer(500, true, 10, "clock networks report timing") {
                                public void timerActionPerformed() {
                                    if (getClockNetworksReport() != null) {
                                        doClockCrossProbe();

                                        stop();
                                    }
                                }
                            };
                        } else {
                            // An existing report that is hidden or invalid is brought back through
                            // the floorplan tab before its clocks are selected.
                            if (!getClockNetworksReport().isVisible() || !getClockNetworksReport().isValid()) {
                                m_floorplanTab.showClockNetworksView();
                            }

                            doClockCrossProbe();
                        }
                    }
                }
        );
        popup.add(item);
    }


    /**
     * Empty hook; subclasses add edit items to the popup that initPopup builds.
     */
    protected void addEditCommand(final JPopupMenu popup) {
    }


    /**
     * Refreshes toolbar state from the current selection; called from the constructor, from the
     * selection listener, from doEdit and after enableSelectedConstraints.
     */
    protected void updateToolBar () {
        boolean enabledRowSelected = isEnabledRowSelected();
        // Edit is enabled only when at least one selected row is enabled, that is, marked for
        // creation.
        if(m_edit != null) m_edit.setEnabled(enabledRowSelected);

        if (m_schematicCrossProbe != null) {
            m_schematicCrossProbe.setEnabled(getSelection().getSelectionList().size() > 0);
        }

        // Updates separator visibility after buttons may have changed state.
        if(m_toolBar != null) m_toolBar.updateSeparators();
    }
    /**
     * Turns each selected view row into a model row and returns true at the first row the model
     * reports as enabled; with rows 2 and 5 selected and only row 5 enabled, it returns true on
     * row 5. No selection gives false.
     */
    protected boolean isEnabledRowSelected () {
        int[] selRows = m_table.getSelectedRows();
        if ( selRows != null && selRows.length > 0 ) {
            AbstractConstraintsTableModel model = getXdcModel();
            for ( int row : selRows ) {
                if (model.isEnabled(m_table.getActualRowAt(row))) return true;
            }
        }
        
        return false;
    }
    /**
     * Mirror of isEnabledRowSelected: true as soon as any selected row is not enabled; it drives
     * the "Create Constraint" popup item.
     */
    protected boolean isDisabledRowSelected () {
        int[] selRows = m_table.getSelectedRows();
        if ( selRows != null && selRows.length > 0 ) {
            AbstractConstraintsTableModel model = getXdcModel();
            for ( int row : selRows ) {
                if (!model.isEnabled(m_table.getActualRowAt(row))) return true;
            }
        }
        
        return false;
    }
    

    // interface ActionListener 
    @Override
    public void actionPerformed(ActionEvent e) {
        // Sends toolbar commands to handlers by their action command string; unknown commands are
        // ignored.
        String cmd = e.getActionCommand();
        if ( cmd.equals("select_all")) {
            doSelectAll();
        } else if ( cmd.equals(EDIT)) {
            doEdit();
        } else if (cmd.equals(PACommandNames.CLOCK_NETWORKS_RESULTS_WINDOW.getKey())) {
                // Cross-probes without first checking that a report exists; doClockCrossProbe does
                // nothing to the view when getClockNetworksReport returns null.
                doClockCrossProbe();
        } else if (cmd.equals(PACommandNames.REPORT_CLOCK_NETWORKS.getKey())) {
            m_projTab.findCommand(PACommandNames.REPORT_CLOCK_NETWORKS).runCommand();
        }
    }
    protected void doSelectAll() {
        getTable().selectAll();
    }
    /**
     * In the base panel editing only refreshes the toolbar; subclasses supply the real edit.
     */
    protected void doEdit () {
        updateToolBar();
    }

    /**
     * Put the preview list into batch-add mode.
     */
    protected void beginBatchMode() {
        WizardViewerListPanel previewPanel = m_parentDlg.getPreviewPanel();
        // Does nothing when the wizard has no preview panel; endBatchMode should follow so the
        // list leaves batch mode and is repainted.
        if (previewPanel != null) previewPanel.setDoingBatchAdd(true);
    }


    /**
     * Take the preview list out of batch-add mode and repaint it.
     */
    protected void endBatchMode() {
        WizardViewerListPanel previewPanel = m_parentDlg.getPreviewPanel();
        if (previewPanel != null) {
            previewPanel.setDoingBatchAdd(false);
            previewPanel.repaint();
        }
    }

    // Clock Cross Probing
    protected void getCrossProbeClockNames(SdcConstrI sdcConstrI, Collection<String> clockNames) {

    }

    /**
     * Collects clock names from the selected constraint rows and selects them in the current
     * clock-networks report.
     */
    protected void doClockCrossProbe() {

        // A HashSet, so a clock shared by several selected constraints is passed to the report
        // once.
        Collection<String> clockNames = new HashSet<>();

        int[] selRows = getTable().getSelectedRows();
        if (selRows != null && selRows.length > 0) {
            TableModel m = getInnerModel();
            int constrCount = (m instanceof AbstractConstraintsTableModel) ? ((AbstractConstraintsTableModel) m).getConstrCount() : 0;

            for (int row : selRows) {
                // Only rows below the constraint count are looked up, so a selected row index at
                // or past that count is skipped.
                if (row < constrCount) {
                    SdcConstrI sdcI = getSdcConstr(row);
                    getCrossProbeClockNames(sdcI, clockNames);
                }
            }
        }
            
        ClockNetworksReportView clocksReport = getClockNetworksReport();
        if (clocksReport != null) clocksReport.selectClocks(clockNames);
    }

    /**
     * Walks from the floorplan's clock-networks view to its last tab and then to that tab's
     * report, returning null as soon as any step is missing.
     */
    private ClockNetworksReportView getClockNetworksReport() {
        ClockNetworksView clocksView = m_floorplanTab.getClockNetworksView();
        if (clocksView == null) return null;

        ClockNetworksTab clocksTab = clocksView.getLastTab();
        if (clocksTab == null) return null;

        return clocksTab.getReport();
    }


    
    // Table model
    protected AbstractConstraintsWizardTableModel _getModel() {
        // Unwraps the table's model chain down to the wizard table model; null when no wrapped
        // model has that type.
        TableModel tableModel = TableModelWrapperUtils.getActualTableModel(
                m_table.getModel(), AbstractConstraintsWizardTableModel.class);
        if ( !(tableModel instanceof AbstractConstraintsWizardTableModel)) return null;
        
        return (AbstractConstraintsWizardTableModel)tableModel;
    }
    protected AbstractConstraintsTableModel getXdcModel() {
        TableModel tableModel = getInnerModel();
        return (tableModel instanceof AbstractConstraintsTableModel ? (AbstractConstraintsTableModel)tableModel : null);
    }
    /**
     * Turns a view column into the inner model's column id in three steps: view index to wrapper
     * model index, wrapper index to inner-model column, then column to id. Returns -1 when there
     * is no inner constraints model.
     */
    protected int getModelColumnForVisualColumn(int visualColumnId) {
        final AbstractConstraintsTableModel xdcModel = getXdcModel();
        if ( xdcModel == null ) return -1;
                
        int xdcColumn = TableModelWrapperUtils.getActualColumnAt(
                            m_table.getModel(), 
                            m_table.convertColumnIndexToModel(visualColumnId), xdcModel);
        return xdcModel.getColumnId(xdcColumn);
    }
    /**
     * Column id for a validation event; only table validation objects carry a column, so other
     * kinds give -1.
     */
    protected int getModelColumnId (ValidationObject vo) {
        if ( !(vo instanceof TableValidationObject)) return -1;
        return getModelColumnForVisualColumn(((TableValidationObject)vo).getColumn());
    }
    protected int getModelColumnId (ChangeEvent e) {
        if ( !(e instanceof CellChangeEvent)) return -1;
        return getModelColumnForVisualColumn(((CellChangeEvent)e).getColumn());
    }
    /**
     * Maps the event's visual row through convertRowIndexToModel and then through the wrappers to
     * the inner model's row; -1 when the event is not a cell event or there is no inner
     * constraints model.
     */
    protected int getModelRowId (ChangeEvent e) {
        final AbstractConstraintsTableModel xdcModel = getXdcModel();
        if ( xdcModel == null || !(e instanceof CellChangeEvent)) return -1;
        final CellChangeEvent ev = (CellChangeEvent)e;
        int visualRow = ev.getRow();
        return TableModelWrapperUtils.getActualRowAt(
                m_table.getModel(), m_table.convertRowIndexToModel(visualRow), xdcModel);
    }
    public int getActualRowAt (int visualRow) {
        return m_table.getActualRowAt(visualRow);
    }
    /**
     * Finds the selectable's view row with getRowIndex, then maps it to the model row.
     */
    public int getActualRow (Selectable sel) {
        return getActualRowAt(getRowIndex (sel));
    }
    /**
     * Establish a validator for the table cell editor
     */
    protected Validator createCellValidator() {
        // Checks only columns whose class is Float or Integer; text that does not parse gives a
        // failing result with a matching message. Blank text, other column classes, a missing
        // inner model or a non-table validation object give null, meaning no error.
        return new Validator() {
            public ValidationResult validating(ValidationObject vo) {
                final AbstractConstraintsTableModel xdcModel = getXdcModel();
                if ( xdcModel == null ) return null;
                if ( !(vo instanceof TableValidationObject)) return null;
                
                ValidationResult res = null;
                final Component editorComponent = m_table.getEditorComponent();
                // The check reads the live editor text and not the cell value, because validation
                // happens before the edit is committed.
                JTextComponent textComponent = m_table.getTextComponentForEditorComponent(editorComponent);
                if ( textComponent != null ) {
                    final String text = textComponent.getText();
                    if ( text != null && !text.isEmpty()) {
                        final int visualColumn = ((TableValidationObject)vo).getColumn();
                        // The validation object holds a view column; it is mapped to the inner
                        // model's column because getColumnClass must be asked of that model.
                        final int sdcColumn = TableModelWrapperUtils.getActualColumnAt(
                                    m_table.getModel(), 
                                    m_table.convertColumnIndexToModel(visualColumn), 
                                    xdcModel);
                        final Class columnClaz = xdcModel.getColumnClass(sdcColumn);
                        
                        if ( columnClaz == Float.class ) {
                            try {Float.parseFloat(text);}
                            catch (NumberFormatException ex) {
                                res = new ValidationResult(0, false, 1, 
                                        "Enter a numerical value or leave blank.");
                            } 
                        } else if ( columnClaz == Integer.class ) {
                            try {Integer.parseInt(text);}
                            catch (NumberFormatException ex) {
                                res = new ValidationResult(0, false, 1, 
                                        "Enter a integer value or leave blank.");
                            } 
                        }
                    }
                }
                
                return res;
            }
        };
    }
    /**
     * Null when the inner model is not a constraints model.
     */
    public ArrayList<XdcCategory> getXdcCategories () {
        TableModel tableModel = getInnerModel();
        if ( tableModel != null && tableModel instanceof AbstractConstraintsTableModel ) {
            return ((AbstractConstraintsTableModel)tableModel).getXdcCategories();
        }
        return null;
    }
    /**
     * Row lookups go straight to the inner model's getSelectableAtRow; null for any other model
     * type.
     */
    @Override
    public Selectable getObject (int row) {
        TableModel tableModel = getInnerModel();
        if ( tableModel != null && tableModel instanceof AbstractConstraintsTableModel) {
            return ((AbstractConstraintsTableModel)tableModel).getSelectableAtRow(row);
        }
        return null;
    }
    /**
     * Does nothing here; rows come from the table model passed to the constructor, not from an
     * iterator.
     */
    @Override
    protected void initSelectableTable(Iterator itr) {
    }
    @Override
    protected void initPopup(JPopupMenu popup) {
        // The enabled state of each item is worked out when the popup is built: "Create" needs a
        // disabled row in the selection, "Do Not Create" needs an enabled one.
        HMenuItem item = new HMenuItem("Create Constraint", PAResourceAtoD.ConstraintsSelectableTablePanel_CREATE_CONSTRAINT);
        item.setRequiresTcl(false);
        item.setEnabled(isDisabledRowSelected());
        item.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                enableSelectedConstraints(true);
            }
        });
        popup.add(item);
        
        item = new HMenuItem("Do Not Create Constraint", PAResourceAtoD.ConstraintsSelectableTablePanel_DO_NOT_CREATE_CONSTRAINT);
        item.setRequiresTcl(false);
        item.setEnabled(isEnabledRowSelected());
        item.addActionListener( new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                enableSelectedConstraints(false);
            }
        });        
        popup.add(item);

        popup.addSeparator();
        popup.add(getSelectAll());
        popup.addSeparator();
        // Subclass edit items go between the select-all and clock-network sections; in the base
        // panel this adds nothing.
        addEditCommand(popup);

        popup.addSeparator();
        addClockNetworkCommands(popup);

        popup.addSeparator();
        // Elide-style menu bound to the same preference key that the constructor reads.
        popup.add(m_table.new HTableElideMenu("TIMING_CONSTRAINTS_WIZARD_ELIDE_SETTING"));
    }

    @Override
    protected String getToolTipText(Selectable s) {
        return s.getInfo(true);
    }

    /**
     * Sets the checkbox in column 0 of each selected row to val, writing only rows whose state
     * differs. For example, with rows {1 enabled, 3 disabled} selected and val true, only row 3 is
     * written. The toolbar is refreshed afterwards because the edit button depends on enabled
     * rows.
     */
    protected void enableSelectedConstraints (boolean val){
        int[] selRows = m_table.getSelectedRows();
        if ( selRows != null && selRows.length > 0 ) {
            final AbstractConstraintsTableModel model = getXdcModel();
            for ( int row : selRows ) {
                final int actualRow = m_table.getActualRowAt(row);
                if ( model.isEnabled(actualRow) != val ) model.setValueAt(val, actualRow, 0);
            }
        }
        updateToolBar();
    }
    @Override
    public void clearTable() {
        // The superclass clear runs first, then the inner model drops its own constraint data.
        super.clearTable();
      
        TableModel m = getInnerModel();
        if (m instanceof AbstractConstraintsTableModel)
            ((AbstractConstraintsTableModel) m).clear();
    }


    /**
     * False when the inner model is not a constraints model.
     */
    public boolean isModified() {
        TableModel m = getInnerModel();
        return (
                ((m instanceof AbstractConstraintsTableModel) &&
                (((AbstractConstraintsTableModel) m).isModified())));
    }


    /**
     * Maps row from the table's model to the inner model's row before fetching the constraint;
     * without an inner constraints model the result is null.
     */
    public SdcConstrI getSdcConstr(int row) {
        TableModel m = getInnerModel();
        AbstractConstraintsTableModel rawTableModel = (m instanceof AbstractConstraintsTableModel) ? (AbstractConstraintsTableModel) m : null;
        int rawRow = (rawTableModel != null) ? TableModelWrapperUtils.getActualRowAt(this.getTable().getModel(), row, rawTableModel) : -1;
        return (rawTableModel != null) ? rawTableModel.getConstrAtRow(rawRow) : null;
    }

    public int getAssociatedSdcRow(SdcWrapperConstrBase constr) {
        TableModel m = getInnerModel();
        return ((m instanceof AbstractConstraintsTableModel)) ?
                ((AbstractConstraintsTableModel) m).getAssociatedRow( constr) :
                    -1;
    }


    /**
     * Wrapper constraints are found by their associated row, all others by constraint id; -1 when
     * no row matches or the inner model is of another type.
     */
    public int getSdcRow(SdcConstrI constr) {
        if (constr instanceof SdcWrapperConstrBase) {
            return getAssociatedSdcRow((SdcWrapperConstrBase) constr);
        } else {
            TableModel m = getInnerModel();
            return ((m instanceof AbstractConstraintsTableModel)) ? ((AbstractConstraintsTableModel) getInnerModel()).getRowByConstrID(
                    constr) :
                    -1;
        }
    }

    /**
     * Reads the checkbox value in column 0 of the inner model; a missing row or a non-Boolean
     * value counts as not enabled.
     */
    public boolean isEnabled(SdcConstrI constr) {
        int rowId = getSdcRow(constr);
        if (rowId >= 0) {
            TableModel m = getInnerModel();
            Object obj = (m != null) ? m.getValueAt(rowId, 0) : null;
            if (obj instanceof Boolean) return (Boolean) obj;
        }
        return false;
    }


    public int getConstrCount() {
        AbstractConstraintsTableModel tableModel = (AbstractConstraintsTableModel)getInnerModel();
        return (tableModel != null) ? tableModel.getConstrCount() : 0;
    }


    /**
     * True as soon as one selected row index is below the inner model's constraint count; with a
     * count of 3 and rows {4, 1} selected, it returns true on row 1.
     */
    public boolean hasConstrSelection() {
        int[] selRows = getTable().getSelectedRows();
        if ( selRows != null && selRows.length > 0 ) {
            TableModel m = getInnerModel();
            int constrCount = (m instanceof AbstractConstraintsTableModel) ? ((AbstractConstraintsTableModel)getInnerModel()).getConstrCount() : 0;

            for ( int row : selRows ) {
                if (row < constrCount)
                    return true;
            }
        }

        return false;
    }

    /**
     * True when at least one selected constraint row holds a constraint whose canDelete() is true;
     * rows at or past the constraint count are skipped.
     */
    public boolean okToRemoveSelection() {
        int[] selRows = getTable().getSelectedRows();
        if ( selRows != null && selRows.length > 0 ) {
            TableModel m = getInnerModel();
            int constrCount = (m instanceof AbstractConstraintsTableModel) ? ((AbstractConstraintsTableModel)getInnerModel()).getConstrCount() : 0;

            for ( int row : selRows ) {
                if (row < constrCount) {
                    SdcConstrI sdcI = getSdcConstr(row);
                    if ( sdcI.canDelete() ) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same scan as okToRemoveSelection, but tests canValidate().
     */
    public boolean okToValidateSelection() {
        int[] selRows = getTable().getSelectedRows();
        if ( selRows != null && selRows.length > 0 ) {
            TableModel m = getInnerModel();
            int constrCount = (m instanceof AbstractConstraintsTableModel) ? ((AbstractConstraintsTableModel)getInnerModel()).getConstrCount() : 0;

            for ( int row : selRows ) {
                if (row < constrCount) {
                    SdcConstrI sdcI = getSdcConstr(row);
                    if ( sdcI.canValidate() ) return true;
                }
            }
        }

        return false;
    }


    /**
     * Finds the model row, maps it to a view row, and returns quietly when the row is not in view
     * (getViewRowIndex below 0). With select true the row is selected, replacing any old
     * selection, and scrolled to; otherwise it is only scrolled into view.
     */
    public void showConstr(SdcConstrI constr, boolean select) {
        int row =  getSdcRow(constr);
        if ( row >= 0 && row < this.getTableSize() ) {
            row = getViewRowIndex(m_table, row);
            if ( row < 0 ) return;
            if (select)
                this.selectRow(row, true, true);
            else
                this.getTable().scrollRowToVisible(row);
        }
    }

    /**
     * Unlike showConstr, the caller decides whether the old selection is kept and whether the row
     * is scrolled into view.
     */
    public void selectConstr(SdcConstrI constr, boolean clearOldSelection, boolean ensureVisible) {
        int row = getSdcRow(constr);
        if ( row >= 0 && row < this.getTableSize() ) {
            row = getViewRowIndex(m_table, row);
            if ( row >= 0 ) this.selectRow(row, clearOldSelection, ensureVisible);
        }
    }

    public void selectRow(int row, boolean clearOldSelection, boolean ensureVisible) {
        ListSelectionModel selModel = getTable().getSelectionModel();
        // Rows at or past the current view row count are ignored; replacing the selection uses
        // setRowSelectionInterval, adding to it uses addRowSelectionInterval.
        if ( selModel != null && getTable().getRowCount() > row) {
            if (clearOldSelection)
                getTable().setRowSelectionInterval(row, row);
            else
                getTable().addRowSelectionInterval(row, row);
            if (ensureVisible) getTable().scrollRowToVisible(row);
        }
    }

    /**
     * Removes the constraint's view row from the selection; other selected rows stay selected.
     */
    public void deselectConstr(SdcConstrI constr) {
        int row =  getSdcRow(constr);
        if ( row >= 0 && row < this.getTableSize() ) {
            row = getViewRowIndex(m_table, row);
            if ( row >= 0 ) this.deselectRow(row);
        }
    }

    public void deselectRow(int row) {
        ListSelectionModel selModel = getTable().getSelectionModel();
        if ( selModel != null) selModel.removeSelectionInterval(row, row);
    }

    public void clearSelection() {
        ListSelectionModel selModel = getTable().getSelectionModel();
        if ( selModel != null ) selModel.clearSelection();
    }

    /**
     * Detaches from the old selection manager before attaching to the new one, so this panel
     * listens to a single manager at a time.
     */
    public void setSelection(SelectionMgr selection) {
        if (m_selection != null) m_selection.removeEventListener(this);
        m_selection = selection;
        m_selection.addEventListener(this);
    }

    /**
     * These four methods hand changes to the inner constraints model and ignore them when the
     * model is of another type.
     */
    public void appendConstr(SdcConstrI constr) {
        if (this.getInnerModel() instanceof AbstractConstraintsTableModel) {
            ((AbstractConstraintsTableModel)this.getInnerModel()).appendConstr(constr);
        }
    }


    public void updateConstr(SdcConstrI constr) {
        if (this.getInnerModel() instanceof AbstractConstraintsTableModel) {
            ((AbstractConstraintsTableModel)this.getInnerModel()).updateConstr(constr);
        }
    }

    /**
     * Passes on the old priority together with the constraint, so the model can compare the old
     * priority with the new one.
     */
    public void constrPriorityChanged(SdcConstrI constr, int oldPri) {
        if (this.getInnerModel() instanceof AbstractConstraintsTableModel) {
            ((AbstractConstraintsTableModel)this.getInnerModel()).constrPriorityChanged(constr, oldPri);
        }
    }

    public void removeConstr(SdcConstrI constr) {
        if (this.getInnerModel() instanceof AbstractConstraintsTableModel) {
            ((AbstractConstraintsTableModel)this.getInnerModel()).removeConstr(constr);
        }
    }

    /**
     * Base panel cannot create constraints, so createConstr does nothing unless a subclass
     * overrides this.
     */
    public boolean canCreateConstr() {return false;}

    /**
     * Opens the XDC editor for the first category that is an XdcType other than UNSUPPORTED, then
     * stops; categories that are not XdcType are skipped.
     */
    public void createConstr() {
        if (canCreateConstr()) {
            ArrayList<XdcCategory> xdcCategories = getXdcCategories();
            for (XdcCategory xdcCategory : xdcCategories) {
                if ((xdcCategory instanceof XdcType) && (xdcCategory != XdcType.UNSUPPORTED)) {
                    XdcEditorView.createConstr(m_projTab, (XdcType) xdcCategory);
                    break;
                }
            }
        }
    }

    /**
     * Renderer that right-aligns numeric columns, uses a plain font, and greys out column id 0 for
     * constraints the timer generated itself.
     */
    public static class CellRenderer2
            extends AbstractSelectableTablePanel.CellRenderer {

        public CellRenderer2(ConstraintsSelectableTablePanel parent) {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            // The superclass sets value and colours first; this method then overrides alignment,
            // font, foreground, icon and enabled state.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // row and column are view indices; both are mapped through the wrappers so column
            // class, column id and constraint come from the inner constraints model.
            AbstractConstraintsTableModel sdcModel =
                    (AbstractConstraintsTableModel)TableModelWrapperUtils.getActualTableModel(
                            table.getModel(), AbstractConstraintsTableModel.class);
            int sdcRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), row, sdcModel);
            int modelColumn = table.convertColumnIndexToModel(column);
            int sdcColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), modelColumn, sdcModel);
            int columnId = sdcModel.getColumnId(sdcColumn);
            final Class claz = sdcModel.getColumnClass(sdcColumn);

            // A Float or Integer column has Number as its superclass and is right-aligned; a
            // String column (superclass Object) is left-aligned.
            setHorizontalAlignment( claz.getSuperclass() == Number.class ?
                    SwingConstants.TRAILING : SwingConstants.LEADING);

            final Font font = getFont();
            setFont(font.deriveFont(Font.PLAIN));
            if ( isSelected ){
                setForeground(table.getSelectionForeground());
            } else {
                setForeground(table.getForeground());
            }
            SdcConstrI sdcI = sdcModel.getConstrAtRow(sdcRow);
            setIcon(null);

            // Cells with column id 1 or more are always drawn enabled; cells with a lower id are
            // enabled only when the row has a constraint that the timer did not generate
            // automatically.
            boolean enable =
                    (columnId >= 1) ||
                    ((sdcI != null && !sdcI.isTimerAutoGenerated()));

            setEnabled(enable);

            return this;
        }
    }


    /**
     * Marks a label as holding no value, drawing the word "undefined" in red.
     */
    public static void setUndefined (JLabel label) {
        label.setForeground(Color.RED);
        label.setText("undefined");
    }


    // JideCellEditorListener   
    public boolean isEditing() {return (getTable() != null && getTable().isEditing());}
    @Override
    public boolean editingStarting(ChangeEvent e) {return true;}
    @Override
    public boolean editingStopping(ChangeEvent e) {return true;}

    public void editingStarted(ChangeEvent e) {
    
    }
    @Override
    public void editingStopped(ChangeEvent e) {
    }
    @Override
    public void editingCanceled(ChangeEvent e) {
    }
    

    // Balloon Tip 
    @Override
    public void caretUpdate(CaretEvent e) {
        if ( m_balloonTip != null ) {
            m_balloonTip.hide();
        }
    }
    /**
     * Created on first use with an empty multiline label and hidden at once; callers fill in and
     * show the tip themselves.
     */
    public HBalloonTip getBalloonTip() {
        if ( m_balloonTip == null ) {
            m_balloonTip = new HBalloonTip(new MultilineLabel(""));
            m_balloonTip.hide();
        }

        return m_balloonTip;
    }

    /**
     * Rejects text below lowerBound or at or above TCW_MAX_INT; with lowerBound 0, "-1" and
     * "1000000000" fail, and "3000000000" overflows int and fails through the parse error with the
     * same message. Blank text passes.
     */
    protected ValidationResult validateIntegerGreaterOrEqual(int lowerBound) {
        ValidationResult res = null;
        final Component editorComponent = m_table.getEditorComponent();
        JTextComponent textComponent = m_table.getTextComponentForEditorComponent(editorComponent);
        if ( textComponent != null ) {
            final String text = textComponent.getText();
            if ( text != null && !text.isEmpty()) {
                try {
                    int val = Integer.parseInt(text);
                    if (val < lowerBound || val >= TCW_MAX_INT) {
                        res = new ValidationResult(
                                0,
                                false,
                                1,
                                "Enter an integer greater than or equal to " + lowerBound + " and less than " + TCW_MAX_INT);
                    }
                } catch (NumberFormatException ex) {
                    res = new ValidationResult(
                            0,
                            false,
                            1,
                            "Enter an integer greater than or equal to " + lowerBound + " and less than " + TCW_MAX_INT);
                }
            }
        }
        return res;
    }

    /**
     * Accepts any float above zero: "0" and "-2" fail, "0.5" passes, blank passes.
     */
    protected ValidationResult validatePositiveNumber() {
        ValidationResult res = null;
        final Component editorComponent = m_table.getEditorComponent();
        JTextComponent textComponent = m_table.getTextComponentForEditorComponent(editorComponent);
        if ( textComponent != null ) {
            final String text = textComponent.getText();
            if ( text != null && !text.isEmpty()) {
                try {
                    float val = Float.parseFloat(text);
                    if ( val <= 0 ) {
                        res = new ValidationResult(
                                0,
                                false,
                                1,
                                "Enter a positive number.");   
                    }
                }
                catch (NumberFormatException ex) {
                    res = new ValidationResult(
                            0,
                            false,
                            1, 
                            "Enter a positive number.");
                } 
            }
        }
        return res;
    }


    /**
     * Blank text passes whatever isBlankOK says; the flag changes only the wording of the message.
     * "0" passes, "-0.1" fails.
     */
    protected ValidationResult validateNonNegativeNumber(boolean isBlankOK) {
        ValidationResult res = null;
        final String msg = "Enter a non-negative number"+(isBlankOK ? " or leave blank." : ".");
        
        final Component editorComponent = m_table.getEditorComponent();
        JTextComponent textComponent = m_table.getTextComponentForEditorComponent(editorComponent);
        if ( textComponent != null ) {
            final String text = textComponent.getText();
            if ( text != null && !text.isEmpty()) {
                try {
                    float val  = Float.parseFloat(text);
                    if ( val < 0 ) {
                        res = new ValidationResult(
                                0, 
                                false, 
                                1, 
                                msg);                        
                    }
                }
                catch (NumberFormatException ex) {
                    res = new ValidationResult(
                            0,
                            false,
                            1, 
                            msg);
                }
            }
        }
        
        return res;
    }

    /**
     * Accepts 0 to 100 inclusive: "100" passes, "100.5" and "-1" fail, blank passes.
     */
    protected ValidationResult validatePercentage() {
        ValidationResult res = null;
        
        final Component editorComponent = m_table.getEditorComponent();
        JTextComponent textComponent = m_table.getTextComponentForEditorComponent(editorComponent);
        if ( textComponent != null ) {
            final String text = textComponent.getText();
            if ( text != null && !text.isEmpty()) {
                try {
                    float val  = Float.parseFloat(text);
                    if ( val < 0 || val > 100 ) {
                        res = new ValidationResult(
                                0, 
                                false, 
                                1, 
                                "Enter a number between 0 and 100 or leave blank.");                        
                    }
                }
                catch (NumberFormatException ex) {
                    res = new ValidationResult(
                            0,
                            false,
                            1,
                            "Enter a number between 0 and 100 or leave blank.");
                }
            }
        }
        
        return res;
    }


    /**
     * Accepts values above 0 and up to 1000000 inclusive: "1000000" passes, "1000001" and "0"
     * fail.
     */
    protected ValidationResult validateClockFrequency() {
        ValidationResult res = null;
        final Component editorComponent = m_table.getEditorComponent();
        JTextComponent textComponent = m_table.getTextComponentForEditorComponent(editorComponent);
        if ( textComponent != null ) {
            final String text = textComponent.getText();
            if ( text != null && !text.isEmpty()) {
                try {
                    float val = Float.parseFloat(text);
                    if ( val <= 0 || val > 1000000 ) {
                        res = new ValidationResult(
                                0,
                                false,
                                1,
                                "Enter a positive number no greater than 1000000.");
                    }
                }
                catch (NumberFormatException ex) {
                    res = new ValidationResult(
                            0,
                            false,
                            1,
                            "Enter a positive number no greater than 1000000.");
                } 
            }
        }
        return res;
    }


    /**
     * Rejects values at or below 0.001 after float parsing; "0.0005" fails and "0.002" passes,
     * blank passes.
     */
    protected ValidationResult validateClockPeriod() {
        ValidationResult res = null;
        final Component editorComponent = m_table.getEditorComponent();
        JTextComponent textComponent = m_table.getTextComponentForEditorComponent(editorComponent);
        if ( textComponent != null ) {
            final String text = textComponent.getText();
            if ( text != null && !text.isEmpty()) {
                try {
                    float val = Float.parseFloat(text);
                    if ( val <= 0.001 ) {
                        res = new ValidationResult(
                                0,
                                false,
                                1,
                                "Enter a number no smaller than 0.001.");
                    }
                }
                catch (NumberFormatException ex) {
                    res = new ValidationResult(
                            0,
                            false,
                            1,
                            "Enter a number no smaller than 0.001.");
                } 
            }
        }
        return res;
    }

    /**
     * Passes blank text; otherwise the text must satisfy Strings.isLegalObjectName, and failing
     * text gets a message listing the characters that are not allowed.
     */
    protected ValidationResult validateTclName() {
        ValidationResult res = null;
        final Component editorComponent = m_table.getEditorComponent();
        JTextComponent textComponent = m_table.getTextComponentForEditorComponent(editorComponent);
        if ( textComponent != null ) {
            final String text = textComponent.getText();
            if ( text != null && !text.isEmpty() ) {
                if ( !Strings.isLegalObjectName(text) ) {
                    res = new ValidationResult(
                            0,
                            false, 
                            1, 
                            "Tcl object names cannot contain white space or any of the following characters: { } \\\\ $ * ? # ;");
                }
            }
        }
        
        return res;
    }

       
    
    
    public static HIcon getClockIcon() { return HIcon.CLOCK;}
}
