/*
 * Steps through a native sequence of wire-instance vectors and wraps each as a WireInstanceVector.
 */
package ui.data.device.collection;

import ui.data.common.Wrapper;
import ui.data.device.devmodeli;

public class WireInstanceVectorIter extends Wrapper
{
    public WireInstanceVectorIter(long cPtr)       { super(cPtr, true); }

    @Override
    public void deleteCObject()                     { devmodeli.delete_WireInstanceVectorIter(m_cPtr); }

    public boolean hasNext()                        { return devmodeli.WireInstanceVectorIter_hasNext(m_cPtr); }
    /**
     * Each vector is wrapped with cMemoryOwn false, so it is not marked as owned by the Java
     * wrapper.
     */
    public WireInstanceVector next()                { return new WireInstanceVector(devmodeli.WireInstanceVectorIter_next(m_cPtr), false); }
}
