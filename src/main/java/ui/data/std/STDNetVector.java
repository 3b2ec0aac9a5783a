/*
 * Wraps a native vector of nets behind a Java API modeled on a C++ vector and on Java iteration,
 * keeping the native pointer in m_cPtr inherited from Wrapper. The constructor allocates the
 * native vector and deleteCObject frees it. Every other method forwards to a netlisti native call
 * with m_cPtr, passing a Net or another STDNetVector through its getCPtr handle.
 */
package ui.data.std;

import java.util.Iterator;

import ui.data.Netlist;
import ui.data.common.Wrapper;
import ui.data.netlist.Net;
import ui.data.netlist.netlisti;
import ui.utils.HSystem;

public class STDNetVector extends Wrapper implements Iterable<Net>
{
	// ============================================================================================
	// === Constructor

	public STDNetVector()
	{
		super(netlisti.new_NetVector());
	}

	// ============================================================================================
	// === Override

	@Override public void deleteCObject()
	{
		netlisti.delete_NetVector(m_cPtr);
	}

	// ============================================================================================
	// === API

	public Net get(int i)
	{
		// Builds a fresh Net wrapper on each call, so two calls for the same index give distinct
		// Java objects.
		return new Net(netlisti.NetVector_get(m_cPtr, i));
	}

	public void set(int i, Net net)
	{
		netlisti.NetVector_set(m_cPtr, i, net.getCPtr());
	}

	public boolean empty()
	{
		return netlisti.NetVector_empty(m_cPtr);
	}

	public int size()
	{
		return netlisti.NetVector_size(m_cPtr);
	}

	public void reserve(int capacity)
	{
		netlisti.NetVector_reserve(m_cPtr, capacity);
	}

	public void clear()
	{
		netlisti.NetVector_clear(m_cPtr);
	}

	public void erase(int index)
	{
		HSystem.yak("** erasing **");
		HSystem.yak("   size=" + size());
		HSystem.yak("   index=" + index);
		HSystem.yak("** done **");
		HSystem.yak("");

		// Checked only when assertions are enabled; otherwise an out-of-range index goes straight
		// to the native erase.
		assert(index >= 0 && index < size());

		netlisti.NetVector_erase(m_cPtr, index);
	}

	public void erase(int begin, int end)
	{
		netlisti.NetVector_eraseRange(m_cPtr, begin, end);
	}

	public void insert(int index, Net net)
	{
		HSystem.yak("** inserting **");
		HSystem.yak("   size=" + size());
		HSystem.yak("   index=" + index);
		HSystem.yak("   net=" + net.getName());
		HSystem.yak("** done **");
		HSystem.yak("");

		// Allows an index equal to size(), which appends at the end.
		assert(index >= 0 && index <= size());

		netlisti.NetVector_insertNet(m_cPtr, index, net.getCPtr());
	}

	public void insert(int index, STDNetVector vec)
	{
		HSystem.yak("** inserting **");
		HSystem.yak("   size=" + size());
		HSystem.yak("   index=" + index);
		HSystem.yak("   net count=" + vec.size());
		HSystem.yak("** done **");
		HSystem.yak("");

		assert(index >= 0 && index <= size());

		netlisti.NetVector_insertVec(m_cPtr, index, vec.getCPtr());
	}

	public void insert(int index, STDNetVector vec, int begin, int end)
	{
		netlisti.NetVector_insertRange(m_cPtr, index, vec.getCPtr(), begin, end);
	}

	public void move(int index, STDNetVector vec, int begin, int end)
	{
		netlisti.NetVector_moveRange(m_cPtr, index, vec.getCPtr(), begin, end);
	}

	public void move(STDNetVector vec)
	{
		// Moves all of vec to the end of this vector; for a vec of 3 nets this calls move(size(),
		// vec, 0, 2), and for an empty vec end becomes -1.
		move(size(), vec, 0, vec.size() - 1);
	}

	public boolean moveWithin(int oldIndex, int newIndex, int size)
	{
		return netlisti.NetVector_moveRangeWithin(m_cPtr, oldIndex, newIndex, size);
	}

	public void push_back(Net net)
	{
		netlisti.NetVector_push_back(m_cPtr, net.getCPtr());
	}

	public void add(Net net)
	{
		push_back(net);
	}

	public void addAll(Iterable<Net> iterable)
	{
		// Another STDNetVector is inserted with one native call at the end, while any other
		// Iterable is appended one net at a time through add.
		if(iterable instanceof STDNetVector)
			insert(size(), (STDNetVector)iterable);
		else
			for(Net net : iterable)
				add(net);
	}

	public void sort(Netlist nlist)
	{
		netlisti.NetVector_sortVector(m_cPtr, nlist.getCPtr());
	}

	// ============================================================================================
	// === Iterable Implementation

	@Override public Iterator<Net> iterator()
	{
		return new Iterator<Net>()
		{
			private int m_index = 0;

			@Override
			public boolean hasNext()
			{
				// size() is asked of the native vector on every step, so adding or erasing nets
				// during iteration changes how far it goes.
				return m_index < size();
			}

			@Override
			public Net next()
			{
				return get(m_index++);
			}
		};
	}
}
