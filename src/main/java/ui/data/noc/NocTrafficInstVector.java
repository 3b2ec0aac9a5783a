/*
 * Wraps a native vector of traffic instances: the no-argument constructor allocates one through
 * nocutilsi and passes true for ownership, while the pointer constructor adopts an existing one
 * with the given flag. Size, push and iteration forward the held pointer to nocutilsi, and
 * getTrafficInsts drains a fresh iterator into a Java ArrayList.
 */
package ui.data.noc;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;
import ui.data.nocutils.nocutilsi;

public class NocTrafficInstVector extends CollectionWrapper<NocTrafficInst> 
{
	public NocTrafficInstVector(long cPtr, boolean bOwn) { super(cPtr, bOwn); }
	
	public NocTrafficInstVector() 
	{
		super(nocutilsi.new_NocTrafficInstVector(),true);
	}

	@Override
	public void deleteCObject() 
	{
		nocutilsi.delete_NocTrafficInstVector(this.m_cPtr);
	}
	
	public int size() 
	{
		return nocutilsi.NocTrafficInstVector_size(this.m_cPtr);
	}

	@Override
	public NocTrafficInstIter createIter() 
	{
		long iterCPtr = nocutilsi.NocTrafficInstVector_createIter(this.m_cPtr);
		// A zero native pointer means no iterator was created, which is reported as null.
		if (iterCPtr == 0) {
			return null;
		} else {
			return new NocTrafficInstIter(iterCPtr, this);
		}
	}

	public ArrayList<NocTrafficInst> getTrafficInsts()
	{
		ArrayList<NocTrafficInst> arr = new ArrayList<NocTrafficInst>();
		NocTrafficInstIter iter = this.createIter();
		while (iter.hasNext())
		{
			arr.add(iter.next());
		}
		return arr;
	}

	public void pushBack(NocTrafficInst obj)
	{
		nocutilsi.NocTrafficInstVector_push_back(this.m_cPtr, obj.getAbstrCPtr());
	}
}
