/*
 * Exposes a native congestion parameter object to Java: the constructor allocates it through
 * congestion.new_CongestionParams, each getter and setter forwards to a congestion function with
 * the stored m_cPtr, and deleteCObject releases it. Direction flags, span flags, level, threshold
 * and display style are held only on the native side, so every read returns the current native
 * value. The style list and the default style are static and need no instance.
 */
package ui.data.metrics;

import ui.data.common.Wrapper;
import ui.data.common.collection.StringVector;
import ui.data.congestion.congestion;

public class CongestionParams extends Wrapper
{
    
    public CongestionParams() 
    { 
        // Allocation happens inside the super call, so m_cPtr is set before any accessor can run.
        super(congestion.new_CongestionParams(), true); 
    }
    
    public boolean getNorth() 
    { 
        return congestion.CongestionParams_getNorth(m_cPtr);
    }
    
    public void setNorth(boolean b) 
    {
        congestion.CongestionParams_setNorth(m_cPtr, b);
    }
    
    public boolean getSouth() 
    { 
        return congestion.CongestionParams_getSouth(m_cPtr);
    }
    
    public void setSouth(boolean b) 
    {
        congestion.CongestionParams_setSouth(m_cPtr, b);
    }
    
    public boolean getEast() 
    { 
        return congestion.CongestionParams_getEast(m_cPtr);
    }
    
    public void setEast(boolean b) 
    {
        congestion.CongestionParams_setEast(m_cPtr, b);
    }

    public boolean getWest() 
    { 
        return congestion.CongestionParams_getWest(m_cPtr);
    }
    
    public void setWest(boolean b) 
    {
        congestion.CongestionParams_setWest(m_cPtr, b);
    }
    
    /**
     * Horizontal and vertical map to native functions spelled Horz and Vert.
     */
    public boolean getHorizontal() 
    { 
        return congestion.CongestionParams_getHorz(m_cPtr);
    }
    
    public void setHorizontal(boolean b) 
    {
        congestion.CongestionParams_setHorz(m_cPtr, b);
    }
    
    public boolean getVertical() 
    { 
        return congestion.CongestionParams_getVert(m_cPtr);
    }
    
    public void setVertical(boolean b) 
    {
        congestion.CongestionParams_setVert(m_cPtr, b);
    }
    
    public boolean getAll() 
    { 
        return congestion.CongestionParams_getAll(m_cPtr);
    }
    
    public void setAll(boolean b) 
    {
        congestion.CongestionParams_setAll(m_cPtr, b);
    }
    
    public boolean getShort() 
    { 
        return congestion.CongestionParams_getShort(m_cPtr);
    }
    
    public void setShort(boolean b) 
    {
        congestion.CongestionParams_setShort(m_cPtr, b);
    }
    
    public boolean getLong() 
    { 
        return congestion.CongestionParams_getLong(m_cPtr);
    }
    
    public void setLong(boolean b) 
    {
        congestion.CongestionParams_setLong(m_cPtr, b);
    }
    
    public boolean getGlobal() 
    { 
        return congestion.CongestionParams_getGlobal(m_cPtr);
    }
    
    public void setGlobal(boolean b) 
    {
        congestion.CongestionParams_setGlobal(m_cPtr, b);
    }
    
    /**
     * Level and threshold are passed through without any check on the Java side.
     */
    public int getLevel() 
    { 
        return congestion.CongestionParams_getLevel(m_cPtr);
    }
    
    public void setLevel(int level) 
    {
        congestion.CongestionParams_setLevel(m_cPtr, level);
    }
    
    public float getThreshold() 
    { 
        return congestion.CongestionParams_getThreshold(m_cPtr);
    }
    
    public void setThreshold(float thresh) 
    {
        congestion.CongestionParams_setThreshold(m_cPtr, thresh);
    }
    
    /**
     * The style functions use the unprefixed congestion names getStyle and setStyle, not the
     * CongestionParams_ pattern.
     */
    public String getStyle()
    {
        return congestion.getStyle(m_cPtr);
    }
    
    public void setStyle(String style)
    {
        congestion.setStyle(m_cPtr, style);
    }
    
    public static String[] getAllStyles()
    {
        // A fresh vector receives the style names from native code through its handle, and toArray
        // then turns them into a Java array.
        StringVector style = new StringVector();
        congestion.getAllStyles(style.getCPtr());
        return style.toArray();
    }
    
    public static String getDefaultStyle()
    { 
        return congestion.getDefaultStyle();
    }
    
    /**
     * Releases the native object through the delete function that matches new_CongestionParams in
     * the constructor.
     */
    @Override
    public void deleteCObject()
    {
        congestion.delete_CongestionParams(m_cPtr);
    }
}
