/*
 * Declares native entry points for querying a placement and routing solution through a SolApi
 * handle. Callers take instance, pin, buffer, memory, partition and edge handles from the
 * collectors, test their kind with the is predicates, and read attributes with the getters.
 * Results are either returned directly as strings, ints, booleans and handles, or, for the void
 * collectors, left in native objects reached through their handle arguments. Solution instances
 * are held in a vector read through an iterator with the usual hasNext and next protocol.
 */
package ui.data.netlist;

public class soldbi {
  /**
   * Solution instance container; createIter returns a handle for the MESolutionInstIter calls.
   */
  public final static native long new_MESolutionInstVector();
  public final static native void delete_MESolutionInstVector(long jarg1);
  public final static native void MESolutionInstVector_push_back(long jarg1, long jarg2);
  public final static native int MESolutionInstVector_size(long jarg1);
  public final static native void MESolutionInstVector_clear(long jarg1);
  public final static native long MESolutionInstVector_createIter(long jarg1);

  /**
   * Call hasNext before each next, then release the iterator with delete_MESolutionInstIter.
   */
  public final static native long MESolutionInstIter_next(long jarg1);
  public final static native boolean MESolutionInstIter_hasNext(long jarg1);
  public final static native void delete_MESolutionInstIter(long jarg1);

  public final static native String SolInstance_getName(long jarg1);
  /**
   * Returns a boolean and no handle, so any tree it produces is left in the object behind its
   * second handle.
   */
  public final static native boolean SolRoute_getTree(long jarg1, long jarg2);
  public final static native boolean SolApi_empty(long jarg1);
  /**
   * Finds a solution instance by name and returns its handle.
   */
  public final static native long SolApi_getSolInst(long jarg1, String jarg2);
  /**
   * Return the placement handle for an instance, an instance pin or a solution instance.
   */
  public final static native long SolApi_getPlacementForInstance(long jarg1, long jarg2);
  public final static native long SolApi_getPlacementForInstancePin(long jarg1, long jarg2);
  public final static native long SolApi_getPlacementForSolInst(long jarg1, long jarg2);
  /**
   * The collectors return nothing; for bel and site queries the second handle names what to look
   * up, and the results end up in native objects reached through the handles.
   */
  public final static native void SolApi_getPlacedInstsForBel(long jarg1, long jarg2, long jarg3);
  public final static native void SolApi_getPlacedInstsForSite(long jarg1, long jarg2, long jarg3);
  public final static native void SolApi_getPlacedInstancePins(long jarg1, long jarg2, long jarg3);
  public final static native void SolApi_getPlacedSolInstsForBel(long jarg1, long jarg2, long jarg3);
  public final static native void SolApi_getPlacedSolInstsForSite(long jarg1, long jarg2, long jarg3);
  /**
   * The getAll calls take only the API handle and one more handle, so everything they find is left
   * in the object behind that handle.
   */
  public final static native void SolApi_getAllPlacedInsts(long jarg1, long jarg2);
  public final static native void SolApi_getAllSolInsts(long jarg1, long jarg2);
  public final static native void SolApi_getAllMEBuffers(long jarg1, long jarg2);
  public final static native void SolApi_getAllReservedMemories(long jarg1, long jarg2);
  public final static native void SolApi_getAllDataMemories(long jarg1, long jarg2);
  public final static native void SolApi_getAllPartitions(long jarg1, long jarg2);
  public final static native void SolApi_getAllEdges(long jarg1, long jarg2);
  /**
   * Returns the reserved memory handle for a solution instance.
   */
  public final static native long SolApi_getSolInstReservedMemory(long jarg1, long jarg2);
  /**
   * Collectors that follow links between pins, buffers, reserved memories and instances, again
   * with no return value.
   */
  public final static native void SolApi_getInstancePinBuffers(long jarg1, long jarg2, long jarg3);
  public final static native void SolApi_getInstanceReservedMemories(long jarg1, long jarg2, long jarg3);
  public final static native void SolApi_getReservedMemoryInstances(long jarg1, long jarg2, long jarg3);
  public final static native void SolApi_getBufferInstancePins(long jarg1, long jarg2, long jarg3);
  /**
   * Predicates that classify an object handle; the getters below take the same pair of API and
   * object handles.
   */
  public final static native boolean SolApi_isBuffer(long jarg1, long jarg2);
  public final static native boolean SolApi_isReservedMemory(long jarg1, long jarg2);
  public final static native boolean SolApi_isDataMemory(long jarg1, long jarg2);
  public final static native boolean SolApi_isPing(long jarg1, long jarg2);
  public final static native boolean SolApi_isPong(long jarg1, long jarg2);
  public final static native boolean SolApi_isPartition(long jarg1, long jarg2);
  public final static native boolean SolApi_isEdge(long jarg1, long jarg2);
  /**
   * Name and fabric of an object.
   */
  public final static native String SolApi_getName(long jarg1, long jarg2);
  public final static native String SolApi_getFabric(long jarg1, long jarg2);
  /**
   * Grid position as column and row, followed by bank id, offset and sizes.
   */
  public final static native int SolApi_getColumn(long jarg1, long jarg2);
  public final static native int SolApi_getRow(long jarg1, long jarg2);
  public final static native int SolApi_getBankId(long jarg1, long jarg2);
  public final static native int SolApi_getOffset(long jarg1, long jarg2);
  public final static native int SolApi_getSize(long jarg1, long jarg2);
  public final static native int SolApi_getFullSize(long jarg1, long jarg2);
  /**
   * Returns nothing; the data splits are left in the object behind the third handle.
   */
  public final static native void SolApi_getDataSplits(long jarg1, long jarg2, long jarg3);
  /**
   * Access position, stack size and the remaining buffer attributes.
   */
  public final static native int SolApi_getAccessColumn(long jarg1, long jarg2);
  public final static native int SolApi_getAccessRow(long jarg1, long jarg2);
  public final static native int SolApi_getStackSize(long jarg1, long jarg2);
  public final static native boolean SolApi_getIsSelector(long jarg1, long jarg2);
  public final static native String SolApi_getBufferType(long jarg1, long jarg2);
  public final static native String SolApi_getPortLinkedTo(long jarg1, long jarg2);
  public final static native String SolApi_getColor(long jarg1, long jarg2);
  public final static native String SolApi_getReservedMemory(long jarg1, long jarg2);
  /**
   * Edge attributes: weight, type, data and base names, source and destination instance and port.
   */
  public final static native int SolApi_getWeight(long jarg1, long jarg2);
  public final static native String SolApi_getEdgeType(long jarg1, long jarg2);
  public final static native String SolApi_getDataName(long jarg1, long jarg2);
  public final static native String SolApi_getBaseName(long jarg1, long jarg2);
  public final static native String SolApi_getSrcInstance(long jarg1, long jarg2);
  public final static native String SolApi_getSrcPort(long jarg1, long jarg2);
  public final static native String SolApi_getDstInstance(long jarg1, long jarg2);
  public final static native String SolApi_getDstPort(long jarg1, long jarg2);
  /**
   * Lock count, FIFO depth and the ephemeral flag for an object.
   */
  public final static native int SolApi_getNumLocks(long jarg1, long jarg2);
  public final static native int SolApi_getFifoDepth(long jarg1, long jarg2);
  public final static native boolean SolApi_getEphemeral(long jarg1, long jarg2);
  /**
   * Collects every routed net into the object behind the second handle; getSolRoute returns a
   * route handle for use with SolRoute_getTree.
   */
  public final static native void SolApi_getAllRoutedNets(long jarg1, long jarg2);
  public final static native long SolApi_getSolRoute(long jarg1, long jarg2);
}
