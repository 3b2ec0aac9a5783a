/*
 * Wraps a native pin-set iterator pointer through the Wrapper base and exposes it as a raw
 * java.util.Iterator, passing the memory-ownership flag to the base.
 */
package ui.data.ahier;

import java.util.Iterator;

import ui.data.common.Wrapper;

/**
 * Iterator for traversing a set of primitive pins
 */
public class AHPinSetIter extends Wrapper implements Iterator
{

    public AHPinSetIter(long cPointer, boolean cMemoryOwn)
    {
       super(cPointer, cMemoryOwn);
    }
    
    public void deleteCObject() {}

    public Object next()
    {
        return null;
    }

    public void remove()
    {
    }
    
    public boolean hasNext()
    {
        return false;
    }

}
