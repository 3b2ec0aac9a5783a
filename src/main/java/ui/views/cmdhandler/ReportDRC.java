/*
 * Runs the DRC report command. If every DRC check is disabled, it shows a warning and stops. In
 * scratch mode it opens a new ReportMigDRCDialog directly. Otherwise it runs a RuleDeckNameTask
 * behind a ProgressDialog, and when that task ends without failing it shows a reused
 * ReportDRCDialog with the fetched rule deck names. When ParamMgr.isProjectLevelDrcEnabled() is
 * true, the command is always available; otherwise it needs a non-empty, non-dataflow design.
 */
package ui.views.cmdhandler;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JOptionPane;

import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.drc.DRCMgr;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.ProgressDialog;
import ui.dlg.drc.ReportDRCDialog;
import ui.dlg.drc.ReportMigDRCDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.DesignTask;

/**
 * the handler responsible for handling 'Report DRC' command
 *<p>
 */
public class ReportDRC extends ProjectCommandHandler {
	/**
	 * Dialog reused across runs. RuleDeckNameTask.endTask creates it when it is absent or when
	 * isValidParent rejects it.
	 */
	protected ReportDRCDialog m_drcDialog;
	
	public ReportDRC (ProjectTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun () {
		// Same rule as canShow: project-level DRC allows the command even for an empty or dataflow
		// design.
		if (ParamMgr.isProjectLevelDrcEnabled())
			return true;
		else
			return !m_projTab.getDesign().isEmpty() &&
				   !m_projTab.getDesign().isDataflowDesign();
	}

	@Override
	public boolean canShow () {
		if (ParamMgr.isProjectLevelDrcEnabled())
			return true;
		else
			return !m_projTab.getDesign().isEmpty() &&
				   !m_projTab.getDesign().isDataflowDesign();
	}
	
	@Override
	public boolean canShowInTask (DesignTask task) {
	    // Hidden only in the PROJECT_MANAGER task.
	    return !task.equals(DesignTask.PROJECT_MANAGER);	
	}

	@Override
	public void run () {
		if (DRCMgr.sharedInstance().areAllSpecsDisabled()) {
			String msg = "All DRC checks are currently disabled. To enable selected DRC checks:\n\n" +
                         "set_property IS_ENABLED true [get_drc_checks <patterns>]";
			// The message contains the <patterns> placeholder, so it is passed through HtmlUtils
			// before being shown.
			msg = HtmlUtils.replaceSpecialNonHTMLTagChars(msg);
			
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),
										  msg,
										  "Disabled DRC Checks",
										  JOptionPane.WARNING_MESSAGE);
			return;
		}
		// Scratch mode skips the rule deck lookup and builds a new ReportMigDRCDialog on every
		// run.
		if (m_project.isScratchMode()) {
			ReportMigDRCDialog dialog = new ReportMigDRCDialog(m_projTab);
			dialog.showDialog();
		} else {
			RuleDeckNameTask task = new RuleDeckNameTask(m_projTab);
			Window top;
			// Picks the progress dialog's parent window. With project-level DRC, the floorplan
			// tab's frame is used only when the design is non-empty, not dataflow, and m_fpTab
			// exists; otherwise the project tab's frame is used. Without project-level DRC,
			// m_fpTab's frame is always used.
			if (ParamMgr.isProjectLevelDrcEnabled()) {
				if (!m_projTab.getDesign().isEmpty() &&
					!m_projTab.getDesign().isDataflowDesign() &&
					null != m_fpTab) {
					top = m_fpTab.getTopLevelFrame();
				} else {
					top = m_projTab.getTopLevelFrame();
				}
			}
			else {
				top = m_fpTab.getTopLevelFrame();
			}
			
			ProgressDialog dlg = new ProgressDialog(top, task);
			dlg.startLongTask();
		}
	}

	/**
	 * Long task run by ProgressDialog. runTask fetches the rule deck names into m_ruleDeckNames
	 * and endTask then shows the DRC dialog; the task cannot be cancelled.
	 */
	class RuleDeckNameTask extends MsgLongTask {

		Vector<String> m_ruleDeckNames;
		ProjectTab m_pTab;

		RuleDeckNameTask(ProjectTab projTab) {
			m_pTab = projTab;
		}
		
		@Override
		public String getTaskTitle() {
			return "Get rule deck name";
		}

		@Override
		public String getTaskInitialMessage() {
			return "Getting rule deck name...";
		}
		
		@Override
		public boolean canCancelTask() {
			return false;
		}

		@Override
		public void runTask() throws CommandFailedException {
			// Asks DRCMgr for the rule deck names using the floorplan, the design's source set and
			// whether the design is elaborated; the last argument is passed as false.
			m_ruleDeckNames = DRCMgr.sharedInstance().getRuleDeckNames(m_pTab.getFloorplan(), m_pTab.getDesign().getSrcSet(),
																	   m_pTab.getDesign().isElaborated(), false);
		}

		@Override
		public void endTask(int state) {
			// Any state other than FAILED shows the dialog; a failed lookup shows nothing.
			if (state != TaskStatus.FAILED) {
				// The dialog is rebuilt with the current names when it is missing or rejected by
				// isValidParent, and showDialog always receives the fresh names.
				if (!BaseDialogUtils.isValidParent(m_drcDialog)) {
					m_drcDialog = new ReportDRCDialog(m_projTab, m_ruleDeckNames);
				}
				m_drcDialog.showDialog(m_ruleDeckNames);
			}
		}
	}
	
	@Override
	public String getHandlerName () {
		return "ReportDRC";
	}

    @Override
    public void cleanup() {
		if (m_drcDialog != null)
			m_drcDialog.cleanup();
		super.cleanup();
    }
    
    @Override
    protected boolean allowScratchMode() {
    	return true;
    }
}
