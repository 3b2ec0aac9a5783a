package ui.data.device.model;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.device.chip.Chip;
import ui.data.device.devmodeli;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;

/**
 * Utility class for Site and Site-like objects (e.g. Tile, Chip, PackagePin).
 * 
 */
public class DeviceUtils
{
   /**
    * Determines if a set of sites and/or {@link PackagePin}s resides on a
    * single chip {alternatively stated: determines whether any of the sites are
    * on different chips}. This is useful for the case of a multi-chip flow in
    * which site selection needs to be restricted to only sites on the same
    * chip.
    * 
    * @param sites {@link Site} collection to test
    * @return if the sites collection is on a common chip, that chip object;
    *         otherwise null{indeterminate or not on common chip}
    * @throws HasUnexpectedChips if any of the sites are on different chips
    */
   public static Chip getCommonChip( Iterable<? extends Selectable> sites )
                                                                          throws HasUnexpectedChips
   {
      Chip chip = null;

      // Sites whose chip cannot be determined are skipped, so an input with no known chips, or an
      // empty one, gives null and not an exception.
      for( Selectable s : sites ) {
         // With assertions off, any other Selectable makes the cast to Site throw
         // ClassCastException.
         assert (s instanceof PackagePin || s instanceof Site) : "only takes PackagePins and Sites";

         Site site;
         site = s instanceof PackagePin ? ((PackagePin) s).getSite() : (Site) s;

         Tile tile = (site != null) ? site.getTile() : null;
         Chip c = (tile != null) ? tile.getChip() : null;
         if( c == null ) {
            // Don't have enough info to determine this case
            continue;
         }

         if( chip == null ) {
            chip = c;
         } else if( !chip.equals( c ) ) {
            // Thrown on the first site whose chip differs from the first known chip.
            throw new HasUnexpectedChips();
         }
      }

      return chip;
   }

   /**
    * Checked marker exception with no message; it signals only that more than one chip was found.
    */
   public static class HasUnexpectedChips extends Exception
   {
   }

   /**
    * Given a site object, returns a string prepared for the GUI.
    * 
    * @param site
    * @param maxNumChars The max number of characters allowed for the string
    * @return String
    */
   public static String generateSiteLabel( Site site, int maxNumChars )
   {
      return devmodeli.DeviceOracle_generateGuiSiteLabel( site.getCPtr(), maxNumChars );
   }

   public static boolean isLoadMultipleXgds()
   {
      return ParamMgr.isLoadMultiXgds();
   }
}
