/*
 * Forces the project's file manager to rebuild its graph and then calls updateStale on the sources
 * view. The action is enabled whenever no long task is running, regardless of selection or
 * read-only state.
 */
package ui.views.fileset;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import ui.frmwork.PACommandNames;
import ui.project.Project;
import ui.utils.HSystem;
import ui.views.ProjectTab;

public class UpdateHierarchyAction extends SourceAction {
   private ProjectTab m_projTab;
   
   public UpdateHierarchyAction(ProjectTab projectTab) {
      super(projectTab, PACommandNames.UPDATE_HIER.getKey());
      m_projTab = projectTab;
      putValue(Action.NAME, PACommandNames.UPDATE_HIER.getCaption());
      putValue(Action.SHORT_DESCRIPTION, PACommandNames.UPDATE_HIER.getCaption());
      putValue(Action.LONG_DESCRIPTION, PACommandNames.UPDATE_HIER.getDescription());
      putValue(Action.SMALL_ICON, PACommandNames.UPDATE_HIER.getSmallIcon());
   }

   /**
    * @see ui.views.fileset.SourceAction#isEnabled()
    */
   @Override
   public boolean isEnabled() {
      return !HSystem.isLongTaskRunning();
   }

   public void updateHierarchy() {
      actionPerformed(null);
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      forceUpdate();
   }

   private void forceUpdate() {
      Project p = m_projTab.getProject();
      // The graph is rebuilt first so the sources view update works from the new data.
      p.getFileMgr().forceUpdateGraph();
      m_projTab.getPlanAheadTab().getSourcesView().updateStale();
   }
}
