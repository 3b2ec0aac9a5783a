/*
 * Shows a hardware AXI core in two property panels: a General grid filled from the core's getters
 * and the base class's Tcl properties view. initPropertyPanels stores the core, builds or
 * refreshes the panels, then fills both. onCancel refills them from the stored core, which drops
 * any unapplied edits, and then updates the toolbar.
 */
package ui.dlg.labtools.axi;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.axi.HardwareAxi;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.labtools.LabtoolsPropertyPanels;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Property panels for a hardware AXI core: a read-only General panel (name, cell, core, core ID,
 * protocol) and the Tcl properties panel.
 */
public class HardwareAxiPropPanels extends LabtoolsPropertyPanels
{
    /**
     * Panel indices: 0 is served by this class, every other index is handed to the base class, and
     * 1 is the index the Tcl view is created with.
     */
    private static final int GENERAL_PANEL = 0;
    private static final int TCL_PROPERTIES_PANEL = 1;
    private static final int NUM_PANELS = 2;

    private HardwareAxi m_axi;

    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private HTextField m_cellNameTF;
    private HTextField m_coreNameTF;
    private HTextField m_coreIdTF;
    private HTextField m_protocolTF;

    public HardwareAxiPropPanels(ProjectTab projTab, Component parent)
    {
        super(projTab, parent);
    }

    /**
     * Builds the five fields one per grid row, starting at row 0. It must run before
     * initGeneralPanel, which writes into these fields.
     */
    private void createGeneralPanel()
    {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridy = 0;
        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
        m_cellNameTF = gp.createPropertyField(0, gridy++, "Cell: ", "", false);
        m_coreNameTF = gp.createPropertyField(0, gridy++, "Core: ", "", false);
        m_coreIdTF = gp.createPropertyField(0, gridy++, "Core ID: ", "", false);
        m_protocolTF = gp.createPropertyField(0, gridy, "Protocol: ", "", false);
    }

    private void initGeneralPanel()
    {
        m_nameTF.setText(m_axi.getName());
        m_cellNameTF.setText(m_axi.getCellName());
        m_coreNameTF.setText(m_axi.getAXICoreName());
        m_coreIdTF.setText(m_axi.getCoreID());
        m_protocolTF.setText(m_axi.getProtocol());
    }

    @Override
    protected void createPropertyPanels()
    {
        createGeneralPanel();
        // The Tcl view is created only once. When another core is shown later, the same view is
        // kept and only the General panel is rebuilt.
        if (m_tclObjectView == null)
            createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }

    @Override
    protected void initPropertyPanels(Selectable object)
    {
        // This is an identity compare. Showing the same core again skips the General rebuild and
        // only calls createPanels.
        boolean objectChanged = (m_axi != object);
        m_axi = (HardwareAxi)object;

        if (objectChanged)
            createPropertyPanels();
        else
            createPanels();

        // Both fills read m_axi, so they must come after the assignment above.
        initGeneralPanel();
        initTclPropertiesPanel(m_axi);
    }

    @Override
    public void onCancel(int panel)
    {
        // Nothing has been shown yet, so there is no core to reread the values from.
        if (m_axi == null)
            return;
        initGeneralPanel();
        initTclPropertiesPanel(m_axi);
        updateToolbar(panel);
    }

    @Override
    public int getNumOfPanels()
    {
        return NUM_PANELS;
    }

    @Override
    public JPanel getPanel(int panelIdx)
    {
        if (panelIdx == GENERAL_PANEL)
            return m_generalPanel;
        return super.getPanel(panelIdx);
    }

    @Override
    public String getPanelTitle(int panelIdx)
    {
        if (panelIdx == GENERAL_PANEL)
            return "General";
        return super.getPanelTitle(panelIdx);
    }
}
