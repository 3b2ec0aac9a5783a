/*
 * Steps through native ILA waveform data: hasNext and next forward the iterator handle, each next
 * wraps the result in a new HardwareWaveData, and deleteCObject frees the native iterator.
 */
package ui.data.labtools;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class HardwareWaveDataIter extends GuardedIterWrapper<HardwareWaveData> {

    /**
     * Public, unlike the server, target and operation iterators, whose constructors are
     * package-private.
     */
    public HardwareWaveDataIter(long cPointer, Wrapper owner) {
        super(cPointer, owner);
    }
    
    @Override
    public void deleteCObject() {
        lthwdatai.delete_HWWaveIter(m_cPtr);
    }
    
    @Override
    public boolean hasNext() {
        return lthwdatai.HWWaveIter_hasNext(m_cPtr);
    }
    
    @Override
    public HardwareWaveData next() {
        return new HardwareWaveData(lthwdatai.HWWaveIter_next(m_cPtr));
    }
    
    // Iterator interface requires a remove method, but we will not implement remove.
    //
    @Override
    public void remove() {
        
    }
    
}
