/*
 * Runs a background task that parses the file at the stored path into bus plot data and shows it
 * in the program-and-debug workspace. If a plots view is already open for that path it is
 * reloaded; otherwise a new view is added. runTask reports DONE or FAILED through the shared task
 * status rather than throwing. endTask then turns a FAILED state into a message dialog on the
 * event thread.
 */
package ui.dlg.labtools.ilabusplot;

import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.labtools.ilabusplot.IlaBusPlotData;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.labtools.ilabusplot.IlaBusPlotsView;
import ui.views.labtools.utils.LabtoolsUtils;
import ui.views.message.cmd.MsgLongTask;
import ui.views.workspace.ProgramDebugWorkspace;

public class ShowBusPlotTask extends MsgLongTask{

  //data members ---------------------------------------------------------
  
  private static String INVALID_FILE = "Ensure that this file is the csv or ila_data format exported by write_hw_ila_data and "
  								    + "does not contain any enumerated probe values.\n";
  /** The path of the imported CSV */
  protected String m_csvPath;
  
  /** Project tab */
  protected ProjectTab m_projTab;
  
  // constructors ----------------------------------------------
  
  public ShowBusPlotTask(ProjectTab tab, String csvFilePath) {
    m_projTab = tab;
    m_csvPath = csvFilePath;
  }

  //-------------------------------------------------------------------------
  @Override
  public String getTaskTitle() {
    return PACommandNames.SHOW_BUS_PLOT.getCaption();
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
    // Any exception while reading or displaying is caught and recorded as FAILED, so endTask shows
    // the same dialog as it does for unreadable or invalid data.
    try {
      IlaBusPlotData plotData = LabtoolsUtils.getBusPlotData(m_csvPath);
      if (plotData != null && plotData.isValidBusPlotData()) {
        int i = 0;
        IlaBusPlotsView busPlotsView = null;
        ProgramDebugWorkspace workspace = (ProgramDebugWorkspace) m_projTab.getWorkspace();
        // The view lookup is keyed by the file path, so showing the same file again refreshes the
        // existing view instead of opening a second one.
        if (workspace != null  && (busPlotsView = workspace.getIlaBusPlotsView(m_csvPath)) != null) {
          busPlotsView.reloadPlot(plotData);
        } else {
          workspace.addIlaBusPlotsView(plotData);
        }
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
    super.endTask(state);
    if (state == TaskStatus.FAILED) {
      // The dialog is posted to the event dispatch thread and skipped if the project tab reports
      // itself dead by the time it runs.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if (m_projTab.isDead()) {
            return;
          }
          String msg = "File " + m_csvPath + " is not a valid ILA Bus Plot data file.\n" + INVALID_FILE;
          HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Show Bus Plot", 2);
        }
      });
    }
  }
  
}
