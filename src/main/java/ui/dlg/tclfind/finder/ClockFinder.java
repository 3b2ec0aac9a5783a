/*
 * Describes the clock search for the find dialog with fixed answers: one default column NAME, the
 * label Clocks, the command get_clocks and the type clock.
 */
package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class ClockFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { "NAME" };

   /**
    * Unlike most finders here, leaves the inherited m_supportOfObj flag untouched.
    */
   public ClockFinder(ProjectTab projTab, TclFindDialog parent)
   {
      super(projTab, parent);
   }
   public String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   public String getFindTypeName()
   {
      return "Clocks";
   }
   public String getTclCmdName()
   {
      return "get_clocks ";
   }
   public String getObjectTypeName()
   {
      return "clock";
   }   
}
