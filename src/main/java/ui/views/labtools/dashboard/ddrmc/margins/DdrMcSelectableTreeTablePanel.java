/*
 * Plugs a DdrMcTreeTablModel, started on an empty row list and given the panel's dashboard holder
 * and read mode, into the shared selectable tree-table panel through the _initTreeTableModel hook.
 */
package ui.views.labtools.dashboard.ddrmc.margins;

import java.util.ArrayList;

import ui.views.labtools.dashboard.common.MemDashboardHolder;
import ui.views.labtools.dashboard.common.MemSelectableTreeTablePanel;

public class DdrMcSelectableTreeTablePanel extends MemSelectableTreeTablePanel {
    public DdrMcSelectableTreeTablePanel(MemDashboardHolder dashboardHolder, boolean isReadMode) {
        super(dashboardHolder, isReadMode);
    }

    @Override
    protected void _initTreeTableModel() {
        m_tableModel = new DdrMcTreeTablModel(new ArrayList<>(), m_memDashboardHolder, m_isReadMode);
    }
}
