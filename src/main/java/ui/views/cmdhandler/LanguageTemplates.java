/*
 * Command handler that opens the language templates dialog. It is always enabled and needs no Tcl.
 * It reuses one dialog instance per handler and brings an already visible templates dialog to the
 * front instead of opening another.
 */
package ui.views.cmdhandler;

import java.awt.Dialog;
import java.util.ArrayList;

import ui.PABaseTab;
import ui.dlg.templates.LanguageTemplatesDialog;
import ui.frmwork.cmd.CommandName;
import ui.utils.swing.SwingUtils;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;

public class LanguageTemplates extends BaseCommandHandler {
    private LanguageTemplatesDialog m_dlg;

    public LanguageTemplates(PABaseTab tab) {
        super(tab);
    }

    @Override
    public boolean canRun() {
        return true;
    }

    @Override
    public void run() {
        ArrayList<Dialog> dialogs = SwingUtils.getAllVisibleDialogs(m_mainWindow.getFrame());
        // Any visible LanguageTemplatesDialog on the main frame is raised and ends the method,
        // even one this handler did not create.
        for (Dialog dlg : dialogs) {
            if (dlg instanceof LanguageTemplatesDialog) {
                dlg.toFront();
                return;
            }
        }

        // The dialog is created only once and then kept; the cast requires the handler's tab to be
        // a PlanAheadTab, otherwise it throws ClassCastException.
        if (m_dlg == null) {
            m_dlg = new LanguageTemplatesDialog(
            (PlanAheadTab) m_baseTab, m_mainWindow, "Language Templates");
        }

        m_dlg.showDialog();
    }

    @Override
    public boolean requiresTcl() {
        return false;
    }
    
    @Override
    public String getHandlerName() {
        return "ToolsTemplates";
    }
    
    @Override
    public void runInTask(CommandName cmd, DesignTask task) {
        // canRun always returns true, so this always runs the command.
        if (canRun()) {
            runCommand();
        }
    }
}
