/*
 * Declares static native calls only; the class holds no fields, so all state sits behind the long
 * handles the caller passes and keeps. The calls follow a few repeating shapes. A new_ call
 * returns a handle, which the matching delete_ call frees. A list gives a count and a
 * create...Iter call; the iterator is walked with hasNext and next and freed with its own delete_
 * call. Calls such as getNetStars, getBundles and getNetSegs return nothing, so their output can
 * only go into objects behind the handles passed to them.
 */
package ui.views.floorplan;

/**
 * Native entry points of the net drawer: net stars, net segments and net bundles of a floorplan.
 * Each instance method takes the native handle of its object first; new_ functions return a new
 * handle and delete_ functions free it.
 */
public class netdraweri {
    public final static native long new_HANDNetDrawer(long jarg1);
    public final static native void delete_HANDNetDrawer(long jarg1);
    /**
     * Returns void, so the stars it collects reach the caller only through its handle arguments;
     * the two booleans are passed through unchanged.
     */
    public final static native void HANDNetDrawer_getNetStars(long jarg1, long jarg2, long jarg3, boolean jarg4, boolean jarg5);
    public final static native long HANDNetDrawer_getPathElementForInstTerm(long jarg1, long jarg2);
    public final static native long HANDNetDrawer_getPathElementForInstance(long jarg1, long jarg2);
    public final static native long HANDNetDrawer_getPathElementForTerminal(long jarg1, long jarg2);
    /**
     * The only call here whose name begins with HANDNetUtils; it takes three handles and returns
     * nothing.
     */
    public final static native void HANDNetUtils_traceNet__SWIG_0(long jarg1, long jarg2, long jarg3);

    public final static native long new_HANDNetCollector(long jarg1);
    public final static native void delete_HANDNetCollector(long jarg1);
    public final static native void HANDNetCollector_getAllIONets(long jarg1, long jarg2);
    /**
     * The one collector call that takes an int between its handles; it also returns nothing.
     */
    public final static native void HANDNetCollector_getAllNetsForAHInst(long jarg1, long jarg2, int jarg3, long jarg4);
    public final static native void HANDNetCollector_getNetStars(long jarg1, long jarg2, long jarg3, boolean jarg4, boolean jarg5);

    public final static native long new_HANDNetBundler(long jarg1);
    public final static native void delete_HANDNetBundler(long jarg1);
    public final static native void HANDNetBundler_getBundles(long jarg1, long jarg2, long jarg3);
    public final static native void HANDNetBundler_setMaxNetSizeToTraverse(long jarg1, int jarg2);

    /**
     * These three read parts of one bundle, such as a handle that NetBundleIter_next returns.
     */
    public final static native long HANDNetBundle_getNetSet(long jarg1);
    public final static native long HANDNetBundle_getPBlock1(long jarg1);
    public final static native long HANDNetBundle_getPBlock2(long jarg1);

    public final static native long new_HANDNetBundleList();
    public final static native void delete_HANDNetBundleList(long jarg1);
    public final static native int HANDNetBundleList_netBundleCount(long jarg1);
    /**
     * A new iterator each call: check NetBundleIter_hasNext before NetBundleIter_next, then free
     * it with delete_NetBundleIter, which is a separate call from delete_HANDNetBundleList.
     */
    public final static native long HANDNetBundleList_createNetBundleIter(long jarg1);
    public final static native void delete_NetBundleIter(long jarg1);
    public final static native boolean NetBundleIter_hasNext(long jarg1);
    public final static native long NetBundleIter_next(long jarg1);

    public final static native long HANDNetStar_getTerm(long jarg1);
    public final static native int HANDNetStar_instCount(long jarg1);
    public final static native int HANDNetStar_instTermCount(long jarg1);
    /**
     * A star can be walked two ways, over its inst terms or over its instances; each call returns
     * a fresh iterator handle.
     */
    public final static native long HANDNetStar_createInstTermIter(long jarg1);
    public final static native long HANDNetStar_createInstIter(long jarg1);

    public final static native long new_HANDNetStarList();
    public final static native void delete_HANDNetStarList(long jarg1);
    public final static native int HANDNetStarList_netStarCount(long jarg1);
    /**
     * Same walk as for bundles: create, loop on hasNext and next, then delete_NetStarIter.
     */
    public final static native long HANDNetStarList_createNetStarIter(long jarg1);
    public final static native void delete_NetStarIter(long jarg1);
    public final static native boolean NetStarIter_hasNext(long jarg1);
    public final static native long NetStarIter_next(long jarg1);

    /**
     * A hash from each net to its list of net stars.
     */
    public final static native long new_HANDNSLHash();
    public final static native void delete_HANDNSLHash(long jarg1);
    public final static native int HANDNSLHash_nslCount(long jarg1);
    public final static native long HANDNSLHash_createNSLIter(long jarg1);
    /**
     * The hash offers two iterators: createNSLIter yields only the star lists, while createKVIter
     * yields key and value pairs.
     */
    public final static native long HANDNSLHash_createKVIter(long jarg1);
    public final static native void delete_NetStarListIter(long jarg1);
    public final static native boolean NetStarListIter_hasNext(long jarg1);
    public final static native long NetStarListIter_next(long jarg1);
    public final static native void delete_NetStarListKVIter(long jarg1);
    public final static native boolean NetStarListKVIter_hasNext(long jarg1);
    /**
     * Unlike the other next calls, this returns nothing: it moves the iterator, and getKey and
     * getVal then read the pair it stands on.
     */
    public final static native void NetStarListKVIter_next(long jarg1);
    public final static native long NetStarListKVIter_getKey(long jarg1);
    public final static native long NetStarListKVIter_getVal(long jarg1);

    public final static native long new_HANDNetSegTracer(long jarg1);
    public final static native void delete_HANDNetSegTracer(long jarg1);
    /**
     * Takes four handles and returns nothing, so the segments it finds reach the caller through
     * its arguments.
     */
    public final static native void HANDNetSegTracer_getNetSegs(long jarg1, long jarg2, long jarg3, long jarg4);
    /**
     * The two ends of a segment are read separately, each as a handle.
     */
    public final static native long HANDNetSeg_getFromElement(long jarg1);
    public final static native long HANDNetSeg_getToElement(long jarg1);

    public final static native long new_HANDNetSegList();
    public final static native void delete_HANDNetSegList(long jarg1);
    public final static native int HANDNetSegList_netSegCount(long jarg1);
    /**
     * Same walk again: create, loop on NetSegIter_hasNext and NetSegIter_next, then
     * delete_NetSegIter.
     */
    public final static native long HANDNetSegList_createNetSegIter(long jarg1);
    public final static native void delete_NetSegIter(long jarg1);
    public final static native boolean NetSegIter_hasNext(long jarg1);
    public final static native long NetSegIter_next(long jarg1);
}
