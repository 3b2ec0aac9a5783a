/*
 * Command handler that rotates the selected RSB block left or right, as fixed by the constructor
 * flag. It is enabled only while the active selection is an RSBBlock, and the rotation is applied
 * to every system builder view of the tab's workspace.
 */
package ui.views.cmdhandler;

import ui.data.Selectable;
import ui.data.systembuilder.RSBBlock;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.systembuilder.SystemTab;

public class RotateRSBBlock extends ProjectCommandHandler {
   private boolean m_isLeft;

   public RotateRSBBlock(
         ProjectTab projTab,
         boolean isLeft) {
      super(projTab);
      m_isLeft = isLeft;
   }

   protected boolean canRun() {
      Selectable sel = m_projTab.getSelection().getActiveSelectedObject();
      return sel != null && sel instanceof RSBBlock;
   }

   public String getHandlerName() {
      return "RotateRSBBlock";
   }

   protected void run() {
      // The cast means this handler only works on a SystemTab. Nothing rotates unless
      // checkReadOnly returns true.
      if (!((SystemTab)m_projTab).checkReadOnly())
         return;
      Selectable sel = m_projTab.getSelection().getActiveSelectedObject();
      if (sel instanceof RSBBlock) {
         for (SystemBuilderView view : m_projTab.getWorkspace().getSystemBuilderViews()) {
            view.rotateSelected(m_isLeft);
         }
      }
   }
}
