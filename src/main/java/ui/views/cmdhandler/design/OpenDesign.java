/*
 * Opens a design of a chosen kind by mapping the Type to a design task, building the matching open
 * dialog, and then either confirming it at once or showing it. canShow decides visibility per Type
 * from the project mode, the design on the tab and the constraint sets. canRun adds one rule:
 * NETLIST and DFX_CONFIG in RTL projects need a finished synthesis run. The dialogs get the
 * current synthesis run's sources in RTL projects, and the constraint set passed in or else the
 * FileSet selected on the tab.
 */
package ui.views.cmdhandler.design;

import java.util.ArrayList;

import ui.data.design.FileSet;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.design.OpenDataflowDesignDialog;
import ui.dlg.design.OpenDesignDialog;
import ui.dlg.design.OpenDfxConfigDialog;
import ui.frmwork.cmd.CommandName;
import ui.project.Design;
import ui.project.Project;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.task.DesignTask;

/**
 * 
 * This is OpenDesign handler class. This class handles the open design part of
 * the PlanAhead GUI design.
 * 
 * 
 */

public class OpenDesign extends ProjectCommandHandler {

    /**
     * It includes the different types of Open Design commands In Open Design
     * Type.RTL - rtl netlist design Type.NETLIST - Post Synth design
     * Type.RTL_DATAFLOW - rtl dataflow design Type.IMPL_DATAFLOW - impl
     * dataflow design Type.DATAFLOW : using project dataflow design Type.IO -
     * I/O design Type.ACTIVE - active design
     */
    public static enum Type {
        RTL, NETLIST, RTL_DATAFLOW, IMPL_DATAFLOW, DATAFLOW, IO, ACTIVE, DFX_CONFIG
    };

    private boolean m_quiet; // whether the dialog should be shown or not

    private Type m_type;

    /**
     * Constraint set to open with; when null, run uses the unique FileSet found in the tab's
     * selection.
     */
    private FileSet m_constrSet;

    public OpenDesign(ProjectTab projTab, Type type) {
        this(projTab, type, false);
    }

    public OpenDesign(ProjectTab projTab, Type type, boolean quiet) {
        super(projTab);
        m_type = type;
        m_quiet = quiet;
    }

    public OpenDesign(ProjectTab projTab, Type type, FileSet constrSet, boolean quiet) {
        super(projTab);
        m_type = type;
        m_constrSet = constrSet;
        m_quiet = quiet;
    }

    protected boolean canRun() {
        // For NETLIST and DFX_CONFIG in an RTL project, one finished synthesis run is enough, and
        // canShowCommand is not consulted.
        if ((m_type == Type.NETLIST || m_type == Type.DFX_CONFIG) && m_project.isRTLMode()) {
            ExpMgr mgr = ExpMgr.sharedInstance();
            return mgr.getFinishedSynthRuns(m_project).size() >= 1;
        } else {
            return canShowCommand();
        }
    }

    public boolean canShow() {
        final Project proj = m_mainWindow.getProject();
        final boolean canOpen = proj != null && !proj.isDiskless() && !proj.isIPOnly();
        final ArrayList<FileSet> constrSet = getConstraints();

        // Pin planning mode hides the command for every Type.
        if (m_project.isPinPlanningMode()) {
            return false;
        } else if ((m_type == Type.ACTIVE && m_projTab.getDesign().isElaborated()) || m_type == Type.RTL) {
            return canOpen && m_project.isRTLMode() && constrSet.size() > 0;
        } else if (m_type == Type.IO) {
            return m_project.isPinPlanningMode();
        } else if (m_type == Type.RTL_DATAFLOW) {
            if (m_projTab != null && m_projTab.getDesign() != null) {
                Design design = m_projTab.getDesign();
                // A synthesized design can always be opened as an RTL dataflow design. A dataflow
                // design qualifies only when its parent design is synthesized, and without a
                // parent it never does.
                if (design.isSynthesized()) {
                    return true;
                } else if (m_project.getParentDesignOfDataflowDesign(design) == null) {
                    return false;
                }
                return design.isDataflowDesign() && m_project.getParentDesignOfDataflowDesign(design).isSynthesized();
            } else {
                return false;
            }
        } else if (m_type == Type.IMPL_DATAFLOW) {
            if (m_projTab != null && m_projTab.getDesign() != null) {
                Design design = m_projTab.getDesign();
                // Same rule as RTL_DATAFLOW, with implemented in place of synthesized.
                if (design.isImplemented()) {
                    return true;
                } else if (m_project.getParentDesignOfDataflowDesign(design) == null) {
                    return false;
                }
                return design.isDataflowDesign() && m_project.getParentDesignOfDataflowDesign(design).isImplemented();
            } else {
                return false;
            }
        } else if (m_type == Type.DATAFLOW) {
            if (m_projTab != null && m_projTab.getDesign() != null) {
                final Design design = m_projTab.getDesign();
                return design.isDataflowDesign() || design.isSynthesized() || design.isImplemented();
            } else {
                return false;
            }
        } else {
            // The remaining cases, such as ACTIVE on a design that is not elaborated, NETLIST and
            // DFX_CONFIG, need an openable project and either a constraint set or more than one
            // synthesis run.
            final ExpMgr mgr = ExpMgr.sharedInstance();
            return canOpen && !m_project.isPinPlanningMode() && (constrSet.size() > 0 || mgr.getSynthRuns(m_project).size() > 1);
        }
    }

    protected void run() {
        final FileSet defFSet = m_projTab.getSelection().findUniqueObject(FileSet.class);
        // Starts from the main tab's current task, which ACTIVE keeps; every other type replaces
        // it below, and DATAFLOW shares the RTL_DATAFLOW task.
        DesignTask openTask = m_projTab.getPlanAheadTab().getTask();
        if (m_type == Type.RTL) {
            openTask = DesignTask.RTL_PLANNING;
        } else if (m_type == Type.NETLIST) {
            openTask = DesignTask.NETLIST_PLANNING;
        } else if (m_type == Type.IO) {
            openTask = DesignTask.IO_EMPTY_PLANNING;
        } else if (m_type == Type.RTL_DATAFLOW) {
            openTask = DesignTask.RTL_DATAFLOW;
        } else if (m_type == Type.IMPL_DATAFLOW) {
            openTask = DesignTask.IMPL_DATAFLOW;
        } else if (m_type == Type.DATAFLOW) {
            openTask = DesignTask.RTL_DATAFLOW;
        } else if (m_type == Type.DFX_CONFIG) {
            openTask = DesignTask.DFX_CONFIG;
        }

        FileSet srcset = m_project.getFileMgr().getCurrSrcSet();
        if (m_project.isRTLMode()) {
            // In RTL projects the sources come from the current synthesis run instead of the file
            // manager's current source set.
            srcset = m_project.getCurrSynthRun().getInfo().getSrcSet();
        }

        final BaseMsgDialog dlg;
        if (openTask == DesignTask.RTL_DATAFLOW) {
            dlg = new OpenDataflowDesignDialog(m_projTab.getPlanAheadTab(), DesignTask.RTL_DATAFLOW, srcset,
                    m_constrSet != null ? m_constrSet : defFSet);
        } else if (openTask == DesignTask.IMPL_DATAFLOW) {
            dlg = new OpenDataflowDesignDialog(m_projTab.getPlanAheadTab(), DesignTask.IMPL_DATAFLOW, srcset,
                    m_constrSet != null ? m_constrSet : defFSet);
        } else if (openTask == DesignTask.DFX_CONFIG) {
            Design d = m_project.getCurrentDesign();
            // A design whose origin is synthesis supplies its own synthesis run; otherwise the
            // project's current synthesis run is used.
            ExpRun run = d.isSynthesizedOrigin() ? d.getSpec().getSynthNetlistSpec().getSynthRun() : null;
            dlg = new OpenDfxConfigDialog(m_projTab.getPlanAheadTab(), (run != null) ? run : m_project.getCurrSynthRun());
        } else {
            dlg = new OpenDesignDialog(m_projTab.getPlanAheadTab(), openTask, srcset, m_constrSet != null ? m_constrSet : defFSet);
        }

        // In quiet mode the dialog is confirmed without being shown, using the values it was built
        // with.
        if (m_quiet) {
            dlg.ok();
        } else {
            dlg.showDialog();
        }
    }

    public void runInTask(CommandName cmd, DesignTask task) {
        if (canRunCommand()) {
            runCommand();
        }
    }

    public String getHandlerName() {
        return "OpenDesign";
    }

    private ArrayList<FileSet> getConstraints() {
        ArrayList<FileSet> constrSet = m_projTab.getProject().getFileMgr().getConstraintFileSets();
        return constrSet;
    }
}
