/*
 * Builds a configuration memory file command through WriteCfgMemFileDialog and runs that Tcl
 * command in a MsgLongTask. It then reports the outcome from the warnings, critical warnings and
 * errors captured while the command ran. Whether the command shows depends on the mode, a
 * parameter switch and the project state, while running depends on canShowCommand. The dialog is
 * kept between runs and refreshed before each reuse.
 */
package ui.views.cmdhandler.labtools;

import javax.swing.JOptionPane;

import ui.MainWindow;
import ui.PABaseTab;
import ui.cmd.CommandsProcessor;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.AnyCmdMsgDialog;
import ui.dlg.labtools.vdp.WriteCfgMemFileDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.BaseCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.msg.MsgType;
import ui.views.task.PlanAheadTab;

public class WriteCfgMemFile extends BaseCommandHandler {

	/**
	 * Created on the first run; later runs call updateActionPanel on the same instance before
	 * showing it.
	 */
	WriteCfgMemFileDialog m_writeDialog;

	public WriteCfgMemFile(PABaseTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun() {
		return canShowCommand();
	}
	@Override
	  public boolean canShow() {
		if (HSystem.isVivadoLiteMode() || HSystem.isSystemViewMode()) {
	      return false;
	    }
	    return ParamMgr.isWriteCfgMemEnabled() && (_canShow()) && !isIPOnly();
	}

	private ProjectTab _getProjectTab() {
	  MainWindow activeWindow = PAUtils.getActiveMainWindow();
	  return (activeWindow != null) ?  activeWindow.getActiveProjectTab() : getProjectTab();
    }
	
	private boolean _canShow()
	{
	  // Everest projects are excluded first, before the project and program-debug checks.
	  if(m_project != null && m_project.isEverest())
            return false;
	  // Can show if in Activation Mode ie when there is no project (m_project)
	  if (!isDiskless() && m_project != null)
	    return true;
	  else if (m_mainWindow.getActiveTab().isProgramDebug())
	    return true;

	  return false;
	}
	
	@Override
	public void run() {

		if (m_writeDialog == null) {
			m_writeDialog = new WriteCfgMemFileDialog(m_projTab);
		} else {
			m_writeDialog.updateActionPanel();
		}

		m_writeDialog.showDialog();
		if (m_writeDialog.isOK()) {
			String sCmd = m_writeDialog.getWriteCfgmemCommand();
			// The task starts only when the dialog yields a command that Strings.isValid accepts.
			if (Strings.isValid(sCmd)) {
				WriteCfgmemFileTask task = new WriteCfgmemFileTask(sCmd);
				ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
				dlg.startLongTask();
			}
		}
	}

	private class WriteCfgmemFileTask extends MsgLongTask {
		String m_tclCmd;

		public WriteCfgmemFileTask(String tclCommand) {
			super();
			this.m_tclCmd = tclCommand;
			// The project tab's PlanAheadTab is stored on the task's inherited m_planAheadTab
			// field.
			this.m_planAheadTab = WriteCfgMemFile.this.m_projTab.getPlanAheadTab();
		}

		public String getTaskTitle() {
			return PACommandNames.WRITE_CONFIG_MEMORY_FILE.getCaption(true);
		}

		public String getTaskInitialMessage() {
			return "Generate Configuration Memory File...";
		}

		public void runTask() throws CommandFailedException {

			CommandsProcessor.getTaskStatus().setDeterminate(false);
			addMsgListener(false);
			// The warning, critical warning and error masks are OR-ed into one byte, so the
			// listener keeps only those three message types.
			byte msgTypes = (byte) (MsgType.warning.mask()
					| MsgType.critical_warning.mask() | MsgType.error.mask());
			m_msgListener.setMsgTypes(msgTypes);

			CommandsProcessor.sharedInstance().execTclCommand(m_tclCmd);
			
			CommandsProcessor.getTaskStatus().setState(TaskStatus.DONE);
		}

		public void showMessages(PlanAheadTab tab) {
			boolean bCritical = false, bError = false;
			// The order of tests matters: bCritical is tested first, and bError is only assigned
			// when there is no critical warning. With no critical warning but an error the title
			// is Error Message, with only warnings it is Warning Message, and with none of these
			// the success box is shown.
			if (!(bCritical = m_msgListener.hasCriticalWarningMessages()) && 
				!(bError = m_msgListener.hasErrorMessages()) &&
				!m_msgListener.hasWarningMessages()) {
				HOptionPane.showMessageDialog(WriteCfgMemFile.this.m_mainWindow,
					"Generate memory configuration file completed successfully.",
					"Generate Memory Configuration File",
					JOptionPane.INFORMATION_MESSAGE);
			} else {
				AnyCmdMsgDialog dlg = new AnyCmdMsgDialog (tab.getTopLevelFrame(),
						tab, getUserPreference(), m_msgListener, getTaskTitle());
				String msgTitle = bCritical ? "Critical Messages" : (bError ? "Error Message" : "Warning Message");
				dlg.setTitle(msgTitle);
				dlg.showDialog();
			}
		}

		public void endTask(int state) {
			super.endTask(state);
		}
	}

	public String getHandlerName() {
		return "WriteCfgMemFile";
	}
}
