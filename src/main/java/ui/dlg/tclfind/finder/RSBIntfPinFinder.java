/*
 * Describes the BD interface pin search: a BD finder labelled from
 * PASelectableType.RSB_BLOCK_INTERFACE, with get_bd_intf_pins made hierarchical when m_hierOpt is
 * set, and with results shown in the net table rather than a pin table.
 */
package ui.dlg.tclfind.finder;

import java.util.Collection;

import ui.data.PASelectableType;
import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;
import ui.views.netlist.MultiTablePanel;

public class RSBIntfPinFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { "NAME", "PATH", "VLNV" };

   public RSBIntfPinFinder(ProjectTab tab, TclFindDialog parent)
   {
      super(tab, parent);
      m_supportOfObj = true;
   }
   public String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   public boolean isBDFinder()
   {
      return true;
   }
   public String getFindTypeName()
   {
      return PASelectableType.RSB_BLOCK_INTERFACE.getName();
   }
   public String getTclCmdName()
   {
      // m_hierOpt picks "get_bd_intf_pins -hierarchical"; otherwise the result is the flat name
      // with a trailing space.
      if (m_hierOpt) return "get_bd_intf_pins -hierarchical";
      else return "get_bd_intf_pins ";
   }
   public String getObjectTypeName()
   {
      return "bd_intf_pin";
   }
   /**
    * Uses showNetTable with m_netlist and an iterator over the found objects, the same display the
    * BD net finders use.
    */
   public void show(Collection objs, MultiTablePanel panel)
   {
      panel.showNetTable(m_netlist, objs.iterator());
   }
}
