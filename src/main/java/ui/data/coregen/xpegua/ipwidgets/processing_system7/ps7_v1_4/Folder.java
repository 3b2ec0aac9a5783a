/*
 * Implements Selectable for a named tree node. It reports the CORE_FOLDER type and the type name
 * "MIO Folder", and its selectable name, its info text (whether HTML or plain) and toString all
 * return the given name.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import ui.data.RDISelectableType;
import ui.data.Selectable;

public class Folder implements Selectable  
{
    String m_name;
    
    public Folder(String name) 
    {
        m_name = name;
    }
    
    public String getName() 
    { 
        return m_name; 
    }

    public String getSelectableName(Object contextObj) 
    {
        return getName();
    }
    
    public RDISelectableType getObjectType() 
    { 
        return RDISelectableType.CORE_FOLDER; 
    }
    
    public String getTypeName() 
    { 
        return "MIO Folder"; 
    }
    
    public String getInfo(boolean html) 
    { 
        return getName(); 
    }
    
    @Override
    public String toString() 
    { 
        return getName(); 
    }
}
