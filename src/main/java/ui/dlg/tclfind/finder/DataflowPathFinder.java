/*
 * Describes the dataflow path search for the find dialog and also decides how its results are
 * shown. Default columns name the start and end points by reference name and by cell, and the
 * command has no hierarchical variant.
 */
package ui.dlg.tclfind.finder;

import java.util.Collection;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;
import ui.views.netlist.MultiTablePanel;

public class DataflowPathFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { 
      "STARTPOINT_REF_NAME", "ENDPOINT_REF_NAME", 
      "STARTPOINT_CELL", "ENDPOINT_CELL" };

   public DataflowPathFinder(ProjectTab tab, TclFindDialog parent)
   {
      super(tab, parent);
   }
   public String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   public String getFindTypeName()
   {
      return "Dataflow Paths";
   }
   public String getTclCmdName()
   {
      return "get_dataflow_paths";
   }
   public String getObjectTypeName()
   {
      return "dataflow_path";
   }
   /**
    * Passes only an iterator over the found objects to the panel's dataflow path table; unlike
    * NetFinder, no netlist goes with it.
    */
   public void show(Collection objs, MultiTablePanel panel)
   {
      panel.showDataflowPathTable(objs.iterator());
   }
}
