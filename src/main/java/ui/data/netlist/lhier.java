/*
 * Declares the native entry points for walking and querying a hierarchical netlist, grouped by
 * object kind. Every object is passed as a long handle: constructors and create calls return one,
 * and later calls take it back as their first argument. Containers are filled with push_back and
 * read through an iterator from createIter, and that iterator is advanced with hasNext and next
 * until exhausted. Each new_ or create call has a matching delete_ call for releasing the native
 * object, so the Java side decides when each handle is freed.
 */
package ui.data.netlist;

public class lhier {
  /**
   * Instance container: push_back takes a container handle and an element handle, size and clear
   * act on the whole container, and createIter returns an iterator handle that is read through the
   * InstanceVectorIter calls below and freed with delete_InstanceVectorIter.
   */
  public final static native long new_InstanceVector();
  public final static native void delete_InstanceVector(long jarg1);
  public final static native void InstanceVector_push_back(long jarg1, long jarg2);
  public final static native int InstanceVector_size(long jarg1);
  public final static native void InstanceVector_clear(long jarg1);
  public final static native long InstanceVector_createIter(long jarg1);

  /**
   * A container whose push_back takes a second handle, such as one from new_InstanceVector, to
   * hold lists of instance lists.
   */
  public final static native long new_InstanceVectorVector();
  public final static native void delete_InstanceVectorVector(long jarg1);
  public final static native void InstanceVectorVector_push_back(long jarg1, long jarg2);
  public final static native int InstanceVectorVector_size(long jarg1);
  public final static native void InstanceVectorVector_clear(long jarg1);
  public final static native long InstanceVectorVector_createIter(long jarg1);

  /**
   * Net container with the same four operations as the instance container; its iterator is read
   * through the NetVectorIter calls.
   */
  public final static native long new_NetVector();
  public final static native void delete_NetVector(long jarg1);
  public final static native void NetVector_push_back(long jarg1, long jarg2);
  public final static native int NetVector_size(long jarg1);
  public final static native void NetVector_clear(long jarg1);
  public final static native long NetVector_createIter(long jarg1);

  /**
   * Holds net containers, mirroring the nested instance container above.
   */
  public final static native long new_NetVectorVector();
  public final static native void delete_NetVectorVector(long jarg1);
  public final static native void NetVectorVector_push_back(long jarg1, long jarg2);
  public final static native int NetVectorVector_size(long jarg1);
  public final static native void NetVectorVector_clear(long jarg1);
  public final static native long NetVectorVector_createIter(long jarg1);

  /**
   * Cellview container; createIter yields a handle for the CellviewIter calls.
   */
  public final static native long new_CellviewVector();
  public final static native void delete_CellviewVector(long jarg1);
  public final static native void CellviewVector_push_back(long jarg1, long jarg2);
  public final static native int CellviewVector_size(long jarg1);
  public final static native void CellviewVector_clear(long jarg1);
  public final static native long CellviewVector_createIter(long jarg1);

  /**
   * Iterators share one protocol: call hasNext before each next, take the element handle that next
   * returns, then release the iterator with its delete_ call once done.
   */
  public final static native long InstanceIter_next(long jarg1);
  public final static native boolean InstanceIter_hasNext(long jarg1);
  public final static native void delete_InstanceIter(long jarg1);

  public final static native long CellviewIter_next(long jarg1);
  public final static native boolean CellviewIter_hasNext(long jarg1);
  public final static native void delete_CellviewIter(long jarg1);

  public final static native long InstTermIter_next(long jarg1);
  public final static native boolean InstTermIter_hasNext(long jarg1);
  public final static native void delete_InstTermIter(long jarg1);

  /**
   * Terminal container whose iterator is read through the TerminalIter calls.
   */
  public final static native long new_TerminalVector();
  public final static native void delete_TerminalVector(long jarg1);
  public final static native void TerminalVector_push_back(long jarg1, long jarg2);
  public final static native int TerminalVector_size(long jarg1);
  public final static native void TerminalVector_clear(long jarg1);
  public final static native long TerminalVector_createIter(long jarg1);

  /**
   * Bus terminal container, read through the BusTerminalIter calls.
   */
  public final static native long new_BusTerminalVector();
  public final static native void delete_BusTerminalVector(long jarg1);
  public final static native void BusTerminalVector_push_back(long jarg1, long jarg2);
  public final static native int BusTerminalVector_size(long jarg1);
  public final static native void BusTerminalVector_clear(long jarg1);
  public final static native long BusTerminalVector_createIter(long jarg1);

  /**
   * Iterator over terminals, as returned by the createTerminalIterLH calls on nets and cellviews.
   */
  public final static native long TerminalIter_next(long jarg1);
  public final static native boolean TerminalIter_hasNext(long jarg1);
  public final static native void delete_TerminalIter(long jarg1);

  /**
   * Iterator over bus terminals, from BusTerminalVector_createIter.
   */
  public final static native long BusTerminalIter_next(long jarg1);
  public final static native boolean BusTerminalIter_hasNext(long jarg1);
  public final static native void delete_BusTerminalIter(long jarg1);

  /**
   * Iterator over nets, from Cellview_createNetIterLH.
   */
  public final static native long NetIter_next(long jarg1);
  public final static native boolean NetIter_hasNext(long jarg1);
  public final static native void delete_NetIter(long jarg1);

  public final static native long NetVectorIter_next(long jarg1);
  public final static native boolean NetVectorIter_hasNext(long jarg1);
  public final static native void delete_NetVectorIter(long jarg1);

  public final static native long InstanceVectorIter_next(long jarg1);
  public final static native boolean InstanceVectorIter_hasNext(long jarg1);
  public final static native void delete_InstanceVectorIter(long jarg1);

  /**
   * InstTerm container; its iterator is read through the InstTermIter calls.
   */
  public final static native long new_InstTermVector();
  public final static native void delete_InstTermVector(long jarg1);
  public final static native void InstTermVector_push_back(long jarg1, long jarg2);
  public final static native int InstTermVector_size(long jarg1);
  public final static native void InstTermVector_clear(long jarg1);
  public final static native long InstTermVector_createIter(long jarg1);

  /**
   * Instance queries: the count calls report sizes without walking, while the LH calls return
   * handles for the master cellview and for iterators over child instances and instance terminals
   * that need releasing after use.
   */
  public final static native String Instance_getName(long jarg1);
  public final static native int Instance_instTermCount(long jarg1);
  public final static native int Instance_instanceCount(long jarg1);
  public final static native long Instance_getMasterViewLH(long jarg1);
  public final static native long Instance_createInstanceIterLH(long jarg1);
  public final static native long Instance_createInstTermIterLH(long jarg1);

  /**
   * Terminal queries; getNetLH returns the handle of the attached net and isBusBit tells whether
   * the bus-bit calls below apply.
   */
  public final static native String Terminal_getName(long jarg1);
  public final static native int Terminal_getTermType(long jarg1);
  public final static native long Terminal_getNetLH(long jarg1);
  public final static native boolean Terminal_isBusBit(long jarg1);

  /**
   * For a terminal that is a bus bit, returns its own name or the handle of the owning bus
   * terminal.
   */
  public final static native String HDLHBusTerminalBit_getName(long jarg1);
  public final static native long HDLHBusTerminalBit_getBusTerminalLH(long jarg1);

  /**
   * InstTerm queries link a pin to its net, its instance and the master terminal, so a trace can
   * move between levels of the hierarchy.
   */
  public final static native String InstTerm_getName(long jarg1);
  public final static native long InstTerm_getNetLH(long jarg1);
  public final static native long InstTerm_getInstanceLH(long jarg1);
  public final static native long InstTerm_getTerminalLH(long jarg1);
  public final static native boolean InstTerm_isBusBit(long jarg1);

  /**
   * Bus-bit form of an InstTerm, leading back to the owning bus InstTerm.
   */
  public final static native String HDLHBusInstTermBit_getName(long jarg1);
  public final static native long HDLHBusInstTermBit_getBusInstTermLH(long jarg1);

  /**
   * Net queries: counts and driver checks answer from the native net, and the two create calls
   * return iterators over the terminals and instance terminals on the net.
   */
  public final static native String Net_getName(long jarg1);
  public final static native int Net_getSigType(long jarg1);
  public final static native int Net_terminalCount(long jarg1);
  public final static native int Net_instTermCount(long jarg1);
  public final static native int Net_getNumDrivers(long jarg1);
  public final static native boolean Net_isMultiDriver(long jarg1);
  public final static native boolean Net_isUndriven(long jarg1);
  public final static native boolean Net_isScalar(long jarg1);
  public final static native boolean Net_isBusBit(long jarg1);
  public final static native long Net_createTerminalIterLH(long jarg1);
  public final static native long Net_createInstTermIterLH(long jarg1);
  /**
   * Follow a net to its parent net and to that parent's driving pin or terminal, each returned as
   * a handle.
   */
  public final static native long Net_getParentNetDriverInstTermLH(long jarg1);
  public final static native long Net_getParentNetDriverTerminalLH(long jarg1);
  public final static native long Net_getParentNetLH(long jarg1);

  /**
   * Cellview queries: library, cell, view and file names, object counts, and iterators over its
   * terminals, instances and nets.
   */
  public final static native String Cellview_getLibName(long jarg1);
  public final static native String Cellview_getName(long jarg1);
  public final static native String Cellview_getViewName(long jarg1);
  public final static native String Cellview_getFileName(long jarg1);
  public final static native int Cellview_netCount(long jarg1);
  public final static native int Cellview_terminalCount(long jarg1);
  public final static native int Cellview_instanceCount(long jarg1);
  public final static native long Cellview_createTerminalIterLH(long jarg1);
  public final static native long Cellview_createInstanceIterLH(long jarg1);
  public final static native long Cellview_createNetIterLH(long jarg1);

  /**
   * Convert handles from the AH side, either a generic element or a specific type, into handles
   * usable with the calls above.
   */
  public final static native long SWIGLHCellviewFromAHElement(long jarg1);
  public final static native long SWIGLHCellviewFromAHCellview(long jarg1);
  public final static native long SWIGLHInstanceFromAHElement(long jarg1);
  public final static native long SWIGLHInstanceFromAHInstance(long jarg1);
  public final static native long SWIGLHNetFromAHElement(long jarg1);
  public final static native long SWIGLHTerminalFromAHElement(long jarg1);
  public final static native long SWIGLHTerminalFromAHTerminal(long jarg1);
  public final static native long SWIGLHInstTermFromAHElement(long jarg1);
  public final static native long SWIGLHInstTermFromAHInstTerm(long jarg1);

  /**
   * Return a handle to the object underlying an instance, terminal, net or cellview.
   */
  public final static native long getDbObjectFromInstance(long jarg1);
  public final static native long getDbObjectFromTerminal(long jarg1);
  public final static native long getDbObjectFromNet(long jarg1);
  public final static native long getDbObjectFromCellview(long jarg1);

  /**
   * Library queries; new_LibCVIter returns an iterator over its cellviews that follows the usual
   * hasNext and next protocol and is freed with delete_LibCVIter.
   */
  public final static native String Library_getName(long jarg1);
  public final static native int Library_cellCount(long jarg1);
  public final static native long new_LibCVIter(long jarg1);
  public final static native void delete_LibCVIter(long jarg1);
  public final static native long LibCVIter_next(long jarg1);
  public final static native boolean LibCVIter_hasNext(long jarg1);

  /**
   * Return nothing, so their effect lands in native objects reached through the two handles.
   */
  public final static native void getTclAnyForInstance(long jarg1, long jarg2);
  public final static native void getTclAnyForInstTerm(long jarg1, long jarg2);
  public final static native void getTclAnyForNet(long jarg1, long jarg2);
  public final static native void getTclAnyForTerminal(long jarg1, long jarg2);
  /**
   * Turn a handle of the named type into a handle of its base type, for calls that expect the
   * base.
   */
  public final static native long Instance_SWIGUpcast(long jarg1);
  public final static native long Terminal_SWIGUpcast(long jarg1);
  public final static native long HDLHBusTerminalBit_SWIGUpcast(long jarg1);
  public final static native long InstTerm_SWIGUpcast(long jarg1);
  public final static native long HDLHBusInstTermBit_SWIGUpcast(long jarg1);
  public final static native long Net_SWIGUpcast(long jarg1);
  public final static native long Cellview_SWIGUpcast(long jarg1);
}
