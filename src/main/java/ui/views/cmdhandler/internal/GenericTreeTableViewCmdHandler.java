/*
 * Adds a generic tree-table view to the workspace from a file the user picks, and is offered only
 * when HSystem reports a debug license. Once shown, the command can always run: run opens a
 * single-file chooser limited to five extensions and passes the chosen path to the workspace.
 */
package ui.views.cmdhandler.internal;

import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.BaseTab;
import ui.views.workspace.BaseWorkspace;

public class GenericTreeTableViewCmdHandler extends CommandHandler
{

	public GenericTreeTableViewCmdHandler(BaseTab baseTab)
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
    	String protoFileName = HFileChooser.selectFile(m_baseTab.getTopLevelFrame(), "Select Generic Tree Table Protobuf File", new String[] {"gtp", "xprf", "xhls", "xutil", "pb"}, "Generic Tree Table Protobuf Files", false);
    	if (Strings.isValid(protoFileName))
    	{
    		BaseWorkspace workspace = getBaseTab().getWorkspace();
    		
    		// With no workspace, the chosen file is dropped without any message.
    		if (workspace != null)
    		{
    			getBaseTab().getWorkspace().addGenericTableView(protoFileName);
    		}
    	}
    }

	@Override
	public String getHandlerName()
	{
		return "GenericTreeTableViewCmdHandler";
	}
}
