/*
 * Java proxy for a native IP file in packagerEngine that is also Selectable, so its name serves as
 * selection name and info text. Each accessor forwards swigCPtr to a native call, and objects
 * handed back, such as the parent group or the type list, are non-owning views. delete frees the
 * native file only when this proxy owns it, then releases the BaseObject part.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.collection.StringVector;

/**
 * Wrapper for a native IP file
 */
public class IPFile extends BaseObject implements Selectable {
  
  private transient long swigCPtr;

  public IPFile (long cPtr, boolean cMemoryOwn) {
    // BaseObject receives the upcast pointer; swigCPtr keeps the IPFile one for the calls below.
    super(packagerEngine.IPFile_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

    public static long getCPtr (IPFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

    protected void finalize () {
    delete();
  }

  /**
   * Owned memory is freed once; zeroing swigCPtr makes later calls, including the one from
   * finalize, do nothing before the base is released.
   */
  public synchronized void delete () {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
	packagerEngine.delete_IPFile(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String getSelectableName (Object contextObj) { return getName(); }

  public SelectableType getObjectType() { return RDISelectableType.IP_FILE; }

  public String getTypeName() { return getObjectType().getName(); }

    public String getInfo (boolean html) {return getName(); }
  
  public IPFile () {
    this(packagerEngine.new_IPFile__SWIG_0(), true);
  }
  
  /**
   * Creates and owns a native file with the given name.
   */
  public IPFile (String name) {
    this(packagerEngine.new_IPFile__SWIG_1(name), true);
  }

  public IPFile (IPFile obj) {
    this(packagerEngine.new_IPFile__SWIG_2(getCPtr(obj)), true);
  }

  public IPFile assign (IPFile obj) {
    return new IPFile(packagerEngine.IPFile_assign(swigCPtr, getCPtr(obj)), false);
  }

  public boolean equal (IPFile rhs) {
    return packagerEngine.IPFile_equal(swigCPtr, getCPtr(rhs));
  }

  public boolean notEqual (IPFile rhs) {
    return packagerEngine.IPFile_notEqual(swigCPtr, getCPtr(rhs));
  }

  public int getPackagerObjectType () {
    return packagerEngine.IPFile_getPackagerObjectType(swigCPtr);
  }

  /**
   * A native 0 means there is no parent and gives null; otherwise the FileGroup does not own the
   * native group.
   */
  public FileGroup getParentObj () {
    long cPtr = packagerEngine.IPFile_getParentObj(swigCPtr);
    return cPtr == 0 ? null : new FileGroup(cPtr, false);
  }

  public String getName () {
    return packagerEngine.IPFile_getName(swigCPtr);
  }

  public void setName (String val) {
    packagerEngine.IPFile_setName(swigCPtr, val);
  }

  public String getLibraryName () {
    return packagerEngine.IPFile_getLibraryName(swigCPtr);
  }

    /**
     * Returns one type entry by index; the StringVector overload below fills a caller-supplied
     * vector with all of them.
     */
    public String getType (int index) {
    return packagerEngine.IPFile_getType__SWIG_0(swigCPtr, index);
    }

  /**
   * The vector is a non-owning view of the file's native type list.
   */
  public StringVector getTypeRef () {
    return new StringVector(packagerEngine.IPFile_getTypeRef(swigCPtr), false);
  }

  public void setType (StringVector val) {
    packagerEngine.IPFile_setType(swigCPtr, StringVector.getCPtr(val));
  }

  public void getType (StringVector val) {
    packagerEngine.IPFile_getType__SWIG_1(swigCPtr, StringVector.getCPtr(val));
  }

  public String getDescription () {
    return packagerEngine.IPFile_getDescription(swigCPtr);
  }

  public void setDescription (String val) {
    packagerEngine.IPFile_setDescription(swigCPtr, val);
  }

  public boolean getIsInclude () {
    return packagerEngine.IPFile_getIsInclude(swigCPtr);
  }

  public boolean getNetlistSimulation () {
    return packagerEngine.IPFile_getNetlistSimulation(swigCPtr);
  }

  public String getCellName () {
    return packagerEngine.IPFile_getCellName(swigCPtr);
  }

  public void setCellName (String cellName) {
    packagerEngine.IPFile_setCellName(swigCPtr, cellName);
  }

  public String getXguiVersion () {
    return packagerEngine.IPFile_getXguiVersion(swigCPtr);
  }
}
