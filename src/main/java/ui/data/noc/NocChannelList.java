/*
 * Wraps a native NoC channel list. The pointer constructor passes own=false, while the no-arg
 * constructor allocates a new native list and passes true. getChannels copies the list into an
 * ArrayList by draining a fresh iterator.
 */
package ui.data.noc;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;
import ui.data.nocutils.nocutilsi;

public class NocChannelList extends CollectionWrapper<NocChannel>
{
	public NocChannelList(long cPtr) {
		super(cPtr, false);
	}

	public NocChannelList() {
		super(nocutilsi.new_NocChannelList(), true);
	}

	@Override
	public void deleteCObject() {
		nocutilsi.delete_NocChannelList(m_cPtr);
	}

	public int size() {
		return nocutilsi.NocChannelList_size(m_cPtr);
	}

	@Override
	public NocChannelIter createIter() {
		long cPtr = nocutilsi.NocChannelList_createIter(m_cPtr);
		// A zero iterator handle gives null rather than a wrapper.
		if (cPtr == 0) return null;
		return new NocChannelIter(cPtr, this);
	}

	public ArrayList<NocChannel> getChannels()
	{
		ArrayList<NocChannel> arr = new ArrayList<>();
		NocChannelIter iter = createIter();
		while (iter.hasNext()) arr.add(iter.next());
		return arr;
	}
}
