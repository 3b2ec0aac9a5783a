/*
 * Runs the DRC rule deck named eco_checks on the current floorplan as a long task behind a
 * progress dialog owned by the tab's top-level frame, storing results under a newly generated
 * report name.
 */
package ui.views.cmdhandler.eco;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Vector;

import ui.data.drc.DRCMgr;
import ui.dlg.common.ProgressDialog;
import ui.dlg.drc.RunDRCTask;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;
import ui.views.message.cmd.MsgLongTask;

public class ECOChecks extends FloorplanCommandHandler
{
    public ECOChecks(FloorplanTab fpTab)
    {
        super(fpTab);
    }

    @Override
    protected boolean canRun()
    {
        return true;
    }

    @Override
    public String getHandlerName()
    {
        return "ECOChecks";
    }

    @Override
    protected void run()
    {
        // The report name comes from the shared DRCMgr, using the project and floorplan held by
        // the base handler.
        String reportName = DRCMgr.sharedInstance().generateDRCResultsName(m_project,
                m_projTab.getFloorplan());

        String ruleDeckName = "eco_checks";
        Vector<String> ruleDeckList = new Vector<String>();
        ruleDeckList.add(ruleDeckName);
        // Only the eco_checks deck is listed; the empty strings, empty list and false flags are
        // passed to RunDRCTask as they stand.
        MsgLongTask runDRC = new RunDRCTask(m_fpTab, reportName, "", "",
                ruleDeckList, new ArrayList(), false, false, false);
        Window top = m_fpTab.getTopLevelFrame();
        ProgressDialog dlg = new ProgressDialog(top, runDRC);
        dlg.startLongTask();
    }
}
