/*
 * Lets the user pick a block design file and imports it into the project's current source set. The
 * constructor stores the window and project, then builds the dialog content through createPanels,
 * where createActionContent sets up the file chooser. onOK checks the chosen name against the
 * project's existing block designs and asks before overwriting. It then completes the base OK
 * handling and runs the import as a non-cancellable long task behind a progress dialog.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.io.File;
import java.util.Collections;

import javax.swing.JOptionPane;

import ui.MainWindow;
import ui.cmd.DesignCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;

public class ImportBlockDesignDialog extends BaseMsgDialog {
  private HFileChooserPanel m_chooserPanel;
  private MainWindow        m_mainWindow;
  private Project           m_project;

  public ImportBlockDesignDialog(MainWindow parent) {
    super(parent, "Import Block Design");

    m_mainWindow = parent;
    // Kept for the import task, which runs after the dialog's OK handling and reads it through the
    // anonymous LongTask.
    m_project = m_mainWindow.getProject();

    createPanels();

    SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(500.0F));
  }

  @Override
  protected String getInfoText() {
    return "Import a block design from another project.";
  }

  @Override
  protected Component createActionContent() {
    GridPanel gp = getGridPanel();

    String[] ext = HFileView.getBdExtensions();
    int gridy = 0;
    // The caption is a static, shared value, so it is assigned before the chooser panel that
    // follows is constructed.
    HResourceUtils.ms_tipUseCaption = "Select file name"; // set the tooltip
    // The chooser is limited to the block design extensions supplied by HFileView, and its
    // reference is what checkFile and onOK later read the chosen name from.
    m_chooserPanel = new HFileChooserPanel(this, "Specify file", "Block Design Files", false, ext,
        PAResourceItoN.ImportBlockDesignDialog_SPECIFY_FILE);
    gp.createLabel(0, gridy, "File: ", m_chooserPanel, null);
    gp.addComponent(1, gridy, m_chooserPanel, true);

    return gp;
  }

  /**
   * Returns false when no file name is chosen, true when no block design with the same file name
   * exists, and otherwise the user's answer to the overwrite prompt. Only the last path component
   * is compared, so choosing /a/b/top.bd while top.bd is already in the project prompts, and
   * proceeds only on OK.
   */
  private boolean checkFile() {
    String fileName = m_chooserPanel.getFileName(true);
    if (fileName != null) {
      File file = new File(fileName);
      if (m_mainWindow.getProject().getFileMgr().bdDesignExists(file.getName())) {
        String msg = "A block design named '" + file.getName() + "' already exists in this project. OK to overwrite?";
        int reply = HOptionPane.showConfirmDialog(this, msg, "Import Block Design", JOptionPane.OK_CANCEL_OPTION);
        return reply == JOptionPane.OK_OPTION;
      }
      return true;
    }
    return false;
  }

  @Override
  public void onOK() {
    // Returning here skips the base OK handling, so a missing file or a declined overwrite starts
    // no import.
    if (!checkFile()) {
      return;
    }

    super.onOK();

    /*
     * Perform import
     */
    final File file = new File(m_chooserPanel.getFileName(true));
    LongTask task = new LongTask() {
      @Override
      public String getTaskTitle() {
        return "Import Block Design";
      }

      @Override
      public String getTaskInitialMessage() {
        return "Importing Block Design";
      }

      @Override
      public boolean canCancelTask() {
        // execution of import command cannot be canceled
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        // The file is passed as a one-element list into the source set that is current when the
        // task runs; a CommandFailedException is left to the long-task framework.
        DesignCommands.importSource(m_project, m_project.getFileMgr().getCurrSrcSet(),
            Collections.singletonList(file), false);
      }

      @Override
      public void endTask(int state) {
      }

      @Override
      public boolean isIndeterminate() {
        // Indeterminate because the import command reports no step count to drive the bar.
        return true;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return false;
      }
    };
    ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
    dlg.startLongTask();
  }
}
