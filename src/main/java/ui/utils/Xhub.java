/*
 * Connects the GUI to the native xhub command and interface layer. It reads and writes a store's
 * repository search paths, refreshes catalogs, downloads items, and queries stores and their
 * items. It also installs, updates and uninstalls items. Calls that may take long run inside an
 * XhubTaskAdapter under a ProgressDialog, but when a long task is already running the native call
 * is made directly. The install, update and uninstall tasks first put the store's download
 * directory at the head of its repository paths, then act on each item, and fire an HEvent when
 * they end.
 */
package ui.utils;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.data.common.collection.StringVector;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.AnyCmdMsgDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.xhub.TaskStatus;
import ui.frmwork.xhub.XHubException;
import ui.frmwork.xhub.XHubItem;
import ui.frmwork.xhub.XHubItemDependencyIter;
import ui.frmwork.xhub.XHubItemDependencyVec;
import ui.frmwork.xhub.XHubItemIter;
import ui.frmwork.xhub.XHubItemVec;
import ui.frmwork.xhub.XHubStore;
import ui.frmwork.xhub.XHubSwigIntf;
import ui.frmwork.xhub.XHubXStoreVec;
import ui.frmwork.xhub.xhubi;
import ui.frmwork.xhubcmdi;
import ui.project.Project;
import ui.utils.helper.ICancelCallback;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HOptionPane;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

public class Xhub {
	/**
	 * Store name passed to the native commands for example projects, used by the Ced path helpers
	 * and downloadExampleProjects; it is static but not final, so any code can reassign it.
	 */
	public static String CED_STORE = "Vivado_example_project";
	public static String XILINX_BOARD_STORE = "xilinx_board_store";

	/**
	 * Single-method function type run by XhubTaskAdapter: apply receives the adapter's project and
	 * argument, and whatever it returns is kept for getReturnValue.
	 */
	private interface XhubTask<T, R> {
		R apply(Project project, T arg);

		/**
		 * Returns the project's native pointer, or 0 when the project is null.
		 */
		static long getProjectPtr(Project project) {
			return project != null ? project.getCPtr() : 0;
		}
	}

	/**
	 * Lets a plain XhubTask run as a MsgLongTask under a ProgressDialog, with the title and first
	 * message given to the constructor.
	 */
	private static class XhubTaskAdapter<T, R> extends MsgLongTask {
		private XhubTask<T, R> m_function;
		private T m_argument;
		private R m_retval;
		private Project m_project;
		private String m_taskTitle; 
		private String m_initialMsg;

		XhubTaskAdapter(XhubTask<T, R> f, T arg, Project project, String taskTitle, String initialMsg) {
			m_function = f;
			m_argument = arg;
			m_project = project;
			m_taskTitle = taskTitle;
			m_initialMsg = initialMsg;
		}

		public String getTaskTitle() {
			return m_taskTitle;
		}

		public String getTaskInitialMessage() {
			return m_initialMsg;
		}

		@Override
		public void runTask() throws CommandFailedException {
			super.runTask();
			// The base runTask runs before the function; the result is stored only after apply
			// returns, so getReturnValue gives null before that or when apply throws.
			m_retval = m_function.apply(m_project, m_argument);
		}

		public R getReturnValue() {
			return m_retval;
		}

		/**
		 * Returning true asks the dialog to show the progress bar at once.
		 */
		@Override
		public boolean showProgressBarImmediately() {
			return true;
		}

	}

	/**
	 * A caller-supplied vector is cleared first so stale entries do not mix with the new ones; a
	 * null one is replaced by a fresh vector. Unlike the one-argument overload, a false result
	 * from the native call throws IllegalStateException.
	 */
	public static List<String> getStoreRepoPaths(String store, StringVector paths) throws IllegalStateException {
		if (paths == null) {
			paths = new StringVector();
		} else {
			paths.clear();
		}
		if (!xhubcmdi.HSCTcXHubCommands_getRepoPaths(store, paths.getCPtr()))
			throw new IllegalStateException("getProjectRepoPaths command failed");
		return paths.toList();
	}

	/**
	 * Allocates its own vector and returns a new ArrayList that is empty, never null, when no
	 * paths come back. The list is mutable, which the task classes below rely on when they insert
	 * the download directory at index 0.
	 */
	public static List<String> getStoreRepoPaths(String store) throws IllegalStateException {
		ArrayList<String> paths = new ArrayList<String>();
		StringVector strvec = new StringVector();
		xhubcmdi.HSCTcXHubCommands_getRepoPaths(store, strvec.getCPtr());
		if (strvec.size() > 0)
			paths.addAll(strvec.toList());
		return paths;
	}

	/**
	 * When a long task is already running, the native setRepoPaths call is made directly rather
	 * than opening another progress dialog. Otherwise it is wrapped in an XhubTaskAdapter and
	 * shown under a ProgressDialog owned by owner.
	 */
	public static void setStoreRepoPaths(Component owner, Project project, final String store, List<String> paths) {
		if (HSystem.isLongTaskRunning()) {
			StringVector strvec = new StringVector(paths);
			xhubcmdi.HSCTcXHubCommands_setRepoPaths(store, strvec.getCPtr());
		} else {
			// Raw anonymous task: apply uses the captured paths and store rather than its own
			// arguments, so the project and argument handed to the adapter are not read by it.
			@SuppressWarnings({ "unchecked", "rawtypes" })
			XhubTask<List<String>, Void> task =

					new XhubTask() {
						public Object apply(Project project, Object arg) {
							StringVector strvec = new StringVector(paths);
							xhubcmdi.HSCTcXHubCommands_setRepoPaths(store, strvec.getCPtr());
							return null;
						}
					};
			XhubTaskAdapter<List<String>, Void> runnable = new XhubTaskAdapter<List<String>, Void>(task, paths, project,
					"Set Example Project Repository Paths", "Setting paths...");
			// Only the constructor is called on the dialog, so the reference is never read.
			@SuppressWarnings({ "unused" })
			ProgressDialog dialog = new ProgressDialog(owner, runnable, false, false, true, 0, true);
		}
	}

	/**
	 * Downloads the items of XILINX_BOARD_STORE, following the same direct-or-dialog choice as
	 * setStoreRepoPaths; the adapter gets no project.
	 */
	public static void downloadBoards(Component owner) {
		if (HSystem.isLongTaskRunning()) {
			xhubcmdi.HSCTcXHubCommands_downloadItems(XILINX_BOARD_STORE);
		} else {
			XhubTask<Void, Void> task = new XhubTask<Void, Void>() {
				public Void apply(Project project, Void arg) {

					xhubcmdi.HSCTcXHubCommands_downloadItems(XILINX_BOARD_STORE);
					return null;
				}
			};
			XhubTaskAdapter<Void, Void> runnable = new XhubTaskAdapter<Void, Void>(task, null, null,
					"Downloading Boards", "Downloading boards...");
			@SuppressWarnings({ "unused" })
			ProgressDialog dialog = new ProgressDialog(owner, runnable, false, false, true, 0, true);
		}
	}

	/**
	 * Refreshes the catalog of XILINX_BOARD_STORE before downloading the items of CED_STORE, and
	 * both branches keep that order.
	 */
	public static void downloadExampleProjects(Component owner) {
		if (HSystem.isLongTaskRunning()) {
			xhubcmdi.HSCTcXHubCommands_refreshCatalog(XILINX_BOARD_STORE);
			xhubcmdi.HSCTcXHubCommands_downloadItems(CED_STORE);
		} else {
			XhubTask<Void, Void> task = new XhubTask<Void, Void>() {
				public Void apply(Project project, Void arg) {
					xhubcmdi.HSCTcXHubCommands_refreshCatalog(XILINX_BOARD_STORE);
					xhubcmdi.HSCTcXHubCommands_downloadItems(CED_STORE);

					return null;
				}
			};
			XhubTaskAdapter<Void, Void> runnable = new XhubTaskAdapter<Void, Void>(task, null, null,
					"Downloading Example Projects", "Downloading example projects...");
			@SuppressWarnings("unused")
			ProgressDialog dialog = new ProgressDialog(owner, runnable, false, false, true, 0, true);
		}
	}

	/**
	 * Hands the preference string to the native side, which turns it into CED_STORE's repository
	 * paths; getCedRepoPath goes the other way.
	 */
	public static void setCedRepoPath(String cedUserPreference) {
		xhubcmdi.HSCTcXHubCommands_setRepoPathsFromGuiPrefs(CED_STORE, cedUserPreference);

	}

	public static String getCedRepoPath() {
		return xhubcmdi.HSCTcXHubCommands_getRepoPathStrForGuiPrefs(CED_STORE);
	}

	public static void setBoardRepoPath(String s) {
		xhubcmdi.HSCTcXHubCommands_setRepoPathsFromGuiPrefs(XILINX_BOARD_STORE, s);
	}

	public static String getBoardRepoPath() {
		return xhubcmdi.HSCTcXHubCommands_getRepoPathStrForGuiPrefs(XILINX_BOARD_STORE);
	}

	public static String getCedDownloadDir() {
		return getXStoreDownloadDir(CED_STORE);
	}

	public static String getBoardDownloadDir() {
		return getXStoreDownloadDir(XILINX_BOARD_STORE);
	}

	/**
	 * Native download directory for a store; LoadApps, UpdateApp and UnLoadApps make sure it is in
	 * that store's repository paths before they act.
	 */
	public static String getXStoreDownloadDir(String store) {
		return xhubcmdi.HSCTcXHubCommands_getXStoreDownloadDir(store);
	}

	/**
	 * 
	 * query for XHub.get_xstore of all the host's external repositories
	 * 
	 * @return
	 */
	public static XHubXStoreVec getStores() {
		return XHubSwigIntf.getStores();
	}

	/**
	 * 
	 * downloads catalog for store name
	 */
	public static void downloadCatalog(String storeName) {
		xhubcmdi.HSCTcXHubCommands_refreshCatalog(storeName);
	}

	/**
	 * 
	 * downloads catalog for all stores
	 */
	public static void downloadCatalog() {
		// One native refresh call per store, in the order getStores returns them.
		XHubXStoreVec stores = getStores();
		for (XHubStore store : stores) {
			xhubcmdi.HSCTcXHubCommands_refreshCatalog(store.getName());
		}
	}

	/**
	 * 
	 * query for a single external store by name
	 * 
	 * @param store
	 * @return
	 */
	public static XHubStore getStore(String store) {
		return XHubSwigIntf.getStore(store);
	}

	/**
	 * 
	 * last cached time for store
	 * 
	 * @return string representing the date and time in MM/dd/yyyy h:mm:ss a
	 *         format
	 */
	public static String getDownloadTime(String store) {
		XHubStore xHubStore = getStore(store);
		// Date needs milliseconds, so the refresh time is multiplied by 1000; for example a value
		// of 5 becomes 5000 ms after the epoch.
		long time = XHubSwigIntf.getLastRefreshTime(xHubStore);
		Date date = new Date(time * 1000L); // *1000 if in seconds
		// A new formatter is built on each call and uses the JVM's default time zone and locale;
		// the pattern gives a two-digit month and day, a four-digit year, an unpadded 12-hour hour
		// and an AM/PM marker.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy h:mm:ss a"); // the format of your date
		String formattedDate = sdf.format(date);
		return formattedDate;
	}

	/**
	 * 
	 * timed out or not the refresh timeout flag
	 * 
	 * @return whether the store has been refreshed
	 */
	public static boolean isRefreshed(String store) {
		XHubStore xHubStore = getStore(store);
		boolean ret = XHubSwigIntf.isRefreshed(xHubStore);

		return ret;
	}

	/**
	 * is there a connection to the http location or not
	 * 
	 * @return boolean
	 */
	public static boolean hasGitAccess(XHubStore store) {
		return XHubSwigIntf.canAccessRepo(store);
	}

	/**
	 * get all app items from every loaded store
	 */
	public static List<XHubItem> getAllItems() {
		// Collects the non-null items of every store into a fresh list, store by store in
		// getStores order.
		ArrayList<XHubItem> items = new ArrayList<XHubItem>();
		for (XHubStore store : getStores()) {
			XHubItemVec vec = store.getItems();
			XHubItemIter iter = vec.createIter();
			while (iter.hasNext()) {
				XHubItem item = iter.next();
				if (item != null) {
					items.add(item);
				}
			}
		}
		return items;
	}

	/**
	 * get category for app item
	 * 
	 * @param xitem
	 * @return
	 */
	public static String getCategory(XHubItem xitem) {
		// Uses the first category when the item has at least one; with null or empty categories it
		// falls back to the company display name. This StringVector is the xhub type, not the
		// imported collection class.
		ui.frmwork.xhub.StringVector vector = xitem.getCategories();
		if (vector != null && vector.size() > 0) {
			return vector.createIter().next();
		} else {
			return xitem.getCompanyDisplayName();
		}
	}

	/*
	 * get all available app items from store
	 * 
	 * @param store
	 * 
	 * @return
	 */
	public static List<XHubItem> getAvailableApps(XHubStore store) {
		ArrayList<XHubItem> items = new ArrayList<XHubItem>();
		// A null store gives an empty list instead of an exception, which getLoadedApps,
		// getStaleApps and getUninstalledApps pass on.
		if (store == null) {
			return items;
		}
		XHubItemVec vec = store.getItems();
		XHubItemIter iter = vec.createIter();
		while (iter.hasNext()) {
			XHubItem item = iter.next();
			if (item != null) {
				items.add(item);
			}
		}
		return items;
	}

	/*
	 * gets all available apps from stores
	 * 
	 * @param stores
	 * 
	 * @return
	 */
	public static List<XHubItem> getAvailableApps(List<XHubStore> stores) {
		// Same gathering as getAllItems, but over the caller's list of stores.
		ArrayList<XHubItem> items = new ArrayList<XHubItem>();
		for (XHubStore store : stores) {
			XHubItemVec vec = store.getItems();
			XHubItemIter iter = vec.createIter();
			while (iter.hasNext()) {
				XHubItem item = iter.next();
				if (item != null) {
					items.add(item);
				}
			}
		}
		return items;
	}

	/*
	 * get all loaded apps (install) from host
	 */
	public static List<XHubItem> getLoadedApps(XHubStore store) {
		// Keeps only the items that isLoaded reports as installed.
		ArrayList<XHubItem> loadedItems = new ArrayList<XHubItem>();
		List<XHubItem> items = getAvailableApps(store);
		for (XHubItem item : items) {
			if (isLoaded(item)) {
				loadedItems.add(item);
			}
		}
		return loadedItems;
	}

	/*
	 * get all stale apps from host
	 */
	public static List<XHubItem> getStaleApps(XHubStore stores) {
		// An item counts as stale when canUpdate holds, meaning it is installed and needs a
		// refresh.
		ArrayList<XHubItem> staleItems = new ArrayList<XHubItem>();
		List<XHubItem> items = getAvailableApps(stores);
		for (XHubItem item : items) {
			if (canUpdate(item)) {
				staleItems.add(item);
			}
		}
		return staleItems;
	}

	/*
	 * get all uninstalled apps from host
	 */
	public static List<XHubItem> getUninstalledApps(XHubStore stores) {
		// The complement of getLoadedApps over the same store's items.
		ArrayList<XHubItem> uninstalledItems = new ArrayList<XHubItem>();
		List<XHubItem> items = getAvailableApps(stores);
		for (XHubItem item : items) {
			if (!isLoaded(item)) {
				uninstalledItems.add(item);
			}
		}
		return uninstalledItems;
	}

	/*
	 * get app display name
	 */
	public static String getDisplayName(XHubItem item) {
		return getDisplayName(item, true);
	}

	/*
	 * get app display name
	 */
	public static String getDisplayName(XHubItem item, boolean includeHTML) {
		// With includeHTML the name is wrapped in html tags for Swing rendering; the confirmation
		// and progress messages pass false to get plain text.
		String htmlB = includeHTML ? "<html>" : "";
		String htmlE = includeHTML ? "</html>" : "";
		return htmlB + item.getDisplayName() + htmlE;
	}

	/*
	 * get app item revision
	 */
	public static String getAppRevision(XHubItem item) {
		String appRevision = item.getRevision();
		return appRevision;
	}

	/*
	 * get app item company
	 */
	public static String getAppCompany(XHubItem item) {
		return item.getCompany();
	}

	/*
	 * get app dependent items
	 */
	public static String getDependentItems(XHubItem item) {
		// Joins dependency item names with a comma and a space: dependencies a and b give "a, b",
		// and none give an empty string. Strings.isValid on the text built so far decides whether
		// a separator comes first.
		String dependents = "";
		XHubItemDependencyVec dependency = item.getItemDependencies();
		XHubItemDependencyIter iter = dependency.createIter();
		while (iter.hasNext()) {
			if (Strings.isValid(dependents)) {
				dependents += ", " + iter.next().getItem();
			} else {
				dependents = iter.next().getItem();
			}
		}
		return dependents;
	}

	/*
	 * get app online store page
	 */
	public static String getStoreAppPage(XHubItem item) {
		return item.getUrl();
	}

	/*
	 * get app image/logo
	 */
	public static String getImage(XHubItem item) {
		return item.getLogo();
	}

	/*
	 * get app summary description
	 */
	public static String getAppSummary(XHubItem item) {
		String desc = item.getDescription();
		return HtmlUtils.replaceSpecialNonHTMLTagChars(desc);
	}

	/* get app item author */
	public static String getAppAuthor(XHubItem item) {
		return item.getAuthor();
	}

	/* get store download path */
	public static String getXStoreDownloadPath() {
		return XHubSwigIntf.getXStoresPath();
	}

	/* set store download path */
	public static boolean setXStoreDownloadPath(String path) {
		return XHubSwigIntf.setXStoresPath(path);
	}

	/**
	 * Update item
	 */
	public static boolean update(XHubItem item, TaskStatus taskStatus, XHubException exception) {
		return XHubSwigIntf.update(item, taskStatus, exception);
	}

	/**
	 * Load item
	 */
	public static boolean load(XHubItem item, TaskStatus taskStatus, XHubException exection) {
		// Installing maps to XHubSwigIntf.install; the boolean result is passed straight through.
		return XHubSwigIntf.install(item, taskStatus, exection);
	}

	/**
	 * unload, uninstall item
	 */
	public static boolean unload(XHubItem item, TaskStatus taskStatus, XHubException exection) {
		// Uninstalling maps to XHubSwigIntf.uninstall.
		return XHubSwigIntf.uninstall(item, taskStatus, exection);
	}

	/**
	 * is item loaded (installed)
	 */
	public static boolean isLoaded(XHubItem item) {
		return item.IsInstalled();
	}

	/**
	 * can item be loaded (installed)
	 */
	public static boolean canLoad(XHubItem item) {
		// The exact negation of isLoaded.
		return !item.IsInstalled();
	}

	/**
	 * can item be updated
	 */
	public static boolean canUpdate(XHubItem item) {
		// An item that is not installed can never be updated, whatever NeedsRefresh says.
		return item.IsInstalled() && item.NeedsRefresh();
	}

	public static boolean canUninstall(XHubItem item) {
		return item.IsInstalled();
	}

	/**
	 * get http proxy details
	 */
	public static String getHttpProxy() {
		return xhubi.XHubSwigIntf_getHttpProxy();
	}

	/**
	 * set http proxy details
	 */
	public static void setHttpProxy(String proxy) {
		xhubi.XHubSwigIntf_setHttpProxy(proxy);
	}

	/**
	 * Shared base for LoadApps and UpdateApp. showMessages opens an AnyCmdMsgDialog only when
	 * there is a tab and a message listener and that listener holds critical warnings or errors;
	 * otherwise nothing is shown.
	 */
	public static abstract class XhubLongTask extends MsgLongTask {

		public XhubLongTask(PlanAheadTab tab) {
			super(tab);
		}

		@Override
		public void showMessages(PlanAheadTab tab, String errorStr) {
			if (tab != null && m_msgListener != null
					&& (m_msgListener.hasCriticalWarningMessages() || m_msgListener.hasErrorMessages())) {
				AnyCmdMsgDialog dialog = new AnyCmdMsgDialog(tab.getTopLevelFrame(), tab,
						getUserPreference(), m_msgListener, errorStr);
				dialog.setXprobeToMessages(false);
				dialog.showDialog();
			}
		}
	}

	/**
	 * Installs a batch of items. The store is taken from the first item, so the list must not be
	 * empty. The AtomicBoolean is shared with the dialog's cancel callback set up in installApps.
	 */
	public static class LoadApps extends XhubLongTask {
		private final ArrayList<XHubItem> m_items;
		AtomicBoolean m_cancel;

		public LoadApps(PlanAheadTab tab, ArrayList<XHubItem> items, AtomicBoolean cancel) {
			super(tab);
			m_items = items;
			m_cancel = cancel;
		}

		@Override
		public String getTaskTitle() {
			return "Install";
		}

		@Override
		public String getTaskInitialMessage() {
			return "<html>Installing Applications...</html>";
		}

		@Override
		public void runTask() throws CommandFailedException {
			// Paired with finishSourceCommand in endTask, so it brackets the whole task.
			CommandsProcessor.sharedInstance().startSourceCommand();
			super.runTask();
			String store = m_items.get(0).getStoreName();
			new StringVector();
			List<String> paths = Xhub.getStoreRepoPaths(store);
			String downloadPath = Xhub.getXStoreDownloadDir(store);
			// Puts the download directory first when it is missing. For example, paths [A] with
			// download directory D become [D, A] and are written back through setStoreRepoPaths.
			// The null branch only guards, since the one-argument getStoreRepoPaths never returns
			// null.
			if (paths == null || !paths.contains(downloadPath)) {
				if (paths == null) {
					paths = new ArrayList<String>();
				}
				paths.add(0, downloadPath);
				Xhub.setStoreRepoPaths(m_planAheadTab.getMainWindow(), m_planAheadTab.getProject(), store, paths);
			}
			// The flag is checked before each item, so a cancel lets the current install finish
			// and skips the remaining items.
			for (XHubItem item : m_items) {
				if (!m_cancel.get()) {
					Xhub.load(item, new TaskStatus("Install"), new XHubException());
				}
			}
		}

		@Override
		public boolean canCancelTask() {
			// After a cancel has been requested, the task reports that it can no longer be
			// cancelled.
			return m_cancel.get() == false;
		}

		@Override
		public void endTask(int state) {
			// Closes the source command, runs the base endTask, then fires an HEvent with id 295
			// carrying the item list.
			CommandsProcessor.sharedInstance().finishSourceCommand();
			super.endTask(state);
			// granular event
			HEvent event = new HEvent(295, this, m_items);
			UserPreferences.sharedInstance().fireEvent(event);
		}

	}

	/**
	 * Updates a single item after the same repository-path check. It has no cancel flag, and
	 * updateApp hides the cancel button to match.
	 */
	public static class UpdateApp extends XhubLongTask {
		private final XHubItem m_appName;

		public UpdateApp(PlanAheadTab tab, XHubItem appName) {
			super(tab);
			m_appName = appName;
		}

		@Override
		public String getTaskTitle() {
			return "Update";
		}

		@Override
		public String getTaskInitialMessage() {
			return "<html>Updating " + Xhub.getDisplayName(m_appName, false) + "...</html>";
		}

		@Override
		public void runTask() throws CommandFailedException {
			super.runTask();
			String store = m_appName.getStoreName();
			List<String> paths = Xhub.getStoreRepoPaths(store);
			String downloadPath = Xhub.getXStoreDownloadDir(store);
			if (paths == null || !paths.contains(downloadPath)) {
				if (paths == null) {
					paths = new ArrayList<String>();
				}
				paths.add(0, downloadPath);
				Xhub.setStoreRepoPaths(m_planAheadTab.getMainWindow(), m_planAheadTab.getProject(), store, paths);
			}
			// A fresh TaskStatus and XHubException are created for this call.
			Xhub.update(m_appName, new TaskStatus("Update"), new XHubException());
		}

		@Override
		public void endTask(int state) {
			super.endTask(state);
			// granular event
			HEvent event = new HEvent(295, this, m_appName);
			UserPreferences.sharedInstance().fireEvent(event);
		}

	}

	/**
	 * Extends MsgLongTask directly, so it keeps the base showMessages rather than XhubLongTask's,
	 * and it does not open a source command. Like LoadApps, it takes the store from the first
	 * item.
	 */
	public static class UnLoadApps extends MsgLongTask {
		private final ArrayList<XHubItem> m_items;
		AtomicBoolean m_cancel;

		public UnLoadApps(PlanAheadTab tab, ArrayList<XHubItem> items, AtomicBoolean cancel) {
			super(tab);
			m_items = items;
			m_cancel = cancel;
		}

		@Override
		public String getTaskTitle() {
			return "Uninstall";
		}

		@Override
		public String getTaskInitialMessage() {
			return "Uninstalling...";
		}

		@Override
		public void runTask() throws CommandFailedException {

			String store = m_items.get(0).getStoreName();
			List<String> paths = Xhub.getStoreRepoPaths(store);
			String downloadPath = Xhub.getXStoreDownloadDir(store);
			if (paths == null || !paths.contains(downloadPath)) {
				if (paths == null) {
					paths = new ArrayList<String>();
				}
				paths.add(0, downloadPath);
				Xhub.setStoreRepoPaths(m_planAheadTab.getMainWindow(), m_planAheadTab.getProject(), store, paths);
			}
			for (XHubItem item : m_items) {
				if (!m_cancel.get()) {
					Xhub.unload(item, new TaskStatus("Uninstall"), new XHubException());
				}
			}

		}

		@Override
		public void endTask(int state) {
			// granular event
			HEvent event = new HEvent(295, this);
			UserPreferences.sharedInstance().fireEvent(event);
		}

		@Override
		public boolean canCancelTask() {
			return m_cancel.get() == false;
		}

	}

	/**
	 * Installs without a confirmation. The cancel callback only sets the shared flag, which
	 * LoadApps checks between items.
	 */
	public static void installApps(PlanAheadTab tab, ArrayList<XHubItem> hubItems) {
		AtomicBoolean cancel = new AtomicBoolean(false);
		LoadApps loadApp = new LoadApps(tab, hubItems, cancel);
		ProgressDialog dlg = new ProgressDialog(tab.getMainWindow(), loadApp, true, false);
		dlg.setCancelCallback(new ICancelCallback() {
			@Override
			public void cancelPerformed() {
				cancel.set(true);
			}
		});
		dlg.startLongTask();
	}

	public static void updateApp(PlanAheadTab tab, XHubItem hubItem) {

		String msg = "Updating " + getDisplayName(hubItem, false)
				+ " might overwrite local changes to the app. OK to proceed?";
		// Only OK goes on to the update; cancelling or closing the dialog does nothing.
		int retValue = HOptionPane.showConfirmDialog(tab.getMainWindow(), msg, "Update Application",
				JOptionPane.OK_CANCEL_OPTION);
		if (retValue == JOptionPane.OK_OPTION) {
			UpdateApp updateApp = new UpdateApp(tab, hubItem);
			ProgressDialog dlg = new ProgressDialog(tab.getMainWindow(), updateApp, true, false);
			dlg.getCancelButton().setVisible(false);
			dlg.startLongTask();
		}

	}

	public static void uninstallApps(PlanAheadTab tab, ArrayList<XHubItem> hubItems, String appType, String title) {
		// Adds "s" when more than one item is selected; for example appType "App" with two items
		// gives "Apps", and the title is pluralised the same way.
		String type = appType + ((hubItems.size() > 1) ? "s" : "");
		String msg = "Uninstall the selected " + type + "?";
		int retValue = HOptionPane.showConfirmDialog(tab.getMainWindow(), msg,
				"Uninstall " + title + ((hubItems.size() > 1) ? "s" : ""), JOptionPane.OK_CANCEL_OPTION);
		if (retValue == JOptionPane.OK_OPTION) {
			AtomicBoolean cancel = new AtomicBoolean(false);
			UnLoadApps loadApp = new UnLoadApps(tab, hubItems, cancel);
			ProgressDialog dlg = new ProgressDialog(tab.getMainWindow(), loadApp, true, false);
			dlg.setCancelCallback(new ICancelCallback() {
				@Override
				public void cancelPerformed() {
					cancel.set(true);
				}
			});
			dlg.startLongTask();
		}
	}

	/**
	 * Private so the class is used only through its static members.
	 */
	private Xhub() {
	}
}
