/*
 * Builds the property view for a selected wire: a general grid showing name, cost or intent code,
 * tied value, speed data and pip count, and links to its net, node, tile and clock region; plus a
 * pips table and a Tcl properties panel. initPropertyPanels stores the wire, calls the inherited
 * createPanels and fills the general grid at once. It defers the arc table and Tcl properties to
 * one SwingUtilities.invokeLater task. The pip count field is written only by that deferred step.
 */
package ui.dlg.device.prop;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.device.arc.ArcInstance;
import ui.data.device.clock.ClockRegion;
import ui.data.device.node.WireInstance;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.label.ClockRegionLabel;
import ui.dlg.device.label.NodeLabel;
import ui.dlg.device.label.TileLabel;
import ui.dlg.device.table.ArcTablePanel;
import ui.dlg.device.view.floorplan.label.NetLabel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class WirePropPanels extends PAPropertyPanels {
  public static final int GENERAL_PANEL = 0;
  public static final int TCL_PROPERTIES_PANEL = 1;
  public static final int ARCS_PANEL = 2;

  /**
   * Three panels, one more than the highest index (ARCS_PANEL = 2).
   */
  public static final int NUM_OF_PANELS = 3;

  private WireInstance m_wire;
  
  private ScrollableGridPanel m_generalPanel;
private FloorplanTab m_fpTab;
private HTextField m_nameTF;
private HTextField m_costCodeTF;
private HTextField m_costCodeNameTF;
private HTextField m_speedIndexTF;
private HTextField m_speedModelTF;
private HTextField m_numArcsTF;
private JLabel m_nodeLabelCaption;
private NodeLabel m_nodeLabel;
private TileLabel m_tileLabel;
private HLabel m_netLabelCaption;
private NetLabel m_netLabel;
private ClockRegionLabel m_clockRegionLabel;
private ArcTablePanel m_arcsPanel;
private HTextField m_tiedValueTF;

  public WirePropPanels(FloorplanTab fpTab, Component parent) {
    super(fpTab, parent);
    m_fpTab = fpTab;
  }
  
  public void createPropertyPanels() {
    createGeneralPanel();    
    createArcPanel();
    createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
  }

  public void initPropertyPanels(Selectable object) {
    // Any selection that is not a WireInstance fails here with a ClassCastException.
    m_wire = (WireInstance) object;
     
    createPanels();
    
    initGeneralPanel();
    
    //Async for Arcs Panel
    
    SwingUtilities.invokeLater(()->{      
      // The lambda reads m_wire when it runs, so a later initPropertyPanels call before then
      // changes which wire is shown.
      initArcsPanel();
      
      initTclPropertiesPanel(m_wire); 
    });
  }  
  
  private void createGeneralPanel() {
    m_generalPanel = new ScrollableGridPanel();
    GridPanel gp = m_generalPanel.getGridPanel();
    int gridy = 0;
    
    m_nameTF = gp.createPropertyField(0, gridy++,"Name: ", "", false);
    // The device model is dereferenced without a null check, so it must exist when panels are
    // built; the caption switches between intent-code and cost-code wording.
    String name = getDeviceModel().hasIntentCodes() ? "Intent code: ": "Cost code: ";
    m_costCodeTF = gp.createPropertyField(0, gridy++, name, "", false);
    
    String prefix = getDeviceModel().hasIntentCodes() ? "Intent code" : "Cost code";
    m_costCodeNameTF = gp.createPropertyField(0, gridy++, prefix + " name: ", "", false);
    m_tiedValueTF = gp.createPropertyField(0, gridy++, "Tied value: ", "", false);
    
    
    m_speedIndexTF = gp.createPropertyField(0, gridy++, "Speed index: ", "", false);
    m_speedModelTF = gp.createPropertyField(0, gridy++, "Speed model: ", "", false);
    m_numArcsTF = gp.createPropertyField(0, gridy++, "Number of pips: ", "", false);
    
    // Kept as a field so the net row can be hidden with its label when the wire has no net.
    m_netLabelCaption = gp.createLabel(0, gridy, "Net: ");
    m_netLabel = new NetLabel(m_fpTab, m_parent);
    gp.addComponent(1, gridy++, m_netLabel, false);
    
    m_nodeLabelCaption = gp.createLabel(0, gridy, "Node: ");
    m_nodeLabel = new NodeLabel(m_fpTab, m_parent);
    gp.addComponent(1, gridy++, m_nodeLabel, false);
    
    // The tile caption is not stored because the tile row is never hidden.
    gp.createLabel(0, gridy, "Tile: ");
    m_tileLabel = new TileLabel(m_fpTab, m_parent);
    gp.addComponent(1, gridy++, m_tileLabel, false);
    
    gp.createLabel(0, gridy, "Clock region: ");
    m_clockRegionLabel = new ClockRegionLabel(m_fpTab, m_parent);
    gp.addComponent(1,gridy++, m_clockRegionLabel, false);    
  }
  
  private void createArcPanel() {
    m_arcsPanel = new ArcTablePanel(m_fpTab);
    m_arcsPanel.setParentComponent(m_parent);
  }  
  
  private void initGeneralPanel() {
    m_nameTF.setText(m_wire.getHierarchicalName());
    m_costCodeTF.setText(m_wire.getCostOrIntentCode());
    m_costCodeNameTF.setText(m_wire.getCostOrIntentCodeName(m_floorplan));
    m_tiedValueTF.setText(m_wire.getWire().getTiedToString());
    m_speedIndexTF.setText(m_wire.getSpeedIdx());
    m_speedModelTF.setText(m_wire.getSpeedModelName(m_floorplan));
    // Caption and label are hidden together when the wire has no node.
    boolean hasNode = m_wire.hasNode() ;
    if (hasNode) {    
      m_nodeLabel.init(m_wire.getNode());
    }
    
    m_nodeLabelCaption.setVisible(hasNode);
    m_nodeLabel.setVisible(hasNode);
    
    // Shows the net of the first route entry the route API returns for this wire; both caption and
    // label are hidden otherwise.
    if (m_wire.hasNet(m_floorplan.getRouteApi())) {
      m_netLabel.init(m_wire.getFirstNet(m_floorplan.getRouteApi()).getNet());
      m_netLabel.setVisible(true);
      m_netLabelCaption.setVisible(true);
    }
    else {
      m_netLabel.setVisible(false);
      m_netLabelCaption.setVisible(false);
    }
    
    m_tileLabel.init(m_wire.getTile());
    
    // Shows the first region in the list's order; with an empty list the label is hidden and not
    // initialised.
    ArrayList<ClockRegion> crs = m_wire.getTile().getAllClockRegions(getDeviceModel());
    m_clockRegionLabel.setVisible(!crs.isEmpty());
    if (!crs.isEmpty()) {
      m_clockRegionLabel.init(crs.get(0));
    }
  }
  

  private void initArcsPanel() {
    // Arcs are sorted before display; the count comes from getNumArcs rather than from this list's
    // size.
    ArrayList<ArcInstance> arcs = m_wire.getAllArcs(null);
    Collections.sort(arcs);
    m_arcsPanel.initTable(arcs.iterator());
    m_numArcsTF.setText(m_wire.getNumArcs(), true);
    
  }

  public int getNumOfPanels() {
    return NUM_OF_PANELS;
  }

  /**
   * Only the general and pips panels are owned here; other indices go to the superclass.
   */
  public JPanel getPanel(int panelIdx) {
    switch (panelIdx) {
      case GENERAL_PANEL:
        return m_generalPanel;
      case ARCS_PANEL:
        return m_arcsPanel;
      default:
        return super.getPanel(panelIdx);
    }
  }

  public String getPanelTitle(int panelIdx) {
    switch (panelIdx) {
      case GENERAL_PANEL:
        return "General";
      case ARCS_PANEL:
        return "Pips";
      default:
        return super.getPanelTitle(panelIdx);
    }
  }

  @Override
public HResource getPanelResource(int panelIdx) {
    // Stays null for indices other than GENERAL_PANEL and ARCS_PANEL, so the superclass resource
    // is returned for them.
    HResource resource = null;
    String tip = "";
    switch (panelIdx) {
      case GENERAL_PANEL:
        tip = "General";
        resource = PAResourceTtoZ.WirePropPanels_GENERAL;
        break;
      case ARCS_PANEL:
          tip = "Pips";
          resource = PAResourceTtoZ.WirePropPanels_PIPS;
          break;
      default:        	 
        break;
    }
    return (resource == null ? super.getPanelResource(panelIdx) : resource);
  }

  
  protected boolean isDesignObject() {
    return true;
  }
}
