package ui.dlg.constr.wizard;

import com.jidesoft.grid.NumberCellRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import ui.cmd.floorplan.FloorplanSwigCommands;
import ui.data.Instance;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionRules;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHElementVector;
import ui.data.netlist.InstTerm;
import ui.data.timing.Path;
import ui.data.timing.constr.sdc.wizard.TimingConstraintsWizardData;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.PathMenu;
import ui.menu.SelectMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.HUtils;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;

/**
 * A panel representing the table of Paths (Endpoints, Safe, Unsafe/Unknown,
 * No ASYNC_REG or Max Delay Datapath Only) for a Clock Domain.
 */
public class TCWPathTablePanel extends PASelectableTablePanel implements TCWPathCollectionListener, ActionListener {

    private TCWPathTableModel m_tableModel;

    private AbstractAction m_copyAction;

    private ConstraintsBasePanel m_constraintsBasePanel;

    protected HToolBar m_toolBar;
    private HToolBarButton m_schematicCrossProbe;

    private static final String SHORTCUT_SUFFIX = "_tcw_paths_table";

    protected HToolBarButton m_selectAll;

    /**
     * Create an paths table with the specified columns.
     *
     * @param projTab project tab
     * @param constraintsBasePanel constraintsBasePanel
     * @param resource resource pattern
     */
    public TCWPathTablePanel(ProjectTab projTab, ConstraintsBasePanel constraintsBasePanel, HResource resource) {
        super(projTab, resource);

        m_constraintsBasePanel = constraintsBasePanel;

        // Selection is set up before the model and table listeners are attached, because the
        // table's valueChanged writes into m_selection.
        initSelection();

        m_tableModel = new TCWPathTableModel();
        setModel(m_tableModel);

        // The tool bar is built before the selection listener below, which calls updateToolBar and
        // reads m_schematicCrossProbe.
        m_toolBar = createToolBar();
        updateToolBar();

        ListSelectionModel selModel = m_table.getSelectionModel();
        selModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // The tool bar is refreshed only once a drag selection has settled, not on every
                // intermediate event.
                if (!e.getValueIsAdjusting()) {
                    updateToolBar();
                }
            }
        });
    }

    @Override
    protected HTable createTable() {
        // Create a table similar to HTable but with specialized properties for
        // Timing Constraints.
        m_table = new HTable(getResource()) {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // The base class updates the row selection first, so the synchronizer instances
                // are added on top of what it selects.
                super.valueChanged(e);

                if (!e.getValueIsAdjusting()) {
                    // Rows from getFirstIndex to getLastIndex changed state, so rows that were
                    // just deselected are skipped and only selected rows add their synchronizers.
                    // The range is in view order, so each row goes through getActualRowAt before
                    // the model is asked.
                    int firstSelection = e.getFirstIndex();
                    int lastSelection = e.getLastIndex();

                    // Add the synchronizer instances of the selected changed rows to the selection
                    for (int row = firstSelection; row <= lastSelection; row++) {
                        if (!m_table.isRowSelected(row)) {
                            continue;
                        }
                        // A fresh list per row removes duplicate instances only within one row,
                        // because several synchronizer pins can belong to the same instance.
                        // Across rows an instance can be passed to addAll more than once.
                        ArrayList<Instance> arr = new ArrayList<Instance>();
                        // The loop assumes getSynchronizers returns a non-null list for every
                        // changed row; createSchematic checks for null and this loop does not.
                        for (AHElement elem : m_tableModel.getSynchronizers(m_table.getActualRowAt(row))) {
                            if (elem instanceof InstTerm) {
                                Instance inst = ((InstTerm) elem).getInstance();
                                if (!arr.contains(inst)) {
                                    arr.add(((InstTerm) elem).getInstance());
                                }
                            }
                        }
                        // Passing the table as source lets the selection tell listeners where the
                        // change came from.
                        m_selection.addAll(arr, this);
                    }
                }
            }

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                //presentation of the cells: the column header and the content of the cell on the table

                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

                // Renderer column indexes are view indexes and change when columns are moved or
                // hidden; the icon rule works on the model column.
                int modelColIdx = AbstractSelectableTablePanel.getInnerModelColumnIndex(m_table, vColIndex);

                // Only the first column has an icon
                if (c instanceof JLabel) {
                    ((JLabel) c).setIcon(modelColIdx == 0 ? HIcon.PATH.getIcon() : null);
                }

                // Numbers are right aligned so their digits line up down the column.
                if (c instanceof NumberCellRenderer) {
                    ((NumberCellRenderer) c).setHorizontalAlignment(SwingConstants.TRAILING);
                }
                return c;
            }
        };

        // The transfer handler is set once the table exists.
        setTransferHandler(createTransferHandler());

        return m_table;
    }

    /**
     * Creates the tool bar of this panel.
     */
    protected HToolBar createToolBar() {

        // These action command strings must match the ones checked in actionPerformed:
        // "select_all" and "Schematic".
        HToolBar toolBar = new HToolBar("TCW", this, m_projTab, 1);

        // Search button
        AbstractSearchablePanel.createSearchButton(this, toolBar, this, SHORTCUT_SUFFIX, false);

        m_selectAll = toolBar.createButton("select_all", HToolBar.getIcon("select_all"), "Select All", PAResourceTtoZ.TCWPathTablePanel_SELECT_ALL);
        m_selectAll.setRequiresTcl(false); // Don't prevent executing command when Tcl falls behind.

        m_schematicCrossProbe = toolBar.createButton("Schematic", HIcon.SCHEMATIC, "Schematic", PAResourceTtoZ.TCWPathTablePanel_SCHEMATIC);
        m_schematicCrossProbe.setRequiresTcl(false); // Don't prevent executing command when Tcl falls behind.
        m_schematicCrossProbe.setEnabled(false); // Disabled until selection occurs

        toolBar.createMarkButton();

        return toolBar;
    }

    protected void updateToolBar() {
        m_schematicCrossProbe.setEnabled(m_table.getSelectedRowCount() > 0);
        m_toolBar.updateToolbar();
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Note: We assume this method mostly handles only buttons presented on the toolbar.

        String cmd = e.getActionCommand();
        if (cmd.equals("select_all")) {
            doSelectAll();
        } else if (cmd.equals("Schematic")) {
            createSchematic();
            // Zoom to fit in an invokeLater to make sure the schematic opens first
            SwingUtilities.invokeLater(() -> {
                m_projTab.findCommand(PACommandNames.ZOOM_FIT).runCommand();
            });

        }
        // Update toolbar (to handle enabling of the schematic button)
        updateToolBar();
    }

    /**
     * Path objects come from the panel selection, while synchronizer pins come from the selected
     * table rows. The two sets are gathered separately and shown together.
     */
    protected void createSchematic() {
        ArrayList<Path> paths = new ArrayList<Path>();
        for (Selectable sel : getSelection().getSelectionList()) {
            if (sel instanceof Path) {
                paths.add((Path) sel);
            }
        }

        // With no selected Path, nothing is opened and the preference is left untouched.
        if (paths.size() > 0) {

            UserPreferences preferences = UserPreferences.sharedInstance();

            // Temporarily enable selection rule 9 while the schematic is created
            boolean showClkPath = preferences.getPreference(SelectionRules.getRuleName(9), false);
            preferences.setPreference(SelectionRules.getRuleName(9), true); // temporarily enable this rule

            AHElementVector pinVec = new AHElementVector();
            for (int i : m_table.getSelectedRows()) {
                ArrayList<AHElement> pins = m_tableModel.getSynchronizers(m_table.getActualRowAt(i));
                // Rows with a null or empty pin list add nothing to the schematic.
                if (pins != null && !pins.isEmpty()) {
                    for (AHElement pin : pins) {
                        pinVec.pushBack(pin);
                    }
                }
            }

            FloorplanSwigCommands.showPathSchematic(m_projTab.getDesign(), "Schematic - Clock Domain Crossing", paths, pinVec);
            // The rule is restored right after the schematic call returns. If that call throws,
            // the rule stays enabled, because there is no finally block.
            preferences.setPreference(SelectionRules.getRuleName(9), showClkPath); // back to original value
        }
    }

    protected void doSelectAll() {
        // Select all elements
        getTable().selectAll();
    }

    /**
     * Return object at row index.
     *
     * @param rowIndex row index to retrieve object for
     * @return object at row index in this table
     */
    @Override
    public Selectable getObject(int rowIndex) {
        // The row index is handed to the model as given, without view-to-model conversion.
        return m_tableModel.getSelectable(rowIndex);//return on the table model
    }

    @Override
    protected void initSelectableTable(Iterator<? extends Object> objIter) {
    }//nothing ...

    @Override
    protected void initSelection() {
        // The highlight object must exist before super.initSelection, which sets up the selection
        // interface with it.
        m_highlight = new PAHighlight();

        // Super will create default selection and initialize the selection interface
        super.initSelection();
        listenForDoubleClick(); // handle selection
    }

    @Override
    protected void initPopup(JPopupMenu popup) {
        // Copy Selected Constraints Text
        String tip = "Copy text from selected constraints";
        HMenuItem item = new HMenuItem(getCopyAction(), PAResourceTtoZ.TCWPathTablePanel_COPY_TEXT_FROM_SELECTED_CONSTRAINTS);
        item.setRequiresTcl(false);
        popup.add(item);
        popup.addSeparator();

        // Path Highlight Commands
        ArrayList<Selectable> selectedPaths = getSelectedObjectsOfType(RDISelectableType.PATH);
        PathMenu pathMenu = new PathMenu(m_projTab.getFloorplan(), m_projTab, selectedPaths);
        pathMenu.addHighlightMarkCmds(popup);

        popup.addSeparator();

        SelectMenu selectMenu = new SelectMenu(m_projTab, m_selection.getAllSelectedObjects());
        popup.add(selectMenu.getSchematic());
    }

    /**
     * Returns the AbstractAction copy Action
     *
     * @return copy Action
     */
    public AbstractAction getCopyAction() {
        if (m_copyAction == null) {
            // Copy Selected Constraints Text
            String tip = "Copy text from selected constraints";
            m_copyAction = new AbstractAction("Copy", HIcon.COPY.getMenuIcon()) {
                public void actionPerformed(ActionEvent e) {
                    copyTextFromSelection();
                }
            };
            m_copyAction.putValue(Action.LONG_DESCRIPTION, getCopySelectedConstraintsTooltipText());
            m_copyAction.putValue(Action.SHORT_DESCRIPTION, getCopySelectedConstraintsTooltipText());
            // The Ctrl+C binding lives on the shared action, so the popup item and the key stroke
            // both copy the path text.
            m_copyAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl C"));
            // The enabled state is fixed only when the action is first created. Later changes go
            // through updateActions.
            m_copyAction.setEnabled(!m_selection.isEmpty());
        }
        return m_copyAction;
    }

    /**
     * This resets the panel to an empty model and a fresh selection, and puts back the default tab
     * title. A new selection listener is attached to the table's selection model on every call.
     */
    public void updatePanel() {
        getTable().removeAll();

        initSelection();

        m_constraintsBasePanel.updateExtraTab("Timing Paths");
        m_tableModel = new TCWPathTableModel();
        setModel(m_tableModel);

        ListSelectionModel selModel = m_table.getSelectionModel();
        selModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    updateToolBar();
                }
            }
        });

        updateActions();
        updateToolBar();
    }

    /**
     * Returns the tooltip text for the copy command.
     *
     * @return the tooltip text
     */
    private String getCopySelectedConstraintsTooltipText() {
        return HToolTipUtils.generateDetailedToolTipText("Copy", PAResourceTtoZ.TCWPathTablePanel_COPY);
    }

    /**
     * Copy the name, source, destination and number of elements of each
     * selected path to the clipboard.
     */
    public void copyTextFromSelection() {
        StringBuilder sb = new StringBuilder();
        Collection<Selectable> selectables = null;
        // A hidden panel copies an empty string, which clears the clipboard text rather than
        // leaving it unchanged.
        if (isVisible()) {
            selectables = getSelectedObjectsOfType(RDISelectableType.PATH);
        }
        if (selectables != null) {
            Selectable lastSelectable = null;
            for (Selectable selectable : selectables) {
                if (selectable != null) {
                    if (selectable instanceof Path) {
                        // Only back-to-back repeats of the same path are skipped. A repeat further
                        // down the selection is copied again.
                        if (!selectable.equals(lastSelectable)) {
                            lastSelectable = selectable;
                            Path path = (Path) selectable;
                            // One line per path with single spaces, for example "p1 A B 4" for a
                            // path named p1 from A to B with 4 elements.
                            sb.append(path.getName()).append(" ").append(path.getSourceElement()).append(" ").append(path.getDestElement()).append(" ").append(path.getNumPathElements()).append("\n");
                        }
                    }
                }
            }
        }
        HUtils.copyToClipboard(sb.toString());
    }

    /**
     * Update the enable state of the copy action.
     */
    protected void updateActions() {
        getCopyAction().setEnabled(!getSelectedObjects().isEmpty());
    }

    /**
     * Show selected paths (see type string) between specified domains in the
     * table.
     *
     * @param clockDomainPtr Pointer to the appropriate Clock Domain
     * @param pathType The path type to be displayed in the panel
     */
    @Override
    public void showPaths(long clockDomainPtr, TCWPathCollectionListener.PathType pathType) {

        // Native code fixes the count up front. Index positions whose path is null are skipped, so
        // the table can hold fewer rows than numPaths.
        int numPaths = getNumPaths(clockDomainPtr, pathType);

        ArrayList<TCWPath> paths = new ArrayList<TCWPath>(numPaths);

        for (int pathID = 0; pathID < numPaths; ++pathID) {
            Path path = getPath(clockDomainPtr, pathType, pathID);
            if (path != null) {
                int synchronizerDepth = getSynchronizerDepth(clockDomainPtr, pathType, pathID);
                // Depth and pins are fetched with the same pathID as the path, so each TCWPath
                // keeps data from a single index.
                TCWPath tcwPath = new TCWPath(path, synchronizerDepth, getSynchronizerPins(clockDomainPtr, pathType, pathID));
                paths.add(tcwPath);

            }
        }

        // Skipped null paths leave unused capacity, which trimToSize gives back.
        paths.trimToSize();

        // A new model is built for each request, replacing the previous rows instead of merging
        // with them.
        m_tableModel = new TCWPathTableModel(paths);
        setModel(m_tableModel);

        // Resize all the columns that can be resized.
        sizeAllColumns();

        // The title uses the row count, not numPaths, so it matches what the table shows. For
        // example, "Paths (12) - clkA to clkB | Safe".
        String title = "Paths (" + m_tableModel.getRowCount() + ") - " + TimingConstraintsWizardData.getSourceClockName(clockDomainPtr) + " to " + TimingConstraintsWizardData.getTargetClockName(clockDomainPtr) + " | " + getPathName(pathType);

        m_constraintsBasePanel.updateExtraTab(title);
        m_constraintsBasePanel.selectExtraTab();
        updateToolBar();
    }

    /**
     * An unknown type gives an empty name, which leaves the title ending in "| ".
     */
    private String getPathName(TCWPathCollectionListener.PathType pathType) {
        String name = "";
        switch (pathType) {
            case ENDPOINTS:
                name = "Endpoints";
                break;
            case SAFE:
                name = "Safe";
                break;
            case UNSAFE:
                name = "Unsafe/Unknown";
                break;
            case NO_ASYNC_REG:
                name = "No ASYNC_REG";
                break;
            case MAX_DELAY:
                name = "Max Delay Datapath Only";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Get number of paths between domains.
     *
     * @param clockDomainPtr Pointer to the appropriate Clock Domain
     * @param pathType The path type to be displayed in the panel
     * @return number of paths between domains
     */
    private int getNumPaths(long clockDomainPtr, TCWPathCollectionListener.PathType pathType) {
        int numPaths;
        switch (pathType) {
            case ENDPOINTS:
                numPaths = TimingConstraintsWizardData.getNumPathEndPoints(clockDomainPtr);
                break;
            case SAFE:
                numPaths = TimingConstraintsWizardData.getNumSafePaths(clockDomainPtr);
                break;
            case UNSAFE:
                numPaths = TimingConstraintsWizardData.getNumUnsafeUnknownPaths(clockDomainPtr);
                break;
            case NO_ASYNC_REG:
                numPaths = TimingConstraintsWizardData.getNumNoAsyncRegPaths(clockDomainPtr);
                break;
            case MAX_DELAY:
                numPaths = TimingConstraintsWizardData.getNumPathsMaxDelayDataPathOnly(clockDomainPtr);
                break;
            // Returning 0 makes showPaths build an empty table for an unknown type.
            default:
                numPaths = 0;
                break;
        }
        return numPaths;
    }

    /**
     * Get path by index from paths between domains.
     *
     * @param clockDomainPtr Pointer to the appropriate Clock Domain
     * @param pathType The path type to be displayed in the panel
     * @param index the index in the fixed collection of received paths
     * @return path object
     */
    private Path getPath(long clockDomainPtr, TCWPathCollectionListener.PathType pathType, int index) {
        Path path = null;
        switch (pathType) {
            case ENDPOINTS:
                path = TimingConstraintsWizardData.getPath(clockDomainPtr, index);
                break;
            case SAFE:
                path = TimingConstraintsWizardData.getSafePath(clockDomainPtr, index);
                break;
            case UNSAFE:
                path = TimingConstraintsWizardData.getUnsafeUnknownPath(clockDomainPtr, index);
                break;
            case NO_ASYNC_REG:
                path = TimingConstraintsWizardData.getNoAsyncRegPath(clockDomainPtr, index);
                break;
            case MAX_DELAY:
                path = TimingConstraintsWizardData.getPathMaxDelayDataPathOnly(clockDomainPtr, index);
                break;
            default:
                path = null;
                break;
        }
        return path;
    }

    /**
     * Get synchronizer depth by path index from paths between domains.
     *
     * @param clockDomainPtr Pointer to the appropriate Clock Domain
     * @param pathType The path type to be displayed in the panel
     * @param index the index in the fixed collection of received paths
     * @return Synchronizer depth
     */
    private int getSynchronizerDepth(long clockDomainPtr, TCWPathCollectionListener.PathType pathType, int index) {
        int depth;
        switch (pathType) {
            case ENDPOINTS:
                depth = TimingConstraintsWizardData.getDepthSyncEndPoints(clockDomainPtr, index);
                break;
            case SAFE:
                depth = TimingConstraintsWizardData.getDepthSyncSafePath(clockDomainPtr, index);
                break;
            case UNSAFE:
                depth = TimingConstraintsWizardData.getDepthSyncUnsafeUnknownPath(clockDomainPtr, index);
                break;
            case NO_ASYNC_REG:
                depth = TimingConstraintsWizardData.getDepthSyncNoAsyncReg(clockDomainPtr, index);
                break;
            case MAX_DELAY:
                depth = TimingConstraintsWizardData.getDepthDataPath(clockDomainPtr, index);
                break;
            default:
                depth = 0;
                break;
        }
        return depth;
    }

    /**
     * Get number of synchronizer levels by path index.
     *
     * @param clockDomainPtr Pointer to the appropriate Clock Domain
     * @param pathType The path type to be displayed in the panel
     * @param index the index in the fixed collection of received paths
     * @return number of synchronizer levels of the path
     */
    private int getSynchronizerLevelNum(long clockDomainPtr, TCWPathCollectionListener.PathType pathType, int index) {
        int level;
        switch (pathType) {
            case ENDPOINTS:
                level = TimingConstraintsWizardData.getEndpointSynchronizerLevelNum(clockDomainPtr, index);
                break;
            case SAFE:
                level = TimingConstraintsWizardData.getSafeSynchronizerLevelNum(clockDomainPtr, index);
                break;
            case UNSAFE:
                level = TimingConstraintsWizardData.getUnsafeUnknownSynchronizerLevelNum(clockDomainPtr, index);
                break;
            case NO_ASYNC_REG:
                level = TimingConstraintsWizardData.getNoAsyncRegSynchronizerLevelNum(clockDomainPtr, index);
                break;
            case MAX_DELAY:
                level = TimingConstraintsWizardData.getDataPathSynchronizerLevelNum(clockDomainPtr, index);
                break;
            default:
                level = 0;
                break;
        }
        return level;
    }

    /**
     * Get synchronizer instance by path index and level.
     *
     * @param clockDomainPtr Pointer to the appropriate Clock Domain
     * @param pathType The path type to be displayed in the panel
     * @param pathID the path index
     * @param levelID the synchronizer level index
     * @return instance (synchronizer level)
     */
    private Instance getSynchronizer(long clockDomainPtr, TCWPathCollectionListener.PathType pathType, int pathID, int levelID) {
        Instance instance;
        switch (pathType) {
            case ENDPOINTS:
                instance = TimingConstraintsWizardData.getEndpointSynchronizer(clockDomainPtr, pathID, levelID);
                break;
            case SAFE:
                instance = TimingConstraintsWizardData.getSafeSynchronizer(clockDomainPtr, pathID, levelID);
                break;
            case UNSAFE:
                instance = TimingConstraintsWizardData.getUnsafeUnknownSynchronizer(clockDomainPtr, pathID, levelID);
                break;
            case NO_ASYNC_REG:
                instance = TimingConstraintsWizardData.getNoAsyncRegSynchronizer(clockDomainPtr, pathID, levelID);
                break;
            case MAX_DELAY:
                instance = TimingConstraintsWizardData.getDataPathSynchronizer(clockDomainPtr, pathID, levelID);
                break;
            default:
                instance = null;
                break;
        }
        return instance;
    }

    /**
     * Get synchronizer pins by path index.
     *
     * @param clockDomainPtr Pointer to the appropriate Clock Domain
     * @param pathType The path type to be displayed in the panel
     * @param pathID the path index
     * @return list of synchronizer pins of the path
     */
    private ArrayList<AHElement> getSynchronizerPins(long clockDomainPtr, TCWPathCollectionListener.PathType pathType, int pathID) {
        ArrayList<AHElement> pins;
        switch (pathType) {
            case ENDPOINTS:
                pins = TimingConstraintsWizardData.getEndpointSynchronizerPins(clockDomainPtr, pathID);
                break;
            case SAFE:
                pins = TimingConstraintsWizardData.getSafeSynchronizerPins(clockDomainPtr, pathID);
                break;
            case UNSAFE:
                pins = TimingConstraintsWizardData.getUnsafeUnknownSynchronizerPins(clockDomainPtr, pathID);
                break;
            case NO_ASYNC_REG:
                pins = TimingConstraintsWizardData.getNoAsyncRegSynchronizerPins(clockDomainPtr, pathID);
                break;
            case MAX_DELAY:
                pins = TimingConstraintsWizardData.getDataPathSynchronizerPins(clockDomainPtr, pathID);
                break;
            default:
                // A null list here reaches TCWPath unchanged; createSchematic tolerates null pins.
                pins = null;
                break;
        }
        return pins;
    }

}
