package ui.dlg.labtools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import ui.frmwork.UserPreferences;
import ui.utils.HSystem;

public class RecentHardwareMgr {
    public static final String LOCAL_SERVER = "localhost";

    private static final UserPreferences m_prefs = UserPreferences.sharedInstance();

    /**
     * Hardware server history, read from the RECENT_HARDWARE_SERVERS preference and capped at 15
     * entries.
     */
    public static ArrayList<String> getRecentHWRemoteServersList() {
        return getRecentRemoteServersList("RECENT_HARDWARE_SERVERS", 15, "NUM_RECENT_HARDWARE_SERVERS");
    }

    public static ArrayList<String> getRecentXvcRemoteServersList() {
        return getRecentRemoteServersList("RECENT_VXC_SERVERS", 15, "NUM_RECENT_XVC_SERVERS");
    }

    /**
     * Reads a space-separated string if one is stored, otherwise the list form. The count written
     * to prefNumStr comes only from the string path, so the list path always records 0.
     */
    public static ArrayList<String> getRecentRemoteServersList(String prefStr, int prefCount, String prefNumStr) {
        String recentServersStr = m_prefs.getPreference(prefStr, null);
        ArrayList<String> listServers = new ArrayList<>(prefCount);
        int count = 0;
        if (recentServersStr != null) {
            StringTokenizer token = new StringTokenizer(recentServersStr);
            // The post-increment counts the entry that stops the loop, so with 20 tokens and a cap
            // of 15, 15 names are added but count ends at 16.
            while (token.hasMoreTokens() && count++ < prefCount) {
                String svrName = token.nextToken();
                if (svrName != null) {
                    listServers.add(svrName);
                }
            }
        } else {
            // from a list
            listServers.addAll(m_prefs.getPreferenceAsList(prefStr, null));
        }
        m_prefs.setPreference(prefNumStr, count);
        return listServers;
    }

    /**
     * Moves remoteServer to the front of the chosen history. The local server is never recorded.
     */
    public static void updateRecentRemoteServersList(boolean isXvcServer, String remoteServer, boolean bStore) {
        if (remoteServer.equals(LOCAL_SERVER))
            return;

        ArrayList<String> recentServers = isXvcServer ? getRecentXvcRemoteServersList() : getRecentHWRemoteServersList();

        // if the remote server to add is already in the list, remove it from the list
        for (String sSvr : recentServers) {
            // Matching ignores case, so "HostA" replaces "hosta". Leaving the loop right after
            // remove keeps the for-each iterator from being advanced over a changed list.
            if (sSvr.equalsIgnoreCase(remoteServer)) {
                recentServers.remove(sSvr);
                break;
            }
        }

        // add the remote server to the top of the list
        recentServers.add(0, remoteServer);

        // keep the top pref count entries
        int maxRecentServers = Math.min(15, recentServers.size());
        // The joined string only sets the count. The list, trimmed to that count, is what
        // gets saved.
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String s : recentServers) {
            // concatenate all the entries upto the max number of servers when converting to a string
            if (count > 0) {
                builder.append(" ");
            }
            builder.append(s);
            if (++count >= maxRecentServers) {
                break;
            }
        }

        if (isXvcServer) {
            m_prefs.setPreferenceFromList("RECENT_VXC_SERVERS", new ArrayList<>(recentServers.subList(0, count)));
            m_prefs.setPreference("NUM_RECENT_XVC_SERVERS", count);
        } else {
            // store in the List format rather than a string
            m_prefs.setPreferenceFromList("RECENT_HARDWARE_SERVERS", new ArrayList<>(recentServers.subList(0, count)));
            m_prefs.setPreference("NUM_RECENT_HARDWARE_SERVERS", count);
        }
        // With bStore false the change stays in memory until some later store call.
        if (bStore) {
            m_prefs.store();
        }
    }

    /**
     * Target history, capped at 15 like the server lists. Entries read from the string form pass
     * through removeVcseServer, but entries from the list form do not.
     */
    public static ArrayList<String> getRecentHardwareTargetsList() {
        String recentTargetsStr = m_prefs.getPreference("RECENT_HARDWARE_TARGETS", null);
        ArrayList<String> listServerTargets = new ArrayList<>(15);
        int count = 0;
        if (recentTargetsStr != null) {
            StringTokenizer token = new StringTokenizer(recentTargetsStr);
            while (token.hasMoreTokens() && count++ < 15) {
                String targetServerName = token.nextToken();
                if (targetServerName != null) {
                    listServerTargets.add(removeVcseServer(targetServerName));
                }
            }
        } else {
            // from a list
            listServerTargets.addAll(m_prefs.getPreferenceAsList("RECENT_HARDWARE_TARGETS", null));
        }
        m_prefs.setPreference("NUM_RECENT_HARDWARE_TARGETS", count);
        return listServerTargets;
    }

    /**
     * When the VCSE server is off, drops the leading comma field if both the first and second
     * fields contain ':' and the second does not contain "XVC". For example, "a:1,b:2,dev" becomes
     * "b:2,dev".
     */
    private static String removeVcseServer(String recentTargetString)
    {
        if (!HSystem.isUseVcseServer())
        {
            String[] targetStrings = recentTargetString.split(",");
            if (targetStrings.length >= 2 && targetStrings[0].contains(":") && !targetStrings[1].contains("XVC") && targetStrings[1].contains(":"))
            {
                return recentTargetString.substring(recentTargetString.indexOf(',') + 1, recentTargetString.length());
            }
        }
        return recentTargetString;
    }

    public static void clearRecentTargets() {
        m_prefs.clearPreference("NUM_RECENT_HARDWARE_TARGETS");
        m_prefs.setPreferenceFromList("RECENT_HARDWARE_TARGETS", new ArrayList<>(0));
        m_prefs.store();
    }

    /**
     * Compares the first two comma fields, or three when the VCSE server is in use. Entries with
     * fewer fields are compared whole.
     */
    private static boolean isSameRecentTarget (String first, String second)
    {
        first = removeVcseServer(first);
        second = removeVcseServer(second);
        int compareCount = HSystem.isUseVcseServer() ? 3 : 2;

        String[] firstStrings = first.split(",");
        String[] secondStrings = second.split(",");
        if (firstStrings.length < compareCount || secondStrings.length < compareCount) {
            return first.equals(second);
        }

        for (int i = 0; i < compareCount; i++) {
            if(!firstStrings[i].equals(secondStrings[i]))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Moves hardwareTarget to the front of the target history, replacing any entry that
     * isSameRecentTarget matches.
     */
    public static void updateRecentHardwareTargetsList(String hardwareTarget, boolean bStore) {
        ArrayList<String> recentHardwareTargets = getRecentHardwareTargetsList();

        // if the target is already in the list, remove it from the list
        if(recentHardwareTargets != null) {
            for (String recentTarget : recentHardwareTargets) {
                if(isSameRecentTarget(recentTarget, hardwareTarget))
                {
                    recentHardwareTargets.remove(recentTarget);
                    break;
                }
            }

            // add the target to the top of the list
            recentHardwareTargets.add(0, hardwareTarget);
        }

        // keep the top pref count entries
        int maxRecentHardwareTargets = Math.min(15, recentHardwareTargets != null ? recentHardwareTargets.size() : 0);
        StringBuilder strRecentTargets = new StringBuilder();
        int count = 0;
        if(recentHardwareTargets != null) {
            for (String s : recentHardwareTargets) {
                // concatenate all the entries upto the max number of targets when converting to a string
                if (count > 0) {
                    strRecentTargets.append(" ");
                }
                strRecentTargets.append(s);
                if (++count >= maxRecentHardwareTargets) {
                    break;
                }
            }
        }

        // store in the List format
        m_prefs.setPreferenceFromList("RECENT_HARDWARE_TARGETS", recentHardwareTargets != null ? new ArrayList<>(recentHardwareTargets.subList(0, count)) : null);
        m_prefs.setPreference("NUM_RECENT_HARDWARE_TARGETS", count);
        if (bStore) {
            m_prefs.store();
        }
    }
}
