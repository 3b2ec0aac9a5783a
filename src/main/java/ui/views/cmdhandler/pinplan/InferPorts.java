package ui.views.cmdhandler.pinplan;

import java.io.File;

import ui.cmd.floorplan.PortSwigCommands;
import ui.cmd.floorplan.PortSwigCommands.PortFileType;
import ui.dlg.signal.InferDiffPairDialog;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

/**
 * After ports were imported from a file (HDL, XDC, UCF or CSV), offers to infer the differential
 * pairs that the file's ports suggest: the pairs found are listed in a dialog that asks whether to
 * make them. Nothing is shown when the file suggests no pair.
 */
public class InferPorts extends FloorplanCommandHandler
{
	private final File m_file;

	public InferPorts(FloorplanTab fpTab, File file)
	{
		super(fpTab);
		m_file = file;
	}

	@Override
	public String getHandlerName()
	{
		return "InferPorts";
	}

	/** Runs for an existing file of a type ports are imported from. */
	@Override
	protected boolean canRun()
	{
		// Requires an existing regular file whose extension PortFileType maps to a type. run
		// relies on that type being non-null.
		return m_file != null && m_file.isFile() && PortFileType.getTypeFromExtension(m_file) != null;
	}

	@Override
	protected void run()
	{
		PortFileType type = PortFileType.getTypeFromExtension(m_file);
		String path = m_file.getAbsolutePath();
		String msg = new PortSwigCommands().getInferDiffPairsHtmlMessage(getFloorplan(), path, type);
		// A null message means the file suggests no pair, so no dialog is shown.
		if (msg != null)
			new InferDiffPairDialog(m_fpTab, type, path, msg).showDialog();
	}
}
