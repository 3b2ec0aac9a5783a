/*
 * Reads a native channel vector the same way NocChannelList reads its list, but the caller chooses
 * ownership and pushBack appends by handle. NocComponent uses it with own=false to read source and
 * sink links.
 */
package ui.data.noc;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;
import ui.data.nocutils.nocutilsi;

public class NocChannelVector extends CollectionWrapper<NocChannel>
{
	public NocChannelVector(long cPtr, boolean own) {
		super(cPtr, own);
	}

	public NocChannelVector() {
		super(nocutilsi.new_NocChannelVector(), true);
	}

	@Override
	public void deleteCObject() {
		nocutilsi.delete_NocChannelVector(m_cPtr);
	}

	public int size() {
		return nocutilsi.NocChannelVector_size(m_cPtr);
	}

	@Override
	public NocChannelIter createIter() {
		long cPtr = nocutilsi.NocChannelVector_createIter(m_cPtr);
		if (cPtr == 0) return null;
		// This vector is passed as the owner of the new iterator.
		return new NocChannelIter(cPtr, this);
	}

	public ArrayList<NocChannel> getChannels()
	{
		ArrayList<NocChannel> arr = new ArrayList<>();
		NocChannelIter iter = createIter();
		while (iter.hasNext()) arr.add(iter.next());
		return arr;
	}

	public void pushBack(NocChannel item) {
		// Appends through getAbstrCPtr, whereas the other vectors in these files append through
		// getCPtr.
		nocutilsi.NocChannelVector_push_back(m_cPtr, item.getAbstrCPtr());
	}
}
