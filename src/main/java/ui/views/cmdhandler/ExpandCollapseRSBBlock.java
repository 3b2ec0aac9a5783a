/*
 * Expands or collapses hierarchical blocks in the active system builder view, either every block
 * or only the selected ones, as chosen by the two constructor flags. run dispatches to one of the
 * view's four expand or collapse methods. canRun enables the command only when that call would
 * change at least one block. Both do nothing when the active view is not a SystemBuilderView.
 */
package ui.views.cmdhandler;

import java.util.Collection;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.views.HInternalFrame;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.systembuilder.SystemTab;

public class ExpandCollapseRSBBlock extends ProjectCommandHandler
{
   private SystemTab m_sysTab;
   /**
    * m_isExpand picks expand over collapse and m_isAll picks every block over the selection;
    * together they select one of four view calls.
    */
   private boolean m_isExpand;
   private boolean m_isAll;
   public ExpandCollapseRSBBlock(SystemTab tab,
         boolean isExpand, boolean isAll)
   {
      super(tab);
      m_sysTab = tab;
      m_isExpand = isExpand;
      m_isAll = isAll;
   }
   
   @Override
   protected void run()
   {
      HInternalFrame view = m_sysTab.getWorkspace().getActiveView();
      if(view instanceof SystemBuilderView)
      {
         SystemBuilderView sysView = (SystemBuilderView)view;
         if(m_isExpand)
         {
            if(m_isAll)
               sysView.expandAll();
            else
               sysView.expandSelected();
         }
         else
         {
            if(m_isAll)
               sysView.collapseAll();
            else 
               sysView.collapseSelected();
         }
      }
   }

   @Override
   protected boolean canRun()
   {
      boolean canRun = false;
      HInternalFrame view = m_sysTab.getWorkspace().getActiveView();
      if(view instanceof SystemBuilderView)
      {
         SystemBuilderView parentView = (SystemBuilderView)view;
         RSBDesign topDesign = parentView.getTopDesign();
         if(m_isExpand)
         {
            if(m_isAll)
            {
               // Expand all is enabled by any non-empty hierarchical design whose parent block is
               // not yet expanded in the view.
               Collection<RSBDesign> col = topDesign.getAllHierarchicalBlocks(false);
               for(RSBDesign design : col)
               {
                  if(!design.isEmpty() && !parentView.isExpanded(design.getParent()))
                  {
                     canRun = true;
                     break;
                  }
               }
            }
            else
            {
               Collection<Selectable> col = m_sysTab.getSelection().findObjects(PASelectableType.RSB_HIERBLOCK);
               for(Selectable sel : col)
               {
                  RSBHierarchicalBlock blk = (RSBHierarchicalBlock)sel;
                  // A selected block counts only if the view shows it, its design has content and
                  // it is still collapsed.
                  if(parentView.hasObject(parentView.getObjectId(blk)) && !blk.getDesign().isEmpty() && !parentView.isExpanded(blk))
                  {
                     canRun = true;
                     break;
                  }
               }
            }
         }
         else
         {
            if(m_isAll)
            {
               // Collapse all walks every block of the top design and stops at the first
               // hierarchical block that is shown and expanded; non-hierarchical blocks are
               // skipped.
               Collection<RSBBlock> col = parentView.getTopDesign().getAllBlocks();
               for(Selectable sel : col)
               {
                  if(sel instanceof RSBHierarchicalBlock)
                  {

                     RSBHierarchicalBlock blk = (RSBHierarchicalBlock)sel;
                     if(parentView.hasObject(parentView.getObjectId(blk)) && parentView.isExpanded(blk))
                     {
                        canRun = true;
                        break;
                     }
                  }
               }
            }
            else
            {
               Collection<Selectable> col = m_sysTab.getSelection().findObjects(PASelectableType.RSB_HIERBLOCK);
               for(Selectable sel : col)
               {
                  RSBHierarchicalBlock blk = (RSBHierarchicalBlock)sel;
                  // Unlike the expand case, an empty design does not matter here: any shown,
                  // expanded, selected block enables collapse.
                  if(parentView.hasObject(parentView.getObjectId(blk)) && parentView.isExpanded(blk))
                  {
                     canRun = true;
                     break;
                  }
               }
            }
         }
      }
      return canRun;
   }

   @Override
   public String getHandlerName()
   {
      return "ExpandCollapseRSBBlock";
   }

}
