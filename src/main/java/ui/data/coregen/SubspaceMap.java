/*
 * Presents one subspace map as a ConfiguredObject and a Selectable, and forwards its fields to
 * packagerEngine calls on a long handle. The constructor gives the base class an upcast handle and
 * keeps the subspace-map handle here. delete() releases this level before calling super.delete().
 * The Selectable methods reuse getName and the IP_SUBSPACE_MAP type.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

public class SubspaceMap extends ConfiguredObject implements Selectable {
  private transient long swigCPtr;

  public SubspaceMap(long cPtr, boolean cMemoryOwn) {
    // Two handles exist: the upcast one goes to ConfiguredObject, and the original stays in
    // swigCPtr for the calls this class makes.
    super(packagerEngine.SubspaceMap_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SubspaceMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // swigCMemOwn is the inherited flag, so it is already false when super.delete() runs after
        // this level has freed the object.
        swigCMemOwn = false;
        packagerEngine.delete_SubspaceMap(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }


  /**
   * contextObj is ignored, so every context gets the same name.
   */
  public String getSelectableName(Object contextObj) 
  {
    return getName();
  }

  public SelectableType getObjectType() 
  {
    return RDISelectableType.IP_SUBSPACE_MAP;
  }

  public String getTypeName() 
  {
    return getObjectType().getName();
  }

  /**
   * The html flag is ignored, so plain and HTML callers both get the bare name.
   */
  public String getInfo(boolean html) 
  {
    return getName();
  }


  public SubspaceMap() {
    // Each public constructor here builds an owning wrapper, so delete() or finalize frees what it
    // creates.
    this(packagerEngine.new_SubspaceMap__SWIG_0(), true);
  }

  public SubspaceMap(String name) {
    this(packagerEngine.new_SubspaceMap__SWIG_1(name), true);
  }

  public SubspaceMap(SubspaceMap obj) {
    this(packagerEngine.new_SubspaceMap__SWIG_2(getCPtr(obj)), true);
  }

  public SubspaceMap assign(SubspaceMap obj) {
    // The returned wrapper does not own its handle, so dropping it never frees the underlying map.
    return new SubspaceMap(packagerEngine.SubspaceMap_assign(swigCPtr, getCPtr(obj)), false);
  }

  public int getPackagerObjectType() {
    return packagerEngine.SubspaceMap_getPackagerObjectType(swigCPtr);
  }

  public MemoryMap getParentObj() {
    long cPtr = packagerEngine.SubspaceMap_getParentObj(swigCPtr);
    // A zero handle means no parent and gives null; otherwise the MemoryMap wrapper is non-owning.
    return (cPtr == 0) ? null : new MemoryMap(cPtr, false);
  }

  public String getName() {
    return packagerEngine.SubspaceMap_getName(swigCPtr);
  }

  public void setName(String val) {
    packagerEngine.SubspaceMap_setName(swigCPtr, val);
  }

  public String getDisplayName() {
    return packagerEngine.SubspaceMap_getDisplayName(swigCPtr);
  }

  public void setDisplayName(String val) {
    packagerEngine.SubspaceMap_setDisplayName(swigCPtr, val);
  }

  public String getDescription() {
    return packagerEngine.SubspaceMap_getDescription(swigCPtr);
  }

  public void setDescription(String val) {
    packagerEngine.SubspaceMap_setDescription(swigCPtr, val);
  }

  public void evaluateXPathExpressions() {
    packagerEngine.SubspaceMap_evaluateXPathExpressions(swigCPtr);
  }

}
