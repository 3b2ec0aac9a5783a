/*
 * Shows a serial I/O transmitter in a General panel of navigation labels and the base Tcl
 * properties view, which gets an extra refresh button. initGeneralPanel walks two chains from the
 * transmitter: GT to GT group to IBERT core to device, and link to link group. A row is shown only
 * when its object exists. Apply runs the panel's own step and then commits the transmitter's SIO
 * properties. The refresh button rereads them unless a long task is running.
 */
package ui.dlg.labtools.serial;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioTx;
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
 * Property panels for HardwareSioTx (transmitter) elements.
 *
 */
public class HardwareSioTxPropPanels extends LabtoolsPropertyPanels {

    /**
     * Index 0 is served here and every other index goes to the base class; 1 is the index passed
     * to createTclPropertiesPanel.
     */
    private static final int GENERAL_PANEL = 0;
    private static final int TCL_PROPERTIES_PANEL = 1;
    private static final int NUM_PANELS = 2;

    // The current HardwareSioTx xobject for this panel.
    private HardwareSioTx m_tx;

    /**
     * Each SelectableLabel is paired with a caption label, so the two can be shown or hidden
     * together.
     */
    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private JLabel m_gtCaption;
    private SelectableLabel m_gtLabel;
    private JLabel m_gtGroupCaption;
    private SelectableLabel m_gtGroupLabel;
    private JLabel m_ibertCaption;
    private SelectableLabel m_ibertLabel;
    private JLabel m_deviceCaption;
    private SelectableLabel m_deviceLabel;
    private JLabel m_linkCaption;
    private SelectableLabel m_linkLabel;
    private JLabel m_linkGroupCaption;
    private SelectableLabel m_linkGroupLabel;

    /**
     * Constructor
     * 
     * @param tab The project tab that this panel is docked into.
     */
    public HardwareSioTxPropPanels(ProjectTab tab, Component parent) {
        super(tab, parent);
    }

    //
    // UI creation
    //
    private void createGeneralPanel() {
        // Rows, in order from row 0: name, link, link group, GT, GT group, IBERT, device. Each
        // caption is in column 0 and its label in column 1.
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridy = 0;

        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);

        m_linkCaption = gp.createLabel(0, gridy, "Link: ");
        m_linkLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_linkLabel, false);

        m_linkGroupCaption = gp.createLabel(0, gridy, "Link group: ");
        m_linkGroupLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_linkGroupLabel, false);

        m_gtCaption = gp.createLabel(0, gridy, "GT: ");
        m_gtLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_gtLabel, false);

        m_gtGroupCaption = gp.createLabel(0, gridy, "GT group: ");
        m_gtGroupLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_gtGroupLabel, false);

        m_ibertCaption = gp.createLabel(0, gridy, "IBERT: ");
        m_ibertLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_ibertLabel, false);

        m_deviceCaption = gp.createLabel(0, gridy, "Device: ");
        m_deviceLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy, m_deviceLabel, false);
    }

    //
    // UI initialization
    //
    private void initGeneralPanel() {
        // Name
        m_nameTF.setText(m_tx.getHandle());

        // GT
        HardwareSioGt gt = m_tx.getGt();
        m_gtLabel.init(gt);
        m_gtCaption.setVisible(gt != null);
        m_gtLabel.setVisible(gt != null);

        // Each lookup depends on the one above it. With no GT, the group, IBERT and device are all
        // null and their rows are hidden. For example, if a GT is present but getGtGroup returns
        // null, the GT row shows and the group, IBERT and device rows are hidden.
        HardwareSioGtGroup group = (gt != null) ? gt.getGtGroup() : null;
        m_gtGroupLabel.init(group);
        m_gtGroupCaption.setVisible(group != null);
        m_gtGroupLabel.setVisible(group != null);

        HardwareIbert ibert = (group != null) ? group.getHardwareIbert() : null;
        m_ibertLabel.init(ibert);
        m_ibertCaption.setVisible(ibert != null);
        m_ibertLabel.setVisible(ibert != null);

        // Device row visibility follows the IBERT, not the device. An IBERT whose getDevice
        // returns null still shows the Device row, with its label initialised to null.
        m_deviceLabel.init((ibert != null) ? ibert.getDevice() : null);
        m_deviceCaption.setVisible(ibert != null);
        m_deviceLabel.setVisible(ibert != null);

        // Link
        HardwareSioLink link = m_tx.getLink();
        m_linkLabel.init(link);
        m_linkCaption.setVisible(link != null);
        m_linkLabel.setVisible(link != null);

        // The link group follows the same rule: it is looked up only when a link exists, and its
        // row is hidden otherwise.
        HardwareSioLinkGroup linkGroup = (link != null) ? link.getGroup() : null;
        m_linkGroupLabel.init(linkGroup);
        m_linkGroupCaption.setVisible(linkGroup != null);
        m_linkGroupLabel.setVisible(linkGroup != null);
    }
    
    
    //
    // LabtoolsPropertyPanels implementation
    // 
    @Override
    protected void createPropertyPanels() {
        createGeneralPanel();

        // The Tcl view and its refresh button are created together, only once. Rebuilding the
        // panels for another transmitter therefore never adds a second button.
        if (m_tclObjectView == null) {
            createTclPropertiesPanel(TCL_PROPERTIES_PANEL);

            // Add a refresh button to the toolbar.
            m_tclObjectView.getToolbar().createButton(PACommandNames.REFRESH_SIO_OBJECTS.getKey(),
                    PACommandNames.REFRESH_SIO_OBJECTS.getHIcon(), PACommandNames.REFRESH_SIO_OBJECTS.getCaption(),
                    PACommandNames.REFRESH_SIO_OBJECTS.getResource());

        }

        // The base method is empty; it is called last, as the base class's comment expects of
        // subclasses.
        super.createPropertyPanels();
    }

    
    @Override
    protected TclObjectView createTclPropertyTablePanel() {
        // Returns a Tcl view whose action handler recognises the refresh command key, the same key
        // used for the toolbar button added in createPropertyPanels.
        TclObjectView tclObjectView = new TclObjectView(m_projTab) {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getActionCommand().equals(PACommandNames.REFRESH_SIO_OBJECTS.getKey())) {

                    // The refresh runs only when checkLongTaskRunning returns false. m_tx is read
                    // at click time, so the refresh applies to the transmitter shown at that
                    // moment.
                    if (!HSystem.checkLongTaskRunning(this)) {
                        // Refresh the properties for this object.
                        HardwareSioUtils.refreshSioProperties(Collections.singletonList(m_tx));
                    }

                } else {
                    // Every other toolbar action keeps the base view's behaviour.
                    super.actionPerformed(e);
                }
            }
        };

        return tclObjectView;
    }
    

    @Override
    protected void initPropertyPanels(Selectable object) {
        // There is no identity compare here: every call stores the object and calls createPanels
        // before both fills.
        m_tx = (HardwareSioTx) object;
        createPanels();
        initGeneralPanel();
        initTclPropertiesPanel(m_tx);
    }

    @Override
    public boolean isModified(int panelIdx) {
        if (panelIdx == GENERAL_PANEL) {
            return isGeneralModified();
        } else {
            return super.isModified(panelIdx);
        }
    }

    boolean isGeneralModified() {
        // TODO: anything to save for Rx?
        return false;
    }

    @Override
    public void onCancel(int panel) {
        // Nothing has been shown yet, so there is nothing to reread.
        if (m_tx == null)
            return;

        initGeneralPanel();
        initTclPropertiesPanel(m_tx);

        updateToolbar(panel);
    }
    
    @Override
    public void onApply(int panel) {
        // Apply on the Tcl panel goes to the base class and any other index goes to saveGeneral.
        // In both cases commitSioProperties then runs for the current transmitter.
        if (panel == TCL_PROPERTIES_PANEL) {
            super.onApply(panel);
        } else {
            saveGeneral(panel);
        }

        HardwareSioUtils.commitSioProperties(m_tx);
    }

    void saveGeneral(int panel) {
        // TODO: do we have anything to save for Rx?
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
        // Only the General panel has its own help resource here. For other indices the value stays
        // null, and the ternary falls back to the base class.
        HResource resource = null;

        switch (panelIdx) {
        case GENERAL_PANEL: {
            String tip = "General";
            resource = PAResourceEtoH.HardwareSioTxPropPanels_GENERAL;
            break;
        }
        }

        return (resource != null) ? resource : super.getPanelResource(panelIdx);
    }
    
}
