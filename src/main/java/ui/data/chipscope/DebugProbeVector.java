package ui.data.chipscope;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.IterWrapper;
import ui.data.common.collection.CollectionWrapper;

/**
 * interface to the stl-style debug probe vector class, which allows for creating
 * and navigating collections of probe objects outside the context of a database
 * 
 *
 */
public class DebugProbeVector extends CollectionWrapper<DebugProbe> {
	
	/**
	 * constructor with pointer only; wraps an existing C vector without owning it
	 */
	public DebugProbeVector(long ptr) {
		// Does not take ownership, so the native vector is not deleted when this wrapper is
		// deleted.
		super(ptr, false);
	}
	
	/**
	 * constructor that creates a new, empty vector
	 */
	public DebugProbeVector() {
        // Owns the newly allocated native vector, which this wrapper frees through deleteCObject.
        super(debugprobei.new_DebugProbeVector(), true);
    }
	
	/**
	 * constructor that creates a new vector containing the input probe
	 * 
     * @param probe
     *            Probe to put in the vector
     */
	public DebugProbeVector(DebugProbe probe) {
		// Delegates to the owning constructor so that the vector exists before the push.
		this();
		pushBack(probe);
	}
	
	/**
	 * constructor that creates a new vector containing the input probes
	 * 
     * @param probes
     *            Probes to put in the vector
     */
	public DebugProbeVector(Collection<DebugProbe> probes) {
        // Items are appended in the collection's own iteration order.
        this();
        for (DebugProbe probe : probes) {
            pushBack(probe);
        }
    }
	
	/**
	 * destructor
	 */
	@Override
	public void deleteCObject() {
        // Frees the native vector.
        debugprobei.delete_DebugProbeVector(m_cPtr);
    }
	
	/**
	 * get the size of the vector
	 */
    public int size() {
        // The size is queried natively on every call.
        return debugprobei.DebugProbeVector_size(m_cPtr);
    }
    
    /**
     * returns an iterator through the DebugProbe objects in the vector
     */
	@Override
	public IterWrapper createIter() {
        // A zero handle leads to a null return, so callers must allow for null.
        long ptr = debugprobei.DebugProbeVector_createIter(m_cPtr);
        // The iterator is passed this vector as its owner.
        if (ptr == 0) return null;
        else return new DebugProbeIter(ptr, this);
    }
	
	/**
     * Return DebugProbe at given index
     * 
     * @param idx
     *            index to probe object
     * @return DebugProbe located at the given index
     */
    public DebugProbe get(int idx) {
        // Checks the index up front, because the walk below would run past the end otherwise.
        if (idx < 0 || idx >= size()) {
            throw new IndexOutOfBoundsException(
                    "DebugProbeVector: Probe index " + idx
                            + " out of bounds");
        }
        // The cost is linear: getting index 3 calls next four times.
        DebugProbe ret = null;
        // The cast relies on createIter returning a DebugProbeIter.
        DebugProbeIter iter = (DebugProbeIter) createIter();
        for (int i = 0; i <= idx; ++i) {
            ret = iter.next();
        }
        return ret;
    }
    
    /**
     * Convenience method that returns all of the DebugProbe objects in the vector
     * as a java ArrayList<DebugProbe>
     * @return ArrayList<DebugProbe>
     */
    public ArrayList<DebugProbe> getProbes()
    {
        // Copies the probes in vector order into a new Java list.
        ArrayList<DebugProbe> arr = new ArrayList<DebugProbe>();
        DebugProbeIter iter = (DebugProbeIter) createIter();
        while(iter.hasNext()) {
            arr.add(iter.next());
        }
        return arr;
    }
    
    /**
     * method to add a DebugProbe to the vector
     */
    public void pushBack(DebugProbe debugProbe) {
        // Only the native handle is stored; the Java probe object itself is not kept.
        debugprobei.DebugProbeVector_push_back(m_cPtr, debugProbe.getCPtr());
    }

}
