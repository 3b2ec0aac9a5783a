/*
 * Declares 86 static native methods with no Java bodies: 76 with the MiscCommands_ prefix and 10
 * with the IPServicesUtils_ prefix. JNI binds them to symbols in a native library that this class
 * does not load itself. Arguments reach native code unchecked, and results come back as raw
 * booleans, ints, longs, Strings or nothing at all. Some methods lead with a long handle, while
 * others take only Strings and can be called without one.
 */
package ui.data.coregen;

/**
 * JNI mangling escapes underscores as _1, so MiscCommands_packageProject binds to
 * Java_ui_data_coregen_packagerMisc_MiscCommands_1packageProject. Renaming or moving the class or
 * renaming a method breaks that binding, and changing a parameter or return type puts the Java
 * declaration out of step with the native function.
 */
public class packagerMisc {
	/**
	 * Eleven positional arguments matched by order only: the names carry no weight, so a swapped
	 * pair of Strings or booleans still compiles and links.
	 */
	public final static native long MiscCommands_packageProject(long handle, String projectPrefix, boolean overwrite, boolean generateICON, boolean generateXGUI, boolean generateHDLSRC, String projectDigest, String identifier, long fileGenerators, String coreContainer, boolean excludeSourceArchive);
	public final static native boolean MiscCommands_addBoardSupport(long handle);
	/**
	 * Takes a single String and no handle, so it can be called without first holding a long from
	 * another method.
	 */
	public final static native boolean MiscCommands_hasSourceProjectArchive(String prefix);
	public final static native boolean MiscCommands_removeBoardSupport(long handle);
	public final static native long MiscCommands_inferCore(String name, boolean quiet, boolean strict, String option, String modelType, String vendor, String library, long versions, String uniqueName);
	public final static native long MiscCommands_inferBlock(String name);
	public final static native boolean MiscCommands_createXguiFiles(long handle, String componentRef, int hdlMode, int clearHDLMode, String projectPath);
	public final static native boolean MiscCommands_updateBoardFiles(long handle);
	public final static native boolean MiscCommands_updateSourceProjectArchive(long upToSetToMergeSourcesToSet, boolean upToSetToMergeSources);
	public final static native boolean MiscCommands_moveTempComponentBack(long handle);
	public final static native boolean MiscCommands_createDefaultGuiFiles(long handle);
	/**
	 * Both Strings pass to native code as they are; Java checks neither for null nor for
	 * emptiness.
	 */
	public final static native boolean MiscCommands_importRemoteFiles(String url, String destPath);
	public final static native long MiscCommands_editIpInProject(String component, boolean quiet, String project, String name, boolean xgui);
	public final static native boolean MiscCommands_closeProjectAndDeleteProjDir(String project);
	public final static native boolean MiscCommands_hasIPRepoPath(String projectPath, long repoPaths);
	public final static native boolean MiscCommands_updateIPInstances(boolean upgradeUnit, boolean upgradeTyped);
	public final static native boolean MiscCommands_addModelParametersFromHdl(long handle, String componentRef, String projectPath, long component, boolean xgui);
	public final static native boolean MiscCommands_addPortsFromHdl(long handle, String componentRef, String projectPath, long component, boolean xgui);
	public final static native long MiscCommands_setModelParameterVisible(long handle);
	public final static native boolean MiscCommands_setUserParameterHidden(long handle);
	public final static native boolean MiscCommands_checkIntegrity(long handle, boolean quiet, boolean indent, boolean xgui, boolean identifier);
	public final static native boolean MiscCommands_reorderFiles(long handle, long componentType, long projectPath, boolean verbose);
	public final static native long MiscCommands_importFile(long filename, String projectPrefix);
	/**
	 * Both inferBusInterface variants take (long, long, String) and return long, so the compiler
	 * cannot tell them apart by arguments. The caller picks one only by its __SWIG_0 or __SWIG_1
	 * suffix, and a mix-up still compiles.
	 */
	public final static native long MiscCommands_inferBusInterface__SWIG_0(long handle, long quiet, String packageName);
	public final static native long MiscCommands_inferBusInterface__SWIG_1(long handle, long intfName, String vendor);
	public final static native boolean MiscCommands_inferBusInterfaces(long handle, long types);
	public final static native boolean MiscCommands_inferPortMaps(long handle);
	public final static native boolean MiscCommands_inferMemoryAddressBlock(long handle);
	public final static native boolean MiscCommands_inferAddressSpace(long handle);
	public final static native boolean MiscCommands_associateBusInterfaces(long handle, String sourceProject, String targetProject, String sourceIP, boolean quiet);
	public final static native boolean MiscCommands_updateDependency(long handle);
	public final static native boolean MiscCommands_updateChecksums(long handle);
	public final static native boolean MiscCommands_openIpxactFile(String ipxactFile);
	public final static native long MiscCommands_addAddressBlock(long handle, String blockRef);
	public final static native boolean MiscCommands_removeAddressBlock(long handle, String blockRef);
	public final static native long MiscCommands_addSubspaceMap(long handle, String sourceIPVersionRef);
	public final static native boolean MiscCommands_removeSubspaceMap(long handle, String sourceIPVersionRef);
	public final static native boolean MiscCommands_setCoreRevision(long handle, long revision);
	public final static native boolean MiscCommands_setPreviousVersionsForUpgrade(String value, long coreContainer);
	public final static native boolean MiscCommands_ignoreFreqHzIfNeeded(long owner);
	public final static native String MiscCommands_getVitisCtrlProtocol(long upgradeUnit);
	public final static native boolean MiscCommands_addPage(String ip, long value, long vendor, long ipxact);
	/**
	 * The __SWIG_1 form below adds a trailing boolean to the same four leading parameter types;
	 * the two are separate native symbols, not Java overloads.
	 */
	public final static native boolean MiscCommands_addGroup__SWIG_0(String owner, long name, long page, long group);
	public final static native boolean MiscCommands_addGroup__SWIG_1(String name, long page, long group, long displayName, boolean owner);
	public final static native boolean MiscCommands_addParameter(String name, long group, long display, long owner);
	public final static native boolean MiscCommands_addText(String value, long group, long display, long owner);
	public final static native boolean MiscCommands_setProperty(long handle, long property);
	public final static native boolean MiscCommands_setTooltipProperty(String tooltip, int relDir, String relPath);
	/**
	 * In each removeParameter, removeGroup, removePage and removeText pair, __SWIG_1 differs from
	 * __SWIG_0 only by one extra trailing boolean, and both return boolean.
	 */
	public final static native boolean MiscCommands_removeParameter__SWIG_0(long handle, long parameter);
	public final static native boolean MiscCommands_removeParameter__SWIG_1(long handle, long parameter, boolean valueList);
	public final static native boolean MiscCommands_removeGroup__SWIG_0(long handle, long sourcePath);
	public final static native boolean MiscCommands_removeGroup__SWIG_1(long handle, long group, boolean destPath);
	public final static native boolean MiscCommands_removePage__SWIG_0(long handle, long tilePath);
	public final static native boolean MiscCommands_removePage__SWIG_1(long handle, long value, boolean filePath);
	public final static native boolean MiscCommands_removeText__SWIG_0(long handle, long component);
	public final static native boolean MiscCommands_removeText__SWIG_1(long handle, long component, boolean projectPath);
	/**
	 * The third parameter is a 32-bit int; the __SWIG_1 form on the next line adds a trailing
	 * boolean to the same four leading types.
	 */
	public final static native boolean MiscCommands_moveControl__SWIG_0(long handle, long xmlFile, int project, long caller);
	public final static native boolean MiscCommands_moveControl__SWIG_1(long handle, long component, int xgui, long ip, boolean copyFiles);
	/**
	 * Void, so any output can only be left in native state, for instance behind a handle argument.
	 * The same holds for getModelOnlyParameters and for getClockInterfaces and getResetInterfaces
	 * further down.
	 */
	public final static native void MiscCommands_getBDNamesAndRootDirs(long handle, long ipName, boolean packageFile);
	public final static native boolean MiscCommands_isEditIPProject(String filePath);
	public final static native boolean MiscCommands_isOpeningEditInIP(String filePath);
	public final static native boolean MiscCommands_getProjectChangeStatus(String priorXmlFile, long currentXmlFile, int newXmlFile);
	public final static native boolean MiscCommands_mergeProjectChanges(long handle, int integrityFailed);
	public final static native void MiscCommands_getModelOnlyParameters(long handle, long inputDir);
	public final static native boolean MiscCommands_isUserCategory(String category);
	public final static native boolean MiscCommands_isIpxactFile(String file);
	public final static native boolean MiscCommands_isIpxactFileOpened(String file);
	public final static native boolean MiscCommands_isIpxactFileValid(String file, long string);
	public final static native boolean MiscCommands_isTclExprValid(long context, String expr, long className);
	public final static native long MiscCommands_createPeripheral(String className, String propName, String fileName, String version, String revision);
	public final static native long MiscCommands_addPeripheralInterface(String propName, String hdlParam, String hdlHierPath, long viewName);
	public final static native long MiscCommands_getBusParameter(String propName, long viewName);
	public final static native boolean MiscCommands_setPropertyOnBusParam(String propName, long busParam);
	public final static native boolean MiscCommands_generatePeripheral(long handle, boolean verbose, boolean strict, boolean waveConfigFile, boolean ignorePreRequisites, boolean isEditing);
	public final static native boolean MiscCommands_writePeripheral(long handle);
	public final static native boolean MiscCommands_sourceTclFile(String fileName);
	/**
	 * First of the 10 IPServicesUtils_ methods; they live in this class, so their symbols read
	 * Java_ui_data_coregen_packagerMisc_IPServicesUtils_1getIPCreateLocation and so on.
	 */
	public final static native String IPServicesUtils_getIPCreateLocation(long ip);
	public final static native boolean IPServicesUtils_createdFromOldRelease(long upgrades);
	public final static native boolean IPServicesUtils_getAndSetMonitorEnabled(long disable, boolean enable);
	/**
	 * String in, String out, with no handle: the work runs entirely in native code, and Java adds
	 * no validation of the input characters.
	 */
	public final static native String IPServicesUtils_convertBinaryToHex(String strValue);
	public final static native void IPServicesUtils_getClockInterfaces(long result, long ip);
	public final static native void IPServicesUtils_getResetInterfaces(long result, long ip);
	public final static native boolean IPServicesUtils_hasParentCoreContainer(String ipName, String ipVersion);
	public final static native boolean IPServicesUtils_hasDependentParameters(long upgradeData);
	/**
	 * Unlike ipmgri's IPMgr_initGuiData, which returns boolean, the initGuiData entry on the next
	 * line returns a long; similar names, but different symbols and result types.
	 */
	public final static native long IPServicesUtils_getGuiData(long param);
	public final static native long IPServicesUtils_initGuiData(long param, boolean handle);
}
