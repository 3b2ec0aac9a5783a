package ui.dlg.option;

/**
 * The settings of one compute cluster configuration as typed in the settings page: name, the
 * commands that submit and kill jobs, the cluster type and how a job id is read from the submit
 * output (a procedure name or a Tcl script).
 */
public class ClusterConfigData {
    private final String m_clusterName;
    private final String m_submitCmd;
    private final String m_killCmd;
    private final String m_clusterType;
    private final String m_jobIdProc;
    private final String m_jobIdTcl;

    /**
     * The values are kept as passed, with no trimming and no check for null or empty. The fields
     * are final, so the object does not change afterwards.
     */
    public ClusterConfigData(String clusterName, String submitCmd, String killCmd, String clusterType,
                             String jobIdProc, String jobIdTcl) {
        m_clusterName = clusterName;
        m_submitCmd = submitCmd;
        m_killCmd = killCmd;
        m_clusterType = clusterType;
        m_jobIdProc = jobIdProc;
        m_jobIdTcl = jobIdTcl;
    }

    public String getClusterName() {
        return m_clusterName;
    }

    public String getSubmitCmd() {
        return m_submitCmd;
    }

    public String getKillCmd() {
        return m_killCmd;
    }

    public String getClusterType() {
        return m_clusterType;
    }

    public String getJobIdProc() {
        return m_jobIdProc;
    }

    public String getJobIdTcl() {
        return m_jobIdTcl;
    }
}
