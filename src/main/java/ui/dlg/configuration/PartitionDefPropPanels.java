/*
 * Shows one partition definition in a General tab with fixed name, module and default-module
 * fields, plus the base class's Tcl properties tab. The fields are built once in
 * createPropertyPanels; each initPropertyPanels call only refills them, with the selection cast to
 * PartitionDef.
 */
package ui.dlg.configuration;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.partition.PartitionDef;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Property panels of a partition definition: a General tab with its name, module and default
 * reconfigurable module, and the Tcl Properties tab.
 */
public class PartitionDefPropPanels extends PAPropertyPanels {

    private static final int GENERAL_PANEL = 0;
    private static final int TCL_PROPERTIES_PANEL = 1;
    private static final int NUM_OF_PANELS = 2;

    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private HTextField m_moduleTF;
    private SelectableLabel m_defaultRMLabel;

    public PartitionDefPropPanels(ProjectTab tab, Component parent) {
        super(tab, parent);
    }

    @Override
    protected boolean isDesignObject() {
        return false;
    }

    @Override
    protected void createPropertyPanels() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        // Rows 0 to 2 are fixed, so there is nothing to remove between objects.
        m_nameTF = gp.createPropertyField(0, 0, "Name: ", "", true);
        m_moduleTF = gp.createPropertyField(0, 1, "Module name: ", "", true);
        gp.addComponent(0, 2, new HLabel("Default reconfigurable module: "), false);
        gp.addComponent(1, 2, m_defaultRMLabel = new SelectableLabel(m_projTab, m_parent), true);
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }

    @Override
    protected void initPropertyPanels(Selectable sel) {
        createPanels();
        PartitionDef pDef = (PartitionDef) sel;
        m_nameTF.setText(pDef.getName());
        m_moduleTF.setText(pDef.getModuleName());
        // The label is refilled from getDefaultRM for each definition shown.
        m_defaultRMLabel.init(pDef.getDefaultRM());
        initTclPropertiesPanel(pDef);
    }

    @Override
    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    @Override
    public JPanel getPanel(int panelIdx) {
        // Index 0 is answered here; index 1, where the Tcl panel was created, goes to the base
        // class.
        return (panelIdx == GENERAL_PANEL) ? m_generalPanel : super.getPanel(panelIdx);
    }

    @Override
    public String getPanelTitle(int panelIdx) {
        return (panelIdx == GENERAL_PANEL) ? "General" : super.getPanelTitle(panelIdx);
    }
}
