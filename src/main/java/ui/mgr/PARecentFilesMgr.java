/*
 * Keeps a most-recently-used file list, newest first, in user preferences under RECENT_FILES,
 * capped by the NUM_RECENT_FILES preference (default 10). The constructor loads the list and
 * registers a listener that trims it when the cap changes. Add, delete and clear edit the list and
 * then write and store the preference. getRecentFiles drops missing local files on every platform
 * and removes case-insensitive duplicates from what it returns.
 */
package ui.mgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import ui.data.common.ParamMgr;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;

public final class PARecentFilesMgr {

    private UserPreferences m_prefs = UserPreferences.sharedInstance();
    private ArrayList<String> m_recentFilesA;

    public PARecentFilesMgr() {
        initRecentFiles();
    }

    private void initRecentFiles() {
        m_recentFilesA = new ArrayList<String>();
        String recentFiles = m_prefs.getPreference("RECENT_FILES", null);

        if (recentFiles != null) {
            int count = 0;
            int maxFiles = getNumRecentFiles();
            StringTokenizer token = new StringTokenizer(recentFiles);

            // Reads at most maxFiles tokens, converting each from URL form; empty results are
            // skipped but still count toward the cap, and loaded paths are not normalized here.
            while (token.hasMoreTokens() && count++ < maxFiles) {
                String fileName = token.nextToken();
                fileName = HFileUtils.convertFromURL(fileName);
                if (fileName.isEmpty())
                	continue;
                m_recentFilesA.add(fileName);
            }
        } else {
        	// pref not set by user
        	// use init properties
        	m_recentFilesA.addAll(m_prefs.getPreferenceAsList("RECENT_FILES", null));
        }

        m_prefs.addEventListener(new HEventListener() {
                public void handleEvent(HEvent event) {
                    // user preference changed
                    if (event.getType() == 245) {

                        String pref = (String)event.getObject();
                        // Only a change to the file count preference causes a re-trim.
                        if (pref.equals("NUM_RECENT_FILES")) {
                            updateRecentFiles();
                        }
                    }                    
                }             
            }
        );
    }

    public int getNumRecentFiles() {
        return UserPreferences.sharedInstance().getPreference("NUM_RECENT_FILES", 10);
    }

    public void addRecentFile(String fileName) {

        // Skipped outside GUI mode, for null or empty names, and when qfs_mode is true.
        if (!HSystem.isGuiMode())
            return;
        if(!(fileName!=null && !fileName.isEmpty())) {
            return;
        }
        ParamMgr pMgr = ParamMgr.sharedInstance();
        if (pMgr.getValueAsBool("qfs_mode")) {
            /* Recent files are not tracked in Qfs mode. */
            return;
        }
        fileName = HFileUtils.getOSIndependentPath(fileName);
        int maxFiles = getNumRecentFiles();

        // An equal entry is removed first so the path moves to index 0 rather than appearing
        // twice; then the last, oldest entry is dropped if the list now exceeds maxFiles.
        if (Strings.equalsIgnoreCase(m_recentFilesA, fileName)) {
            m_recentFilesA.remove(fileName);
        }

        m_recentFilesA.add(0, fileName);

        if (m_recentFilesA.size() > maxFiles ) {
            m_recentFilesA.remove(m_recentFilesA.size() - 1);
        }

        StringBuilder recentFiles = new StringBuilder();

        Iterator<String> it = m_recentFilesA.iterator();
        while (it.hasNext()) {
            String projName = it.next();
            // convert to universal file format so we can properly tokenize
            projName = HFileUtils.convertToURL(projName);
            recentFiles.append(projName);
            if (it.hasNext()) {
                recentFiles.append(" "); 
            }
        }

        m_prefs.setPreferenceFromList("RECENT_FILES", m_recentFilesA);
        m_prefs.store();
    }

    public void deleteRecentFile(String fileName) {
        // The name is removed as given, without normalizing, so it must equal the stored string
        // exactly.
        m_recentFilesA.remove(fileName);

        StringBuilder recentFiles = new StringBuilder();

        Iterator<String> it = m_recentFilesA.iterator();
        while (it.hasNext()) {
            String file = it.next();
            // convert to universal file format so we can properly tokenize
            file = HFileUtils.convertToURL(file);
            recentFiles.append(file);
            if (it.hasNext()) {
                recentFiles.append(" "); 
            }
        }

        m_prefs.setPreferenceFromList("RECENT_FILES", m_recentFilesA);
        m_prefs.store();
    }

    public void clearRecentFiles() {
        m_recentFilesA.clear();
        m_prefs.setPreferenceFromList("RECENT_FILES", m_recentFilesA);
        m_prefs.store();
    }

    // get rid of extra recent files more than maxRecentFiles
    public void updateRecentFiles() {
        int numRecentFiles = getNumRecentFiles();
        if (m_recentFilesA.size() <= numRecentFiles) {
            return;
        }

        ArrayList<String> temp = new ArrayList<String>(m_recentFilesA);
        m_recentFilesA.clear();

        int count = 0;
        Iterator<String> it = temp.iterator();
        // Copies the first numRecentFiles entries back, the newest ones; with 12 entries and a cap
        // of 10 the last two are lost.
        while (count++ < numRecentFiles ) {
            m_recentFilesA.add(it.next());       
        }
    }
   /**
     * <p/>
     * Returns a copy of the list of recent files.
     * Local files that are missing or unreadable are dropped.
     */
    public Collection<String> getRecentFiles() {
        ArrayList<String> recentFilesCopy = new ArrayList<String>(m_recentFilesA);
        ArrayList<String> recentFiles = new ArrayList<String>(m_recentFilesA.size());
        // Loops over a copy because missing or unreadable local files are removed from the stored
        // list inside the loop.
        for (String fileName : recentFilesCopy) {
            fileName = HFileUtils.getOSIndependentPath(fileName);
            File test = new File(fileName);
            if (HFileUtils.isLocalFile(test) && (!test.exists() || !test.canRead())) {
                m_recentFilesA.remove(fileName);
                continue;
            }
	            
            // Skip duplicates
            if (Strings.equalsIgnoreCase(recentFiles, fileName)) {
            	continue;
            }
            recentFiles.add(fileName);
        }
       return recentFiles;
    }
}
