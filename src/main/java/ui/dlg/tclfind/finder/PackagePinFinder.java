/*
 * Describes the package pin search for the find dialog: default columns for name, bank, pin
 * function and bonding, the label Package Pins, the command get_package_pins and the type
 * package_pin.
 */
package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class PackagePinFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[]
      { "NAME", "BANK", "PIN_FUNC", "IS_BONDED" };

   public PackagePinFinder(ProjectTab tab, TclFindDialog parent)
   {
      super(tab, parent);
      // Turns on the inherited m_supportOfObj flag for each instance.
      m_supportOfObj = true;
   }
   public String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   public String getFindTypeName()
   {
      return "Package Pins";
   }
   public String getTclCmdName()
   {
      return "get_package_pins";
   }
   public String getObjectTypeName()
   {
      return "package_pin";
   }
}
