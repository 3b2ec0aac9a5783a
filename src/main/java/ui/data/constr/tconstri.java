/*
 * Declares static native entry points, each taking and returning primitives or Strings, through
 * which Java code reaches constraint objects held in a native library: delay and time-spec values,
 * group, offset, path, period, duty-cycle and ignore constraints. Objects are identified by long
 * handles: new_* calls return a handle, getters and iterator calls take one, and delete_* calls
 * take it back. Enum constants are read through get_* calls rather than stored in Java. The
 * *_SWIGUpcast calls convert a handle into the form its parent type's methods take. Calling any of
 * these before a matching native library is loaded throws UnsatisfiedLinkError.
 */
package ui.data.constr;

/**
 * Holds no fields, so all state lives on the native side and is reached only by passing handles
 * back in.
 */
public class tconstri {
  /**
   * The DU_* values come from the native side at call time, so they are not compile-time
   * constants: they cannot be used as switch case labels, and results must be compared with ==
   * after reading them.
   */
  public static final native int get_UDelayInfo_DU_S();

  public static final native int get_UDelayInfo_DU_MS();

  public static final native int get_UDelayInfo_DU_US();

  public static final native int get_UDelayInfo_DU_NS();

  public static final native int get_UDelayInfo_DU_PS();

  public static final native int get_UDelayInfo_DU_KHZ();

  public static final native int get_UDelayInfo_DU_MHZ();

  public static final native int get_UDelayInfo_DU_GHZ();

  public static final native int get_UDelayInfo_DU_NUM_UNITS();

  /**
   * Builds a delay from a float value and an int unit, such as one of the DU_* codes read above.
   * The returned handle points to native memory that the Java garbage collector never frees, so
   * the object lives until delete_UDelayInfo receives the handle.
   */
  public static final native long new_UDelayInfo(float jarg1, int jarg2);

  /**
   * Takes back a handle from new_UDelayInfo; keep one owner per handle so that this runs once for
   * it and the getters are not called with it afterwards.
   */
  public static final native void delete_UDelayInfo(long jarg1);

  public static final native float UDelayInfo_getValue(long jarg1);

  public static final native int UDelayInfo_getUnit(long jarg1);

  public static final native String UDelayInfo_getUnitString(long jarg1);

  /**
   * Static conversion that takes a unit code rather than a handle, so it can name a unit without
   * any UDelayInfo object existing.
   */
  public static final native String UDelayInfo_unitTypeToString(int jarg1);

  public static final native int get_UBaseConstr_RISING_EDGE();

  public static final native int get_UBaseConstr_FALLING_EDGE();

  public static final native int get_UBaseConstr_TRANSHI_EDGE();

  public static final native int get_UBaseConstr_TRANSLO_EDGE();

  public static final native int get_UBaseConstr_INVALID_EDGE();

  /**
   * Takes an edge code, such as one of the RISING, FALLING, TRANSHI, TRANSLO or INVALID values
   * above, and returns its text without needing a constraint handle.
   */
  public static final native String UBaseConstr_activeEdgeTypeToString(int jarg1);

  public static final native long UBaseConstr_getSrcInfo(long jarg1);

  public static final native int UBaseConstr_getSrcType(long jarg1);

  public static final native String UBaseConstr_getFileName(long jarg1);

  public static final native int UBaseConstr_getLineNo(long jarg1);

  public static final native int UBaseConstr_getType(long jarg1);

  /**
   * Takes two handles, the constraint first and then a second object whose kind the signature does
   * not fix, and returns the text as a Java String.
   */
  public static final native String UBaseConstr_writeStr(long jarg1, long jarg2);

  public static final native long UFeedbackConstr_getDelay(long jarg1);

  public static final native String UFeedbackConstr_getFeedbackNetName(long jarg1, String jarg2);

  public static final native String UFeedbackConstr_getOutputNetName(long jarg1, String jarg2);

  public static final native String UEnableConstr_getValue(long jarg1);

  public static final native boolean UEnableConstr_getIsDisable(long jarg1);

  public static final native String UGroupConstr_getName(long jarg1);

  public static final native void delete_UFirstGroupIter(long jarg1);

  /**
   * Iteration runs as a loop of hasNext then next on the same iterator handle, with
   * delete_UFirstGroupIter called afterwards to release it.
   */
  public static final native boolean UFirstGroupIter_hasNext(long jarg1);

  public static final native long UFirstGroupIter_next(long jarg1);

  /**
   * Group-kind codes are read the same way as the DU_* codes, and
   * UPredGroupConstr_predGroupTypeToString turns one of them back into text.
   */
  public static final native int get_UPredGroupConstr_FFS_GROUP();

  public static final native int get_UPredGroupConstr_LATCHES_GROUP();

  public static final native int get_UPredGroupConstr_PADS_GROUP();

  public static final native int get_UPredGroupConstr_RAMS_GROUP();

  public static final native int get_UPredGroupConstr_BRAMS_PORTA_GROUP();

  public static final native int get_UPredGroupConstr_BRAMS_PORTB_GROUP();

  public static final native int get_UPredGroupConstr_CPUS_GROUP();

  public static final native int get_UPredGroupConstr_HSIOS_GROUP();

  public static final native int get_UPredGroupConstr_MULTS_GROUP();

  public static final native int get_UPredGroupConstr_NUM_GROUP_TYPES();

  public static final native int UPredGroupConstr_getPredGroupType(long jarg1);

  public static final native int UPredGroupConstr_getActiveEdgeType(long jarg1);

  public static final native boolean UPredGroupConstr_hasNets(long jarg1);

  /**
   * Takes a String alongside the handle and returns a new iterator handle; hasNets can be checked
   * first to learn whether the group has nets to walk.
   */
  public static final native long UPredGroupConstr_createNetNameIter(long jarg1, String jarg2);

  public static final native String UPredGroupConstr_predGroupTypeToString(int jarg1);

  public static final native int UMultiGroupConstr_getActiveEdgeType(long jarg1);

  public static final native long UMultiGroupConstr_createIncludedFirstGroupIter(long jarg1);

  public static final native long UMultiGroupConstr_createExcludedFirstGroupIter(long jarg1);

  public static final native int get_UBasicGroupConstr_GROUP_TNM();

  public static final native int get_UBasicGroupConstr_GROUP_TNM_NET();

  public static final native int get_UBasicGroupConstr_GROUP_TPTHRU();

  public static final native int get_UBasicGroupConstr_GROUP_TPSYNC();

  public static final native int get_UBasicGroupConstr_GROUP_TNM_UNKNOWN();

  public static final native int UBasicGroupConstr_getTnmType(long jarg1);

  public static final native long UBasicGroupConstr_getPredGroup(long jarg1);

  public static final native String UBasicGroupConstr_getObjectName(long jarg1, String jarg2);

  public static final native int UBasicGroupConstr_getObjectType(long jarg1);

  public static final native long UOffsetConstr_getOffset(long jarg1);

  public static final native long UOffsetConstr_getValid(long jarg1);

  public static final native boolean UOffsetConstr_getBefore(long jarg1);

  public static final native String UOffsetConstr_getClkName(long jarg1, String jarg2);

  public static final native long UOffsetConstr_getRegNameGroup(long jarg1);

  public static final native String UOffsetConstr_getRegGroupName(long jarg1);

  public static final native long UOffsetConstr_getPadNameGroup(long jarg1);

  public static final native String UOffsetConstr_getPadGroupName(long jarg1);

  public static final native String UOffsetConstr_getPadName(long jarg1, String jarg2);

  public static final native String UOffsetConstr_getRefName(long jarg1, String jarg2);

  public static final native int UOffsetConstr_getActiveEdgeType(long jarg1);

  public static final native String UTimespecConstr_getName(long jarg1);

  public static final native boolean UTimespecConstr_hasPriority(long jarg1);

  public static final native int UTimespecConstr_getPriority(long jarg1);

  public static final native int get_UTimeSpecValue_VALUE_OPER_MULT();

  public static final native int get_UTimeSpecValue_VALUE_OPER_DIV();

  public static final native int get_UTimeSpecValue_VALUE_OPER_NOP();

  /**
   * The __SWIG_n suffixes keep the constructor variants apart by name: _0 takes a value, a unit
   * and a String, _1 takes a value, a unit and an int, and _2 takes a single handle. Each variant
   * returns a new handle for delete_UTimeSpecValue.
   */
  public static final native long new_UTimeSpecValue__SWIG_0(float jarg1, int jarg2, String jarg3);

  public static final native long new_UTimeSpecValue__SWIG_1(float jarg1, int jarg2, int jarg3);

  public static final native long new_UTimeSpecValue__SWIG_2(long jarg1);

  public static final native void delete_UTimeSpecValue(long jarg1);

  public static final native float UTimeSpecValue_getVal(long jarg1);

  public static final native int UTimeSpecValue_getUnit(long jarg1);

  public static final native String UTimeSpecValue_getUnitString(long jarg1);

  public static final native int UTimeSpecValue_getOper(long jarg1);

  public static final native long UTimeSpecValue_getTimespec(long jarg1);

  public static final native String UTimeSpecValue_getTimespecName(long jarg1);

  public static final native long UPathConstr_getFromNameGroup(long jarg1);

  public static final native long UPathConstr_getToNameGroup(long jarg1);

  public static final native long UPathConstr_createThruFirstGroupIter(long jarg1);

  public static final native long UPathDelayConstr_getTsValue(long jarg1);

  public static final native boolean UPathDelayConstr_isDatapathOnly(long jarg1);

  public static final native long UPeriodConstr_getDelay(long jarg1);

  public static final native long UPeriodConstr_getDutyCycle(long jarg1);

  public static final native long UPeriodConstr_getJitter(long jarg1);

  public static final native String UNetPeriodConstr_getNetName(long jarg1, String jarg2);

  public static final native int get_UPhaseValue_PHASE_OPER_PLUS();

  public static final native int get_UPhaseValue_PHASE_OPER_MINUS();

  public static final native int get_UPhaseValue_PHASE_OPER_UNKNOWN();

  /**
   * Combines a value handle with an int operator, such as PHASE_OPER_PLUS or PHASE_OPER_MINUS.
   */
  public static final native long new_UPhaseValue(long jarg1, int jarg2);

  public static final native void delete_UPhaseValue(long jarg1);

  public static final native long UPhaseValue_getVal(long jarg1);

  public static final native int UPhaseValue_getOper(long jarg1);

  public static final native String UTSGroupConstr_getGroupName(long jarg1);

  public static final native long UTSGroupConstr_getNameGroup(long jarg1);

  public static final native long UTSGroupConstr_getDutyCycle(long jarg1);

  public static final native long UTSGroupConstr_getJitter(long jarg1);

  /**
   * There are four UNameGroup constructors: from a String, from a handle, from a String plus a
   * handle, or with no arguments. Each returns a handle for delete_UNameGroup.
   */
  public static final native long new_UNameGroup__SWIG_0(String jarg1);

  public static final native long new_UNameGroup__SWIG_1(long jarg1);

  public static final native long new_UNameGroup__SWIG_2(String jarg1, long jarg2);

  public static final native long new_UNameGroup__SWIG_3();

  public static final native void delete_UNameGroup(long jarg1);

  public static final native long UNameGroup_createGroupIter(long jarg1);

  public static final native long UNameGroup_getFirstGroup(long jarg1);

  public static final native String UNameGroup_getName(long jarg1);

  public static final native long UTSPeriodConstr_getDelay(long jarg1);

  public static final native long UDerivedPeriodConstr_getPhase(long jarg1);

  public static final native long UDerivedPeriodConstr_getTsValue(long jarg1);

  public static final native boolean UTigConstr_isGlobal(long jarg1);

  public static final native long UTigConstr_createTsIdIter(long jarg1);

  public static final native String UTigConstr_getObjectName(long jarg1, String jarg2);

  public static final native int UTigConstr_getObjectType(long jarg1);

  /**
   * The UDutyCycle constructors take a boolean level together with either a float percentage (_0)
   * or a handle (_1). The _2 variant takes a single handle and _3 takes no arguments.
   */
  public static final native long new_UDutyCycle__SWIG_0(boolean jarg1, float jarg2);

  public static final native long new_UDutyCycle__SWIG_1(boolean jarg1, long jarg2);

  public static final native long new_UDutyCycle__SWIG_2(long jarg1);

  public static final native long new_UDutyCycle__SWIG_3();

  public static final native void delete_UDutyCycle(long jarg1);

  public static final native boolean UDutyCycle_getLevel(long jarg1);

  public static final native boolean UDutyCycle_isPercent(long jarg1);

  public static final native float UDutyCycle_getPercent(long jarg1);

  public static final native long UDutyCycle_getDelay(long jarg1);

  /**
   * Each *_SWIGUpcast call maps a handle of the named type to the handle its parent type's methods
   * expect. When calling inherited methods such as UBaseConstr_getType, pass the result rather
   * than the original handle.
   */
  public static final native long UFeedbackConstr_SWIGUpcast(long jarg1);

  public static final native long UEnableConstr_SWIGUpcast(long jarg1);

  public static final native long UGroupConstr_SWIGUpcast(long jarg1);

  public static final native long UPredGroupConstr_SWIGUpcast(long jarg1);

  public static final native long UMultiGroupConstr_SWIGUpcast(long jarg1);

  public static final native long UBasicGroupConstr_SWIGUpcast(long jarg1);

  public static final native long UOffsetConstr_SWIGUpcast(long jarg1);

  public static final native long UClkToPadConstr_SWIGUpcast(long jarg1);

  public static final native long UPadToClkConstr_SWIGUpcast(long jarg1);

  public static final native long UTimespecConstr_SWIGUpcast(long jarg1);

  public static final native long UPathConstr_SWIGUpcast(long jarg1);

  public static final native long UPathDelayConstr_SWIGUpcast(long jarg1);

  public static final native long UIgnorePathConstr_SWIGUpcast(long jarg1);

  public static final native long UPeriodConstr_SWIGUpcast(long jarg1);

  public static final native long UNetPeriodConstr_SWIGUpcast(long jarg1);

  public static final native long UTSGroupConstr_SWIGUpcast(long jarg1);

  public static final native long UTSPeriodConstr_SWIGUpcast(long jarg1);

  public static final native long UDerivedPeriodConstr_SWIGUpcast(long jarg1);

  public static final native long UTigConstr_SWIGUpcast(long jarg1);
}
