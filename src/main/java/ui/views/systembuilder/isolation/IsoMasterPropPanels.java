/*
 * Builds the property tabs for a selected isolation master: a General tab with its name and a
 * Properties tab with its Tcl properties. initPropertyPanels keeps the selection before
 * createPanels runs the createPropertyPanels override. That override fills a one-row grid and has
 * the base class create and fill the Tcl panel at index 1. Tabs are then looked up by index.
 */
package ui.views.systembuilder.isolation;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.systembuilder.isolation.IsoMaster;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.resource.PAResourceItoN;
import ui.views.ProjectTab;

public class IsoMasterPropPanels extends PAPropertyPanels {
    /**
     * Indexes used by getPanel and getPanelTitle; NUM_OF_PANELS counts both tabs.
     */
    private static final int GENERAL_PANEL = 0;
    private static final int TCL_PROPERTIES_PANEL = 1;
    private static final int NUM_OF_PANELS = 2;
    private ScrollableGridPanel m_generalPanel;
    private IsoMaster m_isoMaster;

    public IsoMasterPropPanels(ProjectTab tab, Component parent) {
        super(tab, parent);
    }

    @Override
    protected boolean isDesignObject() {
        return false;
    }

    @Override
    protected void createPropertyPanels() {
        createGeneralPanel();
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
        // Must follow createTclPropertiesPanel so there is a panel to fill with the master's
        // properties.
        initTclPropertiesPanel(m_isoMaster);
    }

    @Override
    protected void initPropertyPanels(Selectable sel) {
        // The selection is stored before createPanels() runs, because the panel builders read
        // m_isoMaster to fill the name field and the Tcl properties.
        m_isoMaster = (IsoMaster) sel;
        createPanels();
    }

    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();

        int gridx = 0;
        int gridy = 0;
        // A single name row at grid position (0, 0); a null m_isoMaster would throw here.
        createGridPanelTextField(gp, 0, gridx, gridy, "Name:", m_isoMaster.getName(), null,
                PAResourceItoN.IsoMasterPropPanels_NAME, false, false);
    }

    @Override
    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    @Override
    public JPanel getPanel(int panelIdx) {
        // Index 1 is not stored in this class, so it and unknown indexes fall through to the base
        // class.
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
            return "General";
        case TCL_PROPERTIES_PANEL:
            return "Properties";
        default:
            return super.getPanelTitle(panelIdx);
        }
    }

}
