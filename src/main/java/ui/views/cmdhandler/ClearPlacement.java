package ui.views.cmdhandler;

import ui.dlg.pconstr.ClearPlacementWizard;
import ui.utils.jide.wizard.HWizardDialog;
import ui.views.FloorplanTab;

/**
 * Opens the wizard that removes placement constraints of cells and ports. The last wizard is kept
 * so that the next one starts with its choices.
 */
public class ClearPlacement extends FloorplanCommandHandler
{
	private ClearPlacementWizard m_previous;

	public ClearPlacement(FloorplanTab fpTab)
	{
		super(fpTab);
	}

	@Override
	public boolean canRun()
	{
		return !m_projTab.getDesign().isEmpty();
	}

	@Override
	public void run()
	{
		// A read-only project stops here, so no wizard is created or remembered.
		if (!m_fpTab.checkReadOnlyProject())
			return;
		ClearPlacementWizard wizard = new ClearPlacementWizard(m_mainWindow, m_fpTab, m_previous);
		// Kept even when the dialog is cancelled, so the next wizard starts from these choices.
		m_previous = wizard;
		HWizardDialog.showDialog(wizard);
	}

	@Override
	public String getHandlerName()
	{
		return "ClearPlacement";
	}
}
