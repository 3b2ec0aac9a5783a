/*
 * Describes the pin search for the find dialog; its label and command are chosen at call time from
 * the netlist kind and the inherited m_hierOpt flag.
 */
package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class PinFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { "NAME", "DIRECTION", "PARENT_CELL" };

   public PinFinder(ProjectTab tab, TclFindDialog parent)
   {
      super(tab, parent);
      m_supportOfObj = true;
   }
   public  String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   public String getFindTypeName()
   {
      // Reads m_netlist on each call: an RTL netlist gives "RTL Pins", any other gives "Pins".
      if (m_netlist.isRTL()) return "RTL Pins";
      else return "Pins";
   }
   public String getTclCmdName()
   {
      // Hierarchical form when m_hierOpt is set, otherwise "get_pins " with a trailing space.
      if (m_hierOpt) return "get_pins -hierarchical";
      else return "get_pins ";
   }
   public String getObjectTypeName()
   {
      return "pin";
   }
}
