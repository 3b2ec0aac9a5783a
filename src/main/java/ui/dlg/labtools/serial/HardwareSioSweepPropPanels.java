/*
 * Shows a serial I/O sweep in a General panel and the base Tcl properties view. Only the
 * description can be edited. On Apply it is checked for emptiness and uniqueness, then written
 * back through a Tcl data provider. The panel listens for link deletions from construction until
 * cleanup and hides its link row when the sweep's own link is about to be deleted.
 */
package ui.dlg.labtools.serial;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioSweep;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.dlg.labtools.LabtoolsPropertyPanels;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.resource.RDIResource;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.propeditor.IDataProvider;
import ui.views.properties.tcl.TclDataProvider;

/**
 * Property panels for HardwareSioSweep elements: a General panel with the editable description,
 * the status and the link, and the Tcl properties panel.
 */
public class HardwareSioSweepPropPanels extends LabtoolsPropertyPanels {

    private static final int GENERAL_PANEL = 0;
    private static final int TCL_PROPERTIES_PANEL = 1;
    private static final int NUM_PANELS = 2;

    // The current HardwareSioSweep xobject for this panel.
    private HardwareSioSweep m_sweep;

    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private HTextField m_descriptionTF;
    private HTextField m_statusTF;
    private JLabel m_linkCaption;
    private SelectableLabel m_linkLabel;

    // Guards against re-entering saveGeneral() while a save is in progress.
    private boolean m_savingGeneral = false;

    private IDataProvider m_data;

    /**
     * Constructor
     *
     * @param tab The project tab that this panel is docked into.
     */
    public HardwareSioSweepPropPanels(ProjectTab tab, Component parent) {
        super(tab, parent);

        // This data provider is bound to the tab's design; saveGeneral writes the description
        // through it.
        m_data = new TclDataProvider(tab.getDesign());

        // The listener is registered here, with no object filter, for link-delete events.
        // handleTclEvent narrows these to the sweep's own link, and cleanup removes the
        // registration.
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.HW_SIO_LINK_DELETE, null, this);
    }

    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridy = 0;

        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", true);

        m_descriptionTF = createGridPanelTextField(gp, 0, 0, gridy++, "Description: ", "", null,
                RDIResource.HardwareSioSweep_DESCRIPTION, true, false);
        m_descriptionTF.setColumns(15);

        m_statusTF = gp.createPropertyField(0, gridy++, "Status: ", "", false);

        m_linkCaption = gp.createLabel(0, gridy, "Link: ");
        // The link row is a selectable label for the sweep's link. initGeneralPanel hides both the
        // caption and the label when the sweep has no link.
        m_linkLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy, m_linkLabel, false);
    }

    private void initGeneralPanel() {
        m_nameTF.setText(m_sweep.getHandle());
        m_descriptionTF.setText(m_sweep.getDescription());
        m_statusTF.setText(m_sweep.getStatus());

        HardwareSioLink link = m_sweep.getLink();
        m_linkLabel.init(link);
        m_linkCaption.setVisible(link != null);
        m_linkLabel.setVisible(link != null);
    }

    /**
     * Compares native pointers: the row is cleared only when the link being deleted is the current
     * sweep's link. For example, if the sweep's link pointer equals the event's data pointer, the
     * row is hidden; any other deletion leaves the panel as it is.
     */
    private void toastLink(long linkPtr) {
        if ((m_sweep != null) && (m_sweep.getLink() != null) && (m_sweep.getLink().getCPtr() == linkPtr)) {
            m_linkLabel.init(null);
            m_linkCaption.setVisible(false);
            m_linkLabel.setVisible(false);
        }
    }

    @Override
    protected void createPropertyPanels() {
        createGeneralPanel();

        // The Tcl view is created once and kept across sweeps, so only the General panel is
        // rebuilt for a new sweep.
        if (m_tclObjectView == null) {
            createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
        }
    }

    @Override
    protected void initPropertyPanels(Selectable object) {
        // The panels are fully rebuilt only when a different sweep is shown.
        boolean objectChanged = (m_sweep != object);
        m_sweep = (HardwareSioSweep) object;

        if (objectChanged) {
            createPropertyPanels();
        } else {
            createPanels();
        }

        initGeneralPanel();
        initTclPropertiesPanel(m_sweep);
    }

    @Override
    public boolean isModified(int panelIdx) {
        if (panelIdx == GENERAL_PANEL) {
            // General counts as modified only when the description text differs from the stored
            // one; name and status are not compared. For example, text "run1 " against a stored
            // "run1" counts as modified.
            return !m_descriptionTF.getText().equals(m_sweep.getDescription());
        }
        return super.isModified(panelIdx);
    }

    @Override
    public void updatePanelValues(Selectable s) {
        super.updatePanelValues(s);
        // Status is reread on every update because it changes while the sweep runs.
        m_statusTF.setText(m_sweep.getStatus());
    }

    @Override
    public void onCancel(int panel) {
        if (m_sweep == null)
            return;

        initGeneralPanel();
        initTclPropertiesPanel(m_sweep);

        updateToolbar(panel);
    }

    @Override
    public void onApply(int panel) {
        // Apply on General writes the description unless a save is already in progress.
        // super.onApply runs in every case.
        if (panel == GENERAL_PANEL && !m_savingGeneral) {
            saveGeneral();
        }
        super.onApply(panel);
    }

    /**
     * Writes the description; an empty or duplicate description is refused and the stored value
     * shown again.
     */
    void saveGeneral() {
        // The flag stays set for the whole save, including while error dialogs are open, so an
        // onApply arriving in that time does not start a second save.
        m_savingGeneral = true;
        String description = m_descriptionTF.getText();
        // If Strings.isValid refuses the text, nothing is written and the stored description is
        // shown again.
        if (!Strings.isValid(description)) {
            HOptionPane.showMessageDialog(m_generalPanel, "Please enter a valid description.",
                "Invalid Description", JOptionPane.ERROR_MESSAGE);
            m_descriptionTF.setText(m_sweep.getDescription());
        } else if (!description.equals(m_sweep.getDescription())) {
            // Uniqueness is checked with HardwareSioManager; a duplicate is refused and the field
            // is reset to the stored value.
            if (!HardwareSioManager.isSweepDescriptionUnique(description)) {
                String msg = "The description '" + description
                        + "' is already in use. Please specify a unique description.";
                HOptionPane.showMessageDialog(m_generalPanel, msg, "Duplicate Description", JOptionPane.ERROR_MESSAGE);
                m_descriptionTF.setText(m_sweep.getDescription());
            } else {
                try {
                    m_data.setValue(m_sweep, HardwareSioSweep.DESCRIPTION, description);
                } catch (Exception ex) {
                    // A failed write reports the error through the base dialog and then shows the
                    // stored description again.
                    onCommitValueException(HardwareSioSweep.DESCRIPTION, ex);
                    m_descriptionTF.setText(m_sweep.getDescription());
                }
            }
        }
        m_savingGeneral = false;
    }

    @Override
    public int getNumOfPanels() {
        return NUM_PANELS;
    }

    @Override
    public JPanel getPanel(int panelIdx) {
        if (panelIdx == GENERAL_PANEL) {
            return m_generalPanel;
        }
        return super.getPanel(panelIdx);
    }

    @Override
    public String getPanelTitle(int panelIdx) {
        if (panelIdx == GENERAL_PANEL) {
            return "General";
        }
        return super.getPanelTitle(panelIdx);
    }

    @Override
    public boolean canApplyChanges() {
        // Apply is always offered for this panel.
        return true;
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        // Only the before-phase of a link deletion is handled, while the link can still be
        // compared. The after-phase is ignored, and every other event type goes to the base class.
        if (event.getType() == RDITclEventType.HW_SIO_LINK_DELETE) {
            if (event.isBefore()) {
                toastLink(event.getDataCPtr());
            }
        } else {
            super.handleTclEvent(event);
        }
    }

    @Override
    public void cleanup() {
        // This pairs with the constructor registration; it runs before the base cleanup.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        super.cleanup();
    }
}
