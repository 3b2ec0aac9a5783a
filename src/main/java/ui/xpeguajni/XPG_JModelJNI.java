/*
 * Declares the Java entry points into a native object model of parameters, ranges, COE data,
 * ports, bus interfaces, components, GUI element trees, graphs, IP views and a top-level
 * controller. Each instance method takes the object's native address as a long, usually followed
 * by its Java proxy, and returns a primitive, a string or another long address that the caller
 * wraps. Objects come from new_ entries or native accessors, are released through delete_ entries,
 * and move between base and derived views through the SWIGUpcast and downcast entries. No state is
 * kept on the Java side; everything lives in native memory reached through these calls.
 */
package ui.xpeguajni;

import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringVector;
import ui.data.coregen.BusInterface;
import ui.data.coregen.PortMap;

/**
 * Every member is a static native declaration, so the class has no fields and needs no instances.
 * The JVM binds each method to a native symbol built from the package, class and method name, with
 * each underscore escaped as _1. Renaming a method, the class or the package therefore breaks that
 * binding, and the first call then throws UnsatisfiedLinkError. The same error is thrown if no
 * library exporting these symbols has been loaded into the JVM before the first call.
 */
public class XPG_JModelJNI {
  /**
   * Java passes the long argument by value, so nothing the native side writes can come back
   * through it as a Java value. Anything produced besides the boolean can only reach the caller
   * through native memory that this long addresses. That memory has to stay valid for the whole
   * call.
   */
  public final static native boolean XPG_Utils_validateAndConvertLong(String jarg1, long jarg2);
  /**
   * These three checks take only the string and report through the boolean. They have no long
   * argument, so unlike the validateAndConvert pair they hand nothing else back.
   */
  public final static native boolean XPG_Utils_validateBitString(String jarg1);
  public final static native boolean XPG_Utils_validateNumericString(String jarg1);
  public final static native boolean XPG_Utils_validateFloatString(String jarg1);
  /**
   * This has the same shape as validateAndConvertLong: a string plus a by-value long. Any double
   * it produces can only reach the caller through native memory at that address, never through the
   * Java argument itself.
   */
  public final static native boolean XPG_Utils_validateAndConvertDouble(String jarg1, long jarg2);
  /**
   * Precision length and step are both derived from a single string, one as an int and one as a
   * double. Neither needs an object handle, so they can be called before any model object exists.
   */
  public final static native int XPG_Utils_getPrecisionLength(String jarg1);
  public final static native double XPG_Utils_getPrecisionStep(String jarg1);
  /**
   * The debug level is read and written without any object handle. It is therefore one setting on
   * the native side, shared by every caller in the process, not a per-object value.
   */
  public final static native int XPG_Utils_getDebugLevel();
  public final static native void XPG_Utils_setDebugLevel(int jarg1);
  public final static native String XPG_Utils_getDirectorySeperator();
  /**
   * Java strings are immutable and this method returns an int. No rewritten text comes back from
   * this call; the caller only receives the int result.
   */
  public final static native int XPG_Utils_replaceStringContents(String jarg1, String jarg2, String jarg3);
  public final static native String XPG_Utils_getOSFilePath(String jarg1);
  public final static native String XPG_Utils_makeAbs(String jarg1, String jarg2);
  public final static native String XPG_Utils_getNlvCookie(String jarg1);
  public final static native boolean XPG_Utils_isDebugFlagSet();
  /**
   * The set_ and get_ names with a doubled underscore follow the field-accessor pattern for a
   * static member named _debuglevel. They reach that member directly rather than going through the
   * getDebugLevel and setDebugLevel methods above.
   */
  public final static native void set_XPG_Utils__debuglevel(int jarg1);
  public final static native int get_XPG_Utils__debuglevel();
  /**
   * Only a get_ entry exists for the _dirSep member. Java can read that field but has no entry
   * here that assigns it.
   */
  public final static native String get_XPG_Utils__dirSep();
  /**
   * This is a static utility that still needs a top object. The address and the XPG_Top proxy
   * travel together, and the proxy keeps the Java wrapper reachable while native code uses the
   * address.
   */
  public final static native void XPG_Utils_clearBoardParameterValues(long jarg1, XPG_Top jarg2);
  /**
   * new_XPG_COEData returns the address of a fresh native object, and delete_XPG_COEData is the
   * release entry for it. Each address from new_ should reach delete_ exactly once. Nothing in
   * these declarations prevents an address from being reused after delete_, so the caller owns
   * that discipline.
   */
  public final static native long new_XPG_COEData();
  public final static native void delete_XPG_COEData(long jarg1);
  /**
   * Setters that store an object take two address-and-proxy pairs: the owner first, then the
   * value. Passing each proxy alongside its address keeps both Java wrappers reachable for the
   * duration of the call. The matching get_ returns only a long address, which the caller wraps
   * itself.
   */
  public final static native void set_XPG_COEData_keylist(long jarg1, XPG_COEData jarg1_, long jarg2, StringVector jarg2_);
  public final static native long get_XPG_COEData_keylist(long jarg1, XPG_COEData jarg1_);
  public final static native void set_XPG_COEData_vallist(long jarg1, XPG_COEData jarg1_, long jarg2, StringVector jarg2_);
  public final static native long get_XPG_COEData_vallist(long jarg1, XPG_COEData jarg1_);
  public final static native void set_XPG_COEData_fileName(long jarg1, XPG_COEData jarg1_, String jarg2);
  public final static native String get_XPG_COEData_fileName(long jarg1, XPG_COEData jarg1_);
  /**
   * These three entries are static and take no object handle. The name-to-data association they
   * manage is therefore shared native state visible to every caller. Data added under a name
   * through addCoeData is what a later getCoeDataByName with that name looks up, and the lookup
   * returns a long address, not a Java object.
   */
  public final static native long XPG_COEData_getCoeDataByName(String jarg1);
  public final static native void XPG_COEData_addCoeData(String jarg1, long jarg2, XPG_COEData jarg2_);
  public final static native void XPG_COEData_removeCoeData(String jarg1);
  /**
   * The __SWIG_0 and __SWIG_1 suffixes give each overload its own method name; the second drops
   * the trailing string. Both return a long address. getLastError takes no handle, so the error
   * text it reports is shared state read after a load call, not part of the returned object.
   */
  public final static native long XPG_COEFileUtil_loadCOEFile__SWIG_0(String jarg1, String jarg2);
  public final static native long XPG_COEFileUtil_loadCOEFile__SWIG_1(String jarg1);
  public final static native String XPG_COEFileUtil_getLastError();
  /**
   * One overload reads from an already loaded XPG_COEData passed as address and proxy. The other
   * needs only two strings. Both return a string.
   */
  public final static native String XPG_COEFileUtil_getCOEData__SWIG_0(String jarg1, long jarg2, XPG_COEData jarg2_);
  public final static native String XPG_COEFileUtil_getCOEData__SWIG_1(String jarg1, String jarg2);
  /**
   * The six validate overloads fall into two groups. __SWIG_0 to __SWIG_3 work on a loaded
   * XPG_COEData: _0 adds a long and a string, _1 only the long, _2 nothing, and _3 only the
   * string. __SWIG_4 and __SWIG_5 take plain strings instead of an object. All six return an int.
   */
  public final static native int XPG_COEFileUtil_validate__SWIG_0(long jarg1, XPG_COEData jarg1_, long jarg2, String jarg3);
  public final static native int XPG_COEFileUtil_validate__SWIG_1(long jarg1, XPG_COEData jarg1_, long jarg2);
  public final static native int XPG_COEFileUtil_validate__SWIG_2(long jarg1, XPG_COEData jarg1_);
  public final static native int XPG_COEFileUtil_validate__SWIG_3(long jarg1, XPG_COEData jarg1_, String jarg2);
  public final static native int XPG_COEFileUtil_validate__SWIG_4(String jarg1, String jarg2);
  public final static native int XPG_COEFileUtil_validate__SWIG_5(String jarg1);
  public final static native boolean XPG_COEFileUtil_dump(long jarg1, XPG_COEData jarg1_, String jarg2);
  public final static native String XPG_COEFileUtil_convertFileToRelative(String jarg1, String jarg2);
  public final static native String XPG_COEFileUtil_convertFileToAbsolute(String jarg1, String jarg2);
  /**
   * All XPG_Param entries share one shape: the parameter's address and its Java proxy come first,
   * then any further arguments. Native code identifies the object by the long, so the address and
   * the proxy passed together must belong to the same parameter.
   */
  public final static native boolean XPG_Param_getEnabled(long jarg1, XPG_Param jarg1_);
  public final static native boolean XPG_Param_isRangeUpdated(long jarg1, XPG_Param jarg1_);
  public final static native void XPG_Param_setRangeUpdated(long jarg1, XPG_Param jarg1_, boolean jarg2);
  public final static native String XPG_Param_getName(long jarg1, XPG_Param jarg1_);
  public final static native String XPG_Param_getDisplayName(long jarg1, XPG_Param jarg1_);
  public final static native String XPG_Param_getDescription(long jarg1, XPG_Param jarg1_);
  public final static native long XPG_Param_getId(long jarg1, XPG_Param jarg1_);
  public final static native String XPG_Param_getDefaultValue(long jarg1, XPG_Param jarg1_);
  public final static native boolean XPG_Param_getCaseSensitiveValue(long jarg1, XPG_Param jarg1_, String jarg2);
  /**
   * Both range getters return bare addresses of range objects. XPG_Range has several concrete
   * subtypes (continuous long, continuous float and discrete), so XPG_Range_downcast can turn such
   * an address into the matching Java proxy instead of treating it as the base type.
   */
  public final static native long XPG_Param_getDefaultRange(long jarg1, XPG_Param jarg1_);
  public final static native long XPG_Param_getCurrentRange(long jarg1, XPG_Param jarg1_);
  /**
   * There are three separate type predicates rather than one enumerated result. A caller chooses
   * long, float or bit-string handling by testing them in turn.
   */
  public final static native boolean XPG_Param_isTypeLong(long jarg1, XPG_Param jarg1_);
  public final static native boolean XPG_Param_isTypeFloat(long jarg1, XPG_Param jarg1_);
  public final static native boolean XPG_Param_isTypeBitString(long jarg1, XPG_Param jarg1_);
  public final static native String XPG_Param_getCurrentValue(long jarg1, XPG_Param jarg1_);
  public final static native void XPG_Param_updateCurrentValue(long jarg1, XPG_Param jarg1_);
  public final static native String XPG_Param_getXPathExpr(long jarg1, XPG_Param jarg1_);
  public final static native void XPG_Param_setDisplayName(long jarg1, XPG_Param jarg1_, String jarg2);
  public final static native void XPG_Param_setDescription(long jarg1, XPG_Param jarg1_, String jarg2);
  public final static native void XPG_Param_setCurrentValue(long jarg1, XPG_Param jarg1_, String jarg2);
  /**
   * There are two ways to set the current range. __SWIG_0 takes a range object as address plus
   * proxy. __SWIG_1 takes two strings, so a caller can give the range as text without building a
   * range object first.
   */
  public final static native void XPG_Param_setCurrentRange__SWIG_0(long jarg1, XPG_Param jarg1_, long jarg2, XPG_Range jarg2_);
  public final static native void XPG_Param_setCurrentRange__SWIG_1(long jarg1, XPG_Param jarg1_, String jarg2, String jarg3);
  public final static native void XPG_Param_setRangeLabels(long jarg1, XPG_Param jarg1_, long jarg2, StringVector jarg2_);
  public final static native long XPG_Param_getIntBitStringLength(long jarg1, XPG_Param jarg1_);
  public final static native boolean XPG_Param_isBusParameter(long jarg1, XPG_Param jarg1_);
  public final static native String XPG_Param_getMinValue(long jarg1, XPG_Param jarg1_);
  public final static native String XPG_Param_getMaxValue(long jarg1, XPG_Param jarg1_);
  /**
   * A single call carries both a value string and a range object. The two therefore reach the
   * parameter together instead of through separate setCurrentValue and setCurrentRange calls.
   */
  public final static native void XPG_Param_setCurrentValueRange(long jarg1, XPG_Param jarg1_, String jarg2, long jarg3, XPG_Range jarg3_);
  public final static native boolean XPG_Param_xPathExprExists(long jarg1, XPG_Param jarg1_);
  public final static native void XPG_Param_setxPathExpr(long jarg1, XPG_Param jarg1_, String jarg2);
  public final static native boolean XPG_Param_isValidState(long jarg1, XPG_Param jarg1_);
  public final static native void XPG_Param_setValidState(long jarg1, XPG_Param jarg1_, boolean jarg2);
  public final static native String XPG_Param_getStringErrorMessage(long jarg1, XPG_Param jarg1_);
  /**
   * copy takes two XPG_Param pairs, and the signature alone does not fix which one is read and
   * which is written. The argument order must match the native definition, because swapping the
   * two still compiles.
   */
  public final static native void XPG_Param_copy(long jarg1, XPG_Param jarg1_, long jarg2, XPG_Param jarg2_);
  public final static native String XPG_Param_getStringRange(long jarg1, XPG_Param jarg1_);
  public final static native void XPG_Param_setUserOverride(long jarg1, XPG_Param jarg1_, boolean jarg2);
  public final static native void XPG_Param_setOverriddenByUser(long jarg1, XPG_Param jarg1_, boolean jarg2);
  public final static native boolean XPG_Param_canOverride(long jarg1, XPG_Param jarg1_);
  public final static native boolean XPG_Param_isPropagated(long jarg1, XPG_Param jarg1_);
  public final static native boolean XPG_Param_isOverridden(long jarg1, XPG_Param jarg1_);
  public final static native boolean XPG_Param_isConstant(long jarg1, XPG_Param jarg1_);
  public final static native void XPG_Param_setConstantParameter(long jarg1, XPG_Param jarg1_, boolean jarg2);
  public final static native float XPG_Param_getOrder(long jarg1, XPG_Param jarg1_);
  public final static native void XPG_Param_setOrder(long jarg1, XPG_Param jarg1_, float jarg2);
  public final static native void XPG_Param_setEnabled(long jarg1, XPG_Param jarg1_, boolean jarg2);
  /**
   * The modification type crosses the boundary as an int in both directions.
   * getModificationTypeAsString returns a text form from the same parameter, so callers that only
   * display the value do not need to map the int themselves.
   */
  public final static native void XPG_Param_setModificationType(long jarg1, XPG_Param jarg1_, int jarg2);
  public final static native int XPG_Param_getModificationType(long jarg1, XPG_Param jarg1_);
  public final static native String XPG_Param_getModificationTypeAsString(long jarg1, XPG_Param jarg1_);
  /**
   * This takes an int alongside the parameter and returns a string, so the formatted value never
   * crosses the boundary as a number.
   */
  public final static native String XPG_Param_getRadixValue(long jarg1, XPG_Param jarg1_, int jarg2);
  /**
   * There is no new_XPG_Range. Range objects are created through the ContinousRange,
   * ContinousFloatRange or DiscreteRange constructors. None of those subtypes has its own delete_,
   * so they are released through this base deleter after their address is converted with the
   * matching SWIGUpcast.
   */
  public final static native void delete_XPG_Range(long jarg1);
  /**
   * __SWIG_0 builds a range from two longs. __SWIG_1 copies an existing ContinousRange passed as
   * address and proxy. Either way the result is a separate native object that must be released on
   * its own.
   */
  public final static native long new_XPG_ContinousRange__SWIG_0(long jarg1, long jarg2);
  public final static native long new_XPG_ContinousRange__SWIG_1(long jarg1, XPG_ContinousRange jarg1_);
  /**
   * In this group the long arguments and results of getMin, getMax, setMin and setMax are bounds,
   * not addresses, so they must not be wrapped as proxies. The float range below uses double in
   * the same positions.
   */
  public final static native long XPG_ContinousRange_getMin(long jarg1, XPG_ContinousRange jarg1_);
  public final static native long XPG_ContinousRange_getMax(long jarg1, XPG_ContinousRange jarg1_);
  public final static native void XPG_ContinousRange_setMin(long jarg1, XPG_ContinousRange jarg1_, long jarg2);
  public final static native void XPG_ContinousRange_setMax(long jarg1, XPG_ContinousRange jarg1_, long jarg2);
  /**
   * This mirrors the ContinousRange constructors with doubles: __SWIG_0 builds from two values and
   * __SWIG_1 copies an existing float range.
   */
  public final static native long new_XPG_ContinousFloatRange__SWIG_0(double jarg1, double jarg2);
  public final static native long new_XPG_ContinousFloatRange__SWIG_1(long jarg1, XPG_ContinousFloatRange jarg1_);
  public final static native double XPG_ContinousFloatRange_getMin(long jarg1, XPG_ContinousFloatRange jarg1_);
  public final static native double XPG_ContinousFloatRange_getMax(long jarg1, XPG_ContinousFloatRange jarg1_);
  public final static native void XPG_ContinousFloatRange_setMin(long jarg1, XPG_ContinousFloatRange jarg1_, double jarg2);
  public final static native void XPG_ContinousFloatRange_setMax(long jarg1, XPG_ContinousFloatRange jarg1_, double jarg2);
  /**
   * The only DiscreteRange constructor here copies another DiscreteRange. Java cannot build one
   * from nothing and has to start from an instance obtained natively, for example a parameter's
   * range after XPG_Range_downcast.
   */
  public final static native long new_XPG_DiscreteRange(long jarg1, XPG_DiscreteRange jarg1_);
  /**
   * size bounds the int index passed to getItem__SWIG_0, while __SWIG_1 looks an item up by string
   * instead. Both getItem variants, like getList, return bare addresses.
   */
  public final static native int XPG_DiscreteRange_size(long jarg1, XPG_DiscreteRange jarg1_);
  public final static native long XPG_DiscreteRange_getItem__SWIG_0(long jarg1, XPG_DiscreteRange jarg1_, int jarg2);
  public final static native long XPG_DiscreteRange_getItem__SWIG_1(long jarg1, XPG_DiscreteRange jarg1_, String jarg2);
  public final static native long XPG_DiscreteRange_getList(long jarg1, XPG_DiscreteRange jarg1_);
  /**
   * setToolTip takes two strings and gettoolTip takes one, so tooltips are looked up by a string
   * key within the range. The lower-case t in gettoolTip is part of the bound symbol and must be
   * kept exactly.
   */
  public final static native void XPG_DiscreteRange_setToolTip(long jarg1, XPG_DiscreteRange jarg1_, String jarg2, String jarg3);
  public final static native String XPG_DiscreteRange_gettoolTip(long jarg1, XPG_DiscreteRange jarg1_, String jarg2);
  /**
   * XPG_VLNV has four string fields, each with a get_/set_ pair, and no new_ or delete_ entry.
   * Java obtains instances from native accessors such as XPG_Component_getVLNV rather than
   * constructing them.
   */
  public final static native void set_XPG_VLNV_vendor(long jarg1, XPG_VLNV jarg1_, String jarg2);
  public final static native String get_XPG_VLNV_vendor(long jarg1, XPG_VLNV jarg1_);
  public final static native void set_XPG_VLNV_library(long jarg1, XPG_VLNV jarg1_, String jarg2);
  public final static native String get_XPG_VLNV_library(long jarg1, XPG_VLNV jarg1_);
  public final static native void set_XPG_VLNV_name(long jarg1, XPG_VLNV jarg1_, String jarg2);
  public final static native String get_XPG_VLNV_name(long jarg1, XPG_VLNV jarg1_);
  public final static native void set_XPG_VLNV_version(long jarg1, XPG_VLNV jarg1_, String jarg2);
  public final static native String get_XPG_VLNV_version(long jarg1, XPG_VLNV jarg1_);
  /**
   * Ports can be deleted from Java but have no new_ entry. Port addresses reach Java from native
   * accessors such as XPG_Component_getPortList and get_XPG_PortData_port.
   */
  public final static native void delete_XPG_Port(long jarg1);
  public final static native String XPG_Port_getName(long jarg1, XPG_Port jarg1_);
  public final static native int XPG_Port_getDirection(long jarg1, XPG_Port jarg1_);
  public final static native int XPG_Port_getType(long jarg1, XPG_Port jarg1_);
  /**
   * Each index bound appears in several forms: an int current value, an XPath expression string,
   * an XPath setter, and an indice setter that takes either a long or a string. An index can
   * therefore be fixed numerically or given as text.
   */
  public final static native int XPG_Port_getLeftCurrVal(long jarg1, XPG_Port jarg1_);
  public final static native int XPG_Port_getRightCurrVal(long jarg1, XPG_Port jarg1_);
  public final static native String XPG_Port_getLeftXPathExpr(long jarg1, XPG_Port jarg1_);
  public final static native String XPG_Port_getRightXPathExpr(long jarg1, XPG_Port jarg1_);
  public final static native void XPG_Port_setLeftXPathVal(long jarg1, XPG_Port jarg1_, String jarg2);
  public final static native void XPG_Port_setRightXPathVal(long jarg1, XPG_Port jarg1_, String jarg2);
  public final static native boolean XPG_Port_isEnabled(long jarg1, XPG_Port jarg1_);
  public final static native boolean XPG_Port_isVisible(long jarg1, XPG_Port jarg1_);
  public final static native void XPG_Port_setVisible(long jarg1, XPG_Port jarg1_, boolean jarg2);
  public final static native void XPG_Port_updatePortIndicesAndEnablement(long jarg1, XPG_Port jarg1_, long jarg2, long jarg3);
  public final static native void XPG_Port_updateBom(long jarg1, XPG_Port jarg1_);
  public final static native void XPG_Port_copy(long jarg1, XPG_Port jarg1_, long jarg2, XPG_Port jarg2_);
  public final static native long XPG_Port_getPortDriverid(long jarg1, XPG_Port jarg1_, String jarg2);
  public final static native void XPG_Port_setLeftIndiceValue__SWIG_0(long jarg1, XPG_Port jarg1_, long jarg2);
  public final static native void XPG_Port_setLeftIndiceValue__SWIG_1(long jarg1, XPG_Port jarg1_, String jarg2);
  public final static native void XPG_Port_setRightIndiceValue__SWIG_0(long jarg1, XPG_Port jarg1_, long jarg2);
  public final static native void XPG_Port_setRightIndiceValue__SWIG_1(long jarg1, XPG_Port jarg1_, String jarg2);
  /**
   * Enablement can be set from a boolean or from a string. The string form lets the caller pass
   * text rather than a decided value.
   */
  public final static native void XPG_Port_setEnablementValue__SWIG_0(long jarg1, XPG_Port jarg1_, boolean jarg2);
  public final static native void XPG_Port_setEnablementValue__SWIG_1(long jarg1, XPG_Port jarg1_, String jarg2);
  /**
   * Group membership is adjusted through a bus interface pair. pinPartofGroups reads the result
   * back as an int, and getBusInterfaces returns the related collection as a bare address.
   */
  public final static native void XPG_Port_incrPinPartofGroup(long jarg1, XPG_Port jarg1_, long jarg2, XPG_BusInterface jarg2_);
  public final static native void XPG_Port_decrPinPartofGroup(long jarg1, XPG_Port jarg1_, long jarg2, XPG_BusInterface jarg2_);
  public final static native long XPG_Port_getBusInterfaces(long jarg1, XPG_Port jarg1_);
  public final static native int XPG_Port_pinPartofGroups(long jarg1, XPG_Port jarg1_);
  /**
   * XPG_PortData is a plain record: one XPG_Port and one ui.data.coregen PortMap, each stored
   * through a setter that takes owner and value pairs and read back as an address.
   */
  public final static native void set_XPG_PortData_port(long jarg1, XPG_PortData jarg1_, long jarg2, XPG_Port jarg2_);
  public final static native long get_XPG_PortData_port(long jarg1, XPG_PortData jarg1_);
  public final static native void set_XPG_PortData_portMap(long jarg1, XPG_PortData jarg1_, long jarg2, PortMap jarg2_);
  public final static native long get_XPG_PortData_portMap(long jarg1, XPG_PortData jarg1_);
  public final static native void delete_XPG_BusInterface(long jarg1);
  /**
   * addPort takes a string and a ui.data.coregen PortMap pair and returns a boolean. A failed add
   * is reported only through that result, so the caller has to check it.
   */
  public final static native boolean XPG_BusInterface_addPort(long jarg1, XPG_BusInterface jarg1_, String jarg2, long jarg3, PortMap jarg3_);
  public final static native void XPG_BusInterface_copy(long jarg1, XPG_BusInterface jarg1_, long jarg2, XPG_BusInterface jarg2_);
  public final static native String XPG_BusInterface_getName(long jarg1, XPG_BusInterface jarg1_);
  public final static native String XPG_BusInterface_getDisplayName(long jarg1, XPG_BusInterface jarg1_);
  public final static native void XPG_BusInterface_setDisplayName(long jarg1, XPG_BusInterface jarg1_, String jarg2);
  public final static native boolean XPG_BusInterface_isEnabled(long jarg1, XPG_BusInterface jarg1_);
  public final static native boolean XPG_BusInterface_isVisible(long jarg1, XPG_BusInterface jarg1_);
  public final static native boolean XPG_BusInterface_updateBusEnablement(long jarg1, XPG_BusInterface jarg1_);
  public final static native void XPG_BusInterface_setEnablementValue__SWIG_0(long jarg1, XPG_BusInterface jarg1_, String jarg2);
  public final static native void XPG_BusInterface_setEnablementValue__SWIG_1(long jarg1, XPG_BusInterface jarg1_, boolean jarg2);
  public final static native void XPG_BusInterface_updateBom(long jarg1, XPG_BusInterface jarg1_);
  /**
   * The constructor needs both an XPG_Top pair and a Java-side BusInterface pair from
   * ui.data.coregen. It has no delete_ of its own; its address is converted to its base view
   * through XPG_BusInterfacePsuedoData_SWIGUpcast.
   */
  public final static native long new_XPG_BusInterfacePsuedoData(long jarg1, XPG_Top jarg1_, long jarg2, BusInterface jarg2_);
  public final static native boolean XPG_BusInterfacePsuedoData_updateBusEnablement(long jarg1, XPG_BusInterfacePsuedoData jarg1_);
  public final static native String XPG_BusInterfacePsuedoData_getEnablementDependencyExpression(long jarg1, XPG_BusInterfacePsuedoData jarg1_);
  public final static native void XPG_BusInterfacePsuedoData_updateBom(long jarg1, XPG_BusInterfacePsuedoData jarg1_);
  public final static native String XPG_BusInterfacePsuedoData_getBusParamValue(long jarg1, XPG_BusInterfacePsuedoData jarg1_, String jarg2);
  public final static native void delete_XPG_Component(long jarg1);
  /**
   * The VLNV can be set from an XPG_VLNV object (__SWIG_0) or from four strings (__SWIG_1),
   * matching the four string fields of XPG_VLNV.
   */
  public final static native void XPG_Component_setVLNV__SWIG_0(long jarg1, XPG_Component jarg1_, long jarg2, XPG_VLNV jarg2_);
  public final static native boolean XPG_Component_ipSymbolNeedsUpdate(long jarg1, XPG_Component jarg1_);
  public final static native void XPG_Component_setVLNV__SWIG_1(long jarg1, XPG_Component jarg1_, String jarg2, String jarg3, String jarg4, String jarg5);
  public final static native void XPG_Component_setUIFile(long jarg1, XPG_Component jarg1_, String jarg2);
  public final static native void XPG_Component_setDRCFile(long jarg1, XPG_Component jarg1_, String jarg2);
  /**
   * getUserParam and getModelParam look a parameter up by string and return its address. The
   * caller wraps that address as an XPG_Param before calling the XPG_Param entries.
   */
  public final static native long XPG_Component_getUserParam(long jarg1, XPG_Component jarg1_, String jarg2);
  public final static native long XPG_Component_getModelParam(long jarg1, XPG_Component jarg1_, String jarg2);
  public final static native long XPG_Component_getPortList(long jarg1, XPG_Component jarg1_);
  public final static native long XPG_Component_getBusInterfaceList(long jarg1, XPG_Component jarg1_);
  public final static native long XPG_Component_getVLNV(long jarg1, XPG_Component jarg1_);
  public final static native String XPG_Component_getUIFile(long jarg1, XPG_Component jarg1_);
  public final static native String XPG_Component_getDRCFile(long jarg1, XPG_Component jarg1_);
  public final static native boolean XPG_Component_basicValidation(long jarg1, XPG_Component jarg1_, long jarg2, XPG_Param jarg2_, String jarg3);
  /**
   * The three setValueBasic overloads drop trailing booleans one at a time: _0 takes two strings
   * and two booleans, _1 one boolean, _2 none. Each returns a long. setValue below has the same
   * argument pattern but returns nothing.
   */
  public final static native long XPG_Component_setValueBasic__SWIG_0(long jarg1, XPG_Component jarg1_, String jarg2, String jarg3, boolean jarg4, boolean jarg5);
  public final static native long XPG_Component_setValueBasic__SWIG_1(long jarg1, XPG_Component jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native long XPG_Component_setValueBasic__SWIG_2(long jarg1, XPG_Component jarg1_, String jarg2, String jarg3);
  /**
   * setValueRange sends a value string together with a StringVector of range entries, with an
   * optional trailing boolean. setRange sends only the StringVector.
   */
  public final static native void XPG_Component_setValueRange__SWIG_0(long jarg1, XPG_Component jarg1_, String jarg2, String jarg3, long jarg4, StringVector jarg4_, boolean jarg5);
  public final static native void XPG_Component_setValueRange__SWIG_1(long jarg1, XPG_Component jarg1_, String jarg2, String jarg3, long jarg4, StringVector jarg4_);
  public final static native void XPG_Component_setRange(long jarg1, XPG_Component jarg1_, String jarg2, long jarg3, StringVector jarg3_);
  /**
   * These overloads have the same three shapes as XPG_Top_setValue: two strings plus zero, one or
   * two booleans. The two classes can be driven with identical argument lists.
   */
  public final static native void XPG_Component_setValue__SWIG_0(long jarg1, XPG_Component jarg1_, String jarg2, String jarg3, boolean jarg4, boolean jarg5);
  public final static native void XPG_Component_setValue__SWIG_1(long jarg1, XPG_Component jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native void XPG_Component_setValue__SWIG_2(long jarg1, XPG_Component jarg1_, String jarg2, String jarg3);
  public final static native void XPG_Component_setProperty(long jarg1, XPG_Component jarg1_, String jarg2, String jarg3);
  public final static native String XPG_Component_getProperty(long jarg1, XPG_Component jarg1_, String jarg2);
  public final static native String XPG_Component_getParamValue(long jarg1, XPG_Component jarg1_, String jarg2);
  public final static native String XPG_Component_getModelParamValue(long jarg1, XPG_Component jarg1_, String jarg2);
  public final static native int XPG_Component_checkAndEvalTclProcAndPassIPView(long jarg1, XPG_Component jarg1_, String jarg2, String jarg3);
  public final static native boolean XPG_Component_postProcessComponent(long jarg1, XPG_Component jarg1_, long jarg2, StringVector jarg2_);
  /**
   * Listeners are added and removed by address plus proxy, and removeListener reports through its
   * boolean. informListeners takes no listener argument, so it reaches whatever set the earlier
   * addListener calls built up.
   */
  public final static native void XPG_Component_addListener(long jarg1, XPG_Component jarg1_, long jarg2, XPG_ActionListener jarg2_);
  public final static native boolean XPG_Component_removeListener(long jarg1, XPG_Component jarg1_, long jarg2, XPG_ActionListener jarg2_);
  public final static native void XPG_Component_informListeners(long jarg1, XPG_Component jarg1_);
  /**
   * The counter moves through separate increment and decrement calls. Each increment needs a
   * matching decrement for getSetValueCounter to return to its earlier reading. For example,
   * increment, increment, decrement leaves it one above where it started, and resetSetValueCounter
   * clears it in a single call.
   */
  public final static native void XPG_Component_incrementSetValueCounter(long jarg1, XPG_Component jarg1_);
  public final static native void XPG_Component_decrementSetValueCounter(long jarg1, XPG_Component jarg1_);
  public final static native int XPG_Component_getSetValueCounter(long jarg1, XPG_Component jarg1_);
  public final static native void XPG_Component_resetSetValueCounter(long jarg1, XPG_Component jarg1_);
  public final static native String XPG_Component_getIPDirectory(long jarg1, XPG_Component jarg1_);
  public final static native boolean XPG_Component_isguiUpdateinProgress(long jarg1, XPG_Component jarg1_);
  public final static native void XPG_Component_setguiUpdateinProgress(long jarg1, XPG_Component jarg1_, boolean jarg2);
  public final static native void XPG_Component_setipSymbolUpdate(long jarg1, XPG_Component jarg1_, boolean jarg2);
  /**
   * This is the shared deleter for GUI elements. Indent, Row and custom-widget objects have no
   * delete_ of their own in this class, so they go through this base deleter once their address
   * has been converted with the matching SWIGUpcast.
   */
  public final static native void delete_XPG_GuiCommon(long jarg1);
  /**
   * Each add builder takes the container's address and proxy and returns the new child's address.
   * Callers wrap that long themselves, for example through XPG_GuiCommon_downcast to obtain the
   * concrete proxy type.
   */
  public final static native long XPG_GuiCommon_addPage__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3);
  public final static native long XPG_GuiCommon_addPage__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  public final static native long XPG_GuiCommon_addGTWidget__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, boolean jarg3, String jarg4);
  public final static native long XPG_GuiCommon_addGTWidget__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2, boolean jarg3);
  public final static native long XPG_GuiCommon_addGTWidget__SWIG_2(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  public final static native long XPG_GuiCommon_addGroup__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3);
  public final static native long XPG_GuiCommon_addGroup__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  /**
   * The five addTable overloads drop trailing arguments one at a time. __SWIG_0 takes a string,
   * two ints, a string and a boolean; __SWIG_4 keeps only the first string. addGTWidget, addGraph,
   * addImage, addParam, addDynamicText and addStaticText follow the same dropping pattern.
   */
  public final static native long XPG_GuiCommon_addTable__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, int jarg3, int jarg4, String jarg5, boolean jarg6);
  public final static native long XPG_GuiCommon_addTable__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2, int jarg3, int jarg4, String jarg5);
  public final static native long XPG_GuiCommon_addTable__SWIG_2(long jarg1, XPG_GuiCommon jarg1_, String jarg2, int jarg3, int jarg4);
  public final static native long XPG_GuiCommon_addTable__SWIG_3(long jarg1, XPG_GuiCommon jarg1_, String jarg2, int jarg3);
  public final static native long XPG_GuiCommon_addTable__SWIG_4(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  public final static native long XPG_GuiCommon_addGraph__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, String jarg4, String jarg5);
  public final static native long XPG_GuiCommon_addGraph__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, String jarg4);
  public final static native long XPG_GuiCommon_addGraph__SWIG_2(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3);
  public final static native long XPG_GuiCommon_addPanel__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3);
  public final static native long XPG_GuiCommon_addPanel__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  public final static native long XPG_GuiCommon_addCustomWidget(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3);
  public final static native long XPG_GuiCommon_addImage__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, int jarg3, int jarg4, String jarg5);
  public final static native long XPG_GuiCommon_addImage__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2, int jarg3, int jarg4);
  public final static native long XPG_GuiCommon_addParam__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, String jarg4, boolean jarg5);
  public final static native long XPG_GuiCommon_addParam__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, String jarg4);
  public final static native long XPG_GuiCommon_addParam__SWIG_2(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3);
  public final static native long XPG_GuiCommon_addParam__SWIG_3(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  /**
   * addParams accepts either one string or a StringVector. Several names can be added in one call
   * without a loop over addParam.
   */
  public final static native void XPG_GuiCommon_addParams__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  public final static native void XPG_GuiCommon_addParams__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, long jarg2, StringVector jarg2_);
  public final static native long XPG_GuiCommon_addDynamicText__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7);
  public final static native long XPG_GuiCommon_addDynamicText__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean jarg6);
  public final static native long XPG_GuiCommon_addDynamicText__SWIG_2(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, boolean jarg4, boolean jarg5);
  public final static native long XPG_GuiCommon_addDynamicText__SWIG_3(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native long XPG_GuiCommon_addDynamicText__SWIG_4(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3);
  public final static native long XPG_GuiCommon_addStaticText__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7);
  public final static native long XPG_GuiCommon_addStaticText__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean jarg6);
  public final static native long XPG_GuiCommon_addStaticText__SWIG_2(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, boolean jarg4, boolean jarg5);
  public final static native long XPG_GuiCommon_addStaticText__SWIG_3(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native long XPG_GuiCommon_addStaticText__SWIG_4(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3);
  /**
   * Unlike the other add builders, addRow and addIndent return void. Java receives no address from
   * them.
   */
  public final static native void XPG_GuiCommon_addRow(long jarg1, XPG_GuiCommon jarg1_);
  public final static native void XPG_GuiCommon_addIndent(long jarg1, XPG_GuiCommon jarg1_);
  public final static native void XPG_GuiCommon_setDisplayName(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  public final static native String XPG_GuiCommon_getDisplayName(long jarg1, XPG_GuiCommon jarg1_);
  public final static native void XPG_GuiCommon_setLayout(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  public final static native String XPG_GuiCommon_getLayout(long jarg1, XPG_GuiCommon jarg1_);
  /**
   * Enablement, visibility and properties each have a public setter and an Internal setter with
   * the same arguments. They are distinct native symbols, so the choice of name decides which
   * native path runs.
   */
  public final static native void XPG_GuiCommon_setEnabled(long jarg1, XPG_GuiCommon jarg1_, boolean jarg2);
  public final static native void XPG_GuiCommon_setEnabledInternal(long jarg1, XPG_GuiCommon jarg1_, boolean jarg2);
  public final static native boolean XPG_GuiCommon_getEnabled(long jarg1, XPG_GuiCommon jarg1_);
  public final static native boolean XPG_GuiCommon_getLocked(long jarg1, XPG_GuiCommon jarg1_);
  public final static native void XPG_GuiCommon_setLocked(long jarg1, XPG_GuiCommon jarg1_, boolean jarg2);
  public final static native boolean XPG_GuiCommon_isTooltipUpdated(long jarg1, XPG_GuiCommon jarg1_);
  public final static native void XPG_GuiCommon_setTooltipUpdated(long jarg1, XPG_GuiCommon jarg1_, boolean jarg2);
  public final static native void XPG_GuiCommon_setVisible(long jarg1, XPG_GuiCommon jarg1_, boolean jarg2);
  public final static native void XPG_GuiCommon_setVisibleInternal(long jarg1, XPG_GuiCommon jarg1_, boolean jarg2);
  public final static native boolean XPG_GuiCommon_getVisible(long jarg1, XPG_GuiCommon jarg1_);
  public final static native void XPG_GuiCommon_setProperty(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3);
  public final static native void XPG_GuiCommon_setPropertyInternal(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3);
  public final static native String XPG_GuiCommon_getProperty(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  /**
   * getGuiElements returns the address of a child collection. It is read by wrapping it as an
   * HSTVectorXPG_GuiCommonPtr and walking it with that type's createIter, hasNext and next.
   */
  public final static native long XPG_GuiCommon_getGuiElements(long jarg1, XPG_GuiCommon jarg1_);
  public final static native void XPG_GuiCommon_addGuiElem(long jarg1, XPG_GuiCommon jarg1_, long jarg2, XPG_GuiCommon jarg2_);
  /**
   * findElem takes its int before its string, while getGuiElement__SWIG_0 takes the string first;
   * __SWIG_1 drops the int. Both return bare addresses. Passing arguments in the wrong order is a
   * compile error here only because the types differ.
   */
  public final static native long XPG_GuiCommon_findElem(long jarg1, XPG_GuiCommon jarg1_, int jarg2, String jarg3);
  public final static native String XPG_GuiCommon_getName(long jarg1, XPG_GuiCommon jarg1_);
  /**
   * Parent IP view, own IP view and direct parent are separate lookups, and each returns an
   * address. Moving up the element tree means wrapping each result before making the next call.
   */
  public final static native long XPG_GuiCommon_getParentIPView(long jarg1, XPG_GuiCommon jarg1_);
  public final static native long XPG_GuiCommon_getIPView(long jarg1, XPG_GuiCommon jarg1_);
  public final static native long XPG_GuiCommon_getParent(long jarg1, XPG_GuiCommon jarg1_);
  public final static native long XPG_GuiCommon_getXmlData(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  public final static native int XPG_GuiCommon_getType(long jarg1, XPG_GuiCommon jarg1_);
  public final static native long XPG_GuiCommon_getGuiElement__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, int jarg3);
  public final static native long XPG_GuiCommon_getGuiElement__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  public final static native void XPG_GuiCommon_setTooltip(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  public final static native String XPG_GuiCommon_getTooltip(long jarg1, XPG_GuiCommon jarg1_);
  /**
   * Every GUI element constructor in this class takes a parent container as its first
   * address-and-proxy pair. Each element type can only be built under an existing XPG_GuiCommon.
   */
  public final static native long new_XPG_GuiGroup__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3);
  public final static native long new_XPG_GuiGroup__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  public final static native void delete_XPG_GuiGroup(long jarg1);
  public final static native int XPG_GuiGroup_getType(long jarg1, XPG_GuiGroup jarg1_);
  public final static native long XPG_GuiGroup_getParamHeader(long jarg1, XPG_GuiGroup jarg1_);
  public final static native void XPG_GuiGroup_setParamHeader(long jarg1, XPG_GuiGroup jarg1_, long jarg2, XPG_GuiParam jarg2_);
  public final static native boolean XPG_GuiGroup_isCollapsible(long jarg1, XPG_GuiGroup jarg1_);
  public final static native boolean XPG_GuiGroup_startCollapsed(long jarg1, XPG_GuiGroup jarg1_);
  /**
   * setCollapsible sets two flags in one call, and isCollapsible and startCollapsed read them back
   * separately.
   */
  public final static native void XPG_GuiGroup_setCollapsible(long jarg1, XPG_GuiGroup jarg1_, boolean jarg2, boolean jarg3);
  public final static native long new_XPG_GuiIndent(long jarg1, XPG_GuiCommon jarg1_);
  public final static native int XPG_GuiIndent_getType(long jarg1, XPG_GuiIndent jarg1_);
  public final static native long XPG_GuiIndent_getElementType(long jarg1, XPG_GuiIndent jarg1_);
  /**
   * dump__SWIG_0 takes an extra long and __SWIG_1 takes none. The same pair of overloads recurs
   * for Page, Panel, Row and Table.
   */
  public final static native void XPG_GuiIndent_dump__SWIG_0(long jarg1, XPG_GuiIndent jarg1_, long jarg2);
  public final static native void XPG_GuiIndent_dump__SWIG_1(long jarg1, XPG_GuiIndent jarg1_);
  public final static native long new_XPG_GuiPage__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3);
  public final static native long new_XPG_GuiPage__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  public final static native void delete_XPG_GuiPage(long jarg1);
  public final static native int XPG_GuiPage_getType(long jarg1, XPG_GuiPage jarg1_);
  public final static native long XPG_GuiPage_getElementType(long jarg1, XPG_GuiPage jarg1_);
  public final static native void XPG_GuiPage_dump__SWIG_0(long jarg1, XPG_GuiPage jarg1_, long jarg2);
  public final static native void XPG_GuiPage_dump__SWIG_1(long jarg1, XPG_GuiPage jarg1_);
  public final static native long new_XPG_GuiPanel__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3);
  public final static native long new_XPG_GuiPanel__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  public final static native void delete_XPG_GuiPanel(long jarg1);
  public final static native int XPG_GuiPanel_getType(long jarg1, XPG_GuiPanel jarg1_);
  public final static native long XPG_GuiPanel_getElementType(long jarg1, XPG_GuiPanel jarg1_);
  public final static native void XPG_GuiPanel_dump__SWIG_0(long jarg1, XPG_GuiPanel jarg1_, long jarg2);
  public final static native void XPG_GuiPanel_dump__SWIG_1(long jarg1, XPG_GuiPanel jarg1_);
  /**
   * The five GuiParam constructors take the parent pair, then an XPG_Param pair, then drop
   * trailing arguments one at a time. _0 has three strings and two booleans; _4 keeps one string.
   */
  public final static native long new_XPG_GuiParam__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, long jarg2, XPG_Param jarg2_, String jarg3, String jarg4, String jarg5, boolean jarg6, boolean jarg7);
  public final static native long new_XPG_GuiParam__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, long jarg2, XPG_Param jarg2_, String jarg3, String jarg4, String jarg5, boolean jarg6);
  public final static native long new_XPG_GuiParam__SWIG_2(long jarg1, XPG_GuiCommon jarg1_, long jarg2, XPG_Param jarg2_, String jarg3, String jarg4, String jarg5);
  public final static native long new_XPG_GuiParam__SWIG_3(long jarg1, XPG_GuiCommon jarg1_, long jarg2, XPG_Param jarg2_, String jarg3, String jarg4);
  public final static native long new_XPG_GuiParam__SWIG_4(long jarg1, XPG_GuiCommon jarg1_, long jarg2, XPG_Param jarg2_, String jarg3);
  public final static native void delete_XPG_GuiParam(long jarg1);
  /**
   * These two static entries convert between the int widget code and its string form. That is why
   * setWidget has both an int overload and a string overload, while getWidget returns the int.
   */
  public final static native String XPG_GuiParam_getStringForWidgetType(int jarg1);
  public final static native int XPG_GuiParam_getWidgetTypeFromString(String jarg1);
  public final static native int XPG_GuiParam_getType(long jarg1, XPG_GuiParam jarg1_);
  public final static native long XPG_GuiParam_getElementType(long jarg1, XPG_GuiParam jarg1_);
  public final static native void XPG_GuiParam_setWidget__SWIG_0(long jarg1, XPG_GuiParam jarg1_, int jarg2);
  public final static native int XPG_GuiParam_getWidget(long jarg1, XPG_GuiParam jarg1_);
  public final static native void XPG_GuiParam_setWidget__SWIG_1(long jarg1, XPG_GuiParam jarg1_, String jarg2);
  public final static native long XPG_GuiParam_getXMLParam(long jarg1, XPG_GuiParam jarg1_);
  public final static native String XPG_GuiParam_getValue(long jarg1, XPG_GuiParam jarg1_);
  public final static native String XPG_GuiParam_getMinValue(long jarg1, XPG_GuiParam jarg1_);
  public final static native String XPG_GuiParam_getMaxValue(long jarg1, XPG_GuiParam jarg1_);
  public final static native String XPG_GuiParam_getDefaultValue(long jarg1, XPG_GuiParam jarg1_);
  /**
   * The COE key list is read as a bare address and written from a StringVector pair. The caller
   * keeps the StringVector alive until the setter returns.
   */
  public final static native long XPG_GuiParam_getCOEKeyList(long jarg1, XPG_GuiParam jarg1_);
  public final static native void XPG_GuiParam_setCOEKeyList(long jarg1, XPG_GuiParam jarg1_, long jarg2, StringVector jarg2_);
  public final static native void XPG_GuiParam_setValue(long jarg1, XPG_GuiParam jarg1_, String jarg2);
  public final static native void XPG_GuiParam_setRange(long jarg1, XPG_GuiParam jarg1_, long jarg2, StringVector jarg2_);
  public final static native void XPG_GuiParam_setValueRange(long jarg1, XPG_GuiParam jarg1_, String jarg2, long jarg3, StringVector jarg3_);
  public final static native void XPG_GuiParam_setErrorMessage(long jarg1, XPG_GuiParam jarg1_, String jarg2);
  public final static native String XPG_GuiParam_getErrorMessage(long jarg1, XPG_GuiParam jarg1_);
  /**
   * Cell location takes four, three or two ints; the trailing ints drop away across the overloads.
   * XPG_GuiText_setCellLocation repeats the same three shapes.
   */
  public final static native void XPG_GuiParam_setCellLocation__SWIG_0(long jarg1, XPG_GuiParam jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void XPG_GuiParam_setCellLocation__SWIG_1(long jarg1, XPG_GuiParam jarg1_, int jarg2, int jarg3, int jarg4);
  public final static native void XPG_GuiParam_setCellLocation__SWIG_2(long jarg1, XPG_GuiParam jarg1_, int jarg2, int jarg3);
  public final static native boolean XPG_GuiParam_isLabelDisplayed(long jarg1, XPG_GuiParam jarg1_);
  public final static native boolean XPG_GuiParam_isRangeLabelDisplayed(long jarg1, XPG_GuiParam jarg1_);
  public final static native void XPG_GuiParam_showLabel(long jarg1, XPG_GuiParam jarg1_, boolean jarg2);
  public final static native void XPG_GuiParam_showRangeLabel(long jarg1, XPG_GuiParam jarg1_, boolean jarg2);
  public final static native boolean XPG_GuiParam_isBitLengthDisplayed(long jarg1, XPG_GuiParam jarg1_);
  public final static native void XPG_GuiParam_showBitLength(long jarg1, XPG_GuiParam jarg1_, boolean jarg2);
  /**
   * Unlike XPG_Param_copy, this copy takes an XPG_GuiCommon pair as its second object rather than
   * another XPG_GuiParam. XPG_GuiTable_copy has the same signature shape.
   */
  public final static native void XPG_GuiParam_copy(long jarg1, XPG_GuiParam jarg1_, long jarg2, XPG_GuiCommon jarg2_);
  public final static native void XPG_GuiParam_setRangeTooltip(long jarg1, XPG_GuiParam jarg1_, String jarg2, String jarg3);
  public final static native void XPG_GuiParam_addCyclicDependencyParams(long jarg1, XPG_GuiParam jarg1_, String jarg2);
  public final static native void XPG_GuiParam_setEnabled(long jarg1, XPG_GuiParam jarg1_, boolean jarg2);
  public final static native boolean XPG_GuiParam_getEnabled(long jarg1, XPG_GuiParam jarg1_);
  public final static native String XPG_GuiParam_getBitStringLength(long jarg1, XPG_GuiParam jarg1_);
  public final static native void XPG_GuiParam_setBitStringLength(long jarg1, XPG_GuiParam jarg1_, String jarg2);
  public final static native String XPG_GuiParam_getRadixValue(long jarg1, XPG_GuiParam jarg1_, int jarg2);
  public final static native void XPG_GuiParam_setBDPropagate(long jarg1, XPG_GuiParam jarg1_, String jarg2);
  public final static native String XPG_GuiParam_getBDPropagate(long jarg1, XPG_GuiParam jarg1_);
  public final static native boolean XPG_GuiParam_canOverrideByBDOrXgui(long jarg1, XPG_GuiParam jarg1_);
  public final static native long new_XPG_GuiRow(long jarg1, XPG_GuiCommon jarg1_);
  public final static native int XPG_GuiRow_getType(long jarg1, XPG_GuiRow jarg1_);
  public final static native long XPG_GuiRow_getElementType(long jarg1, XPG_GuiRow jarg1_);
  public final static native void XPG_GuiRow_dump__SWIG_0(long jarg1, XPG_GuiRow jarg1_, long jarg2);
  public final static native void XPG_GuiRow_dump__SWIG_1(long jarg1, XPG_GuiRow jarg1_);
  /**
   * CellsinTable holds row1, row2, col1 and col2, four matching new fields, and a GUI element
   * address. Each field has only plain get_/set_ accessors, so setting one coordinate leaves the
   * others unchanged.
   */
  public final static native void set_CellsinTable__row1(long jarg1, CellsinTable jarg1_, int jarg2);
  public final static native int get_CellsinTable__row1(long jarg1, CellsinTable jarg1_);
  public final static native void set_CellsinTable__row2(long jarg1, CellsinTable jarg1_, int jarg2);
  public final static native int get_CellsinTable__row2(long jarg1, CellsinTable jarg1_);
  public final static native void set_CellsinTable__col1(long jarg1, CellsinTable jarg1_, int jarg2);
  public final static native int get_CellsinTable__col1(long jarg1, CellsinTable jarg1_);
  public final static native void set_CellsinTable__col2(long jarg1, CellsinTable jarg1_, int jarg2);
  public final static native int get_CellsinTable__col2(long jarg1, CellsinTable jarg1_);
  public final static native void set_CellsinTable__newrow1(long jarg1, CellsinTable jarg1_, int jarg2);
  public final static native int get_CellsinTable__newrow1(long jarg1, CellsinTable jarg1_);
  public final static native void set_CellsinTable__newrow2(long jarg1, CellsinTable jarg1_, int jarg2);
  public final static native int get_CellsinTable__newrow2(long jarg1, CellsinTable jarg1_);
  public final static native void set_CellsinTable__newcol1(long jarg1, CellsinTable jarg1_, int jarg2);
  public final static native int get_CellsinTable__newcol1(long jarg1, CellsinTable jarg1_);
  public final static native void set_CellsinTable__newcol2(long jarg1, CellsinTable jarg1_, int jarg2);
  public final static native int get_CellsinTable__newcol2(long jarg1, CellsinTable jarg1_);
  public final static native void set_CellsinTable__guiObj(long jarg1, CellsinTable jarg1_, long jarg2, XPG_GuiCommon jarg2_);
  public final static native long get_CellsinTable__guiObj(long jarg1, CellsinTable jarg1_);
  /**
   * The GuiTable constructors come in three overloads, ending at two ints. This is shorter than
   * addTable's five, because addTable can also drop the two ints.
   */
  public final static native long new_XPG_GuiTable__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, int jarg3, int jarg4, String jarg5, boolean jarg6);
  public final static native long new_XPG_GuiTable__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2, int jarg3, int jarg4, String jarg5);
  public final static native long new_XPG_GuiTable__SWIG_2(long jarg1, XPG_GuiCommon jarg1_, String jarg2, int jarg3, int jarg4);
  public final static native void delete_XPG_GuiTable(long jarg1);
  public final static native int XPG_GuiTable_getType(long jarg1, XPG_GuiTable jarg1_);
  public final static native long XPG_GuiTable_getElementType(long jarg1, XPG_GuiTable jarg1_);
  public final static native int XPG_GuiTable_getMaxRows(long jarg1, XPG_GuiTable jarg1_);
  public final static native int XPG_GuiTable_getMaxColumns(long jarg1, XPG_GuiTable jarg1_);
  /**
   * modifyElement takes five, four or three ints. storeElement takes an element pair plus four,
   * three or two ints and returns a boolean, so a rejected store is visible only through that
   * result.
   */
  public final static native void XPG_GuiTable_modifyElement__SWIG_0(long jarg1, XPG_GuiTable jarg1_, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6);
  public final static native void XPG_GuiTable_modifyElement__SWIG_1(long jarg1, XPG_GuiTable jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void XPG_GuiTable_modifyElement__SWIG_2(long jarg1, XPG_GuiTable jarg1_, int jarg2, int jarg3, int jarg4);
  public final static native boolean XPG_GuiTable_storeElement__SWIG_0(long jarg1, XPG_GuiTable jarg1_, long jarg2, XPG_GuiCommon jarg2_, int jarg3, int jarg4, int jarg5, int jarg6);
  public final static native boolean XPG_GuiTable_storeElement__SWIG_1(long jarg1, XPG_GuiTable jarg1_, long jarg2, XPG_GuiCommon jarg2_, int jarg3, int jarg4, int jarg5);
  public final static native boolean XPG_GuiTable_storeElement__SWIG_2(long jarg1, XPG_GuiTable jarg1_, long jarg2, XPG_GuiCommon jarg2_, int jarg3, int jarg4);
  public final static native boolean XPG_GuiTable_isGridDisplayed(long jarg1, XPG_GuiTable jarg1_);
  public final static native void XPG_GuiTable_setGridDisplay(long jarg1, XPG_GuiTable jarg1_, boolean jarg2);
  /**
   * computeCellLocations returns nothing. Its effect is read back through getCellElements, which
   * returns the address of a cell collection to wrap as HSTVectorCellsinTable and iterate.
   */
  public final static native int XPG_GuiTable_getMaxCellElements(long jarg1, XPG_GuiTable jarg1_);
  public final static native void XPG_GuiTable_computeCellLocations(long jarg1, XPG_GuiTable jarg1_);
  /**
   * This takes two ints and two plain longs and returns void. Java passes the longs by value, so
   * any coordinates it computes can only come back through native memory that those longs address.
   */
  public final static native void XPG_GuiTable_getNewCoordinates(long jarg1, XPG_GuiTable jarg1_, int jarg2, int jarg3, long jarg4, long jarg5);
  /**
   * Rows and columns are hidden by passing an IntVector pair, and the setter returns a boolean.
   * Visibility is then queried per index, as counts, or as an address of the visible set.
   */
  public final static native boolean XPG_GuiTable_setRowsHide(long jarg1, XPG_GuiTable jarg1_, long jarg2, IntVector jarg2_);
  public final static native boolean XPG_GuiTable_isRowVisible(long jarg1, XPG_GuiTable jarg1_, int jarg2);
  public final static native boolean XPG_GuiTable_isColumnVisible(long jarg1, XPG_GuiTable jarg1_, int jarg2);
  public final static native long XPG_GuiTable_getVisibleRows(long jarg1, XPG_GuiTable jarg1_);
  public final static native boolean XPG_GuiTable_setColumnsHide(long jarg1, XPG_GuiTable jarg1_, long jarg2, IntVector jarg2_);
  public final static native long XPG_GuiTable_getVisibleColumns(long jarg1, XPG_GuiTable jarg1_);
  public final static native int XPG_GuiTable_getRowsVisibleCount(long jarg1, XPG_GuiTable jarg1_);
  public final static native int XPG_GuiTable_getColumnsVisibleCount(long jarg1, XPG_GuiTable jarg1_);
  public final static native long XPG_GuiTable_getCellElements(long jarg1, XPG_GuiTable jarg1_);
  public final static native void XPG_GuiTable_copy(long jarg1, XPG_GuiTable jarg1_, long jarg2, XPG_GuiCommon jarg2_);
  public final static native boolean XPG_GuiTable_isTableModified(long jarg1, XPG_GuiTable jarg1_);
  public final static native void XPG_GuiTable_setTableHeader(long jarg1, XPG_GuiTable jarg1_, boolean jarg2);
  public final static native boolean XPG_GuiTable_hasTableHeader(long jarg1, XPG_GuiTable jarg1_);
  public final static native void XPG_GuiTable_dump__SWIG_0(long jarg1, XPG_GuiTable jarg1_, long jarg2);
  public final static native void XPG_GuiTable_dump__SWIG_1(long jarg1, XPG_GuiTable jarg1_);
  public final static native void XPG_GuiTable_setVisible(long jarg1, XPG_GuiTable jarg1_, boolean jarg2);
  /**
   * The GuiText constructors take a parent pair and two strings, followed by five down to one
   * boolean. Unlike addDynamicText and addStaticText, no overload here drops the last boolean.
   */
  public final static native long new_XPG_GuiText__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7, boolean jarg8);
  public final static native long new_XPG_GuiText__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean jarg6, boolean jarg7);
  public final static native long new_XPG_GuiText__SWIG_2(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, boolean jarg4, boolean jarg5, boolean jarg6);
  public final static native long new_XPG_GuiText__SWIG_3(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, boolean jarg4, boolean jarg5);
  public final static native long new_XPG_GuiText__SWIG_4(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native void delete_XPG_GuiText(long jarg1);
  public final static native int XPG_GuiText_getType(long jarg1, XPG_GuiText jarg1_);
  public final static native long XPG_GuiText_getElementType(long jarg1, XPG_GuiText jarg1_);
  public final static native String XPG_GuiText_getText(long jarg1, XPG_GuiText jarg1_);
  public final static native void XPG_GuiText_setText(long jarg1, XPG_GuiText jarg1_, String jarg2);
  public final static native boolean XPG_GuiText_needsEvaluation(long jarg1, XPG_GuiText jarg1_);
  public final static native void XPG_GuiText_setBorderDisplay(long jarg1, XPG_GuiText jarg1_, boolean jarg2);
  public final static native boolean XPG_GuiText_isBorderDisplayed(long jarg1, XPG_GuiText jarg1_);
  public final static native void XPG_GuiText_setCellLocation__SWIG_0(long jarg1, XPG_GuiText jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void XPG_GuiText_setCellLocation__SWIG_1(long jarg1, XPG_GuiText jarg1_, int jarg2, int jarg3, int jarg4);
  public final static native void XPG_GuiText_setCellLocation__SWIG_2(long jarg1, XPG_GuiText jarg1_, int jarg2, int jarg3);
  /**
   * centerAlignText, hyperTextPresent and canSelect are setters despite their names. Each takes a
   * boolean, and isCenterAligned, isHyperText and isSelectableText read the same flags back.
   */
  public final static native void XPG_GuiText_centerAlignText(long jarg1, XPG_GuiText jarg1_, boolean jarg2);
  public final static native boolean XPG_GuiText_isCenterAligned(long jarg1, XPG_GuiText jarg1_);
  public final static native void XPG_GuiText_hyperTextPresent(long jarg1, XPG_GuiText jarg1_, boolean jarg2);
  public final static native boolean XPG_GuiText_isHyperText(long jarg1, XPG_GuiText jarg1_);
  public final static native void XPG_GuiText_canSelect(long jarg1, XPG_GuiText jarg1_, boolean jarg2);
  public final static native boolean XPG_GuiText_isSelectableText(long jarg1, XPG_GuiText jarg1_);
  /**
   * XPG_GuiRGB can be built empty or from three ints. setRGB__SWIG_1 accepts the three components
   * as strings. getColorbyName is static and returns an address the caller wraps.
   */
  public final static native long new_XPG_GuiRGB__SWIG_0();
  public final static native long new_XPG_GuiRGB__SWIG_1(int jarg1, int jarg2, int jarg3);
  public final static native void delete_XPG_GuiRGB(long jarg1);
  public final static native long XPG_GuiRGB_getColorbyName(String jarg1);
  public final static native void XPG_GuiRGB_setColor(long jarg1, XPG_GuiRGB jarg1_, String jarg2);
  public final static native int XPG_GuiRGB_getRed(long jarg1, XPG_GuiRGB jarg1_);
  public final static native int XPG_GuiRGB_getGreen(long jarg1, XPG_GuiRGB jarg1_);
  public final static native int XPG_GuiRGB_getBlue(long jarg1, XPG_GuiRGB jarg1_);
  public final static native void XPG_GuiRGB_setRGB__SWIG_0(long jarg1, XPG_GuiRGB jarg1_, int jarg2, int jarg3, int jarg4);
  public final static native void XPG_GuiRGB_setRGB__SWIG_1(long jarg1, XPG_GuiRGB jarg1_, String jarg2, String jarg3, String jarg4);
  public final static native long new_XPG_GraphDataSet__SWIG_0(String jarg1);
  public final static native long new_XPG_GraphDataSet__SWIG_1();
  public final static native void delete_XPG_GraphDataSet(long jarg1);
  /**
   * Colors are set by string but read back as an XPG_GuiRGB address. The line color is set from an
   * XPG_GuiRGB pair instead, so the two setters take different input forms.
   */
  public final static native long XPG_GraphDataSet_getColor(long jarg1, XPG_GraphDataSet jarg1_);
  public final static native void XPG_GraphDataSet_setColor(long jarg1, XPG_GraphDataSet jarg1_, String jarg2);
  public final static native long XPG_GraphDataSet_getLineColor(long jarg1, XPG_GraphDataSet jarg1_);
  public final static native void XPG_GraphDataSet_setLineColor(long jarg1, XPG_GraphDataSet jarg1_, long jarg2, XPG_GuiRGB jarg2_);
  public final static native String XPG_GraphDataSet_getDisplayName(long jarg1, XPG_GraphDataSet jarg1_);
  public final static native void XPG_GraphDataSet_setDisplayName(long jarg1, XPG_GraphDataSet jarg1_, String jarg2);
  public final static native String XPG_GraphDataSet_getName(long jarg1, XPG_GraphDataSet jarg1_);
  /**
   * setCoordinates takes a plain long with no proxy, and getCoordinates returns one. getSize
   * bounds the int index that getItem takes, and getItem returns an address.
   */
  public final static native void XPG_GraphDataSet_setCoordinates(long jarg1, XPG_GraphDataSet jarg1_, long jarg2);
  public final static native long XPG_GraphDataSet_getItem(long jarg1, XPG_GraphDataSet jarg1_, int jarg2);
  public final static native long XPG_GraphDataSet_getCoordinates(long jarg1, XPG_GraphDataSet jarg1_);
  public final static native int XPG_GraphDataSet_getSize(long jarg1, XPG_GraphDataSet jarg1_);
  public final static native String XPG_GraphDataSet_getTooltip(long jarg1, XPG_GraphDataSet jarg1_);
  public final static native void XPG_GraphDataSet_setTooltip(long jarg1, XPG_GraphDataSet jarg1_, String jarg2);
  /**
   * XPG_GraphAxis holds a float range address, a double delta, a name and a centring flag, each
   * with get_/set_ only. Axes reach Java through XPG_GuiGraph_getAxis because no constructor
   * exists for them.
   */
  public final static native void set_XPG_GraphAxis_range(long jarg1, XPG_GraphAxis jarg1_, long jarg2, XPG_ContinousFloatRange jarg2_);
  public final static native long get_XPG_GraphAxis_range(long jarg1, XPG_GraphAxis jarg1_);
  public final static native void set_XPG_GraphAxis_delta(long jarg1, XPG_GraphAxis jarg1_, double jarg2);
  public final static native double get_XPG_GraphAxis_delta(long jarg1, XPG_GraphAxis jarg1_);
  public final static native void set_XPG_GraphAxis_axisName(long jarg1, XPG_GraphAxis jarg1_, String jarg2);
  public final static native String get_XPG_GraphAxis_axisName(long jarg1, XPG_GraphAxis jarg1_);
  public final static native void set_XPG_GraphAxis_atCentre(long jarg1, XPG_GraphAxis jarg1_, boolean jarg2);
  public final static native boolean get_XPG_GraphAxis_atCentre(long jarg1, XPG_GraphAxis jarg1_);
  /**
   * The legend direction is stored as an int. XPG_GuiGraph_getDirectionbyName converts a string
   * into such an int, while setLegendDirection accepts the string directly and returns a boolean.
   */
  public final static native void set_XPG_GraphLegend_direction(long jarg1, XPG_GraphLegend jarg1_, int jarg2);
  public final static native int get_XPG_GraphLegend_direction(long jarg1, XPG_GraphLegend jarg1_);
  public final static native void set_XPG_GraphLegend_title(long jarg1, XPG_GraphLegend jarg1_, String jarg2);
  public final static native String get_XPG_GraphLegend_title(long jarg1, XPG_GraphLegend jarg1_);
  /**
   * XPG_GTConnection has fields clk, dest and usequadpll. Its constructor and
   * XPG_GuiGTWidget_addConnection both take two strings and a boolean, the same types as these
   * fields.
   */
  public final static native void set_XPG_GTConnection_clk(long jarg1, XPG_GTConnection jarg1_, String jarg2);
  public final static native String get_XPG_GTConnection_clk(long jarg1, XPG_GTConnection jarg1_);
  public final static native void set_XPG_GTConnection_dest(long jarg1, XPG_GTConnection jarg1_, String jarg2);
  public final static native String get_XPG_GTConnection_dest(long jarg1, XPG_GTConnection jarg1_);
  public final static native void set_XPG_GTConnection_usequadpll(long jarg1, XPG_GTConnection jarg1_, boolean jarg2);
  public final static native boolean get_XPG_GTConnection_usequadpll(long jarg1, XPG_GTConnection jarg1_);
  public final static native long new_XPG_GTConnection(String jarg1, String jarg2, boolean jarg3);
  public final static native String XPG_GuiCustomWidget_getCustomWidgetClass(long jarg1, XPG_GuiCustomWidget jarg1_);
  public final static native String XPG_GuiCustomWidget_getCustomWidgetName(long jarg1, XPG_GuiCustomWidget jarg1_);
  public final static native long new_XPG_GuiGTWidget__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, boolean jarg3, String jarg4);
  public final static native long new_XPG_GuiGTWidget__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2, boolean jarg3);
  public final static native long new_XPG_GuiGTWidget__SWIG_2(long jarg1, XPG_GuiCommon jarg1_, String jarg2);
  public final static native void delete_XPG_GuiGTWidget(long jarg1);
  public final static native int XPG_GuiGTWidget_getType(long jarg1, XPG_GuiGTWidget jarg1_);
  /**
   * The quad and octal numbers are plain ints set and read separately. havePLLs reports a boolean
   * for the widget as a whole.
   */
  public final static native void XPG_GuiGTWidget_setQuadNum(long jarg1, XPG_GuiGTWidget jarg1_, int jarg2);
  public final static native void XPG_GuiGTWidget_setOctalNum(long jarg1, XPG_GuiGTWidget jarg1_, int jarg2);
  public final static native int XPG_GuiGTWidget_getQuadNum(long jarg1, XPG_GuiGTWidget jarg1_);
  public final static native int XPG_GuiGTWidget_getOctalNum(long jarg1, XPG_GuiGTWidget jarg1_);
  public final static native boolean XPG_GuiGTWidget_havePLLs(long jarg1, XPG_GuiGTWidget jarg1_);
  /**
   * GT and clock names are addressed by two int coordinates. The setters report success only
   * through their boolean. getGTNames and getClkNames return all names as a single string.
   */
  public final static native String XPG_GuiGTWidget_getGTName(long jarg1, XPG_GuiGTWidget jarg1_, int jarg2, int jarg3);
  public final static native String XPG_GuiGTWidget_getClkName(long jarg1, XPG_GuiGTWidget jarg1_, int jarg2, int jarg3);
  public final static native boolean XPG_GuiGTWidget_useQuadPLL(long jarg1, XPG_GuiGTWidget jarg1_, int jarg2);
  public final static native boolean XPG_GuiGTWidget_setUseQuadPLL(long jarg1, XPG_GuiGTWidget jarg1_, int jarg2, boolean jarg3);
  public final static native boolean XPG_GuiGTWidget_setClkName(long jarg1, XPG_GuiGTWidget jarg1_, int jarg2, int jarg3, String jarg4);
  public final static native boolean XPG_GuiGTWidget_setGTName(long jarg1, XPG_GuiGTWidget jarg1_, int jarg2, int jarg3, String jarg4);
  /**
   * Connections are added by two strings and a boolean and removed by one string; both calls
   * return a boolean. getConnections returns an address to wrap as HSTVectorXPG_GTConnection.
   */
  public final static native boolean XPG_GuiGTWidget_addConnection(long jarg1, XPG_GuiGTWidget jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native boolean XPG_GuiGTWidget_removeConnection(long jarg1, XPG_GuiGTWidget jarg1_, String jarg2);
  public final static native void XPG_GuiGTWidget_clearConnections(long jarg1, XPG_GuiGTWidget jarg1_);
  public final static native long XPG_GuiGTWidget_getConnections(long jarg1, XPG_GuiGTWidget jarg1_);
  public final static native String XPG_GuiGTWidget_getGTNames(long jarg1, XPG_GuiGTWidget jarg1_);
  public final static native String XPG_GuiGTWidget_getGTType(long jarg1, XPG_GuiGTWidget jarg1_);
  public final static native String XPG_GuiGTWidget_getClkNames(long jarg1, XPG_GuiGTWidget jarg1_);
  public final static native long new_XPG_GuiGraph__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, String jarg4, String jarg5);
  public final static native long new_XPG_GuiGraph__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3, String jarg4);
  public final static native long new_XPG_GuiGraph__SWIG_2(long jarg1, XPG_GuiCommon jarg1_, String jarg2, String jarg3);
  public final static native void delete_XPG_GuiGraph(long jarg1);
  /**
   * getChartbyName and getDirectionbyName are static string-to-int lookups. setChartType takes the
   * string, returns a boolean, and stores the value that getChartType then returns as an int.
   */
  public final static native int XPG_GuiGraph_getChartbyName(String jarg1);
  public final static native int XPG_GuiGraph_getDirectionbyName(String jarg1);
  public final static native int XPG_GuiGraph_getType(long jarg1, XPG_GuiGraph jarg1_);
  /**
   * setAxis ends with two or one boolean, setAxisRange with one or none, and getAxis__SWIG_0 takes
   * one boolean while __SWIG_1 takes none.
   */
  public final static native void XPG_GuiGraph_setAxis__SWIG_0(long jarg1, XPG_GuiGraph jarg1_, double jarg2, double jarg3, double jarg4, String jarg5, boolean jarg6, boolean jarg7);
  public final static native void XPG_GuiGraph_setAxis__SWIG_1(long jarg1, XPG_GuiGraph jarg1_, double jarg2, double jarg3, double jarg4, String jarg5, boolean jarg6);
  public final static native void XPG_GuiGraph_setAxisRange__SWIG_0(long jarg1, XPG_GuiGraph jarg1_, double jarg2, double jarg3, boolean jarg4);
  public final static native void XPG_GuiGraph_setAxisRange__SWIG_1(long jarg1, XPG_GuiGraph jarg1_, double jarg2, double jarg3);
  public final static native long XPG_GuiGraph_getAxis__SWIG_0(long jarg1, XPG_GuiGraph jarg1_, boolean jarg2);
  public final static native long XPG_GuiGraph_getAxis__SWIG_1(long jarg1, XPG_GuiGraph jarg1_);
  public final static native boolean XPG_GuiGraph_setChartType(long jarg1, XPG_GuiGraph jarg1_, String jarg2);
  public final static native int XPG_GuiGraph_getChartType(long jarg1, XPG_GuiGraph jarg1_);
  public final static native void XPG_GuiGraph_setTitle(long jarg1, XPG_GuiGraph jarg1_, String jarg2);
  public final static native String XPG_GuiGraph_getTitle(long jarg1, XPG_GuiGraph jarg1_);
  public final static native void XPG_GuiGraph_setLegendVisible(long jarg1, XPG_GuiGraph jarg1_, boolean jarg2);
  public final static native long XPG_GuiGraph_getLegend(long jarg1, XPG_GuiGraph jarg1_);
  public final static native void XPG_GuiGraph_setLegend(long jarg1, XPG_GuiGraph jarg1_, String jarg2, String jarg3);
  public final static native boolean XPG_GuiGraph_setLegendDirection(long jarg1, XPG_GuiGraph jarg1_, String jarg2);
  public final static native boolean XPG_GuiGraph_isLegendVisible(long jarg1, XPG_GuiGraph jarg1_);
  /**
   * createDataSet takes four strings and one plain long in the middle, with no proxy. Data sets
   * are then reached by string through getDataSet, or all together as an address from
   * getListofDataSets.
   */
  public final static native void XPG_GuiGraph_createDataSet(long jarg1, XPG_GuiGraph jarg1_, String jarg2, String jarg3, long jarg4, String jarg5, String jarg6);
  public final static native long XPG_GuiGraph_getListofDataSets(long jarg1, XPG_GuiGraph jarg1_);
  public final static native long XPG_GuiGraph_getDataSet(long jarg1, XPG_GuiGraph jarg1_, String jarg2);
  public final static native void XPG_GuiGraph_removeDataSet(long jarg1, XPG_GuiGraph jarg1_, String jarg2);
  public final static native String XPG_GuiGraph_getWidth(long jarg1, XPG_GuiGraph jarg1_);
  public final static native void XPG_GuiGraph_setWidth(long jarg1, XPG_GuiGraph jarg1_, String jarg2);
  /**
   * displayCoordinates takes a string and returns a boolean. getDisplayCoordinateType reads the
   * resulting setting back as an int.
   */
  public final static native boolean XPG_GuiGraph_displayCoordinates(long jarg1, XPG_GuiGraph jarg1_, String jarg2);
  public final static native int XPG_GuiGraph_getDisplayCoordinateType(long jarg1, XPG_GuiGraph jarg1_);
  public final static native String XPG_GuiGraph_getProcName(long jarg1, XPG_GuiGraph jarg1_);
  public final static native long new_XPG_GuiImage__SWIG_0(long jarg1, XPG_GuiCommon jarg1_, String jarg2, int jarg3, int jarg4, String jarg5);
  public final static native long new_XPG_GuiImage__SWIG_1(long jarg1, XPG_GuiCommon jarg1_, String jarg2, int jarg3, int jarg4);
  public final static native void delete_XPG_GuiImage(long jarg1);
  public final static native int XPG_GuiImage_getType(long jarg1, XPG_GuiImage jarg1_);
  public final static native void XPG_GuiImage_setImage(long jarg1, XPG_GuiImage jarg1_, String jarg2);
  public final static native String XPG_GuiImage_getImage(long jarg1, XPG_GuiImage jarg1_);
  public final static native int XPG_GuiImage_getWidth(long jarg1, XPG_GuiImage jarg1_);
  public final static native int XPG_GuiImage_getHeight(long jarg1, XPG_GuiImage jarg1_);
  /**
   * There are six IpView constructors. _0 and _1 take a component pair with or without a string,
   * _2 and _3 take a string or nothing, and _4 and _5 take another IpView pair with or without a
   * string.
   */
  public final static native long new_XPG_IpView__SWIG_0(long jarg1, XPG_Component jarg1_, String jarg2);
  public final static native long new_XPG_IpView__SWIG_1(long jarg1, XPG_Component jarg1_);
  public final static native long new_XPG_IpView__SWIG_2(String jarg1);
  public final static native long new_XPG_IpView__SWIG_3();
  public final static native long new_XPG_IpView__SWIG_4(long jarg1, XPG_IpView jarg1_, String jarg2);
  public final static native long new_XPG_IpView__SWIG_5(long jarg1, XPG_IpView jarg1_);
  public final static native void delete_XPG_IpView(long jarg1);
  public final static native long XPG_IpView_getLeftIpView(long jarg1, XPG_IpView jarg1_);
  public final static native long XPG_IpView_getComponent(long jarg1, XPG_IpView jarg1_);
  public final static native void XPG_IpView_setComponent(long jarg1, XPG_IpView jarg1_, long jarg2, XPG_Component jarg2_);
  /**
   * getGuiParam looks a parameter up by string, optionally with a boolean, and returns an address
   * to wrap as XPG_GuiParam.
   */
  public final static native long XPG_IpView_getGuiParam__SWIG_0(long jarg1, XPG_IpView jarg1_, String jarg2, boolean jarg3);
  public final static native long XPG_IpView_getGuiParam__SWIG_1(long jarg1, XPG_IpView jarg1_, String jarg2);
  /**
   * Model parameter values can be set, read, or evaluated, each keyed by a string name. The
   * results come back as strings, not as parameter objects.
   */
  public final static native void XPG_IpView_setModelParamValue(long jarg1, XPG_IpView jarg1_, String jarg2, String jarg3);
  public final static native int XPG_IpView_getType(long jarg1, XPG_IpView jarg1_);
  public final static native void XPG_IpView_setGuiLock(long jarg1, XPG_IpView jarg1_, boolean jarg2);
  public final static native boolean XPG_IpView_getGuiLock(long jarg1, XPG_IpView jarg1_);
  public final static native String XPG_IpView_getParamValue(long jarg1, XPG_IpView jarg1_, String jarg2);
  public final static native String XPG_IpView_getModelParamValue(long jarg1, XPG_IpView jarg1_, String jarg2);
  public final static native String XPG_IpView_evalModelParamValue(long jarg1, XPG_IpView jarg1_, String jarg2);
  public final static native String XPG_IpView_getProperty(long jarg1, XPG_IpView jarg1_, String jarg2);
  public final static native void XPG_IpView_setParamValue(long jarg1, XPG_IpView jarg1_, String jarg2, String jarg3);
  public final static native void XPG_IpView_setDefaultUI(long jarg1, XPG_IpView jarg1_, boolean jarg2);
  public final static native boolean XPG_IpView_isDefaultUI(long jarg1, XPG_IpView jarg1_);
  public final static native boolean XPG_IpView_isIpSymbolVisible(long jarg1, XPG_IpView jarg1_);
  public final static native void XPG_IpView_setIpSymbolVisible(long jarg1, XPG_IpView jarg1_, boolean jarg2);
  public final static native boolean XPG_IpView_isWizardMode(long jarg1, XPG_IpView jarg1_);
  public final static native boolean XPG_IpView_isViewChangeAllowed(long jarg1, XPG_IpView jarg1_);
  public final static native void XPG_IpView_setWizardMode(long jarg1, XPG_IpView jarg1_, boolean jarg2);
  public final static native void XPG_IpView_allowViewChange(long jarg1, XPG_IpView jarg1_, boolean jarg2);
  public final static native boolean XPG_IpView_isDisabledPinsHidden(long jarg1, XPG_IpView jarg1_);
  public final static native void XPG_IpView_setHidingDisabledPins(long jarg1, XPG_IpView jarg1_, boolean jarg2);
  public final static native void XPG_IpView_setViewType(long jarg1, XPG_IpView jarg1_, int jarg2);
  public final static native int XPG_IpView_getViewType(long jarg1, XPG_IpView jarg1_);
  /**
   * setObjectColor takes an element pair and three strings. getObjectColor writes into an
   * XPG_GuiRGB that the caller creates and passes in, because the boolean is its only direct
   * return; the caller then reads the components and deletes the RGB object.
   */
  public final static native void XPG_IpView_setObjectColor(long jarg1, XPG_IpView jarg1_, long jarg2, XPG_GuiCommon jarg2_, String jarg3, String jarg4, String jarg5);
  public final static native boolean XPG_IpView_getObjectColor(long jarg1, XPG_IpView jarg1_, long jarg2, XPG_GuiCommon jarg2_, long jarg3, XPG_GuiRGB jarg3_);
  public final static native long XPG_IpView_getDefaultPagetoDisplay(long jarg1, XPG_IpView jarg1_);
  /**
   * XPG_ActionListener has no constructor here. Listener objects reach these entries from
   * elsewhere and are registered through XPG_Component_addListener.
   */
  public final static native void XPG_ActionListener_update(long jarg1, XPG_ActionListener jarg1_);
  public final static native String XPG_ActionListener_getName(long jarg1, XPG_ActionListener jarg1_);
  public final static native void XPG_Top_printJavaErrors(long jarg1, XPG_Top jarg1_, int jarg2, String jarg3);
  public final static native String XPG_Top_getIPInstPath(long jarg1, XPG_Top jarg1_);
  /**
   * The error messages are written into a StringVector that the caller supplies as an address and
   * proxy pair. That vector has to exist before the call and is read afterwards.
   */
  public final static native void XPG_Top_getAllParamErrorMessages(long jarg1, XPG_Top jarg1_, long jarg2, StringVector jarg2_);
  public final static native boolean XPG_Top_isModified(long jarg1, XPG_Top jarg1_);
  public final static native long XPG_Top_getIpView(long jarg1, XPG_Top jarg1_);
  public final static native String XPG_Top_getIPComponentName(long jarg1, XPG_Top jarg1_);
  public final static native void XPG_Top_setValue__SWIG_0(long jarg1, XPG_Top jarg1_, String jarg2, String jarg3, boolean jarg4, boolean jarg5);
  public final static native void XPG_Top_setValue__SWIG_1(long jarg1, XPG_Top jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native void XPG_Top_setValue__SWIG_2(long jarg1, XPG_Top jarg1_, String jarg2, String jarg3);
  public final static native int XPG_Top_checkAndEvalTclProcAndPassIPView(long jarg1, XPG_Top jarg1_, String jarg2, String jarg3);
  public final static native String XPG_Top_getIPDisplayName(long jarg1, XPG_Top jarg1_);
  public final static native void XPG_Top_updatePortIndicesAndEnablement(long jarg1, XPG_Top jarg1_);
  public final static native String XPG_Top_getParamValue(long jarg1, XPG_Top jarg1_, String jarg2);
  public final static native String XPG_Top_getIPLogo(long jarg1, XPG_Top jarg1_);
  public final static native boolean XPG_Top_validateParam(long jarg1, XPG_Top jarg1_, long jarg2, XPG_Param jarg2_, String jarg3);
  /**
   * setCurrent records a top object on the native side. The static getCurrent returns an address
   * without taking any handle. Code that relies on getCurrent therefore depends on an earlier
   * setCurrent and sees whichever top was set last.
   */
  public final static native void XPG_Top_setCurrent(long jarg1, XPG_Top jarg1_);
  public final static native long XPG_Top_getCurrent();
  public final static native boolean XPG_Top_postProcessComponent(long jarg1, XPG_Top jarg1_, long jarg2, StringVector jarg2_);
  /**
   * Both changed-parameter lists are filled into a collection the caller creates first:
   * new_VectorOfVectorPairStrStr or new_VectorPairstrstr. The caller passes it here, iterates it,
   * and finally frees it with the matching delete_.
   */
  public final static native void XPG_Top_getChangedUserParamList(long jarg1, XPG_Top jarg1_, long jarg2, VectorOfVectorPairStrStr jarg2_);
  public final static native void XPG_Top_getChangedPropagatedParamList(long jarg1, XPG_Top jarg1_, long jarg2, VectorPairstrstr jarg2_);
  public final static native void XPG_Top_evalViewSwitchFunction(long jarg1, XPG_Top jarg1_);
  public final static native void XPG_Top_evalGTfunction(long jarg1, XPG_Top jarg1_, String jarg2);
  public final static native void XPG_Top_evalGraphZoom(long jarg1, XPG_Top jarg1_, String jarg2, String jarg3, String jarg4, String jarg5, String jarg6);
  /**
   * evalAndPassArgs sends two strings and a StringVector of arguments and returns an int.
   */
  public final static native int XPG_Top_evalAndPassArgs(long jarg1, XPG_Top jarg1_, String jarg2, String jarg3, long jarg4, StringVector jarg4_);
  public final static native long XPG_Top_getInvalidPageAndErrorMsg(long jarg1, XPG_Top jarg1_);
  public final static native String XPG_Top_getXMLFile(long jarg1, XPG_Top jarg1_);
  public final static native void XPG_Top_setChangedPropParam(long jarg1, XPG_Top jarg1_, long jarg2, XPG_Param jarg2_);
  public final static native long XPG_Top_getXciBom(long jarg1, XPG_Top jarg1_);
  public final static native boolean XPG_Top_isIntegratorIP(long jarg1, XPG_Top jarg1_);
  /**
   * XPG_JTop is built from an XPG_Top pair, and getXPG_Top returns an address back to a top
   * object. update and updateBoundary take only the JTop itself.
   */
  public final static native long new_XPG_JTop(long jarg1, XPG_Top jarg1_);
  public final static native void delete_XPG_JTop(long jarg1);
  public final static native long XPG_JTop_getXPG_Top(long jarg1, XPG_JTop jarg1_);
  public final static native void XPG_JTop_update(long jarg1, XPG_JTop jarg1_);
  public final static native String XPG_JTop_getName(long jarg1, XPG_JTop jarg1_);
  public final static native void XPG_JTop_updateBoundary(long jarg1, XPG_JTop jarg1_);
  /**
   * These three entries return a Java Object instead of a long. The result is cast by the caller,
   * for example to XPG_GuiTable rather than a plain XPG_GuiCommon. XPG_BaseDebugInfo_downcast
   * takes only an address, with no proxy.
   */
  public final static native Object XPG_GuiCommon_downcast(long jarg1, XPG_GuiCommon jarg1_);
  public final static native Object XPG_BaseDebugInfo_downcast(long jarg1);
  public final static native Object XPG_Range_downcast(long jarg1, XPG_Range jarg1_);
  /**
   * registerJVM takes only the JTop pair and returns an int.
   */
  public final static native int XPG_JTop_registerJVM(long jarg1, XPG_JTop jarg1_);
  /**
   * pairstrstr and pairdoubledouble each hold first and second fields with plain get_/set_
   * accessors. Both have their own new_ and delete_, so pairs created in Java must be released
   * through the matching delete_.
   */
  public final static native void set_pairstrstr_first(long jarg1, pairstrstr jarg1_, String jarg2);
  public final static native String get_pairstrstr_first(long jarg1, pairstrstr jarg1_);
  public final static native void set_pairstrstr_second(long jarg1, pairstrstr jarg1_, String jarg2);
  public final static native String get_pairstrstr_second(long jarg1, pairstrstr jarg1_);
  public final static native long new_pairstrstr();
  public final static native void delete_pairstrstr(long jarg1);
  public final static native void set_pairdoubledouble_first(long jarg1, pairdoubledouble jarg1_, double jarg2);
  public final static native double get_pairdoubledouble_first(long jarg1, pairdoubledouble jarg1_);
  public final static native void set_pairdoubledouble_second(long jarg1, pairdoubledouble jarg1_, double jarg2);
  public final static native double get_pairdoubledouble_second(long jarg1, pairdoubledouble jarg1_);
  public final static native long new_pairdoubledouble();
  public final static native void delete_pairdoubledouble(long jarg1);
  /**
   * Each vector wrapper offers push_back, size, clear and createIter. The iterator from createIter
   * is a separate native object with its own delete_ and must be released on its own. For a size
   * of 2, the loop is hasNext, next, hasNext, next, then a final hasNext that ends it.
   */
  public final static native long new_VectorPairstrstr();
  public final static native void delete_VectorPairstrstr(long jarg1);
  public final static native void VectorPairstrstr_push_back(long jarg1, VectorPairstrstr jarg1_, long jarg2, pairstrstr jarg2_);
  public final static native int VectorPairstrstr_size(long jarg1, VectorPairstrstr jarg1_);
  public final static native void VectorPairstrstr_clear(long jarg1, VectorPairstrstr jarg1_);
  public final static native long VectorPairstrstr_createIter(long jarg1, VectorPairstrstr jarg1_);
  public final static native long VectorPairstrstrItr_next(long jarg1, VectorPairstrstrItr jarg1_);
  public final static native boolean VectorPairstrstrItr_hasNext(long jarg1, VectorPairstrstrItr jarg1_);
  public final static native void delete_VectorPairstrstrItr(long jarg1);
  /**
   * This vector holds VectorPairstrstr elements, one level deeper, and uses the same push_back,
   * size, clear, createIter and iterator protocol.
   */
  public final static native long new_VectorOfVectorPairStrStr();
  public final static native void delete_VectorOfVectorPairStrStr(long jarg1);
  public final static native void VectorOfVectorPairStrStr_push_back(long jarg1, VectorOfVectorPairStrStr jarg1_, long jarg2, VectorPairstrstr jarg2_);
  public final static native int VectorOfVectorPairStrStr_size(long jarg1, VectorOfVectorPairStrStr jarg1_);
  public final static native void VectorOfVectorPairStrStr_clear(long jarg1, VectorOfVectorPairStrStr jarg1_);
  public final static native long VectorOfVectorPairStrStr_createIter(long jarg1, VectorOfVectorPairStrStr jarg1_);
  public final static native long VectorOfVectorPairStrStrItr_next(long jarg1, VectorOfVectorPairStrStrItr jarg1_);
  public final static native boolean VectorOfVectorPairStrStrItr_hasNext(long jarg1, VectorOfVectorPairStrStrItr jarg1_);
  public final static native void delete_VectorOfVectorPairStrStrItr(long jarg1);
  /**
   * The iterator entries for this vector come before the vector's own entries. Each next returns a
   * GUI element address, which XPG_GuiCommon_downcast can turn into the concrete proxy.
   */
  public final static native long HSTVectorXPG_GuiCommonPtrItr_next(long jarg1, HSTVectorXPG_GuiCommonPtrItr jarg1_);
  public final static native boolean HSTVectorXPG_GuiCommonPtrItr_hasNext(long jarg1, HSTVectorXPG_GuiCommonPtrItr jarg1_);
  public final static native void delete_HSTVectorXPG_GuiCommonPtrItr(long jarg1);
  public final static native long new_HSTVectorXPG_GuiCommonPtr();
  public final static native void delete_HSTVectorXPG_GuiCommonPtr(long jarg1);
  public final static native void HSTVectorXPG_GuiCommonPtr_push_back(long jarg1, HSTVectorXPG_GuiCommonPtr jarg1_, long jarg2, XPG_GuiCommon jarg2_);
  public final static native int HSTVectorXPG_GuiCommonPtr_size(long jarg1, HSTVectorXPG_GuiCommonPtr jarg1_);
  public final static native void HSTVectorXPG_GuiCommonPtr_clear(long jarg1, HSTVectorXPG_GuiCommonPtr jarg1_);
  public final static native long HSTVectorXPG_GuiCommonPtr_createIter(long jarg1, HSTVectorXPG_GuiCommonPtr jarg1_);
  /**
   * The cell vector follows the same protocol. Each next yields a CellsinTable address whose
   * fields are read through the get_CellsinTable accessors.
   */
  public final static native long new_HSTVectorCellsinTable();
  public final static native void delete_HSTVectorCellsinTable(long jarg1);
  public final static native void HSTVectorCellsinTable_push_back(long jarg1, HSTVectorCellsinTable jarg1_, long jarg2, CellsinTable jarg2_);
  public final static native int HSTVectorCellsinTable_size(long jarg1, HSTVectorCellsinTable jarg1_);
  public final static native void HSTVectorCellsinTable_clear(long jarg1, HSTVectorCellsinTable jarg1_);
  public final static native long HSTVectorCellsinTable_createIter(long jarg1, HSTVectorCellsinTable jarg1_);
  public final static native long HSTVectorCellsinTableItr_next(long jarg1, HSTVectorCellsinTableItr jarg1_);
  public final static native boolean HSTVectorCellsinTableItr_hasNext(long jarg1, HSTVectorCellsinTableItr jarg1_);
  public final static native void delete_HSTVectorCellsinTableItr(long jarg1);
  /**
   * The data set vector follows the same protocol. Each element address is wrapped as
   * XPG_GraphDataSet.
   */
  public final static native long new_HSTVectorXPG_GraphDataSet();
  public final static native void delete_HSTVectorXPG_GraphDataSet(long jarg1);
  public final static native void HSTVectorXPG_GraphDataSet_push_back(long jarg1, HSTVectorXPG_GraphDataSet jarg1_, long jarg2, XPG_GraphDataSet jarg2_);
  public final static native int HSTVectorXPG_GraphDataSet_size(long jarg1, HSTVectorXPG_GraphDataSet jarg1_);
  public final static native void HSTVectorXPG_GraphDataSet_clear(long jarg1, HSTVectorXPG_GraphDataSet jarg1_);
  public final static native long HSTVectorXPG_GraphDataSet_createIter(long jarg1, HSTVectorXPG_GraphDataSet jarg1_);
  public final static native long HSTVectorXPG_GraphDataSetItr_next(long jarg1, HSTVectorXPG_GraphDataSetItr jarg1_);
  public final static native boolean HSTVectorXPG_GraphDataSetItr_hasNext(long jarg1, HSTVectorXPG_GraphDataSetItr jarg1_);
  public final static native void delete_HSTVectorXPG_GraphDataSetItr(long jarg1);
  /**
   * The connection vector follows the same protocol. Each element carries the clk, dest and
   * usequadpll fields.
   */
  public final static native long new_HSTVectorXPG_GTConnection();
  public final static native void delete_HSTVectorXPG_GTConnection(long jarg1);
  public final static native void HSTVectorXPG_GTConnection_push_back(long jarg1, HSTVectorXPG_GTConnection jarg1_, long jarg2, XPG_GTConnection jarg2_);
  public final static native int HSTVectorXPG_GTConnection_size(long jarg1, HSTVectorXPG_GTConnection jarg1_);
  public final static native void HSTVectorXPG_GTConnection_clear(long jarg1, HSTVectorXPG_GTConnection jarg1_);
  public final static native long HSTVectorXPG_GTConnection_createIter(long jarg1, HSTVectorXPG_GTConnection jarg1_);
  public final static native long HSTVectorXPG_GTConnectionItr_next(long jarg1, HSTVectorXPG_GTConnectionItr jarg1_);
  public final static native boolean HSTVectorXPG_GTConnectionItr_hasNext(long jarg1, HSTVectorXPG_GTConnectionItr jarg1_);
  public final static native void delete_HSTVectorXPG_GTConnectionItr(long jarg1);
  /**
   * Each SWIGUpcast takes a derived object's address and returns the address of its base part,
   * which is what base-typed entries expect. Under C++ multiple inheritance the two addresses can
   * differ, so a derived address should go through this conversion before being passed where a
   * base one is required.
   */
  public final static native long XPG_ContinousRange_SWIGUpcast(long jarg1);
  public final static native long XPG_ContinousFloatRange_SWIGUpcast(long jarg1);
  public final static native long XPG_DiscreteRange_SWIGUpcast(long jarg1);
  public final static native long XPG_BusInterfacePsuedoData_SWIGUpcast(long jarg1);
  public final static native long XPG_GuiGroup_SWIGUpcast(long jarg1);
  public final static native long XPG_GuiIndent_SWIGUpcast(long jarg1);
  public final static native long XPG_GuiPage_SWIGUpcast(long jarg1);
  public final static native long XPG_GuiPanel_SWIGUpcast(long jarg1);
  public final static native long XPG_GuiParam_SWIGUpcast(long jarg1);
  public final static native long XPG_GuiRow_SWIGUpcast(long jarg1);
  public final static native long XPG_GuiTable_SWIGUpcast(long jarg1);
  public final static native long XPG_GuiText_SWIGUpcast(long jarg1);
  public final static native long XPG_GuiCustomWidget_SWIGUpcast(long jarg1);
  public final static native long XPG_GuiGTWidget_SWIGUpcast(long jarg1);
  public final static native long XPG_GuiGraph_SWIGUpcast(long jarg1);
  public final static native long XPG_GuiImage_SWIGUpcast(long jarg1);
  public final static native long XPG_IpView_SWIGUpcast(long jarg1);
  public final static native long XPG_Top_SWIGUpcast(long jarg1);
  public final static native long XPG_JTop_SWIGUpcast(long jarg1);
}
