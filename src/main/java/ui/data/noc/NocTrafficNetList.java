/*
 * Wraps a native list of traffic nets and copies its contents into Java through its iterator.
 */
package ui.data.noc;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;
import ui.data.nocutils.nocutilsi;

public class NocTrafficNetList extends CollectionWrapper<NocTrafficNet> 
{
	/**
	 * Passes false as the ownership flag, so lists handed back by native queries, such as those in
	 * NocTrafficSpec, are adopted without being owned.
	 */
	public NocTrafficNetList(long cPtr) { super(cPtr, false); }
	
	public NocTrafficNetList()
	{
		// Allocates a new native list and passes true as the ownership flag.
		super(nocutilsi.new_NocTrafficNetList(), true);
	}
	
	@Override
	public void deleteCObject() 
	{
		nocutilsi.delete_NocTrafficNetList(this.m_cPtr);
	}
	
	public int size() 
	{
		return nocutilsi.NocTrafficNetList_size(this.m_cPtr);
	}

	@Override
	public NocTrafficNetIter createIter() 
	{
		long iterCPtr = nocutilsi.NocTrafficNetList_createIter(this.m_cPtr);
		if (iterCPtr == 0) {
			return null;
		} else {
			return new NocTrafficNetIter(iterCPtr, this);
		}
	}
	
	/**
	 * The ArrayList follows iteration order, and its nets still point into native data.
	 */
	public ArrayList<NocTrafficNet> getTrafficNets()
	{
		ArrayList<NocTrafficNet> arr = new ArrayList<NocTrafficNet>();
		NocTrafficNetIter iter = this.createIter();
		while (iter.hasNext())
		{
			arr.add(iter.next());
		}
		return arr;
	}

}
