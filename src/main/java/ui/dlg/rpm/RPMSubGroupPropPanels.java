/*
 * Builds and fills the two tabs shown for an RPM subgroup's properties. The general tab holds the
 * subgroup's name, a label for its owning RPM and its resolved cell count; the other tab is a
 * table of its resolved instances. The class repeats the RPM panels' layout on its own base class
 * rather than inheriting it, with its own tab indexes and fields. initPropertyPanels stores the
 * subgroup, calls createPanels and then fills both tabs. The count and the table both come from
 * the floorplan's RPM manager, fetched once in the constructor and possibly absent.
 */
package ui.dlg.rpm;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.rpm.RPMMgr;
import ui.data.rpm.RPMSubGroup;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * A class for the RPMSubGroup property panels object
 */
public class RPMSubGroupPropPanels extends PAPropertyPanels {

  // ANCHOR CONSTANTS ----------------------------------
  private static final int GENERAL_PANEL = 0;

  private static final int INSTANCES_PANEL = 1;

  private static final int NUM_PANELS = 2;

  private RPMMgr m_mgr;

  private RPMSubGroup m_subGroup;

  private InstanceTablePanel m_instancesPanel;

  private ScrollableGridPanel m_generalPanel;

  private GridPanel m_generalGridPanel;

  private HTextField m_nameTF;

  private HTextField m_instancesTF;

  /**
   * Shows the subgroup's owning RPM and gives it the RPM popup of properties, delete,
   * floorplanning, schematic, connectivity and highlight commands.
   */
  private RPMLabel m_rpmLabel;

  /**
   * Constructor
   * 
   * @param fpTab floorplan tab view
   * @param parent parent component
   */
  public RPMSubGroupPropPanels(FloorplanTab fpTab, Component parent) {
    super(fpTab, parent);

    m_mgr = fpTab.getFloorplan().getRPMMgr();
  }

  /**
   * @see PAPropertyPanels#initPropertyPanels(Selectable)
   */
  @Override
  public void initPropertyPanels(Selectable object) {
    // The object must be an RPMSubGroup or this cast throws ClassCastException.
    m_subGroup = (RPMSubGroup) object;
    // Creation comes first because the init steps write into the fields the create methods assign.
    createPanels();
    initGeneralPanel();
    initInstancesPanel();
  }

  /**
   * @see PAPropertyPanels#createPropertyPanels()
   */
  @Override
  protected void createPropertyPanels() {
    createGeneralPanel();
    createInstancesPanel();
  }

  private void createInstancesPanel() {
    m_instancesPanel = new InstanceTablePanel(m_projTab, true, false, false, true);
    m_instancesPanel.setParentComponent(m_parent);
  }

  private void initInstancesPanel() {
    m_instancesPanel.initTable(getNetlist(), null, getInstancesIterator());
  }

  private Iterator getInstancesIterator() {
    // With no RPM manager this returns null, and that null is passed straight to the instance
    // table.
    return m_mgr != null ? m_mgr.getResolvedInstances(m_subGroup).iterator() : null;
  }

  protected void createGeneralPanel() {
    m_generalPanel = new ScrollableGridPanel();
    m_generalGridPanel = m_generalPanel.getGridPanel();

    int gridy = 0;
    m_nameTF = m_generalGridPanel.createPropertyField(0, gridy, "Name: ", "", false);
    // Gaps sit in column 2 here because the RPM row puts its label in column 0 and the RPMLabel in
    // column 1; rows are 0 name, 1 RPM, 2 cells.
    m_generalGridPanel.addGap(2, gridy++);

    m_rpmLabel = new RPMLabel((FloorplanTab) m_projTab, m_parent);
    m_generalGridPanel.createLabel(0, gridy, "RPM: ");
    m_generalGridPanel.addComponent(1, gridy, m_rpmLabel, false);
    m_generalGridPanel.addGap(2, gridy++);

    m_instancesTF = m_generalGridPanel.createPropertyField(0, gridy, "Number of cells: ", "",
        false);
    // Last row, so gridy is not advanced.
    m_generalGridPanel.addGap(2, gridy);
  }

  protected void initGeneralPanel() {
    m_nameTF.setText(m_subGroup.getName());

    // Taken from the manager, like the instances tab, rather than from the subgroup itself; shows
    // 0 when there is no manager.
    int count = m_mgr != null ? m_mgr.getResolvedInstanceCount(m_subGroup) : 0;
    String countStr = Integer.toString(count);
    m_instancesTF.setText(countStr);

    // Stores the owning RPM in the label so its popup menu acts on that RPM.
    m_rpmLabel.init(m_subGroup.getRPM());
  }

  /**
   * @see PAPropertyPanels#getNumOfPanels()
   */
  @Override
  public int getNumOfPanels() {
    return NUM_PANELS;
  }

  /**
   * @see PAPropertyPanels#getPanel(int)
   */
  @Override
  public JPanel getPanel(int panelIdx) {
    switch (panelIdx) {
      case GENERAL_PANEL:
        return m_generalPanel;
      case INSTANCES_PANEL:
        return m_instancesPanel;

      default:
        // Indexes other than 0 and 1 fall back to the base class.
        return super.getPanel(panelIdx);
    }
    
  }

  /**
   * @see PAPropertyPanels#getPanelTitle(int)
   */
  @Override
  public String getPanelTitle(int panelIdx) {
    switch (panelIdx) {
      case GENERAL_PANEL:
        return "General";
      case INSTANCES_PANEL:
        return "Instances";

      default:
        return super.getPanelTitle(panelIdx);
    }
  }

  /**
   * @see PAPropertyPanels#getPanelResource(int)
   */
  @Override
  public HResource getPanelResource(int panelIdx) {
    HResource resource = null;
    String tip = "";
    switch (panelIdx) {
      case GENERAL_PANEL:
        tip = "General";
        resource = PAResourceQtoS.RPMSubGroupPropPanels_GENERAL;
        break;
 
      case INSTANCES_PANEL:
        tip = "Cells";
        resource = PAResourceQtoS.RPMSubGroupPropPanels_CELLS;
        break;

      default:
        // Base-class fallback for any index outside the two tabs defined here.
        resource = super.getPanelResource(panelIdx);
        break;
    }
    return resource;
  }

  /**
   * This method returns if the selectable to display is a design object.
   * 
   * @return true
   */
  @Override
  protected boolean isDesignObject() {
    return true;
  }

}
