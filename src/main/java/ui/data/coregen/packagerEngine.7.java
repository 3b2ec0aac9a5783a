package ui.data.coregen;

/**
 * Static JNI entry points for native packager objects; every Java-side object is represented only
 * by the long native handle passed as the first argument, and each call forwards straight to
 * native code with no checks on the Java side.
 */
public class packagerEngine {

  /**
   * The __SWIG_n suffixes number overloads of one native constructor or method, since a single
   * Java name cannot carry several native signatures here; __SWIG_0 takes no arguments and a
   * higher suffix takes a name or an existing handle.
   */
  public final static native long new_CompInst__SWIG_0();
  /**
   * Each delete_ call releases the native object behind the handle; the handle must not be passed
   * to any other method afterwards, and it must be deleted exactly once.
   */
  public final static native void delete_CompInst(long jarg1);
  /**
   * Takes the handle of an existing object and returns the handle of a new native object, so the
   * result is a separate handle that needs its own delete_ call.
   */
  public final static native long new_CompInst__SWIG_1(long jarg1);
  /**
   * The assign calls take the target handle first and the source handle second, and return a
   * handle to the target; they allocate no new object, so the returned handle must not be deleted
   * separately.
   */
  public final static native long CompInst_assign(long jarg1, long jarg1_);
  /**
   * The getPackagerObjectType calls return the object kind as an int code defined on the native
   * side; compare it against native constants instead of fixed literals.
   */
  public final static native int CompInst_getPackagerObjectType(long jarg1);
  /**
   * The getParentObj calls return a handle to the owning object, not a new allocation; a handle
   * obtained this way is not released through the child's delete_ call.
   */
  public final static native long CompInst_getParentObj(long jarg1);
  public final static native String CompInst_getName(long jarg1);
  public final static native void CompInst_setName(long jarg1, String jarg2);
  public final static native String CompInst_getDisplayName(long jarg1);
  public final static native void CompInst_setDisplayName(long jarg1, String jarg2);
  public final static native String CompInst_getDescription(long jarg1);
  public final static native void CompInst_setDescription(long jarg1, String jarg2);
  public final static native long new_IPDesign__SWIG_0();
  public final static native void delete_IPDesign(long jarg1);
  public final static native long new_IPDesign__SWIG_1(long jarg1);
  public final static native long IPDesign_assign(long jarg1, long jarg1_);
  public final static native int IPDesign_getPackagerObjectType(long jarg1);
  public final static native void IPDesign_setVendor(long jarg1, String jarg2);
  public final static native void IPDesign_setLibrary(long jarg1, String jarg2);
  public final static native void IPDesign_setName(long jarg1, String jarg2);
  public final static native void IPDesign_setVersion(long jarg1, String jarg2);
  public final static native String IPDesign_getDescription(long jarg1);
  public final static native void IPDesign_setDescription(long jarg1, String jarg2);
  /**
   * Field, MemoryMap, LicenseKey, Family, Segment, BusInterface and most parameter types offer a
   * constructor taking a name (__SWIG_1) besides the no-argument and handle-taking forms.
   */
  public final static native long new_Field__SWIG_0();
  public final static native long new_Field__SWIG_1(String jarg1);
  public final static native void delete_Field(long jarg1);
  public final static native long new_Field__SWIG_2(long jarg1);
  public final static native long Field_assign(long jarg1, long jarg1_);
  public final static native int Field_getPackagerObjectType(long jarg1);
  public final static native long Field_getParentObj(long jarg1);
  public final static native String Field_getName(long jarg1);
  public final static native void Field_setName(long jarg1, String jarg2);
  public final static native String Field_getDisplayName(long jarg1);
  public final static native void Field_setDisplayName(long jarg1, String jarg2);
  public final static native String Field_getDescription(long jarg1);
  public final static native void Field_setDescription(long jarg1, String jarg2);
  /**
   * Bit offset and bit width cross the boundary as a Java int, so values outside the signed 32-bit
   * range cannot be passed through these calls.
   */
  public final static native int Field_getBitOffset(long jarg1);
  public final static native void Field_setBitOffset(long jarg1, int jarg2);
  public final static native String Field_getTypeIdentifier(long jarg1);
  public final static native void Field_setTypeIdentifier(long jarg1, String jarg2);
  public final static native int Field_getBitWidth(long jarg1);
  public final static native void Field_setBitWidth(long jarg1, int jarg2);
  /**
   * Width format, bit-string length, resolve type and dependency are plain strings, so values are
   * passed through unchecked on the Java side.
   */
  public final static native String Field_getBitWidthFormat(long jarg1);
  public final static native void Field_setBitWidthFormat(long jarg1, String jarg2);
  public final static native String Field_getBitWidthBitStringLength(long jarg1);
  public final static native void Field_setBitWidthBitStringLength(long jarg1, String jarg2);
  public final static native String Field_getBitWidthResolveType(long jarg1);
  public final static native void Field_setBitWidthResolveType(long jarg1, String jarg2);
  public final static native String Field_getBitWidthDependency(long jarg1);
  public final static native void Field_setBitWidthDependency(long jarg1, String jarg2);
  public final static native boolean Field_getIsVolatile(long jarg1);
  public final static native void Field_setIsVolatile(long jarg1, boolean jarg2);
  public final static native String Field_getAccess(long jarg1);
  public final static native void Field_setAccess(long jarg1, String jarg2);
  /**
   * The enumerated values are transferred through a second handle instead of a return value: the
   * getter fills the object behind the second argument, and the setter reads from it, so the
   * caller owns that container.
   */
  public final static native void Field_getEnumeratedValues(long jarg1, long jarg2);
  public final static native void Field_setEnumeratedValues(long jarg1, long jarg2);
  public final static native String Field_getModifiedWriteValue(long jarg1);
  public final static native void Field_setModifiedWriteValue(long jarg1, String jarg2);
  public final static native boolean Field_getWriteAsRead(long jarg1);
  public final static native void Field_setWriteAsRead(long jarg1, boolean jarg2);
  public final static native boolean Field_getUseEnumeratedValues(long jarg1);
  public final static native void Field_setUseEnumeratedValues(long jarg1, boolean jarg2);
  public final static native String Field_getWriteValueConstraintMinimum(long jarg1);
  public final static native void Field_setWriteValueConstraintMinimum(long jarg1, String jarg2);
  public final static native String Field_getWriteValueConstraintMaximum(long jarg1);
  public final static native void Field_setWriteValueConstraintMaximum(long jarg1, String jarg2);
  public final static native String Field_getReadAction(long jarg1);
  public final static native void Field_setReadAction(long jarg1, String jarg2);
  public final static native String Field_getTestConstraint(long jarg1);
  public final static native void Field_setTestConstraint(long jarg1, String jarg2);
  public final static native boolean Field_getTestable(long jarg1);
  public final static native void Field_setTestable(long jarg1, boolean jarg2);
  /**
   * The evaluateXPathExpressions calls take only the object handle and return nothing; any results
   * are left on the native object itself.
   */
  public final static native void Field_evaluateXPathExpressions(long jarg1);
  public final static native long new_MemoryMap__SWIG_0();
  public final static native long new_MemoryMap__SWIG_1(String jarg1);
  public final static native void delete_MemoryMap(long jarg1);
  public final static native long new_MemoryMap__SWIG_2(long jarg1);
  public final static native long MemoryMap_assign(long jarg1, long jarg1_);
  public final static native int MemoryMap_getPackagerObjectType(long jarg1);
  public final static native long MemoryMap_getParentObj(long jarg1);
  /**
   * Adding an address block or subspace map returns a handle to the new child, which stays owned
   * by the memory map; removing it by name reports through the boolean whether anything was
   * removed.
   */
  public final static native long MemoryMap_addAddressBlock(long jarg1, String jarg2);
  public final static native boolean MemoryMap_removeAddressBlock(long jarg1, String jarg2);
  public final static native long MemoryMap_getAddressBlock__SWIG_0(long jarg1, String jarg2);
  /**
   * The getAll calls return one handle to a native collection instead of a Java array; its
   * contents are read through the matching collection wrapper.
   */
  public final static native long MemoryMap_getAllAddressBlock(long jarg1);
  public final static native boolean MemoryMap_removeAllAddressBlock(long jarg1);
  public final static native long MemoryMap_addSubspaceMap(long jarg1, String jarg2);
  public final static native boolean MemoryMap_removeSubspaceMap(long jarg1, String jarg2);
  public final static native long MemoryMap_getSubspaceMap__SWIG_0(long jarg1, String jarg2);
  public final static native long MemoryMap_getAllSubspaceMap(long jarg1);
  public final static native boolean MemoryMap_removeAllSubspaceMap(long jarg1);
  public final static native String MemoryMap_getName(long jarg1);
  public final static native void MemoryMap_setName(long jarg1, String jarg2);
  public final static native String MemoryMap_getDisplayName(long jarg1);
  public final static native void MemoryMap_setDisplayName(long jarg1, String jarg2);
  public final static native String MemoryMap_getDescription(long jarg1);
  public final static native void MemoryMap_setDescription(long jarg1, String jarg2);
  public final static native void MemoryMap_evaluateXPathExpressions(long jarg1);
  public final static native long new_LicenseKey__SWIG_0();
  /**
   * The license key type can be set either as a string (__SWIG_0) or as an int enum code
   * (__SWIG_1), and can be read back as either form, so both overloads set the same state.
   */
  public final static native long new_LicenseKey__SWIG_1(String jarg1);
  public final static native void delete_LicenseKey(long jarg1);
  public final static native long new_LicenseKey__SWIG_2(long jarg1);
  public final static native long LicenseKey_assign(long jarg1, long jarg1_);
  public final static native long LicenseKey_getParentObj(long jarg1);
  public final static native int LicenseKey_getPackagerObjectType(long jarg1);
  public final static native String LicenseKey_getName(long jarg1);
  public final static native void LicenseKey_setName(long jarg1, String jarg2);
  public final static native String LicenseKey_getDescription(long jarg1);
  public final static native void LicenseKey_setDescription(long jarg1, String jarg2);
  public final static native String LicenseKey_getKeyType(long jarg1);
  public final static native void LicenseKey_setKeyType__SWIG_0(long jarg1, String jarg2);
  public final static native int LicenseKey_getKeyTypeEnum(long jarg1);
  public final static native void LicenseKey_setKeyType__SWIG_1(long jarg1, int jarg2);
  public final static native long new_Family__SWIG_0();
  public final static native long new_Family__SWIG_1(String jarg1);
  public final static native void delete_Family(long jarg1);
  public final static native long new_Family__SWIG_2(long jarg1);
  public final static native long Family_assign(long jarg1, long jarg1_);
  public final static native int Family_getPackagerObjectType(long jarg1);
  public final static native long Family_getParentObj(long jarg1);
  public final static native String Family_getName(long jarg1);
  /**
   * Family exposes name and life cycle as read-only; no setters are declared for it here.
   */
  public final static native String Family_getLifeCycle(long jarg1);
  public final static native long new_Segment__SWIG_0();
  public final static native long new_Segment__SWIG_1(String jarg1);
  public final static native void delete_Segment(long jarg1);
  public final static native long new_Segment__SWIG_2(long jarg1);
  public final static native long Segment_assign(long jarg1, long jarg1_);
  public final static native int Segment_getPackagerObjectType(long jarg1);
  public final static native long Segment_getParentObj(long jarg1);
  public final static native String Segment_getName(long jarg1);
  public final static native void Segment_setName(long jarg1, String jarg2);
  public final static native String Segment_getDisplayName(long jarg1);
  public final static native void Segment_setDisplayName(long jarg1, String jarg2);
  public final static native String Segment_getDescription(long jarg1);
  public final static native void Segment_setDescription(long jarg1, String jarg2);
  /**
   * A segment range is kept as a string, so any numeric form is interpreted on the native side.
   */
  public final static native String Segment_getRange(long jarg1);
  public final static native void Segment_setRange(long jarg1, String jarg2);
  public final static native void Segment_evaluateXPathExpressions(long jarg1);
  /**
   * The enum constants are fetched from native code at run time rather than copied as Java
   * literals, so the int codes always match those the native methods expect and return.
   */
  public final static native int get_BusInterface_InterfaceMode_MASTER();
  public final static native int get_BusInterface_InterfaceMode_SLAVE();
  public final static native int get_BusInterface_InterfaceMode_SYSTEM();
  public final static native int get_BusInterface_InterfaceMode_MIRRORED_MASTER();
  public final static native int get_BusInterface_InterfaceMode_MIRRORED_SLAVE();
  public final static native int get_BusInterface_InterfaceMode_MIRRORED_SYSTEM();
  public final static native int get_BusInterface_InterfaceMode_MONITOR();
  public final static native int get_BusInterface_InterfaceMode_UNKNOWN();
  public final static native int get_BusInterface_InterfaceLiteracy_READ_WRITE();
  public final static native int get_BusInterface_InterfaceLiteracy_READ_ONLY();
  public final static native int get_BusInterface_InterfaceLiteracy_WRITE_ONLY();
  public final static native int get_BusInterface_InterfaceLiteracy_UNKNOWN();
  public final static native int get_BusInterface_InterfaceMonitorType_MASTER_TYPE();
  public final static native int get_BusInterface_InterfaceMonitorType_SLAVE_TYPE();
  public final static native int get_BusInterface_InterfaceMonitorType_MIRRMASTER_TYPE();
  public final static native int get_BusInterface_InterfaceMonitorType_MIRRSLAVE_TYPE();
  public final static native int get_BusInterface_InterfaceMonitorType_SYSTEM_TYPE();
  public final static native int get_BusInterface_InterfaceMonitorType_MIRRSYSTEM_TYPE();
  public final static native int get_BusInterface_InterfaceMonitorType_UNKNOWN();
  /**
   * These convert between the int enum codes above and their text forms; the monitor-type
   * conversions come in two variants, a plain one and an IPI one, which are separate native
   * functions.
   */
  public final static native String BusInterface_interfaceModeToString(int jarg1);
  public final static native String BusInterface_ipiMonitorTypeToString(int jarg1);
  public final static native String BusInterface_interfaceMonitorTypeToString(int jarg1);
  public final static native int BusInterface_stringToInterfaceMode(String jarg1);
  public final static native int BusInterface_stringToInterfaceMonitorType(String jarg1);
  public final static native int BusInterface_stringToIPIMonitorType(String jarg1);
  public final static native String BusInterface_interfaceLiteracyToString(int jarg1);
  public final static native int BusInterface_stringToInterfaceLiteracy(String jarg1);
  /**
   * Returns the name of a bus parameter as a native string constant, not a numeric code.
   */
  public final static native String get_BusInterface_BUSPARAM_HIP_CAN_EDIT();
  public final static native long new_BusInterface__SWIG_0();
  public final static native long new_BusInterface__SWIG_1(String jarg1);
  public final static native void delete_BusInterface(long jarg1);
  public final static native long new_BusInterface__SWIG_2(long jarg1);
  public final static native long BusInterface_assign(long jarg1, long jarg1_);
  public final static native int BusInterface_getPackagerObjectType(long jarg1);
  public final static native long BusInterface_getParentObj(long jarg1);
  public final static native String BusInterface_getName(long jarg1);
  public final static native void BusInterface_setName(long jarg1, String jarg2);
  public final static native String BusInterface_getDisplayName(long jarg1);
  public final static native void BusInterface_setDisplayName(long jarg1, String jarg2);
  public final static native String BusInterface_getDescription(long jarg1);
  public final static native void BusInterface_setDescription(long jarg1, String jarg2);
  /**
   * The bus type VLNV can be accessed as one object handle or as separate vendor, library, name
   * and version strings; both forms act on the same bus interface.
   */
  public final static native long BusInterface_getBusTypeVlnv(long jarg1);
  public final static native void BusInterface_setBusTypeVlnv(long jarg1, long jarg2);
  public final static native String BusInterface_getBusTypeVendor(long jarg1);
  public final static native void BusInterface_setBusTypeVendor(long jarg1, String vendor);
  public final static native String BusInterface_getBusTypeLibrary(long jarg1);
  public final static native void BusInterface_setBusTypeLibrary(long jarg1, String library);
  public final static native String BusInterface_getBusTypeName(long jarg1);
  public final static native void BusInterface_setBusTypeName(long jarg1, String name);
  public final static native String BusInterface_getAxiType(long jarg1);
  /**
   * Setting the AXI protocol returns a boolean result, unlike the other setters, which return
   * void.
   */
  public final static native boolean BusInterface_setAxiProtocol(long jarg1, String jarg2);
  public final static native String BusInterface_getAxiProtocol(long jarg1);
  public final static native long BusInterface_getAssociatedClockInterface__SWIG_0(long jarg1);
  /**
   * The second overload of getAssociatedClockInterface takes an extra boolean flag that changes
   * the lookup; use hasAssociatedClockInterface to check first when a missing clock interface
   * matters.
   */
  public final static native long BusInterface_getAssociatedClockInterface__SWIG_1(long jarg1, boolean jarg2);
  public final static native boolean BusInterface_hasAssociatedClockInterface(long jarg1);
  public final static native String BusInterface_getBusTypeVersion(long jarg1);
  public final static native void BusInterface_setBusTypeVersion(long jarg1, String jarg2);
  public final static native long BusInterface_getAbstractionTypeVlnv(long jarg1);
  /**
   * The interface mode is set as a string but read back as an int code through getInterfaceMode;
   * the int-to-string conversions above map between the two forms.
   */
  public final static native void BusInterface_setInterfaceMode(long jarg1, String jarg2);
  public final static native String BusInterface_getMasterAddressSpaceRef(long jarg1);
  public final static native String BusInterface_getSlaveMemoryMapRef(long jarg1);
  public final static native boolean BusInterface_getConnectionRequired(long jarg1);
  public final static native long BusInterface_getPortMap__SWIG_0(long jarg1, String jarg2);
  public final static native long BusInterface_getAllPortMap(long jarg1);
  public final static native boolean BusInterface_removePortMap(long jarg1, String jarg2);
  /**
   * Port maps can be removed by their own name or by physical port name; these are two separate
   * lookups.
   */
  public final static native boolean BusInterface_removePortMapPhysicalName(long jarg1, String jarg2);
  public final static native boolean BusInterface_removeAllPortMap(long jarg1);
  public final static native long BusInterface_addBusParameter(long jarg1, String jarg2);
  public final static native long BusInterface_getBusParameter__SWIG_0(long jarg1, String jarg2);
  public final static native long BusInterface_getAllBusParameter(long jarg1);
  public final static native boolean BusInterface_removeBusParameter(long jarg1, String jarg2);
  /**
   * Returns a handle to the native parameter definition for this interface.
   */
  public final static native long BusInterface_findParameterDefinition(long jarg1);
  public final static native void BusInterface_evaluateXPathExpressions(long jarg1);
  public final static native String BusInterface_getEnablementPresence(long jarg1);
  public final static native boolean BusInterface_getEnablementValue(long jarg1);
  public final static native boolean BusInterface_isContainerBusInterface(long jarg1);
  public final static native int BusInterface_getInterfaceMode(long jarg1);
  public final static native int BusInterface_getMonitorInterfaceMode(long jarg1);
  public final static native boolean BusInterface_isBoardAware(long jarg1);
  public final static native long new_BusParameter__SWIG_0();
  /**
   * This BusParameter constructor takes both a name and the handle of a related native object.
   */
  public final static native long new_BusParameter__SWIG_1(String jarg1, long jarg2);
  public final static native void delete_BusParameter(long jarg1);
  public final static native long new_BusParameter__SWIG_2(long jarg1);
  public final static native long BusParameter_assign(long jarg1, long jarg1_);
  public final static native int BusParameter_getPackagerObjectType(long jarg1);
  public final static native long BusParameter_getParentObj(long jarg1);
  public final static native String BusParameter_getDescription(long jarg1);
  public final static native long new_RegisterParameter__SWIG_0();
  public final static native long new_RegisterParameter__SWIG_1(String jarg1);
  public final static native void delete_RegisterParameter(long jarg1);
  public final static native long new_RegisterParameter__SWIG_2(long jarg1);
  public final static native long RegisterParameter_assign(long jarg1, long jarg1_);
  public final static native int RegisterParameter_getPackagerObjectType(long jarg1);
  public final static native long RegisterParameter_getParentObj(long jarg1);
  public final static native long new_AddressBlockParameter__SWIG_0();
  public final static native long new_AddressBlockParameter__SWIG_1(String jarg1);
  public final static native void delete_AddressBlockParameter(long jarg1);
  public final static native long new_AddressBlockParameter__SWIG_2(long jarg1);
  public final static native long AddressBlockParameter_assign(long jarg1, long jarg1_);
  public final static native int AddressBlockParameter_getPackagerObjectType(long jarg1);
  public final static native long AddressBlockParameter_getParentObj(long jarg1);
  public final static native long new_AddressSpaceParameter__SWIG_0();
  public final static native long new_AddressSpaceParameter__SWIG_1(String jarg1);
  public final static native void delete_AddressSpaceParameter(long jarg1);
  public final static native long new_AddressSpaceParameter__SWIG_2(long jarg1);
  public final static native long AddressSpaceParameter_assign(long jarg1, long jarg1_);
  public final static native int AddressSpaceParameter_getPackagerObjectType(long jarg1);
  public final static native long AddressSpaceParameter_getParentObj(long jarg1);
  public final static native void AddressSpaceParameter_setName(long jarg1, String jarg2);
  public final static native long new_PortMap__SWIG_0();
  public final static native long new_PortMap__SWIG_1(String jarg1);
  public final static native void delete_PortMap(long jarg1);
  public final static native long new_PortMap__SWIG_2(long jarg1);
  public final static native long PortMap_assign(long jarg1, long jarg1_);
  public final static native int PortMap_getPackagerObjectType(long jarg1);
  public final static native long PortMap_getParentObj(long jarg1);
  public final static native String PortMap_getTclIdName(long jarg1);
  public final static native void PortMap_evaluateXPathExpressions(long jarg1);
  public final static native String PortMap_getLogicalName(long jarg1);
  public final static native String PortMap_getPhysicalName(long jarg1);
  /**
   * Physical left and right bounds are returned as ints.
   */
  public final static native int PortMap_getPhysicalLeft(long jarg1);
  public final static native int PortMap_getPhysicalRight(long jarg1);
  public final static native String PortMap_getName(long jarg1);
  public final static native long new_ParameterAbstractionMap__SWIG_0();
  /**
   * Unlike the other types, ParameterAbstractionMap has a constructor taking a handle in both
   * __SWIG_1 and __SWIG_2.
   */
  public final static native long new_ParameterAbstractionMap__SWIG_1(long jarg1);
  public final static native void delete_ParameterAbstractionMap(long jarg1);
  public final static native long new_ParameterAbstractionMap__SWIG_2(long jarg1);
  public final static native long ParameterAbstractionMap_assign(long jarg1, long jarg1_);
  public final static native int ParameterAbstractionMap_getPackagerObjectType(long jarg1);
  public final static native long ParameterAbstractionMap_getParentObj(long jarg1);
  public final static native String ParameterAbstractionMap_getTclIdName(long jarg1);
  public final static native String ParameterAbstractionMap_getVLNVAsString(long jarg1);
  public final static native long ParameterAbstractionMap_getVLNV(long jarg1);
  public final static native void ParameterAbstractionMap_setVLNV(long jarg1, long jarg2);
  public final static native String ParameterAbstractionMap_getVendor(long jarg1);
  public final static native void ParameterAbstractionMap_setVendor(long jarg1, String jarg2);
  public final static native String ParameterAbstractionMap_getLibrary(long jarg1);
  public final static native void ParameterAbstractionMap_setLibrary(long jarg1, String jarg2);
  public final static native String ParameterAbstractionMap_getName(long jarg1);
  public final static native void ParameterAbstractionMap_setName(long jarg1, String jarg2);
  public final static native String ParameterAbstractionMap_getVersion(long jarg1);
  public final static native void ParameterAbstractionMap_setVersion(long jarg1, String jarg2);
  /**
   * These static lookups take strings instead of an object handle, so they work without a
   * ParameterAbstractionMap instance; the first argument names the abstraction and the second the
   * parameter.
   */
  public final static native long ParameterAbstractionMap_getParameterNames(String jarg1);
  public final static native boolean ParameterAbstractionMap_required(String jarg1, String jarg2);
  public final static native boolean ParameterAbstractionMap_visible(String jarg1, String jarg2);
  public final static native boolean ParameterAbstractionMap_requiresOverride(String jarg1, String jarg2);
  public final static native String ParameterAbstractionMap_getResolveType(String jarg1, String jarg2);
  public final static native boolean ParameterAbstractionMap_reserved(String jarg1, String jarg2);
  public final static native long new_ParameterMap__SWIG_0();
  public final static native long new_ParameterMap__SWIG_1(String jarg1);
  public final static native void delete_ParameterMap(long jarg1);
  public final static native long new_ParameterMap__SWIG_2(long jarg1);
  public final static native long ParameterMap_assign(long jarg1, long jarg1_);
  public final static native int ParameterMap_getPackagerObjectType(long jarg1);
  public final static native long ParameterMap_getParentObj(long jarg1);
  public final static native String ParameterMap_getTclIdName(long jarg1);
  public final static native long new_BusDefinition__SWIG_0();
  public final static native void delete_BusDefinition(long jarg1);
  public final static native long new_BusDefinition__SWIG_1(long jarg1);
  public final static native long BusDefinition_assign(long jarg1, long jarg1_);
  public final static native int BusDefinition_getPackagerObjectType(long jarg1);
  public final static native void BusDefinition_setVendor(long jarg1, String jarg2);
  public final static native void BusDefinition_setLibrary(long jarg1, String jarg2);
  public final static native void BusDefinition_setName(long jarg1, String jarg2);
  public final static native void BusDefinition_setVersion(long jarg1, String jarg2);
  public final static native String BusDefinition_getDescription(long jarg1);
  public final static native void BusDefinition_setDescription(long jarg1, String jarg2);
  /**
   * Returns a handle to the VLNV of the definition this one extends.
   */
  public final static native long BusDefinition_getExtendsVlnv(long jarg1);
  /**
   * Maximum master and slave counts are returned as Java ints.
   */
  public final static native int BusDefinition_getMaxMasters(long jarg1);
  public final static native int BusDefinition_getMaxSlaves(long jarg1);
  public final static native String BusDefinition_getDisplayName(long jarg1);
  public final static native void BusDefinition_setDisplayName(long jarg1, String jarg2);
  public final static native String BusDefinition_getDisplayCategory(long jarg1);
  public final static native long new_AbstractionDefinition__SWIG_0();
  public final static native void delete_AbstractionDefinition(long jarg1);
  public final static native long new_AbstractionDefinition__SWIG_1(long jarg1);
  public final static native long AbstractionDefinition_assign(long jarg1, long jarg1_);
  public final static native int AbstractionDefinition_getPackagerObjectType(long jarg1);
  public final static native void AbstractionDefinition_setVendor(long jarg1, String jarg2);
  public final static native void AbstractionDefinition_setLibrary(long jarg1, String jarg2);
  public final static native void AbstractionDefinition_setName(long jarg1, String jarg2);
  public final static native void AbstractionDefinition_setVersion(long jarg1, String jarg2);
  public final static native String AbstractionDefinition_getDescription(long jarg1);
  public final static native void AbstractionDefinition_setDescription(long jarg1, String jarg2);
  /**
   * Returns the bus type VLNV as one string, unlike BusInterface, which returns it as an object
   * handle.
   */
  public final static native String AbstractionDefinition_getBusTypeVlnv(long jarg1);
  public final static native String AbstractionDefinition_getDisplayName(long jarg1);
  public final static native void AbstractionDefinition_setDisplayName(long jarg1, String jarg2);
  /**
   * Returns a handle to the port with the given name, owned by the abstraction definition;
   * getAllPort returns a handle to the whole port collection.
   */
  public final static native long AbstractionDefinition_getPort__SWIG_0(long jarg1, String jarg2);
  public final static native long AbstractionDefinition_getAllPort(long jarg1);
  public final static native long new_AbstractionDefinitionPortsPort__SWIG_0();
  public final static native void delete_AbstractionDefinitionPortsPort(long jarg1);
  public final static native long new_AbstractionDefinitionPortsPort__SWIG_1(long jarg1);
  public final static native long AbstractionDefinitionPortsPort_assign(long jarg1, long jarg1_);
  public final static native int AbstractionDefinitionPortsPort_getPackagerObjectType(long jarg1);
  public final static native long AbstractionDefinitionPortsPort_getParentObj(long jarg1);
  public final static native String AbstractionDefinitionPortsPort_getName(long jarg1);
  public final static native void AbstractionDefinitionPortsPort_setName(long jarg1, String jarg2);
  public final static native String AbstractionDefinitionPortsPort_getDisplayName(long jarg1);
  public final static native void AbstractionDefinitionPortsPort_setDisplayName(long jarg1, String jarg2);
  public final static native String AbstractionDefinitionPortsPort_getDescription(long jarg1);
  public final static native void AbstractionDefinitionPortsPort_setDescription(long jarg1, String jarg2);
  public final static native String AbstractionDefinitionPortsPort_getMasterPresence(long jarg1);

}
