/*
 * Builds and runs a confirmation dialog for removing selected source files from a project. The
 * constructor scans the selection to count files and deletable files, to find block top files
 * whose block sets must be unset, and to find run step properties in the utility file set that
 * point at selected files. The results pick which checkboxes and texts the dialog shows. On OK the
 * selection is split by file set into kept-on-disk and deletable groups, open editors and IP
 * component views for those files are closed, and a background task runs the Tcl clears, unsets
 * blocks and removes sources. The file manager's update timer is paused while the dialog is open
 * and resumed on cancel or when the task ends.
 */
package ui.dlg.design.source;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.OptGroup;
import ui.data.common.collection.StringVector;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.FileSetIter;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.IPComponentUtils;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HFocusableLabel;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.packager.IpPackagerView;
import ui.views.texteditor.ICodeViewWithUI;
import ui.views.workspace.BaseWorkspace;
import ui.views.workspace.ProjectWorkspace;

public class RemoveSourcesDialog extends BaseDialog
{
	private static String TITLE = "Remove Sources";
	private Collection<Selectable> m_srcs;
	private Project m_project;
	private JPanel m_contentPane;
	/**
	 * Static, so the checkbox outlives one dialog: each new dialog reads the last instance's
	 * selection as its initial state, and the task reads it when it runs.
	 */
	private static HCheckBox m_nukeCB = null;
	private static HCheckBox m_nukePropCB = null;
	/**
	 * Counts only SrcFile selections passing canDeleteFile, while m_fileCount counts every SrcFile
	 * selection; other Selectable types count toward neither.
	 */
	private int m_deletableSources = 0;
	private int m_fileCount = 0;
	private ProjectTab m_projectTab;
	
	/**
	 * Block file sets whose top file is selected for deletion; the task unsets each from its node
	 * before removing sources, and the label gains the out-of-context run wording.
	 */
	private ArrayList<FileSet> m_absorbBlockFileSets = new ArrayList<FileSet>();
	private ArrayList<SrcFile> m_filesToBeAbsorbed = new ArrayList<SrcFile>();
	
	/**
	 * Each run/option-group pair whose file property names a selected utility file, listed at most
	 * once; it drives the tree panel or the inline list in the property checkbox label.
	 */
	private ArrayList<Pair<ExpRun, OptGroup>> m_affectedRunSteps = new ArrayList<Pair<ExpRun, OptGroup>>();
	private ArrayList<String> m_tclCmdsToRun = new ArrayList<String>();
	
	/**
	 * init must run before createPanels, because the panel texts and checkboxes depend on the
	 * counts and lists it fills.
	 */
	public RemoveSourcesDialog(ProjectTab tab, Collection<Selectable> srcs)
	{
		super(tab.getTopLevelFrame(), TITLE);
		m_projectTab = tab;
		m_srcs = srcs;
		m_project = tab.getProject();
		
		init();
		
		m_contentPane = new JPanel(new BorderLayout());
		createPanels();
		setContentPane(m_contentPane);
		
		// Resumed in onCancel or in the task's endTask, so every exit path unpauses it.
		m_project.getFileMgr().setUpdateTimerPaused(true);
	}
	
	/**
	 * Fills the counters and lists from the selection and from all runs' scheduled option groups;
	 * it has no other side effects.
	 */
	private void init()
	{
		for (Selectable selectable : m_srcs)
		{
			if (selectable instanceof SrcFile)
			{
				if (canDeleteFile(selectable))
				{
					SrcFile file = (SrcFile) selectable;

					FileSet fs = file.getFileSet();
					// Only block set types that are not reconfigurable-module file sets are
					// checked for a matching top file.
					if (fs.getType().isBlockSetType() && !isRMFileSet(fs))
					{
						String topFile = file.getFileSet().getOptions().getTopFile();
						if (topFile != null)
						{
							// Compares absolute paths, so a relative top file setting still
							// matches the selected file.
							if (file.getFile().getAbsolutePath().equals(new File(topFile).getAbsolutePath()))
							{
								m_filesToBeAbsorbed.add(file);
								
								if(!m_absorbBlockFileSets.contains(fs))
								{
									m_absorbBlockFileSets.add(fs);
								}
							}
						}
					}

					m_deletableSources++;
				}

				m_fileCount++;
			}
		}
		
		// Without a utility file set no run properties are checked, and m_tclCmdsToRun stays
		// empty, which hides the property checkbox.
		FileSet utilityFileSet = m_project.getFileMgr().getUtilityFileSet();
		if(utilityFileSet != null)
		{
			ArrayList<ExpRun> runs = ExpMgr.sharedInstance().getAllRuns(m_project);

			for(ExpRun run : runs)
			{
				Iterator<OptGroup> optIt = run.createScheduledOptionsIter(true);

				while(optIt.hasNext())
				{
					OptGroup opt = optIt.next();

					for(AttrSpec spec : opt.getAttrSpecs())
					{
						if (spec.getAttrType() == Attr.FILE && spec.isProjectFile())
						{
							String value = opt.getFileVal(spec);

							if (value != null && !value.isEmpty())
							{
								SrcFile srcFile = utilityFileSet.findFileInSet(new File(value));

								if (srcFile != null && m_srcs.contains(srcFile))
								{
									// For an option group id "abc", a property named "pre" and run
									// "r1", this yields set_property STEPS.ABC.PRE {} [get_runs
									// r1], which sets the property to an empty value.
									String tclCmd = "set_property STEPS." + opt.getOptGrpId().toUpperCase() + "." + spec.getName().toUpperCase() +
												" {} [get_runs " + run.getName() + "]";
									
									m_tclCmdsToRun.add(tclCmd);
									
									Pair<ExpRun, OptGroup> step = new Pair<ExpRun, OptGroup>(run, opt);
									
									// A step already listed is not added again, though a command
									// is added for each matching property.
									if(!m_affectedRunSteps.contains(step))
									{
										m_affectedRunSteps.add(step);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A file is deletable only if it is project local (or the project is IP-only), exists on disk,
	 * is writable and belongs to a file set; the cast assumes the caller has checked for SrcFile.
	 */
	private boolean canDeleteFile(Selectable selectable)
	{
		SrcFile srcFile = (SrcFile) selectable;
		return (srcFile.isLocal() || m_project.isIPOnly()) && srcFile.checkIfSrcExists() && !srcFile.isReadOnly() && srcFile.getFileSet() != null;
	}
	
	/**
	 * Returns true only in a partial reconfiguration flow when the partition manager holds a file
	 * set with the same name; a missing partition manager gives false.
	 */
	private boolean isRMFileSet(FileSet fileSet)
	{
		if(m_project.isPRFlow())
		{
			return (m_project.getPartitionMgr() != null) ? m_project.getPartitionMgr().findFileSet(fileSet.getName()) != null : false; 
		}
		else
		{
			return false;
		}
	}

	/**
	 * Lays out the question icon at row 0 and the message, then the delete-from-disk checkbox at
	 * row 1 and the property checkbox at row 2, each added only when init found something for it.
	 */
	private void createPanels()
	{
		GridPanel gp = new GridPanel();
		gp.setBorder(SwingUtils.createEmptyBorder(15, 15, 15, 15));

		Icon icon = UIManager.getIcon("OptionPane.questionIcon");
		gp.createImageIcon(0, 0, icon, false);

		// With three files and one absorbed block set, the text becomes the wordified count
		// followed by "selected files and associated out-of-context module run from the project?".
		String msg = "OK to remove the ";
		if (m_fileCount > 0)
		{
			msg += Strings.wordifyNumber(m_fileCount, false) + " selected file";
			
			if(m_fileCount > 1)
			{
				msg += "s";
			}

			String oocMsg = "";
			// More than zero block sets adds the phrase, and more than one adds the plural "s".
			if (m_absorbBlockFileSets.size() > 0)
			{
				oocMsg += " and associated out-of-context module run";
			}
			if (m_absorbBlockFileSets.size() > 1)
			{
				oocMsg += "s";
			}
			
			msg += oocMsg;
		}
		msg += " from the project?";
		String tip = "OK to remove the selected files from the project?";
		HFocusableLabel lb = new HFocusableLabel(msg, PAResourceQtoS.RemoveSourcesDialog_OK_TO_REMOVE_SELECTED_FILES);

		gp.addComponent(1, 0, lb, true);

		if (m_deletableSources > 0)
		{
			tip = "Also delete";
			tip = "the";
			tip = "project local";
			tip = "files/directories";
			tip = "file/directory";
			tip = "from disk";
			// The label uses the singular wording for exactly one deletable source and the plural
			// otherwise; the initial selection is copied from the previous static checkbox, or
			// false on first use.
			m_nukeCB = new HCheckBox("Also delete " + (m_deletableSources > 1 ? "" : "the ") + "project local " +
					(m_deletableSources > 1 ? "files/directories" : "file/directory") + " from disk",
					m_nukeCB == null ? false : m_nukeCB.isSelected(), PAResourceQtoS.RemoveSourcesDialog_ALSO_DELETE);
			m_nukeCB.setToolTipText(PAResourceQtoS.RemoveSourcesDialog_ALSO_DELETE + " " + (m_deletableSources > 1 ? "" : "the") + " " +
									PAResourceQtoS.RemoveSourcesDialog_PROJECT_LOCAL + " " +
									(m_deletableSources > 1 ? PAResourceQtoS.RemoveSourcesDialog_FILES_DIRECTORIES.getDescription() :
										PAResourceQtoS.RemoveSourcesDialog_FILE_DIRECTORY.getDescription()) +
									" " + HResourceUtils.getDescription(PAResourceQtoS.RemoveSourcesDialog_FROM_DISK));
			gp.addComponent(1, 1, m_nukeCB, true);
		}
		
		// Shown only if init built at least one Tcl command; its selection is read in onOK to
		// decide whether the commands are passed to the task.
		if(m_tclCmdsToRun.size() > 0)
		{
			StringBuilder sb = new StringBuilder();

			sb.append("Also clear the ");
			
			if(m_deletableSources > 1)
			{
				sb.append("files ");
			}
			else
			{
				sb.append("file ");
			}
			
			sb.append("from the associated ");

			// Several affected steps are listed in a tree panel; a single step is named inline as
			// run/optionGroupId, with names joined in HashSet order.
			if(m_affectedRunSteps.size() > 1)
			{
				sb.append("runs' ");
				sb.append("pre/post tcl properties");

				AssociatedRunsTreePanel treePanel = new AssociatedRunsTreePanel();
				gp.addToCenter(treePanel, new HTitledBorder("Associated Runs", false, true));
			}
			else
			{
				sb.append("run's ");
				sb.append("pre/post tcl properties: ");
				
				HashSet<String> steps = new HashSet<String>();
				
				for(Pair<ExpRun, OptGroup> step : m_affectedRunSteps)
				{
					steps.add(step.getObj1().getName() + "/" + step.getObj2().getOptGrpId());
				}
				
				sb.append(String.join(", ", steps));
			}
			
			tip = "Nuke Property Check box";
			m_nukePropCB = new HCheckBox(sb.toString(), false,  PAResourceQtoS.RemoveSourcesDialog_NUKE_PROPERTY_CHECK_BOX);
			m_nukePropCB.setToolTipText(sb.toString());
			gp.addComponent(1, 2, m_nukePropCB, true);
		}
		
		m_contentPane.add(gp, BorderLayout.CENTER);
		m_contentPane.add(createReplyPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Groups full paths of the selected files by file set: deletable files go to filesToDelete,
	 * others to filesNotToDelete, and a list is created the first time a set is seen.
	 */
	private void categorizeSources(HashMap<FileSet, StringVector> filesNotToDelete, HashMap<FileSet, StringVector> filesToDelete)
	{
		for (Selectable selectable : m_srcs)
		{
			if (selectable instanceof SrcFile)
			{
				SrcFile srcFile = (SrcFile) selectable;

				if (canDeleteFile(srcFile))
				{
					FileSet fileSet = srcFile.getFileSet();
					// A selected block top file is removed through the current source set instead
					// of its own block set, which the task unsets before removal.
					if(m_filesToBeAbsorbed.contains(srcFile))
					{
						fileSet = m_project.getFileMgr().getCurrSrcSet();
					}
					
					StringVector fileVector = filesToDelete.get(fileSet);
					if (fileVector == null)
					{
						filesToDelete.put(fileSet, fileVector = new StringVector());
					}
					fileVector.pushBack(srcFile.getFullPath());
					continue;
				}

				FileSet fileSet = srcFile.getFileSet();
				assert fileSet != null;

				StringVector fileVector = filesNotToDelete.get(fileSet);
				if (fileVector == null)
					filesNotToDelete.put(fileSet, fileVector = new StringVector());
				fileVector.pushBack(srcFile.getFullPath());
			}
		}
	}

	/**
	 * Editors and IP component views are closed before the task removes the files, and the Tcl
	 * commands are passed on only when the property checkbox exists and is checked.
	 */
	@Override
	public void onOK()
	{
		HashMap<FileSet, StringVector> filesNotToDelete = new HashMap<FileSet, StringVector>();
		HashMap<FileSet, StringVector> filesToDelete = new HashMap<FileSet, StringVector>();
		categorizeSources(filesNotToDelete, filesToDelete);

		HashSet<String> allFiles = new HashSet<String>();
		for (StringVector vec : filesNotToDelete.values())
		{
			allFiles.addAll(vec.getAllStrings());
		}
		for (StringVector vec : filesToDelete.values())
		{
			allFiles.addAll(vec.getAllStrings());
		}
		
		removeCodeEditors(allFiles);
		closeOpenIPComponents(allFiles);
		
		ArrayList<String> tclCmdsToRun = new ArrayList<String>();
		
		if(m_nukePropCB != null && m_nukePropCB.isSelected())
		{
			tclCmdsToRun.addAll(m_tclCmdsToRun);
		}

		RemoveSourceTask task = new RemoveSourceTask(m_projectTab, filesNotToDelete, filesToDelete, tclCmdsToRun);
		ProgressDialog dlg = new ProgressDialog(this, task);
		dlg.startLongTask();

		// The task is started before the dialog's own OK handling; the update timer is resumed by
		// the task's endTask, not here.
		super.onOK();
	}

	/**
	 * The timer paused in the constructor must be resumed here because no task runs on cancel.
	 */
	@Override
	public void onCancel()
	{
		super.onCancel();
		m_project.getFileMgr().setUpdateTimerPaused(false);
	}

	/**
	 * Entries that are neither File nor String are skipped; each remaining path is turned into a
	 * File to look up its code view.
	 */
	private void removeCodeEditors(Iterable filesToRemove)
	{
		BaseWorkspace viewFrame = m_projectTab.getWorkspace();
		// Closing views is done with the workspace's document-closing handling switched off, then
		// switched back on after the loop.
		viewFrame.setIgnoreDocumentComponentClosing(true);
		for (Object o : filesToRemove)
		{
			if (!(o instanceof File) && !(o instanceof String))
				continue;

			File fileToRemove = new File(o.toString());

			ICodeViewWithUI codeView = viewFrame.getCodeView(fileToRemove);
			if (codeView != null)
				viewFrame.closeView(codeView.getInternalFrame());
		}

		viewFrame.setIgnoreDocumentComponentClosing(false);
	}
	
	/**
	 * Only XML files that IPComponentUtils reports as open components are checked, and a matching
	 * packager view has its component unloaded.
	 */
	private void closeOpenIPComponents(Iterable filesToRemove)
	{
		ProjectWorkspace workspace = m_projectTab.getWorkspace();
		
		for (Object o : filesToRemove)
		{
			if (!(o instanceof File) && !(o instanceof String))
				continue;

			File fileToRemove = new File(o.toString());

			if(HFileView.isXmlFile(fileToRemove) && IPComponentUtils.isComponentAlreadyOpen(fileToRemove, false))
			{
				IpPackagerView openComponentView = workspace.findOpenComponentView(fileToRemove);
				
				if(openComponentView != null)
				{
					PackagerTasks.unloadComponent(openComponentView.getXmlFileOpen(false));
				}
			}
		}
	}

	/**
	 * For each constraint set with no target constraint file, the first UCF or XDC file found
	 * becomes the target and the scan of that set stops.
	 */
	private void setTargetUCF()
	{
		FileMgr fileMgr = m_project.getFileMgr();
		FileSetIter fsets  = fileMgr.getFileSetIter();
		for(FileSet fileset : fsets)
		{
			if(!fileset.getType().isConstraintSetType())
			{
				continue;
			}
			
			if(fileset.getTargetCnsFile() != null)
			{
				continue;
			}

			SrcFileIter it;
			for (it = fileset.createSrcFileIter(); it.hasNext();)
			{
				SrcFile sf = it.next();
				if (sf.getType().isUcfType() || sf.getType().isXdcType())
				{
					DesignCommands.setTargetCns(m_project, fileset, sf.getFile());
					break;
				}
			}
		}
	}

	/**
	 * Runs on the progress dialog's long task and reads the outer dialog's block set list, project
	 * and delete checkbox.
	 */
	private class RemoveSourceTask extends MsgLongTask
	{
		private HashMap<FileSet, StringVector> m_filesToDelete = new HashMap<FileSet, StringVector>();
		private HashMap<FileSet, StringVector> m_filesNotToDelete = new HashMap<FileSet, StringVector>();
		private ArrayList<String> m_tclCmdsToRun = new ArrayList<String>();

		public RemoveSourceTask(ProjectTab projectTab, HashMap<FileSet, StringVector> filesNotToDelete, HashMap<FileSet, StringVector> filesToDelete, ArrayList<String> tclCmdsToRun)
		{
			super(projectTab.getPlanAheadTab());

			m_filesNotToDelete = filesNotToDelete;
			m_filesToDelete = filesToDelete;
			m_tclCmdsToRun = tclCmdsToRun;
		}

		/**
		 * The task reports that it cannot be cancelled, so once started every removal step runs.
		 */
		@Override
		public boolean canCancelTask()
		{
			return false;
		}

		@Override
		public String getTaskInitialMessage()
		{
			return "Removing sources...";
		}

		@Override
		public String getTaskTitle()
		{
			return TITLE;
		}

		@Override
		public boolean isIndeterminate()
		{
			return false;
		}

		/**
		 * Clears run properties first, then unsets absorbed block sets, then removes kept files
		 * without deleting them, and finally removes deletable files, deleting from disk only if
		 * the checkbox is checked.
		 */
		@Override
		public void runTask() throws CommandFailedException
		{
			super.runTask();
			
			// These commands go through the shared command processor one by one, in the order init
			// built them.
			if(m_tclCmdsToRun.size() > 0)
			{
				for(String tclCmd : m_tclCmdsToRun)
				{
					CommandsProcessor.sharedInstance().execTclCommand(tclCmd);
				}
			}

			for(FileSet fs : m_absorbBlockFileSets)
			{
				DesignCommands.unsetBlockFromNode(m_project, fs);
			}
			
			// In standalone lab tools mode removal goes through LabtoolsCommands, otherwise
			// through DesignCommands; the last argument false keeps files on disk.
			if (m_filesNotToDelete.size() > 0)
			{
				for (FileSet fileSet : m_filesNotToDelete.keySet())
				{
					StringVector fileVector = m_filesNotToDelete.get(fileSet);
					if (fileVector != null && !fileVector.isEmpty())
					{
						if(HSystem.isLabtoolsStandaloneMode())
						{
							LabtoolsCommands.removeSource(m_project, fileSet, fileVector, false);
						}
						else
						{
							DesignCommands.removeSource(m_project, fileSet, fileVector, false);
						}
					}
				}
			}

			if (m_filesToDelete.size() > 0)
			{
				for (FileSet fileSet : m_filesToDelete.keySet())
				{
					StringVector fileVector = m_filesToDelete.get(fileSet);
					if (fileVector != null && !fileVector.isEmpty())
					{
						// Read at run time, after the dialog was confirmed, so it reflects the
						// user's final choice.
						boolean delete = m_nukeCB != null && m_nukeCB.isSelected();
						
						if(HSystem.isLabtoolsStandaloneMode())
						{
							LabtoolsCommands.removeSource(m_project, fileSet, fileVector, delete);
						}
						else
						{
							DesignCommands.removeSource(m_project, fileSet, fileVector, delete);
						}
					}
				}
			}
		}

		/**
		 * Unpausing after the base end handling ends the pause started in the dialog's
		 * constructor.
		 */
		@Override
		public void endTask(int state)
		{
			super.endTask(state);

			m_project.getFileMgr().setUpdateTimerPaused(false);
		}
	}
	
	/**
	 * Shows each affected run as a parent node with its option group ids as leaf nodes, under a
	 * hidden root.
	 */
	private class AssociatedRunsTreePanel extends HPanel
	{
		private DefaultMutableTreeNode m_rootNode = new DefaultMutableTreeNode("DummyRoot", true);
		private HTree m_tree;
		/**
		 * The model is built to ask nodes whether they allow children, so option group nodes
		 * created with false render as leaves.
		 */
		private DefaultTreeModel m_treeModel = new DefaultTreeModel(m_rootNode, true);

		AssociatedRunsTreePanel()
		{
			String tip = "Tree";
			m_tree = new HTree(m_treeModel, PAResourceQtoS.RemoveSourcesDialog_TREE);
			m_tree.setCellRenderer(new TreeRenderer());

			JScrollPane scroll = new HScrollPane(m_tree);

			setLayout(new BorderLayout());
			add(scroll, BorderLayout.CENTER);

			initTree();

			// dummy root node will not be visible
			m_tree.setRootVisible(false);
			m_tree.expandAll();
		}

		/**
		 * Rebuilds the children from scratch, allowing single selection only.
		 */
		private void initTree()
		{
			m_rootNode.removeAllChildren();

			TreeSelectionModel tsm = m_tree.getSelectionModel();
			tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

			for (Pair<ExpRun, OptGroup> step : m_affectedRunSteps)
			{
				String parentName = step.getObj1().getName();
				// Reuses a run's node when several steps belong to the same run, so each run
				// appears once.
				DefaultMutableTreeNode parentNode = HTreeUtils.findNode(m_rootNode, parentName);

				if(parentNode == null)
				{
					parentNode = new DefaultMutableTreeNode(step.getObj1().getName(), true);
					m_rootNode.add(parentNode);
				}
				
				DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(step.getObj2().getOptGrpId(), false);
				parentNode.add(childNode);
			}

			// Tells the model the structure changed so the tree displays the rebuilt children.
			m_treeModel.nodeStructureChanged(m_rootNode);
		}
	}
	
	/**
	 * Renders tree cells as the base renderer does, but with the icon removed.
	 */
	class TreeRenderer extends HTreeUtils.CellRenderer
	{
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			setIcon(null);
			return this;
		}
	}
}
