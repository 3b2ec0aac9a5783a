/*
 * Opens the example-project wizard. The command is hidden in simulation standalone mode and can
 * always run.
 */
package ui.views.cmdhandler.project;

import ui.PABaseTab;
import ui.dlg.project.example.ExampleProjectWizard;
import ui.utils.jide.wizard.HWizardDialog;
import ui.views.cmdhandler.BaseCommandHandler;

public class OpenExampleProjectCommandHandler
    extends BaseCommandHandler {
  private static final String TITLE = "Open Example Project";

  public OpenExampleProjectCommandHandler(PABaseTab projTab) {
    super(projTab);
  }
  
  public boolean canShow() {
  	return !isSimulationStandaloneMode();
  }

  public boolean canRun() {
    return true;
  }

  /**
   * A new wizard is built on each run, so no state carries over between invocations.
   */
  public void run() {
    ExampleProjectWizard dlg = new ExampleProjectWizard();
    HWizardDialog.showDialog(dlg);    
  }

  public String getHandlerName() {
    return "OpenExampleProject";
  }
}
