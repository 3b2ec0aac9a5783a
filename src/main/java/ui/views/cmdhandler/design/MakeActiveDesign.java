/*
 * Copies the open design's part and constraint set onto the runs behind it. For a synthesized
 * design in an RTL project, the synthesis run that produced the netlist and the first
 * implementation run built from it are both made active and then given the design's part and
 * constraint set. Otherwise the current implementation run receives them, or, for an elaborated
 * design, the call carries no run.
 */
package ui.views.cmdhandler.design;

import java.util.Collection;

import ui.cmd.ExpRunCommands;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.dlg.project.RunChangeInfo;
import ui.project.Design;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 *
 * This is MakeActiveDesign handler class. This class handles the design 
 * components of the PlanAhead GUI design.
 *
 *
 */

public class MakeActiveDesign extends ProjectCommandHandler {

    public MakeActiveDesign(ProjectTab projTab) {
        super(projTab);
    }

    public boolean canRun() {
        // Only elaborated designs and designs whose origin is synthesis qualify.
        return m_projTab.getDesign().isElaborated() || m_projTab.getDesign().isSynthesizedOrigin();
    }

    public void run() {
        Design design = m_projTab.getDesign();

        RunChangeInfo runInfo = null;

        if (design.isSynthesized()) {
            if (design.getProject().isRTLMode())
            {
                ExpRun sRun = design.getSynthNetlistSpec().getSynthRun();
                Collection<ExpRun> runs = ExpMgr.sharedInstance().getImplRuns(m_project, sRun);

                ExpRun iRun = null;
                if (runs.size() > 0) {
                    // Only the first implementation run in the collection is used; with an empty
                    // collection iRun stays null.
                    iRun = runs.iterator().next();
                }

                ExpRunCommands.makeActiveRun(m_project, sRun);
                ExpRunCommands.makeActiveRun(m_project, iRun);
                ExpRunCommands.set(m_project, sRun, null, null, null, design.getPart(), design.getConstrSet(), null, true, false);
                ExpRunCommands.set(m_project, iRun, null, null, null, design.getPart(), design.getConstrSet(), null, true, false);
            }
            else
            {
                ExpRunCommands.set(m_project, design.getProject().getCurrImplRun(), null, null, null, design.getPart(), design.getConstrSet(), null, true, false);
            }
        }
        else if (design.isElaborated()) {
            ExpRunCommands.set(m_project, null, null, null, design.getPart(), design.getConstrSet(), null, true, false);
        }
    }

    public String getHandlerName() {
        return "MakeActiveDesign";
    }
}
