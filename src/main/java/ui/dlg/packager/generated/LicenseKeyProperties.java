package ui.dlg.packager.generated;

import ui.data.coregen.LicenseKey;
import ui.data.coregen.packagerProperties;

/**
 * Property treatment of <code>LicenseKey</code> objects.
 */
public class LicenseKeyProperties
{
  /**
   * Sets the 'Description' property value.
   */
  public static void setDescription(LicenseKey obj, String description)
  {
    // The license key is passed as its native pointer, and the description as a plain string.
    packagerProperties.HACGPLicenseKeyCommands_setDescription(PointerUtils.getPointer(obj), description);
  }
}
