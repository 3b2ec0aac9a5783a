package ui.data.registry;

/**
 * A native vector of installed editions, filled by the registry manager.
 */
public class EditionVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public EditionVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(EditionVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Only an owning wrapper frees the native vector, and the address is cleared, so a repeated
   * delete does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        registryi.delete_EditionVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public EditionVector() {
    this(registryi.new_EditionVector(), true);
  }

  /**
   * The size is a long, while get takes an int index.
   */
  public long size() {
    return registryi.EditionVector_size(swigCPtr);
  }

  public boolean isEmpty() {
    return registryi.EditionVector_isEmpty(swigCPtr);
  }

  /**
   * The edition at {@code index}; it belongs to this vector.
   */
  public InstalledEditionInfo get(int index) {
    // Ownership is false, so deleting the returned info never frees storage that the vector still
    // holds.
    return new InstalledEditionInfo(registryi.EditionVector_get(swigCPtr, index), false);
  }
}
