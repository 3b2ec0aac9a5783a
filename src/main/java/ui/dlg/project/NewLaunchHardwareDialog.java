/*
 * Collects an export location and a workspace from two directory combo boxes, checks that an
 * exported hardware system file exists for the current implementation run, and then starts the
 * launch as a non-cancellable background task. createActionContent builds both combos. onOK reads
 * them, maps the project-local tag to "default" and the "None" workspace to an empty string,
 * validates the choice and hands both strings to launchHardwareTask. The last custom paths chosen
 * are kept in static fields, so the next dialog opened in the same process lists them first.
 */
package ui.dlg.project;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.cmd.DesignCommands;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProjectTab;

public class NewLaunchHardwareDialog extends BaseMsgDialog {

  private static String TITLE = "Launch SDK";

  private static final String PROJECT_SOURCES_DIRECTORY_TAG = "<Local to Project>";
  private static final String CHOOSE_LOCATION = "Choose Location...";
  
  private static final String NO_LOCATION = "None";
  /**
   * Every combo starts with these entries; the workspace combo also gets NO_LOCATION appended.
   */
  private static final String [] BASIC_DIRS = {PROJECT_SOURCES_DIRECTORY_TAG, CHOOSE_LOCATION};
  
  private ProjectTab m_projTab;
  
  private HComboBox m_exportDir;
  private HComboBox m_workpaceDir;

  /**
   * These are static so the choice outlives the dialog instance; they are set only in onOK when a
   * real path is picked, and read in createActionContent.
   */
  private static String m_lastExportPath;
  private static String m_lastWorkspacePath;

  public NewLaunchHardwareDialog(ProjectTab tab) {
    super(tab.getTopLevelFrame(), TITLE);
    m_projTab = tab;
    createPanels();
  }

  @Override
  public void onOK() {
    // These are cleared first, so choosing the tag or None forgets an earlier custom path instead
    // of offering it again next time.
    m_lastWorkspacePath = null;
    m_lastExportPath = null;
    String workspace;
    if (m_workpaceDir.getSelectedItem().equals(PROJECT_SOURCES_DIRECTORY_TAG)) {
      // The project-local tag is passed on as the literal "default", NO_LOCATION becomes an empty
      // string, and any other entry is taken as a path.
      workspace = "default";
    } else if (m_workpaceDir.getSelectedItem().toString().equals(NO_LOCATION)) {
      workspace = "";
    } else {
      workspace = m_workpaceDir.getSelectedItem().toString(); 
      m_lastWorkspacePath = workspace;
    }
    String exportDir;
    // The export combo has no None entry, so it yields either "default" or a path.
    if (m_exportDir.getSelectedItem().equals(PROJECT_SOURCES_DIRECTORY_TAG)) {
      exportDir = "default";
    } else { 
      m_lastExportPath = exportDir = m_exportDir.getSelectedItem().toString();
    }
    // check that the exported system file exists
    File exportedFile = getHardwareFile(exportDir);
    
    // If the file is missing, the dialog stays open with a message so the user can pick another
    // location, and nothing is launched.
    if ((exportedFile == null) ||  (exportedFile != null && !exportedFile.exists())) {
      String msg = "An exported file for this module is not found at this location. Choose another export location or export design and launch SDK";
          String title = "Exported System File Not Found";
          HOptionPane.showMessageDialog(this, msg, title, 1); 
          return;
    } else {
      // warn when the exported hardware system is out of date
      Project project = m_projTab.getProject();
      ExpRun run = project.getCurrImplRun();
      String expSysFile = DesignCommands.getExportHardwareSystemFile(run, exportDir);

      // An empty message means the export is current, and the launch goes ahead without asking.
      String msg = DesignCommands.getStaleExportFileMsg(run, expSysFile);
      if (!msg.isEmpty()) {
        msg += " Do you want to proceed?";
        int result = HOptionPane.showConfirmDialog(this, msg, "Exported hardware system out-of-date", 0);
        // Any result other than 0 closes the dialog without launching.
        if (result != 0) {
          super.onOK();
          return;
        }
      }
    }
    
    // The dialog is closed before the task starts, and the progress dialog is parented to the
    // top-level frame rather than to this dialog.
    super.onOK();
    
    launchHardwareTask(exportDir, workspace);
  }

  @Override
  protected String getInfoText() {
    return "Launch software development tool.";
  }

  @Override
  protected Component createActionContent() {
    int gridy = 0;
    GridPanel pane = new GridPanel(SwingUtils.createLineBorder(Color.gray), new Insets(3,3,3,3));
    
    // A remembered export path is inserted at index 0 so it comes first, giving for example
    // [lastPath, tag, Choose Location...].
    List<String> dirList = new ArrayList<String>(Arrays.asList(BASIC_DIRS));
    if (Strings.isValid(m_lastExportPath)) {
      dirList.add(0, m_lastExportPath);
    }
    GridPanel expDirPane = new GridPanel();
    String tip = "Location of hardware description file";
    m_exportDir = expDirPane.createDirectoryChooserComboBox(0, 0, "Exported location:", PAResourceItoN.NewLaunchHardwareDialog_LOCATION_OF_HARDWARE_DESCRIPTION_FILE,
        dirList.iterator(), PROJECT_SOURCES_DIRECTORY_TAG, this, true);
    expDirPane.getLastLabel().setDisplayedMnemonic('E');
    pane.addComponent(0, gridy, expDirPane, true);
    
    GridPanel wsPane = new GridPanel();
    // This builds a fresh list for the workspace combo, [tag, Choose Location..., None], with any
    // remembered workspace put in front.
    dirList = new ArrayList<String>(Arrays.asList(BASIC_DIRS));
    dirList.add(NO_LOCATION);
    if (Strings.isValid(m_lastWorkspacePath)) {
      dirList.add(0, m_lastWorkspacePath);
    }
    tip = "Workspace";
    m_workpaceDir = wsPane.createDirectoryChooserComboBox(0, 0, "Workspace:", PAResourceItoN.NewLaunchHardwareDialog_WORKSPACE, dirList.iterator(),
        PROJECT_SOURCES_DIRECTORY_TAG, this, true);
    wsPane.getLastLabel().setDisplayedMnemonic('W');
    pane.addComponent(0, ++gridy, wsPane, true);
    return pane;
  }
  
  /**
   * Builds the path through DesignCommands from the current implementation run and the chosen
   * directory or "default"; the caller checks whether the file exists.
   */
  private File getHardwareFile(String exportDir) {
    Project project = m_projTab.getProject();
    ExpRun run = project.getCurrImplRun();
    File exportedFile = new File( DesignCommands.getExportHardwareSystemFile(run, exportDir));
    return exportedFile;
  }

  @SuppressWarnings("unused")
  private boolean isHardwareSystemStale(String exportDir) {
    Project project = m_projTab.getProject();
    ExpRun run = project.getCurrImplRun();
    String expSysFile = DesignCommands.getExportHardwareSystemFile(run, exportDir);
    return DesignCommands.isExportedSystemStale(run, expSysFile);
  }

  /**
   * Runs DesignCommands.launchHardware inside a ProgressDialog whose bar is indeterminate, not
   * shown immediately and not cancellable; endTask does nothing afterwards.
   */
  private void launchHardwareTask(final String exportDir, final String workspace) {
    LongTask task = new LongTask(){

      public String getTaskTitle() {
        return TITLE;
      }

      public String getTaskInitialMessage() {
        return "Launching hardware debug tool...";
      }

      public boolean canCancelTask() {
        return false;
      }

      public void runTask() throws CommandFailedException {
        DesignCommands.launchHardware(m_projTab.getProject(), exportDir, workspace);
      }

      public void endTask(int state) {
        
      }

      public boolean isIndeterminate() {
        return true;
      }

      public boolean showProgressBarImmediately() {
        return false;
      }
    };
    new ProgressDialog(m_projTab.getTopLevelFrame(), task).startLongTask();    
  }
  
}
