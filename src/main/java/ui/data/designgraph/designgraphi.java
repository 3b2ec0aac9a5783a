/*
 * Declares the Java side of a native interface to design graphs, their nodes, elements and helper
 * routines. Every method is static and native, so all of the work happens outside Java. Native
 * objects cross the boundary as long handles, and under the Type_method naming the first long is
 * the object being acted on. Iterators are read through a hasNext and next pair and have a
 * matching delete_ call. A NodeVector is made with new_NodeVector, filled with push_back and has
 * delete_NodeVector as its counterpart. The int getters fetch constant codes from native code
 * rather than fixing their numbers in Java.
 */
package ui.data.designgraph;

public class designgraphi {
  /**
   * next returns a long handle rather than a Java object, so whatever it yields can only be used
   * by passing it to other native calls that take a long.
   */
  public final static native long CompileOrderIter_next(long jarg1);
  public final static native boolean CompileOrderIter_hasNext(long jarg1);
  public final static native void delete_CompileOrderIter(long jarg1);
  public final static native long NodeIter_next(long jarg1);
  public final static native boolean NodeIter_hasNext(long jarg1);
  public final static native void delete_NodeIter(long jarg1);
  /**
   * new_NodeVector takes no argument and returns the handle that push_back, size, clear,
   * createIter and delete_NodeVector take as their first argument.
   */
  public final static native long new_NodeVector();
  public final static native void delete_NodeVector(long jarg1);
  /**
   * The second long is the element appended to the vector named by the first, and size reports the
   * count as an int.
   */
  public final static native void NodeVector_push_back(long jarg1, long jarg2);
  public final static native int NodeVector_size(long jarg1);
  public final static native void NodeVector_clear(long jarg1);
  public final static native long NodeVector_createIter(long jarg1);
  /**
   * These getters return int codes for life phases, fidelity levels and objectives. Java code
   * comparing against them has to read them at run time, since the numbers are not written in this
   * class.
   */
  public final static native int get_DesignGraphMgr_LIFE_PENDING();
  public final static native int get_DesignGraphMgr_LIFE_BIRTHING();
  public final static native int get_DesignGraphMgr_LIFE_ALIVE();
  public final static native int get_DesignGraphMgr_LIFE_STALE();
  public final static native int get_DesignGraphMgr_LIFE_PENDINGDELETE();
  public final static native int get_DesignGraphMgr_FIDELITY_UNKNOWN();
  public final static native int get_DesignGraphMgr_FIDELITY_ELAB();
  public final static native int get_DesignGraphMgr_FIDELITY_DRAFT();
  public final static native int get_DesignGraphMgr_OBJECTIVE_UNKNOWN();
  public final static native int get_DesignGraphMgr_OBJECTIVE_SOURCE();
  public final static native int get_DesignGraphMgr_OBJECTIVE_SIM();
  /**
   * getCurrentGraph and updateGraph take the same parameter list. The boolean jarg3_ sits right
   * after the long jarg3 and two ints close the list, so callers must keep that order.
   */
  public final static native long DesignGraphMgr_getCurrentGraph(long jarg1, long jarg2, long jarg3, boolean jarg3_, int jarg4, int jarg5);
  /**
   * holdGraph and releaseGraph take the manager handle and then a graph handle, and return
   * nothing, so their effect shows only through later native calls.
   */
  public final static native void DesignGraphMgr_holdGraph(long jarg1, long jarg2);
  public final static native void DesignGraphMgr_releaseGraph(long jarg1, long jarg2);
  public final static native void DesignGraphMgr_updateGraph(long jarg1, long jarg2, long jarg3, boolean jarg3_, int jarg4, int jarg5);
  /**
   * Graphs are created, looked up and deleted by a String name on the manager handle, and create
   * and get hand back a long handle.
   */
  public final static native long DesignGraphMgr_createDesignGraph(long jarg1, String jarg2);
  public final static native long DesignGraphMgr_getDesignGraph(long jarg1, String jarg2);
  public final static native void DesignGraphMgr_deleteDesignGraph(long jarg1, String jarg2);
  public final static native int DesignGraphMgr_getToggleGraphHiddenCount(long jarg1);
  public final static native int DesignGraphMgr_getToggleGraphDisplayedCount(long jarg1);
  /**
   * graphHasLifePhase takes two more longs besides the manager handle and answers with a boolean.
   */
  public final static native boolean DesignGraphMgr_graphHasLifePhase(long jarg1, long jarg2, long jarg3);
  public final static native void DesignGraph_addFileSet(long jarg1, long jarg2);
  public final static native boolean DesignGraph_isGraphStale(long jarg1);
  public final static native void DesignGraph_updateGraph(long jarg1, boolean jarg2, long jarg3);
  /**
   * The parallel variant takes an extra long ahead of the boolean flag, so its argument order is
   * shifted by one place compared with updateGraph.
   */
  public final static native void DesignGraph_updateGraphsInParallel2(long jarg1, long jarg2, boolean jarg3, long jarg4);
  public final static native boolean DesignGraph_isTopSet(long jarg1);
  public final static native boolean DesignGraph_isTopAutoSet(long jarg1);
  public final static native boolean DesignGraph_isTopValid(long jarg1);
  public final static native long DesignGraph_getMessageHandle(long jarg1);
  public final static native String DesignGraph_getGraphName(long jarg1);
  public final static native boolean DesignGraph_isDraftGraph(long jarg1);
  public final static native boolean DesignGraph_isFallbackGraph(long jarg1);
  /**
   * Each create...Iter method returns a new long handle. The variants with a second argument
   * narrow the walk by a String or long key.
   */
  public final static native long DesignGraph_createRootNodesIter(long jarg1);
  public final static native long DesignGraph_createChildrenNodesIter(long jarg1, String jarg2);
  public final static native long DesignGraph_createGlobalIncludeFileIter(long jarg1);
  public final static native long DesignGraph_createReferencedIncludeFileIter(long jarg1);
  public final static native long DesignGraph_createIncludedFilesIter(long jarg1, long jarg2);
  public final static native long DesignGraph_createSourcesUsedByIter(long jarg1, long jarg2);
  public final static native long DesignGraph_createSourcesWithErrorsIter(long jarg1);
  public final static native long DesignGraph_createSourcesNotUsedInGraphIter(long jarg1);
  public final static native long DesignGraph_createSourcesUnreferencedInGraphIter(long jarg1);
  public final static native boolean DesignGraph_isUniqueModule(long jarg1, String jarg2);
  /**
   * getCompileOrder returns void, so any result has to reach the caller through the handles it
   * passes in, such as jarg3.
   */
  public final static native void DesignGraph_getCompileOrder(long jarg1, String jarg2, long jarg3);
  public final static native long DesignGraph_getPrimaryFileset(long jarg1);
  /**
   * Node accessors take only the node handle, except canBeMadeIntoPartition,
   * canBeMadeIntoReconfigModule, isValidReconfigModule, setChildGraphDisplay and isEncrypted,
   * which each take one more argument.
   */
  public final static native String Node_getNodeID(long jarg1);
  public final static native String Node_getInstanceName(long jarg1);
  public final static native long Node_getInstantiationFile(long jarg1);
  public final static native long Node_getInstantiationLine(long jarg1);
  public final static native String Node_getElementPrimaryName(long jarg1);
  public final static native String Node_getElementSecondaryName(long jarg1);
  public final static native long Node_getElement(long jarg1);
  public final static native long Node_getSrcFile(long jarg1);
  public final static native long Node_getChildrenCount(long jarg1);
  public final static native boolean Node_isTop(long jarg1);
  public final static native boolean Node_canBeSetAsTop(long jarg1);
  public final static native boolean Node_isNodeInActiveTop(long jarg1);
  public final static native boolean Node_isBlockRoot(long jarg1);
  public final static native boolean Node_isPartitionDefRoot(long jarg1);
  public final static native boolean Node_canBeMadeIntoBlock(long jarg1);
  public final static native boolean Node_canBeMadeIntoPartition(long jarg1, long jarg2);
  public final static native boolean Node_canBeMadeIntoReconfigModule(long jarg1, long jarg2);
  public final static native boolean Node_isValidReconfigModule(long jarg1, long jarg2);
  public final static native boolean Node_isReferenceRoot(long jarg1);
  public final static native boolean Node_isChildGraphDisplayed(long jarg1);
  public final static native void Node_setChildGraphDisplay(long jarg1, boolean jarg2);
  public final static native boolean Node_canSetChildGraphDisplay(long jarg1);
  public final static native long Node_getBlockFileSet(long jarg1);
  public final static native long Node_getPartitionDef(long jarg1);
  public final static native boolean Node_isInactiveInstance(long jarg1);
  public final static native boolean Node_isInstantiatedPdef(long jarg1);
  public final static native long Node_getModuleReferenceSrcFile(long jarg1);
  public final static native boolean Node_isEncrypted(long jarg1, boolean jarg2);
  /**
   * Type codes come back as int, while getSrcFile and getSrcLine both return long.
   */
  public final static native int HADGElement_getType(long jarg1);
  public final static native String HADGElement_getPrimaryName(long jarg1);
  public final static native int HADGElement_getPrimaryType(long jarg1);
  public final static native String HADGElement_getSecondaryName(long jarg1);
  public final static native int HADGElement_getSecondaryType(long jarg1);
  public final static native long HADGElement_getSrcFile(long jarg1);
  public final static native long HADGElement_getSrcLine(long jarg1);
  public final static native String HADGElement_getLibraryName(long jarg1);
  public final static native boolean HADGElement_isExternalLib(long jarg1);
  /**
   * getBdSupportedModuleTypes, findAddModules and findAllAddModules return void, so their results
   * can only arrive through the long handles passed in.
   */
  public final static native void HADGUtils_getBdSupportedModuleTypes(long jarg1);
  public final static native int HADGUtils_getNodeModuleType(long jarg1);
  public final static native void HADGUtils_findAddModules(long jarg1, int jarg2, long jarg3);
  public final static native void HADGUtils_findAllAddModules(long jarg1, int jarg2, long jarg3, long jarg4);
  /**
   * canAddModule repeats the long-then-boolean pairing of jarg3 and jarg3_ seen in getCurrentGraph
   * and updateGraph.
   */
  public final static native boolean HADGUtils_canAddModule(long jarg1, int jarg2, long jarg3, boolean jarg3_, long jarg4);
  /**
   * Takes two handles and returns a third long handle.
   */
  public final static native long HADGUtils_getAndUpdateDefaultGUIDesignGraph(long jarg1, long jarg2);
}
