/*
 * Top-level window that hosts a diff panel, sized to a scaled 1000 by 800 and centred on screen.
 * showFrame runs the panel's diff inside a progress dialog that cannot be cancelled, and the frame
 * becomes visible only when that task ends in the DONE state.
 */
package ui.views.texteditor.diff;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import ui.data.common.TaskStatus;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.swing.SwingUtils;
import ui.views.texteditor.diff.helper.HDiffPanel;

public class HTextDiffFrame extends JFrame
{
   private final HDiffPanel m_diffPanel;

   public HTextDiffFrame(HDiffPanel diffPanel)
   {
      super();

      m_diffPanel = diffPanel;

      init();
   }   

   private void init()
   {
      add(m_diffPanel);
      
      // The window icon is copied from the workspace's window, which is cast to JFrame.
      setIconImage(((JFrame)SwingUtilities.getWindowAncestor(PAUtils.getWorkspace())).getIconImage());
      pack();

      // The fixed scaled size replaces the size set by pack, and a null location centres the frame
      // on the screen.
      setSize(calculateSize());
      setLocationRelativeTo(null);

      setTitle(m_diffPanel.getTitleForJFrame());
   }   

   private Dimension calculateSize()
   {
      Dimension width = SwingUtils.scaleSize(1000, 800);
      
      return width;
   }

   public void showFrame()
   {
      // The dialog is parented to the workspace's top-level frame when a workspace exists, and to
      // the active window otherwise.
      final ProgressDialog dialog = new ProgressDialog(_getTopLevelFrame(), new LongTask()
         {
            @Override
            public String getTaskTitle()
            {
               return "File Diff";
            }

            @Override
            public String getTaskInitialMessage()
            {
               return "Diffing selecting files...";
            }

            @Override
            public boolean canCancelTask()
            {
               return false;
            }

            @Override
            public void runTask()
            {
               m_diffPanel.diff();
            }

            @Override
            public void endTask(int state)
            {
               // On any state other than DONE the frame stays hidden.
               if (state != TaskStatus.DONE) return;

               HTextDiffFrame.this.setVisible(true);
            }

            @Override
            public boolean isIndeterminate()
            {
               return true;
            }

            @Override
            public boolean showProgressBarImmediately()
            {
               return false;
            }
         });
      dialog.setInterruptOnCancel(true);
      dialog.startLongTask();
   }
   
   private static Window _getTopLevelFrame()
   {
      return PAUtils.getWorkspace() != null ? PAUtils.getWorkspace().getTopLevelFrame() : HSystem.getActiveTopLevelWindow();
   }
}
