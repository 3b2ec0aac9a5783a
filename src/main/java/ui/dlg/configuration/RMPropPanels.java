/*
 * Builds the two property tabs of a reconfigurable module and fills them from the selected module.
 * createPropertyPanels lays out the scrollable General grid and asks the base class to create the
 * Tcl Properties tab at index 1. initPropertyPanels then fills both tabs. Panel lookups and titles
 * are answered here for index 0 and passed to the base class for any other index.
 */
package ui.dlg.configuration;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.design.FileSet;
import ui.data.partition.PReconfigModule;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Property panels of a reconfigurable module: a General tab with its name, module, partition
 * definition and file set, and the Tcl Properties tab.
 */
public class RMPropPanels extends PAPropertyPanels {

    /**
     * The General tab is handled here and the Tcl Properties tab by the base class, so
     * NUM_OF_PANELS must grow with any tab that is added.
     */
    private static final int GENERAL_PANEL = 0;
    private static final int TCL_PROPERTIES_PANEL = 1;
    private static final int NUM_OF_PANELS = 2;

    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private HTextField m_moduleTF;
    private HTextField m_fileSetTF;
    private SelectableLabel m_partitionDefLabel;

    public RMPropPanels(ProjectTab tab, Component parent) {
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
        // Grid coordinates are (column, row), with one property per row from 0 to 3. In row 2 the
        // partition definition takes two cells: a caption in column 0 and a selectable label in
        // column 1.
        m_nameTF = gp.createPropertyField(0, 0, "Name: ", "", true);
        m_moduleTF = gp.createPropertyField(0, 1, "Module name: ", "", true);
        gp.addComponent(0, 2, new HLabel("Partition definition: "), false);
        gp.addComponent(1, 2, m_partitionDefLabel = new SelectableLabel(m_projTab, m_parent), true);
        m_fileSetTF = gp.createPropertyField(0, 3, "File set: ", "", true);
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }

    @Override
    protected void initPropertyPanels(Selectable sel) {
        // The panels are created before any field is set. sel must be a PReconfigModule, or the
        // cast throws ClassCastException.
        createPanels();
        PReconfigModule rm = (PReconfigModule) sel;
        m_nameTF.setText(rm.getName());
        m_moduleTF.setText(rm.getModuleName());
        m_partitionDefLabel.init(rm.getPartitionDef());
        FileSet fileSet = rm.getFileSet();
        // A module without a file set shows an empty field instead of failing on null.
        m_fileSetTF.setText(fileSet != null ? fileSet.getName() : "");
        initTclPropertiesPanel(rm);
    }

    @Override
    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    @Override
    public JPanel getPanel(int panelIdx) {
        return (panelIdx == GENERAL_PANEL) ? m_generalPanel : super.getPanel(panelIdx);
    }

    @Override
    public String getPanelTitle(int panelIdx) {
        return (panelIdx == GENERAL_PANEL) ? "General" : super.getPanelTitle(panelIdx);
    }
}
