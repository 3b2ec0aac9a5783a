/*
 * Describes the site search for the find dialog: default columns for name, site type and use, the
 * label Sites, the get_sites command and the type site.
 */
package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class SiteFinder extends Finder
{  
   private static final String[] ATTR_NAMES = new String[] 
      { "NAME", "SITE_TYPE", "IS_USED" };

   public SiteFinder(ProjectTab tab, TclFindDialog parent)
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
      return "Sites";
   }
   public String getTclCmdName()
   {
      return "get_sites";
   }
   /**
    * Always true, grouping this finder with TileFinder, the only other finder here that answers
    * true.
    */
   public boolean isSiteOrTileFinder()
   {
      return true;
   }
   public String getObjectTypeName()
   {
      return "site";
   }   
}
