/*
 * Asks the user, in a yes/no dialog, whether imported ports should be used to infer differential
 * pairs, showing the supplied HTML message in a read-only scrolling pane. The constructor stores
 * the floorplan tab, port file type, file name and message. createActionContent renders the
 * message. onYes passes the tab's floorplan, the file name and the type to
 * PortSwigCommands.inferDiffPairs inside a ProgressDialog, then calls the base onYes.
 */
package ui.dlg.signal;

import java.awt.Component;

import javax.swing.JPanel;

import ui.cmd.floorplan.PortSwigCommands;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;
import ui.views.FloorplanTab;

public class InferDiffPairDialog extends BaseOptionsDialog
{
   private FloorplanTab m_fpTab;
   private PortSwigCommands.PortFileType m_type;
   private String m_fileName;
   private String m_msg;
   
   /**
    * fpTab must be non-null: its top-level frame parents both this dialog and the progress dialog
    * opened in onYes, and its floorplan is what inference runs on. msg is rendered as HTML, not
    * plain text.
    */
   public InferDiffPairDialog(FloorplanTab fpTab, PortSwigCommands.PortFileType type, String fileName, String msg)
   {
      super(fpTab.getTopLevelFrame(), 3, "Infer differential pairs");

      m_fpTab = fpTab;
      m_type = type;
      m_fileName = fileName;
      m_msg = msg;

      setOptionType(BaseDialog.OptionType.YES_NO_OPTION);
      init();
      
      this.setPreferredSize(SwingUtils.scaleSize(700, 600));
   }

   @Override
   protected String getInfoText()
   {
      return ("Imported ports could be used to infer differential pairs. Would you like to infer these pairs?");                          
   }

   /**
   * Return the content panel for custom content
   * 
   * @return content component
   */
   protected Component createActionContent()
   {
      JPanel panel = getJPanel();
      panel.add(new HScrollPane(getHtmlPane()));
      return panel;
   }

   @Override
   protected void onYes()
   {
      // The task cannot be cancelled and shows indeterminate progress. endTask ignores the final
      // state, so this method has no handling of its own for how the task ended or for a
      // CommandFailedException thrown by runTask.
      LongTask inferDiffPairs = new LongTask()
      {
         @Override
         public String getTaskTitle()
         {
            return "Inferring differential pairs";
         }

         @Override
         public String getTaskInitialMessage()
         {
            return getTaskTitle();
         }

         @Override
         public boolean canCancelTask()
         {
            return false;
         }

         public void runTask() throws CommandFailedException
         {
            // The stored file name and port file type are forwarded unchanged, read when the task
            // runs rather than when the dialog was built.
            PortSwigCommands cmds = new PortSwigCommands();
            cmds.inferDiffPairs(m_fpTab.getFloorplan(), m_fileName, m_type);
         }

         @Override
         public void endTask(int state)
         {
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

      };

      new ProgressDialog(m_fpTab.getTopLevelFrame(), inferDiffPairs).startLongTask();

      super.onYes();
   }
   
   private HEditorPane getHtmlPane()
   {
      final String tip = "Editor Pane";
      HEditorPane htmlPane = new HEditorPane("text/html", m_msg, PAResourceItoN.InferDiffPairDialog_EDITOR_PANE);
      htmlPane.setEditable(false);
      // Placing the caret at offset 0 keeps the view at the top of the message when it opens
      // inside the scroll pane.
      htmlPane.setCaretPosition(0);
      return htmlPane;
   }
}
