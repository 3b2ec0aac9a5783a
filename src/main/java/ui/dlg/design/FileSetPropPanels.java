/*
 * Shows a file set's name, type and file count in a General panel next to the inherited Tcl
 * properties panel. createPropertyPanels builds the three text fields and registers the Tcl panel
 * at index 1. initPropertyPanels casts the selection to FileSet and fills both panels. getPanel
 * and getPanelTitle answer index 0 themselves and pass every other index to the base class.
 */
package ui.dlg.design;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.design.FileSet;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Property panels of a file set: a General tab with its name, type and number of files, and the
 * Tcl Properties tab.
 */
public class FileSetPropPanels extends PAPropertyPanels {

    private static final int GENERAL_PANEL = 0;
    private static final int TCL_PROPERTIES_PANEL = 1;
    /**
     * Must agree with the indexes above: 0 is General, 1 is Tcl Properties.
     */
    private static final int NUM_OF_PANELS = 2;

    private ScrollableGridPanel m_generalPanel;
    private HTextField m_nameTF;
    private HTextField m_typeTF;
    private HTextField m_fileCountTF;

    public FileSetPropPanels(ProjectTab tab, Component parent) {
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
        m_nameTF = gp.createPropertyField(0, 0, "Name: ", "", true);
        m_typeTF = gp.createPropertyField(0, 1, "Type: ", "", true);
        m_fileCountTF = gp.createPropertyField(0, 2, "Files: ", "", true);
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }

    @Override
    protected void initPropertyPanels(Selectable sel) {
        // The text fields are only assigned in createPropertyPanels, so they must exist before the
        // setText calls below.
        createPanels();
        // The cast throws ClassCastException for any selection that is not a FileSet, so only file
        // sets may be passed.
        FileSet fileSet = (FileSet) sel;
        m_nameTF.setText(fileSet.getName());
        m_typeTF.setText(fileSet.getTypeName());
        // The count is shown as decimal text, for example 12 source files show "12".
        m_fileCountTF.setText(String.valueOf(fileSet.getSrcFileCount()));
        initTclPropertiesPanel(fileSet);
    }

    @Override
    public int getNumOfPanels() {
        return NUM_OF_PANELS;
    }

    @Override
    public JPanel getPanel(int panelIdx) {
        // Any index other than 0 goes to the base class, which holds the panel created with
        // TCL_PROPERTIES_PANEL.
        return (panelIdx == GENERAL_PANEL) ? m_generalPanel : super.getPanel(panelIdx);
    }

    @Override
    public String getPanelTitle(int panelIdx) {
        return (panelIdx == GENERAL_PANEL) ? "General" : super.getPanelTitle(panelIdx);
    }
}
