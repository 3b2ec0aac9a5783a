/*
 * Wraps one row of a utilization record, giving its element count and native iterators over its
 * row data, instances and nets; every factory returns null for a zero native pointer and passes
 * this row as the iterator's parent.
 */
package ui.data.reports;

import ui.data.common.Wrapper;

public class UtilRecordRowData extends Wrapper {
  public UtilRecordRowData(long cPtr) {
    super(cPtr, false, false);
  }

  /**
   * Makes no native call, so the row's native object is not freed through this wrapper.
   */
  public void deleteCObject() {}

  public int getNumElements(){
      return utilresultsi.UtilRecordRowData_getNumElems(m_cPtr);
  }

  public RowDataIter createRowDataIter(){
      long returnPtr = utilresultsi.UtilRecordRowData_createRowDataIter(m_cPtr);
      if (returnPtr != 0) {
          return new RowDataIter(returnPtr, this);
      }
      return null;
  }

  public RowInstIter createRowInstIter(){
      long returnPtr = utilresultsi.UtilRecordRowData_createRowInstIter(m_cPtr);
      if (returnPtr != 0) {
          return new RowInstIter(returnPtr, this);
      }
      return null;
  }

  public RowNetIter createRowNetIter(){
      long returnPtr = utilresultsi.UtilRecordRowData_createRowNetIter(m_cPtr);
      if (returnPtr != 0) {
          return new RowNetIter(returnPtr, this);
      }
      return null;
  }
};
