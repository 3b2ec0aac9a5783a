/*
 * Property panels for a hardware system monitor. Index 0 is the general panel (name and handle),
 * index 1 is the base-class Tcl properties panel and index 2 is the sensor table.
 * initPropertyPanels stores the monitor, creates the panels and loads each one from it. Cancel
 * reloads every panel from the monitor. Apply on the Tcl panel goes through the base apply and,
 * when needCommit says so, runs a background commit task; apply on any other panel just reloads
 * the general fields.
 */
package ui.dlg.labtools.sysmon;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.labtools.sysmon.HardwareSysMon;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.labtools.LabtoolsPropertyPanels;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 *  Manages hardware system monitor property panels (General, TclProperties, and Sensor)
 */
public class HardwareSysMonPropPanels extends LabtoolsPropertyPanels {

  /**
   * These indices must match the switches in getPanel, getPanelTitle and getPanelResource. Index 1
   * is handed to createTclPropertiesPanel, so that panel is served by the base class.
   */
  private static final int GENERAL_PANEL = 0;
  private static final int TCL_PROPERTIES_PANEL = 1;
  private static final int SENSOR_PANEL = 2;
  private static final int NUM_PANELS = 3;

  private HardwareSysMon m_sysmon;
  private ScrollableGridPanel m_generalPanel;
  private SysMonSensorTablePanel m_sensorPanel;
  private HTextField m_nameTF;
  private HTextField m_handlelTF;
  /**
   * Set in onApply before the commit task starts, and cleared by the task's endTask.
   */
  private boolean m_needCommit;

  public HardwareSysMonPropPanels(ProjectTab projTab, Component mainWindow) {
    super(projTab, mainWindow);
  }

  /**
   * Creates the "general" property panel.
   */
  private void createGeneralPanel() {
    m_generalPanel = new ScrollableGridPanel();
    GridPanel gp = m_generalPanel.getGridPanel();

    int gridy = 0;
    m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);

    // Add field for the handle
    m_handlelTF = gp.createPropertyField(0, gridy, "Handle: ", "", true);
  }

  /**
   * Creates the sensor property panel.
   */
  private void createSensorPanel() {
    // initSensorPanel later points this panel at the current monitor with setSysMon and reloads
    // it.
    m_sensorPanel = new SysMonSensorTablePanel(m_projTab, m_sysmon);
  }

  @Override
  public void updateToolbar(int panel) {
    // The general panel's toolbar is refreshed first, and then the base class updates its own
    // panels.
    if (panel == GENERAL_PANEL) {
      updateGeneralToolbar();
    }
    
    super.updateToolbar(panel);
  }

  void updateGeneralToolbar() {
  }

  /**
   * Initializes the general property panel.
   */
  private void initGeneralPanel() {
    m_nameTF.setText(m_sysmon.getName());
    m_handlelTF.setText(m_sysmon.getHandle());
  }

  private void initSensorPanel() {
    // The monitor is set before loadAll because loadAll loads the table from the panel's stored
    // monitor.
    m_sensorPanel.setSysMon(m_sysmon);
    m_sensorPanel.loadAll();
  }
  
  @Override
  protected boolean isDesignObject() {
    return false;
  }
  
  @Override
  protected void createPropertyPanels() {
    createGeneralPanel();        // Make the "General" panel
    createSensorPanel();         // Make the "Sensor" panel
    createTclPropertiesPanel(TCL_PROPERTIES_PANEL);    // Make the "TclProperties" panel
  }

  /**
   * Initializes panels with data;
   */
  @Override
  protected void initPropertyPanels(Selectable object) {

    // m_sysmon must be assigned before createPanels and the init calls, since all of them read it.
    m_sysmon = (HardwareSysMon) object;

    createPanels();
    initGeneralPanel();
    initTclPropertiesPanel(m_sysmon);
    initSensorPanel();
  }

  @Override
  public boolean isModified(int panelIdx) {
    if (panelIdx == GENERAL_PANEL) {
      return isGeneralModified();
    }
    
    return super.isModified(panelIdx);
  }

  boolean isGeneralModified() {
    return false;
  }

  @Override
  public void onCancel(int panel) {
    // Nothing is reset until initPropertyPanels has supplied a monitor.
    if (m_sysmon == null) {
      return; // Nothing loaded
    }

    // All three panels are reloaded whatever index was passed; only the toolbar refresh uses that
    // index.
    initGeneralPanel();
    initTclPropertiesPanel(m_sysmon);
    initSensorPanel();

    updateToolbar(panel);
  }

  private boolean needCommit() {
    return false;
  }

  /**
   * Applies changes made in the property panels.
   */
  @Override
  public void onApply(int panel) {

    // needCommit is evaluated before the base apply, and the result is kept in m_needCommit so the
    // task's end can reset it.
    if (panel == TCL_PROPERTIES_PANEL) {
      m_needCommit = needCommit();
      super.onApply(panel);
      if (m_needCommit) {
        LongTask task = new CommitSysMonTask();
        ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
        dlg.startLongTask();
      }
    } else {
      // General and sensor applies only reload the general fields from the monitor.
      saveGeneral();
    }
  }

  /**
   * Saves changes to data made in the general property panel.
   */
  void saveGeneral() {

    // Re-initialize the general panel
    initGeneralPanel();
  }

  @Override
  public int getNumOfPanels() {
    return NUM_PANELS;
  }

  @Override
  public JPanel getPanel(int panelIdx) {
    switch (panelIdx) {

      case GENERAL_PANEL:
        return m_generalPanel;
      case SENSOR_PANEL:
        return m_sensorPanel;
      default:
        return super.getPanel(panelIdx);
    }
  }

  @Override
  public String getPanelTitle(int panelIdx) {
    switch (panelIdx) {
      case GENERAL_PANEL:
        // The general panel's title is the ScrollableGridPanel's own name.
        return m_generalPanel.getName();
      case SENSOR_PANEL:
        return "Sensors";
      default:
        return super.getPanelTitle(panelIdx);
    }
  }

  @Override
  public HResource getPanelResource(int panelIdx) {
    HResource resource = null;

    switch (panelIdx) {
      case GENERAL_PANEL: {
        String tip = "General";
        resource = PAResourceEtoH.HardwareSysMonPropPanels_GENERAL;
      }
      break;
      case SENSOR_PANEL: {
        String tip = "Sensors";
        resource = PAResourceEtoH.HardwareSysMonPropPanels_SENSORS;
      }
      break;
      default:
        resource = super.getPanelResource(panelIdx);
    }
    return resource;
  }

  @Override
  public boolean canApplyChanges() {
    return true;
  }
  
  @Override
  protected void updateTclPropertiesToolbar() {
    // The toolbar is refreshed only once both the Tcl panel and its toolbar exist.
    if (m_tclPropsPanel != null && m_propertiesViewToolbar != null) {
      m_tclObjectView.updateToolbar();
    }
  }

  @Override
  public boolean editingStarting(ChangeEvent e) {
    // Returns true whatever the base class returned.
    super.editingStarting(e);
    return true;
  }

  @Override
  public void editingStopped(ChangeEvent e) {
    super.editingStopped(e);
  }

  @Override
  public void editingCanceled(ChangeEvent e) {
    super.editingCanceled(e);
  }

  /**
   * Long task that commits the monitor's properties through LabtoolsCommands. It cannot be
   * cancelled.
   */
  private class CommitSysMonTask extends MsgLongTask {
    private final static String m_status = "Committing System Monitor properties...";

    @Override
    public String getTaskTitle() {
      return m_status;
    }

    @Override
    public String getTaskInitialMessage() {
      return "Commit System Monitor Properties";
    }

    @Override
    public boolean canCancelTask() {
      return false;
    }

    @Override
    public void runTask() throws CommandFailedException {
      // The current task status is marked indeterminate before the base run. A fresh status with
      // the commit text is then created before commitSysMon is called.
      TaskStatus ts = CommandsProcessor.getTaskStatus();
      ts.setDeterminate(false);
      super.runTask();
      ts = new TaskStatus(m_status);
      ts.setDeterminate(false);
      LabtoolsCommands.commitSysMon(m_sysmon);
    }

    @Override
    public void endTask(int state) {
      super.endTask(state);
      // The flag is cleared in every end state, including failure.
      m_needCommit = false;
    }

    @Override
    public boolean isIndeterminate() {
      return false;
    }
  }
}
