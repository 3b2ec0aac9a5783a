/*
 * Capture-setup variant of AddProbesToBasicTriggerSetup that reuses the parent's selection scan
 * and per-panel grouping. It accepts only ILAs in basic capture mode, looks up ILA_CAPTURE
 * dashboard panels and words its warning for Capture Setup windows.
 */
package ui.views.cmdhandler.labtools;

import ui.data.labtools.HardwareIla;
import ui.frmwork.PACommandNames;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.HardwareFrameKey;

public class AddProbesToBasicCaptureSetup extends AddProbesToBasicTriggerSetup
{
	public AddProbesToBasicCaptureSetup(ProjectTab projTab)
	{
		super(projTab);
	}

	@Override
	protected boolean ilaModeIsOkay(HardwareIla ila)
	{
		// Replaces the parent's not-advanced-trigger test, so canRun and run skip every ILA that
		// is not in basic capture.
		return ila.isBasicCapture();
	}

	@Override
	protected HardwareFrameKey getFrameKey()
	{
		return HardwareFrameKey.ILA_CAPTURE;
	}
	
	@Override
	protected void showWarningMessage()
	{
		String title = PACommandNames.ADD_PROBES_TO_BASIC_COMPARE_SETUP.getCaption();
		HOptionPane.showMessageDialog(
			m_projTab.getTopLevelFrame(),
			"One or more probes could not be added to a Capture Setup window. Please create Capture Setup dashboard windows for the probes.",
			title,
			2);
	}

	@Override
	public String getHandlerName()
	{
		return "AddProbesToBasicCaptureSetup";
	}
}
