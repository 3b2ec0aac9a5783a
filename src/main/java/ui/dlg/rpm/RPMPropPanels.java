/*
 * Builds and fills the two tabs shown for an RPM's properties: a general tab with its name and
 * cell count, and a table of its leaf instances. createPropertyPanels constructs the widgets.
 * initPropertyPanels stores the RPM, calls the base createPanels and then writes the RPM's data
 * into those widgets. The RPM manager is read from the floorplan once in the constructor. It is
 * kept in a protected field alongside the general grid and name field, so subclasses can add rows
 * and tabs by overriding createGeneralPanel, initGeneralPanel and the panel lookups.
 */
package ui.dlg.rpm;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHInstanceIter;
import ui.data.rpm.RPM;
import ui.data.rpm.RPMMgr;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * A class for the RPM property panels object
 */
public class RPMPropPanels extends PAPropertyPanels {

  protected ScrollableGridPanel m_generalPanel;
  protected InstanceTablePanel m_instancesPanel;

  protected RPM m_rpm;
  protected HTextField m_nameTF;
  protected GridPanel m_generalGridPanel;
  private HTextField m_instancesTF;

  /**
   * Taken from the floorplan at construction; subclasses check it for null before use.
   */
  protected RPMMgr m_mgr;

  // ANCHOR CONSTANTS ----------------------------------
  protected static final int GENERAL_PANEL = 0;
  protected static final int INSTANCES_PANEL = 1;

  private static final int NUM_PANELS = 2;

  /**
   * Constructor
   * 
   * @param fpTab floorplan tab view
   * @param parent parent component
   */
  public RPMPropPanels(FloorplanTab fpTab, Component parent) {
    super(fpTab, parent);

    m_mgr = fpTab.getFloorplan().getRPMMgr();
  }

  /**
   * @see PAPropertyPanels#createPropertyPanels()
   */
  @Override
  public void createPropertyPanels() {
    createGeneralPanel();
    createInstancesPanel();
  }

  /**
   * @see PAPropertyPanels#initPropertyPanels(Selectable)
   */
  @Override
  public void initPropertyPanels(Selectable object) {
    m_rpm = (RPM) object;
    // The panels are created before the init steps, which write into the fields the create methods
    // assign.
    createPanels();
    initGeneralPanel();
    initInstancesPanel();
  }

  protected void createGeneralPanel() {
    m_generalPanel = new ScrollableGridPanel();
    m_generalGridPanel = m_generalPanel.getGridPanel();

    // Rows 0 and 1 are used here; a subclass appends its own rows from row 2 onward.
    int gridy = 0;
    m_nameTF = m_generalGridPanel.createPropertyField(0, gridy, "Name: ", "", false);
    // addGap takes the column then the current row, and the post-increment moves the next field to
    // the following row.
    m_generalGridPanel.addGap(1, gridy++);
    
    m_instancesTF = m_generalGridPanel.createPropertyField(0, gridy, "Number of cells: ", "",
        false);
    m_generalGridPanel.addGap(1, gridy++);
  }

  protected void initGeneralPanel() {
    m_nameTF.setText(m_rpm.getName());
    // Taken from the RPM directly, whereas the instances tab keeps only the iterator's Instance
    // objects, so the two are filled from different sources.
    String countStr = Integer.toString(m_rpm.getInstanceCount());
    m_instancesTF.setText(countStr);
  }

  private void createInstancesPanel() {
    m_instancesPanel = new InstanceTablePanel(m_projTab, true, false, false, true);
    m_instancesPanel.setParentComponent(m_parent);
  }

  private void initInstancesPanel() {
    m_instancesPanel.initTable(getNetlist(), null, getInstancesIterator());
  }

  // Only leaf instances of the RPM are listed
  private Iterator getInstancesIterator() {
    ArrayList instances = new ArrayList();
    AHInstanceIter itr = m_rpm.createInstanceIter();
    while (itr.hasNext()) {
      AHInstance ai = itr.next();
      // The instanceof test drops any AHInstance that is not an Instance; an iterator yielding
      // four items, one of which is not an Instance, gives a three-row table.
      if (ai instanceof Instance) {
        instances.add(ai);
      }
    }
    // The list is built anew on each call, so each init hands the table a fresh snapshot of the
    // RPM's instances.
    return instances.iterator();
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
        // Indexes other than 0 and 1 are passed to the base class.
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
        resource = PAResourceQtoS.RPMPropPanels_GENERAL;
        break;
 
      case INSTANCES_PANEL:
        tip = "Cells";
        resource = PAResourceQtoS.RPMPropPanels_CELLS;
        break;

      default:
        // Same base-class fallback for indexes outside the two tabs defined here.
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
