package ui.dlg.packager.generated;

import ui.data.common.collection.StringVector;
import ui.data.coregen.IPFile;
import ui.data.coregen.packagerProperties;

/**
 * Property treatment of <code>IPFile</code> objects.
 */
public class IPFileProperties
{
  /**
   * Sets the 'Library Name' property value.
   */
  public static void setLibraryName(IPFile obj, String library_name)
  {
    // The object is passed to the native setter as its raw pointer, so obj must still hold a live
    // native object when this runs.
    packagerProperties.HACGPFileCommands_setLibraryName(PointerUtils.getPointer(obj), library_name);
  }

  /**
   * Sets the 'Type' property value.
   */
  public static void setType(IPFile obj, StringVector type)
  {
    // A null type reaches the native setter as pointer 0, because the StringVector overload checks
    // for null instead of throwing.
    packagerProperties.HACGPFileCommands_setType(PointerUtils.getPointer(obj), PointerUtils.getPointer(type));
  }

  /**
   * Sets the 'Description' property value.
   */
  public static void setDescription(IPFile obj, String description)
  {
    // The description string is handed to the native setter unchanged; any null or empty handling
    // is up to that setter.
    packagerProperties.HACGPFileCommands_setDescription(PointerUtils.getPointer(obj), description);
  }

  /**
   * Sets the 'Is Include' property value.
   */
  public static void setIsInclude(IPFile obj, boolean is_include)
  {
    // The primitive boolean is passed as is, so this setter can never receive null.
    packagerProperties.HACGPFileCommands_setIsInclude(PointerUtils.getPointer(obj), is_include);
  }
}
