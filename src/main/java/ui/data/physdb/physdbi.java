/*
 * Declares the static native entry points through which the physdb wrapper classes reach native
 * routing data. Native objects cross the boundary as long handles: wrappers such as RouteStorage,
 * RoutedSite and RoutedBel keep their handle in m_cPtr and pass it as the first argument, and
 * several of them read a returned 0 as no object and give back null. Calls named new_X return
 * handles to native objects that delete_X takes back, and the vector groups have createIter calls
 * whose handles have their own next, hasNext and delete calls.
 */
package ui.data.physdb;

/**
 * Has no fields and no Java logic; all behaviour sits behind the native methods, so the position
 * and type of each argument must match the native binding exactly.
 */
public class physdbi
{
  /**
   * Takes only the iterator handle; the returned long is a raw handle that the caller must wrap,
   * not a Java object.
   */
  public final static native long           NetProxyIter_next                   (long ii);  // returns NetProxy*
  /**
   * Returns a Java boolean, so the answer needs no comparison against 0 the way handle results do.
   */
  public final static native boolean        NetProxyIter_hasNext                (long ii);
  /**
   * Once the native object behind this handle is released, the raw long left on the Java side
   * gives no protection against being passed again.
   */
  public final static native void           delete_NetProxyIter                 (long ii);

  /**
   * Takes no argument and returns a fresh handle, which the other NetProxyVector calls then take
   * as their v argument.
   */
  public final static native long   new_NetProxyVector                  ();
  public final static native void   delete_NetProxyVector               (long v);
  /**
   * Appends by handle: v is the vector and u the element, and since both are long, swapping them
   * still compiles but passes the wrong objects.
   */
  public final static native void   NetProxyVector_push_back            (long v, long u);
  /**
   * Returns the count as an int, so the Java side can report at most Integer.MAX_VALUE elements.
   */
  public final static native int    NetProxyVector_size                 (long v);
  public final static native void   NetProxyVector_clear                (long v);
  /**
   * Returns another long, so the compiler cannot tell an iterator handle from a vector handle;
   * keeping them apart is up to the caller.
   */
  public final static native long   NetProxyVector_createIter           (long v);
//***********************************************************************************************************/
//***********************************************************************************************************/
  public final static native long           RouteSolderIter_next                   (long ii);  // returns RouteSolder*
  /**
   * The RouteSolder iterator group has the same shape as the NetProxy one: next, hasNext and
   * delete each take a single long.
   */
  public final static native boolean        RouteSolderIter_hasNext                (long ii);
  public final static native void           delete_RouteSolderIter                 (long ii);

//***********************************************************************************************************/
public final static native long   new_RouteSolderVector               ();
public final static native void   delete_RouteSolderVector            (long v);
/**
 * Same argument order as NetProxyVector_push_back: vector handle first, element handle second.
 */
public final static native void   RouteSolderVector_push_back(long v, long u);
  /**
   * Like the other vector sizes, the count comes back as an int.
   */
  public final static native int    RouteSolderVector_size (long v);
  public final static native void   RouteSolderVector_clear(long v);

/**
 * Parameter names carry no meaning for a native method; only position and type bind the call, so
 * naming this ii instead of v changes nothing.
 */
public final static native long   RouteSolderVector_createIter        (long ii);

//***********************************************************************************************************/
public final static native long   new_RouteSolderVectorVector         ();
public final static native void   delete_RouteSolderVectorVector      (long v);
/**
 * The outer vector is v and the element handle u, in the same order as the single-level
 * RouteSolderVector_push_back.
 */
public final static native void   RouteSolderVectorVector_push_back(long v, long u);
  /**
   * Size and clear here name their handle ii, while push_back and delete use v; only the single
   * long position matters.
   */
  public final static native int    RouteSolderVectorVector_size        (long ii);
  public final static native void   RouteSolderVectorVector_clear       (long ii);
public final static native long   RouteSolderVectorVector_createIter  (long ii);

//***********************************************************************************************************/
  public final static native long           RouteSolderVectorIter_next                   (long ii);  // returns RouteSolderVector*
  /**
   * Third iterator group with the same next, hasNext and delete shape; its next call is noted as
   * returning a RouteSolderVector handle.
   */
  public final static native boolean        RouteSolderVectorIter_hasNext                (long ii);
  public final static native void           delete_RouteSolderVectorIter                 (long ii);

/************************************************************************************************************/
/************************************************************************************************************/
  public final static native long new_PinMapper(long ii);

  /**
   * Releases by the same long handle form that new_PinMapper returns; new_PinMapper takes one
   * handle argument of its own.
   */
  public final static native void delete_PinMapper(long ii);

/**
 * Returns an int and takes the mapper handle followed by two further handles.
 */
public final static native int PinMapper_getPhyPins (long ii,long v, long u);

  /**
   * Returns nothing, so any effect shows only through later PinMapper calls made with the same
   * mapper handle.
   */
  public final static native void PinMapper_updateSite(long ii,long v);

  /**
   * Both site-pin lookups return an int; this one names its extra handles v then u, the next one u
   * then v, but only position binds them.
   */
  public final static native int PinMapper_getSitePinFromInstTerm(long ii,long v,long u);

  public final static native int PinMapper_getSitePinFromTerminal(long ii,long u,long v);

  /**
   * Returns void and takes two handles after the mapper, so any result comes back through an
   * object passed by handle, as RouteStorage_getLogicalNets does with a NetVector.
   */
  public final static native void PinMapper_getSitePins(long ii,long v,long u);

  /************************************************************************************************************/
  public final static native long           RouteStorage_getNetRouting                  (long h, long a, boolean b)                 ;  // returns NetRouting*
  /**
   * Called by both the RouteStorage(Floorplan) constructor and RouteStorage.getRouteData with
   * Floorplan.getCPtr(); each call wraps the result in a new Java object, so comparing two
   * wrappers with == does not compare native objects. The call above it is used by
   * RouteStorage.getNetRouting with false as the boolean, and a 0 result becomes null there.
   */
  public final static native long           RouteStorage_getRouteData                   (long h)                                    ;  // returns RouteStorage*
  /**
   * RouteStorage.hasRoutedNets tests this count with > 0, so a result of 0, or any negative value,
   * reads as no routed nets.
   */
  public final static native int            RouteStorage_getNumNetsWithRoutingData      (long h)                                    ;
  public final static native int            RouteStorage_getNumLogicalNets              (long h)                                    ;
  public final static native int            RouteStorage_getNumSpecialNets              (long h)                                    ;
  public final static native void           RouteStorage_clearAllRoutes                 (long h)                                    ;
  public final static native void           RouteStorage_clearAllVisited                (long h)                                    ;
  /**
   * invalidateCaches and buildAllCaches take only the storage handle and are exposed as separate
   * RouteStorage methods, so the caller decides when a rebuild follows an invalidation.
   */
  public final static native void           RouteStorage_invalidateCaches               (long h)                                    ;
  public final static native void           RouteStorage_buildAllCaches                 (long h)                                    ;
  /**
   * Returns a long that RouteStorage.getNumRoutesForTile passes through unchanged, so this count
   * is not narrowed to int as RoutedBel's attribute count is.
   */
  public final static native long           RouteStorage_getNumRoutesForTile            (long h,long ii)                            ;  // returns long
  /**
   * Works through an output parameter: RouteStorage.getLogicalNets creates a NetVector, passes its
   * handle as n and returns that same vector, so the native side fills a Java-created container
   * rather than returning one.
   */
  public final static native void           RouteStorage_getLogicalNets                 (long h, long n)                            ;
  /**
   * RouteStorage.getFloorplan wraps whatever comes back in a new Floorplan without testing it
   * against 0.
   */
  public final static native long           RouteStorage_getFloorplan                   (long h)                                    ;  // returns Floorplan*
  /************************************************************************************************************/
  public final static native int            NetRouteTree_getNumberSubtrees              (long h)                                    ;
  public final static native int            NetRouteTree_getRouteTreeSize               (long h)                                    ;
  /**
   * The subtree queries take an int position, unlike the node lookups below, which take a second
   * long handle.
   */
  public final static native int            NetRouteTree_getSubtreeSize                 (long h,int ii)                             ;
  public final static native long           NetRouteTree_getSubtreeDriver               (long h,int ii)                             ;  // returns RouteNode*
  /**
   * The node lookups take the tree handle h and a node handle r and return another node handle
   * that the caller must wrap.
   */
  public final static native long           NetRouteTree_getRoutingNode                 (long h,long r)                             ;  // returns RouteNode*
  public final static native long           NetRouteTree_getRoutingNodeForPin           (long h,long r)                             ;  // returns RouteNode*
  /**
   * The only NetRouteTree query here that returns a boolean.
   */
  public final static native boolean        NetRouteTree_isValid                        (long h)                                    ;
  public final static native long           NetRouteTree_getParentNode                  (long h,long r)                             ;  // returns  RouteNode*
  public final static native long           NetRouteTree_getDrivingRouteNode            (long h,long r)                             ;  // returns  RouteNode*
  /**
   * The arc count comes back as an int, like the subtree and tree sizes above.
   */
  public final static native int            NetRouteTree_getNumArcs                     (long h)                                    ;
  /************************************************************************************************************/
  public final static native int            get_NetRouting_UNKNOWN_ROUTING              ();
  /**
   * Each routing state is read from native code through its own getter, so the Java side holds no
   * literal values and the numbers are fixed only by the loaded native library.
   */
  public final static native int            get_NetRouting_NOT_ROUTABLE                 ();
  public final static native int            get_NetRouting_INTERNALLY_ROUTED            ();
  public final static native int            get_NetRouting_INTERNAL_NOLOADS             ();
  public final static native int            get_NetRouting_INTERNAL_NODRIVER            ();
  public final static native int            get_NetRouting_NOT_ROUTED                   ();
  public final static native int            get_NetRouting_PARTIALLY_ROUTED             ();
  public final static native int            get_NetRouting_PARTIAL_ANTENNAS             ();
  public final static native int            get_NetRouting_PARTIAL_CONFLICTS            ();
  public final static native int            get_NetRouting_ROUTED_HIERPORT              ();
  public final static native int            get_NetRouting_FULLY_ROUTED                 ();
  /**
   * The NetRouting calls from here on take only the NetRouting handle.
   */
  public final static native String         NetRouting_getNetName                       (long h)                                    ;
  public final static native long           NetRouting_getRouteTree                     (long h)                                    ;  // returns NetRouteTree*
  /**
   * Two textual forms of the routing state come back as separate calls, one for the state text and
   * one for the raw state name.
   */
  public final static native String         NetRouting_getRoutingStateText              (long h)                                    ;
  public final static native String         NetRouting_getRawRoutingStateName           (long h)                                    ;
  public final static native long           NetRouting_getNetProxy                      (long h)                                    ;  // returns NetProxy*
  /**
   * Each state test below returns a boolean, so callers can check one condition without comparing
   * the int state values above.
   */
  public final static native boolean        NetRouting_isFullyRouted                    (long h)                                    ;
  public final static native boolean        NetRouting_isRoutedPort                     (long h)                                    ;
  public final static native boolean        NetRouting_isAnyPartialRoute                (long h)                                    ;
  public final static native boolean        NetRouting_isPartiallyRouted                (long h)                                    ;
  public final static native boolean        NetRouting_isPartialAntennas                (long h)                                    ;
  public final static native boolean        NetRouting_isPartialConflicts               (long h)                                    ;
  public final static native boolean        NetRouting_isRoutable                       (long h)                                    ;
  public final static native boolean        NetRouting_needsNoRouting                   (long h)                                    ;
  public final static native boolean        NetRouting_isInternallyRouted               (long h)                                    ;
  public final static native boolean        NetRouting_isInternalNoDriver               (long h)                                    ;
  public final static native boolean        NetRouting_isInternalNoLoads                (long h)                                    ;
  public final static native boolean        NetRouting_isUnrouted                       (long h)                                    ;
  /**************************************************************************************************************/
  public final static native boolean        RouteNode_hasEqualNode                      (long h, long u)                            ;
  /**
   * The equal and unequal tests each take two node handles, h and u, in the same order.
   */
  public final static native boolean        RouteNode_hasUnEqualNode                    (long h, long u)                            ;
  /**
   * RouteTreeIterator.getNext calls this on each non-zero handle and returns null when it is true,
   * so a bad node ends iteration in the same way that a 0 handle does.
   */
  public final static native boolean        RouteNode_isBad                             (long u)                                    ;
  public final static native boolean        RouteNode_hasArc                            (long h)                                    ;
  public final static native long           RouteNode_getTile                           (long h)                                    ;  // returns Tile*
  public final static native long           RouteNode_getWire                           (long h)                                    ;  // returns TileWire*
  /**
   * Takes an extra long ii besides the node handle, unlike getArcInstance just below, which takes
   * the node alone.
   */
  public final static native long           RouteNode_getArc                            (long h,long ii)                            ;  // returns ArcInstance*
  public final static native long           RouteNode_getArcInstance                    (long h)                                    ;  // returns ArcInstance*
  public final static native long           RouteNode_getNode                           (long h)                                    ;  // returns Node*
  public final static native long           RouteNode_getArcNode                        (long h)                                    ;  // returns Node*
  public final static native String         RouteNode_getName                           (long h)                                    ;
  /**
   * getBranchEnd and isBranchEnd are separate native calls, both returning a boolean for the same
   * node handle.
   */
  public final static native boolean        RouteNode_getBranchEnd                      (long h)                                    ;
  public final static native boolean        RouteNode_isTreeEnd                         (long h)                                    ;
  public final static native boolean        RouteNode_isBranchEnd                       (long h)                                    ;
  public final static native boolean        RouteNode_isBranchStart                     (long h)                                    ;
  public final static native boolean        RouteNode_isSubtreeStart                    (long h)                                    ;
  public final static native boolean        RouteNode_isSubtreeEnd                      (long h)                                    ;
  public final static native long           RouteNode_getDrivingArcID                   (long h)                                    ;
  /**
   * Takes no arguments, unlike every other RouteNode call in this group.
   */
  public final static native long           RouteNode_gapNode              (                       )                            ;
  /**********************************************************************************************************************************************/
  public final static native long           new_RouteSolder                             (long h)                                    ;  // returns RouteSolder*
  public final static native void           delete_RouteSolder                          (long h)                                    ;
  /**
   * Three boolean kind tests; getRouteNode and getSiteWire further down return the handle that
   * matches the kind.
   */
  public final static native boolean        RouteSolder_isRouteNode                     (long h)                                    ;
  public final static native boolean        RouteSolder_isSiteWire                      (long h)                                    ;
  public final static native boolean        RouteSolder_isGapNode                       (long h)                                    ;
  /**
   * getDelay and getIncDelay both return an int; their units are set on the native side.
   */
  public final static native int            RouteSolder_getDelay                        (long h)                                    ;
  public final static native int            RouteSolder_getIncDelay                     (long h)                                    ;
  public final static native long           RouteSolder_getRouteNode                    (long h)                                    ; // returns RouteNode*
  public final static native long           RouteSolder_getSiteWire                     (long h)                                    ;
  /**********************************************************************************************************************************************/
  public final static native long           new_RouteTreeIterator                       (long h)                                    ;
  /**
   * Called from RouteTreeIterator.deleteCObject; the constructor obtains the handle from
   * new_RouteTreeIterator with the NetRouteTree handle and passes true to the Wrapper base
   * alongside it.
   */
  public final static native void           delete_RouteTreeIterator                    (long h)                                    ;
  /**
   * A 0 result ends the walk: RouteTreeIterator.getNext returns null without building a RouteNode.
   */
  public final static native long           RouteTreeIterator_getNext                   (long h)                                    ;
  /**********************************************************************************************************************************************/
  public final static native long           new_RoutedSiteBuilder                       (long h,boolean b)                          ;
  /**
   * RoutedSiteBuilder calls this only from cleanup(), which then sets m_cPtr to 0 so that a second
   * cleanup skips it; its deleteCObject override calls nothing.
   */
  public final static native void           delete_RoutedSiteBuilder                    (long h)                                    ;
  /**
   * A 0 result makes RoutedSiteBuilder.getRoutedSite return null; otherwise the new site is passed
   * straight to RoutedSiteBuilder_finalize before being returned.
   */
  public final static native long           RoutedSiteBuilder_newRoutedSiteFromSite     (long h,long ii)                            ;  // returns RoutedSite*
  /**
   * Same flow as the Site variant, starting from an Instance handle, and also followed at once by
   * RoutedSiteBuilder_finalize.
   */
  public final static native long           RoutedSiteBuilder_newRoutedSiteFromInstance (long h,long ii)                            ;
  /**
   * Run on each RoutedSite right after the builder creates it, with the builder handle first and
   * the site handle second.
   */
  public final static native void           RoutedSiteBuilder_finalize                  (long h,long ii)                            ;
  /**********************************************************************************************************************************************/
  public final static native long           RoutedSite_getBel                           (long h,int i)                              ;  // returns RoutedBel*
  /**
   * RoutedSite.getLHInstance passes a RoutedBel handle here and wraps the result in a new Instance
   * without testing it against 0.
   */
  public final static native long           RoutedSite_getLHInstance                    (long h,long ii)                            ;  // returns Instance*
  /**
   * Takes the site handle, a BelElement handle and an int pin index, in that order, and returns an
   * int index.
   */
  public final static native int            RoutedSite_getSiteTypeNetIndex              (long h,long ii,int i)                      ;
  /**
   * RoutedSite.getSite and getSiteType wrap these results in new objects without testing them
   * against 0.
   */
  public final static native long           RoutedSite_getSite                          (long h)                                    ;  // returns Site*
  public final static native long           RoutedSite_getSiteType                      (long h)                                    ;  // returns SiteType*
  public final static native boolean        RoutedSite_isInverted                       (long h,long ii)                            ;
  public final static native boolean        RoutedSite_isDrivenByInversionPip           (long h,long ii)                            ;
  /**
   * RoutedSite.doesInvert passes the handle of the arc reached through ArcInstance.getArc(), not
   * the ArcInstance handle itself.
   */
  public final static native boolean        RoutedSite_doesInvert                       (long h,long ii)                            ;
  /**********************************************************************************************************************************************/
  public final static native long           RoutedBel_getElement                        (long h)                                    ;  // returns BelElement*
  /**
   * RoutedBel.getBelElementPin passes the pin name as a Java String and wraps the result without
   * testing it against 0.
   */
  public final static native long           RoutedBel_getElementPin                     (long h,String s)                           ;
  /**
   * Returns a long that RoutedBel.getNumAttributes narrows to int; getAllAttributes uses it as the
   * loop bound, so with 3 attributes it reads indices 0, 1 and 2.
   */
  public final static native long           RoutedBel_getNumAttributes                  (long h)                                    ;
  /**
   * A 0 handle makes RoutedBel.getAttributeValue return null, and getAllAttributes then skips that
   * index, so its list can be shorter than the attribute count.
   */
  public final static native long           RoutedBel_getAttributeValuePtr              (long h,int i)                              ;
  /**********************************************************************************************************************************************/
  public final static native String         RoutedValue_getAttributeName                (long h)                                    ;
  /**
   * RoutedValue returns these strings unchanged, and RoutedBel.getAllAttributes pairs the
   * attribute name with this value.
   */
  public final static native String         RoutedValue_getValueAsString                (long h)                                    ;
  /**
   * The attribute id comes back as an int, separate from the name string.
   */
  public final static native int            RoutedValue_getAttributeId                  (long h)                                    ;
  /**********************************************************************************************************************************************/
  public  final static native int                 get_NetProxy_EMPTY                   ();
  /**
   * As with the routing states, each NetProxy value comes from its own native getter;
   * NetProxy_getType below returns the same int type.
   */
  public final static native int            get_NetProxy_GND                            ();
  public final static native int            get_NetProxy_VCC                            ();
  public final static native int            get_NetProxy_Z                              ();
  public final static native int            get_NetProxy_USED                           ();
  public final static native int            get_NetProxy_ACTIVE                         ();
  /**
   * new_NetProxy takes one handle, and delete_NetProxy takes the handle it returned.
   */
  public final static native long           new_NetProxy                                (long h)                                    ;  // returns NetProxy*
  public final static native void           delete_NetProxy                             (long h)                                    ;
  /**
   * Returns a net handle; the remaining NetProxy queries return a boolean and a String.
   */
  public final static native long           NetProxy_getLHNet                           (long h)                                    ;  // returns Net*
  public final static native int            NetProxy_getType                            (long h)                                    ;
  public final static native boolean        NetProxy_isPhysicalOnly                     (long h)                                    ;
  public final static native String         NetProxy_getNetName                         (long h)                                    ;
  /**********************************************************************************************************************************************/
  public final static native void           HDPYDirtDeposit_markFixed                   (long n,long f, boolean b)                  ;
  /**
   * RouteStorage.buildRouteConstraint times this call with HProfiler, returns an empty string when
   * Strings.isValid rejects the text, strips '{' and '}' and trims the rest, and
   * hasRouteConstraint tests that result. The floorplan handle comes first here but second in
   * HDPYDirtDeposit_markFixed.
   */
  public final static native String         buildRouteConstraint                        (long f,long n, boolean b)                  ;
  /**********************************************************************************************************************************************/
  public final static native void           getTclAnyForNetProxy                        (long h,long t)                             ;
}
