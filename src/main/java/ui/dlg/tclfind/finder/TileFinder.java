/*
 * Describes the tile search for the find dialog: default columns NAME and TILE_TYPE, the label
 * Tiles, the get_tiles command and the type tile.
 */
package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class TileFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[]
      { "NAME", "TILE_TYPE" };

   public TileFinder(ProjectTab tab, TclFindDialog parent)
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
      return "Tiles";
   }
   public String getTclCmdName()
   {
      return "get_tiles";
   }
   /**
    * Always true, the same answer SiteFinder gives; no other finder here defines this method.
    */
   public boolean isSiteOrTileFinder()
   {
      return true;
   }
   public String getObjectTypeName()
   {
      return "tile";
   }
}
