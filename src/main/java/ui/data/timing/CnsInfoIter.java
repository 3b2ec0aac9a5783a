/*
 * Iterates native constraint summaries, wrapping each as a CnsInfo; deleteCObject releases the
 * native iterator.
 */
package ui.data.timing;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class CnsInfoIter extends GuardedWrapper
{
	public CnsInfoIter(long cPtr, Wrapper owner)
	{
		super(cPtr, owner);
	}
	
	public void deleteCObject()
	{
		timingi.delete_ConstraintInfoIter(m_cPtr);
	}
	
	public boolean hasNext()
	{
		return timingi.ConstraintInfoIter_hasNext(m_cPtr);
	}
	
	public CnsInfo next()
	{
		long cPtr = timingi.ConstraintInfoIter_next(m_cPtr);
		return new CnsInfo(cPtr);
	}
}
