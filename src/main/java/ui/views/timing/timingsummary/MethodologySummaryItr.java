/*
 * Wraps a native iterator handle and turns each native element pointer into a
 * VioMethodologySummary; deleteCObject frees the handle.
 */
package ui.views.timing.timingsummary;

import java.util.ArrayList;

import ui.data.common.Wrapper;
import ui.data.timing.timingi;

/**
 * Wrapper for a native iterator over methodology summaries.
 *
 */
public class MethodologySummaryItr extends Wrapper {
    public MethodologySummaryItr(long cPointer) {
        super(cPointer, true);
    }


    @Override
    public void deleteCObject() {
        timingi.delete_PathElementIter(m_cPtr);
    }

    public VioMethodologySummary next() {
        long cPtr = timingi.PathElementIter_next(m_cPtr);
        // next does not check hasNext; each call wraps whatever pointer the native side returns.
        return new VioMethodologySummary(cPtr);
    }

    public boolean hasNext() {
        return timingi.PathElementIter_hasNext(m_cPtr);
    }

  public  ArrayList<VioMethodologySummary> getAllSummary(){
     ArrayList VioMethodologyList =new ArrayList<VioMethodologySummary>();
        // Drains from the current position, so afterwards hasNext is false and a second call
        // returns an empty list.
        while (hasNext()){
             VioMethodologyList.add(next());
        }
      return  VioMethodologyList;
    }
}
