/*
 * Supplies the shared calibration status panel with its stage list by casting the dashboard holder
 * to the SoftMC holder and asking it for the stages info.
 */
package ui.views.labtools.dashboard.softmc;

import java.util.ArrayList;

import ui.utils.collection.couples.Pair;
import ui.views.labtools.dashboard.common.HwCsMcCalibStatusPanel;

public class SoftMcCalibrationStatusPanel extends HwCsMcCalibStatusPanel {

	public SoftMcCalibrationStatusPanel(SoftMcDashboardHolder softMcDashboardHolder) {
		super(softMcDashboardHolder);
	}

	@Override
	protected ArrayList<Pair<String,String>> getStagesInfo() {
		return ((SoftMcDashboardHolder)dashboardHolder).getStagesInfo();
	}

}
