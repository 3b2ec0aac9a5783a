/*
 * Wraps a native design-context object from coregeni, together with the IP_DesignContext enum
 * whose integer values cross to native code. Constructors allocate owned native objects, assign
 * returns a non-owning view, and delete frees at most once.
 */
package ui.data.coregen;

public class IPDesignContext {


  public enum IP_DesignContext {
    /**
     * The explicit 0 resets the counter, so the following constants are numbered 1 to 7 in
     * declaration order.
     */
    IP_HDL(0),
    IP_INTEGRATOR,
    IP_INTEGRATOR_APPCORE,
    IP_INTEGRATOR_BUSINTERFACE,
    IP_SYSGEN,
    IP_HLS,
    IP_OPT_DESIGN,
    IP_UNKNOWN;
  
    public final int swigValue() {
      return swigValue;
    }
  
    /**
     * Tries the value as an array index first, which works while values equal ordinals, then scans
     * all constants; an unknown value throws IllegalArgumentException.
     */
    public static IP_DesignContext swigToEnum(int swigValue) {
      IP_DesignContext[] swigValues = IP_DesignContext.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (IP_DesignContext swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + IP_DesignContext.class + " with value " + swigValue);
    }
  
    private IP_DesignContext() {
      this.swigValue = SwigNext.next++;
    }
  
    private IP_DesignContext(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
  
    private IP_DesignContext(IP_DesignContext swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
  
    private final int swigValue;

    // Counter for the next implicit value while the constants are created
    private static class SwigNext {
      /**
       * Kept in a nested class because an enum constructor may not read the enum's own
       * non-constant static fields.
       */
      private static int next = 0;
    }
  }
  
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public IPDesignContext(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(IPDesignContext obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coregeni.delete_IPDesignContext(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * The native result goes through swigToEnum, so an int with no matching constant throws.
   */
  public static IP_DesignContext getContextFromTclName(String tclName) {
    return IP_DesignContext.swigToEnum(coregeni.IPDesignContext_getContextFromTclName(tclName));
  }
  
  public IPDesignContext() {
    this(coregeni.new_IPDesignContext__SWIG_0(), true);
  }
  
  /**
   * Passes the constant's swigValue to the native constructor; IP_HLS, for example, is 5.
   */
  public IPDesignContext(IP_DesignContext context) {
    this(coregeni.new_IPDesignContext__SWIG_1(context.swigValue()), true);
  }
  
  public IPDesignContext(IPDesignContext obj) {
    this(coregeni.new_IPDesignContext__SWIG_2(getCPtr(obj)), true);
  }
  
  public IPDesignContext assign(IPDesignContext obj) {
    return new IPDesignContext(coregeni.IPDesignContext_assign(swigCPtr, getCPtr(obj)), false);
  }
  
  /**
   * The comparison is done natively; a null argument is passed as pointer 0.
   */
  public boolean equal(IPDesignContext obj) {
    return coregeni.IPDesignContext_equal(swigCPtr, getCPtr(obj));
  }
  
  public boolean notEqual(IPDesignContext obj) {
    return coregeni.IPDesignContext_notEqual(swigCPtr, getCPtr(obj));
  }
  
  public boolean isKnown() {
    return coregeni.IPDesignContext_isKnown(swigCPtr);
  }
  
}
