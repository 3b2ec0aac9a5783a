package ui.data.tclapp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ui.data.common.collection.StringVector;
import ui.dlg.design.AnyCmdMsgDialog;
import ui.frmwork.message.MsgMgrHandle;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.views.cmdhandler.TclStore;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

/**
 * Static facade over the native tclappi calls. Most getters answer from the loaded app when
 * isLoaded is true and from the repo catalog otherwise, so the same name can yield different
 * values before and after install.
 */
public class TclApp
{
    /**
     * Downloads the tcl app catalog
     */
    public static void downloadCatalog()
    {
        tclappi.downloadCatalog();
    }

    /**
     * @return date when the TclApp file was last updated.
     */
    public static String getDownloadTime()
    {
        long i = tclappi.lastCatalogUpdate();
        // lastCatalogUpdate returns seconds, so it is scaled to milliseconds for Date; the int is
        // widened to long first, so the product cannot overflow. For example 1,000 seconds becomes
        // 1,000,000 ms.
        java.util.Date d = new java.util.Date(i * 1000);
        // Formatted in the default time zone and locale, e.g. "03/07/2014 2:05:09 PM"; a new
        // formatter is built per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy h:mm:ss a");
        String formattedDate = sdf.format(d);
        return formattedDate;
    }

    /**
     * Checks if the current machine can access auto-update app github repositories.
     * @return true when access is enabled, false otherwise
     */
    public static boolean hasGitAccess()
    {
        return tclappi.hasGitAccess();
    }

    /**
     * Get all the loaded apps.
     *
     * @return Vector of loaded app names.
     */
    public static StringVector getLoadedApps()
    {
        StringVector strings = new StringVector(tclappi.getLoadedApps());
        return strings;
    }

    /**
     * Get the apps that have updates
     *
     * @return Vector of names for loaded apps with updates.
     */
    public static StringVector getStaleApps()
    {
        StringVector apps = new StringVector();
        for (String app : getLoadedApps())
        {
            // hasUpdate itself also checks isLoaded, so only loaded apps can ever appear here.
            if (hasUpdate(app))
            {
                apps.pushBack(app);
            }
        }
        return apps;
    }

    /**
     * Get the display name of the app
     *
     * @param appName the machine name of the app
     * @return display name of the app
     */
    public static String getDisplayName(String appName)
    {
        return getDisplayName(appName, true);
    }

    /**
     * Get the display name of the app, with optional wrapping in HTML tags
     *
     * @param appName the machine name of the app
     * @param includeHTML wrap the return value in HTML tags
     * @return display name of the app, optionally wrapped in HTML
     */
    public static String getDisplayName(String appName, boolean includeHTML)
    {
        final String htmlB = includeHTML ? "<html>" : "";
        final String htmlE = includeHTML ? "</html>" : "";
        // The HTML wrapper is applied on both branches, so callers get the same shape whether the
        // name came from the loaded app or the repo.
        return isLoaded(appName) ? htmlB + tclappi.getAppDisplayName(appName) + htmlE
            : htmlB + tclappi.getRepoAppDisplayName(appName) + htmlE;
    }

    /**
     * currently loaded revision of the app. If not loaded, returns the remote app revision
     *
     * @return Loaded revision of the app
     */
    public static String getAppRevision(String appName)
    {
        String appRevision = isLoaded(appName) ? tclappi.getAppRevision(appName) : getRepoAppRevision(appName);
        return appRevision;
    }

    //Get company of installed or downloaded repository
    public static String getAppCompany(String appName)
    {
        return isLoaded(appName) ? tclappi.getAppCompany(appName) : getRepoAppCompany(appName);
    }

    /**
     * Summary text of the app.
     *
     * @return Summary text of the app
     */
    public static String getAppSummary(String appName)
    {
        String desc = isLoaded(appName) ? tclappi.getAppSummary(appName) : getRepoAppSummary(appName);
        // The summary is escaped after choosing the source, so loaded and repo text get the same
        // treatment.
        return HtmlUtils.replaceSpecialNonHTMLTagChars(desc);
    }

    /**
     * The author of the app.
     *
     * @return Author of the app
     */
    public static String getAppAuthor(String appName)
    {
        return isLoaded(appName) ? tclappi.getAppAuthor(appName) : getRepoAppAuthor(appName);
    }

    /**
     * Get the procs within the app. If the app is not loaded, the function returns the procs in the repo
     *
     * @return Vector of proc names in the app
     */
    public static StringVector getProcs(String appName)
    {
        // Both native calls return a handle as a long that StringVector wraps.
        return isLoaded(appName) ? new StringVector(tclappi.getProcs(appName)) : new StringVector(tclappi.getRepoProcs(appName));
    }

    /**
     * Summary of a proc, as given in the repo.
     *
     * @return A string of summary information for the proc
     */
    public static String getProcSummary(String appName, String procName)
    {
        String sum = tclappi.getRepoProcSummary(appName, procName);
        return HtmlUtils.replaceSpecialNonHTMLTagChars(sum);
    }

    /**
     * Get the requirements for the app. If loaded, the requirements of the loaded app are returned, otherwise
     * those of the app in the repo.
     *
     * @return A string with the requirements of the app
     */
    public static String getRequirements(String appName)
    {

        String req = isLoaded(appName) ? tclappi.getAppPkgReq(appName) : tclappi.getRepoAppPkgReq(appName);
        return req;
    }

    /**
     * Get the user's review for an app
     *
     * @param appName the unique name for the app
     * @return user's review of the app
     */
    public static String getAppReview(String appName)
    {
        String rev = tclappi.getAppReview(appName);
        return rev;
    }

    /**
     * Set the user's review for an app.
     *
     * @param appName the unique name for the app
     * @param grade the user's review
     */
    public static void setAppReview(String appName, int grade)
    {
        tclappi.setAppReview(appName, grade);
    }

    // get a list of all apps currently in the repo, regardless of if they are currently installed
    /**
     * Get the names of all apps avaliable in the repo.
     *
     * @return Vector of names of all apps in the repo
     */
    public static StringVector getAvailableApps()
    {
        // A failure from the native call is logged and yields an empty vector instead of
        // propagating.
        long availableApps = 0;
        try
        {
            availableApps = tclappi.getAvailableApps();
        }
        catch (Exception e)
        {
            HSystem.out(e.toString());
        }
        // A zero handle is not wrapped; an empty vector is returned instead.
        StringVector strings = availableApps > 0 ? new StringVector(availableApps) : new StringVector();
        return strings;
    }

    // get Revision of non installed apps
    public static String getRepoAppRevision(String appName)
    {
        return tclappi.getRepoAppRevision(appName);
    }

    /**
     * Get update information for app: the revision history entries newer than the installed revision.
     *
     * @return HTML text with the update information
     */
    public static String getUpdateInfo(String appName)
    {
        // The repo revision is only used when no history text is available, to choose between the
        // two fallback messages.
        String catalogRevision = getRepoAppRevision(appName);
        String installedRevision = getAppRevision(appName);
        StringBuilder msg = new StringBuilder("<html><body>");
        String revHist = getRepoAppRevisionHistory(appName, true);
        if (Strings.isValid(revHist))
        {
            StringBuilder subHist = new StringBuilder();
            // History lines are expected newest first, each starting with the version and a space,
            // e.g. "2.1 fixed x"; lines are collected until the installed version is reached.
            String[] list = revHist.split("\n");
            for(String str : list)
            {
                str = str.trim();
                String version = "";
                int i = str.indexOf(" ");
                // A line with no space, or starting with one before trimming, yields an empty
                // version and is never treated as the installed revision.
                if (i > 0)
                {
                    version = str.substring(0, i).trim();
                }
                if (version.equals(installedRevision))
                {
                    // Everything from the installed version down is already installed, so it is
                    // left out.
                    break; // no more to print
                }
                if (Strings.isValid(str))
                {
                    subHist.append(str).append("\n");
                } 
            }
            // If the first line already matches the installed revision, nothing is collected and
            // the failure text is shown.
            if (Strings.isValid(subHist.toString()))
            {
                msg.append(formatRevisionHistory(subHist.toString()));
            } 
            else
            {
                msg.append("Failed to get update information. Please check internet connection and github.com site status.");
            }
        } 
        else
        {
            // No history text: equal revisions mean the change did not bump the revision, hence
            // "minor".
            if (catalogRevision.equals(installedRevision))
            {
                msg.append("Minor updates are available.");
            } 
            else
            {
                msg.append("Updates are available.");
            }
        }
        msg.append("</body></html>");
        return msg.toString();
    }

    /**
     * Get full revision history for app
     *
     * @return HTML text with the revision history
     */
    public static String getRevisionHistory(String appName)
    {
        StringBuilder msg = new StringBuilder("<html><body>");
        String revHist = getRepoAppRevisionHistory(appName, false);
        if (Strings.isValid(revHist))
        {
            msg.append(formatRevisionHistory(revHist));
        } else
        {
            msg.append("Revision history is not available.");
        }
        msg.append("</body></html>");
        return msg.toString();
    }

    /**
     * Builds a two-column table of version and description; only the description is escaped and
     * normalised, so the version cell keeps the raw first word.
     */
    private static String formatRevisionHistory(String revHist)
    {
        if (Strings.isValid(revHist))
        {
            StringBuilder msg = new StringBuilder();
            String[] list = revHist.split("\n");
            msg.append("<table cellpadding=5>");
            for(String str : list)
            {
                str = str.trim();
                msg.append("<tr>");
                String version = "";
                int i = str.indexOf(" ");
                if (i > 0)
                {
                    version = str.substring(0, i).trim();
                    // Drops the version from the description; a line without a space keeps its
                    // whole text and gets an empty version cell.
                    str = str.substring(i, str.length()).trim(); // the rest after the first space
                }
                msg.append("<td align=\"left\" valign=\"top\">").append(version).append("</td>");
                // Escaping happens before processRevHist, so the added period and capital are not
                // affected by escaping.
                str = HtmlUtils.replaceAllSpecialChars(str);
                str = processRevHist(str);
                msg.append("<td>").append(str).append("</td>");
                msg.append("</tr>");
            }
            msg.append("</table>");
            return msg.toString();
        }
        return revHist;
    }

// get Revision History of the latest version of this app in the repo
    private static String getRepoAppRevisionHistory(String appName, boolean whatsNew)
    {
        String hist = tclappi.getRepoAppRevisionHistory(appName, whatsNew);
        return hist;
    }

    private static String processRevHist(String str)
    {
        // Capitalises the first character and ensures a closing period, e.g. "fixed bug" becomes
        // "Fixed bug.".
        String retStr = Strings.capitalizeFirstChar(str);
        if (!retStr.endsWith("."))
        {
            retStr = retStr + ".";
        }
        return retStr;
    }

    /**
     * Return revision history for app.
     *
     * @return List of revisions of the app
     */
    public static ArrayList<TclAppRevision> getAppRevisionHistory(String appName)
    {

        ArrayList<TclAppRevision> revList = new ArrayList<TclAppRevision>();
        
        // TODO: get history from git
        
        revList.add(new TclAppRevision(2.1, new Date(2013, 4, 15), "- Major bugfixes"));
        revList.add(new TclAppRevision(2.0, new Date(2013, 2, 15), "- Fixed update issue"));
        revList.add(new TclAppRevision(1.9, new Date(2012, 12, 15), "- Minor bugfixes"));
    
        return revList;
    }

    public static class TclAppRevision
    {

        TclAppRevision(double revision, Date date, String desc)
        {
            m_revision = revision;
            m_date = date;
            m_description = desc;
        }

        public double getRevision()
        {
            return m_revision;
        }

        // date returned as "Mon Day, Year" 
        public String getDate()
        {
            // Month and year come from the deprecated Date getters: month is zero-based and year
            // is offset from 1900, and both print as numbers.
            return m_date.getMonth() + " " + m_date.getDate() + ", " + m_date.getYear();
        }

        public String getDesc()
        {
            return m_description;
        }
        private final double m_revision;
        private final java.util.Date m_date;
        private final String m_description;
    }

    public abstract static class TclAppLongTask extends MsgLongTask
    {
        public TclAppLongTask(PlanAheadTab tab)
        {
            super(tab);
        }

        /**
         * The dialog is parented to the Tcl Store dialog rather than the tab's window.
         */
        @Override
        public void showMessages(PlanAheadTab tab, String errorStr)
        {
            // Only show the messages dialog when there are critical warnings or errors
            if (tab != null && m_msgListener != null
                && (m_msgListener.hasCriticalWarningMessages() || m_msgListener.hasErrorMessages()))
            {
                AnyCmdMsgDialog dialog = new AnyCmdMsgDialog(TclStore.getTclStoreDialog(), tab, getUserPreference(),
                    m_msgListener, errorStr);
                dialog.setXprobeToMessages(false);
                dialog.showDialog();
            }
        }

        @Override
        public boolean showProgressBarImmediately()
        {
            return true;
        }
    }

    private static String getRepoAppAuthor(String appName)
    {
        return tclappi.getRepoAppAuthor(appName);
    }

    private static String getRepoAppSummary(String appName)
    {
        return tclappi.getRepoAppSummary(appName);
    }

    private static String getRepoAppCompany(String appName)
    {
        return tclappi.getRepoAppCompany(appName);
    }

    public static boolean hasUpdate(String appName)
    {
        // Unloaded apps never report an update, whatever the catalog holds.
        return isLoaded(appName) && tclappi.hasUpdate(appName);
    }

    /**
     * Update the script to use the most recent code from this repo.
     *
     * @param appName name of the application
     */
    public static void update(String appName)
    {
        tclappi.update(appName);
    }

    /**
     * Install the app
     *
     * @param appName name of the application 
     */
    public static void load(String appName)
    {
        tclappi.install(appName);
    }

    /**
     * Uninstall the app
     * 
     * @param appName name of the application
     */
    public static void unload(String appName)
    {
        tclappi.uninstall(appName);
    }
    
    /**
     * Determine if appName is currently loaded.
     * @param appName name of the application
     */
    public static boolean isLoaded(String appName)
    {
        return tclappi.isLoaded(appName);
    }

    public static boolean canLoad(String appName)
    {
        return !isLoaded(appName);
    }

    /**
     * Only preloaded status is checked; an app that is not loaded can still return true.
     */
    public static boolean canUninstall(String appName)
    {
        // preloaded apps cannot be uninstalled
        return !tclappi.isPreloaded(appName);
    }

    public static boolean isTclStoreShutDown()
    {
        return tclappi.isTclStoreShutDown();
    }

    public static String getTclStoreSupportPage()
    {
        return tclappi.getTclStoreSupportPage();
    }

    public static String getTclStoreAppPage(String appName)
    {
        return tclappi.getTclStoreAppPage(appName);
    }

    // get Source Code of a proc of the app
    public static String getSourceCode(String appName, String proc)
    {
        return tclappi.info(appName, proc);
    }

    /**
     * Always null here.
     */
    public static MsgMgrHandle getMsgHandle()
    {
        return null;
    }
}
