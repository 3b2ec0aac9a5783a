/*
 * Declares the Java side of a JNI binding: every member is a static final native method, and the
 * class has no fields, so each call goes straight into native code and no state is kept in Java.
 * Native objects travel as plain long handles, and each group of calls shares a prefix naming the
 * kind of object it works on. For most kinds, a set of getters reads one field each from a handle.
 * A matching writeStr takes those fields back as plain arguments, with no handle, and returns a
 * String. The SdcMgr calls work on a top handle and hand out further long handles, such as an
 * iterator or a clock.
 */
package ui.data.constr;

/**
 * The class declares no constructor, so Java supplies a public no-argument one, but an instance
 * carries nothing; every method is called through the class name. Static final methods cannot be
 * hidden by a subclass. Calling a native method whose implementation has not been linked throws
 * UnsatisfiedLinkError, so the library behind these names must be loaded before the first call.
 */
public class sconstr_i {

    /**
     * Returns a new iterator handle for the manager passed as top. The result is a plain long, so
     * the garbage collector never frees the native object behind it, and dropping the Java value
     * does not release it.
     */
    public static final native long SdcMgr_createConstrIter(long top);

    /**
     * Has the same shape as createConstrIter, taking only top and returning a long handle.
     * Choosing between the two names is the only filtering a caller can apply at this point.
     */
    public static final native long SdcMgr_createUserOnlyConstrIterSkippingTimerGenerated(long top);

    /**
     * Takes the manager handle and a second handle in arg1 and returns void, so nothing about
     * success or failure reaches Java. Afterwards, size and isEmpty are the only readings of the
     * manager's state offered here.
     */
    public static final native void SdcMgr_unloadConstr(long top, long arg1);

    /**
     * The count comes back as a Java int, so it is bounded by Integer.MAX_VALUE on this side.
     * isEmpty is its own native call rather than size() == 0 worked out in Java.
     */
    public static final native int SdcMgr_size(long top);

    public static final native boolean SdcMgr_isEmpty(long top);

    /**
     * Returns void and takes only top. As with unloadConstr, the result can only be observed
     * through size or isEmpty.
     */
    public static final native void SdcMgr_clear(long top);

    /**
     * Looks a clock up by String name and returns a long handle. The per-clock queries that follow
     * take a long arg1 instead of a name. What comes back for an unknown or null name is decided
     * in native code, not checked here.
     */
    public static final native long SdcMgr_getClock(long top, String arg1);

    public static final native boolean SdcMgr_isUserGeneratedClock(long top, String arg1);

    /**
     * Returns a double, while SdcCreateClock_getPeriod returns a float. Narrowing this value for
     * SdcCreateClock_writeStr__SWIG_0 can round: 0.1 as a double becomes
     * 0.100000001490116119384765625 as a float.
     */
    public static final native double SdcMgr_getPeriod(long top, long arg1);

    /**
     * Returns a long handle, not numbers. It has the same type as the long waveForm parameter of
     * both SdcCreateClock_writeStr methods.
     */
    public static final native long SdcMgr_getWaveForm(long top, long arg1);

    public static final native boolean SdcMgr_isGenerated(long top, long arg1);

    public static final native boolean SdcMgr_isPropagated(long top, long arg1);

    /**
     * Offered as a separate boolean beside getMasterClockName. What the name getter returns when
     * this is false is decided natively, so testing this first avoids depending on it.
     */
    public static final native boolean SdcMgr_hasMasterClock(long top, long arg1);

    public static final native String SdcMgr_getMasterClockName(long top, long arg1);

    /**
     * Returns an int count for the clock handle in arg1. The three getSourceLH calls below take
     * the same handle plus an int index arg2, and that index is not range-checked on the Java
     * side.
     */
    public static final native int SdcMgr_sourceCount(long top, long arg1);

    public static final native long SdcMgr_getSourceLHElement(long top, long arg1, int arg2);

    public static final native long SdcMgr_getSourceLHTerminal(long top, long arg1, int arg2);

    public static final native long SdcMgr_getSourceLHInstTerm(long top, long arg1, int arg2);

    /**
     * Each SdcCreateClock getter reads one field from the handle passed as top. The period is a
     * float; the waveform and the net and term object lists come back as long handles; the
     * remaining fields come back as String or boolean.
     */
    public static final native String SdcCreateClock_getClockName(long top);

    /**
     * Every object kind in this class has a getTypeAsStr, each taking a bare long. The caller must
     * already know a handle's kind to pick the right prefix, because the compiler cannot check it.
     */
    public static final native String SdcCreateClock_getTypeAsStr(long top);

    public static final native float SdcCreateClock_getPeriod(long top);

    public static final native boolean SdcCreateClock_isAdd(long top);

    public static final native long SdcCreateClock_getWaveform(long top);

    public static final native String SdcCreateClock_getSrcObjStr(long top);

    public static final native long SdcCreateClock_getNetObjects(long top);

    public static final native long SdcCreateClock_getTermObjects(long top);

    /**
     * Builds a String from values alone, with no handle; here arg1 is a float. The two writeStr
     * variants have different names, so the caller picks one explicitly rather than through
     * overload resolution.
     */
    public static final native String SdcCreateClock_writeStr__SWIG_0(float arg1, String arg2, long waveForm, boolean add, String src);

    /**
     * Same as the __SWIG_0 form except that arg1 is a String, so text such as "10" can be passed
     * unchanged, whereas 10.0f goes through __SWIG_0. The float from SdcCreateClock_getPeriod fits
     * __SWIG_0 with no conversion.
     */
    public static final native String SdcCreateClock_writeStr__SWIG_1(String arg1, String arg2, long waveForm, boolean add, String src);

    /**
     * The SdcCreateGeneratedClock getters read from the handle named in their parameter. Edges and
     * edge shifts come back as long handles, but writeStr takes them as Strings, so a value read
     * here must be turned into text before it is written back.
     */
    public static final native String SdcCreateGeneratedClock_getClockName(long LHSdcCreateGeneratedClock);

    public static final native String SdcCreateGeneratedClock_getTypeAsStr(long LHSdcCreateGeneratedClock);

    public static final native String SdcCreateGeneratedClock_getMasterPinStr(long LHSdcCreateGeneratedClock);

    public static final native long SdcCreateGeneratedClock_getEdges(long LHSdcCreateGeneratedClock);

    /**
     * The int factor sits beside hasDivideFactor. writeStr takes the factor as String divideBy
     * plus a boolean hasDivide, so a read of 4 goes back as "4" with hasDivide true;
     * String.valueOf(4) gives "4".
     */
    public static final native int SdcCreateGeneratedClock_getDivideFactor(long LHSdcCreateGeneratedClock);

    public static final native int SdcCreateGeneratedClock_getMultiplyFactor(long LHSdcCreateGeneratedClock);

    public static final native boolean SdcCreateGeneratedClock_isCombinational(long LHSdcCreateGeneratedClock);

    /**
     * Returns a float, while writeStr takes dutyCycle as a String. String.valueOf(50.0f) yields
     * "50.0", not "50".
     */
    public static final native float SdcCreateGeneratedClock_getDutyCycle(long LHSdcCreateGeneratedClock);

    public static final native boolean SdcCreateGeneratedClock_isInvert(long LHSdcCreateGeneratedClock);

    public static final native long SdcCreateGeneratedClock_getEdgeShifts(long LHSdcCreateGeneratedClock);

    public static final native boolean SdcCreateGeneratedClock_isAdd(long LHSdcCreateGeneratedClock);

    public static final native String SdcCreateGeneratedClock_getMasterClockName(long LHSdcCreateGeneratedClock);

    public static final native String SdcCreateGeneratedClock_getSrcObjStr(long LHSdcCreateGeneratedClock);

    public static final native boolean SdcCreateGeneratedClock_hasDivideFactor(long LHSdcCreateGeneratedClock);

    public static final native boolean SdcCreateGeneratedClock_hasMultiplyFactor(long LHSdcCreateGeneratedClock);

    /**
     * Takes fourteen arguments in a fixed order. Several neighbours share a type: clockName and
     * targetPin; divideBy, multiplyBy and dutyCycle; combinational, hasDivide and hasMultiply;
     * edges and edgeShifts. Swapping any two of them still compiles, so match by parameter name
     * when editing a call.
     */
    public static final native String SdcCreateGeneratedClock_writeStr(String clockName, String targetPin, boolean invert, String sourceClock, boolean isAdd, String source, String divideBy, String multiplyBy, String dutyCycle, boolean combinational, boolean hasDivide, boolean hasMultiply, String edges, String edgeShifts);

    public static final native String SdcCreateGeneratedClockRename_getClockName(long LHSdcCreateGeneratedClockRename);

    public static final native String SdcCreateGeneratedClockRename_getTypeAsStr(long LHSdcCreateGeneratedClockRename);

    public static final native String SdcCreateGeneratedClockRename_getMasterPinStr(long LHSdcCreateGeneratedClockRename);

    public static final native String SdcCreateGeneratedClockRename_getMasterClockName(long LHSdcCreateGeneratedClockRename);

    public static final native String SdcCreateGeneratedClockRename_getSrcObjStr(long LHSdcCreateGeneratedClockRename);

    /**
     * Returns the one boolean field of this kind. writeStr takes it as its second argument.
     */
    public static final native boolean SdcCreateGeneratedClockRename_getUniquify(long LHSdcCreateGeneratedClockRename);

    /**
     * The argument order (clkName, uniquify, srcObjName, tgtName, masterClkName) is not the order
     * the getters above are declared in. Copying fields in declaration order would put the wrong
     * strings in the wrong slots, and it would still compile.
     */
    public static final native String SdcCreateGeneratedClockRename_writeStr(String clkName, boolean uniquify, String srcObjName, String tgtName, String masterClkName);

    public static final native String SdcSetClockLatency_getAsscociatedClocksStr(long LHSdcSetClockLatency);

    public static final native String SdcSetClockLatency_getTypeAsStr(long LHSdcSetClockLatency);

    public static final native boolean SdcSetClockLatency_isRise(long LHSdcSetClockLatency);

    public static final native boolean SdcSetClockLatency_isFall(long LHSdcSetClockLatency);

    public static final native boolean SdcSetClockLatency_isMin(long LHSdcSetClockLatency);

    public static final native boolean SdcSetClockLatency_isMax(long LHSdcSetClockLatency);

    public static final native boolean SdcSetClockLatency_isSource(long LHSdcSetClockLatency);

    public static final native boolean SdcSetClockLatency_isEarly(long LHSdcSetClockLatency);

    public static final native boolean SdcSetClockLatency_isLate(long LHSdcSetClockLatency);

    /**
     * Returns the delay as a float, while writeStr takes it as a String in first position. The
     * seven boolean flags above are read one call each.
     */
    public static final native float SdcSetClockLatency_getDelay(long LHSdcSetClockLatency);

    public static final native String SdcSetClockLatency_getObjsStr(long LHSdcSetClockLatency);

    /**
     * Seven booleans in a row follow the delay. Their order (isRise, isFall, isMin, isMax,
     * isSource, isEarly, isLate) matches the order of the getters, so a reordered call compiles
     * but passes the wrong flags.
     */
    public static final native String SdcSetClockLatency_writeStr(String delay, boolean isRise, boolean isFall, boolean isMin, boolean isMax, boolean isSource, boolean isEarly, boolean isLate, String objStr, String clksStr);

    public static final native String SdcSetClockSense_getAssociatedClocksStr(long LHSdcSetClockSense);

    public static final native String SdcSetClockSense_getTypeAsStr(long LHSdcSetClockSense);

    public static final native boolean SdcSetClockSense_isPositive(long LHSdcSetClockSense);

    public static final native boolean SdcSetClockSense_isNegative(long LHSdcSetClockSense);

    public static final native boolean SdcSetClockSense_isStopPropagation(long LHSdcSetClockSense);

    public static final native String SdcSetClockSense_getObjsStr(long LHSdcSetClockSense);

    /**
     * Takes three booleans, then three Strings: list, clocks and clockSenseStr. Only two String
     * getters precede it, so the third String does not come from a getter of this kind.
     */
    public static final native String SdcSetClockSense_writeStr(boolean isPositive, boolean isNegavite, boolean isStop, String list, String clocks, String clockSenseStr);

    public static final native String SdcSetClockUncertainty_getTypeAsStr(long LHSdcSetClockUncertainty);

    public static final native boolean SdcSetClockUncertainty_isSetup(long LHSdcSetClockUncertainty);

    public static final native boolean SdcSetClockUncertainty_isHold(long LHSdcSetClockUncertainty);

    public static final native String SdcSetClockUncertainty_getFromStr(long LHSdcSetClockUncertainty);

    public static final native String SdcSetClockUncertainty_getRiseFromStr(long LHSdcSetClockUncertainty);

    public static final native String SdcSetClockUncertainty_getFallFromStr(long LHSdcSetClockUncertainty);

    public static final native String SdcSetClockUncertainty_getToStr(long LHSdcSetClockUncertainty);

    public static final native String SdcSetClockUncertainty_getRiseToStr(long LHSdcSetClockUncertainty);

    public static final native String SdcSetClockUncertainty_getFallToStr(long LHSdcSetClockUncertainty);

    /**
     * Returns the uncertainty as a float, which fits the __SWIG_0 writer directly. The __SWIG_1
     * writer takes it as text instead.
     */
    public static final native float SdcSetClockUncertainty_getUncertainty(long LHSdcSetClockUncertainty);

    public static final native String SdcSetClockUncertainty_getObjStr(long LHSdcSetClockUncertainty);

    /**
     * After two booleans, the from and to sides each take plain, rise and fall forms in that
     * order, then the uncertainty as a float and the object string. The next method differs only
     * in the type of uncertainty.
     */
    public static final native String SdcSetClockUncertainty_writeStr__SWIG_0(boolean setup, boolean hold, String from, String fromRise, String fromFall, String to, String toRise, String toFall, float uncertainty, String objStr);

    public static final native String SdcSetClockUncertainty_writeStr__SWIG_1(boolean setup, boolean hold, String from, String fromRise, String fromFall, String to, String toRise, String toFall, String uncertainty, String objStr);

    public static final native String SdcSetMaxFanout_getTypeAsStr(long LHSdcSetMaxFanout);

    /**
     * Returns the fanout as a float, while writeStr takes it as a String. String.valueOf(16.0f)
     * gives "16.0", so formatting the value is the caller's choice.
     */
    public static final native float SdcSetMaxFanout_getFanout(long LHSdcSetMaxFanout);

    public static final native String SdcSetMaxFanout_getObjectsStr(long LHSdcSetMaxFanout);

    public static final native String SdcSetMaxFanout_writeStr(String fanout, String objlist);

    public static final native String SdcSetCaseAnalysis_getTypeAsStr(long LHSdcSetCaseAnalysis);

    public static final native String SdcSetCaseAnalysis_getValueStr(long LHSdcSetCaseAnalysis);

    public static final native String SdcSetCaseAnalysis_getObjsStr(long LHSdcSetCaseAnalysis);

    /**
     * Both the value and the object list stay Strings in both directions, so values read with the
     * getters pass back with no conversion.
     */
    public static final native String SdcSetCaseAnalysis_writeStr(String value, String objsStr);

    public static final native String SdcSetDataCheck_getTypeAsStr(long LHSdcSetDataCheck);

    public static final native boolean SdcSetDataCheck_isSetup(long LHSdcSetDataCheck);

    public static final native boolean SdcSetDataCheck_isHold(long LHSdcSetDataCheck);

    public static final native String SdcSetDataCheck_getFromStr(long LHSdcSetDataCheck);

    public static final native String SdcSetDataCheck_getRiseFromStr(long LHSdcSetDataCheck);

    public static final native String SdcSetDataCheck_getFallFromStr(long LHSdcSetDataCheck);

    public static final native String SdcSetDataCheck_getToStr(long LHSdcSetDataCheck);

    public static final native String SdcSetDataCheck_getRiseToStr(long LHSdcSetDataCheck);

    public static final native String SdcSetDataCheck_getFallToStr(long LHSdcSetDataCheck);

    /**
     * Returns the check value as a float. writeStr takes delayValue as a String second from last,
     * after the from and to Strings.
     */
    public static final native float SdcSetDataCheck_getCheckValue(long LHSdcSetDataCheck);

    public static final native String SdcSetDataCheck_getClocksStr(long LHSdcSetDataCheck);

    /**
     * Here the four rise and fall Strings come before from and to, unlike the path writers below,
     * where each side's plain form precedes its rise and fall forms.
     */
    public static final native String SdcSetDataCheck_writeStr(boolean isSetup, boolean isHold, String sRise, String sFall, String dRise, String dFall, String from, String to, String delayValue, String clock);

    /**
     * These three constants come from native code at run time instead of being Java literals.
     * getDelayType's int is meant to be compared with what these return, and writeStr's int side
     * has the same type.
     */
    public static final native int get_SdcSetExternalDelay_DELAY_MIN_MAX();

    public static final native int get_SdcSetExternalDelay_DELAY_MIN();

    public static final native int get_SdcSetExternalDelay_DELAY_MAX();

    public static final native String SdcSetExternalDelay_getTypeAsStr(long LHSdcSetExternalDelay);

    public static final native String SdcSetExternalDelay_getInputPortStr(long LHSdcSetExternalDelay);

    public static final native String SdcSetExternalDelay_getOutputPortStr(long LHSdcSetExternalDelay);

    /**
     * Returns a double, and writeStr takes value as a double too, so a value read here goes back
     * with no narrowing.
     */
    public static final native double SdcSetExternalDelay_getDelayForUI(long LHSdcSetExternalDelay);

    public static final native int SdcSetExternalDelay_getDelayType(long LHSdcSetExternalDelay);

    public static final native boolean SdcSetExternalDelay_addDelay(long LHSdcSetExternalDelay);

    /**
     * The from and to Strings come first, then the double, the int side and the add flag.
     */
    public static final native String SdcSetExternalDelay_writeStr(String from, String to, double value, int side, boolean addDelay);

    public static final native String SdcSetDisableTiming_getTypeAsStr(long LHSdcSetDisableTiming);

    public static final native boolean SdcSetDisableTiming_isValid(long LHSdcSetDisableTiming);

    public static final native String SdcSetDisableTiming_getFromStr(long LHSdcSetDisableTiming);

    public static final native String SdcSetDisableTiming_getToStr(long LHSdcSetDisableTiming);

    public static final native String SdcSetDisableTiming_getObjectListStr(long LHSdcSetDisableTiming);

    public static final native String SdcSetDisableTiming_writeStr(String fromPinStr, String toPinStr, String objListStr);

    public static final native String SdcSetInputDelay_getTypeAsStr(long LHSdcSetInputDelay);

    /**
     * Returns the clock as a long handle, while getClockStr gives it as text. writeStr takes only
     * the String form.
     */
    public static final native long SdcSetInputDelay_getClock(long LHSdcSetInputDelay);

    /**
     * Returns void and takes two further handles. Any result comes back through those handles, so
     * the caller must obtain valid ones before calling.
     */
    public static final native void SdcSetInputDelay_getReferencePins(long LHSdcSetInputDelay, long _slhReferencePins, long _slhPins);

    public static final native void SdcSetInputDelay_getInputObjects(long LHSdcSetInputDelay, long _slhInputObjects, long _slhPins);

    public static final native String SdcSetInputDelay_getClockStr(long LHSdcSetInputDelay);

    public static final native String SdcSetInputDelay_getRefPinStr(long LHSdcSetInputDelay);

    public static final native boolean SdcSetInputDelay_isClockFall(long LHSdcSetInputDelay);

    public static final native boolean SdcSetInputDelay_isLevelSensitive(long LHSdcSetInputDelay);

    public static final native boolean SdcSetInputDelay_isRise(long LHSdcSetInputDelay);

    public static final native boolean SdcSetInputDelay_isFall(long LHSdcSetInputDelay);

    public static final native boolean SdcSetInputDelay_isFMax(long LHSdcSetInputDelay);

    public static final native boolean SdcSetInputDelay_isFMin(long LHSdcSetInputDelay);

    public static final native boolean SdcSetInputDelay_isAddDelay(long LHSdcSetInputDelay);

    public static final native boolean SdcSetInputDelay_isNetworkLatencyIncluded(long LHSdcSetInputDelay);

    public static final native boolean SdcSetInputDelay_isSourceLatencyIncluded(long LHSdcSetInputDelay);

    public static final native float SdcSetInputDelay_getDelay(long LHSdcSetInputDelay);

    public static final native String SdcSetInputDelay_getObjectsStr(long LHSdcSetInputDelay);

    /**
     * Takes thirteen arguments: delayValue and clock as Strings, then nine booleans in the order
     * of the getters, then refPin and list. Two booleans swapped among the nine still compile.
     */
    public static final native String SdcSetInputDelay_writeStr(String delayValue, String clock, boolean isClockFall, boolean isLevelSensitive, boolean isRise, boolean isFall, boolean isFMax, boolean isFMin, boolean isAddDelay, boolean isNetworkLatencyIncluded, boolean isSourceLatencyIncluded, String refPin, String list);

    public static final native String SdcSetOutputDelay_getTypeAsStr(long LHSdcSetOutputDelay);

    public static final native long SdcSetOutputDelay_getClock(long LHSdcSetOutputDelay);

    public static final native void SdcSetOutputDelay_getReferencePins(long LHSdcSetOutputDelay, long _slhReferencePins, long _slhPins);

    public static final native void SdcSetOutputDelay_getOutputObjects(long LHSdcSetOutputDelay, long _slhOutputObjects, long _slhPins);

    public static final native String SdcSetOutputDelay_getClockStr(long LHSdcSetOutputDelay);

    public static final native String SdcSetOutputDelay_getRefPinStr(long LHSdcSetOutputDelay);

    public static final native boolean SdcSetOutputDelay_isClockFall(long LHSdcSetOutputDelay);

    public static final native boolean SdcSetOutputDelay_isLevelSensitive(long LHSdcSetOutputDelay);

    public static final native boolean SdcSetOutputDelay_isRise(long LHSdcSetOutputDelay);

    public static final native boolean SdcSetOutputDelay_isFall(long LHSdcSetOutputDelay);

    public static final native boolean SdcSetOutputDelay_isFMax(long LHSdcSetOutputDelay);

    public static final native boolean SdcSetOutputDelay_isFMin(long LHSdcSetOutputDelay);

    public static final native boolean SdcSetOutputDelay_isAddDelay(long LHSdcSetOutputDelay);

    /**
     * Only the output kind has this String. writeStr takes it as a fourteenth, last argument,
     * groupStr; otherwise the argument order is the same as SdcSetInputDelay_writeStr.
     */
    public static final native String SdcSetOutputDelay_getGroupPath(long LHSdcSetOutputDelay);

    public static final native boolean SdcSetOutputDelay_isNetworkLatencyIncluded(long LHSdcSetOutputDelay);

    public static final native boolean SdcSetOutputDelay_isSourceLatencyIncluded(long LHSdcSetOutputDelay);

    public static final native float SdcSetOutputDelay_getDelay(long LHSdcSetOutputDelay);

    public static final native String SdcSetOutputDelay_getObjectsStr(long LHSdcSetOutputDelay);

    public static final native String SdcSetOutputDelay_writeStr(String delayValue, String clock, boolean isClockFall, boolean isLevelSensitive, boolean isRise, boolean isFall, boolean isFMax, boolean isFMin, boolean isAddDelay, boolean isNetworkLatencyIncluded, boolean isSourceLatencyIncluded, String refPin, String list, String groupStr);

    public static final native String SdcSetFalsePath_getTypeAsStr(long LHSdcSetFalsePath);

    public static final native boolean SdcSetFalsePath_isSetup(long LHSdcSetFalsePath);

    public static final native boolean SdcSetFalsePath_isHold(long LHSdcSetFalsePath);

    public static final native boolean SdcSetFalsePath_isRise(long LHSdcSetFalsePath);

    public static final native boolean SdcSetFalsePath_isFall(long LHSdcSetFalsePath);

    public static final native boolean SdcSetFalsePath_isResetPath(long LHSdcSetFalsePath);

    public static final native String SdcSetFalsePath_getFromStr(long LHSdcSetFalsePath);

    public static final native String SdcSetFalsePath_getRiseFromStr(long LHSdcSetFalsePath);

    public static final native String SdcSetFalsePath_getFallFromStr(long LHSdcSetFalsePath);

    /**
     * getThruCount returns an int count, and getThruArgAt and getThruStrAt take an int index.
     * getAllThrus fills two handles at once instead of needing a call per index.
     */
    public static final native int SdcSetFalsePath_getThruCount(long LHSdcSetFalsePath);

    public static final native String SdcSetFalsePath_getThruArgAt(long LHSdcSetFalsePath, int _idx);

    public static final native String SdcSetFalsePath_getThruStrAt(long LHSdcSetFalsePath, int _idx);

    /**
     * Returns void. Results reach Java only through _slhArgs and _slhObjs, the same two-handle
     * form that writeStr takes as thruStrSlh and thruObjSlh.
     */
    public static final native void SdcSetFalsePath_getAllThrus(long LHSdcSetFalsePath, long _slhArgs, long _slhObjs);

    public static final native String SdcSetFalsePath_getToStr(long LHSdcSetFalsePath);

    public static final native String SdcSetFalsePath_getRiseToStr(long LHSdcSetFalsePath);

    public static final native String SdcSetFalsePath_getFallToStr(long LHSdcSetFalsePath);

    /**
     * Five booleans come first, then three from Strings, the two thru handles, and three to
     * Strings. This kind has no delay value.
     */
    public static final native String SdcSetFalsePath_writeStr(boolean setup, boolean hold, boolean rise, boolean fall, boolean resetPath, String fromStr, String fromRiseStr, String freFallStr, long thruStrSlh, long thruObjSlh, String toStr, String toRiseStr, String toFallStr);

    public static final native String SdcSetBusSkew_getTypeAsStr(long LHSdcSetBusSkew);

    public static final native boolean SdcSetBusSkew_isSetup(long LHSdcSetBusSkew);

    public static final native boolean SdcSetBusSkew_isHold(long LHSdcSetBusSkew);

    public static final native boolean SdcSetBusSkew_isRise(long LHSdcSetBusSkew);

    public static final native boolean SdcSetBusSkew_isFall(long LHSdcSetBusSkew);

    public static final native String SdcSetBusSkew_getFromStr(long LHSdcSetBusSkew);

    public static final native String SdcSetBusSkew_getRiseFromStr(long LHSdcSetBusSkew);

    public static final native String SdcSetBusSkew_getFallFromStr(long LHSdcSetBusSkew);

    public static final native int SdcSetBusSkew_getThruCount(long LHSdcSetBusSkew);

    public static final native String SdcSetBusSkew_getThruArgAt(long LHSdcSetBusSkew, int _idx);

    public static final native String SdcSetBusSkew_getThruStrAt(long LHSdcSetBusSkew, int _idx);

    public static final native void SdcSetBusSkew_getAllThrus(long LHSdcSetBusSkew, long _slhArgs, long _slhObjs);

    public static final native String SdcSetBusSkew_getToStr(long LHSdcSetBusSkew);

    public static final native String SdcSetBusSkew_getRiseToStr(long LHSdcSetBusSkew);

    public static final native String SdcSetBusSkew_getFallToStr(long LHSdcSetBusSkew);

    public static final native float SdcSetBusSkew_getDelayValue(long LHSdcSetBusSkew);

    /**
     * Same layout as SdcSetFalsePath_writeStr without resetPath, plus a final String Delayvalue.
     * getDelayValue returns a float, so a caller converts it, for example 0.5f to "0.5" with
     * String.valueOf.
     */
    public static final native String SdcSetBusSkew_writeStr(boolean setup, boolean hold, boolean rise, boolean fall, String fromStr, String fromRisestr, String fromFallstr, long thrustrSlh, long thruobjSlh, String tostr, String torisestr, String tofallstr, String Delayvalue);

    public static final native String SdcSetMaxTimeBorrow_getTypeAsStr(long LHSdcSetMaxTimeBorrow);

    /**
     * Both debug calls return void and take two handles, so their output goes only through those
     * handles. getNamedCollectionPairs below takes one.
     */
    public static final native void SdcSetMaxTimeBorrow_dbgReportAssociations(long LHSdcSetMaxTimeBorrow, long _slhObjs, long _slhClks);

    public static final native void SdcSetMaxTimeBorrow_dbgReportPhysicalValues(long LHSdcSetMaxTimeBorrow, long _slhObjs, long _slhClks);

    public static final native void SdcSetMaxTimeBorrow_getNamedCollectionPairs(long LHSdcSetMaxTimeBorrow, long _slhPairs);

    public static final native float SdcSetMaxTimeBorrow_getLimit(long LHSdcSetMaxTimeBorrow);

    public static final native boolean SdcSetMaxTimeBorrow_isForceBorrow(long LHSdcSetMaxTimeBorrow);

    public static final native String SdcSetMaxTimeBorrow_getObjectsToStr(long LHSdcSetMaxTimeBorrow);

    public static final native String SdcGroupPath_getTypeAsStr(long LHSdcGroupPath);

    /**
     * Returns the group name as a long handle rather than a String. writeStr takes groupName as a
     * long as well, so the name travels as a handle in both directions.
     */
    public static final native long SdcGroupPath_getGroupName(long LHSdcGroupPath);

    public static final native float SdcGroupPath_getWeight(long LHSdcGroupPath);

    public static final native boolean SdcGroupPath_isDefaultGroup(long LHSdcGroupPath);

    public static final native String SdcGroupPath_getFromStr(long LHSdcGroupPath);

    public static final native String SdcGroupPath_getRiseFromStr(long LHSdcGroupPath);

    public static final native String SdcGroupPath_getFallFromStr(long LHSdcGroupPath);

    public static final native int SdcGroupPath_getThruCount(long LHSdcGroupPath);

    public static final native String SdcGroupPath_getThruArgAt(long LHSdcGroupPath, int _idx);

    public static final native String SdcGroupPath_getThruStrAt(long LHSdcGroupPath, int _idx);

    public static final native void SdcGroupPath_getAllThrus(long LHSdcGroupPath, long _slhArgs, long _slhObjs);

    public static final native String SdcGroupPath_getToStr(long LHSdcGroupPath);

    public static final native String SdcGroupPath_getRiseToStr(long LHSdcGroupPath);

    public static final native String SdcGroupPath_getFallToStr(long LHSdcGroupPath);

    /**
     * The weight is read as a float but written as a String. The thru lists are the same
     * two-handle pair that getAllThrus fills.
     */
    public static final native String SdcGroupPath_writeStr(long groupName, String weight, boolean isDefault, String fromStr, String riseFrom, String fallFrom, long thrusList, long thruObjsList, String toStr, String riseTo, String fallTo);

    public static final native String SdcSetClockGroups_getTypeAsStr(long LHSdcSetClockGroups);

    public static final native String SdcSetClockGroups_getName(long LHSdcSetClockGroups);

    public static final native boolean SdcSetClockGroups_isLogicallyExclusive(long LHSdcSetClockGroups);

    public static final native boolean SdcSetClockGroups_isPhysicallyExclusive(long LHSdcSetClockGroups);

    public static final native boolean SdcSetClockGroups_isAsynchronous(long LHSdcSetClockGroups);

    public static final native boolean SdcSetClockGroups_isAllowPaths(long LHSdcSetClockGroups);

    /**
     * getGroupArgCount pairs with the two index-taking getters. getAllGroups and getGroups each
     * fill two handles instead of returning a value.
     */
    public static final native int SdcSetClockGroups_getGroupArgCount(long LHSdcSetClockGroups);

    public static final native String SdcSetClockGroups_getGroupArgAt(long LHSdcSetClockGroups, int _idx);

    public static final native String SdcSetClockGroups_getGroupStrAt(long LHSdcSetClockGroups, int _idx);

    public static final native void SdcSetClockGroups_getAllGroups(long LHSdcSetClockGroups, long _slhArgs, long _slhObjs);

    public static final native void SdcSetClockGroups_getGroups(long LHSdcSetClockGroups, long _slhArgs, long _slhObjs);

    /**
     * Takes one long for all groups, while getAllGroups and getGroups fill two handles. The form
     * written back is not the same shape as the form read.
     */
    public static final native String SdcSetClockGroups_writeStr(String name, boolean logicallyExclusive, boolean physicallyExclusive, boolean asynchronous, boolean allowPath, long groupListStr);

    public static final native String SdcSetMulticyclePath_getTypeAsStr(long LHSdcSetMulticyclePath);

    public static final native boolean SdcSetMulticyclePath_isSetup(long LHSdcSetMulticyclePath);

    public static final native boolean SdcSetMulticyclePath_isHold(long LHSdcSetMulticyclePath);

    public static final native boolean SdcSetMulticyclePath_isRise(long LHSdcSetMulticyclePath);

    public static final native boolean SdcSetMulticyclePath_isFall(long LHSdcSetMulticyclePath);

    public static final native boolean SdcSetMulticyclePath_isStart(long LHSdcSetMulticyclePath);

    public static final native boolean SdcSetMulticyclePath_isEnd(long LHSdcSetMulticyclePath);

    public static final native boolean SdcSetMulticyclePath_isResetPath(long LHSdcSetMulticyclePath);

    public static final native String SdcSetMulticyclePath_getFromStr(long LHSdcSetMulticyclePath);

    public static final native String SdcSetMulticyclePath_getRiseFromStr(long LHSdcSetMulticyclePath);

    public static final native String SdcSetMulticyclePath_getFallFromStr(long LHSdcSetMulticyclePath);

    public static final native int SdcSetMulticyclePath_getThruCount(long LHSdcSetMulticyclePath);

    public static final native String SdcSetMulticyclePath_getThruArgAt(long LHSdcSetMulticyclePath, int _idx);

    public static final native String SdcSetMulticyclePath_getThruStrAt(long LHSdcSetMulticyclePath, int _idx);

    public static final native void SdcSetMulticyclePath_getAllThrus(long LHSdcSetMulticyclePath, long _slhArgs, long _slhObjs);

    public static final native String SdcSetMulticyclePath_getToStr(long LHSdcSetMulticyclePath);

    public static final native String SdcSetMulticyclePath_getRiseToStr(long LHSdcSetMulticyclePath);

    public static final native String SdcSetMulticyclePath_getFallToStr(long LHSdcSetMulticyclePath);

    /**
     * Returns an int multiplier, while writeStr takes pathMulti as a String. String.valueOf(2)
     * gives "2".
     */
    public static final native int SdcSetMulticyclePath_getPathMultiplier(long LHSdcSetMulticyclePath);

    /**
     * Seven booleans lead (setup, hold, rise, fall, start, end, isReset), then the from side, the
     * thru pair, the to side, and the multiplier text last.
     */
    public static final native String SdcSetMulticyclePath_writeStr(boolean setup, boolean hold, boolean rise, boolean fall, boolean start, boolean end, boolean isReset, String fromStr, String riseFromStr, String fallFromStr, long thruStrSlh, long thruObjSlh, String toStr, String riseToStr, String fallToStr, String pathMulti);

    public static final native String SdcSetMaxDelay_getTypeAsStr(long LHSdcSetMaxDelay);

    public static final native boolean SdcSetMaxDelay_isRise(long LHSdcSetMaxDelay);

    public static final native boolean SdcSetMaxDelay_isFall(long LHSdcSetMaxDelay);

    public static final native boolean SdcSetMaxDelay_isResetPath(long LHSdcSetMaxDelay);

    public static final native String SdcSetMaxDelay_getFromStr(long LHSdcSetMaxDelay);

    public static final native String SdcSetMaxDelay_getRiseFromStr(long LHSdcSetMaxDelay);

    public static final native String SdcSetMaxDelay_getFallFromStr(long LHSdcSetMaxDelay);

    public static final native int SdcSetMaxDelay_getThruCount(long LHSdcSetMaxDelay);

    public static final native String SdcSetMaxDelay_getThruArgAt(long LHSdcSetMaxDelay, int _idx);

    public static final native String SdcSetMaxDelay_getThruStrAt(long LHSdcSetMaxDelay, int _idx);

    public static final native void SdcSetMaxDelay_getAllThrus(long LHSdcSetMaxDelay, long _slhArgs, long _slhObjs);

    public static final native String SdcSetMaxDelay_getToStr(long LHSdcSetMaxDelay);

    public static final native String SdcSetMaxDelay_getRiseToStr(long LHSdcSetMaxDelay);

    public static final native String SdcSetMaxDelay_getFallToStr(long LHSdcSetMaxDelay);

    public static final native float SdcSetMaxDelay_getDelayValue(long LHSdcSetMaxDelay);

    /**
     * Of the flags here, data-path-only appears in the max form but not the min form.
     */
    public static final native boolean SdcSetMaxDelay_getDataPathOnly(long LHSdcSetMaxDelay);

    public static final native boolean SdcSetMaxDelay_getHighPriority(long LHSdcSetMaxDelay);

    public static final native boolean SdcSetMaxDelay_getSoft(long LHSdcSetMaxDelay);

    /**
     * Six booleans lead, in getter order, with delayValue last as a String. A call copied to
     * SdcSetMinDelay_writeStr fails to compile until dataPath is removed, because that writer
     * takes one argument fewer.
     */
    public static final native String SdcSetMaxDelay_writeStr(boolean isRise, boolean isFall, boolean isReset, boolean dataPath, boolean highPriority, boolean isSoft, String fromStr, String fromRise, String fromFall, long thruStrsSlh, long thruObjSlh, String toStr, String toRise, String toFall, String delayValue);

    public static final native String SdcSetMinDelay_getTypeAsStr(long LHSdcSetMinDelay);

    public static final native boolean SdcSetMinDelay_isRise(long LHSdcSetMinDelay);

    public static final native boolean SdcSetMinDelay_isFall(long LHSdcSetMinDelay);

    public static final native boolean SdcSetMinDelay_isResetPath(long LHSdcSetMinDelay);

    public static final native String SdcSetMinDelay_getFromStr(long LHSdcSetMinDelay);

    public static final native String SdcSetMinDelay_getRiseFromStr(long LHSdcSetMinDelay);

    public static final native String SdcSetMinDelay_getFallFromStr(long LHSdcSetMinDelay);

    public static final native int SdcSetMinDelay_getThruCount(long LHSdcSetMinDelay);

    public static final native String SdcSetMinDelay_getThruArgAt(long LHSdcSetMinDelay, int _idx);

    public static final native String SdcSetMinDelay_getThruStrAt(long LHSdcSetMinDelay, int _idx);

    public static final native void SdcSetMinDelay_getAllThrus(long LHSdcSetMinDelay, long _slhArgs, long _slhObjs);

    public static final native String SdcSetMinDelay_getToStr(long LHSdcSetMinDelay);

    public static final native String SdcSetMinDelay_getRiseToStr(long LHSdcSetMinDelay);

    public static final native String SdcSetMinDelay_getFallToStr(long LHSdcSetMinDelay);

    public static final native float SdcSetMinDelay_getDelayValue(long LHSdcSetMinDelay);

    public static final native boolean SdcSetMinDelay_getHighPriority(long LHSdcSetMinDelay);

    public static final native boolean SdcSetMinDelay_getSoft(long LHSdcSetMinDelay);

    /**
     * Same layout as SdcSetMaxDelay_writeStr without the dataPath boolean, so the two cannot take
     * the same argument list by accident.
     */
    public static final native String SdcSetMinDelay_writeStr(boolean isRise, boolean isFall, boolean isReset, boolean highPriority, boolean isSoft, String fromStr, String fromRise, String fromFall, long thruStrsSlh, long thruObjSlh, String toStr, String toRise, String toFall, String delayValue);

    public static final native String SdcResetPath_getTypeAsStr(long LHSdcResetPath);

    /**
     * Returns the type as an int, alongside the String from getTypeAsStr.
     */
    public static final native int SdcResetPath_getType(long LHSdcResetPath);

    public static final native boolean SdcResetPath_isValid(long LHSdcResetPath);

    public static final native boolean SdcResetPath_isSetup(long LHSdcResetPath);

    public static final native boolean SdcResetPath_isHold(long LHSdcResetPath);

    public static final native boolean SdcResetPath_isRise(long LHSdcResetPath);

    public static final native boolean SdcResetPath_isFall(long LHSdcResetPath);

    public static final native String SdcResetPath_getFromStr(long LHSdcResetPath);

    public static final native String SdcResetPath_getRiseFromStr(long LHSdcResetPath);

    public static final native String SdcResetPath_getFallFromStr(long LHSdcResetPath);

    public static final native int SdcResetPath_getThruCount(long LHSdcResetPath);

    public static final native String SdcResetPath_getThruArgAt(long LHSdcResetPath, int _idx);

    public static final native String SdcResetPath_getThruStrAt(long LHSdcResetPath, int _idx);

    public static final native void SdcResetPath_getAllThrus(long LHSdcResetPath, long _slhArgs, long _slhObjs);

    public static final native String SdcResetPath_getToStr(long LHSdcResetPath);

    public static final native String SdcResetPath_getRiseToStr(long LHSdcResetPath);

    public static final native String SdcResetPath_getFallToStr(long LHSdcResetPath);

    /**
     * The reset-path writer takes only four booleans and the from, thru and to sides, with no
     * value argument.
     */
    public static final native String SdcResetPath_writeStr(boolean isSetup, boolean isHold, boolean isRise, boolean isFall, String fromStr, String fromRiseStr, String fromFallStr, long thruStrsSlh, long thruObjSlh, String toStr, String toRiseStr, String toFallStr);

    public static final native String SdcSetSystemJitter_getTypeAsStr(long LHSdcSetSystemJitter);

    public static final native int SdcSetSystemJitter_getType(long LHSdcSetSystemJitter);

    /**
     * Two double readings of the jitter are offered, but writeStr takes a single double, so the
     * caller decides which reading to pass back.
     */
    public static final native double SdcSetSystemJitter_getSystemJitter(long LHSdcSetSystemJitter);

    public static final native double SdcSetSystemJitter_getGuiSystemJitter(long LHSdcSetSystemJitter);

    public static final native boolean SdcSetSystemJitter_isValid(long LHSdcSetSystemJitter);

    public static final native String SdcSetSystemJitter_writeStr(double systemJitter);

    public static final native String SdcSetInputJitter_getTypeAsStr(long LHSdcSetInputJitter);

    public static final native int SdcSetInputJitter_getType(long LHSdcSetInputJitter);

    public static final native String SdcSetInputJitter_getClockName(long LHSdcSetInputJitter);

    public static final native double SdcSetInputJitter_getInputJitter(long LHSdcSetInputJitter);

    public static final native double SdcSetInputJitter_getGuiInputJitter(long LHSdcSetInputJitter);

    /**
     * Takes the clock name as a String and the jitter as a double. Both getter values are doubles,
     * so neither needs conversion.
     */
    public static final native String SdcSetInputJitter_writeStr(String clockName, double jitter);

    public static final native String HASCInvalidTiming_getTypeAsStr(long LHHASCInvalidTiming);

    public static final native int HASCInvalidTiming_getType(long LHHASCInvalidTiming);

    /**
     * The has call and the String getter below cover the same text. What the getter returns when
     * has is false is decided natively, so checking the boolean first keeps callers independent of
     * that.
     */
    public static final native boolean HASCInvalidTiming_getConstraintHasSingleScopeCollections(long LHHASCInvalidTiming);

    public static final native String HASCInvalidTiming_getConstraintCollectionsSingleScope(long LHHASCInvalidTiming);

    public static final native String HASCInvalidTiming_getConstraintOriginalString(long LHHASCInvalidTiming);

    public static final native boolean HASCInvalidTiming_hasConstraintOriginalString(long LHHASCInvalidTiming);

    public static final native String SdcSwitchingActivity_getTypeAsStr(long LHSdcSwitchingActivity);

    public static final native int SdcSwitchingActivity_getType(long LHSdcSwitchingActivity);

    public static final native float SdcSwitchingActivity_getToggleRate(long LHSdcSwitchingActivity);

    public static final native float SdcSwitchingActivity_getSignalRate(long LHSdcSwitchingActivity);

    public static final native float SdcSwitchingActivity_getProbability(long LHSdcSwitchingActivity);

    /**
     * The two default values are floats like the three current values above.
     */
    public static final native float SdcSwitchingActivity_getDefaultToggleRate(long LHSdcSwitchingActivity);

    public static final native float SdcSwitchingActivity_getDefaultProbability(long LHSdcSwitchingActivity);

    /**
     * There are twenty-six of these, one for every prefix above except SdcMgr. Each takes a long
     * and returns a long computed natively, and nothing in Java ties the result to jarg1, so code
     * holding both must not assume they are equal.
     */
    public static final native long SdcCreateClock_SWIGUpcast(long jarg1);

    public static final native long SdcCreateGeneratedClock_SWIGUpcast(long jarg1);

    public static final native long SdcCreateGeneratedClockRename_SWIGUpcast(long jarg1);

    public static final native long SdcSetClockLatency_SWIGUpcast(long jarg1);

    public static final native long SdcSetClockSense_SWIGUpcast(long jarg1);

    public static final native long SdcSetClockUncertainty_SWIGUpcast(long jarg1);

    public static final native long SdcSetMaxFanout_SWIGUpcast(long jarg1);

    public static final native long SdcSetCaseAnalysis_SWIGUpcast(long jarg1);

    public static final native long SdcSetDataCheck_SWIGUpcast(long jarg1);

    public static final native long SdcSetExternalDelay_SWIGUpcast(long jarg1);

    public static final native long SdcSetDisableTiming_SWIGUpcast(long jarg1);

    public static final native long SdcSetInputDelay_SWIGUpcast(long jarg1);

    public static final native long SdcSetOutputDelay_SWIGUpcast(long jarg1);

    public static final native long SdcSetFalsePath_SWIGUpcast(long jarg1);

    public static final native long SdcSetBusSkew_SWIGUpcast(long jarg1);

    public static final native long SdcSetMaxTimeBorrow_SWIGUpcast(long jarg1);

    public static final native long SdcGroupPath_SWIGUpcast(long jarg1);

    public static final native long SdcSetClockGroups_SWIGUpcast(long jarg1);

    public static final native long SdcSetMulticyclePath_SWIGUpcast(long jarg1);

    public static final native long SdcSetMaxDelay_SWIGUpcast(long jarg1);

    public static final native long SdcSetMinDelay_SWIGUpcast(long jarg1);

    public static final native long SdcResetPath_SWIGUpcast(long jarg1);

    public static final native long SdcSetSystemJitter_SWIGUpcast(long jarg1);

    public static final native long SdcSetInputJitter_SWIGUpcast(long jarg1);

    public static final native long HASCInvalidTiming_SWIGUpcast(long jarg1);

    /**
     * Like the rest, this takes and returns a bare long, so passing a handle of another kind
     * compiles, and any mismatch can only show up in native code.
     */
    public static final native long SdcSwitchingActivity_SWIGUpcast(long jarg1);
}
