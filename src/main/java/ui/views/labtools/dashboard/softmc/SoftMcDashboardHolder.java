/*
 * Adapts the shared memory-controller dashboard holder to a SoftMC hardware object. Margin-mode
 * checks and read/write calibration margin queries are forwarded to the hardware object, and the
 * frequency argument is dropped on the way. The create methods plug in the SoftMC properties and
 * status panels and reuse the DDR calibration margins panel. updatePanels then refreshes whichever
 * of the first two panels has been created.
 */
package ui.views.labtools.dashboard.softmc;

import ui.data.common.collection.IntVector;
import ui.data.labtools.softmc.HardwareSoftMc;
import ui.frmwork.resource.HResource;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.common.AbstractMcDashboardHolder;
import ui.views.labtools.dashboard.common.HwCsMcCalibStatusPanel;
import ui.views.labtools.dashboard.ddrmc.DdrMcCalibrationPanel;

public class SoftMcDashboardHolder extends AbstractMcDashboardHolder {
	
	/**
	 * Only one frequency is reported, which is why every freq parameter below is ignored when
	 * forwarding to the hardware object.
	 */
	public final static int MAX_FREQ = 1;
	
	public SoftMcDashboardHolder(ProjectTab projTab, HardwareSoftMc softMc, HResource resource) {
		super ("SOFTMC", projTab, softMc, resource);
	}

	@Override
	protected int getMaxNumOfFreq() { return MAX_FREQ; }

	@Override
	protected boolean hasMarginMode (int freq, boolean forRead, boolean isSimple) {
		return getMem().hasMarginMode(forRead, isSimple);
	}

	@Override
	public HardwareSoftMc getMem () { return (HardwareSoftMc)super.getMem(); }

	@Override
	public void getReadCalMargins (int freq, boolean isSimple, boolean isRising, IntVector svLeft, IntVector svRight, IntVector svCenter, boolean isTap) {
		// Results are written into the caller-supplied vectors; this method returns nothing
		// itself.
		getMem().getReadCalMargins (isSimple, isRising, svLeft, svRight, svCenter, isTap);
	}

	@Override
	public void getWriteCalMargins (int freq, boolean isSimple, IntVector svLeft, IntVector svRight, IntVector svCenter, boolean isTap) {
		getMem().getWriteCalMargins (isSimple, svLeft, svRight, svCenter, isTap);
	}

	@Override
	protected void createPropertiesPanel () {
		m_propertiesPanel = new SoftMcStatusPanel (this);
	}

	@Override
	protected void createStatusPanel () {
		m_statusPanel = new SoftMcCalibrationStatusPanel (this);
	}

	@Override
	protected void createCalibrationPanel () {
		m_calibrationMarginsPanel = new DdrMcCalibrationPanel (this);
	}

	@Override
	public boolean hasWriteMode() {
		return getMem().hasWriteMarginMode();
	}

	@Override
	public boolean hasNoMargins () {
		// True only when neither read nor write margins are available; with either one present it
		// returns false.
		boolean hasMargin = getMem().hasReadMarginMode() || getMem().hasWriteMarginMode();
		return !hasMargin;
	}

	@Override
	public void updatePanels () {
		// Either panel may not have been created yet, so each one is null-checked before it is
		// refreshed.
		if (m_propertiesPanel != null)
			((SoftMcStatusPanel)m_propertiesPanel).updateStatus();
		if (m_statusPanel != null && m_statusPanel instanceof HwCsMcCalibStatusPanel) {
			((HwCsMcCalibStatusPanel)m_statusPanel).updateData();
		}
	}

}
