/*
 * Wraps a native component-instance object held as a long pointer, and every method forwards to
 * packagerEngine. An upcast of that pointer goes to the IPComponent superclass, so inherited
 * methods see the same object. delete, also run by finalize, frees the native object only when
 * this wrapper owns it. It then zeroes the pointer, so repeated deletes are no-ops, and finally
 * releases the superclass side.
 */
package ui.data.coregen;

public class IPComponentInstance extends IPComponent {
  private transient long swigCPtr;

  public IPComponentInstance(long cPtr, boolean cMemoryOwn) {
    super(packagerEngine.IPComponentInstance_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(IPComponentInstance obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        packagerEngine.delete_IPComponentInstance(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IPComponentInstance() {
    this(packagerEngine.new_IPComponentInstance__SWIG_0(), true);
  }

  public IPComponentInstance(IPComponentDefinition component) {
    this(packagerEngine.new_IPComponentInstance__SWIG_1(IPComponentDefinition.getCPtr(component)), true);
  }

  public IPComponentInstance(IPComponentInstance obj) {
    this(packagerEngine.new_IPComponentInstance__SWIG_2(IPComponentInstance.getCPtr(obj)), true);
  }

  /**
   * The result is built with ownership false, so deleting or finalizing it never frees the native
   * object it points at; a null obj crosses as pointer 0.
   */
  public IPComponentInstance assign(IPComponentInstance obj) {
    return new IPComponentInstance(packagerEngine.IPComponentInstance_assign(swigCPtr, IPComponentInstance.getCPtr(obj)), false);
  }

  public int getPackagerObjectType() {
    return packagerEngine.IPComponentInstance_getPackagerObjectType(swigCPtr);
  }

  /**
   * These ids are read from packagerEngine when the class initializes, so they are not
   * compile-time constants and cannot be switch case labels.
   */
  public final static int parameterTypes_user = packagerEngine.get_IPComponentInstance_parameterTypes_user();
  public final static int parameterTypes_model = packagerEngine.get_IPComponentInstance_parameterTypes_model();
  public final static int parameterTypes__interface = packagerEngine.get_IPComponentInstance_parameterTypes__interface();
  public final static int parameterTypes_runtime = packagerEngine.get_IPComponentInstance_parameterTypes_runtime();
  public final static int parameterTypes_project = packagerEngine.get_IPComponentInstance_parameterTypes_project();

}
