/*
 * Command handler that adds an instance tree view to the workspace and then refreshes the GUI. The
 * active selection is passed along when it is an instance. The work is queued on the Swing event
 * thread.
 */
package ui.views.cmdhandler;

import javax.swing.SwingUtilities;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class ShowHierarchy extends ProjectCommandHandler {
   public ShowHierarchy(ProjectTab tab) {
      super(tab);
   }

   public boolean canRun() {
      return m_projTab.getNetlist() != null && m_projTab.getNetlist().hasNetlistNodes();
   }
   
   public boolean canShow() {
      return !m_project.isPinPlanningMode() && !m_projTab.getDesign().isEmpty();
   }

   public void run() {
      // Because of invokeLater, run returns before the view is added.
      SwingUtilities.invokeLater(()->_run());
   }
   
   private void _run() {
      Selectable s = m_projTab.getSelection().getActiveSelectedObject();
      // No selection, or a selected object of any other type, passes null.
      Instance i = s != null && s.getObjectType() == RDISelectableType.INSTANCE? (Instance)s : null;
      m_projTab.getWorkspace().addInstanceTreeView(i);
      m_projTab.getMainWindow().updateGUI();
   }

   @Override
   public String getHandlerName() {
      return "ShowHierarchy";
   }
}
