/*
 * Lets the user enable incremental implementation or synthesis for one or more runs, either
 * letting the tool pick a checkpoint automatically from a directory or naming a checkpoint file.
 * Pressing OK starts two chained background tasks. CheckAndAddTask writes the automatic-checkpoint
 * and more-options run properties through Tcl commands and checks the chosen file against the
 * project's utility file set. Unless automatic mode was chosen, AddSourcesTask then imports or
 * adds the file and records it as each run's incremental checkpoint. Both tasks read the dialog's
 * chooser panel and shared run set, and a conflict dialog may sit between them.
 */
package ui.dlg.experiment;

import java.awt.Component;
import java.awt.Insets;
import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.cmd.ExpRunCommands;
import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.design.SrcImporter;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.source.SrcConflictDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.views.message.cmd.MsgLongTask;
import ui.views.propeditor.CellHelpers;
import ui.views.properties.tcl.TclDataProvider;

public class SetIncrementalCompileDialog extends BaseMsgDialog {

	private static String TITLE = "Incremental Implementation";
	private static String TITLE_SYNTH = "Incremental Synthesis";
	/**
	 * Message texts that AddSourcesTask.endTask shows when the chosen checkpoint is missing or its
	 * device differs from the runs'.
	 */
	public static String DOES_NOT_EXIST_TITLE = "Could Not Find Checkpoint";
	public static String DOES_NOT_EXIST_MSG = "This incremental compile/synthesis file does not exist.";
	public static String DEVICE_MISMATCH_MSG = "Design Run and checkpoint have mismatched devices.";
	public static String DEVICE_MISMATCH_TITLE = "Device Mismatch";
	
	private IncrementalCompileChooserPanel m_panel;
	private Project m_project;
	private Component m_parent;
	/**
	 * Optional; in automatic mode it is told directly when the check task ends, otherwise it is
	 * attached to AddSourcesTask.
	 */
	private LongTask.TaskListener m_taskListener;
	/**
	 * Optional holder that AddSourcesTask fills with the checkpoint file, using the file set's
	 * entry when the file was imported.
	 */
	private CellHelpers.FileWrapper m_incrementalFileWrapper;
	/**
	 * Set built by validateAndConvertRuns; null when the runs argument was neither a run nor a
	 * collection of runs.
	 */
	private Collection<ExpRun> m_runs;
	/**
	 * When false, AddSourcesTask.endTask leaves each run's incremental checkpoint and directive
	 * untouched.
	 */
	private boolean m_setIncrementProperty = true;
	/**
	 * Checkpoint path the runs had before; AddSourcesTask.endTask calls equals on it to skip
	 * rewriting an unchanged value, so it must be non-null when run properties are written.
	 */
	private String m_oldFile;
	/**
	 * When false, CheckAndAddTask skips all AUTO_INCREMENTAL_CHECKPOINT handling.
	 */
	private boolean m_haveAutoIncremenal = true;
	
    public SetIncrementalCompileDialog(Component parent, Project project, Object runs, String oldDcp,
    		LongTask.TaskListener taskListener, CellHelpers.FileWrapper incrementalFileWrapper) {
    	this(parent, project, runs, oldDcp, taskListener, incrementalFileWrapper, true, true);
    }
    
	
	/**
	 * The first run drawn from the set decides synthesis versus implementation. Because the set is
	 * a HashSet, a mixed collection gives no fixed choice, and an empty or null set means
	 * implementation.
	 */
	public SetIncrementalCompileDialog(Component parent, Project project, Object runs, String oldDcp,
			LongTask.TaskListener taskListener, CellHelpers.FileWrapper incrementalFileWrapper, boolean haveAutoIncremenal, 
			boolean setIncremental) {
		super(parent, TITLE);
		
		m_parent = parent;
		m_project = project;
		m_runs = validateAndConvertRuns(runs);
		ExpRun runInfo = m_runs != null && m_runs.size() > 0 ? m_runs.iterator().next() : null;
		boolean isSynth = runInfo != null && runInfo.isSynthesis();
		if (isSynth) {
			setTitle(TITLE_SYNTH);
		}
		m_oldFile = oldDcp;
		m_taskListener = taskListener;
		m_incrementalFileWrapper = incrementalFileWrapper;
		m_haveAutoIncremenal = haveAutoIncremenal;
		m_setIncrementProperty = setIncremental;
		m_panel = new IncrementalCompileChooserPanel(parent, m_runs, getTitle(), 
				project, oldDcp, isSynth, m_haveAutoIncremenal);
		
		init();
	}
	
	/**
	 * No task listener or file wrapper here; automatic mode stays offered and run properties are
	 * still written, since those fields keep their initial true values.
	 */
	public SetIncrementalCompileDialog(Component parent, Project project, String oldDcp, Object runs) {
		super(parent, TITLE);
		
		m_parent = parent;
		m_project = project;
		m_runs = validateAndConvertRuns(runs);
		ExpRun runInfo = m_runs != null && m_runs.size() > 0 ? m_runs.iterator().next() : null;
		boolean isSynth = runInfo != null && runInfo.isSynthesis();
		if (isSynth) {
			setTitle(TITLE_SYNTH);
		}
		m_oldFile = oldDcp;
		m_panel = new IncrementalCompileChooserPanel(parent, m_runs, getTitle(), project, oldDcp, isSynth, true);
		init();
	}
	
	public void selectAutoIncrementalOption(boolean createPass) {
		m_panel.selectAutoIncrementalOption(createPass);
	}

	@Override
	protected String getInfoText() {
		// Same first-run rule as the constructors picks the synthesis or implementation wording.
		ExpRun run = m_runs != null && m_runs.size() > 0 ? m_runs.iterator().next() : null;
		if (run != null && run.isSynthesis()) {
			return "Enable incremental synthesis for this run. Allow the tool to automatically choose the design checkpoint from previous run or choose a specific checkpoint";
		}
		return "Enable incremental implementation for this run. Allow the tool to automatically choose the design checkpoint from previous run or choose a specific checkpoint";
	}

	@Override
	protected Component createActionContent() {
		GridPanel gp = new GridPanel(false, new Insets(3, 0, 0, 0));

		gp.addComponent(0, 0, m_panel, true);
			
		return gp;
	}
	
	/** 
	 * Accepts a single run or a collection of runs; returns null for anything else
	 * or if the collection contains a non-run object.
	 */
	protected static Collection<ExpRun> validateAndConvertRuns(Object runs) {
		// A HashSet collapses a run listed twice into one entry, and an empty collection gives an
		// empty set rather than null; a null argument fails both instanceof tests and returns
		// null.
		Collection<ExpRun> retVal = new HashSet<ExpRun>();
		
		if (runs instanceof ExpRun) {
			ExpRun run = (ExpRun) runs;
			retVal.add(run);
		}
		else if (runs instanceof Collection<?>) {
			for (Object r : (Collection<?>) runs) {
				if (r instanceof ExpRun) {
					retVal.add((ExpRun) r);
				}
				else {
					HDebugUtils.throwIllegalArgumentException("collection arg contains non-ExpRun object", true);
					// Even if the debug helper returns rather than throws, the result is null, not
					// a partial set.
					return null;
				}
			}
		}
		else {
			return null;
		}
		
		return retVal;
	}
	
	@Override
	public void onOK() {
		// Invalid file input keeps the dialog open, because super.onOK is never reached.
		if (!m_panel.isFileInputValid()) {
			return;
		}
		
		super.onOK();
		MsgLongTask task = new CheckAndAddTask(m_project);
		ProgressDialog prog = new ProgressDialog(m_parent, task);
		prog.setDisplayError(true);
		prog.startLongTask();
	}
	
	public String getFileName() {
		// Null for a dialog not accepted, so callers can tell cancel from a chosen file.
		if (!isOK()) {
			return null;
		}
		return m_panel.getFileName();
	}
	
	private boolean isImport() {
		return m_panel != null && m_panel.isImport();
	}
	
	// if the file already exists, ask for confirmation to overwrite
	private class CheckAndAddTask extends MsgLongTask {
		private Project m_project;
		
		/**
		 * True when nothing conflicts: no utility file set, no conflicts found, or an existing
		 * checkpoint chosen instead of a new file.
		 */
		boolean m_ok;
		/**
		 * Set only when a new file is to be imported; together with a false m_ok it brings up the
		 * conflict dialog.
		 */
		boolean m_continueImport = false;
		private SrcImporter m_importer;
		
		CheckAndAddTask(Project p) {
			m_project = p;
		}
		
		@Override
		public String getTaskTitle() {
			return "Checking for Conflicts";
		}

		@Override
		public String getTaskInitialMessage() {
			return "Checking for conflicts...";
		}
		   
		public void runTask() throws CommandFailedException {
			if(m_haveAutoIncremenal){
				Iterator<ExpRun> iter = m_runs.iterator();
				if(m_panel.isAutoIncremental()){
					// The flag is turned on only for runs where it is off, while the directory is
					// always rewritten; run impl_1 with directory d gets set_property
					// AUTO_INCREMENTAL_CHECKPOINT.DIRECTORY {d} [get_runs impl_1], the braces
					// keeping a path with spaces as one Tcl word.
					String path = m_panel.getAutoIncrementalDir();
					while (iter.hasNext()){
						ExpRun run = iter.next();
						String runName = run.getName();
						if(!run.isAutoIncrementalCheckpoint()){
							CommandsProcessor.sharedInstance().execTclCommand("set_property AUTO_INCREMENTAL_CHECKPOINT 1 [get_runs " + runName + "]");
						}
						CommandsProcessor.sharedInstance().execTclCommand("set_property AUTO_INCREMENTAL_CHECKPOINT.DIRECTORY {"+ path +"} [get_runs " + runName + "]");
						
						// Only implementation runs take the panel's directive, and only when it
						// differs ignoring case.
						if(run.isImplementation()){
							if (!run.getDirective().equalsIgnoreCase(m_panel.getDirective())){
								run.setDirective(m_panel.getDirective());
							}
						}
					}
					setMoreOptionsProperty();
					// Returning skips the importer and conflict check; endTask then sees automatic
					// mode and never starts AddSourcesTask.
					return;
				}else{
					// Manual mode clears the automatic flag on runs that had it on; runs already
					// off get no command.
					while (iter.hasNext()){ 
						ExpRun run = iter.next();
						String runName = run.getName();
						if(run.isAutoIncrementalCheckpoint()){
							CommandsProcessor.sharedInstance().execTclCommand("set_property AUTO_INCREMENTAL_CHECKPOINT 0 [get_runs " + runName + "]");
						}
					}
				}
			}
			
			setMoreOptionsProperty();
			
			if (m_panel.isNewScriptSelected() && m_panel.isImport()){
				m_continueImport = true;
			}
           
			// A fresh importer holds at most the one selected file, as an absolute path.
			m_importer = new SrcImporter();
			 
            File f = m_panel.getFile();
            if (f != null) {
            	m_importer.addPath(HFileUtils.getAbsolutePath(f));
            }
            
    		// check for conflicts in pre existing FileSet
			if (m_panel.isNewScriptSelected()){
				FileSet fs = m_project.getFileMgr().getUtilityFileSet();
	    		m_ok = (fs == null) || fs.checkImportConflicts(m_importer, false);
			}else {
				m_ok = true;
			}
		}
		   
		public void endTask(int state) {

			// Cancellation ends the chain here, so neither AddSourcesTask nor the listener runs.
			if (state == TaskStatus.CANCELED) {
				return;
			}
			
			if (m_panel.isAutoIncremental()){
				 // Automatic mode already wrote every property in runTask, so the listener is told
				 // directly.
				 if (m_taskListener != null) {
                     m_taskListener.taskEnded(state);
				 }
				 return;
			}
			
			if (!m_ok && m_continueImport && m_panel.getFile() != null) {
				// if conflicts, display conflict dialog 
				Runnable runner = new Runnable() {
			        public void run() {
			        	SrcConflictDialog dlg = new SrcConflictDialog(m_parent,m_importer,
						0);
						dlg.showDialog();
						if (m_importer.isOverwrite()) {
				        	runAddSourcesTask();
				        }
			        }
			   };
			   SwingUtilities.invokeLater(runner);
			}
			else {				
				runAddSourcesTask();
			}
		}
		
		private void setMoreOptionsProperty(){
			// Acts only with the specific-checkpoint choice selected, and writes MORE_OPTIONS only
			// for runs whose current value, read through TclDataProvider and compared as a string,
			// differs.
			if (m_panel.isSpecifyCheckpointRBSelected()){
				Iterator<ExpRun> iter = m_runs.iterator();
				String moreOptions = m_panel.getMoreOptions();
				TclDataProvider d = new TclDataProvider(m_project.getCurrentDesign());
				while (iter.hasNext()){ 
					ExpRun run = iter.next();
					String runName = run.getName();
					Object val = d.getValue(run, "INCREMENTAL_CHECKPOINT.MORE_OPTIONS");
					if (!moreOptions.equals(val.toString())){
						CommandsProcessor.sharedInstance().execTclCommand("set_property INCREMENTAL_CHECKPOINT.MORE_OPTIONS {" + moreOptions + "} [get_runs " + runName + "]");
					}
				}
			}
		}
		
		private void runAddSourcesTask() {
        	MsgLongTask addTask = new AddSourcesTask(m_project, m_importer);
        	if (m_taskListener != null) {
        		// The listener goes on this second task, so in manual mode it hears the outcome
        		// after the checkpoint is recorded.
        		addTask.addTaskListener(m_taskListener);
        	}
        	ProgressDialog importDlg = new ProgressDialog(m_parent, addTask);
        	importDlg.startLongTask();
		}
	}
	
	// assumes conflicts have already been checked and user chose to overwrite
	private class AddSourcesTask extends MsgLongTask {	
		private Project m_project;
		private SrcImporter m_importer;
		/**
		 * Stays empty when no file is chosen or an imported file's entry is not found in the set;
		 * endTask compares it with m_oldFile.
		 */
		String m_dcpFile = "";
		
		AddSourcesTask(Project p, SrcImporter importer) {
			m_project = p;
			m_importer = importer;
		}
		
		@Override
		public String getTaskTitle() {
			return "Add Utility ";
		}

		@Override
		public String getTaskInitialMessage() {
			return "Adding Utility...";
		}
		   
		public void runTask() throws CommandFailedException {
			if (m_project == null) {
				return;
			}
			
			FileSet fileSet = m_project.getFileMgr().getUtilityFileSet(); 
	           
            File file = m_panel.getFile();
            if (file != null && fileSet != null) {
            	if(isImport()){
                    SrcFile sf = fileSet.getSrcFile(file);
                    // Imports when the set lacks the file or holds it only as a non-local
                    // reference; overwrite follows the user's conflict choice and defaults to true
                    // without an importer.
                    if (sf == null || !sf.isLocal()) {
                        DesignCommands.importSource(m_project, fileSet, Collections.singletonList(file), true, m_importer == null || m_importer.isOverwrite());
                        // Fetched again after importing so the wrapper gets the set's entry.
                        sf = fileSet.findFileInSet(file);
                    }
                    if (m_incrementalFileWrapper != null) {
                        m_incrementalFileWrapper.setFile(sf.getFile());
                    }
            	}else {
		    		// Non-import mode adds the file by reference, only if the set lacks it.
		    		if (fileSet.getSrcFile(file) == null) {
		    			DesignCommands.addUtilityFiles(m_project, fileSet, Collections.singletonList(file));
		    		}
                }                 
            }
            
           
            if (file != null && isImport() && fileSet != null) {
            	//create the file name from the fileset
            	SrcFileIter it = fileSet.createSrcFileIter();
	        	 
	        	while (it != null && it.hasNext()) {
	        		SrcFile sf = it.next();
	        		// The recorded checkpoint is the full path of the entry whose imported path
	        		// equals the chosen file's canonical path.
	        		if (sf.getImportedPath().equals(HFileUtils.getCanonicalPath(file))){
	        			 m_dcpFile = sf.getFullPath();
	        			 break;
	        		}
	        	}
            }else if (file != null){
            	// Referenced files are recorded by absolute path.
            	m_dcpFile = file.getAbsolutePath();
            }
            // Outside the import case, the wrapper is set to the file the user picked.
            if (m_incrementalFileWrapper != null && !(isImport() && fileSet != null)) {
        		m_incrementalFileWrapper.setFile(file);
        	}
		}
		   
		public void endTask(int state) {
			if (state == TaskStatus.CANCELED) {
				return;
			}
			
			File file = m_panel.getFile();
			if (m_runs != null && m_setIncrementProperty) {
				// With the specific-checkpoint choice off, an old checkpoint is cleared from every
				// run; an already empty old value writes nothing.
				if (!m_panel.isSpecifyCheckpointRBSelected()){
					if (!m_oldFile.equals("")){
						for (ExpRun run : m_runs){
							ExpRunCommands.setIncrementalDcp(run, "");
						}
					}
				}else{
					// A changed path is checked first for existence, then for a device matching
					// the runs; either failure shows a message and leaves the runs' checkpoint as
					// it was.
					if (!m_dcpFile.equals(m_oldFile)){
						if (Strings.isValid(file) && !new java.io.File(m_dcpFile).exists()) {
							HOptionPane.showMessageDialog(m_parent, 
                                    DOES_NOT_EXIST_MSG, DOES_NOT_EXIST_TITLE, 
                                    2);  
						} else {
			                boolean deviceCompatible = !IncrementalRunPanel.deviceMismatch(m_dcpFile, m_runs);                
			                if(!deviceCompatible){
			                	HOptionPane.showMessageDialog(m_parent, 
			                            DEVICE_MISMATCH_MSG, DEVICE_MISMATCH_TITLE, 
			                            2);
			                	
			                }else{
								for (ExpRun run : m_runs){
									ExpRunCommands.setIncrementalDcp(run, m_dcpFile);
								}
			                }
						}				
					}
				}
				// Directives go to implementation runs whatever happened to the checkpoint above.
				for (ExpRun run : m_runs){
					if(run.isImplementation()){
						if (!run.getDirective().equalsIgnoreCase(m_panel.getDirective())){
							run.setDirective(m_panel.getDirective());
						}
					}
				}
			}
			// The base class finishes only after run properties are written.
			super.endTask(state);
		}		   
	}
}
