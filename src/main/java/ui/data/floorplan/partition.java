/*
 * Declares the JNI bindings for a native Partitioner, addressed through a long handle. By naming,
 * the handle from new_Partitioner is the first argument that the getters, setters, collect,
 * partition and delete calls take.
 */
package ui.data.floorplan;

public class partition {

  public final static native long new_Partitioner(long jarg1);

  public final static native void delete_Partitioner(long cPtr);

  public final static native int Partitioner_getMinInstanceCount(long cPtr);

  public final static native int Partitioner_getMaxBlockCount(long cPtr);

  public final static native void Partitioner_setMinInstanceCount(long cPtr, int jarg2);

  public final static native void Partitioner_setMaxBlockCount(long cPtr, int jarg2);

  public final static native void Partitioner_collectInstanceForPartition(long cPtr, long jarg2);

  /**
   * Unlike the other members, this takes the handle as its only argument and returns a new long
   * handle.
   */
  public final static native long Partitioner_createPartitionInstIter(long jarg1);

  public final static native void Partitioner_doPartition(long cPtr, long jarg2);
}
