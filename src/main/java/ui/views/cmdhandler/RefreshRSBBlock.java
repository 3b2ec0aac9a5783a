/*
 * Refreshes reference blocks of a system diagram as a long task shown in a progress dialog. canRun
 * looks only at the active selected object, while run passes every selected block to
 * refreshBlocks. runTask splits the reference blocks into BD and other groups and refreshes each
 * non-empty group through RSBCommands, recording names as it goes. endTask reselects the blocks by
 * those names and, on a clean finish, shows a summary dialog.
 */
package ui.views.cmdhandler;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.cmd.RSBCommands;
import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.SystemTab;

public class RefreshRSBBlock extends ProjectCommandHandler {

   /**
    * The same tab as the base class holds, kept with its SystemTab type for the system-specific
    * calls.
    */
   private SystemTab m_systemTab;

   public RefreshRSBBlock(SystemTab tab) {
      super(tab);
      m_systemTab = tab;
   }

   public boolean canShow() {
      return true;
   }

   protected boolean canRun() {
      // Only the active selected object decides enablement. Other selected blocks do not count
      // here, even though run processes them all.
      Selectable sel = m_systemTab.getSelection().getActiveSelectedObject();
      if(sel instanceof RSBBlock) {
          return (((RSBBlock)sel).isReferenceBDBlk() || ((RSBBlock)sel).isReferenceBlk());
      }
      return false;
   }

   public String getHandlerName() {
      return "RefreshRSBBlock";
   }

   protected void run() {
      // A failed read-only check stops the command before any task is created.
      if (!m_systemTab.checkReadOnly()) return;
      refreshBlocks(m_systemTab.getMainWindow(), m_systemTab.getProject(), m_systemTab.getSystem(), m_systemTab.getSelection().findObjects(PASelectableType.RSB_BLOCK));
   }

   private void refreshBlocks(final Component parent, final Project p, final RSBSystem sys, final Collection<Selectable> col)
   {
       // Both collections are filled in runTask and read in endTask. Full names are used to find
       // blocks again, and str holds the label used when exactly one block was refreshed.
       final ArrayList<String> blks = new ArrayList<String>();
       final StringBuilder str = new StringBuilder(); 
       MsgLongTask task = new MsgLongTask(m_systemTab) {
          public String getTaskTitle() { return "Refresh Module"; }
          public String getTaskInitialMessage() { return "Refreshing module references"; }
          public void runTask() throws CommandFailedException {
             super.runTask();
             ArrayList<RSBBlock> refBlks = new ArrayList<RSBBlock>();
             ArrayList<RSBBlock> refBDBlks = new ArrayList<RSBBlock>();
             for(Selectable sel : col) {
                 if(sel instanceof RSBBlock) {
                     final RSBBlock blk = (RSBBlock)sel;
                     if (blk.isReferenceBDBlk() || blk.isReferenceBlk()) {
                          blks.add(blk.getFullName());
                          if(blk.isReferenceBDBlk())
                              refBDBlks.add(blk);
                          else
                               refBlks.add(blk);
                          
                         // Relative names are appended with no separator; the result is only shown
                         // when a single block was refreshed.
                         str.append(RSBSystem.getRelativeName(blk));
                     }
                 }
             }
             
             // BD-referenced blocks are refreshed in their own call, before the other reference
             // blocks.
             if(refBDBlks.size() > 0) {
                 RSBCommands.refreshBlocks(p,sys,refBDBlks);
             }
             
             if(refBlks.size() > 0) {
                 RSBCommands.refreshBlocks(p,sys,refBlks);
             }

          }
          public void endTask(int state) {
             super.endTask(state);
             // Reselect the refreshed blocks by name
             final ArrayList<Selectable> arr = new ArrayList<Selectable>();
             for(String str : blks) {
                  RSBBlock blk = m_systemTab.getSystem().getBlock(str);
                  if(blk != null) arr.add(blk);
              }

             // The selection is replaced only when at least one block was found; otherwise it is
             // left untouched.
             if (arr.size() != 0) m_systemTab.getSelection().replace(arr.iterator(), this);

             // The summary appears only for a DONE state with no error or critical warning
             // messages.
             if (state == TaskStatus.DONE) {
                if (!m_msgListener.hasErrorMessages() && !m_msgListener.hasCriticalWarningMessages()) {
                   String tip = "Refresh module references completed successfully.";
                   String msg = "'" + blks.size() + "' module references updated successfully.";
                   // For example, three refreshed blocks give "'3' module references updated
                   // successfully.", while one block is reported by its relative name.
                   if(blks.size() == 1) {
                       msg = "'" + str + "' module updated successfully";
                   }
                   HOptionPane.showMessageDialog(m_systemTab.getTopLevelFrame(), msg, "Refresh Module References", JOptionPane.INFORMATION_MESSAGE);
                }
             }
          }
       };
       // startLongTask drives runTask and then endTask under this dialog.
       ProgressDialog dlg = new ProgressDialog(parent, task);
       dlg.startLongTask();
    }
}
