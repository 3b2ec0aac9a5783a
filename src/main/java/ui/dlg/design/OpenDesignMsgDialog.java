/*
 * Shows a "Critical Messages" dialog listing error and warning messages raised while opening a
 * design, with the cancel button always hidden through the overridden updateCancelButton. The
 * second constructor also sets the given error text as the message.
 */
package ui.dlg.design;

import java.awt.Component;
import java.awt.HeadlessException;

import ui.resource.PAResourceOtoP;
import ui.views.message.cmd.CmdMsgDialog;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.task.PlanAheadTab;

public class OpenDesignMsgDialog extends CmdMsgDialog {

	public OpenDesignMsgDialog(Component parent, PlanAheadTab pTab, String userPreference, CmdMsgListener msgListener) throws HeadlessException {
		super(parent, "Critical Messages", pTab, userPreference, msgListener, PAResourceOtoP.OpenDesignMsgDialog_THERE_WERE_ERROR_AND_WARNING_MESSAGES);
		String tip = "There were error and warning messages while opening this design";
		updateCancelButton();
	}

	public OpenDesignMsgDialog(Component parent, PlanAheadTab pTab, String userPreference, CmdMsgListener msgListener, String errorStr) throws HeadlessException {
		super(parent, "Critical Messages", pTab, userPreference, msgListener, PAResourceOtoP.OpenDesignMsgDialog_THERE_WERE_ERROR_AND_WARNING_MESSAGES);
		updateCancelButton();
		setMessage(errorStr);
	}

	@Override
	protected void initErrorString() {
		// The preamble flags come from the inherited getErrorPreamble; this override only appends
		// the design-opening context.
		m_errorStr = getErrorPreamble(true, false) + " while opening this design."; 
	}

	@Override
	protected void updateCancelButton() {
		m_cancelButton.setVisible(false);
	}
}
