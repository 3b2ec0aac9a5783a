/*
 * Describes the site pin search with fixed answers: one default column NAME, the label Site Pins,
 * the command get_site_pins and the type site_pin.
 */
package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class SitePinFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { "NAME" };

   public SitePinFinder(ProjectTab tab, TclFindDialog parent)
   {
      super(tab, parent);
      // Turns on the inherited m_supportOfObj flag.
      m_supportOfObj = true;
   }
   public String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   public String getFindTypeName()
   {
      return "Site Pins";
   }
   public String getTclCmdName()
   {
      return "get_site_pins";
   }
   public String getObjectTypeName()
   {
      return "site_pin";
   }
}
