/*
 * Selectable folder node with no native backing, whose given name serves as selection name, info
 * text and toString.
 */
package ui.data.coregen;

import ui.data.RDISelectableType;
import ui.data.Selectable;

/**
 * Virtual folder for Design Cores
 */
public class IPFolder implements Selectable
{
  String m_name; 

  public IPFolder (String name) { m_name = name; }

  public String getName () { return m_name; }


  public String getSelectableName (Object context)
  {
    return getName();
  }

    public RDISelectableType getObjectType() {return RDISelectableType.CORE_FOLDER; }

    /**
     * A fixed label, not taken from the CORE_FOLDER type.
     */
    public String getTypeName() {return "Core Folder"; }

    public String getInfo(boolean html){return getName(); }
  
  @Override
  public String toString () { return getName(); }
}
