package ui.data.tclapp;

/**
 * Native entry points; the long returns are handles to native collections that are wrapped by the
 * Java side.
 */
public class tclappi
{

    public final static native void downloadCatalog();

// time in seconds when the catalog was last updated
    public final static native int lastCatalogUpdate();

    /**
     * Returns a handle to a native string collection, not a count.
     */
    public final static native long getLoadedApps();

    public final static native String getAppProperty(String appName, long property);

    public final static native String getAppDisplayName(String appName);

    public final static native String getAppRevision(String appName);

// get Revision History of loaded app
    public final static native String getAppRevisionHistory(String appName);

// company
    public final static native String getAppCompany(String appName);

// get a short summary of the app
    public final static native String getAppSummary(String appName);

    public final static native String getAppReview(String appName);

    public final static native void setAppReview(String appName, int grade);

// get author of loaded app
    public final static native String getAppAuthor(String appName);

// get requirements
    public final static native String getAppPkgReq(String appName);

    /**
     * Returns a handle to the proc name collection of the loaded app.
     */
    public final static native long getProcs(String appName);

// get a list of all apps currently in the repo, regardless of if they are currently installed.
    public final static native long getAvailableApps();

// get Revision of non installed apps
    public final static native String getRepoAppRevision(String appName);

// get Revision History of the app in the repo
    public final static native String getRepoAppRevisionHistory(String appName, boolean whatsNew);

// get the display name of non installed apps
    public final static native String getRepoAppDisplayName(String appName);

    public final static native String getRepoAppAuthor(String appName);

// get a short summary of the app
    public final static native String getRepoAppSummary(String appName);

// company
    public final static native String getRepoAppCompany(String appName);

    /**
     * Returns a handle to the proc names listed in the repo for the app.
     */
    public final static native long getRepoProcs(String appName);

    public final static native String getRepoProcAuthor(String appName, String procName);

// get requirements
    public final static native String getRepoAppPkgReq(String appName);

    public final static native String getRepoProcSummary(String appName, String procName);

    public final static native boolean hasUpdate(String appName);

    public final static native boolean isLoaded(String appName);

    public final static native void update(String appName);

    public final static native void install(String appName);

    public final static native void uninstall(String appName);

// true if the app git repositories can be accessed
    public final static native boolean hasGitAccess();

// is TclStore shutdown
    public final static native boolean isTclStoreShutDown();

// true if tclapp is preloaded
    public final static native boolean isPreloaded(String appName);

// get the Tcl Store support page
    public final static native String getTclStoreSupportPage();

// get the Tcl Store page for an app
    public static final native String getTclStoreAppPage(String appName);

// get Source Code of a proc of the app
    public final static native String info(String appName, String proc);
}
