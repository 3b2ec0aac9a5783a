/*
 * Wraps a data manager handle reached through coregeni. Each instance method other than delete
 * forwards swigCPtr to a matching coregeni call and returns that call's result unchanged; most
 * results are strings. generate is the only call with neither argument nor result.
 * setInterfaceName is the only setter and is paired with getInterfaceName. Whether delete or
 * finalize releases the handle depends on the ownership flag passed to the single public
 * constructor.
 */
package ui.data.coregen;

public class BaseMig7SeriesDataMgr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public BaseMig7SeriesDataMgr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(BaseMig7SeriesDataMgr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Clears ownership before calling coregeni.delete_BaseMig7SeriesDataMgr, so a finalize after an
   * explicit delete does not release the handle a second time.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        coregeni.delete_BaseMig7SeriesDataMgr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void generate() {
    coregeni.BaseMig7SeriesDataMgr_generate(swigCPtr);
  }
  
  public String getDeviceName() {
    return coregeni.BaseMig7SeriesDataMgr_getDeviceName(swigCPtr);
  }
  
  public String getDeviceFamily() {
    return coregeni.BaseMig7SeriesDataMgr_getDeviceFamily(swigCPtr);
  }
  
  public String getPackage() {
    return coregeni.BaseMig7SeriesDataMgr_getPackage(swigCPtr);
  }
  
  public String getSynthesisLanguage() {
    return coregeni.BaseMig7SeriesDataMgr_getSynthesisLanguage(swigCPtr);
  }
  
  public String getPartName() {
    return coregeni.BaseMig7SeriesDataMgr_getPartName(swigCPtr);
  }
  
  public String getOutputDirectory() {
    return coregeni.BaseMig7SeriesDataMgr_getOutputDirectory(swigCPtr);
  }
  
  public String getFPGAType() {
    return coregeni.BaseMig7SeriesDataMgr_getFPGAType(swigCPtr);
  }
  
  public String getSpeedGrade() {
    return coregeni.BaseMig7SeriesDataMgr_getSpeedGrade(swigCPtr);
  }
  
  public String getFPGAConfiguration() {
    return coregeni.BaseMig7SeriesDataMgr_getFPGAConfiguration(swigCPtr);
  }
  
  /**
   * Returns the int from coregeni as is; the Java side checks no range or meaning.
   */
  public int getMigIPFlow() {
    return coregeni.BaseMig7SeriesDataMgr_getMigIPFlow(swigCPtr);
  }
  
  public boolean isIPIMode() {
    return coregeni.BaseMig7SeriesDataMgr_isIPIMode(swigCPtr);
  }
  
  public String getInterfaceName() {
    return coregeni.BaseMig7SeriesDataMgr_getInterfaceName(swigCPtr);
  }
  
  public void setInterfaceName(String interfName) {
    coregeni.BaseMig7SeriesDataMgr_setInterfaceName(swigCPtr, interfName);
  }
  
  public String getOutFileName() {
    return coregeni.BaseMig7SeriesDataMgr_getOutFileName(swigCPtr);
  }
}
