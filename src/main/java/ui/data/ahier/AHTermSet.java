/*
 * Owns a native terminal set that is created on construction and freed in deleteCObject;
 * createIter passes this set as owner of each new AHTerminalIter.
 */
package ui.data.ahier;

import ui.data.common.Wrapper;

/**
  * Set of terminals 
  */
public class AHTermSet  extends Wrapper
{
    public AHTermSet()
    {
        super(ahieri.new_AHTermSet(), true);
    }

    public AHTerminalIter createIter()
    {
        long cPtr = ahieri.AHTermSet_createIter(m_cPtr);
        return new AHTerminalIter(cPtr, this);
    }


    public void deleteCObject()
    {
        ahieri.delete_AHTermSet(m_cPtr);
    }

    public int size() {
        return ahieri.AHTermSet_size(m_cPtr);
    }
}
