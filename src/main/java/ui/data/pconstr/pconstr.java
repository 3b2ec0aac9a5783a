/*
 * Declares the static native entry points that the wrappers in this package call. Native objects
 * travel as long pointers: a wrapper hands over its own pointer and wraps any returned pointer in
 * a new Java object. These methods have no Java bodies; the JVM binds them to native code at run
 * time and throws UnsatisfiedLinkError if no implementation is linked. Type getters return int
 * codes that callers compare with constants read from constri.
 */
package ui.data.pconstr;

@SuppressWarnings("PackageAccessibility")
public class pconstr {
  /**
   * Iterator trio used by MacroConstrainIter: next returns the current element's pointer, hasNext
   * tests for more, and delete is reached through deleteCObject.
   */
  public final static native long MacroConstrainIter_next(long jarg1);

  public final static native boolean MacroConstrainIter_hasNext(long jarg1);

  public final static native void delete_MacroConstrainIter(
      long jarg1);

  /**
   * MacroConstrainVector calls new_ in its constructor, delete_ from deleteCObject and createIter
   * from iterator(); in each of those calls jarg1 is the vector pointer.
   */
  public final static native long new_MacroConstrainVector();

  public final static native void delete_MacroConstrainVector(
      long jarg1);

  public final static native void MacroConstrainVector_push_back(
      long jarg1, long jarg2);

  public final static native int MacroConstrainVector_size(long jarg1);

  public final static native void MacroConstrainVector_clear(
      long jarg1);

  public final static native long MacroConstrainVector_createIter(
      long jarg1);

  /**
   * Type-code getters; their int results are compared with constants from constri, as
   * InstConstrIter and SiteConstrIter do before choosing a wrapper subclass.
   */
  public final static native int Constrain_getType(long jarg1);

  public final static native int PinConstrain_getType(long jarg1);

  public final static native long PinConstrain_getTerminal(long jarg1);

  public final static native int ModulePinConstrain_getType(long jarg1);

  public final static native void ModulePinConstrain_setNCComp(long jarg1,
                                                               long jarg2);

  public final static native long ModulePinConstrain_getNCComp(long jarg1);

  public final static native long ModulePinConstrain_getPBlockCellview(
      long jarg1);

  public final static native long ModulePinConstrain_getPBlock(long jarg1);

  public final static native long ModulePinConstrain_getTile(long jarg1);

  public final static native boolean ModulePinConstrain_isFixed(long jarg1);

  public final static native int HDPCIOConstrain_getType(long jarg1);

  public final static native int IOPinConstrain_getType(long jarg1);

  public final static native long IOPinConstrain_getSiteGroup(long jarg1);

  /**
   * SiteGroup reads a count and then fetches by index, looping from zero up to one below that
   * count; a zero pointer from getLocation becomes null in SiteGroup.
   */
  public final static native int SiteGroup_getNumLocations(long jarg1);

  public final static native long SiteGroup_getLocation(long jarg1,
                                                        int jarg2);

  public final static native int SiteGroup_getNumBels(long jarg1);

  public final static native long SiteGroup_getBel(long jarg1, int jarg2);

  public final static native int SiteGroup_getNumRanges(long jarg1);

  public final static native long SiteGroup_getRange(long jarg1,
                                                     int jarg2);

  public final static native boolean SiteGroup_isEmpty(long jarg1);

  /**
   * InstConstrIter reads this code to decide whether to build a LocConstrain.
   */
  public final static native int InstConstrain_getType(long jarg1);

  /**
   * LocConstrain turns the instance pointer into an Instance through AHFactory and wraps the site
   * group pointer in a new SiteGroup.
   */
  public final static native long LocConstrain_getInstance(long jarg1);

  public final static native long LocConstrain_getSiteGroup(long jarg1);

  public final static native int LocConstrain_getType(long jarg1);

  public final static native long HDPCLockPins_getInstance(long jarg1);

  public final static native int HDPCLockPins_getType(long jarg1);

  /**
   * Returns a Java String directly, so no wrapper is built; MacroConstrain calls it for every name
   * lookup.
   */
  public final static native String MacroConstrain_getName(long jarg1);

  public final static native int MacroConstrain_getType(long jarg1);

  /**
   * MacroConstrain wraps the result in an AHInstanceIter.
   */
  public final static native long MacroConstrain_createInstIter(
      long jarg1);

  public final static native int SiteConstrain_getType(long jarg1);

  /**
   * ProhibitConstrain wraps this pointer in a new SiteGroup on every call.
   */
  public final static native long ProhibitConstrain_getSiteGroup(long jarg1);

  public final static native int ProhibitConstrain_getType(long jarg1);

  public final static native long PinConstrIter_next(long jarg1);

  public final static native boolean PinConstrIter_hasNext(long jarg1);

  public final static native void delete_PinConstrIter(long jarg1);

  /**
   * Used by InstConstrIter, which passes each pointer from next to InstConstrain_getType.
   */
  public final static native long InstConstrIter_next(long jarg1);

  public final static native boolean InstConstrIter_hasNext(long jarg1);

  public final static native void delete_InstConstrIter(long jarg1);

  public final static native long LocConstrainIter_next(long jarg1);

  public final static native boolean LocConstrainIter_hasNext(long jarg1);

  public final static native void delete_LocConstrainIter(long jarg1);

  public final static native long LockPinsConstrainIter_next(long jarg1);

  public final static native boolean LockPinsConstrainIter_hasNext(
      long jarg1);

  public final static native void delete_LockPinsConstrainIter(long jarg1);

  public final static native long SiteConstrIter_next(long jarg1);

  public final static native boolean SiteConstrIter_hasNext(long jarg1);

  public final static native void delete_SiteConstrIter(long jarg1);

  public final static native long new_InstConstrs();

  public final static native void delete_InstConstrs(long jarg1);

  public final static native void InstConstrs_push_back(long jarg1,
                                                        long jarg2);

  public final static native int InstConstrs_size(long jarg1);

  public final static native void InstConstrs_clear(long jarg1);

  public final static native long InstConstrs_createIter(long jarg1);

  /**
   * Unlike the other iterators, next returns nothing here: it only advances, and the current entry
   * is read through getKey and getVal.
   */
  public final static native void InstToInstConstrsIter_next(long jarg1);

  public final static native boolean InstToInstConstrsIter_hasNext(
      long jarg1);

  public final static native long InstToInstConstrsIter_getKey(long jarg1);

  public final static native long InstToInstConstrsIter_getVal(long jarg1);

  public final static native void delete_InstToInstConstrsIter(long jarg1);

  public final static native long Constrain_SWIGUpcast(long jarg1);

  public final static native long PinConstrain_SWIGUpcast(long jarg1);

  public final static native long ModulePinConstrain_SWIGUpcast(long jarg1);

  public final static native long HDPCIOConstrain_SWIGUpcast(long jarg1);

  public final static native long IOPinConstrain_SWIGUpcast(long jarg1);

  public final static native long InstConstrain_SWIGUpcast(long jarg1);

  public final static native long LocConstrain_SWIGUpcast(long jarg1);

  public final static native long HDPCLockPins_SWIGUpcast(long jarg1);

  public final static native long MacroConstrain_SWIGUpcast(long jarg1);

  public final static native long SiteConstrain_SWIGUpcast(long jarg1);

  public final static native long ProhibitConstrain_SWIGUpcast(long jarg1);
}
