/*
 * Status panel for a DDRMC dashboard: it reuses the shared calibration status panel and takes its
 * stage list from the DDRMC holder.
 */
package ui.views.labtools.dashboard.ddrmc;

import java.util.ArrayList;

import ui.utils.collection.couples.Pair;
import ui.views.labtools.dashboard.common.HwCsMcCalibStatusPanel;

public class DdrMcConfigPanel extends HwCsMcCalibStatusPanel {
    public DdrMcConfigPanel(final DdrMcDashboardHolder memDashboardHolder) {
        super(memDashboardHolder);
    }

    @Override
    protected ArrayList<Pair<String, String>> getStagesInfo() {
        // Stages arrive as pairs of strings.
        return ((DdrMcDashboardHolder)dashboardHolder).getStagesInfo();
    }
}
