/*
 * Builds and fills three property pages for an HBM memory controller. The general page shows name,
 * location, calibration status and power mode. The base class handles the Tcl properties page. The
 * configuration page lists the controller's key/value pairs in a searchable tree table.
 * initPropertyPanels stores the object, creates the components and fills them, while
 * updatePanelValues refills the existing components for a new object. Changes are never applied
 * back, as canApplyChanges returns false.
 */
package ui.dlg.labtools.hbm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.hbm.HardwareHbmMc;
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

public class HardwareHbmMcPropPanels extends PAPropertyPanels {
  /**
   * Page indices. Index 1 is never matched in the switches below, so its panel, title and resource
   * come from the base class. NUM_PANELS must equal the number of pages.
   */
  private static final int GENERAL_PANEL = 0;
  private static final int TCL_PROPERTIES_PANEL = 1;
  private static final int CONFIGURATION_PANEL = 2;
  private static final int NUM_PANELS = 3;

  /** The HardwareHbmMc object */
  private HardwareHbmMc m_hbmMc;

  // General page:
  private ScrollableGridPanel m_generalPanel;
  private HTextField m_nameTF;
  private HTextField m_locationTF;
  private HPanel m_configPanel;
  private HbmConfigTreeModel m_configModel;
  private HTextField m_calibStatusTF;
  private HTextField m_powerModeTF;

  /** Create a new instance of HardwareHbmMcPropPanels */
  public HardwareHbmMcPropPanels(ProjectTab tab, Component parent) {
    super(tab, parent);
  }

  /**
   * Creates the four general fields empty on rows 0 to 3 of column 0; initGeneralPanel writes
   * their values later.
   */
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

    m_locationTF = gp.createPropertyField(gridx, gridy++, "Location: ", "", false);

    m_calibStatusTF = gp.createPropertyField(gridx, gridy++, "Calibration Status: ", "", false);

    m_powerModeTF = gp.createPropertyField(gridx, gridy++, "Power Mode: ", "", false);

  }

  private void initGeneralPanel() {
    m_nameTF.setText(m_hbmMc.getName());
    m_locationTF.setText(m_hbmMc.getMCLocation());
    m_calibStatusTF.setText(m_hbmMc.getCalStatus());
    m_powerModeTF.setText(m_hbmMc.getPowerMode());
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
    // The object is stored first because the fill steps below all read m_hbmMc.
    m_hbmMc = (HardwareHbmMc)sel;
    createPanels();
    initGeneralPanel();
    initTclPropertiesPanel(m_hbmMc);
    initConfigInfoPanel();
  }

  @Override
  public void updatePanelValues(Selectable s) {
    // Refills without creating any components, so the panels must already exist from an earlier
    // initPropertyPanels call.
    m_hbmMc = (HardwareHbmMc)s;
    initGeneralPanel();
    initTclPropertiesPanel(m_hbmMc);
    initConfigInfoPanel();
  }

  private void createConfigInfoPanel() {
    // Creating a model with not data, we will update the model when we will update the panel with real property container:
    m_configModel = new HbmConfigTreeModel(new ArrayList<>());
    // We create an HPanel and we will save the scroll pane create from HTable:
    m_configPanel = new HPanel(new BorderLayout());
  }

  private void initConfigInfoPanel() {
    // Clearing the panel and the model first keeps repeated refreshes from stacking old tables or
    // duplicating rows. An object with 3 entries still shows 3 rows after any number of refreshes.
    m_configPanel.removeAll();
    m_configModel.clear();
    int numConfigs = m_hbmMc.getConfigInfoSize();
    for (int ii = 0; ii < numConfigs; ++ii) {
      // Every entry becomes a leaf row, so this table is a flat list with no category headers.
      m_configModel.addRow(new HbmConfigRow(m_hbmMc.getConfigInfoKey(ii), m_hbmMc.getConfigInfoValue(ii), true, m_configModel));
    }
    // We create an table with model
    String tip = "Configuration Information Table";
    HTreeTable table = new HTreeTable(PAResourceEtoH.HardwareHbmMcPropPanels_CONFIGURATION_INFORMATION_TABLE);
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
    HTableUtils.fitColumnWidthsToData(table);
    // Revalidation is needed because the panel's children were replaced and the layout must be
    // redone.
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
      resource = PAResourceEtoH.HardwareHbmMcPropPanels_GENERAL;
    } else if (panelIdx == CONFIGURATION_PANEL) {
      String tip = "Configuration";
      resource = PAResourceEtoH.HardwareHbmMcPropPanels_CONFIGURATION;
    }
    // For the Tcl page index, and any other unmatched index, resource stays null and the base
    // class answers.
    return (resource != null) ? resource : super.getPanelResource(panelIdx);
  }

  @Override
  public boolean canApplyChanges() {
    return false;
  }
}
