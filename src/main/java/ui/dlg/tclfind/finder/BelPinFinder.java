/*
 * Describes a BEL pin search for the find dialog through fixed answers: two default attribute
 * columns, a label, the get_bel_pins command and the bel_pin type name.
 */
package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class BelPinFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { "NAME", "DIRECTION" };
   
   public BelPinFinder(ProjectTab tab, TclFindDialog parent)
   {
      super(tab, parent);
      // Turns on the inherited m_supportOfObj flag for every instance.
      m_supportOfObj = true;
   }
   public String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   public String getFindTypeName()
   {
      return "BEL Pins";
   }
   public String getTclCmdName()
   {
      return "get_bel_pins";
   }
   public String getObjectTypeName()
   {
      return "bel_pin";
   } 
}
