/*
 * Extends the RPM property panels for an RPM group by adding a third tab, a table of the group's
 * subgroups, and a general-tab row showing the manager's resolved set count. initPropertyPanels
 * stores the group and lets the base class build and fill the general and instances tabs. That
 * base init dispatches to the initGeneralPanel override here. It then loads the subgroup table
 * from the shared RPM manager. Tab indexes 0 and 1 are answered by the base class and index 2 by
 * this class.
 */
package ui.dlg.rpm;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.rpm.RPMGroup;
import ui.data.rpm.RPMSubGroup;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * A class for the RPMGroup property panels object
 */
public class RPMGroupPropPanels extends RPMPropPanels {

  private HTextField m_groupsTF;
  private RPMSubGroupTablePanel m_subgroupsPanel;

  private RPMGroup m_rpmGroup;

  // ANCHOR CONSTANTS ----------------------------------
  private static final int SUBGROUPS_PANEL = 2;

  /**
   * Covers indexes 0 and 1 from the base class plus SUBGROUPS_PANEL, so it must stay one more than
   * the highest index answered here.
   */
  private static final int GROUP_NUM_PANELS = 3;

  /**
   * Constructor
   * 
   * @param fpTab floorplan tab view
   * @param parent parent component
   */
  public RPMGroupPropPanels(FloorplanTab fpTab, Component parent) {
    super(fpTab, parent);
  }

  /**
   * @see PAPropertyPanels#createPropertyPanels()
   */
  @Override
  public void createPropertyPanels() {
    super.createPropertyPanels();
    createSubgroupsPanel();
  }

  /**
   * @see PAPropertyPanels#initPropertyPanels(Selectable)
   */
  @Override
  public void initPropertyPanels(Selectable object) {
    // The object must pass both this cast and the base class's cast to RPM, or a
    // ClassCastException is thrown.
    m_rpmGroup = (RPMGroup) object;
    super.initPropertyPanels(object);
    initSubgroupsPanel();
  }

  private void createSubgroupsPanel() {
    // Cast back to FloorplanTab because the table panel's constructor takes that type and reads
    // the floorplan's RPM manager from it.
    m_subgroupsPanel = new RPMSubGroupTablePanel((FloorplanTab) m_projTab);
    m_subgroupsPanel.setParentComponent(m_parent);
  }

  private void initSubgroupsPanel() {
    // Without an RPM manager the subgroup table keeps whatever rows it already held.
    if (m_mgr == null) {
      return;
    }

    Collection<RPMSubGroup> subGroups = m_mgr.getSubGroups(m_rpmGroup);
    m_subgroupsPanel.initTable(subGroups.iterator());
  }

  /**
   * @see ui.dlg.rpm.RPMPropPanels#createGeneralPanel()
   */
  @Override
  protected void createGeneralPanel() {
    super.createGeneralPanel();

    // rows 0 and 1 are filled by the base class
    int gridy = 2;
    m_groupsTF = m_generalGridPanel.createPropertyField(0, gridy, "Number of subgroups: ", "",
        false);
    // The gap goes in column 1 of row 2, beside the label and field placed at column 0.
    m_generalGridPanel.addGap(1, gridy++);
  }

  /**
   * @see ui.dlg.rpm.RPMPropPanels#initGeneralPanel()
   */
  @Override
  protected void initGeneralPanel() {
    super.initGeneralPanel();
    // Read from m_rpm, which the base init has set to the same object as m_rpmGroup; shows 0 when
    // the floorplan has no RPM manager.
    int groupCount = m_mgr != null ? m_mgr.getResolvedSetCount(m_rpm) : 0;
    String countStr = Integer.toString(groupCount);
    m_groupsTF.setText(countStr);
  }

  /**
   * @see ui.dlg.rpm.RPMPropPanels#getNumOfPanels()
   */
  @Override
  public int getNumOfPanels() {
    return GROUP_NUM_PANELS;
  }

  /**
   * @see ui.dlg.rpm.RPMPropPanels#getPanel(int)
   */
  @Override
  public JPanel getPanel(int panelIdx) {
    switch (panelIdx) {

      case SUBGROUPS_PANEL:
        return m_subgroupsPanel;

      default:
        // Indexes 0 and 1 fall through to the base class's general and instances tabs.
        return super.getPanel(panelIdx);
    }
  }

  /**
   * @see ui.dlg.rpm.RPMPropPanels#getPanelTitle(int)
   */
  @Override
  public String getPanelTitle(int panelIdx) {
    switch (panelIdx) {
      case SUBGROUPS_PANEL:
        return "Subgroups";

      default:
        return super.getPanelTitle(panelIdx);
    }
  }

  /**
   * @see ui.dlg.rpm.RPMPropPanels#getPanelResource(int)
   */
  @Override
  public HResource getPanelResource(int panelIdx) {
    HResource resource = null;
    switch (panelIdx) {
      case SUBGROUPS_PANEL:
        String tip = "Subgroups";
        resource = PAResourceQtoS.RPMGroupPropPanels_SUBGROUPS;
        break;

    }
    // Any index other than SUBGROUPS_PANEL leaves resource null and is answered by the base class.
    return (resource == null ? super.getPanelResource(panelIdx) : resource);
  }
}
