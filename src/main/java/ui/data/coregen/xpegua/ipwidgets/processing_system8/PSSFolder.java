/*
 * Names a folder node in a selectable tree: it stores a name and an optional type string, and
 * reports CORE_FOLDER with "Folder" as its type name.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import ui.data.RDISelectableType;
import ui.data.Selectable;

public class PSSFolder implements Selectable {

    String m_name;
    String m_type;
    
    /**
     * Without a type, m_type is the empty string rather than null.
     */
    public PSSFolder (String name) {
        m_name = name;
        m_type = "";
    }
    public PSSFolder(String name, String type) {
    	m_name = name;
    	m_type = type;
    }
    /**
     * Returns the user readable name of the object.
     */
    public String getName () {
        return m_name;
    }
    
    public String getType() {
    	return m_type;
    }
    
    public String getSelectableName(Object contextObj) {
        return getName();
    }
    
    public RDISelectableType getObjectType() {
        return RDISelectableType.CORE_FOLDER;
    }

    public String getTypeName() {
        return "Folder";
    }

    /**
     * The name serves as the info text whether or not HTML is asked for.
     */
    public String getInfo(boolean html) {
        return getName();
    }
    
    public String toString() {
        return getName();
    }
}
