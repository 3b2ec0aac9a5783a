/*
 * Describes the PIP search for the find dialog with fixed answers: default columns NAME and
 * SPEED_INDEX, the label Pips, the command get_pips and the type pip.
 */
package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class PipFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[]
      { "NAME", "SPEED_INDEX" };

   public PipFinder(ProjectTab tab, TclFindDialog parent)
   {
      super(tab, parent);
      // Turns on the inherited m_supportOfObj flag.
      m_supportOfObj = true;
   }
   public String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   public String getFindTypeName()
   {
      return "Pips";
   }
   public String getTclCmdName()
   {
      return "get_pips";
   }
   public String getObjectTypeName()
   {
      return "pip";
   }   
}
