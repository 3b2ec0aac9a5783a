/*
 * Includes selected external address paths in the system's address space, or excludes them from
 * it, with the direction fixed at construction. canRun enables the command when some selected path
 * would change state. run checks read-only status, calls before(), and then gathers master
 * segments, unassigned blocks and their address spaces into lists. Those lists go to a LongTask
 * run under a ProgressDialog, which issues the RSBCommands calls inside one command group. In
 * endTask the task closes the group, restores the first address editor's search and calls after(),
 * which pairs with the earlier before().
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.systembuilder.RSBAddrBlock;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBAddrSpace;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.systembuilder.AddressEditor;
import ui.views.systembuilder.SystemTab;

public class ExcludeFromAddrSpace extends AddressEditorCmdHandler
{
   private SystemTab m_systemTab;
   /**
    * True for exclude and false for include; it picks which excluded state canRun and the
    * collection loop look for, and the task's title and message.
    */
   private boolean m_excludeFromAddrSpace;
   
   public ExcludeFromAddrSpace(SystemTab tab,
         boolean isExclude)
   {
      super(tab);
      m_systemTab = tab;
      m_excludeFromAddrSpace =isExclude;
   }

   @Override
   public boolean canShow()
   {
      return true;
   }

   @Override
   protected boolean canRun()
   {
      SelectionMgr sel = m_systemTab.getSelection();
      Collection<Selectable> segs = sel.findObjects(PASelectableType.RSB_ADDR_PATH);
      // Enabled as soon as one selected path is external, valid and not yet in the target state;
      // for example, in exclude mode a selection of one internal path and one valid, external,
      // unexcluded path enables it.
      if(m_excludeFromAddrSpace)
      {
         for(Selectable obj : segs)
         {
            if(!((RSBAddrPath)obj).isInternal() && ((RSBAddrPath)obj).isValid() && !((RSBAddrPath)obj).isExcluded())
               return true;
         }
      }
      else
      {
         for(Selectable obj : segs)
         {
            if(!((RSBAddrPath)obj).isInternal() && ((RSBAddrPath)obj).isValid() && ((RSBAddrPath)obj).isExcluded())
               return true;
         }
      }
      return false;
   }

   @Override
   public String getHandlerName()
   {
      return "ExcludeFromAddrSpace";
   }

   @Override
   protected void run()
   {
      // Returning here, before before(), keeps before() and after() paired, since after() is only
      // called from the task's endTask.
      if (!m_systemTab.checkReadOnly())
         return;
      this.before();
      this.includeExcudeAddrPath();
   }
   
   private void includeExcudeAddrPath()
   {
      Collection<Selectable> col = m_systemTab.getSelection().findObjects(PASelectableType.RSB_ADDR_PATH);
      final ArrayList<RSBAddrSegment> segs = new ArrayList<RSBAddrSegment>();
      final ArrayList<RSBAddrBlock> addrBlks = new ArrayList<RSBAddrBlock>();
      final ArrayList<RSBAddrSpace> addrSpace = new ArrayList<RSBAddrSpace>();
      for(Selectable sel : col)
      {
         RSBAddrPath addrPath = (RSBAddrPath)sel;
         // A path's master segment is queued only when its excluded state differs from the
         // requested one and it has a master segment.
         if(((m_excludeFromAddrSpace && !addrPath.isExcluded())||(!m_excludeFromAddrSpace && addrPath.isExcluded()))
               && addrPath.getMasterSegment()!=null)
            segs.add(addrPath.getMasterSegment());
         // Unassigned paths add their slave segment and master address space at the same position
         // of two parallel lists, so index i of addrBlks belongs with index i of addrSpace.
         if(!addrPath.isAssigned())
         {
            addrBlks.add(addrPath.getSlaveSegment());
            addrSpace.add(addrPath.getMasterAddrSpace());
         }
      }
      Collection<AddressEditor> editors = m_systemTab.getWorkspace().getAddressEditorViews();
      Iterator editorIter = editors.iterator();
      // Only the first address editor's search is saved and cleared here; endTask restores it on
      // the first editor of the same collection.
      if (editorIter.hasNext())
      {
         AddressEditor editor = (AddressEditor)editorIter.next();
         editor.saveSearchText();
         editor.clearSearch();
      }
      LongTask task = new LongTask()
      {

         @Override
         public String getTaskTitle()
         {
            return ExcludeFromAddrSpace.this.m_excludeFromAddrSpace ? "Exclude" : "Include";
         }

         @Override
         public String getTaskInitialMessage()
         {
            return ExcludeFromAddrSpace.this.m_excludeFromAddrSpace ? "Excluding from address space" : "Including in address space";
         }

         @Override
         public boolean canCancelTask()
         {
            return false;
         }

         @Override
         public void runTask() throws CommandFailedException
         {
            // A command group is opened only when there are segments; endTask closes it under the
            // same condition, so the two calls stay paired.
            if (segs.size() > 0)
            {
               CommandsProcessor.sharedInstance().startCommandGroup();
            }
            if(m_excludeFromAddrSpace)
            {
               RSBCommands.excludeAddressSegment(m_systemTab.getProject(), m_systemTab.getSystem(), segs);
               // Block exclusion runs after segment exclusion and only when unassigned paths were
               // found; in include mode the block lists are not used.
               if(addrBlks.size() > 0)
                  RSBCommands.excludeAddressBlock(m_systemTab.getProject(), m_systemTab.getSystem(), addrSpace, addrBlks);
            }
            else
               RSBCommands.includeAddressSegment(m_systemTab.getProject(), m_systemTab.getSystem(), segs);
         }

         @Override
         public void endTask(int state)
         {
            if (segs.size() > 0)
            {
               CommandsProcessor.sharedInstance().finishCommandGroup();
            }
            Iterator editorIterator = editors.iterator();
            if (editorIterator.hasNext())
            {
               AddressEditor editor = (AddressEditor)editorIterator.next();
               editor.restoreSearch();
            }
            ExcludeFromAddrSpace.this.after();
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
      
      // The dialog drives the task, so closing the command group, restoring the search and calling
      // after() happen in endTask, not in this method.
      ProgressDialog dlg= new ProgressDialog(m_projTab.getTopLevelFrame(), task);
      dlg.startLongTask();
   }


}
