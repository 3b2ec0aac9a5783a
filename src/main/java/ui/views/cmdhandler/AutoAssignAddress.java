/*
 * Runs automatic address assignment on a system design as a long-running task, then reports the
 * outcome. canRun enables the command only while the first address editor reports unmapped slaves,
 * or when no editor exists. run starts a MsgLongTask through a ProgressDialog that calls
 * RSBCommands.assignAddress; afterwards showMessages checks for unmapped slaves again to choose
 * between a message dialog and a success notice. The nested MsgDialog builds its error text from
 * the same check. m_projTab is cast to SystemTab throughout, so the handler relies on being
 * attached to a SystemTab.
 */
package ui.views.cmdhandler;

import java.awt.Component;
import java.awt.HeadlessException;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.RSBCommands;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.CmdMsgDialog;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.AddressEditor;
import ui.views.systembuilder.SystemTab;
import ui.views.task.PlanAheadTab;

public class AutoAssignAddress extends ProjectCommandHandler {


	public AutoAssignAddress(ProjectTab tab) {
		super(tab);
	}

	public boolean canShow() {
		return true;
	}

	protected boolean canRun() {
		return hasUnmappedSlaves();
	}


	/**
	 * Helper method to test whether the first address editor has unmapped slaves.
	 * 
	 * @return true if the first address editor contains unmapped slaves or if there is no address editor, false otherwise
	 */
	private boolean hasUnmappedSlaves() {
		// Only the first address editor view is consulted; with no editor open the method returns
		// true, so the command stays runnable.
		Collection<AddressEditor> col = ((SystemTab)m_projTab).getWorkspace().getAddressEditorViews();
		if (col.size() > 0) {
			return col.iterator().next().hasUnmappedSlaves();
		} else {
			return true;
		}
	}

	public String getHandlerName() {
		return "AutoAssignAddress";
	}

	protected void run() {
		if (!((SystemTab)m_projTab).checkReadOnly()) return;
		LongTask task = new MsgLongTask(m_projTab.getPlanAheadTab()) {

			public String getTaskTitle() {return "Auto Assign Address";}
			public String getTaskInitialMessage() {return "Auto assign address...";}
			public boolean canCancelTask() {return false;}
			public void runTask() throws CommandFailedException {
				// The listener is attached before the command runs so that the messages it
				// produces are collected for showMessages.
				addMsgListener(false);
				RSBCommands.assignAddress(m_project, m_projTab.getDesign().getSystem());
			}

			@Override
			public void showMessages(PlanAheadTab tab, String errorStr) {
				// Checked after assignment: info messages open the dialog only while slaves remain
				// unmapped. If slaves remain and there are no info, critical-warning or error
				// messages, nothing is shown at all.
				boolean hasUnassigned = hasUnmappedSlaves();
				if (tab != null && m_msgListener != null &&
						(hasUnassigned && m_msgListener.hasInfoMessages()
								|| m_msgListener.hasCriticalWarningMessages() ||
								m_msgListener.hasErrorMessages()) 
						) {
					// Open a dialog if critical warnings or errors were generated, or info messages
					// while slaves are still unassigned.
					CmdMsgDialog dialog = new MsgDialog(tab.getTopLevelFrame(), tab, getUserPreference(), m_msgListener);
					dialog.showDialog();
				} else if (!hasUnassigned) {
					SwingUtilities.invokeLater(new Runnable() { //must call this way to put this on EDT
						public void run() {
							String msg = "Automatic address assignment completed successfully."
									+" There are no unassigned slaves in this design.";
							HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),
									msg,
									"Auto Assign Address", JOptionPane.INFORMATION_MESSAGE);
						}});
				}
			}

			public boolean isIndeterminate() {return true;}
			public boolean showProgressBarImmediately() {return false;}
		};

		ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
		dlg.startLongTask();
	}


	public class MsgDialog extends CmdMsgDialog {

		private int m_unassigned;

		public MsgDialog(Component parent, PlanAheadTab pTab, String userPreference, CmdMsgListener msgListener) throws HeadlessException {
			super(parent, "Auto Assign Address",
					pTab, userPreference, msgListener, PAResourceAtoD.AutoAssignAddress_THERE_UNMAPPED_SLAVES_IN_THIS_DESIGN);
			String tip = "There are unmapped slaves in this design.";

			// Hides the cancel button, leaving the dialog with no cancel choice.
			updateCancelButton();

			initErrorString();

		}


		protected void initErrorString() {
			((SystemTab)AutoAssignAddress.this.m_projTab).getSystem().getAddrRelations();
			boolean unassigned = hasUnmappedSlaves();
			// The text starts empty; the unmapped-slave sentence comes first, and the error
			// preamble is appended after it when critical warnings or errors exist.
			m_errorStr = "";
			if (unassigned) m_errorStr = "There are still unmapped slaves in this design.";
			if (m_msgListener.hasCriticalWarningMessages() || m_msgListener.hasErrorMessages()) {
				m_errorStr = m_errorStr+	getErrorPreamble(true,false)+" while assigning addresses in this design.";
			}
		}

		protected void updateCancelButton() {
			m_cancelButton.setVisible(false);
		}
	}

}
