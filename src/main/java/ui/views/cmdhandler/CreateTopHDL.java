/*
 * Generates HDL wrapper files for selected composite source files, then either imports copies of
 * them into the project or adds them where they are. After the user confirms the wrapper dialog in
 * run, executeTask asks DesignCommands for a wrapper for each selected file and groups the
 * returned paths by target file set in m_wrapperFiles. In import mode it only checks those paths
 * for name conflicts. endExecuteTask then starts ImportSourceTask, either directly or after the
 * user answers the overwrite prompt in resolveConflicts. In add mode executeTask adds the files
 * itself. ImportSourceTask reports the result, swaps the generated paths in the map for the
 * project's files and opens them through openFiles.
 */
package ui.views.cmdhandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import ui.cmd.DesignCommands;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.design.SrcImporter;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.source.AddHDLWrapperDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.time.HTimeUtils;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.texteditor.ICodeViewWithUI;

public class CreateTopHDL extends CompositeBaseCommandHandler {
	
	/**
	 * Wrapper files keyed by the file set they go into. executeTask rebuilds it, and the later
	 * import, conflict prompt and openFiles steps all read it, so they rely on it still holding
	 * the files of the current run.
	 */
	private HashMap<FileSet, ArrayList<File>> m_wrapperFiles = new HashMap<FileSet, ArrayList<File>>();
	/**
	 * Set from the dialog choice in run: true copies the wrappers into the project through an
	 * import, false adds them in place.
	 */
	private boolean m_isImportFiles = true;
	/**
	 * Importer of the last file set checked for conflicts. resolveConflicts reads its
	 * conflicted-file list, which works because the check loop stops at the first set that fails.
	 */
	private SrcImporter m_importer;
	/**
	 * Starts true and is reassigned only in import mode. True lets
	 * promptForImportConflictsAndImport import without asking and lets ImportSourceTask show its
	 * success message.
	 */
	public boolean m_noImportConflicts = true;
	/** 
	 * Constructor
	 */
	public CreateTopHDL(ProjectTab projectTab) {
		super(projectTab);
	}
	
	public String getHandlerName() {
		return "CreateTopHDL";
	}

	
	
	protected String getTaskInitMsg() {
		return "Generating HDL wrapper...";
	}

	protected String getTaskTitle() {
		return PACommandNames.CREATE_TOP_HDL.getCaption(true);
	}
	
	
	/**
	 * Flattens every file set's list into one new list, ordered by HashMap iteration; for example,
	 * sets holding 1 and 2 wrappers give a list of 3.
	 */
	private ArrayList<File> getWrapperFiles(){
		ArrayList<File> files = new ArrayList<File>();
		for(FileSet fs: m_wrapperFiles.keySet()){
			files.addAll(m_wrapperFiles.get(fs));
		}
		return files;
	}

	/**
	 * Shown when at least one selected object is a source file that is composite, not of IP type,
	 * available and enabled, and, if it is of BD type, has no parent composite file. Null entries
	 * are skipped.
	 */
	public boolean canShow() {
		SelectionMgr sel = m_projTab.getSelection();
		Collection<Selectable> objs = sel.getAllSelectedObjects();
		for (Selectable obj : objs) {
			if (obj == null)
				continue;
			if (obj instanceof SrcFile) {
				final SrcFile srcFile = (SrcFile) obj;
				if (srcFile.isCompositeFile() && !srcFile.getType().isIpType()
						&& (!srcFile.getType().isBDType() || srcFile.getParentCompositeFile() == null) && srcFile.isAvailable() && srcFile.isEnabled())
					return true;
			}
		}
		return false;
	}

	public boolean canRun() {
		return canShowCommand();
	}
	
	/**
	 * Returns early if the read-only project check fails or the dialog is not confirmed. Only
	 * after OK is the import choice stored and control handed to the base command's run.
	 */
	public void run() {
		if (!m_projTab.checkReadOnlyProject())
			return;
		AddHDLWrapperDialog dlg = new AddHDLWrapperDialog(m_projTab, getSrcFiles());
		dlg.showDialog();
		if (!dlg.isOK())
			return;
		m_isImportFiles = dlg.isImport();
		super.run();
	}
	
	

	@Override
	protected void executeTask(Project p, ArrayList<SrcFile> srcFiles) {
		// Start time; it is used at the end to log the elapsed time, but only when the run took
		// more than 1.5 seconds.
		long ms = HTimeUtils.now();
		
		// A fresh map on each run keeps wrappers from an earlier invocation from being imported or
		// opened again.
		m_wrapperFiles = new HashMap<FileSet, ArrayList<File>>();
		
		Project proj = this.m_project;
		for (final SrcFile file : srcFiles) {
			// A null or empty returned path means no wrapper was produced for this file, so the
			// file is skipped.
			final String addedFile = DesignCommands.createTopHDL(proj, file);
			if (addedFile != null && addedFile.length() > 0) {
				FileSet fs = file.getFileSet();
				// Wrappers of files that belong to a block set type file set are routed into the
				// project's current source set instead.
				if(fs.getType().isBlockSetType()) fs = proj.getFileMgr().getCurrSrcSet();
				
				ArrayList<File> files = new ArrayList<File>();
				// Get-or-create the list, so several wrappers bound for the same file set share
				// one entry.
				if(m_wrapperFiles.containsKey(fs)) files = m_wrapperFiles.get(fs);
				else m_wrapperFiles.put(fs, files);
				
				files.add(new File(addedFile));
			}
		}
		
		
		
		// Import mode imports nothing here. Each set's wrapper paths are only checked for
		// conflicts, and the loop stops at the first failing set so that m_importer and
		// m_noImportConflicts describe that set.
		if(m_isImportFiles){
			Iterator iterator = m_wrapperFiles.keySet().iterator();
			while(iterator.hasNext()){
				FileSet fs = (FileSet) iterator.next();
				
				 m_importer = new SrcImporter();
				for(File file : m_wrapperFiles.get(fs)){
					 m_importer.addPath(HFileUtils.getAbsolutePath(file));
				}
				
				m_noImportConflicts = fs.checkImportConflicts(m_importer, false);
				if(!m_noImportConflicts) break;
			}			
		}else{
			// Add mode: for each file set, warn about wrappers the set already holds as imported
			// files, then add the rest by reference.
			for(FileSet fs : m_wrapperFiles.keySet()) {				
				
				// Check if the wrapper file importing twice				
				for(SrcFile srcFile: fs.createSrcFileIter()) {
					String importedPath = srcFile.getImportedPath();
					if(Strings.isValid(importedPath)) {
						File importedFile = new File(importedPath);
						for(File wrapperFile : m_wrapperFiles.get(fs)) {
							// find if importing the wrapper file twice
							if(wrapperFile.equals(importedFile)) {
								// invokeLater posts the warning dialog to the Swing event thread
								// instead of showing it from this task.
								SwingUtilities.invokeLater(()->{
									HOptionPane.showMessageDialog(
											m_projTab.getTopLevelFrame(),
											String.format("The generated wrapper file has already been imported into the project, the imported file is:\n'%s'", importedPath),
											"Existing Wrapper File",
											2);
									
								});
								// Leaves only the wrapper loop, so each imported source file gives
								// at most one warning while the scan of the set continues.
								break;
							}
						}
					}
				}
				
				// Only wrapper files not yet in the file set are added; previously imported ones
				// are only reported to the user above.
				
				// Check added files
				ArrayList<File> notPreviouslyAdded = new ArrayList<File>();
				for(File f : m_wrapperFiles.get(fs)) {
					// A null lookup means the set has no source file for this path yet. For
					// example, with wrappers a and b where b is already present, only a is passed
					// to addSource.
					SrcFile file = fs.getSrcFile(f);
					if(file == null)
						notPreviouslyAdded.add(f);
				}
				
				if(notPreviouslyAdded.size() > 0)
					DesignCommands.addSource(proj, fs, notPreviouslyAdded, false, false);
			}
		}
		// Logged only past 1.5 seconds, so fast runs leave no entry.
		if (HTimeUtils.getTimeDiffInSeconds(ms) > 1.5f) {
			HSystem.log("Create Top HDL Elapsed Time: " + HTimeUtils.getTimeDiffInSecondsAsString(ms), false);
		}
	}
	
	
	@Override
	protected void endExecuteTask(int state){
		// Import the wrapper files only if generation was successful.
		if (state == TaskStatus.DONE ){
			// In add mode nothing remains to do here, since executeTask already added the files.
			if(m_isImportFiles){
				promptForImportConflictsAndImport();
			}
		}
	}
	
	
	/**
	 * resolve potential conflicts (files in Src Set with same names) and perform a real import
	 */ 
	public void promptForImportConflictsAndImport(){		
		// resolve potential conflicts
		if (m_noImportConflicts){
			// No conflicts, so ImportSourceTask runs in a progress dialog straight away.
			LongTask addTask = new ImportSourceTask();
			ProgressDialog importDlg = new ProgressDialog(m_projTab.getMainWindow(), addTask);
			importDlg.startLongTask();
			return;
		}else{// if users have not yet explicitly answered via some dialog then present them with one now
		   // The overwrite prompt is deferred to the event thread with invokeLater.
		   SwingUtilities.invokeLater(() -> resolveConflicts());
		}
	}
	
	/**
	 * Asks whether to overwrite the conflicting files. Declining or closing the dialog (reply 1,
	 * the index of "Do not copy", or -1) only opens the generated files where they are. On accept,
	 * the import runs, unless the project tab reports a busy background progress bar; in that case
	 * the whole prompt is queued again with invokeLater and asked again later.
	 */
	private void resolveConflicts(){
		 ArrayList<String> files = m_importer.getConflictedFiles();
		 String msg;
		 if(getWrapperFiles().size() == 1){
			 // The single-wrapper message names the first conflicted file, so this branch relies
			 // on the conflict list holding at least one entry.
			 File file = new File(files.get(0));
			 msg = "HDL wrapper file '" + file.getName() + "' has been generated. However, a file with this name already exists in your project. "+
			"Would you still like to copy this file into your project? ";		 
		 }else{
			 msg = getWrapperFiles().size() + " HDL wrapper files have been generated. However, files with the same names already exists in your project." 
			+ " Would you still like to copy these files into your project? ";
		 }
		 String[] options = { "Copy and overwrite", "Do not copy"};
		 int reply = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg,
		 "Create HDL Wrapper", 0, 3,
		 options, options[1]);
		   if ((reply == 1) || (reply == -1)){
			   openFiles();
			   return;
		   }
		   
			boolean backgroundMenuBusy = m_projTab.checkBackgroundProgressBar();
			if(backgroundMenuBusy){
				SwingUtilities.invokeLater(()->resolveConflicts());
			}else{
				LongTask addTask = new ImportSourceTask();
				ProgressDialog importDlg = new ProgressDialog(m_projTab.getMainWindow(), addTask);
				importDlg.startLongTask();
				return;
			}
	}
	
	/**
	 * For each wrapper that exists on disk, reloads an already open code view so it shows the new
	 * content, then activates a view for the file. Missing files are skipped.
	 */
	private void openFiles(){
		for(File f: getWrapperFiles()){
			if(f.exists()){
				 ICodeViewWithUI view = m_projTab.getPlanAheadTab().getActiveProjectTab().getWorkspace().getCodeView(f);
				 
				if (view != null) {
					view.getCodeView().reLoad();
				}
				
				m_projTab.getPlanAheadTab().getActiveProjectTab().getWorkspace().activateCodeView(f, false);
				
			}
		}
	}
	
	// A task for actually importing HDL files
	private class ImportSourceTask extends MsgLongTask {
	
		// we do not allow the user to cancel now
		public boolean canCancelTask() {
			return false;
		}

		/**
		 * One importSource call per file set, each with that set's wrapper list.
		 */
		@Override
		public void runTask() throws CommandFailedException {
			
			for(FileSet fs: m_wrapperFiles.keySet()){
				DesignCommands.importSource(m_project, fs, m_wrapperFiles.get(fs), false);
			}
			
		}

		@Override
		public String getTaskTitle() {
			return "Import HDL Wrapper";
		}

		@Override
		public String getTaskInitialMessage() {
			return "Importing HDL wrapper...";
		}

		@Override
		public void endTask(int state) {
		
			// Runs only when the import succeeded and there is at least one wrapper. The summary
			// dialog appears only when there were no conflicts, so the overwrite path reports
			// nothing here.
			if ((state == TaskStatus.DONE) && getWrapperFiles().size() > 0) {
				if(m_noImportConflicts){
					String msg;
					if(getWrapperFiles().size() == 1){
						msg = "HDL wrapper file '" + getWrapperFiles().get(0).getName() + "' has been generated and copied into your project.";
					}else{
						msg = getWrapperFiles().size() + " HDL wrapper files have been generated and copied into your project.";
					}
					HOptionPane.showMessageDialog(m_projTab.getMainWindow(), msg,
							"Create HDL Wrapper", 1);
				}
				
				//change files in generated file set to imported
				for(FileSet fs: m_wrapperFiles.keySet()){
					// Each source file whose imported path is one of the wrappers has that
					// generated path swapped for the source file's own file, so openFiles opens
					// the project's files. For example, a wrapper generated at G whose source file
					// now points to C is replaced in the list by C.
					SrcFileIter iter = fs.createSrcFileIter();
					while(iter.hasNext()){
						SrcFile file = iter.next();
						if(m_wrapperFiles.get(fs).contains(new File(file.getImportedPath()))){
							m_wrapperFiles.get(fs).remove(new File(file.getImportedPath()));
							m_wrapperFiles.get(fs).add(file.getFile());
						}
					}
					
				}
		
				//open imported files
				openFiles();
			}
		}

		@Override
		public boolean isIndeterminate() {
			return true;
		}

		@Override
		public boolean showProgressBarImmediately() {
			return false;
		}
		
	}

}
