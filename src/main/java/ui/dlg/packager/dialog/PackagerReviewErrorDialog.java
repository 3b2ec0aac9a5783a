/*
 * Shows the outcome of an IP packaging run in a command-message dialog whose headline depends on
 * the error count and which hides its cancel button.
 */
package ui.dlg.packager.dialog;

import java.awt.Component;
import java.awt.HeadlessException;

import ui.resource.PAResourceOtoP;
import ui.views.message.cmd.CmdMsgDialog;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.task.PlanAheadTab;

public class PackagerReviewErrorDialog extends CmdMsgDialog {

    public PackagerReviewErrorDialog(Component parent, PlanAheadTab pTab, String userPreference, CmdMsgListener msgListener) throws HeadlessException {
        super(parent, "Package IP", pTab, userPreference, msgListener, PAResourceOtoP.PackagerReviewErrorDialog_PACKAGE_IP);
        // Called here so that the cancel button is hidden as soon as the dialog is built.
        updateCancelButton();
    }

    @Override
    protected void initErrorString() {
        int eCount = m_msgListener.getErrorMessages().size();
        // Any error message gives "Packaging Failed.", none gives "Finished Packaging.", and the
        // error preamble text follows either one.
        m_errorStr = (eCount > 0 ? "Packaging Failed." : "Finished Packaging.") + getErrorPreamble(true, true);
    }

    /**
     * Hide the cancel button
     */
    @Override
    protected void updateCancelButton() {
        m_cancelButton.setVisible(false);
    }
}
