/*
 * Asks the user for a project file and opens it through the base tab. The mode sets the file
 * filters and the dialog title, and the chosen file's extension decides whether it opens or an
 * error dialog is shown.
 */
package ui.views.cmdhandler.project;

import java.util.ArrayList;

import ui.PABaseTab;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.project.ProjectNameChooser;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.BaseCommandHandler;

public class OpenProjectCommandHandler
    extends BaseCommandHandler {
  private static final String TITLE = "Open Project";

  public OpenProjectCommandHandler(PABaseTab baseTab) {
    super(baseTab);
  }

  public boolean canShow() {
  	return !isSimulationStandaloneMode();
  }

  public boolean canRun() {
    return true;
  }

  /**
   * Returning true asks the framework to defer run() with an invoke-later call, not run it inline.
   */
  public boolean shouldRunInInvokeLater() {
    return true;
  }
  
  public void run() {
    ArrayList<HFileFilter> filters;
    // Lab-tools standalone mode offers only .lpr files. The other branches filter on .xpr.
    if (HSystem.isLabtoolsStandaloneMode()) {
      filters = new ArrayList<HFileFilter>(1);
      HFileFilter lprFilter = new HFileFilter(new String[] {"lpr"}, "Vivado Lab Edition Project Files");
      filters.add(lprFilter);
    } else if (HSystem.isVivadoLiteMode()) {
      filters = new ArrayList<HFileFilter>(1);
      HFileFilter xprFilter = new HFileFilter(new String[] {"xpr"}, "Vivado Project Files");
      filters.add(xprFilter);
    } else if (HSystem.isRubikMode()) {
      filters = new ArrayList<HFileFilter>(2);
      HFileFilter tprFilter = new HFileFilter(new String[] {"xpr"}, "Vivado Project Files");
      filters.add(tprFilter);
    } else {
      filters = new ArrayList<HFileFilter>(2);
      HFileFilter xprFilter = new HFileFilter(new String[] {"xpr"}, "Vivado Project Files");
      filters.add(xprFilter);
      String[] allExts = new String[] {"xpr"};
      HFileFilter allProjFilter = new HFileFilter(allExts, "Vivado Project Files");
      filters.add(allProjFilter);
    }

    String dialogTitle = (HSystem.isLabtoolsStandaloneMode() ? "Open Vivado Lab Edition Project" : "Open Project");
    // The chooser starts at the projects root directory. A cancelled or empty selection fails the
    // Strings.isValid check below and returns quietly.
    String fileName = HFileChooser.selectFile(
      m_mainWindow, dialogTitle, filters, ProjectNameChooser.getProjectsRoot(), false);

    if (!Strings.isValid(fileName)) {
      return;
    }

    // The extension check ignores case, so "Design.XPR" opens like "design.xpr". An .xpr file
    // opens in every mode.
    if (fileName.toLowerCase().endsWith(".xpr")) {
      openProject(fileName);
    } else if (HSystem.isLabtoolsStandaloneMode() &&
               fileName.toLowerCase().endsWith(".lpr"))
    {
      openProject(fileName);
    } else {
      String title = "Unsupported Project File Type";
      String msg = "Unable to open the file '" + fileName + "' as a project.";          
      HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(), msg, title, 
          1);
    }
  }
  
  private void openProject(String fileName) {
    m_baseTab.openProject(fileName);
  }

  public String getHandlerName() {
    return "OpenProjectCommandHandler";
  }
}
