/*
 * Command handler that shows or hides the child graphs of selected IP design graph nodes, with the
 * direction fixed at construction by m_show. getSelectedNodes keeps only nodes whose source file
 * has an IP type, whose display can be toggled, and whose current state differs from the target.
 * As a result, canRun is true only when at least one node would change.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.design.DesignGraphNode;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class ShowIPHierarchy extends ProjectCommandHandler {
   private final boolean m_show;

   public ShowIPHierarchy(ProjectTab tab, boolean show) {
      super(tab);
      m_show = show;
   }

   @Override
   public String getHandlerName() {
      return "ShowIPHier";
   }
   
   @Override
   public boolean canRun() {
      return getSelectedNodes(m_show).size() > 0;
   }
   
   @Override
   public boolean canShow() {
      return m_project.isRTLMode();
   }

   @Override
   public void run() {
      ArrayList<DesignGraphNode> nodes = getSelectedNodes(m_show);
      for (DesignGraphNode node : nodes) {
         // These checks repeat the filter already applied in getSelectedNodes.
         if (node != null && node.canSetChildGraphDisplay()) {
            node.setChildGraphDisplay(m_show);
         }
      }
   }

   private ArrayList<DesignGraphNode> getSelectedNodes(boolean toShow) {
      ArrayList<DesignGraphNode> nodes = new ArrayList<>();
      for (Selectable selectable : m_projTab.getSelection().findObjects(RDISelectableType.DESIGN_GRAPH_NODE)) {
         DesignGraphNode node = (DesignGraphNode) selectable;
         if (node.getSrcFile() != null && node.getSrcFile().getType().isIpType()) {
            // For example, with toShow true, a node already showing its child graph is skipped;
            // with toShow false, only nodes currently showing it are kept.
            if (toShow && !node.isChildGraphDisplayed() && node.canSetChildGraphDisplay()) {
               nodes.add(node);
            } else if (!toShow && node.isChildGraphDisplayed() && node.canSetChildGraphDisplay()) {
               nodes.add(node);
            }
         }
      }
      return nodes;
   }
}
