/*
 * Pairs one Tcl object with a growing list of its properties. The list can be seeded from a
 * collection and is then extended through addProperty, which skips properties already present.
 * toString renders the object followed by each property's key.
 */
package ui.data;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.TclObject;
import ui.views.properties.VerticalProperty;

public class TclObjectAndProperties {
    
    private TclObject m_tclObject;
    
    private Collection<VerticalProperty> m_properties;
    
    /**
     * Copies the given properties into a new list instead of keeping the caller's collection.
     * Unlike addProperty, this copy keeps any duplicates.
     */
    public TclObjectAndProperties(TclObject tclObject, Collection<VerticalProperty> properties) {
        this(tclObject);
        m_properties.addAll(properties);
    }
    
    public TclObjectAndProperties(TclObject tclObject) {
        m_tclObject = tclObject;
        m_properties = new ArrayList<VerticalProperty>();
    }
    
    public TclObject getTclObject() { 
        return m_tclObject; 
    }
    
    /**
     * Returns the live list, so changes made by callers bypass the duplicate check in addProperty.
     */
    public Collection<VerticalProperty> getProperties() { 
        return m_properties; 
    }
    
    /**
     * Appends only if no equal property is already present, as tested by contains; the check scans
     * the whole list.
     */
    public void addProperty(VerticalProperty property) {        
        if (!m_properties.contains(property)) {
            m_properties.add(property); 
        }
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        
        sb.append(m_tclObject).append(": ");
        for (VerticalProperty property: m_properties) {
            sb.append(property.getKey()).append(" ");
        }
        // trim removes the space after the last key. With no properties, the result is the
        // object's text followed by a colon.
        return sb.toString().trim();
    }

}
