package ui.data.device.bel;

import ui.data.common.ThinWrapper;
import ui.data.device.devmodeli;

/**
 * Wraps a native BEL definition (the type of a BEL: its name and pin definitions); this wrapper
 * does not own or free it.
 */
public class BelDef extends ThinWrapper
{
    /**
     * Not owned, so the native definition must outlive this wrapper.
     */
    public BelDef(long cPtr)
    {
        super(cPtr);
    }

    public String getName()
    {
        return devmodeli.BelDef_getName(m_cPtr);
    }

    /**
     * The definition of the pin at {@code pinIndex}, or null when there is none.
     */
    public BelPinDef getPinDef(int pinIndex)
    {
        // A zero address maps to null. The index is not checked on the Java side.
        long cPtr = devmodeli.BelDef_getPinDef(m_cPtr, pinIndex);
        return (cPtr != 0) ? new BelPinDef(cPtr) : null;
    }
}
