/*
 * A panel with a border layout that keeps its view and its parent content panel, then runs its
 * setup step once from the constructor.
 */
package ui.views.pbf.instances;

import java.awt.BorderLayout;

import ui.utils.swing.panel.HPanel;
import ui.views.pbf.PBFContentPanel;
import ui.views.pbf.PBFView;

public class PBFInstancesPanel extends HPanel {

   private PBFView m_view;
   private PBFContentPanel m_parent;


   public PBFInstancesPanel(final PBFView view, final PBFContentPanel parent) {
      super(new BorderLayout());
      m_view = view;
      m_parent = parent;

      _init();
   }


   private void _init() {
   }
}
