/*
 * Builds a create_generated_clock constraint that gives a new name to a clock the tool derived on
 * its own, inside an SDC creation dialog. The inner creator lists candidate clocks in a
 * single-selection table, using Tcl queries (get_clocks, then get_property per clock) and dropping
 * clocks already covered by existing rename constraints. Row selection and typing in the name
 * field both write into the shared sample constraint m_sample and then call updateCommand, which
 * refreshes the command preview and, for the rename dialog, its update(). createConstr reads the
 * name field and the selected row to produce the final constraint. The table must be built before
 * the name field, toolbar and listeners, because each of them reads the table or the searchable
 * panel.
 */
package ui.dlg.constr.sdc;

import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.AbstractList;
import java.util.ArrayList;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.Document;

import ui.cmd.CommandsProcessor;
import ui.data.common.collection.StringVector;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockRenameConstr;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockRenameConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcCommands;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.collection.couples.Triplet;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableHeaderPopupMenuInstaller;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HAutoResizePopupMenuCustomizer;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.AbstractEditXdcConstrTableModel;
import ui.views.constr.xdc.editing.EditCreateGeneratedClockRenameTableModel;
import ui.views.constr.xdc.editing.XdcNameInputVerifier;

/**
 * The outer panel delegates to one GeneratedClockRenameCreator, made by createSdcCreator and held
 * in m_creatorPanel; its methods cast m_creatorPanel to that type.
 */
public class GeneratedClockRenameCreationPanel extends AbstractSdcCreationPanel {
    
    /**
     * Constructor.
     * 
     * @param proj The project.
     * @param dialog The parent dialog.
     * @param hasInfoPanel Flag indicating if this panel will display the info panel.
     */
    public GeneratedClockRenameCreationPanel(ProjectTab proj, XdcCreationDialog dialog, boolean hasInfoPanel) {
        super(proj, dialog, hasInfoPanel);
    }
    
    /**
     * Reset the panel.
     */
    public void resetPanel() {
        // The instanceof check means nothing happens if the creator has not been created yet or is
        // of another type.
        if (m_creatorPanel instanceof GeneratedClockRenameCreator) {
            ((GeneratedClockRenameCreator) m_creatorPanel).resetPanel();
        }
    }
    
    @Override
    protected String getInfoMessage() {
        // The application name is filled in at run time, so the message follows the running
        // product.
        return "Rename " + HSystem.getAppName() + " auto-derived clocks on Clock Modifying "
            + "Block (CMB) outputs such as MMCM, PLL, GT, or BUFR. Clock renaming is achieved using the "
            + "'create_generated_clock' command. Timing constraints referring directly "
            + "to the original clock name will be invalidated.";
    }
    
    @Override
    protected AbstractSdcCreator createSdcCreator() {
        // Factory used by the base class; the casts elsewhere in this class depend on it returning
        // this creator type.
        return new GeneratedClockRenameCreator();
    }
    
    public String getNewClockName() {
        String newClockName = "";
        // The field is only created inside createActionPanel, so before the UI exists this returns
        // the empty string instead of failing.
        if (((GeneratedClockRenameCreator) m_creatorPanel).m_nameField != null) {
            newClockName = ((GeneratedClockRenameCreator) m_creatorPanel).m_nameField.getText();
        }
        return newClockName;
    }
    
    @Override
    protected JComponent getDefaultFocusComponent() {
        // Can return null if asked before createActionPanel has built the name field.
        return ((GeneratedClockRenameCreator) m_creatorPanel).m_nameField;
    }
    
    @Override
    public void updateCommand() {
        super.updateCommand();
        // After the base class refreshes the command, the rename-specific dialog is also told to
        // update, so its own controls follow the new command.
        if (m_dialog != null && m_dialog instanceof XdcCreateGeneratedClockRenameDialog) {
           ((XdcCreateGeneratedClockRenameDialog) m_dialog).update();
        }
    }
    
    /**
     * Clock rename creator panel.
     */
    protected class GeneratedClockRenameCreator extends AbstractSdcCreator {
        
        /**
         * Search toggle created by createToolBar and tied to m_searchablePanel.
         */
        private HToggleButton m_searchButton;
        
        /**
         * New name typed by the user; it feeds both the sample constraint (via the listeners) and
         * createConstr.
         */
        protected HTextField m_nameField;
        
        private XdcNameInputVerifier m_verifier;
        
        private HTableColumnChooserPopupMenuCustomizer m_columnCustomizer;
        
        /**
         * Candidate rows, each holding clock name, master pin, master clock and source objects in
         * that order, matching the column ids of RenameTableModel.
         */
        protected ArrayList<Quadruplet<String, String, String, String>> m_clockList;
        
        private AbstractSearchablePanel m_searchablePanel;
        protected HTable m_table;
        /**
         * Holds a reference to m_clockList, not a copy, so changes to that list show up as table
         * rows.
         */
        protected RenameTableModel m_tableModel;
        /**
         * Kept in a field so the listener reading the selected row can be referred to after
         * creation.
         */
        protected ListSelectionListener m_listSelectionListener;
        
        private void createUIComponents() {
           
            // The table is built first because the row height and elide style set below are
            // applied to it.
            createClockTablePanel();
            String tip = "Clock name";
            m_nameField = new HTextField(PAResourceEtoH.GeneratedClockRenameCreationPanel_CLOCK_NAME);
            m_nameField.setEditable(true);
            // Rows take the text field's preferred height so table rows and the name field line up
            // in size.
            int prefHeight = m_nameField.getPreferredSize().height;
            HTableUtils.sizeAllColumns(m_table, false);
            m_table.setRowHeight(prefHeight);
            // Same preference key as the cell renderer and the popup elide menu, so all three show
            // one shared elide choice; "Middle" is used when the user never set it.
            String preference = UserPreferences.sharedInstance().getPreference(
                "TIMING_CONSTRAINTS_RENAME_AUTO_DERIVED_CLOCK_ELIDE_SETTING", "Middle");
            HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(preference);
            m_table.setElideStyle(elideStyle);
            // Enabled after the model is in place so sorting covers all four columns.
            m_table.setSortable();
        }
        
        /**
         * Create the clock selection table and the searchable panel holding it.
         */
        protected void createClockTablePanel() {
            // The model must exist before the table, since the table is constructed with it.
            createClockTableModel();
            
            String tip = "Table";
            // Anonymous subclass so this table stores its column layout under its own preference
            // key and renders cells with the stored elide style.
            m_table = new HTable(m_tableModel, PAResourceEtoH.GeneratedClockRenameCreationPanel_TABLE) {
                private String m_columnPrefKey;
                
                @Override
                public String getTableColumnPreferenceKey() {
                    return m_columnPrefKey;
                }
                
                @Override
                public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                    // The preference is read each time a column renderer is made, so a changed
                    // elide setting applies to renderers created afterwards.
                    String preference = UserPreferences.sharedInstance().getPreference(
                        "TIMING_CONSTRAINTS_RENAME_AUTO_DERIVED_CLOCK_ELIDE_SETTING", "Middle");
                    HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(preference);
                    HTableCellRenderer cr = new HTableCellRenderer(false, getSignificantDigits());
                    cr.setElideStyle(elideStyle);
                    return cr;
                }
                
                @Override
                public void setModel(TableModel model) {
                    // The key is set before super.setModel so any column preference lookup done
                    // while setting the model uses this table's key.
                    m_columnPrefKey = "RENAME_AUTO_DERIVED_CLOCKS_TABLE_COLUMNS";
                    // While the table is still being constructed the outer m_table is still null,
                    // so only the local key is set; on later calls, such as from resetPanel, the
                    // preference keeper is pointed at the key too.
                    HTableColumnPreferenceKeeper columnKeeper = GeneratedClockRenameCreator.this.m_table == null
                        ? null : GeneratedClockRenameCreator.this.m_table.getTableColumnPreferenceKeeper();
                    if (columnKeeper != null) {
                        columnKeeper.setPrefKey(m_columnPrefKey);
                    }
                    super.setModel(model);
                }
            };
            
            // One row at a time, since a rename constraint refers to exactly one clock.
            m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            /*
             * No keyboard listener for this. If user screws up just let them reset panel.
             */
            m_listSelectionListener = new ListSelectionListener() {
                
                public void valueChanged(ListSelectionEvent e) {
                    // The listener writes straight into the shared sample constraint; the preview
                    // is rebuilt from it by updateCommand at the end.
                    SdcCreateGeneratedClockRenameConstr commandSampleConstr =
                        (SdcCreateGeneratedClockRenameConstr) m_sample;
                    // The name is copied as typed, without the input verifier that the document
                    // listener applies.
                    commandSampleConstr.setClockName(m_nameField.getText());
                    
                    // All three clock fields are cleared first in both branches, so a deselection
                    // or a failed lookup never leaves the previous clock's pins in the preview.
                    if (m_table.getSelectionModel().isSelectionEmpty()) {
                        commandSampleConstr.setMasterPin("");// $NON-NLS-1$
                        commandSampleConstr.setMasterClock("");// $NON-NLS-1$
                        commandSampleConstr.setSrcObjects("");// $NON-NLS-1$
                    } else {
                        commandSampleConstr.setMasterPin("");// $NON-NLS-1$
                        commandSampleConstr.setMasterClock("");// $NON-NLS-1$
                        commandSampleConstr.setSrcObjects("");// $NON-NLS-1$
                        // Converts the view row to the model row, so after sorting or filtering
                        // the clock read is the one the user clicked.
                        int row = m_table.getActualRowAt(m_table.getSelectedRow());
                        
                        String clock = m_tableModel.getValueAt(row, 0).toString();
                        // The properties are queried again through Tcl rather than read from the
                        // table cells; for example, a source of u1/CLKOUT0 becomes "[get_pins
                        // u1/CLKOUT0]". A failed query yields "", giving "[get_pins ]".
                        String value = "[get_pins " + getClockProperty(clock, "source") + "]";// $NON-NLS-1$// $NON-NLS-2$// $NON-NLS-3$
                        
                        commandSampleConstr.setMasterPin(value);
                        value = "[get_clocks " + getClockProperty(clock, "master_clock") + "]";// $NON-NLS-1$// $NON-NLS-2$// $NON-NLS-3$
                        commandSampleConstr.setMasterClock(value);
                        value = "[get_pins " + getClockProperty(clock, "source_pins") + "]";// $NON-NLS-1$// $NON-NLS-2$// $NON-NLS-3$
                        commandSampleConstr.setSrcObjects(value);
                    }
                    // Called on every selection change, including the clearing done by initUI, so
                    // the preview always matches the table.
                    GeneratedClockRenameCreationPanel.this.updateCommand();
                }
            };
            m_table.getSelectionModel().addListSelectionListener(m_listSelectionListener);
            
            // Adds the filter and auto-resize header menu entries and makes every column sortable.
            initColumnChooser(m_tableModel);
           
            HScrollPane scrollPane = new HScrollPane(m_table);
          
            // A white viewport background is set only when the upgraded look and feel is off, as
            // that look and feel supplies its own.
            if (!HSystem.upgradeLookAndFeel()) {
               scrollPane.getViewport().setBackground(Color.WHITE);
            }
           
            scrollPane.setAutoscrolls(true);
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            

            tip = "Rename Panel";
            // The searchable panel wraps the scroll pane; its constructor attaches a popup mouse
            // listener to m_table, so m_table must already exist here.
            m_searchablePanel = new RenamePanel(PAResourceEtoH.GeneratedClockRenameCreationPanel_RENAME_PANEL);
            m_searchablePanel.add(scrollPane);
        }
        
        protected void createClockTableModel() {
            // The list is computed before the model so the model starts with real rows and not
            // null.
            createClockList();
            m_tableModel = new RenameTableModel(m_clockList);
        }
        
        protected void initColumnChooser(TableModel model) {
            TableHeaderPopupMenuInstaller installer = TableHeaderPopupMenuInstaller
                .getTableHeaderPopupMenuInstaller(m_table);
            // Reuses a header popup installer already on the table and creates one only if none
            // exists, so customizers are added to a single installer.
            if (installer == null) {
                installer = new HTableHeaderPopupMenuInstaller(m_table);
            }
            installer.addTableHeaderPopupMenuCustomizer(new HTableUtils.FilterExtPopupMenuCustomizer());
            installer.addTableHeaderPopupMenuCustomizer(new HAutoResizePopupMenuCustomizer(m_table));
            
            // Looks through any model wrappers for a SortableTableModel; if one is found every
            // column is made sortable, and if none is found nothing changes.
            SortableTableModel sortableModel = (SortableTableModel) TableModelWrapperUtils
                .getActualTableModel(model, SortableTableModel.class);
            if (sortableModel != null) {
                for (int i = 0; i < sortableModel.getColumnCount(); i++) {
                    sortableModel.setColumnSortable(i, true);
                }
            }
        }
        
        /**
         * Create the choice of available clocks to add.
         */
        protected void createClockList() {
            // Collects the clock names and property triples of all existing rename constraints, so
            // clocks already renamed can be left out below.
            XdcConstrRegister constrRegister = m_projTab.getFloorplan().getXdcConstrRegister();
            ArrayList<XdcType> xdcTypes = new ArrayList<XdcType>(1);
            xdcTypes.add(XdcType.RENAME_AUTO_DERIVED_CLOCK);
            ArrayList<Integer> ids = constrRegister.getConstrIds((ArrayList<XdcType>) xdcTypes);
            ArrayList<String> names = new ArrayList<String>();

            ArrayList<Triplet<String, String, String>> existingClockProperties = new ArrayList<Triplet<String, String, String>>();
            // Ids whose constraint is not a rename constraint are skipped, leaving names and
            // existingClockProperties with one entry per rename constraint, in the same order.
            for (Integer id : ids) {
                SdcConstrI constr = constrRegister.getConstrById(id);
                if (constr instanceof SdcCreateGeneratedClockRenameConstrI) {
                    SdcCreateGeneratedClockRenameConstrI clockRenameConstrI =
                        (SdcCreateGeneratedClockRenameConstrI) constr;
                    String clockName = clockRenameConstrI.getClockName();
                    names.add(clockName);
                    
                    // The stored strings carry Tcl wrappers; removing "[get_pins " and every "]"
                    // turns "[get_pins a/b]" into "a/b", the plain form get_property returns, so
                    // the triples below can be compared.
                    String masterPin = clockRenameConstrI.getMasterPinAsString();
                    masterPin = masterPin.replace("[get_pins ", "");
                    masterPin = masterPin.replace("]", "");
                    
                    String masterClock = clockRenameConstrI.getMasterClockAsString();
                    masterClock = masterClock.replace("[get_clocks ", "");
                    masterClock = masterClock.replace("]", "");
                    
                    String sourceObjects = clockRenameConstrI.getSrcObjsAsString();
                    sourceObjects = sourceObjects.replace("[get_pins ", "");
                    sourceObjects = sourceObjects.replace("]", "");
                    
                    Triplet<String, String, String> clockProperties =
                        new Triplet<String, String, String>(masterPin, masterClock, sourceObjects);
                    
                    existingClockProperties.add(clockProperties);
                }
            }
            
            StringVector clockVector = new StringVector();
            // The filter keeps generated clocks that the user did not create, meaning clocks
            // derived automatically by the tool.
            SdcCommands.findClocks(m_projTab.getDesign(),
                "get_clocks  -filter { IS_GENERATED == \"TRUE\" && IS_USER_GENERATED == \"FALSE\" } ", clockVector);// $NON-NLS-1$
            ArrayList<String> autoDerivedClockNames = clockVector.getAllStrings();
            
            // Works on a copy of the query result, so the list taken from clockVector is not
            // changed.
            AbstractList<String> unusedNames = new ArrayList<String>();
            for (String autoDerivedClockName : autoDerivedClockNames) {
                unusedNames.add(autoDerivedClockName);
            }
            
            AbstractList<Quadruplet<String, String, String, String>> editClockNames =
                new ArrayList<Quadruplet<String, String, String, String>>();
            for (String unusedName : unusedNames) {
                // Three Tcl queries per clock, so building the list costs three get_property calls
                // for each derived clock.
                String masterPin = getClockProperty(unusedName, "source");
                String masterClock = getClockProperty(unusedName, "master_clock");
                String sourceObjects = getClockProperty(unusedName, "source_pins");
                
                Triplet<String, String, String> clockProperties =
                    new Triplet<String, String, String>(masterPin, masterClock, sourceObjects);
                
                // A clock is offered only if no rename constraint already uses its name and none
                // carries the same source, master clock and source pins; a clock already renamed
                // under another name is thus left out by its properties.
                if (!names.contains(unusedName) && !existingClockProperties.contains(clockProperties)) {
                    editClockNames.add(new Quadruplet<String, String, String, String>(unusedName, masterPin,
                        masterClock, sourceObjects));
                }
            }
            
            // Sized to the filtered list; a new list is built on every call, so resetPanel gets
            // fresh rows while the model still holds the old list until setData is called.
            m_clockList =
                new ArrayList<Quadruplet<String, String, String, String>>(editClockNames.size());
            m_clockList.addAll(editClockNames);
        }
        
        protected String getClockProperty(String clock, String property) {
            CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
            // Runs get_property without echo, e.g. "get_property source [ get_clocks clk_a]"; the
            // property text is only read when the command returns 0, otherwise the empty string is
            // returned.
            int ret =
                cmdProc.execDontEchoTclCommand("get_property " + property + " [ get_clocks " + clock
                    + "]");// $NON-NLS-1$// $NON-NLS-2$// $NON-NLS-3$
            String result = "";// $NON-NLS-1$
            if (ret == 0) {
                result = cmdProc.getResult();
            }
            return result;
        }
        
        public int getTableSize() {
            // Counts the rows of the table rather than m_clockList.
            return m_table.getRowCount();
        }
        
        public boolean isSelectionEmpty() {
            return m_table.getSelectionModel().isSelectionEmpty();
        }
        
        @Override
        public void initValues(ArrayList<SdcConstrI> constrs) {
            // Only the first constraint is used; an empty list leaves the panel unchanged.
            if (!constrs.isEmpty()) {
                SdcConstrI sdcConstrI = constrs.get(0);
                if (sdcConstrI instanceof SdcCreateGeneratedClockRenameConstr) {
                    SdcCreateGeneratedClockRenameConstr constrI =
                        (SdcCreateGeneratedClockRenameConstr) sdcConstrI;
                    AbstractList<Quadruplet<String, String, String, String>> editClockNames =
                        new ArrayList<Quadruplet<String, String, String, String>>();
                    String clockName = constrI.getClockName();
                    String masterPin = constrI.getMasterPinAsString();
                    String masterClock = constrI.getMasterClockAsString();
                    String sourceObjects = constrI.getSrcObjsAsString();
                    editClockNames.add(new Quadruplet<String, String, String, String>(clockName,
                        masterPin, masterClock, sourceObjects));
                    
                    // The edited constraint's clock is put at index 0, and because the model
                    // shares m_clockList it appears as the first row.
                    m_clockList.addAll(0, editClockNames);
                    // The model never notifies listeners, so the data is set again and the table
                    // repainted for the new row to appear.
                    m_tableModel.setData(m_clockList);
                    // Selecting row 0 fires the selection listener, which fills the sample's pin
                    // and clock fields from that row's clock.
                    m_table.setSelectedRow(0);
                    m_table.repaint();
                    SdcCreateGeneratedClockRenameConstr constr = (SdcCreateGeneratedClockRenameConstr) sdcConstrI;
                    // Set after the selection so the document listener writes the verified name
                    // into the sample last.
                    m_nameField.setText(constr.getClockName());
                }
            }
        }
        
        protected void
            setData(ArrayList<Quadruplet<String, String, String, String>> clockList) {
            m_tableModel.setData(clockList);
        }
        
        /*
         * (non-Javadoc)
         * 
         * @see ui.dlg.constr.sdc.AbstractSdcCreationPanel.AbstractSdcCreator#initUI()
         */
        @Override
        public void initUI() {
            // Clearing the selection fires the selection listener, which blanks the sample's clock
            // fields and refreshes the command.
            m_nameField.setText("");
            m_table.clearSelection();
        }
        
        public void resetPanel() {
            m_nameField.setText("");
            // The model is detached, given new data and reattached, because RenameTableModel sends
            // no change events; setting the model again is what makes the table pick up the new
            // row count.
            m_table.setModel(null);
            m_tableModel.setData(null);
            // Queries the design again, so clocks renamed since the panel opened are no longer
            // offered.
            createClockList();
            m_tableModel.setData(m_clockList);
            m_table.setModel(m_tableModel);
            // Resize the columns so the content is rendered completely
            m_table.sizeAllColumns();
        }
        
        /*
         * (non-Javadoc)
         * 
         * @see ui.dlg.constr.sdc.AbstractSdcCreationPanel.AbstractSdcCreator#allSettingsAreDefault()
         */
        @Override
        public boolean allSettingsAreDefault() {
            // Default means an empty name and no selected row; any typed text or any selection
            // counts as a change.
            return (m_nameField.getText().isEmpty())
                && (m_table.getSelectedRowCount() == 0);
        }
        
        @Override
        protected void setupEventListeners() {
            _EventListener listener = new _EventListener();
            // Needs m_nameField, so it can only run after createActionPanel has built it.
            m_nameField.addPropertyChangeListener(listener);
            m_nameField.getDocument().addDocumentListener(listener);
        }
        
        @Override
        protected JPanel createActionPanel() {
            // The verifier must exist before it is attached to the name field below.
            m_verifier = new XdcNameInputVerifier();
            
            // Builds the table, searchable panel and name field that the layout below places.
            createUIComponents();
            
            JPanel panel = new JPanel(new BorderLayout());
            JPanel namePanel = new JPanel(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            int y = 0;
            String tip = "Clock name";
            HLabel label = new HLabel("Clock name: ");
            label.setDisplayedMnemonic('n');
            label.setLabelFor(m_nameField);// $NON-NLS-1$
            
            // With the verifier set, the document listener sends a name to the sample only when it
            // passes this check.
            m_nameField.setInputVerifier(m_verifier);
            m_nameField.setToolTipText(EditCreateGeneratedClockRenameTableModel
                .createTooltip(2));
            
            // Label in column 0 at natural size; the field takes the rest of the row and all extra
            // width through weightx 1.
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE);
            c.insets.set(0, 2, 10, 0);
            namePanel.add(label, c);
            SwingUtils.resetGridBagConstraints(c, 1, y, GridBagConstraints.REMAINDER, 1,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 10, 0);
            c.weightx = 1;
            namePanel.add(m_nameField, c);
            
            panel.add(namePanel, BorderLayout.NORTH);
            
            HToolBar toolBar = createToolBar();

            // Toolbar and searchable table share the center, so the table grows with the dialog
            // while the name row stays at the top.
            panel.add(SwingUtils.createPanelWithToolBar(toolBar, m_searchablePanel), BorderLayout.CENTER);
           
            // The base width is scaled for the display and split evenly: with a scale of 1 and
            // four columns, 635 / 4 gives 158 for each of the first three columns.
            int tableWidth = SwingUtils.scaleSize(635.0F);
            int columnWidth = tableWidth / m_table.getColumnCount();
            HTableUtils.setPreferredColumnWidth(m_table, RenameTableModel.CLOCK_NAME_COLUMN_ID,
               columnWidth);
            HTableUtils.setPreferredColumnWidth(m_table, RenameTableModel.MASTER_CLOCK_COLUMN_ID,
               columnWidth);
            HTableUtils.setPreferredColumnWidth(m_table, RenameTableModel.MASTER_PIN_COLUMN_ID,
               columnWidth);
            // The last column takes what is left, 635 - 3 * 158 = 161, so the integer-division
            // remainder is not lost.
            HTableUtils.setPreferredColumnWidth(m_table, RenameTableModel.SRC_OBJECTS_COLUMN_ID,
               tableWidth - (columnWidth * 3));
            return panel;
        }
        
        protected HToolBar createToolBar() {
            // The toolbar is handed to the search button factory along with m_searchablePanel, so
            // createClockTablePanel must have run before this.
            HToolBar toolBar = new HToolBar("", null, m_projTab, 1); //$NON-NLS-1$
            add(toolBar, BorderLayout.WEST);
            m_searchButton =
               AbstractSearchablePanel.createSearchButton(m_searchablePanel, toolBar, this,
                  "rename_creation_panel"); //$NON-NLS-1$
            return toolBar;
        }
        
        @Override
        protected SdcGuiConstrBase createConstr() {
             // Built fresh from the current UI state, independent of the sample constraint the
             // listeners keep.
             SdcCreateGeneratedClockRenameConstr constr = new SdcCreateGeneratedClockRenameConstr();
             constr.setClockName(m_nameField.getText());
             // Maps the selected view row to the inner model row; if that row is out of range,
             // getValueAt returns null for every field.
             int row = HTableUtils.getInnerModelRow(m_table, m_table.getSelectedRow());
             // Unlike the selection listener, these values come from the table cells as stored in
             // m_clockList, not from new Tcl queries.
             constr.setMasterPin(m_tableModel.getValueAt(row, RenameTableModel.MASTER_PIN_COLUMN_ID));
             constr.setMasterClock(m_tableModel.getValueAt(row,
                RenameTableModel.MASTER_CLOCK_COLUMN_ID));
             constr.setSrcObjects(m_tableModel.getValueAt(row,
                RenameTableModel.SRC_OBJECTS_COLUMN_ID));
             return constr;
        }
        
        @Override
        public XdcType getXdcType() {
            // The same type used by createClockList to find existing rename constraints.
            return XdcType.RENAME_AUTO_DERIVED_CLOCK;
        }
        
        @Override
        public void cleanup() {
            super.cleanup();
        }
        
        private class RenamePanel extends AbstractSearchablePanel {
           
           /**
            * Create the rename panel.
            * 
            * @param resource The resource.
            */
           public RenamePanel(HResource resource) {
              // The mouse listener goes on the creator's table, so the outer m_table must be set
              // before this panel is built.
              super(resource);
              listenToMice();
           }
           
           protected void listenToMice() {
              MouseListener listener = createMouseListener();
              GeneratedClockRenameCreator.this.m_table.addMouseListener(listener);
           }
           
           protected MouseListener createMouseListener() {
              return new MouseAdapter() {
                 
                 @Override
                 public void mousePressed(MouseEvent e) {
                    // Any press that is not the platform's popup trigger is ignored, leaving
                    // normal clicks to row selection.
                    if (!SwingUtils.isPopupTrigger(e)) {
                       return;
                    }
                    JPopupMenu p = new HPopupMenu();
                    initPopup(p);
                    // The menu is shown only if initPopup added something, so an empty popup never
                    // appears.
                    if (p.getComponentCount() > 0) {
                       SwingUtils.showPopup(p, e);
                    }
                 }
              };
           }
           
           protected void initPopup(JPopupMenu popup) {
              // The elide menu uses the same preference key as the renderers and
              // createUIComponents, so choosing a style there updates the setting all of them
              // read.
              popup.add(GeneratedClockRenameCreator.this.m_table.new HTableElideMenu(
                 "TIMING_CONSTRAINTS_RENAME_AUTO_DERIVED_CLOCK_ELIDE_SETTING"));
           }

           @Override
           public Filterable getFilterable() {
              // Search and filter act directly on the clock table.
              return GeneratedClockRenameCreator.this.m_table;
           }
        }
        
        private class RenameTableModel implements TableModel {
            
            /**
             * The ids are also the column indexes, in the order initColumnInfo adds them, and they
             * match the Quadruplet positions getValueAt reads.
             */
            public static final int CLOCK_NAME_COLUMN_ID = 0;
            public static final int MASTER_PIN_COLUMN_ID = 1;
            public static final int MASTER_CLOCK_COLUMN_ID = 2;
            public static final int SRC_OBJECTS_COLUMN_ID = 3;
            
            /**
             * The number of columns in this table.
             */
            public static final int NUM_COLUMNS = 4;
            
            /**
             * ColumnInfoMgr manges column related info.
             */
            protected ColumnInfoMgr m_colnInfoMgr;
            
            /**
             * Shared with m_clockList when built through createClockTableModel; it can be null
             * after setData(null), so getRowCount must not be called until data is set again.
             */
            ArrayList<Quadruplet<String, String, String, String>> m_clockData;
            
            public RenameTableModel(ArrayList<Quadruplet<String, String, String, String>> data) {
                // Column info is set up at construction so names, classes and tooltips are ready
                // before the table asks for them.
                m_clockData = data;
                initColumnInfo();
            }
            
            public void setData(
                ArrayList<Quadruplet<String, String, String, String>> clockData) {
                // Stores the reference only and fires no event; callers repaint or re-set the
                // model to show the change.
                m_clockData = clockData;
            }
            
            /**
             * Host method for each table model to init its own ColumnInfoMgr.
             */
            protected void initColumnInfo() {
                // Columns are added in id order, so the manager's index and id stay the same for
                // all four columns.
                m_colnInfoMgr = new ColumnInfoMgr();
                
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_NAME_COLUMN_ID, String.class,
                    "Clock Name", createTooltip(CLOCK_NAME_COLUMN_ID), true));
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(MASTER_PIN_COLUMN_ID, String.class,
                    "Source/Master Pin", createTooltip(MASTER_PIN_COLUMN_ID), true));
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(MASTER_CLOCK_COLUMN_ID, String.class,
                    "Master Clock", createTooltip(MASTER_CLOCK_COLUMN_ID), true));
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(SRC_OBJECTS_COLUMN_ID, String.class,
                    "Source Objects", createTooltip(SRC_OBJECTS_COLUMN_ID), true));
            }
            
            public String createTooltip(int columnID) {
               HResource resource = null;
                // The tip strings are not used; the tooltip text comes from the matching resource,
                // and an unknown id leaves resource null.
                switch (columnID) {
                case CLOCK_NAME_COLUMN_ID:
                    String tip = "The name of the auto-derived clock to rename.";
                    resource = PAResourceEtoH.GeneratedClockRenameCreationPanel_NAME_OF_AUTO_DERIVED_CLOCK;
                    break;
                case MASTER_PIN_COLUMN_ID:
                    tip = "(Optional) The pin or port of the master clock for the generated clock object.";
                    resource = PAResourceEtoH.GeneratedClockRenameCreationPanel_OPTIONAL_PIN_OR_PORT_OF_MASTER;
                    break;
                case MASTER_CLOCK_COLUMN_ID:
                    tip = "(Optional) If there are multiple clocks found on the source pin or port, the specified clock is the one to use as the master for the generated clock object.";
                    resource = PAResourceEtoH.GeneratedClockRenameCreationPanel_OPTIONAL_IF_THERE_MULTIPLE_CLOCKS;
                    break;
                case SRC_OBJECTS_COLUMN_ID:
                    tip = "(Required) Objects used as sources of the clock. If objects are not specified, -name must be used and the clock will be created as a virtual clock. If the object already has a clock attached to it, the new clock will overwrite the original clock unless you also specify the -add option. ";
                    resource = PAResourceEtoH.GeneratedClockRenameCreationPanel_REQUIRED_OBJECTS_USED_AS_SOURCES;
                    break;
                default:
                }
                // Formats the chosen resource into the shared tooltip style used by the XDC edit
                // tables.
                return AbstractEditXdcConstrTableModel.formatTooltip(resource);
            }
            
            public int getColumnId(int col) {
                return m_colnInfoMgr.getColumnId(col);
            }
            
            /*
             * (non-Javadoc)
             * 
             * @see javax.swing.table.TableModel#getRowCount()
             */
            public int getRowCount() {
                // Fails if the data was set to null, which resetPanel only does while the model is
                // detached from the table.
                return m_clockData.size();
            }
            
            /*
             * (non-Javadoc)
             * 
             * @see javax.swing.table.TableModel#getColumnCount()
             */
            public int getColumnCount() {
                return NUM_COLUMNS;
            }
            
            /*
             * (non-Javadoc)
             * 
             * @see javax.swing.table.TableModel#getColumnName(int)
             */
            public String getColumnName(int columnIndex) {
                return m_colnInfoMgr.getColumnName(columnIndex);
            }
            
            /*
             * (non-Javadoc)
             * 
             * @see javax.swing.table.TableModel#getColumnClass(int)
             */
            public Class<?> getColumnClass(int columnIndex) {
                return m_colnInfoMgr.getColumnClass(columnIndex);
            }
            
            /*
             * (non-Javadoc)
             * 
             * @see javax.swing.table.TableModel#isCellEditable(int, int)
             */
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Read-only; the table is only for picking a clock, and the new name is typed in
                // the separate field.
                return false;
            }
            
            /*
             * (non-Javadoc)
             * 
             * @see javax.swing.table.TableModel#getValueAt(int, int)
             */
            public Object getValueAt(int rowIndex, int columnIndex) {
               // Out-of-range rows, such as the -1 that comes from an empty selection, give null
               // instead of an exception.
               if (rowIndex < 0 || rowIndex >= m_clockData.size())
               {
                  return null;
               }
               
                // Columns map to the Quadruplet positions in order: 0 name, 1 master pin, 2 master
                // clock, 3 source objects; any other column gives null.
                switch (columnIndex) {
                case CLOCK_NAME_COLUMN_ID:
                    return m_clockData.get(rowIndex).getObj1();
                case MASTER_PIN_COLUMN_ID:
                    return m_clockData.get(rowIndex).getObj2();
                case MASTER_CLOCK_COLUMN_ID:
                    return m_clockData.get(rowIndex).getObj3();
                case SRC_OBJECTS_COLUMN_ID:
                    return m_clockData.get(rowIndex).getObj4();
                }
                return null;
            }
            
            /*
             * (non-Javadoc)
             * 
             * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
             */
            public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            }
            
            /*
             * (non-Javadoc)
             * 
             * @see javax.swing.table.TableModel#addTableModelListener(javax.swing.event.TableModelListener)
             */
            public void addTableModelListener(TableModelListener l) {
            }
            
            /*
             * (non-Javadoc)
             * 
             * @see javax.swing.table.TableModel#removeTableModelListener(javax.swing.event.TableModelListener)
             */
            public void removeTableModelListener(TableModelListener l) {
            }
        }
        
        /**
         * The DocumentListener.
         */
        private class _EventListener extends EventListener {
            /*
             * (non-Javadoc)
             * 
             * @see ui.dlg.constr.sdc.AbstractSdcCreationPanel.AbstractSdcCreator.EventListener#handleDocumentEvent(javax.swing.event.DocumentEvent)
             */
            @Override
            protected void handleDocumentEvent(DocumentEvent e) {
                // Only the name field's document changes the sample's clock name; events from
                // other documents just refresh the command.
                Document doc = e.getDocument();
                if (doc == m_nameField.getDocument()) {
                    // Check for regex here instead of populating of constrs properties to
                    // correct
                    // default values when looking for duplicate names (at point of creation).
                    String name = "";// $NON-NLS-1$
                    InputVerifier verifier = m_nameField.getInputVerifier();
                    // A name that is missing, rejected by the verifier or has no verifier is
                    // stored as "", so the sample never holds a name that fails the check.
                    if (verifier != null && verifier.verify(m_nameField)) {
                        name = m_nameField.getText();
                    }
                    ((SdcCreateGeneratedClockRenameConstr) m_sample).setClockName(name);
                }
                // Runs for every document event, so the preview and the dialog follow each
                // keystroke.
                GeneratedClockRenameCreationPanel.this.updateCommand();
            }
        }
    }
}
