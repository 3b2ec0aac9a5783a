/*
 * Keeps the user's default IP repository list in preferences and edits a project's repository
 * list. DEFAULT_IP_REPOS holds one space-separated string of URL-form paths: setUserIPRepositories
 * writes it, getUserIPRepositories splits and filters it, and addUserIPRepositoryPath chains the
 * two as read, append, write. The configuration helpers have the configuration fill a fresh
 * IPRepositoryVector, which they copy into a path list or a path-keyed map.
 */
package ui.data.coregen;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import ui.cmd.DesignCommands;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.frmwork.UserPreferences;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;

public class IPRepositoryUtils {

    /**
     * Get the default IP Repository paths saved in the user preferences.
     */
    public static ArrayList<String> getUserIPRepositories() {
        UserPreferences prefs = UserPreferences.sharedInstance();
        String repos = prefs.getPreference("DEFAULT_IP_REPOS", null);
        ArrayList<String> defaultRepos = new ArrayList<>();

        if (repos != null) {
            // Default delimiters split on whitespace, matching the single spaces used when the
            // list is saved.
            StringTokenizer token = new StringTokenizer(repos);

            while(token.hasMoreTokens()) {
                String dirName = token.nextToken();
                dirName = HFileUtils.convertFromURL(dirName);

                File file= new File(dirName);
                // Non-local paths are kept unchecked; local ones are kept only when they are
                // existing, readable directories, so a saved folder that has since been deleted is
                // dropped silently.
                if ( !HFileUtils.isLocalFile(file) || ( file.exists() && file.isDirectory() && file.canRead()) ) {
                    defaultRepos.add(HFileUtils.getCanonicalPath(file, false));
                }
            }
        }

        // The ParamMgr default applies only when no entry survived, which includes a missing
        // preference; if that default is not valid, the list comes back empty.
        if (defaultRepos.isEmpty()) {
            String defaultIPRepo = ParamMgr.getDefaultIpRepo();
            if (Strings.isValid(defaultIPRepo)) {
                defaultRepos.add(defaultIPRepo);
            }
        }

        return defaultRepos;
    }

    public static void setUserIPRepositories(ArrayList<String> dirs) {
        // A null list leaves the preference as it is, while an empty list stores an empty string.
        if (dirs == null) return;

        UserPreferences prefs = UserPreferences.sharedInstance();

        StringBuilder dir = new StringBuilder();

        for(String dirName : dirs) {

            if (dirName == null) continue;

            // Each non-null path gets a trailing space and trim drops the last one, so paths a and
            // b are saved as URL(a), a space, URL(b).
            dir.append(HFileUtils.convertToURL(dirName)).append(" ");
        }
        prefs.setPreference("DEFAULT_IP_REPOS", dir.toString().trim());
        prefs.store();
    }

    public static void addUserIPRepositoryPath(String path) {
        if(!Strings.isValid(path)) {
            return;
        }
        ArrayList<String> defaultIPRepos = getUserIPRepositories();
        // Exact string comparison with the list read back. When that list came from the ParamMgr
        // fallback, saving it also writes the default into the preference.
        if(!defaultIPRepos.contains(path)) {
            defaultIPRepos.add(path);
        }
        setUserIPRepositories(defaultIPRepos);
    }


    public enum RepositoryScope {
        USER(IPRepository.REPO_USER),
        PROJECT(IPRepository.REPO_PROJECT),
        OUTPUTREPO(IPRepository.REPO_OUTPUTREPO),
        XILINX(IPRepository.REPO_XILINX),
        UNKNOWN(IPRepository.REPO_UNKNOWN);

        private int m_id;
        RepositoryScope(int id) {
            m_id = id;
        }

        public int getID() {
            return m_id;
        }

        /**
         * Linear search over the constants; an id that matches none gives UNKNOWN instead of an
         * exception.
         */
        public static RepositoryScope getEnum(int id) {
            for(RepositoryScope repositoryScope : RepositoryScope.values()) {
                if(repositoryScope.m_id == id){
                    return repositoryScope;
                }
            }
            return UNKNOWN;
        }

        /**
         * OUTPUTREPO is shown as IP Cache; other constants lower-case their name and capitalise
         * the first character, so XILINX shows as Xilinx.
         */
        public String getDisplayName() {
            if (m_id == IPRepository.REPO_OUTPUTREPO) {
                return "IP Cache";
            } else {
                return Strings.capitalizeFirstChar(name().toLowerCase());
            }
        }
    }

    public static ArrayList<String> getAllRepositoryPaths(IPRepositoryConfiguration configuration) {

        if (configuration == null) {
            return new ArrayList<String>(0);
        }

        IPRepositoryVector ipRepositories = new IPRepositoryVector();
        // The configuration fills the new Java-owned vector; null elements are skipped and
        // iteration order is kept.
        configuration.getRepositories(ipRepositories);
        ArrayList<String> repositoryPaths = new ArrayList<>(ipRepositories.size());
        for(IPRepository ipRepository : ipRepositories) {
            if(ipRepository != null) {
                repositoryPaths.add(ipRepository.getRepositoryPath());
            }
        }

        return repositoryPaths;
    }
    public static HashMap<String, IPRepository> getAllBackBoneRepositoriesMap(IPRepositoryConfiguration configuration) {

        HashMap<String, IPRepository> ipRepositoryMap = new HashMap<>();
        if(configuration == null) {
            return ipRepositoryMap;
        }

        IPRepositoryVector ipRepositories = new IPRepositoryVector();
        configuration.getBackboneRepositories(ipRepositories);

        for(IPRepository ipRepository : ipRepositories) {
            if(ipRepository != null) {
                // Keyed by repository path, so when two repositories share a path, the later one
                // replaces the earlier.
                ipRepositoryMap.put(ipRepository.getRepositoryPath(), ipRepository);
            }
        }

        return ipRepositoryMap;
    }

    public static HashMap<String, IPRepository> getAllRepositoriesMap(IPRepositoryConfiguration configuration) {

        HashMap<String, IPRepository> ipRepositoryMap = new HashMap<>();
        if(configuration == null) {
            return ipRepositoryMap;
        }

        IPRepositoryVector ipRepositories = new IPRepositoryVector();
        configuration.getRepositories(ipRepositories);

        for(IPRepository ipRepository : ipRepositories) {
            if(ipRepository != null) {
                ipRepositoryMap.put(ipRepository.getRepositoryPath(), ipRepository);
            }
        }
        return ipRepositoryMap;
    }

    public static boolean addProjectIPRepositoryPath(Project project, String newRepoPath) {
        return addProjectIPRepositoryPath(project, newRepoPath, false);
    }
    public static boolean addProjectIPRepositoryPath(Project project, String newRepoPath, boolean addFront) {

        if(project  == null) {
            return false;
        }

        IPRepositoryConfiguration configuration = project.getRepositoryConfiguration();
        ArrayList<String> repositoryPaths = getAllRepositoryPaths(configuration);
        // If path already exists, ignore
        if(repositoryPaths.contains(newRepoPath) || configuration.findRepoContainingDir(newRepoPath) != null) {
            return false;
        }

        if(addFront) {
            // addFront gives the new path index 0, ahead of all current paths.
            repositoryPaths.add(0, newRepoPath);
        } else {
            repositoryPaths.add(newRepoPath);
        }

        // The complete list is applied, so the project's paths become the old ones plus the new
        // one.
        DesignCommands.setIPRepoPaths(project, new StringVector(repositoryPaths));
        return true;
    }
}
