package ui.views.labtools.dashboard.vio;

import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.CellChangeEvent;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.JideCellEditorListener;
import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.CellEditor;
import javax.swing.DropMode;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.cmd.LabtoolsCommands;
import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeIter;
import ui.data.chipscope.DebugProbeManager;
import ui.data.chipscope.DebugProbeSet;
import ui.data.chipscope.DebugProbeSetIter;
import ui.data.chipscope.DebugProbeVector;
import ui.data.common.HFolder;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.vio.HardwareVio;
import ui.data.labtools.vio.HardwareVioIter;
import ui.data.labtools.vio.VioDebugProbe;
import ui.data.labtools.vio.VioProbeMenuItemChoices;
import ui.data.labtools.vio.VioProbeRadixType;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.debug.ProbedNet;
import ui.dlg.labtools.LabtoolsPanelI;
import ui.dlg.labtools.vio.VioOutputValueEditor;
import ui.dlg.labtools.vio.VioOutputValueExComboBox;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.LabtoolsMenu;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.labtools.vio.SetVioActivityPersistenceType;
import ui.views.labtools.ProbeIndex;
import ui.views.labtools.ProbesView;
import ui.views.labtools.datamodels.vio.VioOutputValue;
import ui.views.labtools.datamodels.vio.VioOutputValueConverter;
import ui.views.labtools.datamodels.vio.VioProbeActiveButton;
import ui.views.labtools.datamodels.vio.VioProbeToggleButton;
import ui.views.labtools.utils.LabtoolsUtils;
import ui.views.propeditor.CellHelpers;

/**
 * Class containing a view of the VIO probes.
 */
public class VioProbesTreeTablePanel extends PASelectableTreeTablePanel implements JideCellEditorListener, CaretListener, ActionListener, LabtoolsPanelI, HPopup.PopupPreference, TreeExpansionListener {

    private static final String SHORTCUT_SUFFIX = "_vio_probes_gadget";

    /**
     * This placeholder folder is the drop target when the table is empty, so drops are still
     * accepted.
     */
    private HFolder m_dropTargetFolder = new HFolder(RDISelectableType.DEBUG_PROBE, "Empty");

    private String m_dashboardWindowName = ""; // dashboard window name from dashboard view

    protected HBalloonTip m_balloonTip; // tool tip on the shortcut panel

    protected HToolBar m_toolBar; // vertical toolbar
    private JideButton m_searchButton;
    protected JideButton m_addButton;
    private AbstractAction m_removeAction;

    private boolean m_isRestoringProbes = false;

    private static final EditorContext VALUE_COL_BOOLEAN_TRANSIENT_CONTEXT = new EditorContext("VIO Table Push Button Cell", new Object());

    private static final EditorContext VALUE_COL_BOOLEAN_TOGGLE_CONTEXT = new EditorContext("VIO Table Toggle Button Cell", new Object());

    private static final EditorContext VALUE_COL_HICON_CONTEXT = new EditorContext("VIO Table HIcon Cell", new Object());

    private static final EditorContext VALUE_COL_STRING_CONTEXT = new EditorContext("VIO Table ComboBox Cell", new Object());

    private static final EditorContext VALUE_COL_INTEGER_CONTEXT = new EditorContext("VIO Table Integer Cell", new Object());

    private Point m_addProbesLocation = null;
    private Dimension m_addProbesSize = null;
    private VioOutputValueEditor m_outputEditor;

    private boolean m_hasTablePreference = false;

    /**
     * Constructor.
     *
     * @param tab program or project tab that this panel is being used in
     * @param dashboardName the dashboard window name
     */
    public VioProbesTreeTablePanel(ProjectTab tab, String dashboardName) {
        super(tab, /* needScrollPane= */ true, PAResourceTtoZ.VioProbesTreeTablePanel_VIO_PROBES_TREE_TABLE);
        m_dashboardWindowName = dashboardName;
        String tip = "VIO Probes tree table";

        _setupUI();

        createModel(); // create table model

        setDragEnabled(true); // enable tree view drag and drop
        // An infinite delay keeps a drag hover from ever expanding a node.
        m_treeTable.setDragExpandDelay(Integer.MAX_VALUE);
        m_treeTable.setTransferHandler(createTransferHandler());
        m_treeTable.setDropMode(DropMode.INSERT);
        m_treeTable.addTreeExpansionListener(this);
        getOverlay().setTransferHandler(createTransferHandler());

        // add stripe styling to the rows
        m_treeTable.setFillsViewportHeight(true); // turn on stripes in table margin
        // A single background color gives every row the same background, while also filling the
        // viewport below the rows.
        RowStripeTableStyleProvider styleProvider = new RowStripeTableStyleProvider(new Color[] {m_treeTable.getBackground()});
        m_treeTable.setTableStyleProvider(styleProvider);

        setOverlayEnabled(true);
        registerSearchPanel(m_searchButton, this);

        fitAllColumns(); // size all columns for the table data

        // register to listen to Tcl events
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.HW_VIO_PROBE_VALUE_CHANGE, null, this);
        broker.addListener(RDITclEventType.HW_DEVICE_PROBES_CHANGE, null, this);
        broker.addListener(RDITclEventType.HW_DEVICE_CHANGE, null, this);

        updateToolbar();
        updateOverlayVisiblity();
    }

    /**
     * Return the toolbar.
     *
     * @return HToolBar the toolbar
     */
    public HToolBar getToolBar() {
        return m_toolBar;
    }

    /**
     * Set up the UI for the panel.
     */
    private void _setupUI() {
        // build toolbar
        m_toolBar = createToolbar();
        m_toolBar.setPaintBackground(false);
        updateToolbar();

        m_scrollPane.setBorder(SwingUtils.createMatteBorder(0, 1, 0, 0, new Color(0xDC, 0xDC, 0xDC)));
    }

    /**
     * Update overlay visibility, refreshing the overlay content first when the table is empty.
     */
    @Override
    protected void updateOverlayVisiblity() {
        // Overlay content depends on the VIO and its probes, so it is rebuilt before it is shown
        // for an empty table.
        if (isEmpty()) {
            updateOverlay(); // update overlay before updating visibility
        }
        super.updateOverlayVisiblity();
    }

    /**
     * Create the overlay component shown when the table is empty.
     *
     * @return JComponent the overlay component
     */
    @Override
    protected JComponent createOverlayComponent() {
        // if there is no VIO for this dashboard, report that
        HardwareVio vio = getVio();
        if (vio == null) {
            String txt = "No content";
            return HDefaultOverlayable.createLabel(txt);
        }

        // if there are no probes, report that
        HardwareDevice device = vio.getDevice();
        // The link text is followed by a separate "." label so that the sentence ends after the
        // link.
        if (!HardwareManager.haveProbes(m_projTab, device)) {
            JPanel panel = HDefaultOverlayable.createContainer();
            panel.add(HDefaultOverlayable.createLabel("No probes exist for " + device.getName() + "."));
            JComponent linkPanel = HDefaultOverlayable.createLink("Specify the probes file and refresh the device",
                                                                  PAResourceTtoZ.VioProbesTreeTablePanel_SPECIFY_PROBES_FILE_AND_REFRESH,
                                                                  new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                LabtoolsUtils.showRefreshDeviceDialog(VioProbesTreeTablePanel.this, m_projTab, device);
                            }
                        });
            panel.add(linkPanel);
            panel.add(HDefaultOverlayable.createLabel("."));
            return panel;
        }

        // report what to press to add probes
        JPanel panel = HDefaultOverlayable.createContainer();
        panel.add(HDefaultOverlayable.createLabel("Press the "));

        panel.add(HDefaultOverlayable.createButton(HIcon.ADD, "Add Probes",
                                                   PAResourceTtoZ.VioProbesTreeTablePanel_ADD_PROBES, new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            showAddProbesPopup();
                        }
                    }));
        panel.add(HDefaultOverlayable.createLabel(" button to add probes."));
        return panel;
    }

    /**
     * Whether dragging items onto a tree node shall expand the node.
     *
     * @return boolean false
     */
    @Override
    protected boolean isDragExpandable() {
        return false;
    }

    /**
     * Add drop support to the panel.
     *
     * @return TransferHandler a transfer handler
     */
    @Override
    protected TransferHandler createTransferHandler() {
        return new TransferHandler() {
            @Override
            public int getSourceActions(JComponent c) {
                return TransferHandler.COPY_OR_MOVE;
            }

            @Override
            public boolean importData(TransferHandler.TransferSupport support) {
                if (!canImport(support)) {
                    return false;
                }

                JTable.DropLocation info = null;
                VioProbesTreeTableRow dropRow = null;
                VioDebugProbe dropTarget = null;
                int idx = -1;
                boolean tableDataChanged = false;

                // If the treetable is empty, dropRow will be null.  Otherwise, if user position the drop in the
                // area below the last row, dropRow will also be null.  We will just add the probes to the tree.
                if (m_treeTable.getRowCount() > 0) {
                    info = (JTable.DropLocation) support.getDropLocation();
                    idx = info.getRow();
                    dropRow = (VioProbesTreeTableRow) m_treeTable.getRowAt(idx);
                    dropTarget = (dropRow == null ? null : dropRow.getSelectedProbe());
                }

                // Now, add all the valid probes dropped.
                List<VioDebugProbe> list = importDataImpl(support);
                for (VioDebugProbe probe : list) {
                    // When the table started empty, info stays null and duplicates are not looked
                    // up here. addProbe then skips a probe that already has a row.
                    VioProbesTreeTableRow existingRow = (info == null ? null : getRowForProbe(probe));
                    if ((existingRow != null) && (existingRow != dropRow)) {
                        // Remove existing row before adding new row to avoid duplicates.
                        removeRow(existingRow);
                    }
                    if (dropRow == null) {
                        addProbe(probe);
                    } else {
                        // The index is recomputed from the target probe on every pass, because
                        // each insert and removal shifts rows. This places every dropped probe
                        // just before the original drop target.
                        idx = getRowIndex(dropTarget);
                        if (idx >= 0) {
                            addProbe(probe, idx);
                        } else {
                            addProbe(probe);
                        }
                    }
                    tableDataChanged = true;
                }
                if (tableDataChanged) {
                    updateTableData();
                }
                // Positions are persisted even when nothing was added, after a drop that passed
                // canImport.
                persistProbes();
                return tableDataChanged;
            }

            // centralized import data logic for multiple use
            public List<VioDebugProbe> importDataImpl(TransferHandler.TransferSupport support) {
                Transferable transferable = support.getTransferable();

                try {
                    Object data = transferable.getTransferData(DataTransferUtils.SELECTABLE_COLLECTION_DATA_FLAVOR);
                    List<VioDebugProbe> vioProbeList = Floorplan.filterByType(m_projTab.getFloorplan(), data, VioDebugProbe.class);
                    List<HardwareVio> vioList = Floorplan.filterByType(m_projTab.getFloorplan(), data, HardwareVio.class);

                    for (HardwareVio vio : vioList) {
                        for (VioDebugProbe vioProbe : getProbesForVio(vio)) {
                            vioProbeList.add(vioProbe);
                        }
                    }

                    List<ProbedNet> probedNetList = Floorplan.filterByType(m_projTab.getFloorplan(), data, ProbedNet.class);
                    for (ProbedNet probedNet : probedNetList) {
                        VioDebugProbe vioProbe = probedNet.getProbe();
                        // Probed nets bring in their parent probe only once, even when several
                        // nets of the same probe are dragged. Probes coming from VioDebugProbe or
                        // HardwareVio entries are not deduplicated here.
                        if (!vioProbeList.contains(vioProbe)) {
                            vioProbeList.add(vioProbe);
                        }
                    }

                    return vioProbeList;
                } catch (UnsupportedFlavorException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // When the flavor is not supported or an IO error occurs, the import yields an
                // empty list and so does nothing.
                return Collections.EMPTY_LIST;
            }

            @Override
            public boolean canImport(TransferHandler.TransferSupport support) {
                // The drag source is taken from the current selection, through getDropSource, not
                // from the transferable. A drop with no droppable selected probes is rejected
                // before anything else is checked.
                if (!support.isDrop() || getDropSource(getDropTarget(support.getDropLocation().getDropPoint())).size() == 0) {
                    return false;
                }

                // If there are no existing rows, we can import the Probes
                if (m_treeTable.getRowCount() == 0) {
                    return true;
                }

                VioProbesTreeTableRow row = null;
                DropLocation location = support.getDropLocation();
                if (location instanceof JTable.DropLocation) {
                    JTable.DropLocation info = (JTable.DropLocation) location;
                    int idx = info.getRow();

                    // If the drop location is within the table, add the new probes at that location
                    if (idx >= 0) {
                        row = (VioProbesTreeTableRow) m_treeTable.getRowAt(idx);
                    }
                    // Now, allow drop if there are any valid probes.
                    if (importDataImpl(support).isEmpty()) {
                        return false;
                    }
                    // Dropping is allowed below the last row, where row is null, or onto a probe
                    // row. Net child rows are refused as targets.
                    return (row == null) || row.isProbe();
                }
                return false;
            }

            @Override
            protected void exportDone(JComponent c, Transferable data, int action) {
            }

            @Override
            protected Transferable createTransferable(JComponent c) {
                Set<Selectable> selectables = new HashSet<Selectable>(getSelectedObjects());
                return new DataTransferUtils.SelectableCollectionTransferable(selectables);
            }
        };
    }

    /**
     * Create the toolbar.
     *
     * @return HToolBar the toolbar
     */
    protected HToolBar createToolbar() {
        HToolBar toolBar = new HToolBar("VioProbeTablePanel", null, m_projTab);
        toolBar.setOrientation(SwingConstants.VERTICAL);

        // "search" button/panel for filtering probes
        m_searchButton = AbstractSearchablePanel.createSearchButton(toolBar, this, "");

        // Expand/collapse buttons
        toolBar.createCollapseAllButtonWithCustomAction(this, this, SHORTCUT_SUFFIX);
        toolBar.createExpandAllButtonWithCustomAction(this, this, SHORTCUT_SUFFIX);

        // Add/Remove Probes
        String tip = "Add probe(s)";
        m_addButton = toolBar.createButton("new", tip, PAResourceTtoZ.VioProbesTreeTablePanel_ADD_PROBE);
        HToolBar.addActionListener(this, m_addButton);

        tip = "Remove selected probe(s)";
        JideButton removeButton =
            toolBar.createButton("remove", HIcon.REMOVE_ROW, tip, PAResourceTtoZ.VioProbesTreeTablePanel_REMOVE_SELECTED_PROBE);
        HToolBar.addActionListener(this, removeButton);

        // Delete works anywhere in the focused window, not only when the table has focus.
        m_treeTable.registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                VioProbesTreeTablePanel.this.removeProbes();
                VioProbesTreeTablePanel.this.updateToolbar();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        return toolBar;
    }

    /**
     * Create the TreeTable object.
     *
     * @return SortableTreeTable for VIO probes panel
     */
    @Override
    protected SortableTable createTable() {
        m_treeTable = new VioProbesTreeTable(this, getResource()) {
            @Override
            protected HTableColumnPreferenceKeeper createTableColumnPreferenceKeeper() {
                return new HTableColumnPreferenceKeeper(this, getTableColumnPreferenceKey()) {
                    @Override
                    public boolean loadTableColumnPreference() {
                        // Returning false here signals that no preference could be loaded for lack
                        // of a VIO or context.
                        if ((getVio() == null) || (m_treeTable == null) || (m_projTab == null) ||
                            (m_dashboardWindowName == null) || (m_projTab.getHardwareView() == null)) {
                            return false;
                        }

                        ArrayList<Pair<String, String>> keyValuePairs =
                            LabtoolsUtils.getGuiInfo(m_projTab.getHardwareView().getDataProvider(), getVio().getDevice(),
                                                     getVio());

                        for (Pair<String, String> keyValuePair : keyValuePairs) {
                            // Column preferences stored with project are named as follows in the Debug Dashboard,
                            // which now corresponds to the VIO: I0/TablePreference
                            if (keyValuePair.getFirst().equals(m_dashboardWindowName + "/TablePreference")) {
                                // Column-change tracking is suspended while the saved layout is
                                // applied, so applying it does not store it straight back.
                                ignoreColumnChanges(true);
                                m_hasTablePreference = true;
                                TableUtils.setTablePreferenceByName(m_treeTable, keyValuePair.getSecond());
                                ignoreColumnChanges(false);
                            }
                        }
                        return true;
                    }

                    @Override
                    public void storeTableColumnPreference() {
                        if (!m_ignore && (getVio() != null) && (m_treeTable != null) && (m_projTab != null) &&
                            (m_dashboardWindowName != null)) {
                            m_hasTablePreference = true;
                            String value = com.jidesoft.grid.TableUtils.getTablePreferenceByName(m_treeTable);
                            // Column preferences stored with project are named as follows in the Debug Dashboard, which
                            // now corresponds to the VIO: I0/TablePreference
                            LabtoolsUtils.setGuiInfo(m_projTab.getHardwareView().getDataProvider(),
                                                     m_dashboardWindowName + "/TablePreference", value, getVio().getDevice(),
                                                     getVio());
                        }
                    }
                };
            }
        };
        m_treeTable.setAutoStartCellEditing(true);
        m_treeTable.setClickCountToStart(1);
        m_treeTable.setAlwaysRequestFocusForEditor(false);
        m_treeTable.setEditorAutoCompletionMode(1);
        m_treeTable.addCellEditorListener(this);
        return m_treeTable;
    }

    /**
     * Initialize the JPopupMenu contextual menu.
     *
     * @param popupMenu the contextual menu
     */
    @Override
    protected void initPopup(javax.swing.JPopupMenu popupMenu) {
        LabtoolsMenu menu = new LabtoolsMenu(m_projTab, getSelectedModelObjects());

        // flags for different probe types are needed for proper enablement of the menu items
        boolean bHasBusProbe = false;
        boolean bHasSingleBitProbe = false;
        boolean bHasProbedNet = false;
        boolean bHasInputsProbe = false;
        boolean bHasOutputsProbe = false;

        VioDebugProbe selProbe = null;
        ProbedNet selNet = null;
        boolean isInputsSelProbe = false;

        for (Selectable obj : getSelectedObjects()) {
            if (obj instanceof ProbedNet) {
                if (selProbe == null) {
                    selNet = (ProbedNet) obj;
                    selProbe = selNet.getProbe();
                }
                if (((ProbedNet) obj).getProbe().getType() == DebugProbe.ProbeType.VIO_INPUT) {
                    bHasInputsProbe = true;
                } else {
                    bHasOutputsProbe = true;
                }
                bHasProbedNet = true;
            } else if (obj instanceof VioDebugProbe) {
                VioDebugProbe probe = (VioDebugProbe) obj;
                if (selProbe == null) {
                    selProbe = probe;
                }
                if (probe.getType() == DebugProbe.ProbeType.VIO_INPUT) {
                    bHasInputsProbe = true;
                } else {
                    bHasOutputsProbe = true;
                }
                if (probe.getWidth() > 1) {
                    bHasBusProbe = true;
                } else {
                    bHasSingleBitProbe = true;
                }
            }
        }

        if (selProbe != null) {
            isInputsSelProbe = selProbe.isVioInputType();
        }

        // Properties
        popupMenu.add(menu.getProperties());

        popupMenu.addSeparator();

        // display mode, radix and activity persistence menu items for probe selections
        if (bHasBusProbe || bHasSingleBitProbe || bHasProbedNet) {
            if (bHasInputsProbe) {
                popupMenu.add(menu.getTextRB());
                popupMenu.add(menu.getLEDRB());
                popupMenu.addSeparator();
            } else {
                popupMenu.add(menu.getTextRB());
                popupMenu.add(menu.getActiveHigh());
                popupMenu.add(menu.getActiveLow());
                popupMenu.add(menu.getToggle());
                popupMenu.addSeparator();
            }

            popupMenu.add(menu.getRadixMenu());

            if (bHasInputsProbe && bHasBusProbe) {
                popupMenu.add(menu.getActivityPersistenceMenu());
            }

            // Radix does not apply to nets or single-bit probes. The later unconditional disable
            // resets this anyway, before it is re-enabled for one selected bus probe.
            if (bHasProbedNet || bHasSingleBitProbe) {
                menu.getRadixMenu().setEnabled(false);
            }

            if (bHasInputsProbe && bHasOutputsProbe) {
                menu.getLEDRB().setEnabled(false);
                menu.getActivityPersistenceMenu().setEnabled(false);
            }

            // Start with text selected and radix/activity persistence disabled.
            menu.getTextRB().setSelected(true);
            menu.getRadixMenu().setEnabled(false);
            menu.getActivityPersistenceMenu().setEnabled(false);

            // Exact states are shown only for the first selected probe or net, and only when that
            // first item is a probe rather than a net.
            if ((selProbe != null) && (selNet == null)) {
                if ((selProbe.isVioInputType() || selProbe.isVioOutputType()) && (selProbe.getMenuItemChoices() == null)) {
                    selProbe.setMenuItemChoices();
                }

                if (selProbe.isVioInputType()) {
                    if (selProbe.getInputDisplayModes() == VioProbeMenuItemChoices.VioInputDisplayModes.LED) {
                        menu.getLEDRB().setSelected(true);
                    } else {
                        menu.getTextRB().setSelected(true);
                    }
                } else {
                    VioProbeMenuItemChoices.VioOutputDisplayModes outputDisplayModes = selProbe.getOutputDisplayModes();
                    switch (outputDisplayModes) {
                    case ACTIVE_HIGH:
                        menu.getActiveHigh().setSelected(true);
                        break;
                    case ACTIVE_LOW:
                        menu.getActiveLow().setSelected(true);
                        break;
                    case TOGGLE:
                        menu.getToggle().setSelected(true);
                        break;
                    default:
                        menu.getTextRB().setSelected(true);
                        break;
                    }
                }

                if (selProbe.getWidth() > 1) {
                    menu.getRadixMenu().setEnabled(true);

                    String sRadix = "";
                    if (isInputsSelProbe) {
                        sRadix = selProbe.getVioInputValueRadix();
                    } else {
                        sRadix = selProbe.getVioOutputValueRadix();
                    }

                    menu.getBinaryRB().setSelected(true);

                    if (!Strings.isEmpty(sRadix)) {
                        switch (VioProbeRadixType.getRadixType(sRadix)) {
                        case OCTAL:
                            menu.getOctalRB().setSelected(true);
                            break;
                        case HEX:
                            menu.getHexRB().setSelected(true);
                            break;
                        case UNSIGNED_DECIMAL:
                            menu.getUnsignedDecRB().setSelected(true);
                            break;
                        case SIGNED_DECIMAL:
                            menu.getSignedDecRB().setSelected(true);
                            break;
                        default:
                            break;
                        }
                    }
                }

                if (isInputsSelProbe) {
                    menu.getActivityPersistenceMenu().setEnabled(true);

                    String sAP = selProbe.getVioActivityPersistence();

                    // A missing value is shown as short persistence.
                    if (Strings.isEmpty(sAP)) {
                        menu.getShortAP().setSelected(true);
                    } else if (SetVioActivityPersistenceType.Type.isInfinite(sAP)) {
                        menu.getInfiniteAP().setSelected(true);
                    } else if (SetVioActivityPersistenceType.Type.isLong(sAP)) {
                        menu.getLongAP().setSelected(true);
                    } else {
                        menu.getShortAP().setSelected(true);
                    }
                }
            } else if ((selProbe != null) && (selNet != null)) {
                if (selProbe.isVioInputType()) {
                    if (selProbe.getInputDisplayModes(selNet.getBitIdx()) == VioProbeMenuItemChoices.VioInputDisplayModes.LED) {
                        menu.getLEDRB().setSelected(true);
                    } else {
                        menu.getTextRB().setSelected(true);
                    }
                } else if (selProbe.isVioOutputType()) {
                    VioProbeMenuItemChoices.VioOutputDisplayModes outputDisplayModes =
                        selProbe.getOutputDisplayModes(selNet.getBitIdx());

                    switch (outputDisplayModes) {
                    case ACTIVE_HIGH:
                        menu.getActiveHigh().setSelected(true);
                        break;
                    case ACTIVE_LOW:
                        menu.getActiveLow().setSelected(true);
                        break;
                    case TOGGLE:
                        menu.getToggle().setSelected(true);
                        break;
                    default:
                        menu.getTextRB().setSelected(true);
                        break;
                    }
                }
            }
        }

        if (HardwareManager.getSelectedProbeCounts(m_projTab) > 0) {
            popupMenu.addSeparator();
            popupMenu.add(menu.getSetProbeCustomName());
            ProbesView.createDisplayMenuItems(menu, m_projTab, getSelectedModelObjects());
            popupMenu.add(menu.getDisplayProbeMenu());
        }

        popupMenu.addSeparator();

        // Remove
        popupMenu.addSeparator();
        String tip = "Remove selected probes";
        popupMenu.add(new HMenuItem(getRemoveAction(), PAResourceTtoZ.VioProbesTreeTablePanel_REMOVE_SELECTED_PROBES));
    }

    /**
     * Create a model for the TreeTable.
     */
    private void createModel() {
        ArrayList<VioProbesTreeTableRow> list = new ArrayList<VioProbesTreeTableRow>();
        m_treeTableModel = new VioProbesTreeTableModel(list);
        setModel(m_treeTableModel);

        // register VioOutputValue converter
        ObjectConverterManager.registerConverter(VioOutputValue.class, new VioOutputValueConverter());
    }

    /**
     * Get the row for the Selectable object.
     *
     * @param obj the Selectable object
     * @return VioProbesTreeTableRow the row for the specified object (or null if not found))
     */
    public VioProbesTreeTableRow getVioTreeRow(Selectable obj) {
        return (VioProbesTreeTableRow) getRow(obj);
    }

    /**
     * Return whether probes can be added to the TreeTable.
     */
    private boolean canAddProbes() {
        if ((m_projTab == null) || (m_projTab.getProject() == null) || (m_projTab.getProject().getDebugProbeManager() == null)) {
            return false;
        }

        // Can add probes if any probes are not in the table
        DebugProbeSetIter probeSetIter = m_projTab.getProject().getDebugProbeManager().createProbeSetIter();
        while (probeSetIter.hasNext()) {
            DebugProbeSet probeSet = probeSetIter.next();
            DebugProbeIter probeIter = probeSet.createProbeIter();
            while (probeIter.hasNext()) {
                DebugProbe probe = probeIter.next();
                if (probe.isVioInputType() || probe.isVioOutputType()) {
                    // A new wrapper is built over the same native pointer, so contains must
                    // compare by probe identity rather than by Java object.
                    VioDebugProbe vioProbe = new VioDebugProbe(probe.getCPtr());
                    if (!contains(vioProbe)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Return the model.
     *
     * @return HTreeTableModel the model
     */
    public HTreeTableModel getTreeModel() {
        return (HTreeTableModel) m_treeTableModel;
    }

    /**
     * Clear the table for re-population.
     */
    @Override
    public void clearTable() {
        m_treeTableModel.clear();
        clearObjectMap();
    }

    /**
     * @return boolean true if the table is empty
     */
    @Override
    public boolean isEmpty() {
        return m_treeTableModel.getRowCount() == 0;
    }

    /**
     * Add nets for the probe to the specified tree row based on whether the probe is an input type.
     *
     * @param isInput true if the probe is an input type
     * @param probe   the VioDebugProbe object
     * @param probeRow the row for the probe
     */
    private void addProbedNets(boolean isInput, VioDebugProbe probe, VioProbesTreeTableRow probeRow) {
        // add nets if the probe width is multibit
        int idx = 0;
        // Single-bit probes get no child net rows. Net rows are numbered 0 upward in the order
        // returned by getNets.
        if (probe.getWidth() > 1) {
            for (String s : probe.getNets()) {
                ProbedNet net = new ProbedNet(RDISelectableType.HW_PROBED_NET, s, idx, probe);
                probe.addChild(net);
                VioProbesTreeTableRow row = new VioProbesTreeTableRow(m_projTab.getProject(), net, m_treeTableModel, isInput);
                addRow(probeRow, row);
                idx++;
            }
        }
    }

    /**
     * Add probe to the tree and table.
     *
     * @param probe the VIO debug probe
     * @return VioProbesTreeTableRow the table row for the probe
     */
    public VioProbesTreeTableRow addProbe(VioDebugProbe probe) {
        // don't add the same probe twice
        VioProbesTreeTableRow probeRow = getRowForProbe(probe);
        // An existing row is returned unchanged, even when a different index was requested.
        if (probeRow != null) {
            return probeRow;
        }
        probeRow = new VioProbesTreeTableRow(m_projTab.getProject(), probe, m_treeTableModel);
        addRow(null, probeRow); // add at root level
        addProbedNets(probe.isVioInputType(), probe, probeRow);
        fitAllColumns();
        return probeRow;
    }

    /**
     * Add probe to the tree and table.
     *
     * @param probe the VIO debug probe
     * @param index the row index at which to insert the probe
     * @return VioProbesTreeTableRow the table row for the probe
     */
    public VioProbesTreeTableRow addProbe(VioDebugProbe probe, int index) {
        // don't add the same probe twice
        VioProbesTreeTableRow probeRow = getRowForProbe(probe);
        if (probeRow != null) {
            return probeRow;
        }
        probeRow = new VioProbesTreeTableRow(m_projTab.getProject(), probe, m_treeTableModel);
        addRow(probeRow, index, true); // add at the specified index
        addProbedNets(probe.isVioInputType(), probe, probeRow);
        fitAllColumns();
        return probeRow;
    }

    /**
     * Set the dashboard window name, which is needed for restoring probes.
     *
     * @param dashboardWindowName the dashboard window name
     */
    public void setDashboardWindowName(String dashboardWindowName) {
        m_dashboardWindowName = dashboardWindowName;
        updateOverlayVisiblity();
    }

    /**
     * Remove probe placement from the project.
     *
     * @param removedProbes collection of removed VIO Debug Probe objects
     */
    private void persistProbes(Collection<VioDebugProbe> removedProbes) {
        if (m_dashboardWindowName.isEmpty()) {
            return;
        }

        for (VioDebugProbe probe : removedProbes) {
            // Entries for removed probes are deleted before the surviving probes are rewritten. A
            // removed probe would otherwise keep its stored position and reappear on the next
            // restore.
            LabtoolsUtils.removeGuiInfoKey(m_projTab.getHardwareView().getDataProvider(), m_dashboardWindowName,
                                           HardwareManager.getHardwareVio(probe).getDevice(), probe);
        }

        persistProbes();
    }

    /**
     * Save probe positions to the project.
     */
    private void persistProbes() {
        // With no dashboard name there is no key to store under, so nothing is persisted and no
        // session save is triggered.
        if (m_dashboardWindowName.isEmpty()) {
            return;
        }

        for (ProbeIndex probeIndex : getProbeIndexes()) {
            VioDebugProbe probe = (VioDebugProbe) probeIndex.getProbe();
            // Positions count only top-level probe rows, starting at 0, and skip net child rows.
            // For example, probes A and B with A expanded and showing 4 nets are stored as 0 and
            // 1, not as 0 and 5.
            String positionPlusExpanded = Integer.toString(probeIndex.getIndex());
            if (probeIndex.isExpanded()) {
                positionPlusExpanded += LabtoolsUtils.EXPANDED_FLAG;
            }
            LabtoolsUtils.setGuiInfo(m_projTab.getHardwareView().getDataProvider(), m_dashboardWindowName, positionPlusExpanded,
                                     HardwareManager.getHardwareVio(probe).getDevice(), probe);
        }

        LabtoolsCommands.saveHWSession();
    }

    /**
     * Get the list of probe indexes.
     *
     * @return ArrayList of ProbeIndex for the probes
     */
    private ArrayList<ProbeIndex> getProbeIndexes() {
        ArrayList<ProbeIndex> probeIndexes = new ArrayList<ProbeIndex>();
        int i = 0;
        for (Object obj : m_treeTableModel.getRows()) {
            if (obj instanceof VioProbesTreeTableRow) {
                VioProbesTreeTableRow row = (VioProbesTreeTableRow) obj;
                if (row.isProbe()) {
                    probeIndexes.add(new ProbeIndex(i++, row.getSelectedProbe(), row.isExpanded()));
                }
            }
        }
        return probeIndexes;
    }

    /**
     * Get the row for the specified probe.
     *
     * @param probe the VioDebugProbe
     * @return the row for the probe (or null if not found)
     */
    private VioProbesTreeTableRow getRowForProbe(VioDebugProbe probe) {
        for (Object obj : m_treeTableModel.getRows()) {
            if (obj instanceof VioProbesTreeTableRow) {
                VioProbesTreeTableRow row = (VioProbesTreeTableRow) obj;
                if (row.isProbe() && row.getSelectedProbe().equals(probe)) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * Update the rows of the probes belonging to the given hardware VIO.
     *
     * @param sel the Selectable whose name identifies the hardware VIO
     */
    public void updateSelectable(Selectable sel) {
        if (sel == null) {
            return;
        }

        ArrayList<VioProbesTreeTableRow> rowsToUpdate = new ArrayList<VioProbesTreeTableRow>();
        for (Object obj : m_treeTableModel.getRows()) {
            if (obj instanceof VioProbesTreeTableRow) {
                VioProbesTreeTableRow row = (VioProbesTreeTableRow) obj;
                VioDebugProbe probe = row.getSelectedProbe();
                // Rows are matched to the VIO by name. Rows whose probe is null are skipped.
                if ((probe != null) && sel.getName().equals(HardwareManager.getHardwareVioName(probe))) {
                    rowsToUpdate.add(row);
                }
            }
        }

        if (!rowsToUpdate.isEmpty()) {
            ((VioProbesTreeTableModel) m_treeTableModel).updateRows(rowsToUpdate);
        }
    }

    @Override
    protected Selectable getDropTarget(Point location) {
        if (m_treeTable.isEmpty()) {
            return m_dropTargetFolder;
        }
        return super.getDropTarget(location);
    }

    /**
     * Return the droppable items from the current selection.
     *
     * @param dropTarget not used
     * @return Collection of droppable Selectable objects
     */
    @Override
    protected Collection<Selectable> getDroppableItems(Selectable dropTarget) {
        // Clears any status text left from an earlier operation.
        m_projTab.getMainWindow().clearStatus(); // clear previous status text if any

        ArrayList<Selectable> droppableItems = new ArrayList<Selectable>();
        for (Selectable sel : m_selection.getAllSelectedObjects()) {
            if (sel instanceof VioDebugProbe) {
                VioDebugProbe vioProbe = (VioDebugProbe) sel;
                if (canDrop(vioProbe)) {
                    droppableItems.add(sel);
                }
            } else if (sel instanceof ProbedNet) {
                VioDebugProbe netProbe = ((ProbedNet) sel).getProbe();
                if (canDrop(netProbe)) {
                    droppableItems.add(sel);
                }
            } else if (sel instanceof HardwareVio) {
                for (VioDebugProbe hwProbe : getProbesForVio((HardwareVio) sel)) {
                    if (canDrop(hwProbe)) {
                        // The VIO itself is added once for each droppable probe, so it can appear
                        // more than once in the list.
                        droppableItems.add(sel);
                    }
                }
            }
            // Other Selectable types can't be dropped on these types of Hardware Devices.
        }
        return droppableItems;
    }

    private Collection<VioDebugProbe> getProbesForVio(HardwareVio vio) {
        ArrayList<VioDebugProbe> vioProbes = new ArrayList<VioDebugProbe>();

        DebugProbeManager debugProbeMgr = m_projTab.getProject().getDebugProbeManager();
        if (debugProbeMgr != null) {
            DebugProbeVector probes = vio.getProbes(debugProbeMgr);
            for (DebugProbe probe : probes) {
                vioProbes.add(new VioDebugProbe(probe.getCPtr()));
            }
        }

        return vioProbes;
    }

    /**
     * Fires a model changed event, then synchronizes the column widths and toolbar with the model.
     */
    public void updateTableData() {
        m_treeTableModel.fireTableDataChanged();
        fitAllColumns();
        updateToolbar();
    }

    /**
     * Resize all columns to fit their contents.
     */
    private void fitAllColumns() {
        // Once a saved column layout has been loaded or stored, automatic fitting stops so that
        // the user's widths are not overridden.
        if (!m_hasTablePreference) {
            // Stretch the column width to fit its contents
            HTableUtils.fitAllColumns(m_treeTable);
        }
    }

    @Override
    protected Collection<Selectable> getDropSource(Selectable dropTarget) {
        return getDroppableItems(dropTarget);
    }

    /**
     * Return whether we can drop the specified probe onto the tree.
     * We can drop a probe if it is an input or output type.
     *
     * @param probe the probe
     * @return true if we can drop the probe onto the tree
     */
    private boolean canDrop(VioDebugProbe probe) {
        return probe.isVioInputType() || probe.isVioOutputType();
    }

    //
    // Toolbar and popup menu actions.
    //

    /**
     * Process the button action.
     */
    public void actionPerformed(ActionEvent e) {
        switch (e.getActionCommand()) {
        case ("expand_all"):
            m_treeTable.expandAll();
            // Expand and collapse triggered during a restore must not overwrite the positions
            // being restored.
            if (!m_isRestoringProbes) {
                persistProbes();
            }
            break;
        case ("collapse_all"):
            m_treeTable.collapseAll();
            if (!m_isRestoringProbes) {
                persistProbes();
            }
            break;
        case ("new"):
            showAddProbesPopup();
            updateToolbar();
            break;
        case ("remove"):
            removeProbes(getSelectedModelObjects());
            updateToolbar();
            break;
        default:
            break;
        }
    }

    /**
     * Remove the given objects from the table and persist the changes.
     * If the object is not in the table, nothing is done.
     * @param items the objects to remove (only VIO probes are removed)
     */
    public void removeProbes(Collection items) {
        // remove selected probes
        ArrayList<VioDebugProbe> probesToRemove = new ArrayList<VioDebugProbe>();
        for (Object obj : items) {
            if (obj instanceof VioDebugProbe) {
                VioDebugProbe probe = (VioDebugProbe) obj;
                HTreeTableRow row = getRow(probe);
                if (row != null) {
                    probesToRemove.add(probe);
                    // Only probes that have a row are removed and then have their persisted
                    // entries cleared. Other objects, including nets, are ignored.
                    removeRow(row);
                }
            }
        }
        persistProbes(probesToRemove);
    }

    /**
     * Remove the selected objects from the table and persist the changes.
     */
    private void removeProbes() {
        removeProbes(getSelectedModelObjects());
    }

    /**
     * Add selected probes to the table and persist the changes.
     * If the probe is already in the table, it will be moved to the end of the table and persisted there.
     */
    private void addProbes() {
        // remove and add selected probes
        for (Object obj : getSelection().getAllSelectedObjects()) {
            if (obj instanceof VioDebugProbe) {
                VioDebugProbe probe = (VioDebugProbe) obj;
                HTreeTableRow row = getRow(probe);
                // An existing row is removed first, so addProbe appends the probe instead of
                // returning the old row. The probe moves to the end of the table.
                if (row != null) {
                    removeRow(row);
                }
                addProbe(probe); // add at end
            }
        }
        updateTableData();
        persistProbes();
    }

    /**
     * Add probes to the table and persist the changes.
     * If the probe is already in the table, it will be moved to the end of the table and persisted there.
     *
     * @param probes the collection of DebugProbe objects (only the VIO probes are added)
     */
    public void addProbes(Collection<DebugProbe> probes) {
        // remove and add the probes
        for (DebugProbe probe : probes) {
            if (probe instanceof VioDebugProbe) {
                VioDebugProbe vioProbe = (VioDebugProbe) probe;
                HTreeTableRow row = getRow(vioProbe);
                if (row != null) {
                    removeRow(row);
                }
                addProbe(vioProbe); // add at end
            }
        }
        updateTableData();
        persistProbes();
    }

    /**
     * Update the toolbar button enablement based on the table contents and selection.
     */
    public void updateToolbar() {
        // While the toolbar is hidden, because the panel is disconnected, enablement is not
        // recomputed.
        if ((m_toolBar == null) || !m_toolBar.isVisible()) {
            return;
        }

        if (m_treeTableModel != null) {
            boolean hasItems = m_treeTableModel.getRowCount() > 0;
            m_toolBar.enableButton("search", hasItems);
            m_toolBar.enableButton("expand_all", hasItems);
            m_toolBar.enableButton("collapse_all", hasItems);
            m_toolBar.enableButton("new", canAddProbes());
            // Remove is enabled only when the selection holds at least one probe. Nets alone
            // cannot be removed.
            m_toolBar.enableButton("remove", getSelectedModelObjects().size() > 0 && isValidRemove());
        }

        m_toolBar.updateToolbar();
    }

    private boolean isValidRemove() {
        for (Selectable obj : getSelectedModelObjects()) {
            if (obj instanceof VioDebugProbe) {
                return true;
            }
        }

        return false;
    }

    /**
     * Handle status change events.
     *
     * @param ev the event
     */
    public void handleEvent(HEvent ev) {
        super.handleEvent(ev);
        switch (ev.getType()) {
        case 7: {
            updateToolbar();
            break;
        }
        default:
            break;
        }
    }

    /**
     * Handle Tcl events.
     *
     * @param event the event
     */
    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eventType = (RDITclEventType) event.getType();
        switch (eventType) {
        case HW_VIO_PROBE_VALUE_CHANGE: {
            // refresh the rows of the VIO whose probe values changed
            HardwareServer server = HardwareManager.getCurrentServer();
            // Value changes are ignored when no hardware server is current.
            if (server == null) {
                return;
            }

            updateSelectable(new HardwareVio(event.getDataCPtr()));
            return;
        }
        case HW_DEVICE_PROBES_CHANGE: {
            // The table is cleared before the device probes change and rebuilt from the persisted
            // positions afterwards.
            if (event.isBefore()) {
                clearProbes();
            } else {
                restoreProbes();
            }
            // This deliberately falls through to the overlay refresh shared with HW_DEVICE_CHANGE.
            break; // break to processing HW_DEVICE_CHANGE
        }
        case HW_DEVICE_CHANGE:
            break; // break to processing below
        default:
            return;
        }

        // update overlay when appropriate
        HardwareVio vio = getVio();
        // The overlay is refreshed only for after-events on this panel's own VIO device.
        if (event.isAfter() && (vio != null) && (event.getDataCPtr() == vio.getDevice().getCPtr())) {
            updateOverlayVisiblity();
        }
    }

    /**
     * Clear the probes and update the table.
     */
    private void clearProbes() {
        clearTable();
        m_treeTableModel.fireTableDataChanged();
    }

    /**
     * Restore the probes based on persisted probe data and update the table.
     */
    private void restoreProbes() {
        // The flag is set before the null checks, so an early return leaves it true. After that,
        // expand and collapse events no longer call persistProbes until a later restore runs to
        // completion.
        m_isRestoringProbes = true;
        if ((m_projTab == null) || (m_projTab.getProject() == null) ||
            (m_projTab.getProject().getDebugProbeManager() == null)) {
            return;
        }

        // add probes at proper locations
        DebugProbeManager debugProbeMgr = m_projTab.getProject().getDebugProbeManager();
        List<ProbeIndex> probesToAdd = new ArrayList<ProbeIndex>();
        for (HardwareVioIter vioIter = HardwareManager.createVioIter(); vioIter.hasNext(); ) {
            HardwareVio vio = vioIter.next();
            if (vio == null) {
                continue;
            }
            DebugProbeVector probes = vio.getProbes(debugProbeMgr);
            for (DebugProbe probe : probes) {
                VioDebugProbe vioProbe = new VioDebugProbe(probe.getCPtr());
                ArrayList<Pair<String, String>> keyValuePairs =
                    LabtoolsUtils.getGuiInfo(m_projTab.getHardwareView().getDataProvider(),
                                             HardwareManager.getHardwareVio(vioProbe).getDevice(), vioProbe);
                for (Pair<String, String> keyValuePair : keyValuePairs) {
                    // Tree probe positions in debug dashboards are probe properties of the parent VIO.
                    // Use m_dashboardWindowName to find the one for this dashboard.
                    if (keyValuePair.getFirst().equals(m_dashboardWindowName)) {
                        String positionPlusExpanded = keyValuePair.getSecond();
                        boolean isExpanded = positionPlusExpanded.endsWith(LabtoolsUtils.EXPANDED_FLAG);
                        // The stored value is the row position, optionally followed by
                        // LabtoolsUtils.EXPANDED_FLAG, so the flag is stripped before parsing. For
                        // example, a position of 3 on an expanded probe is stored as "3" plus the
                        // flag and parses back to 3. A value that is not a number after stripping
                        // makes Integer.valueOf throw NumberFormatException.
                        int position = Integer.valueOf(positionPlusExpanded.replace(LabtoolsUtils.EXPANDED_FLAG, ""));
                        probesToAdd.add(new ProbeIndex(position, vioProbe, isExpanded));
                        break;
                    }
                }
            }
        }

        if (!probesToAdd.isEmpty()) {
            // ProbeIndex entries are sorted by their natural order before they are added. Each
            // addProbe call appends at the end, so the final row order follows that sort, not the
            // order in which the VIOs were iterated.
            Collections.sort(probesToAdd);
            for (ProbeIndex probeIndex : probesToAdd) {
                VioProbesTreeTableRow row = addProbe((VioDebugProbe) probeIndex.getProbe());
                if (probeIndex.isExpanded()) {
                    // Rows are expanded while m_isRestoringProbes is still true, so the expansion
                    // listeners do not write the positions back while they are being read.
                    m_treeTableModel.expandRow(row, true);
                }
            }
        }
        // This is cleared only after every row has been added and expanded. Clearing it earlier
        // would let treeExpanded persist a half-restored table.
        m_isRestoringProbes = false;

        if (isOverlayVisible()) {
            updateOverlayVisiblity();
        }
    }

    //
    // Contextual menu actions.
    //

    /**
     * @return AbstractAction for the remove action
     */
    public AbstractAction getRemoveAction() {
        if (m_removeAction == null) {
            m_removeAction = new AbstractAction("Remove") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        removeProbes();
                    }
                };
            m_removeAction.putValue(AbstractAction.SHORT_DESCRIPTION, "Remove");
            String tip = "Remove selected probes";
            HResource resource = PAResourceTtoZ.VioProbesTreeTablePanel_REMOVE_SELECTED_PROBES;
            m_removeAction.putValue(AbstractAction.LONG_DESCRIPTION, HResourceUtils.getDescription(resource)); // status
            m_removeAction.putValue(AbstractAction.SHORT_DESCRIPTION, tip); // tooltip
            // This accelerator fires on key release, while the table's Delete binding from
            // createToolbar fires on press.
            m_removeAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, true));
            m_removeAction.setEnabled(!getSelectedModelObjects().isEmpty());
        }
        return m_removeAction;
    }

    /**
     * Override to update the button enable state.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        updateToolbar();
    }

    @Override
    public void treeExpanded(TreeExpansionEvent event) {
        if (!m_isRestoringProbes) {
            persistProbes();
        }
    }

    @Override
    public void treeCollapsed(TreeExpansionEvent event) {
        if (!m_isRestoringProbes) {
            persistProbes();
        }
    }

    /**
     * Set whether connected to hardware.
     *
     * @param val if true, connected to hardware
     */
    public void setConnected(boolean val) {
        // Connecting shows the toolbar and restores persisted probes. Disconnecting hides it and
        // clears the rows without touching the stored positions.
        m_toolBar.setVisible(val);
        if (!val) {
            clearTable();
        } else {
            restoreProbes();
        }
    }

    @Override
    public void setPopupLocation(Point point) {
        m_addProbesLocation = new Point(point);
        // The location is stored relative to this panel, so the popup follows the panel if the
        // window moves.
        m_addProbesLocation.translate(-getLocationOnScreen().x, -getLocationOnScreen().y);
    }

    @Override
    public void setPopupDimension(Dimension dimension) {
        m_addProbesSize = dimension;
    }

    /**
     * Display the Add Probes popup.
     */
    public void showAddProbesPopup() {
        AddProbesPopup popup = new AddProbesPopup(this);
        popup.setFocusable(true);
        popup.setDefaultFocusComponent(popup.m_probesView);

        // set the last size
        if (m_addProbesSize != null) {
            popup.setPreferredWidth(m_addProbesSize.width);
            popup.setPreferredHeight(m_addProbesSize.height);
        }

        // pop up at a specific location
        if (m_addProbesLocation == null) {
            // The first popup opens beside the add button, or beside the toolbar when the button
            // is not showing. Later popups reuse the location reported through setPopupLocation.
            m_addProbesLocation = m_addButton.isShowing() ? m_addButton.getLocation() : m_toolBar.getLocation();
            m_addProbesLocation.translate(m_addButton.getWidth(), m_addButton.getHeight() / 2);
        }
        Point parentLocation = getLocationOnScreen();
        popup.show(m_addProbesLocation.x + parentLocation.x, m_addProbesLocation.y + parentLocation.y);
    }

    // cell edit listener
    public boolean editingStarting(ChangeEvent e) {
        if (m_balloonTip != null) {
            m_balloonTip.hide();
        }
        if (!(e instanceof CellChangeEvent)) {
            return false;
        }

        return true;
    }

    // cell edit listener
    public boolean editingStopping(ChangeEvent arg0) {
        return true;
    }

    //
    // If the caret moves, hide the balloon tip.
    //

    // caret listener
    public void caretUpdate(CaretEvent arg0) {
        hideBalloonTip();
    }

    //Cell interface
    @Override
    public HBalloonTip getBalloonTip() {
        if (m_balloonTip == null) {
            m_balloonTip = new HBalloonTip(new HLabel(""));
            m_balloonTip.hide();
        }
        return m_balloonTip;
    }

    //Cell interface
    @Override
    public void hideBalloonTip() {
        if (m_balloonTip != null) {
            m_balloonTip.hide();
        }
    }

    @Override
    public Component getEditorComponent() {
        return m_treeTable.getEditorComponent();
    }

    @Override
    public void removeEditor() {
        m_treeTable.removeEditor();
    }

    public void editingStarted(ChangeEvent e) {
    }

    public void editingCanceled(ChangeEvent e) {
    }

    public void editingStopped(ChangeEvent e) {
    }

    /**
     * Perform the cleanup.
     */
    @Override
    public void cleanup() {
        // Tcl listeners are removed first so that late events do not reach a panel that is being
        // torn down.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        m_treeTable.removeTreeExpansionListener(this);
        clearAll();
        // With the name empty, persistProbes stops writing during teardown.
        m_dashboardWindowName = "";
        super.cleanup();
    }

    public class BoldNameColumnRenderer extends NameColumnRenderer {
        public BoldNameColumnRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        @Override
        protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                                            int column) {
            super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
        }
    }

    /**
     * Override of the tree table class to customize the cell renderers and editors for the HierarchicalTable object.
     */
    public class VioProbesTreeTable extends HTreeTable {
        private VioProbesTreeTablePanel m_treeTablePanel;

        /**
         * Constructor.
         *
         * @param treeTablePanel the VioProbesTreeTablePanel object
         * @param resource the resource for the table
         */
        public VioProbesTreeTable(VioProbesTreeTablePanel treeTablePanel, HResource resource) {
            super(resource);
            m_treeTablePanel = treeTablePanel;
            CellHelpers.PushButtonRenderer pushButtonRenderer = new CellHelpers.PushButtonRenderer() {
                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                                   boolean hasFocus, int row, int column) {
                        if (value instanceof JButton) {
                            value = ((JButton) value).getText();
                        }
                        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        return c;
                    }
                };

            CellRendererManager.registerRenderer(Boolean.class, pushButtonRenderer, VALUE_COL_BOOLEAN_TRANSIENT_CONTEXT);

            CellHelpers.ToggleButtonRenderer toggleButtonRenderer = new CellHelpers.ToggleButtonRenderer() {
                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                                   boolean hasFocus, int row, int column) {
                        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        VioProbesTreeTableModel m =
                            (VioProbesTreeTableModel) TableModelWrapperUtils.getActualTableModel(table.getModel());
                        int modelRowIndex = getInnerModelRowIndex(table, row);
                        setSelected(m.isToggled(modelRowIndex));
                        if (value instanceof HToggleButton) {
                            setText(((HToggleButton) value).getText());
                        }
                        return c;
                    }
                };

            CellRendererManager.registerRenderer(Boolean.class, toggleButtonRenderer, VALUE_COL_BOOLEAN_TOGGLE_CONTEXT);

            CellRendererManager.registerRenderer(HIcon.class,
                                                 new AbstractSelectableTablePanel.CellRenderer(VioProbesTreeTablePanel.this),
                                                 VALUE_COL_HICON_CONTEXT);

            // for string -> combobox
            AbstractSelectableTablePanel.CellRenderer stringRenderer =
                new AbstractSelectableTablePanel.CellRenderer(VioProbesTreeTablePanel.this);
            stringRenderer.setHorizontalAlignment(SwingConstants.LEFT);
            CellRendererManager.registerRenderer(String.class, new HTableCellRendererWrappers.StyledComboBox(stringRenderer),
                                                 VALUE_COL_STRING_CONTEXT);

            // for integer -> combobox
            AbstractSelectableTablePanel.CellRenderer intRenderer =
                new AbstractSelectableTablePanel.CellRenderer(VioProbesTreeTablePanel.this);
            CellRendererManager.registerRenderer(Integer.class, new HTableCellRendererWrappers.StyledComboBox(intRenderer),
                                                 VALUE_COL_INTEGER_CONTEXT);

            com.jidesoft.grid.CellEditorManager.registerEditor(Boolean.class, new CellEditorFactory() {
                    public CellEditor create() {
                        return new VioPushButtonEditor();
                    }
                }, VALUE_COL_BOOLEAN_TRANSIENT_CONTEXT);

            com.jidesoft.grid.CellEditorManager.registerEditor(Boolean.class, new CellEditorFactory() {
                    public CellEditor create() {
                        return new VioToggleButtonEditor();
                    }
                }, VALUE_COL_BOOLEAN_TOGGLE_CONTEXT);

            m_outputEditor = new VioOutputValueEditor(VioProbesTreeTablePanel.this, null, -1) {
                    @Override
                    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                                                                 int column) {
                        Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
                        VioProbesTreeTableModel m =
                            (VioProbesTreeTableModel) TableModelWrapperUtils.getActualTableModel(table.getModel());
                        int modelRow = getInnerModelRowIndex(table, row);
                        Object objRow = m.getRowAt(modelRow);
                        if (objRow instanceof VioProbesTreeTableRow) {
                            VioProbesTreeTableRow treeRow = (VioProbesTreeTableRow) objRow;
                            VioDebugProbe probe = treeRow.getSelectedProbe();
                            setProbe(probe);
                            // For a net row the index is the net's bit. For a probe row it is the
                            // probe width, one past the highest bit, which stands for the whole
                            // probe rather than a single bit.
                            int idx = (treeRow.isProbedNet() ? treeRow.getSelectedProbedNet().getBitIdx() : probe.getWidth());
                            setBitIdx(idx);
                            ((VioOutputValueExComboBox) _comboBox).setProbe(probe);
                            ((VioOutputValueExComboBox) _comboBox).setBitIdx(idx);
                        }
                        return c;
                    }
                };
            com.jidesoft.grid.CellEditorManager.registerEditor(Integer.class, new CellEditorFactory() {
                    public CellEditor create() {
                        return m_outputEditor;
                    }
                }, VALUE_COL_INTEGER_CONTEXT);
        }

        @Override
        public String getTableColumnPreferenceKey() {
            return "VIO_PROBES_TREE_TABLE_COLUMNS";
        }

        @Override
        public TableCellRenderer createTableColumnCellRenderer(int column) {
            // The view column indices are fixed: 0 is the name column and 1 is the value column,
            // which keeps the base renderer.
            if (column == 0) {
                return new BoldNameColumnRenderer(VioProbesTreeTablePanel.this);
            } else if (column != 1) {
                return new AbstractSelectableTablePanel.CellRenderer(VioProbesTreeTablePanel.this);
            } else {
                return super.createTableColumnCellRenderer(column);
            }
        }

        @Override
        public TableCellRenderer getCellRenderer(int row, int column) {
            int modelColumn = getInnerModelColumnIndex(VioProbesTreeTablePanel.this.getTable(), column);
            // Value-column cells pick their renderer from the runtime type of the cell value.
            // Unrecognized types fall back to the base renderer.
            if (modelColumn == 1) {
                TableCellRenderer renderer = null;
                Object val = getValueAt(row, column);
                if (val instanceof HButton) {
                    // use the TableCellRenderer for the value column if the object is an HButton in Active high or active column
                    renderer =
                        CellRendererManager.getRenderer(Boolean.class, VALUE_COL_BOOLEAN_TRANSIENT_CONTEXT);
                } else if (val instanceof HToggleButton) {
                    // use the TableCellRenderer for the value column if the object is an HToggleButton in Toggle column
                    renderer =
                        CellRendererManager.getRenderer(Boolean.class, VALUE_COL_BOOLEAN_TOGGLE_CONTEXT);
                } else if (val instanceof HIcon) {
                    // use the TableCellRenderer for the value column if the object is an HIcon
                    renderer = CellRendererManager.getRenderer(HIcon.class, VALUE_COL_HICON_CONTEXT);
                } else if (val instanceof String) {
                    // handle combobox for VIO Input "Display as"
                    renderer = CellRendererManager.getRenderer(String.class, VALUE_COL_STRING_CONTEXT);
                } else if (val instanceof Integer) {
                    // handle combobox for VIO Output

                    renderer = CellRendererManager.getRenderer(Integer.class, VALUE_COL_INTEGER_CONTEXT);
                }
                // use the renderer for the value column if the object was recognized above
                if (renderer != null) {
                    return renderer;
                }
            }

            // original logic
            return super.getCellRenderer(row, column);
        }

        /**
         * Set the cell editor based on the class known to be contained in the object at
         * the specified column.
         *
         * @param row    the selected row
         * @param column the selected column
         * @return the TableCellEditor for the column based on the column type
         */
        @Override
        public TableCellEditor getCellEditor(int row, int column) {
            int modelColumn = getInnerModelColumnIndex(VioProbesTreeTablePanel.this.getTable(), column);
            if (modelColumn == 1) {
                CellEditor editor = null;
                Object val = getValueAt(row, column);
                if (val instanceof HButton) {
                    editor = CellEditorManager.getEditor(Boolean.class, VALUE_COL_BOOLEAN_TRANSIENT_CONTEXT);
                } else if (val instanceof HToggleButton) {
                    editor = CellEditorManager.getEditor(Boolean.class, VALUE_COL_BOOLEAN_TOGGLE_CONTEXT);
                } else if (val instanceof HIcon) {
                    return getDefaultEditor(HIcon.class);
                } else {
                    int modelRow = getInnerModelRowIndex(VioProbesTreeTablePanel.this.getTable(), row);
                    Object objRow = ((VioProbesTreeTableModel) VioProbesTreeTablePanel.this.m_treeTableModel).getRowAt(modelRow);
                    if (objRow instanceof VioProbesTreeTableRow) {
                        VioProbesTreeTableRow treeRow = (VioProbesTreeTableRow) objRow;
                        VioDebugProbe probe = treeRow.getSelectedProbe();
                        // The default index is the full width, meaning the whole probe. It is
                        // replaced with the net's bit when the row is a net.
                        int idx = probe.getWidth();
                        ProbedNet net = treeRow.getSelectedProbedNet();
                        if (net != null) {
                            idx = net.getBitIdx();
                        }

                        // Input probes get the default String editor. Output probes share the
                        // single m_outputEditor, which is reconfigured here for each edit.
                        if (probe.isVioInputType()) {
                            return getDefaultEditor(String.class);
                        } else {
                            editor = CellEditorManager.getEditor(Integer.class, VALUE_COL_INTEGER_CONTEXT);
                            ((VioOutputValueEditor) editor).setProbe(probe);
                            ((VioOutputValueEditor) editor).setBitIdx(idx);
                        }
                    }
                }

                if (editor instanceof TableCellEditor) {
                    return (TableCellEditor) editor;
                }
            }

            return super.getCellEditor(row, column);
        }

        @Override
        public String getToolTipText(MouseEvent event) {
            int hitColumnIndex = columnAtPoint(event.getPoint());
            int hitRowIndex = rowAtPoint(event.getPoint());
            if ((hitRowIndex < 0) || (hitColumnIndex < 0)) {
                return super.getToolTipText(event);
            }
            Object obj = getValueAt(hitRowIndex, hitColumnIndex);

            if (obj != null && obj.toString().contains("Unassigned nets")) {
                return "Unassigned Nets - Collect nets from Netlist and Schematic views for debugging later with Vivado Logic Analyzer";
            }

            int modelColumn = getInnerModelColumnIndex(VioProbesTreeTablePanel.this.getTable(), hitColumnIndex);
            if ((modelColumn == 1) &&
                ((obj instanceof HButton) || (obj instanceof HToggleButton) || (obj instanceof HIcon))) {
                // Button and icon cells in the value column show an empty tooltip.
                return "";
            }
            return super.getToolTipText(event);
        }

        /**
         * Override to repaint the overlay.
         *
         * @param tm     time
         * @param x      x coord of repaint region
         * @param y      y coord of repaint region
         * @param width  width of repaint region
         * @param height height of the repaint region
         */
        @Override
        public void repaint(long tm, int x, int y, int width, int height) {
            super.repaint(tm, x, y, width, height);
            OverlayableUtils.repaintOverlayable(this);
        }

        /**
         * @return the VioProbesTreeTablePanel object
         */
        public VioProbesTreeTablePanel getTreeTablePanel() {
            return m_treeTablePanel;
        }
    } // end class VioProbesTreeTable

    /**
     * Get the HardwareVio object associated with this dashboard panel.
     *
     * @return the HardwareVio object (or null if not found)
     */
    private HardwareVio getVio() {
        // The VIO name is the part after the first '/'. For example, "hw/I0" gives "I0". With no
        // '/', indexOf returns -1 and the whole name is used. For an empty name after cleanup, the
        // lookup gets "".
        String vioName = m_dashboardWindowName.substring(m_dashboardWindowName.indexOf('/') + 1, m_dashboardWindowName.length());
        return HardwareManager.getHardwareVio(vioName);
    }

    private class AddProbesPopup extends HPopup {
        private static final String TITLE = "Add Probes";

        protected HButton m_okButton;
        private HComboBox m_showVioProbesCB;

        private ProbesView m_probesView;

        private HardwareVio m_vio;

        public AddProbesPopup(Component parent) {
            super(TITLE, parent);
            m_vio = getVio();
            _init();
        }

        private void _init() {
            JPanel panel = new HPanel(new BorderLayout(3, 3));
            m_probesView = new ProbesView((ProgramDebugTab) m_projTab, true) {
                    @Override
                    protected void showPopup(MouseEvent e) {
                    }

                    @Override
                    protected boolean canShowCore(Selectable sel) {
                        return (sel instanceof HardwareVio) &&
                            (sel.equals(m_vio) || isAllProbes());
                    }

                    @Override
                    public void updateToolbar() {
                        m_toolBar.hideButton("search");
                        m_toolBar.hideButton("autoscroll_to_selection");
                        updateButtons();
                    }

                    @Override
                    protected boolean showIlaHierarchy() {
                        return false;
                    }

                    @Override
                    protected boolean canShowProbe(DebugProbe probe) {
                        return !VioProbesTreeTablePanel.this.contains(probe);
                    }

                    @Override
                    protected void updateOverlay() {
                        String msg = "All probes ";
                        if (!isAllProbes() && (m_vio != null)) {
                            msg += "for '" + m_vio.getName() + "' ";
                        }
                        msg += "are currently being viewed.";
                        m_overlay.setOverlayText(msg);
                        m_overlay.setOverlayVisible(!hasProbes());
                    }

                    @Override
                    protected boolean canOpenDashboards() {
                        return false;
                    }

                    @Override
                    protected void popupDoubleClick() {
                        addProbesAndClose();
                    }
                };

            // show probe set tree handle
            m_probesView.getTree().setShowsRootHandles(true);

            // expand the first vio
            m_probesView.expandNext();

            // need to show search field
            m_probesView.showSearchPanel();
            // add comboboxes to show all probes or this VIO's probes
            m_probesView.getCenterPanel().add(createShowVioProbesPanel(), BorderLayout.NORTH);
            panel.add(m_probesView, BorderLayout.CENTER);

            // add buttons
            m_okButton = new HButton("OK", PAResourceTtoZ.VioProbesTreeTablePanel_OK);
            m_okButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        addProbesAndClose();
                    }
                });

            HButton cancelButton = new HButton("Cancel", PAResourceTtoZ.VioProbesTreeTablePanel_CANCEL);
            cancelButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        close();
                    }
                });
            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttonPanel.add(m_okButton);
            buttonPanel.add(cancelButton);
            panel.add(buttonPanel, BorderLayout.SOUTH);

            setContent(panel);
            updateButtons();

            // extra handling for "Popup" for Probes View
            addPopupMenuListener(new PopupMenuListener() {
                    @Override
                    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                    }

                    @Override
                    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                        cleanMe();
                    }

                    @Override
                    public void popupMenuCanceled(PopupMenuEvent e) {
                        cleanMe();
                    }
                });
        }

        // add the selected probes to the table and close the popup
        private void addProbesAndClose() {
            // A set is used so that a probe selected both directly and through its nets or VIO is
            // added only once.
            HashSet<DebugProbe> probes = new HashSet<DebugProbe>();
            for (Selectable sel : m_probesView.getSelectedModelObjects()) {
                if (sel instanceof DebugProbe) {
                    probes.add((DebugProbe) sel);
                } else if (sel instanceof ProbedNet) {
                    probes.add(((ProbedNet) sel).getProbe());
                } else if (sel instanceof HardwareVio) {
                    for (VioDebugProbe vioProbe : getProbesForVio((HardwareVio) sel)) {
                        probes.add(vioProbe);
                    }
                }
            }
            addProbes(probes);
            close();
        }

        // add the combobox with the probe info
        private JPanel createShowVioProbesPanel() {
            GridPanel panel = new GridPanel(/* opaque= */ false, new Insets(0, 0, 0, 0));
            String entryAll = "All VIO Probes (" + getVioProbeCount(null) + ")";
            String tip = "Show probes for this VIO or all VIOs";
            // The combo box offers two entries only when this dashboard has a VIO. With one entry
            // it is hidden, and isAllProbes then relies on the "All VIO Probes" prefix.
            String[] entries = new String[m_vio == null ? 1 : 2];
            if (m_vio != null) {
                entries[0] = "Probes for " + m_vio.getName() + " (" + getVioProbeCount(m_vio) + ")";
                entries[1] = entryAll;
            } else {
                entries[0] = entryAll;
            }

            m_showVioProbesCB = new HComboBox("", entries, PAResourceTtoZ.VioProbesTreeTablePanel_SHOW_PROBES_FOR_THIS_VIO_OR_ALL_VIOS);
            m_showVioProbesCB.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        if (m_probesView != null) {
                            m_probesView.loadAll();
                        }
                        updateButtons();
                    }
                });
            m_showVioProbesCB.setSelectedIndex(0);
            m_showVioProbesCB.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            m_showVioProbesCB.setVisible(entries.length > 1);
            panel.addComponent(0, 0, m_showVioProbesCB, true);
            return panel;
        }

        // returns whether showing all VIO probes
        private boolean isAllProbes() {
            // The mode is detected by the entry text prefix, so this must stay in line with
            // entryAll.
            return (m_showVioProbesCB != null) && m_showVioProbesCB.getSelectedItem().toString().startsWith("All VIO Probes");
        }

        // get the number of VIO probes for the input vio, or for all VIOs if no input vio
        // only returns VIO probes not in the table
        private int getVioProbeCount(HardwareVio thisVio) {
            DebugProbeManager debugProbeMgr = m_projTab.getProject().getDebugProbeManager();
            int probeCount = 0;
            for (HardwareVioIter vioIter = HardwareManager.createVioIter(); vioIter.hasNext(); ) {
                HardwareVio vio = vioIter.next();
                if ((thisVio != null) && !vio.equals(thisVio)) {
                    continue;
                }

                DebugProbeVector probes = vio.getProbes(debugProbeMgr);
                for (DebugProbe probe : probes) {
                    if (!VioProbesTreeTablePanel.this.contains(probe)) {
                        probeCount++;
                    }
                }
            }

            return probeCount;
        }

        private void updateButtons() {
            if (m_okButton == null) {
                return;
            }

            // enable OK button only if probes are shown and some are selected
            m_okButton.setEnabled(m_probesView.hasProbes() && !m_probesView.getSelectedModelObjects().isEmpty());
        }

        // Cleanup - even if we do the cleanup in cleanMe() as PopupMenuListener,
        // if the popup is still shown until the dialog is closed, then calling
        // cleanMe() will mess up Popup, so check if it's visible first before doing the cleanup
        @Override
        public void cleanup() {
            super.cleanup();
            // Tearing down the probes view while the popup is still visible would break it, so
            // cleanup waits for popup hide or cancel in that case.
            if ((m_jidePopup == null) || !m_jidePopup.isPopupVisible()) {
                cleanMe();
            }
        }

        // cleanup callback - delegate to cleanup() for right conditions
        private void cleanMe() {
            if (m_probesView != null) {
                m_probesView.cleanup();
            }
            m_probesView = null;
        }

        @Override
        public void hidePopup() {
            super.hidePopup();
            cleanMe();
        }
    }

    /**
     * Class to initialize VIO push button input cells.
     */
    private class VioPushButtonEditor extends CellHelpers.PushButtonEditor {
        /**
         * Toggle the button text and set the corresponding output bit of the probe.
         */
        protected void buttonPressed(JTable table, Object value, int row, int column) {
            if (value instanceof JButton) {
                String s = ((JButton) value).getText();
                // The displayed text flips between "1" and "0" at once. Any text other than "1"
                // becomes "1".
                s = "1".equals(s) ? "0" : "1"; // toggle the value
                setText(s); // set the value right now

                // set whether the objects is set high
                if (table instanceof VioProbesTreeTable) {
                    ((VioProbesTreeTable) table).getTreeTablePanel().setOneBit(((VioProbesTreeTable) table).getRowAt(row));
                } else {
                    // Outside VioProbesTreeTable, the edited value is passed straight to
                    // setOneBit.
                    setOneBit(getCellEditorValue());
                }
            }
        }

        // Set the output bit for the edited value when the button is released.
        protected void buttonReleased(JTable table) {
            if (table instanceof VioProbesTreeTable) {
                ((VioProbesTreeTable) table).getTreeTablePanel().setOneBit(getCellEditorValue());
            } else {
                setOneBit(getCellEditorValue());
            }
        }
    }

    /**
     * Class to initialize VIO toggle button input cells.
     */
    private class VioToggleButtonEditor extends CellHelpers.ToggleButtonEditor implements ActionListener {
        public VioToggleButtonEditor() {
            m_button.addActionListener(this);
        }

        //
        // If the toggle button in a row has been pressed, set (or clear) the objects value in the model.
        //
        public void actionPerformed(ActionEvent e) {
            JTable table = null;
            if (editorComponent != null) {
                Object obj = editorComponent.getParent();
                if ((obj != null) && (obj instanceof JTable)) {
                    table = (JTable) obj;
                    VioProbesTreeTableModel m =
                        (VioProbesTreeTableModel) TableModelWrapperUtils.getActualTableModel(table.getModel());
                    int row = table.getSelectedRow();
                    if (row >= 0) {
                        int modelRowIndex = getInnerModelRowIndex(table, row);
                        // The toggled state is kept in the model by model row index, so it
                        // survives sorting and filtering of the view.
                        m.setToggled(modelRowIndex, !m.isToggled(modelRowIndex));
                        if (table instanceof VioProbesTreeTable) {
                            ((VioProbesTreeTable) table).getTreeTablePanel().setOneBit(m.getRowAt(modelRowIndex));
                        } else {
                            setOneBit(m.getRowAt(modelRowIndex));
                        }
                    }
                }
            }
        }

        //Override getTableCellEditorComponent method, so that the button
        //text and selection can be set based on the specified value.
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);

            // Set the button's text and selection according to the toggled state
            VioProbesTreeTableModel m =
                (VioProbesTreeTableModel) TableModelWrapperUtils.getActualTableModel(table.getModel());
            int modelRowIndex = getInnerModelRowIndex(table, row);
            boolean toggled = m.isToggled(modelRowIndex);
            setText(((HToggleButton) value).getText());
            setSelected(toggled);

            // Return the configured component, which is the button
            return c;
        }
    }

    private void setOneBit(Object selectedObj) {
        // The row comes from the table's current selection, not from the cell being edited.
        // selectedObj is used only when that row has no object.
        int row = getInnerModelRowIndex(getTable(), m_treeTable.getSelectedRow());
        Selectable sel = (Selectable) getObject(row);
        int idx = 0;
        VioDebugProbe probe = null;

        if (sel == null) {
            if (selectedObj instanceof VioProbesTreeTableRow) {
                VioProbesTreeTableRow vioRow = ((VioProbesTreeTableRow) selectedObj);
                sel = (Selectable) vioRow.getSelectable();
            } else if (selectedObj instanceof DebugProbe) {
                sel = (DebugProbe) selectedObj;
            } else if (selectedObj instanceof ProbedNet) {
                sel = (ProbedNet) selectedObj;
            } else if (selectedObj instanceof VioProbeActiveButton) {
                VioProbeActiveButton activeButton = (VioProbeActiveButton) selectedObj;
                sel = activeButton.getProbe();
                idx = activeButton.getBitIdx();
            } else if (selectedObj instanceof VioProbeToggleButton) {
                VioProbeToggleButton toggleButton = (VioProbeToggleButton) selectedObj;
                sel = toggleButton.getProbe();
                idx = toggleButton.getBitIdx();
            }
        }

        if (sel instanceof VioDebugProbe) {
            probe = (VioDebugProbe) sel;
        } else if (sel instanceof ProbedNet) {
            ProbedNet net = (ProbedNet) sel;
            idx = net.getBitIdx();
            probe = net.getProbe();
        }

        if (probe != null) {
            setOutputValue(probe, idx);
        }
    }

    private boolean setOutputValue(VioDebugProbe probe, int bitIdx) {
        // Nothing is written while a long task is running, and false is returned in that case.
        if (HSystem.checkLongTaskRunning(m_projTab.getTopLevelFrame())) {
            return false;
        }

        String sNewVioValue = "";

        // A single-bit probe is inverted as a whole. For a bus, only bitIdx is flipped through
        // getActualValueToBeChanged, and the other bits are left as they are.
        if (probe.getWidth() == 1) {
            if (probe.getVioOutputValue().compareTo("1") == 0) {
                sNewVioValue = "0";
            } else {
                sNewVioValue = "1";
            }
        } else {
            if (probe.getVioOutputValueAt(bitIdx) == '1') {
                sNewVioValue = probe.getActualValueToBeChanged(bitIdx, '0');
            } else {
                sNewVioValue = probe.getActualValueToBeChanged(bitIdx, '1');
            }
        }

        // A null or empty computed value commits nothing, but the method still returns true.
        if ((sNewVioValue != null) && !sNewVioValue.isEmpty()) {
            LabtoolsCommands.setNCommitVIOOutputValue(probe, sNewVioValue);
        }
        // The return value is true even when no value was committed.
        return true;
    }
}
