/*
 * Holds a list of VersionedIdentifier values behind a handle: push_back adds, size counts and
 * clear empties. Iteration goes through createIter, which returns a non-owning
 * VersionedIdentifierIter tied to this vector. Unlike VersionedIdentifier, delete here frees an
 * owned handle through coregenCommon, called either directly or from finalize.
 */
package ui.data.coregen;

import java.util.Iterator;

public class VersionedIdentifierVector
  implements Iterable<VersionedIdentifier>
{
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public VersionedIdentifierVector(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  
  
  public static long getCPtr(VersionedIdentifierVector obj)
  {
    return obj == null ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete()
  {
    if (swigCPtr != 0)
    {
      if (swigCMemOwn)
      {
        // The flag is cleared and the handle zeroed, so a repeat call or a later finalize does
        // nothing.
        swigCMemOwn = false;
        coregenCommon.delete_VersionedIdentifierVector(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  public Iterator<VersionedIdentifier> iterator()
  {
    // Returns whatever createIter gives, including null when no iterator handle comes back.
    return createIter();
  }
  
  public VersionedIdentifierVector() {
    this(coregenCommon.new_VersionedIdentifierVector(), true);
  }
  
  public void push_back(VersionedIdentifier x) {
    // A null x is sent as handle 0.
    coregenCommon.VersionedIdentifierVector_push_back(swigCPtr, VersionedIdentifier.getCPtr(x));
  }
  
  public int size() {
    return coregenCommon.VersionedIdentifierVector_size(swigCPtr);
  }
  
  public void clear() {
    coregenCommon.VersionedIdentifierVector_clear(swigCPtr);
  }
  
  public VersionedIdentifierIter createIter() {
    long cPtr = coregenCommon.VersionedIdentifierVector_createIter(swigCPtr);
    VersionedIdentifierIter ret = null;
    if (cPtr != 0)
    {
      // The iterator gets ownership false, so its delete will not free this handle. addReference
      // keeps this vector reachable from the iterator.
      ret = new VersionedIdentifierIter(cPtr, false);
      ret.addReference(this);
    }
    return ret;
  }
}
