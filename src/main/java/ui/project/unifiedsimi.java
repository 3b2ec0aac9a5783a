/*
 * Declares the native entry points behind the simulator wrappers: map and list iterators, a
 * simulator vector, a message-handle iterator, a simulator manager and simulator accessors. Each
 * instance function takes the native object pointer as its first long argument. Functions
 * returning long give a native pointer that the wrappers wrap, treating 0 as null. The new_
 * functions allocate and the delete_ functions free, as governed by the wrappers' ownership flags.
 */
package ui.project;

public class unifiedsimi {

  /**
   * Nothing in this class loads a native library, so each call needs the implementing library
   * loaded beforehand or it throws UnsatisfiedLinkError.
   */
  public final static native void SimMapIter_next(long jarg1);
  public final static native boolean SimMapIter_hasNext(long jarg1);
  public final static native String SimMapIter_getKey(long jarg1);
  public final static native long SimMapIter_getVal(long jarg1);
  public final static native void delete_SimMapIter(long jarg1);
  public final static native long new_SimulatorVector();
  public final static native void delete_SimulatorVector(long jarg1);
  public final static native void SimulatorVector_push_back(long jarg1, long jarg2);
  public final static native int SimulatorVector_size(long jarg1);
  public final static native void SimulatorVector_clear(long jarg1);
  public final static native long SimulatorVector_createIter(long jarg1);
  public final static native long SimulatorIter_next(long jarg1);
  public final static native boolean SimulatorIter_hasNext(long jarg1);
  public final static native void delete_SimulatorIter(long jarg1);
  public final static native long MsgHandlesIter_next(long jarg1);
  public final static native boolean MsgHandlesIter_hasNext(long jarg1);
  public final static native void delete_MsgHandlesIter(long jarg1);
  public final static native long new_HAPUFSimMgr();
  public final static native long HAPUFSimMgr_getSimulatorMapIter(long jarg1);
  public final static native long HAPUFSimMgr_getSimulators(long jarg1);
  public final static native int HAPUFSimMgr_getNumSimulators(long jarg1);
  public final static native String HAPUFSimulator_getName(long jarg1);
  public final static native String HAPUFSimulator_getDescription(long jarg1);
  public final static native boolean HAPUFSimulator_getCompiledLibs(long jarg1);
}
