/*
 * Wraps a native subcore whose parent is a FileGroup. Name, revision, generated flag, modes and
 * VLNV are read and written through packagerEngine on each call. Construction goes through a
 * native constructor and takes ownership, while objects returned by getParentObj, getVLNV and
 * assign do not own theirs. delete releases the Subcore handle, then calls the BaseObject delete.
 */
package ui.data.coregen;

import ui.data.common.collection.StringVector;

public class Subcore extends BaseObject {
  private transient long swigCPtr;

  public Subcore(long cPtr, boolean cMemoryOwn) {
    // BaseObject gets the upcast handle; swigCPtr keeps the Subcore one.
    super(packagerEngine.Subcore_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Subcore obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_Subcore(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public Subcore() {
    this(packagerEngine.new_Subcore__SWIG_0(), true);
  }

  public Subcore(String name) {
    this(packagerEngine.new_Subcore__SWIG_1(name), true);
  }

  public Subcore(Subcore obj) {
    // Copies the native object behind obj; a null obj is passed as handle 0.
    this(packagerEngine.new_Subcore__SWIG_2(Subcore.getCPtr(obj)), true);
  }

  public Subcore assign(Subcore obj) {
    return new Subcore(packagerEngine.Subcore_assign(swigCPtr, Subcore.getCPtr(obj)), false);
  }

  public int getPackagerObjectType() {
    return packagerEngine.Subcore_getPackagerObjectType(swigCPtr);
  }

  public FileGroup getParentObj() {
    long cPtr = packagerEngine.Subcore_getParentObj(swigCPtr);
    // No parent yields null.
    return (cPtr == 0) ? null : new FileGroup(cPtr, false);
  }

  public String getName() {
    return packagerEngine.Subcore_getName(swigCPtr);
  }

  public void setName(String val) {
    packagerEngine.Subcore_setName(swigCPtr, val);
  }

  public long getRevision() {
    return packagerEngine.Subcore_getRevision(swigCPtr);
  }

  public void setRevision(long val) {
    packagerEngine.Subcore_setRevision(swigCPtr, val);
  }

  public boolean getIsGenerated() {
    return packagerEngine.Subcore_getIsGenerated(swigCPtr);
  }

  public void setIsGenerated(boolean val) {
    packagerEngine.Subcore_setIsGenerated(swigCPtr, val);
  }

  public boolean getCreateMode() {
    return packagerEngine.Subcore_getCreateMode(swigCPtr);
  }

  public void setModes(StringVector modes) {
    // Only the handle of modes is passed; the StringVector wrapper and its ownership are left as
    // they are.
    packagerEngine.Subcore_setModes(swigCPtr, StringVector.getCPtr(modes));
  }

  public VersionedIdentifier getVLNV() {
    // Unlike getParentObj there is no zero check: a wrapper is always returned, and it does not
    // own its object.
    return new VersionedIdentifier(packagerEngine.Subcore_getVLNV(swigCPtr), false);
  }

  public void setVLNV(VersionedIdentifier val) {
    packagerEngine.Subcore_setVLNV(swigCPtr, VersionedIdentifier.getCPtr(val));
  }

}
