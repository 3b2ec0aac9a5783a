/*
 * Opens the probe enumeration editing dialog for a single selected ILA debug probe. canRun, which
 * canShow mirrors, requires at least one ILA, exactly one selected probe and that the first
 * selected DebugProbe is of ILA type. run passes that probe and isCapture's flag to the dialog.
 */
package ui.views.cmdhandler.labtools;

import ui.data.Selectable;
import ui.data.chipscope.DebugProbe;
import ui.data.labtools.HardwareManager;
import ui.dlg.labtools.EditProbeEnumsDialog;
import ui.frmwork.PACommandNames;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class EditProbeEnums extends ProjectCommandHandler
{
	/**
	 * Constructor.
	 * @param tab
	 */
	public EditProbeEnums(ProjectTab tab)
	{
		super(tab);
	}
	
	@Override
	public boolean canRun()
	{
		return HardwareManager.getIlaCount() > 0 && 
				HardwareManager.getSelectedProbeCounts(m_projTab) == 1 &&
				getSelectedProbe() != null && getSelectedProbe().isIlaType();
	}

	@Override
	public boolean canShow()
	{
		return canRun();
	}

	@Override
	public void run()
	{
		EditProbeEnumsDialog dlg = new EditProbeEnumsDialog(m_projTab, getSelectedProbe(), isCapture());
		dlg.showDialog();
	}

	/**
	 * Returns the first DebugProbe in selection order, ignoring other selected objects, or null
	 * when no probe is selected.
	 */
	public DebugProbe getSelectedProbe()
	{
		for (Selectable sel : m_projTab.getSelection().getAllSelectedObjects())
		{
			if (sel instanceof DebugProbe)
				return (DebugProbe)sel;
		}
		
		return null;
	}
	
	/**
	 * Always false here; a subclass can override it to pass true to the dialog.
	 */
	protected boolean isCapture()
	{
		return false;
	}
	
	@Override
	public String getHandlerName()
	{
		return "EditProbeEnums";
	}

	protected String getCommandNameCaption()
	{
		return PACommandNames.EDIT_PROBE_ENUMERATION.getCaption(true);
	}
}
