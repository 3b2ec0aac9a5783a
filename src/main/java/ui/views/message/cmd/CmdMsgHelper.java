package ui.views.message.cmd;

import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.dlg.design.AnyCmdMsgDialog;
import ui.frmwork.message.MsgMgr;
import ui.utils.HSystem;
import ui.utils.time.HSwingTimer;
import ui.views.task.PlanAheadTab;

public class CmdMsgHelper {


	/**
	 * Collects critical messages only. Callers must pass it to removeMsgListener when done.
	 */
	public static CmdMsgListener addMsgListener() {
		CmdMsgListener msgListener = createMsgListener(true);
		MsgMgr.sharedInstance().addMsgListener(msgListener);
		return msgListener;
	}//end of addMsgListener()

	private static CmdMsgListener createMsgListener(boolean criticalOnly) {
		return new CmdMsgListener(criticalOnly);
	}

	public static void removeMsgListener(CmdMsgListener listener) {
		MsgMgr.sharedInstance().removeMsgListener(listener);
	}

	/**
	 * Shows the collected messages in a dialog if there are errors or critical warnings.
	 * 
	 * @return the dialog, or null if nothing was shown
	 */
	public static AnyCmdMsgDialog showMessages(PlanAheadTab tab, String operationName, CmdMsgListener listener) {
		// Only errors and critical warnings trigger the dialog, and warnings alone show nothing.
		if (!listener.hasCriticalWarningMessages() && !listener.hasErrorMessages()) {
			return null;
		}
		// This preference key makes the dialog hide its "don't show again" box.
		AnyCmdMsgDialog dlg = new AnyCmdMsgDialog( tab.getTopLevelFrame(), tab, "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW", listener, operationName);
		dlg.showDialog();
		if (HSystem.isRobotMode()) {
			// In robot mode OK is clicked automatically after the dialog appears, so that runs do
			// not block.
			SwingUtilities.invokeLater(()->dlg.getOKButton().doClick());
		}
		return dlg;

	}//end of showMessages();

	/** Optionally waits until no command is running before showing messages */
	public static void showMessages(PlanAheadTab tab, String operationName, CmdMsgListener listener, boolean isWaitForReady) {
		if (!isWaitForReady) {
			showMessages(tab, operationName, listener);
			return;
		}
		if (!listener.hasCriticalWarningMessages() && !listener.hasErrorMessages()) {
			return;
		}
		// Checks every 2000 ms until no command is running, then shows the dialog once.
		new HSwingTimer(2000, true, true, "CmdMsgHelper Show Messages Timer") {

			@Override
			public void timerActionPerformed() {
				// It gives up without showing anything if the app is shutting down or the project
				// has closed.
				if (HSystem.isShutdown() || PlanAhead.sharedInstance().isFinished()) {
					setRepeats(false);
					stop();
					return;
				}
				else if (tab.getProject() == null) {
					setRepeats(false);
					stop();
					return;
				}
				else if (HSystem.isCommandRunning()) {
					return;
				}
				setRepeats(false);
				stop();
				SwingUtilities.invokeLater(()->{
					// The project is checked again because it may have closed between the timer
					// tick and this deferred run.
					if (tab.getProject() != null) {
						showMessages(tab, operationName, listener);
					}
				});
			}
			
		};
	}//end of showMessages(PlanAheadTab, String, CmdMsgListener, boolean)

}
