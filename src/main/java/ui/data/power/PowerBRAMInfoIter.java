/*
 * Adapts a native BRAM info iterator to java.util.Iterator, wrapping each pointer from next in a
 * new PowerBRAMInfo; remove does nothing.
 */
package ui.data.power;

import java.util.Iterator;

import ui.data.common.Wrapper;

public class PowerBRAMInfoIter extends Wrapper implements Iterator {
    public PowerBRAMInfoIter(long cPtr) { super(cPtr, false); }

    public void deleteCObject() { hapwrutilsi.delete_BramInfoIter(m_cPtr); }

    public boolean hasNext() { return( hapwrutilsi.BramInfoIter_hasNext(m_cPtr) ); } 

    public PowerBRAMInfo next() {
        return(new PowerBRAMInfo(hapwrutilsi.BramInfoIter_next(m_cPtr)));
    }
    
    public void remove() { }
}
