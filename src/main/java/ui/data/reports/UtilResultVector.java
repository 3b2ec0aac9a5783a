/*
 * Fills, empties, counts and walks its results through native calls; UtilResultsMgr reaches such
 * vectors through UtilResultVectorIter.
 */
package ui.data.reports;

import ui.data.common.Wrapper;

/**
 * Wraps a native vector of UtilResult objects.
 */
public class UtilResultVector  extends Wrapper {
	  public UtilResultVector(long cPtr) {
		    super(cPtr, false);
		  }

	  /**
	   * Allocates a fresh native vector instead of wrapping an existing pointer.
	   */
	  public UtilResultVector() {
		    super(utilresultsi.new_UtilResultVec(), true);
		  }

	  	public void deleteCObject() {
	    	utilresultsi.delete_UtilResultVec(m_cPtr);
	  	}
	  	public int size() {
	  		return utilresultsi.UtilResultVec_size(m_cPtr);
	  	}
		public UtilResultIter createIter() {
			long itr = utilresultsi.UtilResultVec_createIter(m_cPtr);
			if (itr != 0)
			    return new UtilResultIter(itr,  this);
			return null;
		}
		/**
		 * Only elm's native pointer is passed, so elm must not be null.
		 */
		public void pushBack(UtilResult elm){
			utilresultsi.UtilResultVec_push_back(m_cPtr, elm.getCPtr());
		}

		public void clear() {
		    utilresultsi.UtilResultVec_clear(m_cPtr);
		}

}
