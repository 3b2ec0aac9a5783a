/*
 * Wraps a native bus-interface object behind a long handle: every instance method forwards
 * swigCPtr to a static packagerEngine call, and the superclass receives an upcast handle so
 * enablement behaviour reaches the same native object. Whether a wrapper frees native memory is
 * fixed when it is built. The public constructors create native objects and own them, while
 * wrappers handed out by getters (parent component, clock interface, port maps, bus parameters,
 * identifiers) own nothing. The class also serves as a Selectable that reports its native name and
 * a fixed selectable type. It offers static conversions between mode, monitor and literacy codes
 * and strings, plus code constants read from the native side.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class BusInterface extends EnabledObject implements Selectable {
	/**
	 * Native address used for BusInterface calls; delete sets it to 0 once the wrapper is
	 * released.
	 */
	private transient long swigCPtr;

	public BusInterface(long cPtr, boolean cMemoryOwn) {
		// The base part receives the handle converted to its own type, while the unconverted
		// handle is kept here for BusInterface-specific calls.
		super(packagerEngine.BusInterface_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	/**
	 * Returns 0 for a null wrapper, so a null argument reaches the native calls as a zero handle.
	 */
	public static long getCPtr(BusInterface obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Lets garbage collection release owned native memory; the zero check in delete makes an
	 * earlier explicit delete harmless here.
	 */
	protected void finalize() {
		delete();
	}

	/**
	 * Clears the ownership flag before freeing, so repeated calls free the native object at most
	 * once; the method is synchronized against concurrent calls. It then zeroes the handle and
	 * lets the superclass release its part. A non-owning wrapper only drops its handle.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				packagerEngine.delete_BusInterface(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	/**
	 * The argument is ignored; the selection label is always the native name.
	 */
	public String getSelectableName(Object obj) {
		return getName();
	}

	public SelectableType getObjectType() {
		return RDISelectableType.IP_BUS_INTERFACE;
	}

	public String getTypeName() {
		return getObjectType().getName();
	}

	/**
	 * verbose is ignored, so both forms return just the name.
	 */
	public String getInfo(boolean verbose) {
		return getName();
	}

	/**
	 * These static conversions run entirely on the native side. Compare codes with the
	 * InterfaceMode_, InterfaceMonitorType_ and InterfaceLiteracy_ constants below rather than
	 * with literal numbers, since those values also come from the native side.
	 */
	public static String interfaceModeToString(int imode) {
		return packagerEngine.BusInterface_interfaceModeToString(imode);
	}

	public static String ipiMonitorTypeToString(int itype) {
		return packagerEngine.BusInterface_ipiMonitorTypeToString(itype);
	}

	public static String interfaceMonitorTypeToString(int itype) {
		return packagerEngine.BusInterface_interfaceMonitorTypeToString(itype);
	}

	public static int stringToInterfaceMode(String str) {
		return packagerEngine.BusInterface_stringToInterfaceMode(str);
	}

	public static int stringToInterfaceMonitorType(String str) {
		return packagerEngine.BusInterface_stringToInterfaceMonitorType(str);
	}

	public static int stringToIPIMonitorType(String str) {
		return packagerEngine.BusInterface_stringToIPIMonitorType(str);
	}

	public static String interfaceLiteracyToString(int ilit) {
		return packagerEngine.BusInterface_interfaceLiteracyToString(ilit);
	}

	public static int stringToInterfaceLiteracy(String str) {
		return packagerEngine.BusInterface_stringToInterfaceLiteracy(str);
	}

	public static String getBUSPARAM_HIP_CAN_EDIT() {
		return packagerEngine.get_BusInterface_BUSPARAM_HIP_CAN_EDIT();
	}

	/**
	 * Creates and owns a fresh native object, so delete or finalization frees it.
	 */
	public BusInterface() {
		this(packagerEngine.new_BusInterface__SWIG_0(), true);
	}

	public BusInterface(String name) {
		this(packagerEngine.new_BusInterface__SWIG_1(name), true);
	}

	/**
	 * Builds a separate, owned native copy of other; a null other is passed as a zero handle.
	 */
	public BusInterface(BusInterface other) {
		this(packagerEngine.new_BusInterface__SWIG_2(BusInterface.getCPtr(other)), true);
	}

	/**
	 * Copies other into this native object and returns a non-owning wrapper over the native
	 * result, so deleting the returned wrapper never frees this object's memory.
	 */
	public BusInterface assign(BusInterface other) {
		return new BusInterface(packagerEngine.BusInterface_assign(swigCPtr, BusInterface.getCPtr(other)), false);
	}

	public int getPackagerObjectType() {
		return packagerEngine.BusInterface_getPackagerObjectType(swigCPtr);
	}

	/**
	 * Null when the native side reports no parent; the component is non-owning, so deleting it
	 * does not free the parent.
	 */
	public IPComponent getParentObj() {
		long cPtr = packagerEngine.BusInterface_getParentObj(swigCPtr);
		return (cPtr == 0) ? null : new IPComponent(cPtr, false);
	}

	public String getName() {
		return packagerEngine.BusInterface_getName(swigCPtr);
	}

	public void setName(String name) {
		packagerEngine.BusInterface_setName(swigCPtr, name);
	}

	public String getDisplayName() {
		return packagerEngine.BusInterface_getDisplayName(swigCPtr);
	}

	public void setDisplayName(String displayName) {
		packagerEngine.BusInterface_setDisplayName(swigCPtr, displayName);
	}

	public String getDescription() {
		return packagerEngine.BusInterface_getDescription(swigCPtr);
	}

	public void setDescription(String displayName) {
		packagerEngine.BusInterface_setDescription(swigCPtr, displayName);
	}

	/**
	 * Wrapped without a zero check and without ownership, so the result is never null and deleting
	 * it frees nothing.
	 */
	public VersionedIdentifier getBusTypeVlnv() {
		return new VersionedIdentifier(packagerEngine.BusInterface_getBusTypeVlnv(swigCPtr), false);
	}

	/**
	 * A null vlnv is passed to the native side as a zero handle.
	 */
	public void setBusTypeVlnv(VersionedIdentifier vlnv) {
		packagerEngine.BusInterface_setBusTypeVlnv(swigCPtr, VersionedIdentifier.getCPtr(vlnv));
	}

	public String getBusTypeVendor() {
		return packagerEngine.BusInterface_getBusTypeVendor(swigCPtr);
	}

	public void setBusTypeVendor(String vendor) {
		packagerEngine.BusInterface_setBusTypeVendor(swigCPtr, vendor);
	}

	public String getBusTypeLibrary() {
		return packagerEngine.BusInterface_getBusTypeLibrary(swigCPtr);
	}

	public void setBusTypeLibrary(String library) {
		packagerEngine.BusInterface_setBusTypeLibrary(swigCPtr, library);
	}

	public String getBusTypeName() {
		return packagerEngine.BusInterface_getBusTypeName(swigCPtr);
	}

	public void setBusTypeName(String busName) {
		packagerEngine.BusInterface_setBusTypeName(swigCPtr, busName);
	}

	public String getAxiType() {
		return packagerEngine.BusInterface_getAxiType(swigCPtr);
	}

	public boolean setAxiProtocol(String protocol) {
		return packagerEngine.BusInterface_setAxiProtocol(swigCPtr, protocol);
	}

	public String getAxiProtocol() {
		return packagerEngine.BusInterface_getAxiProtocol(swigCPtr);
	}

	public BusInterface getAssociatedClockInterface() {
		long cPtr = packagerEngine.BusInterface_getAssociatedClockInterface__SWIG_0(swigCPtr);
		return (cPtr == 0) ? null : new BusInterface(cPtr, false);
	}

	/**
	 * Performs the same lookup as the no-argument overload but forwards the flag to the native
	 * side; both return null when the native handle is 0.
	 */
	public BusInterface getAssociatedClockInterface(boolean unknown) {
		long cPtr = packagerEngine.BusInterface_getAssociatedClockInterface__SWIG_1(swigCPtr, unknown);
		return (cPtr == 0) ? null : new BusInterface(cPtr, false);
	}

	public boolean hasAssociatedClockInterface() {
		return packagerEngine.BusInterface_hasAssociatedClockInterface(swigCPtr);
	}

	public String getBusTypeVersion() {
		return packagerEngine.BusInterface_getBusTypeVersion(swigCPtr);
	}

	public void setBusTypeVersion(String version) {
		packagerEngine.BusInterface_setBusTypeVersion(swigCPtr, version);
	}

	public VersionedIdentifier getAbstractionTypeVlnv() {
		return new VersionedIdentifier(packagerEngine.BusInterface_getAbstractionTypeVlnv(swigCPtr), false);
	}

	/**
	 * The mode is set as a string but read back by getInterfaceMode as an int code;
	 * stringToInterfaceMode and interfaceModeToString convert between the two.
	 */
	public void setInterfaceMode(String mode) {
		packagerEngine.BusInterface_setInterfaceMode(swigCPtr, mode);
	}

	public String getMasterAddressSpaceRef() {
		return packagerEngine.BusInterface_getMasterAddressSpaceRef(swigCPtr);
	}

	public String getSlaveMemoryMapRef() {
		return packagerEngine.BusInterface_getSlaveMemoryMapRef(swigCPtr);
	}

	public boolean getConnectionRequired() {
		return packagerEngine.BusInterface_getConnectionRequired(swigCPtr);
	}

	/**
	 * Looks up the map by port name and returns a non-owning wrapper, or null when the native
	 * lookup yields 0.
	 */
	public PortMap getPortMap(String portName) {
		long cPtr = packagerEngine.BusInterface_getPortMap__SWIG_0(swigCPtr, portName);
		return (cPtr == 0) ? null : new PortMap(cPtr, false);
	}

	/**
	 * The vector wrapper is non-owning and is created without a zero check.
	 */
	public PortMapVector getAllPortMap() {
		return new PortMapVector(packagerEngine.BusInterface_getAllPortMap(swigCPtr), false);
	}

	public boolean removePortMap(String logicalPort) {
		return packagerEngine.BusInterface_removePortMap(swigCPtr, logicalPort);
	}

	/**
	 * Unlike removePortMap, which keys on the logical port, this matches on the physical port
	 * name.
	 */
	public boolean removePortMapPhysicalName(String physicalPort) {
		return packagerEngine.BusInterface_removePortMapPhysicalName(swigCPtr, physicalPort);
	}
	
	public boolean removeAllPortMap()
	{
		return packagerEngine.BusInterface_removeAllPortMap(swigCPtr);
	}

	/**
	 * Returns a non-owning wrapper over the added parameter, or null when the native call yields
	 * 0.
	 */
	public BusParameter addBusParameter(String busParamName) {
		long cPtr = packagerEngine.BusInterface_addBusParameter(swigCPtr, busParamName);
		return (cPtr == 0) ? null : new BusParameter(cPtr, false);
	}

	/**
	 * Null when the native side has no parameter for key.
	 */
	public BusParameter getBusParameter(String key) {
		long cPtr = packagerEngine.BusInterface_getBusParameter__SWIG_0(swigCPtr, key);
		return (cPtr == 0) ? null : new BusParameter(cPtr, false);
	}

	public BusParameterVector getAllBusParameter() {
		return new BusParameterVector(packagerEngine.BusInterface_getAllBusParameter(swigCPtr), false);
	}

	public boolean removeBusParameter(String key) {
		return packagerEngine.BusInterface_removeBusParameter(swigCPtr, key);
	}

	public ParameterDefinition findParameterDefinition() {
		long cPtr = packagerEngine.BusInterface_findParameterDefinition(swigCPtr);
		return (cPtr == 0) ? null : new ParameterDefinition(cPtr, false);
	}

	public void evaluateXPathExpressions() {
		packagerEngine.BusInterface_evaluateXPathExpressions(swigCPtr);
	}

	public String getEnablementPresence() {
		return packagerEngine.BusInterface_getEnablementPresence(swigCPtr);
	}

	public boolean getEnablementValue() {
		return packagerEngine.BusInterface_getEnablementValue(swigCPtr);
	}

	public boolean isContainerBusInterface() {
		return packagerEngine.BusInterface_isContainerBusInterface(swigCPtr);
	}

	public int getInterfaceMode() {
		return packagerEngine.BusInterface_getInterfaceMode(swigCPtr);
	}

	public int getMonitorInterfaceMode() {
		return packagerEngine.BusInterface_getMonitorInterfaceMode(swigCPtr);
	}

	public boolean isBoardAware() {
		return packagerEngine.BusInterface_isBoardAware(swigCPtr);
	}

	/**
	 * These values are fetched from packagerEngine during class initialization, so the native side
	 * must be reachable when BusInterface is first loaded. Because they are not compile-time
	 * constants, they cannot serve as switch case labels.
	 */
	public final static int InterfaceMode_MASTER = packagerEngine.get_BusInterface_InterfaceMode_MASTER();
	public final static int InterfaceMode_SLAVE = packagerEngine.get_BusInterface_InterfaceMode_SLAVE();
	public final static int InterfaceMode_SYSTEM = packagerEngine.get_BusInterface_InterfaceMode_SYSTEM();
	public final static int InterfaceMode_MIRRORED_MASTER = packagerEngine
			.get_BusInterface_InterfaceMode_MIRRORED_MASTER();
	public final static int InterfaceMode_MIRRORED_SLAVE = packagerEngine
			.get_BusInterface_InterfaceMode_MIRRORED_SLAVE();
	public final static int InterfaceMode_MIRRORED_SYSTEM = packagerEngine
			.get_BusInterface_InterfaceMode_MIRRORED_SYSTEM();
	public final static int InterfaceMode_MONITOR = packagerEngine.get_BusInterface_InterfaceMode_MONITOR();
	public final static int InterfaceMode_UNKNOWN = packagerEngine.get_BusInterface_InterfaceMode_UNKNOWN();
	public final static int InterfaceLiteracy_READ_WRITE = packagerEngine.get_BusInterface_InterfaceLiteracy_READ_WRITE();
	public final static int InterfaceLiteracy_READ_ONLY = packagerEngine.get_BusInterface_InterfaceLiteracy_READ_ONLY();
	public final static int InterfaceLiteracy_WRITE_ONLY = packagerEngine.get_BusInterface_InterfaceLiteracy_WRITE_ONLY();
	public final static int InterfaceLiteracy_UNKNOWN = packagerEngine.get_BusInterface_InterfaceLiteracy_UNKNOWN();
	public final static int InterfaceMonitorType_MASTER_TYPE = packagerEngine
			.get_BusInterface_InterfaceMonitorType_MASTER_TYPE();
	public final static int InterfaceMonitorType_SLAVE_TYPE = packagerEngine
			.get_BusInterface_InterfaceMonitorType_SLAVE_TYPE();
	public final static int InterfaceMonitorType_MIRRMASTER_TYPE = packagerEngine
			.get_BusInterface_InterfaceMonitorType_MIRRMASTER_TYPE();
	public final static int InterfaceMonitorType_MIRRSLAVE_TYPE = packagerEngine
			.get_BusInterface_InterfaceMonitorType_MIRRSLAVE_TYPE();
	public final static int InterfaceMonitorType_SYSTEM_TYPE = packagerEngine
			.get_BusInterface_InterfaceMonitorType_SYSTEM_TYPE();
	public final static int InterfaceMonitorType_MIRRSYSTEM_TYPE = packagerEngine
			.get_BusInterface_InterfaceMonitorType_MIRRSYSTEM_TYPE();
	public final static int InterfaceMonitorType_UNKNOWN = packagerEngine
			.get_BusInterface_InterfaceMonitorType_UNKNOWN();

}
