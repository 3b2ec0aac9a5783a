/*
 * Wraps a native segment whose parent is an AddressSpace and offers it to the selection framework
 * as an IP_SEGMENT item. Each getter and setter passes swigCPtr to packagerEngine, so values live
 * on the native side and nothing is cached here. The superclass receives the upcast handle while
 * swigCPtr keeps the Segment handle. delete releases the Segment first, then calls super.delete.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class Segment extends ConfiguredObject implements Selectable {
  private transient long swigCPtr;

  public Segment(long cPtr, boolean cMemoryOwn) {
    // The upcast handle, not cPtr, goes to ConfiguredObject, so base-class calls work on the base
    // view of the same object.
    super(packagerEngine.Segment_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Segment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_Segment(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

   public String getSelectableName(Object contextObj) {
   	   // contextObj is ignored; the selectable name is just the native name.
   	   return getName();
   }


  /* @see Selectable.getObjectType
   */
   public SelectableType getObjectType() {
   	    return RDISelectableType.IP_SEGMENT;
   }


  /* @see Selectable.getTypeName
   */
   public String getTypeName() {
   	    return getObjectType().getName();
   }


  /* @see Selectable.getInfo
   */
   public String getInfo( boolean html ) {
   	// The html flag is ignored, so plain text and HTML callers both get the bare name.
   	return getName();
    }

  public Segment() {
    this(packagerEngine.new_Segment__SWIG_0(), true);
  }

  public Segment(String name) {
    this(packagerEngine.new_Segment__SWIG_1(name), true);
  }

  public Segment(Segment obj) {
    this(packagerEngine.new_Segment__SWIG_2(Segment.getCPtr(obj)), true);
  }

  public Segment assign(Segment obj) {
    // The result does not own its object, so deleting it only zeroes its handle and never frees
    // native memory.
    return new Segment(packagerEngine.Segment_assign(swigCPtr, Segment.getCPtr(obj)), false);
  }

  public int getPackagerObjectType() {
    return packagerEngine.Segment_getPackagerObjectType(swigCPtr);
  }

  public AddressSpace getParentObj() {
    long cPtr = packagerEngine.Segment_getParentObj(swigCPtr);
    // A zero handle, meaning no parent, yields null.
    return (cPtr == 0) ? null : new AddressSpace(cPtr, false);
  }

  public String getName() {
    return packagerEngine.Segment_getName(swigCPtr);
  }

  public void setName(String val) {
    packagerEngine.Segment_setName(swigCPtr, val);
  }

  public String getDisplayName() {
    return packagerEngine.Segment_getDisplayName(swigCPtr);
  }

  public void setDisplayName(String val) {
    packagerEngine.Segment_setDisplayName(swigCPtr, val);
  }

  public String getDescription() {
    return packagerEngine.Segment_getDescription(swigCPtr);
  }

  public void setDescription(String val) {
    packagerEngine.Segment_setDescription(swigCPtr, val);
  }

  public String getRange() {
    return packagerEngine.Segment_getRange(swigCPtr);
  }

  public void setRange(String val) {
    packagerEngine.Segment_setRange(swigCPtr, val);
  }

  public void evaluateXPathExpressions() {
    packagerEngine.Segment_evaluateXPathExpressions(swigCPtr);
  }

}
