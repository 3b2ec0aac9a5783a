/*
 * Opens the RTL dataflow view from the flow menu, synthesizing a netlist design first when the
 * tab's design is empty. canShow, which canRun reuses, requires a real, non-dataflow design whose
 * netlist top view has at least one instance. run defers the work to the Swing event queue; _run
 * then either switches the tab to the RTL dataflow task or starts a netlist-planning
 * OpenDesignTask. That task's listener calls createDataflowAfterSynthesis once it ends in DONE,
 * which builds the dataflow design in a non-cancellable progress dialog and shows the project's
 * current design.
 */
package ui.views.cmdhandler;

import javax.swing.SwingUtilities;

import ui.cmd.DesignCommands;
import ui.data.common.TaskStatus;
import ui.data.design.OpenDesignMsgLongTask;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;
import ui.views.task.OpenDesignTask;
import ui.views.task.PlanAheadTab;

/**
 * Command to open RTL Dataflow design for flow menu
 */
public class OpenDataflowDesignFlowMenu extends ProjectCommandHandler
{
    private ProjectTab m_projTab;
    public OpenDataflowDesignFlowMenu(ProjectTab projTab)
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
        // All four conditions must hold; a dummy design, a design that is already dataflow, or a
        // netlist top view with zero instances each hides and disables the command.
        return(     m_projTab.getDesign() != null &&
              !m_projTab.getDesign().isDummy() &&
              !m_projTab.getDesign().isDataflowDesign() &&
              m_projTab.getNetlist().getTopView().instanceCount() > 0 );
    }

    @Override
    public void run()
    {
        SwingUtilities.invokeLater(()-> { _run(); });
    }

    private void _run()
    {
        PlanAheadTab pTab = m_projTab.getPlanAheadTab();

        // The outer branch is taken when the design is empty outside program-debug mode or the tab
        // is on any task other than netlist planning; every path except an empty design ends in
        // viewTask for RTL dataflow, so only an empty design triggers synthesis.
        if(     (m_projTab.getDesign().isEmpty() && !m_projTab.isProgramDebug())
                ||
                !m_projTab.getDesignTask().equals(DesignTask.NETLIST_PLANNING)
          )
        {
            // Create non-dataflow design unless there is an existing design
            if (m_projTab == null || m_projTab.getDesign().isEmpty())
            {
                new OpenDesignTask( m_projTab.getPlanAheadTab(),
                                    DesignTask.NETLIST_PLANNING,
                                    new LongTask.TaskListener() {
                    // Any end state other than DONE, such as a failed or cancelled synthesis, ends
                    // the flow with no dataflow design.
                    public void taskEnded(int iState)
                    {
                        // Create dataflow design after synthesis has completed
                        if (iState == TaskStatus.DONE)
                            createDataflowAfterSynthesis();
                    }
                });
            }
            else
            {
                pTab.viewTask(DesignTask.RTL_DATAFLOW);
            }
        }
        else
        {
            pTab.viewTask(DesignTask.RTL_DATAFLOW);
        }
    }

    // Generate a dataflow design from the current netlist design
    private void createDataflowAfterSynthesis()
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
                // The design shown is read from the project after openNetlistDataflowDesign has
                // run, not taken from the tab.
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
        return "OpenDataflowDesignFlowMenu";
    }
}
