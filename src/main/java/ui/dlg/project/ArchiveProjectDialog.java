/*
 * Collects the archive name, its directory, a temporary directory and three include options, and
 * keeps a preview label showing the zip path they produce. createActionContent builds the rows and
 * wires the name field and location chooser to updatePreview, which reads both through
 * getArchiveFile. onOK checks the inputs in a fixed order, and each failure shows a message and
 * returns with the dialog still open. Only after every check passes does it close the dialog and
 * hand the chosen values to a long task, which runs after the save-project check.
 */
package ui.dlg.project;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import ui.cmd.ProjectCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.task.SaveProjectUtils;

/**
 * Writes a zip archive of the open project. The user names the archive and its directory, a
 * temporary directory for building it, and whether run results, the configuration settings and
 * the local IP cache go in.
 */
@SuppressWarnings("serial")
public class ArchiveProjectDialog extends BaseMsgDialog {
  private static final String TITLE = "Archive Project";

  private ProjectTab m_projTab;
  private Project m_project;
  private HTextField m_nameTF;
  private HFileChooserPanel m_locationChooser;
  private HFileChooserPanel m_tempChooser;
  private HLabel m_previewLB;
  private HCheckBox m_includeRunResultsCB;
  private HCheckBox m_includeConfigCB;
  private HCheckBox m_includeIPCacheCB;

  public ArchiveProjectDialog(ProjectTab projTab) {
    super(projTab.getTopLevelFrame(), TITLE);
    m_projTab = projTab;
    m_project = projTab.getProject();
    createPanels();
    setPreferredWidth(SwingUtils.scaleSize(550.0F));
  }

  @Override
  protected String getInfoText() {
    return "Create a zip archive of the project, to be extracted at a later time or sent to others.";
  }

  @Override
  protected Component createActionContent() {
    GridPanel gp = getGridPanel();
    // gridy goes up after each row, so the rows stack; a label and its chooser share one gridy
    // value and sit in columns 0 and 1.
    int gridy = 0;
    m_nameTF = gp.createTextField(0, gridy++, "Archive name:", m_project.getName(),
        PAResourceAtoD.ArchiveProjectDialog_ARCHIVE_NAME, true, true);

    // The archive goes beside the project directory, or to the projects root when that is not writable.
    String archRoot = new File(m_project.getDirectoryName()).getParent();
    // getParent gives null when the project directory has no parent, so that case also falls back
    // to the projects root.
    if (archRoot == null || !new File(archRoot).isDirectory() || !HFileUtils.isWritable(archRoot)) {
      archRoot = ProjectNameChooser.getProjectsRoot();
    }
    m_locationChooser = new HFileChooserPanel(this, "Choose Archive Location", archRoot, true, true,
        PAResourceAtoD.ArchiveProjectDialog_CHOOSE_ARCHIVE_LOCATION);
    m_locationChooser.setPath(archRoot);
    gp.addComponent(0, gridy, new HLabel("Archive location:"), false);
    gp.addComponent(1, gridy++, m_locationChooser, true);

    m_tempChooser = new HFileChooserPanel(this, "Choose Temporary Location", HSystem.getTmpDir(), true, true,
        PAResourceAtoD.ArchiveProjectDialog_CHOOSE_TEMPORARY_LOCATION);
    m_tempChooser.setPath(HSystem.getTmpDir());
    gp.addComponent(0, gridy, new HLabel("Temporary location:"), false);
    gp.addComponent(1, gridy++, m_tempChooser, true);

    m_previewLB = new HLabel();
    // The preview is its own row and shows only what getArchiveFile builds from the name and
    // location; the temporary location has no part in it.
    gp.addComponent(0, gridy++, m_previewLB, true);

    m_includeConfigCB = gp.createCheckBox(0, gridy++, "Include configuration settings", false,
        PAResourceAtoD.ArchiveProjectDialog_INCLUDE_CONFIGURATION_SETTINGS, true, true);
    m_includeRunResultsCB = gp.createCheckBox(0, gridy++, "Include run results", true,
        PAResourceAtoD.ArchiveProjectDialog_INCLUDE_RUN_RESULTS, true, true);
    m_includeIPCacheCB = gp.createCheckBox(0, gridy++, "Include local IP cache results", false,
        PAResourceAtoD.ArchiveProjectDialog_INCLUDE_LOCAL_IP_CACHE_RESULTS, true, true);

    // Filled once here, so the default name and location show before any edit, e.g. location /work
    // and name proj read "/work/proj.zip" per getArchiveFile.
    updatePreview();
    KeyAdapter keys = new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent e) {
        // Deferred to run after the current key event has been handled.
        SwingUtilities.invokeLater(() -> updatePreview());
      }
    };
    m_nameTF.addKeyListener(keys);
    // Typing in the location field triggers a refresh here; picks made through the chooser come
    // through itemSelected below.
    m_locationChooser.getTextField().addKeyListener(keys);
    m_locationChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
      @Override
      public void itemSelectionRequested(ChooserPanel panel) {
      }

      @Override
      public void itemSelected(ChooserPanel panel) {
        SwingUtilities.invokeLater(() -> updatePreview());
      }
    });
    return gp;
  }

  /** The archive file: location/name.zip, or null while name or location is empty. */
  private String getArchiveFile() {
    String dir = m_locationChooser.getDirectoryName(false);
    String name = m_nameTF.getText().trim();
    if (!Strings.isValid(dir) || !Strings.isValid(name)) {
      return null;
    }
    String path = HFileUtils.appendExtension(HFileUtils.appendFileSeparator(dir) + name, "zip");
    return HFileUtils.getOSIndependentPath(HFileUtils.getCanonicalPath(new File(path)));
  }

  private void updatePreview() {
    String file = getArchiveFile();
    m_previewLB.setText(file == null ? "Archive file is currently unspecified"
                                     : "Archive file will be created at: " + file);
  }

  @Override
  public void onOK() {
    // The name is checked first, before any file system access.
    if (!TclTaskHelpers.isLegalFileName(m_nameTF.getText().trim(), null)) {
      HOptionPane.showMessageDialog(this, "Please specify a valid archive name.", TITLE, HOptionPane.ERROR_MESSAGE);
      return;
    }
    String dir = m_locationChooser.getDirectoryName(false);
    // A location that fails checkAndCreateDirectory stops here, before the temporary location is
    // looked at.
    if (!Strings.isValid(dir) || !HFileChooser.checkAndCreateDirectory(dir, false, false, this)) {
      HOptionPane.showMessageDialog(this, "Please specify a valid location for the archive file.", TITLE, HOptionPane.ERROR_MESSAGE);
      return;
    }
    final String tempDir = m_tempChooser.getDirectoryName(false);
    if (!Strings.isValid(tempDir) || !HFileChooser.checkAndCreateDirectory(tempDir, false, false, this)) {
      HOptionPane.showMessageDialog(this, "Please specify a valid temporary location.", TITLE, HOptionPane.ERROR_MESSAGE);
      return;
    }
    // Passing the directory check does not prove write access, so writability is tested on its
    // own.
    if (!HFileUtils.isWritable(tempDir)) {
      HOptionPane.showMessageDialog(this, tempDir + " is not writable.\nPlease check your folder access permission settings.",
          TITLE, HOptionPane.ERROR_MESSAGE);
      return;
    }
    final String archFile = getArchiveFile();
    // Any reply other than OK returns and leaves the dialog open, with nothing written.
    if (new File(archFile).exists()) {
      int reply = HOptionPane.showConfirmDialog(this, "The file '" + archFile + "' already exists.\nOK to overwrite?",
          "Confirm Overwrite", HOptionPane.OK_CANCEL_OPTION);
      if (reply != HOptionPane.OK_OPTION) {
        return;
      }
    }
    if (!HFileUtils.isWritable(archFile)) {
      HOptionPane.showMessageDialog(this, archFile + " is not writable.\nPlease check your file and folder access permission settings.",
          "File Not Writable", HOptionPane.ERROR_MESSAGE);
      return;
    }
    // The checkbox states are read into finals before the dialog closes, so the anonymous task can
    // use them.
    final boolean runResults = m_includeRunResultsCB.isSelected();
    final boolean capture = m_includeConfigCB.isSelected();
    final boolean ipCache = m_includeIPCacheCB.isSelected();
    // Closed only here; every earlier return keeps the dialog open for correction.
    super.onOK();

    final LongTask task = new LongTask() {
      @Override
      public String getTaskTitle() {
        return TITLE;
      }

      @Override
      public String getTaskInitialMessage() {
        return "Archiving project to " + archFile + "...";
      }

      @Override
      public boolean canCancelTask() {
        // Once started, the archive run cannot be cancelled from the progress dialog.
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        // The arguments are passed in this order: run results, then the configuration checkbox
        // (named capture here), then a fixed false, then the IP cache flag.
        ProjectCommands.archiveProject(m_project, archFile, tempDir, runResults, capture, false, ipCache);
      }

      @Override
      public void endTask(int state) {
      }

      @Override
      public boolean isIndeterminate() {
        // No progress fraction is reported, so the progress bar is indeterminate.
        return true;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return false;
      }
    };
    // The archive holds the project as saved, so unsaved changes are offered for saving first.
    new SaveProjectUtils(m_projTab.getPlanAheadTab()).checkSaveProject("archiving", () -> {
      // The progress dialog, and with it the archive command, is started only from this callback.
      new ProgressDialog(m_projTab.getTopLevelFrame(), task).startLongTask();
    });
  }
}
