/*
 * Declares the static native entry points for utilization report data, each working on long
 * handles to native objects. A vector of results yields an iterator, and results, sections,
 * records, sub-records and row data each hand out further iterators, so callers walk the data
 * level by level. Every iterator family has matching next, hasNext and delete calls, and a manager
 * reached through a handle fetches, stores and removes result sets and text results.
 */
package ui.data.reports;

public class utilresultsi {
  /**
   * Vector calls take the handle returned by new_UtilResultVec as their first argument; push_back
   * adds the object behind the second handle, and delete_UtilResultVec releases the vector.
   */
  public static final native long new_UtilResultVec();
  public static final native void delete_UtilResultVec(long jarg1);
  public static final native void UtilResultVec_push_back(long jarg1, long jarg2);
  public static final native int UtilResultVec_size(long jarg1);
  public static final native void UtilResultVec_clear(long jarg1);
  /**
   * Returns an iterator handle that is separate from the vector handle.
   */
  public static final native long UtilResultVec_createIter(long jarg1);

  /**
   * Each iterator group below has the same shape: hasNext reports whether more elements remain,
   * next returns the following element as a handle, and delete releases the iterator itself.
   * RPMIter in this program loops its own native iterator as hasNext then next.
   */
  public static final native long SectionIter_next(long jarg1);
  public static final native boolean SectionIter_hasNext(long jarg1);
  public static final native void delete_SectionIter(long jarg1);

  public static final native long RecordIter_next(long jarg1);
  public static final native boolean RecordIter_hasNext(long jarg1);
  public static final native void delete_RecordIter(long jarg1);

  public static final native long SubRecordIter_next(long jarg1);
  public static final native boolean SubRecordIter_hasNext(long jarg1);
  public static final native void delete_SubRecordIter(long jarg1);

  /**
   * Unlike the other iterators, row data yields strings directly rather than handles that need
   * their own wrapper.
   */
  public static final native String RowDataIter_next(long jarg1);
  public static final native boolean RowDataIter_hasNext(long jarg1);
  public static final native void delete_RowDataIter(long jarg1);

  public static final native long RowInstIter_next(long jarg1);
  public static final native boolean RowInstIter_hasNext(long jarg1);
  public static final native void delete_RowInstIter(long jarg1);

  public static final native long RowNetIter_next(long jarg1);
  public static final native boolean RowNetIter_hasNext(long jarg1);
  public static final native void delete_RowNetIter(long jarg1);
  
  public static final native long InstSectionIter_next(long jarg1);
  public static final native boolean InstSectionIter_hasNext(long jarg1);
  public static final native void delete_InstSectionIter(long jarg1);

  /**
   * A UtilInstSection is a pair whose first and second members are read and written as handles;
   * new_ and delete_ create and free the pair itself.
   */
  public static final native void set_UtilInstSection_first(long jarg1, long jarg2);
  public static final native long get_UtilInstSection_first(long jarg1);
  public static final native void set_UtilInstSection_second(long jarg1, long jarg2);
  public static final native long get_UtilInstSection_second(long jarg1);
  public static final native long new_UtilInstSection();
  public static final native void delete_UtilInstSection(long jarg1);
  
  public static final native long UtilResultIter_next(long jarg1);
  public static final native boolean UtilResultIter_hasNext(long jarg1);
  public static final native void delete_UtilResultIter(long jarg1);

  public static final native long UtilResultVecIter_next(long jarg1);
  public static final native boolean UtilResultVecIter_hasNext(long jarg1);
  public static final native void delete_UtilResultVecIter(long jarg1);

  /**
   * Manager calls take a manager handle first, except deleteGlobal, which takes no argument, and
   * getUtilizationProtobuf, which takes two strings and returns a string.
   */
  public static final native long UtilResultsMgr_getGlobal(long jarg1);
  public static final native void UtilResultsMgr_deleteGlobal();
  public static final native void UtilResultsMgr_deleteGlobalOne(long jarg1);
  public static final native String UtilResultsMgr_getUtilizationProtobuf(String jarg1,String jarg2);
  public static final native long UtilResultsMgr_getUtilResults(long jarg1);
  /**
   * Returns a boolean outcome for removing results, named by the string, from the manager behind
   * the handle.
   */
  public static final native boolean UtilResultsMgr_deleteUtilResults(long jarg1,String jarg2);
  public static final native String UtilResultsMgr_getResult(long jarg1);
  public static final native void UtilResultsMgr_setResult(long jarg1,String jarg2);
  public static final native long UtilResultsMgr_createUtilResultIter(long jarg1,long jarg2);
  public static final native long UtilResultsMgr_createUtilResultVecIter(long jarg1);
  public static final native void UtilResultsMgr_testPopulate(long jarg1, String jarg2);
  public static final native void UtilResultsMgr_testPrint(long jarg1);

  /**
   * Row data exposes three iterators, over elements, instances and nets, each with a matching
   * count call, so a count can be read without walking the iterator.
   */
  public static final native long UtilRecordRowData_createRowDataIter(long jarg1);
  public static final native long UtilRecordRowData_createRowInstIter(long jarg1);
  public static final native long UtilRecordRowData_createRowNetIter(long jarg1);
  public static final native int UtilRecordRowData_getNumElems(long jarg1);
  public static final native int UtilRecordRowData_getNumInsts(long jarg1);
  public static final native int UtilRecordRowData_getNumNets(long jarg1);
  
  /**
   * Section and result calls take the handle as cPtr; getters such as getRowData, getHeader and
   * getFooter return handles, while names come back as strings.
   */
  public static final native void delete_UtilSectionRecord(long jarg1);
  public static final native long UtilSectionRecord_getRowData(long cPtr);
  public static final native long UtilSectionRecord_createSubRecordIter(long cPtr);
  public static final native int UtilSectionRecord_getRowEnum(long cPtr);
  public static final native void delete_UtilResultSection(long cPtr);
  public static final native long UtilResultSection_getRefInstance(long cPtr);
  public static final native String UtilResultSection_getSectionName(long cPtr);
  public static final native long UtilResultSection_getHeader(long cPtr);
  public static final native long UtilResultSection_getFooter(long cPtr);
  public static final native long UtilResultSection_createRecordIter(long cPtr);
  public static final native long UtilResultSection_createInstSectionIter(long cPtr);
  public static final native boolean UtilResultSection_isSecHoldsNetObj(long cPtr);  
  public static final native long UtilResult_createSectionIter(long cPtr);
  public static final native String UtilResult_getName(long cPtr);
  public static final native void delete_UtilResult(long cPtr);
}
