/*
 * Asks for an export location and a workspace directory, then launches the hardware tool through
 * DesignCommands.launchHardware in a non-cancellable background task. createActionContent builds
 * one directory combo box for each choice. onOK turns the selected entries into command arguments
 * before closing and starting the task. Explicit paths chosen on OK are kept in static fields, so
 * later instances of the dialog list them first.
 */
package ui.dlg.project;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.cmd.DesignCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProjectTab;

public class LaunchHardwareDialog extends BaseMsgDialog {
  private static String TITLE = "Launch SDK";
  /**
   * Sentinel entry that onOK maps to the argument "default" in both combo boxes.
   */
  private static final String PROJECT_SOURCES_DIRECTORY_TAG = "<Local to Project>";
  private final static String CHOOSE_LOCATION = "Choose Location...";
  private final static String NO_LOCATION = "None";
  /**
   * Shared base entries; each combo copies them into its own list, so the array itself is never
   * changed.
   */
  private static final String[] BASIC_DIRS = {PROJECT_SOURCES_DIRECTORY_TAG, CHOOSE_LOCATION};
  private ProjectTab m_projTab;

  // Export location and workspace
  private HComboBox m_exportDir;
  private HComboBox m_workpaceDir;
  /**
   * Static, so it is shared by every instance; holds only an explicitly chosen path and is cleared
   * at the start of each OK.
   */
  private static String m_lastExportPath;
  private static String m_lastWorkspacePath;

  public LaunchHardwareDialog(ProjectTab tab) {
    super(tab.getTopLevelFrame(), TITLE);
    m_projTab = tab;
    createPanels();
  }

  @Override
  public void onOK() {
    // Cleared first so that picking the sentinel or None on this OK forgets an earlier path.
    m_lastWorkspacePath = null;
    m_lastExportPath = null;
    String workspace;
    // The sentinel becomes "default", None becomes an empty string, and anything else is passed on
    // as a path and remembered.
    if (m_workpaceDir.getSelectedItem().equals(PROJECT_SOURCES_DIRECTORY_TAG)) {
      workspace = "default";
    } else if (m_workpaceDir.getSelectedItem().toString().equals(NO_LOCATION)) {
      workspace = "";
    } else {
      workspace = m_workpaceDir.getSelectedItem().toString();
      m_lastWorkspacePath = workspace;
    }
    String exportDir;
    // The export combo has no None entry, so there are only two cases: the sentinel as "default",
    // or a path that is remembered.
    if (m_exportDir.getSelectedItem().equals(PROJECT_SOURCES_DIRECTORY_TAG)) {
      exportDir = "default";
    }
    else {
      exportDir = m_exportDir.getSelectedItem().toString();
      m_lastExportPath = exportDir;
    }
    super.onOK();
    // The task captures the local exportDir and workspace values; endTask is empty, so a
    // successful launch shows no message.
    LongTask task = new LongTask() {

      @Override
      public String getTaskTitle() {
        return TITLE;
      }

      @Override
      public String getTaskInitialMessage() {
        return "Launching hardware debug tool...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        DesignCommands.launchHardware(m_projTab.getProject(), exportDir, workspace);
      }

      @Override
      public void endTask(int state) {
      }

      @Override
      public boolean isIndeterminate() {
        return true;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return false;
      }
    };
    // Parented to the tab's top-level frame.
    new ProgressDialog(m_projTab.getTopLevelFrame(), task).startLongTask();
  }

  @Override
  protected String getInfoText() {
    return "Launch software development tool.";
  }

  @Override
  protected Component createActionContent() {
    int gridy = 0;
    GridPanel pane = new GridPanel(SwingUtils.createLineBorder(Color.gray), new Insets(3, 3, 3, 3));

    // Arrays.asList is fixed-size, so it is wrapped in an ArrayList to allow the insertion below.
    List<String> dirList = new ArrayList<String>(Arrays.asList(BASIC_DIRS));
    if (Strings.isValid(m_lastExportPath)) {
      // Put at index 0 so it is listed first; after an OK with "/work/out" the list is
      // ["/work/out", "<Local to Project>", "Choose Location..."].
      dirList.add(0, m_lastExportPath);
    }

    String tip;
    GridPanel expDirPane = new GridPanel();
    tip = "Location of hardware description file";
    m_exportDir =
        expDirPane.createDirectoryChooserComboBox(0, 0, "Exported location:",
                      PAResourceItoN.LaunchHardwareDialog_LOCATION_OF_HARDWARE_DESCRIPTION_FILE,
                      dirList.iterator(), PROJECT_SOURCES_DIRECTORY_TAG, this, true);
    expDirPane.getLastLabel().setDisplayedMnemonic('E');
    pane.addComponent(0, gridy, expDirPane, true);

    GridPanel wsPane = new GridPanel();
    // New list, so the workspace combo does not share the export entries; None is appended after
    // the base entries, then any remembered workspace goes to the front.
    dirList = new ArrayList<String>(Arrays.asList(BASIC_DIRS));
    dirList.add(NO_LOCATION);
    if (Strings.isValid(m_lastWorkspacePath)) {
      dirList.add(0, m_lastWorkspacePath);
    }
    tip = "Workspace";
    m_workpaceDir =
        wsPane.createDirectoryChooserComboBox(0, 0, "Workspace:",
                                              PAResourceItoN.LaunchHardwareDialog_WORKSPACE, dirList.iterator(),
                                              PROJECT_SOURCES_DIRECTORY_TAG, this, true);
    wsPane.getLastLabel().setDisplayedMnemonic('W');
    // Second row; the export row used gridy 0.
    pane.addComponent(0, 1, wsPane, true);

    return pane;
  }
}
