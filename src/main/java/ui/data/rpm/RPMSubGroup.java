/*
 * Names one resolved set within a parent RPM and has no native handle of its own.
 * RPMMgr.getSubGroups creates these, and getResolvedInstances reads back the parent and the name
 * to find the set's instances.
 */
package ui.data.rpm;

import ui.data.RDISelectableType;
import ui.data.Selectable;

public class RPMSubGroup implements Selectable
{
  private RPM m_parent;
  private String m_name;
  
  public RPMSubGroup(RPM parent, String name)
  {
    m_parent = parent;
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
    return RDISelectableType.RPM_SUBGROUP;
  }
 
  public String getTypeName()
  {
    return getObjectType().getName();
  }

  public String getInfo(boolean html)
  {
    // The info text is the type name, not the sub-group's own name.
    return getTypeName();
  }
  
  public String toString()
  {
    return getName();
  }

  public RPM getRPM()
  {
    return m_parent;
  }
  
}
