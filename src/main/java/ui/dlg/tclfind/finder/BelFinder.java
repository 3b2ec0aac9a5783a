/*
 * Supplies the find dialog with what it needs to search BELs: a set of default attribute columns,
 * a display label, the Tcl command name and the object type name.
 */
package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class BelFinder extends Finder
{
   /**
    * Default columns, returned as the same shared array on every call.
    */
   private static final String[] ATTR_NAMES = new String[] { "NAME", "TYPE",
      "IS_USED", "PROHIBIT" };

   public BelFinder(ProjectTab tab, TclFindDialog parent)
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
      return "BELs";
   }
   public String getTclCmdName()
   {
      return "get_bels";
   }
   public String getObjectTypeName()
   {
      return "bel";
   }   
}
