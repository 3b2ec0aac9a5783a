/*
 * Declares the Java side of a native interface in which every member is a static native method
 * with no Java body, returning only primitives, Strings or nothing. Native objects never appear as
 * Java references; they travel as long handles that one call returns and later calls take, usually
 * as their first argument. That is how results chain together: a manager or object call yields an
 * iterator handle, the iterator yields element handles, and those feed the per-object getters.
 * Most members repeat one of three shapes per element type: a vector family (create, push_back,
 * size, clear, createIter, delete), an iterator family (hasNext, next, delete) and handle-keyed
 * getters. The class has no fields, so all shared state lives behind the handles or in native code
 * reached by the handle-free calls.
 */
package ui.data.labtools;

/**
 * There is no static initializer and no library load in this class, so calling any method before a
 * library defining these symbols is linked into the JVM throws UnsatisfiedLinkError. Every handle
 * is typed only as long, so Java cannot check which native type it refers to; the caller must pass
 * each method a handle of the kind its name expects.
 */
public class ltsiodatai {
    /**
     * Iterator family for HWIbert elements: the argument is an iterator handle, next returns an
     * element handle, and hasNext returns a boolean. The pair mirrors java.util.Iterator naming,
     * so hasNext is the check to make before each next.
     */
    public final static native long HWIbertIter_next(long jarg1);
    public final static native boolean HWIbertIter_hasNext(long jarg1);
    /**
     * A long is a primitive, so the garbage collector never tracks the native object behind it;
     * the delete_ calls are this class's only release path, and a handle should not be reused
     * after being passed to one.
     */
    public final static native void delete_HWIbertIter(long jarg1);
    /**
     * Vector family: new_ takes nothing and returns the handle that the other HWIbertVector_ calls
     * take as jarg1. push_back's jarg2 is an element handle, for example one returned by
     * HWIbertIter_next.
     */
    public final static native long new_HWIbertVector();
    public final static native void delete_HWIbertVector(long jarg1);
    public final static native void HWIbertVector_push_back(long jarg1, long jarg2);
    /**
     * size returns an int count of the vector's elements; createIter returns a handle meant for
     * the matching HWIbertIter_ calls, so iteration and vector release are separate steps.
     */
    public final static native int HWIbertVector_size(long jarg1);
    public final static native void HWIbertVector_clear(long jarg1);
    public final static native long HWIbertVector_createIter(long jarg1);
    /**
     * HWSioParamObj vector and iterator repeat the same vector and iterator shapes; the same
     * layout continues for the GT, GT common, link, link group, PLL, RX, TX, scan, scan point and
     * sweep types below.
     */
    public final static native long new_HWSioParamObjVector();
    public final static native void delete_HWSioParamObjVector(long jarg1);
    public final static native void HWSioParamObjVector_push_back(long jarg1, long jarg2);
    public final static native int HWSioParamObjVector_size(long jarg1);
    public final static native void HWSioParamObjVector_clear(long jarg1);
    public final static native long HWSioParamObjVector_createIter(long jarg1);
    public final static native long HWSioParamObjIter_next(long jarg1);
    public final static native boolean HWSioParamObjIter_hasNext(long jarg1);
    public final static native void delete_HWSioParamObjIter(long jarg1);
    /**
     * No vector calls exist here for GT groups, so HWSioGtGroupIter handles can come only from
     * iterator-creating calls such as HWIbert_createGTGroupIter.
     */
    public final static native long HWSioGtGroupIter_next(long jarg1);
    public final static native boolean HWSioGtGroupIter_hasNext(long jarg1);
    public final static native void delete_HWSioGtGroupIter(long jarg1);
    /**
     * Besides HWSioGtVector_createIter, HWSioGtGroup_createGTIter also returns an iterator handle
     * for this family.
     */
    public final static native long HWSioGtIter_next(long jarg1);
    public final static native boolean HWSioGtIter_hasNext(long jarg1);
    public final static native void delete_HWSioGtIter(long jarg1);
    public final static native long new_HWSioGtVector();
    public final static native void delete_HWSioGtVector(long jarg1);
    public final static native void HWSioGtVector_push_back(long jarg1, long jarg2);
    public final static native int HWSioGtVector_size(long jarg1);
    public final static native void HWSioGtVector_clear(long jarg1);
    public final static native long HWSioGtVector_createIter(long jarg1);
    /**
     * GT common iterators can also start from HWSioGtGroup_createGTCommonIter, not only from
     * HWSioGtCommonVector_createIter.
     */
    public final static native long HWSioGtCommonIter_next(long jarg1);
    public final static native boolean HWSioGtCommonIter_hasNext(long jarg1);
    public final static native void delete_HWSioGtCommonIter(long jarg1);
    public final static native long new_HWSioGtCommonVector();
    public final static native void delete_HWSioGtCommonVector(long jarg1);
    public final static native void HWSioGtCommonVector_push_back(long jarg1, long jarg2);
    public final static native int HWSioGtCommonVector_size(long jarg1);
    public final static native void HWSioGtCommonVector_clear(long jarg1);
    public final static native long HWSioGtCommonVector_createIter(long jarg1);
    public final static native long HWSioLinkIter_next(long jarg1);
    public final static native boolean HWSioLinkIter_hasNext(long jarg1);
    public final static native void delete_HWSioLinkIter(long jarg1);
    public final static native long new_HWSioLinkVector();
    public final static native void delete_HWSioLinkVector(long jarg1);
    public final static native void HWSioLinkVector_push_back(long jarg1, long jarg2);
    public final static native int HWSioLinkVector_size(long jarg1);
    public final static native void HWSioLinkVector_clear(long jarg1);
    public final static native long HWSioLinkVector_createIter(long jarg1);
    /**
     * Link groups have both a vector and HWSioLinkGroupManager_createLinkGroupIter as sources of
     * iterator handles.
     */
    public final static native long HWSioLinkGroupIter_next(long jarg1);
    public final static native boolean HWSioLinkGroupIter_hasNext(long jarg1);
    public final static native void delete_HWSioLinkGroupIter(long jarg1);
    public final static native long new_HWSioLinkGroupVector();
    public final static native void delete_HWSioLinkGroupVector(long jarg1);
    public final static native void HWSioLinkGroupVector_push_back(long jarg1, long jarg2);
    public final static native int HWSioLinkGroupVector_size(long jarg1);
    public final static native void HWSioLinkGroupVector_clear(long jarg1);
    public final static native long HWSioLinkGroupVector_createIter(long jarg1);
    /**
     * PLL iterators can come from HWSioGt_createPLLIter or HWSioGtCommon_createPLLIter as well as
     * from the PLL vector.
     */
    public final static native long HWSioPllIter_next(long jarg1);
    public final static native boolean HWSioPllIter_hasNext(long jarg1);
    public final static native void delete_HWSioPllIter(long jarg1);
    public final static native long new_HWSioPllVector();
    public final static native void delete_HWSioPllVector(long jarg1);
    public final static native void HWSioPllVector_push_back(long jarg1, long jarg2);
    public final static native int HWSioPllVector_size(long jarg1);
    public final static native void HWSioPllVector_clear(long jarg1);
    public final static native long HWSioPllVector_createIter(long jarg1);
    /**
     * RX and TX iterators are declared before their vectors; HWSioRxManager_createRXIter and
     * HWSioTxManager_createTXIter take no handle and also return iterator handles of these kinds.
     */
    public final static native long HWSioRxIter_next(long jarg1);
    public final static native boolean HWSioRxIter_hasNext(long jarg1);
    public final static native void delete_HWSioRxIter(long jarg1);
    public final static native long HWSioTxIter_next(long jarg1);
    public final static native boolean HWSioTxIter_hasNext(long jarg1);
    public final static native void delete_HWSioTxIter(long jarg1);
    public final static native long new_HWSioRxVector();
    public final static native void delete_HWSioRxVector(long jarg1);
    public final static native void HWSioRxVector_push_back(long jarg1, long jarg2);
    public final static native int HWSioRxVector_size(long jarg1);
    public final static native void HWSioRxVector_clear(long jarg1);
    public final static native long HWSioRxVector_createIter(long jarg1);
    public final static native long new_HWSioTxVector();
    public final static native void delete_HWSioTxVector(long jarg1);
    public final static native void HWSioTxVector_push_back(long jarg1, long jarg2);
    public final static native int HWSioTxVector_size(long jarg1);
    public final static native void HWSioTxVector_clear(long jarg1);
    public final static native long HWSioTxVector_createIter(long jarg1);
    public final static native long new_HWSioScanVector();
    public final static native void delete_HWSioScanVector(long jarg1);
    public final static native void HWSioScanVector_push_back(long jarg1, long jarg2);
    public final static native int HWSioScanVector_size(long jarg1);
    public final static native void HWSioScanVector_clear(long jarg1);
    public final static native long HWSioScanVector_createIter(long jarg1);
    public final static native long HWSioScanIter_next(long jarg1);
    public final static native boolean HWSioScanIter_hasNext(long jarg1);
    public final static native void delete_HWSioScanIter(long jarg1);
    public final static native long new_HWSioScanPointVector();
    public final static native void delete_HWSioScanPointVector(long jarg1);
    public final static native void HWSioScanPointVector_push_back(long jarg1, long jarg2);
    public final static native int HWSioScanPointVector_size(long jarg1);
    public final static native void HWSioScanPointVector_clear(long jarg1);
    public final static native long HWSioScanPointVector_createIter(long jarg1);
    /**
     * Scan point iterators yield handles for HWSioScanPoint_getX, getY and getValue.
     */
    public final static native long HWSioScanPointIter_next(long jarg1);
    public final static native boolean HWSioScanPointIter_hasNext(long jarg1);
    public final static native void delete_HWSioScanPointIter(long jarg1);
    public final static native long HWSioSweepIter_next(long jarg1);
    public final static native boolean HWSioSweepIter_hasNext(long jarg1);
    public final static native void delete_HWSioSweepIter(long jarg1);
    public final static native long new_HWSioSweepVector();
    public final static native void delete_HWSioSweepVector(long jarg1);
    public final static native void HWSioSweepVector_push_back(long jarg1, long jarg2);
    public final static native int HWSioSweepVector_size(long jarg1);
    public final static native void HWSioSweepVector_clear(long jarg1);
    public final static native long HWSioSweepVector_createIter(long jarg1);
    /**
     * A native pair of a String and an int, read and written field by field through the pair
     * handle. Each String crosses the boundary by value on every set_ or get_ call, so changing a
     * Java String afterwards does not touch the stored field.
     */
    public final static native void set_HWSioPairStrInt_first(long jarg1, String jarg2);
    public final static native String get_HWSioPairStrInt_first(long jarg1);
    public final static native void set_HWSioPairStrInt_second(long jarg1, int jarg2);
    public final static native int get_HWSioPairStrInt_second(long jarg1);
    public final static native long new_HWSioPairStrInt();
    public final static native void delete_HWSioPairStrInt(long jarg1);
    /**
     * Vector of pairs with the same five vector calls; its iterator family is spelled Itr rather
     * than Iter, which callers must match exactly.
     */
    public final static native long new_HWSioVectorPairStrInt();
    public final static native void delete_HWSioVectorPairStrInt(long jarg1);
    public final static native void HWSioVectorPairStrInt_push_back(long jarg1, long jarg2);
    public final static native int HWSioVectorPairStrInt_size(long jarg1);
    public final static native void HWSioVectorPairStrInt_clear(long jarg1);
    public final static native long HWSioVectorPairStrInt_createIter(long jarg1);
    public final static native long HWSioVectorPairStrIntItr_next(long jarg1);
    public final static native boolean HWSioVectorPairStrIntItr_hasNext(long jarg1);
    public final static native void delete_HWSioVectorPairStrIntItr(long jarg1);
    /**
     * Manager calls take no handle, so the set they iterate or count is chosen entirely on the
     * native side. getIBERTCount returns a long, while every vector size call returns an int.
     */
    public final static native long HWIbertManager_createIBERTIter();
    public final static native long HWIbertManager_getIBERTCount();
    /**
     * Takes three handles: the parameter object and two more. None of them is typed beyond long,
     * so the caller keeps the order and kinds as the native side expects.
     */
    public final static native void HWSioParamObj_addAndRemovePropertiesToRefresh(long jarg1, long jarg2, long jarg3);
    /**
     * Returns void and takes a second handle, so anything it obtains can reach Java only through
     * the object addressed by that second handle or through native state.
     */
    public final static native void HWSioParamObj_getPropertiesToRefresh(long jarg1, long jarg1_);
    public final static native String HWIbert_getCellName(long jarg1);
    public final static native String HWIbert_getHandle(long jarg1);
    public final static native String HWIbert_getDisplayName(long jarg1);
    public final static native String HWIbert_getIBERTStatus(long jarg1);
    public final static native long HWIbert_createGTGroupIter(long jarg1);
    public final static native long HWIbert_getDevice(long jarg1);
    public final static native long HWIbert_getTarget(long jarg1);
    /**
     * Takes the object handle, two Strings and a boolean, and returns nothing, so no success value
     * comes back to Java.
     */
    public final static native void HWIbert_setProperty(long jarg1, String jarg2, String jarg3, boolean jarg4);
    /**
     * Returns the refresh rate as a long in the unit the name states, rather than as a String like
     * most other getters here.
     */
    public final static native long HWIbert_getRefreshRateMillSec(long jarg1);
    /**
     * Neither call takes a handle, so unlike the other HWIbert_ methods they cannot target one
     * HWIbert object.
     */
    public final static native void HWIbert_enableSerialUpdate();
    public final static native void HWIbert_disableSerialUpdate();
    public final static native boolean HWIbert_isGTM(long jarg1);
    /**
     * Same void-with-output-handle shape as getPropertiesToRefresh: the second long receives the
     * result.
     */
    public final static native void HWIbert_getLinkViewColumnCount(long jarg1, long jarg1_);
    /**
     * The timer task has only these two calls. getSerialTimerTask takes nothing and is the only
     * one returning a long; addAndRemoveSerialObjects takes three handles and returns nothing.
     */
    public final static native void HWSioTimerTask_addAndRemoveSerialObjects(long jarg1, long jarg2_, long jarg3_);
    public final static native long HWSioTimerTask_getSerialTimerTask();
    /**
     * Handles on the native side are Strings (getHandle), distinct from the long values Java
     * passes as jarg1; the two are not interchangeable.
     */
    public final static native String HWSioGtGroup_getHandle(long jarg1);
    public final static native String HWSioGtGroup_getDisplayName(long jarg1);
    public final static native long HWSioGtGroup_createGTIter(long jarg1);
    public final static native long HWSioGtGroup_createGTCommonIter(long jarg1);
    public final static native long HWSioGtGroup_getIBERT(long jarg1);
    public final static native String HWSioGtCommon_getHandle(long jarg1);
    public final static native String HWSioGtCommon_getDisplayName(long jarg1);
    public final static native long HWSioGtCommon_getGTGroup(long jarg1);
    public final static native long HWSioGtCommon_createPLLIter(long jarg1);
    /**
     * getParam and paramExists form a pair repeated for nine object kinds (GT common, GT, RX, TX,
     * PLL, link, link group, scan, sweep). Check paramExists first, because what getParam returns
     * for an absent name is decided in native code.
     */
    public final static native String HWSioGtCommon_getParam(long jarg1, String jarg2);
    public final static native String HWSioGtCommon_getPropertyGTCommonStatus(long jarg1);
    public final static native boolean HWSioGtCommon_paramExists(long jarg1, String jarg2);
    /**
     * GT getters navigate upward: getGTGroup returns the containing group handle, and
     * HWSioGtGroup_getIBERT continues to the HWIbert handle.
     */
    public final static native String HWSioGt_getHandle(long jarg1);
    public final static native String HWSioGt_getDisplayName(long jarg1);
    public final static native String HWSioGt_getPropertyGTStatus(long jarg1);
    public final static native long HWSioGt_getGTGroup(long jarg1);
    public final static native long HWSioGt_createPLLIter(long jarg1);
    public final static native String HWSioGt_getParam(long jarg1, String jarg2);
    public final static native boolean HWSioGt_paramExists(long jarg1, String jarg2);
    public final static native boolean HWSioGt_isFECEnabled(long jarg1);
    public final static native String HWSioRx_getHandle(long jarg1);
    public final static native String HWSioRx_getDisplayName(long jarg1);
    /**
     * RX, like TX, exposes two separate name getters, one general and one for link context; the
     * choice of call decides which string is shown.
     */
    public final static native String HWSioRx_getDisplayNameForLink(long jarg1);
    public final static native long HWSioRx_getGT(long jarg1);
    public final static native long HWSioRx_getPLL(long jarg1);
    public final static native long HWSioRx_getLink(long jarg1);
    public final static native String HWSioRx_getParam(long jarg1, String jarg2);
    public final static native boolean HWSioRx_paramExists(long jarg1, String jarg2);
    /**
     * These RX capability checks return booleans, letting callers decide before using the matching
     * scan or loopback features.
     */
    public final static native boolean HWSioRx_getIsLoopbackSupported(long jarg1);
    public final static native String HWSioRx_getInternalLoopbackDefaultValue(long jarg1);
    public final static native boolean HWSioRx_getIsScanDwellTimeSupported(long jarg1);
    /**
     * Returns a long handle rather than a list, so its contents are read through further native
     * calls.
     */
    public final static native long HWSioRx_getSupportedScanTypes(long jarg1);
    public final static native String HWSioTx_getHandle(long jarg1);
    public final static native String HWSioTx_getDisplayName(long jarg1);
    public final static native String HWSioTx_getDisplayNameForLink(long jarg1);
    public final static native long HWSioTx_getGT(long jarg1);
    public final static native long HWSioTx_getPLL(long jarg1);
    public final static native long HWSioTx_getLink(long jarg1);
    public final static native String HWSioTx_getParam(long jarg1, String jarg2);
    public final static native boolean HWSioTx_paramExists(long jarg1, String jarg2);
    /**
     * A PLL can navigate to a GT, a GT group and a GT common, each returned as a long handle.
     */
    public final static native String HWSioPll_getHandle(long jarg1);
    public final static native String HWSioPll_getDisplayName(long jarg1);
    public final static native long HWSioPll_getGT(long jarg1);
    public final static native long HWSioPll_getGTGroup(long jarg1);
    public final static native long HWSioPll_getGTCommon(long jarg1);
    public final static native String HWSioPll_getParam(long jarg1, String jarg2);
    public final static native boolean HWSioPll_paramExists(long jarg1, String jarg2);
    public final static native String HWSioPll_getPropertyPLLStatus(long jarg1);
    public final static native String HWSioLink_getHandle(long jarg1);
    public final static native String HWSioLink_getParam(long jarg1, String jarg2);
    public final static native boolean HWSioLink_paramExists(long jarg1, String jarg2);
    /**
     * A link joins one RX and one TX handle and belongs to a link group, giving the navigation
     * path link to RX or TX and back through HWSioRx_getLink or HWSioTx_getLink.
     */
    public final static native long HWSioLink_getRX(long jarg1);
    public final static native long HWSioLink_getTX(long jarg1);
    public final static native long HWSioLink_getLinkGroup(long jarg1);
    /**
     * Maps an attribute name String to a property name String for this link.
     */
    public final static native String HWSioLink_getPropertyNameForAttribute(long jarg1, String jarg2);
    public final static native boolean HWSioLink_showStatusBackgroundColor(long jarg1);
    /**
     * Void with an output handle: sweepable attributes are written into the object addressed by
     * the second long.
     */
    public final static native void HWSioLink_getSweepableAttributes(long jarg1, long jarg1_);
    public final static native boolean HWSioLink_getIsScanVerticalRangeSupported(long jarg1);
    public final static native boolean HWSioLink_getIsScanHorizontalRangeSupported(long jarg1);
    public final static native long HWSioRxManager_createRXIter();
    public final static native String HWSioLinkGroup_getHandle(long jarg1);
    public final static native String HWSioLinkGroup_getParam(long jarg1, String jarg2);
    public final static native boolean HWSioLinkGroup_paramExists(long jarg1, String jarg2);
    public final static native long HWSioLinkGroup_createLinkIter(long jarg1);
    public final static native long HWSioLinkGroupManager_createLinkGroupIter();
    /**
     * getNextHandle returns an int, while object handles are read back as Strings through
     * getHandle; the same pair appears for the link, scan and sweep managers.
     */
    public final static native int HWSioLinkGroupManager_getNextHandle();
    public final static native long HWSioLinkManager_createLinkIter();
    public final static native int HWSioLinkManager_getNextHandle();
    public final static native long HWSioTxManager_createTXIter();
    public final static native String HWSioScan_getHandle(long jarg1);
    public final static native String HWSioScan_getParam(long jarg1, String jarg2);
    public final static native boolean HWSioScan_paramExists(long jarg1, String jarg2);
    /**
     * A scan navigates to its RX, link and sweep through long handles.
     */
    public final static native long HWSioScan_getRX(long jarg1);
    public final static native long HWSioScan_getLink(long jarg1);
    public final static native long HWSioScan_getSweep(long jarg1);
    /**
     * Void with an output handle: all scan data lands in the object addressed by the second long,
     * not in a return value.
     */
    public final static native void HWSioScan_getAllScanData(long jarg1, long jarg1_);
    /**
     * Scan bounds and last increments come back as ints, while the last ranges come back as
     * Strings.
     */
    public final static native int HWSioScan_getHorzMin(long jarg1);
    public final static native int HWSioScan_getHorzMax(long jarg1);
    public final static native int HWSioScan_getVertMin(long jarg1);
    public final static native int HWSioScan_getVertMax(long jarg1);
    public final static native int HWSioScan_getLastHorzIncr(long jarg1);
    public final static native int HWSioScan_getLastVertIncr(long jarg1);
    public final static native String HWSioScan_getLastHorzRange(long jarg1);
    public final static native String HWSioScan_getLastVertRange(long jarg1);
    /**
     * These six calls take the scan handle and return void.
     */
    public final static native void HWSioScan_getDwellValues(long jarg1);
    public final static native void HWSioScan_getDwellBerValues(long jarg1);
    public final static native void HWSioScan_getHorizontalIncrementValues(long jarg1);
    public final static native void HWSioScan_getHorizontalRangeValues(long jarg1);
    public final static native void HWSioScan_getVerticalIncrementValues(long jarg1);
    public final static native void HWSioScan_getVerticalRangeValues(long jarg1);
    /**
     * The six default getters take no handle, so the value they return cannot vary from one scan
     * to another.
     */
    public final static native String HWSioScan_getDwellDefault();
    public final static native String HWSioScan_getDwellBerDefault();
    public final static native String HWSioScan_getHorizontalIncrementDefault();
    public final static native String HWSioScan_getHorizontalRangeDefault();
    public final static native String HWSioScan_getVerticalIncrementDefault();
    public final static native String HWSioScan_getVerticalRangeDefault();
    /**
     * Returns the scan type as a String for the given scan handle.
     */
    public final static native String HWSioScan_getScanTypeString(long jarg1);
    public final static native boolean HWSioScan_isSVGDisplayable(long jarg1);
    /**
     * createSVGViewTypeIter and getDefaultSVGViewType provide view type values; the getSVG calls
     * below take a String second argument alongside the scan handle.
     */
    public final static native long HWSioScan_createSVGViewTypeIter(long jarg1);
    public final static native String HWSioScan_getDefaultSVGViewType(long jarg1);
    public final static native String HWSioScan_getSVGData(long jarg1, String jarg2);
    public final static native String HWSioScan_getSVGKey(long jarg1, String jarg2);
    public final static native String HWSioScan_getSVGKeyTitle(long jarg1, String jarg2);
    public final static native String HWSioScan_getSVGHorzTitle(long jarg1, String jarg2);
    /**
     * SVG axis bounds are longs, wider than the int bounds returned by getHorzMin and getVertMin.
     */
    public final static native long HWSioScan_getSVGHorzMin(long jarg1, String jarg2);
    public final static native long HWSioScan_getSVGHorzMax(long jarg1, String jarg2);
    public final static native String HWSioScan_getSVGVertTitle(long jarg1, String jarg2);
    public final static native long HWSioScan_getSVGVertMin(long jarg1, String jarg2);
    public final static native long HWSioScan_getSVGVertMax(long jarg1, String jarg2);
    /**
     * A scan point has integer x and y coordinates and a double value, each read separately
     * through the point handle.
     */
    public final static native int HWSioScanPoint_getX(long jarg1);
    public final static native int HWSioScanPoint_getY(long jarg1);
    public final static native double HWSioScanPoint_getValue(long jarg1);
    public final static native long HWSioScanManager_createScanIter();
    public final static native int HWSioScanManager_getNextHandle();
    public final static native String HWSioSweep_getHandle(long jarg1);
    /**
     * A sweep links back to its link handle and shares the getParam and paramExists pair.
     */
    public final static native long HWSioSweep_getLink(long jarg1);
    public final static native String HWSioSweep_getParam(long jarg1, String jarg2);
    public final static native boolean HWSioSweep_paramExists(long jarg1, String jarg2);
    public final static native long HWSioSweepManager_createSweepIter();
    public final static native int HWSioSweepManager_getNextHandle();
    public final static native long HWSioEyeSlicer_getGT(long jarg1);
    /**
     * The active eye slicer is chosen by a String. getPlotDataForActiveEyeSlicer takes no handle,
     * so its result depends on which slicer was set before it is called.
     */
    public final static native void HWSioEyeSlicerManager_setActiveEyeSlicer(String jarg1);
    public final static native long HWSioEyeSlicerManager_getPlotDataForActiveEyeSlicer();
    /**
     * Returns a long handle for the available slicers rather than a Java collection.
     */
    public final static native long HWSioEyeSlicerManager_getAvailableEyeSlicers();
    /**
     * Conversions to a Tcl value exist for eleven object kinds: each takes the object handle first
     * and writes into the object addressed by the second long.
     */
    public final static native void getTclAnyForHWIBERT(long jarg1, long jarg1_);
    public final static native void getTclAnyForHWGTGroup(long jarg1, long jarg1_);
    public final static native void getTclAnyForHWGT(long jarg1, long jarg1_);
    public final static native void getTclAnyForHWGTCommon(long jarg1, long jarg1_);
    public final static native void getTclAnyForHWLinkGroup(long jarg1, long jarg1_);
    public final static native void getTclAnyForHWLink(long jarg1, long jarg1_);
    public final static native void getTclAnyForHWPll(long jarg1, long jarg1_);
    public final static native void getTclAnyForHWRX(long jarg1, long jarg1_);
    public final static native void getTclAnyForHWTX(long jarg1, long jarg1_);
    public final static native void getTclAnyForHWScan(long jarg1, long jarg1_);
    public final static native void getTclAnyForHWSweep(long jarg1, long jarg1_);
    /**
     * The reverse conversions cover the same eleven kinds, turning a Tcl value handle into an
     * object handle returned as a long.
     */
    public final static native long SWIGHWIBERTFromTclAny(long jarg1);
    public final static native long SWIGHWGTGroupFromTclAny(long jarg1);
    public final static native long SWIGHWGTFromTclAny(long jarg1);
    public final static native long SWIGHWGTCommonFromTclAny(long jarg1);
    public final static native long SWIGHWLinkGroupFromTclAny(long jarg1);
    public final static native long SWIGHWLinkFromTclAny(long jarg1);
    public final static native long SWIGHWPLLFromTclAny(long jarg1);
    public final static native long SWIGHWRXFromTclAny(long jarg1);
    public final static native long SWIGHWTXFromTclAny(long jarg1);
    public final static native long SWIGHWScanFromTclAny(long jarg1);
    public final static native long SWIGHWSweepFromTclAny(long jarg1);
    /**
     * Conversions from a serial parameter handle cover nine kinds; scan and sweep have none,
     * matching the nine Upcast calls below.
     */
    public final static native long SWIGHWIBertFromSerialParam(long jarg1);
    public final static native long SWIGGTGroupFromSerialParam(long jarg1);
    public final static native long SWIGGTCommonFromSerialParam(long jarg1);
    public final static native long SWIGGTFromSerialParam(long jarg1);
    public final static native long SWIGLinkGroupFromSerialParam(long jarg1);
    public final static native long SWIGLinkFromSerialParam(long jarg1);
    public final static native long SWIGPLLFromSerialParam(long jarg1);
    public final static native long SWIGTXFromSerialParam(long jarg1);
    public final static native long SWIGRXFromSerialParam(long jarg1);
    /**
     * Takes a scan handle and a parameter name and returns a boolean, without fetching the
     * parameter's value.
     */
    public final static native boolean SWIGIsScanParamReadOnly(long jarg1, String jarg2);
    /**
     * Each Upcast takes a handle of the named kind and returns a separate long for its base view.
     * Use the returned value rather than the argument when the base type is needed, since the two
     * need not be equal.
     */
    public final static native long HWIbert_SWIGUpcast(long jarg1);
    public final static native long HWSioGtGroup_SWIGUpcast(long jarg1);
    public final static native long HWSioGtCommon_SWIGUpcast(long jarg1);
    public final static native long HWSioGt_SWIGUpcast(long jarg1);
    public final static native long HWSioRx_SWIGUpcast(long jarg1);
    public final static native long HWSioTx_SWIGUpcast(long jarg1);
    public final static native long HWSioPll_SWIGUpcast(long jarg1);
    public final static native long HWSioLink_SWIGUpcast(long jarg1);
    public final static native long HWSioLinkGroup_SWIGUpcast(long jarg1);
}
