/*
 * Sources Tcl script files through the shared CommandsProcessor. run defers a file chooser limited
 * to .tcl files to the Swing event queue. The chosen path is wrapped in a one-element list and
 * sourced, and a null file name is ignored. A static helper resolves a relative script path
 * against the working directory.
 */
package ui.views.cmdhandler;

import java.io.File;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.views.BaseTab;

public class RunScript extends CommandHandler
{
	public RunScript(BaseTab baseTab)
	{
		super(baseTab);
	}


	@Override
	public boolean canRun()
	{
		return true;
	}


	@Override
	public void run()
	{
		SwingUtilities.invokeLater(this::_run);
	}


	public void runScript(String fileName)
	{
		if (fileName != null)
		{
			ArrayList<String> tclFiles = new ArrayList<>();
			tclFiles.add(fileName);

			runScript(tclFiles);
		}
	}
	
	public void runScript(ArrayList<String> tclFiles)
	{
		CommandsProcessor.sharedInstance().sourceTclFiles(m_baseTab.getTopLevelFrame(), tclFiles, null);
	}
	
	
	/*
	 * This is for the source command executed while the project is opened, we want to find
	 * a path relative to the current working directory of the run.
	 */
	public static String getAbsolutePath(String relativePath)
	{
		if(relativePath.isEmpty())
		{
			return "";
		}
		
		// The path is resolved against the canonical working directory. A resolved path that does
		// not exist yields an empty string, as empty input does.
		String filePath = HFileUtils.applyRelativePath(HFileUtils.getCanonicalPath(new File(HSystem.getWorkingDir()), true), relativePath);
		File file = new File(filePath);
		
		return file.exists() ? filePath : "";
	}

	@Override
	public String getHandlerName()
	{
		return "RunScript";
	}
	
	private void _run()
	{
		String[] extensions = 
		{
			"tcl"
		};
		
		String fileName = HFileChooser.selectFile(m_baseTab.getTopLevelFrame(), "Run Script", extensions, "Tcl Files", false);
		runScript(fileName);
	}
}
