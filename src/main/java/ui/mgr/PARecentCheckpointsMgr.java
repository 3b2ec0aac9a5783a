/*
 * Keeps a most-recently-used list of checkpoint file paths, newest first, stored in user
 * preferences under RECENT_CHECKPOINTS and capped by the NUM_RECENT_CHECKPOINTS preference
 * (default 10). The constructor loads the list and registers a listener that trims it when the cap
 * preference changes. Add, delete and clear edit the in-memory list and then write and store the
 * preference. getRecentCheckpoints returns a filtered copy for display that leaves out checkpoints
 * open in any project.
 */
package ui.mgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import ui.PlanAhead;
import ui.data.common.ParamMgr;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;

public final class PARecentCheckpointsMgr {
    private UserPreferences m_prefs = UserPreferences.sharedInstance();
    private ArrayList<String> m_recentCheckpointsA;

    public PARecentCheckpointsMgr() {
        initRecentCheckpoints();
    }

    private void initRecentCheckpoints() {
        m_recentCheckpointsA = new ArrayList<String>();
        String recentCheckpoints = m_prefs.getPreference("RECENT_CHECKPOINTS", null);

        if (recentCheckpoints != null) {
            int count = 0;
            int maxCheckpoints = getNumRecentCheckpoints();
            StringTokenizer token = new StringTokenizer(recentCheckpoints);
            // At most maxCheckpoints tokens are read, and count also rises for tokens that turn
            // out empty and are skipped, so with a cap of 10 and two empty tokens among the first
            // ten only eight paths load.
            while (token.hasMoreTokens() && count++ < maxCheckpoints) {
                String checkpointName = token.nextToken();
                // Stored entries are in URL form so that whitespace tokenizing does not split a
                // path; each is turned back into a path and normalized before use.
                checkpointName = HFileUtils.convertFromURL(checkpointName);
                if (checkpointName.isEmpty())
                	continue;
                m_recentCheckpointsA.add(HFileUtils.getOSIndependentPath(checkpointName));
            }
        } else {
        	// pref not set by user
        	// use init properties
        	m_recentCheckpointsA.addAll(m_prefs.getPreferenceAsList("RECENT_CHECKPOINTS", null));
        }

        m_prefs.addEventListener(new HEventListener() {
                public void handleEvent(HEvent event) {
                    // user preference changed
                    if (event.getType() == 245) {

                        String pref = (String)event.getObject();
                        // Only a change of the count preference triggers a re-trim; other
                        // preference changes are ignored.
                        if (pref.equals("NUM_RECENT_CHECKPOINTS")) {
                            updateRecentCheckpoints();
                        }
                    }                    
                }             
            }
        );
    }

    public int getNumRecentCheckpoints() {
        return UserPreferences.sharedInstance().getPreference("NUM_RECENT_CHECKPOINTS", 10);
    }
    public void addRecentCheckpoint(String checkpointFileName) {

        // Nothing is recorded outside GUI mode, for a null or empty name, or when the qfs_mode
        // parameter is true.
        if (!HSystem.isGuiMode())
            return;
        if(!(checkpointFileName!=null && !checkpointFileName.isEmpty())) {
            return;
        }
        ParamMgr pMgr = ParamMgr.sharedInstance();
        if (pMgr.getValueAsBool("qfs_mode")) {
            /* Recent checkpoints are not tracked in Qfs mode. */
            return;
        }
        checkpointFileName = HFileUtils.getOSIndependentPath(checkpointFileName);
        int maxCheckpoints = getNumRecentCheckpoints();

        // An equal entry is removed before insertion at index 0, so re-adding a checkpoint moves
        // it to the top instead of listing it twice; then at most one entry, the oldest at the
        // end, is dropped, for example eleven entries with a cap of 10 become ten.
        if (Strings.equalsIgnoreCase(m_recentCheckpointsA, checkpointFileName))
            m_recentCheckpointsA.remove(checkpointFileName);

        m_recentCheckpointsA.add(0, checkpointFileName);
        if (m_recentCheckpointsA.size() > maxCheckpoints ) {
            m_recentCheckpointsA.remove(m_recentCheckpointsA.size() - 1);
        }

        m_prefs.setPreferenceFromList("RECENT_CHECKPOINTS", m_recentCheckpointsA);
        m_prefs.store();

    }
    /**
     * Delete the entry in the recent checkpoints menu and return the updated menu list.
     */
    public Collection<String> deleteRecentCheckpoint(String checkpointFileName) {
    	// The name is normalized to match the stored form, and the returned collection is the
    	// internal list itself, not a copy.
    	checkpointFileName = HFileUtils.getOSIndependentPath(checkpointFileName);
        m_recentCheckpointsA.remove(checkpointFileName);
        m_prefs.setPreferenceFromList("RECENT_CHECKPOINTS", m_recentCheckpointsA);
        m_prefs.store();
        return m_recentCheckpointsA;
    }
    public void clearRecentCheckpoints() {
        m_recentCheckpointsA.clear();
        m_prefs.setPreferenceFromList("RECENT_CHECKPOINTS", m_recentCheckpointsA);
        m_prefs.store();
    }
    // get rid of extra checkpoints more than maxCheckpoints
    public void updateRecentCheckpoints() {
    	// Keeps the first numCheckpoints entries, the newest ones, and drops the rest; with five
    	// entries and a new cap of 3 the three newest remain.
    	int numCheckpoints = getNumRecentCheckpoints();
        if (m_recentCheckpointsA.size() <= numCheckpoints) {
            return;
        }
        ArrayList<String> temp = new ArrayList<String>(m_recentCheckpointsA);
        m_recentCheckpointsA.clear();
       

        int count = 0;
        Iterator<String> it = temp.iterator();
        while (count++ < numCheckpoints ) {
            m_recentCheckpointsA.add(it.next());           
        }
    }
    /**
     * <p/>
     * Returns a copy of the list of recent checkpoints, without the ones that are already open.
     * Under Windows, local checkpoint files that are missing or unreadable are dropped.
     */
	public Collection<String> getRecentCheckpoints() {

		ArrayList<String> recentCheckpointsCopy = new ArrayList<String>(m_recentCheckpointsA);
		
		// file existence is checked only under Windows.
		ArrayList<String> recentCheckpoints = new ArrayList<String>(m_recentCheckpointsA.size());
		// Iterates over a copy because entries may be removed from the stored list inside the
		// loop; missing or unreadable local files are dropped only on Windows.
		for (String checkpointFileName : recentCheckpointsCopy) {
            File test = new File(checkpointFileName);
            if (!(HSystem.isWindows() && HFileUtils.isLocalFile(test) && (!test.exists() || !test.canRead()))) {
                // Check to see if this checkpoint is already opened
            	boolean isOpen = false;
            	// A checkpoint counts as open when its normalized path equals the checkpoint file
            	// of any project; projects without a checkpoint design or valid file name are
            	// skipped. Open checkpoints are left out of the result but stay in the stored
            	// list.
            	Iterator<Project> projIter = PlanAhead.sharedInstance().getAllProjects().iterator();
            	while (projIter.hasNext()) {
            		Project p = projIter.next();
                    if (p.getCheckpointDesign() == null)
                    	continue;
            		String fileName = p.getCheckpointDesign().getCheckpointFile();
                    if (!Strings.isValid(fileName))
                        continue;
					fileName = HFileUtils.getOSIndependentPath(fileName);
					if (checkpointFileName.equals(fileName)) {
						isOpen = true;
						break;
					}
            	}
            	if (!isOpen)
            		recentCheckpoints.add(checkpointFileName);
            }else {
                m_recentCheckpointsA.remove(checkpointFileName);
            }
        }
       return recentCheckpoints;
    }

    @SuppressWarnings("unused")
	private String _getRecentCheckpointsString() {
    	// Joins the entries in URL form with single spaces, the format initRecentCheckpoints
    	// splits with its tokenizer.
    	StringBuilder sb = new StringBuilder();
    	Iterator<String> it = m_recentCheckpointsA.iterator();
    	while (it.hasNext()) {
    		String checkpointName = it.next();
    		
            // convert to universal file format so we can properly tokenize
            checkpointName = HFileUtils.convertToURL(checkpointName);
    		sb.append(checkpointName);
    		if (it.hasNext())
    			sb.append(" ");
    	}
    	return sb.toString();
    }

}
