/*
 * Declares the Java side of a JNI bridge to a native GUI-configuration library. Every member is a
 * static native method, and native objects cross the boundary only as long handles. Calls are
 * grouped by native type, with the type name as prefix and usually the object's handle first, so a
 * wrapper calls Type_method(handle, ...). A typical lifecycle is a new_ or factory call that
 * yields a handle, other calls that use it, and a delete_ call that releases it, because Java's
 * garbage collector never frees native memory. Enum values are read at runtime through get_ calls
 * rather than written as Java constants.
 */
package ui.frmwork;

/**
 * No static initializer here loads the native library, so it must already be loaded (for example
 * with System.loadLibrary) before any method below runs; otherwise the JVM throws
 * UnsatisfiedLinkError on the first call.
 */
public class xguifrmwrki {
  /**
   * Iterator protocol: next returns a raw handle and nothing in Java tracks the end, so every next
   * should be guarded by hasNext, and the iterator handle is released with delete_XGUIObjectIter
   * once iteration is finished.
   */
  public final static native long XGUIObjectIter_next(long jarg1);
  public final static native boolean XGUIObjectIter_hasNext(long jarg1);
  public final static native void delete_XGUIObjectIter(long jarg1);
  /**
   * new_XGUIObjectVector returns a handle that delete_XGUIObjectVector releases; size here returns
   * int, unlike the HXVector* types further down, which return long.
   */
  public final static native long new_XGUIObjectVector();
  public final static native void delete_XGUIObjectVector(long jarg1);
  public final static native void XGUIObjectVector_push_back(long jarg1, long jarg2);
  public final static native int XGUIObjectVector_size(long jarg1);
  public final static native void XGUIObjectVector_clear(long jarg1);
  /**
   * createIter returns a separate iterator handle, which is walked and released with the
   * XGUIObjectIter_* calls above.
   */
  public final static native long XGUIObjectVector_createIter(long jarg1);
  /**
   * Same vector and iterator protocol as the XGUIObject group above, applied to the
   * XGuiCommonObject collection.
   */
  public final static native long XGuiCommonObjectIter_next(long jarg1);
  public final static native boolean XGuiCommonObjectIter_hasNext(long jarg1);
  public final static native void delete_XGuiCommonObjectIter(long jarg1);
  public final static native long new_XGuiCommonObjectVector();
  public final static native void delete_XGuiCommonObjectVector(long jarg1);
  public final static native void XGuiCommonObjectVector_push_back(long jarg1, long jarg2);
  public final static native int XGuiCommonObjectVector_size(long jarg1);
  public final static native void XGuiCommonObjectVector_clear(long jarg1);
  public final static native long XGuiCommonObjectVector_createIter(long jarg1);
  /**
   * Getters such as getVLNV, getGuiData, getController and getComponent return handles to other
   * native objects, which are then used with the matching HXVlnv, HXGuiData, HXController and
   * HXComponent calls below.
   */
  public final static native long HXGUIObject_getVLNV(long jarg1);
  public final static native boolean HXGUIObject_canApplyComponent(long jarg1, String jarg2);
  public final static native long HXGUIObject_getGuiData(long jarg1);
  public final static native long HXGUIObject_getController(long jarg1);
  /**
   * Text arguments are plain Java Strings that JNI converts at the boundary, so setValue needs
   * only the object handle plus a name and a value.
   */
  public final static native void HXGUIObject_setValue(long jarg1, String jarg2, String jarg3);
  public final static native String HXGUIObject_getName(long jarg1);
  public final static native long HXGUIObject_getComponent(long jarg1);
  public final static native void HXGUIObject_initConfiguration(long jarg1, String jarg2, String jarg3);
  public final static native void HXGUIObject_resetConfiguration(long jarg1);
  /**
   * applyRuleConfiguration takes a second handle and a String and returns a handle;
   * HXController_applyRuleConfiguration further down has the same shape.
   */
  public final static native long HXGUIObject_applyRuleConfiguration(long jarg1, long jarg2, String jarg3);
  /**
   * getParent and getTopMostComponent return handles for walking up the element tree, and
   * getElementType returns an int to compare against the get_HXGuiCommonBase_* codes.
   */
  public final static native void delete_HXGuiCommon(long jarg1);
  public final static native String HXGuiCommon_getName(long jarg1);
  public final static native String HXGuiCommon_getDisplayName(long jarg1);
  public final static native String HXGuiCommon_getTooltip(long jarg1);
  public final static native long HXGuiCommon_getParent(long jarg1);
  public final static native boolean HXGuiCommon_isVisible(long jarg1);
  public final static native boolean HXGuiCommon_getLayout(long jarg1);
  /**
   * Configuration values are keyed by String: setConfigValue(handle, key, value) stores a value
   * and getConfigValue(handle, key) reads it back.
   */
  public final static native void HXGuiCommon_setConfigValue(long jarg1, String jarg2, String jarg3);
  public final static native String HXGuiCommon_getConfigValue(long jarg1, String jarg2);
  public final static native int HXGuiCommon_getElementType(long jarg1);
  public final static native long HXGuiCommon_getTopMostComponent(long jarg1);
  /**
   * Each get_ call returns the int that the native library uses for one widget kind. Compare the
   * result of HXGuiParam_getWidget against these values at runtime instead of hard-coding numbers,
   * so Java stays in step if the native enum changes.
   */
  public final static native int get_HXGuiParam_HX_GUI_COMBO_BOX();
  public final static native int get_HXGuiParam_HX_GUI_CHECK_BOX();
  public final static native int get_HXGuiParam_HX_GUI_RADIO_GROUP();
  public final static native int get_HXGuiParam_HX_GUI_TEXT_EDIT();
  public final static native int get_HXGuiParam_HX_GUI_HEX_EDIT();
  public final static native int get_HXGuiParam_HX_GUI_FILE_BROWSER();
  public final static native int get_HXGuiParam_HX_GUI_INVALID();
  /**
   * getWidget and getElementType both return int codes but from different code sets: getWidget
   * pairs with the HX_GUI_* values above, and getElementType with the HXGuiCommonBase codes.
   */
  public final static native int HXGuiParam_getWidget(long jarg1);
  public final static native int HXGuiParam_getElementType(long jarg1);
  public final static native long HXGuiParam_getParameter(long jarg1);
  /**
   * These two calls convert between a widget name and its int code in both directions; they are
   * static and take no object handle.
   */
  public final static native int HXGuiParam_getWidgetTypeFromString(String jarg1);
  public final static native String HXGuiParam_getStringForWidgetType(int jarg1);
  public final static native boolean HXGuiParam_getEnabled(long jarg1);
  public final static native boolean HXGuiParam_isLabelDisplayed(long jarg1);
  /**
   * Two separate sets of int codes are read here, CONTINUOUS/DISCRETE/NONE and BOOL through
   * STRING; like the other enum getters, they should be fetched rather than assumed.
   */
  public final static native int get_HXGUIParameter_CONTINUOUS();
  public final static native int get_HXGUIParameter_DISCRETE();
  public final static native int get_HXGUIParameter_NONE();
  public final static native int get_HXGUIParameter_BOOL();
  public final static native int get_HXGUIParameter_LONG();
  public final static native int get_HXGUIParameter_DOUBLE();
  public final static native int get_HXGUIParameter_BITSTRING();
  public final static native int get_HXGUIParameter_STRING();
  /**
   * new_HXGUIParameter builds a native parameter from two Strings and two ints and returns a
   * handle that delete_HXGUIParameter later releases.
   */
  public final static native long new_HXGUIParameter(String jarg1, String jarg2, int jarg3, int jarg4);
  public final static native void delete_HXGUIParameter(long jarg1);
  public final static native String HXGUIParameter_getName(long jarg1);
  public final static native int HXGUIParameter_getParamType(long jarg1);
  public final static native String HXGUIParameter_getValue(long jarg1);
  public final static native String HXGUIParameter_getMinValue(long jarg1);
  public final static native String HXGUIParameter_getMaxValue(long jarg1);
  /**
   * getStringRange__SWIG_0 and getStringRange__SWIG_1 have identical Java signatures (long to
   * String), so the suffix is the only thing telling the two native overloads apart; calling the
   * wrong one compiles without complaint.
   */
  public final static native String HXGUIParameter_getStringRange__SWIG_0(long jarg1);
  public final static native String HXGUIParameter_getValueConfigId(long jarg1);
  public final static native String HXGUIParameter_getErrorMessageConfigId(long jarg1);
  public final static native String HXGUIParameter_getStringRange__SWIG_1(long jarg1);
  public final static native int HXGUIParameter_getRangeType(long jarg1);
  public final static native boolean HXGUIParameter_getEnabled(long jarg1);
  /**
   * Error state is read through getErrorMessage and isValid and reset with clearErrorMessage.
   */
  public final static native String HXGUIParameter_getErrorMessage(long jarg1);
  public final static native void HXGUIParameter_clearErrorMessage(long jarg1);
  public final static native boolean HXGUIParameter_isValid(long jarg1);
  public final static native void HXGUIParameter_setValue(long jarg1, String jarg2);
  public final static native void HXGUIParameter_setEnabled(long jarg1, boolean jarg2);
  public final static native long HXGUIParameter_getRange(long jarg1);
  /**
   * basicValidation takes a candidate String and a flag and returns a boolean verdict.
   */
  public final static native boolean HXGUIParameter_basicValidation(long jarg1, String jarg2, boolean jarg3);
  /**
   * HXVlnv exposes its four String fields vendor, library, name and version only through set_/get_
   * pairs. getKey returns a single String for the object, and assign takes a second HXVlnv handle.
   */
  public final static native String HXVlnv_getKey(long jarg1);
  public final static native void HXVlnv_assign(long jarg1, long jarg2);
  public final static native void set_HXVlnv_vendor(long jarg1, String jarg2);
  public final static native String get_HXVlnv_vendor(long jarg1);
  public final static native void set_HXVlnv_library(long jarg1, String jarg2);
  public final static native String get_HXVlnv_library(long jarg1);
  public final static native void set_HXVlnv_name(long jarg1, String jarg2);
  public final static native String get_HXVlnv_name(long jarg1);
  public final static native void set_HXVlnv_version(long jarg1, String jarg2);
  public final static native String get_HXVlnv_version(long jarg1);
  /**
   * Two constructors: __SWIG_0 builds from a String and __SWIG_1 from an existing handle. Java
   * could already tell them apart by argument type; the suffix keeps the native symbols distinct.
   */
  public final static native long new_HXComponent__SWIG_0(String jarg1);
  public final static native long new_HXComponent__SWIG_1(long jarg1);
  public final static native void delete_HXComponent(long jarg1);
  public final static native long HXComponent_getVLNV(long jarg1);
  public final static native String HXComponent_getDisplayName(long jarg1);
  public final static native String HXComponent_getDescription(long jarg1);
  public final static native String HXComponent_getImageFile(long jarg1);
  public final static native String HXComponent_getRootDir(long jarg1);
  public final static native String HXComponent_getTclFile(long jarg1);
  /**
   * dump here and in the element types below takes a second native handle rather than a Java
   * stream, so its output cannot be pointed at Java I/O directly.
   */
  public final static native void HXComponent_dump(long jarg1, long jarg2);
  public final static native void HXComponent_addParameter(long jarg1, long jarg2);
  public final static native long HXComponent_getParametersMap(long jarg1);
  public final static native void HXComponent_deleteConfiguration(long jarg1);
  /**
   * Because this returns void and Java Strings are immutable, the String argument can only be an
   * input; no text can come back through it.
   */
  public final static native void HXComponent_getParamValuesInString(long jarg1, String jarg2);
  /**
   * new_HXComponentInst is built from an existing handle, and copyFrom takes the handle of a
   * second instance.
   */
  public final static native long new_HXComponentInst(long jarg1);
  public final static native void delete_HXComponentInst(long jarg1);
  public final static native void HXComponentInst_copyFrom(long jarg1, long jarg2);
  public final static native void HXComponentInst_dump(long jarg1, long jarg2);
  /**
   * These are the element-type codes returned by the getElementType calls. For example, an element
   * whose getElementType equals get_HXGuiCommonBase_HXGUIPAGE() can be recognized as a page before
   * it is downcast.
   */
  public final static native int get_HXGuiCommonBase_HXGUIVIEW();
  public final static native int get_HXGuiCommonBase_HXGUIPAGE();
  public final static native int get_HXGuiCommonBase_HXGUIGROUP();
  public final static native int get_HXGuiCommonBase_HXGUIPARAM();
  public final static native int get_HXGuiCommonBase_HXGUIROW();
  public final static native int get_HXGuiCommonBase_HXGUIINDENT();
  public final static native int get_HXGuiCommonBase_HXGUITEXT();
  public final static native int get_HXGuiCommonBase_HXGUITABLE();
  public final static native int get_HXGuiCommonBase_HXGUICONTROLLEDPANE();
  public final static native int get_HXGuiCommonBase_HXGUIPANEL();
  public final static native int get_HXGuiCommonBase_HXGUICUSTOMWIDGET();
  public final static native int get_HXGuiCommonBase_HXGUIUNKNOWNTYPE();
  public final static native void delete_HXGuiCommonBase(long jarg1);
  public final static native String HXGuiCommonBase_getName(long jarg1);
  /**
   * getGuiElements returns one handle to the children collection rather than a Java array;
   * elements are reached through native calls on that handle.
   */
  public final static native long HXGuiCommonParent_getGuiElements(long jarg1);
  /**
   * new_HXGuiData takes a handle and a boolean; wizard mode and the default-UI flag can be read
   * and changed afterward through their get/set or is/set pairs.
   */
  public final static native long new_HXGuiData(long jarg1, boolean jarg2);
  public final static native void delete_HXGuiData(long jarg1);
  public final static native int HXGuiData_getElementType(long jarg1);
  public final static native boolean HXGuiData_getDefaultUI(long jarg1);
  public final static native void HXGuiData_setDefaultUI(long jarg1, boolean jarg2);
  public final static native long HXGuiData_getTemplate(long jarg1);
  public final static native void HXGuiData_createDefaultView(long jarg1, long jarg2);
  /**
   * Parameters are looked up by name. Checking isParamAdded before getGuiParam avoids relying on
   * whatever the native side returns for an absent name.
   */
  public final static native boolean HXGuiData_isParamAdded(long jarg1, String jarg2);
  public final static native void HXGuiData_addParamToGUI(long jarg1, long jarg2);
  public final static native long HXGuiData_getGuiParam(long jarg1, String jarg2);
  public final static native boolean HXGuiData_isWizardMode(long jarg1);
  public final static native void HXGuiData_setWizardMode(long jarg1, boolean jarg2);
  public final static native long HXGuiData_getInvalidPageAndErrorMessage(long jarg1);
  /**
   * Each of the seven concrete element types from here to HXGuiPanel follows one pattern: a new_
   * constructor taking a handle first plus its own arguments, a matching delete_, a getElementType
   * that returns an HXGuiCommonBase code, and dump.
   */
  public final static native long new_HXGuiGroup(long jarg1, String jarg2, boolean jarg3);
  public final static native void delete_HXGuiGroup(long jarg1);
  public final static native int HXGuiGroup_getElementType(long jarg1);
  public final static native boolean HXGuiGroup_isCollapsible(long jarg1);
  public final static native boolean HXGuiGroup_startCollapsed(long jarg1);
  public final static native long HXGuiGroup_getParamHeader(long jarg1);
  public final static native void HXGuiGroup_dump(long jarg1, long jarg2);
  public final static native long new_HXGuiPage(long jarg1, String jarg2, boolean jarg3);
  public final static native void delete_HXGuiPage(long jarg1);
  public final static native int HXGuiPage_getElementType(long jarg1);
  public final static native void HXGuiPage_dump(long jarg1, long jarg2);
  public final static native long new_HXGuiText(long jarg1, String jarg2, String jarg3, boolean jarg4);
  public final static native void delete_HXGuiText(long jarg1);
  public final static native int HXGuiText_getElementType(long jarg1);
  public final static native String HXGuiText_getText(long jarg1);
  public final static native boolean HXGuiText_isHyperText(long jarg1);
  public final static native void HXGuiText_dump(long jarg1, long jarg2);
  /**
   * Besides the common pattern, a custom widget carries three Strings at construction and exposes
   * getClassName and getHierParam.
   */
  public final static native long new_HXGuiCustomWidget(long jarg1, String jarg2, String jarg3, String jarg4);
  public final static native void delete_HXGuiCustomWidget(long jarg1);
  public final static native String HXGuiCustomWidget_getClassName(long jarg1);
  public final static native String HXGuiCustomWidget_getHierParam(long jarg1);
  public final static native int HXGuiCustomWidget_getElementType(long jarg1);
  public final static native void HXGuiCustomWidget_dump(long jarg1, long jarg2);
  public final static native long new_HXGuiIndent(long jarg1);
  public final static native void delete_HXGuiIndent(long jarg1);
  public final static native int HXGuiIndent_getElementType(long jarg1);
  public final static native void HXGuiIndent_dump(long jarg1, long jarg2);
  public final static native long new_HXGuiRow(long jarg1);
  public final static native void delete_HXGuiRow(long jarg1);
  public final static native int HXGuiRow_getElementType(long jarg1);
  public final static native void HXGuiRow_dump(long jarg1, long jarg2);
  public final static native long new_HXGuiPanel(long jarg1, String jarg2, boolean jarg3);
  public final static native void delete_HXGuiPanel(long jarg1);
  public final static native int HXGuiPanel_getElementType(long jarg1);
  public final static native void HXGuiPanel_dump(long jarg1, long jarg2);
  /**
   * These are mostly String-in helper calls; covertStringToParamType keeps its name's spelling,
   * and Java calls must match it exactly.
   */
  public final static native int HXGUIUtils_covertStringToParamType(String jarg1);
  /**
   * The boolean is the result, and the parsed pairs go into the native vector whose handle is
   * passed last, for example one made with new_HXVectorPairStrStr__SWIG_0.
   */
  public final static native boolean HXGUIUtils_convertStringToVectorOfPairs(String jarg1, boolean jarg2, long jarg3);
  public final static native String HXGUIUtils_getFeatureName();
  public final static native boolean HXGUIUtils_checkIfBasicPropertiesExist(long jarg1);
  public final static native String HXGUIUtils_replaceUnderScoreWithSpace(String jarg1);
  /**
   * validateAndConvertLong and validateAndConvertDouble return only a boolean and take a handle as
   * second argument, while convertStringToLong and convertStringToDouble return the number
   * directly with no validity flag.
   */
  public final static native boolean HXGUIUtils_validateAndConvertLong(String jarg1, long jarg2);
  public final static native long HXGUIUtils_convertStringToLong(String jarg1);
  public final static native double HXGUIUtils_convertStringToDouble(String jarg1);
  public final static native boolean HXGUIUtils_validateAndConvertDouble(String jarg1, long jarg2);
  public final static native boolean HXGUIUtils_validateNumericString(String jarg1);
  public final static native boolean HXGUIUtils_validateFloatString(String jarg1);
  public final static native String HXGUIUtils_doubleToStr(double jarg1);
  /**
   * createController is a static factory: it takes a handle of another type and returns a new
   * controller handle, which delete_HXController releases.
   */
  public final static native long HXController_createController(long jarg1);
  public final static native long HXController_getGuiData(long jarg1);
  public final static native long HXController_getComponent(long jarg1);
  public final static native void delete_HXController(long jarg1);
  public final static native void HXController_deleteConfiguration(long jarg1);
  public final static native int HXController_findSupportedComponents(long jarg1);
  public final static native boolean HXController_canApplyComponent(long jarg1);
  public final static native boolean HXController_fillUserParameters(long jarg1);
  public final static native void HXController_storeGuiLayoutInformation(long jarg1);
  /**
   * init returns a boolean outcome. initDependencyInformation and initialiseDependencyInformation
   * are distinct native entry points despite near-identical names, so callers must use the exact
   * spelling.
   */
  public final static native boolean HXController_init(long jarg1);
  public final static native void HXController_initDependencyInformation(long jarg1);
  public final static native void HXController_initialiseDependencyInformation(long jarg1);
  public final static native void HXController_dump(long jarg1, long jarg2);
  public final static native long HXController_applyRuleConfiguration(long jarg1, long jarg2, String jarg3);
  /**
   * addGroupProcInfo takes two Strings and two handles and reports a boolean. The m_groupProcInfos
   * field is exposed only as a handle through the get_/set_ pair below.
   */
  public final static native boolean HXController_addGroupProcInfo(long jarg1, String jarg2, String jarg3, long jarg4, long jarg5);
  /**
   * This call and getAllParamErrorMessages return void and take a second handle, so their results
   * can only come back through that native object.
   */
  public final static native void HXController_getChangedUserParamList(long jarg1, long jarg2);
  public final static native void HXController_addGUIUserAction(long jarg1, String jarg2, String jarg3);
  public final static native void HXController_setValue(long jarg1, String jarg2, String jarg3);
  /**
   * setValueList__SWIG_0 and setValueList__SWIG_1 share the same Java signature (two longs). Only
   * the suffix selects the native overload, so the second handle must be of the container type
   * that overload expects.
   */
  public final static native void HXController_setValueList__SWIG_0(long jarg1, long jarg2);
  public final static native void HXController_setValueList__SWIG_1(long jarg1, long jarg2);
  /**
   * applyValues takes the controller handle plus two more handles and returns nothing.
   */
  public final static native void HXController_applyValues(long jarg1, long jarg2, long jarg3);
  public final static native void set_HXController_m_groupProcInfos(long jarg1, long jarg2);
  public final static native long get_HXController_m_groupProcInfos(long jarg1);
  public final static native void HXController_clearGroupProcInfo(long jarg1);
  public final static native void HXController_resetConfiguration(long jarg1);
  public final static native void HXController_getAllParamErrorMessages(long jarg1, long jarg2);
  /**
   * getXGUIMgr takes no arguments and returns a manager handle, which is passed as the first
   * argument to getDesignObject, getRulesForVLNV and deleteGUIRuleObjs.
   */
  public final static native long HXGUIInstMgr_getXGUIMgr();
  public final static native long HXGUIInstMgr_getDesignObject(long jarg1, String jarg2);
  public final static native long HXGUIInstMgr_getRulesForVLNV(long jarg1, String jarg2);
  public final static native void HXGUIInstMgr_deleteGUIRuleObjs(long jarg1);
  /**
   * Both downcast calls return a Java Object built on the native side instead of a long handle, so
   * callers must test its class with instanceof before casting.
   */
  public final static native Object HXGuiCommon_downcast(long jarg1);
  public final static native Object HXGuiCommonParent_downcast(long jarg1);
  /**
   * HXPairStrStr is a pair of Strings read and written through field accessors named first and
   * second.
   */
  public final static native void set_HXPairStrStr_first(long jarg1, String jarg2);
  public final static native String get_HXPairStrStr_first(long jarg1);
  public final static native void set_HXPairStrStr_second(long jarg1, String jarg2);
  public final static native String get_HXPairStrStr_second(long jarg1);
  public final static native long new_HXPairStrStr();
  public final static native void delete_HXPairStrStr(long jarg1);
  /**
   * The three vector types from here on (PairStrStr, GuiCommon, XGUIObject) share one shape: a
   * no-argument constructor (__SWIG_0), a constructor from a handle (__SWIG_1), size and capacity
   * as long, reserve, isEmpty, clear, add, get and set by int index, and an Itr with next, hasNext
   * and delete.
   */
  public final static native long new_HXVectorPairStrStr__SWIG_0();
  public final static native long new_HXVectorPairStrStr__SWIG_1(long jarg1);
  /**
   * size returns long but get and set take an int index, so a loop such as for (int i = 0; i <
   * (int) size; i++) needs a narrowing cast; any size up to Integer.MAX_VALUE converts unchanged.
   */
  public final static native long HXVectorPairStrStr_size(long jarg1);
  public final static native long HXVectorPairStrStr_capacity(long jarg1);
  public final static native void HXVectorPairStrStr_reserve(long jarg1, long jarg2);
  public final static native boolean HXVectorPairStrStr_isEmpty(long jarg1);
  public final static native void HXVectorPairStrStr_clear(long jarg1);
  public final static native void HXVectorPairStrStr_add(long jarg1, long jarg2);
  public final static native long HXVectorPairStrStr_get(long jarg1, int jarg2);
  public final static native void HXVectorPairStrStr_set(long jarg1, int jarg2, long jarg3);
  /**
   * As with the other iterators, guard next with hasNext and release the iterator with its delete_
   * call when done.
   */
  public final static native long HXVectorPairStrStrItr_next(long jarg1);
  public final static native boolean HXVectorPairStrStrItr_hasNext(long jarg1);
  public final static native void delete_HXVectorPairStrStrItr(long jarg1);
  public final static native long new_HXVectorGuiCommon__SWIG_0();
  public final static native long new_HXVectorGuiCommon__SWIG_1(long jarg1);
  public final static native long HXVectorGuiCommon_size(long jarg1);
  public final static native long HXVectorGuiCommon_capacity(long jarg1);
  public final static native void HXVectorGuiCommon_reserve(long jarg1, long jarg2);
  public final static native boolean HXVectorGuiCommon_isEmpty(long jarg1);
  public final static native void HXVectorGuiCommon_clear(long jarg1);
  public final static native void HXVectorGuiCommon_add(long jarg1, long jarg2);
  public final static native long HXVectorGuiCommon_get(long jarg1, int jarg2);
  public final static native void HXVectorGuiCommon_set(long jarg1, int jarg2, long jarg3);
  public final static native long HXVectorGuiCommonItr_next(long jarg1);
  public final static native boolean HXVectorGuiCommonItr_hasNext(long jarg1);
  public final static native void delete_HXVectorGuiCommonItr(long jarg1);
  public final static native long new_HXVectorXGUIObject__SWIG_0();
  public final static native long new_HXVectorXGUIObject__SWIG_1(long jarg1);
  public final static native long HXVectorXGUIObject_size(long jarg1);
  public final static native long HXVectorXGUIObject_capacity(long jarg1);
  public final static native void HXVectorXGUIObject_reserve(long jarg1, long jarg2);
  public final static native boolean HXVectorXGUIObject_isEmpty(long jarg1);
  public final static native void HXVectorXGUIObject_clear(long jarg1);
  public final static native void HXVectorXGUIObject_add(long jarg1, long jarg2);
  public final static native long HXVectorXGUIObject_get(long jarg1, int jarg2);
  public final static native void HXVectorXGUIObject_set(long jarg1, int jarg2, long jarg3);
  public final static native long HXVectorXGUIObjectItr_next(long jarg1);
  public final static native boolean HXVectorXGUIObjectItr_hasNext(long jarg1);
  public final static native void delete_HXVectorXGUIObjectItr(long jarg1);
  /**
   * Each SWIGUpcast call turns a derived-type handle into its base-type handle. Under C++ multiple
   * inheritance the two addresses can differ, so a derived handle should go through its upcast
   * before it is used where a base handle is expected.
   */
  public final static native long HXGUIRule_SWIGUpcast(long jarg1);
  public final static native long HXGuiCommon_SWIGUpcast(long jarg1);
  public final static native long HXGuiParam_SWIGUpcast(long jarg1);
  public final static native long HXComponentInst_SWIGUpcast(long jarg1);
  public final static native long HXGuiCommonParent_SWIGUpcast(long jarg1);
  public final static native long HXGuiData_SWIGUpcast(long jarg1);
  public final static native long HXGuiGroup_SWIGUpcast(long jarg1);
  public final static native long HXGuiPage_SWIGUpcast(long jarg1);
  public final static native long HXGuiText_SWIGUpcast(long jarg1);
  public final static native long HXGuiCustomWidget_SWIGUpcast(long jarg1);
  public final static native long HXGuiIndent_SWIGUpcast(long jarg1);
  public final static native long HXGuiRow_SWIGUpcast(long jarg1);
  public final static native long HXGuiPanel_SWIGUpcast(long jarg1);
}
