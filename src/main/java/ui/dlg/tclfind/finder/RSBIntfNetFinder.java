/*
 * Describes the BD interface net search for the find dialog: a BD finder whose label comes from
 * PASelectableType.RSB_INTERFACE_CONN, whose command is get_bd_intf_nets with or without
 * -hierarchical according to m_hierOpt, and whose results reuse the net table.
 */
package ui.dlg.tclfind.finder;

import java.util.Collection;

import ui.data.PASelectableType;
import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;
import ui.views.netlist.MultiTablePanel;

public class RSBIntfNetFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { "NAME", "PATH" };

   public RSBIntfNetFinder(ProjectTab tab, TclFindDialog parent)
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
      return PASelectableType.RSB_INTERFACE_CONN.getName();
   }
   public String getTclCmdName()
   {
      // Hierarchical form when m_hierOpt is set, otherwise the flat command with a trailing space.
      if (m_hierOpt) return "get_bd_intf_nets -hierarchical";
      else return "get_bd_intf_nets ";
   }
   public String getObjectTypeName()
   {
      return "bd_intf_net";
   }
   /**
    * Sends results to the same net table as NetFinder, with the inherited m_netlist and an
    * iterator over the found objects.
    */
   public void show(Collection objs, MultiTablePanel panel)
   {
      panel.showNetTable(m_netlist, objs.iterator());
   }
}
