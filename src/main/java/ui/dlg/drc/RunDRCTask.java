/*
 * Runs DRC as a long message task that cannot be cancelled, with a determinate progress bar shown
 * at once. The constructor settles the report name and may remember the DRC view's last results
 * for closing. runTask passes the stored settings to DRCCommands.runDRC. endTask then either tells
 * the user that no violations were found or closes the remembered results.
 */
package ui.dlg.drc;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

import ui.cmd.DRCCommands;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.drc.DRCMgr;
import ui.data.drc.VioResults;
import ui.data.drc.VioSpec;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.drc.DRCView;
import ui.views.message.cmd.MsgLongTask;

/**
 * Long task that runs DRC with a progress bar
 */
public class RunDRCTask extends MsgLongTask
{
    private final ProjectTab     m_projTab;
    private final String  m_reportName;
    private final String         m_fileName;
    private final String         m_rpxFileName;
    private final Vector<String>       m_ruleDecks;
    private final List<VioSpec>        m_rulesNotInDecks;
    /**
     * The earlier results to close once the run succeeds with violations; null when nothing is to
     * be closed.
     */
    private Component     m_resultsToClose;
    private boolean m_showWaived;
    private boolean m_ignoreWaivers;
    private boolean m_append;

    public RunDRCTask(final ProjectTab projectTab, final String reportName, final String fileName,
            final String rpxFileName, final Vector<String> ruleDecks, final List<VioSpec> rulesNotInDecks,
            final boolean closePrevious, boolean showWaived, boolean ignoreWaivers)
    {
        this(projectTab, reportName, fileName, rpxFileName, ruleDecks, rulesNotInDecks, closePrevious, showWaived,
                ignoreWaivers, false);
    }

    public RunDRCTask(final ProjectTab projectTab, String reportName, final String fileName,
            final String rpxFileName, final Vector<String> ruleDecks, final List<VioSpec> rulesNotInDecks,
            final boolean closePrevious, boolean showWaived, boolean ignoreWaivers, boolean append)
    {
        super(projectTab);

        m_projTab         = projectTab;
        m_fileName        = fileName;
        m_rpxFileName     = rpxFileName;
        m_ruleDecks       = ruleDecks;
        m_rulesNotInDecks = rulesNotInDecks;
        m_resultsToClose = null;
        m_showWaived = showWaived;
        m_ignoreWaivers = ignoreWaivers;
        m_append = append;

        // A working copy of closePrevious that the name check below may turn off.
        boolean closePrev = closePrevious;
        
        // When DRC reports go to messages, the name check is skipped: the name is kept as given,
        // and closePrevious is used unchanged.
        if (!ParamMgr.isDRCReportAsMessages())
        {
            DRCMgr drcMgr = DRCMgr.sharedInstance();
            if (drcMgr.hasResults(reportName, m_projTab.getFloorplan(), false))
            {
                // If a report with this name already exists, a false closePrevious picks a fresh
                // name, and a true one keeps the name and turns closing off.
                if (closePrev == false)
                {
                    // pick a unique report name
                    String resultNameRoot = reportName;
                    // Example: if "DRC" and "DRC(1)" both exist, the loop tries "DRC(1)" and then
                    // settles on "DRC(2)"; each try builds on the root, so suffixes never stack.
                    int i=1;
                    while (drcMgr.hasResults(reportName, m_projTab.getFloorplan(), false))
                    {
                        reportName = resultNameRoot + "(" + i + ")";
                        i++;
                    }
                }
                else
                {
                    closePrev = false;
                }
            }
        }
        m_reportName = reportName;

        // must close the view if it is open
        if (closePrev)
        {
            DRCView  drcView = m_projTab.getDRCView();
            // Read at construction, before the run adds new results, so this refers to the report
            // shown before this run.
            m_resultsToClose = (drcView != null) ? drcView.getLastResults() : null;
        }
    }

    /**
     * Gets the title of the long task
     */
    public String getTaskTitle()
    {
        return "Run DRC";
    }

    /**
     * Gets the message that is indicated initially
     */
    @Override
    public String getTaskInitialMessage()
    {
        return "Running DRC...";
    }

    /**
     * Determines if the long task may be canceled. If true, the implemetation
     * of runTask*** methods needs to handle cancelation in a timely fashion.
     * 
     * @return false if cannot interupt process
     */
    public boolean canCancelTask()
    {
        return false;
    }

    /**
     * All inputs were fixed by the constructor; a failing run surfaces as CommandFailedException.
     */
    public void runTask() throws CommandFailedException
    {
        DRCCommands cmds = new DRCCommands();
        cmds.runDRC(m_projTab, m_reportName, m_fileName, m_rpxFileName, m_ruleDecks, m_rulesNotInDecks,
                m_showWaived, m_ignoreWaivers, m_append);
    }

    /**
     * After any state other than FAILED, results are looked up under the settled name. Missing or
     * empty results show a message and leave the earlier results open; otherwise those results are
     * closed if any were remembered. The reference is cleared in every case.
     */
    public void endTask(int state)
    {
        if (state != TaskStatus.FAILED)
        {
            VioResults results = DRCMgr.sharedInstance().findResults(m_reportName, m_projTab.getFloorplan(), false);
            if ( (results == null) || (results.getVioCount() == 0) )
            {
                String msg = "No Violations Found.";
                HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Run DRC", JOptionPane.INFORMATION_MESSAGE);
             }
            else if (m_resultsToClose != null)
            {
                DRCView drcView = m_projTab.getDRCView();
                if (drcView != null)
                {
                    drcView.closeResults(m_resultsToClose);
                }
            }
        }
        m_resultsToClose = null;
    }

    @Override
    public boolean isIndeterminate()
    {
        return false;
    }

    @Override
    public boolean showProgressBarImmediately()
    {
        return true;
    }
}
