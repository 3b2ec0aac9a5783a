/*
 * Owns a native depth finder that is created on construction and freed in deleteCObject;
 * getMaxDepthBelow passes the element's base pointer and returns the native result.
 */
package ui.data.ahier;

import ui.data.common.Wrapper;
import ui.data.floorplan.floorplani;

/**
 * Finds the maximum hierarchy depth below an element.
 */
public class DepthFinder extends Wrapper
{
    public DepthFinder()
	{
		super(floorplani.new_HFLDepthFinder(), true);
	}
	
    public void deleteCObject()
    {
        floorplani.delete_HFLDepthFinder(m_cPtr);
    }

    public int getMaxDepthBelow(AHElement cv)
    {
        return floorplani.HFLDepthFinder_getMaxDepthBelow(m_cPtr, cv.getElementPtr());
    }
}
