/*
 * Declares the Java side of a JNI bridge to a native model of a network-on-chip device: its
 * components, links, traffic specifications, placement results and constraints. Native objects
 * reach Java only as opaque long values: the new_ methods return one, almost every other method
 * takes one as its first argument, and the matching delete_ method hands it back. Containers and
 * iterators follow a fixed order: create the container, push handles into it, call createIter,
 * loop on hasNext and next, then delete the iterator and the container. This class loads no native
 * library itself, so one must be loaded before any of these methods runs, or the JVM throws
 * UnsatisfiedLinkError.
 */
package ui.data.nocutils;

/**
 * Holds only static native declarations and no state, so every call goes straight to native code,
 * and thread safety depends entirely on what the native side does.
 */
public class nocutilsi {
  /**
   * Returns a handle to a new native vector; the caller owns it and must pass it to
   * delete_NocComponentVector once, because the JVM's garbage collector does not free it.
   */
  public final static native long new_NocComponentVector();
  /**
   * Takes back a handle from new_NocComponentVector; the handle must not be used again after this
   * call.
   */
  public final static native void delete_NocComponentVector(long jarg1);
  /**
   * Appends a component handle (second argument) to the vector handle (first argument).
   */
  public final static native void NocComponentVector_push_back(long jarg1, long jarg2);
  /**
   * Returns an int, so element counts are visible to Java only within the int range.
   */
  public final static native int NocComponentVector_size(long jarg1);
  /**
   * Vectors can be cleared and reused, while the list types below have no clear method.
   */
  public final static native void NocComponentVector_clear(long jarg1);
  /**
   * The returned iterator is a separate native object: release it with delete_NocComponentIter
   * after the loop, and keep the vector alive while the iterator is in use.
   */
  public final static native long NocComponentVector_createIter(long jarg1);

  /**
   * Returns the next component handle; call it only after NocComponentIter_hasNext has returned
   * true.
   */
  public final static native long NocComponentIter_next(long jarg1);
  public final static native boolean NocComponentIter_hasNext(long jarg1);
  public final static native void delete_NocComponentIter(long jarg1);

  /**
   * Unlike the other iterators, next here returns nothing; it only advances, and the current entry
   * is read separately through getKey and getVal.
   */
  public final static native void NocTrafficNetRouteIter_next(long jarg1);
  public final static native boolean NocTrafficNetRouteIter_hasNext(long jarg1);
  /**
   * getKey and getVal return two separate handles for the current entry, so a loop reads both
   * before calling next again.
   */
  public final static native long NocTrafficNetRouteIter_getKey(long jarg1);
  public final static native long NocTrafficNetRouteIter_getVal(long jarg1);
  public final static native void delete_NocTrafficNetRouteIter(long jarg1);

  /**
   * Lists differ from vectors: they accept push_front as well as push_back, but offer no clear.
   */
  public final static native long new_NocChannelList();
  public final static native void delete_NocChannelList(long jarg1);
  public final static native void NocChannelList_push_back(long jarg1, long jarg2);
  /**
   * Inserts at the head, so pushing a, b and then c with push_front yields the order c, b, a when
   * the list is iterated.
   */
  public final static native void NocChannelList_push_front(long jarg1, long jarg2);
  /**
   * The iterator names pair this list with the NocChannelListIter methods further down.
   */
  public final static native long NocChannelList_createIter(long jarg1);
  public final static native int NocChannelList_size(long jarg1);

  /**
   * Same life cycle as NocComponentVector: create, push_back, size or clear, createIter, then
   * delete.
   */
  public final static native long new_NocChannelVector();
  public final static native void delete_NocChannelVector(long jarg1);
  public final static native void NocChannelVector_push_back(long jarg1, long jarg2);
  public final static native int NocChannelVector_size(long jarg1);
  public final static native void NocChannelVector_clear(long jarg1);
  public final static native long NocChannelVector_createIter(long jarg1);

  /**
   * Traffic-net list with the same head and tail insertion as NocChannelList; it is walked with
   * the NocTrafficNetIter methods.
   */
  public final static native long new_NocTrafficNetList();
  public final static native void delete_NocTrafficNetList(long jarg1);
  public final static native void NocTrafficNetList_push_back(long jarg1, long jarg2);
  public final static native void NocTrafficNetList_push_front(long jarg1, long jarg2);
  public final static native long NocTrafficNetList_createIter(long jarg1);
  public final static native int NocTrafficNetList_size(long jarg1);

  /**
   * Returns a traffic-net handle; guard each call with NocTrafficNetIter_hasNext.
   */
  public final static native long NocTrafficNetIter_next(long jarg1);
  public final static native boolean NocTrafficNetIter_hasNext(long jarg1);
  public final static native void delete_NocTrafficNetIter(long jarg1);

  /**
   * Vector of traffic instance handles, walked with the NocTrafficInstIter methods below.
   */
  public final static native long new_NocTrafficInstVector();
  public final static native void delete_NocTrafficInstVector(long jarg1);
  public final static native void NocTrafficInstVector_push_back(long jarg1, long jarg2);
  public final static native int NocTrafficInstVector_size(long jarg1);
  public final static native void NocTrafficInstVector_clear(long jarg1);
  public final static native long NocTrafficInstVector_createIter(long jarg1);

  /**
   * Returns the next traffic instance handle; the hasNext-then-next contract matches the other
   * iterators.
   */
  public final static native long NocTrafficInstIter_next(long jarg1);
  public final static native boolean NocTrafficInstIter_hasNext(long jarg1);
  public final static native void delete_NocTrafficInstIter(long jarg1);

  /**
   * Channel-list iterator; its next returns a handle, unlike NocTrafficNetRouteIter_next.
   */
  public final static native long NocChannelListIter_next(long jarg1);
  public final static native boolean NocChannelListIter_hasNext(long jarg1);
  public final static native void delete_NocChannelListIter(long jarg1);

  /**
   * A pair object with independent setters and getters for both halves; create it with
   * new_NocComponentPortPair and free it with delete_NocComponentPortPair.
   */
  public final static native void set_NocComponentPortPair_first(long jarg1, long jarg2);
  public final static native long get_NocComponentPortPair_first(long jarg1);
  public final static native void set_NocComponentPortPair_second(long jarg1, long jarg2);
  public final static native long get_NocComponentPortPair_second(long jarg1);
  /**
   * Takes no arguments, so both halves of the new pair must be filled in with the setters.
   */
  public final static native long new_NocComponentPortPair();
  public final static native void delete_NocComponentPortPair(long jarg1);

  /**
   * Unlike the pair above, the triplet gets all three values at construction (an int code and two
   * handles) and offers only getters, so its parts cannot be replaced afterwards.
   */
  public final static native long new_TrafficSpecTriplet(int jarg1, long jarg2, long jarg3);
  public final static native void delete_TrafficSpecTriplet(long jarg1);
  /**
   * Returns the int passed as the first constructor argument; the second and third accessors
   * return the two handles.
   */
  public final static native int TrafficSpecTriplet_first(long jarg1);
  public final static native long TrafficSpecTriplet_second(long jarg1);
  public final static native long TrafficSpecTriplet_third(long jarg1);

  /**
   * Each getter from here down to COMP_TYPE_Last returns an int code defined natively; Java code
   * compares results such as Component_getCompType against these calls instead of literal numbers,
   * because the numeric values are not visible here.
   */
  public final static native int get_TC_BE();
  public final static native int get_TC_LL();
  public final static native int get_TC_ISOC();
  public final static native int get_TC_BW();
  public final static native int get_PORT0();
  public final static native int get_PORT1();
  public final static native int get_PORT2();
  public final static native int get_PORT3();
  public final static native int get_PORTERR();
  public final static native int get_READ();
  public final static native int get_WRITE();
  public final static native int get_READ_REQ();
  public final static native int get_WRITE_RESP();
  public final static native int get_COMM_ERR();
  public final static native int get_MASTER();
  public final static native int get_SLAVE();
  public final static native int get_SWITCH();
  public final static native int get_RPTR();
  public final static native int get_PLSHIM();
  public final static native int get_NOCSHIM();
  public final static native int get_MECHAN();
  public final static native int get_BLI();
  public final static native int get_SWITCH_4x4();
  public final static native int get_ME_CORE();
  public final static native int get_ME_MEMGRP();
  public final static native int get_ME_SWITCH();
  public final static native int get_ME_DMA();
  public final static native int get_ME_TILECTRL();
  public final static native int get_BLOCKERR();
  /**
   * Codes of the kind returned by CompRes_getSolutionType below.
   */
  public final static native int get_NO_SOLUTION();
  public final static native int get_OPTIMAL();
  public final static native int get_SUBOPTIMAL();
  public final static native int get_DEADLOCKS();
  /**
   * Component-type codes, the kind of value used by toStr, toCompTypeEnum, the getComponentsOfType
   * methods and Component_getCompType.
   */
  public final static native int get_COMP_TYPE_NPS();
  public final static native int get_COMP_TYPE_NPS_2();
  public final static native int get_COMP_TYPE_NPS_DDR();
  public final static native int get_COMP_TYPE_NPS_RPTR();
  public final static native int get_COMP_TYPE_NPS_4x4();
  public final static native int get_COMP_TYPE_NPS_4x2();
  public final static native int get_COMP_TYPE_NPS_2x4();
  public final static native int get_COMP_TYPE_NPS_6();
  public final static native int get_COMP_TYPE_NCRB();
  public final static native int get_COMP_TYPE_NIDB();
  public final static native int get_COMP_TYPE_PS_NCI_NMU();
  public final static native int get_COMP_TYPE_PS_NCI_NMU_2();
  public final static native int get_COMP_TYPE_PS_NCI_NSU();
  public final static native int get_COMP_TYPE_PS_NCI_NSU_2();
  public final static native int get_COMP_TYPE_PS_CCI_NMU();
  public final static native int get_COMP_TYPE_PS_CCI_NSU();
  public final static native int get_COMP_TYPE_PMC_NMU();
  public final static native int get_COMP_TYPE_PMC_NSU();
  public final static native int get_COMP_TYPE_PS_CCI_NMU_2();
  public final static native int get_COMP_TYPE_PS_CCI_NSU_2();
  public final static native int get_COMP_TYPE_PMC_NMU_2();
  public final static native int get_COMP_TYPE_PMC_NSU_2();
  public final static native int get_COMP_TYPE_PS_NMU();
  public final static native int get_COMP_TYPE_PS_NSU();
  public final static native int get_COMP_TYPE_PS_RPU();
  public final static native int get_COMP_TYPE_PL_NMU();
  public final static native int get_COMP_TYPE_PL_NSU();
  public final static native int get_COMP_TYPE_PL_NMU_2();
  public final static native int get_COMP_TYPE_PL_NSU_2();
  public final static native int get_COMP_TYPE_ISOC_NMU();
  public final static native int get_COMP_TYPE_ISOC_NMU_2();
  public final static native int get_COMP_TYPE_DPU_NMU();
  public final static native int get_COMP_TYPE_DPU_NSU();
  public final static native int get_COMP_TYPE_LPD_NMU();
  public final static native int get_COMP_TYPE_RPU_NMU();
  public final static native int get_COMP_TYPE_RPU_NMU_2();
  public final static native int get_COMP_TYPE_CPM5_NMU();
  public final static native int get_COMP_TYPE_CPM5_XBAR_NMU();
  public final static native int get_COMP_TYPE_HNIC_NMU();
  public final static native int get_COMP_TYPE_HNIC_XBAR_NMU();
  public final static native int get_COMP_TYPE_CPM5_NSU();
  public final static native int get_COMP_TYPE_CPM5_XBAR_NSU();
  public final static native int get_COMP_TYPE_HNIC_NSU();
  public final static native int get_COMP_TYPE_HNIC_XBAR_NSU();
  public final static native int get_COMP_TYPE_ISP_NMU_2();
  public final static native int get_COMP_TYPE_ISP_NSU_2();
  public final static native int get_COMP_TYPE_VCU_NMU_2();
  public final static native int get_COMP_TYPE_VCU_NSU_2();
  public final static native int get_COMP_TYPE_VPP_NMU_2();
  public final static native int get_COMP_TYPE_VPP_NSU_2();
  public final static native int get_COMP_TYPE_AIE_NMU();
  public final static native int get_COMP_TYPE_AIE_NSU();
  public final static native int get_COMP_TYPE_AIE_NMU_2();
  public final static native int get_COMP_TYPE_AIE_NSU_2();
  public final static native int get_COMP_TYPE_DDRC();
  public final static native int get_COMP_TYPE_DDRC_NSU();
  public final static native int get_COMP_TYPE_DDR_0();
  public final static native int get_COMP_TYPE_DDR_1();
  public final static native int get_COMP_TYPE_DDR_2();
  public final static native int get_COMP_TYPE_DDR_3();
  public final static native int get_COMP_TYPE_DDR5();
  public final static native int get_COMP_TYPE_DDR5_NSU();
  public final static native int get_COMP_TYPE_DDR5_0();
  public final static native int get_COMP_TYPE_DDR5_1();
  public final static native int get_COMP_TYPE_DDR5C();
  public final static native int get_COMP_TYPE_DDR5C_NSU();
  public final static native int get_COMP_TYPE_DDR5C_0();
  public final static native int get_COMP_TYPE_DDR5C_1();
  public final static native int get_COMP_TYPE_DDR5E();
  public final static native int get_COMP_TYPE_DDR5E_NSU();
  public final static native int get_COMP_TYPE_DDR5E_0();
  public final static native int get_COMP_TYPE_DDR5E_1();
  public final static native int get_COMP_TYPE_DDR5X();
  public final static native int get_COMP_TYPE_DDR5X_NSU();
  public final static native int get_COMP_TYPE_DDR5X_0();
  public final static native int get_COMP_TYPE_DDR5X_1();
  public final static native int get_COMP_TYPE_HBMMC();
  public final static native int get_COMP_TYPE_HBMMC_NSU();
  public final static native int get_COMP_TYPE_HBMMC_0();
  public final static native int get_COMP_TYPE_HBMMC_1();
  public final static native int get_COMP_TYPE_HBMMC_2();
  public final static native int get_COMP_TYPE_HBMMC_3();
  public final static native int get_COMP_TYPE_PCIE_NMU();
  public final static native int get_COMP_TYPE_PCIE_NSU();
  public final static native int get_COMP_TYPE_PCIE_NMU_2();
  public final static native int get_COMP_TYPE_PCIE_NSU_2();
  public final static native int get_COMP_TYPE_HBM_NMU();
  public final static native int get_COMP_TYPE_HBM_NSU();
  public final static native int get_COMP_TYPE_ME_PL_SHIM();
  public final static native int get_COMP_TYPE_ME_PL_NOC_SHIM();
  public final static native int get_COMP_TYPE_ME_TO_NOC_AXIMM();
  public final static native int get_COMP_TYPE_MMI_NMU_2();
  public final static native int get_COMP_TYPE_NOC_TO_ME_AXIMM();
  public final static native int get_COMP_TYPE_ME_TO_PL_STRM();
  public final static native int get_COMP_TYPE_PL_TO_ME_STRM();
  public final static native int get_COMP_TYPE_AIE_PL_SHIM();
  public final static native int get_COMP_TYPE_AIE_NOC_SHIM();
  public final static native int get_COMP_TYPE_AIE_TO_NOC_AXIMM();
  public final static native int get_COMP_TYPE_NOC_TO_AIE_AXIMM();
  public final static native int get_COMP_TYPE_AIE_TO_PL_STRM();
  public final static native int get_COMP_TYPE_PL_TO_AIE_STRM();
  public final static native int get_COMP_TYPE_BLI();
  public final static native int get_COMP_TYPE_ME_CORE();
  public final static native int get_COMP_TYPE_ME_MEMGRP();
  public final static native int get_COMP_TYPE_ME_ARRAYSWITCH();
  public final static native int get_COMP_TYPE_ME_DMA();
  public final static native int get_COMP_TYPE_ME_TILECTRL();
  public final static native int get_COMP_TYPE_ME_SHIMSWITCH();
  public final static native int get_COMP_TYPE_COMPERR();
  /**
   * COMP_TYPE_First and COMP_TYPE_Last are read at runtime like every other code here, so any
   * range check over component types must fetch them instead of assuming numbers.
   */
  public final static native int get_COMP_TYPE_First();
  public final static native int get_COMP_TYPE_Last();

  /**
   * Turns an int code into text; toCompTypeEnum goes the other way, from a String to an int code.
   */
  public final static native String toStr(int jarg1);
  public final static native int toCompTypeEnum(String jarg1);
  /**
   * Port accessors take a port handle, such as one stored in a NocComponentPortPair.
   */
  public final static native String PortType_getName(long jarg1);
  public final static native long PortType_getIndex(long jarg1);
  public final static native boolean PortType_isInput(long jarg1);
  public final static native boolean PortType_isOutput(long jarg1);
  /**
   * Returns an int code rather than a handle, to be compared with the component-type getters
   * above.
   */
  public final static native int PortType_getParentType(long jarg1);
  /**
   * Component accessors all take a component handle obtained from a model, iterator or pair.
   */
  public final static native int Component_getIndex(long jarg1);
  public final static native String Component_getName(long jarg1);
  public final static native boolean Component_isMaster(long jarg1);
  public final static native boolean Component_isSlave(long jarg1);
  /**
   * Takes an extra boolean besides the handle, so the same component can give different answers
   * depending on that flag.
   */
  public final static native boolean Component_isSwitch(long jarg1, boolean jarg2);
  /**
   * Returns a container handle rather than a Java collection; it has to be walked through the
   * native iterator methods.
   */
  public final static native long Component_getAllSourceLinks(long jarg1);
  public final static native long Component_getAllSinkLinks(long jarg1);
  public final static native long Component_getAllPorts(long jarg1);
  public final static native int Component_getCompType(long jarg1);
  public final static native int Component_getBlockType(long jarg1);
  public final static native String Component_getNoHierName(long jarg1);
  /**
   * Returns another component handle, so a caller can step from a component to its parent.
   */
  public final static native long Component_getParent(long jarg1);

  /**
   * A link reports its two ends as top-level port pairs, which NocComponentPortPair_first and
   * _second can then split.
   */
  public final static native long Link_getIndex(long jarg1);
  public final static native long Link_getTopLevelSourcePortPair(long jarg1);
  public final static native long Link_getTopLevelSinkPortPair(long jarg1);

  /**
   * Model queries take the model handle that HIPDevice_getNOCModel returns.
   */
  public final static native long NOCModel_getAllTopLevelComponents(long jarg1);
  public final static native long NOCModel_getAllLinks(long jarg1);
  /**
   * Looks up a component by a Java String name and returns its handle.
   */
  public final static native long NOCModel_getComponentFromName(long jarg1, String jarg2);
  public final static native long NOCModel_getComponentsOfType(long jarg1, int jarg2);
  /**
   * Counts or tests for components of one int type code without building the container that
   * getComponentsOfType returns.
   */
  public final static native int NOCModel_getNumComponentsOfType(long jarg1, int jarg2);
  public final static native boolean NOCModel_hasComponentsOfType(long jarg1, int jarg2);

  /**
   * Model queries for the handle returned by HIPDevice_getMEModel.
   */
  public final static native long MEModel_getAllLeafLevelComponents(long jarg1);
  public final static native long MEModel_getAllTopLevelComponents(long jarg1);
  public final static native long MEModel_getComponent(long jarg1, String jarg2);
  public final static native long MEModel_getComponentsOfType(long jarg1, int jarg2);
  /**
   * These three counts take only the model handle and return int totals for channel kinds.
   */
  public final static native int MEModel_getNumPLtoMEChannelsSTRM(long jarg1);
  public final static native int MEModel_getNumMEtoPLChannelsSTRM(long jarg1);
  public final static native int MEModel_getNumNOCToMEChannelsAXI(long jarg1);

  /**
   * A device handle is where navigation starts: it yields the two model handles that the NOCModel
   * and MEModel methods above expect.
   */
  public final static native long HIPDevice_getNOCModel(long jarg1);
  public final static native long HIPDevice_getMEModel(long jarg1);
  public final static native String HIPDevice_getDeviceName(long jarg1);
  /**
   * Both conversions take the device handle plus a second handle and return a handle.
   */
  public final static native long HIPDevice_getMEToNocComp(long jarg1, long jarg2);
  public final static native long HIPDevice_getNocToMEComp(long jarg1, long jarg2);

  /**
   * Path accessors take a path handle such as one from TrafficSpec_getPath or TrafficNet_getPath.
   */
  public final static native long TrafficPath_getWritePerfSpec(long jarg1);
  public final static native long TrafficPath_getReadPerfSpec(long jarg1);
  /**
   * getNumNets returns an int count and getNet takes an int, so a loop can bound its int argument
   * by that count; out-of-range values are handled natively.
   */
  public final static native int TrafficPath_getNumNets(long jarg1);
  public final static native long TrafficPath_getNet(long jarg1, int jarg2);
  public final static native long TrafficPath_getMaster(long jarg1);
  public final static native long TrafficPath_getSlave(long jarg1);
  /**
   * Returns an int, unlike getMaster and getSlave, which return handles.
   */
  public final static native int TrafficPath_getSlavePort(long jarg1);
  public final static native long TrafficPath_getPhase(long jarg1);
  public final static native boolean TrafficPath_isInitialBoot(long jarg1);

  /**
   * Each int count here pairs with a getter that takes an int, such as getNumLogicalMasters with
   * getLogicalMaster, for index-driven loops.
   */
  public final static native int TrafficSpec_getNumLogicalMasters(long jarg1);
  public final static native int TrafficSpec_getNumLogicalSlaves(long jarg1);
  public final static native long TrafficSpec_getLogicalMaster(long jarg1, int jarg2);
  public final static native long TrafficSpec_getLogicalSlave(long jarg1, int jarg2);
  public final static native int TrafficSpec_getNumLogicalInst(long jarg1);
  public final static native long TrafficSpec_getLogicalInst(long jarg1, int jarg2);
  public final static native long TrafficSpec_getAllMELogicalInst(long jarg1);
  /**
   * Looks up a logical instance by a Java String.
   */
  public final static native long TrafficSpec_getMELogicalInst(long jarg1, String jarg2);
  public final static native int TrafficSpec_getNumPaths(long jarg1);
  public final static native long TrafficSpec_getPath(long jarg1, int jarg2);
  public final static native int TrafficSpec_getNumNets(long jarg1);
  public final static native long TrafficSpec_getNet(long jarg1, int jarg2);
  /**
   * Returns void, so any result it produces has to be written into one of its handle arguments,
   * for example a container built with a new_ method.
   */
  public final static native void TrafficSpec_getPathsBetweenInsts(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native long TrafficSpec_getNets(long jarg1);
  /**
   * Returns a container handle; getNetsBetweenSrcTgt takes two instance handles besides the spec.
   */
  public final static native long TrafficSpec_getNetsForTrafficInst(long jarg1, long jarg2);
  public final static native long TrafficSpec_getNetsBetweenSrcTgt(long jarg1, long jarg2, long jarg3);
  /**
   * Returns the frequency as an int.
   */
  public final static native int TrafficSpec_getFrequency(long jarg1);

  /**
   * Logical-instance accessors; getCompType returns an int code of the kind defined by the
   * component-type getters.
   */
  public final static native String TrafficLInst_getName(long jarg1);
  public final static native boolean TrafficLInst_isMaster(long jarg1);
  public final static native int TrafficLInst_getCompType(long jarg1);

  /**
   * Traffic-net accessors: getSrc and getTgt return instance handles, and getPath returns the path
   * handle that the TrafficPath methods take.
   */
  public final static native String TrafficNet_toStr(long jarg1);
  public final static native long TrafficNet_getSrc(long jarg1);
  public final static native long TrafficNet_getTgt(long jarg1);
  public final static native int TrafficNet_getCommType(long jarg1);
  public final static native long TrafficNet_getPerfSpec(long jarg1);
  public final static native long TrafficNet_getPath(long jarg1);

  /**
   * Returns a container handle of links for a route handle.
   */
  public final static native long Route_getLinks(long jarg1);

  /**
   * Result queries take a result handle first; the second handle is usually the instance, channel
   * or path being asked about.
   */
  public final static native boolean CompRes_hasPlacedInstances(long jarg1);
  /**
   * The iterator it returns is released like the others, after its hasNext and next loop.
   */
  public final static native long CompRes_createIter(long jarg1);
  /**
   * Maps a logical instance handle to a physical one; getLogicalForPhysical maps in the opposite
   * direction.
   */
  public final static native long CompRes_getPhysicalForLogical(long jarg1, long jarg2);
  public final static native long CompRes_getLogicalForPhysical(long jarg1, long jarg2);
  /**
   * Returns an int to be compared with the get_NO_SOLUTION, get_OPTIMAL, get_SUBOPTIMAL and
   * get_DEADLOCKS codes.
   */
  public final static native int CompRes_getSolutionType(long jarg1);
  /**
   * Latency and bandwidth results come back as ints.
   */
  public final static native int CompRes_getBestPossibleReadLatency(long jarg1, long jarg2);
  public final static native int CompRes_getBestPossibleWriteLatency(long jarg1, long jarg2);
  public final static native int CompRes_getAchievedReadBW(long jarg1, long jarg2);
  public final static native int CompRes_getAchievedWriteBW(long jarg1, long jarg2);
  public final static native boolean CompRes_isLocked(long jarg1, long jarg2);
  /**
   * lockAll and lockPlacement return void, while the targeted lock and unlock calls below return a
   * boolean result.
   */
  public final static native void CompRes_lockAll(long jarg1);
  public final static native void CompRes_lockPlacement(long jarg1);
  public final static native boolean CompRes_lockLogicalInst(long jarg1, long jarg2);
  /**
   * Takes the result handle plus three more handles; unlockRoutesBetween and isPathLocked use the
   * same four-handle layout.
   */
  public final static native boolean CompRes_lockRoutesBetween(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native boolean CompRes_lockRoutesFor(long jarg1, long jarg2, long jarg3);
  public final static native boolean CompRes_unlockRoutesBetween(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native boolean CompRes_isPathLocked(long jarg1, long jarg2, long jarg3, long jarg4);
  /**
   * Returns the bandwidth on one channel as an int.
   */
  public final static native int CompRes_getBWOnChannel(long jarg1, long jarg2);

  /**
   * Both constraint queries return void, so their output has to be written into a handle argument
   * rather than returned.
   */
  public final static native void Constraints_getAllConstrainedInstances(long jarg1, long jarg2);
  public final static native void Constraints_getPlacementConst(long jarg1, long jarg2, long jarg3, long jarg4);

  /**
   * Tag getters turn a component, port or link into a tag handle, and the FromTag methods go back
   * the other way.
   */
  public final static native long NOCXgdUtils_getComponentTag(long jarg1);
  public final static native long NOCXgdUtils_getPortTag(long jarg1, long jarg2);
  public final static native long NOCXgdUtils_getLinkTag(long jarg1);
  /**
   * The FromTag lookups take two handles, where the matching tag getters for components and links
   * take only one.
   */
  public final static native long NOCXgdUtils_getComponentFromTag(long jarg1, long jarg2);
  public final static native long NOCXgdUtils_getPortFromTag(long jarg1, long jarg2);
  public final static native long NOCXgdUtils_getLinkFromTag(long jarg1, long jarg2);

  /**
   * The executive is the one other top-level object created here; it must be freed with
   * delete_NOCExecutive.
   */
  public final static native long new_NOCExecutive();
  public final static native void delete_NOCExecutive(long jarg1);
  /**
   * Takes the executive handle, a second handle and a Java String location.
   */
  public final static native void NOCExecutive_setNocXgdFileLocation(long jarg1, long jarg2, String jarg3);
  /**
   * Returns a long size; a Java array holds at most Integer.MAX_VALUE elements, so the caller must
   * check the size fits before casting it to int.
   */
  public final static native long NOCExecutive_getGraphicsFileSize(long jarg1);
  /**
   * The caller allocates the buffer: for a reported size of 4096, create new byte[4096] and pass
   * it with the int 4096, so the graphics size must be read before this call.
   */
  public final static native void NOCExecutive_getGraphicsFileByteArray(long jarg1, byte[] jarg2, int jarg3);
  /**
   * Static and takes no handle, so it can be called without first creating an NOCExecutive.
   */
  public final static native String NOCExecutive_getLayerDefFileLocation();
}
