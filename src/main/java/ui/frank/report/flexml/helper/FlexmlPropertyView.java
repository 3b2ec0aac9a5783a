/*
 * Shows a FlexmlTablePanel for the given data as the tab "Layers" in a tabbed pane with
 * setHideOneTab enabled.
 */
package ui.frank.report.flexml.helper;

import ui.frank.model.flexml.FlexmlData;
import ui.frmwork.resource.HResource;
import ui.utils.swing.tabbedpane.HTabbedPane;

/**
 * Property Panel
 * 
 */
public class FlexmlPropertyView extends HTabbedPane {

    private final FlexmlData m_data;

    public FlexmlPropertyView(FlexmlData data) {
        super((HResource) null);
        m_data = data;
        init();
    }

    private void init() {
        FlexmlTablePanel layerPanel = new FlexmlTablePanel(m_data);
        addTab("Layers", layerPanel, (HResource) null);

        setHideOneTab(true);

        // Registers this pane as the tree table's grouping parent under "Layers", matching the tab
        // title.
        layerPanel.getTreeTable().getTreeTable().setGroupingParent(this, "Layers");
    }
}
