package ui.frank.cmd;

import ui.MainWindow;
import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.util.FrankUtils;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.views.BaseTab;

/**
 * Shows or hides the flow navigator view of the active main window.
 */
public class ToggleReportNavigatorViewHandler extends FrankCommandHandler
{
  /**
   * Constructor
   * 
   * @param tabRef The tab to used for running this command
   */
  public ToggleReportNavigatorViewHandler(
     BaseTab tabRef )
  {
    super( tabRef );
  }

  /**
   * Run needs an open project tab; showing needs Frank mode and a loaded project, so both are
   * checked separately.
   */
  @Override
  public boolean canRun()
  {
    // must have open project
    return PAUtils.getActiveProjectTab() != null;
  }

  @Override
  public boolean canShow()
  {
    return HSystem.isFrankMode() && FrankUtils.getProject() != null;
  }

  @Override
  public boolean requiresTcl()
  {
    // does not require TCL
    return false;
  }

  @Override
  public void run()
  {
    // The MainWindow is what adds and removes the flow navigator view
    // Use the MainWindow to make sure the flow navigator view is added
    
    MainWindow mainWindow = FrankUtils.getActiveMainWindow();
    
    // The main window owns the navigator view, so the toggle goes through it and flips the current
    // visible state.
    if( mainWindow.isFlowNavigatorVisible() )
    {
      // remove
      mainWindow.setFlowNavigatorVisible( false );
    }
    else
    {
      // add
      mainWindow.setFlowNavigatorVisible( true );
    }
  }

  @Override
  public String getHandlerName()
  {
    return "FrankToggleNavigatorView"; //$NON-NLS-1$
  }
}
