/*
 * Command handler that opens the property editor, docking it in the tab's workspace when there is
 * one. Without a workspace it opens in a separate 800x800 dialog centered on screen. It then logs
 * the elapsed time through HSystem.yak.
 */
package ui.views.cmdhandler;

import javax.swing.JDialog;

import ui.frmwork.cmd.CommandHandler;
import ui.utils.HSystem;
import ui.utils.time.HTimeUtils;
import ui.views.BaseTab;
import ui.views.propeditor.PropertyEditor;
import ui.views.workspace.BaseWorkspace;

public class ShowPropertyEditor extends CommandHandler {
   public ShowPropertyEditor(BaseTab tab) {
      super(tab);
      setUpdateGuiOnRun(false);
   }

   protected boolean canRun() {
      return true;
   }

   protected void run() {
      final long startTime = HTimeUtils.now();
      BaseWorkspace workspace = getBaseTab().getWorkspace();
      if (workspace != null) {
         getBaseTab().getWorkspace().addPropertyEditor();
      } else {
         // When the tab has no workspace, the editor gets its own window, which is centered on
         // screen because its location is set relative to null.
         JDialog d = new JDialog();
         d.getContentPane().add(new PropertyEditor(m_baseTab));
         d.setSize(800, 800);
         d.setLocationRelativeTo(null);
         d.setVisible(true);
      }

      // The elapsed time is the difference between two HTimeUtils.now() readings taken before and
      // after the work.
      HSystem.yak("* elapsed time ShowPropEditor.run(): " + (HTimeUtils.now() - startTime));
   }

   @Override
   public String getHandlerName() {
      return "ShowPropertyEditor";
   }
}
