/*
 * Shows one partition configuration in two tabs: a General tab on a scrollable grid, and the Tcl
 * properties tab the base class provides. createPropertyPanels makes the empty General panel, and
 * initPropertyPanels fills it for each selected object, which it casts to PartitionConfig.
 */
package ui.dlg.configuration;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.common.collection.StringVector;
import ui.data.partition.PReconfigModule;
import ui.data.partition.PartitionConfig;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.views.ProjectTab;

/**
 * Property panels of a partition configuration: a General tab with its name and the module chosen
 * for each partition cell (greybox cells shown as such), and the Tcl Properties tab.
 */
public class PRConfigPropPanels extends PAPropertyPanels {

    private static final int GENERAL_PANEL = 0;
    private static final int TCL_PROPERTIES_PANEL = 1;
    private static final int NUM_OF_PANELS = 2;

    private ScrollableGridPanel m_generalPanel;

    public PRConfigPropPanels(ProjectTab tab, Component parent) {
        super(tab, parent);
    }

    @Override
    protected boolean isDesignObject() {
        return false;
    }

    @Override
    protected void createPropertyPanels() {
        m_generalPanel = new ScrollableGridPanel();
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }

    /**
     * The General tab has one row per partition cell, so its rows are rebuilt for each object.
     */
    @Override
    protected void initPropertyPanels(Selectable sel) {
        createPanels();
        PartitionConfig config = (PartitionConfig) sel;
        GridPanel gp = m_generalPanel.getGridPanel();
        // Clearing drops the rows of the previously shown configuration; without it the new rows
        // would be added after the old ones.
        gp.removeAll();
        int gridy = 0;
        // gridy++ gives each field the next grid row, so the name is in row 0 and the partition
        // cells follow from row 1.
        gp.createPropertyField(0, gridy++, "Name: ", config.getName(), true);

        StringVector cells = new StringVector();
        config.getPartitionCells(cells);
        List<String> greyboxCells = config.getGreyboxCells().toList();
        for (String cell : cells) {
            PReconfigModule rm = config.getReconfigModule(cell);
            // A cell with a module shows the module's name. A cell without one shows "greybox"
            // only if it is in the greybox list, and is blank otherwise.
            String value = (rm != null) ? rm.getName() : (greyboxCells.contains(cell) ? "greybox" : "");
            gp.createPropertyField(0, gridy++, cell + ": ", value, true);
        }
        // The grid's children changed, so it is laid out and drawn again.
        gp.revalidate();
        gp.repaint();
        initTclPropertiesPanel(config);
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
