package ui.dlg.labtools.serial;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioGtCommon;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.data.labtools.serial.HardwareSioPll;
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

/** Specialized property panels for HardwareSioPll objects.
 *
 *  This extends the LabtoolsPropertyPanels by customizing them for a
 *  HardwareSioPll.
 */
public class HardwareSioPllPropPanels extends LabtoolsPropertyPanels {
    /** General panel index. */
    private static final int GENERAL_PANEL = 0;
    /** TclObjectView. */
    private static final int TCL_PROPERTIES_PANEL = 1;
    /** Number of property panels. */
    private static final int NUM_PANELS = 2;

    /** The PLL associated with this property panel. */
    private HardwareSioPll m_pll;

    /** General panel. */
    private ScrollableGridPanel m_generalPanel;
    /** Name text field. */
    private HTextField m_nameTF;
    /** Status text field. */
    private HTextField m_statusTF;
    /** GT common caption. */
    private JLabel m_commonCaption;
    /** GT common selectable label. */
    private SelectableLabel m_commonLabel;
    /** GT caption. */
    private JLabel m_gtCaption;
    /** GT selectable label. */
    private SelectableLabel m_gtLabel;
    /** GT group caption. */
    private JLabel m_gtGroupCaption;
    /** GT group selectable label. */
    private SelectableLabel m_gtGroupLabel;
    /** IBERT core caption. */
    private JLabel m_ibertCaption;
    /** IBERT core selectable label. */
    private SelectableLabel m_ibertLabel;
    /** Device caption. */
    private JLabel m_deviceCaption;
    /** Device selectable label. */
    private SelectableLabel m_deviceLabel;

    /** Create a new HardwareSioPllPropPanels. */
    public HardwareSioPllPropPanels(ProjectTab tab, Component parent) {
        // No Tcl listeners are registered here, so the relation rows stay as they were until the
        // panel is initialised again or cancelled.
        super(tab, parent);
    }

    /**
     * Create the panel to show general properties of the selected PLL.
     */
    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridy = 0;

        // Row 0
        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", true);

        // Row 1
        m_statusTF = gp.createPropertyField(0, gridy++, "Status: ", "", false);

        // Row 2
        m_commonCaption = gp.createLabel(0, gridy, "GT common: ");
        m_commonLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_commonLabel, false);

        // Row 3
        m_gtCaption = gp.createLabel(0, gridy, "GT: ");
        m_gtLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_gtLabel, false);

        // Row 4
        m_gtGroupCaption = gp.createLabel(0, gridy, "GT group: ");
        m_gtGroupLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_gtGroupLabel, false);

        // Row 5
        m_ibertCaption = gp.createLabel(0, gridy, "IBERT core: ");
        m_ibertLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy++, m_ibertLabel, false);

        // Row 6
        m_deviceCaption = gp.createLabel(0, gridy, "Device: ");
        m_deviceLabel = new SelectableLabel(m_projTab, m_parent);
        // This is the last row, so gridy is not incremented.
        gp.addComponent(1, gridy, m_deviceLabel, false);
    }

    /** Initialize the General tab. */
    private void initGeneralPanel() {
        // Row 0
        m_nameTF.setText(m_pll.getHandle());

        // Row 2
        HardwareSioGtCommon common = m_pll.getGtCommon();
        // Every relation label is given its value even when that value is null, so a stale value
        // from a previous PLL is cleared. The label and its caption are then hidden together.
        m_commonLabel.init(common);
        m_commonCaption.setVisible(common != null);
        m_commonLabel.setVisible(common != null);

        // Row 3
        HardwareSioGt gt = m_pll.getGt();
        m_gtLabel.init(gt);
        m_gtCaption.setVisible(gt != null);
        m_gtLabel.setVisible(gt != null);

        // Row 4
        HardwareSioGtGroup group = null;
        // The GT common takes precedence. The GT's group is used only when the PLL has no common.
        if (common != null) {
            group = common.getGtGroup();
        } else if (gt != null) {
            group = gt.getGtGroup();
        }
        m_gtGroupLabel.init(group);
        m_gtGroupCaption.setVisible(group != null);
        m_gtGroupLabel.setVisible(group != null);

        // Row 5
        HardwareIbert ibert = null;
        // The IBERT core can only be found through the group, so without a group the IBERT and
        // device rows stay hidden.
        if (group != null) {
            ibert = group.getHardwareIbert();
        }
        m_ibertLabel.init(ibert);
        m_ibertCaption.setVisible(ibert != null);
        m_ibertLabel.setVisible(ibert != null);

        // Row 6
        m_deviceLabel.init(ibert != null ? ibert.getDevice() : null);
        m_deviceCaption.setVisible(ibert != null);
        m_deviceLabel.setVisible(ibert != null);

        // Row 1 status
        m_statusTF.setText(m_pll.getStatus());
        // The status row is hidden when the PLL reports no status. Only the field is hidden; its
        // caption stays visible.
        m_statusTF.setVisible(!m_statusTF.isEmpty());

    }

    /** Create the PLL property panels.
     * Reimplemented to add a Refresh button to the TCL properties panel.
     */
    @Override
    protected void createPropertyPanels() {
        createGeneralPanel(); // add general tab

        // The view and its Refresh button are created once and reused when createPropertyPanels
        // runs again. This keeps the toolbar from getting a duplicate button.
        if (m_tclObjectView == null) {
            createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
            // Add a Refresh button.
            m_tclObjectView
                    .getToolbar()
                    .createButton(
                            PACommandNames.REFRESH_SIO_OBJECTS.getKey(),
                            PACommandNames.REFRESH_SIO_OBJECTS.getHIcon(),
                            PACommandNames.REFRESH_SIO_OBJECTS.getCaption(),
                            PACommandNames.REFRESH_SIO_OBJECTS.getResource());
        }
        super.createPropertyPanels();
    }

    /** Create the TCL property table panel.
     * @return TclObjectView
     */
    @Override
    protected TclObjectView createTclPropertyTablePanel() {
        return new TclObjectView(m_projTab) {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getActionCommand().equals(
                        PACommandNames.REFRESH_SIO_OBJECTS.getKey())) {
                    // Refresh the selected objects.
                    if (HSystem.checkLongTaskRunning(this) == false) {
                        // This refreshes only the PLL that is currently shown, and it reads the
                        // outer field at the time of the click.
                        HardwareSioUtils.refreshSioProperties(Collections
                                .singletonList(HardwareSioPllPropPanels.this.m_pll));
                    }
                } else {
                    super.actionPerformed(e);
                }
            }
        };
    }

    /** Initialize the property panels. */
    @Override
    protected void initPropertyPanels(Selectable object) {

        // A ClassCastException is thrown here if the object is not a HardwareSioPll.
        m_pll = (HardwareSioPll) object;

        // The panels must exist before initGeneralPanel fills them.
        createPanels();
        initGeneralPanel();
        initTclPropertiesPanel(m_pll);
    }

    /**
     * Returns the value of the dirty flag.
     * @param panelIdx the index of the property panel
     * @return boolean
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
     * Returns true if the general tab has been edited.
     * The general tab is not editable, so this is always false.
     * @return boolean
     */
    boolean isGeneralModified() {
        boolean dirty = false;
        return dirty;
    }

    /** Fire a Cancel action. */
    @Override
    public void onCancel(int panel) {
        // Cancel before a PLL has been shown does nothing.
        if (m_pll == null) {
            return;
        }
        initGeneralPanel();
        initTclPropertiesPanel(m_pll);

        updateToolbar(panel);
    }

    @Override
    public void onApply(int panel) {
        // The superclass apply runs only for the TCL panel. Every other index goes to saveGeneral,
        // which does nothing.
        if (panel == TCL_PROPERTIES_PANEL) {
            super.onApply(panel);
        } else {
            saveGeneral(panel);
        }

        // The commit runs after either branch, so it is called even when nothing was edited.
        HardwareSioUtils.commitSioProperties(m_pll);
    }

    /** Save the general panel.
     */
    void saveGeneral(int panel) {
    }

    /**
     * Returns the number of property panels.
     * @return NUM_PANELS
     */
    @Override
    public int getNumOfPanels() {
        return NUM_PANELS;
    }

    /**
     * Returns the panel at this index
     * @param panelIdx the index of the panel
     * @return the panel at this index
     */
    @Override
    public JPanel getPanel(int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL:
            return m_generalPanel;
        default:
            return super.getPanel(panelIdx);
        }
    }

    /**
     * Return the title of the panel at this index.
     * @return the name of this panel
     */
    @Override
    public String getPanelTitle(int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL:
            return m_generalPanel.getName();
        default:
            return super.getPanelTitle(panelIdx);
        }
    }

    /**
     * Return the resource of the panel at this index.
     * @return the resource of this panel
     */
    @Override
    public HResource getPanelResource(int panelIdx) {
        HResource resource = null;
        switch (panelIdx) {
        case GENERAL_PANEL: {
            // The local tip is never read. Any other index falls back to the superclass resource.
            String tip = "General";
            resource = PAResourceEtoH.HardwareSioPllPropPanels_GENERAL;
            break;
        }
        default:
            break;
        }
        return (resource != null) ? resource : super
                .getPanelResource(panelIdx);
    }
}
