/*
 * Command handler that opens the lab edition export dialog for the project tab, creating a new
 * dialog on each run.
 */
package ui.views.cmdhandler.export;

import ui.dlg.project.ExportLabEditionDialog;
import ui.utils.HSystem;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

public class ExportLabEdition extends FloorplanCommandHandler {
  
  public ExportLabEdition(FloorplanTab floorplanTab) {
    super(floorplanTab);
  }
  
  @Override
  public boolean canRun() {
	// need valid implementation run with a bit file
    return m_project.hasImplRun() && m_project.getCurrImplRun().hasBitstreamFile();
  }
  
  @Override
  public boolean canShow() {
    // Visibility is independent of enablement: the item is hidden in lab tools standalone, system
    // view, pin planning and waveform standalone modes.
    return !HSystem.isLabtoolsStandaloneMode() && !HSystem.isSystemViewMode() && !m_project.isPinPlanningMode() && !HSystem.isWaveformStandaloneMode();
  }
  
  @Override
  public void run() {
    ExportLabEditionDialog dlg = new ExportLabEditionDialog(m_projTab);
    dlg.showDialog();
  }
  
  @Override
  public String getHandlerName() {
    return "ExportLabEdition";
  }
}
