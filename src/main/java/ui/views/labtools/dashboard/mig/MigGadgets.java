/*
 * Holds the titles of the MIG dashboard's calibration-and-margins, properties and status gadgets
 * as shared public string constants.
 */
package ui.views.labtools.dashboard.mig;

public class MigGadgets
{
   public static final String MIG_GADGET_CALIBRATION_MARGINS = "Calibration and Margins";
   public static final String MIG_GADGET_PROPERTIES          = "Properties";
   public static final String MIG_GADGET_STATUS              = "Status";

   private void _resources()
   {
      String tip = "Calibration and Margins";

      tip = "Properties";

      tip = "Status";
   }
}
