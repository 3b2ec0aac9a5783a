/*
 * Describes the path group search for the find dialog, with a single default column NAME and the
 * get_path_groups command; it leaves m_supportOfObj untouched.
 */
package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class PathGroupFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { "NAME" };

   public PathGroupFinder(ProjectTab projTab, TclFindDialog parent)
   {
      super(projTab, parent);
   }
   /**
    * Empty body, so calling initLines on this finder does nothing.
    */
   public void initLines()
   {
   }
   public String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   public String getFindTypeName()
   {
      return "Path Groups";
   }
   public String getTclCmdName()
   {
      return "get_path_groups ";
   }
   public String getObjectTypeName()
   {
      return "path_group";
   }
}
