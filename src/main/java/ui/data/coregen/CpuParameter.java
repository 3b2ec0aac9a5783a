/*
 * Wraps a native CpuParameter by its address: each method passes swigCPtr to a packagerEngine
 * call, and the base Parameter holds the same object under its upcast address. Wrappers built by
 * these constructors own their native object. Those returned from assign or getParentObj do not,
 * so dropping them frees nothing.
 */
package ui.data.coregen;

public class CpuParameter extends Parameter {
  private transient long swigCPtr;

  public CpuParameter(long cPtr, boolean cMemoryOwn) {
    // The base wrapper gets the upcast address so that its inherited methods reach the object as a
    // Parameter.
    super(packagerEngine.CpuParameter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(CpuParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
protected void finalize() {
    delete();
  }

  @Override
public synchronized void delete() {
    // Ownership is cleared before the native delete so a later call, such as the one from
    // finalize, frees nothing twice; super.delete then releases the base view.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_CpuParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public CpuParameter() {
    this(packagerEngine.new_CpuParameter__SWIG_0(), true);
  }

  public CpuParameter(String name, Cpu p_parent) {
    this(packagerEngine.new_CpuParameter__SWIG_1(name, Cpu.getCPtr(p_parent)), true);
  }

  public CpuParameter(CpuParameter obj) {
    this(packagerEngine.new_CpuParameter__SWIG_2(CpuParameter.getCPtr(obj)), true);
  }

  public CpuParameter assign(CpuParameter obj) {
    return new CpuParameter(packagerEngine.CpuParameter_assign(swigCPtr, CpuParameter.getCPtr(obj)), false);
  }

  @Override
public int getPackagerObjectType() {
    return packagerEngine.CpuParameter_getPackagerObjectType(swigCPtr);
  }

  public Cpu getParentObj() {
	  // Address 0 becomes null; otherwise the Cpu wrapper does not own its native object.
	  long cPtr = packagerEngine.CpuParameter_getParentObj(swigCPtr);
	  return (cPtr == 0) ? null : new Cpu(cPtr, false);
  }

}
