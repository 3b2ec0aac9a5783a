/*
 * Declares the native entry points for metric specs, spec vectors and iterators, the metric
 * resolution codes, the metric manager and the per-resolution metric results. Each method is
 * static and native with no Java body, and native objects cross the boundary as long handles,
 * passed first as jarg1 wherever a call acts on an object. The class keeps no state of its own, so
 * how long a handle stays valid depends wholly on callers pairing each new_ call with its delete_
 * call. If no matching native symbol is linked when a method is first called, the JVM throws
 * UnsatisfiedLinkError.
 */
package ui.data.metrics;

public class metmapsi {
/**
 * next and hasNext take the same iterator handle; next hands back another long handle, not a Java
 * object, so the caller must wrap it or pass it on.
 */
public static final native long MetricSpecIter_next(long jarg1);
public static final native boolean MetricSpecIter_hasNext(long jarg1);
public static final native void delete_MetricSpecIter(long jarg1);
/**
 * The handle from new_MetricSpecVec stays live until delete_MetricSpecVec gets it; push_back takes
 * the vector as jarg1 and the element handle as jarg2.
 */
public static final native long new_MetricSpecVec();
public static final native void delete_MetricSpecVec(long jarg1);
public static final native void MetricSpecVec_push_back(long jarg1, long jarg2);
public static final native int MetricSpecVec_size(long jarg1);
public static final native void MetricSpecVec_clear(long jarg1);
public static final native long MetricSpecVec_createIter(long jarg1);
/**
 * Resolution codes are read through native getters, not Java constants, so their values are fixed
 * only at run time and should be read rather than hard-coded.
 */
public static final native int get_MetricTypes_MMR_LOC();
public static final native int get_MetricTypes_MMR_TILE();
public static final native int get_MetricTypes_MMR_IOBANK();
public static final native int get_MetricTypes_MMR_CLKREGION();
public static final native int get_MetricTypes_MMR_PBLOCK();
public static final native int get_MetricTypes_MMR_UNKNOWN();
/**
 * Takes a plain int, not a handle, and returns a Java String.
 */
public static final native String MetricTypes_getResName(int jarg1);
/**
 * Needs no argument to return a manager handle; the other MetricMgr_ calls take a handle as jarg1
 * with further handles after it.
 */
public static final native long MetricMgr_getGlobal();
/**
 * genMetricMap and getRelevantMMSpecs return void, so any output they produce can only come back
 * through the handles they receive.
 */
public static final native void MetricMgr_genMetricMap(long jarg1, long jarg2, long jarg3);
public static final native long MetricMgr_createMMSpecIter(long jarg1);
public static final native void MetricMgr_getRelevantMMSpecs(long jarg1, long jarg2, long jarg3);
public static final native boolean MetricMgr_hasCongestionParameters(long jarg1, long jarg2);
public static final native void MetricMgr_setCongestionParameters(long jarg1, long jarg2, long jarg3);
/**
 * Each MetricSpec_ getter reads one property from the spec handle in jarg1, converting it to a
 * Java String, int, float or boolean.
 */
public static final native String MetricSpec_getName(long jarg1);
public static final native String MetricSpec_getSummary(long jarg1);
public static final native String MetricSpec_getDetailedDescription(long jarg1);
public static final native String MetricSpec_getUnits(long jarg1);
public static final native String MetricSpec_getAbbrev(long jarg1);
public static final native int MetricSpec_getResolution(long jarg1);
public static final native int MetricSpec_getDigits(long jarg1);
public static final native String MetricSpec_getDefaultErrorMessage(long jarg1);
/**
 * Lower and upper limits arrive as floats, each paired with its own soft flag from isLBSoft or
 * isUBSoft.
 */
public static final native float MetricSpec_getLBLimit(long jarg1);
public static final native boolean MetricSpec_isLBSoft(long jarg1);
public static final native float MetricSpec_getUBLimit(long jarg1);
public static final native boolean MetricSpec_isUBSoft(long jarg1);
public static final native boolean MetricSpec_isHotColdReversed(long jarg1);
/**
 * Builds a results object from two handles and returns a third, which must later be passed to
 * delete_MetricResults; shutDown is a separate call from delete.
 */
public static final native long new_MetricResults(long jarg1, long jarg2);
public static final native void delete_MetricResults(long jarg1);
public static final native void MetricResults_shutDown(long jarg1);
public static final native long MetricResults_getMMSpec(long jarg1);
public static final native long MetricResults_getDBContext(long jarg1);
/**
 * The five resolutions share one pattern: a count, an iterator factory, and value and annotation
 * lookups keyed by a second handle in jarg2.
 */
public static final native int MetricResults_dpLocCount(long jarg1);
public static final native long MetricResults_createDPLocIter(long jarg1);
public static final native float MetricResults_getLocDPVal(long jarg1, long jarg2);
public static final native String MetricResults_getLocDPAnno(long jarg1, long jarg2);
public static final native int MetricResults_dpTileCount(long jarg1);
public static final native long MetricResults_createDPTileIter(long jarg1);
public static final native float MetricResults_getTileDPVal(long jarg1, long jarg2);
public static final native String MetricResults_getTileDPAnno(long jarg1, long jarg2);
public static final native int MetricResults_dpIOBankCount(long jarg1);
public static final native long MetricResults_createDPIOBankIter(long jarg1);
public static final native float MetricResults_getIOBankDPVal(long jarg1, long jarg2);
public static final native String MetricResults_getIOBankDPAnno(long jarg1, long jarg2);
public static final native int MetricResults_dpClkRegionCount(long jarg1);
public static final native long MetricResults_createDPClkRegionIter(long jarg1);
public static final native float MetricResults_getClkRegionDPVal(long jarg1, long jarg2);
public static final native String MetricResults_getClkRegionDPAnno(long jarg1, long jarg2);
public static final native int MetricResults_dpPBlockCount(long jarg1);
public static final native long MetricResults_createDPPBlockIter(long jarg1);
public static final native float MetricResults_getPBlockDPVal(long jarg1, long jarg2);
public static final native String MetricResults_getPBlockDPAnno(long jarg1, long jarg2);
/**
 * Staleness is reported three ways: overall, keys only and values only.
 */
public static final native boolean MetricResults_isStale(long jarg1);
public static final native boolean MetricResults_keysStale(long jarg1);
public static final native boolean MetricResults_valsStale(long jarg1);
/**
 * Each add*Limit call gives the results handle a second handle for one resolution and returns
 * nothing.
 */
public static final native void MetricResults_addLocLimit(long jarg1, long jarg2);
public static final native void MetricResults_addTileLimit(long jarg1, long jarg2);
public static final native void MetricResults_addIOBankLimit(long jarg1, long jarg2);
public static final native void MetricResults_addClkRegionLimit(long jarg1, long jarg2);
public static final native void MetricResults_addPBlockLimit(long jarg1, long jarg2);
}
