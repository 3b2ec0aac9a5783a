/*
 * Asks for a hardware context name and then launches a VSI co-simulation for the tab's system. The
 * dialog's OK handler builds a long task that makes the system the current design, runs a Tcl
 * command containing the typed name, and finishes the source command when the task ends. A
 * progress dialog runs that task. The command is shown and enabled only in system view mode.
 */
package ui.views.cmdhandler;

import java.awt.Component;
import java.awt.Insets;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.SystemTab;

public class LaunchVsiCoSim extends ProjectCommandHandler {

	/**
	 * Holds the same tab that is passed to the base constructor, kept with its SystemTab type so
	 * that the system and its frame can be reached.
	 */
	private SystemTab m_sysTab;
	
	public LaunchVsiCoSim(SystemTab tab) {
		super(tab);
		m_sysTab = tab;
	}

	@Override
	protected boolean canRun() {
	    // Delegates to canShow, so the command is enabled exactly when it is shown.
	    return canShow();
	}
	
	@Override
	public boolean canShow() {
		return HSystem.isSystemViewMode();
	}

	@Override
	public String getHandlerName() {
		return "LaunchVsiCoSim";
	}

	@Override
	protected void run() {
		LaunchVsiCoSimDialog dlg = new LaunchVsiCoSimDialog();
		dlg.showDialog();
	}

	
	public class LaunchVsiCoSimDialog extends BaseMsgDialog {

		/**
		 * Created in createActionContent and read later inside runTask, so the name is read only
		 * when the task runs, after OK.
		 */
		private HTextField m_nameTF;
		
		public LaunchVsiCoSimDialog() {
			super(m_projTab.getTopLevelFrame(), "Launch CoSim");
			this.init();

			this.getContentPane().setPreferredSize(SwingUtils.scaleSize(400, 180));
		}

		@Override
		protected String getInfoText() {
			return "Enter HW Context Name";
		}

		@Override
		protected Component createActionContent() {
			GridPanel gp = new GridPanel(false, new Insets(5,5,5,5));
			
			m_nameTF = gp.createTextField(0, 0, "Name: ", "", PAResourceItoN.LaunchVsiCoSim_NAME,
					true, true);	
			return gp;
		}

		@Override
		public void onOK() {
			// The base OK handling runs first, and only then is the long task built and started.
			super.onOK();
			
			LongTask task = new MsgLongTask() {

				@Override
				public String getTaskTitle() {
					return "Launch CoSim";
				}

				@Override
				public String getTaskInitialMessage() {
					return "Launching Vsi System CoSim...";
				}

			    @Override
			    public boolean canCancelTask() {
			        return false;
			    }

			    @Override
				public void runTask() throws CommandFailedException {
					super.runTask();
					// The system becomes the current design before the Tcl command is sent, so the
					// co-simulation command acts on this system.
					RSBCommands.setCurrentDesign(m_projTab.getProject(), m_sysTab.getSystem());
					
					String cmd = "vsi::launch_co_simulation ";
					// The name is appended as typed. For example, "ctx1" gives
					// "vsi::launch_co_simulation ctx1 -mode gui", and an empty field leaves two
					// spaces before "-mode".
					cmd += m_nameTF.getText();
					cmd += " -mode gui";
					
					CommandsProcessor.sharedInstance().execTclCommand(cmd);
				}

			    @Override
			    public void endTask(int state) {
			        // finishSourceCommand runs for every end state that reaches endTask, before
			        // the base end handling.
			        CommandsProcessor.sharedInstance().finishSourceCommand();
			        super.endTask(state);
			    }
			};
			
			ProgressDialog dlg = new ProgressDialog(m_sysTab.getTopLevelFrame(), task);
			dlg.startLongTask();
		}
	}
}
