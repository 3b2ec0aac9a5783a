/*
 * Specialises the PS PMC System Monitor page for the PS dialog by overriding two hooks.
 * getBasicConfigPanel lays out the basic SYSMON settings and a "Custom" panel inside a scrollable
 * grid. It calls addEnableInternalVoltageMonitoringCheckbox to fill the top row of that Custom
 * panel. The checkbox appears only when both the ParamMgr switch and the internal-environment
 * check are true; otherwise that row stays empty.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz;

import javax.swing.JPanel;

import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcSysMonPage;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;

/**
 * 'System Monitor' page for 'PS Versal Interface Configuration' dialog
 */
public class PSSysMonPage extends PsPmcSysMonPage {

  /**
   * Constructor
   *
   * @param pageName - page name
   * @param dataModel - PS PMC data model
   */
  public PSSysMonPage(String pageName,PsPmcDataModel dataModel) {
    super(pageName,dataModel);
  }

  /**
   * Add the Enable Internal Voltage Monitoring checkbox for PS
   * @param customPanel - custom panel for monitor peripherals
   */
  @Override
  protected void addEnableInternalVoltageMonitoringCheckbox(GridPanel customPanel) {
    // Both conditions must hold. If either is false, nothing is added, and the Custom panel
    // contains only the Voltage Averaging panel.
    if (ParamMgr.enablePsInternalVoltageMonitor() && HSystem.getEnvUtils().isInternalTA()) {
      String tip = "Enable Internal Voltage Monitoring";
      // The checkbox is placed on row 0 of the Custom panel, the row that getBasicConfigPanel
      // leaves free above Voltage Averaging.
      addGridComponent(customPanel, 0, "Enable Internal Voltage Monitoring",
          getComponent(m_parameters.getSysMonEnableIntVolMonitor(), PAResourceOtoP.PSSysMonPage_ENABLE_INTERNAL_VOLTAGE_MONITORING));
    }
  }

  /**
   * Basic Configuration panel
   *
   * @return Basic panel
   */
  @Override
  protected JPanel getBasicConfigPanel() {
    // The settings go into the inner grid, but the scrollable wrapper is what the method returns,
    // so the content scrolls inside the tabbed pane.
    ScrollableGridPanel sgp = this.getScrollableGridPanelForTabbedPane();
    GridPanel gp = sgp.getGridPanel();
    // gridy numbers the five basic settings as rows 0–4; the Custom panel then lands on row 5.
    int gridy = 0;
    String tip = "Interface to use";
    addGridComponent(gp, gridy++, "Interface to use",getComponent(m_parameters.getSysMonInterfaceToUse(), PAResourceOtoP.PsPmcSysMonPage_INTERFACE_TO_USE));
    tip = "De-restrict PMBus commands";
    addGridComponent(gp, gridy++, "De-restrict PMBus commands", getComponent(m_parameters.getSysMonPMBusUnRestricted(), PAResourceOtoP.PsPmcSysMonPage_DE_RESTRICT_PMBUS_COMMANDS));
    tip = "PMBUS Address";
    addGridComponent(gp, gridy++, "I2C/PMBUS Address",
        getComponent(m_parameters.getSysMonPMBusAddress(), PAResourceOtoP.PsPmcSysMonPage_PMBUS_ADDRESS));
    tip = "I2C IO";
    addGridComponent(gp, gridy++, "I2C IO", getComponent(m_parameters.getSysMonI2CPeriIO(), PAResourceOtoP.PsPmcSysMonPage_I2C_IO));
    tip = "Reference used by SYSMON";
    addGridComponent(gp, gridy++, "Reference used by SYSMON", getComponent(m_parameters.getSysMonRefSrc(), PAResourceOtoP.PsPmcSysMonPage_REFERENCE_USED_BY_SYSMON));

    // Custom panel
    GridPanel customPanel = SwingUtils.createTitledGridPanel("Custom");
    // The hook runs before Voltage Averaging is added at row 1, so the optional checkbox can take
    // row 0 without colliding with it.
    addEnableInternalVoltageMonitoringCheckbox(customPanel);

    // Voltage Averaging
    GridPanel volPanel = getGridPanel("Voltage Averaging");
    GridPanel customGP = getGridPanel();
    tip = "Number of samples for Voltage Averaging";
    addGridComponent(customGP, 0, "Number of samples for Voltage Averaging", getComponent(m_parameters.getSysVolAvgSamples(), PAResourceOtoP.PsPmcSysMonPage_NUMBER_OF_SAMPLES_FOR_VOLTAGE_AVERAGING));
    customGP.addHorizontalGap(0, 1, true);
    // The samples control sits in its own inner grid inside the titled Voltage Averaging panel, so
    // that panel's layout stays separate from the Custom panel's rows.
    addGridComponent(volPanel, 0, customGP);

    customPanel.addComponent(0, 1, volPanel, true);

    gp.addComponent(0, gridy++, customPanel, true);
    return sgp;
  }
}
