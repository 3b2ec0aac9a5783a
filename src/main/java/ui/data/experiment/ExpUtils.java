package ui.data.experiment;

import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.frmwork.UserPreferences;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.HOptionPane;

public class ExpUtils
{
    /**
     * Static flags shared by every launch in the process, one pair for single runs and one for
     * multiple runs.
     */
    public static boolean ms_isLaunchScriptsOnlyMultipleRuns = false;       // true will always be "generate scripts only"
    public static boolean ms_isLaunchScriptsOnly = false;           // true will always be "generate scripts only"

    public static boolean ms_isLaunchNoLaunch = false;
    public static boolean ms_isLaunchNoLaunchMultipleRuns = false;

    public static String getDefaultMHJobCmd()
    {
        return xperimenti.HAXPUtils_getDefaultMHJobCmd();
    }
    public static String getDefaultLSFCmd()
    {
      // The native call gets an empty string and its return value is the command.
      String lsfCmd = "";
      return xperimenti.HAXPUtils_getDefaultLSFCmd(lsfCmd);
    }
    public static boolean getHostName(ExpRun run, StringVector hostNames)
    {
        return xperimenti.HAXPUtils_getHostname(run.getCPtr(), hostNames.getCPtr());
    }
    public static int testHosts(StringVector hostList, String mhJobCmd, StringVector problemHosts, StringVector problemReasons, TaskStatus guiStatus)
    {
        return xperimenti.HAXPUtils_testHosts(hostList.getCPtr(), mhJobCmd, problemHosts.getCPtr(), problemReasons.getCPtr(), guiStatus.getCPtr());
    }
    public static boolean canOpenRunResults(ExpRun run)
    {
        return xperimenti.HAXPUtils_canOpenRunResults(run.getCPtr(), false);
    }
    public static ExpRunStep getBitgenRunStep(ExpRun run)
    {
        // Like the other step lookups, a run with no bitgen step gives null.
        long cPtr = xperimenti.HAXPUtils_getBitgenRunStep(run.getCPtr());
        if (cPtr == 0)
            return null;
        return new ExpRunStep(cPtr, run);
    }
    public static ExpFlowStep getBitgenFlowStep(ExpFlow flow)
    {
        long cPtr = xperimenti.HAXPUtils_getBitgenFlowStep(flow.getCPtr());
        if (cPtr == 0)
            return null;
        return new ExpFlowStep(cPtr);
    }
    public static ExpFlowStep getWriteDeviceImageFlowStep(ExpFlow flow)
    {
        long cPtr = xperimenti.HAXPUtils_getWriteDeviceImageFlowStep(flow.getCPtr());
        if (cPtr == 0)
            return null;
        return new ExpFlowStep(cPtr);
    }
    public static ExpRunStep getPostRoutePhysOptDcpRunStep(ExpRun run)
    {
        long cPtr = xperimenti.HAXPUtils_getPostRoutePhysOptDcpRunStep(run.getCPtr());
        if (cPtr == 0)
            return null;
        return new ExpRunStep(cPtr, run);
    }

    public static ExpFlowStep getPostRoutePhysOptDcpFlowStep(ExpFlow flow)
    {
        long cPtr = xperimenti.HAXPUtils_getPostRoutePhysOptDcpFlowStep(flow.getCPtr());
        if (cPtr == 0)
            return null;
        return new ExpFlowStep(cPtr);
    }

    /**
     * @param project
     * @return default launch directory of the project
     */
    public static String getLaunchDir(Project project)
    {
        return project.getDefaultLaunchDir();
    }
    
    public static String getJobCmd()
    {
        return UserPreferences.sharedInstance().getPreference("REMOTE_JOB_CMD", getDefaultMHJobCmd() );
    }

    public static String getLSFCmd()
    {
       return UserPreferences.sharedInstance().getPreference("LSF_RUN_CMD", getDefaultLSFCmd() );
    }

    public static boolean validateLSF(String lsfCmd, StringVector failReasons, String projDir) {
      return xperimenti.HAXPUtils_validateLSF(lsfCmd, failReasons.getCPtr(), projDir); 
    }
    
    public static boolean isUniqueClusterName(String name)
    {
        
        // Names that fail Strings.isValid are never unique, so they count as taken.
        if (Strings.isValid(name))
        {
            ExpClusterConfMgr mgr = ExpClusterConfMgr.sharedInstance();
            return mgr.isUniqueClusterName(name);
        }
        return false;
    }
    
    /**
     * Each of the three fields is checked on its own; the result names exactly the combination
     * that is missing, from NO_ERROR down to ALL_MISSING.
     */
    public static ExpClusterConfig.DataEntryError isValidClusterEntry(ExpClusterConfig clusterConfig)
    {
        if (clusterConfig == null)
        {
            return ExpClusterConfig.DataEntryError.NULL_INSTANCE;
        }
        boolean validName = Strings.isValid(clusterConfig.getName());
        boolean validSubmitCmd = Strings.isValid(clusterConfig.getSubmitCmd());
        boolean validKillCmd = Strings.isValid(clusterConfig.getKillCmd());
        
        if (validName)
        {
            if (validSubmitCmd)
            {
                if (validKillCmd)
                {
                    return ExpClusterConfig.DataEntryError.NO_ERROR;
                }
                else
                {
                    return ExpClusterConfig.DataEntryError.KILL_MISSING;
                }
            }
            else
            {
                if (validKillCmd)
                {
                    return ExpClusterConfig.DataEntryError.SUBMIT_MISSING;
                }
                else
                {
                    return ExpClusterConfig.DataEntryError.SUBMIT_KILL_MISSING;
                }
            }
        }
        else
        {
            if (validSubmitCmd)
            {
                if (validKillCmd)
                {
                    return ExpClusterConfig.DataEntryError.NAME_MISSING;
                }
                else
                {
                    return ExpClusterConfig.DataEntryError.NAME_KILL_MISSING;
                }
            }
            else
            {
                if (validKillCmd)
                {
                    return ExpClusterConfig.DataEntryError.NAME_SUBMIT_MISSING;
                }
                else
                {
                    return ExpClusterConfig.DataEntryError.ALL_MISSING;
                }
            }
        }
    }
    
    /**
     * @return ExpClusterConfigIter, containing custom (user-defined) clusters
     */
    public static ExpClusterConfigIter getClusterConfigIter()
    {
        ExpClusterConfMgr mgr = ExpClusterConfMgr.sharedInstance();
        return mgr.getClusterConfs();
    }
    
    /**
     * @return ArrayList of ExpClusterConfigs, containing custom (user-defined) clusters.
     */
    public static ArrayList<ExpClusterConfig> getClusterConfigs()
    {
        // Null entries from the iterator are skipped, so the list holds only non-null configs.
        ArrayList<ExpClusterConfig> listClusterConfig = new ArrayList<ExpClusterConfig>();
        ExpClusterConfMgr mgr = ExpClusterConfMgr.sharedInstance();
        ExpClusterConfigIter iter = mgr.getClusterConfs();
        while (iter.hasNext())
        {
            ExpClusterConfig cluster = iter.next();
            if (cluster != null)
            {
                listClusterConfig.add(cluster);
            }
        }
        
        return listClusterConfig;
    }
    
    /**
     * @return ArrayList of Strings, job notification email addresses; empty if turned off
     */
    public static ArrayList<String> getEmailAddresses()
    {
        // Addresses are read only when SEND_JOB_EMAIL is on; otherwise the result is a new empty
        // list, never null.
        if (UserPreferences.sharedInstance().getPreference("SEND_JOB_EMAIL", false) )
        {
            String emailStr = UserPreferences.sharedInstance().getPreference("JOB_EMAIL_ADDR", "");
            return Strings.tokenizeString(emailStr);
        }
        return new ArrayList<String>();
    }
    
    /**
     * @return String with pre-launch script name; null if turned off
     */
    public static String getPreLaunchScript()
    {
        // Null means the feature is turned off; an empty string means it is on but no script is
        // set.
        if (!UserPreferences.sharedInstance().getPreference("RUN_PRE_JOB_SCRIPT", false))
        {
            return null;
        }
        return UserPreferences.sharedInstance().getPreference("PRE_JOB_SCRIPT", "");
    }
    
    /**
     * @return String with post-launch script name; null if turned off
     */
    public static String getPostLaunchScript()
    {
        if (!UserPreferences.sharedInstance().getPreference("RUN_POST_JOB_SCRIPT", false))
        {
            return null;
        }
        return UserPreferences.sharedInstance().getPreference("POST_JOB_SCRIPT", "");
    }
    
    /**
     * @param isMultipleRuns
     * @return true if launch remotely; false if locally
     */
    public static boolean isLaunchRemotely(boolean isMultipleRuns)
    {
            return UserPreferences.sharedInstance().getPreference( isMultipleRuns ? "LAUNCH_REMOTELY_MULTIPLE_RUNS" : "LAUNCH_REMOTELY", false);
    }
    /**
     * @param isMultipleRuns
     * @return true if launch with LSF job cmd
     */
    public static boolean isLaunchLSF(boolean isMultipleRuns)
    {
      // The LSF preferences are ignored unless ParamMgr enables LSF, so stored values have no
      // effect there.
      if (ParamMgr.isUseLSF()) {
         return UserPreferences.sharedInstance().getPreference( isMultipleRuns ? "LAUNCH_LSF_MULTIPLE_RUNS" : "LAUNCH_LSF", false);
    }
    return false;  
    }

    /**
     * @param isMultipleRuns
     * @return true if generate scripts only without launching run(s)
     */
    public static boolean isScriptsOnly(boolean isMultipleRuns)
    {
        return ( isMultipleRuns ? ms_isLaunchScriptsOnlyMultipleRuns : ms_isLaunchScriptsOnly );
    }
    
    /**
     * @param isMultipleRuns
     * @return true if run(s) are not to be launched
     */
    public static boolean isNoLaunch(boolean isMultipleRuns)
    {
        return ( isMultipleRuns ? ms_isLaunchNoLaunchMultipleRuns : ms_isLaunchNoLaunch );
    }
    
    /**
     * @return true if send email for every job
     */
    public static boolean isEmailAll()
    {
             return UserPreferences.sharedInstance().getPreference("JOB_EMAIL_EVERY_JOB", false);
    }
    
    /**
     * @param isMultipleRuns
     * @return maximum number of jobs to simultaneously launch remotely
     */
    public static int getNumJobs(boolean isMultipleRuns)
    {
            // Defaults to 1 job when the preference is unset.
            return UserPreferences.sharedInstance().getPreference( isMultipleRuns ? "LAUNCH_NUM_JOBS_MULTIPLE_RUNS" : "LAUNCH_NUM_JOBS", 1);
    }
    
    // Get list of remote hosts we should attempt to run on, paired with the max number of jobs to run on each.
    public static ArrayList<Pair<String,Integer>> getRemoteHosts() {
        // Disabled hosts are dropped; order is kept. Example: (a,2,true),(b,4,false) gives
        // [(a,2)].
        ArrayList<Triplet<String, Integer, Boolean>> triplets = UserPreferences.sharedInstance().getRemoteHosts();
        ArrayList<Pair<String,Integer>> workingHosts = new ArrayList<Pair<String,Integer>>(); 
        for (Triplet<String, Integer, Boolean> hostInfo : triplets) {
        	String hostName = hostInfo.getObj1();
        	int jobs = hostInfo.getObj2();
        	boolean enabled = hostInfo.getObj3();
        	if (enabled) {
        		workingHosts.add(new Pair<String, Integer>(hostName, jobs));  // add to workingHosts array
        	}
        }
        return workingHosts;
    }

    
    /**
     * @return String with cluster name to use for this run
     * The user preference if valid, else first default cluster name
     */
    public static String getClusterName()
    {
        String clusterName = ExpUtils.getUserPrefClusterName();
        // An unset preference falls back to the first default config, and to "" when none exist.
        if (Strings.isEmpty(clusterName))
        {
            clusterName = ExpUtils.getFirstDefaultClusterName();
        }
        return clusterName;
    }
    
    /**
     * @return Name of user-preferred cluster configuration
     */
    public static String getUserPrefClusterName()
    {
        UserPreferences prefs = UserPreferences.sharedInstance();
        return prefs.getPreference("CLUSTER_CONF_NAME", "");
    }
 
    /**
     * @return String name of first default cluster configuration; "" if none exist
     */
    public static String getFirstDefaultClusterName()
    {
        ExpClusterConfMgr ccMgr = ExpClusterConfMgr.sharedInstance();
        ExpClusterConfigIter iter = ccMgr.getDefaultClusterConfs();
        if (iter.hasNext())
        {
            ExpClusterConfig cluster = iter.next();
            return cluster.getName();
        }
       return "";
    }
    
    /**
     * Gets cluster configuration of the given name
     * @param name
     * @return default or user-defined configuration of given name; null if none
     */
    public static ExpClusterConfig getClusterConfig(String name)
    {
        // The lookup trims both sides, and user-defined configs are searched before defaults, so a
        // user name hides a default with the same name.
        if (Strings.isValid(name))
        {
            name = Strings.trim(name);
            
            // Check user-defined names
            ExpClusterConfMgr ccMgr = ExpClusterConfMgr.sharedInstance();
            ExpClusterConfigIter iter = ccMgr.getClusterConfs();
            while (iter.hasNext())
            {
                ExpClusterConfig cluster = iter.next();
                if (name.compareTo(cluster.getName().trim()) == 0)
                {
                    return cluster;
                }
            }
            // Check default (read-only) names
            iter = ccMgr.getDefaultClusterConfs();
            while (iter.hasNext())
            {
                ExpClusterConfig cluster = iter.next();
                if (name.compareTo(cluster.getName().trim()) == 0)
                {
                    return cluster;
                }
            }
        }
        return null;
    }
    
    /**
     * Displays strings of failure reasons in a message dialog.
     * Does nothing if there are no reasons.
     * The dialog is shown later on the event dispatch thread.
     * @param parent  
     * @param title
     * @param reasons 
     * @param messageType
     */
    public static void showFailReasonsDialog(final JComponent parent, final String title, final StringVector reasons, final int messageType) {
        // A null argument or no reasons shows nothing. Reasons are read later on the event thread,
        // so the vector must stay valid until then.
        if (parent != null && title != null && reasons != null && !reasons.isEmpty())
        {
           SwingUtilities.invokeLater(new Runnable()
           {
              public void run()
              {
                 StringBuilder sb = new StringBuilder();
                 StringIter reasonIt = reasons.createIter();
                 while (reasonIt.hasNext()) {
                    sb.append(reasonIt.next()).append("\n");
                 }
                 HOptionPane.showMessageDialog(parent, sb.toString(),
                                               title, messageType);
              }
           });
        }
    }
}
