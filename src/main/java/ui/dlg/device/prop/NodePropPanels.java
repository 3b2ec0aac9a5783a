/*
 * Builds the tabbed property view for a selected routing node: a general grid of captions and
 * values, plus table tabs for pips, tiles and clock regions, and optional tabs for wires and speed
 * models. Panels are built through createPropertyPanels. Then initPropertyPanels binds a node,
 * fixes the tab indices, switches the general rows between the net-gap and ordinary-node layouts,
 * and fills the general grid at once. The table tabs are filled in a later event-dispatch-thread
 * task, and net gaps skip them. Tab count and index lookups depend on two switches read from
 * FedConstant and ParamMgr: wire display and timing debug.
 */
package ui.dlg.device.prop;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.common.ParamMgr;
import ui.data.device.NetGap;
import ui.data.device.arc.ArcInstance;
import ui.data.device.chip.Chip;
import ui.data.device.clock.ClockRegion;
import ui.data.device.node.Node;
import ui.data.device.node.WireInstance;
import ui.data.device.site.SitePin;
import ui.data.device.tile.Tile;
import ui.data.physdb.NetProxy;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ChipLabel;
import ui.dlg.device.label.ClockRegionLabel;
import ui.dlg.device.label.NodeLabel;
import ui.dlg.device.label.SitePinLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.table.ArcTablePanel;
import ui.dlg.device.table.ClockRegionTablePanel;
import ui.dlg.device.table.TileTablePanel;
import ui.dlg.device.table.WireTablePanel;
import ui.dlg.device.view.floorplan.label.NetLabel;
import ui.dlg.device.view.floorplan.label.NetProxyLabel;
import ui.dlg.device.view.floorplan.table.SpeedModelsTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.device.view.fed.utils.FedUtils;

/**
 * Maps panel indices to panels, titles and resources; getPanel, getPanelTitle and getPanelResource
 * test the index constants in the same order, so the first constant that equals an index wins.
 */
public class NodePropPanels extends PAPropertyPanels {

    // *********************************************************************************
    public static final int GENERAL_PANEL = 0;
    public static final int TCL_PROPERTIES_PANEL = 1;
    public static final int ARCS_PANEL = 1;
    public static final int TILES_PANEL = 2;
    public static final int CLOCK_REGIONS_PANEL = 3;
    // WIRES_PANEL value can be either -1 or 4, depending if wires are enabled or disabled.
    // To see more details, see init method of this class
    public int WIRES_PANEL = 4;

    // SPEED_MODELS_PANEL value can be either 4 or 5, depending if wires are enabled or disabled.
    // To see more details, see init method of this class
    public int SPEED_MODELS_PANEL = 5;

    /**
     * Tab count without speed models: general, pips, tiles and clock regions, plus wires when they
     * are enabled, giving 5 or 4.
     */
    private int NUM_OF_PANELS_WITHOUT_SPEED_MODELS_PANEL = FedConstant.isEnableWires() ? 5 : 4;

    /**
     * One more than the field above, to make room for the speed models tab, so 6 with wires and 5
     * without.
     */
    private int NUM_OF_PANELS_WITH_SPEED_MODELS_PANEL = FedConstant.isEnableWires() ? 6 : 5;

    /**
     * The starting count comes from the timing debug switch, and initSpeedModelsPanel later moves
     * it between the two counts above. Example: wires on and timing debug on give 6 tabs, indices
     * 0 through 5.
     */
    public int NUM_OF_PANELS = _isDebugTiming() ? NUM_OF_PANELS_WITH_SPEED_MODELS_PANEL
            : NUM_OF_PANELS_WITHOUT_SPEED_MODELS_PANEL;

    /**
     * Wraps the global timing debug flag, which gates the speed models tab, the tab count and the
     * Vorpal ID row.
     */
    private static boolean _isDebugTiming() {
        return ParamMgr.isDebugTiming();
    }
    // *********************************************************************************

    // Node
    private Node m_node;

    // General Info panel
    private HLabel m_nameCaption;
    private HTextField m_nameTF;
    private HTextField m_numNetsTF;
    private HTextField m_numArcsTF;
    private HTextField m_numWiresTF;
    private HTextField m_numTilesTF;
    private HTextField m_numClockRegionsTF;
    private HTextField m_vorpalIdTF;

    private HLabel m_directionCaption;
    private HTextField m_directionTF;

    private HTextField m_costOrIntentCodeNameTF;
    private HTextField m_costOrIntentCodeTF;

    private HLabel m_tiedValueCaption;
    private HTextField m_tiedValueTF;

    private HLabel m_nodeBeforeGapLabelCaption;
    private HLabel m_nodeAfterGapLabelCaption;

    private NodeLabel m_nodeBeforeGap;
    private NodeLabel m_nodeAfterGap;

    private HLabel m_netLabelCaption;
    private NetLabel m_netLabel;

    private HLabel m_physicalNetLabelCaption;
    private NetProxyLabel m_physicalNetLabel;

    private HLabel m_sitePinLabelCaption;
    private SitePinLabel m_sitePinLabel;

    private HLabel m_baseTileLabelCaption;
    private TileLabel m_baseTileLabel;

    private HLabel m_baseClockRegionLabelCaption;
    private ClockRegionLabel m_baseClockRegionLabel;

    private HLabel m_chipCaption;
    private ChipLabel m_chipLabel;

    private ScrollableGridPanel m_generalPanel;
    private ClockRegionTablePanel m_clockRegionsPanel;
    private TileTablePanel m_tilesPanel;
    private WireTablePanel m_wiresPanel;
    private ArcTablePanel m_arcsPanel;
    private SpeedModelsTreeTablePanel m_speedModelsPanel;

    private FloorplanTab m_fpTab;

    // **************************************************

    public NodePropPanels(FloorplanTab fpTab, Component parent) {
        super(fpTab, parent);
        // Kept so it can be handed to every label and table panel this class creates.
        m_fpTab = fpTab;
    }

    @Override
    public void createPropertyPanels() {
        // createGeneralPanel must run before createWiresPanel, because the latter checks
        // m_numWiresTF, which the general panel sets only when wires are enabled.
        createGeneralPanel();
        createWiresPanel();
        createArcsPanel();
        createTilesPanel();
        createClockRegionsPanel();
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
        // Reads m_node and the floorplan, so it expects a node to be assigned already. It leaves
        // m_speedModelsPanel null when timing debug is off, no route API exists, or the node is a
        // net gap.
        createSpeedModelsPanel();
    }

    @Override
    public void initPropertyPanels(Selectable object) {
        // The cast expects every selection passed here to be a Node; net gaps are told apart later
        // through isNetGap.
        m_node = (Node) object;
        createPanels();

        // Indices are set on each call from the wires switch. With wires, the wires tab is 4 and
        // speed models is 5. Without wires, the wires index is -1, so it never matches a real
        // index, and speed models moves down to 4.
        if (FedConstant.isEnableWires()) {
            WIRES_PANEL = 4;
            SPEED_MODELS_PANEL = 5;
        } else {
            WIRES_PANEL = -1;
            SPEED_MODELS_PANEL = 4;
        }

        // _processNetGap() must be called before initGeneralPanel()
        _processNetGap();
        // Filled synchronously, so the general tab is complete when this method returns.
        initGeneralPanel();
        if (m_node.isNetGap()) return; // net gaps show only the general panel

        // Remaining panels are initialized later on the event dispatch thread
        SwingUtilities.invokeLater(() -> {
            // Each of these also writes a count into the general grid; for example, initArcsPanel
            // replaces the pip count that initGeneralPanel wrote.
            initWiresPanel();
            initArcsPanel();
            initTilesPanel();
            initClockRegionsPanel();
            initTclPropertiesPanel(m_node);
            // Runs last; it may create or clear the speed models panel, which changes
            // NUM_OF_PANELS after initPropertyPanels has already returned.
            initSpeedModelsPanel();
        });

    }

    // *********************************************************************************

    private void createGeneralPanel() {
        // Rows run top to bottom, and gridy advances by one per row. A row built from createLabel
        // plus a column-1 field keeps its caption in its own field. A row built by
        // createPropertyField with caption text is reached later through getLabelForComponent.
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();

        // start from line 0
        int gridy = 0;
        m_nameCaption = gp.createLabel(0, gridy, "Name: ");
        m_nameTF = gp.createPropertyField(1, gridy++, null, "", false);

        // The caption wording depends on whether the device model uses intent codes; the same
        // prefix labels both the code row and the code name row.
        String prefix = getDeviceModel().hasIntentCodes() ? "Intent code" : "Cost code";
        m_costOrIntentCodeTF = gp.createPropertyField(0, gridy++, prefix + ": ",
                "", false);
        m_costOrIntentCodeNameTF = gp.createPropertyField(0, gridy++, prefix + " name: ",
                "", false);

        m_tiedValueCaption = gp.createLabel(0, gridy, "Tied value: ");
        m_tiedValueTF = gp.createPropertyField(1, gridy++, null, "", false);

        // The gap rows are created for every node but are shown only for net gaps; _processNetGap
        // and _initNetGap control them.
        m_nodeBeforeGapLabelCaption = gp.createLabel(0, gridy, "Node before gap: ");
        m_nodeBeforeGap = new NodeLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_nodeBeforeGap, false);

        m_nodeAfterGapLabelCaption = gp.createLabel(0, gridy, "Node after gap: ");
        m_nodeAfterGap = new NodeLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_nodeAfterGap, false);

        m_netLabelCaption = gp.createLabel(0, gridy, "Net: ");
        m_netLabel = new NetLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_netLabel, false);

        m_physicalNetLabelCaption = gp.createLabel(0, gridy, "Physical Net: ");
        m_physicalNetLabel = new NetProxyLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_physicalNetLabel, false);

        m_sitePinLabelCaption = gp.createLabel(0, gridy, "Site pin: ");
        m_sitePinLabel = new SitePinLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_sitePinLabel, false);

        // This caption is bound to its field through setLabelFor, unlike the other separate
        // captions.
        m_directionCaption = gp.createLabel(0, gridy, "Site pin direction: ", false);
        m_directionTF = gp.createPropertyField(1, gridy++, null, "", false);
        m_directionCaption.setLabelFor(m_directionTF);

        m_baseTileLabelCaption = gp.createLabel(0, gridy, "Base tile: ");
        m_baseTileLabel = new TileLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_baseTileLabel, false);

        m_baseClockRegionLabelCaption = gp.createLabel(0, gridy, "Base clock region: ");
        m_baseClockRegionLabel = new ClockRegionLabel(m_fpTab, m_parent);
        gp.addComponent(1, gridy++, m_baseClockRegionLabel, false);

        // The SLR row exists only for devices with visible chips. Otherwise m_chipLabel and
        // m_chipCaption stay null, which initGeneralPanel checks for.
        if (getDeviceModel().hasVisibleChips()) {
            m_chipCaption = gp.createLabel(0, gridy, "SLR: ");
            m_chipLabel = new ChipLabel(m_fpTab, m_parent);
            gp.addComponent(1, gridy++, m_chipLabel, false);
        }

        m_numNetsTF = gp.createPropertyField(0, gridy++, "Number of nets: ", "", false);
        m_numArcsTF = gp.createPropertyField(0, gridy++, "Number of pips: ", "", false);
        // Null when wires are disabled; createWiresPanel, initWiresPanel and _processNetGap all
        // treat null as having no wires feature.
        m_numWiresTF =
                FedConstant.isEnableWires() ? gp.createPropertyField(0, gridy++, "Number of wires: ", "", false)
                        : null;
        m_numTilesTF = gp.createPropertyField(0, gridy++, "Number of tiles: ", "", false);

        m_numClockRegionsTF = gp.createPropertyField(0, gridy++, "Number of clock regions: ", "", false);

        // Vorpal ID field is shown only when timing debugging is enabled
        m_vorpalIdTF = _isDebugTiming() ? gp.createPropertyField(0, gridy++, "Vorpal ID: ", "", false) : null;
    }

    /**
     * Tiles are sorted by their natural order before counting and loading, so the table lists them
     * in that order.
     */
    private void initTilesPanel() {
        ArrayList<Tile> tiles = m_node.getAllTiles(getDeviceModel());
        Collections.sort(tiles);
        m_numTilesTF.setText(Integer.valueOf(tiles.size()), true);
        m_tilesPanel.initTable(tiles.iterator());
    }

    private void initClockRegionsPanel() {
        ArrayList<ClockRegion> crs = m_node.getAllClockRegions(getDeviceModel());
        Collections.sort(crs);
        m_numClockRegionsTF.setText(Integer.valueOf(crs.size()), true);
        m_clockRegionsPanel.initTable(crs.iterator());
    }

    private void initWiresPanel() {
        // Returns early when wires are disabled, where m_wiresPanel was never built either.
        if (m_numWiresTF == null) return;

        ArrayList<WireInstance> wires = m_node.getAllWires(getDeviceModel());
        Collections.sort(wires);
        m_numWiresTF.setText(Integer.valueOf(wires.size()), true);
        m_wiresPanel.initTable(wires.iterator());
    }

    private void initArcsPanel() {
        ArrayList<ArcInstance> arcs = m_node.getAllArcs(getDeviceModel());
        Collections.sort(arcs);
        // The pip count here is the size of the full arc list, and it overwrites the value
        // initGeneralPanel wrote from getNumArcs.
        m_numArcsTF.setText(Integer.valueOf(arcs.size()), true);
        m_arcsPanel.initTable(arcs.iterator());
    }

    private void createTilesPanel() {
        m_tilesPanel = new TileTablePanel(m_fpTab);
        m_tilesPanel.setParentComponent(m_parent);
    }

    private void createClockRegionsPanel() {
        m_clockRegionsPanel = new ClockRegionTablePanel(m_fpTab, true);
        m_clockRegionsPanel.setParentComponent(m_parent);
    }

    private void createWiresPanel() {
        // Depends on createGeneralPanel having run first. Without the wires field, no wires table
        // is built, and getPanel substitutes an empty JPanel at the wires index.
        if (m_numWiresTF == null) return;

        m_wiresPanel = new WireTablePanel(m_fpTab);
        m_wiresPanel.setParentComponent(m_parent);
    }

    private void createArcsPanel() {
        m_arcsPanel = new ArcTablePanel(m_fpTab);
        m_arcsPanel.setParentComponent(m_parent);
    }

    private void initGeneralPanel() {
        // Net gaps take a separate layout and skip all of the ordinary-node rows below.
        if (m_node.isNetGap()) {
            _initNetGap();
            return;
        }

        m_nameTF.setText(m_node.getHierarchicalName());

        m_costOrIntentCodeNameTF.setText(m_node.getCostOrIntentCodeName(m_floorplan));
        m_costOrIntentCodeTF.setText(Integer.valueOf(m_node.getCostOrIntentCode()));

        m_tiedValueTF.setText(m_node.getTiedToString());
        m_tiedValueTF.setResource(m_node.getTiedResource());

        // The tied-value row is shown only for nodes tied to VCC or ground.
        m_tiedValueCaption.setVisible(m_node.isTiedToVccOrGnd());
        m_tiedValueTF.setVisible(m_node.isTiedToVccOrGnd());

        // Both net rows start hidden and are shown only when the node carries a net of the
        // matching kind, so a previous selection's net does not stay visible.
        m_netLabel.setVisible(false);
        m_netLabelCaption.setVisible(false);
        m_physicalNetLabel.setVisible(false);
        m_physicalNetLabelCaption.setVisible(false);
        ArrayList<NetProxy> netProxies = m_fpTab.getRouteApi().getAllNetsOfNode(m_node);
        if (!netProxies.isEmpty()) {
            // The proxies are split into logical and physical nets, and each label shows only the
            // first entry of its list.
            ArrayList<AHNet> nets = FedUtils.getNets(netProxies);
            ArrayList<NetProxy> physicalNets = FedUtils.getPhysicalNets(netProxies);

            if (!nets.isEmpty()) {
                m_netLabel.init(nets.get(0));
                m_netLabel.setVisible(true);
                m_netLabelCaption.setVisible(true);
            }
            if (!physicalNets.isEmpty()) {
                m_physicalNetLabel.init(physicalNets.get(0));
                m_physicalNetLabel.setVisible(true);
                m_physicalNetLabelCaption.setVisible(true);
            }

        }

        // Counts every proxy, not only the two shown. For example, three proxies give "3" even
        // though at most one logical and one physical net are displayed.
        m_numNetsTF.setText(Strings.toString(netProxies.size()));

        SitePin pin = m_node.getSitePin(m_floorplan.getDeviceInfo());
        // All four site-pin rows follow whether the device info yields a pin for this node.
        boolean isVisible = pin != null;
        if (pin != null) {
            m_sitePinLabel.init(pin);
            String tip = "Input";
            tip = "Output";
            // The direction comes from the node's own input flag, not from the pin, and the
            // tooltip uses the matching resource description.
            m_directionTF.setText(m_node.isInputPin() ? "Input" : "Output");
            m_directionTF.setToolTipText(m_node.isInputPin() ? HResourceUtils
                    .getDescription(PAResourceItoN.NodePropPanels_INPUT) : HResourceUtils
                    .getDescription(PAResourceItoN.NodePropPanels_OUTPUT));
        }

        m_sitePinLabel.setVisible(isVisible);
        m_sitePinLabelCaption.setVisible(isVisible);
        m_directionTF.setVisible(isVisible);
        m_directionCaption.setVisible(isVisible);

        m_baseTileLabel.init(m_node.getBaseTile());

        // The base clock region row is hidden when the node has none.
        ClockRegion cr = m_node.getBaseClockRegion(getDeviceModel());
        if (cr != null) {
            m_baseClockRegionLabel.init(cr);
        }

        m_baseClockRegionLabelCaption.setVisible(cr != null);
        m_baseClockRegionLabel.setVisible(cr != null);

        if (m_chipLabel != null) {
            Chip chip = m_node.getChip();
            if (chip != null) {
                m_chipLabel.init(chip);
            }

            m_chipCaption.setVisible(chip != null);
            m_chipLabel.setVisible(chip != null);
        }

        // A first pip count from getNumArcs, which the deferred initArcsPanel replaces with the
        // size of its sorted list.
        m_numArcsTF.setText(Integer.valueOf(m_node.getNumArcs(getDeviceModel())), true);

        // Present only with timing debug, and reads the ID through the device oracle.
        if (m_vorpalIdTF != null) {
            m_vorpalIdTF.setText(Integer.valueOf(getDeviceModel().getDeviceOracle().getVorpalId(m_node)));
        }
    }

    private void _initNetGap() {
        // The gap's net is always shown and the tied value hidden. Each neighbouring-node row
        // appears only when the gap has a route solder on that side, and it shows that solder's
        // node.
        NetGap netGap = (NetGap) m_node;

        m_netLabel.init(netGap.getNet());
        m_netLabel.setVisible(true);
        m_netLabelCaption.setVisible(true);

        m_tiedValueCaption.setVisible(false);
        m_tiedValueTF.setVisible(false);

        if (netGap.getRouteSolderBeforeGap() != null) {
            m_nodeBeforeGap.init(netGap.getRouteSolderBeforeGap().getNode());
            m_nodeBeforeGapLabelCaption.setVisible(true);
            m_nodeBeforeGap.setVisible(true);
        } else {
            m_nodeBeforeGapLabelCaption.setVisible(false);
            m_nodeBeforeGap.setVisible(false);
        }

        if (netGap.getRouteSolderAfterGap() != null) {
            m_nodeAfterGap.init(netGap.getRouteSolderAfterGap().getNode());
            m_nodeAfterGapLabelCaption.setVisible(true);
            m_nodeAfterGap.setVisible(true);
        } else {
            m_nodeAfterGapLabelCaption.setVisible(false);
            m_nodeAfterGap.setVisible(false);
        }
    }

    private void createSpeedModelsPanel() {
        // The same three conditions under which initSpeedModelsPanel clears the panel, so creation
        // and clearing agree.
        if (!_isDebugTiming() || !m_floorplan.hasRouteApi() || m_node.isNetGap()) {
            return;
        }

        String tip = "Speed Model Table";
        // Built against m_projTab, unlike the other panels, which use m_fpTab.
        m_speedModelsPanel = new SpeedModelsTreeTablePanel(m_projTab,
                PAResourceItoN.NodePropPanels_SPEED_MODEL_TABLE);
        m_speedModelsPanel.setParentComponent(m_parent);
    }

    private void clearSpeedModelsPanel() {
        if (m_speedModelsPanel != null) {
            // The count drops back to the smaller value before the panel is released, so
            // getNumOfPanels stops offering the speed models index.
            NUM_OF_PANELS = NUM_OF_PANELS_WITHOUT_SPEED_MODELS_PANEL;
            m_speedModelsPanel.cleanup();
            m_speedModelsPanel = null;
        }
    }

    private void initSpeedModelsPanel() {
        // Three outcomes. If the conditions fail, the panel is cleared. If the route API has no
        // speed model data for the node, it is cleared too. Otherwise the panel is created if
        // missing, the tab count is raised, and the tree table is loaded.
        if (!_isDebugTiming() || !m_floorplan.hasRouteApi() || m_node.isNetGap()) {
            clearSpeedModelsPanel();
        }else{
            HGenericTreeTableData.GenericTreeTableData treeTableData = m_floorplan.getRouteApi()
                    .getSpeedModelDataForNode(m_node);

            if (treeTableData == null) {
                clearSpeedModelsPanel();
            }else{
                // createSpeedModelsPanel passes its own guard in this branch, since the same
                // conditions were just checked, so the panel is non-null when initTable runs.
                if (m_speedModelsPanel == null) {
                    NUM_OF_PANELS = NUM_OF_PANELS_WITH_SPEED_MODELS_PANEL;
                    createSpeedModelsPanel();
                }
                m_speedModelsPanel.initTable(treeTableData);
            }
        }
    }

    // *********************************************************************************

    @Override
    public int getNumOfPanels() {
        // No node gives no tabs, and a net gap gives only the general tab.
        return m_node == null ? 0 : m_node.isNetGap() ? 1 : NUM_OF_PANELS;
    }

    @Override
    public JPanel getPanel(final int panelIdx) {
        // Indices that match no constant, or that match a slot whose panel is null, fall through
        // to the superclass; for example, with speed models cleared, its index reaches
        // super.getPanel.
        JPanel panel = null;
        if (panelIdx == GENERAL_PANEL) {
            panel = m_generalPanel;
        } else if (panelIdx == WIRES_PANEL) {
            // The wires index gets a placeholder empty JPanel when no wires table exists.
            panel = (m_wiresPanel == null) ? new JPanel() : m_wiresPanel;
        } else if (panelIdx == ARCS_PANEL) {
            panel = m_arcsPanel;
        } else if (panelIdx == TILES_PANEL) {
            panel = m_tilesPanel;
        } else if (panelIdx == CLOCK_REGIONS_PANEL) {
            panel = m_clockRegionsPanel;
        } else if (panelIdx == SPEED_MODELS_PANEL) {
            panel = m_speedModelsPanel;
        }
        return (panel == null) ? super.getPanel(panelIdx) : panel;
    }

    @Override
    public String getPanelTitle(final int panelIdx) {
        // Titles follow the same test order as getPanel, and unmatched indices take the superclass
        // title.
        String title = null;
        if (panelIdx == GENERAL_PANEL) {
            title = "General";
        } else if (panelIdx == WIRES_PANEL) {
            title = "Wires";
        } else if (panelIdx == ARCS_PANEL) {
            title = "Pips";
        } else if (panelIdx == TILES_PANEL) {
            title = "Tiles";
        } else if (panelIdx == CLOCK_REGIONS_PANEL) {
            title = "Clock Regions";
        } else if (panelIdx == SPEED_MODELS_PANEL) {
            title = "Speed Models";
        }

        return (title == null) ? super.getPanelTitle(panelIdx) : title;
    }

    @Override
    public HResource getPanelResource(final int panelIdx) {
        // The same dispatch again, returning the panel's resource and leaving unmatched indices to
        // the superclass.
        HResource resource = null;
        String tip = "";
        if (panelIdx == GENERAL_PANEL) {
            tip = "General";
            resource = PAResourceItoN.NodePropPanels_GENERAL;
        } else if (panelIdx == WIRES_PANEL) {
            tip = "Wires";
            resource = PAResourceItoN.NodePropPanels_WIRES;
        } else if (panelIdx == ARCS_PANEL) {
            tip = "Pips";
            resource = PAResourceItoN.NodePropPanels_PIPS;
        } else if (panelIdx == TILES_PANEL) {
            tip = "Tiles";
            resource = PAResourceItoN.NodePropPanels_TILES;
        } else if (panelIdx == CLOCK_REGIONS_PANEL) {
            tip = "Clock Regions";
            resource = PAResourceItoN.NodePropPanels_CLOCK_REGIONS;
        } else if (panelIdx == SPEED_MODELS_PANEL) {
            tip = "Speed Models";
            resource = PAResourceItoN.NodePropPanels_SPEED_MODELS;
        }

        return (resource == null) ? super.getPanelResource(panelIdx) : resource;
    }

    @Override
    protected boolean isDesignObject() {
        return true;
    }

    /**
     * Must run before initGeneralPanel. Switching back to an ordinary node makes every row
     * visible, and initGeneralPanel then hides the tied-value, net, site-pin, clock-region and
     * chip rows that do not apply. The gap rows follow isNetGap on every call.
     */
    private void _processNetGap() {
        boolean isNetGap = m_node.isNetGap();
        m_nodeBeforeGap.setVisible(isNetGap);
        m_nodeBeforeGapLabelCaption.setVisible(isNetGap);
        m_nodeAfterGap.setVisible(isNetGap);
        m_nodeAfterGapLabelCaption.setVisible(isNetGap);

        // Exits early when the pip count field already matches the wanted layout, since the other
        // rows were set for that layout on an earlier call. For example, an ordinary node selected
        // after another ordinary node returns here.
        if (m_numArcsTF.isVisible() == !isNetGap) return;

        m_nameCaption.setVisible(!isNetGap);
        m_nameTF.setVisible(!isNetGap);

        m_costOrIntentCodeTF.getLabelForComponent().setVisible(!isNetGap);
        m_costOrIntentCodeTF.setVisible(!isNetGap);

        m_costOrIntentCodeNameTF.getLabelForComponent().setVisible(!isNetGap);
        m_costOrIntentCodeNameTF.setVisible(!isNetGap);

        m_sitePinLabelCaption.setVisible(!isNetGap);
        m_sitePinLabel.setVisible(!isNetGap);

        m_directionCaption.setVisible(!isNetGap);
        m_directionTF.setVisible(!isNetGap);

        m_baseTileLabel.setVisible(!isNetGap);
        m_baseTileLabelCaption.setVisible(!isNetGap);

        m_baseClockRegionLabel.setVisible(!isNetGap);
        m_baseClockRegionLabelCaption.setVisible(!isNetGap);

        m_physicalNetLabelCaption.setVisible(!isNetGap);
        m_physicalNetLabel.setVisible(!isNetGap);

        m_numNetsTF.setVisible(!isNetGap);
        m_numNetsTF.getLabelForComponent().setVisible(!isNetGap);

        m_numArcsTF.setVisible(!isNetGap);
        m_numArcsTF.getLabelForComponent().setVisible(!isNetGap);

        // Optional rows are toggled only when their fields exist, that is, when wires or timing
        // debug are enabled.
        if (m_numWiresTF != null) {
            m_numWiresTF.setVisible(!isNetGap);
            m_numWiresTF.getLabelForComponent().setVisible(!isNetGap);
        }

        m_numTilesTF.setVisible(!isNetGap);
        m_numTilesTF.getLabelForComponent().setVisible(!isNetGap);

        m_numClockRegionsTF.setVisible(!isNetGap);
        m_numClockRegionsTF.getLabelForComponent().setVisible(!isNetGap);

        if (m_vorpalIdTF != null) {
            m_vorpalIdTF.setVisible(!isNetGap);
            m_vorpalIdTF.getLabelForComponent().setVisible(!isNetGap);
        }
    }

}
