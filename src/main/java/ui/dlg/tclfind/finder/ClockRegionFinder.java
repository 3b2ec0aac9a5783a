/*
 * Describes the clock region search for the find dialog: default columns for name and row and
 * column index, a label, the get_clock_regions command and the clock_region type name.
 */
package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class ClockRegionFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { "NAME", "ROW_INDEX", 
      "COLUMN_INDEX" };

   public ClockRegionFinder(ProjectTab tab, TclFindDialog parent)
   {
      super(tab, parent);
      // Enables the inherited m_supportOfObj flag for every clock region finder.
      m_supportOfObj = true;
   }
   public String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   public String getFindTypeName()
   {
      return "Clock Regions";
   }
   public String getTclCmdName()
   {
      return "get_clock_regions";
   }
   public String getObjectTypeName()
   {
      return "clock_region";
   }   
}
