/*
 * Builds and fills the tabbed property view for one instance pin: a General grid of name, type,
 * net and placement links, a Tcl properties tab, a BEL pins table, and, while timing debug is on
 * and a route API exists, timing arc and speed model tree tables. createPropertyPanels builds the
 * widgets, and initPropertyPanels then refills them for each selected pin. It fetches and sorts
 * the pin's BEL pins before the General panel and table read them. Tab count and index-to-panel
 * mapping come from static constants, some fixed at class load and some recomputed from the debug
 * setting on every initialisation. Indexes with no local panel fall back to the base class.
 */
package ui.dlg.device.view.floorplan.prop;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JPanel;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.common.ParamMgr;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.bel.PlaceLocPin;
import ui.data.device.io.IOBank;
import ui.data.device.node.Node;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.fed.RouteApiUtils;
import ui.data.netlist.InstTerm;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.IOBankLabel;
import ui.dlg.device.label.NodeLabel;
import ui.dlg.device.label.PlaceLocLabel;
import ui.dlg.device.label.PlaceLocPinLabel;
import ui.dlg.device.label.SiteLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.table.PlaceLocPinTablePanel;
import ui.dlg.device.view.floorplan.label.InstanceLabel;
import ui.dlg.device.view.floorplan.label.NetLabel;
import ui.dlg.device.view.floorplan.table.SpeedModelsTreeTablePanel;
import ui.dlg.device.view.floorplan.table.TimingArcsTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.utils.FedUtils;

/**
 * Creates property panels for an instance pin.
 * 
 * Display four tabs if timing debug is enabled, otherwise two tabs.
 *
 */
public class InstTermPropPanels extends PAPropertyPanels {
    
    /**
     * constants defining each panel
     */
    // NOTE: if adding/removing/reordering panels then _setNumOfPanels()
    //       and other methods below will also have to be updated
    private static final int GENERAL_PANEL = 0;
    /**
     * Index 1 in every mode; the base class builds this tab from createTclPropertiesPanel and
     * serves it through the super calls in the lookups below.
     */
    private static final int TCL_PROPERTIES_PANEL = 1;
    /**
     * Timing arcs and speed models take indexes 2 and 3, which count as tabs only while timing
     * debug is on.
     */
    private static final int TIMING_ARCS_PANEL = 2;
    private static final int SPEED_MODELS_PANEL = 3;
    /**
     * Evaluated once when the class loads: 4 with timing debug on, otherwise 2. With debug off it
     * shares index 2 with TIMING_ARCS_PANEL, and the lookups test this index first, so index 2
     * then yields the BEL pins table.
     */
    public static final int PLACE_LOC_PIN_PANEL = 
        _isDebugTiming() ? SPEED_MODELS_PANEL + 1 : TCL_PROPERTIES_PANEL + 1;
    /**
     * Not final: _setNumOfPanels rewrites it from the current debug setting, giving 4 (General,
     * Tcl, Timing Arcs, Speed Models) or 2 (General, Tcl).
     */
    public static int NUM_OF_PANELS = 
        _isDebugTiming() ? SPEED_MODELS_PANEL + 1 : TCL_PROPERTIES_PANEL + 1;
    /**
     * Both branches compute PLACE_LOC_PIN_PANEL + 1, so this is 5 or 3, fixed by the debug value
     * read at class load. It is used when a pin has several BEL pins, which makes the BEL pins tab
     * the last one.
     */
    public static int NUM_OF_PANELS_WITH_PLACE_LOC_PINS = 
        _isDebugTiming() ? PLACE_LOC_PIN_PANEL + 1 : PLACE_LOC_PIN_PANEL + 1;
    
    /**
     * Pin currently shown. initPropertyPanels sets it, and every init method dereferences it, so
     * none may run before that assignment.
     */
    private InstTerm m_instTerm;
    
    // general panel components
    private GridPanel               m_gp;
    private InstanceLabel           m_instanceLabel;
    private NetLabel                m_netLabel;
    private HLabel                  m_netLabelCaption;
    /**
     * Caption and field for the net load delay. They are shown only when the pin has a net and the
     * route API has initialised route storage.
     */
    private HLabel                  m_netLoadDelayCaption;
    private HTextField              m_netLoadDelayTF;
    
    // place loc pin panel components
    private PlaceLocPinTablePanel   m_placeLocPinTablePanel;
    
    // general panel components
    // org'z by captions 1st, then proxy objects
    private TimingArcsTreeTablePanel m_timingArcsPanel;
    /**
     * Not built by createPropertyPanels; initSpeedModelsPanel creates it on demand and resets it
     * to null when there is no data, so it may be null at any time.
     */
    private SpeedModelsTreeTablePanel m_speedModelsPanel;
    private HLabel                  m_placeLocPinLabelCaption;
    private PlaceLocPinLabel        m_placeLocPinLabel;
    private HLabel                  m_partitionPinCaption;
    /**
     * Its text is always "True"; initGeneralPanel only shows or hides it together with its
     * caption.
     */
    private HLabel                  m_partitionPinLabel;
    private HLabel                  m_invertedCaption;
    /**
     * Same scheme as the partition pin row: a fixed "True" label whose pair is made visible only
     * for an inverted pin.
     */
    private HLabel                  m_invertedLabel;
    private HLabel                  m_placeLocLabelCaption;
    private PlaceLocLabel           m_placeLocLabel;
    private HLabel                  m_siteLabelCaption;
    private SiteLabel               m_siteLabel;
    private HLabel                  m_tileLabelCaption;
    private TileLabel               m_tileLabel;
    private HLabel                  m_bankCaption;
    private IOBankLabel             m_bankLabel;
    private HLabel                  m_clbTileLabelCaption;
    private TileLabel               m_clbTileLabel;
    private HLabel                  m_intTileLabelCaption;
    private TileLabel               m_intTileLabel;
    private HLabel                  m_nodeLabelCaption;
    /**
     * Null unless the owning tab is a FloorplanTab, so each use first checks it against null.
     */
    private NodeLabel               m_nodeLabel;

    private HTextField              m_typeTF;
    /**
     * Scroll wrapper returned as the General tab; m_gp is its inner grid, where every row is
     * placed.
     */
    private ScrollableGridPanel     m_generalPanel;
    private HTextField              m_nameTF;
    private HLabel                  m_routeStatusCaption;
    /**
     * Stays null unless createGeneralPanel added the route status row; initGeneralPanel treats
     * non-null as the signal to fill it.
     */
    private HTextField              m_routeStatusTF;

    /**
     * passed to place loc pin table
     */
    private ArrayList<PlaceLocPin> m_locPins;
    
    /**
     * Class Constructor
     */
    public InstTermPropPanels(FloorplanTab floorplanTab, Component parent) {
        // No widgets of this class exist after construction; createPropertyPanels must run before
        // any init or lookup that uses them.
        super(floorplanTab, parent);
    }
    
    /**
     * Create property panels.
     */
    @Override
    public void createPropertyPanels() {
        // The speed models panel is not made here. Like the timing arcs panel after a clear, it is
        // created on demand by its init method.
        createGeneralPanel();
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
        createPlaceLocPinPanel();
        createTimingArcsPanel();
    }
    
    /**
     * Creates the instance BEL pins panel
     */
    private void createPlaceLocPinPanel() {
        // Built whatever the pin's BEL pin count; getNumOfPanels later decides whether its tab is
        // shown.
        m_placeLocPinTablePanel = new PlaceLocPinTablePanel(getFloorplanTab());
        m_placeLocPinTablePanel.setParentComponent(m_parent);
    }
    
    /**
     * Initialize property panels.
     * 
     * @param object
     */
    @Override
    public void initPropertyPanels(Selectable object) {
        // The cast requires the selection to be an InstTerm; any other Selectable throws
        // ClassCastException here.
        m_instTerm = (InstTerm) object;
        
        initNetlist(m_instTerm);
        
        // The BEL pins must be fetched before initGeneralPanel, which reads their count, and
        // before initPlaceLocPinPanel. Sorting in place uses PlaceLocPin's natural ordering, so
        // the table and the single-pin label follow one order.
        m_locPins = m_instTerm.getAllPlaceLocPins(m_floorplan.getPlaceApi());
        Collections.sort(m_locPins);
        
        createPanels();
        initGeneralPanel();
        initPlaceLocPinPanel();
        initTclPropertiesPanel(m_instTerm);
        // Both timing init methods call _setNumOfPanels first, so the counts reflect the current
        // debug setting before getNumOfPanels is queried.
        initTimingArcsPanel();
        initSpeedModelsPanel();
    }
    
    /**
     * Fills in the place loc pin table 
     */
    private void initPlaceLocPinPanel() {
        // Hands the list sorted in initPropertyPanels to the table as an iterator.
        m_placeLocPinTablePanel.initTable(m_locPins.iterator());
    }

    /*
     * (non-Javadoc)
     * @see ui.dlg.common.PAPropertyPanels#isDesignObject()
     */
    @Override
    protected boolean isDesignObject() {
        return true;
    }

    /**
     * Creates panel for things like name, object type and if the net is driven
     * or loaded by the pin.
     */
    private void createGeneralPanel() {
        /**
         * Main panel creation
         */

        m_generalPanel = new ScrollableGridPanel();
        m_gp = m_generalPanel.getGridPanel();
        
        /**
         * General components
         */

        String propName = "Name: ";
        String propValue = "";
        // Row counter advanced after each row. Optional rows such as route status and node push
        // later rows down instead of leaving gaps.
        int gridy = 0;

        m_nameTF = m_gp.createPropertyField(0, gridy, propName, propValue, 
                                            false);
        gridy++;
        
        propName = "Type: ";
        m_typeTF = m_gp.createPropertyField(0, gridy, propName, propValue, 
                                            false);
        gridy++;
                
        // These rows carry the constant text "True"; initGeneralPanel toggles the visibility of
        // each pair instead of changing the text.
        m_partitionPinCaption = m_gp.createLabel(0, gridy, "Partition Pin:");
        m_partitionPinLabel = m_gp.createLabel(1, gridy, "True");
        gridy++;
                
        m_invertedCaption = m_gp.createLabel(0, gridy, "Inverted:");
        m_invertedLabel = m_gp.createLabel(1, gridy, "True");
        gridy++;
                
        m_gp.createLabel(0, gridy, "Cell:");
        m_instanceLabel = new InstanceLabel(m_projTab, m_parent);
        m_gp.addComponent(1, gridy, m_instanceLabel, false);
        gridy++;

        m_netLabelCaption = m_gp.createLabel(0, gridy, "Net:");
        m_netLabel = new NetLabel(m_projTab, m_parent);
        m_gp.addComponent(1, gridy, m_netLabel, false);
        gridy++;
        
        m_netLoadDelayCaption = m_gp.createLabel(0, gridy, "Net load delay:");
        m_netLoadDelayTF = m_gp.createPropertyField(1, gridy, null, "", false);
        gridy++;
        
        // Added only for a floorplan with a route API whose current design is not elaborated;
        // otherwise m_routeStatusTF stays null.
        if (m_floorplan != null && 
            m_floorplan.hasRouteApi() && 
            !m_floorplan.isCurrentDesignElaborated()) 
        {
            m_routeStatusCaption = m_gp.createLabel(0, gridy, "Route status:");
            m_routeStatusTF = m_gp.createPropertyField(1, gridy, null, "",
                                                   false);
            gridy++;
        }
                
        m_placeLocPinLabelCaption = m_gp.createLabel(0, gridy, 
                                                     "BEL pin:");
        m_placeLocPinLabel = new PlaceLocPinLabel(m_projTab, m_parent);
        m_gp.addComponent(1, gridy, m_placeLocPinLabel, false);
        gridy++;
       
        m_placeLocLabelCaption = m_gp.createLabel(0, gridy, "BEL:");
        m_placeLocLabel = new PlaceLocLabel(m_projTab, m_parent);
        m_gp.addComponent(1, gridy, m_placeLocLabel, false);
        gridy++;
        
        m_siteLabelCaption = m_gp.createLabel(0, gridy, "Site:");
        m_siteLabel = new SiteLabel(m_projTab, m_parent);
        m_gp.addComponent(1, gridy, m_siteLabel, false);
        gridy++;
                
        m_tileLabelCaption = m_gp.createLabel(0, gridy, "Tile:");
        m_tileLabel = new TileLabel(m_projTab, m_parent);
        m_gp.addComponent(1, gridy, m_tileLabel, false);
        gridy++;

        m_bankCaption = m_gp.createLabel(0, gridy, "I/O bank: ");
        m_bankLabel = new IOBankLabel(getFloorplanTab(), m_parent);
        // The inline gridy++ places the bank on the current row and then advances the counter,
        // matching the separate increments elsewhere.
        m_gp.addComponent(1, gridy++, m_bankLabel, false);
        m_bankCaption.setLabelFor(m_bankLabel);
        
        // NodeLabel needs a FloorplanTab, so for other tab types the node row is skipped and
        // m_nodeLabel stays null.
        if (m_projTab instanceof FloorplanTab) {
            m_nodeLabelCaption = m_gp.createLabel(0, gridy, "Node:");
            m_nodeLabel = new NodeLabel((FloorplanTab) m_projTab, m_parent);
            m_gp.addComponent(1, gridy, m_nodeLabel, false);
            gridy++;
        }
               
        m_clbTileLabelCaption = m_gp.createLabel(0, gridy, "CLB Tile:");
        m_clbTileLabel = new TileLabel(m_projTab, m_parent);
        m_gp.addComponent(1, gridy, m_clbTileLabel, false);
        gridy++;
        
        m_intTileLabelCaption = m_gp.createLabel(0, gridy, "Interconnect Tile:");
        m_intTileLabel = new TileLabel(m_projTab, m_parent);
        m_gp.addComponent(1, gridy, m_intTileLabel, false);
        gridy++;
    }
    
    /**
     * Initialize the general panel components
     */
    private void initGeneralPanel() {
        // Holds the hierarchical name when a netlist is loaded, else an empty string. It is then
        // reused for the type text.
        String propValue;
        
        // Display name
        propValue = m_ahNetlist != null ? m_ahNetlist.getHierName(m_instTerm) 
                : "";
        
        // is a partition pin?
        if (m_instTerm.isPartitionPinForGUI(m_floorplan.getPartitionPinMgr())) {
            // The membership test against the partition pin manager is repeated further down to
            // pick tile fallbacks.
            m_partitionPinCaption.setVisible(true);
            m_partitionPinLabel.setVisible(true);
        }
        else {
            m_partitionPinCaption.setVisible(false);
            m_partitionPinLabel.setVisible(false);
        }
        
        m_nameTF.setText(propValue);
        
        // Type
        propValue = m_instTerm.getTermTypeName();
        
        // Inverted?
        if (m_instTerm.isInverted(m_floorplan.getPlaceApi())) {
            m_invertedCaption.setVisible(true);
            m_invertedLabel.setVisible(true);
        } else {
            m_invertedCaption.setVisible(false);
            m_invertedLabel.setVisible(false);
        }
        
        // Type
        if (FedUtils.isRouteApiReady(m_floorplan, true) && 
                RouteApiUtils.isDriverInstTerm(m_instTerm))
        {
            // The driver suffix needs FedUtils to report the route API ready; otherwise a driver
            // pin shows only its plain type name.
            m_typeTF.setText(propValue + " (driver)");
        } else {
            m_typeTF.setText(propValue);
        }
        
        // An unconnected pin has a null net. The label is still initialised with it but hidden
        // along with its caption.
        AHNet net = m_instTerm.getNet();
        
        m_netLabel.init(net);
        // don't display Net if null (unconnected)
        m_netLabel.setVisible(net != null);
        m_netLabelCaption.setVisible(net != null);
        
        // show the net load delay, if it has one
        if (net != null && 
            m_floorplan.hasRouteApi() && 
            m_floorplan.hasInitRouteStorage()) 
        {
            // The route API's delay string gets a " ps" suffix. The row needs a net and
            // initialised route storage; otherwise it is hidden.
            m_netLoadDelayTF.setText(m_floorplan.getRouteApi().getNetLoadDelayString(net, m_instTerm) + " ps");
            m_netLoadDelayCaption.setVisible(true);
            m_netLoadDelayTF.setVisible(true);
        } else {
            m_netLoadDelayCaption.setVisible(false);
            m_netLoadDelayTF.setVisible(false);
        }
        
        // The Routed/Unrouted text is computed whether or not there is a net, but the row is
        // visible only when the pin has one.
        if (m_routeStatusTF != null) {
            boolean isRouted = m_floorplan.getRouteApi().isRouted(m_instTerm);
            m_routeStatusTF.setText(isRouted ? "Routed" : "Unrouted");
            m_routeStatusCaption.setVisible(m_instTerm.hasNet());
            m_routeStatusTF.setVisible(m_instTerm.hasNet());
        }
        
        Instance inst = m_instTerm.getInstance();

        m_instanceLabel.init(m_ahNetlist, inst);
        
        /**
         * Default to hide all placement fields.
         */

        // These will be visible if only one pin is assigned to instTerm
        m_placeLocPinLabel.setVisible(false);
        // Every placement row starts hidden, so values from a previously shown pin never linger.
        // Each row below reappears only when its lookup returns non-null.
        m_placeLocPinLabelCaption.setVisible(false);
        m_placeLocLabelCaption.setVisible(false);
        m_placeLocLabel.setVisible(false);
        m_siteLabelCaption.setVisible(false);
        m_siteLabel.setVisible(false);
        m_tileLabelCaption.setVisible(false);
        m_tileLabel.setVisible(false);
        
        // The bank label is initialised only for a non-null bank, and the row is hidden otherwise,
        // so an old bank never stays on screen.
        IOBank bank = (m_instTerm != null ? getPlaceApi().getIOBankForInstTerm(m_instTerm) : null);
        if (bank != null) {
            m_bankLabel.init(bank);
        }
        
        m_bankCaption.setVisible(bank != null);
        m_bankLabel.setVisible(bank != null);
        
        // Guards against the node row being absent for non-floorplan tabs.
        if (m_nodeLabel != null) {
            m_nodeLabel.setVisible(false);
            m_nodeLabelCaption.setVisible(false);
        }
                
        m_clbTileLabelCaption.setVisible(false);
        m_clbTileLabel.setVisible(false);
        
        m_intTileLabelCaption.setVisible(false);
        m_intTileLabel.setVisible(false);

        // show pin assignment only if exactly one pin is assigned
        if (m_locPins.size() == 1) {
            // A single BEL pin is shown inline. With two or more, they appear only in the separate
            // BEL pins tab counted by getNumOfPanels; with none, this row stays hidden.
            m_placeLocPinLabel.init(m_locPins.get(0));
            m_placeLocPinLabel.setVisible(true);
            m_placeLocPinLabelCaption.setVisible(true);
        }
        
        // Regular placement lookups through the place API; each result that is null leaves its row
        // hidden.
        PlaceLoc placeLoc = m_instTerm.getPlaceLoc(m_floorplan.getPlaceApi());
        Site site = m_instTerm.getSite(m_floorplan.getPlaceApi());
        Tile tile = m_instTerm.getTile(m_floorplan.getPlaceApi());
        
        Tile intTile = null;
        Tile clbTile = null;
        Node node = null;
        
        // Fallback for a partition pin with no tile: the partition pin manager supplies the CLB
        // tile (false flag), the interconnect tile (true flag) and the first node for the three
        // extra rows.
        if (tile == null && m_instTerm.isPartitionPinForGUI(m_floorplan.getPartitionPinMgr())) {
            clbTile = m_instTerm.getTile(m_floorplan.getPartitionPinMgr(), false);
            intTile = m_instTerm.getTile(m_floorplan.getPartitionPinMgr(), true);
            node = m_instTerm.getFirstNode(m_floorplan.getPartitionPinMgr());
        }
        
        if (placeLoc != null) {
            m_placeLocLabelCaption.setVisible(true);
            m_placeLocLabel.setVisible(true);
            m_placeLocLabel.init(placeLoc);
        }
        
        if (site != null) {
            m_siteLabelCaption.setVisible(true);
            m_siteLabel.setVisible(true);
            m_siteLabel.init(site);
        }
        
        if (tile != null) {
            m_tileLabelCaption.setVisible(true);
            m_tileLabel.setVisible(true);
            m_tileLabel.init(tile);
        }
        
        if (clbTile != null) {
            m_clbTileLabelCaption.setVisible(true);
            m_clbTileLabel.setVisible(true);
            m_clbTileLabel.init(clbTile);
        }
        
        if (intTile != null) {
            m_intTileLabelCaption.setVisible(true);
            m_intTileLabel.setVisible(true);
            m_intTileLabel.init(intTile);
        }
        
        // The node row needs both a node and a created NodeLabel.
        if (node != null && m_nodeLabel != null) {
            m_nodeLabelCaption.setVisible(true);
            m_nodeLabel.setVisible(true);
            m_nodeLabel.init(node);
        }
    }
    
    /**
     * 
     * Creates panel for displaying timing values for the InstTerm's assigned PlaceLocPin
     */
    private void createTimingArcsPanel() {
        // Returns early when timing debug is off or there is no route API. m_timingArcsPanel then
        // stays null, so getPanel falls back to the base class.
        if (!_isDebugTiming() || !m_floorplan.hasRouteApi()) {
            // return from here, without creating the Timing Arcs Table
            return;
        }
        
        // Add timing data panel if debug timing is enabled
        String tip = "Timing Arcs Table";
        m_timingArcsPanel = 
            new TimingArcsTreeTablePanel(m_projTab,
                                         PAResourceItoN.InstTermPropPanels_TIMING_ARCS_TABLE);
        m_timingArcsPanel.setParentComponent(m_parent);
    }
    
    /**
     * Nulling after cleanup lets initTimingArcsPanel build a fresh panel once a later pin has
     * arcs.
     */
    private void clearTimingArcsPanel() {
        if (m_timingArcsPanel != null) {
            m_timingArcsPanel.cleanup();
            m_timingArcsPanel = null;
        }
    }
    
    private void initTimingArcsPanel() {
        // Counts are refreshed first, so a debug setting changed since the last selection is
        // reflected in getNumOfPanels.
        _setNumOfPanels();
        
        // When debug is off, any panel left from an earlier selection is disposed.
        if (!_isDebugTiming() || 
            !m_floorplan.hasRouteApi()) 
        {
            // if DebugTiming was previously on and now off, be sure to clean up
            // else just return
            clearTimingArcsPanel();
            // return before adding timing arcs table
            return;
        }
        
        HGenericTreeTableData.GenericTreeTableData treeTableData = 
            m_floorplan.getRouteApi().
                getTimingArcDataForCellPin(m_instTerm);
        
        // A pin with no timing arcs gets no panel at all, rather than an empty table.
        if (null == treeTableData) {
            // so pin has no timing arcs
            clearTimingArcsPanel();
            return;
        }
        
        // After an earlier clear the panel is rebuilt here. createTimingArcsPanel repeats the
        // debug and route API tests just passed, so the panel exists for initTable.
        if (null == m_timingArcsPanel) {
            createTimingArcsPanel();
        }
        
        m_timingArcsPanel.initTable(treeTableData);
    }
    
    /**
     * Creates panel for displaying the speed models of the InstTerm
     */
    private void createSpeedModelsPanel() {
        // Same guard as the timing arcs panel; a skipped panel stays null and its index falls back
        // to the base class.
        if (!_isDebugTiming() || !m_floorplan.hasRouteApi()) {
            // return from here, without creating the Speed Models Table
            return;
        }
        
        // Add speed models panel if debug timing is enabled
        String tip = "Speed Models Table";
        m_speedModelsPanel = 
            new SpeedModelsTreeTablePanel(m_projTab,
                                         PAResourceItoN.InstTermPropPanels_SPEED_MODELS_TABLE);
        m_speedModelsPanel.setParentComponent(m_parent);
    }
    
    /**
     * Disposes and nulls the panel so initSpeedModelsPanel recreates it when data next appears.
     */
    private void clearSpeedModelsPanel () {
        if (m_speedModelsPanel != null) {
            m_speedModelsPanel.cleanup();
            m_speedModelsPanel = null;
        }
    }
    
    /**
     * Mirrors initTimingArcsPanel, but the lookup also takes the pin's net and treats the pin as a
     * load; a null net is passed as is.
     */
    private void initSpeedModelsPanel() {
        _setNumOfPanels();

        if (!_isDebugTiming() || 
            !m_floorplan.hasRouteApi()) 
        {
            // if DebugTiming was previously on and now off, be sure to clean up
            // else just return
            clearSpeedModelsPanel();
            // return before adding speed models table
            return;
        }
        
        HGenericTreeTableData.GenericTreeTableData treeTableData = 
            m_floorplan.getRouteApi().
                getSpeedModelDataForLoadCellPin(m_instTerm, m_instTerm.getNet());
        
        if (null == treeTableData) {
            // pin has no speed model data
            clearSpeedModelsPanel();
            return;
        }
        
        // First creation normally happens here, since createPropertyPanels never makes this panel.
        if (null == m_speedModelsPanel) {
            createSpeedModelsPanel();
        }
        
        m_speedModelsPanel.initTable(treeTableData);
    }
    
    /**
     * Updates the panel counts from the current timing debug setting.
     */
    private void _setNumOfPanels() {
        // Recomputed on each call: 4 with debug on, 2 with it off.
        NUM_OF_PANELS = 
            _isDebugTiming() ? SPEED_MODELS_PANEL + 1 : TCL_PROPERTIES_PANEL + 1;
        
        // PLACE_LOC_PIN_PANEL is fixed at class load, so this always comes out as
        // PLACE_LOC_PIN_PANEL + 1, whatever the current setting.
        NUM_OF_PANELS_WITH_PLACE_LOC_PINS = 
            _isDebugTiming() ? PLACE_LOC_PIN_PANEL + 1 : PLACE_LOC_PIN_PANEL + 1;
    }
    
    /**
     * Returns number of panels.
     * 
     * @return int
     */
    @Override
    public int getNumOfPanels() {
        // The BEL pins tab is added only for more than one BEL pin. For example, with debug off
        // and 3 pins this gives 3 tabs, index 2 being the table. With 0 or 1 pin, or before any
        // init when m_locPins is null, NUM_OF_PANELS is used.
        return ((m_locPins != null) && (m_locPins.size() > 1)
                    ? NUM_OF_PANELS_WITH_PLACE_LOC_PINS : NUM_OF_PANELS );
    }

    /**
     * Returns JPanel for the given index.
     * 
     * @param int panelIdx
     * @return JPanel
     */
    @Override
    public JPanel getPanel(int panelIdx) {
        JPanel panel = null;

        // Test order matters. With debug off, PLACE_LOC_PIN_PANEL and TIMING_ARCS_PANEL are both
        // 2, and the first match wins.
        if (panelIdx == GENERAL_PANEL) {
            panel = m_generalPanel;
        }
        else if (panelIdx == PLACE_LOC_PIN_PANEL) {
            panel = m_placeLocPinTablePanel;
        }
        else if (panelIdx == TIMING_ARCS_PANEL) {
            panel = m_timingArcsPanel;
        }
        else if (panelIdx == SPEED_MODELS_PANEL) {
            panel = m_speedModelsPanel;
        }

        // Index 1 (Tcl) and any index whose panel is null are answered by the base class.
        return (panel == null ? super.getPanel(panelIdx) : panel);
    }

    /**
     * Returns panel title for the given index.
     * 
     * @param int panelIdx
     * @return String
     */
    @Override
    public String getPanelTitle(int panelIdx) {
        String title = null;

        if (panelIdx == GENERAL_PANEL) {
            // The General title is taken from the scroll panel's component name, not from a
            // literal.
            title = m_generalPanel.getName();
        }
        else if (panelIdx == PLACE_LOC_PIN_PANEL) {
            title = "BEL Pins";
        }
        else if (panelIdx == TIMING_ARCS_PANEL) {
            title = "Timing Arcs";
        }
        else if (panelIdx == SPEED_MODELS_PANEL) {
            title = "Speed Models";
        }

        return (title == null ? super.getPanelTitle(panelIdx) : title);
    }

    /**
     * Returns panel resource for the given index.
     * 
     * @param int panelIdx
     * @return HResource
     */
    @Override
    public HResource getPanelResource(int panelIdx) {
        HResource resource = null;
        String tip = "";

        if (panelIdx == GENERAL_PANEL) {
            tip = "General";
            resource = PAResourceItoN.InstTermPropPanels_GENERAL;
        } else if (panelIdx == PLACE_LOC_PIN_PANEL) {
            tip = "BEL Pins";
            resource = PAResourceItoN.InstTermPropPanels_BEL_PINS;
        } else if (panelIdx == TIMING_ARCS_PANEL) {
            tip = "Timing Arcs";
            resource = PAResourceItoN.InstTermPropPanels_TIMING_ARCS;
        } else if (panelIdx == SPEED_MODELS_PANEL) {
            tip = "Speed Models";
            resource = PAResourceItoN.InstTermPropPanels_SPEED_MODELS;
        }

        // The Tcl index and unknown indexes get their resource from the base class.
        return (resource == null ? super.getPanelResource(panelIdx) : resource);
    }

   /**
    * Empties the timing tables but keeps the panels, unlike the clear helpers, which dispose and
    * null them.
    */
   @Override
   public void clear() {
       if (m_timingArcsPanel != null) {
           m_timingArcsPanel.clearTable();
       }
       
       if (m_speedModelsPanel != null) {
           m_speedModelsPanel.clearTable();
       }
       
       super.clear();
   }
   
    @Override
    public void cleanup() {
        // Called without a null check, so createPropertyPanels must have run first. The timing
        // panels are cleaned up but their fields are not nulled.
        m_placeLocPinTablePanel.cleanup();
        
        if (m_timingArcsPanel != null) {
            m_timingArcsPanel.cleanup();
        }
        if (m_speedModelsPanel != null) {
            m_speedModelsPanel.cleanup();
        }
        
        super.cleanup();
    }
    
    /**
     * Reads the parameter on each call, so instance methods see later changes; the static constant
     * initialisers saw only the value at class load.
     */
    private static boolean _isDebugTiming() {
        return ParamMgr.isDebugTiming();
    }
    
}
