/*
 * Describes the I/O bank search for the find dialog with fixed answers: one default column NAME,
 * the label I/O Banks, the command get_iobanks and the type iobank.
 */
package ui.dlg.tclfind.finder;

import ui.dlg.tclfind.TclFindDialog;
import ui.views.ProjectTab;

public class IOBankFinder extends Finder
{
   private static final String[] ATTR_NAMES = new String[] { "NAME" };

   public IOBankFinder(ProjectTab tab, TclFindDialog parent)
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
      return "I/O Banks";
   }
   public String getTclCmdName()
   {
      return "get_iobanks";
   }
   public String getObjectTypeName()
   {
      return "iobank";
   }   
}
