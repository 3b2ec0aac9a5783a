package ui.dlg.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;

/**
 * Keeps the most-recent-first list of IP locations (managed IP directories) and saves it to the
 * user preferences after each add, delete or clear.
 */
public final class PARecentIPMgr {
    private static final String RECENT_IP_PREF = "RECENT_IP_LOCATIONS";
    private static final int MAX_RECENT_IP = 10;

    private final UserPreferences m_prefs = UserPreferences.sharedInstance();
    private final ArrayList<String> m_recentIPA = new ArrayList<String>();

    public PARecentIPMgr() {
        // Loading keeps the saved order, skips empty entries, normalises the paths and stops at
        // MAX_RECENT_IP. Duplicates stored in the preferences are not merged.
        for (String dir : m_prefs.getPreferenceAsList(RECENT_IP_PREF, null)) {
            if (Strings.isValid(dir) && m_recentIPA.size() < MAX_RECENT_IP) {
                m_recentIPA.add(HFileUtils.getOSIndependentPath(dir));
            }
        }
    }

    /** Puts the location first, dropping an older entry of it and the oldest beyond the limit. */
    public void addRecentIP(String ipLocation) {
        // Outside GUI mode nothing is recorded.
        if (!HSystem.isGuiMode() || !Strings.isValid(ipLocation)) {
            return;
        }
        ipLocation = HFileUtils.getOSIndependentPath(ipLocation);
        // Removing first moves a repeated location to the front instead of adding it twice. The
        // match uses the normalised form.
        m_recentIPA.remove(ipLocation);
        m_recentIPA.add(0, ipLocation);
        // With 10 entries, adding a new one gives 11 and the oldest is dropped.
        while (m_recentIPA.size() > MAX_RECENT_IP) {
            m_recentIPA.remove(m_recentIPA.size() - 1);
        }
        save();
    }

    public void deleteRecentIP(String ipLocation) {
        if (ipLocation == null) {
            return;
        }
        // The path is normalised to match the stored form. The list is saved even when nothing was
        // removed.
        m_recentIPA.remove(HFileUtils.getOSIndependentPath(ipLocation));
        save();
    }

    public void clearRecentIP() {
        m_recentIPA.clear();
        save();
    }

    /** A copy of the list, without the locations that no longer exist. */
    public Collection<String> getRecentIP() {
        ArrayList<String> recent = new ArrayList<String>(m_recentIPA.size());
        for (String dir : m_recentIPA) {
            // Missing directories are only filtered out here; they stay in the stored list.
            if (new File(dir).isDirectory()) {
                recent.add(dir);
            }
        }
        return recent;
    }

    private void save() {
        m_prefs.setPreferenceFromList(RECENT_IP_PREF, m_recentIPA);
        m_prefs.store();
    }
}
