/*
 * Declares the Java side of a JNI bridge to a native hierarchical netlist library. Every member is
 * a static native method whose body lives in a native library, and this class never loads that
 * library, so the caller must load it before the first call or the JVM throws
 * UnsatisfiedLinkError. Native objects cross the boundary only as opaque long handles. Java code
 * never reads into them and only passes them back into methods here or in the other classes of
 * this package. The calls group by name into element vectors, iterators, type constants, element
 * queries and handle conversions, and handles they return feed into later calls of the same
 * groups.
 */
package ui.data.ahier;

/**
 * Holds no fields and no instance state, so all state lives in native memory addressed by the
 * handles passed in; every method is final and static and is called on the class itself.
 */
public class ahieri {
  /**
   * new_AHElementVector returns a handle that the AHElementVector calls take as their first
   * argument; by name it pairs with delete_AHElementVector, and the garbage collector does not see
   * native memory behind a long, so nothing in Java frees it.
   */
  public final static native long new_AHElementVector();
  public final static native void delete_AHElementVector(long jarg1);
  public final static native void AHElementVector_push_back(long jarg1, long jarg2);
  public final static native int AHElementVector_size(long jarg1);
  public final static native void AHElementVector_clear(long jarg1);
  /**
   * The returned iterator handle is driven by AHElementIter_hasNext and AHElementIter_next and
   * released by delete_AHElementIter. The same hasNext, next and delete trio repeats below for
   * instances, instance terminals, terminals, nets and bus nets, with next returning a long handle
   * and hasNext a boolean.
   */
  public final static native long AHElementVector_createIter(long jarg1);
  public final static native long AHElementIter_next(long jarg1);
  public final static native boolean AHElementIter_hasNext(long jarg1);
  public final static native void delete_AHElementIter(long jarg1);
  /**
   * Each get_LogPhyTypes_ call returns its int from the native side rather than from a Java
   * literal, so the Java code holds no copy of these values and each read crosses JNI; compare
   * results against these calls, not against hardcoded numbers.
   */
  public final static native int get_LogPhyTypes_SIGT_SIGNAL();
  public final static native int get_LogPhyTypes_SIGT_GLOBAL_CLOCK();
  public final static native int get_LogPhyTypes_SIGT_LOCAL_CLOCK();
  public final static native int get_LogPhyTypes_SIGT_REGIONAL_CLOCK();
  public final static native int get_LogPhyTypes_SIGT_POWER();
  public final static native int get_LogPhyTypes_SIGT_GROUND();
  public final static native int get_LogPhyTypes_SIGT_DONT_CARE();
  public final static native int get_LogPhyTypes_SIGT_UNKNOWN_SIG_TYPE();
  public final static native int get_LogPhyTypes_ST_CASE_SENSITIVE();
  public final static native int get_LogPhyTypes_ST_CASE_INSENSITIVE();
  public final static native int get_LogPhyTypes_ST_PRIORITY_CASE_INSENSITIVE();
  public final static native int get_LogPhyTypes_ST_UNKNOWN();
  public final static native int get_LogPhyTypes_CIT_BITWISE();
  public final static native int get_LogPhyTypes_CIT_SCALARS_ONLY();
  public final static native int get_LogPhyTypes_CIT_UNKNOWN();
  public final static native int get_LogPhyTypes_NLT_RTL();
  public final static native int get_LogPhyTypes_NLT_GATE_LEVEL();
  public final static native int get_LogPhyTypes_NLT_PHYSICAL();
  public final static native int get_LogPhyTypes_NLT_UNKNOWN();
  /**
   * LogPhyTypes_sigTypeCount, LogPhyTypes_createSigTypeIter and LogPhyTypes_getSigTypeName take no
   * object handle, so they work on library-wide data, with getSigTypeName mapping an int to a
   * String.
   */
  public final static native int LogPhyTypes_sigTypeCount();
  public final static native long LogPhyTypes_createSigTypeIter();
  public final static native String LogPhyTypes_getSigTypeName(int jarg1);
  /**
   * No create call for these iterator families appears beside them; by name their handles come
   * from the create...Iter methods on instances, nets, cellviews and AHIterAcc further down.
   */
  public final static native long AHInstanceIter_next(long jarg1);
  public final static native boolean AHInstanceIter_hasNext(long jarg1);
  public final static native void delete_AHInstanceIter(long jarg1);
  public final static native long AHInstTermIter_next(long jarg1);
  public final static native boolean AHInstTermIter_hasNext(long jarg1);
  public final static native void delete_AHInstTermIter(long jarg1);
  public final static native long AHTerminalIter_next(long jarg1);
  public final static native boolean AHTerminalIter_hasNext(long jarg1);
  public final static native void delete_AHTerminalIter(long jarg1);
  public final static native long AHNetIter_next(long jarg1);
  public final static native boolean AHNetIter_hasNext(long jarg1);
  public final static native void delete_AHNetIter(long jarg1);
  public final static native long AHBusNetIter_next(long jarg1);
  public final static native boolean AHBusNetIter_hasNext(long jarg1);
  public final static native void delete_AHBusNetIter(long jarg1);
  /**
   * AHTermSet offers insert, erase, contains and size, where the first long is the set handle and
   * the second, where present, is the member handle.
   */
  public final static native long new_AHTermSet();
  public final static native void delete_AHTermSet(long jarg1);
  public final static native void AHTermSet_insert(long jarg1, long jarg2);
  public final static native void AHTermSet_erase(long jarg1, long jarg2);
  public final static native boolean AHTermSet_contains(long jarg1, long jarg2);
  public final static native long AHTermSet_createIter(long jarg1);
  public final static native int AHTermSet_size(long jarg1);
  /**
   * The getSWIGType calls appear on each element kind and return an int computed natively for the
   * handle passed, next to kind-specific queries such as getNetlistType.
   */
  public final static native int AHElement_getNetlistType(long jarg1);
  public final static native int AHElement_getSWIGType(long jarg1);
  public final static native boolean AHInstance_isPrimitive(long jarg1);
  public final static native boolean AHInstance_isInternal(long jarg1);
  public final static native boolean AHInstance_isEmpty(long jarg1);
  public final static native boolean AHInstance_isHierBlackBox(long jarg1);
  public final static native boolean AHInstance_isPrimMacro(long jarg1);
  public final static native boolean AHInstance_isArchLeaf(long jarg1);
  public final static native int AHInstance_instTermCount(long jarg1);
  public final static native int AHInstance_instanceCount(long jarg1);
  public final static native long AHInstance_getMasterView(long jarg1);
  public final static native long AHInstance_createInstanceIter(long jarg1);
  public final static native long AHInstance_createInstTermIter(long jarg1);
  public final static native int AHInstance_getSWIGType(long jarg1);
  public final static native int AHTerminal_getTermType(long jarg1);
  public final static native long AHTerminal_getNet(long jarg1);
  public final static native int AHTerminal_getSWIGType(long jarg1);
  public final static native int AHBusTerminal_getTermType(long jarg1);
  public final static native int AHBusTerminal_bitCount(long jarg1);
  /**
   * Bus terminals, bus instance terminals and bus nets each offer indexed access by an int bit
   * position as well as an iterator; the index passes through Java unchecked, so any range
   * handling rests with the native side.
   */
  public final static native long AHBusTerminal_getTerminalBit(long jarg1, int jarg2);
  public final static native long AHBusTerminal_createTerminalBitIter(long jarg1);
  public final static native int AHBusTerminal_getSWIGType(long jarg1);
  public final static native int AHInstTerm_getTermType(long jarg1);
  public final static native long AHInstTerm_getInstance(long jarg1);
  public final static native long AHInstTerm_getTerminal(long jarg1);
  public final static native long AHInstTerm_getNetLH(long jarg1);
  public final static native int AHInstTerm_getSWIGType(long jarg1);
  public final static native int AHBusInstTerm_bitCount(long jarg1);
  public final static native long AHBusInstTerm_getInstTermBit(long jarg1, int jarg2);
  public final static native long AHBusInstTerm_createInstTermBitIter(long jarg1);
  public final static native int AHBusInstTerm_getTermType(long jarg1);
  public final static native long AHBusInstTerm_getInstance(long jarg1);
  public final static native int AHBusInstTerm_getSWIGType(long jarg1);
  public final static native int AHNet_getSigType(long jarg1);
  public final static native int AHNet_terminalCount(long jarg1);
  public final static native int AHNet_instTermCount(long jarg1);
  public final static native long AHNet_createTerminalIter(long jarg1);
  public final static native long AHNet_createInstTermIter(long jarg1);
  public final static native long AHNet_getParentNet(long jarg1);
  public final static native boolean AHNet_isPowerNet(long jarg1);
  public final static native boolean AHNet_isGroundNet(long jarg1);
  public final static native boolean AHNet_isConstNet(long jarg1);
  public final static native boolean AHNet_isDontCareNet(long jarg1);
  public final static native int AHNet_getSWIGType(long jarg1);
  public final static native int AHBusNet_bitCount(long jarg1);
  public final static native long AHBusNet_getNetBit(long jarg1, int jarg2);
  public final static native long AHBusNet_createNetBitIter(long jarg1);
  public final static native int AHBusNet_getSWIGType(long jarg1);
  public final static native long AHIterAcc_CreateBusNetIter(long jarg1);
  public final static native String AHCellview_getLibName(long jarg1);
  public final static native String AHCellview_getViewName(long jarg1);
  public final static native long AHCellview_getBaseView(long jarg1);
  public final static native int AHCellview_netCount(long jarg1);
  public final static native int AHCellview_terminalCount(long jarg1);
  public final static native int AHCellview_instanceCount(long jarg1);
  public final static native long AHCellview_createTerminalIter(long jarg1);
  public final static native long AHCellview_createInstanceIter(long jarg1);
  /**
   * Unlike the other create...Iter calls, AHCellview_createNetIter takes an int argument besides
   * the cellview handle, and that int goes to the native side unchanged.
   */
  public final static native long AHCellview_createNetIter(long jarg1, int jarg2);
  public final static native int AHCellview_getSWIGType(long jarg1);
  /**
   * HDVPHBlock repeats the instance queries for master view, primitive, internal, empty and
   * instance terminals. It adds parent-view lookups, an instTermCountPH variant and a separate bus
   * instance terminal count and iterator.
   */
  public final static native long HDVPHBlock_getMasterView(long jarg1);
  public final static native long HDVPHBlock_getParentView(long jarg1);
  public final static native long HDVPHBlock_getParentViewLH(long jarg1);
  public final static native boolean HDVPHBlock_isPrimitive(long jarg1);
  public final static native boolean HDVPHBlock_isInternal(long jarg1);
  public final static native boolean HDVPHBlock_isEmpty(long jarg1);
  public final static native int HDVPHBlock_instTermCountPH(long jarg1);
  public final static native int HDVPHBlock_instTermCount(long jarg1);
  public final static native long HDVPHBlock_createInstTermIter(long jarg1);
  public final static native int HDVPHBlock_busInstTermCount(long jarg1);
  public final static native long HDVPHBlock_createBusInstTermIter(long jarg1);
  public final static native int HDVPHBlock_getSWIGType(long jarg1);
  public final static native boolean isBusNetBit(long jarg1);
  public final static native long getBusNetFromBit(long jarg1);
  /**
   * The SWIG...FromAHElement calls map a generic element handle to a handle for the bus kind
   * named, and the _SWIGUpcast calls map a handle of one kind to another. Use the returned long,
   * since Java cannot tell whether it equals the argument.
   */
  public final static native long SWIGAHBusNetFromAHElement(long jarg1);
  public final static native long SWIGAHBusTerminalFromAHElement(long jarg1);
  public final static native long SWIGAHBusInstTermFromAHElement(long jarg1);
  public final static native long AHInstance_SWIGUpcast(long jarg1);
  public final static native long AHTerminal_SWIGUpcast(long jarg1);
  public final static native long AHBusTerminal_SWIGUpcast(long jarg1);
  public final static native long AHInstTerm_SWIGUpcast(long jarg1);
  public final static native long AHBusInstTerm_SWIGUpcast(long jarg1);
  public final static native long AHNet_SWIGUpcast(long jarg1);
  public final static native long AHBusNet_SWIGUpcast(long jarg1);
  public final static native long AHCellview_SWIGUpcast(long jarg1);
  public final static native long HDVPHBlock_SWIGUpcast(long jarg1);
}
