/*
 * Reloads the plot data from the file into a bus plots view that the caller already holds, rather
 * than looking one up or adding one in the workspace. The file is read and validated the same way
 * as in the parent task. The failure dialog comes from the parent's endTask.
 */
package ui.dlg.labtools.ilabusplot;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.labtools.ilabusplot.IlaBusPlotData;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.labtools.ilabusplot.IlaBusPlotsView;
import ui.views.labtools.utils.LabtoolsUtils;

public class UpdateBusPlotTask extends ShowBusPlotTask {
  
  //data members --------------------------------------------------------
  private IlaBusPlotsView m_busPlotsView;
   
  // constructors ----------------------------------------------
  public UpdateBusPlotTask(ProjectTab tab, String csvFilePath, IlaBusPlotsView view) {
    super(tab, csvFilePath);
    m_busPlotsView = view;
  }
  
  //-------------------------------------------------------------------------
  @Override
  public String getTaskTitle() {
    return "Update Bus Plot Data";
  }
  
  //-------------------------------------------------------------------------
  @Override
  public String getTaskInitialMessage() {
    return getTaskTitle() + "...";
  }
      
  //-------------------------------------------------------------------------
  @Override
  public void runTask() throws CommandFailedException {
    TaskStatus status = CommandsProcessor.getTaskStatus();
    try {
      IlaBusPlotData plotData = LabtoolsUtils.getBusPlotData(m_csvPath);
      if (plotData != null && plotData.isValidBusPlotData()) {
        // Only the view given to the constructor is reloaded and the workspace is not consulted,
        // so that view is the one refreshed even if others show the same file.
        m_busPlotsView.reloadPlot(plotData);
        status.setState(TaskStatus.DONE);
      } else {
        status.setState(TaskStatus.FAILED);
      }
    } catch (Exception e) {
      e.printStackTrace();
      status.setState(TaskStatus.FAILED);
    }
  }
  
  //-------------------------------------------------------------------------
  @Override
  public void endTask(int state) {
    // after update completes, release the reference to the bus plots view
    m_busPlotsView = null;
    // The view reference is cleared before the parent's endTask runs; the parent needs only the
    // path and the project tab to build its failure message.
    super.endTask(state);
  }

}
