package ui.views.cmdhandler;

import ui.views.FloorplanTab;
import ui.views.device.ConfigureBitstreamDialog;

/**
 * Opens the dialog that edits the bitstream properties of the open design.
 */
public class ConfigureBitstream extends FloorplanCommandHandler
{
	public ConfigureBitstream(FloorplanTab fpTab)
	{
		super(fpTab);
	}

	@Override
	public boolean canRun()
	{
		// Disabled while the design is empty, since the dialog edits the bitstream properties of
		// the open design.
		return !m_projTab.getDesign().isEmpty();
	}

	@Override
	public void run()
	{
		new ConfigureBitstreamDialog(m_fpTab).showDialog();
	}

	@Override
	public String getHandlerName()
	{
		return "ConfigureBitstream";
	}
}
