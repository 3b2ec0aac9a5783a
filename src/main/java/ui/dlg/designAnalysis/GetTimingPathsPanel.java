/*
 * Wraps GetTimingPathsChooserDialog in a chooser panel. selectObject shows the dialog and reports
 * whether it closed with OK, and getObjectName returns the dialog's command text.
 */
package ui.dlg.designAnalysis;

import ui.dlg.common.ChooserPanel;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;
import ui.views.timing.common.TimerSettingsPanel;

public class GetTimingPathsPanel extends ChooserPanel
{
	/** @brief The underlying path chooser dialog. */
	private GetTimingPathsChooserDialog m_dialog;
	
	//-----------------------------------------------------------------------------
	// Constructors / Finalizers
	//-----------------------------------------------------------------------------

	/**
	 * @brief Constructor.
	 * @param fpTab					The floorplan tab.
	 * @param timerSettingsPanel	The timer settings panel.
	 */
	public GetTimingPathsPanel(FloorplanTab fpTab, TimerSettingsPanel timerSettingsPanel)
	{
		super(fpTab.getTopLevelFrame(), PAResourceEtoH.GetTimingPathsPanel_CHOOSER_PANEL, true);
		
		String tip = "Chooser Panel";
		// A single dialog is created up front and reused for every selection until cleanup clears
		// it.
		m_dialog = new GetTimingPathsChooserDialog(fpTab, timerSettingsPanel);
	}
	
	//-----------------------------------------------------------------------------
	// Property Methods
	//-----------------------------------------------------------------------------

	/*
	 * @see ui.dlg.common.ChooserPanel#selectObject()
	 */
	protected boolean selectObject()
	{
		if (m_dialog != null)
		{
			// The preferred width of 600 is scaled by SwingUtils before each showing.
			m_dialog.setPreferredWidth(SwingUtils.scaleSize(600.0F));
			m_dialog.showDialog();
			return m_dialog.isOK();
		}
		
		return false;
	}

	/*
	 * @see ui.dlg.common.ChooserPanel#getObjectName()
	 */
	protected String getObjectName()
	{
		// After cleanup this returns null rather than a command.
		return m_dialog != null ? m_dialog.getCommand() : null;
	}
	
	public void cleanup()
	{
		// The dialog is cleaned up and dropped before the base class cleans up.
		if (m_dialog != null)
		{
			m_dialog.cleanup();
			m_dialog = null;
		}
		super.cleanup();
	}
	
}
