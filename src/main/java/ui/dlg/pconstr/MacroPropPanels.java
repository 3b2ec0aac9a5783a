/*
 * Builds the property tabs shown for a macro constraint: a General tab with the macro's name and
 * cell count, and a Cells tab listing its instances in a table. The create methods build the empty
 * widgets, and initPropertyPanels then takes the selected object as a MacroConstrain and fills
 * both tabs from it. Tab indices 0 and 1 pick the panel, title and resource, and any other index
 * is passed to the base class.
 */
package ui.dlg.pconstr;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHInstanceIter;
import ui.data.pconstr.MacroConstrain;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.device.view.floorplan.table.InstanceTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

public class MacroPropPanels extends PAPropertyPanels {
    // panels
    protected static final int GENERAL_PANEL = 0;
    protected static final int INSTANCES_PANEL = 1;

    /**
     * Must equal the number of tab indices handled in getPanel, getPanelTitle and
     * getPanelResource, so adding a tab means updating this and all three switches together.
     */
    private static final int NUM_PANELS = 2;
    protected ScrollableGridPanel m_generalPanel;
    protected InstanceTablePanel m_instancesPanel;
    protected MacroConstrain m_macro;
    protected HTextField m_nameTF;
    protected GridPanel m_generalGridPanel;
    private HTextField m_instancesTF;

    public MacroPropPanels(FloorplanTab fpTab, Component parent) {
        super(fpTab, parent);
    }

    @Override
    public void createPropertyPanels() {
        createGeneralPanel();
        createInstancesPanel();
    }

    @Override
    public void initPropertyPanels(Selectable object) {
        // Throws ClassCastException if the selection is not a MacroConstrain. It is stored before
        // the init calls because both of them read m_macro.
        m_macro = (MacroConstrain)object;
        createPanels();
        initGeneralPanel();
        initInstancesPanel();
    }

    protected void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();

        m_generalGridPanel = m_generalPanel.getGridPanel();
        // Line 0
        m_nameTF = m_generalGridPanel.createPropertyField(0, 0, "Name: ", "", false);
        m_generalGridPanel.addGap(1, 0);

        // Line 1
        m_instancesTF = m_generalGridPanel.createPropertyField(0, 1, "Number of cells: ", "", false);
        m_generalGridPanel.addGap(1, 1);
    }

    protected void initGeneralPanel() {
        int count = 0;
        // Walks a fresh iterator to its end only to count it. Every entry is counted, including
        // those that are not Instance objects, so a macro with three entries, one of them not an
        // Instance, shows 3 here but 2 rows in the Cells table.
        for (AHInstanceIter itr = m_macro.createInstanceIter(); itr.hasNext(); count++) {
            itr.next();
        }
        m_nameTF.setText(m_macro.getName());
        String countStr = Integer.toString(count);
        m_instancesTF.setText(countStr);
    }

    private void createInstancesPanel() {
        m_instancesPanel = new InstanceTablePanel(m_projTab,
                                                  true,
                                                  false,
                                                  false,
                                                  true);
        m_instancesPanel.setParentComponent(m_parent);
    }

    private void initInstancesPanel() {
        m_instancesPanel.initTable(getNetlist(),
                                   null,
                                   this.getInstancesIterator());
    }

    /**
     * Copies the matching instances into a new list, so the table gets a snapshot of the macro's
     * instances taken at init time.
     */
    private Iterator getInstancesIterator() {
        List<AHInstance> instances = new ArrayList<>();

        // AHInstanceIter is used here as an Iterable, unlike the explicit hasNext/next loop in
        // initGeneralPanel.
        for (AHInstance inst : m_macro.createInstanceIter()) {
            // keep only Instance objects
            if (inst instanceof Instance) {
                instances.add(inst);
            }
        }
        return instances.iterator();
    }

    @Override
    public int getNumOfPanels() {
        return NUM_PANELS;
    }

    @Override
    public JPanel getPanel(int panelIdx) {
        switch (panelIdx) {
            case GENERAL_PANEL:
                return m_generalPanel;
            case INSTANCES_PANEL:
                return m_instancesPanel;
            default:
                // Indices other than 0 and 1 go to the base class, which decides what they return.
                return super.getPanel(panelIdx);
        }
    }

    @Override
    public String getPanelTitle(int panelIdx) {
        switch (panelIdx) {
            case MacroPropPanels.GENERAL_PANEL:
                return "General";
            case MacroPropPanels.INSTANCES_PANEL:
                return "Cells";
            default:
                return super.getPanelTitle(panelIdx);
        }
    }

    @Override
    public HResource getPanelResource(int panelIdx) {
        String tip = "";
        HResource resource = null;

        switch (panelIdx) {
            case MacroPropPanels.GENERAL_PANEL:
                tip = "General";
                resource = PAResourceItoN.MacroPropPanels_GENERAL;
                break;
            case MacroPropPanels.INSTANCES_PANEL:
                tip = "Cells";
                resource = PAResourceItoN.MacroPropPanels_CELLS;
                break;
            default:
                resource = super.getPanelResource(panelIdx);
                break;
        }
        return resource;
    }

    @Override
    protected boolean isDesignObject() {
        return true;
    }
}
