/*
 * Command handler that opens the xbutil/xsdb import dialog over the top-level frame; it does not
 * require Tcl, and canRun always returns true.
 */
package ui.frank.xbutil;

import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.target.SummaryFile;
import ui.frank.util.FrankUtils;
import ui.views.BaseTab;

public class ImportXbutilJsonFileHandler extends FrankCommandHandler
{
	private SummaryFile summaryFile;
	
	public ImportXbutilJsonFileHandler(BaseTab tab)
	{
		this(tab, null);
	}
	
	public ImportXbutilJsonFileHandler(BaseTab tab, SummaryFile summaryFile)
	{
		super(tab);
		this.summaryFile = summaryFile;
	}

	@Override
	protected void run()
	{
		// The dialog is built with only the parent frame, so it always takes its path that creates
		// a new run_summary file.
		ImportXbutilFileDialog dlg = new ImportXbutilFileDialog(FrankUtils.getTopLevelFrame());
		dlg.showDialog();
	}

	@Override
	public String getHandlerName()
	{
		return "ImportXbutilJsonFileHandler";
	}

	@Override
	public boolean requiresTcl()
	{
		return false;
	}

	@Override
	protected boolean canRun()
	{
		return true;
	}
}
