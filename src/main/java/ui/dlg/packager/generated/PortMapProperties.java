package ui.dlg.packager.generated;

import ui.data.coregen.PortMap;
import ui.data.coregen.packagerProperties;

/**
 * Property treatment of <code>PortMap</code> objects.
 */
public class PortMapProperties
{
  /**
   * Sets the 'Physical Name' property value.
   */
  public static void setPhysicalName(PortMap obj, String physical_name)
  {
    // The physical name is passed as a plain string; the port map goes as its native pointer.
    packagerProperties.HACGPPortMapCommands_setPhysicalName(PointerUtils.getPointer(obj), physical_name);
  }
}
