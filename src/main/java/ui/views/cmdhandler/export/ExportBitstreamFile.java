/*
 * Command handler that exports the current implementation run's bitstream to a file the user
 * picks. It is enabled only when an implementation run exists and already has a bitstream file,
 * and it is hidden in the project manager task. run() delegates to run(Project, ExpRun). That
 * method gets a name from a file chooser and adds a ".bit" suffix when the name has no extension.
 * It stops on an existing file that is not writable, hands the export to
 * ExpRunCommands.exportBitFile, and reports success on a later event.
 */
package ui.views.cmdhandler.export;

import java.io.File;

import javax.swing.SwingUtilities;

import ui.cmd.ExpRunCommands;
import ui.data.experiment.ExpRun;
import ui.dlg.common.filechooser.HFileChooser;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

public class ExportBitstreamFile extends ProjectCommandHandler {
	
	public ExportBitstreamFile(ProjectTab tab) {
		super(tab);
	}
	
	@Override
	public boolean canRun() {
		// need valid implementation run with a bit file
		return m_project.hasImplRun() && m_project.getCurrImplRun().hasBitstreamFile();
	}
	
	@Override
	public boolean canShow() {
		return true;
	}
	
	@Override
	public boolean canShowInTask(DesignTask task) {
		return !task.equals(DesignTask.PROJECT_MANAGER);
	}

	@Override
	protected void run() {
		// Assert: implRun.hasBitstreamFile()
		run(m_project, m_project.getCurrImplRun());
	}
	
	public void run(Project project, ExpRun implRun) {
		// Get the file to export
		String[] extensions = new String[] {"bit"};
		String fileName = HFileChooser.selectFile(m_projTab.getTopLevelFrame(), "Export Bitstream File", extensions, "Bitstream Files", true);
		// A name that Strings.isValid rejects ends the command with no message.
		if (!Strings.isValid(fileName)) {
			return;
		}
		
		// Check if file is writable and has valid extension
		if (!HFileUtils.hasExtension(fileName)) {
			// For example "out" becomes "out.bit". The writability check below runs only on such
			// suffixed names, and a file that does not exist yet passes it.
			fileName += ".bit";
			File file = new File(fileName);
			if (file.exists() && !HFileUtils.isWritable(file)) {
				String msg = "The file '" + HFileUtils.getCanonicalPath(file, false) + "' is not writable. Please choose another file.";
				HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(), msg, "File not Writable", HOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		// Export BitFile
		boolean success = ExpRunCommands.exportBitFile(project, implRun, fileName);
		
		if (success) {
			// The success message is queued with invokeLater so it appears after the current event
			// finishes. A false result shows nothing here.
			SwingUtilities.invokeLater( () -> {
				HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(),
	              "Bitstream Export Successful", "Bitstream Export Successful", HOptionPane.INFORMATION_MESSAGE);
			});
		}
	}
	
	@Override
	public String getHandlerName() {
		return "ExportBitFile";
	}

}
