/*
 * Describes the Pblock search for the find dialog and how its results are shown: the default
 * columns count cells, primitives and rectangles per Pblock, and found objects go to the panel's
 * Pblock table.
 */
package ui.dlg.tclfind.finder;

import java.util.Collection;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;
import ui.views.netlist.MultiTablePanel;

public class PblockFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[]
      { "NAME", "CELL_COUNT", "PRIMITIVE_COUNT", "RECTANGLE_COUNT" };
   public String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   
   public PblockFinder(ProjectTab tab, TclFindDialog parent)
   {
      super(tab, parent);
      m_supportOfObj = true;
   }
   public String getFindTypeName()
   {
      return "Pblocks";
   }
   public String getTclCmdName()
   {
      return "get_pblocks";
   }
   public String getObjectTypeName()
   {
      return "pblock";
   }
   /**
    * Hands the panel only an iterator over the found objects; unlike NetFinder, the inherited
    * m_netlist is not passed.
    */
   public void show(Collection objs, MultiTablePanel panel)
   {
      panel.showPblockTable(objs.iterator());
   }  
}
