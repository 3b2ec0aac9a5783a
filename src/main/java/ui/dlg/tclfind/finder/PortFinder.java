/*
 * Describes the I/O port search for the find dialog: default columns for name, I/O bank and
 * unconnected state, the label I/O Ports, the get_ports command and the type port.
 */
package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class PortFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { "NAME", "IOBANK",
      "UNCONNECTED" };

   public PortFinder(ProjectTab tab, TclFindDialog parent)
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
      return "I/O Ports";
   }
   public String getTclCmdName()
   {
      return "get_ports";
   }
   public String getObjectTypeName()
   {
      return "port";
   }   
}
