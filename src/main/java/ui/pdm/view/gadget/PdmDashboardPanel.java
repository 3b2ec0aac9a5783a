/*
 * Builds the dashboard panel and routes its "add chart" request through the generic button
 * command. It stores the tab and parent id given at construction, makes a button id from that
 * parent id, and runs a generic button handler against the stored tab.
 */
package ui.pdm.view.gadget;

import ui.generic.dashboard.HGenericDashboardPanel;
import ui.generic.protobuf.HGenericChart;
import ui.pdm.cmd.handler.PdmGenericButtonSelectedHandler;
import ui.views.BaseTab;

public class PdmDashboardPanel extends HGenericDashboardPanel {

    private BaseTab                     m_baseTab;
    /**
     * Used twice when a chart is added: as the suffix of the generated button id and as the id
     * passed to the handler.
     */
    private long                        m_parentId;
    
    public PdmDashboardPanel(final HGenericChart.GenericDashboard dashboardData, final BaseTab tab, final long parentId) {
        super(dashboardData);
        m_baseTab = tab;
        m_parentId = parentId;
    }

    @Override
    protected void handleAddChart() {
        // The button id is the fixed prefix plus the parent id, so a parent id of 42 gives
        // "ADD_CHART_42".
        final String makeButtonId = "ADD_CHART_" + m_parentId;
        final PdmGenericButtonSelectedHandler buttonHandler = new PdmGenericButtonSelectedHandler(m_baseTab, "Add Chart", m_parentId, makeButtonId);
        buttonHandler.runCommand();
    }
    
}
