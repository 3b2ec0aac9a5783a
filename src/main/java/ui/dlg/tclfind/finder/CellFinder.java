/*
 * Describes the cell search for the find dialog; unlike most finders it also pulls its attribute
 * specs and a dot-in-name check from the project tab's floorplan. The Tcl command depends on the
 * inherited m_hierOpt flag, so its value at call time decides the text.
 */
package ui.dlg.tclfind.finder;

import ui.data.PAFloorplan;
import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class CellFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[]
      { "PRIMITIVE_TYPE", "NAME", "PARENT", "IS_BLACKBOX", "IS_PRIMITIVE", "STATUS" };

   public CellFinder(ProjectTab projTab, TclFindDialog parent)
   {
      super(projTab, parent);
      m_supportOfObj = true;
   }
   /**
    * Replaces the inherited m_attrSpecMap with the floorplan's cell attribute spec map; the
    * floorplan is read without a null check, so one must exist.
    */
   public void createAttrSpec()
   {
      m_attrSpecMap = m_projTab.getFloorplan().getCellAttrSpecsMap();
   }
   /**
    * Answers false when the tab has no floorplan instead of failing.
    */
   public boolean nameHasDot()
   {
      PAFloorplan floorplan = m_projTab.getFloorplan();
      if (floorplan != null)
      {
         return floorplan.hasDotInCellPropNames();
      } else return false;
   }
   public  String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   public String getFindTypeName()
   {
      return "Cells";
   }
   public String getTclCmdName()
   {
      // With m_hierOpt set the result is "get_cells -hierarchical"; otherwise it is the bare
      // command with a trailing space.
      if (m_hierOpt) return "get_cells -hierarchical";
      else return "get_cells ";
   }
   public String getObjectTypeName()
   {
      return "cell";
   }
}
