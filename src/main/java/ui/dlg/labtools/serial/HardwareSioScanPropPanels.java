/*
 * Builds the property sheet for a HardwareSioScan, with a General tab and a Tcl properties tab.
 * The General grid shows the scan handle, an editable description, the status, and clickable
 * labels for the scan's link, its RX, and the TX taken from the link. From construction until
 * cleanup the panel listens for HW_SIO_LINK_DELETE Tcl events and hides the link row just before
 * the shown link is deleted. Applying the General tab checks that the description is valid and
 * unique and writes it through a TclDataProvider. The superclass apply then runs for every tab.
 * updatePanelValues also refreshes the status text from the scan.
 */
package ui.dlg.labtools.serial;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioRx;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioTx;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.dlg.labtools.LabtoolsPropertyPanels;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.propeditor.IDataProvider;
import ui.views.properties.tcl.TclDataProvider;

/**
 * Property panels for HardwareSioScan elements.
 *
 */
public class HardwareSioScanPropPanels extends LabtoolsPropertyPanels implements HTclEventListener {

    /**
     * Tab indexes. Anything other than General is delegated to the superclass.
     */
    private static final int GENERAL_PANEL = 0;
    private static final int TCL_PROPERTIES_PANEL = 1;
    private static final int NUM_PANELS = 2;

    // The current HardwareSioScan xobject for this panel.
    private HardwareSioScan m_scan;

    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private HTextField m_descriptionTF;
    private HTextField m_statusTF;
    private JLabel m_linkCaption;
    private SelectableLabel m_linkLabel;
    private JLabel m_rxCaption;
    private SelectableLabel m_rxLabel;
    private JLabel m_txCaption;
    private SelectableLabel m_txLabel;

    // Guards against re-entering saveGeneral() while a save is in progress.
    private boolean m_savingGeneral = false;

    /**
     * A Tcl-backed provider for the tab's design. In this panel it is used only to write the scan
     * description in saveGeneral.
     */
    private IDataProvider m_data;

    /**
     * Constructor
     * 
     * @param tab The project tab that this panel is docked into.
     */
    public HardwareSioScanPropPanels(ProjectTab tab, Component parent) {
        super(tab, parent);

        // The listener is registered for the panel's whole life, and cleanup removes it.
        m_data = new TclDataProvider(tab.getDesign());

        // Register for Tcl events
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.HW_SIO_LINK_DELETE, null, this);
    }

    //
    // UI creation
    //
    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridy = 0;

        // Rows follow in the order Name, Description, Status, Link, RX, TX, with gridy advancing
        // after each row except the last.
        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", true);

        m_descriptionTF = createGridPanelTextField(gp, 0, 0, gridy++, "Description: ", "", null,
                PAResourceEtoH.HardwareSioScanPropPanels_DESCRIPTION, true, false);
        // Fifteen columns sets the description field's preferred width.
        m_descriptionTF.setColumns(15);

        m_statusTF = gp.createPropertyField(0, gridy++, "Status: ", "", false);

        m_linkCaption = gp.createLabel(0, gridy, "Link: ");
        m_linkLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_linkLabel, false);

        m_rxCaption = gp.createLabel(0, gridy, "RX: ");
        m_rxLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_rxLabel, false);

        m_txCaption = gp.createLabel(0, gridy, "TX: ");
        m_txLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy, m_txLabel, false);

    }

    //
    // UI initialization
    //
    private void initGeneralPanel() {
        // Name
        m_nameTF.setText(m_scan.getHandle());
        m_descriptionTF.setText(m_scan.getDescription());
        m_statusTF.setText(m_scan.getStatus());

        // Link
        HardwareSioLink link = m_scan.getLink();
        // The TX comes from the link, not from the scan, so the TX row is hidden whenever the scan
        // has no link. The RX is read from the scan directly.
        HardwareSioTx tx = null;
        if (link != null) {
            tx = link.getTx();
        }

        // RX
        HardwareSioRx rx = m_scan.getRx();

        // Update label visibility
        m_linkLabel.init(link);
        m_linkCaption.setVisible(link != null);
        m_linkLabel.setVisible(link != null);

        m_txLabel.init(tx);
        m_txCaption.setVisible(tx != null);
        m_txLabel.setVisible(tx != null);

        m_rxLabel.init(rx);
        m_rxCaption.setVisible(rx != null);
        m_rxLabel.setVisible(rx != null);

    }

    private void toastLink(long linkPtr) {
        // The link is matched by native pointer. If the scan's current link has the same getCPtr
        // value as the deleted object, the link row is cleared and hidden. A different pointer, or
        // no scan or link, leaves the panel unchanged.
        if ((m_scan != null) && (m_scan.getLink() != null) && (m_scan.getLink().getCPtr() == linkPtr)) {
            m_linkLabel.init(null);
            m_linkCaption.setVisible(false);
            m_linkLabel.setVisible(false);
        }
    }

    //
    // LabtoolsPropertyPanels implementation
    // 
    @Override
    protected boolean isDesignObject() {
        return false;
    }

    @Override
    protected void createPropertyPanels() {
        createGeneralPanel();

        if (m_tclObjectView == null) {
            createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
        }
    }
    

    @Override
    protected void initPropertyPanels(Selectable object) {
        // The check compares references. A different scan rebuilds the General grid through
        // createPropertyPanels, while the same scan only goes through createPanels. Both paths
        // then refill both tabs from the scan.
        boolean objectChanged = (m_scan != object);
        m_scan = (HardwareSioScan) object;

        if (objectChanged) {
            createPropertyPanels();
        } else {
            createPanels();
        }

        initGeneralPanel();
        initTclPropertiesPanel(m_scan);
    }

    @Override
    public boolean isModified(int panelIdx) {
        if (panelIdx == GENERAL_PANEL) {
            return isGeneralModified();
        } else {
            return super.isModified(panelIdx);
        }
    }

    @Override
    public void updatePanelValues(Selectable s) {
        super.updatePanelValues(s);
        // After the superclass update, only the status field is re-read here. It needs m_scan to
        // have been set by an earlier initPropertyPanels.
        m_statusTF.setText(m_scan.getStatus());
    }
    
    boolean isGeneralModified() {
        // The General tab counts as modified whenever the field text differs from the scan's
        // stored description.
        return !m_descriptionTF.getText().equals(m_scan.getDescription());
    }

    @Override
    public void onCancel(int panel) {
        // This guards the case where no scan has been shown yet, since the refill reads m_scan.
        if (m_scan == null)
            return;

        initGeneralPanel();
        initTclPropertiesPanel(m_scan);

        updateToolbar(panel);
    }

    @Override
    public void onApply(int panel) {
        switch (panel) {
        case GENERAL_PANEL:
            // The General tab's save is skipped while another save is still under way.
            // super.onApply below runs for every tab either way.
            if (!m_savingGeneral) {
                saveGeneral();
            }
            break;

        default:
            break;
        }

        super.onApply(panel);
    }
    
    void saveGeneral() {
        // Save the data in the panel to the object.
        m_savingGeneral = true;
        // Every return path below clears m_savingGeneral again. A rejected description is replaced
        // in the field by the scan's current value before returning, so isGeneralModified goes
        // back to false.
        String description = m_descriptionTF.getText();
        if (!Strings.isValid(description)) {
            String msg = "Please enter a valid description.";
            HOptionPane.showMessageDialog(m_generalPanel, msg, "Invalid Description", JOptionPane.ERROR_MESSAGE);
            m_descriptionTF.setText(m_scan.getDescription());
            m_savingGeneral = false;
            return;

        } else if (!description.equals(m_scan.getDescription())) {
            if (!HardwareSioManager.isScanDescriptionUnique(description)) {
                String msg = "The description '" + description
                        + "' is already in use. Please specify a unique description.";
                HOptionPane.showMessageDialog(m_generalPanel, msg, "Duplicate Description", JOptionPane.ERROR_MESSAGE);
                m_descriptionTF.setText(m_scan.getDescription());
                m_savingGeneral = false;
                return;
            }

            try {
                // The new description is written through the Tcl data provider. Any exception is
                // ignored, the field keeps the typed text, and the flag is still cleared below.
                m_data.setValue(m_scan, HardwareSioScan.DESCRIPTION, description);
            } catch (Exception ex) {
                // TODO: Does this happen?
            }
        }

        m_savingGeneral = false;
    }

    // 
    // PropertySheetPanel implementation
    // 
    @Override
    public int getNumOfPanels() {
        return NUM_PANELS;
    }

    @Override
    public JPanel getPanel(int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL:
            return m_generalPanel;
        default:
            return super.getPanel(panelIdx);
        }
    }
    
    @Override
    public String getPanelTitle(int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL:
            return m_generalPanel.getName();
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
            resource = PAResourceEtoH.HardwareSioScanPropPanels_GENERAL;
            break;
        }
        }

        return (resource != null) ? resource : super.getPanelResource(panelIdx);
    }

    @Override
    public boolean canApplyChanges() {
        // Apply is always allowed for this sheet.
        return true;
    }
    // 
    // HTclEventListener implementation
    // 
    @Override
    public void handleTclEvent(HTclEvent event) {
        // The cast assumes that every event this broker delivers here has an RDITclEventType.
        RDITclEventType eventType = (RDITclEventType) event.getType();
        switch (eventType) {
        case HW_SIO_LINK_DELETE:
            // The panel acts only in the before phase, while the link being deleted still matches
            // the scan's link by pointer.
            if (event.isBefore()) {
                toastLink(event.getDataCPtr());
            }
            break;
        default:
            break;
        }
    }


    @Override
    public void cleanup() {
        // Unregister for Tcl events.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // This undoes the registration made in the constructor. Without it the broker would keep
        // calling handleTclEvent on a discarded panel.
        broker.removeAllListeners(this);

        super.cleanup();
    }
}
