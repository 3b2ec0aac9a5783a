/*
 * Declares the Java side of a native timing-analysis interface as static native methods of one
 * class, so every value crossing the boundary is a primitive, a String, or a long handle that
 * names a native object. Calls chain handle to handle: StaMgr_getGlobal and StaMgr_getSta lead to
 * result objects, then to Results, Path, report, table and wizard accessors, and each of those
 * returns further handles or plain values. Collections use vector calls (new_, push_back, size,
 * clear, createIter, delete_), and iterators are walked with hasNext and next and then released
 * with delete_. Enumeration values come from no-argument get_ calls at run time, and the class
 * keeps no Java-side state.
 */
package ui.data.timing;

/**
 * Every member is public final static native, so the class is used without instances and has no
 * fields. With no declared constructor, Java gives it a public default one, but an instance adds
 * nothing. Any of these methods throws UnsatisfiedLinkError until a native library that provides
 * the matching JNI symbols has been loaded in the process, for example through System.loadLibrary.
 * The class does no such loading itself.
 */
public class timingi {
  /**
   * The StaResultsIter calls share the iterator protocol used across this class: a long iterator
   * handle goes to hasNext, and while that returns true, next returns the long handle of the
   * following element. delete_ with the same handle ends the walk. A handle that has been passed
   * to delete_ must not be used again, because the Java side keeps nothing that could detect the
   * reuse.
   */
  public final static native long StaResultsIter_next(long jarg1);
  public final static native boolean StaResultsIter_hasNext(long jarg1);
  public final static native void delete_StaResultsIter(long jarg1);
  /**
   * new_PathVector takes no arguments and returns a long, so it is the only way to get a handle
   * for the other PathVector_ calls. push_back takes the vector handle plus a second long, which
   * is the handle of the element to append. size returns an int, which is a signed 32-bit value on
   * the Java side. delete_PathVector releases the handle that new_ returned. Example: after new_,
   * two push_back calls and clear, size is expected to report 0 again.
   */
  public final static native long new_PathVector();
  public final static native void delete_PathVector(long jarg1);
  public final static native void PathVector_push_back(long jarg1, long jarg2);
  public final static native int PathVector_size(long jarg1);
  public final static native void PathVector_clear(long jarg1);
  /**
   * createIter turns a vector handle into an iterator handle that is read with the PathIter_
   * hasNext/next calls. The iterator is a separate long from the vector, so both need their own
   * delete_ call. Keep the vector alive while its iterator is in use, because the iterator handle
   * has no Java-side link to the vector.
   */
  public final static native long PathVector_createIter(long jarg1);
  public final static native long PathIter_next(long jarg1);
  public final static native boolean PathIter_hasNext(long jarg1);
  public final static native void delete_PathIter(long jarg1);
  /**
   * The PinLimitIter and NetPathIter groups have no new_ call here; their iterator handles come
   * from Results_createPinLimitIter and Results_createNetPathIter. They follow the same hasNext,
   * next, delete_ order as the other iterators.
   */
  public final static native long PinLimitIter_next(long jarg1);
  public final static native boolean PinLimitIter_hasNext(long jarg1);
  public final static native void delete_PinLimitIter(long jarg1);
  public final static native long NetPathIter_next(long jarg1);
  public final static native boolean NetPathIter_hasNext(long jarg1);
  public final static native void delete_NetPathIter(long jarg1);
  /**
   * PathElementIter walks element handles returned by calls such as Path_createPathElementIter.
   * The PathElementVector group that follows lets Java code assemble its own list of element
   * handles with new_ and push_back. An iterator over that list comes from
   * PathElementVector_createIter.
   */
  public final static native long PathElementIter_next(long jarg1);
  public final static native boolean PathElementIter_hasNext(long jarg1);
  public final static native void delete_PathElementIter(long jarg1);
  public final static native long new_PathElementVector();
  public final static native void delete_PathElementVector(long jarg1);
  public final static native void PathElementVector_push_back(long jarg1, long jarg2);
  public final static native int PathElementVector_size(long jarg1);
  public final static native void PathElementVector_clear(long jarg1);
  public final static native long PathElementVector_createIter(long jarg1);
  /**
   * NetPathElementIter handles come from NetPath_createNetPathElementIter. ConstraintInfoIter
   * handles come from SummaryInfo_createConstraintInfoIter, and EndPointSlackHistogramIter handles
   * come from EndPointSlackHistogram_createIter. Each kind is released with its own delete_
   * method, so an iterator handle must be given to the delete_ of the same type prefix that walked
   * it.
   */
  public final static native long NetPathElementIter_next(long jarg1);
  public final static native boolean NetPathElementIter_hasNext(long jarg1);
  public final static native void delete_NetPathElementIter(long jarg1);
  public final static native long ConstraintInfoIter_next(long jarg1);
  public final static native boolean ConstraintInfoIter_hasNext(long jarg1);
  public final static native void delete_ConstraintInfoIter(long jarg1);
  public final static native long EndPointSlackHistogramIter_next(long jarg1);
  public final static native boolean EndPointSlackHistogramIter_hasNext(long jarg1);
  public final static native void delete_EndPointSlackHistogramIter(long jarg1);
  /**
   * The ClockInteractionPairIter and ClockInteractionRegPinIter handles come from
   * ClockInteraction_createPairIter and ClockInteraction_createRegPinIter. Both follow the
   * hasNext, next, delete_ order. Because next returns only a long, the element's type is fixed by
   * which create call made the iterator, and there is nothing on the Java side that checks it.
   */
  public final static native long ClockInteractionPairIter_next(long jarg1);
  public final static native boolean ClockInteractionPairIter_hasNext(long jarg1);
  public final static native void delete_ClockInteractionPairIter(long jarg1);
  public final static native long ClockInteractionRegPinIter_next(long jarg1);
  public final static native boolean ClockInteractionRegPinIter_hasNext(long jarg1);
  public final static native void delete_ClockInteractionRegPinIter(long jarg1);
  /**
   * The InstTermVector, TerminalVector, ClockNetworkVector, ClockNWLoadObjVector,
   * BreakoutItemVector and MethodologySummaryVector groups repeat the same six-call shape as
   * PathVector: new_, delete_, push_back with an element handle, int size, clear and createIter.
   * Their iterators are named differently (InstTermPtrItr, ClockTerminalItr, ClockNetworkItr,
   * ClockNWLoadObjItr, BreakoutItemItr, MethodologySummaryItr), so match each vector to its
   * iterator by the order of declaration, not by an exact name match.
   */
  public final static native long new_InstTermVector();
  public final static native void delete_InstTermVector(long jarg1);
  public final static native void InstTermVector_push_back(long jarg1, long jarg2);
  public final static native int InstTermVector_size(long jarg1);
  public final static native void InstTermVector_clear(long jarg1);
  public final static native long InstTermVector_createIter(long jarg1);
  /**
   * InstTermPtrItr ends in Itr rather than Iter, like the other iterator groups declared from here
   * on. The calls behave the same way: check hasNext before each next, then call delete_ once.
   */
  public final static native long InstTermPtrItr_next(long jarg1);
  public final static native boolean InstTermPtrItr_hasNext(long jarg1);
  public final static native void delete_InstTermPtrItr(long jarg1);
  public final static native long new_TerminalVector();
  public final static native void delete_TerminalVector(long jarg1);
  public final static native void TerminalVector_push_back(long jarg1, long jarg2);
  public final static native int TerminalVector_size(long jarg1);
  public final static native void TerminalVector_clear(long jarg1);
  public final static native long TerminalVector_createIter(long jarg1);
  public final static native long ClockTerminalItr_next(long jarg1);
  public final static native boolean ClockTerminalItr_hasNext(long jarg1);
  public final static native void delete_ClockTerminalItr(long jarg1);
  public final static native long new_ClockNetworkVector();
  public final static native void delete_ClockNetworkVector(long jarg1);
  public final static native void ClockNetworkVector_push_back(long jarg1, long jarg2);
  public final static native int ClockNetworkVector_size(long jarg1);
  public final static native void ClockNetworkVector_clear(long jarg1);
  public final static native long ClockNetworkVector_createIter(long jarg1);
  public final static native long ClockNetworkItr_next(long jarg1);
  public final static native boolean ClockNetworkItr_hasNext(long jarg1);
  public final static native void delete_ClockNetworkItr(long jarg1);
  /**
   * ClockNWLoadObjVector can also be filled by native code. ClockNWLoadObj_getLoads__SWIG_1 takes
   * a second long and returns void, so a vector handle passed there is the only visible way for it
   * to hand back its loads.
   */
  public final static native long new_ClockNWLoadObjVector();
  public final static native void delete_ClockNWLoadObjVector(long jarg1);
  public final static native void ClockNWLoadObjVector_push_back(long jarg1, long jarg2);
  public final static native int ClockNWLoadObjVector_size(long jarg1);
  public final static native void ClockNWLoadObjVector_clear(long jarg1);
  public final static native long ClockNWLoadObjVector_createIter(long jarg1);
  public final static native long ClockNWLoadObjItr_next(long jarg1);
  public final static native boolean ClockNWLoadObjItr_hasNext(long jarg1);
  public final static native void delete_ClockNWLoadObjItr(long jarg1);
  public final static native long new_BreakoutItemVector();
  public final static native void delete_BreakoutItemVector(long jarg1);
  public final static native void BreakoutItemVector_push_back(long jarg1, long jarg2);
  public final static native int BreakoutItemVector_size(long jarg1);
  public final static native void BreakoutItemVector_clear(long jarg1);
  public final static native long BreakoutItemVector_createIter(long jarg1);
  public final static native long BreakoutItemItr_next(long jarg1);
  public final static native boolean BreakoutItemItr_hasNext(long jarg1);
  public final static native void delete_BreakoutItemItr(long jarg1);
  public final static native long new_MethodologySummaryVector();
  public final static native void delete_MethodologySummaryVector(long jarg1);
  public final static native void MethodologySummaryVector_push_back(long jarg1, long jarg2);
  public final static native int MethodologySummaryVector_size(long jarg1);
  public final static native void MethodologySummaryVector_clear(long jarg1);
  public final static native long MethodologySummaryVector_createIter(long jarg1);
  public final static native long MethodologySummaryItr_next(long jarg1);
  public final static native boolean MethodologySummaryItr_hasNext(long jarg1);
  public final static native void delete_MethodologySummaryItr(long jarg1);
  /**
   * This clock vector has two iterator families: the one declared next to the vector, and a second
   * group, XilinxClockVectorIter, whose handles come from some other create call. Both expose the
   * same hasNext/next/delete_ triple, so a caller must release an iterator through the delete_ of
   * the group that matches where the handle came from.
   */
  public final static native long new_XilinxClockVector();
  public final static native void delete_XilinxClockVector(long jarg1);
  public final static native void XilinxClockVector_push_back(long jarg1, long jarg2);
  public final static native int XilinxClockVector_size(long jarg1);
  public final static native void XilinxClockVector_clear(long jarg1);
  public final static native long XilinxClockVector_createIter(long jarg1);
  public final static native long XilinxClockIter_next(long jarg1);
  public final static native boolean XilinxClockIter_hasNext(long jarg1);
  public final static native void delete_XilinxClockIter(long jarg1);
  public final static native long XilinxClockVectorIter_next(long jarg1);
  public final static native boolean XilinxClockVectorIter_hasNext(long jarg1);
  public final static native void delete_XilinxClockVectorIter(long jarg1);
  /**
   * StringVector_push_back is the only push_back here that takes a Java String rather than a
   * handle, so each appended value is passed as text and not as a native object. The group has
   * createIter but no matching String iterator group in this class.
   */
  public final static native long new_StringVector();
  public final static native void delete_StringVector(long jarg1);
  public final static native void StringVector_push_back(long jarg1, String jarg2);
  public final static native int StringVector_size(long jarg1);
  public final static native void StringVector_clear(long jarg1);
  public final static native long StringVector_createIter(long jarg1);
  /**
   * FloatVector_push_back takes a Java float, which is a 32-bit IEEE 754 value. A double passed in
   * needs an explicit cast and loses precision: for example, 0.1 as a double becomes about
   * 0.100000001490116 as a float. Like StringVector, this group has createIter but no iterator
   * methods of its own in this class.
   */
  public final static native long new_FloatVector();
  public final static native void delete_FloatVector(long jarg1);
  public final static native void FloatVector_push_back(long jarg1, float jarg2);
  public final static native int FloatVector_size(long jarg1);
  public final static native void FloatVector_clear(long jarg1);
  public final static native long FloatVector_createIter(long jarg1);
  /**
   * These accessors read a clock handle. getPeriod returns a float. getWaveForm returns a long
   * handle, not an array, so the waveform values have to be read through whatever type that handle
   * belongs to, possibly a FloatVector. sourceCount gives an int count for the indexed source
   * getters below.
   */
  public final static native String XilinxClock_getName(long jarg1);
  public final static native float XilinxClock_getPeriod(long jarg1);
  public final static native long XilinxClock_getWaveForm(long jarg1);
  public final static native boolean XilinxClock_isGenerated(long jarg1);
  public final static native boolean XilinxClock_isPropagated(long jarg1);
  public final static native int XilinxClock_sourceCount(long jarg1);
  /**
   * The two source getters take the clock handle plus an int index. sourceCount is the only bound
   * visible here. Example: if sourceCount returns 2, the valid indices are 0 and 1 when indexing
   * starts at zero, and nothing on the Java side rejects index 2 before the native call.
   */
  public final static native long XilinxClock_getSourceLHTerminal(long jarg1, int jarg2);
  public final static native long XilinxClock_getSourceLHInstTerm(long jarg1, int jarg2);
  /**
   * These four set_/get_ pairs read and write single fields (vioCnt, vioId, vioSev, vioDesc) of a
   * record reached through a long handle. The count is an int and the other three are Strings.
   * Each setter changes that field on the native record in place, so every other holder of the
   * same handle sees the new value.
   */
  public final static native void set_HCDDrcVio_VioMethodologySummary_vioCnt(long jarg1, int jarg2);
  public final static native int get_HCDDrcVio_VioMethodologySummary_vioCnt(long jarg1);
  public final static native void set_HCDDrcVio_VioMethodologySummary_vioId(long jarg1, String jarg2);
  public final static native String get_HCDDrcVio_VioMethodologySummary_vioId(long jarg1);
  public final static native void set_HCDDrcVio_VioMethodologySummary_vioSev(long jarg1, String jarg2);
  public final static native String get_HCDDrcVio_VioMethodologySummary_vioSev(long jarg1);
  public final static native void set_HCDDrcVio_VioMethodologySummary_vioDesc(long jarg1, String jarg2);
  public final static native String get_HCDDrcVio_VioMethodologySummary_vioDesc(long jarg1);
  /**
   * Each get_ constant is a native call with no arguments that returns an int, so its value is
   * known only at run time. A Java switch case label must be a compile-time constant, so these
   * values cannot be case labels even after they are stored in static final fields. Compare them
   * with == or if chains instead. The _MAX_RESULTS entry ends this result-type list and, judging
   * by the similar _MAX entries below, is the bound for this list rather than a type of its own.
   */
  public final static native int get_NO_RESULTS();
  public final static native int get_TIMING_PATH_RESULTS();
  public final static native int get_TRCE_PATH_RESULTS();
  public final static native int get_EP_SLACK_HIST_RESULTS();
  public final static native int get_RCI_RESULTS();
  public final static native int get_CFG_TMG_RESULTS();
  public final static native int get_CHECK_TIMING_RESULTS();
  public final static native int get_TIMING_SUMMARY_RESULTS();
  public final static native int get_MIN_PULSE_WIDTH_RESULTS();
  public final static native int get_DATA_SHEET();
  public final static native int get_EXCEPTIONS();
  public final static native int get_DLY_MODEL_RESULTS();
  public final static native int get_CDC_RESULTS();
  public final static native int get_BUS_SKEW_RESULTS();
  public final static native int get_CONSTANT_PATH_RESULTS();
  public final static native int get_MAX_RESULTS();
  /**
   * Path delay types come in two sets: the PATH_DELAY_TYPE_ values, which include rise and fall
   * variants, and the shorter DELAY_TYPE_ set with only NONE, MIN, MAX and MIN_MAX. Nothing here
   * maps one set to the other, so an int from one set should not be compared against constants
   * from the other.
   */
  public final static native int get_PATH_DELAY_TYPE_NONE();
  public final static native int get_PATH_DELAY_TYPE_MIN();
  public final static native int get_PATH_DELAY_TYPE_MIN_RISE();
  public final static native int get_PATH_DELAY_TYPE_MIN_FALL();
  public final static native int get_PATH_DELAY_TYPE_MAX();
  public final static native int get_PATH_DELAY_TYPE_MAX_RISE();
  public final static native int get_PATH_DELAY_TYPE_MAX_FALL();
  public final static native int get_PATH_DELAY_TYPE_MIN_MAX();
  public final static native int get_DELAY_TYPE_NONE();
  public final static native int get_DELAY_TYPE_MIN();
  public final static native int get_DELAY_TYPE_MAX();
  public final static native int get_DELAY_TYPE_MIN_MAX();
  /**
   * The RCI_PAIR_ constants are an int classification that ends at RCI_PAIR_MAX.
   * ClockInteraction_getRCIPairTypeName takes one of these ints and needs no handle, and
   * ClockInteraction_getClockPairType returns one per pair index.
   */
  public final static native int get_RCI_PAIR_NO_PATHS();
  public final static native int get_RCI_PAIR_UNCONSTRAINED();
  public final static native int get_RCI_PAIR_SOME_CONSTRAINED();
  public final static native int get_RCI_PAIR_DATAPATH_ONLY();
  public final static native int get_RCI_PAIR_SOME_CONSTRAINED_UNSAFE();
  public final static native int get_RCI_PAIR_ALL_CONSTRAINED();
  public final static native int get_RCI_PAIR_ALL_CONSTRAINED_UNSAFE();
  public final static native int get_RCI_PAIR_ASYNC_GROUPS();
  public final static native int get_RCI_PAIR_PHYS_EXCL_GROUPS();
  public final static native int get_RCI_PAIR_LGCL_EXCL_GROUPS();
  public final static native int get_RCI_PAIR_HOLD_UNCONSTRAINED();
  public final static native int get_RCI_PAIR_MAX();
  /**
   * Path format constants are read at run time like the others here.
   * ReportTimingParams_getPathFormat returns an int that would be compared against them.
   */
  public final static native int get_PATH_FMT_END();
  public final static native int get_PATH_FMT_SUMMARY();
  public final static native int get_PATH_FMT_SHORT();
  public final static native int get_PATH_FMT_FULL();
  public final static native int get_PATH_FMT_FULL_CLOCK();
  public final static native int get_PATH_FMT_FULL_CLOCK_EXPANDED();
  public final static native int get_PATH_FMT_TRCE();
  /**
   * REPORT_CDC_ and REPORT_EXCEPTIONS_ constants are plain ints fetched at run time. Several
   * ReportCDC_ and ReportExceptions_ getters take an int argument in the same position, so these
   * values are the likely category arguments for those calls. Check the native side before relying
   * on that pairing.
   */
  public final static native int get_REPORT_CDC_ENDPOINTS();
  public final static native int get_REPORT_CDC_SAFE();
  public final static native int get_REPORT_CDC_UNSAFE();
  public final static native int get_REPORT_CDC_UNKNOWN();
  public final static native int get_REPORT_CDC_NO_ASYNC_REG();
  public final static native int get_REPORT_EXCEPTIONS_CLOCK_GROUPS();
  public final static native int get_REPORT_EXCEPTIONS_FALSE_PATH();
  public final static native int get_REPORT_EXCEPTIONS_MULTICYCLE_PATH();
  public final static native int get_REPORT_EXCEPTIONS_MAX_DELAY();
  public final static native int get_REPORT_EXCEPTIONS_MAX_DELAY_DPO();
  public final static native int get_REPORT_EXCEPTIONS_MIN_DELAY();
  /**
   * getGlobal takes no argument and returns a long, so it is the entry point that starts a chain
   * of handles. Each StaMgr_ call after it takes that manager handle first, followed by a second
   * long naming the object to work on.
   */
  public final static native long StaMgr_getGlobal();
  public final static native long StaMgr_getSta(long jarg1, long jarg2);
  public final static native long StaMgr_getClockNetworkMgr(long jarg1, long jarg2);
  public final static native long StaMgr_createResultsIter(long jarg1, long jarg2);
  /**
   * findResults looks up a result by a String name plus an int, and returns a long result handle.
   * deleteResultsByName takes the same name/int pair plus a boolean and returns nothing, so it
   * gives the caller no sign of whether anything matched. deleteStoredResults does return a
   * boolean.
   */
  public final static native long StaMgr_findResults(long jarg1, long jarg2, String jarg3, int jarg4);
  public final static native void StaMgr_deleteResultsByName(long jarg1, long jarg2, String jarg3, int jarg4, boolean jarg5);
  public final static native boolean StaMgr_deleteStoredResults(long jarg1, long jarg2);
  public final static native void StaMgr_deleteAnyResults(long jarg1, long jarg2);
  public final static native void StaMgr_deleteResultsForFloorplan(long jarg1, long jarg2);
  /**
   * createConstraintsWizard takes two handles, but deleteConstraintsWizard takes only the one it
   * returned. The TCW calls startTCW, cancelTCW and commitTCW each take two longs and return void.
   * Their outcome is visible only through the native objects involved, so Java-side state should
   * be refreshed after cancel or commit.
   */
  public final static native long StaMgr_createConstraintsWizard(long jarg1, long jarg2);
  public final static native void StaMgr_deleteConstraintsWizard(long jarg1);
  public final static native void StaMgr_startTCW(long jarg1, long jarg2);
  public final static native void StaMgr_cancelTCW(long jarg1, long jarg2);
  public final static native void StaMgr_commitTCW(long jarg1, long jarg2);
  /**
   * The isValidFrom, isValidTo and isValidThru checks take the results handle and a String and
   * return a boolean. They are suited to testing user-entered names before those names go to the
   * ReportTimingParams add calls.
   */
  public final static native boolean Results_isValidFrom(long jarg1, String jarg2);
  public final static native boolean Results_isValidTo(long jarg1, String jarg2);
  public final static native boolean Results_isValidThru(long jarg1, String jarg2);
  /**
   * The header is read as parallel indexed lists: reportTimingHeaderCount returns an int n, and
   * the name and value calls take an index. Example: with n = 3, indices 0, 1 and 2 give three
   * name/value pairs, read in step.
   */
  public final static native int Results_reportTimingHeaderCount(long jarg1);
  public final static native String Results_reportTimingHeaderName(long jarg1, int jarg2);
  public final static native String Results_reportTimingHeaderVal(long jarg1, int jarg2);
  /**
   * Each create call returns a new iterator handle for the matching iterator group. A Results
   * handle can yield several iterators, and each must be deleted on its own.
   */
  public final static native long Results_createTimingPathIter(long jarg1);
  public final static native long Results_createNetPathIter(long jarg1);
  public final static native long Results_createPinLimitIter(long jarg1);
  /**
   * These accessors return long handles to typed sub-results (histogram, clock interaction, check
   * timing, config timing, summary, bus skew and the others). Results_getType returns an int that
   * matches the result-type constants above, which tells a caller which of these accessors applies
   * to a given result.
   */
  public final static native long Results_endPointSlackHistogram(long jarg1);
  public final static native long Results_rciResults(long jarg1);
  public final static native long Results_getCheckTimingResults(long jarg1);
  /**
   * getErrorString and errorInTimingResults are separate calls. Check the boolean first, then
   * fetch the text if needed.
   */
  public final static native String Results_getErrorString(long jarg1);
  public final static native boolean Results_errorInTimingResults(long jarg1);
  public final static native long Results_reportConfigTiming(long jarg1);
  public final static native long Results_timingSummary(long jarg1);
  public final static native long Results_reportBusSkew(long jarg1);
  public final static native long Results_getUpdateTimingParams(long jarg1);
  public final static native long Results_getReportTimingParams(long jarg1);
  public final static native long Results_getDataSheet(long jarg1);
  public final static native long Results_getReportCDC(long jarg1);
  public final static native long Results_getReportExceptions(long jarg1);
  public final static native String Results_getName(long jarg1);
  public final static native int Results_getType(long jarg1);
  public final static native String Results_getTypeName(long jarg1);
  public final static native long Results_getFloorplan(long jarg1);
  public final static native long Results_getReportMinPulseWidthResults(long jarg1);
  /**
   * saveResults takes the results handle, a String and a third long handle. It returns void, so a
   * failure can only show up as an exception thrown from the native side or not at all.
   */
  public final static native void Results_saveResults(long jarg1, String jarg2, long jarg3);
  /**
   * isProtobuf, isElementNotFound and getOpenProtobufCmd are plain queries on the results handle.
   * getOpenProtobufCmd returns a String command rather than doing anything itself.
   */
  public final static native boolean Results_isProtobuf(long jarg1);
  public final static native boolean Results_isElementNotFound(long jarg1);
  public final static native String Results_getOpenProtobufCmd(long jarg1);
  /**
   * ReportBase_getCmdStr takes a handle and returns a String. The Results, CheckTimingResults and
   * report-param types here each have their own command-string getter too.
   */
  public final static native String ReportBase_getCmdStr(long jarg1);
  /**
   * Source and destination endpoints of a path can be read at several levels: pin, element, term,
   * inst term and instance. Each getter returns its own long handle, so the handles are not
   * interchangeable between the accessor groups of different types.
   */
  public final static native long Path_getSrcPin(long jarg1);
  public final static native long Path_getDstPin(long jarg1);
  public final static native long Path_getSrcElement(long jarg1);
  public final static native long Path_getDstElement(long jarg1);
  public final static native long Path_getSrcTerm(long jarg1);
  public final static native long Path_getSrcInstTerm(long jarg1);
  public final static native long Path_getSrcInstance(long jarg1);
  public final static native long Path_getDstTerm(long jarg1);
  public final static native long Path_getDstInstTerm(long jarg1);
  public final static native long Path_getDstInstance(long jarg1);
  /**
   * Path elements are split into four int-counted lists: main, source clock, destination clock and
   * footer. Each list has its own indexed getter. Pair each getter with its own count: for
   * example, if getNumSrcClockPathElements returns 0, no call to getSrcClockPathElement has a
   * valid index.
   */
  public final static native int Path_getNumPathElements(long jarg1);
  public final static native int Path_getNumSrcClockPathElements(long jarg1);
  public final static native int Path_getNumDstClockPathElements(long jarg1);
  public final static native int Path_getNumFooterElements(long jarg1);
  public final static native long Path_getPathElement(long jarg1, int jarg2);
  public final static native long Path_getSrcClockPathElement(long jarg1, int jarg2);
  public final static native long Path_getDstClockPathElement(long jarg1, int jarg2);
  public final static native long Path_getFooterElement(long jarg1, int jarg2);
  /**
   * The textual proxy names are String versions of the endpoints, usable without resolving the pin
   * handles.
   */
  public final static native String Path_getSrcTextualProxyName(long jarg1);
  public final static native String Path_getDstTextualProxyName(long jarg1);
  /**
   * Delay, slack and clock periods come back as 32-bit floats. Subtracting two nearby floats keeps
   * only about seven significant decimal digits, so a display of slack computed on the Java side
   * can differ in the last digits from a value the native side prints.
   */
  public final static native float Path_getPathDelayFloat(long jarg1);
  public final static native float Path_getPathSlackFloat(long jarg1);
  public final static native float Path_getDstClockPeriod(long jarg1);
  public final static native float Path_getSrcClockPeriod(long jarg1);
  /**
   * Many Path values come as has/get pairs such as hasCorner with getCornerName. The has call is
   * the only sign of whether the get value means anything, so a caller should test it first.
   */
  public final static native boolean Path_hasCorner(long jarg1);
  public final static native boolean Path_hasGroup(long jarg1);
  public final static native String Path_getCornerName(long jarg1);
  public final static native String Path_getGroupName(long jarg1);
  public final static native boolean Path_hasSrcClockName(long jarg1);
  public final static native boolean Path_hasDstClockName(long jarg1);
  public final static native boolean Path_hasSrcClockTr(long jarg1);
  public final static native boolean Path_hasDstClockTr(long jarg1);
  public final static native boolean Path_hasConstraint(long jarg1);
  public final static native String Path_getSrcClockName(long jarg1);
  public final static native String Path_getDstClockName(long jarg1);
  public final static native String Path_getSrcClockTr(long jarg1);
  public final static native String Path_getDstClockTr(long jarg1);
  public final static native String Path_getConstraint(long jarg1);
  /**
   * Clock latency phases follow the same has/get pairing, with float values.
   */
  public final static native boolean Path_hasSourceClockLatPhase(long jarg1);
  public final static native float Path_getSourceClockLatPhase(long jarg1);
  public final static native boolean Path_hasDestClockLatPhase(long jarg1);
  public final static native float Path_getDestClockLatPhase(long jarg1);
  /**
   * Setup delay and clock propagation delay have no has partner, so they are returned for any path
   * handle.
   */
  public final static native float Path_getSetupDlyFloat(long jarg1);
  public final static native float Path_getClockPropagationDlyFloat(long jarg1);
  /**
   * isUnconstrained and isHoldPath are plain booleans. getLevelsOfLogic returns an int count.
   */
  public final static native boolean Path_isUnconstrained(long jarg1);
  public final static native boolean Path_isHoldPath(long jarg1);
  public final static native int Path_getLevelsOfLogic(long jarg1);
  /**
   * Clock skew is given three ways: an equation String, a total float from getClockSkew, and two
   * parts from getClockSkewTs and getClockSkewTd. hasClockSkew guards the total and
   * hasClockSkewComponents guards the two parts, so either can be present without the other.
   */
  public final static native String Path_getClockSkewEquation(long jarg1);
  public final static native float Path_getClockSkew(long jarg1);
  public final static native float Path_getClockSkewTs(long jarg1);
  public final static native float Path_getClockSkewTd(long jarg1);
  public final static native boolean Path_hasClockSkew(long jarg1);
  public final static native boolean Path_hasClockSkewComponents(long jarg1);
  /**
   * Each uncertainty term below, from system jitter to user uncertainty, has its own has flag, and
   * the order of the pair is not the same across the group: some declare get before has. Pair the
   * calls by name, not by position in the list.
   */
  public final static native float Path_getClockUncertainty(long jarg1);
  public final static native boolean Path_hasClockUncertainty(long jarg1);
  public final static native String Path_getClockUncertaintyEquation(long jarg1);
  public final static native boolean Path_hasClockUncertaintyEquation(long jarg1);
  public final static native float Path_getSystemJitter(long jarg1);
  public final static native boolean Path_hasSystemJitter(long jarg1);
  public final static native float Path_getInputJitter(long jarg1);
  public final static native boolean Path_hasInputJitter(long jarg1);
  public final static native float Path_getDiscreteJitter(long jarg1);
  public final static native boolean Path_hasDiscreteJitter(long jarg1);
  public final static native float Path_getPhaseError(long jarg1);
  public final static native boolean Path_hasPhaseError(long jarg1);
  public final static native boolean Path_hasDutyCycleDistortion(long jarg1);
  public final static native float Path_getDutyCycleDistortion(long jarg1);
  public final static native boolean Path_hasClockJitter(long jarg1);
  public final static native float Path_getClockJitter(long jarg1);
  public final static native boolean Path_hasPhaseJitter(long jarg1);
  public final static native float Path_getPhaseJitter(long jarg1);
  public final static native float Path_getUserClockUncertainty(long jarg1);
  public final static native boolean Path_hasUserClockUncertainty(long jarg1);
  /**
   * CRPR, input delay and output delay follow the same float-with-has pattern.
   */
  public final static native float Path_getCrpr(long jarg1);
  public final static native boolean Path_hasCrpr(long jarg1);
  public final static native float Path_getInputDelay(long jarg1);
  public final static native boolean Path_hasInputDelay(long jarg1);
  public final static native float Path_getOutputDelay(long jarg1);
  public final static native boolean Path_hasOutputDelay(long jarg1);
  /**
   * Logic and net delay of the data path are separate floats, with no has guard.
   */
  public final static native float Path_getDataPathLogicDelayFloat(long jarg1);
  public final static native float Path_getDataPathNetDelayFloat(long jarg1);
  public final static native boolean Path_isDataPathOnly(long jarg1);
  public final static native boolean Path_isSoft(long jarg1);
  public final static native boolean Path_isBusSkew(long jarg1);
  /**
   * The cross-path delay, the setup/hold multipliers and the false-path flag follow. getSetupMult
   * and getHoldMult return int multipliers and are guarded by hasSetupMult and hasHoldMult.
   * setupWrtEnd and holdWrtEnd are separate booleans read on the same path.
   */
  public final static native boolean Path_hasXpnPathDelay(long jarg1);
  public final static native float Path_getXpnPathDelay(long jarg1);
  public final static native boolean Path_hasSetupMult(long jarg1);
  public final static native boolean Path_hasHoldMult(long jarg1);
  public final static native boolean Path_isFalsePath(long jarg1);
  public final static native boolean Path_setupWrtEnd(long jarg1);
  public final static native boolean Path_holdWrtEnd(long jarg1);
  public final static native int Path_getSetupMult(long jarg1);
  public final static native int Path_getHoldMult(long jarg1);
  /**
   * The inter-SLR penalty has a has/get float pair here and a separate getInterSLRPenaltyInfo
   * handle further down, which gives the breakout form of the value.
   */
  public final static native boolean Path_hasInterSLRPenalty(long jarg1);
  public final static native float Path_getInterSLRPenalty(long jarg1);
  /**
   * There are four timing-check booleans: setup, hold, recovery and removal. The code does not
   * show that at most one is true for a path, so test them separately rather than assuming they
   * exclude each other.
   */
  public final static native boolean Path_isClockDomainCrossing(long jarg1);
  public final static native boolean Path_isSetupTimingCheck(long jarg1);
  public final static native boolean Path_isHoldTimingCheck(long jarg1);
  public final static native boolean Path_isRecoveryTimingCheck(long jarg1);
  public final static native boolean Path_isRemovalTimingCheck(long jarg1);
  /**
   * Spread-spectrum distortion is a float with a has flag. The routable net count and max fanout
   * are int values, each with its own has flag.
   */
  public final static native float Path_getSpreadSpectrumDistortion(long jarg1);
  public final static native boolean Path_hasSpreadSpectrumDistortion(long jarg1);
  public final static native boolean Path_hasRoutableNetCnt(long jarg1);
  public final static native int Path_getRoutableNetCnt(long jarg1);
  public final static native boolean Path_hasMaxFanout(long jarg1);
  public final static native int Path_getMaxFanout(long jarg1);
  /**
   * These create calls return iterator handles over the same four element lists that the indexed
   * getters reach. The three is...Empty checks cover the source clock, destination clock and
   * footer lists, not the main list.
   */
  public final static native long Path_createPathElementIter(long jarg1);
  public final static native long Path_createSrcClockPathElementIter(long jarg1);
  public final static native long Path_createDstClockPathElementIter(long jarg1);
  public final static native long Path_createFooterElementIter(long jarg1);
  public final static native boolean Path_isSrcClockPathEmpty(long jarg1);
  public final static native boolean Path_isDstClockPathEmpty(long jarg1);
  public final static native boolean Path_isFooterEmpty(long jarg1);
  /**
   * There are four required/arrival floats. The two Gui variants are separate native calls and
   * need not return the same numbers as getRequiredTimeFloat or getPathRequiredTimeFloat. Only the
   * Gui arrival time has a has guard.
   */
  public final static native float Path_getRequiredTimeFloat(long jarg1);
  public final static native float Path_getPathRequiredTimeFloat(long jarg1);
  public final static native float Path_getGuiPathRequiredTimeFloat(long jarg1);
  public final static native float Path_getGuiPathArrivalTimeFloat(long jarg1);
  public final static native boolean Path_hasGuiPathArrivalTime(long jarg1);
  /**
   * The start and end point info Strings each come with a has check. getCellsStr and getXpnStr
   * have none.
   */
  public final static native boolean Path_hasStartPtInfo(long jarg1);
  public final static native boolean Path_hasEndPtInfo(long jarg1);
  public final static native String Path_getStartPtInfo(long jarg1);
  public final static native String Path_getEndPtInfo(long jarg1);
  public final static native String Path_getCellsStr(long jarg1);
  public final static native String Path_getXpnStr(long jarg1);
  /**
   * getLatchInfo and getInterSLRPenaltyInfo return handles for the LatchInfo_ and
   * InterSlrPenaltyInfo_ calls further down. getRequirementBreakout returns a String, not a
   * handle.
   */
  public final static native long Path_getLatchInfo(long jarg1);
  public final static native String Path_getRequirementBreakout(long jarg1);
  public final static native long Path_getInterSLRPenaltyInfo(long jarg1);
  /**
   * For each side (source and destination) there are two root delay floats, one to the clock root
   * and one from it, guarded by that side's has...ClockRoot flag.
   */
  public final static native boolean Path_hasSrcClockRoot(long jarg1);
  public final static native float Path_getDelayToSrcClockRootFloat(long jarg1);
  public final static native float Path_getDelayFromSrcClockRootFloat(long jarg1);
  public final static native boolean Path_hasDstClockRoot(long jarg1);
  public final static native float Path_getDelayToDstClockRootFloat(long jarg1);
  public final static native float Path_getDelayFromDstClockRootFloat(long jarg1);
  /**
   * The paired-path values for relative delay, actual bus skew, CRPR, uncertainty and SLR penalty
   * have no has flags. They are read as plain floats from the path handle.
   */
  public final static native float Path_getRelativeDelay(long jarg1);
  public final static native float Path_getActualBusSkew(long jarg1);
  public final static native float Path_getPairedPathCrpr(long jarg1);
  public final static native float Path_getPairedPathUncertainty(long jarg1);
  public final static native float Path_getPairedPathInterSLRPenalty(long jarg1);
  /**
   * PathElement accessors reach the element's site, term, inst term, instance and net as separate
   * handles. Role, guide string and transition come back as Strings.
   */
  public final static native String PathElement_getTextualProxyName(long jarg1);
  public final static native long PathElement_getElement(long jarg1);
  public final static native long PathElement_getSite(long jarg1);
  public final static native long PathElement_getTerm(long jarg1);
  public final static native long PathElement_getInstTerm(long jarg1);
  public final static native long PathElement_getInstance(long jarg1);
  public final static native long PathElement_getNet(long jarg1);
  public final static native String PathElement_getRole(long jarg1);
  public final static native String PathElement_getGuideStr(long jarg1);
  /**
   * The delay name, its description and its URL each have a has/get pair. Test the has call before
   * using the String.
   */
  public final static native boolean PathElement_hasDelayName(long jarg1);
  public final static native String PathElement_getDelayName(long jarg1);
  public final static native boolean PathElement_hasDelayNameDescription(long jarg1);
  public final static native String PathElement_getDelayNameDescription(long jarg1);
  public final static native boolean PathElement_hasDelayNameURL(long jarg1);
  public final static native String PathElement_getDelayNameURL(long jarg1);
  public final static native String PathElement_getTransition(long jarg1);
  /**
   * hasDelay guards getDelayFloat. isNetDelay separates net delays from the other kinds.
   */
  public final static native boolean PathElement_isNetDelay(long jarg1);
  public final static native boolean PathElement_hasDelay(long jarg1);
  public final static native float PathElement_getDelayFloat(long jarg1);
  /**
   * isVisible and isInvisible are two separate native calls. Read the one you need rather than
   * negating the other, since the code does not show that they always disagree.
   */
  public final static native boolean PathElement_isVisible(long jarg1);
  public final static native boolean PathElement_isInvisible(long jarg1);
  /**
   * isSlrCrossingEntry goes with getSlrCrossingText. hasPhysicalName guards getPhysicalName. The
   * remaining calls here are independent boolean or String queries.
   */
  public final static native boolean PathElement_isSlrCrossingEntry(long jarg1);
  public final static native String PathElement_getSlrCrossingText(long jarg1);
  public final static native boolean PathElement_hasPhysicalName(long jarg1);
  public final static native String PathElement_getPhysicalName(long jarg1);
  public final static native String PathElement_prAttrName(long jarg1);
  public final static native boolean PathElement_delayedForHoldFix(long jarg1);
  public final static native boolean PathElement_isHidden(long jarg1);
  /**
   * A net path element has a driver and a load. Each can be read as a handle or as a String name.
   */
  public final static native long NetPathElement_getDriver(long jarg1);
  public final static native long NetPathElement_getLoad(long jarg1);
  public final static native String NetPathElement_getDriverName(long jarg1);
  public final static native String NetPathElement_getLoadName(long jarg1);
  public final static native float NetPathElement_getDelayFloat(long jarg1);
  public final static native float NetPathElement_getSkew(long jarg1);
  public final static native boolean NetPathElement_hasSkew(long jarg1);
  /**
   * The NetPath calls give the net handle, slack and required time as floats, and skew with its
   * own has guard. createNetPathElementIter starts a NetPathElementIter walk.
   */
  public final static native long NetPath_getNet(long jarg1);
  public final static native float NetPath_getSlackFloat(long jarg1);
  public final static native float NetPath_getReqFloat(long jarg1);
  public final static native boolean NetPath_hasSkew(long jarg1);
  public final static native float NetPath_getSkew(long jarg1);
  public final static native String NetPath_getConstraint(long jarg1);
  public final static native String NetPath_getNetTextualProxyName(long jarg1);
  public final static native long NetPath_createNetPathElementIter(long jarg1);
  /**
   * PinLimit accessors mix floats for slack, period, constraint value and device limit with
   * Strings for names and type. getLogPin is the only handle they return.
   */
  public final static native String PinLimit_getConstraint(long jarg1);
  public final static native float PinLimit_getSlackFloat(long jarg1);
  public final static native float PinLimit_getPeriod(long jarg1);
  public final static native float PinLimit_getConstraintValue(long jarg1);
  public final static native float PinLimit_getDeviceLimit(long jarg1);
  public final static native String PinLimit_getDlyName(long jarg1);
  public final static native long PinLimit_getLogPin(long jarg1);
  public final static native String PinLimit_getSitePinName(long jarg1);
  public final static native String PinLimit_getClkNetName(long jarg1);
  public final static native String PinLimit_getType(long jarg1);
  public final static native String PinLimit_getLogPinTextualProxyName(long jarg1);
  public final static native String PinLimit_getPhysPinTextualProxyName(long jarg1);
  /**
   * PathEnd_getIndex returns a long index rather than an int.
   */
  public final static native long PathEnd_getIndex(long jarg1);
  /**
   * The histogram is indexed by long: size returns a long count, and each getElem... call takes a
   * long element index. Java long handles values beyond the 2,147,483,647 limit of an int index.
   * The ...HasCorner and ...HasGroup flags guard the corner and group name getters for the same
   * index.
   */
  public final static native long EndPointSlackHistogram_size(long jarg1);
  public final static native float EndPointSlackHistogram_maxSlack(long jarg1);
  public final static native float EndPointSlackHistogram_minSlack(long jarg1);
  public final static native long EndPointSlackHistogram_getElemAHElem(long jarg1, long jarg2);
  public final static native long EndPointSlackHistogram_getElemTerm(long jarg1, long jarg2);
  public final static native long EndPointSlackHistogram_getElemInstTerm(long jarg1, long jarg2);
  public final static native long EndPointSlackHistogram_getElemInstance(long jarg1, long jarg2);
  public final static native boolean EndPointSlackHistogram_elemHasCorner(long jarg1, long jarg2);
  public final static native boolean EndPointSlackHistogram_elemHasGroup(long jarg1, long jarg2);
  public final static native String EndPointSlackHistogram_getElemCornerName(long jarg1, long jarg2);
  public final static native String EndPointSlackHistogram_getElemGroupName(long jarg1, long jarg2);
  public final static native String EndPointSlackHistogram_getElemSrcClockName(long jarg1, long jarg2);
  public final static native String EndPointSlackHistogram_getElemDstClockName(long jarg1, long jarg2);
  public final static native String EndPointSlackHistogram_getElemSrcClockTr(long jarg1, long jarg2);
  public final static native String EndPointSlackHistogram_getElemDstClockTr(long jarg1, long jarg2);
  public final static native float EndPointSlackHistogram_getElemPathSlack(long jarg1, long jarg2);
  public final static native boolean EndPointSlackHistogram_elemIsHoldPath(long jarg1, long jarg2);
  /**
   * createIter starts an EndPointSlackHistogramIter walk over the same elements. getParams returns
   * a handle to the parameters the histogram was built with.
   */
  public final static native long EndPointSlackHistogram_createIter(long jarg1);
  public final static native long EndPointSlackHistogram_getParams(long jarg1);
  /**
   * The counts srcClockCnt, tgtClockCnt, clockPairCnt and unclockedRegPinsCnt are longs. The
   * per-pair getters below take an int pair index, so a count above 2,147,483,647 could not be
   * fully indexed through them.
   */
  public final static native String ClockInteraction_name(long jarg1);
  public final static native long ClockInteraction_srcClockCnt(long jarg1);
  public final static native long ClockInteraction_tgtClockCnt(long jarg1);
  public final static native long ClockInteraction_clockPairCnt(long jarg1);
  public final static native long ClockInteraction_unclockedRegPinsCnt(long jarg1);
  public final static native long ClockInteraction_getReportTimingParams(long jarg1);
  /**
   * There are two name getters per side, one with a trailing underscore and one without. They are
   * separate native calls with the same signature, so the difference between them lies in native
   * code. Use the form already used by the surrounding code.
   */
  public final static native String ClockInteraction_srcClkName_(long jarg1, int jarg2);
  public final static native String ClockInteraction_tgtClkName_(long jarg1, int jarg2);
  public final static native String ClockInteraction_srcClkName(long jarg1, int jarg2);
  public final static native String ClockInteraction_tgtClkName(long jarg1, int jarg2);
  /**
   * srcClkIndex and tgtClkIndex return long indices for an int pair index.
   */
  public final static native long ClockInteraction_srcClkIndex(long jarg1, int jarg2);
  public final static native long ClockInteraction_tgtClkIndex(long jarg1, int jarg2);
  /**
   * The path and endpoint counts per pair are returned as longs. TNS/THS total and failing
   * endpoint counts come in pairs: for example, tnsTotalEPCnt 10 and tnsFailEPCnt 3 would mean 3
   * of 10 endpoints fail.
   */
  public final static native long ClockInteraction_constrainedPathCnt(long jarg1, int jarg2);
  public final static native long ClockInteraction_datapathOnlyPathCnt(long jarg1, int jarg2);
  public final static native long ClockInteraction_unconstrainedPathCnt(long jarg1, int jarg2);
  public final static native long ClockInteraction_unconstrainedMinPathCnt(long jarg1, int jarg2);
  public final static native long ClockInteraction_tnsTotalEPCnt(long jarg1, int jarg2);
  public final static native long ClockInteraction_tnsFailEPCnt(long jarg1, int jarg2);
  public final static native long ClockInteraction_thsTotalEPCnt(long jarg1, int jarg2);
  public final static native long ClockInteraction_thsFailEPCnt(long jarg1, int jarg2);
  /**
   * hasWns and hasWhs guard the worst-slack floats. Here tns and ths are floats, whereas
   * ClockInteractionPairInfo returns them as doubles, so the same total read two ways may differ
   * past about seven significant digits.
   */
  public final static native boolean ClockInteraction_hasWns(long jarg1, int jarg2);
  public final static native boolean ClockInteraction_hasWhs(long jarg1, int jarg2);
  public final static native float ClockInteraction_wns(long jarg1, int jarg2);
  public final static native float ClockInteraction_tns(long jarg1, int jarg2);
  public final static native float ClockInteraction_wnsReqm(long jarg1, int jarg2);
  public final static native String ClockInteraction_wnsClockTransPairName(long jarg1, int jarg2);
  public final static native float ClockInteraction_whs(long jarg1, int jarg2);
  public final static native float ClockInteraction_ths(long jarg1, int jarg2);
  public final static native float ClockInteraction_whsReqm(long jarg1, int jarg2);
  public final static native String ClockInteraction_whsClockTransPairName(long jarg1, int jarg2);
  /**
   * These per-pair booleans cover group membership, unexpanded requirements, virtual clocks and
   * which path kinds are present. clockPairClassification returns a String for the same index.
   */
  public final static native boolean ClockInteraction_asyncGroups(long jarg1, int jarg2);
  public final static native boolean ClockInteraction_physExclGroups(long jarg1, int jarg2);
  public final static native boolean ClockInteraction_lgclExclGroups(long jarg1, int jarg2);
  public final static native boolean ClockInteraction_wnsReqUnexpanded(long jarg1, int jarg2);
  public final static native boolean ClockInteraction_whsReqUnexpanded(long jarg1, int jarg2);
  public final static native String ClockInteraction_clockPairClassification(long jarg1, int jarg2);
  public final static native boolean ClockInteraction_anyClkVirtual(long jarg1, int jarg2);
  public final static native boolean ClockInteraction_unexpandable(long jarg1, int jarg2);
  public final static native boolean ClockInteraction_hasConstrainedPaths(long jarg1, int jarg2);
  public final static native boolean ClockInteraction_hasDatapathOnlyPaths(long jarg1, int jarg2);
  public final static native boolean ClockInteraction_hasUnconstrainedPaths(long jarg1, int jarg2);
  public final static native boolean ClockInteraction_hasUnconstrainedMinPaths(long jarg1, int jarg2);
  /**
   * getClockPairInfo returns a handle for the ClockInteractionPairInfo_ calls. getClockPairType
   * returns an int from the RCI_PAIR_ set, and there are two separate String forms of it.
   */
  public final static native long ClockInteraction_getClockPairInfo(long jarg1, int jarg2);
  public final static native long ClockInteraction_getUnclockedRegPin(long jarg1, int jarg2);
  public final static native int ClockInteraction_getClockPairType(long jarg1, int jarg2);
  public final static native String ClockInteraction_getClockPairTypeString(long jarg1, int jarg2);
  public final static native String ClockInteraction_getClockPairTypeString2(long jarg1, int jarg2);
  /**
   * createPairIter and createRegPinIter start the two ClockInteraction iterator walks.
   * getPrimaryClockNames returns a handle. getDerivedClockNames takes a String clock name and
   * returns another handle. getRCIPairTypeName needs no handle, only the int type.
   */
  public final static native long ClockInteraction_createPairIter(long jarg1);
  public final static native long ClockInteraction_createRegPinIter(long jarg1);
  public final static native long ClockInteraction_getPrimaryClockNames(long jarg1);
  public final static native long ClockInteraction_getDerivedClockNames(long jarg1, String jarg2);
  public final static native String ClockInteraction_getRCIPairTypeName(int jarg1);
  /**
   * PairInfo is the only type here with a new_ that takes no arguments and a matching delete_. An
   * object made by new_ must be freed with delete_ExampleInfo's counterpart,
   * delete_ClockInteractionPairInfo; no Java finalizer does it. Its accessors need no index
   * because the handle is already a single pair.
   */
  public final static native long new_ClockInteractionPairInfo();
  public final static native void delete_ClockInteractionPairInfo(long jarg1);
  public final static native String ClockInteractionPairInfo_srcClkName(long jarg1);
  public final static native String ClockInteractionPairInfo_tgtClkName(long jarg1);
  public final static native long ClockInteractionPairInfo_constrainedPathCnt(long jarg1);
  public final static native long ClockInteractionPairInfo_datapathOnlyPathCnt(long jarg1);
  public final static native long ClockInteractionPairInfo_unconstrainedPathCnt(long jarg1);
  public final static native long ClockInteractionPairInfo_unconstrainedMinPathCnt(long jarg1);
  public final static native long ClockInteractionPairInfo_tnsTotalEPCnt(long jarg1);
  public final static native long ClockInteractionPairInfo_tnsFailEPCnt(long jarg1);
  public final static native long ClockInteractionPairInfo_thsTotalEPCnt(long jarg1);
  public final static native long ClockInteractionPairInfo_thsFailEPCnt(long jarg1);
  public final static native float ClockInteractionPairInfo_wns(long jarg1);
  /**
   * tns and ths are doubles here, while wns, whs and the requirement values stay floats.
   */
  public final static native double ClockInteractionPairInfo_tns(long jarg1);
  public final static native float ClockInteractionPairInfo_wnsReqm(long jarg1);
  public final static native float ClockInteractionPairInfo_whs(long jarg1);
  public final static native double ClockInteractionPairInfo_ths(long jarg1);
  public final static native float ClockInteractionPairInfo_whsReqm(long jarg1);
  public final static native boolean ClockInteractionPairInfo_asyncGroups(long jarg1);
  public final static native boolean ClockInteractionPairInfo_physExclGroups(long jarg1);
  public final static native boolean ClockInteractionPairInfo_lgclExclGroups(long jarg1);
  public final static native boolean ClockInteractionPairInfo_wnsReqUnexpanded(long jarg1);
  public final static native boolean ClockInteractionPairInfo_whsReqUnexpanded(long jarg1);
  /**
   * clockPairClassification here takes an extra String argument, unlike the ClockInteraction form,
   * which takes an int index.
   */
  public final static native String ClockInteractionPairInfo_clockPairClassification(long jarg1, String jarg2);
  public final static native boolean ClockInteractionPairInfo_anyClkVirtual(long jarg1);
  public final static native boolean ClockInteractionPairInfo_hasConstrainedPaths(long jarg1);
  public final static native boolean ClockInteractionPairInfo_hasDatapathOnlyPaths(long jarg1);
  public final static native boolean ClockInteractionPairInfo_hasUnconstrainedPaths(long jarg1);
  public final static native boolean ClockInteractionPairInfo_hasUnconstrainedMinPaths(long jarg1);
  /**
   * ReportTimingParams can be made with new_ and released with delete_, and also reached as
   * handles from results. Hold on to where a handle came from, so delete_ is called only on
   * handles that new_ created.
   */
  public final static native long new_ReportTimingParams();
  public final static native void delete_ReportTimingParams(long jarg1);
  public final static native String ReportTimingParams_getTransition(long jarg1);
  public final static native String ReportTimingParams_getMinMax(long jarg1);
  public final static native String ReportTimingParams_getMinMaxRiseFall(long jarg1);
  public final static native String ReportTimingParams_getSortBy(long jarg1);
  public final static native int ReportTimingParams_getMaxPaths(long jarg1);
  public final static native int ReportTimingParams_getNumWorst(long jarg1);
  public final static native float ReportTimingParams_getMinSlackUI(long jarg1);
  public final static native float ReportTimingParams_getMaxSlackUI(long jarg1);
  /**
   * getMinSlackDflt and getMaxSlackDflt take no handle, so they return values that do not depend
   * on any instance. The UI versions read a specific instance.
   */
  public final static native float ReportTimingParams_getMinSlackDflt();
  public final static native float ReportTimingParams_getMaxSlackDflt();
  /**
   * Precision has both a getter and setPrecision. Significant digits is read-only here.
   */
  public final static native int ReportTimingParams_getSignificantDigits(long jarg1);
  public final static native int ReportTimingParams_getPrecision(long jarg1);
  public final static native void ReportTimingParams_setPrecision(long jarg1, int jarg2);
  public final static native String ReportTimingParams_getTimeUnit(long jarg1);
  public final static native String ReportTimingParams_getFreqUnit(long jarg1);
  public final static native int ReportTimingParams_getPathFormat(long jarg1);
  /**
   * These boolean options each read one report setting from the params handle.
   */
  public final static native boolean ReportTimingParams_reportUnconstrained(long jarg1);
  public final static native boolean ReportTimingParams_reportUserIgnored(long jarg1);
  public final static native boolean ReportTimingParams_inputPins(long jarg1);
  public final static native boolean ReportTimingParams_nets(long jarg1);
  public final static native boolean ReportTimingParams_setup(long jarg1);
  public final static native boolean ReportTimingParams_hold(long jarg1);
  public final static native boolean ReportTimingParams_uniquePins(long jarg1);
  /**
   * From, through and to pins are read back as single Strings but added one String at a time, and
   * each list has its own clear call. To replace a list, call clear first and then add again,
   * because the add calls append.
   */
  public final static native String ReportTimingParams_getFromPins(long jarg1);
  public final static native String ReportTimingParams_getThrusPins(long jarg1);
  public final static native String ReportTimingParams_getToPins(long jarg1);
  public final static native String ReportTimingParams_cmdStr(long jarg1);
  public final static native void ReportTimingParams_addFromPin(long jarg1, String jarg2);
  public final static native void ReportTimingParams_addThrusPin(long jarg1, String jarg2);
  public final static native void ReportTimingParams_addToPin(long jarg1, String jarg2);
  public final static native void ReportTimingParams_clearFromPins(long jarg1);
  public final static native void ReportTimingParams_clearThrusPins(long jarg1);
  public final static native void ReportTimingParams_clearToPins(long jarg1);
  /**
   * The setters for transition, min/max, sort order, max paths and N-worst change the params in
   * place. setNWorst is the setter that goes with getNumWorst.
   */
  public final static native void ReportTimingParams_setTrans(long jarg1, String jarg2);
  public final static native void ReportTimingParams_setMinMax(long jarg1, String jarg2);
  public final static native void ReportTimingParams_setSortBy(long jarg1, String jarg2);
  public final static native void ReportTimingParams_setMaxPaths(long jarg1, int jarg2);
  public final static native void ReportTimingParams_setNWorst(long jarg1, int jarg2);
  /**
   * There are two constructors, both taking one long. They differ only by name suffix, so the
   * caller's choice of native entry decides which one runs. Both are released through
   * delete_UpdateTimingParams.
   */
  public final static native long new_UpdateTimingParams__SWIG_0(long jarg1);
  public final static native long new_UpdateTimingParams__SWIG_1(long jarg1);
  public final static native void delete_UpdateTimingParams(long jarg1);
  /**
   * The is... flags report the analysis mode. The update... and disableFlightDelays flags report
   * which stages are enabled.
   */
  public final static native boolean UpdateTimingParams_isOptimistic(long jarg1);
  public final static native boolean UpdateTimingParams_isPessimistic(long jarg1);
  public final static native boolean UpdateTimingParams_isEstimated(long jarg1);
  public final static native boolean UpdateTimingParams_isActual(long jarg1);
  public final static native boolean UpdateTimingParams_isFromDlyFile(long jarg1);
  public final static native boolean UpdateTimingParams_isNoInterconnect(long jarg1);
  public final static native boolean UpdateTimingParams_updateConstraints(long jarg1);
  public final static native boolean UpdateTimingParams_updateCornerConfig(long jarg1);
  public final static native boolean UpdateTimingParams_updateDelays(long jarg1);
  public final static native boolean UpdateTimingParams_updateArrTimes(long jarg1);
  public final static native boolean UpdateTimingParams_updateReqTimes(long jarg1);
  public final static native boolean UpdateTimingParams_disableFlightDelays(long jarg1);
  /**
   * The String getters read speed grade and min/max. Each set... call without a value argument
   * turns one mode or stage on, and nothing here turns them off again.
   */
  public final static native String UpdateTimingParams_getSpeedGrade(long jarg1);
  public final static native String UpdateTimingParams_getMinMax(long jarg1);
  public final static native void UpdateTimingParams_setOptimistic(long jarg1);
  public final static native void UpdateTimingParams_setPessimistic(long jarg1);
  public final static native void UpdateTimingParams_setEstimated(long jarg1);
  public final static native void UpdateTimingParams_setFromDlyFile(long jarg1);
  public final static native void UpdateTimingParams_setNoInterconnect(long jarg1);
  public final static native void UpdateTimingParams_setUpdateConstraints(long jarg1);
  public final static native void UpdateTimingParams_setUpdateCornerConfig(long jarg1);
  public final static native void UpdateTimingParams_setUpdateDelays(long jarg1);
  public final static native void UpdateTimingParams_setUpdateArrTimes(long jarg1);
  public final static native void UpdateTimingParams_setUpdateReqTimes(long jarg1);
  public final static native void UpdateTimingParams_setSpeedGrade(long jarg1, String jarg2);
  public final static native void UpdateTimingParams_setMinMax(long jarg1, String jarg2);
  /**
   * noHeader and hasHeader are separate calls. multiCorner and cornerCount describe the corner
   * list, and the corner getters take an int index below cornerCount.
   */
  public final static native boolean RConfigTiming_noHeader(long jarg1);
  public final static native boolean RConfigTiming_hasHeader(long jarg1);
  public final static native boolean RConfigTiming_multiCorner(long jarg1);
  public final static native int RConfigTiming_cornerCount(long jarg1);
  public final static native String RConfigTiming_cornerName(long jarg1, int jarg2);
  public final static native String RConfigTiming_cornerMaxPA(long jarg1, int jarg2);
  public final static native String RConfigTiming_cornerMinPA(long jarg1, int jarg2);
  /**
   * The settings and header lists are indexed by int, each bounded by its own count call. Do not
   * share an index bound across the two lists.
   */
  public final static native int RConfigTiming_settingCount(long jarg1);
  public final static native String RConfigTiming_settingName(long jarg1, int jarg2);
  public final static native String RConfigTiming_settingVal(long jarg1, int jarg2);
  public final static native int RConfigTiming_headerCount(long jarg1);
  public final static native String RConfigTiming_headerName(long jarg1, int jarg2);
  public final static native String RConfigTiming_headerVal(long jarg1, int jarg2);
  /**
   * saveResults takes a String and returns void, so it reports no success flag.
   */
  public final static native void RConfigTiming_saveResults(long jarg1, String jarg2);
  /**
   * RClocks gives its attributes through attrCnt with indexed attr and attrName calls.
   * clockDefTable returns a handle for RCClockDefTbl.
   */
  public final static native boolean RClocks_noHeader(long jarg1);
  public final static native boolean RClocks_hasHeader(long jarg1);
  public final static native boolean RClocks_empty(long jarg1);
  public final static native int RClocks_attrCnt(long jarg1);
  public final static native String RClocks_attr(long jarg1, int jarg2);
  public final static native String RClocks_attrName(long jarg1, int jarg2);
  public final static native long RClocks_clockDefTable(long jarg1);
  /**
   * The table elem call takes an int index below size and returns a handle for the RCClockDefElem_
   * calls.
   */
  public final static native int RCClockDefTbl_size(long jarg1);
  public final static native long RCClockDefTbl_elem(long jarg1, int jarg2);
  /**
   * Period and waveform values are doubles here, unlike the float periods elsewhere. waveformSize
   * bounds the waveform index, and sourceCnt bounds the source index. pri and indent are ints
   * whose meaning lies on the native side.
   */
  public final static native String RCClockDefElem_name(long jarg1);
  public final static native double RCClockDefElem_period(long jarg1);
  public final static native int RCClockDefElem_waveformSize(long jarg1);
  public final static native double RCClockDefElem_waveform(long jarg1, int jarg2);
  public final static native int RCClockDefElem_attrCnt(long jarg1);
  public final static native String RCClockDefElem_attr(long jarg1, int jarg2);
  public final static native int RCClockDefElem_sourceCnt(long jarg1);
  public final static native long RCClockDefElem_sourceTerminal(long jarg1, int jarg2);
  public final static native long RCClockDefElem_sourceInstTerm(long jarg1, int jarg2);
  public final static native int RCClockDefElem_pri(long jarg1);
  public final static native int RCClockDefElem_indent(long jarg1);
  /**
   * The summary header follows the count/name/value pattern. Each sub-report accessor below
   * returns a handle to a nested result, and empty reports the summary as a whole.
   */
  public final static native boolean RTimingSummary_hasHeader(long jarg1);
  public final static native int RTimingSummary_headerCount(long jarg1);
  public final static native String RTimingSummary_headerName(long jarg1, int jarg2);
  public final static native String RTimingSummary_headerVal(long jarg1, int jarg2);
  public final static native boolean RTimingSummary_empty(long jarg1);
  public final static native long RTimingSummary_rtParams(long jarg1);
  public final static native long RTimingSummary_mpwParams(long jarg1);
  public final static native long RTimingSummary_reportConfigTiming(long jarg1);
  public final static native long RTimingSummary_checkTimingResults(long jarg1);
  public final static native long RTimingSummary_minPulseWidthResults(long jarg1);
  public final static native long RTimingSummary_clockTableResults(long jarg1);
  public final static native long RTimingSummary_reportClocksResults(long jarg1);
  public final static native long RTimingSummary_clockFreqTable(long jarg1);
  public final static native long RTimingSummary_dataSheet(long jarg1);
  /**
   * reportMethodologyExists is a boolean that fits before vioSummamry, whose name is spelled as it
   * stands. Calls must use that exact spelling to bind to the native symbol.
   */
  public final static native boolean RTimingSummary_reportMethodologyExists(long jarg1);
  public final static native long RTimingSummary_vioSummamry(long jarg1);
  public final static native void RTimingSummary_saveResults(long jarg1, String jarg2);
  /**
   * The clock frequency table is a tree stored flat. rootElemCnt and rootElemIndex give the
   * top-level positions, and childCnt and childElemIndex give each node's children as positions in
   * the same flat list that elem reads. Example: rootElemIndex(t,0)=2 and childCnt(t,2)=1 with
   * childElemIndex(t,2,0)=3 make element 3 the only child of element 2.
   */
  public final static native int RtsClockFreqTbl_size(long jarg1);
  public final static native long RtsClockFreqTbl_elem(long jarg1, int jarg2);
  public final static native int RtsClockFreqTbl_rootElemCnt(long jarg1);
  public final static native int RtsClockFreqTbl_rootElemIndex(long jarg1, int jarg2);
  public final static native int RtsClockFreqTbl_childCnt(long jarg1, int jarg2);
  public final static native int RtsClockFreqTbl_childElemIndex(long jarg1, int jarg2, int jarg3);
  /**
   * Period, frequency and waveform values are doubles. Both pri and indent are ints.
   */
  public final static native String RtsClockFreqElem_name(long jarg1);
  public final static native double RtsClockFreqElem_period(long jarg1);
  public final static native double RtsClockFreqElem_freq(long jarg1);
  public final static native int RtsClockFreqElem_waveformSize(long jarg1);
  public final static native double RtsClockFreqElem_waveform(long jarg1, int jarg2);
  public final static native int RtsClockFreqElem_pri(long jarg1);
  public final static native int RtsClockFreqElem_indent(long jarg1);
  /**
   * The RtsIctElem calls describe one row of the inter-clock table: group and clock names, then
   * rise, fall and period doubles for each clock.
   */
  public final static native String RtsIctElem_groupName(long jarg1);
  public final static native String RtsIctElem_srcClkName(long jarg1);
  public final static native String RtsIctElem_dstClkName(long jarg1);
  public final static native double RtsIctElem_srcClkRise(long jarg1);
  public final static native double RtsIctElem_srcClkFall(long jarg1);
  public final static native double RtsIctElem_srcClkPeriod(long jarg1);
  public final static native double RtsIctElem_dstClkRise(long jarg1);
  public final static native double RtsIctElem_dstClkFall(long jarg1);
  public final static native double RtsIctElem_dstClkPeriod(long jarg1);
  /**
   * The setup side has hasWns, a float wns, a double tns and int error, total and unconstrained
   * counts. The hold side mirrors it with whs and ths. Example: setupErrCnt 4 of setupTtlCnt 20
   * means 4 of 20 setup endpoints fail.
   */
  public final static native boolean RtsIctElem_hasWns(long jarg1);
  public final static native boolean RtsIctElem_hasWhs(long jarg1);
  public final static native float RtsIctElem_wns(long jarg1);
  public final static native double RtsIctElem_tns(long jarg1);
  public final static native int RtsIctElem_setupErrCnt(long jarg1);
  public final static native int RtsIctElem_setupTtlCnt(long jarg1);
  public final static native int RtsIctElem_uncSetupCnt(long jarg1);
  public final static native float RtsIctElem_whs(long jarg1);
  public final static native double RtsIctElem_ths(long jarg1);
  public final static native int RtsIctElem_holdErrCnt(long jarg1);
  public final static native int RtsIctElem_holdTtlCnt(long jarg1);
  public final static native int RtsIctElem_uncHoldCnt(long jarg1);
  /**
   * The WNS and WHS clock-transition pair names are indexed lists, each bounded by its own
   * ...NameCnt.
   */
  public final static native int RtsIctElem_wnsClockTransPairNameCnt(long jarg1);
  public final static native int RtsIctElem_whsClockTransPairNameCnt(long jarg1);
  public final static native String RtsIctElem_wnsClockTransPairName(long jarg1, int jarg2);
  public final static native String RtsIctElem_whsClockTransPairName(long jarg1, int jarg2);
  /**
   * The CSL values (hasCslWns, cslWns, cslTns and the CSL counts) mirror the setup and hold ones.
   */
  public final static native boolean RtsIctElem_hasCslWns(long jarg1);
  public final static native float RtsIctElem_cslWns(long jarg1);
  public final static native double RtsIctElem_cslTns(long jarg1);
  public final static native int RtsIctElem_cslErrCnt(long jarg1);
  public final static native int RtsIctElem_cslTtlCnt(long jarg1);
  /**
   * The showInf and showNA flags per category tell the display which placeholder to use in place
   * of a number. Test them before formatting wns, whs or cslWns.
   */
  public final static native boolean RtsIctElem_showInfForSetup(long jarg1);
  public final static native boolean RtsIctElem_showNAForSetup(long jarg1);
  public final static native boolean RtsIctElem_showInfForHold(long jarg1);
  public final static native boolean RtsIctElem_showNAForHold(long jarg1);
  public final static native boolean RtsIctElem_showInfForCsl(long jarg1);
  public final static native boolean RtsIctElem_showNAForCsl(long jarg1);
  /**
   * Skew and maxFreq are doubles. hastStaMinPaths and hastStaMaxPaths return long handles despite
   * their names. The two create calls start the min and max timing-path iterators for this row.
   */
  public final static native double RtsIctElem_skew(long jarg1);
  public final static native double RtsIctElem_maxFreq(long jarg1);
  public final static native int RtsIctElem_indent(long jarg1);
  public final static native int RtsIctElem_mpwClkIdx(long jarg1);
  public final static native long RtsIctElem_hastStaMinPaths(long jarg1);
  public final static native long RtsIctElem_hastStaMaxPaths(long jarg1);
  public final static native long RtsIctElem_createMinTimingPathIter(long jarg1);
  public final static native long RtsIctElem_createMaxTimingPathIter(long jarg1);
  /**
   * The result holds five element lists, each with a long count and a getter taking a long index.
   * Each list also has a ...Vec accessor that returns the whole list as one handle. designElem
   * returns one more handle that is not part of those lists.
   */
  public final static native long RtsIctResult_rtParams(long jarg1);
  public final static native long RtsIctResult_maxPaths(long jarg1);
  public final static native long RtsIctResult_nworst(long jarg1);
  public final static native boolean RtsIctResult_empty(long jarg1);
  public final static native String RtsIctResult_getConstraintsMetMsg(long jarg1);
  public final static native long RtsIctResult_numClkElems(long jarg1);
  public final static native long RtsIctResult_numInterClkElems(long jarg1);
  public final static native long RtsIctResult_numPathGroupElems(long jarg1);
  public final static native long RtsIctResult_numIgnPathGroupElems(long jarg1);
  public final static native long RtsIctResult_numUncPathGroupElems(long jarg1);
  public final static native long RtsIctResult_designElem(long jarg1);
  public final static native long RtsIctResult_clkElem(long jarg1, long jarg2);
  public final static native long RtsIctResult_interClkElem(long jarg1, long jarg2);
  public final static native long RtsIctResult_pathGroupElem(long jarg1, long jarg2);
  public final static native long RtsIctResult_ignPathGroupElem(long jarg1, long jarg2);
  public final static native long RtsIctResult_uncPathGroupElem(long jarg1, long jarg2);
  public final static native long RtsIctResult_clkElemVec(long jarg1);
  public final static native long RtsIctResult_interClkElemVec(long jarg1);
  public final static native long RtsIctResult_pathGroupElemVec(long jarg1);
  public final static native long RtsIctResult_ignPathGroupElemVec(long jarg1);
  public final static native long RtsIctResult_uncPathGroupElemVec(long jarg1);
  /**
   * StaUtil calls take a handle first. getCornerDelayType takes a corner name and returns an int
   * matching the DELAY_TYPE_ constants.
   */
  public final static native boolean StaUtil_nonTimingDrivenFlow(long jarg1);
  public final static native long StaUtil_getUIUpdateTimingParams(long jarg1);
  public final static native boolean StaUtil_multiCornerAllowed(long jarg1);
  public final static native boolean StaUtil_multiCornerEnabled(long jarg1);
  public final static native int StaUtil_getCornerDelayType(long jarg1, String jarg2);
  /**
   * These CRPR settings are read-only here: enabled flag, transition, threshold and reconvergence.
   * configPessimism sets them together with other options.
   */
  public final static native boolean StaUtil_crprEnabled(long jarg1);
  public final static native String StaUtil_getCrprTransition(long jarg1);
  public final static native float StaUtil_getCrprThreshold(long jarg1);
  public final static native String StaUtil_getCrprReconvergence(long jarg1);
  /**
   * createCornerNameIter returns an iterator handle. configMultiCorner and configCorner change
   * settings and return void. configCorner takes a corner name and four booleans, so their order
   * must match the native signature exactly.
   */
  public final static native long StaUtil_createCornerNameIter(long jarg1);
  public final static native void StaUtil_configMultiCorner(long jarg1, boolean jarg2);
  public final static native void StaUtil_configCorner(long jarg1, String jarg2, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6);
  /**
   * configPessimism takes nine arguments of mixed types: three booleans, a String, a boolean, a
   * float, a boolean, then a String. An argument in the wrong position may still compile if its
   * type matches, so check the order against the native signature.
   */
  public final static native void StaUtil_configPessimism(long jarg1, boolean jarg2, boolean jarg3, boolean jarg4, String jarg5, boolean jarg6, float jarg7, boolean jarg8, String jarg9);
  /**
   * Each pin and instance test takes the StaUtil handle and an object handle, and returns a
   * boolean.
   */
  public final static native boolean StaUtil_instIsSequential(long jarg1, long jarg2);
  public final static native boolean StaUtil_pinIsClock(long jarg1, long jarg2);
  public final static native boolean StaUtil_pinIsPreset(long jarg1, long jarg2);
  public final static native boolean StaUtil_pinIsClear(long jarg1, long jarg2);
  /**
   * getClockNames returns an int and takes a boolean plus an extra long. The names are not in the
   * return value, so they must come back through the object that the long refers to.
   */
  public final static native int StaUtil_getClockNames(long jarg1, boolean jarg2, long jarg3);
  /**
   * getCheckTimingTypes, getDefaultCheckTimingTypes and isCheckTimingTypeEnabled take no handle.
   * The two protobuf getters take two Strings and return a String.
   */
  public final static native long StaUtil_getClockInformation(long jarg1);
  public final static native long StaUtil_getCheckTimingTypes();
  public final static native boolean StaUtil_isCheckTimingTypeEnabled(String jarg1);
  public final static native long StaUtil_getDefaultCheckTimingTypes();
  public final static native String StaUtil_getTimingProtobuf(String jarg1, String jarg2);
  public final static native String StaUtil_getBusSkewProtobuf(String jarg1, String jarg2);
  /**
   * openTimingSummaryRptPB takes a handle, three Strings and another handle, and returns void.
   */
  public final static native void StaUtil_openTimingSummaryRptPB(long jarg1, String jarg2, String jarg3, String jarg4, long jarg5);
  /**
   * SummaryInfo is made with new_ and filled by parseTwx from a String, then queried. getStat
   * returns a double and getStringStat a String, each keyed by an int that hasStat should confirm
   * first.
   */
  public final static native long new_SummaryInfo();
  public final static native void delete_SummaryInfo(long jarg1);
  public final static native void SummaryInfo_parseTwx(long jarg1, String jarg2);
  /**
   * get_SummaryInfo_ERROR_COUNT is a run-time int key for the stat calls.
   */
  public final static native int get_SummaryInfo_ERROR_COUNT();
  public final static native boolean SummaryInfo_hasStat(long jarg1, int jarg2);
  public final static native double SummaryInfo_getStat(long jarg1, int jarg2);
  public final static native String SummaryInfo_getStringStat(long jarg1, int jarg2);
  public final static native long SummaryInfo_createConstraintInfoIter(long jarg1);
  /**
   * new_ConstraintInfo takes a String, so constraint records can be built in Java and released
   * with delete_ConstraintInfo. Stats are read with the same has/get int-key pattern as
   * SummaryInfo.
   */
  public final static native long new_ConstraintInfo(String jarg1);
  public final static native void delete_ConstraintInfo(long jarg1);
  public final static native boolean ConstraintInfo_hasStat(long jarg1, int jarg2);
  public final static native double ConstraintInfo_getStat(long jarg1, int jarg2);
  public final static native String ConstraintInfo_getName(long jarg1);
  /**
   * The four CLK_NW_LOAD_ constants are the values ClockNWLoadObj_getType returns. They tell which
   * of getInstTerm, getTerminal, getClock and getBucket applies to a given load.
   */
  public final static native int get_ClockNWLoadObj_CLK_NW_LOAD_INST_TERM();
  public final static native int get_ClockNWLoadObj_CLK_NW_LOAD_TERMINAL();
  public final static native int get_ClockNWLoadObj_CLK_NW_LOAD_CLOCK();
  public final static native int get_ClockNWLoadObj_CLK_NW_LOAD_BUCKET();
  /**
   * getSize and getParent return longs. getLoads has two forms: one returns a handle, and the
   * other takes a destination handle and returns void. toClock, toNonClock, fromUnconstClock,
   * sequential and isClockRoot return longs rather than booleans, so callers test them
   * numerically.
   */
  public final static native int ClockNWLoadObj_getType(long jarg1);
  public final static native long ClockNWLoadObj_getInstTerm(long jarg1);
  public final static native long ClockNWLoadObj_getTerminal(long jarg1);
  public final static native long ClockNWLoadObj_getClock(long jarg1);
  public final static native long ClockNWLoadObj_getBucket(long jarg1);
  public final static native String ClockNWLoadObj_getName(long jarg1);
  public final static native long ClockNWLoadObj_getSize(long jarg1);
  public final static native long ClockNWLoadObj_getParent(long jarg1);
  public final static native long ClockNWLoadObj_getLoads__SWIG_0(long jarg1);
  public final static native void ClockNWLoadObj_getLoads__SWIG_1(long jarg1, long jarg2);
  public final static native long ClockNWLoadObj_getTopClock(long jarg1);
  public final static native long ClockNWLoadObj_toClock(long jarg1);
  public final static native long ClockNWLoadObj_toNonClock(long jarg1);
  public final static native long ClockNWLoadObj_fromUnconstClock(long jarg1);
  public final static native long ClockNWLoadObj_sequential(long jarg1);
  public final static native long ClockNWLoadObj_isClockRoot(long jarg1);
  public final static native String ClockNWLoadObj_getClockRoot(long jarg1);
  /**
   * The four HASTClockNWLoad types repeat the base load accessors under their own prefixes. Pick
   * the prefix that matches the handle's actual type, or get a base handle through the SWIGUpcast
   * calls near the end of the class.
   */
  public final static native int HASTClockNWLoadInstTermObj_getType(long jarg1);
  public final static native long HASTClockNWLoadInstTermObj_getInstTerm(long jarg1);
  public final static native long HASTClockNWLoadInstTermObj_getTerminal(long jarg1);
  public final static native long HASTClockNWLoadInstTermObj_getClock(long jarg1);
  public final static native long HASTClockNWLoadInstTermObj_getBucket(long jarg1);
  public final static native String HASTClockNWLoadInstTermObj_getName(long jarg1);
  public final static native long HASTClockNWLoadInstTermObj_getSize(long jarg1);
  public final static native int HASTClockNWLoadTerminalObj_getType(long jarg1);
  public final static native long HASTClockNWLoadTerminalObj_getInstTerm(long jarg1);
  public final static native long HASTClockNWLoadTerminalObj_getTerminal(long jarg1);
  public final static native long HASTClockNWLoadTerminalObj_getClock(long jarg1);
  public final static native long HASTClockNWLoadTerminalObj_getBucket(long jarg1);
  public final static native String HASTClockNWLoadTerminalObj_getName(long jarg1);
  public final static native long HASTClockNWLoadTerminalObj_getSize(long jarg1);
  public final static native int HASTClockNWLoadClockObj_getType(long jarg1);
  public final static native long HASTClockNWLoadClockObj_getInstTerm(long jarg1);
  public final static native long HASTClockNWLoadClockObj_getTerminal(long jarg1);
  public final static native long HASTClockNWLoadClockObj_getClock(long jarg1);
  public final static native long HASTClockNWLoadClockObj_getBucket(long jarg1);
  public final static native String HASTClockNWLoadClockObj_getName(long jarg1);
  public final static native long HASTClockNWLoadClockObj_getSize(long jarg1);
  /**
   * The bucket type adds getNumNonClockObjs to the shared accessor set.
   */
  public final static native int HASTClockNWLoadBucket_getType(long jarg1);
  public final static native long HASTClockNWLoadBucket_getInstTerm(long jarg1);
  public final static native long HASTClockNWLoadBucket_getTerminal(long jarg1);
  public final static native long HASTClockNWLoadBucket_getClock(long jarg1);
  public final static native long HASTClockNWLoadBucket_getBucket(long jarg1);
  public final static native String HASTClockNWLoadBucket_getName(long jarg1);
  public final static native long HASTClockNWLoadBucket_getSize(long jarg1);
  public final static native int HASTClockNWLoadBucket_getNumNonClockObjs(long jarg1);
  /**
   * Frequency is guarded by hasFrequency. Start ports and start pins each have a handle getter, a
   * long size and an iterator creator.
   */
  public final static native String ClockNetwork_getName(long jarg1);
  public final static native boolean ClockNetwork_hasFrequency(long jarg1);
  public final static native float ClockNetwork_getFrequency(long jarg1);
  public final static native boolean ClockNetwork_isUnconstrained(long jarg1);
  public final static native long ClockNetwork_getStartPorts(long jarg1);
  public final static native long ClockNetwork_startPorts_size(long jarg1);
  public final static native long ClockNetwork_startPorts_createIter(long jarg1);
  public final static native long ClockNetwork_getStartPins(long jarg1);
  public final static native long ClockNetwork_startPins_size(long jarg1);
  public final static native long ClockNetwork_startPins_createIter(long jarg1);
  /**
   * Port and pin loads take a second handle. Their size and iterator calls use the
   * getClockNWLoadObj_ prefix while still belonging to ClockNetwork.
   */
  public final static native long ClockNetwork_getClockNetworkLoads(long jarg1);
  public final static native long ClockNetwork_getPortLoads(long jarg1, long jarg2);
  public final static native long ClockNetwork_getClockNWLoadObj_sizePortLoads(long jarg1, long jarg2);
  public final static native long ClockNetwork_getClockNWLoadObj_createPortLoadsIter(long jarg1, long jarg2);
  public final static native long ClockNetwork_getPinLoads(long jarg1, long jarg2);
  public final static native long ClockNetwork_getClockNWLoadObj_sizePinLoads(long jarg1, long jarg2);
  public final static native long ClockNetwork_getClockNWLoadObj_createPinLoadsIter(long jarg1, long jarg2);
  /**
   * getTotalEndLoads and the four flag-like getters return longs.
   */
  public final static native long ClockNetwork_getTotalEndLoads(long jarg1);
  public final static native long ClockNetwork_toClock(long jarg1);
  public final static native long ClockNetwork_toNonClock(long jarg1);
  public final static native long ClockNetwork_fromUnconstClock(long jarg1);
  public final static native long ClockNetwork_pulseWidthOnly(long jarg1);
  /**
   * The NL viewer clocks follow the handle, long size and iterator pattern. needsUpdate reports
   * whether update should be called. clear and update return void.
   */
  public final static native long ClockNetworkMgr_getNLViewerClocks(long jarg1);
  public final static native long ClockNetworkMgr_getNLViewerClocks_size(long jarg1);
  public final static native long ClockNetworkMgr_getNLViewerClocks_createIter(long jarg1);
  public final static native void ClockNetworkMgr_clear(long jarg1);
  public final static native void ClockNetworkMgr_update(long jarg1);
  public final static native boolean ClockNetworkMgr_needsUpdate(long jarg1);
  /**
   * getClockRootValue takes two handles, a String and a fourth handle and returns void, so its
   * result must come back through one of the handle arguments.
   */
  public final static native void ClockNetworkMgr_getClockRootValue(long jarg1, long jarg2, String jarg3, long jarg4);
  /**
   * ClockInformation is read by int index below size: name as a String and period as a float.
   */
  public final static native int ClockInformation_size(long jarg1);
  public final static native String ClockInformation_name(long jarg1, int jarg2);
  public final static native float ClockInformation_period(long jarg1, int jarg2);
  /**
   * ClockNetworksResults returns handles to its clock lists and top objects, plus a long node
   * count. isStale tells whether the results are behind the design.
   */
  public final static native String ClockNetworksResults_getName(long jarg1);
  public final static native long ClockNetworksResults_getFloorplan(long jarg1);
  public final static native long ClockNetworksResults_getClocks(long jarg1);
  public final static native long ClockNetworksResults_getUnconstrainedClocks(long jarg1);
  public final static native long ClockNetworksResults_getUnconstrainedPulseWidthClocks(long jarg1);
  public final static native long ClockNetworksResults_getTopObjects(long jarg1);
  public final static native long ClockNetworksResults_getNodeCount(long jarg1);
  public final static native boolean ClockNetworksResults_isStale(long jarg1);
  /**
   * The three severity constants are run-time ints that getWarningSeverity returns.
   */
  public final static native int get_WARNING_SEVERITY_LOW();
  public final static native int get_WARNING_SEVERITY_MEDIUM();
  public final static native int get_WARNING_SEVERITY_HIGH();
  /**
   * Warnings are indexed two levels deep: warning index below getWarningCount, then element index
   * below getWarningElementCount for that warning. Clock and pin sets add a third index below
   * their own counts. Example: getClock(r,1,0,2) needs getClockCountInClockSet(r,1,0) > 2.
   */
  public final static native String CheckTimingResult_getCheckTypeString(long jarg1);
  public final static native int CheckTimingResult_getWarningCount(long jarg1);
  public final static native String CheckTimingResult_getWarningMsg(long jarg1, int jarg2);
  public final static native int CheckTimingResult_getWarningElementCount(long jarg1, int jarg2);
  public final static native long CheckTimingResult_getWarningInstTerm(long jarg1, int jarg2, int jarg3);
  public final static native long CheckTimingResult_getWarningTerminal(long jarg1, int jarg2, int jarg3);
  public final static native long CheckTimingResult_getClockSet(long jarg1, int jarg2, int jarg3);
  public final static native int CheckTimingResult_getClockCountInClockSet(long jarg1, int jarg2, int jarg3);
  public final static native long CheckTimingResult_getClock(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native long CheckTimingResult_getPinSet(long jarg1, int jarg2, int jarg3);
  public final static native int CheckTimingResult_getPinCountInPinSet(long jarg1, int jarg2, int jarg3);
  public final static native long CheckTimingResult_getPin(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native int CheckTimingResult_getWarningSeverity(long jarg1, int jarg2);
  public final static native boolean CheckTimingResult_isElementNotFound(long jarg1);
  /**
   * CheckTiming_saveResults takes the file-like String first, then three handles, unlike the other
   * saveResults calls, which take the handle first.
   */
  public final static native void CheckTiming_saveResults(String jarg1, long jarg2, long jarg3, long jarg4);
  /**
   * CheckTimingResults holds a list of per-type results, read by int index below
   * getCheckTypeCount.
   */
  public final static native int CheckTimingResults_getCheckTypeCount(long jarg1);
  public final static native long CheckTimingResults_getCheckTimingResult(long jarg1, int jarg2);
  public final static native String CheckTimingResults_getName(long jarg1);
  public final static native boolean CheckTimingResults_isEmpty(long jarg1);
  public final static native boolean CheckTimingResults_isElementNotFound(long jarg1);
  public final static native String CheckTimingResults_getCmdStr(long jarg1);
  /**
   * A min pulse width clock exposes its sources two ways: as list handles, and by index below the
   * matching source count for inst terms or terminals.
   */
  public final static native String MinPulseWidthClock_getClockName(long jarg1);
  public final static native long MinPulseWidthClock_getWaveform(long jarg1);
  public final static native float MinPulseWidthClock_getPeriod(long jarg1);
  public final static native long MinPulseWidthClock_getInstTermSources(long jarg1);
  public final static native long MinPulseWidthClock_getTerminalSources(long jarg1);
  public final static native int MinPulseWidthClock_getInstTermSourceCount(long jarg1);
  public final static native int MinPulseWidthClock_getTerminalSourceCount(long jarg1);
  public final static native long MinPulseWidthClock_getSourceInstTerm(long jarg1, int jarg2);
  public final static native long MinPulseWidthClock_getSourceTerminal(long jarg1, int jarg2);
  /**
   * These three MinPulseWidthResults constants are separate from the top-level result-type
   * constants, although some names repeat.
   */
  public final static native int get_MinPulseWidthResults_NO_RESULTS();
  public final static native int get_MinPulseWidthResults_GUI_MPW_RESULTS();
  public final static native int get_MinPulseWidthResults_MAX_RESULTS();
  /**
   * The header is read through a names handle, with each value fetched by its String name. Checks
   * are indexed first by clock, below getClockCount, then by check, below getCheckCount for that
   * clock. Slack, actual and required are doubles.
   */
  public final static native long MinPulseWidthResults_getHeaderEntryNames(long jarg1);
  public final static native String MinPulseWidthResults_getHeaderEntryValue(long jarg1, String jarg2);
  public final static native boolean MinPulseWidthResults_empty(long jarg1);
  public final static native int MinPulseWidthResults_getClockCount(long jarg1);
  public final static native int MinPulseWidthResults_getCheckCount(long jarg1, int jarg2);
  public final static native long MinPulseWidthResults_getClockByIndex(long jarg1, int jarg2);
  public final static native String MinPulseWidthResults_getClockNameByIndex(long jarg1, int jarg2);
  public final static native long MinPulseWidthResults_getClockSources(long jarg1, int jarg2);
  public final static native long MinPulseWidthResults_getClockWaveform(long jarg1, int jarg2);
  public final static native String MinPulseWidthResults_getCheckTypeByIndex(long jarg1, int jarg2, int jarg3);
  public final static native String MinPulseWidthResults_getCheckCornerByIndex(long jarg1, int jarg2, int jarg3);
  public final static native double MinPulseWidthResults_getCheckSlackByIndex(long jarg1, int jarg2, int jarg3);
  public final static native double MinPulseWidthResults_getCheckActualByIndex(long jarg1, int jarg2, int jarg3);
  public final static native double MinPulseWidthResults_getCheckRequiredByIndex(long jarg1, int jarg2, int jarg3);
  public final static native long MinPulseWidthResults_getCheckInstTermByIndex(long jarg1, int jarg2, int jarg3);
  public final static native long MinPulseWidthResults_getCheckTerminalByIndex(long jarg1, int jarg2, int jarg3);
  public final static native String MinPulseWidthResults_getCheckRefPinNameByIndex(long jarg1, int jarg2, int jarg3);
  /**
   * getCheckPinLocation and getCheckCellPinName take a long handle as their second argument rather
   * than clock and check indices.
   */
  public final static native String MinPulseWidthResults_getCheckPinLocation(long jarg1, long jarg2);
  public final static native String MinPulseWidthResults_getCheckCellPinName(long jarg1, long jarg2);
  public final static native long MinPulseWidthResults_getReportMinPulseWidthParams(long jarg1);
  public final static native void MinPulseWidthResults_saveResults(long jarg1, String jarg2);
  /**
   * These are read-only params for the min pulse width report: limits, max slack, significant
   * digits and the boolean filters.
   */
  public final static native int MinPulseWidthReportParams_getLimit(long jarg1);
  public final static native int MinPulseWidthReportParams_getReportLimit(long jarg1);
  public final static native float MinPulseWidthReportParams_getMaxSlack(long jarg1);
  public final static native boolean MinPulseWidthReportParams_getAllPins(long jarg1);
  public final static native boolean MinPulseWidthReportParams_getAllViolators(long jarg1);
  public final static native boolean MinPulseWidthReportParams_getMinPeriodOnly(long jarg1);
  public final static native boolean MinPulseWidthReportParams_getLowPulseWidthOnly(long jarg1);
  public final static native boolean MinPulseWidthReportParams_getHighPulseWidthOnly(long jarg1);
  public final static native int MinPulseWidthReportParams_getSignificantDigits(long jarg1);
  public final static native boolean MinPulseWidthReportParams_getNoSplit(long jarg1);
  public final static native boolean MinPulseWidthReportParams_getInputPins(long jarg1);
  /**
   * getBorrowingDetails returns void and takes two extra handles, so the borrowing details are
   * written into the objects those handles refer to.
   */
  public final static native float LatchInfo_getBorrowedSlack(long jarg1);
  public final static native void LatchInfo_getBorrowingDetails(long jarg1, long jarg2, long jarg3);
  /**
   * new_BreakoutItem builds an item from a title, an abbreviation, a float value and a unitless
   * flag, which the getters read back. There is no delete_BreakoutItem here, although
   * BreakoutItemVector has a delete_.
   */
  public final static native long new_BreakoutItem(String jarg1, String jarg2, float jarg3, boolean jarg4);
  public final static native String BreakoutItem_getTitle(long jarg1);
  public final static native String BreakoutItem_getAbbreviation(long jarg1);
  public final static native float BreakoutItem_getValue(long jarg1);
  public final static native boolean BreakoutItem_unitless(long jarg1);
  /**
   * A simple penalty is a single float. Otherwise equation gives a String and breakout gives a
   * handle, possibly to a BreakoutItemVector.
   */
  public final static native float InterSlrPenaltyInfo_getPenalty(long jarg1);
  public final static native boolean InterSlrPenaltyInfo_isSimplePenalty(long jarg1);
  public final static native String InterSlrPenaltyInfo_equation(long jarg1);
  public final static native long InterSlrPenaltyInfo_breakout(long jarg1);
  /**
   * numRows and numCols bound the table's int indices. isInfinite takes a float and tests it
   * against the table's own rule. Use it before printing a value rather than testing
   * Float.isInfinite yourself.
   */
  public final static native int HASTDSTable_numRows(long jarg1);
  public final static native int HASTDSTable_numCols(long jarg1);
  public final static native String HASTDSTable_title(long jarg1);
  public final static native long HASTDSTable_columnHeaders(long jarg1);
  public final static native boolean HASTDSTable_isInfinite(long jarg1, float jarg2);
  public final static native int HASTDSTable_significantDigits(long jarg1);
  /**
   * Input/output table rows are read by int row index. The setup and hold values each have a has
   * guard, a float value, a transition, a corner and a path handle.
   */
  public final static native String HASTDSInputOutputTable_getClock(long jarg1, int jarg2);
  public final static native String HASTDSInputOutputTable_getPad(long jarg1, int jarg2);
  public final static native String HASTDSInputOutputTable_getIoRegType(long jarg1, int jarg2);
  public final static native String HASTDSInputOutputTable_getDelayType(long jarg1, int jarg2);
  public final static native long HASTDSInputOutputTable_getTerminal(long jarg1, int jarg2);
  public final static native boolean HASTDSInputOutputTable_hasSetup(long jarg1, int jarg2);
  public final static native float HASTDSInputOutputTable_getSetup(long jarg1, int jarg2);
  public final static native String HASTDSInputOutputTable_getSetupTransition(long jarg1, int jarg2);
  public final static native String HASTDSInputOutputTable_getSetupCorner(long jarg1, int jarg2);
  public final static native long HASTDSInputOutputTable_getSetupPath(long jarg1, int jarg2);
  public final static native boolean HASTDSInputOutputTable_hasHold(long jarg1, int jarg2);
  public final static native float HASTDSInputOutputTable_getHold(long jarg1, int jarg2);
  public final static native String HASTDSInputOutputTable_getHoldTransition(long jarg1, int jarg2);
  public final static native String HASTDSInputOutputTable_getHoldCorner(long jarg1, int jarg2);
  public final static native long HASTDSInputOutputTable_getHoldPath(long jarg1, int jarg2);
  public final static native String HASTDSInputOutputTable_getIntClock(long jarg1, int jarg2);
  public final static native String HASTDSInputOutputTable_getOutputEnable(long jarg1, int jarg2);
  /**
   * Port-to-port rows give from/to names and terminals. Max and min delays each have a has guard,
   * a float, a corner String and a path handle.
   */
  public final static native String HASTDSPort2PortTable_getFromPort(long jarg1, int jarg2);
  public final static native String HASTDSPort2PortTable_getToPort(long jarg1, int jarg2);
  public final static native long HASTDSPort2PortTable_getFromTerminal(long jarg1, int jarg2);
  public final static native long HASTDSPort2PortTable_getToTerminal(long jarg1, int jarg2);
  public final static native boolean HASTDSPort2PortTable_hasMaxDelay(long jarg1, int jarg2);
  public final static native float HASTDSPort2PortTable_getMaxDelay(long jarg1, int jarg2);
  public final static native String HASTDSPort2PortTable_getMaxDelayCorner(long jarg1, int jarg2);
  public final static native long HASTDSPort2PortTable_getMaxDelayPath(long jarg1, int jarg2);
  public final static native boolean HASTDSPort2PortTable_hasMinDelay(long jarg1, int jarg2);
  public final static native float HASTDSPort2PortTable_getMinDelay(long jarg1, int jarg2);
  public final static native String HASTDSPort2PortTable_getMinDelayCorner(long jarg1, int jarg2);
  public final static native long HASTDSPort2PortTable_getMinDelayPath(long jarg1, int jarg2);
  /**
   * Inter-clock rows hold four edge pairings: rise-rise, rise-fall, fall-rise and fall-fall. Each
   * has a has flag and then a setup float, a corner String and a path handle.
   */
  public final static native String HASTDSInterClockTable_getSourceClock(long jarg1, int jarg2);
  public final static native String HASTDSInterClockTable_getDstClock(long jarg1, int jarg2);
  public final static native boolean HASTDSInterClockTable_hasRiseRise(long jarg1, int jarg2);
  public final static native boolean HASTDSInterClockTable_hasRiseFall(long jarg1, int jarg2);
  public final static native boolean HASTDSInterClockTable_hasFallRise(long jarg1, int jarg2);
  public final static native boolean HASTDSInterClockTable_hasFallFall(long jarg1, int jarg2);
  public final static native float HASTDSInterClockTable_getSetupRiseRise(long jarg1, int jarg2);
  public final static native float HASTDSInterClockTable_getSetupRiseFall(long jarg1, int jarg2);
  public final static native float HASTDSInterClockTable_getSetupFallRise(long jarg1, int jarg2);
  public final static native float HASTDSInterClockTable_getSetupFallFall(long jarg1, int jarg2);
  public final static native String HASTDSInterClockTable_getCornerRiseRise(long jarg1, int jarg2);
  public final static native String HASTDSInterClockTable_getCornerRiseFall(long jarg1, int jarg2);
  public final static native String HASTDSInterClockTable_getCornerFallRise(long jarg1, int jarg2);
  public final static native String HASTDSInterClockTable_getCornerFallFall(long jarg1, int jarg2);
  public final static native long HASTDSInterClockTable_getPathRiseRise(long jarg1, int jarg2);
  public final static native long HASTDSInterClockTable_getPathRiseFall(long jarg1, int jarg2);
  public final static native long HASTDSInterClockTable_getPathFallRise(long jarg1, int jarg2);
  public final static native long HASTDSInterClockTable_getPathFallFall(long jarg1, int jarg2);
  /**
   * Bus table rows repeat the setup/hold layout of the input/output table and add setup and hold
   * slack floats and a guarded offset. getNumWorstCaseRows and includeSlackColumns change how many
   * rows and columns a display shows.
   */
  public final static native long HASTBusTable_getSummaryLines(long jarg1);
  public final static native String HASTBusTable_getPort(long jarg1, int jarg2);
  public final static native long HASTBusTable_getTerminal(long jarg1, int jarg2);
  public final static native boolean HASTBusTable_hasSetup(long jarg1, int jarg2);
  public final static native float HASTBusTable_getSetup(long jarg1, int jarg2);
  public final static native String HASTBusTable_getSetupTransition(long jarg1, int jarg2);
  public final static native String HASTBusTable_getSetupCorner(long jarg1, int jarg2);
  public final static native long HASTBusTable_getSetupPath(long jarg1, int jarg2);
  public final static native boolean HASTBusTable_hasHold(long jarg1, int jarg2);
  public final static native float HASTBusTable_getHold(long jarg1, int jarg2);
  public final static native String HASTBusTable_getHoldTransition(long jarg1, int jarg2);
  public final static native String HASTBusTable_getHoldCorner(long jarg1, int jarg2);
  public final static native long HASTBusTable_getHoldPath(long jarg1, int jarg2);
  public final static native float HASTBusTable_getSetupSlack(long jarg1, int jarg2);
  public final static native float HASTBusTable_getHoldSlack(long jarg1, int jarg2);
  public final static native boolean HASTBusTable_hasOffset(long jarg1, int jarg2);
  public final static native float HASTBusTable_getOffset(long jarg1, int jarg2);
  public final static native int HASTBusTable_getNumWorstCaseRows(long jarg1);
  public final static native boolean HASTBusTable_includeSlackColumns(long jarg1);
  /**
   * DataSheet offers the usual header list, optional single tables guarded by has... calls, and
   * counted lists of input bus, output bus and group tables read by int index. Note the doubled
   * Table in hasInterClockTableTable, which must be spelled that way to bind.
   */
  public final static native boolean DataSheet_hasHeader(long jarg1);
  public final static native int DataSheet_headerCount(long jarg1);
  public final static native String DataSheet_headerName(long jarg1, int jarg2);
  public final static native String DataSheet_headerVal(long jarg1, int jarg2);
  public final static native boolean DataSheet_hasInputTable(long jarg1);
  public final static native long DataSheet_getInputTable(long jarg1);
  public final static native boolean DataSheet_hasOutputTable(long jarg1);
  public final static native long DataSheet_getOutputTable(long jarg1);
  public final static native boolean DataSheet_hasPort2PortTable(long jarg1);
  public final static native long DataSheet_getPort2PortTable(long jarg1);
  public final static native boolean DataSheet_hasInterClockTableTable(long jarg1);
  public final static native long DataSheet_getInterClockTable(long jarg1);
  public final static native int DataSheet_numInputBusTables(long jarg1);
  public final static native long DataSheet_getInputBusTable(long jarg1, int jarg2);
  public final static native int DataSheet_numOutputBusTables(long jarg1);
  public final static native long DataSheet_getOutputBusTable(long jarg1, int jarg2);
  public final static native int DataSheet_numGroupTables(long jarg1);
  public final static native long DataSheet_getGroupTable(long jarg1, int jarg2);
  public final static native void DataSheet_saveResults(long jarg1, String jarg2);
  /**
   * A wizard clock handle is read through type flags, name, source terminals (its own and its
   * master's), timing floats and a double jitter.
   */
  public final static native boolean HASTCWClock_isDefined(long jarg1);
  public final static native boolean HASTCWClock_isPrimaryClock(long jarg1);
  public final static native boolean HASTCWClock_isGeneratedClock(long jarg1);
  public final static native boolean HASTCWClock_isVirtualClock(long jarg1);
  public final static native boolean HASTCWClock_isForwardedClock(long jarg1);
  public final static native String HASTCWClock_name(long jarg1);
  public final static native long HASTCWClock_getSourceTerminal(long jarg1);
  public final static native long HASTCWClock_getSourceInstTerm(long jarg1);
  public final static native long HASTCWClock_getSourceTerminalOfMaster(long jarg1);
  public final static native long HASTCWClock_getSourceInstTermOfMaster(long jarg1);
  public final static native String HASTCWClock_getMasterClock(long jarg1);
  public final static native boolean HASTCWClock_isInverted(long jarg1);
  public final static native float HASTCWClock_getPeriod(long jarg1);
  public final static native float HASTCWClock_getRiseTime(long jarg1);
  public final static native float HASTCWClock_getFallTime(long jarg1);
  public final static native double HASTCWClock_getJitter(long jarg1);
  public final static native boolean HASTCWClock_multipleClocksOnSource(long jarg1);
  public final static native boolean HASTCWClock_isMinCheckOnly(long jarg1);
  public final static native String HASTCWClock_getDownstreamClockName(long jarg1);
  public final static native void HASTCWClock_getClockSchematic(long jarg1, long jarg2);
  /**
   * The HASTCWClock setters change the wizard clock in place. setSelected and setUpdated are flags
   * that later wizard steps read, and setDivide and setInvert pair with getDivide and isInverted.
   */
  public final static native void HASTCWClock_setUpdated(long jarg1, boolean jarg2);
  public final static native void HASTCWClock_setSelected(long jarg1, boolean jarg2);
  public final static native void HASTCWClock_setName(long jarg1, String jarg2);
  public final static native void HASTCWClock_setPeriod(long jarg1, float jarg2);
  public final static native void HASTCWClock_setRiseTime(long jarg1, float jarg2);
  public final static native void HASTCWClock_setFallTime(long jarg1, float jarg2);
  public final static native void HASTCWClock_setJitter(long jarg1, double jarg2);
  public final static native void HASTCWClock_setDivide(long jarg1, int jarg2);
  public final static native void HASTCWClock_setInvert(long jarg1, boolean jarg2);
  public final static native boolean HASTCWClock_isSelected(long jarg1);
  public final static native int HASTCWClock_getDivide(long jarg1);
  /**
   * Each clock category (primary, generated, forwarded) has an int count and an indexed getter.
   * The two ...GUI booleans are separate queries.
   */
  public final static native int HASTCWClocks_getNumMissingPrimaryClocks(long jarg1);
  public final static native long HASTCWClocks_getMissingPrimaryClock(long jarg1, int jarg2);
  public final static native int HASTCWClocks_getNumMissingGeneratedClocks(long jarg1);
  public final static native long HASTCWClocks_getMissingGeneratedClock(long jarg1, int jarg2);
  public final static native int HASTCWClocks_getNumMissingForwardedClocks(long jarg1);
  public final static native long HASTCWClocks_getMissingForwardedClock(long jarg1, int jarg2);
  public final static native boolean HASTCWClocks_isMissingClockGUI(long jarg1);
  public final static native boolean HASTCWClocks_isBlackBoxGUI(long jarg1);
  /**
   * Related clock edges are indexed below getNumRelatedClockEdges. getRelatedClockTransition
   * returns a Java char, a single 16-bit UTF-16 code unit, so compare it with a char literal
   * rather than a String.
   */
  public final static native int HASTCWIOConstraint_getNumRelatedClockEdges(long jarg1);
  public final static native String HASTCWIOConstraint_getRelatedClock(long jarg1, int jarg2);
  public final static native char HASTCWIOConstraint_getRelatedClockTransition(long jarg1, int jarg2);
  public final static native boolean HASTCWIOConstraint_isMaxDelay(long jarg1, int jarg2);
  /**
   * IOs are listed in two ways: all IOs below getNumIOs, and per-edge applicable IOs below
   * getNumApplicableIOs for that edge. The GUI variants index by line below getNumLinesGUI, with
   * their own applicable-IO counts.
   */
  public final static native int HASTCWIOConstraint_getNumIOs(long jarg1);
  public final static native long HASTCWIOConstraint_getIO(long jarg1, int jarg2);
  public final static native boolean HASTCWIOConstraint_isBus(long jarg1);
  public final static native String HASTCWIOConstraint_getBusName(long jarg1);
  public final static native boolean HASTCWIOConstraint_isApplicableToEntireBus(long jarg1, int jarg2);
  public final static native int HASTCWIOConstraint_getNumApplicableIOs(long jarg1, int jarg2);
  public final static native long HASTCWIOConstraint_getApplicableIO(long jarg1, int jarg2, int jarg3);
  public final static native int HASTCWIOConstraint_getNumLinesGUI(long jarg1);
  public final static native String HASTCWIOConstraint_getClockGUI(long jarg1, int jarg2);
  public final static native boolean HASTCWIOConstraint_isApplicableToEntireBusGUI(long jarg1, int jarg2);
  public final static native int HASTCWIOConstraint_getNumApplicableIOsGUI(long jarg1, int jarg2);
  public final static native long HASTCWIOConstraint_getApplicableIOGUI(long jarg1, int jarg2, int jarg3);
  /**
   * The rise/fall/rise-fall and max/min/min-max GUI flags are separate calls per line. The code
   * does not show that only one of each triple is true.
   */
  public final static native boolean HASTCWIOConstraint_isRiseDelayGUI(long jarg1, int jarg2);
  public final static native boolean HASTCWIOConstraint_isFallDelayGUI(long jarg1, int jarg2);
  public final static native boolean HASTCWIOConstraint_isRiseFallDelayGUI(long jarg1, int jarg2);
  public final static native boolean HASTCWIOConstraint_isMaxDelayGUI(long jarg1, int jarg2);
  public final static native boolean HASTCWIOConstraint_isMinDelayGUI(long jarg1, int jarg2);
  public final static native boolean HASTCWIOConstraint_isMinMaxDelayGUI(long jarg1, int jarg2);
  /**
   * The two schematic calls take a String and a destination handle and return void.
   */
  public final static native void HASTCWIOConstraint_getInputDelaySchematic(long jarg1, String jarg2, long jarg3);
  public final static native void HASTCWIOConstraint_getOutputDelaySchematic(long jarg1, String jarg2, long jarg3);
  /**
   * Each setter takes the constraint handle, an int line index and a value. It writes one field,
   * and the matching getter below reads it back for the same index.
   */
  public final static native void HASTCWIOConstraint_setSelected(long jarg1, int jarg2, boolean jarg3);
  public final static native void HASTCWIOConstraint_setSynchronous(long jarg1, int jarg2, String jarg3);
  public final static native void HASTCWIOConstraint_setAlignment(long jarg1, int jarg2, String jarg3);
  public final static native void HASTCWIOConstraint_setDataRate(long jarg1, int jarg2, String jarg3);
  public final static native void HASTCWIOConstraint_setTCO_MIN(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setTCO_MAX(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setTCO_RMIN(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setTCO_RMAX(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setTCO_FMIN(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setTCO_FMAX(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setTRCE_DLY_MIN(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setTRCE_DLY_MAX(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setDV_BRE(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setDV_ARE(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setDV_BFE(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setDV_AFE(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setSKEW_BRE(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setSKEW_ARE(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setSKEW_BFE(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setSKEW_AFE(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setTSU(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setTHD(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setTSU_R(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setTHD_R(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setTSU_F(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWIOConstraint_setTHD_F(long jarg1, int jarg2, float jarg3);
  public final static native boolean HASTCWIOConstraint_isSelected(long jarg1, int jarg2);
  public final static native String HASTCWIOConstraint_getSynchronous(long jarg1, int jarg2);
  public final static native String HASTCWIOConstraint_getAlignment(long jarg1, int jarg2);
  public final static native String HASTCWIOConstraint_getDataRate(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getTCO_MIN(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getTCO_MAX(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getTCO_RMIN(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getTCO_RMAX(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getTCO_FMIN(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getTCO_FMAX(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getTRCE_DLY_MIN(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getTRCE_DLY_MAX(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getDV_BRE(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getDV_ARE(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getDV_BFE(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getDV_AFE(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getSKEW_BRE(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getSKEW_ARE(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getSKEW_BFE(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getSKEW_AFE(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getTSU(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getTHD(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getTSU_R(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getTHD_R(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getTSU_F(long jarg1, int jarg2);
  public final static native float HASTCWIOConstraint_getTHD_F(long jarg1, int jarg2);
  /**
   * The constraint list is indexed below getNumConstraints. The multicycle paths are a second
   * indexed list of from/to names. The need... calls take a String and return a String. getPeriod
   * takes a clock name and returns a float.
   */
  public final static native int HASTCWIOConstraints_getNumConstraints(long jarg1);
  public final static native long HASTCWIOConstraints_getConstraint(long jarg1, int jarg2);
  public final static native long HASTCWIOConstraints_getVirtualClocks(long jarg1);
  public final static native int HASTCWIOConstraints_getNumMultiCyclePaths(long jarg1);
  public final static native String HASTCWIOConstraints_getMultiCyclePathFrom(long jarg1, int jarg2);
  public final static native String HASTCWIOConstraints_getMultiCyclePathTo(long jarg1, int jarg2);
  public final static native String HASTCWIOConstraints_needMultiCyclePathFrom(long jarg1, String jarg2);
  public final static native String HASTCWIOConstraints_needMultiCyclePathTo(long jarg1, String jarg2);
  public final static native float HASTCWIOConstraints_getPeriod(long jarg1, String jarg2);
  /**
   * Clock groups are read as a list of groups, each with its own clock count and indexed clock
   * names.
   */
  public final static native int HASTCWClockGroups_getNumGroups(long jarg1);
  public final static native int HASTCWClockGroups_getNumClocksInGroup(long jarg1, int jarg2);
  public final static native String HASTCWClockGroups_getClock(long jarg1, int jarg2, int jarg3);
  public final static native void HASTCWClockGroups_setUpdated(long jarg1, boolean jarg2);
  public final static native void HASTCWClockGroups_setSelected(long jarg1, boolean jarg2);
  public final static native boolean HASTCWClockGroups_isSelected(long jarg1);
  /**
   * A false path has one from-clock and an indexed list of to-clocks.
   */
  public final static native String HASTCWFalsePath_fromClock(long jarg1);
  public final static native int HASTCWFalsePath_getNumToClocks(long jarg1);
  public final static native String HASTCWFalsePath_getToClock(long jarg1, int jarg2);
  public final static native void HASTCWFalsePath_setUpdated(long jarg1, boolean jarg2);
  public final static native void HASTCWFalsePath_setSelected(long jarg1, boolean jarg2);
  public final static native boolean HASTCWFalsePath_isSelected(long jarg1);
  /**
   * The set holds clock groups, false paths, generated clock groups and the groups-to-clocks
   * mapping. Each list has its own count and indexed getter. getClockOfGroups takes two indices,
   * the second bounded by getNumClocksOfGroups for the first.
   */
  public final static native int HASTCWClockGroupsSet_getNumClockGroups(long jarg1);
  public final static native long HASTCWClockGroupsSet_getClockGroups(long jarg1, int jarg2);
  public final static native int HASTCWClockGroupsSet_getNumFalsePaths(long jarg1);
  public final static native long HASTCWClockGroupsSet_getFalsePath(long jarg1, int jarg2);
  public final static native long HASTCWClockGroupsSet_getClocks(long jarg1);
  public final static native int HASTCWClockGroupsSet_getNumGenClockGroups(long jarg1);
  public final static native long HASTCWClockGroupsSet_getGenClockGroups(long jarg1, int jarg2);
  public final static native int HASTCWClockGroupsSet_getNumClockGroups2Clocks(long jarg1);
  public final static native int HASTCWClockGroupsSet_getNumClocksOfGroups(long jarg1, int jarg2);
  public final static native long HASTCWClockGroupsSet_getClockOfGroups(long jarg1, int jarg2, int jarg3);
  /**
   * The combinational-path wizard keeps five indexed lists: input buses, inputs, output buses,
   * outputs and port-to-port paths. Each entry has needs-max and needs-min flags.
   */
  public final static native boolean HASTCWCombinationalPaths_empty(long jarg1);
  public final static native String HASTCWCombinationalPaths_getVirtClockName(long jarg1);
  public final static native int HASTCWCombinationalPaths_getNumInBuses(long jarg1);
  public final static native String HASTCWCombinationalPaths_getInBus(long jarg1, int jarg2);
  public final static native boolean HASTCWCombinationalPaths_inBusNeedsMaxDelay(long jarg1, int jarg2);
  public final static native boolean HASTCWCombinationalPaths_inBusNeedsMinDelay(long jarg1, int jarg2);
  public final static native int HASTCWCombinationalPaths_getNumInputs(long jarg1);
  public final static native String HASTCWCombinationalPaths_getInput(long jarg1, int jarg2);
  public final static native boolean HASTCWCombinationalPaths_inPortNeedsMaxDelay(long jarg1, int jarg2);
  public final static native boolean HASTCWCombinationalPaths_inPortNeedsMinDelay(long jarg1, int jarg2);
  public final static native int HASTCWCombinationalPaths_getNumOutBuses(long jarg1);
  public final static native String HASTCWCombinationalPaths_getOutBus(long jarg1, int jarg2);
  public final static native boolean HASTCWCombinationalPaths_outBusNeedsMaxDelay(long jarg1, int jarg2);
  public final static native boolean HASTCWCombinationalPaths_outBusNeedsMinDelay(long jarg1, int jarg2);
  public final static native int HASTCWCombinationalPaths_getNumOutputs(long jarg1);
  public final static native String HASTCWCombinationalPaths_getOutput(long jarg1, int jarg2);
  public final static native boolean HASTCWCombinationalPaths_outPortNeedsMaxDelay(long jarg1, int jarg2);
  public final static native boolean HASTCWCombinationalPaths_outPortNeedsMinDelay(long jarg1, int jarg2);
  public final static native int HASTCWCombinationalPaths_getNumPaths(long jarg1);
  public final static native String HASTCWCombinationalPaths_getFromPort(long jarg1, int jarg2);
  public final static native String HASTCWCombinationalPaths_getToPort(long jarg1, int jarg2);
  public final static native boolean HASTCWCombinationalPaths_fromPortNeedsMaxDelay(long jarg1, int jarg2);
  public final static native boolean HASTCWCombinationalPaths_fromPortNeedsMinDelay(long jarg1, int jarg2);
  public final static native boolean HASTCWCombinationalPaths_toPortNeedsMaxDelay(long jarg1, int jarg2);
  public final static native boolean HASTCWCombinationalPaths_toPortNeedsMinDelay(long jarg1, int jarg2);
  /**
   * The user min/max delays are an indexed String list. The setters and getters after it write and
   * read one period and per-index input and output delays.
   */
  public final static native int HASTCWCombinationalPaths_getNumUserMinMaxDelays(long jarg1);
  public final static native String HASTCWCombinationalPaths_getUserMinMaxDelays(long jarg1, int jarg2);
  public final static native void HASTCWCombinationalPaths_setSelected(long jarg1, int jarg2, boolean jarg3);
  public final static native void HASTCWCombinationalPaths_setClockPeriod(long jarg1, float jarg2);
  public final static native void HASTCWCombinationalPaths_setInputMinDelay(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWCombinationalPaths_setInputMaxDelay(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWCombinationalPaths_setOutputMinDelay(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWCombinationalPaths_setOutputMaxDelay(long jarg1, int jarg2, float jarg3);
  public final static native boolean HASTCWCombinationalPaths_isSelected(long jarg1, int jarg2);
  public final static native float HASTCWCombinationalPaths_getClockPeriod(long jarg1);
  public final static native float HASTCWCombinationalPaths_getInputMinDelay(long jarg1, int jarg2);
  public final static native float HASTCWCombinationalPaths_getInputMaxDelay(long jarg1, int jarg2);
  public final static native float HASTCWCombinationalPaths_getOutputMinDelay(long jarg1, int jarg2);
  public final static native float HASTCWCombinationalPaths_getOutputMaxDelay(long jarg1, int jarg2);
  /**
   * External delays are indexed below getNumDelays. The min and max values each have a validity
   * flag, which should be tested before the value is read.
   */
  public final static native int HASTCWExternalDelays_getNumDelays(long jarg1);
  public final static native long HASTCWExternalDelays_getFromTerminal(long jarg1, int jarg2);
  public final static native long HASTCWExternalDelays_getToTerminal(long jarg1, int jarg2);
  public final static native boolean HASTCWExternalDelays_minDelayValid(long jarg1, int jarg2);
  public final static native float HASTCWExternalDelays_getMinDelay(long jarg1, int jarg2);
  public final static native boolean HASTCWExternalDelays_maxDelayValid(long jarg1, int jarg2);
  public final static native float HASTCWExternalDelays_getMaxDelay(long jarg1, int jarg2);
  public final static native boolean HASTCWExternalDelays_isMultipleExternalDelays(long jarg1);
  public final static native void HASTCWExternalDelays_setUpdated(long jarg1, boolean jarg2);
  public final static native void HASTCWExternalDelays_setSelected(long jarg1, int jarg2, boolean jarg3);
  public final static native void HASTCWExternalDelays_setMinDelay(long jarg1, int jarg2, float jarg3);
  public final static native void HASTCWExternalDelays_setMaxDelay(long jarg1, int jarg2, float jarg3);
  public final static native boolean HASTCWExternalDelays_isSelected(long jarg1, int jarg2);
  /**
   * A clock domain gives the number of paths in each category. Each category has its own indexed
   * path getter and depth getter. Example: getPathNotSyncNum 2 allows indices 0 and 1 for
   * getPathNotSync and getDepthPathNotSync.
   */
  public final static native String HASTClockDomain_getSourceClockName(long jarg1);
  public final static native String HASTClockDomain_getTargetClockName(long jarg1);
  public final static native int HASTClockDomain_getPathEndNum(long jarg1);
  public final static native int HASTClockDomain_getPathSyncWithPropertyNum(long jarg1);
  public final static native int HASTClockDomain_getPathSyncNoPropertyNum(long jarg1);
  public final static native int HASTClockDomain_getPathNotSyncNum(long jarg1);
  public final static native int HASTClockDomain_getPathDataPathNum(long jarg1);
  public final static native int HASTClockDomain_getSynchronizerDepthNum(long jarg1);
  public final static native int HASTClockDomain_getSafePathNum(long jarg1);
  public final static native int HASTClockDomain_getUnsafePathNum(long jarg1);
  public final static native int HASTClockDomain_getType(long jarg1);
  public final static native String HASTClockDomain_getStringType(long jarg1);
  public final static native long HASTClockDomain_getStaPath(long jarg1, int jarg2);
  public final static native long HASTClockDomain_getPathSyncWithProperty(long jarg1, int jarg2);
  public final static native long HASTClockDomain_getPathSyncNoProperty(long jarg1, int jarg2);
  public final static native long HASTClockDomain_getPathNotSync(long jarg1, int jarg2);
  public final static native long HASTClockDomain_getPathDataPath(long jarg1, int jarg2);
  public final static native long HASTClockDomain_getSafePath(long jarg1, int jarg2);
  public final static native long HASTClockDomain_getUnsafePath(long jarg1, int jarg2);
  public final static native int HASTClockDomain_getSynchronizerDepth(long jarg1, int jarg2);
  public final static native int HASTClockDomain_getDepthSyncWithProperty(long jarg1, int jarg2);
  public final static native int HASTClockDomain_getDepthSyncWithoutProperty(long jarg1, int jarg2);
  public final static native int HASTClockDomain_getDepthPathNotSync(long jarg1, int jarg2);
  public final static native int HASTClockDomain_getDepthDataPath(long jarg1, int jarg2);
  public final static native int HASTClockDomain_getDepthSafePath(long jarg1, int jarg2);
  public final static native int HASTClockDomain_getDepthSyncUnsafePath(long jarg1, int jarg2);
  /**
   * setUpdated and setSelected mark a domain for later wizard steps. isSelected reads the
   * selection back.
   */
  public final static native void HASTClockDomain_setUpdated(long jarg1, boolean jarg2);
  public final static native void HASTClockDomain_setSelected(long jarg1, boolean jarg2);
  public final static native boolean HASTClockDomain_isSelected(long jarg1);
  /**
   * Each synchronizer category uses three calls: a level count for a path index, an indexed
   * synchronizer handle, and a pins call that writes into a passed handle. Use the level count as
   * the bound for the second index.
   */
  public final static native int HASTClockDomain_getEndpointSynchronizerLevelNum(long jarg1, int jarg2);
  public final static native long HASTClockDomain_getEndpointSynchronizer(long jarg1, int jarg2, int jarg3);
  public final static native void HASTClockDomain_getEndpointSynchronizerPins(long jarg1, int jarg2, long jarg3);
  public final static native int HASTClockDomain_getSafeSynchronizerLevelNum(long jarg1, int jarg2);
  public final static native long HASTClockDomain_getSafeSynchronizer(long jarg1, int jarg2, int jarg3);
  public final static native void HASTClockDomain_getSafeSynchronizerPins(long jarg1, int jarg2, long jarg3);
  public final static native int HASTClockDomain_getUnsafeSynchronizerLevelNum(long jarg1, int jarg2);
  public final static native long HASTClockDomain_getUnsafeSynchronizer(long jarg1, int jarg2, int jarg3);
  public final static native void HASTClockDomain_getUnsafeSynchronizerPins(long jarg1, int jarg2, long jarg3);
  public final static native int HASTClockDomain_getNoPropertySynchronizerLevelNum(long jarg1, int jarg2);
  public final static native long HASTClockDomain_getNoPropertySynchronizer(long jarg1, int jarg2, int jarg3);
  public final static native void HASTClockDomain_getNoPropertySynchronizerPins(long jarg1, int jarg2, long jarg3);
  public final static native int HASTClockDomain_getDataPathSynchronizerLevelNum(long jarg1, int jarg2);
  public final static native long HASTClockDomain_getDataPathSynchronizer(long jarg1, int jarg2, int jarg3);
  public final static native void HASTClockDomain_getDataPathSynchronizerPins(long jarg1, int jarg2, long jarg3);
  /**
   * The domain lists (async, false-path, max-delay and four no-common kinds) each have an int
   * count and an indexed handle getter.
   */
  public final static native int HASTClockDomains_getNumAsyncDomains(long jarg1);
  public final static native long HASTClockDomains_getAsyncDomain(long jarg1, int jarg2);
  public final static native int HASTClockDomains_getNumFalsePathDomains(long jarg1);
  public final static native long HASTClockDomains_getFalsePathDomain(long jarg1, int jarg2);
  public final static native int HASTClockDomains_getNumMaxDelayDomains(long jarg1);
  public final static native long HASTClockDomains_getMaxDelayDomain(long jarg1, int jarg2);
  public final static native int HASTClockDomains_getNumNoCommonPeriodDomains(long jarg1);
  public final static native long HASTClockDomains_getNoCommonPeriodDomain(long jarg1, int jarg2);
  public final static native int HASTClockDomains_getNumNoCommonClockDomains(long jarg1);
  public final static native long HASTClockDomains_getNoCommonClockDomain(long jarg1, int jarg2);
  public final static native int HASTClockDomains_getNumNoCommonNodeDomains(long jarg1);
  public final static native long HASTClockDomains_getNoCommonNodeDomain(long jarg1, int jarg2);
  public final static native int HASTClockDomains_getNumNoCommonPhaseDomains(long jarg1);
  public final static native long HASTClockDomains_getNoCommonPhaseDomain(long jarg1, int jarg2);
  /**
   * The wizard's find and get... calls return handles for the constraint groups above. The
   * set...Updated calls mark steps as done. finish returns void and ends the wizard's work on that
   * handle.
   */
  public final static native long HASTCWConstrWiz_getMissingClocks(long jarg1);
  public final static native long HASTCWConstrWiz_getMissingGeneratedClocks(long jarg1);
  public final static native long HASTCWConstrWiz_getMissingIOConstraints(long jarg1, boolean jarg2);
  public final static native long HASTCWConstrWiz_getMissingForwardedClocks(long jarg1);
  public final static native long HASTCWConstrWiz_findExternalDelays(long jarg1);
  public final static native long HASTCWConstrWiz_findCombinationalPathConstraints(long jarg1);
  public final static native long HASTCWConstrWiz_getMissingPhysicallyExclClocks(long jarg1);
  public final static native long HASTCWConstrWiz_getMissingLogicallyExclClocks(long jarg1);
  public final static native long HASTCWConstrWiz_getMissingAsyncClocks(long jarg1);
  public final static native long HASTCWConstrWiz_getClockDomains(long jarg1);
  public final static native void HASTCWConstrWiz_setPrimaryClocksUpdated(long jarg1);
  public final static native void HASTCWConstrWiz_setGeneratedClocksUpdated(long jarg1);
  public final static native void HASTCWConstrWiz_setForwardedClocksUpdated(long jarg1);
  public final static native void HASTCWConstrWiz_setInputDelaysUpdated(long jarg1);
  public final static native void HASTCWConstrWiz_setLogicallyExclClocksUpdated(long jarg1);
  public final static native void HASTCWConstrWiz_finish(long jarg1);
  /**
   * These read-only params record the report's inputs: from, to and cell handles, flags, max
   * paths, severity and the command String.
   */
  public final static native long HASTReportCDCParams_getFrom(long jarg1);
  public final static native long HASTReportCDCParams_getTo(long jarg1);
  public final static native long HASTReportCDCParams_getCells(long jarg1);
  public final static native boolean HASTReportCDCParams_getNoHeader(long jarg1);
  public final static native boolean HASTReportCDCParams_getVerbose(long jarg1);
  public final static native boolean HASTReportCDCParams_getSummary(long jarg1);
  public final static native boolean HASTReportCDCParams_getGuiMode(long jarg1);
  public final static native boolean HASTReportCDCParams_getShowWaiver(long jarg1);
  public final static native boolean HASTReportCDCParams_getNoWaiver(long jarg1);
  public final static native boolean HASTReportCDCParams_getWaived(long jarg1);
  public final static native boolean HASTReportCDCParams_getInternalWaived(long jarg1);
  public final static native boolean HASTReportCDCParams_getInternalWaivedOnly(long jarg1);
  public final static native boolean HASTReportCDCParams_getAllVioPerEndpoint(long jarg1);
  public final static native boolean HASTReportCDCParams_getDebugXpmCdc(long jarg1);
  public final static native int HASTReportCDCParams_getMaxPaths(long jarg1);
  public final static native int HASTReportCDCParams_getSeverity(long jarg1);
  public final static native String HASTReportCDCParams_getCommand(long jarg1);
  /**
   * The report's CDC entries are indexed below getCDCNum. The per-entry counts of endpoints, safe,
   * unsafe, unknown and no-property are ints. Rules and waived rules are separate indexed lists
   * with their own counts.
   */
  public final static native long ReportCDC_getReportCDCParams(long jarg1);
  public final static native boolean ReportCDC_hasHeader(long jarg1);
  public final static native int ReportCDC_headerCount(long jarg1);
  public final static native String ReportCDC_headerName(long jarg1, int jarg2);
  public final static native String ReportCDC_headerVal(long jarg1, int jarg2);
  public final static native int ReportCDC_getCDCNum(long jarg1);
  public final static native String ReportCDC_getCDCSeverity(long jarg1, int jarg2);
  public final static native String ReportCDC_getCDCSourceClockName(long jarg1, int jarg2);
  public final static native String ReportCDC_getCDCTargetClockName(long jarg1, int jarg2);
  public final static native String ReportCDC_getCDCType(long jarg1, int jarg2);
  public final static native String ReportCDC_getCDCException(long jarg1, int jarg2);
  public final static native int ReportCDC_getCDCEndpointNum(long jarg1, int jarg2);
  public final static native int ReportCDC_getCDCSafeNum(long jarg1, int jarg2);
  public final static native int ReportCDC_getCDCUnsafeNum(long jarg1, int jarg2);
  public final static native int ReportCDC_getCDCUnknownNum(long jarg1, int jarg2);
  public final static native int ReportCDC_getCDCNoPropertyNum(long jarg1, int jarg2);
  public final static native int ReportCDC_getClockPairsThreshold(long jarg1);
  public final static native int ReportCDC_getRuleNum(long jarg1);
  public final static native String ReportCDC_getRuleID(long jarg1, int jarg2);
  public final static native String ReportCDC_getRuleSeverity(long jarg1, int jarg2);
  public final static native int ReportCDC_getRuleCount(long jarg1, int jarg2);
  public final static native String ReportCDC_getRuleDescription(long jarg1, int jarg2);
  public final static native int ReportCDC_getWaivedRuleNum(long jarg1);
  public final static native String ReportCDC_getWaivedRuleID(long jarg1, int jarg2);
  public final static native int ReportCDC_getWaivedRuleCount(long jarg1, int jarg2);
  /**
   * GUI path counts are per entry. The path-level getters take three ints: entry, category and
   * path index, where the category is possibly one of the REPORT_CDC_ constants and the path index
   * is bounded by the matching GUI path count.
   */
  public final static native int ReportCDC_getCDCEndpointGUIPathNum(long jarg1, int jarg2);
  public final static native int ReportCDC_getCDCSafeGUIPathNum(long jarg1, int jarg2);
  public final static native int ReportCDC_getCDCUnsafeGUIPathNum(long jarg1, int jarg2);
  public final static native int ReportCDC_getCDCUnknownGUIPathNum(long jarg1, int jarg2);
  public final static native int ReportCDC_getCDCNoPropertyGUIPathNum(long jarg1, int jarg2);
  public final static native String ReportCDC_getCDCPathRuleID(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native String ReportCDC_getCDCPathSeverity(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native String ReportCDC_getCDCPathDescription(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native int ReportCDC_getCDCPathDepth(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native boolean ReportCDC_isCDCPathVectorized(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native String ReportCDC_getCDCPathException(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native long ReportCDC_getCDCPathExceptionPosition(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native String ReportCDC_getCDCPathSrcName(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native String ReportCDC_getCDCPathTgtName(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native int ReportCDC_getCDCPathBitNum(long jarg1, int jarg2, int jarg3, int jarg4);
  /**
   * getStaPath adds a fourth int. The synchronizer calls add a synchronizer index after the path
   * indices, with level and pin counts as bounds. getSynchronizerPins writes into a passed handle.
   */
  public final static native long ReportCDC_getStaPath(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native boolean ReportCDC_isCDCPathWaived(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native boolean ReportCDC_isCDCPathIPWaived(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native int ReportCDC_getSynchronizerLevelNum(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native long ReportCDC_getSynchronizer(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6);
  public final static native int ReportCDC_getSynchronizerPinsNum(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void ReportCDC_getSynchronizerPins(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5, long jarg6);
  /**
   * The exceptions params return handles for each from/through/to list and its rise and fall
   * forms, and booleans for report options.
   */
  public final static native long HASTReportExceptionsParams_getFrom(long jarg1);
  public final static native long HASTReportExceptionsParams_getRiseFrom(long jarg1);
  public final static native long HASTReportExceptionsParams_getFallFrom(long jarg1);
  public final static native long HASTReportExceptionsParams_getThroughs(long jarg1);
  public final static native long HASTReportExceptionsParams_getTo(long jarg1);
  public final static native long HASTReportExceptionsParams_getRiseTo(long jarg1);
  public final static native long HASTReportExceptionsParams_getFallTo(long jarg1);
  public final static native boolean HASTReportExceptionsParams_getNoHeader(long jarg1);
  public final static native boolean HASTReportExceptionsParams_getGuiMode(long jarg1);
  public final static native boolean HASTReportExceptionsParams_getIgnored(long jarg1);
  public final static native boolean HASTReportExceptionsParams_getSummary(long jarg1);
  public final static native boolean HASTReportExceptionsParams_getCoverage(long jarg1);
  public final static native boolean HASTReportExceptionsParams_getInvalidPoints(long jarg1);
  public final static native boolean HASTReportExceptionsParams_getWriteMerge(long jarg1);
  public final static native boolean HASTReportExceptionsParams_getWriteValid(long jarg1);
  public final static native String HASTReportExceptionsParams_getCommand(long jarg1);
  /**
   * Exception counts take an int category, possibly a REPORT_EXCEPTIONS_ value. The per-exception
   * getters take category and index, with strings for the setup and hold effect, the objects and
   * the status, floats for coverage, and an int endpoint count.
   */
  public final static native long ReportExceptions_getReportExceptionsParams(long jarg1);
  public final static native boolean ReportExceptions_hasHeader(long jarg1);
  public final static native int ReportExceptions_headerCount(long jarg1);
  public final static native String ReportExceptions_headerName(long jarg1, int jarg2);
  public final static native String ReportExceptions_headerVal(long jarg1, int jarg2);
  public final static native int ReportExceptions_getValidExceptionNum(long jarg1, int jarg2);
  public final static native int ReportExceptions_getIgnoredExceptionNum(long jarg1, int jarg2);
  public final static native int ReportExceptions_getIgnoredObjExceptionhNum(long jarg1, int jarg2);
  public final static native int ReportExceptions_getSetupEndpointExceptionNum(long jarg1, int jarg2);
  public final static native int ReportExceptions_getHoldEndpointExceptionNum(long jarg1, int jarg2);
  public final static native int ReportExceptions_getExceptionNum(long jarg1, int jarg2);
  public final static native long ReportExceptions_getExceptionPosition(long jarg1, int jarg2, int jarg3);
  public final static native String ReportExceptions_getExceptionSetup(long jarg1, int jarg2, int jarg3);
  public final static native String ReportExceptions_getExceptionHold(long jarg1, int jarg2, int jarg3);
  public final static native String ReportExceptions_getExceptionObjFrom(long jarg1, int jarg2, int jarg3);
  public final static native String ReportExceptions_getExceptionObjThrough(long jarg1, int jarg2, int jarg3);
  public final static native String ReportExceptions_getExceptionObjTo(long jarg1, int jarg2, int jarg3);
  public final static native int ReportExceptions_getExceptionEndpoints(long jarg1, int jarg2, int jarg3);
  public final static native float ReportExceptions_getExceptionCovFrom(long jarg1, int jarg2, int jarg3);
  public final static native float ReportExceptions_getExceptionCovThrough(long jarg1, int jarg2, int jarg3);
  public final static native float ReportExceptions_getExceptionCovTo(long jarg1, int jarg2, int jarg3);
  public final static native String ReportExceptions_getExceptionStatus(long jarg1, int jarg2, int jarg3);
  /**
   * Clock groups are one indexed list with positions, two group Strings and a status.
   */
  public final static native int ReportExceptions_getClockGroupsNum(long jarg1);
  public final static native long ReportExceptions_getClockGroupsPosition(long jarg1, int jarg2);
  public final static native String ReportExceptions_getClockGroupsGroup1(long jarg1, int jarg2);
  public final static native String ReportExceptions_getClockGroupsGroup2(long jarg1, int jarg2);
  public final static native String ReportExceptions_getClockGroupsStatus(long jarg1, int jarg2);
  /**
   * Scoped overridden exceptions and clock groups mirror the lists above and add a scope String.
   */
  public final static native int ReportExceptions_getScopedOverriddenExceptionNum(long jarg1, int jarg2);
  public final static native long ReportExceptions_getScopedOverriddenExceptionPosition(long jarg1, int jarg2, int jarg3);
  public final static native String ReportExceptions_getScopedOverriddenExceptionSetup(long jarg1, int jarg2, int jarg3);
  public final static native String ReportExceptions_getScopedOverriddenExceptionHold(long jarg1, int jarg2, int jarg3);
  public final static native String ReportExceptions_getScopedOverriddenExceptionObjFrom(long jarg1, int jarg2, int jarg3);
  public final static native String ReportExceptions_getScopedOverriddenExceptionObjThrough(long jarg1, int jarg2, int jarg3);
  public final static native String ReportExceptions_getScopedOverriddenExceptionObjTo(long jarg1, int jarg2, int jarg3);
  public final static native int ReportExceptions_getScopedOverriddenExceptionEndpoints(long jarg1, int jarg2, int jarg3);
  public final static native String ReportExceptions_getScopedOverriddenExceptionStatus(long jarg1, int jarg2, int jarg3);
  public final static native String ReportExceptions_getScopedOverriddenExceptionScope(long jarg1, int jarg2, int jarg3);
  public final static native int ReportExceptions_getScopedOverriddenClockGroupsNum(long jarg1);
  public final static native long ReportExceptions_getScopedOverriddenClockGroupsPosition(long jarg1, int jarg2);
  public final static native String ReportExceptions_getScopedOverriddenClockGroupsGroup1(long jarg1, int jarg2);
  public final static native String ReportExceptions_getScopedOverriddenClockGroupsGroup2(long jarg1, int jarg2);
  public final static native String ReportExceptions_getScopedOverriddenClockGroupsStatus(long jarg1, int jarg2);
  public final static native String ReportExceptions_getScopedOverriddenClockGroupsScope(long jarg1, int jarg2);
  /**
   * Ignored objects are indexed per category and return position, startpoint and endpoint handles.
   */
  public final static native int ReportExceptions_getIgnoredObjectNum(long jarg1, int jarg2);
  public final static native long ReportExceptions_getIgnoredPosition(long jarg1, int jarg2, int jarg3);
  public final static native long ReportExceptions_getIgnoredStartpoint(long jarg1, int jarg2, int jarg3);
  public final static native long ReportExceptions_getIgnoredEndpoint(long jarg1, int jarg2, int jarg3);
  /**
   * A bus skew result exposes ids, an endpoint count, a float delay and strings. It also gives
   * summary and reference path handles, and detailed path pairs indexed by long below
   * getNumDetailedPathPairs.
   */
  public final static native long HASTRBusSkewReportResults_position(long jarg1);
  public final static native long HASTRBusSkewReportResults_id(long jarg1);
  public final static native long HASTRBusSkewReportResults_seqId(long jarg1);
  public final static native long HASTRBusSkewReportResults_endpointCount(long jarg1);
  public final static native float HASTRBusSkewReportResults_delay(long jarg1);
  public final static native String HASTRBusSkewReportResults_constraintStr(long jarg1);
  public final static native String HASTRBusSkewReportResults_fromStr(long jarg1);
  public final static native String HASTRBusSkewReportResults_toStr(long jarg1);
  public final static native long HASTRBusSkewReportResults_getSummaryPath(long jarg1);
  public final static native long HASTRBusSkewReportResults_getSummaryRefPath(long jarg1);
  public final static native long HASTRBusSkewReportResults_getNumDetailedPathPairs(long jarg1);
  public final static native long HASTRBusSkewReportResults_getDetailedPath(long jarg1, long jarg2);
  public final static native long HASTRBusSkewReportResults_getDetailedRefPath(long jarg1, long jarg2);
  /**
   * The bus skew report has the usual header list. Its results are indexed by long below
   * getNumBusSkewReportResults. timescale is a float, and saveResults writes to the String target.
   */
  public final static native boolean HASTRBusSkew_hasHeader(long jarg1);
  public final static native int HASTRBusSkew_headerCount(long jarg1);
  public final static native String HASTRBusSkew_headerName(long jarg1, int jarg2);
  public final static native String HASTRBusSkew_headerVal(long jarg1, int jarg2);
  public final static native long HASTRBusSkew_getNumBusSkewReportResults(long jarg1);
  public final static native long HASTRBusSkew_getBusSkewReportResults(long jarg1, long jarg2);
  public final static native float HASTRBusSkew_timescale(long jarg1);
  public final static native void HASTRBusSkew_saveResults(long jarg1, String jarg2);
  /**
   * Both calls take two handles and return void, so their output must go into the second handle.
   */
  public final static native void getTclAnyForPath(long jarg1, long jarg2);
  public final static native void getTclAnyForClock(long jarg1, long jarg2);
  /**
   * Each _SWIGUpcast call takes a long handle of the named type and returns another long. Use the
   * returned value, not the input, wherever a call expects the related type. Do not assume the two
   * numbers are equal.
   */
  public final static native long RTimingSummary_SWIGUpcast(long jarg1);
  public final static native long HASTClockNWLoadInstTermObj_SWIGUpcast(long jarg1);
  public final static native long HASTClockNWLoadTerminalObj_SWIGUpcast(long jarg1);
  public final static native long HASTClockNWLoadClockObj_SWIGUpcast(long jarg1);
  public final static native long HASTClockNWLoadBucket_SWIGUpcast(long jarg1);
  public final static native long HASTDSInputOutputTable_SWIGUpcast(long jarg1);
  public final static native long HASTDSPort2PortTable_SWIGUpcast(long jarg1);
  public final static native long HASTDSInterClockTable_SWIGUpcast(long jarg1);
  public final static native long HASTBusTable_SWIGUpcast(long jarg1);
}
