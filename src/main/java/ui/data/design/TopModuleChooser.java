/*
 * Lets the user set a top module by typing it, or by picking from the root design units that a
 * background task finds in a design graph. The target file set is m_simSet when set, otherwise the
 * project's current source set. The name lives in m_topModule, which key releases, the selection
 * dialog and selectTop write and which the getters and checks read. checkTopModule asks for
 * confirmation when the set's graph lacks the name.
 */
package ui.data.design;

import java.awt.Dialog;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JOptionPane;

import ui.cmd.DesignCommands;
import ui.cmd.ProjectCommands;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.rtl.ElaborateOptions;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;

// Chooser panel for picking the top module of a source or simulation file set
public class TopModuleChooser extends ChooserPanel {

	private String      m_topModule;
	private String      m_curTopModule;
	private Project     m_project;
	/**
	 * File set to analyze and compare against; null means the project's current source set is
	 * used.
	 */
	private FileSet     m_simSet;
	private ElaborateOptions  m_simLangOpts;

	/**
	 * Holds the dialog from an analysis that found modules; selectObject returns its OK state, or
	 * false while it is null.
	 */
	private SelectTopModuleDialog m_selectDialog;

	public TopModuleChooser(Project project, Dialog parent, FileSet simSet, ElaborateOptions langOpts, String topModule, HResource resource) {
	    super(parent, resource, true);
	    m_project     = project;
	    m_topModule   = topModule;
	    m_curTopModule= topModule;
	    m_simSet      = simSet;
	    m_simLangOpts = langOpts;

	    init();
	  }

	private void init() {
		  // Each key release copies the whole field text, so typing replaces any name chosen
		  // earlier in the dialog.
		  m_nameField.addKeyListener(
		      new KeyAdapter() {
		        public void keyReleased(KeyEvent e) {
		          m_topModule = m_nameField.getText();
		        }
		      }
		    );
		  loadObject();
		  getOpenButton().setMnemonic('P');
	}

	protected String getObjectName() {
		return m_topModule != null ? m_topModule.trim() : null;
	}

	protected boolean selectObject() {

		// Top-level design units and composite (BD/DSP) files found at the graph roots
		final HashSet<String> topDUs           = new HashSet<String>(1);
        // Both collections are filled by addTopDUs and read in endTask; they are final so the
        // anonymous task can capture them.
        final ArrayList<SrcFile> compositeFiles = new ArrayList<SrcFile>();

		// Refuses to start while another background task shows its progress bar, and reports no
		// selection.
		if (PAUtils.getActivePlanAheadTab().checkBackgroundProgressBar()) {
			return false;
		}

		final LongTask task = new LongTask() {

			@Override
			public String getTaskTitle() {
				return "Analyze source files for top modules";
			}

			@Override
			public String getTaskInitialMessage() {
				return "Finding top modules...";
			}

			@Override
			public void runTask() throws CommandFailedException {
				if (m_simSet != null)
					getTopForFileSet(m_simSet);
				else
				{
					FileSet currSrcSet = m_project.getFileMgr().getCurrSrcSet();
					getTopForFileSet(currSrcSet);
				}
			}

			private void getTopForFileSet(FileSet fileSet) throws CommandFailedException {				
				final TaskStatus status			   = new TaskStatus("updating graph");
				final DesignGraphMgr dgMgr 		   = m_project.getDesignGraphMgr();
				final DesignGraph existingGraph    = m_project.getFileMgr().getDesignGraph(fileSet);

				// An existing graph is reused and refreshed only when it is stale and isHSV2017 is
				// false; otherwise it is read as it is.
				if (existingGraph != null){

					if(!ParamMgr.isHSV2017() &&  existingGraph.isGraphStale())
					{
                       DesignCommands.updateGraph(m_project, existingGraph, true, status);
					}
					addTopDUs(existingGraph);
				}
				else if (!m_project.isRTLMode() || !ParamMgr.isHSV2017())
				{
					// Build a temporary graph for the file set and drop it afterwards
					final String graphNamePrefix = "find_top_";
					// With no graph for the set, a temporary one named find_top_ plus the set
					// name, e.g. find_top_sources_1, is built, updated, read and deleted. In RTL
					// mode with isHSV2017 true neither branch runs, so endTask reports that no
					// modules were found.
					final DesignGraph dg = dgMgr.createDesignGraph(graphNamePrefix +fileSet.getName());
					dg.addFileSet(fileSet);

					DesignCommands.updateGraph(m_project, dg, true, status);
					addTopDUs(dg);
					dgMgr.deleteDesignGraph(dg.getName());
				}
			}

			private void addTopDUs(DesignGraph dg){
				// Only root nodes are read, so units instantiated under other units are never
				// offered.
				DesignGraphNodeIter iter = dg.createRootNodesIter();

				for(DesignGraphNode node:iter){
					// We ignore block objects
					if(node.isBlock()) continue;

					SrcFileType type = null;
					if(node.getSrcFile() != null){
						type = node.getSrcFile().getType();
					}

					// BD and DSP components are not top modules; their files are collected
					// once each in the composite file list instead.
					if (type != null && (type.isBDType() || type.isDspType())) {
						// ArrayList.contains compares with equals, so a file reached from several
						// roots is listed once.
						if(!compositeFiles.contains(node.getSrcFile())){
							 compositeFiles.add(node.getSrcFile());
						}
						continue;
					}

					// Add any other node to the topDUs list
					topDUs.add(node.getElementPrimaryName());
				}
			}

			@Override
			public boolean canCancelTask() {
				return false;
			}

			@Override
			public void endTask(int state) {
				// Finding only composite files gives a hint about HDL wrappers, finding nothing
				// gives a generic notice, and otherwise the dialog opens. With one composite file
				// the message names it; with three it reads HDL wrappers are missing for '3'
				// files.
				if (topDUs.isEmpty() && compositeFiles.size() > 0) {
					String msg      = "No HDL modules were found in your design.\n";
					String menuName = PACommandNames.CREATE_TOP_HDL.getCaption();
					if (compositeFiles.size() == 1) {
						msg += "'" + compositeFiles.get(0).getName() + "' does not have HDL wrapper. ";
					} else {
						msg += "HDL wrappers are missing for '" + compositeFiles.size() + "' files. ";
					}
					msg += "Please use \"" + menuName + "\" menu from Sources view to generate HDL wrapper.";
					HOptionPane.showMessageDialog(m_parentDialog, msg, "No Modules were Found", JOptionPane.INFORMATION_MESSAGE);
				} else if (topDUs.isEmpty()) {
					HOptionPane.showMessageDialog(m_parentDialog, "No modules were found in your design. Please check 'Messages' for errors and 'Add Sources' if needed.", "No Modules were Found", JOptionPane.INFORMATION_MESSAGE);
				} else {
					if(m_parentDialog != null){
						m_selectDialog = new SelectTopModuleDialog(m_parentDialog, m_topModule, topDUs);
					}
					else{
						m_selectDialog = new SelectTopModuleDialog(m_parentFrame, m_topModule, topDUs);
					}

					m_selectDialog.showDialog();

					if (m_selectDialog.isOK()) {
						m_topModule = m_selectDialog.getTopModule();
					}
				} 
			}

			@Override
			public boolean isIndeterminate() {
				return false;
			}

			@Override
			public boolean showProgressBarImmediately() {
				return true;
			}
		};
		// The file manager's update timer stays paused until startLongTask returns.
		m_project.getFileMgr().setUpdateTimerPaused(true);
		ProgressDialog pdlg = new ProgressDialog(this, task, true, false);
		pdlg.startLongTask();
		m_project.getFileMgr().setUpdateTimerPaused(false);
		return m_selectDialog != null && m_selectDialog.isOK();
	}
	
	public String getSelectedTop(){
		return m_topModule != null ? m_topModule.trim() : null;
	}
	
	/**
	 * Compares the untrimmed name with the target set's stored top; a null name counts as
	 * unchanged.
	 */
	public boolean hasTopModuleChanged() {
		if (m_topModule != null) {
			FileSet fs = m_project.getFileMgr().getCurrSrcSet();
			if (m_simSet != null)
				fs = m_simSet;
			if (!m_topModule.equals(fs.getTopModuleName())) {
				return true;
			}
		}
		return false;
	}

	public boolean checkTopModule() {
		
		// The prompt appears only for a changed, non-empty name whose set already has a design
		// graph lacking it; every other case accepts the name.
		if (hasTopModuleChanged()) {

			if (m_topModule != null && m_topModule.length() > 0) {
				
				FileSet fs = m_project.getFileMgr().getCurrSrcSet();
				if (m_simSet != null) {
					fs = m_simSet;
				}

				DesignGraph graph = m_project.getFileMgr().getDesignGraph(fs);
				if (graph != null && !containsModule(graph, m_topModule)) {

					String msg = "'" + m_topModule
							+ "' module not found in design hierarchy. Do you still want to set it as top module?";
					int reply = HOptionPane.showConfirmDialog(m_parentDialog,
							msg, "Top Module Not Found",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);

					// Accepting switches source management from ALL to DISPLAY_ONLY; other modes
					// are left as they are.
					if (reply == JOptionPane.YES_OPTION) {
						if (m_project.getSourceMgmtType().equals(Project.SourceMgmtType.ALL))
							ProjectCommands.setSourceMgmtType(m_project,
									Project.SourceMgmtType.DISPLAY_ONLY);
					}

					// Only an explicit No rejects the name; closing the prompt also returns true.
					return reply != JOptionPane.NO_OPTION;
				}
			}
		}
		return true;
	}
	
	/**
	 * Searches the whole graph with a stack of iterators: a node with children pushes an iterator
	 * over them, which is drained after the current one. Nodes without a source file, or of BD or
	 * DSP type, never match.
	 */
	private boolean containsModule(DesignGraph dg, String module) {
		ArrayDeque<DesignGraphNodeIter> nodesIter = new ArrayDeque<DesignGraphNodeIter>();
		nodesIter.push(dg.createRootNodesIter());

		while (nodesIter.size() > 0) {
			DesignGraphNodeIter iter = nodesIter.pop();
			while (iter.hasNext()) {
				DesignGraphNode node = iter.next();
				if (node.getChildrenCount() > 0) {
					nodesIter.push(dg.createChildrenNodesIter(node.getNodeID()));
				}

				SrcFileType type = null;
				if (node.getSrcFile() != null) {
					type = node.getSrcFile().getType();
				}
				if(type == null || type.isBDType() || type.isDspType()){
					continue;
				}
				if (module.equals(node.getElementPrimaryName())) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean hasTopModule(){
		return Strings.isValid(getSelectedTop());
	}
	
	public void selectTop(String top){
		m_topModule = top;
		init();
	}
	
	public void setSimSet(FileSet fileSet, ElaborateOptions langOpts){
		// Later analyses and checks use this set; null reverts to the current source set.
		m_simSet = fileSet;
		m_simLangOpts = langOpts;
	}
}
