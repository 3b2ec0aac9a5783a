/*
 * Opens the implementation dataflow view, building it from the tab's design or from a freshly
 * opened implemented design. canRun and canShow always return true. run queues _run on the Swing
 * event thread. _run shows the IMPL_DATAFLOW task directly when the tab is already on it with a
 * design present or in program-debug mode. Otherwise it either makes the existing design current
 * and builds the dataflow design at once, or opens a results-analysis OpenDesignTask and builds it
 * when that task ends in DONE. The build runs DesignCommands.openNetlistDataflowDesign in a
 * non-cancellable progress dialog and then shows the project's current design.
 */
package ui.views.cmdhandler;

import javax.swing.SwingUtilities;

import ui.cmd.DesignCommands;
import ui.data.common.TaskStatus;
import ui.data.design.OpenDesignMsgLongTask;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.sdc.SdcCommands;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;
import ui.views.task.OpenDesignTask;
import ui.views.task.PlanAheadTab;

/**
 * Command to open implementation RTL Dataflow design
 */
public class OpenDataflowDesignImpl extends ProjectCommandHandler
{private ProjectTab m_projTab;

    public OpenDataflowDesignImpl(ProjectTab projTab)
    {
        super(projTab);
        m_projTab = projTab;
    }

    @Override
    public boolean canRun()
    {
        return canShow();
    }

    @Override
    public boolean canShow()
    {
        return true;
    }

    @Override
    public void run()
    {
        SwingUtilities.invokeLater(()-> { _run(); });
    }

    private void _run()
    {
        PlanAheadTab pTab = m_projTab.getPlanAheadTab();

        // For example, a non-empty design on the synthesis task takes the first branch and is
        // converted immediately, while an empty design outside program-debug mode always takes the
        // first branch and goes through opening an implemented design.
        if(     (m_projTab.getDesign().isEmpty() && !m_projTab.isProgramDebug())
                ||
                !m_projTab.getDesignTask().equals(DesignTask.IMPL_DATAFLOW)
          )
        {
            // Open an existing non dataflow design
            if (m_projTab != null && !m_projTab.getDesign().isEmpty())
            {
                // Make the implemented design current
                SdcCommands.setCurrentDesign(m_project, m_projTab.getDesign());
                // Runs after setCurrentDesign, so the project's current design is the tab's design
                // when the dataflow build starts.
                createDataflowAfterImplementation();
            }
            else
            {
                new OpenDesignTask (m_projTab.getPlanAheadTab(),
                                    DesignTask.RESULTS_ANALYSIS,
                                    new LongTask.TaskListener() {
                        // Only a DONE end state continues to the dataflow build; any other state
                        // stops here with no dataflow design.
                        public void taskEnded(int iState)
                        {
                            // Create dataflow design after implementation has completed
                            if (iState == TaskStatus.DONE)
                                createDataflowAfterImplementation();
                    }
                });
            }
        }
        else
        {
            pTab.viewTask(DesignTask.IMPL_DATAFLOW);
        }
    }

    // Generate a dataflow design from the current netlist design
    private void createDataflowAfterImplementation()
    {
        LongTask task = new OpenDesignMsgLongTask()
        {
            public String getTaskTitle()
            { return "Open Dataflow Design"; }

            public String getTaskInitialMessage()
            { return "Opening design..."; }

            public boolean canCancelTask()
            { return false; }

            public void runTask() throws CommandFailedException
            {
                DesignCommands.openNetlistDataflowDesign(m_projTab.getProject(), m_projTab.getDesign());
            }

            public void endTask(int iState)
            {
                // The design shown is read from the project after the open command has run rather
                // than taken from the tab.
                removeMsgListener();
                m_projTab.getPlanAheadTab().showDesign(m_projTab.getProject().getCurrentDesign());
            }

            @Override
            public boolean isIndeterminate()
            { return false; }

            @Override
            public boolean showProgressBarImmediately()
            { return true; }
        };

        ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }

    @Override
    public String getHandlerName()
    {
        return "OpenDataflowDesignImpl";
    }
}
