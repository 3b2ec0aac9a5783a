/*
 * Command that opens the Frank console view; it can run and show only while HSystem reports Frank
 * mode.
 */
package ui.frank.view;

import ui.frank.view.helper.FrankViewType;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.view.ShowView;

/**
 * ShowFrankConsoleView: Show FrankConsole View
 * 
 */
public class ShowFrankConsoleView extends ShowView {

  /**
   * Constructor:
   */
  public ShowFrankConsoleView(ProjectTab tab) {
    // Binds this command to the console view type.
    super(tab, FrankViewType.CONSOLE);
  }

  public boolean canRun() {
    return HSystem.isFrankMode();
  }

  public boolean canShow() {
    return HSystem.isFrankMode();
  }

}
