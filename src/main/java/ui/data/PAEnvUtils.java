/*
 * Wraps a native environment object as a single eagerly created instance and exposes product,
 * version, install-path, process and documentation-launch queries, most of them by passing the
 * native pointer m_cPtr to the matching utils call. init() must run first: it installs the
 * instance in HSystem, and the static version helpers read it back from there. The per-user data
 * directory is named after the major.minor version. When that directory is first resolved,
 * preferences, themes, shortcuts and commands are copied forward from the newest earlier version's
 * directory that exists. Documentation openers report failure reasons from a native string vector
 * and can fall back to opening the path as HTML.
 */
package ui.data;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.data.common.EnvUtils;
import ui.data.common.ParamMgr;
import ui.data.common.Wrapper;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringVector;
import ui.data.common.utils;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.event.SharedTclEventType;
import ui.icon.HVersionGraphicsUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.file.FileWrapper;
import ui.utils.file.HFileUtils;
import ui.utils.registry.RegistryManager;
import ui.utils.swing.HOptionPane;

public class PAEnvUtils extends Wrapper implements EnvUtils {
	
	/**
	 * Created when the class loads, so the native object exists before init() or sharedInstance()
	 * is first called.
	 */
	private static PAEnvUtils ms_instance = new PAEnvUtils();
	/**
	 * The three IDE fields below are plain Java state, filled only through their setters and null
	 * until then.
	 */
	private String m_vitisIdeBuildStr;
	private String m_vitisIdeWorkspaceDirectoryLocation;
	private String m_vitisIdeWorkspaceLogFileLocation;
	
	private PAEnvUtils()
	{
		super(utils.new_EnvUtils(), true);
	}
	
	public static void init()
	{
		// Makes init() idempotent: a second call neither re-adds event types nor re-registers GUI
		// events.
		if (HSystem.getEnvUtils() != null) // already initialized
		{
			return;
		}
		
		HSystem.setEnvUtils(sharedInstance());
		
		for (HTclEvent.Type type : RDITclEventType.values())
		{
			HTclEvent.addType(type);
		}
		
		registerGUITclEvents();
	}
	
	/**
	 * The data directory is named by the major.minor version string; this and the two helpers
	 * below throw NullPointerException if init() has not yet set the environment in HSystem.
	 */
	public static String getDataDir()
	{
		return HSystem.getEnvUtils().getProductMajorMinorVersion();
	}

	public static String getMajorVersion()
	{
		return HSystem.getEnvUtils().getProductMajorVersion();
	}
	
	public static String getMinorVersion()
	{
		return HSystem.getEnvUtils().getProductMinorVersion();
	}

	// Lists every "major.minor" version from 2012 up to (but not including) the current one,
	// so that preferences of a previous release can be located and migrated.
	private static String[] getPreviousDataDirs()
	{
		// Example: major 2014, minor 2 gives 2012.0–2012.4, 2013.0–2013.4, then 2014.0 and 2014.1,
		// oldest first; a major below 2012 gives an empty array, and a non-numeric version makes
		// Integer.valueOf throw NumberFormatException.
		ArrayList<String> v = new ArrayList<String>();

		int major = Integer.valueOf(getMajorVersion());
		int minor = Integer.valueOf(getMinorVersion());
		// Every year before the current major is assumed to have minors 0 through 4; only the
		// current year is cut off at its own minor.
		int maxmin = 5;

		for (int i = 2012; i <= major; ++i)
		{
			if (i == major)
			{
				maxmin = minor;
			}
			for (int j = 0; j < maxmin; j++)
			{
				String value = i + "." + j;
				v.add(value);
			}
		}
		return v.toArray(new String[v.size()]);
	}
	
	
	public static PAEnvUtils sharedInstance()
	{
		return ms_instance;
	}
	
	public static String getZynqExampleProject()
	{
		return getExampleProject("zynq");
	}
	
	public static String getMicroBlazeExampleProject()
	{
		return getExampleProject("microblaze");
	}
	/**
	 * The device name is lower-cased, so "XC7" and "xc7" resolve to the same project_bft_xc7
	 * folder.
	 */
	public static String getBftExampleProjectFile(String deviceName)
	{
		return getExampleProject("project_bft_" + deviceName.toLowerCase());
	}
	
	public static String getCpuHdlExampleProjectFile(String deviceName)
	{
		return getExampleProject("project_cpu_" + deviceName.toLowerCase());
	}
	
	public static String getCpuNetlistExampleProjectFile(String deviceName)
	{
		return getExampleProject("project_cpu_netlist_" + deviceName.toLowerCase());
	}

	public static String getWaveHDLExampleProject(String deviceName)
	{
		return getExampleProject("project_wave_gen_" + deviceName.toLowerCase());
	}

	private static String getExampleProject(String name) 
	{
		String s = HFileUtils.LINUX_FILE_SEPARATOR_STR;
		String tutorialDir = sharedInstance().getProductName() + "_Tutorial";
		String ext = "xpr";
		// Builds examples/<product>_Tutorial/Projects/<name>/<name>.xpr with '/' separators, and
		// passes this relative path to getRDIAppRoot to choose the root it is joined to.
		String appFile = "examples" + s + tutorialDir + s + "Projects" + s + name + s + name + "." + ext;

		String appRoot = ms_instance.getRDIAppRoot(appFile);
		return HFileUtils.getOSIndependentPath(appRoot + s + appFile);
		
	}

	public void setVitisIdeFullBuildStr(String vitisIdeBuildStr) {
		m_vitisIdeBuildStr = vitisIdeBuildStr;

	}
	
	public String getVitisIdeFullBuildStr() {
		return this.m_vitisIdeBuildStr;
	}
	
	public void setVitisIdeWorkspaceDirectoryLocation(String vitisIdeWorkspaceDirectoryLocation) {
		m_vitisIdeWorkspaceDirectoryLocation = vitisIdeWorkspaceDirectoryLocation;

	}
	
	public String getVitisIdeWorkspaceDirectoryLocation() {
		return this.m_vitisIdeWorkspaceDirectoryLocation;
	}

	public void setVitisIdeWorkspaceLogFileLocation(String vitisIdeWorkspaceLogFileLocation) {
		m_vitisIdeWorkspaceLogFileLocation = vitisIdeWorkspaceLogFileLocation;

	}
	
	public String getVitisIdeWorkspaceLogFileLocation() {
		return this.m_vitisIdeWorkspaceLogFileLocation;
	}

	public static ArrayList<Integer> getAllGUITclEventTypes()
	{
		// 250 is only a starting capacity; the two lists are concatenated as they are, with no
		// duplicate removal.
		ArrayList<Integer> types = new ArrayList<Integer>(250);
		types.addAll(RDITclEventType.getAllEventTypes());
		types.addAll(SharedTclEventType.getAllEventTypes());
		return types;
	}
	
	public static void registerGUITclEvents()
	{
		// The whole RDI and shared type list goes to the native side as one IntVector; the two
		// methods below pass a shorter list through the same call.
		utils.registerGuiEvents(new IntVector(getAllGUITclEventTypes()).getCPtr());
	}
	
	public static void doNotSendEventsUntilEvent(RDITclEventType event)
	{
		IntVector vec = new IntVector();
		vec.pushBack(event.getID());
		utils.registerGuiEvents(vec.getCPtr());
	}
	
	public static void registerOnlyEvents(ArrayList<RDITclEventType> events)
	{
		IntVector vec = new IntVector();
		for (RDITclEventType event : events)
		{
			vec.pushBack(event.getID());
		}
		utils.registerGuiEvents(vec.getCPtr());
	}
	
	@Override
	public void deleteCObject()
	{
		// Frees the native object behind m_cPtr; calling any other instance method after this
		// would pass that same pointer again.
		utils.delete_EnvUtils(m_cPtr);
	}

	@Override
	public String getFullProductVersionStr() 
	{
		String fullProductVersionStr = utils.EnvUtils_getFullProductStr(m_cPtr);
		// The three replacements run in order: the first rewrites an older product token, the
		// second fixes the casing of the current name, and the third splits the underscore-joined
		// analyzer name into two words.
		if (Strings.isValid(fullProductVersionStr)) {
			fullProductVersionStr = fullProductVersionStr.replaceAll("(?i)sdx", "Vitis");	// normalize the product name
			fullProductVersionStr = fullProductVersionStr.replaceAll("(?i)vitis", "Vitis");
			fullProductVersionStr = fullProductVersionStr.replaceAll("(?i)vitis_analyzer", "Vitis Analyzer");
		}
		return fullProductVersionStr;
	}
	
	@Override
	public String getFullBuildStr() 
	{
		String fullBuildStr = utils.EnvUtils_getFullBuildStr(m_cPtr);
        // Unlike the IP and SharedData strings, an invalid build string becomes null rather than
        // "", so callers such as getCLNumber must check for null.
        fullBuildStr = Strings.isValid(fullBuildStr) ? Strings.replaceString(fullBuildStr, "SW Build ", "SW Build: ") : null;
		return fullBuildStr;
	}
	
	public String getCLNumber() {
		String fullBuildStr = this.getFullBuildStr();
		if (fullBuildStr == null)
			return "";
		// Returns the first all-numeric space-separated token; for "SW Build: 1234 on host" that
		// is "1234", because "Build:" is not numeric.
		String[] list = fullBuildStr.split(" ");
		for (String str : list) {
			if (Strings.isNumeric(str))
				return str;
		}
		return "";
	}

	public boolean isSoftwareBuildLocal( ) {
		return HUtils.isSoftwareBuildLocal(this.getFullBuildStr());
	}
	
	@Override
	public String getFullIPBuildStr() 
	{
		String fullIPBuildStr = utils.EnvUtils_getFullIPBuildStr(m_cPtr);
		fullIPBuildStr = Strings.isValid(fullIPBuildStr) ? Strings.replaceString(fullIPBuildStr, "IP Build ", "IP Build: ") : "";
		// The native layer can hand back the literal text "null", and it is treated the same as a
		// missing value.
		if (Strings.isValid(fullIPBuildStr) && fullIPBuildStr.equalsIgnoreCase("null"))
		{
			fullIPBuildStr = "";
		}
		return fullIPBuildStr;
	}

	@Override
	public String getFullSharedDataBuildStr() 
	{
		String fullSharedDataBuildStr = utils.EnvUtils_getFullSharedDataBuildStr(m_cPtr);
		fullSharedDataBuildStr = Strings.isValid(fullSharedDataBuildStr) ? Strings.replaceString(fullSharedDataBuildStr, "SharedData Build ", "SharedData Build: ") : "";
		if (Strings.isValid(fullSharedDataBuildStr) && fullSharedDataBuildStr.equalsIgnoreCase("null"))
		{
			fullSharedDataBuildStr = "";
		}
		return fullSharedDataBuildStr;
	}

	@Override
	public String getProductVersion()
	{
		return utils.EnvUtils_getProductVersion(m_cPtr);
	}

	@Override
	public String getProductMajorMinorVersion()
	{
		return utils.EnvUtils_getProductMajorMinorVersion(m_cPtr);
	}
	
	public String getBuildVersion() {
		return this.getProductMajorMinorVersion() ;
	}
	
	@Override
	public String getProductXSetupPath()
	{
		return utils.EnvUtils_getXsetupPath(m_cPtr);
	}

	@Override
	public String getProductMajorVersion()
	{
		return utils.EnvUtils_getMajor(m_cPtr);
	}
	
	
	@Override
	public String getProductMinorVersion()
	{
		return utils.EnvUtils_getMinor(m_cPtr);
	}
		
	@Override
	public String getProductVersionQualifier()
	{
		return utils.EnvUtils_getVersionQualifier(m_cPtr);
	}	

	@Override
	public String getProductName()
	{
		return utils.EnvUtils_getProductName(m_cPtr);
	}
	
	@Override
	public void setProductName(String productName)
	{
		utils.EnvUtils_setProductName(m_cPtr, productName);
	}	

	@Override
	public String getISEVersion()
	{
		return utils.EnvUtils_getISEVersion(m_cPtr);
	}
	
	public String getHDIInstallRoot()
	{
		return utils.EnvUtils_getHDIInstallRoot(m_cPtr);
	}
	
	@Override
	public String getHDIAppRoot()
	{
		return utils.EnvUtils_getHDIAppRoot(m_cPtr);
	}

	public String getInstallRoot() 
	{
		return utils.EnvUtils_getInstallRoot(m_cPtr);
	}
	
	@Override
	public String getTmpDirectory() throws CommandFailedException
	{
		return utils.EnvUtils_getHDITmpDir(m_cPtr);
	}

	@Override
	public String getRDIDataDir() 
	{
		// An empty data argument asks for the data directory itself, without a sub-path.
		return utils.EnvUtils_getRDIDataDir(m_cPtr, ""); 
	}
	
	public String getRDIDataDir(String data)
	{
		return utils.EnvUtils_getRDIDataDir(m_cPtr, data);
	}
	
	@Override
	public String getRDIAppRoot(String data)
	{
		return utils.EnvUtils_getRDIAppRoot(m_cPtr, data);
	}
	
	@Override
	public Boolean isDebug()
	{
		return utils.EnvUtils_isDebug(m_cPtr);
	}

	@Override
	public Boolean matchISEVersion()
	{
		return utils.EnvUtils_matchISEVersion(m_cPtr);
	}
	
	@Override
	public boolean isInternalTA()
	{
		return utils.EnvUtils_isInternalTA(m_cPtr);
	}
	
	@Override
	public String getDocFile(String file) 
	{
		String filePath = "doc" + HFileUtils.LINUX_FILE_SEPARATOR_STR + file;
		String appRoot = getRDIAppRoot(filePath);
		return appRoot + HFileUtils.LINUX_FILE_SEPARATOR_STR + filePath;
	}

	@Override
	public String getHDIAppDataDir()
	{
		String appRootName = utils.EnvUtils_getHDIAppDataDir(m_cPtr);
		// in regression mode on Linux, the data directory is based on the current directory
		if (HSystem.isLinux() && HSystem.isRegressionMode())
		{
			appRootName = HFileUtils.getCurrentDirectory() + "/.Vendor/" + getProductName();
		}
		String newDirName = appRootName + HFileUtils.LINUX_FILE_SEPARATOR_STR + getDataDir();
		File f = new File(newDirName);
		// An existing directory still goes through migration; copyPrefs skips anything already
		// present, so repeated calls do not overwrite newer settings.
		if (f.exists())
		{
			migrateAppDataDirs(appRootName, newDirName);
			return HFileUtils.getOSIndependentPath(newDirName); // if folder already exists, just migrate
		}
		if (f.mkdirs())
		{
			migrateAppDataDirs(appRootName, newDirName);
		}
		else
		{
			// A failed mkdirs is only logged; the path is still returned, and migration is
			// skipped.
			HSystem.out("Failed to create directory: '" + newDirName + "'", true, false, true);
		}
		
		return HFileUtils.getOSIndependentPath(newDirName);
	}
	
	@Override
	public boolean isLongPathEnabled()
	{
		return utils.EnvUtils_isLongPathEnabled(m_cPtr);
	}
	
	protected void migrateAppDataDirs(String appRootName, String newDirName)
	{
		// Regression and robot runs never import settings from earlier versions.
		if (HSystem.isRegressionOrRobotMode()) 
    	{
    		return;
    	}
		String[] previousDataDirs = getPreviousDataDirs();
		// Walks from newest to oldest, and the break below stops after the first earlier directory
		// that exists, so only one version is ever copied from.
		for (int i = previousDataDirs.length - 1; i >= 0; --i)
		{
			final String prevDirName = previousDataDirs[i];
			String oldDirName = appRootName;
			if (Strings.isValid(prevDirName))
			{
				oldDirName += HFileUtils.LINUX_FILE_SEPARATOR_STR + prevDirName;
			}
			File prevDir = new File(oldDirName);
			if (prevDir.exists())
			{
				String xmlFileName = UserPreferences.getUserPreferencesFileName();
				// The XML preferences file is preferred; the INI name is used only when no XML
				// file exists in that old directory.
				if (new File(oldDirName + HFileUtils.LINUX_FILE_SEPARATOR_STR + xmlFileName).exists())
				{	// copyPrefs does not overwrite what already exists in the new directory
					copyPrefs(oldDirName, newDirName, UserPreferences.getUserPreferencesFileName());
				}
				else
				{
					copyPrefs(oldDirName, newDirName, UserPreferences.getUserPreferencesFileNameINI());
				}
				copyPrefs(oldDirName, newDirName, "themes");
				copyPrefs(oldDirName, newDirName, "shortcuts");
				copyPrefs(oldDirName, newDirName, "commands");
				break;
			}
		}
	}

	private void copyPrefs(String oldDirName, String newDirName, String fileOrDirName) {
		String newName = newDirName + HFileUtils.LINUX_FILE_SEPARATOR_STR + fileOrDirName;
		File newFileOrDirName = new File(newName);
		// "commands" is tested for emptiness rather than existence, so an empty commands directory
		// in the new location is still filled from the old one.
		if (fileOrDirName.equals("commands"))
		{
			if (!HFileUtils.isDirectoryEmpty(newName))
			{
				return;
			}
		}
		else if (newFileOrDirName.exists())
		{
			return;
		}
		
		String oldName = oldDirName + HFileUtils.LINUX_FILE_SEPARATOR_STR + fileOrDirName;
		
		FileWrapper fw = new FileWrapper(oldName);
		fw.copy(newName);
	}
	
	@Override
	public String getUserDocsDir() {
		return utils.EnvUtils_getUserDocsDir(m_cPtr);
	}

	public String getDomainName()
	{
		String domainName = utils.EnvUtils_getDomainName(m_cPtr);
		if (!Strings.isValid(domainName))
    	{
    		domainName = "vendor.example";
    	}
		else
		{
	    	String[] strings = Strings.splitc(domainName, ".");
	    	int length = strings.length;
	    	// Keeps only the last two dot-separated parts: "a.b.example.com" becomes
	    	// "example.com", while a two-part name is returned unchanged.
	    	if (length > 2)
	    	{
	    		domainName = strings[length - 2] + "." + strings[length - 1];
	    	}
		}
		return domainName;
	}
	
	@Override
	public String getXilinxDir()
	{
		return utils.EnvUtils_getXilinxDir(m_cPtr);
	}

	
	
	@Override
	public boolean isRegressionMode()
	{
		return utils.EnvUtils_getRegressMode(m_cPtr);
	}
	
	@Override
	public void setRegressionMode(boolean isRegressionMode)
	{
		utils.EnvUtils_setRegressMode(m_cPtr, isRegressionMode);
	}

	
	@Override
	public int getPid() 
	{
		return utils.EnvUtils_getPid(m_cPtr);
	}

	@Override
	public int getUserId() 
	{
		return utils.EnvUtils_getUserId(m_cPtr);
	}
	
	@Override
	public String getCopyright()
	{
		String xlnxCopyright = utils.EnvUtils_getXilinxCopyRight(m_cPtr);
		String amdCopyright = utils.EnvUtils_getAMDCopyRight(m_cPtr);
		return xlnxCopyright+"\n"+amdCopyright;
	}
	
	public String getPidString()
	{
		int pid = utils.EnvUtils_getPid(m_cPtr);
		return Integer.toString(pid);
	}


	@Override
	public void openDOCNAV(Component parent, String fullPath, boolean showConfigDialog)
	{
		if (ParamMgr.isEnableURLPrintout()) {
			HSystem.out(fullPath);
		}
		
		String docNavPath = RegistryManager.getInstance().getDocnavLocation();
		StringVector reasons = new StringVector();
		// A valid navigator location from the registry selects the install-specific launcher;
		// otherwise the default launcher is used. Either way, failure reasons are written into
		// reasons.
		boolean success = Strings.isValid(docNavPath) ? 
				utils.HUTDocUtils_openDOCNAVInstall(docNavPath, fullPath, reasons.getCPtr())
				:
				utils.HUTDocUtils_openDOCNAV(fullPath, reasons.getCPtr());
		if (!success)
		{
			if (showConfigDialog)
			{
				String message = reasons.front() + "\n";

				String[] options = {"Open in Web Browser", "Open and Change Default", "Cancel"};
				String initialOption = options[0];
				message += "Tools > Options > General > Documentation can be used to change the default.";

				// The option order fixes the reply mapping: YES is the browser option, NO is "Open
				// and Change Default", and Cancel or closing the dialog opens nothing.
				int reply = HOptionPane.showConfirmDialog(parent, message, "Open Vendor Documentation Navigator", JOptionPane.YES_NO_CANCEL_OPTION, 
						JOptionPane.INFORMATION_MESSAGE, options, initialOption);
				if (reply == JOptionPane.YES_OPTION || reply == JOptionPane.NO_OPTION)
				{
					if (reply == JOptionPane.NO_OPTION)
					{
						// Turning this preference off only changes the stored default; the
						// document is still opened as HTML just below.
						UserPreferences.sharedInstance().setPreference("OPEN_PDF_WITH_DOCNAV", false);
					}
					openHTML(parent, fullPath);
				}
			}
			else
			{
				// Without the dialog, a failed launch falls straight back to the browser.
				openHTML(parent, fullPath);
			}
		}
	}
	
	/// Opens the DOCNAV Hub with the default launch page.
	@Override
	public void openDOCNAVHub(final Component parent, final String context)
	{
		// "design_hub" is the default waypoint passed to the three-argument overload.
		openDOCNAVHub(parent, context, "design_hub");
	}
	
	/// Opens the DOCNAV Hub with the specific waypoint
	@Override
	public void openDOCNAVHub(final Component parent, final String context, final String target)
	{
		if (ParamMgr.isEnableURLPrintout()) 
		{
			// Only the target is echoed here, not the context.
			HSystem.out(target);
		}
		
		String docNavPath = RegistryManager.getInstance().getDocnavLocation();	
		StringVector reasons = new StringVector();
		// The empty string fills the fourth argument, and the navigator location goes last, even
		// when the registry has no valid value.
		boolean success = utils.HUTDocUtils_openDOCNavWithContextAndTarget(context, target, reasons.getCPtr(), "", docNavPath);
		
		if (!success)
		{
			// Only the first failure reason is shown, and the dialog just informs; its reply is
			// not used.
			String message = reasons.front() + "\n";
			HOptionPane.showConfirmDialog(parent, message, "Open Vendor Documentation Navigator",
					JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	@Override
	public void openPDF(Component parent, String fullPath)
	{
		if (ParamMgr.isEnableURLPrintout())
		{
			HSystem.out(fullPath);
		}
		StringVector reasons = new StringVector();
		boolean success = utils.HUTDocUtils_openPDF(fullPath, reasons.getCPtr());
		if (!success)
		{
			// Unlike the navigator methods, a failed PDF launch has no fallback and only shows the
			// first reason as an error.
			HOptionPane.showMessageDialog(parent, reasons.front(), "Open PDF", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	@Override
	public void openHTML(Component parent, String urlPath)
	{
		if (ParamMgr.isEnableURLPrintout()) 
		{
			HSystem.out(urlPath);
		}
		
		HUtils.openHTML(parent, urlPath);
	}
	
	@Override
	public HVersionGraphicsUtils getVersionGraphics()
	{
		return HVersionGraphicsUtils.get();
	}

}
