package ui.dlg.core;

import java.awt.Component;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.views.ProjectTab;

/**
 * Tells the user that IP of the project is locked or out of date and offers to run Report IP
 * Status, which lists the IP and what can be upgraded.
 */
public class ReportIPStatusInfoDialog extends BaseMsgDialog {
    private final ProjectTab m_projTab;

    public ReportIPStatusInfoDialog(ProjectTab projTab) {
        super(projTab.getTopLevelFrame(), "Report IP Status", BaseDialog.OptionType.YES_NO_OPTION);
        m_projTab = projTab;
        init();
        // Yes runs the report and No only closes the dialog.
        m_yesButton.setText("Report IP Status");
        m_noButton.setText("Ignore");
    }

    @Override
    protected String getInfoText() {
        return "One or more IP in the project are locked or have changed in the IP catalog. "
            + "Run Report IP Status to see which IP can be upgraded.";
    }

    @Override
    protected Component createActionContent() {
        // There is no extra content; the dialog shows only the info text.
        return null;
    }

    @Override
    protected void onYes() {
        super.onYes();
        CommandHandler handler = m_projTab.findCommand(PACommandNames.REPORT_IP_STATUS);
        // The report runs only if the tab has the command and it can run now; otherwise Yes just
        // closes.
        if (handler != null && handler.canRunCommand()) {
            handler.runCommand();
        }
    }
}
