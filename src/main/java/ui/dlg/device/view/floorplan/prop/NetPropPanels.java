/*
 * Builds and fills the property tabs shown for one selected net: a general summary, Tcl
 * properties, connectivity trace, aliases, cell pins, routing tiles/nodes/pips, and optional
 * power, speed-model and route-tree tabs. Widgets are built once in createPropertyPanels, and
 * initPropertyPanels then binds them to a net. That binding renumbers the tab indices, since some
 * tabs appear only under certain conditions, and refreshes every tab's content. The host asks for
 * tabs by index through getNumOfPanels, getPanel, getPanelTitle and getPanelResource. Any index
 * this class does not handle, such as the Tcl tab, falls through to the base class.
 */
package ui.dlg.device.view.floorplan.prop;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetSet;
import ui.data.ahier.AHNetTraversal;
import ui.data.device.arc.ArcInstance;
import ui.data.device.node.Node;
import ui.data.device.tile.Tile;
import ui.data.netlist.InstTerm;
import ui.data.physdb.RouteStorage;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.table.ArcTablePanel;
import ui.dlg.device.table.NodeTablePanel;
import ui.dlg.device.table.TileTablePanel;
import ui.dlg.device.view.floorplan.label.BusNetLabel;
import ui.dlg.device.view.floorplan.table.InstTermTablePanel;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.dlg.device.view.floorplan.table.NetTablePanel;
import ui.dlg.device.view.floorplan.table.RouteTreeTablePanel;
import ui.dlg.device.view.floorplan.table.SpeedModelsTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.table.generic.protobuf.HGenericTreeTableData;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.properties.tcl.TclDataProvider;

public class NetPropPanels extends PAPropertyPanels {
  /**
   * The first three tab positions are fixed: general at 0, Tcl properties at 1, trace at 2. The
   * indices after them are mutable because initPropertyPanels reassigns them for each net.
   */
  private static final int GENERAL_PANEL = 0;
  private static final int TCL_PROPERTIES_PANEL = GENERAL_PANEL + 1;
  private static final int TRACE_PANEL = TCL_PROPERTIES_PANEL + 1;
  /**
   * The defaults here give power 3, aliases 4, cell pins 5, nodes 6, tiles 7, pips 8 and a count
   * of 9. They only hold until initPropertyPanels runs.
   */
  private int POWER_PANEL = TRACE_PANEL + 1;
  private int CONNECTED_NETS_PANEL = POWER_PANEL + 1;
  private int INSTANCE_PINS_PANEL = CONNECTED_NETS_PANEL + 1;
  private int NODES_PANEL = INSTANCE_PINS_PANEL + 1;
  private int TILES_PANEL = NODES_PANEL + 1;
  private int ARCS_PANEL = TILES_PANEL + 1;
  /**
   * A value of -1 marks a tab that is absent. No real tab index can equal -1, so every index
   * comparison skips that tab.
   */
  private int SPEED_MODELS_PANEL = -1;
  private int ROUTE_TREE_PANEL = -1;
  private int NUM_OF_PANELS = ARCS_PANEL + 1;

  //selected net
  private AHNet m_net;

  private HTextField m_nameTF;
  private HTextField m_typeTF;
  /**
   * This field is created only when a floorplan with a route API exists and the design is not
   * elaborated. Otherwise it stays null, and initGeneralPanel uses that null to skip all
   * route-status work.
   */
  private HTextField m_routeStatusTF;
  private HLabel m_routingConstraintCaption;
  private HTextField m_routingConstraintTF;
  private HButton m_loadRoutingConstraintBtn;
  /**
   * This CardLayout holder has two cards, "Button" and "TextField". The constraint text is
   * computed only after the user asks for it.
   */
  private HPanel m_routingConstraintPanel;
  private HTextField m_numDriversTF;
  private HTextField m_pinCountTF;
  private HTextField m_flatPinCountTF;
  private HTextField m_numPortsTF;
  private HTextField m_numNodesTF;
  private HTextField m_numArcsTF;
  private HTextField m_numTilesTF;

  private ScrollableGridPanel m_generalPanel;
  private InstTermTablePanel m_instTermsPanel;
  private NetTablePanel m_netsPanel;
  private InstanceTablePanel m_tracePanel;
  private NodeTablePanel m_nodesPanel;
  private ArcTablePanel m_arcsPanel;
  private TileTablePanel m_tilesPanel;
  private PowerPropPanel m_powerPanel;
  private SpeedModelsTreeTablePanel m_speedModelsPanel;
  private RouteTreeTablePanel m_routeTreePanel;

  private JLabel m_busNetCaption;

  /**
   * This label is shown only when the net is one bit of a bus. initGeneralPanel toggles it and its
   * caption together.
   */
  private BusNetLabel m_busNetLabel;

  public NetPropPanels(ProjectTab projTab, Component parent) {
    super(projTab, parent);
  }

  @Override
  public void createPropertyPanels() {
    createGeneralPanel();

    createInstancePinsPanel();

    createNodesPanel();
    createArcsPanel();
    createTilesPanel();

    createNetsPanel();

    createTracePanel();

    createTclPropertiesPanel(TCL_PROPERTIES_PANEL);

    createPowerPanel();
    createSpeedModelsPanel();

    createRouteTreePanel();
  }

  @Override
  public void initPropertyPanels(Selectable object) {
    // The cast assumes the selected object is always an AHNet.
    m_net = (AHNet) object;
    initNetlist(m_net);

    createPanels();

    // Numbering continues after the trace tab at 2, so each ++index claims the next free position.
    // For example, with power shown and both debug flags off: power 3, aliases 4, cell pins 5,
    // nodes 6, tiles 7, pips 8, count 9. With power hidden, every later tab shifts down by one.
    int index = 2;

    // The power panel gets the net before canShowPower is queried. showPower also requires the
    // panel to exist, so POWER_PANEL is non-negative only when m_powerPanel is non-null.
    initPowerPanel();
    boolean showPower = (m_powerPanel != null && m_powerPanel.canShowPower(object));
    POWER_PANEL = showPower ? ++index : -1;

    CONNECTED_NETS_PANEL = ++index;

    INSTANCE_PINS_PANEL = ++index;

    NODES_PANEL = ++index;
    TILES_PANEL = ++index;
    ARCS_PANEL = ++index;

    // These indices depend only on the debug flags. If the panel itself was dropped for this net,
    // getPanel falls back to the base class for that index.
    SPEED_MODELS_PANEL = _isDebugTiming() ? ++index : -1;
    ROUTE_TREE_PANEL = _isDebugRouting() ? ++index : -1;

    // The count is one past the last index assigned.
    NUM_OF_PANELS = ++index;

    // init each panel
    initGeneralPanel();

    //init each panel that needs netlist or target to be updated
    initSecondaryTabs();
  }

  private void createGeneralPanel() {
    m_generalPanel = new ScrollableGridPanel();

    GridPanel gp = m_generalPanel.getGridPanel();
    // gridy advances after each full row. The bus-net row increments it only when the label
    // component is added, so the caption and the label share one row.
    int gridy = 0;
    String propName = "Name: ";
    m_nameTF = gp.createPropertyField(0, gridy++, propName, "", false);

    propName = "Type: ";
    m_typeTF = gp.createPropertyField(0, gridy++, propName, "", false);

    m_busNetCaption = gp.createLabel(0, gridy, "Bus net: ");
    m_busNetLabel = new BusNetLabel(m_projTab, m_parent);
    gp.addComponent(1, gridy++, m_busNetLabel, false);
    m_busNetCaption.setLabelFor(m_busNetLabel);

    // The route-status row exists only for a non-elaborated design with a route API. Every later
    // row moves down by one when the row is present.
    if (m_floorplan != null && m_floorplan.hasRouteApi() && !m_floorplan.isCurrentDesignElaborated()) {
      propName = "Route status: ";
      m_routeStatusTF = gp.createPropertyField(0, gridy++, propName, "", false);
    }

    propName = "Cell pin count: ";
    m_pinCountTF = gp.createPropertyField(0, gridy++, propName, "", false);

    propName = "Flat pin count: ";
    m_flatPinCountTF = gp.createPropertyField(0, gridy++, propName, "", false);

    propName = "Number of ports: ";
    m_numPortsTF = gp.createPropertyField(0, gridy++, propName, "", false);

    propName = "Number of drivers: ";
    m_numDriversTF = gp.createPropertyField(0, gridy++, propName, "", false);

    // The pip, node and tile counts need a floorplan. Without one, these text fields stay null,
    // and later writes to them are guarded.
    if (m_floorplan != null) {
      m_numArcsTF = gp.createPropertyField(0, gridy++, "Number of pips: ", "", false);
      m_numNodesTF = gp.createPropertyField(0, gridy++, "Number of nodes: ", "", false);
      m_numTilesTF = gp.createPropertyField(0, gridy++, "Number of tiles: ", "", false);

      if (!m_floorplan.isCurrentDesignElaborated()) {
        // The constraint row takes the current gridy, which is the row after the tile count, and
        // does not advance it further because it is the last row.
        _createRoutingConstraintPanel(gp, gridy);
      }
    }
  }

  /**
   * Builds a two-card cell. The "Button" card, added first, is the one CardLayout shows initially.
   * Clicking the button flips to the read-only "TextField" card and fills it by building the route
   * constraint for the current net.
   */
  private void _createRoutingConstraintPanel(GridPanel gp, int gridy) {
    String tip = "Direct routing constraint";
    String propName = "Direct routing constraint: ";
    m_routingConstraintCaption = gp.createLabel(0, gridy, propName);

    m_routingConstraintPanel = new HPanel(new CardLayout());
    final JPanel dummyPanel = new JPanel(new BorderLayout());

    tip = "Load direct routing constraint.";
    m_loadRoutingConstraintBtn =
        new HButton("Click to Load",
                    PAResourceItoN.NetPropPanels_LOAD_DIRECT_ROUTING_CONSTRAINT);

    dummyPanel.add(m_loadRoutingConstraintBtn, BorderLayout.WEST);
    dummyPanel.add(new JLabel(), java.awt.BorderLayout.CENTER);

    m_loadRoutingConstraintBtn.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // The wait cursor covers the synchronous constraint build. The default cursor returns
          // once _processDirectRoutingConstraint finishes.
          m_loadRoutingConstraintBtn.setCursor(SwingUtils.WAIT_CURSOR);
          CardLayout cl = (CardLayout) m_routingConstraintPanel.getLayout();
          cl.show(m_routingConstraintPanel, "TextField");

          _processDirectRoutingConstraint();
          m_loadRoutingConstraintBtn.setCursor(SwingUtils.DEFAULT_CURSOR);
          }
        });

    m_routingConstraintTF =
        new HTextField(PAResourceItoN.NetPropPanels_DIRECT_ROUTING_CONSTRAINT);
    m_routingConstraintTF.setEditable(false);

    m_routingConstraintPanel.add(dummyPanel, "Button");
    m_routingConstraintPanel.add(m_routingConstraintTF, "TextField");

    gp.addComponent(1, gridy, m_routingConstraintPanel, false);
  }

  /**
   * Fills the general tab from m_net. It runs after the tab indices are set, on every net
   * selection.
   */
  private void initGeneralPanel() {
    String propValue;
    // The name is hierarchical when a netlist is available, and the net's plain name otherwise.
    propValue = (m_ahNetlist != null) ? m_ahNetlist.getHierName(m_net) : m_net.getName();
    m_nameTF.setText(propValue);
    m_net.getTypeName();
    // Only the first matching class suffix is added, in the order power, ground, global, local,
    // regional clock. The I/O suffix is checked separately and can follow it, for example "<sig
    // type> (power) (I/O)".
    propValue = m_net.getSigTypeName();
    if (m_net.isPower()) {
      propValue += " (power)";
    } else if (m_net.isGround()) {
      propValue += " (ground)";
    } else if (m_net.isGlobaClock()) {
      propValue += " (global clock)";
    } else if (m_net.isLocalClock()) {
      propValue += " (local clock)";
    } else if (m_net.isRegionalClock()) {
      propValue += " (regional clock)";
    }
    if (m_floorplan.isIONet(m_net)) {
      propValue += " (I/O)";
    }
    m_typeTF.setText(propValue);
    // For a bus bit, the label is bound to the owning bus before it is made visible. For any other
    // net, both the caption and the label are hidden and the label keeps its old value.
    boolean isBitNet = AHNet.isBusNetBit(m_net);

    if (isBitNet) {
      AHBus bus = AHNet.getBusNetFromBit(m_net);
      m_busNetLabel.init(bus);
    }
    m_busNetCaption.setVisible(isBitNet);
    m_busNetLabel.setVisible(isBitNet);

    // inst and terminal count without flattening
    m_numDriversTF.setText(m_net.getNumDrivers(), true);
    m_pinCountTF.setText(m_net.instTermCount(), true);
    // The flat pin count is read as the Tcl property "flat_pin_count" and cast to Integer. A null
    // result shows as an empty field.
    Object flatPinCount = new TclDataProvider(m_floorplan.getDesign()).getValue(
        m_net, "flat_pin_count");
    m_flatPinCountTF.setText(flatPinCount != null ? ((Integer) flatPinCount).toString() : "");
    m_numPortsTF.setText(m_net.terminalCount(), true);
    if (AHNet.isBusNetBit(m_net)) {
    }

    if (m_routeStatusTF != null) {
      // While route storage is initialising or stale, the status is set to "Unknown" and the field
      // is hidden rather than showing a value that may be wrong.
      if (m_floorplan.getRouteApi().isInitRouteStorageRunningOrRequiresUpdate()) {
        // route storage not ready, so the status is unknown
        m_routeStatusTF.setText("Unknown");
        m_routeStatusTF.setVisible(false);
      } else {
        // add fixed status to route status field
        if (m_projTab.getFedCmds().isFixed(m_net)) {
          m_routeStatusTF.setText(m_floorplan.getRouteApi().getNetRoutingStateString(m_net) + " (fixed)");
        } else {
          m_routeStatusTF.setText(m_floorplan.getRouteApi().getNetRoutingStateString(m_net));
        }

        m_routeStatusTF.setVisible(true);
      }

      // The constraint cell is reset to its button for each new net, so a constraint computed for
      // the previous net is never shown. The constraint panel exists whenever m_routeStatusTF
      // does, because both need a floorplan and a non-elaborated design.
      CardLayout cl = (CardLayout) m_routingConstraintPanel.getLayout();
      cl.show(m_routingConstraintPanel, "Button");

      // Power, ground and clock nets never show the constraint row. Other nets show it only when
      // RouteStorage reports a constraint for them.
      boolean isShowRouteConstraintPanel = !m_net.isPowerGroundOrClock()
          && RouteStorage.hasRouteConstraint(m_floorplan, m_net, false);

      if (m_routingConstraintCaption != null) {
        m_routingConstraintCaption.setVisible(isShowRouteConstraintPanel);
        m_routingConstraintPanel.setVisible(isShowRouteConstraintPanel);
      }
    }
  }

  private void createInstancePinsPanel() {
    // The elaboration state of the project is passed twice to the table, and the floorplan's
    // incremental-flow setting once.
    m_instTermsPanel = new InstTermTablePanel(m_projTab, false,
       !m_project.isCurrentDesignElaborated(),
       true, !m_project.isCurrentDesignElaborated(), m_floorplan.isIncrementalFlow());
    m_instTermsPanel.setParentComponent(m_parent);
  }

  private void createNodesPanel() {
    String tip = "Node Table";
    m_nodesPanel = new NodeTablePanel((FloorplanTab) m_projTab, false,
                PAResourceItoN.NetPropPanels_NODE_TABLE);
    m_nodesPanel.setParentComponent(m_parent);
  }

  private void createArcsPanel() {
    // These casts assume the project tab is always a FloorplanTab.
    m_arcsPanel = new ArcTablePanel((FloorplanTab) m_projTab);
    m_arcsPanel.setParentComponent(m_parent);
  }

  private void createTilesPanel() {
    m_tilesPanel = new TileTablePanel((FloorplanTab) m_projTab);
    m_tilesPanel.setParentComponent(m_parent);
  }

  private void initInstancePinsPanel() {
    ArrayList<InstTerm> instTermsA;
    // Once route storage is initialised, the route API supplies flat instance pins. Before that,
    // the pins come from the net and the current netlist.
    if (m_floorplan.hasInitRouteStorage()) {
      instTermsA = m_floorplan.getRouteApi().getAllFlatInstTerms(m_net);
    } else {
      instTermsA = m_net.getAllInstTerms(getNetlist());
    }
    m_instTermsPanel.initTable(m_ahNetlist, instTermsA.iterator(), m_net);
  }

  /**
   * Fills the tile, node and pip tabs and their counts from one route-API query. Lists over size
   * limits are left unsorted or not tabulated, to keep large nets cheap to show.
   */
  private void initTilesAndNodesAndArcsPanels() {
    if (m_floorplan != null && m_floorplan.hasInitRouteStorage()) {
      Triplet<ArrayList<Tile>, ArrayList<Node>, ArrayList<ArcInstance>> triplet =
          m_floorplan.getRouteApi().getAllTilesAndNodesAndArcInstancesOfNet(m_net, FedConstant.isShowUnusedNodeWires(),
                                                                            35000);
      // A null result blanks any existing count fields and empties all three tables.
      if (triplet == null) {
        if (m_numTilesTF != null) {
          m_numTilesTF.setText("");
        }
        if (m_numNodesTF != null) {
          m_numNodesTF.setText("");
        }
        if (m_numArcsTF != null) {
          m_numArcsTF.setText("");
        }
        m_tilesPanel.clearTable();
        m_nodesPanel.clearTable();
        m_arcsPanel.clearTable();
      } else {
        
        // More than 35000 tiles, the same bound passed to the route API, shows only the tile count
        // and tile table. Node and pip counts are blanked and their tables cleared. The tile table
        // is filled only when m_numTilesTF exists.
        if(triplet.getObj1().size() > 35000){
          if (m_numTilesTF != null) {
                  m_numTilesTF.setText(triplet.getObj1().size(), true); // display number of tiles
                  m_tilesPanel.initTable(triplet.getObj1().iterator());
          }
          if (m_numNodesTF != null) {
            m_numNodesTF.setText("");
          }
          if (m_numArcsTF != null) {
            m_numArcsTF.setText("");
          }
          if (m_nodesPanel != null) {
            m_nodesPanel.clearTable();
          }
          if (m_arcsPanel != null) {
            m_arcsPanel.clearTable();
          }
        }else{
          // Each list is sorted in place only when it has fewer than 2000 entries. Larger lists
          // keep the order the route API returned.
          if (triplet.getObj1().size() < 2000) {
            Collections.sort(triplet.getObj1());
          }
          
          if (triplet.getObj2().size() < 2000) {
            Collections.sort(triplet.getObj2());
          }
          
          if (triplet.getObj3().size() < 2000) {
            Collections.sort(triplet.getObj3());
          }
          
          if (m_numTilesTF != null) {
            m_numTilesTF.setText(triplet.getObj1().size(), true); // display number of tiles
          }
          m_tilesPanel.initTable(triplet.getObj1().iterator());
          
          if (m_numNodesTF != null) {
            m_numNodesTF.setText(triplet.getObj2().size(), true); // display number of nodes
          }
          // Counts are always shown. A table is filled only under 50000 rows. For example, 1500
          // tiles get sorted and tabulated, while 60000 nodes show the count 60000 with an empty
          // node table.
          if (triplet.getObj2().size() < 50000) {
            m_nodesPanel.initTable(triplet.getObj2().iterator());
          } else {
            m_nodesPanel.clearTable();
          }
          
          if (m_numArcsTF != null) {
            m_numArcsTF.setText(triplet.getObj3().size(), true); // display number of arcs
          }
          if (triplet.getObj3().size() < 50000) {
            m_arcsPanel.initTable(triplet.getObj3().iterator());
          } else {
            m_arcsPanel.clearTable();
          }
        }
      }
    } else {
      m_tilesPanel.clearTable();
      m_nodesPanel.clearTable();
      m_arcsPanel.clearTable();
    }
  }

  private void createNetsPanel() {
    m_netsPanel = new NetTablePanel(m_projTab, false, true, true, true);
    m_netsPanel.setName("Aliases");
    m_netsPanel.setParentComponent(m_parent);
  }

  private void initNetsPanel() {
    // The aliases tab lists the nets returned by getRelatedNetsIterator, with no separate net set
    // given.
    m_netsPanel.initTable(m_ahNetlist, null, getRelatedNetsIterator());
  }

  @Override
  public void clear() {
    if (m_netsPanel != null) {
      m_netsPanel.clearTable();
    }
    if (m_tracePanel != null) {
      m_tracePanel.clearTable();
    }
    if (m_nodesPanel != null) {
      m_nodesPanel.clearTable();
    }
    if (m_arcsPanel != null) {
      m_arcsPanel.clearTable();
    }
    if (m_tilesPanel != null) {
      m_tilesPanel.clearTable();
    }
    if (m_speedModelsPanel != null) {
      m_speedModelsPanel.clearTable();
    }
    if (m_routeTreePanel != null) {
      m_routeTreePanel.clearTable();
    }
    super.clear();
  }

  private void createTracePanel() {
    // The tab is titled "Connectivity". Without a netlist, the method returns before filling the
    // table or setting the parent component.
    m_tracePanel = new InstanceTablePanel(m_projTab, true, true, false, true, true);
    m_tracePanel.setName("Connectivity");

    if (m_ahNetlist == null) {
      return;
    }
    ArrayList<InstTerm> connectedPins = new ArrayList<InstTerm>(128);
    // The same connectedPins list goes to the trace-iterator factory and then to the table, so
    // both use one list.
    Iterator<Instance> it = ((Netlist) m_ahNetlist).createTraceInstanceIter(m_net, connectedPins);
    m_tracePanel.initTable(m_ahNetlist, connectedPins, it);
    m_tracePanel.setParentComponent(m_parent);
  }

  private void initTracePanel() {
    if (m_ahNetlist == null) {
      return;
    }
    ArrayList<InstTerm> connectedPins = new ArrayList<InstTerm>(128);
    Iterator<Instance> netsIter = ((Netlist) m_ahNetlist).createTraceInstanceIter(m_net, connectedPins);
    // With route storage initialised, the net is passed as well. Otherwise the three-argument form
    // is used.
    if (m_floorplan.hasInitRouteStorage()) {
      m_tracePanel.initTable(m_ahNetlist, connectedPins, netsIter, m_net);
    } else {
      m_tracePanel.initTable(m_ahNetlist, connectedPins, netsIter);
    }
  }

  private void createPowerPanel() {
    // The power tab is created only for a synthesized or implemented design. Otherwise
    // m_powerPanel stays null and initPropertyPanels never gives power an index.
    if (m_projTab.getDesign().isSynthesized() || m_projTab.getDesign().isImplemented()) {
      m_powerPanel = new PowerPropPanel(m_projTab, m_propertiesViewToolbar, true);
    }
  }

  private void initPowerPanel() {
    if (m_powerPanel != null) {
      m_powerPanel.setObject(m_net);
    }
  }

  @Override
  public void updateToolbar(int panel) {
    if (panel == POWER_PANEL && m_powerPanel != null) {
      m_powerPanel.updateToolbar();
    }
    super.updateToolbar(panel);
  }

  @Override
  public boolean isModified(int panelIdx) {
    // For the power index, only the power panel's modified state counts, and the base class is not
    // consulted. A missing power panel reports false.
    if (panelIdx == POWER_PANEL) {
      return (m_powerPanel != null && m_powerPanel.isModified());
    } else {
      return super.isModified(panelIdx);
    }
  }

  @Override
  public void onApply(int panel) {
    if (panel == POWER_PANEL && m_powerPanel != null) {
      m_powerPanel.onApply();
    }
    super.onApply(panel);
  }

  @Override
  public void onCancel(int panel) {
    if (panel == POWER_PANEL && m_powerPanel != null) {
      m_powerPanel.onCancel();
    }
    super.onCancel(panel);
  }

  /**
   * Collects the nets related to m_net through its traversal object. If there is no traversal
   * object, the iterator is empty.
   */
  private Iterator getRelatedNetsIterator() {
    AHNetSet relatedSet = new AHNetSet();
    AHNetTraversal trav = m_net.getTraversalObj(m_ahNetlist);
    if (trav != null) {
      trav.getRelatedNets(m_net, relatedSet);
    }
    return relatedSet.iterator();
  }

  private void createSpeedModelsPanel() {
    // The panel is created only in timing-debug mode with a route API. The same conditions gate
    // initSpeedModelsPanel, so the create call there always produces a panel.
    if (_isDebugTiming() && m_floorplan.hasRouteApi()) {
      String tip = "Speed Model Table";
      m_speedModelsPanel = new SpeedModelsTreeTablePanel(m_projTab,
                  PAResourceItoN.NetPropPanels_SPEED_MODEL_TABLE);
      m_speedModelsPanel.setParentComponent(m_parent);
    }
  }

  /**
   * Cleans up the panel and drops it to null, so getPanel falls back to the base class for that
   * index. The next net with data rebuilds it.
   */
  private void clearSpeedModelsPanel() {
    if (m_speedModelsPanel != null) {
      m_speedModelsPanel.cleanup();
      m_speedModelsPanel = null;
    }
  }

  private void initSpeedModelsPanel() {
    // disable speed model panel for high fanout nets
    if (_isDebugTiming() && m_floorplan.hasRouteApi() && !getNetlist().isHighFanoutNetLimit(m_net)) {
      HGenericTreeTableData.GenericTreeTableData treeTableData = m_floorplan.getRouteApi().getSpeedModelDataForNet(m_net);
      if (treeTableData == null) {
        clearSpeedModelsPanel();
      } else {
        if (m_speedModelsPanel == null) {
          createSpeedModelsPanel();
        }
        m_speedModelsPanel.initTable(treeTableData);
      }
    } else {
      clearSpeedModelsPanel();
    }
  }

  private void createRouteTreePanel() {
    // Creation needs both the routing-debug flag and a route API. Otherwise m_routeTreePanel stays
    // null, which is why the initialiser checks it again after creating it.
    if (_isDebugRouting() && m_floorplan.hasRouteApi()) {
      String tip = "Route Tree Table";
      m_routeTreePanel = new RouteTreeTablePanel(m_projTab,
                  PAResourceItoN.NetPropPanels_ROUTE_TREE_TABLE);
      m_routeTreePanel.setParentComponent(m_parent);
    }
  }

  private void clearRouteTreePanel() {
    if (m_routeTreePanel != null) {
      m_routeTreePanel.cleanup();
      m_routeTreePanel = null;
    }
  }

  private void initRouteTreePanel() {
    // disable route tree panel for high fanout nets
    if (_isDebugRouting() && m_floorplan.hasRouteApi() && !getNetlist().isHighFanoutNetLimit(m_net)) {
      HGenericTreeTableData.GenericTreeTableData treeTableData = m_floorplan.getRouteApi().getRouteTreeDataForNet(m_net);
      if (treeTableData == null) {
        clearRouteTreePanel();
      } else {
        if (m_routeTreePanel == null) {
          createRouteTreePanel();
        }
        if (m_routeTreePanel != null) {
          m_routeTreePanel.initTable(treeTableData);
        }
      }
    } else {
      clearRouteTreePanel();
    }
  }

  @Override
  public int getNumOfPanels() {
    return NUM_OF_PANELS;
  }

  @Override
  public JPanel getPanel(int panelIdx) {
    JPanel panel = null;

    if (panelIdx == GENERAL_PANEL) {
      panel = m_generalPanel;
    } else if (panelIdx == INSTANCE_PINS_PANEL) {
      panel = m_instTermsPanel;
    } else if (panelIdx == CONNECTED_NETS_PANEL) {
      panel = m_netsPanel;
    } else if (panelIdx == TRACE_PANEL) {
      panel = m_tracePanel;
    } else if (panelIdx == NODES_PANEL) {
      panel = m_nodesPanel;
    } else if (panelIdx == ARCS_PANEL) {
      panel = m_arcsPanel;
    } else if (panelIdx == TILES_PANEL) {
      panel = m_tilesPanel;
    } else if (panelIdx == POWER_PANEL) {
      panel = m_powerPanel;
    } else if (panelIdx == SPEED_MODELS_PANEL) {
      panel = m_speedModelsPanel;
    } else if (panelIdx == ROUTE_TREE_PANEL) {
      panel = m_routeTreePanel;
    }

    return panel == null ? super.getPanel(panelIdx) : panel;
  }
  
  @Override
  public String getPanelTitle(int panelIdx) {
    String title = null;
    // The speed-model and route-tree tabs use fixed titles. The others take the name set on their
    // panel. The power title is reached only when the power panel exists, because POWER_PANEL is
    // otherwise -1.
    if (panelIdx == GENERAL_PANEL) {
      title = m_generalPanel.getName();
    } else if (panelIdx == INSTANCE_PINS_PANEL) {
      title = m_instTermsPanel.getName();
    } else if (panelIdx == CONNECTED_NETS_PANEL) {
      title = m_netsPanel.getName();
    } else if (panelIdx == NODES_PANEL) {
      title = m_nodesPanel.getName();
    } else if (panelIdx == ARCS_PANEL) {
      title = m_arcsPanel.getName();
    } else if (panelIdx == TILES_PANEL) {
      title = m_tilesPanel.getName();
    } else if (panelIdx == TRACE_PANEL) {
      title = m_tracePanel.getName();
    } else if (panelIdx == POWER_PANEL) {
      title = m_powerPanel.getName();
    } else if (panelIdx == SPEED_MODELS_PANEL) {
      title = "Speed Models";
    } else if (panelIdx == ROUTE_TREE_PANEL) {
      title = "Route Tree";
    }

    return title == null ? super.getPanelTitle(panelIdx) : title;
  }

  
  
  @Override
  public HResource getPanelResource(int panelIdx) {
    HResource resource = null;

    String tip = "";
    if (panelIdx == GENERAL_PANEL) {
      tip = "General";
      resource = PAResourceItoN.NetPropPanels_GENERAL;
    } else if (panelIdx == INSTANCE_PINS_PANEL) {
      tip = "Cell Pins";
      resource = PAResourceItoN.NetPropPanels_CELL_PINS;
    } else if (panelIdx == CONNECTED_NETS_PANEL) {
      tip = "Aliases";
      resource = PAResourceItoN.NetPropPanels_ALIASES;
    } else if (panelIdx == NODES_PANEL) {
      tip = "Nodes";
      resource = PAResourceItoN.NetPropPanels_NODES;
    } else if (panelIdx == ARCS_PANEL) {
      tip = "Pins";
      resource = PAResourceItoN.NetPropPanels_PINS;
    } else if (panelIdx == TILES_PANEL) {
      tip = "Tiles";
      resource = PAResourceItoN.NetPropPanels_TILES;
    } else if (panelIdx == TRACE_PANEL) {
      tip = "Connectivity";
      resource = PAResourceItoN.NetPropPanels_CONNECTIVITY;
    } else if (panelIdx == POWER_PANEL) {
      tip = "Power";
      resource = PAResourceItoN.NetPropPanels_POWER;
    } else if (panelIdx == SPEED_MODELS_PANEL) {
      tip = "Speed Models";
      resource = PAResourceItoN.NetPropPanels_SPEED_MODELS;
    } else if (panelIdx == ROUTE_TREE_PANEL) {
      tip = "Route Tree";
      resource = PAResourceItoN.NetPropPanels_ROUTE_TREE;
    }

    return resource == null ? super.getPanelResource(panelIdx) : resource;
  }

  /**
   * Refreshes each tab whose content depends on the netlist or route data. It runs after the
   * general tab has been filled and the indices assigned.
   */
  private void initSecondaryTabs() {
    initInstancePinsPanel();
    initNetsPanel();
    initTracePanel();
    initTilesAndNodesAndArcsPanels();
    initTclPropertiesPanel(m_net);
    initSpeedModelsPanel();
    initRouteTreePanel();
  }

  private void _processDirectRoutingConstraint() {
    // Builds the constraint on demand from the button. The result replaces any text already in the
    // field.
    String str = RouteStorage.buildRouteConstraint(m_floorplan, m_net, false);
    m_routingConstraintTF.setText(str);

  }

  @Override
  public void cleanup() {
    m_netsPanel.cleanup();
    m_instTermsPanel.cleanup();
    m_tracePanel.cleanup();

    if (m_powerPanel != null) {
      m_powerPanel.cleanup();
    }
    if (m_speedModelsPanel != null) {
      m_speedModelsPanel.cleanup();
    }
    if (m_routeTreePanel != null) {
      m_routeTreePanel.cleanup();
    }
    super.cleanup();
  }

  @Override
  protected boolean isDesignObject() {
    return true;
  }

  /**
   * These wrappers read the global debug flags at each call. Tab numbering and panel creation
   * therefore follow whatever the flags say at that moment.
   */
  private static boolean _isDebugTiming() {
    return FedConstant.isDebugTiming();
  }

  private static boolean _isDebugRouting() {
    return FedConstant.isDebugRouting();
  }

}
