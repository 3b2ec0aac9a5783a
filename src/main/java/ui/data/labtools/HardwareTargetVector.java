/*
 * Wraps a native vector of targets as a collection of HardwareTarget. createIter returns a
 * HardwareTargetIter owned by this vector, or null for a zero iterator handle, and deleteCObject
 * frees nothing.
 */
package ui.data.labtools;

import ui.data.common.collection.CollectionWrapper;

public class HardwareTargetVector extends CollectionWrapper<HardwareTarget> {

    public HardwareTargetVector(long cPointer) {
        // Wrapping an existing handle passes cMemoryOwn false, while the no-argument constructor
        // passes true for the vector it creates.
        this(cPointer, false);
    }
    
    public HardwareTargetVector() {
        super(lthwdatai.new_HardwareTargetVector(), true);
    }
    
    public HardwareTargetVector(long cPointer, boolean cMemoryOwn) {
        super(cPointer, cMemoryOwn);
    }
    
    @Override
    public HardwareTargetIter createIter() {
        long cPtr = lthwdatai.HardwareTargetVector_createIter(m_cPtr);
        if ( cPtr != 0 ) {
            return new HardwareTargetIter(cPtr, this);
        }
        return null;
    }
    
    @Override
    public void deleteCObject() {
        // The native vector is not deleted here.
    }
    
}
