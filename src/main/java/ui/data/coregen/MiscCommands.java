/*
 * Exposes packaging, inference and GUI-editing operations on native objects to Java, each as a
 * static method that forwards straight to a matching native entry point in packagerMisc. Wrapper
 * arguments cross as raw native addresses taken with their getCPtr helpers. Strings, booleans and
 * numbers cross as they are, and the one enum argument crosses as its integer value. Native
 * objects come back as an address: zero becomes null, and anything else becomes a new wrapper that
 * does not own the native memory. The only per-object state is the address and ownership flag used
 * by the constructor, getCPtr and delete, and none of the static methods read it.
 */
package ui.data.coregen;

import ui.customizerjni.HACGCGuiBase;
import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.common.collection.StringVector;

/**
 * Every operation below is static, so none of them needs or depends on an instance of this class.
 * An instance only holds an address and an ownership flag.
 */
public class MiscCommands {
  /**
   * Native address of the wrapped object, where zero means no object. It is zero when the wrapper
   * was built from a zero address or after delete has released a non-owning wrapper. It is
   * transient, so Java serialization skips it, because a raw address means nothing outside the
   * running process.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper is responsible for the native object. delete reads this flag and clears
   * it before refusing to destroy an owned object.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Stores both values as given, with no check. A zero address gives a wrapper that getCPtr
   * reports as 0 and that delete treats as already released.
   */
  public MiscCommands(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Static so it can accept null. A null wrapper maps to address 0, which the native side receives
   * as a null pointer, and a live wrapper yields its stored address.
   */
  public static long getCPtr(MiscCommands obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized on the instance, so two threads deleting the same wrapper run one after the
   * other. A wrapper whose address is already zero is left untouched.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the throw, so ownership is given up even though the native
        // object is not destroyed and swigCPtr stays set. A second call then finds the flag false
        // and reaches the zeroing below without throwing.
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      // Reached by non-owning wrappers, including every wrapper the static methods return, since
      // those are all built with cMemoryOwn false.
      swigCPtr = 0;
    }
  }

  /**
   * Eleven values cross to native code, and only p_comp and taxonomy are converted to addresses. A
   * zero result becomes null, so callers must check for null before using the packaged definition.
   * A non-null result is a non-owning view, so dropping it leaves the native definition alone.
   */
  public static IPComponentDefinition packageProject(IPComponentDefinition p_comp, String root_dir, boolean generated_files, boolean importFiles, boolean setCurrent, boolean force, String vendor, String library, StringVector taxonomy, String moduleName, boolean archiveSourceProject) {
    long cPtr = packagerMisc.MiscCommands_packageProject(IPComponentDefinition.getCPtr(p_comp), root_dir, generated_files, importFiles, setCurrent, force, vendor, library, StringVector.getCPtr(taxonomy), moduleName, archiveSourceProject);
    return (cPtr == 0) ? null : new IPComponentDefinition(cPtr, false);
  }

  /**
   * Sends only the bus interface's address. The boolean comes straight from native code, and
   * removeBoardSupport below takes the same argument.
   */
  public static boolean addBoardSupport(BusInterface p_busInterface) {
    return packagerMisc.MiscCommands_addBoardSupport(BusInterface.getCPtr(p_busInterface));
  }

  public static boolean hasSourceProjectArchive(String pathToComponent) {
    return packagerMisc.MiscCommands_hasSourceProjectArchive(pathToComponent);
  }

  public static boolean removeBoardSupport(BusInterface p_busInterface) {
    return packagerMisc.MiscCommands_removeBoardSupport(BusInterface.getCPtr(p_busInterface));
  }

  /**
   * Uses the same zero-to-null mapping as packageProject. Seven strings and two flags go across
   * unchanged, and only taxonomy becomes an address.
   */
  public static IPComponentDefinition inferCore(String directory, boolean as_library, boolean set_current, String vendor, String library, String name, String version, StringVector taxonomy, String root_dir) {
    long cPtr = packagerMisc.MiscCommands_inferCore(directory, as_library, set_current, vendor, library, name, version, StringVector.getCPtr(taxonomy), root_dir);
    return (cPtr == 0) ? null : new IPComponentDefinition(cPtr, false);
  }

  /**
   * Only the name is sent, and a zero address from native code comes back as null.
   */
  public static IPComponentDefinition inferBlock(String name) {
    long cPtr = packagerMisc.MiscCommands_inferBlock(name);
    return (cPtr == 0) ? null : new IPComponentDefinition(cPtr, false);
  }

  /**
   * Logo height and width are Java ints, meaning 32-bit signed values, and they are forwarded with
   * no range check on this side.
   */
  public static boolean createXguiFiles(IPComponentDefinition component, String logo_gui_page, int logo_height, int logo_width, String logo_file) {
    return packagerMisc.MiscCommands_createXguiFiles(IPComponentDefinition.getCPtr(component), logo_gui_page, logo_height, logo_width, logo_file);
  }

  public static boolean updateBoardFiles(IPComponentDefinition p_component) {
    return packagerMisc.MiscCommands_updateBoardFiles(IPComponentDefinition.getCPtr(p_component));
  }

  public static boolean updateSourceProjectArchive(IPComponentDefinition p_component, boolean includeArchive) {
    return packagerMisc.MiscCommands_updateSourceProjectArchive(IPComponentDefinition.getCPtr(p_component), includeArchive);
  }

  public static boolean moveTempComponentBack(IPComponentDefinition p_component) {
    return packagerMisc.MiscCommands_moveTempComponentBack(IPComponentDefinition.getCPtr(p_component));
  }

  public static boolean createDefaultGuiFiles(IPComponentDefinition component) {
    return packagerMisc.MiscCommands_createDefaultGuiFiles(IPComponentDefinition.getCPtr(component));
  }

  public static boolean importRemoteFiles(String root_dir, String import_dir) {
    return packagerMisc.MiscCommands_importRemoteFiles(root_dir, import_dir);
  }

  /**
   * The five inputs are passed without change. The result is a non-owning IPComponentDefinition,
   * or null when native code returns zero.
   */
  public static IPComponentDefinition editIpInProject(String xml_file, boolean upgrade, String name, String directory, boolean useSourceProjectArchive) {
    long cPtr = packagerMisc.MiscCommands_editIpInProject(xml_file, upgrade, name, directory, useSourceProjectArchive);
    return (cPtr == 0) ? null : new IPComponentDefinition(cPtr, false);
  }

  public static boolean closeProjectAndDeleteProjDir(String projectName) {
    return packagerMisc.MiscCommands_closeProjectAndDeleteProjDir(projectName);
  }

  /**
   * The project is named by string while the component travels by address, so the two are looked
   * up independently on the native side.
   */
  public static boolean hasIPRepoPath(String projectName, IPComponentDefinition component) {
    return packagerMisc.MiscCommands_hasIPRepoPath(projectName, IPComponentDefinition.getCPtr(component));
  }

  public static boolean updateIPInstances(boolean deleteProject, boolean setRepoPaths) {
    return packagerMisc.MiscCommands_updateIPInstances(deleteProject, setRepoPaths);
  }

  /**
   * Has the same parameter list as addPortsFromHdl below and differs only in the native entry it
   * calls. include_dirs travels as a vector address.
   */
  public static boolean addModelParametersFromHdl(IPComponentDefinition p_comp, String top_level_hdl_file, String top_module_name, StringVector include_dirs, boolean include_subcore_dirs) {
    return packagerMisc.MiscCommands_addModelParametersFromHdl(IPComponentDefinition.getCPtr(p_comp), top_level_hdl_file, top_module_name, StringVector.getCPtr(include_dirs), include_subcore_dirs);
  }

  public static boolean addPortsFromHdl(IPComponentDefinition p_comp, String top_level_hdl_file, String top_module_name, StringVector include_dirs, boolean include_subcore_dirs) {
    return packagerMisc.MiscCommands_addPortsFromHdl(IPComponentDefinition.getCPtr(p_comp), top_level_hdl_file, top_module_name, StringVector.getCPtr(include_dirs), include_subcore_dirs);
  }

  /**
   * The result is a UserParameter wrapper, a different type from the HdlParameter passed in. A
   * zero address becomes null.
   */
  public static UserParameter setModelParameterVisible(HdlParameter hdlParam) {
    long cPtr = packagerMisc.MiscCommands_setModelParameterVisible(HdlParameter.getCPtr(hdlParam));
    return (cPtr == 0) ? null : new UserParameter(cPtr, false);
  }

  public static boolean setUserParameterHidden(UserParameter userParam) {
    return packagerMisc.MiscCommands_setUserParameterHidden(UserParameter.getCPtr(userParam));
  }

  public static boolean checkIntegrity(IPComponentDefinition p_comp, boolean kernelChecks, boolean xrtChecks, boolean hideUnpackagedWizards, boolean quiet) {
    return packagerMisc.MiscCommands_checkIntegrity(IPComponentDefinition.getCPtr(p_comp), kernelChecks, xrtChecks, hideUnpackagedWizards, quiet);
  }

  /**
   * files travels as a vector address and target_file as a file address. isBefore is forwarded
   * unchanged to pick the side of the target.
   */
  public static boolean reorderFiles(FileGroup file_group, StringVector files, IPFile target_file, boolean isBefore) {
    return packagerMisc.MiscCommands_reorderFiles(FileGroup.getCPtr(file_group), StringVector.getCPtr(files), IPFile.getCPtr(target_file), isBefore);
  }

  /**
   * A zero address from native code becomes null, and otherwise the IPFile returned is non-owning.
   */
  public static IPFile importFile(FileGroup file_group, String name) {
    long cPtr = packagerMisc.MiscCommands_importFile(FileGroup.getCPtr(file_group), name);
    return (cPtr == 0) ? null : new IPFile(cPtr, false);
  }

  /**
   * Java picks between the two overloads by the static type of the second argument. A single
   * IPPort goes to the __SWIG_0 entry, while an IPPortVector goes to __SWIG_1 below.
   */
  public static BusInterface inferBusInterface(IPComponentDefinition component, IPPort physicalPort, String busdefVlnv) {
    long cPtr = packagerMisc.MiscCommands_inferBusInterface__SWIG_0(IPComponentDefinition.getCPtr(component), IPPort.getCPtr(physicalPort), busdefVlnv);
    return (cPtr == 0) ? null : new BusInterface(cPtr, false);
  }

  public static BusInterface inferBusInterface(IPComponentDefinition component, IPPortVector physicalPorts, String busdefVlnv) {
    long cPtr = packagerMisc.MiscCommands_inferBusInterface__SWIG_1(IPComponentDefinition.getCPtr(component), IPPortVector.getCPtr(physicalPorts), busdefVlnv);
    return (cPtr == 0) ? null : new BusInterface(cPtr, false);
  }

  /**
   * bus_definitions crosses as a vector address. The single boolean is all the caller learns from
   * the native side.
   */
  public static boolean inferBusInterfaces(IPComponentDefinition p_comp, StringVector bus_definitions) {
    return packagerMisc.MiscCommands_inferBusInterfaces(IPComponentDefinition.getCPtr(p_comp), StringVector.getCPtr(bus_definitions));
  }

  public static boolean inferPortMaps(BusInterface p_busInterface) {
    return packagerMisc.MiscCommands_inferPortMaps(BusInterface.getCPtr(p_busInterface));
  }

  public static boolean inferMemoryAddressBlock(BusInterface p_busInterface) {
    return packagerMisc.MiscCommands_inferMemoryAddressBlock(BusInterface.getCPtr(p_busInterface));
  }

  public static boolean inferAddressSpace(BusInterface p_busInterface) {
    return packagerMisc.MiscCommands_inferAddressSpace(BusInterface.getCPtr(p_busInterface));
  }

  /**
   * The interface, clock and reset are named by string rather than passed as objects. remove is
   * forwarded unchanged.
   */
  public static boolean associateBusInterfaces(IPComponentDefinition component, String busIfName, String clockIfName, String resetPortName, boolean remove) {
    return packagerMisc.MiscCommands_associateBusInterfaces(IPComponentDefinition.getCPtr(component), busIfName, clockIfName, resetPortName, remove);
  }

  public static boolean updateDependency(UserParameter p_param) {
    return packagerMisc.MiscCommands_updateDependency(UserParameter.getCPtr(p_param));
  }

  public static boolean updateChecksums(IPComponentDefinition p_comp) {
    return packagerMisc.MiscCommands_updateChecksums(IPComponentDefinition.getCPtr(p_comp));
  }

  public static boolean openIpxactFile(String fileName) {
    return packagerMisc.MiscCommands_openIpxactFile(fileName);
  }

  /**
   * Accepts any BaseObject address, so the parent's kind is not checked on the Java side. A zero
   * result becomes null.
   */
  public static AddressBlock addAddressBlock(BaseObject object, String name) {
    long cPtr = packagerMisc.MiscCommands_addAddressBlock(BaseObject.getCPtr(object), name);
    return (cPtr == 0) ? null : new AddressBlock(cPtr, false);
  }

  public static boolean removeAddressBlock(BaseObject object, String name) {
    return packagerMisc.MiscCommands_removeAddressBlock(BaseObject.getCPtr(object), name);
  }

  /**
   * Mirrors addAddressBlock but takes a MemoryMap. removeSubspaceMap below takes the same pair of
   * arguments.
   */
  public static SubspaceMap addSubspaceMap(MemoryMap memory_map, String name) {
    long cPtr = packagerMisc.MiscCommands_addSubspaceMap(MemoryMap.getCPtr(memory_map), name);
    return (cPtr == 0) ? null : new SubspaceMap(cPtr, false);
  }

  public static boolean removeSubspaceMap(MemoryMap memory_map, String name) {
    return packagerMisc.MiscCommands_removeSubspaceMap(MemoryMap.getCPtr(memory_map), name);
  }

  /**
   * revision is a Java long, a 64-bit signed value, forwarded as is.
   */
  public static boolean setCoreRevision(IPComponentDefinition p_comp, long revision) {
    return packagerMisc.MiscCommands_setCoreRevision(IPComponentDefinition.getCPtr(p_comp), revision);
  }

  public static boolean setPreviousVersionsForUpgrade(String projectName, IPComponentDefinition p_comp) {
    return packagerMisc.MiscCommands_setPreviousVersionsForUpgrade(projectName, IPComponentDefinition.getCPtr(p_comp));
  }

  public static boolean ignoreFreqHzIfNeeded(IPComponentDefinition p_comp) {
    return packagerMisc.MiscCommands_ignoreFreqHzIfNeeded(IPComponentDefinition.getCPtr(p_comp));
  }

  /**
   * Returns the native string directly, with no null mapping done here.
   */
  public static String getVitisCtrlProtocol(IPComponentDefinition p_comp) {
    return packagerMisc.MiscCommands_getVitisCtrlProtocol(IPComponentDefinition.getCPtr(p_comp));
  }

  /**
   * Each GUI-tree operation from here on passes the parent element and component as addresses and
   * all key/value pairs as one vector address.
   */
  public static boolean addPage(String pageName, HACGCGuiCommon parent, IPComponentDefinition p_comp, HACGCVectorPairStrStr keyValueVector) {
    return packagerMisc.MiscCommands_addPage(pageName, HACGCGuiCommon.getCPtr(parent), IPComponentDefinition.getCPtr(p_comp), HACGCVectorPairStrStr.getCPtr(keyValueVector));
  }

  /**
   * This four-argument overload calls its own native entry, __SWIG_0, instead of forwarding to the
   * five-argument one with a default. Whatever happens without createXguiFiles is therefore
   * decided natively.
   */
  public static boolean addGroup(String groupName, HACGCGuiCommon parent, IPComponentDefinition p_comp, HACGCVectorPairStrStr keyValueVector) {
    return packagerMisc.MiscCommands_addGroup__SWIG_0(groupName, HACGCGuiCommon.getCPtr(parent), IPComponentDefinition.getCPtr(p_comp), HACGCVectorPairStrStr.getCPtr(keyValueVector));
  }

  public static boolean addGroup(String groupName, HACGCGuiCommon parent, IPComponentDefinition p_comp, HACGCVectorPairStrStr keyValueVector, boolean createXguiFiles) {
    return packagerMisc.MiscCommands_addGroup__SWIG_1(groupName, HACGCGuiCommon.getCPtr(parent), IPComponentDefinition.getCPtr(p_comp), HACGCVectorPairStrStr.getCPtr(keyValueVector), createXguiFiles);
  }

  public static boolean addParameter(String paramName, HACGCGuiCommon parent, IPComponentDefinition p_comp, HACGCVectorPairStrStr keyValueVector) {
    return packagerMisc.MiscCommands_addParameter(paramName, HACGCGuiCommon.getCPtr(parent), IPComponentDefinition.getCPtr(p_comp), HACGCVectorPairStrStr.getCPtr(keyValueVector));
  }

  public static boolean addText(String paramName, HACGCGuiCommon parent, IPComponentDefinition p_comp, HACGCVectorPairStrStr keyValueVector) {
    return packagerMisc.MiscCommands_addText(paramName, HACGCGuiCommon.getCPtr(parent), IPComponentDefinition.getCPtr(p_comp), HACGCVectorPairStrStr.getCPtr(keyValueVector));
  }

  public static boolean setProperty(HACGCGuiCommon guiObj, HACGCVectorPairStrStr keyValueVector) {
    return packagerMisc.MiscCommands_setProperty(HACGCGuiCommon.getCPtr(guiObj), HACGCVectorPairStrStr.getCPtr(keyValueVector));
  }

  /**
   * Here the enum is turned into its integer with swigValue. A null type throws
   * NullPointerException at this point, before any native call is made.
   */
  public static boolean setTooltipProperty(String guiObjName, HACGCGuiBase.HACGCGuiElemType type, String tooltip) {
    return packagerMisc.MiscCommands_setTooltipProperty(guiObjName, type.swigValue(), tooltip);
  }

  /**
   * Like addGroup, each remove method comes in two overloads, and the shorter one calls the
   * separate __SWIG_0 entry rather than supplying a createXguiFiles value.
   */
  public static boolean removeParameter(HACGCGuiCommon param, IPComponentDefinition p_comp) {
    return packagerMisc.MiscCommands_removeParameter__SWIG_0(HACGCGuiCommon.getCPtr(param), IPComponentDefinition.getCPtr(p_comp));
  }

  public static boolean removeParameter(HACGCGuiCommon param, IPComponentDefinition p_comp, boolean createXguiFiles) {
    return packagerMisc.MiscCommands_removeParameter__SWIG_1(HACGCGuiCommon.getCPtr(param), IPComponentDefinition.getCPtr(p_comp), createXguiFiles);
  }

  public static boolean removeGroup(HACGCGuiCommon group, IPComponentDefinition p_comp) {
    return packagerMisc.MiscCommands_removeGroup__SWIG_0(HACGCGuiCommon.getCPtr(group), IPComponentDefinition.getCPtr(p_comp));
  }

  public static boolean removeGroup(HACGCGuiCommon group, IPComponentDefinition p_comp, boolean createXguiFiles) {
    return packagerMisc.MiscCommands_removeGroup__SWIG_1(HACGCGuiCommon.getCPtr(group), IPComponentDefinition.getCPtr(p_comp), createXguiFiles);
  }

  public static boolean removePage(HACGCGuiCommon page, IPComponentDefinition p_comp) {
    return packagerMisc.MiscCommands_removePage__SWIG_0(HACGCGuiCommon.getCPtr(page), IPComponentDefinition.getCPtr(p_comp));
  }

  public static boolean removePage(HACGCGuiCommon page, IPComponentDefinition p_comp, boolean createXguiFiles) {
    return packagerMisc.MiscCommands_removePage__SWIG_1(HACGCGuiCommon.getCPtr(page), IPComponentDefinition.getCPtr(p_comp), createXguiFiles);
  }

  public static boolean removeText(HACGCGuiCommon text, IPComponentDefinition p_comp) {
    return packagerMisc.MiscCommands_removeText__SWIG_0(HACGCGuiCommon.getCPtr(text), IPComponentDefinition.getCPtr(p_comp));
  }

  public static boolean removeText(HACGCGuiCommon text, IPComponentDefinition p_comp, boolean createXguiFiles) {
    return packagerMisc.MiscCommands_removeText__SWIG_1(HACGCGuiCommon.getCPtr(text), IPComponentDefinition.getCPtr(p_comp), createXguiFiles);
  }

  /**
   * order is an int passed unchanged, with no bounds check here. guiObj and parent both travel as
   * addresses.
   */
  public static boolean moveControl(HACGCGuiCommon guiObj, HACGCGuiCommon parent, int order, IPComponentDefinition p_comp) {
    return packagerMisc.MiscCommands_moveControl__SWIG_0(HACGCGuiCommon.getCPtr(guiObj), HACGCGuiCommon.getCPtr(parent), order, IPComponentDefinition.getCPtr(p_comp));
  }

  public static boolean moveControl(HACGCGuiCommon guiObj, HACGCGuiCommon parent, int order, IPComponentDefinition p_comp, boolean createXguiFiles) {
    return packagerMisc.MiscCommands_moveControl__SWIG_1(HACGCGuiCommon.getCPtr(guiObj), HACGCGuiCommon.getCPtr(parent), order, IPComponentDefinition.getCPtr(p_comp), createXguiFiles);
  }

  /**
   * Returns nothing, and both vectors cross as addresses. Any names and root directories can only
   * come back through those vectors or through other native state.
   */
  public static void getBDNamesAndRootDirs(StringVector moduleNames, StringVector rootDirs, boolean bIncludeBlockContainers) {
    packagerMisc.MiscCommands_getBDNamesAndRootDirs(StringVector.getCPtr(moduleNames), StringVector.getCPtr(rootDirs), bIncludeBlockContainers);
  }

  public static boolean isEditIPProject(String projectName) {
    return packagerMisc.MiscCommands_isEditIPProject(projectName);
  }

  public static boolean isOpeningEditInIP(String projectName) {
    return packagerMisc.MiscCommands_isOpeningEditInIP(projectName);
  }

  /**
   * wizard is a plain int code with no Java-side validation. mergeProjectChanges below takes the
   * same code.
   */
  public static boolean getProjectChangeStatus(String projectName, IPComponentDefinition p_comp, int wizard) {
    return packagerMisc.MiscCommands_getProjectChangeStatus(projectName, IPComponentDefinition.getCPtr(p_comp), wizard);
  }

  public static boolean mergeProjectChanges(IPComponentDefinition p_comp, int wizard) {
    return packagerMisc.MiscCommands_mergeProjectChanges(IPComponentDefinition.getCPtr(p_comp), wizard);
  }

  /**
   * Returns nothing. The value vector goes across by address, so results can only come back
   * through it.
   */
  public static void getModelOnlyParameters(IPComponentDefinition p_comp, HdlParameterVector value) {
    packagerMisc.MiscCommands_getModelOnlyParameters(IPComponentDefinition.getCPtr(p_comp), HdlParameterVector.getCPtr(value));
  }

  public static boolean isUserCategory(String category) {
    return packagerMisc.MiscCommands_isUserCategory(category);
  }

  public static boolean isIpxactFile(String fileName) {
    return packagerMisc.MiscCommands_isIpxactFile(fileName);
  }

  public static boolean isIpxactFileOpened(String fileName) {
    return packagerMisc.MiscCommands_isIpxactFileOpened(fileName);
  }

  /**
   * The boolean is the verdict. messages crosses by address alongside it, so the native side can
   * add text to that vector.
   */
  public static boolean isIpxactFileValid(String fileName, StringVector messages) {
    return packagerMisc.MiscCommands_isIpxactFileValid(fileName, StringVector.getCPtr(messages));
  }

  /**
   * Follows the same pattern as isIpxactFileValid: a boolean result plus a messages vector passed
   * by address, with the component given for context.
   */
  public static boolean isTclExprValid(IPComponentDefinition p_comp, String expr, StringVector messages) {
    return packagerMisc.MiscCommands_isTclExprValid(IPComponentDefinition.getCPtr(p_comp), expr, StringVector.getCPtr(messages));
  }

  /**
   * All five identifiers are plain strings. A zero result becomes null, and otherwise the
   * definition returned is non-owning.
   */
  public static IPComponentDefinition createPeripheral(String vendor, String library, String ipName, String version, String dir) {
    long cPtr = packagerMisc.MiscCommands_createPeripheral(vendor, library, ipName, version, dir);
    return (cPtr == 0) ? null : new IPComponentDefinition(cPtr, false);
  }

  /**
   * Three strings and the component address are sent, and the result is a non-owning BusInterface
   * or null.
   */
  public static BusInterface addPeripheralInterface(String interfaceName, String interfaceMode, String axiType, IPComponentDefinition pobj) {
    long cPtr = packagerMisc.MiscCommands_addPeripheralInterface(interfaceName, interfaceMode, axiType, IPComponentDefinition.getCPtr(pobj));
    return (cPtr == 0) ? null : new BusInterface(cPtr, false);
  }

  /**
   * A zero result becomes null, so a missing parameter shows up to the caller as null rather than
   * an exception.
   */
  public static BusParameter getBusParameter(String propName, BusInterface busInterface) {
    long cPtr = packagerMisc.MiscCommands_getBusParameter(propName, BusInterface.getCPtr(busInterface));
    return (cPtr == 0) ? null : new BusParameter(cPtr, false);
  }

  public static boolean setPropertyOnBusParam(String value, BusParameter busParam) {
    return packagerMisc.MiscCommands_setPropertyOnBusParam(value, BusParameter.getCPtr(busParam));
  }

  /**
   * Five booleans are forwarded in order. Because they share one type, swapping two of them still
   * compiles.
   */
  public static boolean generatePeripheral(IPComponentDefinition pobj, boolean generateDrivers, boolean generateAXIBFMExDesign, boolean generateHWDesign, boolean enableInterrupt, boolean isOverwrite) {
    return packagerMisc.MiscCommands_generatePeripheral(IPComponentDefinition.getCPtr(pobj), generateDrivers, generateAXIBFMExDesign, generateHWDesign, enableInterrupt, isOverwrite);
  }

  public static boolean writePeripheral(IPComponentDefinition pobj) {
    return packagerMisc.MiscCommands_writePeripheral(IPComponentDefinition.getCPtr(pobj));
  }

  /**
   * Only a directory string is sent, and the native boolean is returned unchanged.
   */
  public static boolean sourceTclFile(String dir) {
    return packagerMisc.MiscCommands_sourceTclFile(dir);
  }

}
