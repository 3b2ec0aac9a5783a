package ui.dlg.packager.generated;

import ui.data.coregen.IPPort;
import ui.data.coregen.packagerProperties;
import ui.frmwork.Annotations;

/**
 * Property treatment of <code>IPPort</code> objects.
 */
public class IPPortProperties
{
  /**
   * Sets the 'Driver Value' property value.
   */
  public static void setDriverValue(IPPort obj, String driver_value)
  {
    // The driver value is passed as a plain string; only the port object is converted to a native
    // pointer.
    packagerProperties.HACGPPortCommands_setDriverValue(PointerUtils.getPointer(obj), driver_value);
  }

  /**
   * Sets the 'Enablement Dependency' property value.
   */
  public static void setEnablementDependency(IPPort obj, String enablement_dependency)
  {
    // The dependency is a string expression, kept apart from any fixed value set elsewhere on the
    // port.
    packagerProperties.HACGPPortCommands_setEnablementDependency(PointerUtils.getPointer(obj), enablement_dependency);
  }

  /**
   * Sets the 'Enablement Resolve Type' property value.
   */
  @Annotations.IgnoreMethod
  public static void setEnablementResolveType(IPPort obj, String enablement_resolve_type)
  {
    // Marked with IgnoreMethod, unlike the other setters here, so whatever reads that annotation
    // treats this one differently.
    packagerProperties.HACGPPortCommands_setEnablementResolveType(PointerUtils.getPointer(obj), enablement_resolve_type);
  }

  /**
   * Sets the 'Size Left' property value.
   */
  public static void setSizeLeft(IPPort obj, int size_left)
  {
    // The left size is a Java int, so values beyond 32-bit signed range cannot be passed.
    packagerProperties.HACGPPortCommands_setSizeLeft(PointerUtils.getPointer(obj), size_left);
  }

  /**
   * Sets the 'Size Left Dependency' property value.
   */
  public static void setSizeLeftDependency(IPPort obj, String size_left_dependency)
  {
    // The left-size dependency is a separate string from the integer left size; setting one does
    // not change the other in this code.
    packagerProperties.HACGPPortCommands_setSizeLeftDependency(PointerUtils.getPointer(obj), size_left_dependency);
  }

  /**
   * Sets the 'Size Right' property value.
   */
  public static void setSizeRight(IPPort obj, int size_right)
  {
    // The right size is a Java int, with the same range limit as the left size.
    packagerProperties.HACGPPortCommands_setSizeRight(PointerUtils.getPointer(obj), size_right);
  }

  /**
   * Sets the 'Size Right Dependency' property value.
   */
  public static void setSizeRightDependency(IPPort obj, String size_right_dependency)
  {
    // The right-size dependency is set on its own, apart from the integer right size.
    packagerProperties.HACGPPortCommands_setSizeRightDependency(PointerUtils.getPointer(obj), size_right_dependency);
  }
}
