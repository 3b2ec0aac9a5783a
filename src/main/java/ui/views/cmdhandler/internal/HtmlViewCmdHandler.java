/*
 * Opens a user-chosen HTML file as a view in the workspace. The command is shown only under a
 * debug license and, once shown, can always run; the chooser's extensions come from
 * HFileView.getHtmlExtensions.
 */
package ui.views.cmdhandler.internal;

import java.io.File;

import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileView;
import ui.views.BaseTab;
import ui.views.workspace.BaseWorkspace;

public class HtmlViewCmdHandler extends CommandHandler
{

	public HtmlViewCmdHandler(BaseTab baseTab)
	{
		super(baseTab);
	}

	@Override
	public boolean canShow()
	{
		return HSystem.isDebugLicensed();
	}

	@Override
	protected boolean canRun()
	{
		return true;
	}

    @Override
    protected void run()
    {
    	String htmlFileName = HFileChooser.selectFile(m_baseTab.getTopLevelFrame(), "Select HTML File", HFileView.getHtmlExtensions(), "HTML Files", false);

    	// A cancelled or invalid selection ends the command before the workspace is touched.
    	if (!Strings.isValid(htmlFileName))
    	{
    		return;
    	}

    	BaseWorkspace workspace = getBaseTab().getWorkspace();
    	
    	if (workspace != null)
    	{
    		getBaseTab().getWorkspace().addHtmlView(new File(htmlFileName));
    	}
    }

	@Override
	public String getHandlerName()
	{
		return "HtmlViewCmdHandler";
	}
}
