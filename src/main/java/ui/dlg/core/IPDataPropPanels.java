/*
 * Supplies a single "General" property page for an IP data object, backed by an IPPropPanel. The
 * base class asks for the panel count, panels, titles and resources by index; index 0 is answered
 * here and any other index goes to the base class. initPropertyPanels casts the selected object to
 * IPDataWrapper and hands it to the general panel.
 */
package ui.dlg.core;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.coregen.IPDataWrapper;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.design.source.IPPropPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.views.ProjectTab;

public class IPDataPropPanels extends PAPropertyPanels {
    /**
     * Index of the only panel; getPanel, getPanelTitle and getPanelResource all switch on it.
     */
    public static final int GENERAL_PANEL = 0;
    private static final int NUM_OF_PANELS = 1;

    private IPPropPanel m_generalPanel;

    private IPDataWrapper m_ip;

    public IPDataPropPanels(final ProjectTab projTab, final Component propTextField) {
        super(projTab, propTextField);
    }

    @Override
    protected boolean isDesignObject() {
        return false;
    }

    @Override
    protected void createPropertyPanels() {
        m_generalPanel = new IPPropPanel(m_projTab);
    }

    @Override
    protected void initPropertyPanels(Selectable obj) {
        // The selection must be an IPDataWrapper; any other Selectable fails this cast.
        m_ip = (IPDataWrapper)obj;

        createPanels();
        initGeneralPanel();
    }

    private void initGeneralPanel() {
        // Uses m_generalPanel, which is assigned only in createPropertyPanels, so that must have
        // run before this point.
        m_generalPanel.setObject(m_ip);
    }

    @Override
    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    @Override
    public JPanel getPanel(final int panelIdx) {
        JPanel panel;
        switch (panelIdx) {
            case GENERAL_PANEL:
                panel = m_generalPanel;
                break;
            default:
                panel = super.getPanel(panelIdx);
        }
        return panel;
    }

    @Override
    public String getPanelTitle(final int panelIdx) {
        String title;
        switch (panelIdx) {
            case GENERAL_PANEL:
                title = "General";
                break;
            default:
                title = super.getPanelTitle(panelIdx);
        }
        return title;
    }

    @Override
    public HResource getPanelResource(int panelIdx) {
        HResource resource;
        switch (panelIdx) {
        case GENERAL_PANEL:
            String tip = "General";
            resource = PAResourceItoN.IPDataPropPanels_GENERAL;
            break;
        default:
            resource = super.getPanelResource(panelIdx);
        }
        return resource;
    }
}
