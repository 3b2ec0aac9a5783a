/*
 * Wraps a C++ packager object held as a raw pointer and forwards every query to static
 * packagerEngine calls that take that pointer as their first argument. The constructor sets the
 * pointer and an ownership flag once. delete, called directly or from finalize, frees the C++
 * object only when this wrapper owns it, then zeroes the pointer. Navigation methods return new
 * wrappers that do not own what they point to, so dropping them frees nothing. The OBJTYPE
 * constants are read from the engine when the class loads and can be compared with
 * getPackagerObjectType.
 */
package ui.data.coregen;

public class BaseObject {
  /**
   * Address of the C++ object; it becomes 0 after delete, and from then on every forwarding call
   * passes 0 to the engine.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the C++ object; protected, and subclasses such as
   * BusDefinition read and clear it in their own delete.
   */
  protected transient boolean swigCMemOwn;
  
  public BaseObject(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Tolerates null: getCPtr(null) returns 0, which is how a missing argument reaches the engine,
   * as in assign(null).
   */
  public static long getCPtr(BaseObject obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Runs when the object is garbage collected and releases an owned object that was never deleted;
   * because delete checks for a zero pointer, this does nothing after an explicit delete.
   */
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized and repeatable: a second call, or finalize running alongside a user call, sees
   * swigCPtr as 0 and does nothing. The flag is cleared before the engine delete, so the free
   * happens at most once.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_BaseObject(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Copies src into this object through the engine and wraps the returned pointer without
   * ownership, so deleting the result frees nothing.
   */
  public BaseObject assign(BaseObject src) {
    return new BaseObject(packagerEngine.BaseObject_assign(swigCPtr, BaseObject.getCPtr(src)), false);
  }
  
  public int getPackagerObjectType() {
    return packagerEngine.BaseObject_getPackagerObjectType(swigCPtr);
  }
  
  /**
   * A 0 pointer from the engine means there is no parent and becomes null; any other pointer gets
   * a non-owning wrapper. The four getTop methods below follow the same rule, each with its own
   * wrapper type.
   */
  public BaseObject getTopParent() {
    long cPtr = packagerEngine.BaseObject_getTopParent(swigCPtr);
    return (cPtr == 0) ? null : new BaseObject(cPtr, false);
  }
  
  public TopFileObject getTopFile() {
    long cPtr = packagerEngine.BaseObject_getTopFile(swigCPtr);
    return (cPtr == 0) ? null : new TopFileObject(cPtr, false);
  }
  
  public IPComponent getTopComponent() {
    long cPtr = packagerEngine.BaseObject_getTopComponent(swigCPtr);
    return (cPtr == 0) ? null : new IPComponent(cPtr, false);
  }
  
  public IPComponentDefinition getTopComponentDefinition() {
    long cPtr = packagerEngine.BaseObject_getTopComponentDefinition(swigCPtr);
    return (cPtr == 0) ? null : new IPComponentDefinition(cPtr, false);
  }
  
  public IPComponentInstance getTopComponentInstance() {
    long cPtr = packagerEngine.BaseObject_getTopComponentInstance(swigCPtr);
    return (cPtr == 0) ? null : new IPComponentInstance(cPtr, false);
  }
  
  public String getName() {
    return packagerEngine.BaseObject_getName(swigCPtr);
  }
  
  public String getDisplayName() {
    return packagerEngine.BaseObject_getDisplayName(swigCPtr);
  }
  
  public String getTclIdName() {
    return packagerEngine.BaseObject_getTclIdName(swigCPtr);
  }
  
  public boolean isReadOnly() {
    return packagerEngine.BaseObject_isReadOnly(swigCPtr);
  }
  
  /**
   * These values come from engine calls during class initialization, so they are not compile-time
   * constants and cannot be used as switch case labels; compare them with getPackagerObjectType
   * using if/else.
   */
  public final static int OBJTYPE_COMPONENT = packagerEngine.get_BaseObject_OBJTYPE_COMPONENT();
  public final static int OBJTYPE_COMPONENT_INSTANCE = packagerEngine.get_BaseObject_OBJTYPE_COMPONENT_INSTANCE();
  public final static int OBJTYPE_PORT = packagerEngine.get_BaseObject_OBJTYPE_PORT();
  public final static int OBJTYPE_TLMPORT = packagerEngine.get_BaseObject_OBJTYPE_TLMPORT();
  public final static int OBJTYPE_BUSIFC = packagerEngine.get_BaseObject_OBJTYPE_BUSIFC();
  public final static int OBJTYPE_HDLPARAM = packagerEngine.get_BaseObject_OBJTYPE_HDLPARAM();
  public final static int OBJTYPE_USERPARAM = packagerEngine.get_BaseObject_OBJTYPE_USERPARAM();
  public final static int OBJTYPE_BUSPARAM = packagerEngine.get_BaseObject_OBJTYPE_BUSPARAM();
  public final static int OBJTYPE_REGISTERPARAM = packagerEngine.get_BaseObject_OBJTYPE_REGISTERPARAM();
  public final static int OBJTYPE_SERVICEPARAM = packagerEngine.get_BaseObject_OBJTYPE_SERVICEPARAM();
  public final static int OBJTYPE_ADDRBLOCKPARAM = packagerEngine.get_BaseObject_OBJTYPE_ADDRBLOCKPARAM();
  public final static int OBJTYPE_ADDRSPACEPARAM = packagerEngine.get_BaseObject_OBJTYPE_ADDRSPACEPARAM();
  public final static int OBJTYPE_GENERATORPARAM = packagerEngine.get_BaseObject_OBJTYPE_GENERATORPARAM();
  public final static int OBJTYPE_FILEGROUPPARAM = packagerEngine.get_BaseObject_OBJTYPE_FILEGROUPPARAM();
  public final static int OBJTYPE_CPUPARAM = packagerEngine.get_BaseObject_OBJTYPE_CPUPARAM();
  public final static int OBJTYPE_FILEGROUP = packagerEngine.get_BaseObject_OBJTYPE_FILEGROUP();
  public final static int OBJTYPE_FILE = packagerEngine.get_BaseObject_OBJTYPE_FILE();
  public final static int OBJTYPE_SUBCORE = packagerEngine.get_BaseObject_OBJTYPE_SUBCORE();
  public final static int OBJTYPE_LIC_KEY = packagerEngine.get_BaseObject_OBJTYPE_LIC_KEY();
  public final static int OBJTYPE_FAMILY = packagerEngine.get_BaseObject_OBJTYPE_FAMILY();
  public final static int OBJTYPE_PORT_MAP = packagerEngine.get_BaseObject_OBJTYPE_PORT_MAP();
  public final static int OBJTYPE_PARAM_ABSMAP = packagerEngine.get_BaseObject_OBJTYPE_PARAM_ABSMAP();
  public final static int OBJTYPE_PARAM_MAP = packagerEngine.get_BaseObject_OBJTYPE_PARAM_MAP();
  public final static int OBJTYPE_GENERATOR = packagerEngine.get_BaseObject_OBJTYPE_GENERATOR();
  public final static int OBJTYPE_MEMMAP = packagerEngine.get_BaseObject_OBJTYPE_MEMMAP();
  public final static int OBJTYPE_ADDRESSBLOCK = packagerEngine.get_BaseObject_OBJTYPE_ADDRESSBLOCK();
  public final static int OBJTYPE_SUBSPACEMAP = packagerEngine.get_BaseObject_OBJTYPE_SUBSPACEMAP();
  public final static int OBJTYPE_ADDRESSSPACE = packagerEngine.get_BaseObject_OBJTYPE_ADDRESSSPACE();
  public final static int OBJTYPE_SEGMENT = packagerEngine.get_BaseObject_OBJTYPE_SEGMENT();
  public final static int OBJTYPE_CHANNEL = packagerEngine.get_BaseObject_OBJTYPE_CHANNEL();
  public final static int OBJTYPE_CPU = packagerEngine.get_BaseObject_OBJTYPE_CPU();
  public final static int OBJTYPE_REGISTER = packagerEngine.get_BaseObject_OBJTYPE_REGISTER();
  public final static int OBJTYPE_FIELD = packagerEngine.get_BaseObject_OBJTYPE_FIELD();
  public final static int OBJTYPE_BUSDEF = packagerEngine.get_BaseObject_OBJTYPE_BUSDEF();
  public final static int OBJTYPE_ABSDEF = packagerEngine.get_BaseObject_OBJTYPE_ABSDEF();
  public final static int OBJTYPE_ABSDEF_PORT = packagerEngine.get_BaseObject_OBJTYPE_ABSDEF_PORT();
  public final static int OBJTYPE_PARAMDEF = packagerEngine.get_BaseObject_OBJTYPE_PARAMDEF();
  public final static int OBJTYPE_PARAMABS = packagerEngine.get_BaseObject_OBJTYPE_PARAMABS();
  public final static int OBJTYPE_DESIGN = packagerEngine.get_BaseObject_OBJTYPE_DESIGN();
  public final static int OBJTYPE_COMP_INST = packagerEngine.get_BaseObject_OBJTYPE_COMP_INST();
  public final static int OBJTYPE_ENUM_SIZE = packagerEngine.get_BaseObject_OBJTYPE_ENUM_SIZE();
}
