package ui.dlg.experiment;

import java.awt.Component;
import java.awt.Insets;
import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.data.common.ParamMgr;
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

/**
 * The dialog for applying a QoR suggestions (RQS) file to one or more runs, optionally importing the file
 * into the utility file set and configuring automatic QoR suggestions.
 */
public class SetQoRSuggestionsDialog extends BaseMsgDialog
{
	/**
	 * Dialog caption shared by both constructors; also passed to the chooser panel through
	 * getTitle().
	 */
	private static String TITLE = "Set QoR Suggestions";
	public static String DOES_NOT_EXIST_TITLE = "Could Not Find RQS Suggestions";
	public static String DOES_NOT_EXIST_MSG = "This rqs file does not exist.";
	//
	// Members
	//
	private QoRSuggestionsChooserPanel m_panel;

	private Project m_project;
	private Component m_parent;
	private LongTask.TaskListener m_taskListener;
	private CellHelpers.FileWrapper m_rqsFileWrapper;
	private Collection<ExpRun> m_runs;
	/**
	 * Holds the starting RQS path; AddSourcesTask sends RQS_FILES only when the resolved path
	 * differs from it.
	 */
	private String m_oldFile;

	/** Instantiates this dialog. */
	public SetQoRSuggestionsDialog(Component parent, Project project, Object selectedRun, String start_file, LongTask.TaskListener listener, CellHelpers.FileWrapper rqsFileWrapper)
	{
		super(parent, TITLE);
		m_parent = parent;
		m_project = project;
		// validate selectedRun and add runs to colection
		m_runs = validateAndConvertRuns(selectedRun);		
		// keep start_value for comparison later
		m_oldFile = start_file;
		m_taskListener = listener;		
		m_rqsFileWrapper = rqsFileWrapper;
		
		m_panel = new QoRSuggestionsChooserPanel(parent, getTitle(), project, start_file, m_runs);
		init();
	}

	/**
	 * With this constructor no task listener is set, so the add-sources task runs without one.
	 */
	public SetQoRSuggestionsDialog(Component parent, Project project, String start_file, Object selectedRun)
	{
		super(parent, TITLE);
		m_parent = parent;
		m_project = project;
		// validate selectedRun and add runs to colection
		m_runs = validateAndConvertRuns(selectedRun);
		// keep start_value for comparison later
		m_oldFile = start_file;
		
		m_panel = new QoRSuggestionsChooserPanel(parent, getTitle(), project, start_file, m_runs);
		init();
	}

	public void selectAutoIncrementalOption(boolean flag)
	{
		m_panel.selectAutoIncrementalOption(flag);
	}
	
	/** Returns the information string to be used in the header panel. */
	@Override
	protected String getInfoText()
	{
		return "Apply QoR Suggestions to the current run. Specify an existing suggestions file or disable the suggestions. Suggestions are generated from report_qor_suggestions";
	}

	/** Returns the content panel. */
	@Override
	protected Component createActionContent()
	{
		GridPanel gp = new GridPanel(false, new Insets(3,0,0,0));
		gp.addComponent(0,0,m_panel,true);
		return gp;
	}
	
	/**
	 * Accepts a single ExpRun or a collection of them and returns them in a HashSet, so duplicate
	 * runs collapse to one. Any other argument, including null, gives null. A collection holding a
	 * non-ExpRun reports an illegal argument and gives null.
	 */
	protected static Collection<ExpRun> validateAndConvertRuns(Object runs)
	{
		Collection<ExpRun> convertedRuns = new HashSet<ExpRun>();
		// add the objects of the specified collection to the new collection
		if (runs instanceof ExpRun)
		{
			convertedRuns.add((ExpRun)runs);
		}
		else if (runs instanceof Collection)
		{
			for (Object obj : (Collection<Object>)runs)
			{
				if (obj instanceof ExpRun)
				{
					convertedRuns.add((ExpRun)obj);
				}
				else
				{
					HDebugUtils.throwIllegalArgumentException( "collection arg contains non-ExpRun object", true );
					return null;
				}
			}
		}
		else
		{
			// non-collection and non-ExpRun object
			return null;
		}
		
		return convertedRuns;
	}

	@Override
	public void onOK()
	{
		// The dialog stays open while the panel's file input is invalid; super.onOK() and the
		// conflict check run only once it passes.
		if (!m_panel.isFileInputValid())
			return;

		super.onOK();
				
		// Work runs as a two-stage chain: conflict check first, then AddSourcesTask started from
		// its endTask.
		MsgLongTask task = new CheckAndAddTask(m_project);
		ProgressDialog prog = new ProgressDialog(m_parent, task);
		prog.setDisplayError(true);
		prog.startLongTask();
	}

	/**
	 * Returns null unless the dialog was closed with OK.
	 */
	public String getFileName()
	{
		if (!isOK())
			return null;		
		
		return m_panel.getFileName();
	}
	
	private boolean isImport()
	{
		// only return true if the import path is selected
		return ( (m_panel != null) && (m_panel.isImport()) );
	}

	/**
	 * Updates AUTO_RQS run properties, then checks whether importing the chosen file into the
	 * utility file set would conflict.
	 */
	private class CheckAndAddTask extends MsgLongTask
	{
		private Project m_project;
		boolean m_ok;
		boolean m_continueImport = false;
		private SrcImporter m_importer;

		CheckAndAddTask(Project p)
		{
			m_project = p;
		}

		@Override
		public String getTaskTitle()
		{
			return "Checking for Conflicts";
		}

		@Override
		public String getTaskInitialMessage()
		{
			return "Checking for conflicts...";
		}

		@Override
		public void runTask() throws CommandFailedException
		{
			// The same iterator is used by only one of the two loops below, so it is never walked
			// twice.
			Iterator<ExpRun> iter = m_runs.iterator();
			// if the feature is disabled, do nothing
			if (ParamMgr.sharedInstance().getValueAsBoolIfExists("project.enableAutoRQS"))
			{
				// check if QoR suggestions are enabled
				if (m_panel.suggestionsEnabled() && m_panel.isAutoQorSuggestions())
				{
					// enable AUTO_RQS run property
					// set source run property
					// loop through runs
					while( iter.hasNext() ) 
					{
				    	ExpRun run = iter.next();
						String runName = run.getName();
						// if the run is not already AUTO_RQS_ON, enable
						if (!run.getInfo().isAutoRQS())
						{
							// assume we have a valid impl run, set AUTO_RQS to 1 (enabled)
							CommandsProcessor.sharedInstance().execTclCommand( "set_property AUTO_RQS 1 [get_runs " + runName + "]" );
						}
						// update the parent synth run, if it exists
						ExpRun parentSynthRun = run.getSynthRun();
						if (parentSynthRun != null)
						{
							if (m_panel.applySuggestionToParentSynth())
							{
								// update the parent if it hasn't already been put in suggestion generation
								ExpRun suggRun = parentSynthRun.getInfo().getRqsSuggRun();
								// Points the parent synth run at this run unless it already names
								// it, avoiding a redundant set_property.
								if (suggRun == null || (!suggRun.equals(run) ) )
								{
							        // put the parent in suggestion generation mode
									CommandsProcessor.sharedInstance().execTclCommand("set_property AUTO_RQS.SUGGESTION_RUN " + runName + " [get_runs " + parentSynthRun.getName() + "]");
								}
							}
							else
							{
								// disable parent if it's enabled
								ExpRun suggRun = parentSynthRun.getInfo().getRqsSuggRun();
								if (suggRun != null)
								{
									// An empty quoted value clears AUTO_RQS.SUGGESTION_RUN on the
									// parent.
									CommandsProcessor.sharedInstance().execTclCommand("set_property AUTO_RQS.SUGGESTION_RUN  \"\" [get_runs " + parentSynthRun.getName() + "]");
								}
							}
						}
					} // while( iter.hasNext() )
				}
				else
				{
					// QoR suggestions are not enabled, turn off feature
					while( iter.hasNext() ) 
					{
				    	ExpRun run = iter.next();
						String runName = run.getName();
						// if the run is not already AUTO_RQS_OFF, disable
						if (run.getInfo().isAutoRQS())
						{
							// assume we have a valid impl run, set AUTO_RQS to 0 (disabled)
							CommandsProcessor.sharedInstance().execTclCommand( "set_property AUTO_RQS 0 [get_runs " + runName + "]" );
						}
						// update the parent synth run, if it exists
						ExpRun parentSynthRun = run.getSynthRun();
						if (parentSynthRun != null)
						{
							// disable parent if it's enabled
							ExpRun suggRun = parentSynthRun.getInfo().getRqsSuggRun();
							if (suggRun != null)
							{
								CommandsProcessor.sharedInstance().execTclCommand("set_property AUTO_RQS.SUGGESTION_RUN  \"\" [get_runs " + parentSynthRun.getName() + "]");
							}
						}
					} // while( iter.hasNext() )
				} // if (m_panel.suggestionsEnabled())				
			} // if (enabled)
			
			// import
			if(m_panel.isNewScriptSelected() && m_panel.isImport())
				m_continueImport = true;

			m_importer = new SrcImporter();
			File f = m_panel.getFile();
			if(f != null)
				m_importer.addPath(HFileUtils.getAbsolutePath(f));
			
			if(m_panel.isNewScriptSelected())
			{
				FileSet copyTo = m_project.getFileMgr().getUtilityFileSet();
				// With no utility file set there is nothing to conflict with, so the check counts
				// as passed.
				m_ok = (copyTo == null || copyTo.checkImportConflicts(m_importer, false));
			}
			else
				m_ok = true;
		}

		@Override
		public void endTask(int state)
		{
			if(state == TaskStatus.CANCELED)
				return;
			
			
			// On a conflict the user decides in SrcConflictDialog, shown later on the event
			// thread; sources are added only if overwrite is chosen. Declining leaves the RQS
			// properties unchanged.
			if(!m_ok && m_continueImport && m_panel.getFile() != null)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						SrcConflictDialog dlg = new SrcConflictDialog(m_parent, m_importer, 0);
						dlg.showDialog();
						
						if(m_importer.isOverwrite())
							runAddSourcesTask();
					}
				});
			}
			else
				runAddSourcesTask();
		}

		private void runAddSourcesTask()
		{
			MsgLongTask addTask = new AddSourcesTask(m_project, m_importer);
			if(m_taskListener != null)
				addTask.addTaskListener(m_taskListener);
			
			ProgressDialog importDlg = new ProgressDialog(m_parent, addTask);
			importDlg.startLongTask();
		}
	}

	/**
	 * Adds or imports the chosen file into the utility file set, then resolves the path that goes
	 * into RQS_FILES.
	 */
	private class AddSourcesTask extends MsgLongTask
	{
		private Project m_project;
		private SrcImporter m_importer;
		/**
		 * Stays empty when no file is chosen, so RQS_FILES is sent an empty value unless the start
		 * file was also empty.
		 */
		String m_rqsFile = "";

		AddSourcesTask(Project p, SrcImporter importer)
		{
			m_project = p;
			m_importer = importer;
		}

		@Override
		public String getTaskTitle()
		{
			return "Add Utility ";
		}

		@Override
		public String getTaskInitialMessage()
		{
			return "Adding Utility...";
		}

		@Override
		public void runTask() throws CommandFailedException
		{
			if(m_project == null)
				return;
			FileSet fileSet = m_project.getFileMgr().getUtilityFileSet();
			File file = m_panel.getFile();

			if(file != null && fileSet != null)
			{
				if(isImport())
				{
					SrcFile srcFile = fileSet.getSrcFile(file);
					// Import happens only when the file is not yet in the set or is present but
					// not local. Overwrite is assumed when there is no importer.
					if(srcFile == null || !srcFile.isLocal())
					{
						DesignCommands.importSource(m_project, fileSet, Collections.singletonList(file), true, (m_importer == null) || m_importer.isOverwrite());
						srcFile = fileSet.findFileInSet(file);
					}
				}
				else
				{
					if (fileSet.getSrcFile(file) == null)
						DesignCommands.addUtilityFiles(m_project, fileSet, Collections.singletonList(file));
				}
			}


			if( (file != null) )
			{
				if (isImport() && fileSet != null)
				{
					// An imported file is stored under a new location, so the entry whose imported
					// path matches the canonical source path supplies the full path.
					SrcFileIter srcFileIter = fileSet.createSrcFileIter();
					while(srcFileIter != null && srcFileIter.hasNext())
					{
						SrcFile srcFile = srcFileIter.next();
						if(srcFile.getImportedPath().equals(HFileUtils.getCanonicalPath(file)))
						{
							m_rqsFile = srcFile.getFullPath();
							break;
						}
					}
				}
				else
					m_rqsFile = file.getAbsolutePath();
			}

			// Normalized before the comparison with m_oldFile in endTask.
			m_rqsFile = HFileUtils.getOSIndependentPath(m_rqsFile);						

		}

		@Override
		public void endTask(int state)
		{
			if(state == TaskStatus.CANCELED)
				return;
			File file = m_panel.getFile();
			
			// Skips the Tcl commands when the path is unchanged, so re-confirming the same file is
			// a no-op.
			if( (m_runs != null) && !( m_rqsFile.equals(m_oldFile)) )
			{
				// warn if the chosen file cannot be found, otherwise apply it to each run
				if (Strings.isValid(file) && !(new File(m_rqsFile).exists()) )
					HOptionPane.showMessageDialog(m_parent, DOES_NOT_EXIST_MSG, DOES_NOT_EXIST_TITLE, JOptionPane.WARNING_MESSAGE);
				else
				{
					// loop through runs
					for( Iterator<ExpRun> iter = m_runs.iterator(); iter.hasNext(); ) 
					{
				    	ExpRun run = (ExpRun)iter.next();
				    	// Also execute command to set the RQS_FILES property...
						CommandsProcessor.sharedInstance().execTclCommand( "set_property RQS_FILES {" + m_rqsFile + "} [get_runs " + run.getName() + "]" );
					} // for			    
				} // if else (exists)
			} // if != old
			super.endTask(state);
		}
	}
}
