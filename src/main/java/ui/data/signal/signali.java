/*
 * Declares the Java entry points of a native interface over a tree of signals, buses and
 * interfaces. Every member is a static native method whose body lives in a native library, and
 * native objects travel through it as long handles. By the naming used, vectors and iterators
 * follow a create, use and delete order: a new_ or create call yields a handle, the other calls
 * with the same prefix take that handle as their first argument, and the matching delete_ call
 * ends its use. Calling any member before the native library holding it is loaded throws
 * UnsatisfiedLinkError.
 */
package ui.data.signal;

public class signali {
  /**
   * Each of the four iterator groups is a next, hasNext and delete_ triple on one iterator handle.
   * Call hasNext before each next, because next has no Java body and so no Java-side check that an
   * element remains. Call delete_ once, after the last next.
   */
  public final static native long SignalIter_next(long jarg1);

  public final static native boolean SignalIter_hasNext(long jarg1);

  public final static native void delete_SignalIter(long jarg1);

  /**
   * Same triple as the signal iterator above, over bus bits; its handle is kept apart from the
   * signal, bus and interface iterator handles by its own delete_SigBusBitIter.
   */
  public final static native long SigBusBitIter_next(long jarg1);

  public final static native boolean SigBusBitIter_hasNext(long jarg1);

  public final static native void delete_SigBusBitIter(long jarg1);

  /**
   * Bus and interface iterators keep the same hasNext-then-next order; each next returns a long
   * handle to the element, not a Java object.
   */
  public final static native long SigBusIter_next(long jarg1);

  public final static native boolean SigBusIter_hasNext(long jarg1);

  public final static native void delete_SigBusIter(long jarg1);

  public final static native long SigIfcIter_next(long jarg1);

  public final static native boolean SigIfcIter_hasNext(long jarg1);

  public final static native void delete_SigIfcIter(long jarg1);

  /**
   * The four vector groups share one shape: new_ returns a vector handle, push_back takes that
   * handle plus an element handle, size returns an int count, clear and createIter act on the
   * vector, and delete_ releases it. Nothing on the Java side records which handles are still
   * live, so the caller owns each vector handle from new_ until delete_.
   */
  public final static native long new_SigVector();

  public final static native void delete_SigVector(long jarg1);

  public final static native void SigVector_push_back(long jarg1, long jarg2);

  /**
   * The count comes back as an int, so it can directly size a Java array or bound a loop before
   * iterating.
   */
  public final static native int SigVector_size(long jarg1);

  public final static native void SigVector_clear(long jarg1);

  /**
   * The returned long is a second handle beside the vector's own, used as the first argument of
   * the matching iterator calls above, so the caller then holds two handles to release.
   */
  public final static native long SigVector_createIter(long jarg1);

  public final static native long new_SigBusVector();

  public final static native void delete_SigBusVector(long jarg1);

  public final static native void SigBusVector_push_back(long jarg1, long jarg2);

  public final static native int SigBusVector_size(long jarg1);

  public final static native void SigBusVector_clear(long jarg1);

  public final static native long SigBusVector_createIter(long jarg1);

  public final static native long new_SigIfcVector();

  public final static native void delete_SigIfcVector(long jarg1);

  public final static native void SigIfcVector_push_back(long jarg1, long jarg2);

  public final static native int SigIfcVector_size(long jarg1);

  public final static native void SigIfcVector_clear(long jarg1);

  public final static native long SigIfcVector_createIter(long jarg1);

  public final static native long new_SigBusBitVector();

  public final static native void delete_SigBusBitVector(long jarg1);

  public final static native void SigBusBitVector_push_back(long jarg1, long jarg2);

  public final static native int SigBusBitVector_size(long jarg1);

  public final static native void SigBusBitVector_clear(long jarg1);

  public final static native long SigBusBitVector_createIter(long jarg1);

  /**
   * The two constructors differ only in arguments: the __SWIG_0 form takes none and the __SWIG_1
   * form takes a float, and the suffixes keep them apart as distinct native names; both return a
   * handle ended by delete_OptionalFloat.
   */
  public final static native long new_OptionalFloat__SWIG_0();

  public final static native long new_OptionalFloat__SWIG_1(float jarg1);

  public final static native void delete_OptionalFloat(long jarg1);

  public final static native float OptionalFloat_get(long jarg1);

  /**
   * Unlike get, which returns the float by value, get_ptr returns a long handle, so it can't be
   * used where a float is expected.
   */
  public final static native long OptionalFloat_get_ptr(long jarg1);

  /**
   * The Signal, SigBus and SigIfc getters take only the object's handle. A long result, such as
   * the parent interface, is another handle, and this class has no delete_Signal, delete_SigBus or
   * delete_SigIfc call to end it.
   */
  public final static native String Signal_getName(long jarg1);

  public final static native int Signal_getTermType(long jarg1);

  public final static native long Signal_getParentIfc(long jarg1);

  public final static native boolean Signal_isConnected(long jarg1);

  public final static native long Signal_getTerm(long jarg1);

  /**
   * The int that getBitIndex returns is the kind of value SigBus_getBit takes as its second
   * argument, and SigBus_bitCount gives how many bits the bus holds.
   */
  public final static native long SigBusBit_getParentBus(long jarg1);

  public final static native int SigBusBit_getBitIndex(long jarg1);

  public final static native String SigBus_getName(long jarg1);

  public final static native long SigBus_getParentIfc(long jarg1);

  public final static native boolean SigBus_isConnected(long jarg1);

  public final static native int SigBus_bitCount(long jarg1);

  /**
   * Bits of a bus can be reached three ways: by iterator from here, by index through getBit, or by
   * filling a vector with the two getBitVec calls below.
   */
  public final static native long SigBus_createBitIter(long jarg1);

  public final static native long SigBus_getBit(long jarg1, int jarg2);

  /**
   * Both bit-vector calls return void, so their results can only come back through native state
   * reached by the second handle. The caller therefore creates that container, for example with
   * new_SigBusBitVector, before the call and reads it afterwards.
   */
  public final static native void SigBus_getSortedBitVec(long jarg1, long jarg2);

  public final static native void SigBus_getBitVec(long jarg1, long jarg2);

  public final static native String SigIfc_getName(long jarg1);

  public final static native String SigIfc_getDesc(long jarg1);

  public final static native long SigIfc_getParentIfc(long jarg1);

  /**
   * Each count call on an interface has a matching create...Iter call: signals, buses, child
   * interfaces and a flat signal view. The count can size storage before the iterator is walked.
   */
  public final static native int SigIfc_signalCount(long jarg1);

  public final static native long SigIfc_createSignalIter(long jarg1);

  public final static native int SigIfc_sigBusCount(long jarg1);

  public final static native long SigIfc_createSigBusIter(long jarg1);

  public final static native int SigIfc_sigIfcCount(long jarg1);

  public final static native long SigIfc_createSigIfcIter(long jarg1);

  public final static native int SigIfc_flatSignalCount(long jarg1);

  public final static native long SigIfc_createFlatSignalIter(long jarg1);

  /**
   * This returns a tree handle from one argument. Every other SigTree_ call in this class takes
   * such a handle as its first argument.
   */
  public final static native long SigTree_getSigTree(long jarg1);

  /**
   * getSignal has two forms, one looking up by a String and one by a long handle; the suffixes
   * keep them apart as native names.
   */
  public final static native long SigTree_getSignal__SWIG_0(long jarg1, String jarg2);

  public final static native long SigTree_getSignal__SWIG_1(long jarg1, long jarg2);

  public final static native long SigTree_getSigBus(long jarg1, String jarg2);

  public final static native long SigTree_getSigIfc(long jarg1, String jarg2);

  public final static native long SigTree_getRoot(long jarg1);

  /**
   * Returns void with three handles after the tree handle, so any results come back through native
   * state behind those argument handles and not as a return value.
   */
  public final static native void SigTree_getSignals(long jarg1, long jarg2, long jarg3, long jarg4);

  public final static native long SigTree_getPkgPin(long jarg1, long jarg2, long jarg3);

  public final static native int SigTree_getIOSignalType(long jarg1, long jarg2);

  public final static native int SigTree_getDiffPairType(long jarg1, long jarg2);

  public final static native long SigTree_getDiffPairSignal(long jarg1, long jarg2);

  /**
   * Most pin properties here come as a family of canHave, has or isDefined, get and getOrDefault
   * calls taking the same three handle arguments. A caller can ask whether the property applies
   * and is set before reading it, or read it in one step with getOrDefault.
   */
  public final static native boolean SigTree_canHaveIOStd(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getIOStd(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultIOStd(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveDrvStrength(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasDrvStrength(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getDrvStrength(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultDrvStrength(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveVoh(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasVoh(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getVoh(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultVoh(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveDelayValue(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasDelayValue(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getDelayValue(long jarg1, long jarg2, long jarg3);

  /**
   * The delay bounds take only two arguments, one fewer than getDelayValue, and return plain int
   * values rather than handles.
   */
  public final static native int SigTree_getDelayValueMin(long jarg1, long jarg2);

  public final static native int SigTree_getDelayValueMax(long jarg1, long jarg2);

  public final static native long SigTree_getOrDefaultDelayValue(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveSlewType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_isSlewTypeDefined(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveDcBiasType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_isDcBiasTypeDefined(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveCtleEqType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_isCtleEqTypeDefined(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveDfeEqType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_isDfeEqTypeDefined(long jarg1, long jarg2, long jarg3);

  /**
   * The isDefined checks for pull type and off-chip termination have no canHave partner next to
   * them, unlike the slew, DC bias and equalizer checks above.
   */
  public final static native boolean SigTree_isPullTypeDefined(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_isOffChipTermDefined(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasSlewType(long jarg1, long jarg2, long jarg3);

  /**
   * getSlewType, getOrDefaultSlewType, getPullType, getInTermType and getOutTermType return int
   * codes, while most other get calls in this family return long handles.
   */
  public final static native int SigTree_getSlewType(long jarg1, long jarg2, long jarg3);

  public final static native int SigTree_getOrDefaultSlewType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasDcBiasType(long jarg1, long jarg2, long jarg3);

  /**
   * These four support checks take two arguments instead of three, so they ask about one item
   * without the third handle the canHave and has calls use.
   */
  public final static native boolean SigTree_isCtleEqSupported(long jarg1, long jarg2);

  public final static native boolean SigTree_isDfeEqSupported(long jarg1, long jarg2);

  public final static native boolean SigTree_isVohSupported(long jarg1, long jarg2);

  public final static native boolean SigTree_isEqualizationSupported(long jarg1, long jarg2);

  public final static native long SigTree_getDcBiasType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultDcBiasType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasCtleEqType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getCtleEqType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultCtleEqType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasDfeEqType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getDfeEqType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultDfeEqType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHavePullType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasPullType(long jarg1, long jarg2, long jarg3);

  public final static native int SigTree_getPullType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveInTermType(long jarg1, long jarg2, long jarg3);

  public final static native int SigTree_getInTermType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveOutTermType(long jarg1, long jarg2, long jarg3);

  public final static native int SigTree_getOutTermType(long jarg1, long jarg2, long jarg3);

  /**
   * isProhibit is queried apart from the user, implied, persist and part-compat variants.
   * canProhibit, further down, is a separate question with the same three arguments.
   */
  public final static native boolean SigTree_isProhibit(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_isUserProhibit(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_isImpliedProhibit(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_isImpliedProhibitFromPersist(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_isImpliedProhibitFromPartCompat(long jarg1, long jarg2, long jarg3);

  /**
   * getVcc returns a handle; the BoardVoltage calls further down are the members here that take
   * one handle and return volts as a String, two floats and two flags.
   */
  public final static native long SigTree_getVcc(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_isMigSignal(long jarg1, long jarg2);

  public final static native boolean SigTree_isSignalConnectedToXcvr(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_signalConnectedToXcvrHasDiffPort(long jarg1, long jarg2, long jarg3);

  /**
   * From output impedance through DQS bias, each property follows the same four-call order:
   * canHave, has, getOrDefault, get.
   */
  public final static native boolean SigTree_canHaveOutputImpedanceType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasOutputImpedanceType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultOutputImpedanceType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOutputImpedanceType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveOdtType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasOdtType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultOdtType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOdtType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveOffsetCntrlType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasOffsetCntrlType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultOffsetCntrlType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOffsetCntrlType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHavePreEmphasisType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasPreEmphasisType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultPreEmphasisType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getPreEmphasisType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveEqualizationType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasEqualizationType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultEqualizationType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getEqualizationType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveDiffTermAdvType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasDiffTermAdvType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultDiffTermAdvType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getDiffTermAdvType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveLvdsPreEmphasisType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasLvdsPreEmphasisType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultLvdsPreEmphasisType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getLvdsPreEmphasisType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveDataRateType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasDataRateType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultDataRateType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getDataRateType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canHaveDqsBiasType(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_hasDqsBiasType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultDqsBiasType(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getDqsBiasType(long jarg1, long jarg2, long jarg3);

  /**
   * The board-part pin and interface come back as Java Strings, not handles, so no delete_ call
   * applies to them.
   */
  public final static native String SigTree_getBoardPartPin(long jarg1, long jarg2, long jarg3);

  public final static native String SigTree_getBoardPartIfc(long jarg1, long jarg2, long jarg3);

  public final static native boolean SigTree_canProhibit(long jarg1, long jarg2, long jarg3);

  /**
   * User columns are read as a count, an iterator over column names, a check by String name, and a
   * value lookup that takes the name plus one more handle.
   */
  public final static native int SigTree_getUserColCount(long jarg1, long jarg2);

  public final static native long SigTree_createUserColNameIter(long jarg1, long jarg2);

  public final static native boolean SigTree_hasUserCol(long jarg1, long jarg2, String jarg3);

  public final static native String SigTree_getUserColValue(long jarg1, long jarg2, String jarg3, long jarg4);

  public final static native boolean SigTree_hasPhaseName(long jarg1, long jarg2, long jarg3);

  public final static native String SigTree_getPhaseName(long jarg1, long jarg2, long jarg3);

  /**
   * setPhaseName and setOCTerm are the only members in this class whose names mark them as
   * setters. setOCTerm also takes a boolean that no getter here returns.
   */
  public final static native void SigTree_setPhaseName(long jarg1, long jarg2, long jarg3, String jarg4);

  public final static native long SigTree_getOCTerm(long jarg1, long jarg2, long jarg3);

  public final static native long SigTree_getOrDefaultOCTerm(long jarg1, long jarg2, long jarg3);

  public final static native void SigTree_setOCTerm(long jarg1, long jarg2, long jarg3, long jarg4, boolean jarg5);

  public final static native boolean SigTree_supportsInTerm(long jarg1, long jarg2);

  public final static native boolean SigTree_supportsOutTerm(long jarg1, long jarg2);

  /**
   * The four BusReport codes are fetched from the native side on each call, so the Java side holds
   * no copy of their values. Compare getDiagnosis results against these calls, not against literal
   * numbers.
   */
  public final static native int get_BusReport_BR_UNKNOWN();

  public final static native int get_BusReport_BR_NO_DP();

  public final static native int get_BusReport_BR_CRAZY_DP();

  public final static native int get_BusReport_BR_PERFECT_DP();

  /**
   * new_BusReport takes one handle and returns a report handle. The getters below take that
   * handle, and delete_BusReport ends its use.
   */
  public final static native long new_BusReport(long jarg1);

  public final static native void delete_BusReport(long jarg1);

  public final static native int BusReport_getDiagnosis(long jarg1);

  public final static native long BusReport_getPerfectPartner(long jarg1);

  public final static native long BusReport_getAnalyzedBus(long jarg1);

  public final static native int BusReport_getAnalyzedDPT(long jarg1);

  /**
   * Both utility calls return void, so any output goes to native state reached through their
   * handle arguments; dumpTree also takes a boolean flag.
   */
  public final static native void HASGUtils_dumpTree(long jarg1, long jarg2, boolean jarg3);

  public final static native void HASGUtils_analyzeBus(long jarg1, long jarg2);

  /**
   * Takes one handle and returns one, without a vector or iterator in between.
   */
  public final static native long SWIGBusBitFromSignal(long jarg1);

  public final static native String BoardVoltage_getVoltsStr(long jarg1);

  public final static native float BoardVoltage_getVoltsMin(long jarg1);

  public final static native float BoardVoltage_getVoltsMax(long jarg1);

  public final static native String BoardVoltage_getName(long jarg1);

  public final static native boolean BoardVoltage_isVoltsError(long jarg1);

  public final static native boolean BoardVoltage_isVoltsKnown(long jarg1);

  public final static native void getTclAnyForInterface(long jarg1, long jarg2);

  /**
   * Takes a bus-bit handle and returns a long handle; no delete_ call in this class pairs with it.
   */
  public final static native long SigBusBit_SWIGUpcast(long jarg1);
}
