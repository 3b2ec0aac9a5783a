/*
 * Enumerates the core design tasks, each carrying a caption and a design name shown in the UI. It
 * maps each task to the command that opens it and maps a Design.Type back to its task. Captions
 * and names can be replaced at run time through the setters, and since each constant exists once,
 * a change is seen everywhere it is used.
 */
package ui.views.task;

import ui.frmwork.PACommandNames;
import ui.project.Design;
import ui.utils.HSystem;
import ui.views.ProjectTab;

/**
 * DesignTask refers to the core design tasks.
 */
public enum DesignTask {
    NONE                ("", ""),
    PROJECT_MANAGER     ("Project Manager",     "Project Manager"),
    IO_EMPTY_PLANNING   ("I/O Planning",        "I/O Design"),
    RTL_PLANNING        ("RTL Analysis",        "Elaborated Design"),
    RTL_DATAFLOW        ("Dataflow Analysis",   "Dataflow Design"),
    /**
     * Same caption and design name as RTL_DATAFLOW, so text alone does not tell the two dataflow
     * tasks apart.
     */
    IMPL_DATAFLOW       ("Dataflow Analysis",   "Dataflow Design"),
    RTL_LINTER          ("RTL Linter",          "Run Linter"),
    NETLIST_PLANNING    ("Synthesis",           "Synthesized Design"),
    /**
     * Shares NETLIST_PLANNING's caption and design name.
     */
    DFX_CONFIG          ("Synthesis",           "Synthesized Design"),
    RESULTS_ANALYSIS    ("Implementation",      "Implemented Design"),
    PROGRAM_DEBUG       ("Program and Debug",   "Hardware Manager"),
    SIMULATION          ("Simulation",          "Simulation"),
    /**
     * The design name is chosen once, when the enum is initialized, from
     * HSystem.isSystemViewMode(); a later mode change does not update it unless setDesignName is
     * called.
     */
    IP_INTEGRATOR       ("IP Integrator",       HSystem.isSystemViewMode() ? "Platform" : "Block Design");

    private String m_caption;
    private String m_designName;

    DesignTask(String caption, String designName) {
        m_caption = caption;
        m_designName   = designName;
    }

    public String getCaption() {
        return m_caption;
    }

    public void setCaption(String caption) {
        m_caption = caption;
    }

    public void setDesignName(String designName) {
        m_designName = designName;
    }

    public String getDesignName() {
        return m_designName;
    }

    /**
     * Get the PACommand corresponding to this DesignTask
     *
     * @return PACommandNames corresponding command
     */
    public PACommandNames getCommand() {
        // NONE, RTL_LINTER and DFX_CONFIG fall to the default and return null, so callers must
        // handle a missing command; both dataflow tasks share one command.
        switch (this) {

            case PROJECT_MANAGER    : return PACommandNames.GOTO_PROJECT_MANAGER;
            case IO_EMPTY_PLANNING  : return PACommandNames.SHOW_IO_DESIGN;
            case RTL_PLANNING       : return PACommandNames.SHOW_RTL_DESIGN;
            case RTL_DATAFLOW       : return PACommandNames.GOTO_DATAFLOW_DESIGN;
            case IMPL_DATAFLOW      : return PACommandNames.GOTO_DATAFLOW_DESIGN;
            case NETLIST_PLANNING   : return PACommandNames.SHOW_NETLIST_DESIGN;
            case RESULTS_ANALYSIS   : return PACommandNames.SHOW_IMPLEMENTED_DESIGN;
            case PROGRAM_DEBUG      : return PACommandNames.GOTO_PROGRAM_DEBUG;
            case SIMULATION         : return PACommandNames.GOTO_SIMULATION;
            case IP_INTEGRATOR      : return PACommandNames.GOTO_IP_INTEGRATOR;
            default: return null;
        }
    }

    /**
     * Returns the DesignTask corresponding to the specified design Type.
     *
     * @param type the specified design Type
     */
    public static DesignTask getDesignTask (Design.Type type) {
        // DATAFLOW_RESULTS always maps to RTL_DATAFLOW, never IMPL_DATAFLOW; any type not listed
        // returns PROJECT_MANAGER, and a null type throws NullPointerException from the switch.
        switch (type) {
            case DATAFLOW_RESULTS : return RTL_DATAFLOW;
            case ELAB_RESULTS     : return RTL_PLANNING;
            case SYNTH_RESULTS    : return NETLIST_PLANNING;
            case IO_RESULTS       : return IO_EMPTY_PLANNING;
            case IMPL_RESULTS     : return RESULTS_ANALYSIS;
            case SIMULATION       : return SIMULATION;
            case IP_INTEGRATOR    : return IP_INTEGRATOR;
            case PROGRAM_DEBUG    : return PROGRAM_DEBUG;

            default : break;
        }

        return PROJECT_MANAGER;
    }

    /**
     * Returns the literal representation of this enum.
     */
    public String getEnumName() {
        // For example SIMULATION gives "DesignTask.SIMULATION".
        return "DesignTask." + name();
    }

    /**
     * Returns whether the specified ProjectTab corresponds to an results analysis design.
     *
     * @param projectTag the specified ProjectTab to query
     *
     * @return whether the specified ProjectTab corresponds to an results analysis design
     */
    public static boolean isResultsAnalysis (ProjectTab projectTag) {
        // A null tab yields false instead of an exception.
        return ((projectTag == null) ? false : (projectTag.getDesignTask() == RESULTS_ANALYSIS));
    }

}
