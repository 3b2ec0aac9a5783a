/*
 * Shows the property tabs for one hardware GT: a read-only General tab (name, status, and links to
 * its GT group, IBERT core and device), the Tcl property table, and a table of the GT's PLLs.
 * initPropertyPanels stores the GT in m_gt, builds the panels and then fills each one from it. The
 * Tcl view gets an extra refresh button that reloads this GT's SIO properties. Cancel refills the
 * General and Tcl tabs from the model, and Apply on the Tcl tab saves the edits and then commits
 * the GT's SIO properties.
 */
package ui.dlg.labtools.serial;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.serial.HardwareSioGt;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.dlg.labtools.LabtoolsPropertyPanels;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.labtools.serial.HardwareSioUtils;
import ui.views.properties.tcl.TclObjectView;

/**
 * The HardwareSioGtPropPanels class is responsible for displaying the property
 * panels of the given HardwareSioGt object.
 */
public class HardwareSioGtPropPanels extends LabtoolsPropertyPanels {
  // Panel IDs
  private static final int GENERAL_PANEL = 0;
  /**
   * Passed to createTclPropertiesPanel; getPanel and getPanelTitle do not handle index 1
   * themselves and pass it to the superclass.
   */
  private static final int TCL_PROPERTIES_PANEL = 1;
  private static final int PLLS_PANEL = 2;
  /**
   * The count is the highest index plus one, 3 here, so a new tab needs the next index and this
   * sum changed with it.
   */
  private static final int NUM_PANELS = PLLS_PANEL + 1;

  // GUI COMPONENTS:
  private HardwareSioGt m_gt;
  private ScrollableGridPanel m_generalPanel;
  private HardwareSioPllTablePanel m_pllsPanel;
  private HTextField m_nameTF;
  private HTextField m_statusTF;
  /**
   * Each label is created with the project tab and parent component, and initGeneralPanel gives it
   * its object.
   */
  private SelectableLabel m_gtGroupLabel;
  private SelectableLabel m_ibertLabel;
  private SelectableLabel m_deviceLabel;

  /**
   * Creates new HardwareSioGtPropPanels
   * 
   * @param tab project window.
   * @param parent parent component.
   */
  public HardwareSioGtPropPanels(ProjectTab tab, Component parent) {
    super(tab, parent);
  }

  /** Creates the general panel. */
  private void createGeneralPanel() {
    m_generalPanel = new ScrollableGridPanel();
    GridPanel gp = m_generalPanel.getGridPanel();
    int gridy = 0;

    // Name;
    m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", true);
    // gridy is read and then advanced, so the rows come out as 0 name, 1 status, 2 GT group, 3
    // IBERT core and 4 device.
    m_statusTF = gp.createPropertyField(0, gridy++, "Status: ", "", false);

    // GTGroup
    gp.createLabel(0, gridy, "GT group: ");
    m_gtGroupLabel = new SelectableLabel(m_projTab, m_parent);
    gp.addComponent(1, gridy++, m_gtGroupLabel, false);

    // Core
    gp.createLabel(0, gridy, "IBERT core: ");
    m_ibertLabel = new SelectableLabel(m_projTab, m_parent);
    gp.addComponent(1, gridy++, m_ibertLabel, false);

    // Device
    gp.createLabel(0, gridy, "Device: ");
    m_deviceLabel = new SelectableLabel(m_projTab, m_parent);
    // The device is the last row, so gridy is not advanced here.
    gp.addComponent(1, gridy, m_deviceLabel, false);
  }

  /** Initializes the general panel. */
  private void initGeneralPanel() {
    // The fields come from createGeneralPanel, which must run before this.
    m_nameTF.setText(m_gt.getHandle());
    m_gtGroupLabel.init(m_gt.getGtGroup());
    m_ibertLabel.init(m_gt.getGtGroup().getHardwareIbert());
    // Walks from the GT to its group, to the group's IBERT core and then to its device; a GT with
    // no group, or a group with no IBERT core, throws NullPointerException here.
    m_deviceLabel.init(m_gt.getGtGroup().getHardwareIbert().getDevice());
    m_statusTF.setText(m_gt.getStatus());
  }

  /** Creates the PLLs panel. */
  private void createPllsPanel() {
    m_pllsPanel = new HardwareSioPllTablePanel(m_projTab);
    m_pllsPanel.setParentComponent(m_parent);
  }

  /** Initializes the PLLs panel. */
  private void initPllsPanel() {
    // Each call refills the table from a new iterator over this GT's PLLs.
    m_pllsPanel.initTable(m_gt.createPllIter());
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.labtools.LabtoolsPropertyPanels#createPropertyPanels()
   */
  @Override
  protected void createPropertyPanels() {
    createGeneralPanel();

    // The Tcl view is built only on the first call, so later calls reuse it and do not add a
    // second refresh button.
    if (m_tclObjectView == null) {
      createTclPropertiesPanel(TCL_PROPERTIES_PANEL);

      // Refresh command
      final PACommandNames CMD_REFRESH = PACommandNames.REFRESH_SIO_OBJECTS;
      // The button's action command is the refresh key, which the overridden actionPerformed below
      // checks for.
      m_tclObjectView.getToolbar().createButton(CMD_REFRESH.getKey(), CMD_REFRESH.getHIcon(),
          CMD_REFRESH.getCaption(), CMD_REFRESH.getResource());
    }

    createPllsPanel();
    super.createPropertyPanels();
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.labtools.LabtoolsPropertyPanels#createTclPropertyTablePanel()
   */
  @Override
  protected TclObjectView createTclPropertyTablePanel() {
    return new TclObjectView(m_projTab) {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Only the refresh command is handled here; every other action goes to the normal
        // TclObjectView handling.
        if (e.getActionCommand().equals(PACommandNames.REFRESH_SIO_OBJECTS.getKey())) {
          // The refresh is skipped while checkLongTaskRunning reports a task in progress.
          if (!HSystem.checkLongTaskRunning(this)) {
            // m_gt is read when the button is clicked, so the GT shown at that moment is
            // refreshed, passed as a one-element list.
            HardwareSioUtils.refreshSioProperties(Collections.singletonList(m_gt));
          }
        } else {
          super.actionPerformed(e);
        }
      }
    };
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.views.PropertyPanels#initPropertyPanels(ui.data.Selectable)
   */
  @Override
  protected void initPropertyPanels(Selectable object) {
    // Callers must pass a HardwareSioGt; any other Selectable throws ClassCastException here.
    m_gt = (HardwareSioGt) object;
    createPanels();
    initGeneralPanel();
    initTclPropertiesPanel(m_gt);
    initPllsPanel();
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.views.PropertyPanels#isModified(int)
   */
  @Override
  public boolean isModified(int panelIdx) {
    if (panelIdx == GENERAL_PANEL) {
      return isGeneralModified();
    } else {
      return super.isModified(panelIdx);
    }
  }

  /**
   * @return true if the general panel has been modified; false otherwise.
   */
  boolean isGeneralModified() {
    // The General tab is never written back to the model, so it always reports unmodified.
    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.views.PropertyPanels#onCancel()
   */
  @Override
  public void onCancel(int panel) {
    // When no GT has been shown yet, there is nothing to restore.
    if (m_gt == null) {
      return;
    }
    // Refills the General and Tcl tabs from the model; the PLL table keeps what it shows.
    initGeneralPanel();
    initTclPropertiesPanel(m_gt);
    updateToolbar(panel);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.views.properties.PropertyPanels#onApply()
   */
  @Override
  public void onApply(int panel) {
    // Only the Tcl tab saves anything; Apply on the General or PLL tab does nothing.
    if (panel == TCL_PROPERTIES_PANEL) {
      // Save the Tcl properties
      super.onApply(panel);
      // Runs after the superclass has saved the Tcl edits, so this GT's SIO properties are
      // committed after those edits are saved.
      HardwareSioUtils.commitSioProperties(m_gt);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.views.PropertyPanels#getNumOfPanels()
   */
  @Override
  public int getNumOfPanels() {
    return NUM_PANELS;
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.views.PropertyPanels#getPanel(int)
   */
  @Override
  public JPanel getPanel(int panelIdx) {
    JPanel panel = null;

    switch (panelIdx) {
      case GENERAL_PANEL:
        panel = m_generalPanel;
        break;
      case PLLS_PANEL:
        panel = m_pllsPanel;
        break;
      default:
        panel = super.getPanel(panelIdx);
        break;
    }
    return panel;
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.views.PropertyPanels#getPanelTitle(int)
   */
  @Override
  public String getPanelTitle(int panelIdx) {
    String title = null;

    switch (panelIdx) {
      case GENERAL_PANEL:
        title = m_generalPanel.getName();
        break;
      case PLLS_PANEL:
        title = m_pllsPanel.getName();
        break;
      default:
        title = super.getPanelTitle(panelIdx);
        break;
    }
    return title;
  }

  /**
   * Gets the property panel's resource
   * 
   * @param panelIdx selected panel.
   */
  public HResource getPanelResource(int panelIdx) {
    HResource resource = null;
    switch (panelIdx) {
      case GENERAL_PANEL:
        String tip = "General";
        resource = PAResourceEtoH.HardwareSioGtPropPanels_GENERAL;
        break;
      case PLLS_PANEL:
        tip = "PLLs";
        resource = PAResourceEtoH.HardwareSioGtPropPanels_PLLS;
        break;
      default:
        break;
    }
    // Only the General and PLL tabs have their own resource; index 1 and any other index take the
    // superclass resource.
    return (resource != null) ? resource : super.getPanelResource(panelIdx);
  }
}
