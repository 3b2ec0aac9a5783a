/*
 * Wraps a native server vector. size and pushBack go straight to native calls, while getServers
 * drains an iterator from createIter into a Java list of HardwareServer wrappers.
 */
package ui.data.labtools;

import java.util.ArrayList;

import ui.data.common.Wrapper;

public class HardwareServerVector extends Wrapper {

	public HardwareServerVector (long cPtr) {
		// Wrapping an existing handle passes false, while the no-argument constructor passes true
		// for the vector it creates through new_HWServerVector.
		super(cPtr, false);
	}
	
	public HardwareServerVector () {
		super(lthwdatai.new_HWServerVector(), true);
	}
	
	public int size() {
		return lthwdatai.HWServerVector_size(m_cPtr);
	}
	
	@Override
	public void deleteCObject() {
		lthwdatai.delete_HWServerVector(m_cPtr);
	}
	
	public HardwareServerIter createIter() {
		long cPtr = lthwdatai.HWServerVector_createIter(m_cPtr);
		
		// A zero handle means no native iterator, so null is returned instead of a wrapper around
		// it.
		if ( cPtr == 0){
			return null;
		} else {
			return new HardwareServerIter(cPtr, this);
		}
	}
	
	public ArrayList<HardwareServer> getServers() {
		ArrayList<HardwareServer> arr = new ArrayList<HardwareServer>();
		
		HardwareServerIter iter = createIter();
		
		// Each next() yields a new wrapper, so the list holds one HardwareServer per native
		// element, in iteration order.
		while (iter.hasNext()) {
			arr.add(iter.next());
 		}
		
		return arr;
	}

	public void pushBack (HardwareServer server) {
		// Only the server's native handle is passed; the HardwareServer wrapper itself is not
		// stored.
		lthwdatai.HWServerVector_push_back(m_cPtr, server.getCPtr());
	}

}
