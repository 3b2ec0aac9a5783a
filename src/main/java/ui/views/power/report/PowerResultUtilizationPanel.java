/*
 * Shows one power type's utilization tree table, merging the table's toolbar and legend into this
 * panel's toolbar.
 */
package ui.views.power.report;

import java.awt.Component;

import javax.swing.SwingConstants;

import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.power.PowerData;
import ui.views.power.PowerTreeTablePanel;

class PowerResultUtilizationPanel extends PowerResultBasePanel {

    public PowerResultUtilizationPanel(FloorplanTab fpTab, String sectionName,
            String displayName, PowerData result, int type) {
        super(fpTab, sectionName, displayName, result, type);        
    }

    @Override
    protected Component buildPanel() {
        // Returns null; content comes only from the type-based overload.
        return null;
    }

    @Override
    protected Component buildPanel(int type) {
        PowerTreeTablePanel component = getPowerData().getTreeTablePanel(type);
        // The table's first command bar goes in front at index 0; the legend is appended to the
        // last bar after an expansion.
        if (m_toolBar != null && component.getToolBar() != null) {
            component.getToolBar().setOrientation(SwingConstants.HORIZONTAL);
            m_toolBar.insertCommandBar(component.getToolBar().getFirstCommandBar(), 0);
        }
        
        if (component instanceof PowerItemTreeTablePanel) {
           HToolBar legend = ((PowerItemTreeTablePanel) component).getLegend();
           if (legend != null && m_toolBar != null){
              m_toolBar.getLastCommandBar().addExpansion();
              m_toolBar.getLastCommandBar().add(legend.getFirstCommandBar());
           }
        }
        
        return component;
    }
}
