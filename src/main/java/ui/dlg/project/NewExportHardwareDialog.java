/*
 * Deprecated dialog that exports the hardware platform file for the current implementation run.
 * onOK checks the file name, warns when the bitstream or the block designs are stale, asks before
 * overwriting an earlier export and remembers the choices in static fields. It then closes the
 * dialog and hands the export to SaveProjectUtils.checkSaveProject as a callback that runs
 * DesignCommands.exportHardware in a background task. createActionContent seeds the controls from
 * the current run and the remembered choices, using isBitstreamStale both there and in onOK.
 */
package ui.dlg.project;

import java.awt.Component;
import java.io.File;

import ui.cmd.DesignCommands;
import ui.data.design.FileMgr;
import ui.data.experiment.ExpInfo;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.task.SaveProjectUtils;

@Deprecated
public class NewExportHardwareDialog extends BaseMsgDialog {
  private static String TITLE = "Export Hardware";
  private ProjectTab m_projTab;

  // Include Bitstream
  private HCheckBox m_includeBitstream;
  /**
   * Holds "true" or "false" from Boolean.toString; it is null until the first export, which reads
   * as unchecked.
   */
  private static String m_lastIncludeBitstreamChoice;

  // Export Hardware
  private HFileChooserPanel m_exportDir;
  /**
   * Static, so it is reused as the initial directory whenever the dialog is opened again.
   */
  private static String m_lastExportPath;

  // XSA filename
  private HTextField m_dsaFileName;

  public NewExportHardwareDialog(ProjectTab tab) {
    super(tab.getTopLevelFrame(), TITLE);
    m_projTab = tab;
    createPanels();
  }

  @Override
  public void onOK() {
    // An invalid name returns before super.onOK, so the dialog stays open for correction.
    if (!Strings.isLegalObjectName(m_dsaFileName.getText())) {
      String tip = "Please enter a valid XSA file name.";
      HOptionPane.showMessageDialog(this,
          tip,
          "Invalid Entry",
          HOptionPane.ERROR_MESSAGE
          );
      return;
    }

    boolean validOptions = true;
    Project project = m_projTab.getProject();
    ExpRun run = project.getCurrImplRun();

    // With the box checked only bitstream staleness is checked; otherwise only block-design
    // staleness is checked.
    if (m_includeBitstream.isSelected()) {
      if (isBitstreamStale()) {
        String msg = DesignCommands.getStaleBitstreamMsg(run);
        // An empty message means there is nothing to warn about, and the export goes ahead without
        // a prompt.
        if (!msg.isEmpty()) {
          msg += " Do you want to proceed?";
          int option = HOptionPane.showConfirmDialog(this,
                                                     msg,
                                                     "Bitstream out-of-date",
                                                     HOptionPane.YES_NO_OPTION);

          if (option != HOptionPane.YES_OPTION) {
            // Answering No runs the base OK handling and returns without exporting, unlike an
            // invalid name, which keeps the dialog open.
            super.onOK();
            return;
          }
        }
      }
    } else {
      String msg = DesignCommands.getStaleBlockDesignsMsg();
      if (!msg.isEmpty()) {
        msg += " Do you want to proceed?";
        int option = HOptionPane.showConfirmDialog(this,
                                                   msg,
                                                   "Export Hardware may be stale",
                                                   HOptionPane.YES_NO_OPTION);

        if (option != HOptionPane.YES_OPTION) {
          // Same No handling as for the stale bitstream: no export, with the base OK handling run.
          super.onOK();
          return;
        }
      }
    }

    if (validOptions) {
      // Remembered before the overwrite prompt, so the choices persist even if the user then
      // declines to overwrite.
      m_lastIncludeBitstreamChoice = Boolean.toString(m_includeBitstream.isSelected());
      m_lastExportPath = null;

      String exportDir;
      m_lastExportPath = exportDir = m_exportDir.getDirectoryName(true, true);

      // Null when the current source set has no valid relative source directory, in which case the
      // overwrite check is skipped.
      File exportedFile = inferExportFile();
      if ((exportedFile != null) && exportedFile.exists()) {
        String msg = "An exported file for this module was found at this location. Do you want to overwrite it?";
        String title = "Module Already Exported";
        int rc = HOptionPane.showOptionDialog(this, msg, title,
            HOptionPane.YES_NO_OPTION, HOptionPane.QUESTION_MESSAGE,
            null, null, null);
        if (rc != HOptionPane.YES_OPTION) {
          // Declining the overwrite returns before super.onOK, so another directory can be chosen.
          return;
        }
      }

      super.onOK();
      // Final copy so the anonymous task can capture it.
      final String fexportDir = exportDir;

      LongTask task = new LongTask() {
        @Override
        public String getTaskTitle() {
          return TITLE;
        }

        @Override
        public String getTaskInitialMessage() {
          return "Exporting hardware data files...";
        }

        @Override
        public boolean canCancelTask() {
          return false;
        }

        @Override
        public void runTask() throws CommandFailedException {
          // Reads the checkbox and the name field when the task runs, not when OK was pressed.
          DesignCommands.exportHardware(m_projTab.getProject(), true,
                                        m_includeBitstream.isSelected(),
                                        fexportDir,
                                        m_dsaFileName.getText());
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

      SaveProjectUtils sdlg = new SaveProjectUtils(m_projTab.getPlanAheadTab());
      // The progress dialog is started only from this callback, so the export depends on what
      // checkSaveProject does with it rather than being started directly.
      Runnable afterSave = new Runnable() {
        @Override
        public void run() {
          ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
          dlg.startLongTask();
        }
      };
      sdlg.checkSaveProject("exporting", afterSave);
    }
  }

  @Override
  protected String getInfoText() {
    return "Export hardware platform for software development tools.";
  }

  @Override
  protected Component createActionContent() {
    int gridy = 0;
    GridPanel pane = getGridPanel();

    // include bitstream
    Project project = m_projTab.getProject();
    ExpRun run = project.getCurrImplRun();
    // Including the bitstream needs the run's sysdef file.
    boolean canExportBits = run.hasSysDefFile();
    boolean staleBits = isBitstreamStale();
    // Boolean.valueOf(String) returns the shared TRUE or FALSE constants, so == works; null or any
    // text other than "true" (ignoring case) gives false.
    boolean lastBitChoice = Boolean.TRUE == Boolean.valueOf(m_lastIncludeBitstreamChoice);
    boolean isEverestArch = project.isEverest();
    // Pre-checked only when the file exists, the bitstream is current and the last export included
    // it.
    boolean shouldExportBits = (canExportBits && !staleBits && lastBitChoice);

    String tip = isEverestArch ? "Include device image" : "Include bitstream";
    m_includeBitstream = pane.createCheckBox(0, gridy++,
                                             tip,
                                             shouldExportBits,
                                             PAResourceItoN.NewExportHardwareDialog_INCLUDE_BITSTREAM,
                                             true, true);

    // A missing file outranks staleness when choosing the tooltip.
    if (!canExportBits) {
      tip = "<top>.sysdef file not found. Please ensure that bitstream has been generated and is up to date.";
      // The tooltip text comes from the resource item's description.
      m_includeBitstream.setToolTipText(PAResourceItoN.NewExportHardwareDialog_SYSDEF_FILE_NOT_FOUND.getDescription());
    } else if (staleBits) {
      String generateStr = isEverestArch ? "Device image" : "Bitstream";
      String txt = generateStr + " is stale. Please ensure that it is up to date.";
      m_includeBitstream.setToolTipText(txt);
    }

    // XSA file name and export dir
    String defaultDsaFileName = "";
    ExpInfo info = run.getInfo();
    // Each link of the chain is checked, so a missing part leaves the default name empty.
    if ((info != null) && (info.getSrcSet() != null) && (info.getSrcSet().getOptions() != null)) {
      defaultDsaFileName = info.getSrcSet().getOptions().getTopModule();
    }
    m_dsaFileName =
        pane.createTextField(0, gridy++,
                             "XSA file name:",
                             defaultDsaFileName,
                             PAResourceItoN.NewExportHardwareDialog_XSA_FILE_NAME, true, true);

    GridPanel expDirPane = new GridPanel(false);
    tip = "Export to: ";
    m_exportDir =
        new HFileChooserPanel(this,
                              "Export Directory",
                              (Strings.isValid(m_lastExportPath) ? m_lastExportPath
                                  : m_projTab.getProject().getProjectDir()),
                              false, true, PAResourceItoN.NewExportHardwareDialog_EXPORT_TO);

    expDirPane.addComponent(0, 0, new HLabel(tip), false);
    expDirPane.addComponent(1, 0, m_exportDir, true);
    pane.addComponent(0, gridy++, expDirPane, true);

    return pane;
  }

  /**
   * Returns null when the source set has no valid relative source dir; otherwise it builds the
   * expected export file from the chooser's directory and the current run.
   */
  private File inferExportFile() {
    FileMgr fileMgr = m_projTab.getProject().getFileMgr();
    String path = fileMgr.getCurrSrcSet().getRelSrcDir();
    File exportedFile = null;
    if (Strings.isValid(path)) {
      String dir = m_exportDir.getDirectoryName(false);
      ExpRun run = m_projTab.getProject().getCurrImplRun();
      exportedFile = new File(DesignCommands.getExportHardwareSystemFile(run, dir));
    }

    return exportedFile;
  }

  /**
   * Looks up the current implementation run on each call, so createActionContent and onOK can
   * differ if the run changes while the dialog is open.
   */
  private boolean isBitstreamStale() {
    Project project = m_projTab.getProject();
    ExpRun run = project.getCurrImplRun();
    ExpRunStep runStep = ExpUtils.getBitgenRunStep(run);
    // A missing or unfinished bitgen step counts as stale even if the stale check itself would say
    // otherwise.
    return (runStep == null || !runStep.isDone() || DesignCommands.isBitstreamStale(run));
  }
}
