/*
 * Declares the Java side of a native interface for debug cores, their specs, ports, port specs,
 * channels and bus interfaces. Every method is static, final and native, and every one takes a
 * long handle as its first argument. The class has no fields, so all state sits behind those long
 * values. Calls chain by passing one method's long result into another, for example a core's long
 * from DebugCore_createPortIter into DebugPortIter_hasNext and DebugPortIter_next. A native
 * library providing these symbols must be loaded before the first call, or the JVM throws
 * UnsatisfiedLinkError.
 */
package ui.data.chipscope;

public class debugcorei {
/**
 * Each iterator kind comes as a next, hasNext and delete_ triple over one long handle. The garbage
 * collector does not track a long, so nothing on the Java side frees that handle unless the
 * matching delete_ is called.
 */
public final static native long DebugPortIter_next(long jarg1);
public final static native boolean DebugPortIter_hasNext(long jarg1);
public final static native void delete_DebugPortIter(long jarg1);
public final static native long DebugPortSpecIter_next(long jarg1);
public final static native boolean DebugPortSpecIter_hasNext(long jarg1);
public final static native void delete_DebugPortSpecIter(long jarg1);
public final static native long LHNetIter_next(long jarg1);
public final static native boolean LHNetIter_hasNext(long jarg1);
public final static native void delete_LHNetIter(long jarg1);
public final static native long LHInstTermIter_next(long jarg1);
public final static native boolean LHInstTermIter_hasNext(long jarg1);
public final static native void delete_LHInstTermIter(long jarg1);
public final static native long DebugBusInterfaceIter_next(long jarg1);
public final static native boolean DebugBusInterfaceIter_hasNext(long jarg1);
public final static native void delete_DebugBusInterfaceIter(long jarg1);
/**
 * The spec getters return plain Java strings and flags read from one spec handle. getParamSpec and
 * createPortSpecIter instead return further long handles, and the latter's result is what
 * DebugPortSpecIter_hasNext and next take.
 */
public final static native String DebugCoreSpec_getName(long jarg1);
public final static native String DebugCoreSpec_getDescription(long jarg1);
public final static native String DebugCoreSpec_getCoreGenName(long jarg1);
public final static native String DebugCoreSpec_getVersion(long jarg1);
public final static native String DebugCoreSpec_getURL(long jarg1);
public final static native boolean DebugCoreSpec_isCreatableDeletable(long jarg1);
public final static native boolean DebugCoreSpec_isHub(long jarg1);
public final static native long DebugCoreSpec_getParamSpec(long jarg1);
public final static native long DebugCoreSpec_createPortSpecIter(long jarg1);
public final static native boolean DebugCore_isImplemented(long jarg1);
public final static native long DebugCore_createReportFilePathIter(long jarg1);
public final static native String DebugCore_getName(long jarg1);
public final static native long DebugCore_getInstanceLH(long jarg1);
public final static native long DebugCore_getHubCore(long jarg1);
public final static native long DebugCore_getParamSet(long jarg1);
public final static native long DebugCore_getCoreSpec(long jarg1);
public final static native long DebugCore_createPortIter(long jarg1);
/**
 * Takes a core handle and a second handle and returns an int count. getPortAtIndex takes the same
 * two handles plus an int index, so a caller can read the count first and then ask for each index
 * in turn.
 */
public final static native int DebugCore_getNumPortSpecPorts(long jarg1, long jarg2);
public final static native long DebugCore_getPortAtIndex(long jarg1, long jarg2, int jarg3);
/**
 * Selects a channel by a second long handle, while DebugPort_getChannel selects by an int instead.
 */
public final static native long DebugCore_getChannel(long jarg1, long jarg2);
public final static native boolean DebugCore_isFromHDL(long jarg1);
public final static native String DebugPortSpec_getName(long jarg1);
public final static native String DebugPortSpec_getDescription(long jarg1);
public final static native boolean DebugPortSpec_isCreatableDeletable(long jarg1);
public final static native long DebugPortSpec_getParamSpec(long jarg1);
public final static native int DebugPortSpec_getDefaultWidth(long jarg1);
public final static native int DebugPortSpec_getMaxWidth(long jarg1);
public final static native int DebugPortSpec_getMaxNumInstances(long jarg1);
public final static native boolean DebugPortSpec_isVisibleInGUI(long jarg1);
/**
 * The only port-spec call that takes a String besides the handle, so the answer depends on the
 * context string passed in as well as on the spec.
 */
public final static native boolean DebugPortSpec_isRestrictedInGUIContext(long jarg1, String jarg2);
public final static native long DebugPort_getPortSpec(long jarg1);
public final static native int DebugPort_getPortIndex(long jarg1);
public final static native long DebugPort_getParamSet(long jarg1);
public final static native long DebugPort_getCoreInst(long jarg1);
public final static native int DebugPort_getWidth(long jarg1);
/**
 * The int picks a channel within this one port; DebugPort_getWidth returns an int from the same
 * handle.
 */
public final static native long DebugPort_getChannel(long jarg1, int jarg2);
public final static native int DebugPort_getTermType(long jarg1);
public final static native String DebugPort_getName(long jarg1);
public final static native boolean DebugPort_isClock(long jarg1);
public final static native int DebugChannel_getIndex(long jarg1);
public final static native long DebugChannel_getInstTerm(long jarg1);
public final static native long DebugChannel_getPort(long jarg1);
public final static native long DebugChannel_getProbedNet(long jarg1);
public final static native long DebugChannel_getProbedITerm(long jarg1);
/**
 * Most bus interface getters return Java strings directly. getLogicalPorts returns an int and
 * takes a second handle, and getPhysicalPortProbe looks up by a String and returns a handle.
 */
public final static native String HDDCBusInterface_getName(long jarg1);
public final static native String HDDCBusInterface_getBusDefVLNV(long jarg1);
public final static native String HDDCBusInterface_getBusDefVendor(long jarg1);
public final static native String HDDCBusInterface_getBusDefLibrary(long jarg1);
public final static native String HDDCBusInterface_getBusDefName(long jarg1);
public final static native String HDDCBusInterface_getBusDefVersion(long jarg1);
public final static native String HDDCBusInterface_getConnectedBus(long jarg1);
public final static native String HDDCBusInterface_getProtocol(long jarg1);
public final static native int HDDCBusInterface_getLogicalPorts(long jarg1, long jarg2);
public final static native long HDDCBusInterface_getPhysicalPortProbe(long jarg1, String jarg2);
/**
 * Being void, it can hand its result back only through the native object behind the second long.
 */
public final static native void getTclAnyForDebugPort(long jarg1, long jarg2);
}
