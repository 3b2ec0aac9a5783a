package ui.data.experiment;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.dlg.experiment.DeleteRunsTask;
import ui.dlg.experiment.LaunchRunMsgDialog;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

/**
 * LaunchRunMsgLongTask - abstract long task for launching runs
 *  which shows the collected messages in a dialog
*/
public abstract class LaunchRunMsgLongTask extends MsgLongTask
{
    protected ArrayList<ExpRun> m_runs;            // launched/launching runs
    private Project m_project;
        
    public LaunchRunMsgLongTask(ArrayList<ExpRun> runs, Project project)
    {
        m_runs = runs;
        m_project = project;
    }
    public LaunchRunMsgLongTask(ExpRun run, Project project)
    {
        // A mutable copy, so the single-run list can grow like the list form.
        m_runs = new ArrayList<ExpRun>(Arrays.asList(run));
        m_project = project;
    }

    public void showMessages(PlanAheadTab tab)
    {
        showMessagesDlg(tab, m_msgListener, m_runs, m_project);
    }

    // non-MsgMgr-based messages are not communicated via listener
    public void showMessages(PlanAheadTab tab, String errorStr)
    {
    }
        
    /**
     * Shows messages in a dialog box; on cancel, offers to kill the running runs
     * @param tab - hook to project
     * @param msgListener - message listener which includes messages
     * @param runs
     * @param project
     */
    public static void showMessagesDlg(final PlanAheadTab tab, CmdMsgListener msgListener, final ArrayList<ExpRun> runs, final Project project)
    {
        // With no messages no dialog appears and the cancel path never runs.
        if (msgListener == null || !msgListener.hasMessages())
        {
                return;
        }
        

        // Create and show modal dialog
        LaunchRunMsgDialog dlg = new LaunchRunMsgDialog(tab.getTopLevelFrame(), tab, runs, msgListener);
    		// Modal, so the result below is read only after the user closes the dialog.
    		dlg.setModal(true);        // suspend execution until modal dialog complete
        dlg.showDialog();
 
        int reply = dlg.getDialogResult();          
        // The kill-and-delete work is posted to run after this call returns instead of running
        // inside it.
        if (reply == LaunchRunMsgDialog.RESULT_CANCEL) {    
            Runnable cancelAction = new Runnable()
            {
                public void run()
                {
                    ArrayList<ExpRun> launchedRuns = new ArrayList<ExpRun>();
                    for (ExpRun run : runs) {
                        // A run that is not running itself is replaced by its running parents,
                        // which are the processes that would be killed.
                        if (run.isRunning())
                            launchedRuns.add(run);
                        else
                            launchedRuns.addAll(run.getRunningParentRuns(tab.getProject().getRunMgr()));  // gets running parent runs
                    }
                    if((launchedRuns.size()) == 0) {
                        return;         // no running runs
                    } 
                    int reply = okToDeleteFiles(launchedRuns,project);
                    // The delete is skipped if the user cancels or another long task is busy.
                    if (reply != 0 || (HSystem.checkLongTaskRunning(tab.getMainWindow()))) {
                        // canceled by user, or another long task is running
                    } else {
                        DeleteRunsTask.deleteRuns(tab.getMainWindow(), project, launchedRuns, true, null);
                    }
                 }
            };
            SwingUtilities.invokeLater(cancelAction);
        }    
     }
    
    /** Asks the user whether to kill the running processes and delete the generated files
     * 
     * @param runs - all runs affected as a group, via the messaging cmd
     * @param project 
     * @return index of the chosen option
     */
    private static int okToDeleteFiles(ArrayList<ExpRun> runs, Project project)
    {
      // Only called with a non-empty list, since get(0) is read when size is 1.
      String run = runs.size() > 1 ? " processes" : runs.get(0).isSynthesis() ? " synthesis process" : runs.get(0).isRunningBitgen() ? " generate bitstream process" : " implementation process";
      Object[] options = {"OK", "Cancel"};
      String msg = "You are about to kill your running" + run + ". Would you like to delete the generated files in the working directory?";
      String caption = "Cancel Run";
      
      // Cancel is the default button, so pressing Enter keeps the files.
      return HOptionPane.showOptionDialog(PlanAhead.sharedInstance().getMainWindow(project), Strings.insertNewLines(msg), caption,
                                          JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                                          options, options[1]);
    }

    public String getUserPreference()
    {
        // No preference is ever stored under this key, so the dialog always shows.
        return "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW";      // set to always show
    }
}
