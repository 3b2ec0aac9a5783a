/*
 * Describes the net search for the find dialog and how its results are shown. The command depends
 * on the inherited m_hierOpt flag, and results go to the panel's net table together with the
 * inherited m_netlist.
 */
package ui.dlg.tclfind.finder;

import java.util.Collection;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;
import ui.views.netlist.MultiTablePanel;

public class NetFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[]
      { "NAME", "TYPE", "FLAT_PIN_COUNT", "ROUTE_STATUS", "MARK_DEBUG" };

   public NetFinder(ProjectTab tab, TclFindDialog parent)
   {
      super(tab, parent);
      m_supportOfObj = true;
   }
   public String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   public String getFindTypeName()
   {
      return "Nets";
   }
   public String getTclCmdName()
   {
      // Gives "get_nets -hierarchical" when m_hierOpt is set, otherwise "get_nets " with a
      // trailing space.
      if (m_hierOpt) return "get_nets -hierarchical";
      else return "get_nets ";
   }
   public String getObjectTypeName()
   {
      return "net";
   }
   /**
    * Shares the net table with the BD net finders, passing m_netlist and an iterator over the
    * found objects.
    */
   public void show(Collection objs, MultiTablePanel panel)
   {
      panel.showNetTable(m_netlist, objs.iterator());
   }
}
