/*
 * Answers per-net questions about control nets from a native advisory object: polarity, control
 * fanout count, control types, confidence and status, together with legend names and a command
 * string for a net. Output vectors such as nets, control types and deassert pairs are filled
 * through handles that the caller supplies, not returned. The int constants are read from
 * hapwrutilsi once, when the class is initialized. Instances can only be built from an existing
 * handle, and there is no finalize.
 */
package ui.data.power;

public class HAPWRAdvisory {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * This constructor is the only one and it is protected, so a caller cannot create an advisory
   * from Java without already having a handle.
   */
  protected HAPWRAdvisory(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HAPWRAdvisory obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  // The native destructor is not public, so an owned instance cannot be freed from Java.
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The throw happens after ownership is cleared but before swigCPtr is zeroed. A first call
        // on an owned instance throws and keeps the handle, and a second call then finds
        // swigCMemOwn false and only sets swigCPtr to 0.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public int getPolarity(SWIGTYPE_p_HDLHNet net) {
    // Each per-net query passes the net's handle, and a null net is sent as 0.
    return hapwrutilsi.HAPWRAdvisory_getPolarity(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(net));
  }

  public int getNumControlFanouts(SWIGTYPE_p_HDLHNet net) {
    return hapwrutilsi.HAPWRAdvisory_getNumControlFanouts(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(net));
  }

  public void getNets(SWIGTYPE_p_std__vectorT_HDLHNet_const_p_t nets) {
    // The method returns nothing, so the caller must supply the vector handle that is filled.
    hapwrutilsi.HAPWRAdvisory_getNets(swigCPtr, SWIGTYPE_p_std__vectorT_HDLHNet_const_p_t.getCPtr(nets));
  }

  public void getControlTypes(SWIGTYPE_p_HDLHNet net, SWIGTYPE_p_std__vectorT_HAPWRAdvisory__ControlType_t controlTypes) {
    hapwrutilsi.HAPWRAdvisory_getControlTypes(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(net), SWIGTYPE_p_std__vectorT_HAPWRAdvisory__ControlType_t.getCPtr(controlTypes));
  }

  public int getConfidence(SWIGTYPE_p_HDLHNet net) {
    return hapwrutilsi.HAPWRAdvisory_getConfidence(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(net));
  }

  public int getStatus(SWIGTYPE_p_HDLHNet net) {
    return hapwrutilsi.HAPWRAdvisory_getStatus(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(net));
  }

  public String getRedLegendName() {
    return hapwrutilsi.HAPWRAdvisory_getRedLegendName(swigCPtr);
  }

  public String getYellowLegendName() {
    return hapwrutilsi.HAPWRAdvisory_getYellowLegendName(swigCPtr);
  }

  public String getGreenLegendName() {
    return hapwrutilsi.HAPWRAdvisory_getGreenLegendName(swigCPtr);
  }

  public void getSRPCToDeassert(SWIGTYPE_p_std__vectorT_std__pairT_HDLHNet_const_p_double_t_t pairs) {
    // As with getNets, the caller supplies the vector of net/double pairs to be filled.
    hapwrutilsi.HAPWRAdvisory_getSRPCToDeassert(swigCPtr, SWIGTYPE_p_std__vectorT_std__pairT_HDLHNet_const_p_double_t_t.getCPtr(pairs));
  }

  public String getPowerCmd(SWIGTYPE_p_HDLHNet net, double prob, double toggleRate) {
    return hapwrutilsi.HAPWRAdvisory_getPowerCmd(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(net), prob, toggleRate);
  }

  public void initialize() {
    hapwrutilsi.HAPWRAdvisory_initialize(swigCPtr);
  }

  /**
   * These values come from method calls during class initialization, so they are not compile-time
   * constants and cannot be used as switch case labels.
   */
  public static final int Active_High = hapwrutilsi.get_HAPWRAdvisory_Active_High();
  public static final int Active_Low = hapwrutilsi.get_HAPWRAdvisory_Active_Low();
  public static final int Both = hapwrutilsi.get_HAPWRAdvisory_Both();
  public static final int Set = hapwrutilsi.get_HAPWRAdvisory_Set();
  public static final int Reset = hapwrutilsi.get_HAPWRAdvisory_Reset();
  public static final int Preset = hapwrutilsi.get_HAPWRAdvisory_Preset();
  public static final int Clear = hapwrutilsi.get_HAPWRAdvisory_Clear();
  public static final int Bram_Enable = hapwrutilsi.get_HAPWRAdvisory_Bram_Enable();
  public static final int Bram_WrEnable = hapwrutilsi.get_HAPWRAdvisory_Bram_WrEnable();
  public static final int Flop_Enable = hapwrutilsi.get_HAPWRAdvisory_Flop_Enable();
  public static final int Low = hapwrutilsi.get_HAPWRAdvisory_Low();
  public static final int Medium = hapwrutilsi.get_HAPWRAdvisory_Medium();
  public static final int High = hapwrutilsi.get_HAPWRAdvisory_High();
  public static final int ExcessiveReset = hapwrutilsi.get_HAPWRAdvisory_ExcessiveReset();
  public static final int LowEnableRate = hapwrutilsi.get_HAPWRAdvisory_LowEnableRate();
  public static final int LooksOK = hapwrutilsi.get_HAPWRAdvisory_LooksOK();
  public static final int Green = hapwrutilsi.get_HAPWRAdvisory_Green();
  public static final int Yellow = hapwrutilsi.get_HAPWRAdvisory_Yellow();
  public static final int Red = hapwrutilsi.get_HAPWRAdvisory_Red();
}
