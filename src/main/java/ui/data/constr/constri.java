/*
 * Exposes native calls for constraint data. They cover iteration over constraints, integer codes
 * for constraint kinds and object kinds, and a category object that counts constraint types and
 * iterates GUI category strings. Path-and-name pairs, name iterators and per-constraint queries
 * complete the set. Native objects reach Java only as long values, which are handed back to the
 * accessor, iterator and delete_ calls. Iterators share one shape of hasNext, next and a delete_
 * call. All methods are static native, so their library must be loaded before the first call.
 */
package ui.data.constr;

public class constri {
  /**
   * Each next returns a long, unlike ObjNameIter_next, which returns a String directly.
   */
  public final static native long ConstrIter_next(long jarg1);
  public final static native boolean ConstrIter_hasNext(long jarg1);
  public final static native void delete_ConstrIter(long jarg1);
  /**
   * The 130 ConstrType getters from here on return their codes at run time. The values are
   * therefore not constant expressions and cannot be switch case labels, even when cached in
   * static final fields, so compare them with ==. The getters are grouped by name prefix, and
   * nothing shown fixes their numeric values or their order.
   */
  public final static native int get_ConstrType_MC_OBJECT_MISC();
  public final static native int get_ConstrType_MC_OBJ_PATTERN();
  public final static native int get_ConstrType_MC_OBJ_PATTERN_DICTIONARY();
  public final static native int get_ConstrType_MC_OBJ_PATTERN_DEVICE();
  public final static native int get_ConstrType_MC_COMMENT();
  public final static native int get_ConstrType_MC_INVALID_CONSTR();
  public final static native int get_ConstrType_MC_UNMAPPED_CONSTR();
  public final static native int get_ConstrType_MC_SIMPLE_STR();
  public final static native int get_ConstrType_MC_SIMPLE_NOC_STR();
  public final static native int get_ConstrType_MC_WAIVER();
  public final static native int get_ConstrType_MC_NULL_CONSTR();
  /**
   * The second group of ConstrType codes starts here and runs to the PC_ getters. It is read the
   * same way as the rest and carries the same switch-label limit.
   */
  public final static native int get_ConstrType_TC_NET_PERIOD();
  public final static native int get_ConstrType_TC_TS_PERIOD();
  public final static native int get_ConstrType_TC_DERIVED_PERIOD();
  public final static native int get_ConstrType_TC_PAD_TO_CLK();
  public final static native int get_ConstrType_TC_CLK_TO_PAD();
  public final static native int get_ConstrType_TC_PATH_DELAY();
  public final static native int get_ConstrType_TC_PRED_GROUP();
  public final static native int get_ConstrType_TC_BASIC_GROUP();
  public final static native int get_ConstrType_TC_MULTI_GROUP();
  public final static native int get_ConstrType_TC_AREA_GROUP();
  public final static native int get_ConstrType_TC_IODELAY_GROUP();
  public final static native int get_ConstrType_TC_MIODELAY_GROUP();
  public final static native int get_ConstrType_TC_TIG();
  public final static native int get_ConstrType_TC_IGNORE_PATH();
  public final static native int get_ConstrType_TC_FEEDBACK();
  public final static native int get_ConstrType_TC_ENABLE();
  public final static native int get_ConstrType_TC_TS_DROP_SPEC();
  public final static native int get_ConstrType_PC_BEL();
  public final static native int get_ConstrType_PC_LOC();
  public final static native int get_ConstrType_PC_LOCK_PINS();
  public final static native int get_ConstrType_PC_IOB();
  public final static native int get_ConstrType_PC_IO_PIN();
  public final static native int get_ConstrType_PC_MODULE_PIN();
  public final static native int get_ConstrType_PC_AREA_GROUP();
  public final static native int get_ConstrType_PC_MACRO();
  public final static native int get_ConstrType_PC_ROUTE();
  public final static native int get_ConstrType_PC_PROHIBIT();
  public final static native int get_ConstrType_PC_ISFIXED();
  public final static native int get_ConstrType_RPM();
  public final static native int get_ConstrType_IC_IO_STANDARD();
  public final static native int get_ConstrType_IC_DRIVE();
  public final static native int get_ConstrType_IC_VOH();
  public final static native int get_ConstrType_IC_SLEW();
  public final static native int get_ConstrType_IC_OUTPUT_IMPEDANCE();
  public final static native int get_ConstrType_IC_ODT();
  public final static native int get_ConstrType_IC_OFFSET_CNTRL();
  public final static native int get_ConstrType_IC_PRE_EMPHASIS();
  public final static native int get_ConstrType_IC_EQUALIZATION();
  public final static native int get_ConstrType_IC_DIFF_TERM_ADV();
  public final static native int get_ConstrType_IC_LVDS_PRE_EMPHASIS();
  public final static native int get_ConstrType_IC_DATA_RATE();
  public final static native int get_ConstrType_IC_DQS_BIAS();
  public final static native int get_ConstrType_IC_PULL();
  public final static native int get_ConstrType_IC_IOBDELAY();
  public final static native int get_ConstrType_IC_DCI_CASCADE();
  public final static native int get_ConstrType_IC_INTERNAL_VREF_BANK();
  public final static native int get_ConstrType_IC_IN_TERM();
  public final static native int get_ConstrType_IC_OUT_TERM();
  public final static native int get_ConstrType_IC_DIFF_TERM();
  public final static native int get_ConstrType_IC_IBUF_LOW_PWR();
  public final static native int get_ConstrType_IC_VCCAUX_IO();
  public final static native int get_ConstrType_IC_USE_INTERNAL_VREF();
  public final static native int get_ConstrType_IC_DC_BIAS();
  public final static native int get_ConstrType_IC_CTLE_EQ();
  public final static native int get_ConstrType_IC_DFE_EQ();
  public final static native int get_ConstrType_IC_DELAY_VALUE_XPHY();
  public final static native int get_ConstrType_IC_VCCOSENSEMODE();
  /**
   * The largest group of ConstrType codes starts here. Each name has its own getter, so adding a
   * code on the native side needs a matching declaration here before Java can read it.
   */
  public final static native int get_ConstrType_SC_CASE_ANALYSIS();
  public final static native int get_ConstrType_SC_SET_CLOCK_GATING();
  public final static native int get_ConstrType_SC_CLOCK_GATING_CHECK();
  public final static native int get_ConstrType_SC_CLOCK_LATENCY();
  public final static native int get_ConstrType_SC_CLOCK_TRANSITION();
  public final static native int get_ConstrType_SC_CLOCK_UNCERTAINITY();
  public final static native int get_ConstrType_SC_CREATE_CLOCK();
  public final static native int get_ConstrType_SC_DATA_CHECK();
  public final static native int get_ConstrType_SC_REMOVE_DATA_CHECK();
  public final static native int get_ConstrType_SC_DISABLE_TIMING();
  public final static native int get_ConstrType_SC_FALSE_PATH();
  public final static native int get_ConstrType_SC_BUS_SKEW();
  public final static native int get_ConstrType_SC_GENERATED_CLOCK();
  public final static native int get_ConstrType_SC_GENERATED_CLOCK_RENAME();
  public final static native int get_ConstrType_SC_GROUP_PATH();
  public final static native int get_ConstrType_SC_HIERARCHY_SEPARATOR();
  public final static native int get_ConstrType_SC_IDEAL_LATENCY();
  public final static native int get_ConstrType_SC_IDEAL_NETWORK();
  public final static native int get_ConstrType_SC_INPUT_DELAY();
  public final static native int get_ConstrType_SC_INPUT_JITTER();
  public final static native int get_ConstrType_SC_SET_LOAD();
  public final static native int get_ConstrType_SC_MAX_DELAY();
  public final static native int get_ConstrType_SC_MAX_TIME_BORROW();
  public final static native int get_ConstrType_SC_MIN_DELAY();
  public final static native int get_ConstrType_SC_MULTICYCLE_PATH();
  public final static native int get_ConstrType_SC_OPERATING_CONDITIONS();
  public final static native int get_ConstrType_SC_OUTPUT_DELAY();
  public final static native int get_ConstrType_SC_PROPAGATED_CLOCK();
  public final static native int get_ConstrType_SC_REMOVE_PROPAGATED_CLOCK();
  public final static native int get_ConstrType_SC_REMOVE_DISABLE_TIMING();
  public final static native int get_ConstrType_SC_RESET_PATH();
  public final static native int get_ConstrType_SC_SET_OPERATING_CONDITIONS();
  public final static native int get_ConstrType_SC_RESET_OPERATING_CONDITIONS();
  public final static native int get_ConstrType_SC_SET_UNITS();
  public final static native int get_ConstrType_SC_SWITCHING_ACTIVITY();
  public final static native int get_ConstrType_SC_RESET_SWITCHING_ACTIVITY();
  public final static native int get_ConstrType_SC_SET_DEFAULT_SWITCHING_ACTIVITY();
  public final static native int get_ConstrType_SC_RESET_DEFAULT_SWITCHING_ACTIVITY();
  public final static native int get_ConstrType_SC_SYSTEM_JITTER();
  public final static native int get_ConstrType_SC_CLOCK_SENSE();
  public final static native int get_ConstrType_SC_CLOCK_GROUPS();
  public final static native int get_ConstrType_SC_MAX_FANOUT();
  public final static native int get_ConstrType_SC_LOGIC_ZERO();
  public final static native int get_ConstrType_SC_LOGIC_ONE();
  public final static native int get_ConstrType_SC_LOGIC_DC();
  public final static native int get_ConstrType_SC_LOGIC_UNCONNECTED();
  public final static native int get_ConstrType_SC_TIMING_DERATE();
  public final static native int get_ConstrType_SC_REMOVE_CLOCK();
  public final static native int get_ConstrType_SC_REMOVE_INPUT_DELAY();
  public final static native int get_ConstrType_SC_REMOVE_OUTPUT_DELAY();
  public final static native int get_ConstrType_SC_REMOVE_CASE_ANALYSIS();
  public final static native int get_ConstrType_SC_RESET_TIMING_DERATE();
  public final static native int get_ConstrType_SC_RESET_PATH_GROUP();
  public final static native int get_ConstrType_SC_REMOVE_CLOCK_GROUPS();
  public final static native int get_ConstrType_SC_REMOVE_CLOCK_LATENCY();
  public final static native int get_ConstrType_SC_EXTERNAL_DELAY();
  public final static native int get_ConstrType_SC_INVALID_TIMING();
  public final static native int get_ConstrType_SC_SET_ANNOTATED_DELAY();
  public final static native int get_ConstrType_SC_REMOVE_ANNOTATED_DELAY();
  public final static native int get_ConstrType_SC_REMOVE_CLOCK_UNCERTAINTY();
  public final static native int get_ConstrType_SC_TM_STRCONSTR();
  /**
   * CT_UNDEFINED is the last ConstrType getter. Code that tests for an unset type should compare
   * against this value and not assume it is zero or any other fixed number.
   */
  public final static native int get_ConstrType_CT_UNDEFINED();
  /**
   * The nine ObjectType getters are a separate set of codes. They are read like the ConstrType
   * ones and have the same switch-label limit.
   */
  public final static native int get_ObjectType_OT_NET();
  public final static native int get_ObjectType_OT_INSTANCE();
  public final static native int get_ObjectType_OT_INST_TERM();
  public final static native int get_ObjectType_OT_TERMINAL();
  public final static native int get_ObjectType_OT_CELLVIEW();
  public final static native int get_ObjectType_OT_PBLOCK();
  public final static native int get_ObjectType_OT_NETLIST();
  public final static native int get_ObjectType_OT_SIGIFC();
  public final static native int get_ObjectType_OT_UNDEFINED();
  /**
   * The long value from new_ConstrCategory is the first argument to the three ConstrCategory_
   * calls below and to delete_ConstrCategory.
   */
  public final static native long new_ConstrCategory();
  public final static native void delete_ConstrCategory(long jarg1);
  public final static native int ConstrCategory_numConstrTypes(long jarg1);
  /**
   * guiCatStrCount and createGuiCatStrIter both take a guiCat int. To make a count describe what
   * an iterator yields, pass both calls the same guiCat.
   */
  public final static native int ConstrCategory_guiCatStrCount(long jarg1, int guiCat);
  /**
   * Returns a long iterator whose type is not tied to a declaration in this class. Its hasNext,
   * next and delete calls are not listed beside it here.
   */
  public final static native long ConstrCategory_createGuiCatStrIter(long jarg1, int guiCat);
  /**
   * Builds a pair from two Strings. getPath and getName return the two parts separately.
   */
  public final static native long new_PathName(String path, String name);
  public final static native void delete_PathName(long jarg1);
  public final static native String PathName_getPath(long jarg1);
  public final static native String PathName_getName(long jarg1);
  /**
   * Unlike the PathName_ accessors above, this call takes no PathName value. Its first argument is
   * a long named instName, followed by a separate String name.
   */
  public final static native String PathName_getFullName(long instName, String name);
  /**
   * ObjNameIter_next yields Strings. Loop while hasNext is true, then pass the iterator to
   * delete_ObjNameIter.
   */
  public final static native void delete_ObjNameIter(long jarg1);
  public final static native boolean ObjNameIter_hasNext(long jarg1);
  public final static native String ObjNameIter_next(long jarg1);
  public final static native long new_HDCCreateStatus();
  public final static native void delete_HDCCreateStatus(long jarg1);
  /**
   * These three BaseConstr calls query one constraint: its source information as a long, whether
   * it is read-only, and its scoped instance name as a String.
   */
  public final static native long BaseConstr_getSrcInfo(long jarg1);
  public final static native boolean BaseConstr_isReadOnlyConstr(long jarg1);
  public final static native String BaseConstr_getScopedInstanceName(long jarg1);
}
