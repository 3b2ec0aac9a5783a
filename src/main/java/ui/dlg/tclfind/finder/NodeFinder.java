/*
 * Describes the node search for the find dialog with fixed answers: default columns NAME and
 * COST_CODE_NAME, the label Nodes, the command get_nodes and the type node.
 */
package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class NodeFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[]
      { "NAME", "COST_CODE_NAME" };

   public NodeFinder(ProjectTab tab, TclFindDialog parent)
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
      return "Nodes";
   }
   public String getTclCmdName()
   {
      return "get_nodes";
   }
   public String getObjectTypeName()
   {
      return "node";
   }   
}
