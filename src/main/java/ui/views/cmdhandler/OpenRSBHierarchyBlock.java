/*
 * Opens designs from the system builder view based on the active selection. Every selected
 * hierarchical block is shown in the workspace. Selected repository blocks that can open as block
 * designs are shown in, or opened into, the IP integrator view. Any other selection shows the
 * system's root block. For repository blocks, run first shows scoped designs that are already
 * open; then, after a confirmation when more than one block qualifies, a long task behind a
 * progress dialog opens scoped designs not yet open and reference designs matched by file name
 * against the project's block design files.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;

import ui.cmd.RSBCommands;
import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBReposBlock;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemTab;
import ui.views.task.DesignTask;
import ui.views.task.SystemTaskView;

/**
 * The <CODE>OpenRSBHierarchyBlock</CODE> command handler opens the design of
 * the selected hierarchical blocks, the block designs of the selected
 * repository blocks, or otherwise the root block of the system.
 */
public class OpenRSBHierarchyBlock extends ProjectCommandHandler
{
   private SystemTab m_systemTab;
   /**
    * When set, block containers that use a scoped design show the open scoped simulation system
    * instead of the open scoped system; only the first pass in run reads it.
    */
   private boolean m_isSimRef;
   
   public OpenRSBHierarchyBlock(SystemTab tab)
   {
      super(tab);
      m_systemTab = tab;
   }
   
   public OpenRSBHierarchyBlock(SystemTab tab, boolean isSimRef)
   {
      // Chains to the one-argument constructor so the tab is stored before the flag is set; the
      // one-argument form leaves the flag false.
      this(tab);
      m_isSimRef = isSimRef;
   }

   /*
    * (non-Javadoc)
    * 
    * @see ui.views.cmdhandler.project.ProjectCommandHandler#canShow()
    */
   @Override
   public boolean canShow()
   {
      return true;
   }

   /*
    * (non-Javadoc)
    * 
    * @see ui.views.cmdhandler.project.ProjectCommandHandler#canRun()
    */
   @Override
   protected boolean canRun()
   {
      return true;
   }

   /*
    * (non-Javadoc)
    * 
    * @see ui.frmwork.cmd.CommandHandler#getHandlerName()
    */
   @Override
   public String getHandlerName()
   {
      return "OpenRSBHierarchyBlock"; //$NON-NLS-1$
   }

   /*
    * (non-Javadoc)
    * 
    * @see ui.frmwork.cmd.CommandHandler#run()
    */
   @Override
   protected void run()
   {
      final String title;
      // The branch is chosen from the single active object, but each branch then acts on every
      // matching object in the system tab's selection, so a multi-selection is handled as a whole.
      Selectable sel = m_projTab.getSelection().getActiveSelectedObject();
      if (sel instanceof RSBHierarchicalBlock) 
      {
         for (Selectable obj : m_systemTab.getSelection().findObjects(PASelectableType.RSB_HIERBLOCK))
         {
            m_systemTab.getWorkspace().showSystemBuilderDesign((RSBHierarchicalBlock) obj);
         }
      }
      else if ((sel instanceof RSBReposBlock) && ((RSBBlock)sel).canOpenAsBD())
      {
         // Becomes true if any selected block is a reference block design block, even one that
         // cannot open as a block design; it only picks the progress title.
         boolean isRef = false;
         // if reference block, then use selected in SystemTab, in case the open was hierarchical
         final ArrayList<RSBReposBlock> col = new ArrayList<RSBReposBlock>();
         for (Selectable obj : m_systemTab.getSelection().findObjects(PASelectableType.RSB_BLOCK))
         {
            RSBBlock blk = (RSBBlock)obj;
            // Only blocks that can open as a block design are collected; the cast to RSBReposBlock
            // relies on such blocks being repository blocks.
            if (blk.canOpenAsBD())
            {
               col.add((RSBReposBlock)blk);
            }
            if (blk.isReferenceBDBlk())
            {
               isRef = true;
            }
         }

         for (RSBReposBlock blk : col)
         {
            if (blk.usesScopedBD())
            {
               // Zero means no scoped system is open for the block; only a nonzero handle is shown
               // now, and the long task below opens the rest.
               long cPtr = 0;
               if (blk.isBlockContainer() && m_isSimRef)
                  cPtr = blk.getOpenScopedSimulationBDSystem();
               else 
                  cPtr = blk.getOpenScopedBDSystem();

               if (cPtr != 0)
               {
                  SystemTaskView taskView = (SystemTaskView) 
                        m_systemTab.getPlanAheadTab().getTaskView(DesignTask.IP_INTEGRATOR);
                  taskView.showSystemDesign(cPtr);
               }
            }
         }
         
         // open the block designs that are not open yet in a long task
         title = isRef ? "Open Block Design" : "View Block Design"; //$NON-NLS-1$
         // The task cannot be cancelled, shows indeterminate progress and does nothing at its end;
         // its title comes from isRef, so the title must be set before the task is built.
         LongTask task = new LongTask()
         {
            public String getTaskTitle() { return title; }
            public String getTaskInitialMessage() { return "Opening block design"; } //$NON-NLS-1$
            public boolean canCancelTask() { return false; }
            public boolean isIndeterminate() { return true; }
            public void endTask(int state) {}
            public boolean showProgressBarImmediately() { return false; }

            public void runTask() throws CommandFailedException
            {  
               // Maps a reference block design file name to the hierarchy names requested inside
               // it, so each file is opened once even when several selected blocks point into it.
               HashMap<String, ArrayList<String>> refFiles = new HashMap<String, ArrayList<String>>();
               
               for (RSBReposBlock blk : col)
               {
                  if (blk.usesScopedBD())
                  {
                     // Checks the regular open scoped system, not the simulation one, so only
                     // blocks with no open system are opened here.
                     long cPtr = blk.getOpenScopedBDSystem();
                     if (cPtr == 0)
                     {
                        RSBCommands.openScopedBlockDesign(m_projTab.getProject(), blk);
                     }
                  }
                  else
                  {
                     if (blk.isReferenceBDBlk())
                     {
                        String bdHier = blk.getReferenceBDHier();
                        
                        ArrayList<String> hiers = refFiles.get(blk.getReferenceBDFile());
                        if (hiers == null)
                        {
                           hiers = new ArrayList<String>();
                           refFiles.put(bdHier, hiers);
                        }
                        // Null or empty hierarchy names are not added, so a file's list may stay
                        // empty.
                        if (bdHier != null && bdHier.length() > 0)
                           hiers.add(bdHier);
                        refFiles.put(blk.getReferenceBDFile(), hiers);
                     }
                  }
               }
               
               if (refFiles.size() > 0)
               {
                  // Walks the project's block design files and opens each one whose name is a key;
                  // for example, with keys a and b and files a, c, b, file a is opened, then b,
                  // and the loop stops once the map is empty.
                  Iterator<?> iterator = m_projTab.getProject().getFileMgr().getBDFiles().iterator();
                  while (iterator.hasNext())
                  {
                     SrcFile file = (SrcFile) iterator.next();
                     // The hierarchy list is handed to the IP integrator view before the file is
                     // opened, so the open can use it.
                     if (refFiles.containsKey(file.getName()))
                     {
                        ((SystemTaskView)m_projTab.getPlanAheadTab().getTaskView(DesignTask.IP_INTEGRATOR)) .setOpenHierarchy(refFiles.get(file.getName()));
                        // Removing the key keeps a later file with the same name from being opened
                        // again and lets the loop end early.
                        refFiles.remove(file.getName());
                        RSBCommands.openRSBDesign(m_projTab.getProject(), file.getCompositeFile());
                     }
                     if (refFiles.size() == 0)
                        break;
                  }               
               }
            }
         };
         
         // A single block opens without asking; with three qualifying blocks the prompt reads '3'
         // selected blocks, and choosing cancel skips the long task while the already open scoped
         // designs shown above stay shown.
         if (col.size() > 1)
         {
            String msg = "'" + col.size() + "' selected blocks have blocks designs. Would you like to open them?";  //$NON-NLS-1$ //$NON-NLS-2$
            int reply = HOptionPane.showConfirmDialog(m_mainWindow, msg, "View Block Design", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE); //$NON-NLS-1$
            if (reply == JOptionPane.CANCEL_OPTION)
               return;
         }
         
         ProgressDialog dlg = new ProgressDialog(m_projTab.getMainWindow(), task);
         dlg.startLongTask();
      }
      else
      {
         // Used when the active object is neither a hierarchical block nor a repository block that
         // can open as a block design.
         m_systemTab.getWorkspace().showSystemBuilderDesign(m_systemTab.getSystem().getRootBlock());
      }
   }

}
