/*
 * Command handler for Export Hardware on projects whose file manager holds a block design file; it
 * is hidden and disabled for DSA-extensible projects. run() checks, in order, that the project is
 * open, that a current implementation run exists and that the run yields a valid top module. If a
 * check fails, it shows an information message and stops; otherwise it opens ExportHardwareDialog.
 * The private helpers hold two other flows: one offers to generate missing output products before
 * showing the dialog, and a deprecated one generates block design targets itself and checks the
 * address space and a running bitstream job.
 */
package ui.views.cmdhandler.export;

import java.util.List;

import ui.cmd.DesignCommands;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.data.experiment.ExpRun;
import ui.dlg.design.source.SimpleOutputProductDialog;
import ui.dlg.project.ExportHardwareDialog;
import ui.dlg.project.OldExportHardwareDialog;
import ui.frmwork.PACommandNames;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.SetTopModule;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemTab;

public class ExportHardware extends ProjectCommandHandler {
	
	public ExportHardware(ProjectTab tab) {
		super(tab);
	}
	
	@Override
	public boolean canShow() {
		if (m_baseTab.getProject().isDSAExtensible())
			return false;
		
		// The null check on getFileMgr() keeps hasBDFile() from being called when the project has
		// no file manager.
		return m_project.getFileMgr() != null && m_project.getFileMgr().hasBDFile();
	}
	
	@Override
	public boolean canRun() {
		// Enablement mirrors visibility, so the same DSA and block design checks gate both.
		return canShow();
	}
	
	@Override
	public void run() {
		getProjectTab().assertProjectIsOpen("Export Hardware");
		
		ExpRun run = getProject().getCurrImplRun();
		if (run == null) {
			String msg = "No implementation run was found. Try adding one in the Design Runs View.";
			HOptionPane.showMessageDialog(m_mainWindow, msg, "Cannot Export Hardware", HOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The top module is looked up through the run for this project, and an invalid name stops
		// the export before any dialog opens.
		String topName = run.getTopModule(getProject());
		if (!Strings.isValid(topName)) {
			HOptionPane.showMessageDialog(m_mainWindow, "No top module was found for Design Run '" + run.getName() + "'.", "Cannot Export Hardware",
					HOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		new ExportHardwareDialog(m_projTab).showDialog();
	}
	
	@Override
	public String getHandlerName() {
		return "ExportHardware";
	}
	
	private void checkForGenerateTargetAndShowDialog() {
		// Files that still need generated output products; an empty list goes straight to the
		// dialog.
		List<SrcFile> toGenerate = m_project.getFileMgr().findFilesNeedsGenerateTarget();
		if (toGenerate.size() > 0) {
			// With one pending file the message names it; with three it reads "There are 3 files
			// that need generation...". Both then end with the question.
			String msg = "'" + toGenerate.get(0).getFile().getName() + "' needs generation of output products for export hardware flow.";
			if (toGenerate.size() > 1) {
				msg = "There are " + toGenerate.size() + " files that need generation of output products to find processor instances.";
			}
			msg += " What would you like to do?";
			int reply = HOptionPane.showConfirmDialog(m_mainWindow, msg, "Generate Output Products", HOptionPane.YES_NO_CANCEL_OPTION, HOptionPane.QUESTION_MESSAGE,
					new String[] { "Generate Output Products", "Skip Generate", "Cancel" }, "Cancel");
			// The custom buttons map onto YES_NO_CANCEL: Generate is YES and Skip is NO. Any other
			// reply, such as Cancel, does nothing.
			if (reply == HOptionPane.NO_OPTION) {
				// Skip generate
				new ExportHardwareDialog(m_projTab).showDialog();
			}
			else if (reply == HOptionPane.YES_OPTION) {
				// Generate targets, then show the dialog if generation succeeded
				Runnable runAfter = new Runnable() {
					@Override
					public void run() {
						// The list is queried again after generation, so any file still pending
						// counts as a failure and the export dialog is not shown.
						List<SrcFile> toGenerate = m_project.getFileMgr().findFilesNeedsGenerateTarget();
						if (toGenerate.size() > 0) {
							String msg = "Failed to generate output products for " + toGenerate.size() + " files.";
							if (toGenerate.size() == 1) {
								msg = "Failed to generate output products for '" + toGenerate.get(0).getName() + "'.";
							}

							HOptionPane.showMessageDialog(m_mainWindow, msg, "Generate Output Products", HOptionPane.WARNING_MESSAGE);
						}
						else {
							new ExportHardwareDialog(m_projTab).showDialog();
						}
					}
				};
				// Only block design files may be generated through this path; an IP file in the
				// list aborts with IllegalStateException before generation starts.
				if (SrcFileType.containsType(toGenerate, SrcFileType.getIP()))
					throw new IllegalStateException("should not contain IP files (outside of BDs)");

				// Assert (Only BDs reach this point)
				SimpleOutputProductDialog dialog = new SimpleOutputProductDialog(m_projTab, toGenerate, true, false /*ooc*/);
				// runAfter is registered before onOK() is called so the follow-up check runs once
				// generation is triggered.
				dialog.setRunAfter(runAfter);
				dialog.onOK();
			}
		}
		else {
			// All targets are generated
			new ExportHardwareDialog(m_projTab).showDialog();
		}
		
	}
	
	@Deprecated
	private boolean assertHasGeneratedOutput() {
		// Generates targets for all block designs only when no hwh file is found, then checks
		// again so the result reflects the generation outcome.
		if (!hasGeneratedOutput()) {
			List<SrcFile> bdFiles = m_project.getFileMgr().getBDFiles();
			DesignCommands.generateAllTargets(m_project, bdFiles);
		}

		return hasGeneratedOutput();
	}
	
	/**
	 * Check whether an enabled block design has a generated hwh file
	 */
	@Deprecated
	private boolean hasGeneratedOutput() {
		List<SrcFile> bdFiles = m_project.getFileMgr().getBDFiles();
		for (SrcFile file : bdFiles) {
			// Only enabled composite files of block design type are searched; the first component
			// whose lowercased name ends in "hwh" returns true.
			if (file.isCompositeFile() && file.getType().isBDType() && file.isEnabled()) {

				for (SrcFile compFiles : file.getCompositeFile().createSrcFileIter()) {
					if (compFiles.getName().toLowerCase().endsWith("hwh"))
						return true;
				}
			}
		}

		return false;
	}
	
	@Deprecated
	private void oldRun() {
		if (!assertHasGeneratedOutput()) {
			String msg = "Export Hardware requires output products for a block design. Generate output products by selecting 'Generate Block Design'.";
			HOptionPane.showMessageDialog(m_mainWindow, msg, "No Output Products Found", HOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Each check below shows a message and returns on failure: exportable hardware, open
		// project, top module, then an address space when the tab is a SystemTab.
		if (m_project.getFileMgr().getHardwareExportables().isEmpty()) {
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), "Project does not have block design.", PACommandNames.EXPORT_HARDWARE.getCaption(true), HOptionPane.WARNING_MESSAGE);
			return;
		}
		getProjectTab().assertProjectIsOpen("Export Hardware");
		
		// Make sure a top module is set
		if (!SetTopModule.ensureTopModule(m_projTab))
			return;

		if (m_projTab instanceof SystemTab) {
			SystemTab systemTab = (SystemTab) m_projTab;
			if (!systemTab.getSystem().hasAddressSpace()) {
				HOptionPane.showMessageDialog(m_mainWindow, "Try adding a processor to your design", "No Addressing Masters Found", HOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}
		
		// A bitstream job that is still running only prompts: answering No cancels, and any other
		// reply exports without the bit file.
		if (m_project.getCurrImplRun().isRunning() && m_project.getCurrImplRun().isRunningBitgen()) {
			String msg = "Bitstream generation is still running. Do you want to export now without the bit file?";
			int reply = HOptionPane.showConfirmDialog(m_mainWindow, msg, "Export Hardware for SDK", HOptionPane.YES_NO_OPTION, HOptionPane.QUESTION_MESSAGE);
			if (reply == HOptionPane.NO_OPTION)
				return;
		}

		OldExportHardwareDialog dlg = new OldExportHardwareDialog(m_projTab);
		dlg.showDialog();
	}
	
}
