/*
 * Command handler that opens the property editor. It adds the editor to the tab's workspace when
 * one exists, otherwise shows it in a standalone 800 by 800 dialog, and logs the elapsed time.
 */
package ui.views;

import javax.swing.JDialog;

import ui.utils.HSystem;
import ui.utils.time.HTimeUtils;
import ui.views.cmdhandler.ShowPropertyEditor;
import ui.views.workspace.BaseWorkspace;

public class PAShowPropertyEditor extends ShowPropertyEditor
{
   public PAShowPropertyEditor( ProjectTab baseTab )
   {
      super( baseTab );
      
      setUpdateGuiOnRun( false );
   }
   
   @Override
   protected boolean canRun()
   {
      return true;
   }
   
   @Override
   protected void run()
   {
      long startTime = HTimeUtils.now();  
      
      BaseWorkspace workspace = getBaseTab().getWorkspace();
      if (workspace != null)
      {
         getBaseTab().getWorkspace().addPropertyEditor();
      }
      else
      {
         JDialog d = new JDialog();
         d.getContentPane().add( new PAPropertyEditor( (ProjectTab)getBaseTab() ) );
         d.setSize(800, 800);
         // Passing null centres the dialog on the screen; the editor inside gets the tab cast to
         // ProjectTab.
         d.setLocationRelativeTo( null );
         d.setVisible( true );
      }

      HSystem.yak( "* elapsed time ShowPropEditor.run(): " + ( HTimeUtils.now() - startTime ) );
   }
   
   @Override  
   public String getHandlerName()
   {
      return "ShowPropertyEditor";
   }
}
