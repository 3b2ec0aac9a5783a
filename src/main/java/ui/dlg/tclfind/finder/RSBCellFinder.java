/*
 * Describes the BD cell search for the find dialog. It marks itself a BD finder, takes its label
 * from PASelectableType.RSB_BLOCK, and uses m_hierOpt to choose between the hierarchical and flat
 * get_bd_cells command.
 */
package ui.dlg.tclfind.finder;

import ui.data.PASelectableType;
import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class RSBCellFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { "NAME", "PATH", "VLNV" };

   public RSBCellFinder(ProjectTab tab, TclFindDialog parent)
   {
      super(tab, parent);
      m_supportOfObj = true;
   }
   public String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   /**
    * Always true for this finder.
    */
   public boolean isBDFinder()
   {
      return true;
   }
   public String getFindTypeName()
   {
      return PASelectableType.RSB_BLOCK.getName();
   }
   public String getTclCmdName()
   {
      // "get_bd_cells -hierarchical" when m_hierOpt is set, otherwise the flat command with a
      // trailing space.
      if (m_hierOpt) return "get_bd_cells -hierarchical";
      else return "get_bd_cells ";
   }
   public String getObjectTypeName()
   {
      return "bd_cell";
   }
}
