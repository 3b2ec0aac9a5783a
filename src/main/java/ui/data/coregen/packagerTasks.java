/*
 * Declares the JNI entry points that create, open, find, edit, copy, save, archive and unload
 * native objects, each a static native method with no Java body. Objects stay in native memory and
 * appear in Java only as long handles: openCore, the create and open methods, the current and
 * findOpen lookups, and nearly all add methods return one, and many other methods take one as
 * their first argument. Java keeps no state here, so nothing checks that a long came from an
 * earlier call or still refers to a live object, and no call order is enforced in Java.
 */
package ui.data.coregen;

/**
 * This class encapsulates calls to native C++ functions through JNI.<br>
 * Native objects are passed and returned as addresses (long).
 */
public class packagerTasks {
	/**
	 * No method in this class is overloaded, so each links by its short JNI name. Each underscore
	 * inside the method name is written as _1, so this one binds to
	 * Java_ui_data_coregen_packagerTasks_PackagerTasks_1openCore. Renaming the class, the package
	 * or the method breaks that link, and the call then throws UnsatisfiedLinkError. The returned
	 * long is the only Java reference to the opened component.
	 */
	public final static native long PackagerTasks_openCore(String vlnvPath, boolean uiOnly, boolean useCaiEvent);
	public final static native boolean PackagerTasks_saveComponent(long component);
	/**
	 * Unlike the boolean save methods, archiving returns an int, which Java passes back to the
	 * caller without interpreting it. The two String arguments and the flag are forwarded
	 * unchanged.
	 */
	public final static native int PackagerTasks_archiveComponent(long component, String path, boolean includeSources, String usageLevel);
	public final static native boolean PackagerTasks_createBdFile(long component);
	/**
	 * Each add method on a component returns a handle, but the matching remove method below takes
	 * the parent and a name, not that handle. A port added with addPort(c, "clk") is therefore
	 * removed with removePort(c, "clk"), and the name has to match the one given when it was
	 * added.
	 */
	public final static native long PackagerTasks_addGenerator(long component, String method);
	public final static native long PackagerTasks_addUserParameter(long component, String parameterName);
	public final static native long PackagerTasks_addSupportedFamily(long component, String familyName);
	public final static native long PackagerTasks_addBusInterface(long component, String busName);
	public final static native long PackagerTasks_addAddressSpace(long component, String addressSpaceName);
	public final static native long PackagerTasks_addChannel(long component, String channelName);
	public final static native long PackagerTasks_addCpu(long component, String cpuName);
	public final static native long PackagerTasks_addPort(long component, String portName);
	public final static native long PackagerTasks_addMemoryMap(long component, String memoryMapName);
	/**
	 * Every handle parameter is typed only as long, so addRegisterParameter accepts whatever long
	 * is passed as addressBlock, a component handle included. The compiler catches no mix-up
	 * between handle kinds in this class.
	 */
	public final static native long PackagerTasks_addRegisterParameter(long addressBlock, String name);
	public final static native boolean PackagerTasks_removeRegisterParameter(long addressBlock, String name);
	/**
	 * Each removeAll variant takes only the parent handle and reports its result as a boolean,
	 * which the caller has to read to learn whether anything was removed.
	 */
	public final static native boolean PackagerTasks_removeAllRegisterParameter(long addressBlock);
	public final static native long PackagerTasks_addAddressBlockParameter(long component, String name);
	public final static native boolean PackagerTasks_removeAddressBlockParameter(long component, String name);
	public final static native boolean PackagerTasks_removeAllAddressBlockParameter(long component);
	public final static native long PackagerTasks_addAddressSpaceParameter(long component, String addressSpace);
	public final static native boolean PackagerTasks_removeAddressSpaceParameter(long component, String addressSpace);
	public final static native boolean PackagerTasks_removeAllAddressSpaceParameter(long component);
	public final static native long PackagerTasks_addSegment(long addressSpace, String segmentName);
	public final static native boolean PackagerTasks_removeSegment(long addressSpace, String segmentName);
	public final static native boolean PackagerTasks_removeAllSegment(long addressSpace);
	public final static native long PackagerTasks_addRegister(long memoryMap, String registerName);
	public final static native boolean PackagerTasks_removeRegister(long memoryMap, String registerName);
	public final static native boolean PackagerTasks_removeAllRegister(long memoryMap);
	/**
	 * The register handle for addField is the long that addRegister returns. Java cannot check
	 * that pairing, because both values are plain longs.
	 */
	public final static native long PackagerTasks_addField(long registeR, String fieldName);
	public final static native boolean PackagerTasks_removeField(long registeR, String fieldName);
	public final static native boolean PackagerTasks_removeAllField(long registeR);
	public final static native long PackagerTasks_addSubcore(long component, String subcoreVlnv);
	public final static native boolean PackagerTasks_removeSubcore(long component, String subcoreVlnv);
	public final static native boolean PackagerTasks_removeAllSubcore(long component);
	/**
	 * The four Strings are positional: parent name, parent tech group, child name, child tech
	 * group. Swapping the parent and child pairs still compiles, and the Java side cannot detect
	 * it. removeParameterAbstractionMap below has the same five-argument shape.
	 */
	public final static native long PackagerTasks_addParameterAbstractionMap(long subcore, String parentName, String parentTechGroup, String childName, String childTechGroup);
	public final static native long PackagerTasks_addBusParameterAbstractionMap(long subcore, String parentName, String parentTechGroup, String childName, String childTechGroup);
	/**
	 * Parameter maps are keyed by name with a String value, yet removeParameterMap takes only the
	 * parameter name. The value is therefore not needed to remove an entry.
	 */
	public final static native long PackagerTasks_addParameterMap(long instance, String name, String value);
	public final static native long PackagerTasks_addLicenseKey(long source, String group);
	public final static native long PackagerTasks_addFileGroup(long source, String type, String subtype);
	public final static native long PackagerTasks_addHdlParameter(long parent, String name);
	public final static native long PackagerTasks_addFile(long filegroup, String path);
	/**
	 * addEnvId is the only add method here that returns a boolean instead of a handle, so Java
	 * never gets a long for an environment id and has nothing to pass on.
	 */
	public final static native boolean PackagerTasks_addEnvId(long fileGroup, String envIdName);
	public final static native long PackagerTasks_addBusParameter(long component, String name);
	public final static native long PackagerTasks_addPortMap(long instance, String name);
	public final static native long PackagerTasks_addGeneratorParameter(long addrbl, String name);
	public final static native long PackagerTasks_addFileGroupParameter(long source, String name);
	public final static native boolean PackagerTasks_removeFileGroupParameter(long source, String name);
	public final static native boolean PackagerTasks_removeGenerator(long parent, String name);
	public final static native boolean PackagerTasks_removePort(long parent, String name);
	public final static native boolean PackagerTasks_removeBusInterface(long parent, String name);
	public final static native boolean PackagerTasks_removeAddressSpace(long parent, String name);
	public final static native boolean PackagerTasks_removeChannel(long parent, String name);
	public final static native boolean PackagerTasks_removeCpu(long parent, String name);
	public final static native boolean PackagerTasks_removeMemoryMap(long parent, String name);
	public final static native boolean PackagerTasks_removeLicenseKey(long parent, String name);
	public final static native boolean PackagerTasks_removeSupportedFamily(long component, String name);
	public final static native boolean PackagerTasks_removeUserParameter(long component, String name);
	public final static native boolean PackagerTasks_removeHdlParameter(long component, String name);
	/**
	 * addFileGroup takes a type and a subtype, but removeFileGroup takes only a type. A removal
	 * therefore cannot name a subtype from the Java side.
	 */
	public final static native boolean PackagerTasks_removeFileGroup(long component, String type);
	public final static native boolean PackagerTasks_removeFile(long filegroup, String name);
	public final static native boolean PackagerTasks_removeParameterAbstractionMap(long subcore, String type1, String value1, String type2, String value2);
	public final static native boolean PackagerTasks_removeBusParameterAbstractionMap(long subcore, String type1, String value1, String type2, String value2);
	public final static native boolean PackagerTasks_removeParameterMap(long instance, String parameterName);
	public final static native boolean PackagerTasks_removePortMap(long instance, String physicalPort);
	public final static native boolean PackagerTasks_removeBusParameter(long busAbstraction, String parameter);
	public final static native boolean PackagerTasks_removeGeneratorParameter(long generator, String name);
	public final static native boolean PackagerTasks_removeAllGenerator(long parent);
	public final static native boolean PackagerTasks_removeAllPort(long parent);
	public final static native boolean PackagerTasks_removeAllBusInterface(long parent);
	public final static native boolean PackagerTasks_removeAllAddressSpace(long parent);
	public final static native boolean PackagerTasks_removeAllChannel(long parent);
	public final static native boolean PackagerTasks_removeAllCpu(long parent);
	public final static native boolean PackagerTasks_removeAllMemoryMap(long parent);
	public final static native boolean PackagerTasks_removeAllLicenseKey(long parent);
	public final static native boolean PackagerTasks_removeAllSupportedFamily(long component);
	public final static native boolean PackagerTasks_removeAllUserParameter(long component);
	/**
	 * This removeAll variant alone takes an extra boolean, hdlParametersOnly, which is forwarded
	 * unchanged as a jboolean.
	 */
	public final static native boolean PackagerTasks_removeAllHdlParameter(long component, boolean hdlParametersOnly);
	public final static native boolean PackagerTasks_removeAllFileGroup(long component);
	public final static native boolean PackagerTasks_removeAllFile(long filegroup);
	/**
	 * The destination comes first and the source second in all three copy methods. Both are longs,
	 * so reversing them compiles and copies in the other direction without any Java-side warning.
	 */
	public final static native boolean PackagerTasks_copyFilesFrom(long destination, long source);
	public final static native boolean PackagerTasks_copyContentsFrom(long destination, long source);
	public final static native boolean PackagerTasks_copyDefinitionPortsFrom(long dest, long source);
	public final static native boolean PackagerTasks_removeAllParameterAbstractionMap(long subcore);
	public final static native boolean PackagerTasks_removeAllBusParameterAbstractionMap(long subcore);
	public final static native boolean PackagerTasks_removeAllParameterMap(long component);
	public final static native boolean PackagerTasks_removeAllPortMap(long component);
	public final static native boolean PackagerTasks_removeAllBusParameter(long busAbstraction);
	public final static native boolean PackagerTasks_removeAllGeneratorParameter(long parent);
	public final static native long PackagerTasks_addBusAbstractionPort(long busAbstraction, String logicalName);
	public final static native boolean PackagerTasks_removeBusAbstractionPort(long busAbstraction, String name);
	public final static native long PackagerTasks_addParameterAbstraction(long parent, String name);
	public final static native boolean PackagerTasks_removeParameterAbstraction(long parent, String name);
	public final static native boolean PackagerTasks_removeAllParameterAbstraction(long parent);
	/**
	 * Checks an expression String against a component handle and returns a boolean, so a caller
	 * can test an expression before handing it to a Tcl expression setter in packagerProperties.
	 */
	public final static native boolean PackagerTasks_isTclExprValid(long component, String expression);
	public final static native boolean PackagerTasks_inferUserParameters(long component);
	public final static native boolean PackagerTasks_inferUserParameterOrder(long component);
	/**
	 * The current and findOpen lookups take only a String and return a handle, so they are the way
	 * to recover a long for an object opened earlier without keeping the original result.
	 */
	public final static native long PackagerTasks_currentCore(String filters);
	public final static native long PackagerTasks_currentBusdef(String name);
	public final static native long PackagerTasks_currentBusabs(String name);
	public final static native long PackagerTasks_currentParamdef(String name);
	public final static native long PackagerTasks_findOpenComponent(String vlnv);
	public final static native long PackagerTasks_findOpenBusdef(String vlnv);
	public final static native long PackagerTasks_findOpenBusabs(String vlnv);
	public final static native long PackagerTasks_findOpenParamdef(String vlnv);
	public final static native long PackagerTasks_findParameterDefinition(long component);
	/**
	 * Each create method takes vendor, library, name and version as four positional Strings.
	 * Passing them in another order compiles, and the Java side cannot detect it.
	 */
	public final static native long PackagerTasks_createComponent(String vendor, String library, String name, String version, boolean uiOnly);
	public final static native long PackagerTasks_createBusDefinition(String vendor, String library, String name, String version, boolean uiOnly);
	public final static native long PackagerTasks_createAbstractionDefinition(String vendor, String library, String name, String version, boolean uiOnly);
	public final static native long PackagerTasks_createParameterDefinition(String vendor, String library, String name, String version, boolean uiOnly);
	/**
	 * These open methods take a path and uiOnly, but not the extra useCaiEvent flag that openCore
	 * takes.
	 */
	public final static native long PackagerTasks_openBusDefinition(String vlnvPath, boolean uiOnly);
	public final static native long PackagerTasks_openAbstractionDefinition(String vlnvPath, boolean uiOnly);
	public final static native long PackagerTasks_openParameterDefinition(String vlnvPath, boolean uiOnly);
	/**
	 * The save methods report only a boolean. Nothing in Java acts on a false result, so the
	 * caller has to check it.
	 */
	public final static native boolean PackagerTasks_saveBusDefinition(long busdef);
	public final static native boolean PackagerTasks_saveAbstractionDefinition(long abstractionDefinition);
	public final static native boolean PackagerTasks_saveParameterDefinition(long parameterDefinition);
	/**
	 * Unloading is keyed by a VLNV String, not by a handle. Any long handles a caller still holds
	 * for that object are left as they were, because Java neither clears nor marks them.
	 */
	public final static native boolean PackagerTasks_unloadComponent(String vlnv);
	public final static native boolean PackagerTasks_unloadBusDefinition(String vlnv);
	public final static native boolean PackagerTasks_unloadAbstractionDefinition(String vlnv);
	public final static native boolean PackagerTasks_unloadParameterDefinition(String vlnv);
	/**
	 * The argument here is a single long named tech. Like the other handle parameters, it is
	 * passed to native code unchecked.
	 */
	public final static native boolean PackagerTasks_inferSupportedFamilies(long tech);
	/**
	 * The boolean enable argument is forwarded unchanged together with the component handle, and
	 * the boolean result is returned directly to the caller.
	 */
	public final static native boolean PackagerTasks_updateDocsFilegroup(long component, boolean enable);

}
