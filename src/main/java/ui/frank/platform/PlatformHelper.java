/*
 * Static helpers that answer questions about hardware/software platforms for the UI: board and
 * part data, clocks, memories, system configurations, processor groups, runtimes and file paths.
 * Most queries resolve the identifier with PlatformHelperUtils.resolve, look the platform up by
 * unique name, then walk down to its hardware platform, software platforms, system configurations
 * and processor groups. Many lookups first try the raw identifier and retry with the resolved one
 * when that yields nothing. Native vectors are filled through out-parameters and copied into Java
 * arrays or lists, mostly by _processStringVector, which gives null rather than an empty array.
 * Shared static state is a lazily created platform manager, a catalog service and a one-entry
 * validation cache; init() creates the manager and registers repository paths with the native
 * utilities.
 */
package ui.frank.platform;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.platform.NativeCatalogService;
import ui.data.platform.SDXHardwarePlatform;
import ui.data.platform.SDXPlatform;
import ui.data.platform.SDXPlatformEngineHelper;
import ui.data.platform.SDXPlatformIter;
import ui.data.platform.SDXPlatformMgr;
import ui.data.platform.SDXPlatformUtils;
import ui.data.platform.SDXPlatformVector;
import ui.data.platform.SDXProcessorGroup;
import ui.data.platform.SDXProcessorGroupIter;
import ui.data.platform.SDXProcessorGroupVec;
import ui.data.platform.SDXSoftwarePlatform;
import ui.data.platform.SDXSoftwarePlatformIter;
import ui.data.platform.SDXSoftwarePlatformUtils;
import ui.data.platform.SDXSoftwarePlatformVector;
import ui.data.platform.SDXSystemConfig;
import ui.data.platform.SDXSystemConfigIter;
import ui.data.platform.SDXSystemConfigVec;
import ui.data.platform.StringIter;
import ui.data.platform.StringVector;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.sort.NaturalOrderComparator;

public class PlatformHelper {
	/**
	 * Global platform manager, obtained once by the synchronized _getPlatformMgr and reused for
	 * the platform list and the project-type get and set calls.
	 */
	protected static SDXPlatformMgr ms_platformMgr;
	/**
	 * Catalog service that validate asks for a platform's warranty message.
	 */
	protected static NativeCatalogService ms_catalogServices = new NativeCatalogService();
	/**
	 * One-entry cache for validate: the first element holds the last resolved platform name
	 * checked, the second its message, or null when the check produced none.
	 */
	private static Pair<String, String> ms_platformValidationCache = new Pair<String, String>("", "");

	/**
	 * Returns null when the platform is not in the catalog or fails isValid, since
	 * getSDXHardwarePlatform requires both.
	 */
	public static String getBoard(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? null : hwPlatform.getBoardId();
	}

	/**
	 * Needs both a valid engine helper and dimm connectors; hasDimmConnectors builds a second
	 * helper for the same platform. Returns the paths sorted, or null when there are none.
	 */
	public static String[] getBoardRepoPaths(String platform) {
		SDXPlatformEngineHelper helper = getSDXPlatformEngineHelper(platform);
		if (helper == null || !hasDimmConnectors(platform)) {
			return null;
		}
		StringVector strVec = new StringVector();
		helper.getBoardRepoPaths(strVec);
		return _processStringVector(strVec, true);
	}
	
	/**
	 * Zero is returned both for an unknown platform and for a platform that reports no BRAM.
	 */
	public static int getBRAMCount(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? 0 : hwPlatform.getBRAMCount();
	}
	
	/**
	 * All three names must be non-empty. Unlike getBspLibraryPaths, the platform is only checked
	 * for emptiness here, not with isValid, so no engine helper is built before the lookup.
	 */
	public static String getBspIncludePaths(String platform, String sysConfigName, String processorGroupName) {
		if (Strings.isEmpty(platform) || Strings.isEmpty(sysConfigName) || Strings.isEmpty(processorGroupName)) {
			return null;
		}
		// getSDXSystemConfiguration falls back to the platform's default configuration when the
		// name is not found, so an unknown name still searches the default configuration for the
		// group.
		SDXSystemConfig sysConfig = getSDXSystemConfiguration(platform, sysConfigName);
		if (sysConfig == null) {
			return null;
		}
		SDXProcessorGroup processorGroup = sysConfig.getProcGrpByName(processorGroupName);
		if (processorGroup == null) {
			return null;
		}
		return processorGroup.getBSPIncludePaths();
	}

	/**
	 * isValid needs a catalog hit and a valid engine helper, which makes this check heavier than
	 * the emptiness checks on the other two names.
	 */
	public static String getBspLibraryPaths(String platform, String sysConfigName, String processorGroupName) {
		if (!isValid(platform) || Strings.isEmpty(sysConfigName) || Strings.isEmpty(processorGroupName)) {
			return null;
		}
		SDXSystemConfig sysConfig = getSDXSystemConfiguration(platform, sysConfigName);
		if (sysConfig == null) {
			return null;
		}
		SDXProcessorGroup processorGroup = sysConfig.getProcGrpByName(processorGroupName);
		if (processorGroup == null) {
			return null;
		}
		return processorGroup.getBSPLibraryPaths();
	}

	/**
	 * Joins the target categories into one string for display.
	 */
	public static String getCategory(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		if (hwPlatform == null) {
			return null;
		}
		StringVector strVec = new StringVector();
		hwPlatform.getTargetCategories(strVec);
		// A single category is returned as it is; otherwise the first two are joined, e.g.
		// categories a and b give "a, b".
		if (strVec.size() == 1) {
			return strVec.createIter().next();
		}
		StringIter si = strVec.createIter();
		return si.next() + ", " + si.next();
	}

	/**
	 * Collects the frequencies of system clocks that are not CPU clocks, in native order because
	 * both clock lists are fetched unsorted. Returns null when either clock list is empty or when
	 * none of the clocks has a valid frequency.
	 */
	public static String[] getClockFrequencies(String platform) {
		String[] systemClocks = getSystemClocks(platform);
		if (!HCollectionUtils.isValid(systemClocks)) {
			return null;
		}
		String[] cpuClocks = getCpuClocks(platform);
		if (!HCollectionUtils.isValid(cpuClocks)) {
			return null;
		}
		// Example: system clocks clk0, clk1 and cpu0 with CPU clocks cpu0 give the frequencies of
		// clk0 and clk1 only.
		List<String> cpuClocksList = Arrays.asList(cpuClocks);
		List<String> platClockFrequenciesList = new ArrayList<String>();
		for (String systemClock : systemClocks) {
			if (!cpuClocksList.contains(systemClock)) {
				String clockFreq = getClockFrequency(platform, systemClock);
				if (Strings.isValid(clockFreq)) {
					platClockFrequenciesList.add(clockFreq);
				}
			}
		}
		return !HCollectionUtils.isValid(platClockFrequenciesList) ? null
				: platClockFrequenciesList.toArray(new String[platClockFrequenciesList.size()]);
	}

	/**
	 * Builds parallel arrays of clock names and frequencies, sorted by clock name. The native call
	 * fills the two vectors index by index, so the frequency vector must be at least as long as
	 * the clock vector.
	 */
	public static Pair<String[], String[]> getClockFrequenciesModel(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		if (hwPlatform == null) {
			return null;
		}
		StringVector clksSV = new StringVector();
		StringVector clkFreqsSV = new StringVector();
		hwPlatform.getAllClockFrequencies(clksSV, clkFreqsSV);
		// Either vector being empty makes the whole model null, which hasClockFrequenciesModel
		// does not use; it checks getClockFrequencies instead.
		if (_isEmpty(clksSV) || _isEmpty(clkFreqsSV)) {
			return null;
		}
		// The name-to-frequency map keeps each pair together while the names are sorted; a
		// repeated clock name maps to the frequency listed last.
		Map<String, String> clksMap = new HashMap<String, String>(clksSV.size());
		String[] clksArray = _toArray(clksSV);
		String[] clksFreqArray = _toArray(clkFreqsSV);
		for (int ii = 0; ii < clksArray.length; ++ii) {
			clksMap.put(clksArray[ii], clksFreqArray[ii]);
		}

		// After sorting, the frequency array is rebuilt through the map so index i still matches
		// name i, e.g. clocks b and a with frequencies 200 and 100 become a and b with 100 and
		// 200.
		clksArray = HCollectionUtils.sortStringArray(clksArray);
		clksFreqArray = new String[clksArray.length];
		for (int ii = 0; ii < clksArray.length; ++ii) {
			clksFreqArray[ii] = clksMap.get(clksArray[ii]);
		}
		return new Pair<String[], String[]>(clksArray, clksFreqArray);
	}

	public static String getClockFrequency(String platform, String clock) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? null : hwPlatform.getClockFrequency(clock);
	}

	/**
	 * Unlike the other connector queries this one does not require hasDimmConnectors; it only
	 * needs a valid engine helper.
	 */
	public static String[] getCompatibleConnectors(String platform, String dimmConnector) {
		SDXPlatformEngineHelper helper = getSDXPlatformEngineHelper(platform);
		if (helper == null) {
			return null;
		}
		StringVector strVec = new StringVector();
		helper.getCompatibleConnectors(dimmConnector, strVec);
		return _processStringVector(strVec, true);
	}

	/**
	 * Returns all dimm connectors and the connected ones as two arrays in native order, left
	 * unsorted so the order the helper reports is kept.
	 */
	public static Pair<String[], String[]> getConnectedDimmConnectors(String platform) {
		SDXPlatformEngineHelper helper = getSDXPlatformEngineHelper(platform);
		if (helper == null || !hasDimmConnectors(platform)) {
			return null;
		}
		StringVector dimmConnectorsSV = new StringVector();
		StringVector connectedConnectorsSV = new StringVector();
		helper.getConnectedDimmConnectors(dimmConnectorsSV, connectedConnectorsSV);
		List<String> dimmConnectorsList = new ArrayList<String>(dimmConnectorsSV.size());
		List<String> connectedConnectorsList = new ArrayList<String>(connectedConnectorsSV.size());
		StringIter dimmConnectorsIter = dimmConnectorsSV.createIter();
		while (dimmConnectorsIter.hasNext()) {
			dimmConnectorsList.add(dimmConnectorsIter.next());
		}
		StringIter connectedConnectorsIter = connectedConnectorsSV.createIter();
		while (connectedConnectorsIter.hasNext()) {
			connectedConnectorsList.add(connectedConnectorsIter.next());
		}
		Pair<String[], String[]> pair = new Pair<String[], String[]>(HCollectionUtils.toStringArray(dimmConnectorsList),
				HCollectionUtils.toStringArray(connectedConnectorsList));
		return pair;
	}

	/**
	 * The CPU clock names are left unsorted so they keep the native order, as getSystemClocks
	 * does.
	 */
	public static String[] getCpuClocks(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		if (hwPlatform == null) {
			return null;
		}
		StringVector strVec = new StringVector();
		hwPlatform.getCpuClockNames(strVec);
		return _processStringVector(strVec, false);
	}

	/**
	 * Any failed lookup gives the capitalized "unknown" placeholder rather than null, so callers
	 * can display the result directly.
	 */
	public static String getCpuInstance(String platform, String sysConfig, String processorGroup) {
		SDXSystemConfig sdxSysConfig = getSDXSystemConfiguration(platform, sysConfig);
		if (sdxSysConfig == null) {
			return Strings.capitalizeFirstChar("unknown");
		}
		SDXProcessorGroup sdxProcGroup = sdxSysConfig.getProcGrpByName(processorGroup);
		return sdxProcGroup != null ? sdxProcGroup.getCpuInstance()
				: Strings.capitalizeFirstChar("unknown");
	}

	/**
	 * Same lookup and placeholder rule as getCpuInstance, reading the CPU type instead.
	 */
	public static String getCpuType(String platform, String sysConfig, String processorGroup) {
		SDXSystemConfig sdxSysConfig = getSDXSystemConfiguration(platform, sysConfig);
		if (sdxSysConfig == null) {
			return Strings.capitalizeFirstChar("unknown");
		}
		SDXProcessorGroup sdxProcGroup = sdxSysConfig.getProcGrpByName(processorGroup);
		return sdxProcGroup != null ? sdxProcGroup.getCpuType() : Strings.capitalizeFirstChar("unknown");
	}
	
	/**
	 * Always returns null, so the repository lists built in init and getSDXPlatformEngineHelper
	 * hold at most PlatformConstant.PLATFORM_REPOSITORY_PATHS.
	 */
	public static String[] getCustomRepositoriesFromUserPreferences() {
		return null;
	}

	/**
	 * Reads the user platform directories registered with the native utilities, e.g. by
	 * _setCustomRepositoryPaths, sorted; null when none.
	 */
	public static String[] getCustomRepositoryPaths() {
		StringVector strVec = new StringVector();
		SDXPlatformUtils.getAllUserPlatformDirs(strVec);
		return _processStringVector(strVec, true);
	}

	public static String getDefaultClockFrequency(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? null : hwPlatform.getDefaultClockFrequency();
	}

	public static String getDefaultClockId(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? null : hwPlatform.getDefaultClockId();
	}

	public static String getDefaultOS() {
		return "linux";
	}

	/**
	 * Reads the default group name from the chosen configuration, which itself falls back to the
	 * platform default, then looks the group up to return either its pretty or its plain name.
	 */
	public static String getDefaultProcessorGroup(String platform, String sysConfig, boolean isPretty) {
		SDXSystemConfig sdxSysConfig = getSDXSystemConfiguration(platform, sysConfig);
		if (sdxSysConfig == null) {
			return null;
		}
		String defaultProcessorGroup = sdxSysConfig.getDefaultProcGrpName();
		if (!Strings.isValid(defaultProcessorGroup)) {
			return null;
		}
		SDXProcessorGroup sdxProcGroup = sdxSysConfig.getProcGrpByName(defaultProcessorGroup);
		return isPretty ? sdxProcGroup.getPrettyName() : sdxProcGroup.getName();
	}

	public static String getDefaultRuntime() {
		return "OpenCL";
	}

	/**
	 * Scans the software platforms in native order and returns the first non-null default
	 * configuration; null when the platform is unknown or none declares a default.
	 */
	public static SDXSystemConfig getDefaultSystemConfiguration(String platform) {
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		if (sdxPlatform == null) {
			return null;
		}
		SDXSoftwarePlatformVector swPlatVec = new SDXSoftwarePlatformVector();
		sdxPlatform.getSoftwarePlatforms(swPlatVec);
		SDXSoftwarePlatformIter swPlatformIter = swPlatVec.createIter();
		SDXSystemConfig defaultSysConfig = null;
		while (swPlatformIter.hasNext()) {
			SDXSoftwarePlatform swPlatform = swPlatformIter.next();
			defaultSysConfig = swPlatform.getDefaultSystemConfig();
			if (defaultSysConfig != null) {
				break;
			}
		}
		return defaultSysConfig;
	}

	/**
	 * Delegates to the overload above and picks the pretty or plain name of the configuration it
	 * finds.
	 */
	public static String getDefaultSystemConfiguration(String platform, boolean isPretty) {
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		if (sdxPlatform == null) {
			return null;
		}
		SDXSoftwarePlatformVector swPlatVec = new SDXSoftwarePlatformVector();
		sdxPlatform.getSoftwarePlatforms(swPlatVec);
		SDXSystemConfig defaultSysConfig = getDefaultSystemConfiguration(platform);
		if (defaultSysConfig == null) {
			return null;
		}
		return isPretty ? defaultSysConfig.getPrettyName() : defaultSysConfig.getName();
	}

	/**
	 * The description is passed through Strings.stripSpaces before it is returned.
	 */
	public static String getDescription(String platform) {
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		String description = sdxPlatform == null ? null : sdxPlatform.getDescription();
		return Strings.stripSpaces(description);
	}

	public static String getDevice(String platform) {
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		return sdxPlatform == null ? null : sdxPlatform.getDeviceName();
	}

	/**
	 * Returns every dimm connector the helper reports, sorted; not gated by hasDimmConnectors.
	 */
	public static String[] getDimmConnectors(String platform) {
		SDXPlatformEngineHelper helper = getSDXPlatformEngineHelper(platform);
		if (helper == null) {
			return null;
		}
		StringVector strVec = new StringVector();
		helper.getDimmConnectors(strVec);
		return _processStringVector(strVec, true);
	}
	
	public static int getDSPCount(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? 0 : hwPlatform.getDSPCount();
	}
	
	/**
	 * Returns the same getFpgaPart value as getFPGAPart.
	 */
	public static String getFamily(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? null : hwPlatform.getFpgaPart();
	}
	
	public static int getFFCount(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? 0 : hwPlatform.getFFCount();
	}
	
	public static String getFPGAPart(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? null : hwPlatform.getFpgaPart();
	}
	
	/**
	 * Asks the native utilities with the raw identifier first and with the resolved one when that
	 * gives nothing; either result is trimmed.
	 */
	public static String getFullFPGAPart(String platform) {
		String fullFPGAPart = SDXPlatformUtils.getFpgaPart(platform);
		return Strings.isValid(fullFPGAPart) ? Strings.trim(fullFPGAPart)
				: Strings.trim(SDXPlatformUtils.getFpgaPart(PlatformHelperUtils.resolve(platform)));
	}
	
	/**
	 * Returns an empty string instead of null for an unknown platform, and trims the native text.
	 */
	public static String getInterfaceDescription(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? "" : Strings.trim(hwPlatform.getInterfaceDesc());
	}
	
	/**
	 * Internal library type names are sorted first and then mapped one by one, so the pretty list
	 * follows the order of the internal names, not of the pretty names.
	 */
	public static String[] getLibraryTypes(boolean isPretty) {
		StringVector strVec = new StringVector();
		SDXPlatformUtils.getAllLibraryTypes(strVec);
		String[] libTypes = _processStringVector(strVec, true);
		if (isPretty && HCollectionUtils.isValid(libTypes)) {
			List<String> prettyLibTypes = new ArrayList<String>(libTypes.length);
			for (String libType : libTypes) {
				prettyLibTypes.add(SDXPlatformUtils.getPrettyNameForLibType(libType));
			}
			return HCollectionUtils.toStringArray(prettyLibTypes);
		}
		return libTypes;
	}
	
	public static int getLUTCount(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? 0 : hwPlatform.getLUTCount();
	}
	
	/**
	 * Reads getNumComputeUnits from the hardware platform; zero for an unknown platform.
	 */
	public static int getMaxNumComputeUnits(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? 0 : hwPlatform.getNumComputeUnits();
	}

	/**
	 * This method returns the memory resources in the platform. If a platform
	 * has N indexed memories, such as DDRs, it will return the list of
	 * {@code list[index]} strings. For example, for four DDRs, it will return
	 * {@code ddr[0], ddr[1], ddr[2] and ddr[3]}. Memories that are not indexed
	 * are returned by their type name.
	 * <p>
	 * The returned value is never {@code null} but would be empty if there are
	 * no valid memories or if they could not be obtained from the platform.
	 * 
	 * @param platform
	 *            Platform identifier
	 * @return List of memories available on the platform
	 */
	public static List<String> getMemoryResources(String platform) {
		List<String> resourcesList = new ArrayList<String>();
		SDXPlatformEngineHelper helper = getSDXPlatformEngineHelper(platform);
		if (helper == null) {
			return resourcesList;
		}

		// Null entries from the native list are dropped so they never produce a "null[0]" style
		// resource.
		List<String> memoryTypes = new ArrayList<String>();
		StringVector typesVec = new StringVector();
		helper.getUniqueMemoryTypeStrings(typesVec);
		StringIter iter = typesVec.createIter();
		while (iter.hasNext()) {
			String memoryType = iter.next();
			if (memoryType != null) {
				memoryTypes.add(memoryType);
			}
		}

		for (String memoryType : memoryTypes) {
			// The indexed flag comes from the helper, not from the memory type, so it is the same
			// answer for each type in the loop.
			if (helper.isMemoryResourceIndexed()) {
				// Platform supports memory grouping. Return individual memories
				// by index.
				long count = helper.getMemoryTypeCount(memoryType);
				for (long ii = 0; ii < count; ++ii) {
					// Example: type ddr with a count of 2 adds "ddr[0]" and "ddr[1]"; a count of 0
					// adds nothing for that type.
					String resource = String.format("%1$s[%2$s]", memoryType, ii);
					resourcesList.add(resource);
				}
			} else {
				// Platform does not support grouping. The memory type is
				// returned as it is.
				resourcesList.add(memoryType);
			}
		}

		return resourcesList;
	}


	/**
	 * Returns the mapping of memory resources in the platform and their
	 * associated SLR. The format used for the resources is compatible with
	 * getMemoryResources.
	 * 
	 * @param platform
	 *            Platform identifier
	 * @return Map of memory resources and their associated SLR
	 */
	public static Map<String, String> getMemorySlrMap(String platform) {
		// Keys are built exactly as in getMemoryResources, so each entry of that list can be
		// looked up here to find its SLR.
		Map<String, String> map = new HashMap<String, String>();
		SDXPlatformEngineHelper helper = getSDXPlatformEngineHelper(platform);
		if (helper == null) {
			return map;
		}

		// The type list is gathered and filtered the same way as in getMemoryResources.
		List<String> memoryTypes = new ArrayList<String>();
		StringVector typesVec = new StringVector();
		helper.getUniqueMemoryTypeStrings(typesVec);
		StringIter iter = typesVec.createIter();
		while (iter.hasNext()) {
			String memoryType = iter.next();
			if (memoryType != null) {
				memoryTypes.add(memoryType);
			}
		}

		for (String memoryType : memoryTypes) {
			if (helper.isMemoryResourceIndexed()) {
				// Platform supports memory grouping. Return individual memories
				// by index.
				long count = helper.getMemoryTypeCount(memoryType);
				for (long ii = 0; ii < count; ++ii) {
					String resource = String.format("%1$s[%2$s]", memoryType, ii);
					// Each indexed resource asks for the SLR of its own index, e.g. "ddr[1]" uses
					// index 1.
					String slr = helper.getMemorySLR(memoryType, ii);
					map.put(resource, slr);
				}
			} else {
				// Platform does not support grouping. The memory type is
				// returned as it is.
				String slr = helper.getMemorySLR(memoryType, 0L);
				map.put(memoryType, slr);
			}
		}

		return map;
	}
	
	/**
	 * Empty string instead of null for an unknown platform; the native text is trimmed.
	 */
	public static String getMemSize(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? "" : Strings.trim(hwPlatform.getMemSize());
	}
	
	public static String getMemType(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? "" : Strings.trim(hwPlatform.getMemType());
	}
	
	/**
	 * Uses -1 for an unknown platform so callers can tell it apart from a platform that reports
	 * zero DDRs.
	 */
	public static int getNumDDRs(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? -1 : hwPlatform.getNumDDRs();
	}
	
	/**
	 * A count of zero or less for the raw identifier triggers a retry with the resolved
	 * identifier.
	 */
	public static int getNumRuntimes(String platform) {
		if (!Strings.isValid(platform)) {
			return 0;
		}
		int numRuntimes = SDXPlatformUtils.getNumRuntimes(platform, "");
		return numRuntimes > 0 ? numRuntimes
				: SDXPlatformUtils.getNumRuntimes(PlatformHelperUtils.resolve(platform), "");
	}
	
	/**
	 * Returns null when the configuration or group is missing; isPretty chooses the display name
	 * of the OS over its plain name.
	 */
	public static String getOS(String platform, String sysConfig, String processorGroup, boolean isPretty) {
		SDXSystemConfig sdxSysConfig = getSDXSystemConfiguration(platform, sysConfig);
		if (sdxSysConfig == null) {
			return null;
		}
		SDXProcessorGroup sdxProcGroup = sdxSysConfig.getProcGrpByName(processorGroup);
		if (sdxProcGroup == null) {
			return null;
		}
		return isPretty ? sdxProcGroup.getOSPrettyName() : sdxProcGroup.getOSName();
	}
	
	/**
	 * Finds the group by exact name through a scan of all groups; every miss, including a blank
	 * group name, gives the capitalized "unknown" placeholder.
	 */
	public static String getOSPrettyName(String platform, String sysConfig, String processorGroup) {
		SDXSystemConfig sdxSysConfig = getSDXSystemConfiguration(platform, sysConfig);
		if (sdxSysConfig == null) {
			return Strings.capitalizeFirstChar("unknown");
		}
		if (!Strings.isValid(processorGroup)) {
			return Strings.capitalizeFirstChar("unknown");
		}
		SDXProcessorGroupVec sdxProcGroupVec = new SDXProcessorGroupVec();
		sdxSysConfig.getProcessorGroups(sdxProcGroupVec);
		SDXProcessorGroupIter processorGroupIter = sdxProcGroupVec.createIter();
		while (processorGroupIter.hasNext()) {
			SDXProcessorGroup sdxProcessorGroup = processorGroupIter.next();
			if (processorGroup.equals(sdxProcessorGroup.getName())) {
				return sdxProcessorGroup.getOSPrettyName();
			}
		}
		return Strings.capitalizeFirstChar("unknown");
	}
	
	public static String getPart(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? null : hwPlatform.getFpgaDevice();
	}
	
	public static String getPlatformClockFrequency(String platform, int index) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? null : hwPlatform.getPlatformFrequency(index);
	}
	
	/**
	 * Reverse lookup: returns the clock ID of the first non-CPU system clock whose frequency
	 * string equals platFrequency, which must be non-null.
	 */
	public static String getPlatformClockFrequencyId(String platform, String platFrequency) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		if (hwPlatform == null) {
			return null;
		}
		String[] systemClocks = getSystemClocks(platform);
		if (!HCollectionUtils.isValid(systemClocks)) {
			return null;
		}
		String[] cpuClocks = getCpuClocks(platform);
		// A platform without CPU clocks is treated as having none to skip, unlike
		// getClockFrequencies, which returns null in that case.
		List<String> cpuClocksList = (cpuClocks == null) ? Collections.<String> emptyList() : Arrays.asList(cpuClocks);
		for (String clock : systemClocks) {
			if (!cpuClocksList.contains(clock)) {
				String clockFrequency = PlatformHelper.getClockFrequency(platform, clock);
				// The match is plain string equality, so "100" and "100.0" are different
				// frequencies here.
				if (platFrequency.equals(clockFrequency)) {
					return hwPlatform.getClockId(clock);
				}
			}
		}
		return null;
	}
	
	/**
	 * Falls back to an empty option string when any name is empty or the group cannot be found.
	 */
	public static String getPlatformCompilerOptions(String platform, String sysConfig, String processorGroup) {
		String extraCompilerOptions = "";
		SDXProcessorGroup pgroup = getProcessorGroup(platform, sysConfig, processorGroup);
		if (pgroup == null) {
			return extraCompilerOptions;
		}
		return pgroup.getCompilerOptions();
	}
	
	/**
	 * The directory is canonicalized; an empty result is turned into null.
	 */
	public static String getPlatformDirectory(String platform) {
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		if (sdxPlatform == null) {
			return null;
		}
		String dir = HFileUtils.getCanonicalPath(sdxPlatform.getPlatformDir(), true, true);
		return !Strings.isValid(dir) ? null : dir;
	}
	
	/**
	 * Without collapsing the canonical directory is returned; otherwise
	 * PlatformHelperUtils.collapsePath rewrites it relative to the platform.
	 */
	public static String getPlatformDirectory(String platform, boolean isCollapsePath) {
		String platformDir = getPlatformDirectory(platform);
		if (!isCollapsePath) {
			return platformDir;
		}
		return PlatformHelperUtils.collapsePath(platform, platformDir);
	}
	
	/**
	 * The hardware platform file is canonicalized; null for an unknown or invalid platform.
	 */
	public static String getPlatformDSAPath(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? null : HFileUtils.getCanonicalPath(hwPlatform.getPlatformFile(), true, true);
	}

	/**
	 * Returns the list of includes for platform software component.
	 * 
	 * @param platform
	 *            Platform identifier
	 * @param sysConfig
	 *            System configuration
	 * @param processorGroup
	 *            Processor group
	 * @param os
	 *            Operating system
	 * @return List of resolved include paths
	 */
	public static List<String> getPlatformIncludes(String platform, String sysConfig, String processorGroup,
			String os) {
		List<String> includePathsList = new ArrayList<String>();
		if (!Strings.isValid(platform)) {
			return includePathsList;
		}
		// The native call returns the include paths as one colon-separated string relative to the
		// software platform file.
		String includePathsString = SDXSoftwarePlatformUtils.getIncludePaths(platform, sysConfig, processorGroup, os);
		/*
		 * Fall back to the resolved platform if we don't have any returned
		 * paths.
		 */
		if (!Strings.isValid(includePathsString)) {
			includePathsString = SDXSoftwarePlatformUtils.getIncludePaths(PlatformHelperUtils.resolve(platform),
					sysConfig, processorGroup, os);
			if (!Strings.isValid(includePathsString)) {
				return includePathsList;
			}
		}

		// getSDXPlatform resolves the identifier itself, so the base file comes from the resolved
		// platform even when the paths came from the raw one.
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		if (sdxPlatform == null) {
			return includePathsList;
		}
		String softwarePlatformPath = sdxPlatform.getSoftwarePlatformFile();
		// Each entry is applied to the software platform file path, e.g. "inc:lib/inc" gives two
		// full paths; entries that resolve to nothing are dropped.
		for (String relPath : includePathsString.split(":")) {
			String fullPath = HFileUtils.applyRelativePath(softwarePlatformPath, relPath);
			if (Strings.isValid(fullPath)) {
				includePathsList.add(fullPath);
			}
		}

		return includePathsList;
	}

	/**
	 * Returns the list of library paths for platform software component.
	 * 
	 * @param platform
	 *            Platform identifier
	 * @param sysConfig
	 *            System configuration
	 * @param processorGroup
	 *            Processor group
	 * @param os
	 *            Operating system
	 * @return List of resolved library paths
	 */
	public static List<String> getPlatformLibraries(String platform, String sysConfig, String processorGroup,
			String os) {
		List<String> libraryPathsList = new ArrayList<String>();
		if (!Strings.isValid(platform)) {
			return libraryPathsList;
		}
		// Same colon-separated format and fallback to the resolved identifier as
		// getPlatformIncludes.
		String libraryPathsString = SDXSoftwarePlatformUtils.getLibraryPaths(platform, sysConfig, processorGroup, os);
		/*
		 * Fall back to the resolved platform if we don't have any returned
		 * libraries.
		 */
		if (!Strings.isValid(libraryPathsString)) {
			libraryPathsString = SDXSoftwarePlatformUtils.getLibraryPaths(PlatformHelperUtils.resolve(platform),
					sysConfig, processorGroup, os);
			if (!Strings.isValid(libraryPathsString)) {
				return libraryPathsList;
			}
		}

		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		if (sdxPlatform == null) {
			return libraryPathsList;
		}
		String softwarePlatformPath = sdxPlatform.getSoftwarePlatformFile();
		// Each relative entry is applied to the software platform file path; invalid results are
		// skipped.
		for (String relPath : libraryPathsString.split(":")) {
			String fullPath = HFileUtils.applyRelativePath(softwarePlatformPath, relPath);
			if (Strings.isValid(fullPath)) {
				libraryPathsList.add(fullPath);
			}
		}

		return libraryPathsList;
	}
	
	/**
	 * Falls back to an empty option string when any name is empty or the group cannot be found.
	 */
	public static String getPlatformLinkerOptions(String platform, String sysConfig, String processorGroup) {
		String extraLinkerOptions = "";
		SDXProcessorGroup pgroup = getProcessorGroup(platform, sysConfig, processorGroup);
		if (pgroup == null) {
			return extraLinkerOptions;
		}
		return pgroup.getLinkerOptions();
	}
	
	public static SDXPlatformMgr.SDXProjectType getPlatformMgrProjectFlow() {
		return _getPlatformMgr().getProjectTypeAsEnumVal();
	}
	
	/**
	 * Lists every platform the global manager knows, passed through _getPlatforms for hidden
	 * filtering and optional sorting.
	 */
	public static String[] getPlatforms(boolean isSort) {
		SDXPlatformVector sdxPlatVec = new SDXPlatformVector();
		_getPlatformMgr().getPlatforms(sdxPlatVec);
		return _getPlatforms(sdxPlatVec, isSort);
	}
	
	/**
	 * @param productFlow
	 *            platform category, or "All" for every platform
	 */
	public static String[] getPlatforms(String productFlow, boolean isSort) {
		// A blank value or "All" in any case becomes no category filter; other values are
		// lower-cased before the native query.
		if (!Strings.isValid(productFlow) || productFlow.equalsIgnoreCase("All")) {
			productFlow = "";
		}
		SDXPlatformVector sdxPlatVec = new SDXPlatformVector();
		SDXPlatformUtils.getPlatformsByCategoryFamilyVendorAndBoard(productFlow.toLowerCase(), "", "", "", false,
				sdxPlatVec);
		return _getPlatforms(sdxPlatVec, isSort);
	}
	
	/**
	 * Returns a new mutable list when there are no platforms but a fixed-size Arrays.asList view
	 * otherwise, so callers cannot add to the result in that case.
	 */
	public static List<String> getPlatformsAsList(boolean isSort) {
		String[] platforms = getPlatforms(isSort);
		return !HCollectionUtils.isValid(platforms) ? new ArrayList<String>() : Arrays.asList(platforms);
	}
	
	/**
	 * The first category is tested first because isSDK itself excludes it; a platform matching
	 * neither test gets the third type string.
	 */
	public static String getPlatformType(String platform) {
		if (isSDAccel(platform)) {
			return "SDAccel";
		} else if (isSDK(platform)) {
			return "SDK";
		}
		return "SDSoC";
	}
	
	/**
	 * Example: unique name abc for a user platform with the hint requested becomes "abc(custom)".
	 * Empty string, never null, when nothing is found.
	 */
	public static String getPlatformUID(String platform, boolean isIncludeCustomHint) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		if (hwPlatform == null) {
			return "";
		}
		String uid = hwPlatform.getUniqueName();
		if (isIncludeCustomHint && Strings.isValid(uid) && isCustom(platform)) {
			uid += "(custom)";
		}
		return Strings.isValid(uid) ? uid : "";
	}
	
	/**
	 * Returns the catalog's unique name or null; _getPlatforms uses this to turn platform files
	 * into list entries.
	 */
	public static String getPlatformUniqueName(String platform) {
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		if (sdxPlatform == null) {
			return null;
		}
		return sdxPlatform.getUniqueName();
	}
	
	/**
	 * With collapsing, the raw platform file path is passed to collapsePath rather than the
	 * canonical one computed just above.
	 */
	public static String getPlatformXPFMPath(String platform, boolean isCollapsePath) {
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		if (sdxPlatform == null) {
			return null;
		}
		String xpfmPath = HFileUtils.getCanonicalPath(sdxPlatform.getPlatformFile(), true, true);
		return isCollapsePath ? PlatformHelperUtils.collapsePath(platform, sdxPlatform.getPlatformFile()) : xpfmPath;
	}
	
	/**
	 * Uses the platform base name, or the identifier itself when the catalog has no match;
	 * separators are converted to the system form.
	 */
	public static String getPrettyName(String platform) {
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		String prettyName = sdxPlatform == null ? platform : sdxPlatform.getPlatformBaseName();
		if (!Strings.isValid(prettyName)) {
			return null;
		}
		if (HFileUtils.containsFileSeparator(prettyName)) {
			prettyName = HFileUtils.convertFileSeparatorsToSystem(prettyName);
		}
		return prettyName;
	}

	/**
	 * @param isShorten
	 *            strip suffix " for OpenCL"
	 */
	public static String getPrettyName(String platform, boolean isShorten) {
		String prettyName = getPrettyName(platform);
		if (!Strings.isValid(prettyName)) {
			return platform;
		}
		final String SUFFIX = " for OpenCL";
		if (isShorten && prettyName.endsWith(SUFFIX)) {
			prettyName = prettyName.substring(0, prettyName.length() - SUFFIX.length());
		}
		return prettyName;
	}

	/**
	 * Names without a file separator are returned as they are; a path-like name is reduced by
	 * getNameWithoutExtension.
	 */
	public static String getPrettyNameWithoutSeparators(String platform) {
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		String prettyName = sdxPlatform == null ? platform : sdxPlatform.getPlatformBaseName();
		if (!Strings.isValid(prettyName)) {
			return null;
		}
		if (!HFileUtils.containsFileSeparator(prettyName)) {
			return prettyName;
		}
		return HFileUtils.getNameWithoutExtension(prettyName);
	}

	/**
	 * Never returns null; a blank configuration is passed to the native query as an empty string,
	 * and an empty result is retried with the resolved identifier.
	 */
	public static String[] getPrettyRuntimes(String platform, String sysConfig, boolean isSort) {
		if (!Strings.isValid(platform)) {
			return new String[0];
		}

		if (!Strings.isValid(sysConfig)) {
			sysConfig = "";
		}

		StringVector strVec = new StringVector();
		SDXPlatformUtils.getRuntimesByPrettyName(platform, sysConfig, strVec);
		if (strVec.size() == 0) {
			strVec = new StringVector();
			SDXPlatformUtils.getRuntimesByPrettyName(PlatformHelperUtils.resolve(platform), sysConfig, strVec);
		}

		String[] runtimes = _processStringVector(strVec, isSort);
		return !HCollectionUtils.isValid(runtimes) ? new String[0] : runtimes;
	}

	/**
	 * Shared lookup for the compiler and linker option getters; returns null on any empty name or
	 * failed lookup.
	 */
	private static SDXProcessorGroup getProcessorGroup(String platform, String sysConfigName,
			String processorGroupName) {
		if (Strings.isEmpty(platform) || Strings.isEmpty(sysConfigName) || Strings.isEmpty(processorGroupName)) {
			return null;
		}
		SDXSystemConfig sysConfig = getSDXSystemConfiguration(platform, sysConfigName);
		if (sysConfig == null) {
			return null;
		}
		SDXProcessorGroup processorGroup = sysConfig.getProcGrpByName(processorGroupName);
		if (processorGroup == null) {
			return null;
		}
		return processorGroup;
	}
	
	/**
	 * Every miss returns the given group name unchanged, so callers always have something to
	 * display.
	 */
	public static String getProcessorGroupPrettyName(String platform, String sysConfig, String processorGroup) {
		SDXSystemConfig sdxSysConfig = getSDXSystemConfiguration(platform, sysConfig);
		if (sdxSysConfig == null) {
			return processorGroup;
		}
		if (!Strings.isValid(processorGroup)) {
			return processorGroup;
		}
		SDXProcessorGroupVec sdxProcGroupVec = new SDXProcessorGroupVec();
		sdxSysConfig.getProcessorGroups(sdxProcGroupVec);
		SDXProcessorGroupIter processorGroupIter = sdxProcGroupVec.createIter();
		while (processorGroupIter.hasNext()) {
			SDXProcessorGroup sdxProcessorGroup = processorGroupIter.next();
			if (processorGroup.equals(sdxProcessorGroup.getName())) {
				return sdxProcessorGroup.getPrettyName();
			}
		}
		return processorGroup;
	}
	
	/**
	 * A blank configuration gives an empty array, while a failed lookup or no valid names gives
	 * null, so callers must handle both.
	 */
	public static String[] getProcessorGroups(String platform, String sysConfig, boolean isPretty, boolean isSort) {
		if (!Strings.isValid(sysConfig)) {
			return new String[0];
		}
		SDXSystemConfig sdxSysConfig = getSDXSystemConfiguration(platform, sysConfig);
		if (sdxSysConfig == null) {
			return null;
		}
		SDXProcessorGroupVec sdxProcGroupVec = new SDXProcessorGroupVec();
		sdxSysConfig.getProcessorGroups(sdxProcGroupVec);
		List<String> processorGroups = new ArrayList<String>(sdxProcGroupVec.size());
		SDXProcessorGroupIter processorGroupIter = sdxProcGroupVec.createIter();
		while (processorGroupIter.hasNext()) {
			SDXProcessorGroup processorGroup = processorGroupIter.next();
			String processorGroupName = isPretty ? processorGroup.getPrettyName() : processorGroup.getName();
			if (Strings.isValid(processorGroupName)) {
				processorGroups.add(processorGroupName);
			}
		}
		if (isSort) {
			Collections.sort(processorGroups, String.CASE_INSENSITIVE_ORDER);
		}
		return !HCollectionUtils.isValid(processorGroups) ? null
				: processorGroups.toArray(new String[processorGroups.size()]);
	}
	
	/**
	 * Returns resource names and values as two unsorted parallel arrays; null when either vector
	 * is empty.
	 */
	public static Pair<String[], String[]> getResourcesModel(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		if (hwPlatform == null) {
			return null;
		}
		StringVector resSV = new StringVector();
		StringVector resValsSV = new StringVector();
		hwPlatform.getAllResources(resSV, resValsSV);
		if (_isEmpty(resSV) || _isEmpty(resValsSV)) {
			return null;
		}
		return new Pair<String[], String[]>(_toArray(resSV), _toArray(resValsSV));
	}
	
	/**
	 * Both names are required; pretty or plain runtime names are queried, with a retry on the
	 * resolved identifier. Returns null when nothing is found, unlike getPrettyRuntimes.
	 */
	public static String[] getRuntimes(String platform, String sysConfig, boolean isPretty, boolean isSort) {
		if (!Strings.isValid(platform) || !Strings.isValid(sysConfig)) {
			return new String[0];
		}
		StringVector strVec = new StringVector();
		if (isPretty) {
			SDXPlatformUtils.getRuntimesByPrettyName(platform, sysConfig, strVec);
		} else {
			SDXPlatformUtils.getRuntimes(platform, sysConfig, strVec);
		}
		if (strVec.size() == 0) {
			strVec = new StringVector();
			if (isPretty) {
				SDXPlatformUtils.getRuntimesByPrettyName(PlatformHelperUtils.resolve(platform), sysConfig, strVec);
			} else {
				SDXPlatformUtils.getRuntimes(PlatformHelperUtils.resolve(platform), sysConfig, strVec);
			}
		}
		return _processStringVector(strVec, isSort);
	}
	
	/**
	 * Category filter passed through getPlatforms; results are sorted by pretty name.
	 */
	public static String[] getSDAccelPlatforms() {
		return getPlatforms("sdaccel", true);
	}
	
	/**
	 * Only platforms that are both unified and in this category are mapped to their hardware
	 * platform name; all others are returned unchanged.
	 */
	public static String getSDSoCPlatform(String platform) {
		if (isUnified(platform) && isSDSoc(platform)) {
			SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
			return hwPlatform != null ? hwPlatform.getName() : platform;
		}
		return platform;
	}
	
	public static String[] getSDSocPlatforms() {
		return getPlatforms("sdsoc", true);
	}
	
	/**
	 * Requires a catalog hit and isValid; isValid looks the platform up again and builds an engine
	 * helper, so each hardware getter does several native lookups.
	 */
	public static SDXHardwarePlatform getSDXHardwarePlatform(String platform) {
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		return sdxPlatform != null && isValid(platform) ? sdxPlatform.getHardwarePlatform() : null;
	}
	
	/**
	 * The identifier is resolved before the lookup, and when several platforms share the unique
	 * name the first one in native order wins.
	 */
	public static SDXPlatform getSDXPlatform(String platform) {
		if (!Strings.isValid(platform)) {
			return null;
		}
		platform = PlatformHelperUtils.resolve(platform);
		SDXPlatformVector sdxPlatVec = new SDXPlatformVector();
		SDXPlatformUtils.getPlatformsByUniqueName(platform, sdxPlatVec);
		SDXPlatformIter iter = sdxPlatVec.createIter();
		if (!iter.hasNext()) {
			return null;
		}
		return iter.next();
	}
	
	/**
	 * Builds a new engine helper on each call from the resolved identifier and the canonical
	 * repository paths; an invalid helper gives null.
	 */
	public static SDXPlatformEngineHelper getSDXPlatformEngineHelper(String platform) {
		if (!Strings.isValid(platform)) {
			return null;
		}
		platform = PlatformHelperUtils.resolve(platform);

		// The preference list is merged with the constant repository path when that constant is
		// valid, the same merge init performs.
		String[] customRepoPaths = PlatformHelper.getCustomRepositoriesFromUserPreferences();
		{
			// Add in the platform repository paths if set.
			final String platformRepoPaths = PlatformConstant.PLATFORM_REPOSITORY_PATHS;
			if (Strings.isValid(platformRepoPaths)) {
				if (!HCollectionUtils.isValid(customRepoPaths)) {
					customRepoPaths = HCollectionUtils.toStringArray(Arrays.asList(new String[] { platformRepoPaths }));
				} else {
					customRepoPaths = HCollectionUtils.append(customRepoPaths, platformRepoPaths);
				}
			}
		}

		// Each repository path is canonicalized before it reaches the native helper.
		StringVector strVec = new StringVector();
		if (HCollectionUtils.isValid(customRepoPaths)) {
			for (String path : customRepoPaths) {
				strVec.push_back(HFileUtils.getCanonicalPath(path, true, true));
			}
		}
		// The board repository vector starts empty; setBoardRepoPaths sets those paths later on a
		// helper.
		StringVector boardRepoPaths = new StringVector();
		SDXPlatformEngineHelper helper = new SDXPlatformEngineHelper(platform, strVec, boardRepoPaths);
		return helper.isValid() ? helper : null;
	}
	
	/**
	 * Falls back in three steps: the raw identifier, the resolved identifier, then the platform's
	 * default configuration. A blank or unknown configuration name therefore yields the default
	 * configuration, not null.
	 */
	public static SDXSystemConfig getSDXSystemConfiguration(String platform, String sysConfig) {
		if (!Strings.isValid(platform)) {
			return null;
		}
		if (!Strings.isValid(sysConfig)) {
			return getDefaultSystemConfiguration(platform);
		}
		SDXSystemConfig systemConfig = SDXSoftwarePlatformUtils.getSystemConfigurationByUniqueName(platform, sysConfig);
		if (systemConfig == null) {
			systemConfig = SDXSoftwarePlatformUtils
					.getSystemConfigurationByUniqueName(PlatformHelperUtils.resolve(platform), sysConfig);
		}
		if (systemConfig == null) {
			systemConfig = getDefaultSystemConfiguration(platform);
		}
		return systemConfig;
	}

	/**
	 * This method returns the valid SLR names in the platform.
	 *
	 * The returned value is never {@code null} but would be empty if there are
	 * no SLRs or if they could not be obtained from the platform.
	 *
	 * @param platform
	 *            Platform identifier
	 * @param isSort
	 *            if {@code true}, the returned slr list is sorted.
	 * @return List of SLRs present in the platform
	 */
	public static List<String> getSLRNames(String platform, boolean isSort) {
		// Null SLR names are dropped; the list is sorted case-insensitively only when requested.
		List<String> slrList = new ArrayList<String>();
		SDXPlatformEngineHelper helper = getSDXPlatformEngineHelper(platform);
		if (helper == null) {
			return slrList;
		}

		StringVector slrVec = new StringVector();
		helper.getValidSLRNames(slrVec);
		StringIter iter = slrVec.createIter();
		while (iter.hasNext()) {
			String slr = iter.next();
			if (slr != null) {
				slrList.add(slr);
			}
		}

		if (isSort) {
			Collections.sort(slrList, String.CASE_INSENSITIVE_ORDER);
		}
		return slrList;
	}
	
	/**
	 * Returns the sysroot directory for given SW platform and system
	 * configuration.
	 * 
	 * @param platform
	 *            Platform identifier
	 * @param sysConfig
	 *            System configuration
	 * @param domain
	 *            Domain
	 * @return Sysroot directory
	 */
	public static String getSysrootDirectory(String platform, String sysConfig, String domain) {
		// Empty string on every failure; a relative sysroot is resolved against the software
		// platform file.
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		if (sdxPlatform == null) {
			return "";
		}

		SDXSystemConfig sdxSystemConfig = getSDXSystemConfiguration(platform, sysConfig);
		if (sdxSystemConfig == null) {
			return "";
		}

		SDXProcessorGroup sdxProcessorGroup = sdxSystemConfig.getProcGrpByName(domain);
		if (sdxProcessorGroup == null) {
			return "";
		}

		String sysrootPath = sdxProcessorGroup.getSysRoot();
		if (Strings.isEmpty(sysrootPath)) {
			return "";
		}

		String softwarePlatformFilePath = sdxPlatform.getSoftwarePlatformFile();
		sysrootPath = HFileUtils.applyRelativePath(softwarePlatformFilePath, sysrootPath);
		
		return Strings.isValid(sysrootPath) ? sysrootPath : "";
	}
	
	/**
	 * Returns the qemu directory for given SW platform and system
	 * configuration.
	 * 
	 * @param platform
	 *            Platform identifier
	 * @param sysConfig
	 *            System configuration
	 * @return The qemu directory
	 */
	public static String getQemuDirectory(String platform, String sysConfig) {
		// Builds swDir/sysConfig/qemu, e.g. a software file /p/sw/file gives /p/sw/cfg/qemu for
		// configuration cfg. The given name is used even when the lookup fell back to the default
		// configuration.
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		if (sdxPlatform == null) {
			return "";
		}

		SDXSystemConfig sdxSystemConfig = getSDXSystemConfiguration(platform, sysConfig);
		if (sdxSystemConfig == null) {
			return "";
		}
		
		String softwarePlatformFilePath = sdxPlatform.getSoftwarePlatformFile();
		File swDir = new File(softwarePlatformFilePath).getParentFile();
		File sysconfigDir = new File(swDir, sysConfig);
		return new File(sysconfigDir, "qemu").getAbsolutePath();
	}
	
	/**
	 * Returns the linux image given platform, sysconfig and domain.
	 * 
	 * @param platform
	 *            Platform identifier
	 *            
	 * @param sysConfig
	 *            System configuration
	 * 
	 * @param domain
	 *            Domain
	 *            
	 * @return The path to linux image
	 */
	public static String getLinuxImage(String platform, String sysConfig, String domain) {
		// Builds swDir/sysConfig/domain/image/image.ub beside the software platform file; the
		// configuration lookup only guards that the platform has one.
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		if (sdxPlatform == null) {
			return "";
		}

		SDXSystemConfig sdxSystemConfig = getSDXSystemConfiguration(platform, sysConfig);
		if (sdxSystemConfig == null) {
			return "";
		}
		
		String softwarePlatformFilePath = sdxPlatform.getSoftwarePlatformFile();
		File swDir = new File(softwarePlatformFilePath).getParentFile();
		String imageRelativePath = sysConfig + File.separator + domain + File.separator + "image" + File.separator + "image.ub";
		return new File(swDir, imageRelativePath).getAbsolutePath();
	}

	/**
	 * Includes CPU clocks, unlike getClockFrequencies; clocks with no valid frequency are skipped
	 * and an empty result becomes null.
	 */
	public static String[] getSystemClockFrequencies(String platform) {
		String[] clocks = getSystemClocks(platform);
		if (!HCollectionUtils.isValid(clocks)) {
			return null;
		}
		List<String> frequenciesList = new ArrayList<String>(clocks.length);
		for (String clock : clocks) {
			String freq = getClockFrequency(platform, clock);
			if (Strings.isValid(freq)) {
				frequenciesList.add(freq);
			}
		}
		return !HCollectionUtils.isValid(frequenciesList) ? null
				: frequenciesList.toArray(new String[frequenciesList.size()]);
	}
	
	/**
	 * Left unsorted so the names keep native order for the clock frequency queries built on them.
	 */
	public static String[] getSystemClocks(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		if (hwPlatform == null) {
			return null;
		}
		StringVector strVec = new StringVector();
		hwPlatform.getSystemClockNames(strVec);
		return _processStringVector(strVec, false);
	}
	
	/**
	 * Returns the given name when the lookup fails, so it can be shown directly.
	 */
	public static String getSystemConfigurationPrettyName(String platform, String sysConfig) {
		SDXSystemConfig systemConfig = getSDXSystemConfiguration(platform, sysConfig);
		return systemConfig == null ? sysConfig : systemConfig.getPrettyName();
	}
	
	/**
	 * Gathers configuration names from every software platform and keeps only those
	 * isSystemConfigurationSupported accepts. An unknown platform gives an empty array, while no
	 * remaining names gives null.
	 */
	public static String[] getSystemConfigurations(String platform, boolean isPretty, boolean isSort) {
		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		if (sdxPlatform == null) {
			return new String[0];
		}
		SDXSoftwarePlatformVector swPlatVec = new SDXSoftwarePlatformVector();
		sdxPlatform.getSoftwarePlatforms(swPlatVec);
		List<String> sysConfigsList = new ArrayList<String>(swPlatVec.size());
		SDXSoftwarePlatformIter swPlatformIter = swPlatVec.createIter();
		while (swPlatformIter.hasNext()) {
			SDXSoftwarePlatform swPlatform = swPlatformIter.next();
			SDXSystemConfigVec sysConfigVec = new SDXSystemConfigVec();
			swPlatform.getSystemConfigs(sysConfigVec);
			SDXSystemConfigIter sysConfigIter = sysConfigVec.createIter();
			while (sysConfigIter.hasNext()) {
				SDXSystemConfig sysConfig = sysConfigIter.next();
				String sysConfigName = isPretty ? sysConfig.getPrettyName() : sysConfig.getName();
				if (Strings.isValid(sysConfigName)
						&& isSystemConfigurationSupported(platform, sysConfigName, isPretty)) {
					sysConfigsList.add(sysConfigName);
				}
			}
		}
		if (isSort) {
			Collections.sort(sysConfigsList, String.CASE_INSENSITIVE_ORDER);
		}
		return !HCollectionUtils.isValid(sysConfigsList) ? null
				: sysConfigsList.toArray(new String[sysConfigsList.size()]);
	}
	
	/**
	 * Names come from the engine helper filtered by library type; when pretty names are requested
	 * they follow the order of the sorted internal names.
	 */
	public static String[] getSystemConfigurations(String platform, String libType, boolean isPretty, boolean isSort) {
		SDXPlatformEngineHelper helper = getSDXPlatformEngineHelper(platform);
		if (helper == null) {
			return null;
		}
		StringVector strVec = new StringVector();
		helper.getSysConfigNames(strVec, libType);
		String[] sysConfigs = _processStringVector(strVec, isSort);
		if (isPretty && HCollectionUtils.isValid(sysConfigs)) {
			List<String> sysConfigsList = new ArrayList<String>(sysConfigs.length);
			for (String sysConfig : sysConfigs) {
				sysConfigsList.add(PlatformHelper.getSystemConfigurationPrettyName(platform, sysConfig));
			}
			return HCollectionUtils.toStringArray(sysConfigsList);
		}
		return sysConfigs;
	}
	
	/**
	 * Counts visible platforms through getPlatforms, which already drops hidden ones.
	 */
	public static int getTotalPlatformCount() {
		String[] platforms = getPlatforms(false);
		return !HCollectionUtils.isValid(platforms) ? 0 : platforms.length;
	}
	
	/**
	 * @param isCollapsePath
	 *            collapse the returned repository paths
	 * @return sorted factory repository paths
	 */
	public static String[] getUnifiedFactoryRepositoryPaths(boolean isCollapsePath) {
		// isUnifiedPlatformsSupported always answers true, since isSDSocPlatformsSupported returns
		// true.
		if (!isUnifiedPlatformsSupported()) {
			return null;
		}
		StringVector strVec = new StringVector();
		SDXPlatformUtils.getUnifiedPlatformDirs(strVec);
		String[] factoryRepoPaths = _processStringVector(strVec, true);
		if (!HCollectionUtils.isValid(factoryRepoPaths)) {
			return null;
		}
		// Paths are collapsed one by one and sorted again, because collapsing changes the strings
		// the first sort was based on.
		List<String> factoryRepoPathsList = new ArrayList<String>(factoryRepoPaths.length - 1);
		for (String factoryRepoPath : factoryRepoPaths) {
			if (isCollapsePath) {
				factoryRepoPath = PlatformHelperUtils.collapsePath(factoryRepoPath);
			}
			factoryRepoPathsList.add(factoryRepoPath);
		}
		if (factoryRepoPathsList.isEmpty()) {
			return null;
		}
		Collections.sort(factoryRepoPathsList);
		return HCollectionUtils.toStringArray(factoryRepoPathsList);
	}
	
	public static String getVendor(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? null : hwPlatform.getVendor();
	}
	
	public static String getVersion(String platform) {
		SDXHardwarePlatform hwPlatform = getSDXHardwarePlatform(platform);
		return hwPlatform == null ? null : hwPlatform.getVersion();
	}
	
	/**
	 * Tries the raw identifier, then the resolved one; an empty result becomes null.
	 */
	public static String getVivadoPart(String platform) {
		if (!Strings.isValid(platform)) {
			return null;
		}

		String vivadoPart = SDXPlatformUtils.getFpgaPart(platform);
		if (!Strings.isValid(vivadoPart)) {
			vivadoPart = SDXPlatformUtils.getFpgaPart(PlatformHelperUtils.resolve(platform));
		}
		return Strings.isValid(vivadoPart) ? vivadoPart : null;
	}

	/**
	 * Falls back to a fixed part string whenever no part can be found.
	 */
	public static String getVivadoPartNotNull(String platform) {
		String vivadoPart = getVivadoPart(platform);
		return !Strings.isValid(vivadoPart) ? "xc7vx485tffg1157-1" : vivadoPart;
	}
	
	/**
	 * True when getClockFrequencies finds at least one non-CPU clock frequency.
	 */
	public static boolean hasClockFrequenciesModel(String platform) {
		return getClockFrequencies(platform) != null;
	}
	
	/**
	 * False when no valid engine helper can be built for the platform.
	 */
	public static boolean hasDimmConnectors(String platform) {
		SDXPlatformEngineHelper helper = getSDXPlatformEngineHelper(platform);
		return helper != null && helper.hasDimmConnectors();
	}
	
	public static boolean hasPlatforms() {
		return getTotalPlatformCount() > 0;
	}
	
	public static boolean hasResourcesModel(String platform) {
		return getResourcesModel(platform) != null;
	}
	
	public static void init() {
		// Creates the platform manager used by the rest of the PlatformHelper
		// calls and registers the repository paths.
		_getPlatformMgr();
		// Builds the same merged repository list as getSDXPlatformEngineHelper.
		String[] customRepoPaths = PlatformHelper.getCustomRepositoriesFromUserPreferences();
		{
			// Add in the platform repository paths if set.
			final String platformRepoPaths = PlatformConstant.PLATFORM_REPOSITORY_PATHS;
			if (Strings.isValid(platformRepoPaths)) {
				if (!HCollectionUtils.isValid(customRepoPaths)) {
					customRepoPaths = HCollectionUtils.toStringArray(Arrays.asList(new String[] { platformRepoPaths }));
				} else {
					customRepoPaths = HCollectionUtils.append(customRepoPaths, platformRepoPaths);
				}
			}
		}

		// Registers the list as the user platform directories; with an empty list nothing is
		// changed.
		if (HCollectionUtils.isValid(customRepoPaths)) {
			_setCustomRepositoryPaths(HCollectionUtils.toList(customRepoPaths), true);
		}
	}
	
	/**
	 * Checks the raw identifier first and the resolved one only when resolving changes the name.
	 */
	public static boolean isCustom(String platform) {
		if (!Strings.isValid(platform)) {
			return false;
		}
		if (SDXPlatformUtils.isUserPlatform(platform)) {
			return true;
		}
		String resolvedPlatform = PlatformHelperUtils.resolve(platform);
		if (resolvedPlatform.equals(platform)) {
			return false;
		}
		return SDXPlatformUtils.isUserPlatform(resolvedPlatform);
	}
	
	/**
	 * A blank identifier gives false without a lookup; otherwise the catalog entry is passed to
	 * the native check.
	 */
	public static boolean isLatestVersion(String platform) {
		if (!Strings.isValid(platform)) {
			return false;
		}
		return SDXPlatformUtils.isLatestVersion(getSDXPlatform(platform));
	}
	
	/**
	 * Needs more than one group; a configuration that cannot be found counts as single-domain.
	 */
	public static boolean isMultiDomainSystemConfig(String platform, String sysConfig) {
		String[] processorGroups = getProcessorGroups(platform, sysConfig, false, false);
		return processorGroups != null && processorGroups.length > 1;
	}
	
	/**
	 * Compares the manager's current project type, set by setDsaPlatformMode or
	 * setSdxPlatformMode.
	 */
	public static boolean isPlatformProjectFlow() {
		return getPlatformMgrProjectFlow() == SDXPlatformMgr.SDXProjectType.PT_PLATFORM;
	}
	
	/**
	 * Asks the platform's single software platform for the configuration by pretty name; a missing
	 * platform or software platform gives false.
	 */
	public static boolean isQemuSupported(String platform, String sysConfigPrettyName) {
		if (!Strings.isValid(platform) || !Strings.isValid(sysConfigPrettyName)) {
			return false;
		}

		SDXPlatform sdxPlatform = getSDXPlatform(platform);
		if (sdxPlatform == null) {
			return false;
		}
		SDXSoftwarePlatform swPlatform = sdxPlatform.getSoftwarePlatform();
		if (swPlatform == null) {
			return false;
		}
		return SDXSoftwarePlatformUtils.isQemuSupported(swPlatform, sysConfigPrettyName);
	}
	
	public static boolean isSDAccel(String platform) {
		if (!Strings.isValid(platform)) {
			return false;
		}
		return SDXPlatformUtils.isSDAPlatform(platform)
				|| SDXPlatformUtils.isSDAPlatform(PlatformHelperUtils.resolve(platform));
	}
	
	public static boolean isSDAccelPlatformsSupported() {
		return HSystem.isLinux();
	}

	/**
	 * True when the platform is neither in the first category nor expandable; only the resolved
	 * identifier is checked for expandability.
	 */
	public static boolean isSDK(String platform) {
		if (!Strings.isValid(platform)) {
			return false;
		}
		return !isSDAccel(platform) && !SDXPlatformUtils.isExpandablePlatform(PlatformHelperUtils.resolve(platform));
	}
	
	/**
	 * Requires the fixed-platform flag on the raw or resolved identifier, and excludes platforms
	 * in the first category.
	 */
	public static boolean isSDKPlatform(String platform) {
		if (!Strings.isValid(platform)) {
			return false;
		}
		if (isSDAccel(platform)) {
			return false;
		}
		return SDXPlatformUtils.isFixedPlatform(platform)
				|| SDXPlatformUtils.isFixedPlatform(PlatformHelperUtils.resolve(platform));
	}
	
	public static boolean isFixedPlatform(String platform) {
		return isSDKPlatform(platform);
	}

	public static boolean isSDSoc(String platform) {
		if (!Strings.isValid(platform)) {
			return false;
		}
		return SDXPlatformUtils.isSDSPlatform(platform)
				|| SDXPlatformUtils.isSDSPlatform(PlatformHelperUtils.resolve(platform));
	}

	public static boolean isSDSocPlatformsSupported() {
		return true;
	}

	/**
	 * False for a blank name and for the two listed configuration names in any case.
	 */
	public static boolean isShowCCallableLibrary(String sysConfigName) {
		if (!Strings.isValid(sysConfigName)) {
			return false;
		}
		return !sysConfigName.equalsIgnoreCase("freertos")
				&& !sysConfigName.equalsIgnoreCase("ocl");
	}
	
	/**
	 * @param platform
	 *            (unresolved/unmapped) platform
	 * @return true if domain widget should be displayed
	 */
	public static boolean isShowDomainWidget(String platform) {
		// Checks the raw identifier and then the resolved one.
		if (!Strings.isValid(platform)) {
			return false;
		}
		return SDXPlatformUtils.isProcessorGroupRelevant(platform)
				|| SDXPlatformUtils.isProcessorGroupRelevant(PlatformHelperUtils.resolve(platform));
	}

	/**
	 * @param platform
	 *            (unresolved/unmapped) platform
	 * @return true if linux root file system widget should be displayed
	 */
	public static boolean isShowLinuxRootFileSystemWidget(String platform) {
		if (!Strings.isValid(platform)) {
			return false;
		}
		return SDXPlatformUtils.isLinuxRootFSPathRelevant(platform)
				|| SDXPlatformUtils.isLinuxRootFSPathRelevant(PlatformHelperUtils.resolve(platform));
	}
	
	/**
	 * On Linux every configuration is supported. Elsewhere a configuration is supported unless it
	 * has no runtimes or its only runtime is OpenCL, e.g. runtimes ocl alone give false, while ocl
	 * and any other give true.
	 */
	public static boolean isSystemConfigurationSupported(String platform, String sysConfig, boolean isPretty) {
		if (HSystem.isLinux()) {
			return true;
		}
		if (!Strings.isValid(platform)) {
			return false;
		}
		StringVector strVec = new StringVector();
		if (isPretty) {
			SDXPlatformUtils.getRuntimesByPrettyName(platform, sysConfig, strVec);
		} else {
			SDXPlatformUtils.getRuntimes(platform, sysConfig, strVec);
		}
		if (strVec.size() == 0) {
			strVec = new StringVector();
			if (isPretty) {
				SDXPlatformUtils.getRuntimesByPrettyName(PlatformHelperUtils.resolve(platform), sysConfig, strVec);
			} else {
				SDXPlatformUtils.getRuntimes(PlatformHelperUtils.resolve(platform), sysConfig, strVec);
			}
			if (strVec.size() == 0) {
				return false;
			}
		}
		StringIter si = strVec.createIter();
		if (strVec.size() != 1) {
			return true;
		}
		// Pretty names and plain names spell OpenCL differently, and the comparison is made after
		// lower-casing.
		String openCL = isPretty ? "opencl" : "ocl";
		return !si.next().toLowerCase().equals(openCL);
	}

	public static boolean isUnified(String platform) {
		if (!Strings.isValid(platform)) {
			return false;
		}
		return SDXPlatformUtils.isUnifiedPlatform(platform)
				|| SDXPlatformUtils.isUnifiedPlatform(PlatformHelperUtils.resolve(platform));
	}

	public static boolean isUnifiedPlatformsSupported() {
		return isSDAccelPlatformsSupported() || isSDSocPlatformsSupported();
	}
	
	/**
	 * Needs a catalog hit and a valid engine helper built from the resolved identifier.
	 */
	public static boolean isValid(String platform) {
		if (!Strings.isValid(platform)) {
			return false;
		}
		if (getSDXPlatform(platform) == null) {
			return false;
		}

		platform = PlatformHelperUtils.resolve(platform);

		SDXPlatformEngineHelper helper = getSDXPlatformEngineHelper(platform);
		return helper != null && helper.isValid();
	}
	
	
	/**
	 * projectId must be non-null; it must name the project kind that matches the platform's
	 * category.
	 */
	public static boolean isValid(String platform, String projectId) {
		if (!Strings.isValid(platform)) {
			return false;
		}
		return "sdsoc".equals(projectId.toLowerCase()) && isSDSoc(platform)
				|| "opencl".equals(projectId.toLowerCase()) && isSDAccel(platform);
	}
	
	/**
	 * The configuration must be one listed by getSystemConfigurations and the group an exact,
	 * case-sensitive member of its plain group names.
	 */
	public static boolean isValidProcessorGroup(String platform, String sysConfig, String processorGroup) {
		if (!Strings.isValid(platform)) {
			return false;
		}
		if (!isValidSystemConfiguration(platform, sysConfig)) {
			return false;
		}
		String[] processorGroups = getProcessorGroups(platform, sysConfig, false, false);
		if (!HCollectionUtils.isValid(processorGroups)) {
			return false;
		}
		List<String> processorGroupsList = Arrays.asList(processorGroups);
		return processorGroupsList.contains(processorGroup);
	}
	
	/**
	 * For an OpenCL runtime the expected project ID depends on the platform category and, in one
	 * category, on whether getFPGAPart equals a fixed family string; any other runtime expects the
	 * plain project ID.
	 */
	public static boolean isValidProjectForRuntime(String platform, String runtime, String projectId) {
		if (!Strings.isValid(platform)) {
			return false;
		}
		if (runtime.toLowerCase().equals("opencl")) {
			if (isSDSoc(platform)) {
				if ("zynquplus".equalsIgnoreCase(getFPGAPart(platform))) {
					return "sdsopencl".equals(projectId.toLowerCase());
				}
				return "sdsopencl_armv7l".equals(projectId.toLowerCase());
			}
			return "opencl".equals(projectId.toLowerCase());
		}
		return "sdsoc".equals(projectId.toLowerCase());
	}
	
	/**
	 * Membership is tested against the plain names of supported configurations only, with exact
	 * case.
	 */
	public static boolean isValidSystemConfiguration(String platform, String sysConfig) {
		if (!Strings.isValid(platform)) {
			return false;
		}
		String[] sysConfigs = getSystemConfigurations(platform, false, false);
		if (!HCollectionUtils.isValid(sysConfigs)) {
			return false;
		}
		List<String> sysConfigsList = Arrays.asList(sysConfigs);
		return sysConfigsList.contains(sysConfig);
	}

	/**
	 * The returned array is the input sorted through _processStringVector, not a list read back
	 * from the helper.
	 */
	public static String[] setBoardRepoPaths(String platform, String[] boardRepoPaths) {
		SDXPlatformEngineHelper helper = getSDXPlatformEngineHelper(platform);
		if (helper == null || !hasDimmConnectors(platform)) {
			return null;
		}
		StringVector strVec = new StringVector();
		for (String boardRepoPath : boardRepoPaths) {
			strVec.push_back(boardRepoPath);
		}
		helper.setBoardRepoPaths(strVec);
		return _processStringVector(strVec, true);
	}
	
	public static String setCustomRepositoryPaths(List<String> repoPathsList, boolean isSilent,
			boolean isUpdateUserPrefs) {
		// Returns the native error message, which may be empty when the paths were accepted.
		String errMsg = _setCustomRepositoryPaths(repoPathsList, isSilent);
		return errMsg;
	}

	public static void setDsaPlatformMode() {
		_setPlatformMgrProjectFlow(SDXPlatformMgr.SDXProjectType.PT_PLATFORM);
	}
	
	public static void setSdxPlatformMode() {
		_setPlatformMgrProjectFlow(SDXPlatformMgr.SDXProjectType.PT_SDX);
	}
	
	public static boolean supportsMultipleRuntimes(String platform) {
		if (!Strings.isValid(platform)) {
			return false;
		}
		return SDXPlatformUtils.supportsMultipleRuntimes(platform)
				|| SDXPlatformUtils.supportsMultipleRuntimes(PlatformHelperUtils.resolve(platform));
	}
	
	public static String validate(String platform) {
		// The identifier is resolved before the blank check, so the cache is keyed on resolved
		// names.
		platform = PlatformHelperUtils.resolve(platform);
		if (!Strings.isValid(platform)) {
			return "Platform is not invalid";
		}
		// A repeated call for the same resolved name returns the stored message without asking the
		// catalog again.
		if (ms_platformValidationCache.getObj1().equals(platform)) {
			return ms_platformValidationCache.getObj2();
		}
		// The message is reset to null before the check, so a platform with no message caches
		// null.
		ms_platformValidationCache.set(platform, null);

		StringVector strVec = new StringVector();

		String msg = null;
		strVec = new StringVector();
		// The first message is used only when the warranty check fails and reports at least one
		// message.
		if (!ms_catalogServices.isUnderWarranty(platform, strVec, "Vitis") && strVec.size() > 0) {
			msg = strVec.createIter().next();
		}
		if (Strings.isValid(msg)) {
			// Removes ".xpfm" from the message before it is stored and returned.
			msg = Strings.removeString(msg, ".xpfm");
			ms_platformValidationCache.set(platform, msg);
		}

		return ms_platformValidationCache.getObj2();
	}
	
	/**
	 * @param platform
	 *            name of platform id
	 * @return true if there has one or more Open CL system configurations.
	 */
	public static boolean hasOpenCLSystemConfigurations(String platform) {
		// Platforms in the first category give false; otherwise true when any supported
		// configuration lists the plain runtime "ocl".
		if (PlatformHelper.isSDAccel(platform)) {
			return false;
		}
		String[] sysConfigs = PlatformHelper.getSystemConfigurations(platform, false, false);
		if (sysConfigs == null) {
			return false;
		}
		for (String sysConfig : sysConfigs) {
			String[] runtimes = PlatformHelper.getRuntimes(platform, sysConfig, false, false);
			if ((runtimes != null) && (Arrays.asList(runtimes).contains("ocl"))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @param platform
	 *            name of platform id
	 * @return Open CL system configurations.
	 */
	public static String[] getOpenCLSystemConfigurations(String platform) {
		// Same test as hasOpenCLSystemConfigurations, collecting every matching configuration
		// instead of stopping at the first; never null.
		if (PlatformHelper.isSDAccel(platform)) {
			return new String[0];
		}
		List<String> selectedConfigs = new ArrayList<String>();
		
		String[] sysConfigs = PlatformHelper.getSystemConfigurations(platform, false, false);
		if (sysConfigs == null) {
			return new String[0];
		}
		for (String sysConfig : sysConfigs) {
			String[] runtimes = PlatformHelper.getRuntimes(platform, sysConfig, false, false);
			if ((runtimes != null) && (Arrays.asList(runtimes).contains("ocl"))) {
				selectedConfigs.add(sysConfig);
			}
		}
		return selectedConfigs.toArray(new String[0]);
	}

	/**
	 * Synchronized so concurrent first calls obtain and store the global manager once.
	 */
	private static synchronized SDXPlatformMgr _getPlatformMgr() {
		if (ms_platformMgr == null) {
			ms_platformMgr = SDXPlatformMgr.getGlobal();
		}
		return ms_platformMgr;
	}
	
	/**
	 * Skips hidden platforms and maps each platform file to its unique name through a full catalog
	 * lookup; entries without a name are dropped and an empty result is null.
	 */
	private static String[] _getPlatforms(SDXPlatformVector sdxPlatVec, boolean isSort) {
		List<String> list = new ArrayList<String>(sdxPlatVec.size());
		SDXPlatformIter sdxPlatIter = sdxPlatVec.createIter();
		while (sdxPlatIter.hasNext()) {
			SDXPlatform sdxPlatform = sdxPlatIter.next();
			if (sdxPlatform.isHidden()) {
				continue;
			}
			String platformFile = sdxPlatform.getPlatformFile();
			String platformUniqueName = getPlatformUniqueName(platformFile);
			if (Strings.isValid(platformUniqueName)) {
				list.add(platformUniqueName);
			}
		}
		if (!HCollectionUtils.isValid(list)) {
			return null;
		}
		if (!isSort) {
			return list.toArray(new String[list.size()]);
		}
		// Sorting compares pretty names with NaturalOrderComparator, so the list is ordered as
		// users see it rather than by unique name.
		NaturalOrderComparator comparator = new NaturalOrderComparator() {
			@Override
			public int compare(Object o1, Object o2) {
				String s1 = (String) o1;
				String s2 = (String) o2;
				return super.compare(PlatformHelper.getPrettyName(s1), PlatformHelper.getPrettyName(s2));
			}
		};
		Collections.sort(list, comparator);
		return list.toArray(new String[list.size()]);
	}
	
	private static boolean _isEmpty(StringVector sv) {
		return sv.size() == 0;
	}
	
	/**
	 * Copies the vector in order; returns null for an empty vector and otherwise sorts only on
	 * request through HCollectionUtils.sortToArray.
	 */
	private static String[] _processStringVector(StringVector strVec, boolean isSort) {
		List<String> list = new ArrayList<String>(strVec.size());
		StringIter si = strVec.createIter();
		while (si.hasNext()) {
			list.add(si.next());
		}
		if (!HCollectionUtils.isValid(list)) {
			return null;
		}
		if (!isSort) {
			return list.toArray(new String[list.size()]);
		}
		return HCollectionUtils.sortToArray(list, true);
	}
	
	/**
	 * Sets an empty vector first to clear the registered directories, then registers the canonical
	 * form of each given path. The error message is returned whether or not isSilent is set.
	 */
	private static String _setCustomRepositoryPaths(List<String> repoPathsList, boolean isSilent) {
		// removes existing repo paths
		StringVector strVec = new StringVector();
		SDXPlatformUtils.setUserPlatformDirs(strVec);
		strVec = new StringVector();
		for (String repoPath : repoPathsList) {
			strVec.push_back(HFileUtils.getCanonicalPath(repoPath, true, true));
		}
		String errMsg = SDXPlatformUtils.setUserPlatformDirs(strVec);
		if (!isSilent && Strings.isValid(errMsg)) {
			return errMsg;
		}
		return errMsg;
	}
	
	private static void _setPlatformMgrProjectFlow(SDXPlatformMgr.SDXProjectType projectFlow) {
		_getPlatformMgr().setProjectType(projectFlow);
	}
	
	/**
	 * Returns null for an empty vector; otherwise copies the entries into an array sized from the
	 * vector, in native order.
	 */
	private static String[] _toArray(StringVector sv) {
		if (_isEmpty(sv)) {
			return null;
		}
		String[] arr = new String[sv.size()];
		int index = 0;
		StringIter iter = sv.createIter();
		while(iter.hasNext()) {
			arr[index++] = iter.next();
		}
		return arr;
	}
}
