/*
 * Declares the Java side of a native library that models a design of blocks, ports, interfaces,
 * nets, interface connections and address maps; every method is a static native call, and each
 * native object crosses the boundary as an opaque long handle. The class has no fields, so
 * lifetime, identity and any shared state live entirely in native code, and the Java side never
 * checks a handle for zero or for the right kind. Most calls put their receiver type before the
 * underscore and take that object's handle as the first argument. Containers are made with new_,
 * filled with push_back or insert, and walked through an iterator handle from createIter that is
 * polled with hasNext and next; creating and releasing handles are separate calls that nothing
 * here ties together. Calling any method before the library that implements them is loaded throws
 * UnsatisfiedLinkError.
 */
package ui.data;

import java.math.BigInteger;

/**
 * Only static native methods are declared and no constructor, so Java supplies a public
 * no-argument one, but an instance carries no data and every call works the same without it; final
 * on a static method only stops a subclass from hiding it.
 */
public class rsbi {
  /**
   * Iterator shape, repeated for every element kind below: the long argument is the iterator
   * handle, hasNext reports whether another element remains, and next returns the element's own
   * handle as a separate long. The element handle and the iterator handle are distinct values, so
   * releasing the iterator is a different call from anything done to the elements it returned.
   */
  public final static native long RSBBlkPortIter_next(long jarg1);
  public final static native boolean RSBBlkPortIter_hasNext(long jarg1);
  /**
   * After this call the caller's long still holds the same number; Java cannot see that it was
   * released, so drop the variable and never pass it to hasNext, next or delete again, because the
   * native side would receive a handle it already gave up.
   */
  public final static native void delete_RSBBlkPortIter(long jarg1);

  public final static native long RSBExtPortIter_next(long jarg1);
  public final static native boolean RSBExtPortIter_hasNext(long jarg1);
  public final static native void delete_RSBExtPortIter(long jarg1);

  /**
   * Elements come back as handles of the base port kind; to use one as a block or external port,
   * pass it through the FromBasePort or FromBase conversions near the end rather than reusing the
   * same long.
   */
  public final static native long RSBBasePortIter_next(long jarg1);
  public final static native boolean RSBBasePortIter_hasNext(long jarg1);
  public final static native void delete_RSBBasePortIter(long jarg1);

  /**
   * Same three-call shape as the port iterators, for the base interface kind; the block and
   * external variants follow, and their elements likewise need the FromBaseBif conversions to move
   * between views.
   */
  public final static native long RSBBaseBifIter_next(long jarg1);
  public final static native boolean RSBBaseBifIter_hasNext(long jarg1);
  public final static native void delete_RSBBaseBifIter(long jarg1);

  public final static native long RSBBlkBifIter_next(long jarg1);
  public final static native boolean RSBBlkBifIter_hasNext(long jarg1);
  public final static native void delete_RSBBlkBifIter(long jarg1);

  public final static native long RSBExtBifIter_next(long jarg1);
  public final static native boolean RSBExtBifIter_hasNext(long jarg1);
  public final static native void delete_RSBExtBifIter(long jarg1);

  /**
   * Elements from this iterator are port-map handles, which the RSBPortMap getters below split
   * into a physical side and a logical side, each returned as its own handle.
   */
  public final static native long RSBPortMapIter_next(long jarg1);
  public final static native boolean RSBPortMapIter_hasNext(long jarg1);
  public final static native void delete_RSBPortMapIter(long jarg1);

  /**
   * Elements here are port-vector handles; RSBPortVec_getPort and RSBPortVec_getVectorPtr further
   * down read the port and the vector range out of each one.
   */
  public final static native long RSBPortVecIter_next(long jarg1);
  public final static native boolean RSBPortVecIter_hasNext(long jarg1);
  public final static native void delete_RSBPortVecIter(long jarg1);

  public final static native long RSBNetIter_next(long jarg1);
  public final static native boolean RSBNetIter_hasNext(long jarg1);
  public final static native void delete_RSBNetIter(long jarg1);

  /**
   * Vector shape, repeated for every container below: new_ returns a container handle, push_back
   * appends one element handle, size returns an int count, clear drops the elements, and
   * createIter returns an iterator handle that is released with the matching delete_ of the
   * iterator kind, not of the vector.
   */
  public final static native long new_RSBNetVec();
  public final static native void delete_RSBNetVec(long jarg1);
  /**
   * The element arrives as a plain long, so any handle compiles here, for example a block handle
   * pushed into a net vector; only the native side can tell the kinds apart, and a zero is passed
   * through untouched.
   */
  public final static native void RSBNetVec_push_back(long jarg1, long jarg2);
  /**
   * Container sizes are int while the model's getNum counters return long; when comparing the two,
   * widen the int instead of narrowing the long, because a long count above 2147483647 would wrap
   * to a negative int.
   */
  public final static native int RSBNetVec_size(long jarg1);
  public final static native void RSBNetVec_clear(long jarg1);
  /**
   * The returned iterator is a handle of its own; whether it stays usable after push_back or clear
   * on the same vector is decided natively, so finishing the walk before changing the vector keeps
   * the Java side out of that question.
   */
  public final static native long RSBNetVec_createIter(long jarg1);

  public final static native long RSBBifConnIter_next(long jarg1);
  public final static native boolean RSBBifConnIter_hasNext(long jarg1);
  public final static native void delete_RSBBifConnIter(long jarg1);

  /**
   * Vector shape as above, holding interface-connection handles of the kind the iterator just
   * above yields.
   */
  public final static native long new_RSBBifConnVec();
  public final static native void delete_RSBBifConnVec(long jarg1);
  public final static native void RSBBifConnVec_push_back(long jarg1, long jarg2);
  public final static native int RSBBifConnVec_size(long jarg1);
  public final static native void RSBBifConnVec_clear(long jarg1);
  public final static native long RSBBifConnVec_createIter(long jarg1);

  public final static native long RSBBlkIter_next(long jarg1);
  public final static native boolean RSBBlkIter_hasNext(long jarg1);
  public final static native void delete_RSBBlkIter(long jarg1);

  /**
   * Block vector with the usual six calls; elements are block handles, and hierarchical or
   * repository views of them come from SWIGHierBlkFromBlk and SWIGReposBlkFromBlk.
   */
  public final static native long new_RSBBlkVector();
  public final static native void delete_RSBBlkVector(long jarg1);
  public final static native void RSBBlkVector_push_back(long jarg1, long jarg2);
  public final static native int RSBBlkVector_size(long jarg1);
  public final static native void RSBBlkVector_clear(long jarg1);
  public final static native long RSBBlkVector_createIter(long jarg1);

  /**
   * Design vector with the usual six calls; its iterator kind, RSBDesignIter, is declared further
   * down with the other iterators.
   */
  public final static native long new_RSBDesignVector();
  public final static native void delete_RSBDesignVector(long jarg1);
  public final static native void RSBDesignVector_push_back(long jarg1, long jarg2);
  public final static native int RSBDesignVector_size(long jarg1);
  public final static native void RSBDesignVector_clear(long jarg1);
  public final static native long RSBDesignVector_createIter(long jarg1);

  /**
   * Iterator shape for hierarchical blocks; its handles are the ones RSBDesign_createHierBlkIter
   * style calls hand out, and they can be read with the RSBHierBlock getters.
   */
  public final static native long RSBHierBlkIter_next(long jarg1);
  public final static native boolean RSBHierBlkIter_hasNext(long jarg1);
  public final static native void delete_RSBHierBlkIter(long jarg1);

  /**
   * The base interface and base port vectors hold base-kind handles, while the block and external
   * vectors that follow hold the specific kinds; mixing them compiles because every handle is a
   * long.
   */
  public final static native long new_RSBBaseBifVector();
  public final static native void delete_RSBBaseBifVector(long jarg1);
  public final static native void RSBBaseBifVector_push_back(long jarg1, long jarg2);
  public final static native int RSBBaseBifVector_size(long jarg1);
  public final static native void RSBBaseBifVector_clear(long jarg1);
  public final static native long RSBBaseBifVector_createIter(long jarg1);

  public final static native long new_RSBBasePortVector();
  public final static native void delete_RSBBasePortVector(long jarg1);
  public final static native void RSBBasePortVector_push_back(long jarg1, long jarg2);
  public final static native int RSBBasePortVector_size(long jarg1);
  public final static native void RSBBasePortVector_clear(long jarg1);
  public final static native long RSBBasePortVector_createIter(long jarg1);

  public final static native long new_RSBBlockPortVector();
  public final static native void delete_RSBBlockPortVector(long jarg1);
  public final static native void RSBBlockPortVector_push_back(long jarg1, long jarg2);
  public final static native int RSBBlockPortVector_size(long jarg1);
  public final static native void RSBBlockPortVector_clear(long jarg1);
  public final static native long RSBBlockPortVector_createIter(long jarg1);

  public final static native long new_RSBExtPortVector();
  public final static native void delete_RSBExtPortVector(long jarg1);
  public final static native void RSBExtPortVector_push_back(long jarg1, long jarg2);
  public final static native int RSBExtPortVector_size(long jarg1);
  public final static native void RSBExtPortVector_clear(long jarg1);
  public final static native long RSBExtPortVector_createIter(long jarg1);

  public final static native long new_RSBExtBifVector();
  public final static native void delete_RSBExtBifVector(long jarg1);
  public final static native void RSBExtBifVector_push_back(long jarg1, long jarg2);
  public final static native int RSBExtBifVector_size(long jarg1);
  public final static native void RSBExtBifVector_clear(long jarg1);
  public final static native long RSBExtBifVector_createIter(long jarg1);

  public final static native long new_RSBBlkBifVector();
  public final static native void delete_RSBBlkBifVector(long jarg1);
  public final static native void RSBBlkBifVector_push_back(long jarg1, long jarg2);
  public final static native int RSBBlkBifVector_size(long jarg1);
  public final static native void RSBBlkBifVector_clear(long jarg1);
  public final static native long RSBBlkBifVector_createIter(long jarg1);

  /**
   * Iterator and vector for aperture records of the partition-aware kind; their element handles
   * are read with the RSBDfxAddrAperture getters further down.
   */
  public final static native long RSBDfxApertureIter_next(long jarg1);
  public final static native boolean RSBDfxApertureIter_hasNext(long jarg1);
  public final static native void delete_RSBDfxApertureIter(long jarg1);

  public final static native long new_RSBDfxApertureVec();
  public final static native void delete_RSBDfxApertureVec(long jarg1);
  public final static native void RSBDfxApertureVec_push_back(long jarg1, long jarg2);
  public final static native int RSBDfxApertureVec_size(long jarg1);
  public final static native void RSBDfxApertureVec_clear(long jarg1);
  public final static native long RSBDfxApertureVec_createIter(long jarg1);

  /**
   * The address containers start here; each comes in a vector form, a set form or both, and both
   * forms share element handles of the same kind, so one element can be pushed into a vector and
   * inserted into a set.
   */
  public final static native long new_RSBAddrBlkVector();
  public final static native void delete_RSBAddrBlkVector(long jarg1);
  public final static native void RSBAddrBlkVector_push_back(long jarg1, long jarg2);
  public final static native int RSBAddrBlkVector_size(long jarg1);
  public final static native void RSBAddrBlkVector_clear(long jarg1);
  public final static native long RSBAddrBlkVector_createIter(long jarg1);

  /**
   * Set shape, repeated for every set below: insert adds an element handle, erase removes one,
   * size counts, and createIter walks; there is no clear, so emptying a set means erasing each
   * element or deleting the set and creating a new one, and whether an equal element inserted
   * twice grows size is decided natively.
   */
  public final static native long new_RSBAddrBlkSet();
  public final static native void delete_RSBAddrBlkSet(long jarg1);
  public final static native void RSBAddrBlkSet_insert(long jarg1, long jarg2);
  public final static native long RSBAddrBlkSet_createIter(long jarg1);
  public final static native int RSBAddrBlkSet_size(long jarg1);
  /**
   * Erase takes the element handle rather than a position, so the caller must still hold the exact
   * handle it inserted or one the native side treats as equal.
   */
  public final static native void RSBAddrBlkSet_erase(long jarg1, long jarg2);

  /**
   * Vector of handles of the root base kind, the type whose name and hidden flag RSBBase_getName
   * and RSBBase_isHidden read.
   */
  public final static native long new_RSBBaseVector();
  public final static native void delete_RSBBaseVector(long jarg1);
  public final static native void RSBBaseVector_push_back(long jarg1, long jarg2);
  public final static native int RSBBaseVector_size(long jarg1);
  public final static native void RSBBaseVector_clear(long jarg1);
  public final static native long RSBBaseVector_createIter(long jarg1);

  public final static native long new_RSBAddrElemVec();
  public final static native void delete_RSBAddrElemVec(long jarg1);
  public final static native void RSBAddrElemVec_push_back(long jarg1, long jarg2);
  public final static native int RSBAddrElemVec_size(long jarg1);
  public final static native void RSBAddrElemVec_clear(long jarg1);
  public final static native long RSBAddrElemVec_createIter(long jarg1);

  public final static native long new_RSBAddrSegmentVec();
  public final static native void delete_RSBAddrSegmentVec(long jarg1);
  public final static native void RSBAddrSegmentVec_push_back(long jarg1, long jarg2);
  public final static native int RSBAddrSegmentVec_size(long jarg1);
  public final static native void RSBAddrSegmentVec_clear(long jarg1);
  public final static native long RSBAddrSegmentVec_createIter(long jarg1);

  public final static native long new_RSBAddrSegmentSet();
  public final static native void delete_RSBAddrSegmentSet(long jarg1);
  public final static native void RSBAddrSegmentSet_insert(long jarg1, long jarg2);
  public final static native long RSBAddrSegmentSet_createIter(long jarg1);
  public final static native int RSBAddrSegmentSet_size(long jarg1);
  public final static native void RSBAddrSegmentSet_erase(long jarg1, long jarg2);

  /**
   * Offset ranges exist both as a set and as a vector; RSBAddrOffsetRange constructs one from two
   * strings and reads its bounds, and their iterator kind is declared a little further down.
   */
  public final static native long new_RSBAddrOffsetRangeSet();
  public final static native void delete_RSBAddrOffsetRangeSet(long jarg1);
  public final static native void RSBAddrOffsetRangeSet_insert(long jarg1, long jarg2);
  public final static native long RSBAddrOffsetRangeSet_createIter(long jarg1);
  public final static native int RSBAddrOffsetRangeSet_size(long jarg1);
  public final static native void RSBAddrOffsetRangeSet_erase(long jarg1, long jarg2);

  public final static native long new_RSBAddrOffsetRangeVector();
  public final static native void delete_RSBAddrOffsetRangeVector(long jarg1);
  public final static native void RSBAddrOffsetRangeVector_push_back(long jarg1, long jarg2);
  public final static native int RSBAddrOffsetRangeVector_size(long jarg1);
  public final static native void RSBAddrOffsetRangeVector_clear(long jarg1);
  public final static native long RSBAddrOffsetRangeVector_createIter(long jarg1);

  public final static native long new_RSBAddrApertureSet();
  public final static native void delete_RSBAddrApertureSet(long jarg1);
  public final static native void RSBAddrApertureSet_insert(long jarg1, long jarg2);
  public final static native long RSBAddrApertureSet_createIter(long jarg1);
  public final static native int RSBAddrApertureSet_size(long jarg1);
  public final static native void RSBAddrApertureSet_erase(long jarg1, long jarg2);

  public final static native long new_RSBAddrApertureVector();
  public final static native void delete_RSBAddrApertureVector(long jarg1);
  public final static native void RSBAddrApertureVector_push_back(long jarg1, long jarg2);
  public final static native int RSBAddrApertureVector_size(long jarg1);
  public final static native void RSBAddrApertureVector_clear(long jarg1);
  public final static native long RSBAddrApertureVector_createIter(long jarg1);

  /**
   * Lane, network and path containers appear only as sets here, and their iterators follow just
   * below; the element handles are read with the RSBAddrLane, RSBAddrNetwork and RSBAddrPath
   * getters.
   */
  public final static native long new_RSBAddrLaneSet();
  public final static native void delete_RSBAddrLaneSet(long jarg1);
  public final static native void RSBAddrLaneSet_insert(long jarg1, long jarg2);
  public final static native long RSBAddrLaneSet_createIter(long jarg1);
  public final static native int RSBAddrLaneSet_size(long jarg1);
  public final static native void RSBAddrLaneSet_erase(long jarg1, long jarg2);

  public final static native long new_RSBAddrNetworkSet();
  public final static native void delete_RSBAddrNetworkSet(long jarg1);
  public final static native void RSBAddrNetworkSet_insert(long jarg1, long jarg2);
  public final static native long RSBAddrNetworkSet_createIter(long jarg1);
  public final static native int RSBAddrNetworkSet_size(long jarg1);
  public final static native void RSBAddrNetworkSet_erase(long jarg1, long jarg2);

  public final static native long new_RSBAddrPathSet();
  public final static native void delete_RSBAddrPathSet(long jarg1);
  public final static native void RSBAddrPathSet_insert(long jarg1, long jarg2);
  public final static native long RSBAddrPathSet_createIter(long jarg1);
  public final static native int RSBAddrPathSet_size(long jarg1);
  public final static native void RSBAddrPathSet_erase(long jarg1, long jarg2);

  /**
   * The iterators for the address containers repeat the three-call shape; each next returns an
   * element handle that the matching getters further down accept as their first argument.
   */
  public final static native long RSBAddrOffsetRangeIter_next(long jarg1);
  public final static native boolean RSBAddrOffsetRangeIter_hasNext(long jarg1);
  public final static native void delete_RSBAddrOffsetRangeIter(long jarg1);

  public final static native long RSBAddrApertureIter_next(long jarg1);
  public final static native boolean RSBAddrApertureIter_hasNext(long jarg1);
  public final static native void delete_RSBAddrApertureIter(long jarg1);

  public final static native long RSBAddrLaneIter_next(long jarg1);
  public final static native boolean RSBAddrLaneIter_hasNext(long jarg1);
  public final static native void delete_RSBAddrLaneIter(long jarg1);

  public final static native long RSBAddrNetworkIter_next(long jarg1);
  public final static native boolean RSBAddrNetworkIter_hasNext(long jarg1);
  public final static native void delete_RSBAddrNetworkIter(long jarg1);

  public final static native long RSBAddrPathIter_next(long jarg1);
  public final static native boolean RSBAddrPathIter_hasNext(long jarg1);
  public final static native void delete_RSBAddrPathIter(long jarg1);

  /**
   * Link, bridge and tunnel vectors share the usual six calls; a link handle can be turned into a
   * bridge or tunnel view with SWIGBridgeFromAddrLink or SWIGTunnelFromAddrLink after
   * RSBAddrLink_isBridge or isTunnel reports which it is.
   */
  public final static native long new_RSBAddrLinkVec();
  public final static native void delete_RSBAddrLinkVec(long jarg1);
  public final static native void RSBAddrLinkVec_push_back(long jarg1, long jarg2);
  public final static native int RSBAddrLinkVec_size(long jarg1);
  public final static native void RSBAddrLinkVec_clear(long jarg1);
  public final static native long RSBAddrLinkVec_createIter(long jarg1);

  public final static native long new_RSBBridgeVec();
  public final static native void delete_RSBBridgeVec(long jarg1);
  public final static native void RSBBridgeVec_push_back(long jarg1, long jarg2);
  public final static native int RSBBridgeVec_size(long jarg1);
  public final static native void RSBBridgeVec_clear(long jarg1);
  public final static native long RSBBridgeVec_createIter(long jarg1);

  public final static native long new_RSBTunnelVec();
  public final static native void delete_RSBTunnelVec(long jarg1);
  public final static native void RSBTunnelVec_push_back(long jarg1, long jarg2);
  public final static native int RSBTunnelVec_size(long jarg1);
  public final static native void RSBTunnelVec_clear(long jarg1);
  public final static native long RSBTunnelVec_createIter(long jarg1);

  public final static native long new_RSBAddrSpaceVec();
  public final static native void delete_RSBAddrSpaceVec(long jarg1);
  public final static native void RSBAddrSpaceVec_push_back(long jarg1, long jarg2);
  public final static native int RSBAddrSpaceVec_size(long jarg1);
  public final static native void RSBAddrSpaceVec_clear(long jarg1);
  public final static native long RSBAddrSpaceVec_createIter(long jarg1);

  /**
   * Address-space set with insert, erase, size and createIter; its elements are the handles
   * RSBAddrSpace getters take.
   */
  public final static native long new_RSBAddrSpaceSet();
  public final static native void delete_RSBAddrSpaceSet(long jarg1);
  public final static native void RSBAddrSpaceSet_insert(long jarg1, long jarg2);
  public final static native long RSBAddrSpaceSet_createIter(long jarg1);
  public final static native int RSBAddrSpaceSet_size(long jarg1);
  public final static native void RSBAddrSpaceSet_erase(long jarg1, long jarg2);

  public final static native long RSBBaseIter_next(long jarg1);
  public final static native boolean RSBBaseIter_hasNext(long jarg1);
  public final static native void delete_RSBBaseIter(long jarg1);

  public final static native long RSBAddrLinkIter_next(long jarg1);
  public final static native boolean RSBAddrLinkIter_hasNext(long jarg1);
  public final static native void delete_RSBAddrLinkIter(long jarg1);

  public final static native long RSBBridgeIter_next(long jarg1);
  public final static native boolean RSBBridgeIter_hasNext(long jarg1);
  public final static native void delete_RSBBridgeIter(long jarg1);

  public final static native long RSBTunnelIter_next(long jarg1);
  public final static native boolean RSBTunnelIter_hasNext(long jarg1);
  public final static native void delete_RSBTunnelIter(long jarg1);

  public final static native long RSBAddrSpaceIter_next(long jarg1);
  public final static native boolean RSBAddrSpaceIter_hasNext(long jarg1);
  public final static native void delete_RSBAddrSpaceIter(long jarg1);

  public final static native long RSBAddrSegmentIter_next(long jarg1);
  public final static native boolean RSBAddrSegmentIter_hasNext(long jarg1);
  public final static native void delete_RSBAddrSegmentIter(long jarg1);

  public final static native long RSBAddrBlkIter_next(long jarg1);
  public final static native boolean RSBAddrBlkIter_hasNext(long jarg1);
  public final static native void delete_RSBAddrBlkIter(long jarg1);

  public final static native long RSBAddrElemIter_next(long jarg1);
  public final static native boolean RSBAddrElemIter_hasNext(long jarg1);
  public final static native void delete_RSBAddrElemIter(long jarg1);

  /**
   * Design iterator, paired with the design vector's createIter above; as with every iterator, its
   * delete_ releases the iterator only.
   */
  public final static native long RSBDesignIter_next(long jarg1);
  public final static native boolean RSBDesignIter_hasNext(long jarg1);
  public final static native void delete_RSBDesignIter(long jarg1);

  /**
   * A pair whose first member is a Java String and whose second is a handle, reached through set_
   * and get_ field accessors that take the pair handle first; compare returned strings with equals
   * rather than ==, since each get crosses into native code and returns its own String.
   */
  public final static native void set_VariantAssignmentVecPair_first(long jarg1, String jarg2);
  public final static native String get_VariantAssignmentVecPair_first(long jarg1);
  public final static native void set_VariantAssignmentVecPair_second(long jarg1, long jarg2);
  public final static native long get_VariantAssignmentVecPair_second(long jarg1);

  /**
   * Creates and releases the pair itself; the handle stored through set_..._second is a separate
   * object whose release is not done by these two calls on the Java side.
   */
  public final static native long new_VariantAssignmentVecPair();
  public final static native void delete_VariantAssignmentVecPair(long jarg1);

  /**
   * Vector of pair handles with the usual six calls, and an iterator of the usual three-call shape
   * just below; elements are pair handles readable with the get_ accessors above.
   */
  public final static native long new_VariantAssignmentVecPairVec();
  public final static native void delete_VariantAssignmentVecPairVec(long jarg1);
  public final static native void VariantAssignmentVecPairVec_push_back(long jarg1, long jarg2);
  public final static native int VariantAssignmentVecPairVec_size(long jarg1);
  public final static native void VariantAssignmentVecPairVec_clear(long jarg1);
  public final static native long VariantAssignmentVecPairVec_createIter(long jarg1);

  public final static native long VariantAssignmentVecPairIter_next(long jarg1);
  public final static native boolean VariantAssignmentVecPairIter_hasNext(long jarg1);
  public final static native void delete_VariantAssignmentVecPairIter(long jarg1);

  /**
   * Each enumeration value is fetched by a native call and none is held in a Java field, so these
   * results are not compile-time constants and cannot be switch case labels; read them once into
   * variables and compare with == or if chains instead.
   */
  public final static native int get_RSBCoTypes_UNDEF_DIR();
  public final static native int get_RSBCoTypes_I();
  public final static native int get_RSBCoTypes_O();
  public final static native int get_RSBCoTypes_IO();
  /**
   * The values from here through MONITOR form a second group after the direction group, and the
   * values from UNDEF_MODE on form further groups; RSBBasePort_getDirection and
   * RSBBaseInterface_getMode return plain ints, and nothing here maps those ints to these names.
   */
  public final static native int get_RSBCoTypes_PHANTOM();
  public final static native int get_RSBCoTypes_MASTER();
  public final static native int get_RSBCoTypes_SLAVE();
  public final static native int get_RSBCoTypes_SYSTEM();
  public final static native int get_RSBCoTypes_MIRRSLAVE();
  public final static native int get_RSBCoTypes_MIRRMASTER();
  public final static native int get_RSBCoTypes_MIRRSYSTEM();
  public final static native int get_RSBCoTypes_MONITOR();
  public final static native int get_RSBCoTypes_UNDEF_MODE();
  public final static native int get_RSBCoTypes_PROTO_UNKNOWN();
  public final static native int get_RSBCoTypes_AXI3();
  public final static native int get_RSBCoTypes_AXI4();
  public final static native int get_RSBCoTypes_AXI4LITE();
  /**
   * Read the name and hidden flag from a handle of the root base kind; every other kind that
   * reaches the base through an upcast at the end can use these two calls on the upcast handle.
   */
  public final static native String RSBBase_getName(long jarg1);
  public final static native boolean RSBBase_isHidden(long jarg1);
  /**
   * Entry points from a diagram handle into its content: the root block and the root design come
   * back as handles, and from a design the blocks, ports, nets and connections are reached through
   * the RSBDesign calls below.
   */
  public final static native long RSBDiagram_getRootBlk(long jarg1);
  public final static native long RSBDiagram_getRootDesign(long jarg1);
  /**
   * These return a handle for an instance belonging to the object passed in; releaseIPInstForBlk
   * takes a diagram and such a handle back, and since no Java state records what was requested,
   * balancing requests with releases is up to callers.
   */
  public final static native long RSBDiagram_requestIPInstForBlk(long jarg1, long jarg2);
  public final static native long RSBDiagram_requestIPInstForInLineHdlBlk(long jarg1, long jarg2);
  public final static native long RSBDiagram_requestIPInstForBlkContainer(long jarg1, long jarg2);
  public final static native void RSBDiagram_releaseIPInstForBlk(long jarg1, long jarg2);
  public final static native long RSBDiagram_requestIPInstForPort(long jarg1, long jarg2);
  public final static native long RSBDiagram_requestIPInstForBif(long jarg1, long jarg2);
  /**
   * Both return void, so any verdict on whether a connection is allowed can only come back through
   * the extra handle arguments or through native state; reading it means inspecting whatever those
   * handles refer to after the call.
   */
  public final static native void RSBDiagram_canConnectBif(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native void RSBDiagram_canConnectPort(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5);
  /**
   * The setter takes the string before the keying handle while the getter takes only the handle,
   * so the key is the second argument in one and the first after the diagram in the other.
   */
  public final static native void RSBDiagram_setGuiString(long jarg1, String jarg2, long jarg3);
  public final static native String RSBDiagram_getGuiString(long jarg1, long jarg2);
  /**
   * Tcl parameter calls key on a handle plus a string; setNewTclCommentId takes two strings, and
   * since both are String, swapping them compiles without warning.
   */
  public final static native String RSBDiagram_getTclParamId(long jarg1, long jarg2, String jarg3);
  public final static native void RSBDiagram_setNewTclCommentId(long jarg1, long jarg2, String jarg3, String jarg4);
  public final static native void RSBDiagram_deleteTclParam(long jarg1, long jarg2, String jarg3);
  public final static native long RSBDiagram_getTopAddrNetworkMgr(long jarg1);
  public final static native long RSBDiagram_getAddrRelations(long jarg1);
  /**
   * setGuiParam takes name then value, both String, then the object handle; getGuiParam and
   * deleteGuiParam take only the name and the handle, so keep the name as the first String
   * everywhere to read back what was set.
   */
  public final static native void RSBDiagram_setGuiParam(long jarg1, String jarg2, String jarg3, long jarg4);
  public final static native String RSBDiagram_getGuiParam(long jarg1, String jarg2, long jarg3);
  public final static native void RSBDiagram_reloadGuiParams(long jarg1, long jarg2, String jarg3);
  public final static native void RSBDiagram_deleteGuiParam(long jarg1, String jarg2, long jarg3);
  public final static native boolean RSBDiagram_getIsScopedBd(long jarg1);
  public final static native boolean RSBDiagram_isReferenced(long jarg1);
  /**
   * This flag takes no diagram handle, so it is one value for the whole process and every diagram;
   * the Java side adds no locking, so a caller that sets it can read the previous value first and
   * restore that value afterward to avoid overriding another caller.
   */
  public final static native boolean RSBDiagram_getSuppressUpdateBlkFlag();
  public final static native void RSBDiagram_setSuppressUpdateBlkFlag(boolean jarg1);
  public final static native boolean RSBDiagram_isValidated(long jarg1);
  public final static native String RSBDiagram_getDesignSourceStr(long jarg1);
  public final static native String RSBDiagram_getPfmName(long jarg1);
  public final static native boolean RSBDiagram_hasIsolation(long jarg1);
  /**
   * Counts come back as long, lookups by name return a handle, and create...Iter returns an
   * iterator handle released with the matching delete_; what a lookup returns for a name that does
   * not exist is chosen natively, so check the result before passing it on.
   */
  public final static native long RSBDesign_getNumBlks(long jarg1);
  public final static native long RSBDesign_getBlkByName(long jarg1, String jarg2);
  public final static native long RSBDesign_createBlkIter(long jarg1);
  public final static native long RSBDesign_getHierBlkByName(long jarg1, String jarg2);
  public final static native long RSBDesign_createHierBlkIter(long jarg1);
  public final static native long RSBDesign_getNumExtPorts(long jarg1);
  public final static native long RSBDesign_createExtPortIter(long jarg1);
  public final static native long RSBDesign_getExtPortByName(long jarg1, String jarg2);
  public final static native long RSBDesign_getNumNets(long jarg1);
  public final static native long RSBDesign_getNetByName(long jarg1, String jarg2);
  public final static native long RSBDesign_createNetIter(long jarg1);
  /**
   * Post-compiled nets are counted, looked up and iterated through their own three calls, separate
   * from the plain net calls just above.
   */
  public final static native long RSBDesign_getNumPostCompiledNets(long jarg1);
  public final static native long RSBDesign_getPostCompiledNetByName(long jarg1, String jarg2);
  public final static native long RSBDesign_createPostCompiledNetIter(long jarg1);
  public final static native long RSBDesign_getNumExtBifs(long jarg1);
  public final static native long RSBDesign_getExtBifByName(long jarg1, String jarg2);
  public final static native long RSBDesign_createExtBifIter(long jarg1);
  public final static native String RSBDesign_getName(long jarg1);
  public final static native long RSBDesign_getNumBifConns(long jarg1);
  public final static native long RSBDesign_getBifConnByName(long jarg1, String jarg2);
  public final static native long RSBDesign_createBifConnIter(long jarg1);
  /**
   * The parent comes back as a handle; the design's name is read here by RSBDesign_getName rather
   * than by the base getter, so the two may be used on different handle views.
   */
  public final static native long RSBDesign_getParent(long jarg1);
  public final static native boolean RSBBlock_hasConfigGui(long jarg1);
  public final static native boolean RSBBlock_isValueModeEnabled(long jarg1);
  /**
   * The identity string of the block is returned as one String; no parsing of it happens on the
   * Java side.
   */
  public final static native String RSBBlock_getVLNVasString(long jarg1);
  public final static native long RSBBlock_getNumBlkPorts(long jarg1);
  public final static native long RSBBlock_getBlkPortByName(long jarg1, String jarg2);
  public final static native long RSBBlock_createBlkPortIter(long jarg1);
  public final static native long RSBBlock_getNumBlkBifs(long jarg1);
  public final static native long RSBBlock_getBlkBifByName(long jarg1, String jarg2);
  public final static native long RSBBlock_createBlkBifIter(long jarg1);
  /**
   * Block exposes both getName and getFullName; the full name is the one the path-based lookups
   * near the end can take, while getName alone may not be unique across hierarchy.
   */
  public final static native String RSBBlock_getName(long jarg1);
  public final static native String RSBBlock_getFullName(long jarg1);
  public final static native String RSBBlock_getComponentName(long jarg1);
  public final static native String RSBBlock_getReferenceBd(long jarg1);
  public final static native String RSBBlock_getDefaultRM(long jarg1);
  public final static native boolean RSBBlock_isPartitionDefinition(long jarg1);
  public final static native String RSBBlock_getSimulationReferenceBd(long jarg1);
  public final static native long RSBBlock_getParent(long jarg1);
  /**
   * Address spaces of a block follow the same count, lookup and iterator pattern as its ports and
   * interfaces.
   */
  public final static native long RSBBlock_getNumAddrSpaces(long jarg1);
  public final static native long RSBBlock_getAddrSpaceByName(long jarg1, String jarg2);
  public final static native long RSBBlock_createAddrSpaceIter(long jarg1);
  public final static native boolean RSBBlock_isVariant(long jarg1);
  public final static native boolean RSBBlock_isBlkContainer(long jarg1);
  /**
   * Two groups of ints: AUTO and MANUAL for how an aperture was set, DOES_NOT_FIT and DOES_FIT for
   * a fit result; as with every constant getter here they are read by call and held nowhere.
   */
  public final static native int get_RSBDfxAddrAperture_AUTO();
  public final static native int get_RSBDfxAddrAperture_MANUAL();
  public final static native int get_RSBDfxAddrAperture_DOES_NOT_FIT();
  public final static native int get_RSBDfxAddrAperture_DOES_FIT();
  public final static native String RSBDfxAddrAperture_getBifName(long jarg1);
  public final static native long RSBDfxAddrAperture_getAutoBifApertures(long jarg1);
  public final static native long RSBDfxAddrAperture_getManualBifApertures(long jarg1);
  /**
   * Variant names come back as one handle for a collection, and the four queries below take a
   * variant name String and split its assignments and apertures into fitting and not-fitting
   * handles.
   */
  public final static native long RSBDfxAddrAperture_getVariantNames(long jarg1);
  public final static native long RSBDfxAddrAperture_getVariantAssignmentsFittingIntoAPX(long jarg1, String jarg2);
  public final static native long RSBDfxAddrAperture_getVariantAssignmentsNotFittingIntoAPX(long jarg1, String jarg2);
  public final static native long RSBDfxAddrAperture_getVariantAperturesFittingIntoAPX(long jarg1, String jarg2);
  public final static native long RSBDfxAddrAperture_getVariantAperturesNotFittingIntoAPX(long jarg1, String jarg2);
  /**
   * A hierarchical block gives access to its inner design and to its instance handle; to reach
   * these from a plain block handle, convert it first with SWIGHierBlkFromBlk.
   */
  public final static native long RSBHierBlock_getDesign(long jarg1);
  public final static native long RSBHierBlock_getIPInst(long jarg1);
  public final static native boolean RSBHierBlock_isBlkContainer(long jarg1);
  public final static native boolean RSBHierBlock_isPartitionDefinition(long jarg1);
  public final static native boolean RSBHierBlock_isLocked(long jarg1);
  /**
   * Returns a boolean and also takes a second handle, so the list of variants can only come back
   * through that handle; the boolean flag argument changes what the native side collects.
   */
  public final static native boolean RSBHierBlock_getListVariants(long jarg1, long jarg2, boolean jarg3);
  public final static native String RSBHierBlock_getActiveVariantSourceBdName(long jarg1);
  public final static native boolean RSBHierBlock_getConfigGuiOptions(long jarg1, long jarg2);
  /**
   * Boundary apertures and assignments take a name String plus handles to fill, and return a
   * boolean; updateBifAperture instead returns a handle.
   */
  public final static native boolean RSBHierBlock_getBoundaryApertures(long jarg1, String jarg2, long jarg3, long jarg4);
  public final static native boolean RSBHierBlock_getBoundaryAssignments(long jarg1, String jarg2, long jarg3);
  public final static native long RSBHierBlock_getBoundaryAddressing(long jarg1, long jarg2);
  public final static native long RSBHierBlock_updateBifAperture(long jarg1, String jarg2, long jarg3);
  /**
   * Repository block calls: scoped design views come back as handles, and getReferenceType returns
   * an int whose meaning is not named by any constant getter in this class.
   */
  public final static native boolean RSBReposBlock_usesDynamicCapabilities(long jarg1);
  public final static native boolean RSBReposBlock_usesScopedBd(long jarg1);
  public final static native long RSBReposBlock_getScopedBd(long jarg1);
  public final static native long RSBReposBlock_getScopedSimulationBd(long jarg1);
  public final static native boolean RSBReposBlock_isScopedBdViewable(long jarg1);
  public final static native boolean RSBReposBlock_isReferenceBlk(long jarg1);
  public final static native int RSBReposBlock_getReferenceType(long jarg1);
  /**
   * Reference file path and module name are plain Strings; the same block can also report a
   * reference design name through getReferenceBd.
   */
  public final static native String RSBReposBlock_getReferenceFilePath(long jarg1);
  public final static native String RSBReposBlock_getReferenceModuleName(long jarg1);
  public final static native boolean RSBReposBlock_isReferenceBdBlk(long jarg1);
  public final static native String RSBReposBlock_getReferenceBd(long jarg1);
  public final static native String RSBReposBlock_getSimulationReferenceBd(long jarg1);
  public final static native boolean RSBReposBlock_isVariant(long jarg1);
  /**
   * Port class ints, read by call like the other constants; RSBBasePort_getClass returns an int of
   * the same kind, and comparisons between them are left to callers.
   */
  public final static native int get_RSBBasePort_UNDEF_CLASS();
  public final static native int get_RSBBasePort_CE();
  public final static native int get_RSBBasePort_CLK();
  public final static native int get_RSBBasePort_GT_USRCLK();
  public final static native int get_RSBBasePort_GT_OUTCLK();
  public final static native int get_RSBBasePort_MASK_CLK();
  public final static native int get_RSBBasePort_RST();
  public final static native int get_RSBBasePort_INTR();
  public final static native int get_RSBBasePort_DATA();
  public final static native String RSBBasePort_getName(long jarg1);
  public final static native int RSBBasePort_getClass(long jarg1);
  public final static native int RSBBasePort_getDirection(long jarg1);
  /**
   * isScalar and getVectorPtr go together: the vector handle carries the range that RSBVector
   * getters resolve, while getLeftExpr and getRightExpr here return the range as unresolved text.
   */
  public final static native boolean RSBBasePort_isSink(long jarg1);
  public final static native boolean RSBBasePort_isScalar(long jarg1);
  public final static native long RSBBasePort_getVectorPtr(long jarg1);
  public final static native String RSBBasePort_getLeftExpr(long jarg1);
  public final static native String RSBBasePort_getRightExpr(long jarg1);
  /**
   * A port's nets follow the count, iterator and lookup pattern; the iterator yields net handles
   * that RSBNet getters read.
   */
  public final static native long RSBBasePort_getNumNets(long jarg1);
  public final static native long RSBBasePort_createNetIter(long jarg1);
  public final static native long RSBBasePort_getNetByName(long jarg1, String jarg2);
  /**
   * isPartOfBif and getParentBif link a port to the interface containing it; the parent interface
   * comes back as a handle of the base interface kind.
   */
  public final static native boolean RSBBasePort_isPartOfBif(long jarg1);
  public final static native boolean RSBBasePort_isStandaloneClk(long jarg1);
  public final static native long RSBBasePort_getParentBif(long jarg1);
  /**
   * Block port and external port calls mirror each other: each reports a driver default value,
   * parent, full name, name, and the handle of its counterpart on the other side of the boundary.
   */
  public final static native String RSBBlockPort_getDriverDefaultValue(long jarg1);
  public final static native String RSBBlockPort_getFullName(long jarg1);
  public final static native long RSBBlockPort_getParent(long jarg1);
  public final static native long RSBBlockPort_getAssociatedExtPort(long jarg1);
  public final static native String RSBBlockPort_getName(long jarg1);
  public final static native String RSBExtPort_getDriverDefaultValue(long jarg1);
  public final static native long RSBExtPort_getParent(long jarg1);
  public final static native String RSBExtPort_getFullName(long jarg1);
  public final static native long RSBExtPort_getAssociatedBlkPort(long jarg1);
  public final static native String RSBExtPort_getName(long jarg1);
  /**
   * Resolved bounds come both as int and as String, while the expression getters return the
   * unresolved text; isLRDefined reports whether both bounds are set, and width is returned as
   * long.
   */
  public final static native int RSBVector_getResolvedLeft(long jarg1);
  public final static native int RSBVector_getResolvedRight(long jarg1);
  public final static native String RSBVector_getResolvedLeftAsStr(long jarg1);
  public final static native String RSBVector_getResolvedRightAsStr(long jarg1);
  public final static native String RSBVector_getLeftExpr(long jarg1);
  public final static native String RSBVector_getRightExpr(long jarg1);
  public final static native boolean RSBVector_isLRDefined(long jarg1);
  public final static native long RSBVector_getWidth(long jarg1);
  public final static native boolean RSBVector_isLittleEndian(long jarg1);
  /**
   * A named vector pairs a name String with a vector handle, and the port-map and port-vector
   * getters below return component handles rather than values.
   */
  public final static native String RSBNameVec_getName(long jarg1);
  public final static native long RSBNameVec_getVectorPtr(long jarg1);
  public final static native long RSBPortMap_getPhysical(long jarg1);
  public final static native long RSBPortMap_getLogical(long jarg1);
  public final static native long RSBPortVec_getPort(long jarg1);
  public final static native long RSBPortVec_getVectorPtr(long jarg1);
  /**
   * Interface metadata: name, an int mode, and two identity strings; port maps are counted and
   * iterated like other collections.
   */
  public final static native String RSBBaseInterface_getName(long jarg1);
  public final static native int RSBBaseInterface_getMode(long jarg1);
  public final static native String RSBBaseInterface_getBusDefinitionVLNVasString(long jarg1);
  public final static native String RSBBaseInterface_getAbstractionDefinitionVLNVasString(long jarg1);
  public final static native long RSBBaseInterface_getNumPortMaps(long jarg1);
  public final static native long RSBBaseInterface_createPortMapIter(long jarg1);
  /**
   * From an interface the connection, the monitored interface and an int monitor direction are
   * reachable; the monitored interface comes back as another interface handle.
   */
  public final static native long RSBBaseInterface_getBifConn(long jarg1);
  public final static native long RSBBaseInterface_getMonitoredInterface(long jarg1);
  public final static native int RSBBaseInterface_getMonitorDir(long jarg1);
  public final static native boolean RSBBaseInterface_canBroadcast(long jarg1);
  /**
   * Address calls on an interface: bit count as long, apertures and base offset range as handles,
   * and a boolean argument on the two range getters that changes which ranges are returned.
   */
  public final static native long RSBBaseInterface_getBifNumAddrBits(long jarg1);
  public final static native long RSBBaseInterface_getApertures(long jarg1, boolean jarg2);
  public final static native long RSBBaseInterface_getBaseOffsetRange(long jarg1, boolean jarg2);
  public final static native boolean RSBBaseInterface_hasManualApertures(long jarg1);
  public final static native boolean RSBBaseInterface_isAddressable(long jarg1);
  /**
   * Block and external interface calls mirror each other, each giving parent, name, full name and
   * the handle of the interface on the other side.
   */
  public final static native long RSBBlockInterface_getParent(long jarg1);
  public final static native String RSBBlockInterface_getName(long jarg1);
  public final static native String RSBBlockInterface_getFullName(long jarg1);
  public final static native long RSBBlockInterface_getAssociatedExtBif(long jarg1);
  public final static native long RSBExtInterface_getParent(long jarg1);
  public final static native String RSBExtInterface_getName(long jarg1);
  public final static native String RSBExtInterface_getFullName(long jarg1);
  public final static native long RSBExtInterface_getAssociatedBlkBif(long jarg1);
  /**
   * A connection joins two interfaces, returned as bifA and bifB handles, and also holds monitor
   * and broadcast interfaces, each counted, looked up by name and iterated.
   */
  public final static native String RSBInterfaceConnection_getName(long jarg1);
  public final static native String RSBInterfaceConnection_getFullName(long jarg1);
  public final static native long RSBInterfaceConnection_getParent(long jarg1);
  public final static native long RSBInterfaceConnection_getBifA(long jarg1);
  public final static native long RSBInterfaceConnection_getBifB(long jarg1);
  public final static native long RSBInterfaceConnection_getNumMonBifs(long jarg1);
  public final static native long RSBInterfaceConnection_getMonBifByName(long jarg1, String jarg2);
  public final static native long RSBInterfaceConnection_createMonBifIter(long jarg1);
  public final static native long RSBInterfaceConnection_getNumBroadcastBifs(long jarg1);
  public final static native long RSBInterfaceConnection_getBroadcastBifByName(long jarg1, String jarg2);
  public final static native long RSBInterfaceConnection_createBroadcastBifIter(long jarg1);
  public final static native boolean RSBInterfaceConnection_isHardenedConnection(long jarg1);
  /**
   * A net has one source port vector handle and many destination port vectors, counted, looked up
   * by port handle rather than by name, and iterated.
   */
  public final static native String RSBNet_getName(long jarg1);
  public final static native String RSBNet_getFullName(long jarg1);
  public final static native long RSBNet_getParent(long jarg1);
  public final static native long RSBNet_getSrcPortVec(long jarg1);
  public final static native long RSBNet_getNumDstPortVecs(long jarg1);
  public final static native long RSBNet_getDstPortVecByPort(long jarg1, long jarg2);
  public final static native long RSBNet_createDstPortVecIter(long jarg1);
  public final static native boolean RSBNet_isHardenedConnection(long jarg1);
  /**
   * Holder calls read parent, width and name; GetRangeStringForHolder near the end formats its
   * range.
   */
  public final static native long RSBAddrElmHolder_getParent(long jarg1);
  public final static native long RSBAddrElmHolder_getWidth(long jarg1);
  public final static native String RSBAddrElmHolder_getName(long jarg1);
  /**
   * Hex width selectors are ints read by call; the string getters on RSBAddrVal below take an int
   * width, and nothing in this class checks that the int passed is one of these values.
   */
  public final static native int get_RSBAddrVal_HEXWIDTH_8();
  public final static native int get_RSBAddrVal_HEXWIDTH_12();
  public final static native int get_RSBAddrVal_HEXWIDTH_16();
  public final static native int get_RSBAddrVal_HEXWIDTH_20();
  public final static native int get_RSBAddrVal_HEXWIDTH_24();
  public final static native int get_RSBAddrVal_HEXWIDTH_28();
  public final static native int get_RSBAddrVal_HEXWIDTH_32();
  public final static native int get_RSBAddrVal_HEXWIDTH_ORIGINAL();
  public final static native int get_RSBAddrVal_HEXWIDTH_DEFAULT();
  /**
   * Builds an address value from text and returns its handle; the accepted text format and what
   * happens on text it cannot read are decided natively.
   */
  public final static native long new_RSBAddrVal(String jarg1);
  public final static native long RSBAddrVal_getRequiredBits(long jarg1);
  public final static native long RSBAddrVal_getAddressableBits(long jarg1);
  public final static native String RSBAddrVal_getStringValue(long jarg1, int jarg2);
  public final static native String RSBAddrVal_getBitStringValue(long jarg1, int jarg2);
  public final static native String RSBAddrVal_getIntStringValue(long jarg1);
  public final static native String RSBAddrVal_getScaledIntStringValue(long jarg1);
  public final static native String RSBAddrVal_getHexStringValue(long jarg1, int jarg2);
  public final static native String RSBAddrVal_getPrettyHexStringValue(long jarg1, int jarg2);
  /**
   * Returns BigInteger because a Java long is signed: an unsigned 64-bit value such as
   * 18446744073709551615 would read as -1 in a long, while BigInteger keeps it positive.
   */
  public final static native BigInteger RSBAddrVal_getUInt64Value(long jarg1);
  /**
   * sum and subtract take two value handles and return a third handle, so the result is a separate
   * object from both inputs.
   */
  public final static native long RSBAddrVal_sum(long jarg1, long jarg2);
  public final static native long RSBAddrVal_subtract(long jarg1, long jarg2);
  /**
   * Two String arguments of the same type, so swapping them compiles; the four getters that follow
   * take no handle at all and return class-wide bound values as handles.
   */
  public final static native long new_RSBAddrOffsetRange(String jarg1, String jarg2);
  public final static native long RSBAddrOffsetRange_getMinOffset();
  public final static native long RSBAddrOffsetRange_getMaxOffset();
  public final static native long RSBAddrOffsetRange_getMinRange();
  public final static native long RSBAddrOffsetRange_getMaxRange();
  /**
   * Base address, range and high address each come back as handles; the string forms take a second
   * handle argument, and the bit counts come back as long.
   */
  public final static native long RSBAddrOffsetRange_getBaseAddr(long jarg1);
  public final static native long RSBAddrOffsetRange_getRange(long jarg1);
  public final static native long RSBAddrOffsetRange_getHighAddr(long jarg1);
  public final static native String RSBAddrOffsetRange_toDisplayString(long jarg1, long jarg2);
  public final static native String RSBAddrOffsetRange_toHexString(long jarg1, long jarg2);
  public final static native long RSBAddrOffsetRange_getNumAddressableBits(long jarg1);
  public final static native long RSBAddrOffsetRange_getNumRequiredBits(long jarg1);
  public final static native boolean RSBAddrOffsetRange_isLegal(long jarg1);
  /**
   * Aperture width and lane coarse aperture are read through handles; a lane is built from one
   * handle by new_RSBAddrLane.
   */
  public final static native long RSBAddrAperture_getAddrWidth(long jarg1);
  public final static native long new_RSBAddrLane(long jarg1);
  public final static native long RSBAddrLane_getCoarseAperture(long jarg1);
  /**
   * Validity is offered twice: getIsValid returns a String, isValid a boolean; use the boolean for
   * decisions and the String for display.
   */
  public final static native String RSBAddrNetwork_getNetworkId(long jarg1);
  public final static native long RSBAddrNetwork_getNetworkPaths(long jarg1);
  public final static native String RSBAddrNetwork_getIsValid(long jarg1);
  public final static native boolean RSBAddrNetwork_isValid(long jarg1);
  public final static native boolean RSBAddrNetwork_isHidden(long jarg1);
  /**
   * tryLockThread reports success as a boolean and unlockThread takes the same manager handle; the
   * Java side keeps no lock state, so pairing each successful try with one unlock, for example in
   * a finally block, is the caller's duty.
   */
  public final static native void RSBAddrNetworkMgr_setGuiMode(long jarg1, boolean jarg2);
  public final static native boolean RSBAddrNetworkMgr_tryLockThread(long jarg1);
  public final static native void RSBAddrNetworkMgr_unlockThread(long jarg1);
  public final static native long RSBAddrNetworkMgr_getAddrNetworks(long jarg1);
  public final static native boolean RSBAddrNetworkMgr_hasAddrNetworks(long jarg1);
  /**
   * A path message is checked with empty before reading, and carries both a String and an object
   * handle.
   */
  public final static native boolean RSBAddrPathMsg_empty(long jarg1);
  public final static native String RSBAddrPathMsg_getString(long jarg1);
  public final static native long RSBAddrPathMsg_getObject(long jarg1);
  /**
   * Path state comes as booleans plus a String validity and a handle for addressability; links and
   * lanes come back as collection handles.
   */
  public final static native String RSBAddrPath_getIsValid(long jarg1);
  public final static native boolean RSBAddrPath_isValid(long jarg1);
  public final static native boolean RSBAddrPath_isActive(long jarg1);
  public final static native boolean RSBAddrPath_isInternal(long jarg1);
  public final static native long RSBAddrPath_getIsAddressable(long jarg1);
  public final static native boolean RSBAddrPath_isAddressable(long jarg1);
  public final static native boolean RSBAddrPath_isAssigned(long jarg1);
  public final static native String RSBAddrPath_toDisplayStr(long jarg1);
  public final static native String RSBAddrPath_getTailDisplayName(long jarg1);
  public final static native long RSBAddrPath_getLinks(long jarg1);
  /**
   * Master side and slave side of a path are read through symmetrical getters returning handles,
   * with boolean flags on the aperture and segment getters that change what is collected.
   */
  public final static native long RSBAddrPath_getMasterReposBlk(long jarg1);
  public final static native long RSBAddrPath_getMasterAddressSpace(long jarg1);
  public final static native long RSBAddrPath_getMasterBifApertures(long jarg1, boolean jarg2);
  public final static native boolean RSBAddrPath_isMasterAddressSpaceExternal(long jarg1);
  public final static native long RSBAddrPath_getMasterBif(long jarg1);
  public final static native long RSBAddrPath_getSlaveReposBlk(long jarg1);
  public final static native long RSBAddrPath_getSlaveMemoryMap(long jarg1);
  public final static native long RSBAddrPath_getSlaveSegment(long jarg1);
  public final static native long RSBAddrPath_getSlaveBifApertures(long jarg1, boolean jarg2);
  public final static native boolean RSBAddrPath_isSlaveSegmentExternal(long jarg1);
  public final static native long RSBAddrPath_getSlaveBif(long jarg1);
  public final static native boolean RSBAddrPath_hasRestrictedBridge(long jarg1);
  public final static native boolean RSBAddrPath_hasRemappedBridge(long jarg1);
  public final static native long RSBAddrPath_getMasterSegments(long jarg1, boolean jarg2);
  public final static native long RSBAddrPath_getMasterSegment(long jarg1, boolean jarg2);
  public final static native long RSBAddrPath_getLanes(long jarg1);
  /**
   * Takes the path handle and an address handle and returns a new handle for the converted
   * address.
   */
  public final static native long RSBAddrPath_convertLogicalToPhysical(long jarg1, long jarg2);
  /**
   * isBridge and isTunnel decide which of SWIGBridgeFromAddrLink or SWIGTunnelFromAddrLink fits a
   * given link handle.
   */
  public final static native boolean RSBAddrLink_isBridge(long jarg1);
  public final static native boolean RSBAddrLink_isTunnel(long jarg1);
  public final static native long RSBAddrLink_getParentBlk(long jarg1);
  public final static native long RSBAddrLink_getSlaveBif(long jarg1);
  public final static native String RSBAddrLink_getSlaveBifName(long jarg1);
  public final static native long RSBAddrLink_getSlaveBifApertures(long jarg1, boolean jarg2);
  public final static native long RSBAddrLink_getMasterBif(long jarg1);
  public final static native String RSBAddrLink_getMasterBifName(long jarg1);
  public final static native long RSBAddrLink_getMasterBifApertures(long jarg1, boolean jarg2);
  public final static native boolean RSBAddrLink_isRestricted(long jarg1);
  public final static native boolean RSBAddrLink_isRemapped(long jarg1);
  /**
   * Bridge and tunnel getters repeat the aperture calls of a link with the same boolean flag, plus
   * their own kind tests.
   */
  public final static native boolean RSBBridge_isBridge(long jarg1);
  public final static native long RSBBridge_getSlaveBifApertures(long jarg1, boolean jarg2);
  public final static native long RSBBridge_getMasterBifApertures(long jarg1, boolean jarg2);
  public final static native boolean RSBBridge_isRemapped(long jarg1);
  public final static native boolean RSBTunnel_isTunnel(long jarg1);
  public final static native long RSBTunnel_getSlaveBifApertures(long jarg1, boolean jarg2);
  public final static native long RSBTunnel_getMasterBifApertures(long jarg1, boolean jarg2);
  public final static native boolean RSBTunnel_isStepInTunnel(long jarg1);
  public final static native boolean RSBTunnel_isStepOutTunnel(long jarg1);
  public final static native boolean RSBTunnel_isBdcTunnel(long jarg1);
  public final static native boolean RSBTunnel_isDfxTunnel(long jarg1);
  /**
   * Address space sizes come as long bit counts, and segments can be walked with either the plain
   * or the excluded iterator.
   */
  public final static native String RSBAddrSpace_getFullName(long jarg1);
  public final static native long RSBAddrSpace_getNumAddrBits(long jarg1);
  public final static native long RSBAddrSpace_getMaxNumAddrBits(long jarg1);
  public final static native long RSBAddrSpace_getNumMasterBifs(long jarg1);
  public final static native long RSBAddrSpace_getNumAddrSegs(long jarg1);
  public final static native long RSBAddrSpace_createAddrSegPtrIter(long jarg1);
  public final static native long RSBAddrSpace_createExclAddrSegPtrIter(long jarg1);
  public final static native long RSBAddrSpace_getAddrSegByName(long jarg1, String jarg2);
  public final static native boolean RSBAddrSpace_isEnabled(long jarg1);
  public final static native String RSBAddrSpace_getBaseAddressesStr(long jarg1);
  public final static native boolean RSBAddrSpace_getHasBaseAddresses(long jarg1);
  public final static native boolean RSBAddrSpace_getIsVisibleByDefault(long jarg1);
  /**
   * Memory map: block count and lookup of a slave segment by name.
   */
  public final static native long RSBAddrMemMap_getNumAddrBlks(long jarg1);
  public final static native long RSBAddrMemMap_getSlaveSegmentByName(long jarg1, String jarg2);
  public final static native long RSBAddrElement_getNumAddrBits(long jarg1);
  public final static native long RSBAddrElement_getParent(long jarg1);
  public final static native String RSBAddrElement_getName(long jarg1);
  /**
   * Segment calls come in logical and physical forms; getLogOffsetRangeAt takes a second long
   * argument to select one range.
   */
  public final static native String RSBAddrSegment_getIsValid(long jarg1);
  public final static native boolean RSBAddrSegment_getIsExcluded(long jarg1);
  public final static native String RSBAddrSegment_getExclusionMsg(long jarg1);
  public final static native boolean RSBAddrSegment_getIsInternal(long jarg1);
  public final static native boolean RSBAddrSegment_getIsDummy(long jarg1);
  public final static native boolean RSBAddrSegment_getIsRemapped(long jarg1);
  public final static native long RSBAddrSegment_getSlaveSegment(long jarg1);
  public final static native long RSBAddrSegment_getNumAddressingBits(long jarg1);
  public final static native long RSBAddrSegment_getLogOffsetRange(long jarg1);
  public final static native long RSBAddrSegment_getLogOffsetRangeAt(long jarg1, long jarg2);
  public final static native String RSBAddrSegment_getLogBaseAddrString(long jarg1);
  public final static native String RSBAddrSegment_getLogHighAddrString(long jarg1);
  public final static native long RSBAddrSegment_getPhyOffsetRange(long jarg1);
  public final static native String RSBAddrSegment_getPhyBaseAddrString(long jarg1);
  public final static native String RSBAddrSegment_getPhyHighAddrString(long jarg1);
  public final static native String RSBAddrSegment_getLockTypeString(long jarg1);
  public final static native long RSBAddrSegment_getLockTypeValues(long jarg1);
  /**
   * setLockType takes a String and returns an int result; getLockTypeValues returns a handle to
   * the accepted values.
   */
  public final static native int RSBAddrSegment_setLockType(long jarg1, String jarg2);
  public final static native boolean RSBAddrSegment_hasMultipleSimilarSlaveAssignments(long jarg1);
  public final static native long RSBAddrSegment_getOffsetRange(long jarg1);
  public final static native String RSBAddrSegment_getBaseAddrString(long jarg1);
  public final static native String RSBAddrSegment_getHighAddrString(long jarg1);
  /**
   * Address block: name and address strings, width as long, and hasBaseAddress to check before
   * reading the base string.
   */
  public final static native String RSBAddrBlock_getFullName(long jarg1);
  public final static native String RSBAddrBlock_getBaseAddrString(long jarg1);
  public final static native String RSBAddrBlock_getHighAddrString(long jarg1);
  public final static native long RSBAddrBlock_getWidth(long jarg1);
  public final static native boolean RSBAddrBlock_hasBaseAddress(long jarg1);
  /**
   * Remap is built from three Strings; hasValidNocRemaps takes the same three Strings and no
   * handle, and returns a String result.
   */
  public final static native long new_RSBAddrRemap(String jarg1, String jarg2, String jarg3);
  public final static native String RSBAddrRemap_hasValidNocRemaps(String jarg1, String jarg2, String jarg3);
  /**
   * Relation queries return an int and take extra handles; list-valued answers can only return
   * through those handles, so allocate the container with the matching new_ before calling and
   * release it afterward.
   */
  public final static native int RSBAddrRelations_GetAllAddrSpaces(long jarg1, long jarg2);
  public final static native int RSBAddrRelations_GetSlaveBifsOf(long jarg1, long jarg2, long jarg3);
  public final static native int RSBAddrRelations_GetMasterBifsOf(long jarg1, long jarg2, long jarg3);
  public final static native int RSBAddrRelations_GetMasterOfAddrSeg(long jarg1, long jarg2, long jarg3);
  public final static native int RSBAddrRelations_GetMasterOfAddrBlk(long jarg1, long jarg2, long jarg3);
  public final static native int RSBAddrRelations_GetMasterOfAddrBlkAddrSpace(long jarg1, long jarg2, long jarg3, long jarg4);
  public final static native int RSBAddrRelations_GetAddrBlksForBlkBif(long jarg1, long jarg2, long jarg3);
  public final static native int RSBAddrRelations_GetAddrBlksForAddrSpace(long jarg1, long jarg2, long jarg3);
  public final static native int RSBAddrRelations_GetUnAddressedAddrBlksOf(long jarg1, long jarg2, long jarg3);
  public final static native int RSBAddrRelations_GetAddressedAddrBlksOf(long jarg1, long jarg2, long jarg3);
  /**
   * The Is queries return a boolean directly, unlike the Get queries around them.
   */
  public final static native boolean RSBAddrRelations_IsBifAddressed(long jarg1, long jarg2);
  public final static native boolean RSBAddrRelations_IsAddrBlkAddressed(long jarg1, long jarg2);
  public final static native int RSBAddrRelations_GetAddrSegsForBlkBif(long jarg1, long jarg2, long jarg3);
  public final static native int RSBAddrRelations_GetAddrSegsForAddrSpace(long jarg1, long jarg2, long jarg3);
  public final static native int RSBAddrRelations_GetExclAddrSegsForAddrSpace(long jarg1, long jarg2, long jarg3);
  public final static native int RSBAddrRelations_GetAddrSegsForAddrBlk(long jarg1, long jarg2, long jarg3);
  public final static native int RSBAddrRelations_GetExclAddrSegsForAddrBlk(long jarg1, long jarg2, long jarg3);
  public final static native boolean RSBAddrRelations_IsAddressing(long jarg1, long jarg2);
  public final static native int RSBAddrRelations_GetAllUnAddressedAddrBlks(long jarg1, long jarg2);
  public final static native int RSBAddrRelations_GetAllUnAddressableAddrBlks(long jarg1, long jarg2);
  public final static native boolean RSBAddrRelations_IsAddressableBy(long jarg1, long jarg2, long jarg3);
  public final static native int RSBAddrRelations_GetAllAddrBlks(long jarg1, long jarg2);
  /**
   * Platform attribute kinds are ints read by call; HRSBMoPfmAttr_getPfmType returns an int of the
   * same kind for comparison.
   */
  public final static native int get_HRSBMoPfmAttr_UNKNOWN();
  public final static native int get_HRSBMoPfmAttr_AXI_PORT();
  public final static native int get_HRSBMoPfmAttr_AXIS_PORT();
  public final static native int get_HRSBMoPfmAttr_CLOCK();
  public final static native int get_HRSBMoPfmAttr_IRQ();
  public final static native int get_HRSBMoPfmAttr_MEMSS();
  public final static native int get_HRSBMoPfmAttr_XRT_ENDPOINT();
  public final static native String HRSBMoPfmAttr_getName(long jarg1);
  public final static native String HRSBMoPfmAttr_getValue(long jarg1);
  public final static native int HRSBMoPfmAttr_getPfmType(long jarg1);
  /**
   * Free functions from here on have no type prefix; most take a handle as first argument, but a
   * few, such as this one and displayAsBus, start with a String.
   */
  public final static native boolean HRSBMoLegalIPUtils_IsSupportedIP(String jarg1, long jarg2);
  public final static native void GetBdCellsForNetlistCells(long jarg1, long jarg2, long jarg3);
  public final static native String GetAddrBaseFullPathName(long jarg1);
  public final static native String GetAddrElemFullPathName(long jarg1);
  public final static native boolean displayAsBus(String jarg1);
  public final static native boolean doesSupportBifPropagation(long jarg1);
  public final static native boolean hasUserBifParameter(long jarg1);
  public final static native boolean hasUserSettableBifParameter(long jarg1);
  public final static native boolean doesSupportPortPropagation(long jarg1);
  public final static native boolean hasUserPortParameter(long jarg1);
  public final static native boolean hasUserSettablePortParameter(long jarg1);
  /**
   * These return void, so their results can only come back through the second handle argument.
   */
  public final static native void getBlkPortParamToCopy(long jarg1, long jarg2);
  public final static native void getBlkBifParamToCopy(long jarg1, long jarg2);
  public final static native long getAssociatedClkPortForBif(long jarg1);
  public final static native long getAssociatedClkPortForExtBif(long jarg1);
  public final static native long getClkPortForResetPort(long jarg1);
  public final static native boolean ContainsLockedBlks(long jarg1, long jarg2);
  public final static native boolean ContainsUpgradeableBlks(long jarg1, long jarg2);
  public final static native int getAximmProtocolForBif(long jarg1);
  /**
   * Checks a name String in the context of the handle passed second.
   */
  public final static native boolean isLegalName(String jarg1, long jarg2);
  public final static native void GetAllClksAndRsts(long jarg1, long jarg2, long jarg3);
  /**
   * GetPortOrBifSource returns one handle, while GetPortOrBifSinks returns an int and can only
   * hand back many sinks through its second handle; the boolean changes what both collect.
   */
  public final static native long GetPortOrBifSource(long jarg1, boolean jarg2);
  public final static native int GetPortOrBifSinks(long jarg1, long jarg2, boolean jarg3);
  public final static native boolean isSink(long jarg1);
  public final static native String getParameterValue(long jarg1, String jarg2);
  public final static native String getMiscParamValue(long jarg1, String jarg2);
  public final static native void getClkAssociatedBifs(long jarg1, long jarg2);
  public final static native boolean IsIgnorePinInGUI(long jarg1);
  public final static native String GetRangeStringForElem(long jarg1);
  public final static native String GetRangeStringForHolder(long jarg1);
  /**
   * Move checks take name Strings and handles and return a boolean; CanMoveSegmentsTo takes no
   * leading object handle.
   */
  public final static native boolean CanMoveSegmentTo(long jarg1, String jarg2, String jarg3, long jarg4, long jarg5);
  public final static native boolean CanMoveSegmentsTo(String jarg1, String jarg2, long jarg3, long jarg4);
  public final static native boolean CanMovePLAperture(long jarg1, String jarg2, long jarg3);
  public final static native void GetValidRangesValues(long jarg1, long jarg2);
  public final static native void GetBifValidRangeValues(long jarg1, long jarg2);
  public final static native String GetRangeStringForSize(long jarg1);
  public final static native int getDesignAllPfmBlks(long jarg1, long jarg2);
  public final static native int getDesignAllPfmExtPorts(long jarg1, long jarg2);
  /**
   * Display strings come back as a handle; the BlkPorts variant takes an extra handle and a
   * boolean.
   */
  public final static native long GetDisplayStrings(long jarg1, long jarg2);
  public final static native long GetDisplayStrings_BlkPorts(long jarg1, long jarg2, long jarg3, boolean jarg4);
  public final static native boolean isDebugOnly(long jarg1);
  public final static native boolean canDebugGui(long jarg1, long jarg2);
  public final static native boolean canMarkSim(long jarg1, long jarg2);
  public final static native boolean canCreatePartition(long jarg1, String jarg2);
  public final static native boolean canCopyBlk(long jarg1, long jarg2);
  public final static native void getBoundaryApertures(long jarg1, long jarg2, long jarg3);
  public final static native boolean isComponentInterfaceAddressable(long jarg1);
  public final static native boolean isRSBBaseInterfaceAddressable(long jarg1);
  /**
   * Path lookups take a root handle and a path String and return a handle to the found object;
   * what a path that matches nothing returns is decided natively, so check the result before use.
   */
  public final static native long SWIGGetBlkByPath(long jarg1, String jarg2);
  public final static native long SWIGGetBlkPortByPath(long jarg1, String jarg2);
  public final static native long SWIGGetBlkBifByPath(long jarg1, String jarg2);
  public final static native long SWIGGetExtPortByPath(long jarg1, String jarg2);
  public final static native long SWIGGetExtBifByPath(long jarg1, String jarg2);
  public final static native long SWIGGetNetByPath(long jarg1, String jarg2);
  public final static native long SWIGGetBifConnByPath(long jarg1, String jarg2);
  public final static native long SWIGGetAddrElmHolderByPath(long jarg1, String jarg2);
  public final static native long SWIGGetAddrElementByPath(long jarg1, String jarg2);
  /**
   * Conversions between views of an object: C++ does not promise that a base view and a derived
   * view share one address, so each conversion is its own native call rather than a reuse of the
   * same long.
   */
  public final static native long SWIGBridgeFromAddrLink(long jarg1);
  public final static native long SWIGTunnelFromAddrLink(long jarg1);
  public final static native long SWIGBlkPortFromBasePort(long jarg1);
  public final static native long SWIGExtPortFromBasePort(long jarg1);
  public final static native long SWIGBlkBifFromBaseBif(long jarg1);
  public final static native long SWIGExtBifFromBaseBif(long jarg1);
  public final static native long SWIGHierBlkFromBlk(long jarg1);
  public final static native long SWIGReposBlkFromBlk(long jarg1);
  public final static native long SWIGBlkPortFromBase(long jarg1);
  public final static native long SWIGExtPortFromBase(long jarg1);
  public final static native long SWIGBlkBifFromBase(long jarg1);
  public final static native long SWIGExtBifFromBase(long jarg1);
  public final static native long SWIGHierBlkFromBase(long jarg1);
  public final static native long SWIGBlkFromBase(long jarg1);
  public final static native long SWIGReposBlkFromBase(long jarg1);
  public final static native long SWIGBifConnFromBase(long jarg1);
  public final static native long SWIGNetFromBase(long jarg1);
  public final static native long SWIGAddrSegFromBase(long jarg1);
  public final static native long SWIGAddrBlkFromBase(long jarg1);
  public final static native long SWIGAddrSpaceFromBase(long jarg1);
  public final static native long SWIGAddrMemMapFromBase(long jarg1);
  public final static native long SWIGAddrSpaceFromAddrBase(long jarg1);
  public final static native long SWIGMemMapFromAddrBase(long jarg1);
  public final static native long SWIGAddrSegFromAddrElem(long jarg1);
  public final static native long SWIGAddrBlkFromAddrElem(long jarg1);
  /**
   * Each fills the handle passed second for the object passed first and returns nothing.
   */
  public final static native void getTclAnyForBlk(long jarg1, long jarg2);
  public final static native void getTclAnyForBlkBif(long jarg1, long jarg2);
  public final static native void getTclAnyForExtBif(long jarg1, long jarg2);
  public final static native void getTclAnyForBlkPort(long jarg1, long jarg2);
  public final static native void getTclAnyForExtPort(long jarg1, long jarg2);
  public final static native void getTclAnyForBifConn(long jarg1, long jarg2);
  public final static native void getTclAnyForRSBNet(long jarg1, long jarg2);
  /**
   * Upcasts take a handle of the named type and return a handle for its base view, the form that
   * base getters like RSBBase_getName, RSBBasePort_getName or RSBAddrElement_getName expect.
   */
  public final static native long RSBBlock_SWIGUpcast(long jarg1);
  public final static native long RSBHierBlock_SWIGUpcast(long jarg1);
  public final static native long RSBReposBlock_SWIGUpcast(long jarg1);
  public final static native long RSBBasePort_SWIGUpcast(long jarg1);
  public final static native long RSBBlockPort_SWIGUpcast(long jarg1);
  public final static native long RSBExtPort_SWIGUpcast(long jarg1);
  public final static native long RSBBaseInterface_SWIGUpcast(long jarg1);
  public final static native long RSBBlockInterface_SWIGUpcast(long jarg1);
  public final static native long RSBExtInterface_SWIGUpcast(long jarg1);
  public final static native long RSBInterfaceConnection_SWIGUpcast(long jarg1);
  public final static native long RSBNet_SWIGUpcast(long jarg1);
  public final static native long RSBAddrElmHolder_SWIGUpcast(long jarg1);
  public final static native long RSBAddrAperture_SWIGUpcast(long jarg1);
  public final static native long RSBBridge_SWIGUpcast(long jarg1);
  public final static native long RSBTunnel_SWIGUpcast(long jarg1);
  public final static native long RSBAddrSpace_SWIGUpcast(long jarg1);
  public final static native long RSBAddrMemMap_SWIGUpcast(long jarg1);
  public final static native long RSBAddrElement_SWIGUpcast(long jarg1);
  public final static native long RSBAddrSegment_SWIGUpcast(long jarg1);
  public final static native long RSBAddrBlock_SWIGUpcast(long jarg1);
  public final static native long HRSBMoPfmAttr_SWIGUpcast(long jarg1);
}
