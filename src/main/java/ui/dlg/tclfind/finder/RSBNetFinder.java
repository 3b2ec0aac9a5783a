/*
 * Describes the BD net search: a BD finder labelled from PASelectableType.RSB_NET, with
 * get_bd_nets made hierarchical by m_hierOpt and results sent to the net table.
 */
package ui.dlg.tclfind.finder;

import java.util.Collection;

import ui.data.PASelectableType;
import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;
import ui.views.netlist.MultiTablePanel;

public class RSBNetFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { "NAME", "PATH" };

   public RSBNetFinder(ProjectTab tab, TclFindDialog parent)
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
      return PASelectableType.RSB_NET.getName();
   }
   public String getTclCmdName()
   {
      // "get_bd_nets -hierarchical" when m_hierOpt is set, else the flat command with a trailing
      // space.
      if (m_hierOpt) return "get_bd_nets -hierarchical";
      else return "get_bd_nets ";
   }
   public String getObjectTypeName()
   {
      return "bd_net";
   }
   /**
    * Reuses the net table with m_netlist and an iterator over the found objects, as NetFinder
    * does.
    */
   public void show(Collection objs, MultiTablePanel panel)
   {
      panel.showNetTable(m_netlist, objs.iterator());
   }
}
