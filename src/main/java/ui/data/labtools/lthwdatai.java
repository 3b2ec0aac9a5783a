/*
 * Declares the Java entry points of a native library that exposes hardware-debug objects: servers,
 * targets, devices, debug cores, memory controllers, system monitors, configuration memory, eFuse
 * registers and waveforms. Every method is static and native, so the class holds no Java state and
 * each call goes straight into native code. Native objects reach Java only as long handles, and
 * most methods take the handle of the object they act on as jarg1. Collections are read through
 * handles as well: a create or new_ call yields one, hasNext/next or size reads it, and a matching
 * delete_ call takes it back.
 */
package ui.data.labtools;

// ----------------------------------------------------------------------------
// @Title : Interface class 
// @Desc  : This class serves as interface for native swig functions and structures
public class lthwdatai {

	/**
	 * JNI binds each declaration by name to the symbol Java_ui_data_labtools_lthwdatai_ plus the
	 * method name, with every underscore in the name escaped as _1. Renaming a method, this class
	 * or its package therefore breaks the binding, and the first call then fails with
	 * UnsatisfiedLinkError. The class has no static initializer that loads a library, so a library
	 * that supplies these symbols has to be loaded before the first call.
	 */
	public final static native long HWSessionIter_next(long jarg1);
	
	/**
	 * Iterator methods come in threes: _hasNext reports whether more elements remain, _next
	 * returns the next element as a long handle, and delete_ takes the iterator handle. Nothing in
	 * Java links the three, so the caller keeps the iterator long and passes the same value to
	 * each of them. The session iterator handle comes from HWSessionManager_createHWSessionIter.
	 */
	public final static native boolean HWSessionIter_hasNext(long jarg1);
	
	/**
	 * A long is a primitive, so the garbage collector never frees what a handle names. Passing the
	 * handle to delete_HWSessionIter is the only declared way to release it, and the caller should
	 * not use that long again after this call.
	 */
	public final static native void delete_HWSessionIter(long jarg1);
	
	public final static native long HWServerIter_next(long jarg1);
	
	public final static native boolean HWServerIter_hasNext(long jarg1);
	
	public final static native void delete_HWServerIter(long jarg1);
	
	/**
	 * Each vector family has the same six methods. new_ returns a fresh handle, push_back takes
	 * the vector handle and then an element handle, size returns an int count, clear empties the
	 * vector, createIter returns an iterator handle, and delete_ releases the vector. Because
	 * every handle is a plain long, the compiler accepts any long as jarg2. Nothing in Java checks
	 * that the value actually names an HWServer.
	 */
	public final static native long new_HWServerVector();
	
	public final static native void delete_HWServerVector(long jarg1);
	
	public final static native void HWServerVector_push_back(long jarg1, long jarg2);
	
	public final static native int HWServerVector_size(long jarg1);
	
	public final static native void HWServerVector_clear(long jarg1);
	
	/**
	 * The handle returned here is read with HWServerIter_hasNext and HWServerIter_next. It is
	 * released with delete_HWServerIter, a call separate from delete_HWServerVector.
	 */
	public final static native long HWServerVector_createIter(long jarg1);
	
	/**
	 * Target iterators are read by the same protocol as the server iterators. Their handles come
	 * from HWServer_createTargetIter, so a walk over all targets visits each server first and then
	 * each server's targets.
	 */
	public final static native long HWTargetIter_next(long jarg1);
	
	public final static native boolean HWTargetIter_hasNext(long jarg1);
	
	public final static native void delete_HWTargetIter(long jarg1);
	
	/**
	 * Target-operation elements are read with the LTDHWTargetOperation_ methods further down,
	 * which take the element handle returned by _next as jarg1.
	 */
	public final static native long HWTargetOperationIter_next(long jarg1);
	
	public final static native boolean HWTargetOperationIter_hasNext(long jarg1);
	
	public final static native void delete_HWTargetOperationIter(long jarg1);
	
	/**
	 * This vector can be filled through HWTargetOperationVector_push_back with operation handles.
	 * Its iterator is read with the HWTargetOperationIter methods above.
	 */
	public final static native long new_HWTargetOperationVector();
	
	public final static native void delete_HWTargetOperationVector(long jarg1);
	
	public final static native void HWTargetOperationVector_push_back(long jarg1, long jarg2);
	
	public final static native int HWTargetOperationVector_size(long jarg1);
	
	public final static native void HWTargetOperationVector_clear(long jarg1);
	
	public final static native long HWTargetOperationVector_createIter(long jarg1);
	
	/**
	 * Device iterators come from HWTarget_createDeviceIter. Each handle that _next returns is the
	 * jarg1 expected by the HWDevice_ methods.
	 */
	public final static native long HWDeviceIter_next(long jarg1);
	
	public final static native boolean HWDeviceIter_hasNext(long jarg1);
	
	public final static native void delete_HWDeviceIter(long jarg1);
	
	/**
	 * ILA iterators come from HWIlaManager_createHWIlaIter or HWIlaVector_createIter. Each element
	 * handle feeds the HWIla_ accessors.
	 */
	public final static native long HWIlaIter_next(long jarg1);
	
	public final static native boolean HWIlaIter_hasNext(long jarg1);
	
	public final static native void delete_HWIlaIter(long jarg1);
	
	public final static native long new_HWIlaVector();
	
	public final static native void delete_HWIlaVector(long jarg1);
	
	public final static native void HWIlaVector_push_back(long jarg1, long jarg2);
	
	public final static native int HWIlaVector_size(long jarg1);
	
	public final static native void HWIlaVector_clear(long jarg1);
	
	public final static native long HWIlaVector_createIter(long jarg1);
	
	/**
	 * VIO iterators come from HWVIOManager_createHWVIOIter or HWVIOVector_createIter. Element
	 * handles feed the HWVIO_ accessors.
	 */
	public final static native long HWVioIter_next(long jarg1);
	
	public final static native boolean HWVioIter_hasNext(long jarg1);
	
	public final static native void delete_HWVioIter(long jarg1);
	
	public final static native long new_HWVioVector();
	
	public final static native void delete_HWVioVector(long jarg1);
	
	public final static native void HWVioVector_push_back(long jarg1, long jarg2);
	
	public final static native int HWVioVector_size(long jarg1);
	
	public final static native void HWVioVector_clear(long jarg1);
	
	public final static native long HWVioVector_createIter(long jarg1);
	
	/**
	 * PCIe cores have an iterator but no vector family here. Their iterator handle comes from
	 * HWPCIeManager_createPCIeCoreIter.
	 */
	public final static native long HWPCIeIter_next(long jarg1);
	
	public final static native boolean HWPCIeIter_hasNext(long jarg1);
	
	public final static native void delete_HWPCIeIter(long jarg1);
	
	/**
	 * MIG iterators come from HWMIGManager_createMigIter or HWMigVector_createIter. Element
	 * handles feed the HWMIG_ accessors, and HWMIGManager_getMigCount gives the expected number of
	 * elements as a long.
	 */
	public final static native long HWMigIter_next(long jarg1);
	
	public final static native boolean HWMigIter_hasNext(long jarg1);
	
	public final static native void delete_HWMigIter(long jarg1);
	
	public final static native long new_HWMigVector();
	
	public final static native void delete_HWMigVector(long jarg1);
	
	public final static native void HWMigVector_push_back(long jarg1, long jarg2);
	
	public final static native int HWMigVector_size(long jarg1);
	
	public final static native void HWMigVector_clear(long jarg1);
	
	public final static native long HWMigVector_createIter(long jarg1);
	
	/**
	 * HBM iterators come from HWHBMManager_createHBMIter or HWHbmVector_createIter. Element
	 * handles feed the HWHBM_ accessors.
	 */
	public final static native long HWHbmIter_next(long jarg1);
	
	public final static native boolean HWHbmIter_hasNext(long jarg1);
	
	public final static native void delete_HWHbmIter(long jarg1);
	
	/**
	 * Memory-controller iterators of this family come from LTDHWHBMMCManager_createHBMMCIter.
	 * Element handles feed the HWHBMMC_ accessors.
	 */
	public final static native long HWHbmMcIter_next(long jarg1);
	
	public final static native boolean HWHbmMcIter_hasNext(long jarg1);
	
	public final static native void delete_HWHbmMcIter(long jarg1);
	
	public final static native long new_HWHbmVector();
	
	public final static native void delete_HWHbmVector(long jarg1);
	
	public final static native void HWHbmVector_push_back(long jarg1, long jarg2);
	
	public final static native int HWHbmVector_size(long jarg1);
	
	public final static native void HWHbmVector_clear(long jarg1);
	
	public final static native long HWHbmVector_createIter(long jarg1);
	
	/**
	 * DDRMC iterators come from HWDDRMCManager_createDDRMCIter or HWDdrMcVector_createIter. The
	 * HWCSMC_ and HWDDRMC_ accessors both take such handles as jarg1.
	 */
	public final static native long HWDdrMcIter_next(long jarg1);
	
	public final static native boolean HWDdrMcIter_hasNext(long jarg1);
	
	public final static native void delete_HWDdrMcIter(long jarg1);
	
	public final static native long new_HWDdrMcVector();
	
	public final static native void delete_HWDdrMcVector(long jarg1);
	
	public final static native void HWDdrMcVector_push_back(long jarg1, long jarg2);
	
	public final static native int HWDdrMcVector_size(long jarg1);
	
	public final static native void HWDdrMcVector_clear(long jarg1);
	
	public final static native long HWDdrMcVector_createIter(long jarg1);
	
	/**
	 * SoftMC iterators come from HWSoftMCManager_createSoftMCIter. There is no SoftMC vector
	 * family, so collected SoftMC handles cannot be pushed into a typed vector through this class.
	 */
	public final static native long HWSoftMcIter_next(long jarg1);
	
	public final static native boolean HWSoftMcIter_hasNext(long jarg1);
	
	public final static native void delete_HWSoftMcIter(long jarg1);
	
	/**
	 * AXI iterators come from HWAXIManager_createLTDHWAXIIter. The count from
	 * HWAXIManager_getLTDHWAXICount is returned as an int.
	 */
	public final static native long HWAXIIter_next(long jarg1);
	
	public final static native boolean HWAXIIter_hasNext(long jarg1);
	
	public final static native void delete_HWAXIIter(long jarg1);
	
	/**
	 * SysMon iterators come from HWSysMonManager_createSysMonIter or HWSysMonVector_createIter.
	 * Element handles feed the HWSysMon_ accessors.
	 */
	public final static native long HWSysMonIter_next(long jarg1);
	
	public final static native boolean HWSysMonIter_hasNext(long jarg1);
	
	public final static native void delete_HWSysMonIter(long jarg1);
	
	public final static native long new_HWSysMonVector();
	
	public final static native void delete_HWSysMonVector(long jarg1);
	
	public final static native void HWSysMonVector_push_back(long jarg1, long jarg2);
	
	public final static native int HWSysMonVector_size(long jarg1);
	
	public final static native void HWSysMonVector_clear(long jarg1);
	
	public final static native long HWSysMonVector_createIter(long jarg1);
	
	/**
	 * Sensor iterators come from HWSysMon_createSysMonSensorIter or
	 * HWSysMonSensorVector_createIter. Each element handle is the jarg1 of the HWSysMonSensor_
	 * accessors.
	 */
	public final static native long HWSysMonSensorIter_next(long jarg1);
	
	public final static native boolean HWSysMonSensorIter_hasNext(long jarg1);
	
	public final static native void delete_HWSysMonSensorIter(long jarg1);
	
	public final static native long new_HWSysMonSensorVector();
	
	public final static native void delete_HWSysMonSensorVector(long jarg1);
	
	public final static native void HWSysMonSensorVector_push_back(long jarg1, long jarg2);
	
	public final static native int HWSysMonSensorVector_size(long jarg1);
	
	public final static native void HWSysMonSensorVector_clear(long jarg1);
	
	public final static native long HWSysMonSensorVector_createIter(long jarg1);
	
	/**
	 * IBERT cores are listed through this iterator and vector. An IBERT handle can also be reached
	 * from HWXsdbCore_getIBERTCore.
	 */
	public final static native long HWIbertIter_next(long jarg1);
	
	public final static native boolean HWIbertIter_hasNext(long jarg1);
	
	public final static native void delete_HWIbertIter(long jarg1);
	
	public final static native long new_HWIbertVector();
	
	public final static native void delete_HWIbertVector(long jarg1);
	
	public final static native void HWIbertVector_push_back(long jarg1, long jarg2);
	
	public final static native int HWIbertVector_size(long jarg1);
	
	public final static native void HWIbertVector_clear(long jarg1);
	
	public final static native long HWIbertVector_createIter(long jarg1);
	
	/**
	 * Unlike the other families, the vector methods for parameter objects are declared before
	 * their iterator methods. Element handles read through LTDParamObj_getParam, which takes a
	 * parameter name as a String.
	 */
	public final static native long new_HWSioParamObjVector();
	
	public final static native void delete_HWSioParamObjVector(long jarg1);
	
	public final static native void HWSioParamObjVector_push_back(long jarg1, long jarg2);
	
	public final static native int HWSioParamObjVector_size(long jarg1);
	
	public final static native void HWSioParamObjVector_clear(long jarg1);
	
	public final static native long HWSioParamObjVector_createIter(long jarg1);
	
	public final static native long HWSioParamObjIter_next(long jarg1);
	
	public final static native boolean HWSioParamObjIter_hasNext(long jarg1);
	
	public final static native void delete_HWSioParamObjIter(long jarg1);
	
	/**
	 * Core iterators come from HWDevice_createXsdbCoreIter. Each element handle is tested with the
	 * HWXsdbCore_is...Core methods and then converted with the matching HWXsdbCore_get...Core
	 * method.
	 */
	public final static native long HWXsdbCoreIter_next(long jarg1);
	
	public final static native boolean HWXsdbCoreIter_hasNext(long jarg1);
	
	public final static native void delete_HWXsdbCoreIter(long jarg1);
	
	/**
	 * Slave iterators have no create method in this class. HWHBM_addXsdbSlave and HWHBM_setSlaves
	 * take slave-related handles as their second argument.
	 */
	public final static native long HWXsdbSlaveIter_next(long jarg1);
	
	public final static native boolean HWXsdbSlaveIter_hasNext(long jarg1);
	
	public final static native void delete_HWXsdbSlaveIter(long jarg1);
	
	/**
	 * Wave iterators come from HWWaveManager_createWaveIter. Each element handle feeds
	 * HWWave_getName and HWWave_getTimeStamp.
	 */
	public final static native long HWWaveIter_next(long jarg1);
	
	public final static native boolean HWWaveIter_hasNext(long jarg1);
	
	public final static native void delete_HWWaveIter(long jarg1);
	
	public final static native long HWObjIter_next(long jarg1);
	
	public final static native boolean HWObjIter_hasNext(long jarg1);
	
	public final static native void delete_HWObjIter(long jarg1);
	
	public final static native long new_HWObjVector();
	
	public final static native void delete_HWObjVector(long jarg1);
	
	public final static native void HWObjVector_push_back(long jarg1, long jarg2);
	
	public final static native int HWObjVector_size(long jarg1);
	
	public final static native void HWObjVector_clear(long jarg1);
	
	public final static native long HWObjVector_createIter(long jarg1);
	
	/**
	 * Configuration-memory element handles feed both the HWCfgMem_ and XHWCfgMem_ accessors, which
	 * take the same kind of jarg1 long.
	 */
	public final static native long HWCfgMemIter_next(long jarg1);
	
	public final static native boolean HWCfgMemIter_hasNext(long jarg1);
	
	public final static native void delete_HWCfgMemIter(long jarg1);
	
	public final static native long new_HWCfgMemVector();
	
	public final static native void delete_HWCfgMemVector(long jarg1);
	
	public final static native void HWCfgMemVector_push_back(long jarg1, long jarg2);
	
	public final static native int HWCfgMemVector_size(long jarg1);
	
	public final static native void HWCfgMemVector_clear(long jarg1);
	
	public final static native long HWCfgMemVector_createIter(long jarg1);
	
	/**
	 * Part handles produced here are those accepted by CfgMemPart_isCustom,
	 * CfgMemPart_getCompatibleRsPins and HWCfgMem_setCfgMemPart.
	 */
	public final static native long CfgMemPartIter_next(long jarg1);
	
	public final static native boolean CfgMemPartIter_hasNext(long jarg1);
	
	public final static native void delete_CfgMemPartIter(long jarg1);
	
	public final static native long new_CfgMemPartVector();
	
	public final static native void delete_CfgMemPartVector(long jarg1);
	
	public final static native void CfgMemPartVector_push_back(long jarg1, long jarg2);
	
	public final static native int CfgMemPartVector_size(long jarg1);
	
	public final static native void CfgMemPartVector_clear(long jarg1);
	
	public final static native long CfgMemPartVector_createIter(long jarg1);
	
	/**
	 * Hardware-target vectors have the usual new_, push_back, size, clear, createIter and delete_
	 * methods.
	 */
	public final static native long new_HardwareTargetVector();
	
	public final static native void delete_HardwareTargetVector(long jarg1);
	
	public final static native void HardwareTargetVector_push_back(long jarg1, long jarg2);
	
	public final static native int HardwareTargetVector_size(long jarg1);
	
	public final static native void HardwareTargetVector_clear(long jarg1);
	
	public final static native long HardwareTargetVector_createIter(long jarg1);
	
	/**
	 * Register-detail element handles carry the fields read and written by the
	 * set_/get_eFuseRegDetails_ accessors near the end of the class.
	 */
	public final static native long eFuseRegDetailsIter_next(long jarg1);
	
	public final static native boolean eFuseRegDetailsIter_hasNext(long jarg1);
	
	public final static native void delete_eFuseRegDetailsIter(long jarg1);
	
	public final static native long new_eFuseRegDetailsVector();
	
	public final static native void delete_eFuseRegDetailsVector(long jarg1);
	
	public final static native void eFuseRegDetailsVector_push_back(long jarg1, long jarg2);
	
	public final static native int eFuseRegDetailsVector_size(long jarg1);
	
	public final static native void eFuseRegDetailsVector_clear(long jarg1);
	
	public final static native long eFuseRegDetailsVector_createIter(long jarg1);
	
	/**
	 * Returns void, so its results can only reach Java through native state, such as the object
	 * named by the trailing handle jarg4. The two Strings select what to look up.
	 */
	public final static native void getProbesForVIO(long jarg1, String jarg2, String jarg3, long jarg4);
	
	/**
	 * Same shape as getProbesForVIO, with three extra boolean switches passed through to native
	 * code as given.
	 */
	public final static native void getProbesForILA(long jarg1, String jarg2, String jarg3, long jarg4, boolean jarg5, boolean jarg6, boolean jarg7);
	
	/**
	 * Unlike the two methods above, this returns its result directly as a handle instead of
	 * filling a passed-in object.
	 */
	public final static native long getProbeForDevice(long jarg1, String jarg2, String jarg3);
	
	public final static native long HWSession_getProbeManager(long jarg1);
	
	/**
	 * Takes no handle, so it reads state held by the native library rather than by a passed
	 * object. The same holds for every method here that has no long parameter, such as the manager
	 * calls and HWObjectManager_getCurrentServer.
	 */
	public final static native boolean HWSessionManager_isHwSessionOpened();
	
	public final static native void HWSessionManager_setClosingFlag(boolean jarg1);
	
	/**
	 * The count comes back as a long, while the vector _size methods return int. Comparing the two
	 * needs a widening conversion on the int side.
	 */
	public final static native long HWSessionManager_getHWSessionCount(long jarg1);
	
	public final static native long HWSessionManager_createHWSessionIter(long jarg1);
	
	public final static native String HWSessionManager_getHWTopDir(long jarg1);
	
	public final static native long HWSessionManager_getProbeManager(long jarg1);
	
	/**
	 * Takes a manager handle plus a String. The returned wave-manager handle is the jarg1 expected
	 * by the HWWaveManager_ methods that take one.
	 */
	public final static native long HWSessionManager_getWaveManager(long jarg1, String jarg2);
	
	public final static native String HWServer_getName(long jarg1);
	
	/**
	 * The port comes back as a long, matching the long port argument of
	 * HWObjectManager_createServer.
	 */
	public final static native long HWServer_getPort(long jarg1);
	
	public final static native String HWServer_getHost(long jarg1);
	
	public final static native String HWServer_getPassword(long jarg1);
	
	public final static native String HWServer_getVersion(long jarg1);
	
	public final static native String HWServer_getUrl(long jarg1);
	
	public final static native long HWServer_createTargetIter(long jarg1);
	
	/**
	 * Takes the server handle and two further handles, and reports success as a boolean. A false
	 * result only says the call failed; the reason has to be read through other getters such as
	 * HWServer_getStatus.
	 */
	public final static native boolean HWServer_connect(long jarg1, long jarg2, long jarg3);
	
	public final static native String HWServer_getStatus(long jarg1);
	
	public final static native boolean HWServer_doesSmartLynqNeedUpdate(long jarg1);
	
	/**
	 * Creates a server from a String, a long and two more Strings, and returns its handle.
	 * HWObjectManager_destroyServer is the declared counterpart that takes that handle back.
	 */
	public final static native long HWObjectManager_createServer(String jarg1, long jarg2, String jarg3, String jarg4);
	
	public final static native void HWObjectManager_destroyServer(long jarg1);
	
	public final static native long HWObjectManager_createServerIter();
	
	public final static native long HWObjectManager_getCurrentServer();
	
	public final static native long HWObjectManager_getCurrentTarget();
	
	/**
	 * Takes an int, not a long handle. A long can only be passed here with an explicit cast, which
	 * keeps only the low 32 bits; for example, (int) 0x100000005L is 5.
	 */
	public final static native boolean HWObjectManager_isCurrentTarget(int jarg1);
	
	public final static native long HWObjectManager_getCurrentDevice();
	
	/**
	 * Together with HWObjectManager_getCurrentDevice, this forms a get/set pair on a single
	 * native-side current device shared by all callers.
	 */
	public final static native void HWObjectManager_setCurrentDevice(long jarg1);
	
	public final static native long HWObjectManager_getServerVec();
	
	public final static native boolean HWObjectManager_isValidTargetName(String jarg1);
	
	/**
	 * Looks a spec up by String name. HWTargetSpec_getParamSpec then takes the returned handle.
	 */
	public final static native long HWTargetSpec_getTargetSpec(String jarg1);
	
	public final static native long HWTargetSpec_getParamSpec(long jarg1);
	
	public final static native String HWTarget_getName(long jarg1);
	
	public final static native String HWTarget_getRelativeName(long jarg1);
	
	public final static native long HWTarget_getIndex(long jarg1);
	
	public final static native String HWTarget_getHandle(long jarg1);
	
	public final static native String HWTarget_getAlias(long jarg1);
	
	public final static native String HWTarget_getType(long jarg1);
	
	public final static native String HWTarget_getUid(long jarg1);
	
	public final static native String HWTarget_getStatus(long jarg1);
	
	public final static native void HWTarget_blink(long jarg1);
	
	public final static native boolean HWTarget_isBlinkSupported(long jarg1);
	
	public final static native long HWTarget_getServer(long jarg1);
	
	public final static native boolean HWTarget_isConnected(long jarg1);
	
	public final static native boolean HWTarget_isOpened(long jarg1);
	
	public final static native String HWTarget_getXicomTID(long jarg1);
	
	/**
	 * Opening takes the target handle, a second handle and a boolean, and returns success.
	 * HWTarget_close takes the same first two handles, and HWTarget_isOpened reports the resulting
	 * state.
	 */
	public final static native boolean HWTarget_open(long jarg1, long jarg2, boolean jarg3);
	
	public final static native boolean HWTarget_close(long jarg1, long jarg2);
	
	public final static native String HWTarget_getPropertyString(long jarg1, String jarg2);
	
	public final static native long HWTarget_getTargetSpec(long jarg1);
	
	public final static native long HWTarget_getParamSet(long jarg1);
	
	public final static native long HWTarget_createDeviceIter(long jarg1);
	
	/**
	 * The device count comes back as a long. HWTarget_getIndexForDevice and
	 * HWTarget_getDeviceForIndex convert between device handles and long indexes on the same
	 * target.
	 */
	public final static native long HWTarget_getDeviceCount(long jarg1);
	
	public final static native long HWTarget_getIndexForDevice(long jarg1, long jarg2);
	
	public final static native long HWTarget_getDeviceForIndex(long jarg1, long jarg2);
	
	public final static native boolean HWTarget_isSvfTarget(long jarg1);
	
	public final static native boolean HWTarget_isStaplTarget(long jarg1);
	
	public final static native boolean HWTarget_isVirtualTarget(long jarg1);
	
	/**
	 * The virtual-target methods take the target handle. The two booleans of
	 * HWTarget_resetVirtualTargetInfoFile are passed through unchanged.
	 */
	public final static native void HWTarget_clearImportedVirtualTargetOperationsVector(long jarg1);
	
	public final static native void HWTarget_resetVirtualTargetInfoFile(long jarg1, boolean jarg2, boolean jarg3);
	
	/**
	 * The operation accessors read one entry of a target-operation vector. Offsets and partition
	 * sizes come back as Strings, while XHWCfgMem_getProgramOffset returns a long, so the two
	 * forms have to be converted before they are compared.
	 */
	public final static native boolean LTDHWTargetOperation_isConfigMemData(long jarg1);
	
	public final static native String LTDHWTargetOperation_getDevice(long jarg1);
	
	/**
	 * Returns a handle rather than a Java collection, so the file list stays on the native side.
	 */
	public final static native long LTDHWTargetOperation_getFileVec(long jarg1);
	
	public final static native boolean LTDHWTargetOperation_doBlankChk(long jarg1);
	
	public final static native boolean LTDHWTargetOperation_doEraseChk(long jarg1);
	
	public final static native boolean LTDHWTargetOperation_doProgramChk(long jarg1);
	
	public final static native boolean LTDHWTargetOperation_doVerifyChk(long jarg1);
	
	public final static native boolean LTDHWTargetOperation_entireCfgmem(long jarg1);
	
	public final static native String LTDHWTargetOperation_getRsPins(long jarg1);
	
	public final static native String LTDHWTargetOperation_getOffset(long jarg1);
	
	public final static native String LTDHWTargetOperation_getIoTermOption(long jarg1);
	
	public final static native String LTDHWTargetOperation_getPartitionSize(long jarg1);
	
	public final static native String LTDHWTargetOperation_getPartitionType(long jarg1);
	
	public final static native String LTDHWTargetOperation_getZynqFsbl(long jarg1);
	
	public final static native String HWBitstream_getName(long jarg1);
	
	public final static native String HWBitstream_getFileName(long jarg1);
	
	public final static native String HWBitstream_getMaskFile(long jarg1);
	
	/**
	 * These family values are read from native code at run time, so they are not compile-time
	 * constants. Java therefore does not accept them as case labels in a switch. They are passed
	 * as the int argument of HWDevice_checkFamily.
	 */
	public final static native int get_HWDevice_series7();
	
	public final static native int get_HWDevice_seriesUltraScale();
	
	public final static native int HWDevice_getIndex(long jarg1);
	
	public final static native String HWDevice_getName(long jarg1);
	
	public final static native String HWDevice_getPart(long jarg1);
	
	public final static native String HWDevice_getIDCode(long jarg1);
	
	/**
	 * The ID code comes in two String forms from separate calls. A caller comparing codes should
	 * use the same getter on both sides.
	 */
	public final static native String HWDevice_getHexIDCode(long jarg1);
	
	/**
	 * The IR length, user chain count and mask come back as int, unlike most handle-valued getters
	 * here, which return long.
	 */
	public final static native int HWDevice_getIRLength(long jarg1);
	
	public final static native String HWDevice_getBypassInstruction(long jarg1);
	
	public final static native int HWDevice_getUserChainCount(long jarg1);
	
	public final static native int HWDevice_getMask(long jarg1);
	
	public final static native String HWDevice_getPartWithVariant(long jarg1);
	
	public final static native String HWDevice_getArchName(long jarg1);
	
	public final static native boolean HWDevice_isVersal(long jarg1);
	
	public final static native boolean HWDevice_isUnknownDevice(long jarg1);
	
	public final static native String HWDevice_getProgramFile(long jarg1);
	
	public final static native String HWDevice_getProbesFile(long jarg1);
	
	public final static native String HWDevice_getHwDesignFile(long jarg1);
	
	public final static native String HWDevice_getStatus(long jarg1);
	
	public final static native boolean HWDevice_isProbesFileExists(long jarg1);
	
	public final static native boolean HWDevice_isProgrammingSupported(long jarg1);
	
	public final static native boolean HWDevice_isProgrammed(long jarg1);
	
	public final static native boolean HWDevice_isProgrammable(long jarg1);
	
	public final static native boolean HWDevice_isVerifyDeviceSupported(long jarg1);
	
	public final static native String HWDevice_getProgramOptions(long jarg1);
	
	public final static native long HWDevice_getTarget(long jarg1);
	
	public final static native boolean HWDevice_isHwDebugSupported(long jarg1);
	
	public final static native boolean HWDevice_isAxisDebugHubSupported(long jarg1);
	
	public final static native boolean HWDevice_getPdiProgramSupported(long jarg1);
	
	/**
	 * Returns an iterator handle read with HWXsdbCoreIter_hasNext and HWXsdbCoreIter_next and
	 * released with delete_HWXsdbCoreIter.
	 */
	public final static native long HWDevice_createXsdbCoreIter(long jarg1);
	
	public final static native boolean HWDevice_isGTRConfigSupported(long jarg1);
	
	public final static native long HWDevice_getAssociatedPLDevice(long jarg1);
	
	public final static native long HWDevice_getPropertyGroup(long jarg1);
	
	/**
	 * Reads one register property by String key. HWDevice_createRegisterPropertyKeyIter returns a
	 * handle intended for walking the keys.
	 */
	public final static native String HWDevice_getRegisterPropertyValue(long jarg1, String jarg2);
	
	public final static native long HWDevice_createRegisterPropertyKeyIter(long jarg1);
	
	public final static native boolean HWDevice_isSysMonSupported(long jarg1);
	
	public final static native long HWDevice_getSysMons(long jarg1);
	
	public final static native boolean HWDevice_isXicomProgrammingSupported(long jarg1);
	
	public final static native boolean HWDevice_isXicomCfgMemSupported(long jarg1);
	
	/**
	 * Returns void and takes only the device handle. Its effect shows up afterwards through
	 * HWDevice_getHWCfgMem and HWDevice_getHWCfgMemBitfileName.
	 */
	public final static native void HWDevice_setHWCfgMemType(long jarg1);
	
	public final static native long HWDevice_getHWCfgMem(long jarg1);
	
	public final static native String HWDevice_getHWCfgMemBitfileName(long jarg1);
	
	public final static native boolean HWDevice_isZynq(long jarg1);
	
	/**
	 * The int argument is one of the values from get_HWDevice_series7 or
	 * get_HWDevice_seriesUltraScale.
	 */
	public final static native boolean HWDevice_checkFamily(long jarg1, int jarg2);
	
	public final static native long HWDevice_getHWBitstream(long jarg1);
	
	public final static native void HWDevice_updateEfuseProperty(long jarg1);
	
	public final static native boolean HWDevice_isZynqUltraScalePlus(long jarg1);
	
	public final static native boolean HWDevice_isSvfCfgMemSupported(long jarg1);
	
	public final static native boolean HWDevice_isVerifyChecksumSupported(long jarg1);
	
	public final static native boolean HWDevice_getStaplSupported(long jarg1);
	
	public final static native boolean HWDevice_getSvfSupported(long jarg1);
	
	public final static native boolean HWDevice_isReadbackSupported(long jarg1);
	
	public final static native boolean HWDevice_isFsblRequired(long jarg1);
	
	public final static native boolean HWDevice_isCfgmemInitPdiRequired(long jarg1);
	
	/**
	 * Each ILA accessor takes an ILA handle from HWIlaIter_next or HWXsdbCore_getIlaCore. Trigger
	 * and capture settings come in get/set pairs that exchange plain Strings.
	 */
	public final static native String HWIla_getName(long jarg1);
	
	public final static native String HWIla_getCoreName(long jarg1);
	
	public final static native int HWIla_getMUIndexForPort(long jarg1, long jarg2, long jarg3);
	
	public final static native String HWIla_getTriggerCondition(long jarg1);
	
	public final static native void HWIla_setTriggerCondition(long jarg1, String jarg2);
	
	public final static native void HWIla_isTriggerConditionValid(long jarg1, String jarg2);
	
	public final static native boolean HWIla_isRequireTriggerConditionOperatorAND(long jarg1);
	
	public final static native boolean HWIla_isRequireCaptureConditionOperatorAND(long jarg1);
	
	public final static native boolean HWIla_isAdvancedTriggerSupported(long jarg1);
	
	public final static native String HWIla_getTriggerMode(long jarg1);
	
	public final static native void HWIla_setTriggerMode(long jarg1, String jarg2);
	
	public final static native String HWIla_getTrigOutMode(long jarg1);
	
	public final static native void HWIla_setTrigOutMode(long jarg1, String jarg2);
	
	public final static native String HWIla_getCellName(long jarg1);
	
	public final static native String HWIla_getCaptureCondition(long jarg1);
	
	public final static native void HWIla_setCaptureCondition(long jarg1, String jarg2);
	
	public final static native boolean HWIla_isCaptureConditionSupported(long jarg1);
	
	public final static native String HWIla_getCaptureMode(long jarg1);
	
	public final static native void HWIla_setCaptureMode(long jarg1, String jarg2);
	
	/**
	 * Returns void. The choices are delivered into the object named by jarg2.
	 */
	public final static native void HWIla_getCaptureModeChoices(long jarg1, long jarg2);
	
	public final static native boolean HWIla_isTriggerInputSupported(long jarg1);
	
	public final static native boolean HWIla_isTriggerOutputSupported(long jarg1);
	
	public final static native String HWIla_getParam(long jarg1, String jarg2);
	
	public final static native long HWIla_getDevice(long jarg1);
	
	/**
	 * The trigger position and data depths are longs, while window counts are ints, so mixing them
	 * in arithmetic widens to long.
	 */
	public final static native long HWIla_getTriggerPosition(long jarg1);
	
	public final static native void HWIla_setTriggerPosition(long jarg1, long jarg2);
	
	public final static native int HWIla_getWindowCount(long jarg1);
	
	public final static native void HWIla_setWindowCount(long jarg1, int jarg2);
	
	public final static native long HWIla_getRefreshRateMillSec(long jarg1);
	
	/**
	 * Looks up by two Strings rather than by handle, and so can be called without an ILA handle.
	 */
	public final static native long HWIla_getWaveObjectForProbeName(String jarg1, String jarg2);
	
	public final static native String HWIla_getWaveConfigHandle(String jarg1);
	
	public final static native long HWIla_getDataWidth(long jarg1);
	
	public final static native long HWIla_getDataDepth(long jarg1);
	
	public final static native long HWIla_getCaptureDataDepth(long jarg1);
	
	public final static native void HWIla_setCaptureDataDepth(long jarg1, long jarg2);
	
	public final static native String HWIla_getCoreID(long jarg1);
	
	public final static native String HWIla_getCaptureState(long jarg1);
	
	public final static native String HWIla_getState(long jarg1);
	
	public final static native boolean HWIla_isRunningState(long jarg1);
	
	public final static native boolean HWIla_isFullState(long jarg1);
	
	public final static native long HWIla_getSampleCount(long jarg1);
	
	public final static native boolean HWIla_isTriggerAtStartup(long jarg1);
	
	public final static native boolean HWIla_isClockRunning(long jarg1);
	
	public final static native boolean HWIla_isDDR(long jarg1);
	
	public final static native boolean HWIla_isQIla(long jarg1);
	
	/**
	 * The status variants return int, while the settings getters return long or int. The two
	 * families are read separately.
	 */
	public final static native int HWIla_getStatusWindowCount(long jarg1);
	
	public final static native int HWIla_getStatusDataDepth(long jarg1);
	
	public final static native int HWIla_getStatusTriggerPosition(long jarg1);
	
	public final static native String HWIla_getFsmFile(long jarg1);
	
	public final static native void HWIla_setFsmFile(long jarg1, String jarg2);
	
	public final static native boolean HWIla_isAdvancedTrigger(long jarg1);
	
	public final static native String HWIla_getTsmStateName(long jarg1);
	
	/**
	 * Both methods return void. Their results go into the handles passed after the ILA handle.
	 */
	public final static native void HWIla_getTsmCounters(long jarg1, long jarg2);
	
	public final static native void HWIla_getBasicTriggerMapping(long jarg1, long jarg2, long jarg3);
	
	public final static native String HWMIG_getHandle(long jarg1);
	
	public final static native String HWMIG_getCoreID(long jarg1);
	
	public final static native String HWMIG_getDisplayName(long jarg1);
	
	public final static native String HWMIG_getCellName(long jarg1);
	
	public final static native boolean HWMIG_checkStaticData(long jarg1);
	
	public final static native long HWMIG_getDevice(long jarg1);
	
	/**
	 * A configuration table is read by asking for its row count and then calling the property and
	 * value getters with an int row number for each row.
	 */
	public final static native int HWMIG_getConfigInfoNumRows(long jarg1);
	
	public final static native String HWMIG_getConfigInfoProperty(long jarg1, int jarg2);
	
	public final static native String HWMIG_getConfigInfoValue(long jarg1, int jarg2);
	
	public final static native int HWMIG_getNumRank(long jarg1);
	
	public final static native int HWMIG_getNumNibble(long jarg1);
	
	public final static native int HWMIG_getCalStatusNumRows(long jarg1);
	
	/**
	 * Calibration status is addressed by a stage number plus a second int. The stage count comes
	 * from HWMIG_getCalStatusNumRows.
	 */
	public final static native String HWMIG_getCalStageName(long jarg1, int jarg2);
	
	public final static native String HWMIG_getCalStatusValue(long jarg1, int jarg2, int jarg3);
	
	public final static native boolean HWMIG_getMBStatus(long jarg1);
	
	public final static native boolean HWMIG_isMIGOutOfDate(long jarg1);
	
	public final static native boolean HWMIG_useSlotsAndNotRanks(long jarg1);
	
	public final static native String HWMIG_getMainMigStatus(long jarg1);
	
	public final static native String HWMIG_getCalErrorMsg(long jarg1);
	
	public final static native String HWMIG_getDqsGateStatus(long jarg1);
	
	public final static native boolean HWMIG_hasWarningToDisplay(long jarg1);
	
	/**
	 * Warning names and values come back as separate handles, read after HWMIG_hasWarningToDisplay
	 * reports true.
	 */
	public final static native long HWMIG_getWarningPropNames(long jarg1);
	
	public final static native long HWMIG_getWarningPropValues(long jarg1);
	
	public final static native boolean HWMIG_doNotDoMargin(long jarg1);
	
	public final static native boolean HWMIG_by8interface(long jarg1);
	
	public final static native int HWMIG_getNumByte(long jarg1);
	
	/**
	 * The chart and margin getters take the MIG handle, int positions and boolean switches, and
	 * return int values.
	 */
	public final static native int HWMIG_getChartLen(long jarg1, boolean jarg2, boolean jarg3, boolean jarg4, boolean jarg5);
	
	/**
	 * The WithByte variants take one more int than the WithoutByte variants. HWMIG_getNumByte
	 * gives the int count for that axis.
	 */
	public final static native int HWMIG_getLeftMarginWithByte(long jarg1, int jarg2, int jarg3, int jarg4, boolean jarg5, boolean jarg6, boolean jarg7);
	
	public final static native int HWMIG_getCenterPointWithByte(long jarg1, int jarg2, int jarg3, int jarg4, boolean jarg5, boolean jarg6, boolean jarg7);
	
	public final static native int HWMIG_getRightMarginWithByte(long jarg1, int jarg2, int jarg3, int jarg4, boolean jarg5, boolean jarg6, boolean jarg7);
	
	public final static native int HWMIG_getLeftMarginWithoutByte(long jarg1, int jarg2, int jarg3, boolean jarg4, boolean jarg5, boolean jarg6);
	
	public final static native int HWMIG_getCenterPointWithoutByte(long jarg1, int jarg2, int jarg3, boolean jarg4, boolean jarg5, boolean jarg6);
	
	public final static native int HWMIG_getRightMarginWithoutByte(long jarg1, int jarg2, int jarg3, boolean jarg4, boolean jarg5, boolean jarg6);
	
	public final static native int HWMIG_getNumDisplayedBytesForRank(long jarg1);
	
	public final static native int HWMIG_getNumDisplayedNibblesForRank(long jarg1);
	
	public final static native int HWMIG_getNumDisplayedNibblesForByte(long jarg1);
	
	public final static native boolean HWMIG_hasSimple(long jarg1, int jarg2, boolean jarg3);
	
	public final static native boolean HWMIG_hasComplex(long jarg1, int jarg2, boolean jarg3);
	
	public final static native boolean HWMIG_isBitLevelWriteMargin(long jarg1);
	
	/**
	 * Write margins are offered per byte here and per bit in the WithBit variants.
	 * HWMIG_isBitLevelWriteMargin reports which level applies.
	 */
	public final static native int HWMIG_getLeftMarginForWriteWithByte(long jarg1, int jarg2, boolean jarg3);
	
	public final static native int HWMIG_getCenterPointForWriteWithByte(long jarg1, int jarg2, boolean jarg3);
	
	public final static native int HWMIG_getRightMarginForWriteWithByte(long jarg1, int jarg2, boolean jarg3);
	
	public final static native int HWMIG_getNumDisplayedBitsForByte(long jarg1);
	
	public final static native int HWMIG_getLeftMarginForWriteWithBit(long jarg1, int jarg2, int jarg3, boolean jarg4);
	
	public final static native int HWMIG_getCenterPointForWriteWithBit(long jarg1, int jarg2, int jarg3, boolean jarg4);
	
	public final static native int HWMIG_getRightMarginForWriteWithBit(long jarg1, int jarg2, int jarg3, boolean jarg4);
	
	public final static native int HWMIG_getRefreshRate(long jarg1);
	
	public final static native String HWHBM_getHandle(long jarg1);
	
	public final static native String HWHBM_getCoreID(long jarg1);
	
	public final static native String HWHBM_getUUID(long jarg1);
	
	public final static native String HWHBM_getDisplayName(long jarg1);
	
	public final static native String HWHBM_getCoreLocation(long jarg1);
	
	public final static native String HWHBM_getCellName(long jarg1);
	
	public final static native String HWHBM_getLogFilePath(long jarg1);
	
	public final static native String HWHBM_getCurTime(long jarg1);
	
	public final static native long HWHBM_getHBMIndex(long jarg1);
	
	/**
	 * The refresh call returns void. HWHBM_isAutoRefreshSuspended reports a separate flag on the
	 * same handle.
	 */
	public final static native void HWHBM_refreshHBM(long jarg1);
	
	public final static native boolean HWHBM_isAutoRefreshSuspended(long jarg1);
	
	public final static native long HWHBM_getSlaves(long jarg1);
	
	public final static native boolean HWHBM_buildConfigData(long jarg1);
	
	public final static native long HWHBM_getDevice(long jarg1);
	
	public final static native long HWHBM_getTarget(long jarg1);
	
	public final static native void HWHBM_setSlaves(long jarg1, long jarg2);
	
	public final static native void HWHBM_setCellName(long jarg1, String jarg2);
	
	public final static native void HWHBM_addXsdbSlave(long jarg1, long jarg2);
	
	public final static native boolean HWHBM_isAMonOn(long jarg1);
	
	public final static native void HWHBM_turnAMonOnOff(long jarg1, boolean jarg2);
	
	/**
	 * Adding and removing take the HBM handle and two further handles. HWHBM_isAMonOn and
	 * HWHBM_turnAMonOnOff read and set the related on/off state.
	 */
	public final static native void HWHBM_addPCtoAMon(long jarg1, long jarg2, long jarg3);
	
	public final static native void HWHBM_deletePCfromAMon(long jarg1, long jarg2, long jarg3);
	
	public final static native long HWHBM_getListMCEnabled(long jarg1);
	
	public final static native long HWHBM_getListPCSelStatus(long jarg1);
	
	public final static native long HWHBM_getListCurrentReads(long jarg1);
	
	public final static native long HWHBM_getListCurrentWrites(long jarg1);
	
	/**
	 * The selected averages come back as float, while aggregate figures come back as Strings, so
	 * the two cannot be compared without parsing.
	 */
	public final static native float HWHBM_getSelAvgRead(long jarg1);
	
	public final static native float HWHBM_getSelAvgWrite(long jarg1);
	
	public final static native String HWHBM_getCurAggRead(long jarg1);
	
	public final static native String HWHBM_getMinAggRead(long jarg1);
	
	public final static native String HWHBM_getMaxAggRead(long jarg1);
	
	public final static native String HWHBM_getAvgAggRead(long jarg1);
	
	public final static native String HWHBM_getCurAggWrite(long jarg1);
	
	public final static native String HWHBM_getMinAggWrite(long jarg1);
	
	public final static native String HWHBM_getMaxAggWrite(long jarg1);
	
	public final static native String HWHBM_getAvgAggWrite(long jarg1);
	
	/**
	 * Takes the HBM handle, a parameter name and an output handle, and reports through its boolean
	 * whether the lookup succeeded.
	 */
	public final static native boolean HWHBM_lookupParameter(long jarg1, String jarg2, long jarg3);
	
	public final static native boolean HWHBM_lookupInModifiedParamList(long jarg1, String jarg2);
	
	public final static native void HWHBM_removeFromModifiedParamList(long jarg1, String jarg2);
	
	/**
	 * Sets one property by String name and value with a boolean switch.
	 * HWHBM_lookupInModifiedParamList and HWHBM_removeFromModifiedParamList query and edit a
	 * per-handle list of changed parameters, and HWHBM_commitProperties takes two further handles.
	 */
	public final static native void HWHBM_setProperty(long jarg1, String jarg2, String jarg3, boolean jarg4);
	
	public final static native void HWHBM_refreshProperties(long jarg1, long jarg2);
	
	public final static native void HWHBM_commitProperties(long jarg1, long jarg2, long jarg3);
	
	public final static native int HWHBM_getConfigInfoNumRows(long jarg1);
	
	public final static native String HWHBM_getConfigInfoProperty(long jarg1, int jarg2);
	
	public final static native String HWHBM_getConfigInfoValue(long jarg1, int jarg2);
	
	/**
	 * Categorized configuration info uses two ints, a category number and a row number. Row counts
	 * are asked per category.
	 */
	public final static native int HWHBM_getNumConfigCategory(long jarg1);
	
	public final static native String HWHBM_getConfigCategoryName(long jarg1, int jarg2);
	
	public final static native int HWHBM_getCategorizedConfigInfoNumRows(long jarg1, int jarg2);
	
	public final static native String HWHBM_getCategorizedConfigInfoProperty(long jarg1, int jarg2, int jarg3);
	
	public final static native String HWHBM_getCategorizedConfigInfoValue(long jarg1, int jarg2, int jarg3);
	
	public final static native String HWHBM_getCalStatus(long jarg1);
	
	public final static native String HWHBM_getCalErrorMsg(long jarg1);
	
	/**
	 * The temperature getters return Strings. HWHBM_updateTemps returns a boolean result of its
	 * own.
	 */
	public final static native boolean HWHBM_updateTemps(long jarg1);
	
	public final static native String HWHBM_getCurTemp(long jarg1);
	
	public final static native String HWHBM_getMinTemp(long jarg1);
	
	public final static native String HWHBM_getMaxTemp(long jarg1);
	
	public final static native String HWHBM_getAvgTemp(long jarg1);
	
	public final static native boolean HWHBM_isCSSHBM(long jarg1);
	
	public final static native boolean HWHBM_is_stack_enabled(long jarg1);
	
	/**
	 * Converts an HBM handle to a handle usable with the LTDHWCSSHBM_ methods. HWHBM_isCSSHBM
	 * answers a boolean question about the same handle.
	 */
	public final static native long HWHBM_SWIGHWCSSHBMFromHWHBM(long jarg1);
	
	public final static native String LTDHWCSSHBM_getOverTempStatus(long jarg1);
	
	public final static native long LTDHWCSSHBM_getMCPowerModes(long jarg1);
	
	public final static native int LTDHWCSSHBM_getNumTotalMCs(long jarg1);
	
	/**
	 * Key/value configuration rows here are counted by getConfigInfoSize rather than
	 * getConfigInfoNumRows, and each row is read by int index.
	 */
	public final static native String HWHBMMC_getHandle(long jarg1);
	
	public final static native String HWHBMMC_getCoreID(long jarg1);
	
	public final static native String HWHBMMC_getDisplayName(long jarg1);
	
	public final static native String HWHBMMC_getName(long jarg1);
	
	public final static native String HWHBMMC_getMCLocation(long jarg1);
	
	public final static native long HWHBMMC_getDevice(long jarg1);
	
	public final static native String HWHBMMC_getCalStatus(long jarg1);
	
	public final static native long HWHBMMC_getHBMStack(long jarg1);
	
	public final static native int HWHBMMC_getConfigInfoSize(long jarg1);
	
	public final static native String HWHBMMC_getConfigInfoKey(long jarg1, int jarg2);
	
	public final static native String HWHBMMC_getConfigInfoValue(long jarg1, int jarg2);
	
	public final static native String HWHBMMC_getPowerMode(long jarg1);
	
	public final static native String HWCSMC_getName(long jarg1);
	
	public final static native String HWCSMC_getDisplayName(long jarg1);
	
	public final static native int HWCSMC_getConfigInfoSize(long jarg1);
	
	public final static native String HWCSMC_getConfigInfoKey(long jarg1, int jarg2);
	
	public final static native String HWCSMC_getConfigInfoValue(long jarg1, int jarg2);
	
	public final static native long HWCSMC_getDevice(long jarg1);
	
	public final static native void HWCSMC_update(long jarg1);
	
	public final static native boolean HWCSMC_isInvalid(long jarg1);
	
	public final static native boolean HWCSMC_isGen5(long jarg1);
	
	public final static native String HWCSMC_getCalStatus(long jarg1);
	
	public final static native String HWCSMC_getCalMsg(long jarg1);
	
	/**
	 * Fills two output handles and reports success as a boolean.
	 */
	public final static native boolean HWCSMC_getCalStagesVecs(long jarg1, long jarg2, long jarg3);
	
	public final static native boolean HWCSMC_hasErrorCondition(long jarg1);
	
	public final static native String HWCSMC_getErrorCondition(long jarg1);
	
	/**
	 * The byte, nibble and bits-per-byte counts come back as longs here, while the MIG
	 * counterparts return int.
	 */
	public final static native long HWCSMC_getNumByte(long jarg1);
	
	public final static native long HWCSMC_getNumNibble(long jarg1);
	
	public final static native boolean HWCSMC_isBy8Mode(long jarg1);
	
	public final static native long HWCSMC_getNumBitsPerByte(long jarg1);
	
	public final static native int HWDDRMC_getNumRanks(long jarg1);
	
	public final static native String HWDDRMC_getHealthStatus(long jarg1);
	
	public final static native String HWDDRMC_getDQSStatus(long jarg1);
	
	public final static native String HWDDRMC_getCryptoStatus(long jarg1);
	
	public final static native String HWDDRMC_getMemType(long jarg1);
	
	public final static native String HWDDRMC_getMCLocation(long jarg1);
	
	/**
	 * Both ISR methods fill two output handles and return a success boolean.
	 */
	public final static native boolean HWDDRMC_getDDRMCIsrVecs(long jarg1, long jarg2, long jarg3);
	
	public final static native boolean HWDDRMC_getUBIsrVecs(long jarg1, long jarg2, long jarg3);
	
	public final static native boolean HWDDRMC_hasMarginMode(long jarg1, long jarg2, boolean jarg3, boolean jarg4);
	
	public final static native boolean HWDDRMC_hasGen5MarginMode(long jarg1, long jarg2, boolean jarg3, long jarg4, long jarg5);
	
	public final static native boolean HWDDRMC_hasMCLocation(long jarg1);
	
	/**
	 * The read and write margin methods return void and write into output handles. The Gen5
	 * variants take more handles and are paired with HWDDRMC_hasGen5MarginMode.
	 */
	public final static native void HWDDRMC_getReadCalMargins(long jarg1, long jarg2, boolean jarg3, boolean jarg4, long jarg5, long jarg6, long jarg7, boolean jarg8);
	
	public final static native void HWDDRMC_getGen5ReadCalMargins(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, boolean jarg6, long jarg7, long jarg8, long jarg9, boolean jarg10);
	
	public final static native void HWDDRMC_getWriteCalMargins(long jarg1, long jarg2, boolean jarg3, long jarg4, long jarg5, long jarg6, boolean jarg7);
	
	public final static native void HWDDRMC_getGen5WriteCalMargins(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8, boolean jarg9);
	
	/**
	 * Chart geometry values are ints computed from the DDRMC handle, a second handle and, for the
	 * width getters, a boolean.
	 */
	public final static native int HWDDRMC_getCenterChartWidth(long jarg1, long jarg2, boolean jarg3);
	
	public final static native int HWDDRMC_getUILine(long jarg1, long jarg2);
	
	public final static native int HWDDRMC_getLeftChartPadWidth(long jarg1, long jarg2, boolean jarg3);
	
	public final static native String HWSoftMC_getMemIntfName(long jarg1);
	
	public final static native String HWSoftMC_getCellName(long jarg1);
	
	/**
	 * The SoftMC margin methods follow the DDRMC shape but take no second controller handle, only
	 * booleans and output handles.
	 */
	public final static native boolean HWSoftMC_hasMarginMode(long jarg1, boolean jarg2, boolean jarg3);
	
	public final static native void HWSoftMC_getReadCalMargins(long jarg1, boolean jarg2, boolean jarg3, long jarg4, long jarg5, long jarg6, boolean jarg7);
	
	public final static native void HWSoftMC_getWriteCalMargins(long jarg1, boolean jarg2, long jarg3, long jarg4, long jarg5, boolean jarg6);
	
	public final static native String HWVIO_getName(long jarg1);
	
	public final static native String HWVIO_getCoreName(long jarg1);
	
	public final static native long HWVIO_getDevice(long jarg1);
	
	public final static native String HWVIO_getCellName(long jarg1);
	
	/**
	 * Refresh rates are returned in a long by ILA, VIO and SysMon, but HWMIG_getRefreshRate
	 * returns an int.
	 */
	public final static native long HWVIO_getRefreshRateMillSec(long jarg1);
	
	public final static native String HWVIO_getCoreID(long jarg1);
	
	public final static native String HWVIO_getStatus(long jarg1);
	
	public final static native String HWPCIe_getHandle(long jarg1);
	
	public final static native long HWPCIe_getDevice(long jarg1);
	
	public final static native long HWPCIe_getTarget(long jarg1);
	
	public final static native String HWAXI_getName(long jarg1);
	
	public final static native String HWAXI_getCoreName(long jarg1);
	
	public final static native String HWAXI_getCellName(long jarg1);
	
	public final static native String HWAXI_getProtocol(long jarg1);
	
	public final static native String HWAXI_getCoreID(long jarg1);
	
	/**
	 * Each sensor register is available both as a String and as an object handle from the matching
	 * ...Object getter.
	 */
	public final static native String HWSysMonSensor_getLastRegister(long jarg1);
	
	public final static native String HWSysMonSensor_getMinRegister(long jarg1);
	
	public final static native String HWSysMonSensor_getMaxRegister(long jarg1);
	
	public final static native String HWSysMonSensor_getAlarmLowerRegister(long jarg1);
	
	public final static native String HWSysMonSensor_getAlarmUpperRegister(long jarg1);
	
	public final static native long HWSysMonSensor_getLastRegisterObject(long jarg1);
	
	public final static native long HWSysMonSensor_getMinRegisterObject(long jarg1);
	
	public final static native long HWSysMonSensor_getMaxRegisterObject(long jarg1);
	
	public final static native long HWSysMonSensor_getAlarmLowerRegisterObject(long jarg1);
	
	public final static native long HWSysMonSensor_getAlarmUpperRegisterObject(long jarg1);
	
	/**
	 * The sensor type is an int. The temperature scale getters that follow take a sensor handle.
	 */
	public final static native int HWSysMonSensor_getType(long jarg1);
	
	public final static native String HWSysMonTemperature_getLastRegisterScale(long jarg1);
	
	public final static native String HWSysMonTemperature_getMinRegisterScale(long jarg1);
	
	public final static native String HWSysMonTemperature_getMaxRegisterScale(long jarg1);
	
	public final static native String HWSysMonTemperature_getAlarmLowerRegisterScale(long jarg1);
	
	public final static native String HWSysMonTemperature_getAlarmUpperRegisterScale(long jarg1);
	
	public final static native String HWSysMon_getHandle(long jarg1);
	
	public final static native String HWSysMon_getDescription(long jarg1);
	
	public final static native boolean HWSysMon_isVisible(long jarg1);
	
	public final static native long HWSysMon_getDevice(long jarg1);
	
	public final static native boolean HWSysMon_isBipolarModeEnabled(long jarg1);
	
	public final static native long HWSysMon_createSysMonSensorIter(long jarg1);
	
	public final static native long HWSysMon_getSysMonSensors(long jarg1);
	
	/**
	 * Takes a String name, a String value and a boolean switch, the same shape as
	 * HWHBM_setProperty.
	 */
	public final static native void HWSysMon_setProperty(long jarg1, String jarg2, String jarg3, boolean jarg4);
	
	public final static native long HWSysMon_getRefreshRateMillSec(long jarg1);
	
	public final static native void HWSysMon_setRefreshProperties(long jarg1, long jarg2);
	
	/**
	 * Looks a register up by String name on the SysMon handle and returns a register handle.
	 */
	public final static native long HWSysMon_getSysMonRegister(long jarg1, String jarg2);
	
	public final static native boolean HWSysMon_isSensorControlledByEnableAllAuxiliaryChannels(long jarg1, long jarg2);
	
	public final static native String LTDParamObj_getParam(long jarg1, String jarg2);
	
	/**
	 * Each core can be tested with one of the is...Core booleans and converted with the matching
	 * get...Core call, for example HWXsdbCore_isIlaCore with HWXsdbCore_getIlaCore.
	 */
	public final static native String HWXsdbCore_getName(long jarg1);
	
	public final static native long HWXsdbCore_getTarget(long jarg1);
	
	public final static native long HWXsdbCore_getDevice(long jarg1);
	
	public final static native long HWXsdbCore_getIlaCore(long jarg1);
	
	public final static native long HWXsdbCore_getVioCore(long jarg1);
	
	public final static native long HWXsdbCore_getAXICore(long jarg1);
	
	public final static native long HWXsdbCore_getIBERTCore(long jarg1);
	
	public final static native long HWXsdbCore_getMigCore(long jarg1);
	
	public final static native long HWXsdbCore_getHBMCore(long jarg1);
	
	public final static native long HWXsdbCore_getDDRMCCore(long jarg1);
	
	public final static native long HWXsdbCore_getSoftMCCore(long jarg1);
	
	public final static native boolean HWXsdbCore_isAXICore(long jarg1);
	
	public final static native boolean HWXsdbCore_isIlaCore(long jarg1);
	
	public final static native boolean HWXsdbCore_isVioCore(long jarg1);
	
	/**
	 * SPI and BPI have test methods but no get...Core counterpart in this class.
	 */
	public final static native boolean HWXsdbCore_isSpiCore(long jarg1);
	
	public final static native boolean HWXsdbCore_isBpiCore(long jarg1);
	
	public final static native boolean HWXsdbCore_isIBERTCore(long jarg1);
	
	public final static native boolean HWXsdbCore_isMigCore(long jarg1);
	
	public final static native boolean HWXsdbCore_isHBMCore(long jarg1);
	
	public final static native boolean HWXsdbCore_isSupportedCore(long jarg1);
	
	public final static native boolean HWXsdbCore_isDDRMCCore(long jarg1);
	
	public final static native boolean HWXsdbCore_isSoftMCCore(long jarg1);
	
	/**
	 * The manager methods take no handle and work on native-side global lists. Counts come back as
	 * int for ILA, VIO and AXI, but as long for MIG, HBM, DDRMC and SoftMC.
	 */
	public final static native long HWIlaManager_createHWIlaIter();
	
	public final static native int HWIlaManager_getHWIlaCount();
	
	public final static native long HWVIOManager_createHWVIOIter();
	
	public final static native int HWVIOManager_getHWVIOCount();
	
	public final static native long HWPCIeManager_createPCIeCoreIter();
	
	public final static native long LTDHWHBMMCManager_createHBMMCIter();
	
	public final static native long HWMIGManager_createMigIter();
	
	public final static native long HWMIGManager_getMigCount();
	
	public final static native long HWMIGManager_getCurrentMig();
	
	/**
	 * Handles and String identifiers convert both ways: getHandleForMig maps a MIG handle to its
	 * String, and getMigForHandle or getMigForCoreID map a String back to a handle.
	 */
	public final static native String HWMIGManager_getHandleForMig(long jarg1);
	
	public final static native long HWMIGManager_getMigForHandle(String jarg1);
	
	public final static native long HWMIGManager_getMigForCoreID(String jarg1);
	
	public final static native long HWHBMManager_createHBMIter();
	
	public final static native long HWHBMManager_getHBMCount();
	
	public final static native long HWHBMManager_getCurrentHBM();
	
	public final static native String HWHBMManager_getHandleForHBM(long jarg1);
	
	public final static native long HWHBMManager_getHBMFromHandle(String jarg1);
	
	public final static native long HWHBMManager_getHBMFromCoreID(String jarg1);
	
	public final static native long HWDDRMCManager_createDDRMCIter();
	
	public final static native long HWDDRMCManager_getDDRMCCount();
	
	/**
	 * Sets a native-side current DDRMC shared by all callers. HWDDRMCManager_getDDRMCHandles
	 * returns void and fills the object named by jarg1.
	 */
	public final static native void HWDDRMCManager_setCurrentDDRMC(long jarg1);
	
	public final static native String HWDDRMCManager_getHandleForDDRMC(long jarg1);
	
	public final static native long HWDDRMCManager_getDDRMCFromHandle(String jarg1);
	
	public final static native long HWDDRMCManager_getDDRMCFromCoreID(String jarg1);
	
	public final static native void HWDDRMCManager_getDDRMCHandles(long jarg1);
	
	public final static native long HWSoftMCManager_createSoftMCIter();
	
	public final static native long HWSoftMCManager_getSoftMCCount();
	
	public final static native void HWSoftMCManager_setCurrentSoftMC(long jarg1);
	
	public final static native String HWSoftMCManager_getHandleForSoftMC(long jarg1);
	
	public final static native long HWSoftMCManager_getSoftMCFromHandle(String jarg1);
	
	public final static native long HWSoftMCManager_getSoftMCFromCoreID(String jarg1);
	
	public final static native void HWSoftMCManager_getSoftMCHandles(long jarg1);
	
	public final static native long HWAXIManager_createLTDHWAXIIter();
	
	public final static native int HWAXIManager_getLTDHWAXICount();
	
	public final static native long HWSysMonManager_createSysMonIter();
	
	public final static native long HWSysMonManager_getCurrentSysMon();
	
	/**
	 * Together with HWSysMonManager_getCurrentSysMon, this forms a get/set pair on one native-side
	 * current SysMon.
	 */
	public final static native void HWSysMonManager_setCurrentSysMon(long jarg1);
	
	public final static native String HWWave_getName(long jarg1);
	
	public final static native String HWWave_getTimeStamp(long jarg1);
	
	public final static native boolean HWWaveManager_isWaveDisplayed(long jarg1);
	
	/**
	 * Takes no arguments and returns nothing, so any effect stays in native state.
	 */
	public final static native void HWWaveManager_initializeLabtools();
	
	public final static native long HWWaveManager_createWaveIter(long jarg1);
	
	public final static native long HWWaveManager_getWave(long jarg1, String jarg2);
	
	public final static native String HWWaveManager_getLastBackupDirectoryPath(long jarg1);
	
	public final static native String HWWaveManager_getLastZipArchivePath(long jarg1);
	
	/**
	 * Looks up an archive path by wave-manager handle and a String ILA key.
	 */
	public final static native String HWWaveManager_getZipArchivePathOfILA(long jarg1, String jarg2);
	
	public final static native long HWCfgMem_getDeviceHandle(long jarg1);
	
	/**
	 * The part and device-handle getters pair with setCfgMemPart and setDeviceHandle, which take
	 * the new value as a second long.
	 */
	public final static native long HWCfgMem_getCfgMemPart(long jarg1);
	
	public final static native void HWCfgMem_setCfgMemPart(long jarg1, long jarg2);
	
	public final static native void HWCfgMem_setDeviceHandle(long jarg1, long jarg2);
	
	public final static native boolean HWCfgMem_isBitstreamRequired(long jarg1);
	
	public final static native String XHWCfgMem_getName(long jarg1);
	
	public final static native String XHWCfgMem_getDevice(long jarg1);
	
	public final static native String XHWCfgMem_getProgramFile(long jarg1);
	
	public final static native String XHWCfgMem_getProgramFile2(long jarg1);
	
	/**
	 * Multiple program files and parameter files come back as handles, while the single-file
	 * getters return Strings.
	 */
	public final static native long XHWCfgMem_getProgramFiles(long jarg1);
	
	public final static native long XHWCfgMem_getProgramPrmFiles(long jarg1);
	
	public final static native boolean XHWCfgMem_getProgramErase(long jarg1);
	
	public final static native boolean XHWCfgMem_getProgramBlankCheck(long jarg1);
	
	public final static native boolean XHWCfgMem_getProgramVerify(long jarg1);
	
	public final static native boolean XHWCfgMem_getProgramChecksum(long jarg1);
	
	public final static native boolean XHWCfgMem_getProgramCfg(long jarg1);
	
	public final static native String XHWCfgMem_getProgramStartup(long jarg1);
	
	public final static native String XHWCfgMem_getProgramPrmFile(long jarg1);
	
	public final static native String XHWCfgMem_getProgramRsPins(long jarg1);
	
	public final static native String XHWCfgMem_getProgramUnusedPinTermination(long jarg1);
	
	public final static native String XHWCfgMem_getProgramAddressRange(long jarg1);
	
	/**
	 * The offset is a long here and a String in XHWCfgMem_getProgramAddressRange and
	 * LTDHWTargetOperation_getOffset.
	 */
	public final static native long XHWCfgMem_getProgramOffset(long jarg1);
	
	public final static native String XHWCfgMem_getHWCfgMemBitfileName(long jarg1, String jarg2);
	
	public final static native int XHWCfgMem_getNumConfigurationFiles(long jarg1);
	
	/**
	 * Each setter stores one option on the configuration-memory handle. The matching
	 * XHWCfgMem_get... method reads it back.
	 */
	public final static native void XHWCfgMem_setDevice(long jarg1, String jarg2);
	
	public final static native void XHWCfgMem_setProgramFile(long jarg1, String jarg2);
	
	public final static native void XHWCfgMem_setProgramErase(long jarg1, boolean jarg2);
	
	public final static native void XHWCfgMem_setProgramBlankCheck(long jarg1, boolean jarg2);
	
	public final static native void XHWCfgMem_setProgramVerify(long jarg1, boolean jarg2);
	
	public final static native void XHWCfgMem_setProgramChecksum(long jarg1, boolean jarg2);
	
	public final static native void XHWCfgMem_setProgramCfg(long jarg1, boolean jarg2);
	
	public final static native void XHWCfgMem_setProgramStartup(long jarg1, String jarg2);
	
	public final static native void XHWCfgMem_setProgramPrmFile(long jarg1, String jarg2);
	
	public final static native void XHWCfgMem_setProgramPrmFiles(long jarg1, long jarg2);
	
	public final static native void XHWCfgMem_setProgramRsPins(long jarg1, String jarg2);
	
	public final static native void XHWCfgMem_setProgramAddressRange(long jarg1, String jarg2);
	
	public final static native void XHWCfgMem_setProgramOffset(long jarg1, long jarg2);
	
	/**
	 * The validity checks take Strings and return booleans without changing the handle.
	 */
	public final static native boolean XHWCfgMem_isValidFSBLFile(long jarg1, String jarg2);
	
	public final static native boolean XHWCfgMem_isValidReadbackRange(long jarg1, String jarg2, String jarg3);
	
	public final static native long XHWCfgMem_getEmmcFreqOptions(long jarg1);
	
	public final static native long XHWCfgMem_getEmmcPartitionSizeOptions(long jarg1);
	
	public final static native String XHWCfgMem_getEmmcClockFrequency(long jarg1);
	
	public final static native String XHWCfgMem_getEmmcPartitionSize(long jarg1);
	
	/**
	 * Partition type options depend on a String argument, while the frequency and size option
	 * lists need only the handle.
	 */
	public final static native long XHWCfgMem_getEmmcPartitionTypeOptions(long jarg1, String jarg2);
	
	public final static native String XHWCfgMem_getEmmcPartitionType(long jarg1);
	
	public final static native long CfgMemPart_getCompatibleRsPins(long jarg1);
	
	public final static native boolean CfgMemPart_isCustom(long jarg1);
	
	/**
	 * Returns the handle that getCfgMemPartByName and CfgMemPartCount expect as jarg1.
	 */
	public final static native long CfgMemPartMgr_getLtdGlobal();
	
	public final static native long CfgMemPartMgr_getCfgMemPartForHandle(String jarg1);
	
	public final static native long CfgMemPartMgr_getCfgMemPartByName(long jarg1, String jarg2);
	
	public final static native int CfgMemPartMgr_CfgMemPartCount(long jarg1);
	
	/**
	 * Both methods take a String and fill the object named by jarg2, and they return nothing.
	 */
	public final static native void CfgMemPartMgr_getCfgMemParts(String jarg1, long jarg2);
	
	public final static native void CfgMemPartMgr_getCfgMemPartsWrite(String jarg1, long jarg2);
	
	public final static native void CfgMemPartMgr_getCfgMemInterface(long jarg1, long jarg2);
	
	public final static native boolean LTDCsvParser_isValidBusPlotCsvFile(String jarg1);
	
	/**
	 * These eFuse family values are read from native code at run time. They are compared with the
	 * int from getEfuseType and cannot be used as switch case labels.
	 */
	public final static native int get_eFuseType_efNone();
	
	public final static native int get_eFuseType_ef7Series();
	
	public final static native int get_eFuseType_ef7SeriesZynq();
	
	public final static native int get_eFuseType_efUltrascale();
	
	public final static native int get_eFuseType_ef6Spartan();
	
	public final static native int get_eFuseType_ef6Virtex();
	
	/**
	 * Register-type values like these are passed as the int jarg2 of isEfuseRegProgrammed,
	 * isEfuseRegReadable, isEfuseRegWriteable, getEfuseReg and getEfuseRegDetails.
	 */
	public final static native int get_eFuseRegType_efRegAesKey();
	
	public final static native int get_eFuseRegType_efRegControl();
	
	public final static native int get_eFuseRegType_efRegSecurity();
	
	public final static native int get_eFuseRegType_efRegUser();
	
	public final static native int get_eFuseRegType_efRegRsa();
	
	public final static native int get_eFuseRegType_efRegRes1();
	
	public final static native int get_eFuseRegType_efRegUser7Lsb();
	
	public final static native int get_eFuseRegType_efRegUser7Msb();
	
	/**
	 * Field accessors come in set_/get_ pairs on one register-details handle. Each setter takes
	 * the new value as jarg2, and the matching getter returns it.
	 */
	public final static native void set_eFuseRegDetails_bitPosition(long jarg1, int jarg2);
	
	public final static native int get_eFuseRegDetails_bitPosition(long jarg1);
	
	public final static native void set_eFuseRegDetails_isProgrammed(long jarg1, boolean jarg2);
	
	public final static native boolean get_eFuseRegDetails_isProgrammed(long jarg1);
	
	public final static native void set_eFuseRegDetails_isHidden(long jarg1, boolean jarg2);
	
	public final static native boolean get_eFuseRegDetails_isHidden(long jarg1);
	
	public final static native void set_eFuseRegDetails_isParsedInNky(long jarg1, boolean jarg2);
	
	public final static native boolean get_eFuseRegDetails_isParsedInNky(long jarg1);
	
	public final static native void set_eFuseRegDetails_isSetInNky(long jarg1, boolean jarg2);
	
	public final static native boolean get_eFuseRegDetails_isSetInNky(long jarg1);
	
	public final static native void set_eFuseRegDetails_name(long jarg1, String jarg2);
	
	public final static native String get_eFuseRegDetails_name(long jarg1);
	
	public final static native void set_eFuseRegDetails_nkyName(long jarg1, String jarg2);
	
	public final static native String get_eFuseRegDetails_nkyName(long jarg1);
	
	public final static native void set_eFuseRegDetails_description(long jarg1, String jarg2);
	
	public final static native String get_eFuseRegDetails_description(long jarg1);
	
	/**
	 * The eFuse queries take a device handle. The boolean ones report success or state, and the
	 * filling ones write into the handle passed last.
	 */
	public final static native boolean isEfuseEnabled(long jarg1);
	
	public final static native int getEfuseType(long jarg1);
	
	public final static native boolean getNkyFile(long jarg1, long jarg2);
	
	public final static native boolean isEfuseRegProgrammed(long jarg1, int jarg2);
	
	public final static native boolean isEfuseRegReadable(long jarg1, int jarg2);
	
	public final static native boolean isEfuseRegWriteable(long jarg1, int jarg2);
	
	/**
	 * Takes a device handle, two ints and an output handle for the message, and returns a boolean.
	 */
	public final static native boolean getFusePrePgmCheckMsg(long jarg1, int jarg2, int jarg3, long jarg4);
	
	public final static native boolean getEfuseReg(long jarg1, int jarg2, long jarg3);
	
	public final static native boolean getEfuseRegDetails(long jarg1, int jarg2, long jarg3);
	
	/**
	 * Parses with three Strings and writes into the handle jarg5. HWDevice_updateEfuseProperty and
	 * areKeysValid then act on a handle.
	 */
	public final static native boolean parseNky(long jarg1, String jarg2, String jarg3, String jarg4, long jarg5);
	
	public final static native boolean areKeysValid(long jarg1);
	
	public final static native long getAESKeys(long jarg1, String jarg2, String jarg3);
	
	public final static native long getObfuscatedKeys(long jarg1, String jarg2, String jarg3);
	
	public final static native String getRSAKey(long jarg1, String jarg2, String jarg3);
	
	public final static native String getFuseUser(long jarg1, String jarg2, String jarg3);
	
	public final static native String getFuseUser128(long jarg1, String jarg2, String jarg3);
	
	public final static native String getCurrentEfuseExportFile(long jarg1);
	
	/**
	 * GUI settings are read by three String keys into an output handle and written by the same
	 * three keys plus a String value.
	 */
	public final static native boolean getGuiInfo(String jarg1, String jarg2, String jarg3, long jarg4);
	
	public final static native void setGuiInfo(String jarg1, String jarg2, String jarg3, String jarg4);
	
	/**
	 * Each getTclAnyFor... method writes a Tcl representation of the handle jarg1 into the object
	 * named by jarg2 and returns nothing.
	 */
	public final static native void getTclAnyForHWServer(long jarg1, long jarg2);
	
	public final static native void getTclAnyForHWTarget(long jarg1, long jarg2);
	
	public final static native void getTclAnyForHWDevice(long jarg1, long jarg2);
	
	public final static native void getTclAnyForHWIla(long jarg1, long jarg2);
	
	public final static native void getTclAnyForHWVIO(long jarg1, long jarg2);
	
	public final static native void getTclAnyForHWPCIe(long jarg1, long jarg2);
	
	public final static native void getTclAnyForHWMIG(long jarg1, long jarg2);
	
	public final static native void getTclAnyForHWHBM(long jarg1, long jarg2);
	
	public final static native void getTclAnyForHWHBMMC(long jarg1, long jarg2);
	
	public final static native void getTclAnyForHWDDRMC(long jarg1, long jarg2);
	
	public final static native void getTclAnyForHWSoftMC(long jarg1, long jarg2);
	
	public final static native void getTclAnyForHWAXI(long jarg1, long jarg2);
	
	public final static native void getTclAnyForHWSysMon(long jarg1, long jarg2);
	
	public final static native void getTclAnyForHWCfgMem(long jarg1, long jarg2);
	
	public final static native void getTclAnyForCfgMemPart(long jarg1, long jarg2);
	
	public final static native void getTclAnyForHWBitstream(long jarg1, long jarg2);
	
	/**
	 * The SWIG...FromTclAny methods go the other way. Each turns a Tcl object handle back into a
	 * typed handle for the matching accessor group.
	 */
	public final static native long SWIGHWServerFromTclAny(long jarg1);
	
	public final static native long SWIGHWTargetFromTclAny(long jarg1);
	
	public final static native long SWIGHWDeviceFromTclAny(long jarg1);
	
	public final static native long SWIGHWIlaFromTclAny(long jarg1);
	
	public final static native long SWIGHWVIOFromTclAny(long jarg1);
	
	public final static native long SWIGHWPCIeFromTclAny(long jarg1);
	
	public final static native long SWIGHWMIGFromTclAny(long jarg1);
	
	public final static native long SWIGHWHBMFromTclAny(long jarg1);
	
	public final static native long SWIGHWHBMMCFromTclAny(long jarg1);
	
	public final static native long SWIGHWDDRMCFromTclAny(long jarg1);
	
	public final static native long SWIGHWSoftMCFromTclAny(long jarg1);
	
	public final static native long SWIGHWAXIFromTclAny(long jarg1);
	
	public final static native long SWIGHWSysMonFromTclAny(long jarg1);
	
	public final static native long SWIGHWCfgMemFromTclAny(long jarg1);
	
	public final static native long SWIGCfgMemPartFromTclAny(long jarg1);
	
	public final static native long SWIGHWBitstreamFromTclAny(long jarg1);
	
	/**
	 * Converts a CSS HBM handle to a base-type handle, the reverse of HWHBM_SWIGHWCSSHBMFromHWHBM.
	 */
	public final static native long LTDHWCSSHBM_SWIGUpcast(long jarg1);
  
}
