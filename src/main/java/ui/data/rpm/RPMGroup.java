/*
 * An RPM that reports itself as a group; RPMMgr.newRPM builds it for handles with more than one
 * resolved set.
 */
package ui.data.rpm;

import ui.data.RDISelectableType;

public class RPMGroup extends RPM
{
  public RPMGroup(long cPtr)
  {
    super(cPtr);
  }
  
  public boolean isGroup()
  {
    return true;
  } 
  
  public RDISelectableType getObjectType()
  {
    return RDISelectableType.RPM_GROUP;
  }

}
