/*
 * Builds and fills three property pages for an HBM device. The general page shows name, cell name
 * or memory type, and calibration status. The base class handles the Tcl properties page. The
 * configuration page holds a searchable tree table: uncategorized key/value pairs appear as
 * top-level rows, followed by one collapsible header per category with that category's pairs
 * beneath it. initPropertyPanels stores the object, creates the components and fills them;
 * updatePanelValues only refills them.
 */
package ui.dlg.labtools.hbm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.hbm.HardwareHbm;
import ui.dlg.common.Filterable;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class HardwareHbmPropPanels extends PAPropertyPanels {
  private static final int GENERAL_PANEL = 0;
  private static final int TCL_PROPERTIES_PANEL = 1;
  private static final int CONFIGURATION_PANEL = 2;
  private static final int NUM_PANELS = 3;

  /** The HardwareHbm object */
  private HardwareHbm m_hbm;

  // General page:
  private ScrollableGridPanel m_generalPanel;
  private HTextField m_nameTF;
  private HTextField m_cellTF;
  private HPanel m_configPanel;
  private HbmConfigTreeModel m_configModel;
  private HTextField m_calibStatusTF;

  /** Create a new instance of HardwareHbmPropPanels */
  public HardwareHbmPropPanels(ProjectTab tab, Component parent) {
    super(tab, parent);
  }

  private void createGeneralPanel() {
    // We want to put all the components inside a scrollable grid panel ('cause we might
    // have alot of components to put inside).
    m_generalPanel = new ScrollableGridPanel();

    // Creating all graphic components:
    GridPanel gp = m_generalPanel.getGridPanel();

    int gridy = 0;
    int gridx = 0;

    // Name: Row:
    m_nameTF = gp.createPropertyField(gridx, gridy++, "Name: ", "", false);

    // Cell Name: Row:
    String name = ((m_hbm != null) && m_hbm.isCSSHBM()) ? "Memory Type: " : "Cell Name: ";
    m_cellTF = gp.createPropertyField(gridx, gridy++, name, "", false);

    // Calibration Status: Row:
    m_calibStatusTF = gp.createPropertyField(gridx, gridy++, "Calibration Status: ", "", false);
  }

  /**
   * Needs m_hbm to be non-null. The cell field shows getCellName whichever label it was given.
   */
  private void initGeneralPanel() {
    m_nameTF.setText(m_hbm.getName());
    m_cellTF.setText(m_hbm.getCellName());
    m_calibStatusTF.setText(m_hbm.getCalStatus());
  }

  @Override
  protected boolean isDesignObject() {
    return false;
  }

  // PAPropertyPanels abstract methods implementation:
  @Override
  protected void createPropertyPanels() {
    createGeneralPanel();
    createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    createConfigInfoPanel();
  }

  @Override
  protected void initPropertyPanels(Selectable sel) {
    // Stored first because the fill steps below read m_hbm.
    m_hbm = (HardwareHbm)sel;
    createPanels();
    initGeneralPanel();
    initTclPropertiesPanel(m_hbm);
    initConfigInfoPanel();
  }

  @Override
  public void updatePanelValues(Selectable s) {
    // Refills the existing components only, so initPropertyPanels must have run first.
    m_hbm = (HardwareHbm)s;
    initGeneralPanel();
    initTclPropertiesPanel(m_hbm);
    initConfigInfoPanel();
  }

  private void createConfigInfoPanel() {
    // Creating a model with not data, we will update the model when we will update the panel with real property container:
    m_configModel = new HbmConfigTreeModel(new ArrayList<>());
    // We create an HPanel and we will save the scroll pane create from HTable:
    m_configPanel = new HPanel(new BorderLayout());
  }

  private void initConfigInfoPanel() {
    // Emptying the panel and the model first keeps a refresh from stacking tables or repeating
    // rows.
    m_configPanel.removeAll();
    m_configModel.clear();
    int numConfigs = m_hbm.getConfigInfoNumRows();
    // Uncategorized pairs come first, as top-level leaf rows.
    for (int ii = 0; ii < numConfigs; ++ii) {
      m_configModel.addRow(new HbmConfigRow(m_hbm.getConfigInfoProperty(ii), m_hbm.getConfigInfoValue(ii), true, m_configModel));
    }
    int numCategories = m_hbm.getNumConfigCategory();
    // Each category adds a header row with a blank value column, then its pairs as children at
    // positions 0, 1, 2 and so on. For example, one plain pair plus a category with two pairs
    // gives two top-level rows, the second holding two children.
    for (int i = 0; i < numCategories; i++) {
      String catName = m_hbm.getConfigCategoryName(i);
      HbmConfigRow catRow = new HbmConfigRow(catName, "", false, m_configModel);
      m_configModel.addRow(catRow);
      int numRows = m_hbm.getCategorizedConfigInfoNumRows(i);
      for (int j = 0; j < numRows; j++) {
        m_configModel.addRow(catRow, j, new HbmConfigRow(m_hbm.getCategorizedConfigInfoProperty(i, j), m_hbm.getCategorizedConfigInfoValue(i, j), true,
            m_configModel));
      }
    }
    // We create an table with model
    String tip = "Configuration Information Table";
    HTreeTable table = new HTreeTable(PAResourceEtoH.HardwareHbmPropPanels_CONFIGURATION_INFORMATION_TABLE);
    table.setModel(m_configModel);
    // Wrap the scrollable table in a searchable panel
    m_configPanel.add(new AbstractSearchablePanel(table.getResource()) {
      {
        add(new HScrollPane(table));
      }

      @Override
      public Filterable getFilterable() {
        return table;
      }
    });
    // Category headers start collapsed, so only the top-level rows show until one is expanded.
    table.collapseAll();
    HTableUtils.fitColumnWidthsToData(table);
    m_configPanel.revalidate();
  }

  @Override
  public int getNumOfPanels() {
    return NUM_PANELS;
  }

  @Override
  public JPanel getPanel(int panelIdx) {
    switch (panelIdx) {
    case (GENERAL_PANEL):
      return m_generalPanel;
    case (CONFIGURATION_PANEL):
      return m_configPanel;
    default:
      return super.getPanel(panelIdx);
    }
  }

  @Override
  public String getPanelTitle(int panelIdx) {
    switch (panelIdx) {
    case GENERAL_PANEL:
      return m_generalPanel.getName();
    case CONFIGURATION_PANEL:
      return "Configuration";
    default:
      return super.getPanelTitle(panelIdx);
    }
  }

  @Override
  public HResource getPanelResource(int panelIdx) {
    HResource resource = null;
    if (panelIdx == GENERAL_PANEL) {
      String tip = "General";
      resource = PAResourceEtoH.HardwareHbmPropPanels_GENERAL;
    } else if (panelIdx == CONFIGURATION_PANEL) {
      String tip = "Configuration";
      resource = PAResourceEtoH.HardwareHbmPropPanels_CONFIGURATION;
    }
    // Index 1 and any other unmatched index fall through to the base class.
    return (resource != null) ? resource : super.getPanelResource(panelIdx);
  }

  @Override
  public boolean canApplyChanges() {
    return false;
  }
}
