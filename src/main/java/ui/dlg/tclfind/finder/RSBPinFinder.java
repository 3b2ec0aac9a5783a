/*
 * Describes the BD pin search: a BD finder labelled from PASelectableType.RSB_BLOCK_PORT, with
 * default columns NAME and PATH and a command that follows m_hierOpt.
 */
package ui.dlg.tclfind.finder;

import ui.data.PASelectableType;
import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class RSBPinFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { "NAME", "PATH" };

   public RSBPinFinder(ProjectTab tab, TclFindDialog parent)
   {
      super(tab, parent);
      m_supportOfObj = true;
   }
   public String[] getDefaultAttrNames()
   {
      return ATTR_NAMES;
   }
   public boolean isBDFinder()
   {
      return true;
   }
   public String getFindTypeName()
   {
      return PASelectableType.RSB_BLOCK_PORT.getName();
   }
   public String getTclCmdName()
   {
      // m_hierOpt picks "get_bd_pins -hierarchical"; otherwise the result is "get_bd_pins " with a
      // trailing space.
      if (m_hierOpt) return "get_bd_pins -hierarchical";
      else return "get_bd_pins ";
   }
   public String getObjectTypeName()
   {
      return "bd_pin";
   }
}
