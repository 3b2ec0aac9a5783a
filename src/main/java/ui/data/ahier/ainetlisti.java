/*
 * Declares native entry points for sets of nets, pins, instances and cellviews and for queries on
 * a whole netlist object, all exchanging opaque long handles with the native library. The set
 * calls share one shape. new returns a set handle, insert, erase and contains take the set plus a
 * member handle, createIter yields an iterator walked by the matching hasNext and next calls, and
 * the delete calls release sets and iterators. AINetlist calls take a netlist handle first and
 * resolve names, parents, nets and lookups for elements passed as further handles or Strings.
 */
package ui.data.ahier;

/**
 * Like the other bridge classes in this package it has only static native methods and no fields,
 * so the native library must already be loaded before any call.
 */
public class ainetlisti {
  public final static native long new_AHNetSet();
  public final static native void delete_AHNetSet(long jarg1);
  public final static native void AHNetSet_insert(long jarg1, long jarg2);
  public final static native void AHNetSet_erase(long jarg1, long jarg2);
  public final static native boolean AHNetSet_contains(long jarg1, long jarg2);
  public final static native long AHNetSet_createIter(long jarg1);
  public final static native int AHNetSet_size(long jarg1);
  public final static native long AHNetSetIter_next(long jarg1);
  public final static native boolean AHNetSetIter_hasNext(long jarg1);
  public final static native void delete_AHNetSetIter(long jarg1);
  public final static native long new_AHPinSet();
  public final static native void delete_AHPinSet(long jarg1);
  public final static native void AHPinSet_insert(long jarg1, long jarg2);
  public final static native void AHPinSet_erase(long jarg1, long jarg2);
  public final static native boolean AHPinSet_contains(long jarg1, long jarg2);
  public final static native long AHPinSet_createIter(long jarg1);
  public final static native int AHPinSet_size(long jarg1);
  public final static native long AHPinSetIter_next(long jarg1);
  public final static native boolean AHPinSetIter_hasNext(long jarg1);
  public final static native void delete_AHPinSetIter(long jarg1);
  public final static native long new_AHInstanceSet();
  public final static native void delete_AHInstanceSet(long jarg1);
  public final static native void AHInstanceSet_insert(long jarg1, long jarg2);
  public final static native void AHInstanceSet_erase(long jarg1, long jarg2);
  public final static native boolean AHInstanceSet_contains(long jarg1, long jarg2);
  public final static native long AHInstanceSet_createIter(long jarg1);
  public final static native int AHInstanceSet_size(long jarg1);
  public final static native long AHInstanceSetIter_next(long jarg1);
  public final static native boolean AHInstanceSetIter_hasNext(long jarg1);
  public final static native void delete_AHInstanceSetIter(long jarg1);
  public final static native long new_AHCellviewSet();
  public final static native void delete_AHCellviewSet(long jarg1);
  public final static native void AHCellviewSet_insert(long jarg1, long jarg2);
  public final static native void AHCellviewSet_erase(long jarg1, long jarg2);
  public final static native boolean AHCellviewSet_contains(long jarg1, long jarg2);
  public final static native long AHCellviewSet_createIter(long jarg1);
  public final static native int AHCellviewSet_size(long jarg1);
  /**
   * Two cellview iterator families are declared, each with its own next, hasNext and delete; all
   * handles are plain longs, so Java does not stop a handle from one family being passed to the
   * other's calls.
   */
  public final static native long AHCellviewIter_next(long jarg1);
  public final static native boolean AHCellviewIter_hasNext(long jarg1);
  public final static native void delete_AHCellviewIter(long jarg1);
  public final static native long AHCellviewSetIter_next(long jarg1);
  public final static native boolean AHCellviewSetIter_hasNext(long jarg1);
  public final static native void delete_AHCellviewSetIter(long jarg1);
  public final static native boolean AINetlist_isEmpty(long jarg1);
  public final static native int AINetlist_getNetlistType(long jarg1);
  public final static native long AINetlist_getTopView(long jarg1);
  public final static native String AINetlist_getContextName(long jarg1);
  /**
   * The three getHierName entry points differ only by trailing arguments, taking three, four and
   * five parameters, and the caller picks one by how many of the trailing long and String
   * arguments it supplies.
   */
  public final static native String AINetlist_getHierName__SWIG_0(long jarg1, long jarg2, String jarg3);
  public final static native String AINetlist_getHierName__SWIG_1(long jarg1, long jarg2, String jarg3, long jarg4);
  public final static native String AINetlist_getHierName__SWIG_2(long jarg1, long jarg2, String jarg3, long jarg4, String jarg5);
  public final static native String AINetlist_getHierSeparator(long jarg1);
  public final static native String AINetlist_getUnambiguousHierSeparator(long jarg1);
  /**
   * The escape comes back as a Java char, a single UTF-16 unit, while both separator calls return
   * Strings that may hold several characters.
   */
  public final static native char AINetlist_getHierSeparatorEscape(long jarg1);
  public final static native boolean AINetlist_contains(long jarg1, long jarg2);
  /**
   * findInstance returns a handle and takes the name as a String plus int, long and String
   * arguments that Java passes through unchanged.
   */
  public final static native long AINetlist_findInstance(long jarg1, String jarg2, int jarg3, long jarg4, String jarg5);
  public final static native long AINetlist_createCellviewIter(long jarg1);
  public final static native long AINetlist_getParentView(long jarg1, long jarg2);
  public final static native long AINetlist_getParentInstance(long jarg1, long jarg2);
  public final static native long AINetlist_getParentInstTerm(long jarg1, long jarg2);
  public final static native long AINetlist_getParentBusInstTerm(long jarg1, long jarg2);
  public final static native String AINetlist_getName(long jarg1, long jarg2);
  public final static native long AINetlist_getNet(long jarg1, long jarg2);
  public final static native int AINetlist_getFlatPinCount(long jarg1, long jarg2);
  public final static native long AINetlist_findNet(long jarg1, String jarg2, int jarg3, int jarg4, long jarg5, String jarg6);
  public final static native long AINetlist_findBusNet(long jarg1, String jarg2, int jarg3, long jarg4, String jarg5);
  /**
   * The InContext finds return void, so their results can reach Java only through native state
   * behind one of the handles passed in; the boolean argument is passed through unchanged.
   */
  public final static native void AINetlist_findNetInContext(long jarg1, String jarg2, int jarg3, long jarg4, boolean jarg5, long jarg6);
  public final static native void AINetlist_findInstanceInContext(long jarg1, String jarg2, int jarg3, long jarg4, boolean jarg5, long jarg6);
  public final static native void AINetlist_findInstTermInContext(long jarg1, String jarg2, String jarg3, long jarg4, boolean jarg5, long jarg6);
  /**
   * nhFindInstTerm and nhFindBusInstTerm take the name before the element handle, and since every
   * handle is a long, swapped handle arguments still compile.
   */
  public final static native long AINetlist_nhFindInstTerm(long jarg1, String jarg2, long jarg3, int jarg4, int jarg5);
  public final static native long AINetlist_nhFindBusInstTerm(long jarg1, String jarg2, long jarg3, int jarg4);
  public final static native long AINetlist_findTerminal(long jarg1, String jarg2, int jarg3, int jarg4, long jarg5, String jarg6);
  public final static native long AINetlist_findBusTerminal(long jarg1, String jarg2, int jarg3, long jarg4, String jarg5);
}
