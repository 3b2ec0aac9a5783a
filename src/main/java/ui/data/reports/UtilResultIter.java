/*
 * Walks a native sequence of utilization results, wrapping each pointer from the native next call
 * in a UtilResult.
 */
package ui.data.reports;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class UtilResultIter extends GuardedWrapper {

	  public UtilResultIter(long cPtr, Wrapper parent) {
	    super(cPtr, parent);
	  }

	  public void deleteCObject() {
	    utilresultsi.delete_UtilResultIter(m_cPtr);
	  }

	  public boolean hasNext() {
		    return utilresultsi.UtilResultIter_hasNext(m_cPtr);
	  }

	  /**
	   * Check hasNext first; no zero check is made.
	   */
	  public UtilResult next(){
		    return new UtilResult(utilresultsi.UtilResultIter_next(m_cPtr));
	  }
};
