package ui.data.ahier;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

/**
 * Iterator of AHTerminals
 */
public class AHTerminalIter extends GuardedWrapper 
{  
    public AHTerminalIter(long cPointer, Wrapper owner)
    {
        super(cPointer, owner);
    }
    
    public void deleteCObject()
    {
        // Frees the native iterator through the terminal iterator delete call.
        ahieri.delete_AHTerminalIter(m_cPtr);
    }

    public AHTerminal next()
    {
        // An exhausted iterator's native result is passed straight to AHFactory, so call hasNext
        // before calling next.
        return AHFactory.newAHTerminal(ahieri.AHTerminalIter_next(m_cPtr));

    }
    
    public boolean hasNext()
    {
        return ahieri.AHTerminalIter_hasNext(m_cPtr);
    }
}
