/*
 * Wraps a native power-analysis object in a Java class. A long handle to the native object is kept
 * in swigCPtr. Each instance method forwards that handle, plus its arguments turned into handles
 * or primitives, to a static method of hapwrutilsi with a matching name, and returns the result
 * unchanged. The public constructor builds the native object from a floorplan handle and owns it
 * until delete runs, either called directly or from finalize. Native objects returned as wrappers
 * are either owned by that wrapper or borrowed, as the boolean passed to their constructor shows.
 * The int fields at the end are read from the native side once, when the class is initialized.
 */
package ui.data.power;

import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;

/**
 * An instance is usable only while swigCPtr is nonzero. After delete the handle is 0, and any
 * later method call still passes that 0 to the native side, so code must stop calling methods on
 * an instance once it has deleted it. No Java-side state other than the handle and ownership flag
 * is kept, so two wrappers over the same handle see the same native state.
 */
public class HAPWRAnalysisAPI {
  /**
   * Native address of the wrapped object; 0 means no object is attached, either from the start or
   * because delete has run. It is transient because an address means nothing outside the running
   * process, so it must not be written out by Java serialization.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object. When false, the wrapper only borrows it, and delete
   * just forgets the handle without touching native memory.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Wraps an existing handle without calling native code. cMemoryOwn decides whether delete will
   * later free it, and a cPtr of 0 gives a wrapper that holds no object.
   */
  protected HAPWRAnalysisAPI(long cPtr, boolean cMemoryOwn) { swigCMemOwn = cMemoryOwn; swigCPtr = cPtr; }
  /**
   * Unwraps a wrapper for passing to native calls. A null wrapper maps to handle 0 instead of
   * throwing a NullPointerException, so the native function receives 0 for a missing argument.
   */
  protected static long getCPtr(HAPWRAnalysisAPI obj) { return (obj == null) ? 0 : obj.swigCPtr; }
  /**
   * Calls delete when the garbage collector reclaims the wrapper, so an owned native object is
   * freed even if nobody called delete. Finalization timing is not guaranteed, so code that needs
   * native memory back promptly should call delete itself. The annotation only silences the
   * deprecation warning on finalize.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() { delete(); }
  /**
   * Release can run more than once. For an owning wrapper with handle X, the first call sees X
   * nonzero, clears the own flag, frees X natively and sets the handle to 0; a second call, or a
   * later finalize, finds 0 and does nothing. Clearing the flag before the native free, together
   * with synchronized, keeps the object from being freed twice. A borrowed wrapper only has its
   * handle zeroed.
   */
  public synchronized void delete() { if (swigCPtr != 0) { if (swigCMemOwn) { swigCMemOwn = false; hapwrutilsi.delete_HAPWRAnalysisAPI(swigCPtr); } swigCPtr = 0; } }
  /**
   * Creates the native object through the delegating this(...) call, so the native constructor
   * runs before either field is set. The true flag makes this wrapper the owner, so the object
   * must be released through delete or finalize.
   */
  public HAPWRAnalysisAPI(SWIGTYPE_p_HFLFloorplan p_floorplan) { this(hapwrutilsi.new_HAPWRAnalysisAPI(SWIGTYPE_p_HFLFloorplan.getCPtr(p_floorplan)), true); }  
  /**
   * Results are addressed by name: the String is forwarded as is, and the boolean returned is
   * whatever the native call gives back. deleteResult uses the same name-based scheme.
   */
  public boolean setResult(String result) { return hapwrutilsi.HAPWRAnalysisAPI_setResult(swigCPtr, result); }  
  /**
   * Reads back a result name as a String straight from the native object; nothing is cached on the
   * Java side, so each call queries afresh.
   */
  public String getResult() { return hapwrutilsi.HAPWRAnalysisAPI_getResult(swigCPtr); }  
  /**
   * Fills a vector that the caller supplies instead of returning a new one, so the caller creates
   * that container and is responsible for freeing it.
   */
  public void getResultsList(SWIGTYPE_p_HSTStringVector results) { hapwrutilsi.HAPWRAnalysisAPI_getResultsList(swigCPtr, SWIGTYPE_p_HSTStringVector.getCPtr(results)); }  
  public boolean deleteResult(String result) { return hapwrutilsi.HAPWRAnalysisAPI_deleteResult(swigCPtr, result); }  
  /**
   * There is no return value, so this method gives the caller no status about writing the file
   * named by filename.
   */
  public void saveResult(String filename) { hapwrutilsi.HAPWRAnalysisAPI_saveResult(swigCPtr, filename); } 
  /**
   * Returns a borrowed wrapper. Because of the false flag, deleting it never frees the cell view,
   * whose lifetime stays with the native side. A native 0 becomes null here, so callers must check
   * for null before use.
   */
  public SWIGTYPE_p_HDLHCellview getTopCellView() { long cPtr = hapwrutilsi.HAPWRAnalysisAPI_getTopCellView(swigCPtr); return (cPtr == 0) ? null : new SWIGTYPE_p_HDLHCellview(cPtr, false); }  
  public String getTopCellViewName() { return hapwrutilsi.HAPWRAnalysisAPI_getTopCellViewName(swigCPtr); }  
  /**
   * The is-prefixed queries take no arguments besides the handle and return the native boolean
   * directly.
   */
  public boolean isProtobuf() { return hapwrutilsi.HAPWRAnalysisAPI_isProtobuf(swigCPtr); }  
  public boolean isUserJunctionTemp() { return hapwrutilsi.HAPWRAnalysisAPI_isUserJunctionTemp(swigCPtr); }  
  public boolean isUserThetaJA() { return hapwrutilsi.HAPWRAnalysisAPI_isUserThetaJA(swigCPtr); }  
  /**
   * Each isSupported check unwraps its argument with that argument type's getCPtr and returns the
   * native answer unchanged.
   */
  public boolean isSupportedPart(SWIGTYPE_p_HDARPart p_part) { return hapwrutilsi.HAPWRAnalysisAPI_isSupportedPart(swigCPtr, SWIGTYPE_p_HDARPart.getCPtr(p_part)); }  
  public boolean isSupportedForPowerInst(SWIGTYPE_p_HDLHInstance p_inst) { return hapwrutilsi.HAPWRAnalysisAPI_isSupportedForPowerInst(swigCPtr, SWIGTYPE_p_HDLHInstance.getCPtr(p_inst)); }  
  public boolean isSupportedForPowerNet(SWIGTYPE_p_HDLHNet p_net) { return hapwrutilsi.HAPWRAnalysisAPI_isSupportedForPowerNet(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(p_net)); }  
  public boolean isMaxCurrentExceeded() { return hapwrutilsi.HAPWRAnalysisAPI_isMaxCurrentExceeded(swigCPtr); }  
  /**
   * vs is a plain int forwarded without any range check, like the vs parameter of the supply
   * methods further down.
   */
  public boolean isPowerUpCurrent(int vs) { return hapwrutilsi.HAPWRAnalysisAPI_isPowerUpCurrent(swigCPtr, vs); }  
  /**
   * Begins a run of environment getters that each take bFromResults and pass it through unchanged.
   * The Java side stores none of these values, so each call asks the native object again.
   */
  public int getAirflow(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getAirflow(swigCPtr, bFromResults); }  
  public float getLoad(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getLoad(swigCPtr, bFromResults); }  
  public float getAmbientTemp(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getAmbientTemp(swigCPtr, bFromResults); }  
  public float getJunctionTemp(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getJunctionTemp(swigCPtr, bFromResults); }  
  public float getThetaJB(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getThetaJB(swigCPtr, bFromResults); }  
  public float getBoardTemp(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getBoardTemp(swigCPtr, bFromResults); }  
  /**
   * The thermal margin getters take no bFromResults flag, unlike the environment getters around
   * them; getThermalMarginSrc and getThermalMarginInWattsSrc return the matching int source codes.
   */
  public float getThermalMargin() { return hapwrutilsi.HAPWRAnalysisAPI_getThermalMargin(swigCPtr); }  
  public float getThermalMarginInWatts() { return hapwrutilsi.HAPWRAnalysisAPI_getThermalMarginInWatts(swigCPtr); }  
  public float getThermalMarginMax() { return hapwrutilsi.HAPWRAnalysisAPI_getThermalMarginMax(swigCPtr); }  
  public float getThetaJA(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getThetaJA(swigCPtr, bFromResults); }  
  public float getThetaSA(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getThetaSA(swigCPtr, bFromResults); }  
  /**
   * The String getters in this run return whatever text the native side produces for the given
   * flag, with no conversion in Java.
   */
  public String getHeatSink(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getHeatSink(swigCPtr, bFromResults); }  
  public String getBoardType(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getBoardType(swigCPtr, bFromResults); }  
  public String getBoardLayers(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getBoardLayers(swigCPtr, bFromResults); }  
  public String getDeviceGrade(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getDeviceGrade(swigCPtr, bFromResults); }  
  public String getProcessType(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getProcessType(swigCPtr, bFromResults); }  
  /**
   * The three characterization getters take no arguments and return native strings as they are.
   */
  public String getCharacterizationStatus() { return hapwrutilsi.HAPWRAnalysisAPI_getCharacterizationStatus(swigCPtr); }  
  public String getCharacterizationVersion() { return hapwrutilsi.HAPWRAnalysisAPI_getCharacterizationVersion(swigCPtr); }  
  public String getCharacterizationDate() { return hapwrutilsi.HAPWRAnalysisAPI_getCharacterizationDate(swigCPtr); }  
  /**
   * powerType is a plain int passed on unchecked. The PT_ fields near the end hold int codes read
   * from the native side, and nothing here checks that a passed value belongs to that group.
   */
  public float getNetlistPower(SWIGTYPE_p_HDLHCellview p_cv, int powerType) { return hapwrutilsi.HAPWRAnalysisAPI_getNetlistPower(swigCPtr, SWIGTYPE_p_HDLHCellview.getCPtr(p_cv), powerType); }  
  public float getInstPower(SWIGTYPE_p_HDLHInstance p_inst, int powerType) { return hapwrutilsi.HAPWRAnalysisAPI_getInstPower(swigCPtr, SWIGTYPE_p_HDLHInstance.getCPtr(p_inst), powerType); }  
  /**
   * Looks up power by a hierarchical name string instead of an instance handle, so callers can
   * query by text without holding a handle.
   */
  public float getHierNamePower(String name, int powerType) { return hapwrutilsi.HAPWRAnalysisAPI_getHierNamePower(swigCPtr, name, powerType); }  
  /**
   * Another out-parameter call: the caller-owned vector is filled in, and nothing is returned.
   */
  public void getHierList(SWIGTYPE_p_HSTStringVector hierList) { hapwrutilsi.HAPWRAnalysisAPI_getHierList(swigCPtr, SWIGTYPE_p_HSTStringVector.getCPtr(hierList)); }  
  public String getPowerName(int powerType) { return hapwrutilsi.HAPWRAnalysisAPI_getPowerName(swigCPtr, powerType); }  
  /**
   * Returns nothing. Any effect of the calculation shows only through later calls on the same
   * native object.
   */
  public void calculateHierarchyPower() { hapwrutilsi.HAPWRAnalysisAPI_calculateHierarchyPower(swigCPtr); }  
  /**
   * Fills the caller's VectorTypeCmdsTuple through its handle; that container stays owned by the
   * caller.
   */
  public void getTypeCmds(VectorTypeCmdsTuple typeCmds) { hapwrutilsi.HAPWRAnalysisAPI_getTypeCmds(swigCPtr, VectorTypeCmdsTuple.getCPtr(typeCmds)); }  
  public int getResetConstraint() { return hapwrutilsi.HAPWRAnalysisAPI_getResetConstraint(swigCPtr); }  
  /**
   * Takes an int type code together with bFromResults and returns an int code. Both ints cross the
   * boundary unchanged.
   */
  public int getEnvironSrc(int type, boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getEnvironSrc(swigCPtr, type, bFromResults); }  
  public int getThermalMarginSrc() { return hapwrutilsi.HAPWRAnalysisAPI_getThermalMarginSrc(swigCPtr); }  
  public int getThermalMarginInWattsSrc() { return hapwrutilsi.HAPWRAnalysisAPI_getThermalMarginInWattsSrc(swigCPtr); }  
  /**
   * Combines the int supply index with the results flag; neither is checked in Java.
   */
  public int getSupplyVoltageSrc(int vs, boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getSupplyVoltageSrc(swigCPtr, vs, bFromResults); }  
  public int getPowerSettingDefaultSrc(int powerSetting) { return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingDefaultSrc(swigCPtr, powerSetting); }  
  /**
   * The unit getters return native unit strings for the chosen flag; they do no conversion of any
   * numeric values returned elsewhere.
   */
  public String getPowerUnit(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getPowerUnit(swigCPtr, bFromResults); }  
  public String getVoltageUnit(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getVoltageUnit(swigCPtr, bFromResults); }  
  public String getCurrentUnit(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getCurrentUnit(swigCPtr, bFromResults); }  
  public String getCapUnit(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getCapUnit(swigCPtr, bFromResults); }  
  /**
   * isRangeType and isListType take the same int envType that the range and list getters below
   * accept.
   */
  public boolean isRangeType(int envType) { return hapwrutilsi.HAPWRAnalysisAPI_isRangeType(swigCPtr, envType); }  
  public boolean isListType(int envType) { return hapwrutilsi.HAPWRAnalysisAPI_isListType(swigCPtr, envType); }  
  public float getEnvRangeMin(int envType) { return hapwrutilsi.HAPWRAnalysisAPI_getEnvRangeMin(swigCPtr, envType); }  
  public float getEnvRangeMax(int envType) { return hapwrutilsi.HAPWRAnalysisAPI_getEnvRangeMax(swigCPtr, envType); }  
  /**
   * The ByGrade variants add a grade string to the envType code and forward both unchanged.
   */
  public float getEnvRangeMinByGrade(int envType, String deviceGrade) { return hapwrutilsi.HAPWRAnalysisAPI_getEnvRangeMinByGrade(swigCPtr, envType, deviceGrade); }  
  public float getEnvRangeMaxByGrade(int envType, String deviceGrade) { return hapwrutilsi.HAPWRAnalysisAPI_getEnvRangeMaxByGrade(swigCPtr, envType, deviceGrade); }  
  /**
   * Fills the caller's vector and also returns the native boolean, so the caller gets both the
   * list and a flag.
   */
  public boolean getEnvList(SWIGTYPE_p_HSTStringVector list, int envType) { return hapwrutilsi.HAPWRAnalysisAPI_getEnvList(swigCPtr, SWIGTYPE_p_HSTStringVector.getCPtr(list), envType); }  
  /**
   * heatSinkType is a plain int; the HS_ fields at the end are int codes read from the native
   * side.
   */
  public boolean getAirflowList(SWIGTYPE_p_HSTStringVector list, int heatSinkType) { return hapwrutilsi.HAPWRAnalysisAPI_getAirflowList(swigCPtr, SWIGTYPE_p_HSTStringVector.getCPtr(list), heatSinkType); }  
  public float getDefaultToggleRate() { return hapwrutilsi.HAPWRAnalysisAPI_getDefaultToggleRate(swigCPtr); }  
  public float getDefaultStaticProbability() { return hapwrutilsi.HAPWRAnalysisAPI_getDefaultStaticProbability(swigCPtr); }  
  /**
   * Wraps the returned handle with ownership flag true, the same flag the public constructor uses,
   * so the pair belongs to the caller. A new Java wrapper is created on every call, and there is
   * no check for a 0 handle.
   */
  public pairfloatfloat getDefaults() { return new pairfloatfloat(hapwrutilsi.HAPWRAnalysisAPI_getDefaults(swigCPtr), true); }  
  public boolean isVoltageIdSupported() { return hapwrutilsi.HAPWRAnalysisAPI_isVoltageIdSupported(swigCPtr); }  
  public boolean isVoltageIdSupportedForPart() { return hapwrutilsi.HAPWRAnalysisAPI_isVoltageIdSupportedForPart(swigCPtr); }  
  public boolean isVoltageIdUsed() { return hapwrutilsi.HAPWRAnalysisAPI_isVoltageIdUsed(swigCPtr); }  
  /**
   * The clock queries take a net handle; a null net reaches the native side as whatever that
   * type's getCPtr yields.
   */
  public float getClockFrequency(SWIGTYPE_p_HDLHNet p_net) { return hapwrutilsi.HAPWRAnalysisAPI_getClockFrequency(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(p_net)); }  
  public String getClockType(SWIGTYPE_p_HDLHNet p_net) { return hapwrutilsi.HAPWRAnalysisAPI_getClockType(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(p_net)); }  
  public int getClockFanout(SWIGTYPE_p_HDLHNet p_net) { return hapwrutilsi.HAPWRAnalysisAPI_getClockFanout(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(p_net)); }  
  /**
   * The IO getters come in pairs: the Bit variant takes a terminal handle and the Bus variant
   * takes a bus-terminal handle. Both forward to separate native functions.
   */
  public String getIOBitStd(SWIGTYPE_p_HDLHTerminal p_term) { return hapwrutilsi.HAPWRAnalysisAPI_getIOBitStd(swigCPtr, SWIGTYPE_p_HDLHTerminal.getCPtr(p_term)); }  
  public String getIOBusStd(SWIGTYPE_p_HDLHBusTerminal p_bus) { return hapwrutilsi.HAPWRAnalysisAPI_getIOBusStd(swigCPtr, SWIGTYPE_p_HDLHBusTerminal.getCPtr(p_bus)); }  
  public float getIOBitClockFreq(SWIGTYPE_p_HDLHTerminal p_term) { return hapwrutilsi.HAPWRAnalysisAPI_getIOBitClockFreq(swigCPtr, SWIGTYPE_p_HDLHTerminal.getCPtr(p_term)); }  
  public float getIOBusClockFreq(SWIGTYPE_p_HDLHBusTerminal p_bus) { return hapwrutilsi.HAPWRAnalysisAPI_getIOBusClockFreq(swigCPtr, SWIGTYPE_p_HDLHBusTerminal.getCPtr(p_bus)); }  
  public int getIOBitInputPins(SWIGTYPE_p_HDLHTerminal p_term) { return hapwrutilsi.HAPWRAnalysisAPI_getIOBitInputPins(swigCPtr, SWIGTYPE_p_HDLHTerminal.getCPtr(p_term)); }  
  public int getIOBusInputPins(SWIGTYPE_p_HDLHBusTerminal p_bus) { return hapwrutilsi.HAPWRAnalysisAPI_getIOBusInputPins(swigCPtr, SWIGTYPE_p_HDLHBusTerminal.getCPtr(p_bus)); }  
  public int getIOBitOutputPins(SWIGTYPE_p_HDLHTerminal p_term) { return hapwrutilsi.HAPWRAnalysisAPI_getIOBitOutputPins(swigCPtr, SWIGTYPE_p_HDLHTerminal.getCPtr(p_term)); }  
  public int getIOBusOutputPins(SWIGTYPE_p_HDLHBusTerminal p_bus) { return hapwrutilsi.HAPWRAnalysisAPI_getIOBusOutputPins(swigCPtr, SWIGTYPE_p_HDLHBusTerminal.getCPtr(p_bus)); }  
  public int getIOBitBidirPins(SWIGTYPE_p_HDLHTerminal p_term) { return hapwrutilsi.HAPWRAnalysisAPI_getIOBitBidirPins(swigCPtr, SWIGTYPE_p_HDLHTerminal.getCPtr(p_term)); }  
  public int getIOBusBidirPins(SWIGTYPE_p_HDLHBusTerminal p_bus) { return hapwrutilsi.HAPWRAnalysisAPI_getIOBusBidirPins(swigCPtr, SWIGTYPE_p_HDLHBusTerminal.getCPtr(p_bus)); }  
  public float getIOBitSignalRate(SWIGTYPE_p_HDLHTerminal p_term) { return hapwrutilsi.HAPWRAnalysisAPI_getIOBitSignalRate(swigCPtr, SWIGTYPE_p_HDLHTerminal.getCPtr(p_term)); }  
  public float getIOBusSignalRate(SWIGTYPE_p_HDLHBusTerminal p_bus) { return hapwrutilsi.HAPWRAnalysisAPI_getIOBusSignalRate(swigCPtr, SWIGTYPE_p_HDLHBusTerminal.getCPtr(p_bus)); }  
  public float getIOBitEnableRate(SWIGTYPE_p_HDLHTerminal p_term) { return hapwrutilsi.HAPWRAnalysisAPI_getIOBitEnableRate(swigCPtr, SWIGTYPE_p_HDLHTerminal.getCPtr(p_term)); }  
  public float getIOBusEnableRate(SWIGTYPE_p_HDLHBusTerminal p_bus) { return hapwrutilsi.HAPWRAnalysisAPI_getIOBusEnableRate(swigCPtr, SWIGTYPE_p_HDLHBusTerminal.getCPtr(p_bus)); }  
  /**
   * Always returns a new owning wrapper, even when the native handle is 0. Unlike getTopCellView
   * there is no null mapping, so callers cannot detect a missing result by checking for null.
   */
  public SWIGTYPE_p_IOBitInfoVector getIOBitInfo(SWIGTYPE_p_HDLHTerminal p_term) { return new SWIGTYPE_p_IOBitInfoVector(hapwrutilsi.HAPWRAnalysisAPI_getIOBitInfo(swigCPtr, SWIGTYPE_p_HDLHTerminal.getCPtr(p_term)), true); }  
  /**
   * Same ownership rule as getIOBitInfo: the true flag makes the returned vector wrapper the
   * owner, and the result is never null.
   */
  public SWIGTYPE_p_BramInfoVector getBramInfo(SWIGTYPE_p_HDLHInstance p_inst) { return new SWIGTYPE_p_BramInfoVector(hapwrutilsi.HAPWRAnalysisAPI_getBramInfo(swigCPtr, SWIGTYPE_p_HDLHInstance.getCPtr(p_inst)), true); }  
  /**
   * Returns a count from the native side. The supply methods below take an int vs that Java does
   * not check against this count.
   */
  public int getNumSupplies() { return hapwrutilsi.HAPWRAnalysisAPI_getNumSupplies(swigCPtr); }  
  public String getSupplyName(int vs) { return hapwrutilsi.HAPWRAnalysisAPI_getSupplyName(swigCPtr, vs); }  
  /**
   * Only getSupplyVoltage in this run takes bFromResults; the min, max, current and budget getters
   * take only the supply index.
   */
  public float getSupplyVoltage(int vs, boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getSupplyVoltage(swigCPtr, vs, bFromResults); }  
  public float getSupplyVoltageMin(int vs) { return hapwrutilsi.HAPWRAnalysisAPI_getSupplyVoltageMin(swigCPtr, vs); }  
  public float getSupplyVoltageMax(int vs) { return hapwrutilsi.HAPWRAnalysisAPI_getSupplyVoltageMax(swigCPtr, vs); }  
  public float getSupplyDynamicCurrent(int vs) { return hapwrutilsi.HAPWRAnalysisAPI_getSupplyDynamicCurrent(swigCPtr, vs); }  
  public float getSupplyStaticCurrent(int vs) { return hapwrutilsi.HAPWRAnalysisAPI_getSupplyStaticCurrent(swigCPtr, vs); }  
  public float getSupplyCurrentBudget(int vs) { return hapwrutilsi.HAPWRAnalysisAPI_getSupplyCurrentBudget(swigCPtr, vs); }  
  /**
   * Passes a flag to the native object and returns nothing; its effect shows only in later native
   * calls on this instance.
   */
  public void setIncludeInfoSupplies(boolean bIncludeInfoSupplies) { hapwrutilsi.HAPWRAnalysisAPI_setIncludeInfoSupplies(swigCPtr, bIncludeInfoSupplies); }  
  public String getSupplyTableInfoFootnote() { return hapwrutilsi.HAPWRAnalysisAPI_getSupplyTableInfoFootnote(swigCPtr); }  
  /**
   * Unlike the static setting getters below, this one passes the instance handle, so its answer
   * comes from this native object.
   */
  public String getPowerSettingUnits(int powerSetting) { return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingUnits(swigCPtr, powerSetting); }  
  /**
   * The static getters in this run pass no handle, so they can be called without an instance and
   * still work after delete.
   */
  public static String getPowerSettingName(int powerSetting) { return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingName(powerSetting); }  
  public static String getPowerSettingType(int powerSetting) { return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingType(powerSetting); }  
  public static float getPowerSettingMin(int powerSetting) { return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingMin(powerSetting); }  
  public static float getPowerSettingMax(int powerSetting) { return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingMax(powerSetting); }  
  /**
   * Static like its neighbours; getPowerSettingDefault below is the instance-based lookup for the
   * same int setting code.
   */
  public static float getXPEDefault(int powerSetting) { return hapwrutilsi.HAPWRAnalysisAPI_getXPEDefault(powerSetting); }  
  /**
   * Queries through swigCPtr, so the returned value comes from this analysis object rather than
   * from the static getXPEDefault path.
   */
  public float getPowerSettingDefault(int powerSetting) { return hapwrutilsi.HAPWRAnalysisAPI_getPowerSettingDefault(swigCPtr, powerSetting); }  
  /**
   * pc is a plain int forwarded unchecked; the PC_ fields at the end hold int codes from the
   * native side.
   */
  public String getPowerConfidenceName(int pc) { return hapwrutilsi.HAPWRAnalysisAPI_getPowerConfidenceName(swigCPtr, pc); }  
  public String getPowerConfidenceLevel(int pc) { return hapwrutilsi.HAPWRAnalysisAPI_getPowerConfidenceLevel(swigCPtr, pc); }  
  public String getPowerConfidenceDetail(int pc) { return hapwrutilsi.HAPWRAnalysisAPI_getPowerConfidenceDetail(swigCPtr, pc); }  
  /**
   * Writes counts into the caller's HAPWRBelCount through its handle. The caller keeps ownership,
   * and the method returns nothing.
   */
  public void getNetlistResourceCount(SWIGTYPE_p_HDLHCellview p_lhCell, HAPWRBelCount belCount) { hapwrutilsi.HAPWRAnalysisAPI_getNetlistResourceCount(swigCPtr, SWIGTYPE_p_HDLHCellview.getCPtr(p_lhCell), HAPWRBelCount.getCPtr(belCount)); }  
  /**
   * Same out-parameter pattern as getNetlistResourceCount, keyed by an instance handle instead of
   * a cell view.
   */
  public void getInstResourceCount(SWIGTYPE_p_HDLHInstance p_inst, HAPWRBelCount belCount) { hapwrutilsi.HAPWRAnalysisAPI_getInstResourceCount(swigCPtr, SWIGTYPE_p_HDLHInstance.getCPtr(p_inst), HAPWRBelCount.getCPtr(belCount)); }  
  /**
   * type is a String passed through unchanged; getTypeSrc and isConstantType take the same pair of
   * instance handle and type string.
   */
  public float getToggleRateForInst(SWIGTYPE_p_HDLHInstance p_inst, String type) { return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForInst(swigCPtr, SWIGTYPE_p_HDLHInstance.getCPtr(p_inst), type); }  
  public float getStaticProbabilityForLeafCell(SWIGTYPE_p_HDLHInstance p_inst, String type) { return hapwrutilsi.HAPWRAnalysisAPI_getStaticProbabilityForLeafCell(swigCPtr, SWIGTYPE_p_HDLHInstance.getCPtr(p_inst), type); }  
  /**
   * Rates and probabilities come in sets of four, one per target kind: IO bus, IO bit, net and
   * instance. Each kind calls its own native function.
   */
  public float getSignalRateForIOBus(SWIGTYPE_p_HDLHBusTerminal p_busTerm) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateForIOBus(swigCPtr, SWIGTYPE_p_HDLHBusTerminal.getCPtr(p_busTerm)); }  
  public float getSignalRateForIOBit(SWIGTYPE_p_HDLHTerminal p_term) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateForIOBit(swigCPtr, SWIGTYPE_p_HDLHTerminal.getCPtr(p_term)); }  
  public float getSignalRateForNet(SWIGTYPE_p_HDLHNet p_net) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateForNet(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(p_net)); }  
  public float getSignalRateForInst(SWIGTYPE_p_HDLHInstance p_inst) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateForInst(swigCPtr, SWIGTYPE_p_HDLHInstance.getCPtr(p_inst)); }  
  public float getToggleRateForIOBus(SWIGTYPE_p_HDLHBusTerminal p_busTerm) { return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForIOBus(swigCPtr, SWIGTYPE_p_HDLHBusTerminal.getCPtr(p_busTerm)); }  
  public float getToggleRateForIOBit(SWIGTYPE_p_HDLHTerminal p_term) { return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForIOBit(swigCPtr, SWIGTYPE_p_HDLHTerminal.getCPtr(p_term)); }  
  public float getToggleRateForNet(SWIGTYPE_p_HDLHNet p_net) { return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateForNet(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(p_net)); }  
  public float getProbabilityForIOBus(SWIGTYPE_p_HDLHBusTerminal p_busTerm) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilityForIOBus(swigCPtr, SWIGTYPE_p_HDLHBusTerminal.getCPtr(p_busTerm)); }  
  public float getProbabilityForIOBit(SWIGTYPE_p_HDLHTerminal p_term) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilityForIOBit(swigCPtr, SWIGTYPE_p_HDLHTerminal.getCPtr(p_term)); }  
  public float getProbabilityForNet(SWIGTYPE_p_HDLHNet p_net) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilityForNet(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(p_net)); }  
  public float getProbabilityForInst(SWIGTYPE_p_HDLHInstance p_inst) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilityForInst(swigCPtr, SWIGTYPE_p_HDLHInstance.getCPtr(p_inst)); }  
  /**
   * The Src variants mirror the value getters for each target kind but return an int source code
   * instead of a float.
   */
  public int getSignalRateSrcForIOBus(SWIGTYPE_p_HDLHBusTerminal p_busTerm) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateSrcForIOBus(swigCPtr, SWIGTYPE_p_HDLHBusTerminal.getCPtr(p_busTerm)); }  
  public int getSignalRateSrcForIOBit(SWIGTYPE_p_HDLHTerminal p_term) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateSrcForIOBit(swigCPtr, SWIGTYPE_p_HDLHTerminal.getCPtr(p_term)); }  
  public int getSignalRateSrcForNet(SWIGTYPE_p_HDLHNet p_net) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateSrcForNet(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(p_net)); }  
  public int getSignalRateSrcForInst(SWIGTYPE_p_HDLHInstance p_inst) { return hapwrutilsi.HAPWRAnalysisAPI_getSignalRateSrcForInst(swigCPtr, SWIGTYPE_p_HDLHInstance.getCPtr(p_inst)); }  
  public int getProbabilitySrcForIOBus(SWIGTYPE_p_HDLHBusTerminal p_busTerm) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilitySrcForIOBus(swigCPtr, SWIGTYPE_p_HDLHBusTerminal.getCPtr(p_busTerm)); }  
  public int getProbabilitySrcForIOBit(SWIGTYPE_p_HDLHTerminal p_term) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilitySrcForIOBit(swigCPtr, SWIGTYPE_p_HDLHTerminal.getCPtr(p_term)); }  
  public int getProbabilitySrcForNet(SWIGTYPE_p_HDLHNet p_net) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilitySrcForNet(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(p_net)); }  
  public int getProbabilitySrcForInst(SWIGTYPE_p_HDLHInstance p_inst) { return hapwrutilsi.HAPWRAnalysisAPI_getProbabilitySrcForInst(swigCPtr, SWIGTYPE_p_HDLHInstance.getCPtr(p_inst)); }  
  /**
   * Only getTotalPower takes a part handle; the other total getters read from the instance alone.
   */
  public float getTotalPower(SWIGTYPE_p_HDARPart p_part) { return hapwrutilsi.HAPWRAnalysisAPI_getTotalPower(swigCPtr, SWIGTYPE_p_HDARPart.getCPtr(p_part)); }  
  public float getTotalOnChipPower() { return hapwrutilsi.HAPWRAnalysisAPI_getTotalOnChipPower(swigCPtr); }  
  public float getTotalHbmChipPower() { return hapwrutilsi.HAPWRAnalysisAPI_getTotalHbmChipPower(swigCPtr); }  
  public float getTotalFpgaChipPower() { return hapwrutilsi.HAPWRAnalysisAPI_getTotalFpgaChipPower(swigCPtr); }  
  public float getTotalPowerBudget() { return hapwrutilsi.HAPWRAnalysisAPI_getTotalPowerBudget(swigCPtr); }  
  public float getTotalOffChipPower() { return hapwrutilsi.HAPWRAnalysisAPI_getTotalOffChipPower(swigCPtr); }  
  /**
   * Counts and power figures in this run take no arguments and return native values directly.
   */
  public int getNumIdelayCtrl() { return hapwrutilsi.HAPWRAnalysisAPI_getNumIdelayCtrl(swigCPtr); }  
  public int getNumInternalVref() { return hapwrutilsi.HAPWRAnalysisAPI_getNumInternalVref(swigCPtr); }  
  public float getIdelayCtrlPower() { return hapwrutilsi.HAPWRAnalysisAPI_getIdelayCtrlPower(swigCPtr); }  
  public float getInternalVrefPower() { return hapwrutilsi.HAPWRAnalysisAPI_getInternalVrefPower(swigCPtr); }  
  /**
   * Returns a borrowed view: the false flag means deleting the wrapper never frees the native
   * view. A 0 handle becomes null.
   */
  public HAPWRAnalysisView createView(int powerType) { long cPtr = hapwrutilsi.HAPWRAnalysisAPI_createView(swigCPtr, powerType); return (cPtr == 0) ? null : new HAPWRAnalysisView(cPtr, false); }  
  public void generatePowerSummary(String filepath) { hapwrutilsi.HAPWRAnalysisAPI_generatePowerSummary(swigCPtr, filepath); }  
  /**
   * Same borrowed-wrapper and null-on-0 rule as createView, so the advisory's native lifetime is
   * not controlled from Java.
   */
  public HAPWRAdvisory createPwrAdvisory() { long cPtr = hapwrutilsi.HAPWRAnalysisAPI_createPwrAdvisory(swigCPtr); return (cPtr == 0) ? null : new HAPWRAdvisory(cPtr, false); }  
  /**
   * Also passes the caller's TaskStatus handle to the native side; the returned advisory is
   * borrowed and may be null.
   */
  public HAPWRAdvisory createPwrAdvisory2(TaskStatus guiStatus) { long cPtr = hapwrutilsi.HAPWRAnalysisAPI_createPwrAdvisory2(swigCPtr, TaskStatus.getCPtr(guiStatus)); return (cPtr == 0) ? null : new HAPWRAdvisory(cPtr, false); }  
  /**
   * Static and handle-free. Both strings are forwarded, and the String result comes straight from
   * the native call.
   */
  public static String getPowerSummaryProtobuf(String filename, String protobuf) { return hapwrutilsi.HAPWRAnalysisAPI_getPowerSummaryProtobuf(filename, protobuf); }  
  /**
   * Returns an int rather than a boolean, so callers must compare it against values the native
   * side defines.
   */
  public int getNeedRefreshDesign() { return hapwrutilsi.HAPWRAnalysisAPI_getNeedRefreshDesign(swigCPtr); }  
  /**
   * Returns nothing; callers learn its effect only through later queries.
   */
  public void refreshDesign() { hapwrutilsi.HAPWRAnalysisAPI_refreshDesign(swigCPtr); }  
  /**
   * Returns a new owning StringVector, never null. Left and right are separate native calls, so
   * each returns its own wrapper.
   */
  public StringVector getNetInfoLeft(SWIGTYPE_p_HDLHNet p_net) { return new StringVector(hapwrutilsi.HAPWRAnalysisAPI_getNetInfoLeft(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(p_net)), true); }  
  public StringVector getNetInfoRight(SWIGTYPE_p_HDLHNet p_net) { return new StringVector(hapwrutilsi.HAPWRAnalysisAPI_getNetInfoRight(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(p_net)), true); }  
  /**
   * Returns the native boolean for the given flag, with no comparison done in Java against the
   * temperature getters.
   */
  public boolean getJunctionTempOutRange(boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getJunctionTempOutRange(swigCPtr, bFromResults); }  
  /**
   * tt and et are plain ints; the TT_ and ET_ fields near the end hold int codes from the native
   * side.
   */
  public String getToggleRateName(int tt) { return hapwrutilsi.HAPWRAnalysisAPI_getToggleRateName(swigCPtr, tt); }  
  public String getEnableRateName(int et) { return hapwrutilsi.HAPWRAnalysisAPI_getEnableRateName(swigCPtr, et); }  
  /**
   * Combines a result name with the results flag and returns the native string as is.
   */
  public String getTclCmdLine(String resultName, boolean bFromResults) { return hapwrutilsi.HAPWRAnalysisAPI_getTclCmdLine(swigCPtr, resultName, bFromResults); }  
  /**
   * staticProb is forwarded as a third argument, and the int source code is returned unchanged.
   */
  public int getTypeSrc(SWIGTYPE_p_HDLHInstance p_inst, String type, boolean staticProb) { return hapwrutilsi.HAPWRAnalysisAPI_getTypeSrc(swigCPtr, SWIGTYPE_p_HDLHInstance.getCPtr(p_inst), type, staticProb); }  
  public boolean isConstantType(SWIGTYPE_p_HDLHInstance p_inst, String type) { return hapwrutilsi.HAPWRAnalysisAPI_isConstantType(swigCPtr, SWIGTYPE_p_HDLHInstance.getCPtr(p_inst), type); }  
  /**
   * Last query method; like the others it reads nothing cached and asks the native object on every
   * call.
   */
  public boolean isClockNet(SWIGTYPE_p_HDLHNet p_lhNet) { return hapwrutilsi.HAPWRAnalysisAPI_isClockNet(swigCPtr, SWIGTYPE_p_HDLHNet.getCPtr(p_lhNet)); }

  /**
   * Each field below is set by a native call when the class is first initialized, in declaration
   * order. If those calls cannot run at that moment, class initialization fails and the class
   * cannot be used at all. The initializers are method calls, so these are not compile-time
   * constants: they cannot be switch case labels, and other classes read them at run time instead
   * of inlining numbers.
   */
  public final static int PX_BUS_TERMINAL = hapwrutilsi.get_HAPWRAnalysisAPI_PX_BUS_TERMINAL();
  public final static int PX_TERMINAL = hapwrutilsi.get_HAPWRAnalysisAPI_PX_TERMINAL();
  public final static int PX_NET = hapwrutilsi.get_HAPWRAnalysisAPI_PX_NET();
  public final static int PX_INSTANCE = hapwrutilsi.get_HAPWRAnalysisAPI_PX_INSTANCE();
  public final static int PX_NOC_DATAPATH = hapwrutilsi.get_HAPWRAnalysisAPI_PX_NOC_DATAPATH();
  /**
   * Start of the PT_ group. Compare values only against these fields, never against literal
   * numbers, because the numbers are known only after the native calls.
   */
  public final static int PT_CLOCK = hapwrutilsi.get_HAPWRAnalysisAPI_PT_CLOCK();
  public final static int PT_CLOCK_IP = hapwrutilsi.get_HAPWRAnalysisAPI_PT_CLOCK_IP();
  public final static int PT_SIGNAL = hapwrutilsi.get_HAPWRAnalysisAPI_PT_SIGNAL();
  public final static int PT_SIGNAL_DATA = hapwrutilsi.get_HAPWRAnalysisAPI_PT_SIGNAL_DATA();
  public final static int PT_SIGNAL_CE = hapwrutilsi.get_HAPWRAnalysisAPI_PT_SIGNAL_CE();
  public final static int PT_SIGNAL_SR = hapwrutilsi.get_HAPWRAnalysisAPI_PT_SIGNAL_SR();
  public final static int PT_LOGIC = hapwrutilsi.get_HAPWRAnalysisAPI_PT_LOGIC();
  public final static int PT_BRAMS = hapwrutilsi.get_HAPWRAnalysisAPI_PT_BRAMS();
  public final static int PT_URAM = hapwrutilsi.get_HAPWRAnalysisAPI_PT_URAM();
  public final static int PT_GTM = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTM();
  public final static int PT_HSADC = hapwrutilsi.get_HAPWRAnalysisAPI_PT_HSADC();
  public final static int PT_HSDAC = hapwrutilsi.get_HAPWRAnalysisAPI_PT_HSDAC();
  public final static int PT_HSAMS = hapwrutilsi.get_HAPWRAnalysisAPI_PT_HSAMS();
  public final static int PT_RFADC = hapwrutilsi.get_HAPWRAnalysisAPI_PT_RFADC();
  public final static int PT_RFDAC = hapwrutilsi.get_HAPWRAnalysisAPI_PT_RFDAC();
  public final static int PT_RFAMS = hapwrutilsi.get_HAPWRAnalysisAPI_PT_RFAMS();
  public final static int PT_DFE_FIR = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_FIR();
  public final static int PT_DFE = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE();
  public final static int PT_DFE_CFR = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_CFR();
  public final static int PT_DFE_DUC_DDC = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_DUC_DDC();
  public final static int PT_DFE_FFT = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_FFT();
  public final static int PT_DFE_MATRIX_FIR = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_MATRIX_FIR();
  public final static int PT_DFE_NLF = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_NLF();
  public final static int PT_DFE_PQ_DECIM = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_PQ_DECIM();
  public final static int PT_DFE_PQ_INTERP = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_PQ_INTERP();
  public final static int PT_DFE_PRACH = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DFE_PRACH();
  public final static int PT_VDU = hapwrutilsi.get_HAPWRAnalysisAPI_PT_VDU();
  public final static int PT_CPM = hapwrutilsi.get_HAPWRAnalysisAPI_PT_CPM();
  public final static int PT_CPM5 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_CPM5();
  public final static int PT_CPM5N = hapwrutilsi.get_HAPWRAnalysisAPI_PT_CPM5N();
  public final static int PT_MRMAC = hapwrutilsi.get_HAPWRAnalysisAPI_PT_MRMAC();
  public final static int PT_DCMAC = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DCMAC();
  public final static int PT_HSC = hapwrutilsi.get_HAPWRAnalysisAPI_PT_HSC();
  public final static int PT_MPRAM = hapwrutilsi.get_HAPWRAnalysisAPI_PT_MPRAM();
  public final static int PT_XPIPE = hapwrutilsi.get_HAPWRAnalysisAPI_PT_XPIPE();
  public final static int PT_XRAM = hapwrutilsi.get_HAPWRAnalysisAPI_PT_XRAM();
  public final static int PT_DSPS = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DSPS();
  public final static int PT_CLKMGR = hapwrutilsi.get_HAPWRAnalysisAPI_PT_CLKMGR();
  public final static int PT_PLL = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PLL();
  public final static int PT_XPLL = hapwrutilsi.get_HAPWRAnalysisAPI_PT_XPLL();
  public final static int PT_X5PLL = hapwrutilsi.get_HAPWRAnalysisAPI_PT_X5PLL();
  public final static int PT_DPLL = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DPLL();
  public final static int PT_MMCM = hapwrutilsi.get_HAPWRAnalysisAPI_PT_MMCM();
  public final static int PT_PHASER = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASER();
  public final static int PT_PHASERREF = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASERREF();
  public final static int PT_PHASERCTRL = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASERCTRL();
  public final static int PT_INFIFO = hapwrutilsi.get_HAPWRAnalysisAPI_PT_INFIFO();
  public final static int PT_OUTFIFO = hapwrutilsi.get_HAPWRAnalysisAPI_PT_OUTFIFO();
  public final static int PT_PHASERIN = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASERIN();
  public final static int PT_PHASEROUT = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PHASEROUT();
  public final static int PT_PCIE_IP = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PCIE_IP();
  public final static int PT_IO = hapwrutilsi.get_HAPWRAnalysisAPI_PT_IO();
  public final static int PT_GT_IP_PCIE = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GT_IP_PCIE();
  public final static int PT_GTXE2_PCIE = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTXE2_PCIE();
  public final static int PT_GTPE2_PCIE = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTPE2_PCIE();
  public final static int PT_GTHE2_PCIE = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE2_PCIE();
  public final static int PT_GTHE3_PCIE = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE3_PCIE();
  public final static int PT_GTYE3_PCIE = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE3_PCIE();
  public final static int PT_GTHE4_PCIE = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE4_PCIE();
  public final static int PT_GTYE4_PCIE = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE4_PCIE();
  public final static int PT_GTZE2_PCIE = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTZE2_PCIE();
  public final static int PT_GT_IP = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GT_IP();
  public final static int PT_GTXE2 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTXE2();
  public final static int PT_GTPE2 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTPE2();
  public final static int PT_GTHE2 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE2();
  public final static int PT_GTHE3 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE3();
  public final static int PT_GTYE3 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE3();
  public final static int PT_GTHE4 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTHE4();
  public final static int PT_GTYE4 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE4();
  public final static int PT_GTYE5 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYE5();
  public final static int PT_GTYP = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTYP();
  public final static int PT_GTF = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTF();
  public final static int PT_GTZE2 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_GTZE2();
  public final static int PT_MCB_IP = hapwrutilsi.get_HAPWRAnalysisAPI_PT_MCB_IP();
  public final static int PT_PPC_IP = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PPC_IP();
  public final static int PT_TEMAC_IP = hapwrutilsi.get_HAPWRAnalysisAPI_PT_TEMAC_IP();
  public final static int PT_SYSMON = hapwrutilsi.get_HAPWRAnalysisAPI_PT_SYSMON();
  public final static int PT_XADC = hapwrutilsi.get_HAPWRAnalysisAPI_PT_XADC();
  public final static int PT_PS7 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7();
  public final static int PT_PS7_PROCESSOR = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_PROCESSOR();
  public final static int PT_PS7_MEMORY = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_MEMORY();
  public final static int PT_PS7_IO = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_IO();
  public final static int PT_PS7_PLL = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_PLL();
  public final static int PT_PS7_AXI = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS7_AXI();
  public final static int PT_PS8 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS8();
  public final static int PT_CMAC = hapwrutilsi.get_HAPWRAnalysisAPI_PT_CMAC();
  public final static int PT_ILKN = hapwrutilsi.get_HAPWRAnalysisAPI_PT_ILKN();
  public final static int PT_VCU = hapwrutilsi.get_HAPWRAnalysisAPI_PT_VCU();
  public final static int PT_HARD_IP = hapwrutilsi.get_HAPWRAnalysisAPI_PT_HARD_IP();
  public final static int PT_FE = hapwrutilsi.get_HAPWRAnalysisAPI_PT_FE();
  public final static int PT_HBM = hapwrutilsi.get_HAPWRAnalysisAPI_PT_HBM();
  public final static int PT_NOC = hapwrutilsi.get_HAPWRAnalysisAPI_PT_NOC();
  public final static int PT_AIE = hapwrutilsi.get_HAPWRAnalysisAPI_PT_AIE();
  public final static int PT_AIE2 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_AIE2();
  public final static int PT_DDRMC = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DDRMC();
  public final static int PT_DDRMC5 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_DDRMC5();
  public final static int PT_NOC_DDRMC = hapwrutilsi.get_HAPWRAnalysisAPI_PT_NOC_DDRMC();
  public final static int PT_PS9 = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PS9();
  public final static int PT_PSXL = hapwrutilsi.get_HAPWRAnalysisAPI_PT_PSXL();
  public final static int PT_HNICX = hapwrutilsi.get_HAPWRAnalysisAPI_PT_HNICX();
  /**
   * The fields from here to PT_MAX belong to the same PT_ group and are read the same way as those
   * above.
   */
  public final static int PT_TOTAL = hapwrutilsi.get_HAPWRAnalysisAPI_PT_TOTAL();
  public final static int PT_QUIESCENT_PL = hapwrutilsi.get_HAPWRAnalysisAPI_PT_QUIESCENT_PL();
  public final static int PT_QUIESCENT_PS = hapwrutilsi.get_HAPWRAnalysisAPI_PT_QUIESCENT_PS();
  public final static int PT_QUIESCENT_HBM = hapwrutilsi.get_HAPWRAnalysisAPI_PT_QUIESCENT_HBM();
  public final static int PT_QUIESCENT = hapwrutilsi.get_HAPWRAnalysisAPI_PT_QUIESCENT();
  /**
   * PT_MAX, like PS_MAX, PE_MAX, PC_MAX and ET_MAX, is read the same way as the others, and no
   * code in this class uses any of them as a loop or range bound.
   */
  public final static int PT_MAX = hapwrutilsi.get_HAPWRAnalysisAPI_PT_MAX();
  /**
   * Start of the PS_ group. Every group here is plain int, so nothing in Java stops a code from
   * one group being passed where another group's code is expected.
   */
  public final static int PS_LOAD = hapwrutilsi.get_HAPWRAnalysisAPI_PS_LOAD();
  public final static int PS_IO_SIGNAL_RATE = hapwrutilsi.get_HAPWRAnalysisAPI_PS_IO_SIGNAL_RATE();
  public final static int PS_IO_ENABLE_RATE = hapwrutilsi.get_HAPWRAnalysisAPI_PS_IO_ENABLE_RATE();
  public final static int PS_FF_SIGNAL_RATE = hapwrutilsi.get_HAPWRAnalysisAPI_PS_FF_SIGNAL_RATE();
  public final static int PS_DSP_SIGNAL_RATE = hapwrutilsi.get_HAPWRAnalysisAPI_PS_DSP_SIGNAL_RATE();
  public final static int PS_BRAM_WRITE_RATE = hapwrutilsi.get_HAPWRAnalysisAPI_PS_BRAM_WRITE_RATE();
  public final static int PS_BRAM_ENABLE_RATE = hapwrutilsi.get_HAPWRAnalysisAPI_PS_BRAM_ENABLE_RATE();
  public final static int PS_SET_PROB = hapwrutilsi.get_HAPWRAnalysisAPI_PS_SET_PROB();
  public final static int PS_RESET_PROB = hapwrutilsi.get_HAPWRAnalysisAPI_PS_RESET_PROB();
  public final static int PS_ENABLE_PROB = hapwrutilsi.get_HAPWRAnalysisAPI_PS_ENABLE_PROB();
  public final static int PS_CLK_FREQ = hapwrutilsi.get_HAPWRAnalysisAPI_PS_CLK_FREQ();
  public final static int PS_MAX = hapwrutilsi.get_HAPWRAnalysisAPI_PS_MAX();
  /**
   * Start of the PE_ group; envType and type parameters above are plain ints forwarded without
   * checking.
   */
  public final static int PE_AMBIENT_TEMP = hapwrutilsi.get_HAPWRAnalysisAPI_PE_AMBIENT_TEMP();
  public final static int PE_THETA_JA = hapwrutilsi.get_HAPWRAnalysisAPI_PE_THETA_JA();
  public final static int PE_JUNCTION_TEMP = hapwrutilsi.get_HAPWRAnalysisAPI_PE_JUNCTION_TEMP();
  public final static int PE_THETA_SA = hapwrutilsi.get_HAPWRAnalysisAPI_PE_THETA_SA();
  public final static int PE_THETA_JB = hapwrutilsi.get_HAPWRAnalysisAPI_PE_THETA_JB();
  public final static int PE_BOARD_TEMP = hapwrutilsi.get_HAPWRAnalysisAPI_PE_BOARD_TEMP();
  public final static int PE_PCIE_USER_CLK_FREQ = hapwrutilsi.get_HAPWRAnalysisAPI_PE_PCIE_USER_CLK_FREQ();
  public final static int PE_PROCESS_TYPE = hapwrutilsi.get_HAPWRAnalysisAPI_PE_PROCESS_TYPE();
  public final static int PE_DEVICE_GRADE = hapwrutilsi.get_HAPWRAnalysisAPI_PE_DEVICE_GRADE();
  public final static int PE_AIRFLOW = hapwrutilsi.get_HAPWRAnalysisAPI_PE_AIRFLOW();
  public final static int PE_BOARD_LAYERS = hapwrutilsi.get_HAPWRAnalysisAPI_PE_BOARD_LAYERS();
  public final static int PE_BOARD_TYPE = hapwrutilsi.get_HAPWRAnalysisAPI_PE_BOARD_TYPE();
  public final static int PE_HEAT_SINK = hapwrutilsi.get_HAPWRAnalysisAPI_PE_HEAT_SINK();
  public final static int PE_MAX = hapwrutilsi.get_HAPWRAnalysisAPI_PE_MAX();
  /**
   * Start of the PC_ group, read at class initialization like every field here.
   */
  public final static int PC_OVERALL = hapwrutilsi.get_HAPWRAnalysisAPI_PC_OVERALL();
  public final static int PC_STATE = hapwrutilsi.get_HAPWRAnalysisAPI_PC_STATE();
  public final static int PC_CLOCK = hapwrutilsi.get_HAPWRAnalysisAPI_PC_CLOCK();
  public final static int PC_IO = hapwrutilsi.get_HAPWRAnalysisAPI_PC_IO();
  public final static int PC_INTERNAL = hapwrutilsi.get_HAPWRAnalysisAPI_PC_INTERNAL();
  public final static int PC_MODEL = hapwrutilsi.get_HAPWRAnalysisAPI_PC_MODEL();
  public final static int PC_MAX = hapwrutilsi.get_HAPWRAnalysisAPI_PC_MAX();
  /**
   * Start of the TT_ group; getToggleRateName takes a plain int named tt.
   */
  public final static int TT_IO_OUT = hapwrutilsi.get_HAPWRAnalysisAPI_TT_IO_OUT();
  public final static int TT_IO_BIDIREN = hapwrutilsi.get_HAPWRAnalysisAPI_TT_IO_BIDIREN();
  public final static int TT_REGISTER = hapwrutilsi.get_HAPWRAnalysisAPI_TT_REGISTER();
  public final static int TT_SHIFTREG = hapwrutilsi.get_HAPWRAnalysisAPI_TT_SHIFTREG();
  public final static int TT_LUTRAM = hapwrutilsi.get_HAPWRAnalysisAPI_TT_LUTRAM();
  public final static int TT_LUT = hapwrutilsi.get_HAPWRAnalysisAPI_TT_LUT();
  public final static int TT_DSP = hapwrutilsi.get_HAPWRAnalysisAPI_TT_DSP();
  public final static int TT_BRAM_EN = hapwrutilsi.get_HAPWRAnalysisAPI_TT_BRAM_EN();
  public final static int TT_BRAM_WREN = hapwrutilsi.get_HAPWRAnalysisAPI_TT_BRAM_WREN();
  public final static int TT_BRAM = hapwrutilsi.get_HAPWRAnalysisAPI_TT_BRAM();
  public final static int TT_GT_TX = hapwrutilsi.get_HAPWRAnalysisAPI_TT_GT_TX();
  public final static int TT_GT_RX = hapwrutilsi.get_HAPWRAnalysisAPI_TT_GT_RX();
  /**
   * Start of the ET_ group; getEnableRateName takes a plain int named et.
   */
  public final static int ET_BRAM = hapwrutilsi.get_HAPWRAnalysisAPI_ET_BRAM();
  public final static int ET_BRAMWRITE = hapwrutilsi.get_HAPWRAnalysisAPI_ET_BRAMWRITE();
  public final static int ET_BIDI = hapwrutilsi.get_HAPWRAnalysisAPI_ET_BIDI();
  public final static int ET_OUTPUT = hapwrutilsi.get_HAPWRAnalysisAPI_ET_OUTPUT();
  public final static int ET_MAX = hapwrutilsi.get_HAPWRAnalysisAPI_ET_MAX();
  /**
   * Start of the HS_ group; getAirflowList takes a plain int named heatSinkType.
   */
  public final static int HS_NONE = hapwrutilsi.get_HAPWRAnalysisAPI_HS_NONE();
  public final static int HS_LOW = hapwrutilsi.get_HAPWRAnalysisAPI_HS_LOW();
  public final static int HS_MEDIUM = hapwrutilsi.get_HAPWRAnalysisAPI_HS_MEDIUM();
  public final static int HS_HIGH = hapwrutilsi.get_HAPWRAnalysisAPI_HS_HIGH();
  public final static int HS_CUSTOM = hapwrutilsi.get_HAPWRAnalysisAPI_HS_CUSTOM();

}
