package ui.dlg.packager.generated;

import ui.data.coregen.ParameterDefinition;
import ui.data.coregen.packagerProperties;

/**
 * Property treatment of <code>ParameterDefinition</code> objects.
 */
public class ParameterDefinitionProperties
{
  /**
   * Sets the 'Scope Bus Type VLNV' property value.
   */
  public static void setScopeBusTypeVlnv(ParameterDefinition obj, String scope_bus_type_vlnv)
  {
    // The VLNV value is passed as one string; this method does not split or check it.
    packagerProperties.HACGPParameterDefinitionCommands_setScopeBusTypeVlnv(PointerUtils.getPointer(obj), scope_bus_type_vlnv);
  }

  /**
   * Sets the 'Xml File Name' property value.
   */
  public static void setXmlFileName(ParameterDefinition obj, String xml_file_name)
  {
    // The file name goes to the native setter unchanged; no path check is done here.
    packagerProperties.HACGPParameterDefinitionCommands_setXmlFileName(PointerUtils.getPointer(obj), xml_file_name);
  }

  /**
   * Sets the 'Extends VLNV' property value.
   */
  public static void setExtendsVlnv(ParameterDefinition obj, String extends_vlnv)
  {
    // The extends VLNV is passed unchanged, just like the scope bus type VLNV.
    packagerProperties.HACGPParameterDefinitionCommands_setExtendsVlnv(PointerUtils.getPointer(obj), extends_vlnv);
  }
}
