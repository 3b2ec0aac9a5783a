/*
 * Abstract internal-frame base for welcome views. Its constructors forward to HInternalFrame, and
 * subclasses supply the banner component and the clearing of recent projects, checkpoints and IP
 * locations.
 */
package ui.views.welcome;

import javax.swing.JComponent;

import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.View;

public abstract class GettingStartedBaseView extends HInternalFrame {

   public GettingStartedBaseView(View viewType, BaseTab tab) {
      super(viewType, tab);
   }

   public GettingStartedBaseView(View viewType, BaseTab tab, String title) {
      super(viewType, tab, title);
   }

   abstract public JComponent getWelcomeBanner();
   abstract public void clearRecentProjects();
   abstract public void clearRecentCheckpoints();
   abstract public void clearRecentIPLocations();
}
