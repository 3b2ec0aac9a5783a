/*
 * Lets the user pick an ILA bus plot data file for a program-and-debug design and, once the file
 * passes its checks, plots it in a background ShowBusPlotTask under a ProgressDialog. The picker
 * dialog is created once and reused, and on each run it is preset to the first selected ILA when
 * there is one. CSV files are opened and their first line is checked before plotting, while
 * ILA-extension files go straight to the task.
 */
package ui.views.cmdhandler.labtools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import ui.data.labtools.HardwareManager;
import ui.dlg.common.ProgressDialog;
import ui.dlg.labtools.ilabusplot.LoadBusPlotCsvDialog;
import ui.dlg.labtools.ilabusplot.ShowBusPlotTask;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.utils.LabtoolsUtils;

public class ShowBusPlot extends ProjectCommandHandler {

  /**
   * Created on the first run and kept, so later runs reuse the same dialog instance.
   */
  private LoadBusPlotCsvDialog m_busCsvDialog = null;

  public ShowBusPlot(ProjectTab projTab) {
    super(projTab);
  }

  @Override
  protected boolean canRun() {
    return canShow();
  }

  @Override
  public boolean canShow() {
    return m_projTab.getDesign().isProgramDebug();
  }


  @Override
  protected void run() {
    if (!canRun()) return;

    if (m_busCsvDialog == null) {
      m_busCsvDialog = new LoadBusPlotCsvDialog(m_projTab, HardwareManager.getCurrentDevice());
    }

    // Only the first selected ILA name is passed on; with no ILA selected, setSelectedIlaName is
    // not called at all.
    ArrayList<String> selectedIlas = HardwareManager.getSelectedIlas(m_projTab.getSelection());
    if (selectedIlas != null && selectedIlas.size() > 0) {
      m_busCsvDialog.setSelectedIlaName(selectedIlas.get(0));
    }
    m_busCsvDialog.showDialog();

    if ( m_busCsvDialog.isOK() ) {
      String csvFilePath = m_busCsvDialog.getIlaBusPlotDataFilePath();
      String fileExt = HFileUtils.getExtension(csvFilePath);

      if (Strings.isValid(fileExt)) {
        if (HFileView.isCsvExtension(fileExt)) {

        try {
          String line = LabtoolsUtils.getFirstLineOfBusPlotCsvFile(csvFilePath);
          if (line != null) {
            if (LabtoolsUtils.isBusPlotHeader(line)) {
         	  StringTokenizer tokens = new StringTokenizer(line, ",");
         	  // A bus plot header needs more than three comma-separated columns; with three or
         	  // fewer, or a line that fails isBusPlotHeader, the file is skipped without any
         	  // message.
         	  if (tokens.countTokens() > 3){
                ShowBusPlotTask task = new ShowBusPlotTask(m_projTab, csvFilePath);
                ProgressDialog progressDialog = new ProgressDialog(m_mainWindow, task);
                progressDialog.setDisplayError(true);
                progressDialog.startLongTask();
         	  }
            }
          } else {
            // This warning appears only when the file yields no first line; other rejected CSV
            // files end silently.
            String msg = "File " + csvFilePath + " is not a valid ILA Bus Plot data file.";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Show Bus Plot", JOptionPane.WARNING_MESSAGE);
          }
        } catch (IOException e) {
        	// csv file could not be read; nothing to show
        }
        } else if(HFileView.isIlaExtension(fileExt)){
          // ILA-extension files skip the header check; any extension that is neither CSV nor ILA
          // falls through and nothing runs.
          ShowBusPlotTask task = new ShowBusPlotTask(m_projTab, csvFilePath);
          ProgressDialog progressDialog = new ProgressDialog(m_mainWindow, task);
          progressDialog.setDisplayError(true);
          progressDialog.startLongTask();
        }
      }
    }

  }

  public String getHandlerName() {
    return "ShowBusPlot";
  }
}
