/*
 * Shows the property tabs for one hardware SIO link group: a General tab whose description can be
 * edited, the Tcl property table, and a table of the group's links. initPropertyPanels stores the
 * group, builds the panels and fills them. On Apply from the General tab, saveGeneral checks that
 * the new description is valid and unique and then writes it through a Tcl data provider. Apply on
 * any tab then runs the superclass save and commits the group's SIO properties. The Tcl view has a
 * refresh button that reloads this group's SIO properties.
 */
package ui.dlg.labtools.serial;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioManager;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.labtools.LabtoolsPropertyPanels;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.labtools.serial.HardwareSioUtils;
import ui.views.propeditor.IDataProvider;
import ui.views.properties.tcl.TclDataProvider;
import ui.views.properties.tcl.TclObjectView;

/**
 * The HardwareSioLinkGroupPropPanels class is responsible for displaying the
 * property panels of the given HardwareSioLinkGroup object.
 */
public class HardwareSioLinkGroupPropPanels extends LabtoolsPropertyPanels {
  // Panel IDs
  private static final int GENERAL_PANEL = 0;
  private static final int TCL_PROPERTIES_PANEL = 1;
  private static final int LINKS_PANEL = 2;
  /**
   * The count is the highest index plus one, 3 here; index 1 (Tcl) is left to the superclass in
   * getPanel and getPanelTitle.
   */
  private static final int NUM_PANELS = LINKS_PANEL + 1;

  // GUI COMPONENTS:
  private HardwareSioLinkGroup m_group;
  private ScrollableGridPanel m_generalPanel;
  private HardwareSioLinkTablePanel m_linksPanel;
  private HTextField m_nameTF;
  /**
   * The only field saved back to the model; isGeneralModified and saveGeneral compare it with the
   * group's stored description.
   */
  private HTextField m_descriptionTF;

  // OBJECTS:
  private boolean m_savingGeneral = false;
  /**
   * Writes the description to the group through the design's Tcl data, so a failed write shows up
   * as an exception in saveGeneral.
   */
  private IDataProvider m_data;

  /**
   * Creates a new HardwareSioLinkGroupPropPanels.
   * 
   * @param tab project window.
   * @param parent parent component.
   */
  public HardwareSioLinkGroupPropPanels(ProjectTab tab, Component parent) {
    super(tab, parent);
    m_data = new TclDataProvider(tab.getDesign());
  }

  /** Creates the general panel. */
  private void createGeneralPanel() {
    m_generalPanel = new ScrollableGridPanel();
    GridPanel gp = m_generalPanel.getGridPanel();
    int gridy = 0;

    // Name
    m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", true);

    // Description:
    m_descriptionTF =
        createGridPanelTextField(gp, 0, 0, gridy, "Description: ", "", null,
            PAResourceEtoH.HardwareSioLinkGroupPropPanels_DESCRIPTION, true, false);
    // Sets the field's preferred width to 15 character columns.
    m_descriptionTF.setColumns(15);
  }

  /** Initializes the general panel. */
  private void initGeneralPanel() {
    m_nameTF.setText(m_group.getHandle());
    m_descriptionTF.setText(m_group.getDescription());
  }

  /** Creates the Links panel. */
  private void createLinksPanel() {
    m_linksPanel = new HardwareSioLinkTablePanel(m_projTab);
    m_linksPanel.setParentComponent(m_parent);
  }

  /** Initializes the Links panel. */
  private void initLinksPanel() {
    // Each call refills the table from a new iterator over the group's links.
    m_linksPanel.initTable(m_group.createHardwareSioLinkIter());
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.dlg.labtools.LabtoolsPropertyPanels#createPropertyPanels()
   */
  @Override
  protected void createPropertyPanels() {
    createGeneralPanel();

    // The Tcl view is built only on the first call, so the refresh button is added only once.
    if (m_tclObjectView == null) {
      createTclPropertiesPanel(TCL_PROPERTIES_PANEL);

      // Refresh command
      final PACommandNames CMD_REFRESH = PACommandNames.REFRESH_SIO_OBJECTS;
      // The button's action command is the refresh key, which actionPerformed below matches.
      m_tclObjectView.getToolbar().createButton(CMD_REFRESH.getKey(), CMD_REFRESH.getHIcon(),
          CMD_REFRESH.getCaption(), CMD_REFRESH.getResource());
    }

    createLinksPanel();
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
        if (e.getActionCommand().equals(PACommandNames.REFRESH_SIO_OBJECTS.getKey())) {
          // The refresh is skipped while checkLongTaskRunning reports a task in progress.
          if (!HSystem.checkLongTaskRunning(this)) {
            // m_group is read when the button is clicked, so the group shown at that moment is
            // refreshed, passed as a one-element list.
            HardwareSioUtils.refreshSioProperties(Collections.singletonList(m_group));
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
    // Callers must pass a HardwareSioLinkGroup; any other Selectable throws ClassCastException
    // here.
    m_group = (HardwareSioLinkGroup) object;
    createPanels();
    initGeneralPanel();
    initLinksPanel();
    initTclPropertiesPanel(m_group);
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
    // Only the description is compared. For example, a field reading "grpB" against a stored
    // "grpA" gives true, while the same text gives false.
    return !m_descriptionTF.getText().equals(m_group.getDescription());
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.views.PropertyPanels#onCancel()
   */
  @Override
  public void onCancel(int panel) {
    // When no group has been shown yet, there is nothing to restore.
    if (m_group == null) {
      return;
    }
    // Throws away edits to the description and Tcl values by refilling them from the group; the
    // links table is left as it is.
    initGeneralPanel();
    initTclPropertiesPanel(m_group);
    updateToolbar(panel);
  }

  /*
   * (non-Javadoc)
   * 
   * @see ui.views.properties.PropertyPanels#onApply()
   */
  @Override
  public void onApply(int panel) {
    // Apply changes for all property panels.
    switch (panel) {
      case GENERAL_PANEL:
        if (!m_savingGeneral) {
          // The description is saved before the superclass apply and the commit below.
          saveGeneral();
        }
        break;
      default:
        break;
    }

    // Unlike the GT panels, this runs for every tab, so Apply on the General or Links tab also
    // saves the Tcl edits and commits.
    super.onApply(panel);
    HardwareSioUtils.commitSioProperties(m_group);
  }

  /** Save the general tab */
  void saveGeneral() {
    String description = m_descriptionTF.getText();

    // An invalid description is rejected with an error dialog, and the field goes back to the
    // stored value.
    if (!Strings.isValid(description)) {
      String msg = "Please enter a valid description.";
      HOptionPane.showMessageDialog(m_generalPanel, msg, "Invalid Description",
          JOptionPane.ERROR_MESSAGE);
      m_descriptionTF.setText(m_group.getDescription());
      m_savingGeneral = false;
      return;
    }
    // make sure that the description is unique.
    if (!description.equals(m_group.getDescription())) {
      // Uniqueness is checked only against other link groups' descriptions, through
      // HardwareSioManager.
      if (!HardwareSioManager.isLinkGroupDescriptionUnique(description)) {
        String msg =
            "The description '" + description + "' is already in use. " + "Please specify a unique description.";
        HOptionPane.showMessageDialog(m_generalPanel, msg, "Duplicate Description",
            JOptionPane.ERROR_MESSAGE);
        m_descriptionTF.setText(m_group.getDescription());
        m_savingGeneral = false;
        return;
      }
      try {
        // Any exception from the provider is passed to onCommitValueException, and the field is
        // reset to the group's current description.
        m_data.setValue(m_group, HardwareSioLinkGroup.DESCRIPTION, m_descriptionTF.getText());
      } catch (Exception e) {
        onCommitValueException(HardwareSioLinkGroup.DESCRIPTION, e);
        m_descriptionTF.setText(m_group.getDescription());
      }
    }
    // Reached both after a successful save and after a failed write, so the flag is cleared either
    // way.
    m_savingGeneral = false;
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
  public JPanel getPanel(int panelIdx) {
    JPanel panel = null;

    switch (panelIdx) {
      case GENERAL_PANEL:
        panel = m_generalPanel;
        break;
      case LINKS_PANEL:
        panel = m_linksPanel;
        break;
      default:
        // Index 1 (Tcl) and any unknown index are passed to the superclass.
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
  public String getPanelTitle(int panelIdx) {
    String title = null;

    switch (panelIdx) {
      case GENERAL_PANEL:
        title = m_generalPanel.getName();
        break;
      case LINKS_PANEL:
        title = m_linksPanel.getName();
        break;
      default:
        title = super.getPanelTitle(panelIdx);
        break;
    }
    return title;
  }

  /** Gets the property panel's resource. */
  public HResource getPanelResource(int panelIdx) {
    HResource resource = null;

    // Only the General tab has its own resource; the Links and Tcl tabs take the superclass
    // resource.
    if (panelIdx == GENERAL_PANEL) {
      String tip = "General";
      resource = PAResourceEtoH.HardwareSioLinkGroupPropPanels_GENERAL;
    }
    return (resource != null) ? resource : super.getPanelResource(panelIdx);
  }
}
