/*
 * Walks the native collection of result vectors that UtilResultsMgr searches, yielding each as a
 * UtilResultVector whose own iterator gives the results.
 */
package ui.data.reports;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class UtilResultVectorIter extends GuardedWrapper implements Iterator {
	  public UtilResultVectorIter(long cPointer, Wrapper owner) {
		    super(cPointer, owner);
		  }

	  /**
	   * Passes a null owner, unlike the two-argument form.
	   */
	  public UtilResultVectorIter(long cPointer) {
		    super(cPointer, null);
		  }

	  @Override
	  public void deleteCObject() {
		    	utilresultsi.delete_UtilResultVecIter(m_cPtr);
		  	}


		/**
		 * Check hasNext first; each call wraps a new pointer without a zero check.
		 */
		@Override
		public UtilResultVector next() {
			return new UtilResultVector(utilresultsi.UtilResultVecIter_next(m_cPtr));
		}


		@Override
		public boolean hasNext() {
			return utilresultsi.UtilResultVecIter_hasNext(m_cPtr);
		}
		@Override
		public void remove() {

		}
}
