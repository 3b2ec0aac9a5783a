/*
 * Wraps a native system-clock record. Its names, status, component and instance references,
 * frequency, period, normalized period and numeric id are read and written through paired getters
 * and setters on `platform`. Frequency and both periods travel as strings, and this class does no
 * conversion on them. The scalable, fixed and reserved flags have readers only. The class keeps
 * its raw address while the superclass holds the upcast one.
 */
package ui.data.platform;

public class SDXSystemClock extends JSONSerializable {
  /**
   * Raw native address, zeroed by delete.
   */
  private transient long swigCPtr;

  public SDXSystemClock(long cPtr, boolean cMemoryOwn) {
    super(platform.SDXSystemClock_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SDXSystemClock obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owned clock has its ownership cleared and then throws, with the address left set. The next
   * call zeroes the address and goes on to super.delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public SDXSystemClock() {
    // The wrapper owns the new native clock, so the first delete on it throws.
    this(platform.new_SDXSystemClock(), true);
  }

  public void setName(String sName) {
    platform.SDXSystemClock_setName(swigCPtr, sName);
  }

  public void setOrigName(String sName) {
    platform.SDXSystemClock_setOrigName(swigCPtr, sName);
  }

  public void setStatus(String sStatus) {
    platform.SDXSystemClock_setStatus(swigCPtr, sStatus);
  }

  public void setCompRef(String sCompRef) {
    platform.SDXSystemClock_setCompRef(swigCPtr, sCompRef);
  }

  public void setInstRef(String sInstRef) {
    platform.SDXSystemClock_setInstRef(swigCPtr, sInstRef);
  }

  /**
   * The frequency is passed through as text without any check; setPeriod and setNormalizedPeriod
   * work the same way.
   */
  public void setFrequency(String sFreq) {
    platform.SDXSystemClock_setFrequency(swigCPtr, sFreq);
  }

  public void setPeriod(String sPeriod) {
    platform.SDXSystemClock_setPeriod(swigCPtr, sPeriod);
  }

  public void setNormalizedPeriod(String sNormalizedPeriod) {
    platform.SDXSystemClock_setNormalizedPeriod(swigCPtr, sNormalizedPeriod);
  }

  /**
   * The id is the only numeric field among the settable values.
   */
  public void setId(int nId) {
    platform.SDXSystemClock_setId(swigCPtr, nId);
  }

  public String getName() {
    return platform.SDXSystemClock_getName(swigCPtr);
  }

  public String getOrigName() {
    return platform.SDXSystemClock_getOrigName(swigCPtr);
  }

  public String getStatus() {
    return platform.SDXSystemClock_getStatus(swigCPtr);
  }

  public String getCompRef() {
    return platform.SDXSystemClock_getCompRef(swigCPtr);
  }

  public String getInstRef() {
    return platform.SDXSystemClock_getInstRef(swigCPtr);
  }

  public String getFrequency() {
    return platform.SDXSystemClock_getFrequency(swigCPtr);
  }

  public String getPeriod() {
    return platform.SDXSystemClock_getPeriod(swigCPtr);
  }

  public String getNormalizedPeriod() {
    return platform.SDXSystemClock_getNormalizedPeriod(swigCPtr);
  }

  public int getId() {
    return platform.SDXSystemClock_getId(swigCPtr);
  }

  /**
   * No setter in this class changes the scalable, fixed or reserved flags.
   */
  public boolean isScalable() {
    return platform.SDXSystemClock_isScalable(swigCPtr);
  }

  public boolean isFixed() {
    return platform.SDXSystemClock_isFixed(swigCPtr);
  }

  public boolean isReserved() {
    return platform.SDXSystemClock_isReserved(swigCPtr);
  }

  /**
   * Writes this clock into the writer by address; a null writer is passed as 0.
   */
  public void toJSON(JSONObjectWriter writer) {
    platform.SDXSystemClock_toJSON(swigCPtr, JSONObjectWriter.getCPtr(writer));
  }

}
