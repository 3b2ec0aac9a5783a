/*
 * Describes the BD port search: a BD finder labelled from PASelectableType.RSB_EXTERNAL_PORT, with
 * default columns NAME and PATH.
 */
package ui.dlg.tclfind.finder;

import ui.data.PASelectableType;
import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class RSBPortFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { "NAME", "PATH" };
   
   public RSBPortFinder(ProjectTab tab, TclFindDialog parent)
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
      return PASelectableType.RSB_EXTERNAL_PORT.getName();
   }
   /**
    * No hierarchical form here: m_hierOpt is not read, and the command is always "get_bd_ports "
    * with a trailing space.
    */
   public String getTclCmdName()
   {
      return "get_bd_ports ";
   }
   public String getObjectTypeName()
   {
      return "bd_port";
   }
}
