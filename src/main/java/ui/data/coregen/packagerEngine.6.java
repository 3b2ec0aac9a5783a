package ui.data.coregen;

/**
 * Every member here is a native entry point bound by name and signature to a loaded native
 * library. Renaming a method, changing a parameter type or reordering parameters breaks that
 * binding, and the failure surfaces as an UnsatisfiedLinkError on the first call rather than at
 * compile time. Every long argument or result is an opaque handle to a native object, not a Java
 * value.
 */
public class packagerEngine {
  /**
   * The CHECK_ values are read from the native side at run time. Use these getters instead of
   * copying their numbers into Java, so that both sides keep agreeing.
   */
  public final static native int get_CHECK_BUSPARAM();
  public final static native int get_CHECK_MEMMAP();
  public final static native int get_CHECK_ADDRESSBLOCK();
  public final static native int get_CHECK_REGISTER();
  public final static native int get_CHECK_REGISTERPARAM();
  public final static native int get_CHECK_ADDRBLOCKPARAM();
  public final static native int get_CHECK_ADDRESSSPACE();
  public final static native int get_CHECK_ADDRSPACEPARAM();
  public final static native int get_CHECK_SEGMENT();
  public final static native int get_CHECK_GENERATOR();
  public final static native int get_CHECK_GENERATORPARAM();
  public final static native int get_CHECK_FILEGROUP();
  public final static native int get_CHECK_FILE_EXISTENCE();
  public final static native int get_CHECK_FILE_UNPACKAGED();
  public final static native int get_CHECK_FILE_SYNTHESIZABLE();
  public final static native int get_CHECK_FILE_ENCRYPTION();
  public final static native int get_CHECK_FILE_LICENSED();
  public final static native int get_CHECK_COMPONENT();
  public final static native int get_CHECK_ENUM_SIZE();
  /**
   * A handle from a new_ method must be released with the matching delete_ method exactly once.
   * Using a handle after its delete_ call, or deleting it twice, acts on freed native memory, and
   * the JVM cannot detect that.
   */
  public final static native long new_ContentData();
  public final static native void delete_ContentData(long jarg1);
  /**
   * The int argument selects which content flag is set or read, and its valid range is defined
   * natively. A handle from new_ContentData is expected as the first argument.
   */
  public final static native void ContentData_setHasContent(long jarg1, int jarg2, boolean jarg3);
  public final static native boolean ContentData_getHasContent(long jarg1, int jarg2);
  /**
   * No new_Parameter entry exists here, so Parameter handles come from other calls. Only a handle
   * this code owns should be passed to delete_Parameter.
   */
  public final static native void delete_Parameter(long jarg1);
  /**
   * The assign methods copy the second object into the first and return a handle. Both handles
   * must be live for the duration of the call.
   */
  public final static native long Parameter_assign(long jarg1, long jarg2);
  public final static native boolean Parameter_equal(long jarg1, long jarg2);
  /**
   * The isLessThan methods expose a native ordering. Code that sorts by it should use it
   * consistently with the matching equal method.
   */
  public final static native boolean Parameter_isLessThan(long jarg1, long jarg2);
  public final static native int Parameter_getPackagerObjectType(long jarg1);
  public final static native String Parameter_getPageName(long jarg1);
  public final static native void Parameter_setPageName(long jarg1, String jarg2);
  public final static native String Parameter_getGroupName(long jarg1);
  public final static native void Parameter_setGroupName(long jarg1, String jarg2);
  public final static native String Parameter_getWidget(long jarg1);
  public final static native void Parameter_setWidget(long jarg1, String jarg2);
  public final static native String Parameter_getDescription(long jarg1);
  public final static native void Parameter_setDescription(long jarg1, String jarg2);
  public final static native boolean Parameter_getVisibility(long jarg1);
  public final static native void Parameter_setVisibility(long jarg1, boolean jarg2);
  public final static native String Parameter_getDisplayName(long jarg1);
  public final static native void Parameter_setDisplayName(long jarg1, String jarg2);
  public final static native String Parameter_getName(long jarg1);
  public final static native void Parameter_setName(long jarg1, String jarg2);
  public final static native double Parameter_getOrder(long jarg1);
  public final static native void Parameter_setOrder(long jarg1, double jarg2);
  public final static native String Parameter_getValue(long jarg1);
  public final static native void Parameter_setValue(long jarg1, String jarg2);
  public final static native String Parameter_getValueBitStringLength(long jarg1);
  public final static native void Parameter_setValueBitStringLength(long jarg1, String jarg2);
  public final static native String Parameter_getValueDependency(long jarg1);
  public final static native void Parameter_setValueDependency(long jarg1, String jarg2);
  public final static native String Parameter_getValueFormat(long jarg1);
  public final static native void Parameter_setValueFormat(long jarg1, String jarg2);
  public final static native String Parameter_getValueResolveType(long jarg1);
  public final static native void Parameter_setValueResolveType(long jarg1, String jarg2);
  public final static native String Parameter_getValueSource(long jarg1);
  /**
   * Unlike most setters in this class, setValueSource and setValueMode return a boolean. Callers
   * should check it, because the native side can refuse the value.
   */
  public final static native boolean Parameter_setValueSource(long jarg1, String jarg2);
  public final static native String Parameter_getValueMode(long jarg1);
  public final static native boolean Parameter_setValueMode(long jarg1, String jarg2);
  /**
   * List and pair getters do not return a result. They fill a container whose handle is passed as
   * the second argument, so that container must already exist and stay live while the call runs.
   */
  public final static native void Parameter_getValueValidationList(long jarg1, long jarg2);
  public final static native void Parameter_setValueValidationList(long jarg1, long jarg2);
  public final static native void Parameter_getValueValidationPairs(long jarg1, long jarg2);
  public final static native void Parameter_setValueValidationPairs(long jarg1, long jarg2);
  public final static native String Parameter_getValueValidationRangeMaximum(long jarg1);
  public final static native void Parameter_setValueValidationRangeMaximum(long jarg1, String jarg2);
  public final static native String Parameter_getValueValidationRangeMinimum(long jarg1);
  public final static native void Parameter_setValueValidationRangeMinimum(long jarg1, String jarg2);
  public final static native String Parameter_getValueValidationType(long jarg1);
  public final static native void Parameter_setValueValidationType(long jarg1, String jarg2);
  public final static native String Parameter_getValueTclExpr(long jarg1);
  public final static native void Parameter_setValueTclExpr(long jarg1, String jarg2);
  public final static native void Parameter_getParameterTypes(long jarg1, long jarg2);
  public final static native void Parameter_setParameterTypes(long jarg1, long jarg2);
  public final static native boolean Parameter_hasInternalParameterType(long jarg1);
  /**
   * The boolean argument changes how the dictionary type check is made. Its meaning is defined
   * natively.
   */
  public final static native boolean Parameter_hasDictionaryParameterType(long jarg1, boolean jarg2);
  public final static native void Parameter_evaluateXPathExpressions(long jarg1);
  public final static native String Parameter_getBDDependentValueExpression(long jarg1);
  /**
   * The numbered suffixes tell apart overloads that share one native name. Each suffix is paired
   * with its own parameter list, so keep suffix and signature together when editing. The variant
   * taking a single long builds a new object from an existing handle.
   */
  public final static native long new_Subcore__SWIG_0();
  public final static native long new_Subcore__SWIG_1(String jarg1);
  public final static native void delete_Subcore(long jarg1);
  public final static native long new_Subcore__SWIG_2(long jarg1);
  public final static native long Subcore_assign(long jarg1, long jarg2);
  public final static native int Subcore_getPackagerObjectType(long jarg1);
  /**
   * getParentObj returns a handle to an object this one belongs to. Do not delete that handle
   * through the child.
   */
  public final static native long Subcore_getParentObj(long jarg1);
  public final static native String Subcore_getName(long jarg1);
  public final static native void Subcore_setName(long jarg1, String jarg2);
  public final static native long Subcore_getRevision(long jarg1);
  public final static native void Subcore_setRevision(long jarg1, long jarg2);
  public final static native boolean Subcore_getIsGenerated(long jarg1);
  public final static native void Subcore_setIsGenerated(long jarg1, boolean jarg2);
  public final static native boolean Subcore_getCreateMode(long jarg1);
  public final static native void Subcore_setModes(long jarg1, long jarg2);
  public final static native long Subcore_getVLNV(long jarg1);
  public final static native void Subcore_setVLNV(long jarg1, long jarg2);
  public final static native long new_IPFile__SWIG_0();
  public final static native long new_IPFile__SWIG_1(String jarg1);
  public final static native void delete_IPFile(long jarg1);
  public final static native long new_IPFile__SWIG_2(long jarg1);
  public final static native long IPFile_assign(long jarg1, long jarg2);
  public final static native boolean IPFile_equal(long jarg1, long jarg2);
  public final static native boolean IPFile_notEqual(long jarg1, long jarg2);
  public final static native int IPFile_getPackagerObjectType(long jarg1);
  public final static native long IPFile_getParentObj(long jarg1);
  public final static native String IPFile_getName(long jarg1);
  public final static native void IPFile_setName(long jarg1, String jarg2);
  public final static native String IPFile_getLibraryName(long jarg1);
  /**
   * The two getType overloads differ in form: __SWIG_0 returns a string chosen by the int
   * argument, while __SWIG_1 fills the container passed as the second handle.
   */
  public final static native String IPFile_getType__SWIG_0(long jarg1, int jarg2);
  public final static native long IPFile_getTypeRef(long jarg1);
  public final static native void IPFile_setType(long jarg1, long jarg2);
  public final static native void IPFile_getType__SWIG_1(long jarg1, long jarg2);
  public final static native String IPFile_getDescription(long jarg1);
  public final static native void IPFile_setDescription(long jarg1, String jarg2);
  public final static native boolean IPFile_getIsInclude(long jarg1);
  public final static native boolean IPFile_getNetlistSimulation(long jarg1);
  public final static native String IPFile_getCellName(long jarg1);
  public final static native void IPFile_setCellName(long jarg1, String jarg2);
  public final static native String IPFile_getXguiVersion(long jarg1);
  public final static native long new_FileGroup__SWIG_0();
  public final static native long new_FileGroup__SWIG_1(String jarg1);
  public final static native void delete_FileGroup(long jarg1);
  public final static native long new_FileGroup__SWIG_2(long jarg1);
  public final static native long FileGroup_assign(long jarg1, long jarg2);
  public final static native boolean FileGroup_isLessThan(long jarg1, long jarg2);
  public final static native int FileGroup_getPackagerObjectType(long jarg1);
  public final static native long FileGroup_getParentObj(long jarg1);
  public final static native String FileGroup_getName(long jarg1);
  public final static native void FileGroup_setName(long jarg1, String jarg2);
  public final static native long FileGroup_getFileGroupType(long jarg1);
  public final static native void FileGroup_setFileGroupType(long jarg1, long jarg2);
  public final static native String FileGroup_getType(long jarg1);
  public final static native void FileGroup_setType(long jarg1, String jarg2);
  public final static native String FileGroup_getDisplayName(long jarg1);
  public final static native void FileGroup_setDisplayName(long jarg1, String jarg2);
  public final static native String FileGroup_getDescription(long jarg1);
  public final static native void FileGroup_setDescription(long jarg1, String jarg2);
  public final static native String FileGroup_getLanguage(long jarg1);
  public final static native void FileGroup_setLanguage(long jarg1, String jarg2);
  public final static native String FileGroup_getModelName(long jarg1);
  public final static native String FileGroup_getCellName(long jarg1, boolean jarg2);
  public final static native void FileGroup_setCellName(long jarg1, String jarg2);
  /**
   * The two string arguments are passed in only. Java strings are immutable, so the call cannot
   * hand a value back through them; only the boolean result reports the outcome.
   */
  public final static native boolean FileGroup_getParameterValue(long jarg1, String jarg2, String jarg3);
  public final static native long FileGroup_getAllFile(long jarg1);
  public final static native long FileGroup_getFile__SWIG_0(long jarg1, String jarg2);
  public final static native long FileGroup_getFirstFile__SWIG_0(long jarg1);
  public final static native long FileGroup_getLastFile__SWIG_0(long jarg1);
  /**
   * The addFile methods return a handle to the added file. That handle is reached through the
   * group, not through a new_ call, so do not pass it to delete_IPFile.
   */
  public final static native long FileGroup_addFile__SWIG_0(long jarg1, String jarg2, boolean jarg3);
  public final static native long FileGroup_addFile__SWIG_1(long jarg1, long jarg2, String jarg3, boolean jarg4);
  public final static native long FileGroup_getSubcore__SWIG_0(long jarg1, String jarg2);
  public final static native void FileGroup_getComponentSubcores__SWIG_0(long jarg1, long jarg2);
  public final static native void FileGroup_getComponentSubcores__SWIG_1(long jarg1, long jarg2);
  public final static native long new_CpuParameter__SWIG_0();
  public final static native long new_CpuParameter__SWIG_1(String jarg1, long jarg2);
  public final static native void delete_CpuParameter(long jarg1);
  public final static native long new_CpuParameter__SWIG_2(long jarg1);
  public final static native long CpuParameter_assign(long jarg1, long jarg2);
  public final static native int CpuParameter_getPackagerObjectType(long jarg1);
  public final static native long CpuParameter_getParentObj(long jarg1);
  public final static native long new_HdlParameter__SWIG_0();
  public final static native long new_HdlParameter__SWIG_1(String jarg1);
  public final static native void delete_HdlParameter(long jarg1);
  public final static native long new_HdlParameter__SWIG_2(long jarg1);
  public final static native long HdlParameter_assign(long jarg1, long jarg2);
  public final static native int HdlParameter_getPackagerObjectType(long jarg1);
  public final static native long HdlParameter_getParentObj(long jarg1);
  public final static native String HdlParameter_getDataType(long jarg1);
  public final static native void HdlParameter_setDataType(long jarg1, String jarg2);
  public final static native void HdlParameter_evaluateXPathExpressions(long jarg1);
  public final static native long new_UserParameter__SWIG_0();
  public final static native long new_UserParameter__SWIG_1(String jarg1);
  public final static native void delete_UserParameter(long jarg1);
  public final static native long new_UserParameter__SWIG_2(long jarg1);
  public final static native long UserParameter_assign(long jarg1, long jarg2);
  public final static native int UserParameter_getPackagerObjectType(long jarg1);
  public final static native long UserParameter_getParentObj(long jarg1);
  public final static native void UserParameter_setEnablementDependency(long jarg1, String jarg2);
  public final static native void UserParameter_setEnablementTclExpr(long jarg1, String jarg2);
  public final static native void UserParameter_setValueDependency(long jarg1, String jarg2);
  public final static native void UserParameter_setValueTclExpr(long jarg1, String jarg2);
  public final static native void UserParameter_evaluateXPathExpressions(long jarg1);
  public final static native void delete_IPComponent(long jarg1);
  public final static native long IPComponent_assign(long jarg1, long jarg2);
  public final static native int IPComponent_getPackagerObjectType(long jarg1);
  public final static native long IPComponent_addPort(long jarg1, String jarg2);
  public final static native boolean IPComponent_removePort(long jarg1, String jarg2);
  public final static native long IPComponent_getPort__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_getAllPort(long jarg1);
  public final static native boolean IPComponent_removeAllPort(long jarg1);
  /**
   * The two string arguments and two booleans control how ports are reordered, and their meaning
   * is defined natively. reorderBusInterfaces takes the same shape of arguments.
   */
  public final static native boolean IPComponent_reorderPorts(long jarg1, long jarg2, String jarg3, String jarg4, boolean jarg5, boolean jarg6);
  public final static native long IPComponent_addUserParameter(long jarg1, String jarg2);
  public final static native boolean IPComponent_removeUserParameter(long jarg1, String jarg2);
  public final static native long IPComponent_getUserParameter__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_getAllUserParameter(long jarg1);
  public final static native boolean IPComponent_removeAllUserParameter(long jarg1);
  public final static native long IPComponent_addHdlParameter(long jarg1, String jarg2);
  public final static native boolean IPComponent_removeHdlParameter(long jarg1, String jarg2);
  public final static native long IPComponent_getHdlParameter__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_getAllHdlParameter(long jarg1);
  /**
   * Unlike the other removeAll methods, removeAllHdlParameter takes an extra boolean that changes
   * its behavior on the native side.
   */
  public final static native boolean IPComponent_removeAllHdlParameter(long jarg1, boolean jarg2);
  public final static native long IPComponent_addBusInterface(long jarg1, String jarg2);
  public final static native boolean IPComponent_removeBusInterface(long jarg1, String jarg2);
  public final static native long IPComponent_getBusInterface__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_getAllBusInterface(long jarg1);
  public final static native boolean IPComponent_removeAllBusInterface(long jarg1);
  public final static native boolean IPComponent_reorderBusInterfaces(long jarg1, long jarg2, String jarg3, String jarg4, boolean jarg5, boolean jarg6);
  public final static native long IPComponent_addMemoryMap(long jarg1, String jarg2);
  public final static native boolean IPComponent_removeMemoryMap(long jarg1, String jarg2);
  public final static native long IPComponent_getMemoryMap__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_getAllMemoryMap(long jarg1);
  public final static native boolean IPComponent_removeAllMemoryMap(long jarg1);
  public final static native long IPComponent_addAddressSpace(long jarg1, String jarg2);
  public final static native boolean IPComponent_removeAddressSpace(long jarg1, String jarg2);
  public final static native long IPComponent_getAddressSpace__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_getAllAddressSpace(long jarg1);
  public final static native boolean IPComponent_removeAllAddressSpace(long jarg1);
  public final static native long IPComponent_addLicenseKey(long jarg1, String jarg2);
  public final static native boolean IPComponent_removeLicenseKey(long jarg1, String jarg2);
  public final static native long IPComponent_getLicenseKey__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_getAllLicenseKey(long jarg1);
  public final static native boolean IPComponent_removeAllLicenseKey(long jarg1);
  /**
   * The addFileGroup, getFileGroup and removeFileGroup overloads come in two kinds. Some identify
   * the group by name strings, the others by handles.
   */
  public final static native long IPComponent_addFileGroup__SWIG_0(long jarg1, String jarg2, String jarg3);
  public final static native long IPComponent_addFileGroup__SWIG_1(long jarg1, String jarg2);
  public final static native long IPComponent_getFileGroup__SWIG_0(long jarg1, String jarg2);
  public final static native boolean IPComponent_removeFileGroup__SWIG_0(long jarg1, String jarg2);
  public final static native long IPComponent_addFileGroup__SWIG_2(long jarg1, long jarg2, String jarg3);
  public final static native long IPComponent_addFileGroup__SWIG_3(long jarg1, long jarg2);
  public final static native long IPComponent_getFileGroup__SWIG_1(long jarg1, long jarg2, long jarg3);
  public final static native long IPComponent_getFileGroup__SWIG_2(long jarg1, long jarg2);
  public final static native boolean IPComponent_removeFileGroup__SWIG_1(long jarg1, long jarg2, long jarg3);
  public final static native boolean IPComponent_removeFileGroup__SWIG_2(long jarg1, long jarg2);
  public final static native long IPComponent_getAllFileGroup(long jarg1);
  public final static native boolean IPComponent_removeAllFileGroup(long jarg1);
  /**
   * This method fills the container given as the third argument. The first two handles and the two
   * booleans act as filters.
   */
  public final static native void IPComponent_getAllFileGroupForEnvIds(long jarg1, long jarg2, long jarg3, boolean jarg4, boolean jarg5);
  public final static native void IPComponent_getAllFileGroupForFile(long jarg1, String jarg2, long jarg3);
  public final static native void IPComponent_reset(long jarg1);
  public final static native void IPComponent_setSupportsVivado(long jarg1, boolean jarg2);
  public final static native boolean IPComponent_getSupportsVivado(long jarg1);
  public final static native void IPComponent_setName(long jarg1, String jarg2);
  public final static native void IPComponent_setVendor(long jarg1, String jarg2);
  public final static native void IPComponent_setLibrary(long jarg1, String jarg2);
  public final static native void IPComponent_setVersion(long jarg1, String jarg2);
  public final static native String IPComponent_getDescription(long jarg1);
  public final static native void IPComponent_setDescription(long jarg1, String jarg2);
  public final static native String IPComponent_getDisplayName(long jarg1);
  public final static native void IPComponent_setDisplayName(long jarg1, String jarg2);
  public final static native String IPComponent_getRootDirectory(long jarg1);
  public final static native void IPComponent_setRootDirectory(long jarg1, String jarg2);
  public final static native long IPComponent_getCoreRevision(long jarg1);
  public final static native void IPComponent_setCoreRevision(long jarg1, long jarg2);
  /**
   * The definition source can be set either as an enum int or as a string. Both forms set one
   * native property.
   */
  public final static native void IPComponent_setDefinitionSourceEnum(long jarg1, int jarg2);
  public final static native int IPComponent_getDefinitionSourceEnum(long jarg1);
  public final static native String IPComponent_getDefinitionSource(long jarg1);
  public final static native void IPComponent_setDefinitionSource(long jarg1, String jarg2);
  /**
   * The second string argument is input only, for the same reason as in getParameterValue. The
   * boolean result is the only thing that reports whether the tag was found.
   */
  public final static native boolean IPComponent_getTag(long jarg1, String jarg2, String jarg3);
  public final static native boolean IPComponent_setTag(long jarg1, String jarg2, String jarg3);
  public final static native void IPComponent_getTags(long jarg1, long jarg2);
  public final static native void IPComponent_setTags(long jarg1, long jarg2);
  public final static native boolean IPComponent_removeTag(long jarg1, String jarg2);
  public final static native void IPComponent_updateXPathExpressions(long jarg1);
  public final static native void IPComponent_evaluateXPathExpressions(long jarg1);
  public final static native void IPComponent_getUnsupportedSimulators(long jarg1, long jarg2);
  public final static native boolean IPComponent_getSdxKernel(long jarg1);
  public final static native long new_IPComponentDefinition__SWIG_0();
  public final static native void delete_IPComponentDefinition(long jarg1);
  public final static native long new_IPComponentDefinition__SWIG_1(long jarg1);
  public final static native long IPComponentDefinition_assign(long jarg1, long jarg2);
  public final static native int IPComponentDefinition_getPackagerObjectType(long jarg1);
  public final static native boolean IPComponentDefinition_removeIntermediateXguiFile(long jarg1);
  public final static native boolean IPComponentDefinition_removeIntermediateFiles(long jarg1);
  public final static native boolean IPComponentDefinition_isXguiFileGenerated(long jarg1);
  public final static native boolean IPComponentDefinition_isXguiFileStale(long jarg1);
  public final static native boolean IPComponentDefinition_hasGuiData(long jarg1);
  /**
   * The check results are written to the second handle. A ContentData handle is the likely target,
   * but that is defined natively.
   */
  public final static native void IPComponentDefinition_checkContent(long jarg1, long jarg2);
  /**
   * The write overloads differ only in how many options they pass; shorter forms leave the omitted
   * options to native defaults. Every variant returns a success flag that callers should check.
   */
  public final static native boolean IPComponentDefinition_write__SWIG_0(long jarg1, String jarg2, boolean jarg3, boolean jarg4, boolean jarg5);
  public final static native boolean IPComponentDefinition_write__SWIG_1(long jarg1, boolean jarg2, boolean jarg3, boolean jarg4);
  public final static native boolean IPComponentDefinition_write__SWIG_2(long jarg1, boolean jarg2);
  public final static native boolean IPComponentDefinition_write__SWIG_3(long jarg1);
  /**
   * archive returns an int status rather than a boolean, and its codes are defined natively.
   */
  public final static native int IPComponentDefinition_archive(long jarg1, String jarg2, boolean jarg3, String jarg4);
  public final static native String IPComponentDefinition_getArchiveFileName(long jarg1);
  public final static native boolean IPComponentDefinition_hasBoardAwareInterface(long jarg1);
  public final static native boolean IPComponentDefinition_hasBoardFileOnDisk(long jarg1);
  public final static native boolean IPComponentDefinition_getAdvertisementIp(long jarg1);
  public final static native boolean IPComponentDefinition_getAddDontTouch(long jarg1);
  public final static native boolean IPComponentDefinition_getBlockIp(long jarg1);
  public final static native boolean IPComponentDefinition_getRetainComponentIntegerPortType(long jarg1);
  public final static native boolean IPComponentDefinition_getHideInGui(long jarg1);
  public final static native void IPComponentDefinition_getSupportedFamilies(long jarg1, long jarg2);
  public final static native void IPComponentDefinition_getTaxonomy(long jarg1, long jarg2);
  public final static native void IPComponentDefinition_setTaxonomy(long jarg1, long jarg2);
  public final static native void IPComponentDefinition_getXilinxVersionCompatibility(long jarg1, long jarg2);
  public final static native boolean IPComponentDefinition_getSecurityChecked(long jarg1);
  public final static native boolean IPComponentDefinition_getDefaultUserParameterAdded(long jarg1);
  public final static native boolean IPComponentDefinition_isTempComponent(long jarg1);
  public final static native String IPComponentDefinition_getArchivedSourceProject(long jarg1);
  public final static native String IPComponentDefinition_getOriginalLocation(long jarg1);
  public final static native String IPComponentDefinition_getAutoFamilySupportLevel(long jarg1);
  public final static native void IPComponentDefinition_setAutoFamilySupportLevel(long jarg1, String jarg2);
  public final static native void IPComponentDefinition_getVitisDRCs(long jarg1, long jarg2);
  public final static native long IPComponentDefinition_listVitisCtrlProtocolOptions(long jarg1);
  public final static native String IPComponentDefinition_getVitisCtrlProtocolOrDefault(long jarg1);
  public final static native void IPComponentDefinition_getIpiDRCs(long jarg1, long jarg2);
  public final static native boolean IPComponentDefinition_getIpiIgnoreFreqHz(long jarg1);
  public final static native long new_IPComponentInstance__SWIG_0();
  public final static native long new_IPComponentInstance__SWIG_1(long jarg1);
  public final static native void delete_IPComponentInstance(long jarg1);
  public final static native long new_IPComponentInstance__SWIG_2(long jarg1);
  public final static native long IPComponentInstance_assign(long jarg1, long jarg2);
  public final static native int IPComponentInstance_getPackagerObjectType(long jarg1);
  /**
   * These parameter type values come from the native side. They should be used as they are
   * returned, not compared against hard-coded numbers.
   */
  public final static native int get_IPComponentInstance_parameterTypes_user();
  public final static native int get_IPComponentInstance_parameterTypes_model();
  public final static native int get_IPComponentInstance_parameterTypes__interface();
  public final static native int get_IPComponentInstance_parameterTypes_runtime();
  public final static native int get_IPComponentInstance_parameterTypes_project();
  /**
   * The IPComponentUtilities entries work on either a component handle or plain strings. The name
   * and version validators take only a string, with no object context.
   */
  public final static native boolean IPComponentUtilities_updatePortEnablement__SWIG_0(long jarg1);
  public final static native boolean IPComponentUtilities_updatePortEnablement__SWIG_1(long jarg1, String jarg2);
  public final static native boolean IPComponentUtilities_requiresLicense(long jarg1);
  public final static native String IPComponentUtilities_getIPLogo(long jarg1);
  public final static native boolean IPComponentUtilities_isCoreGenReservedParamName(String jarg1);
  public final static native boolean IPComponentUtilities_isCoreGenSupportedHdlType(String jarg1);
  public final static native String IPComponentUtilities_getCoreGenComponentNameParam();
  public final static native boolean IPComponentUtilities_isValidVendorName(String jarg1);
  public final static native boolean IPComponentUtilities_isValidLibraryName(String jarg1);
  public final static native boolean IPComponentUtilities_isValidName(String jarg1);
  public final static native boolean IPComponentUtilities_isValidVersion(String jarg1);
  public final static native String IPComponentUtilities_getVendorFromDomain();
  public final static native String IPComponentUtilities_getPropertyNameFromTagName(String jarg1);
  public final static native String IPComponentUtilities_getTagNameFromPropertyName(String jarg1);
  public final static native String IPComponentUtilities_getRelBoardFilePath();
}
