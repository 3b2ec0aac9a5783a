/*
 * Builds a dialog with two block design choosers, a format combo box and an output file chooser,
 * and on OK runs a Tcl comparison command as a long task. The chooser fields are null until
 * createActionContent runs, and onOK reads them from there. onOK reads the three file names and
 * closes the dialog through super.onOK. It then builds the command string and hands it to a
 * MsgLongTask, which is started under a ProgressDialog.
 */
package ui.dlg.design;

import java.awt.Component;
import java.awt.Insets;

import ui.cmd.CommandsProcessor;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.utils.file.HFileUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Compares two block design files and writes the differences to a report file in the chosen
 * format, through the diff_bd_designs Tcl command.
 */
public class DiffBdDesignsDialog extends BaseMsgDialog {

  private static final String TITLE = "Diff Block Designs";
  /**
   * Each entry is passed verbatim as the -format argument, so every value listed must be one the
   * Tcl command accepts.
   */
  private static final String[] FORMATS = { "text", "html" };

  private ProjectTab m_projTab;
  private HFileChooserPanel m_firstBdChooser;
  private HFileChooserPanel m_secondBdChooser;
  private HComboBox m_formatCB;
  private HFileChooserPanel m_outputChooser;

  public DiffBdDesignsDialog(ProjectTab projTab) {
    super(projTab.getTopLevelFrame(), TITLE);
    m_projTab = projTab;
    init();
  }

  @Override
  protected String getInfoText() {
    return "Choose two block designs to compare and the file to write the differences to.";
  }

  @Override
  protected Component createActionContent() {
    GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));
    // Passed as the extension list of both input choosers.
    String[] bdExtensions = { "bd" };

    gp.createLabel(0, 0, "First block design:");
    m_firstBdChooser = new HFileChooserPanel(m_projTab.getTopLevelFrame(), "Choose Block Design", "Block Design",
        false, PAResourceAtoD.DiffBdDesignsDialog_FIRST_BLOCK_DESIGN, bdExtensions);
    gp.addComponent(1, 0, m_firstBdChooser, true);

    gp.createLabel(0, 1, "Second block design:");
    m_secondBdChooser = new HFileChooserPanel(m_projTab.getTopLevelFrame(), "Choose Block Design", "Block Design",
        false, PAResourceAtoD.DiffBdDesignsDialog_SECOND_BLOCK_DESIGN, bdExtensions);
    gp.addComponent(1, 1, m_secondBdChooser, true);

    gp.createLabel(0, 2, "Format:");
    m_formatCB = new HComboBox(FORMATS, PAResourceAtoD.DiffBdDesignsDialog_FORMAT);
    gp.addComponent(1, 2, m_formatCB, true);

    gp.createLabel(0, 3, "Output file:");
    m_outputChooser = new HFileChooserPanel(m_projTab.getTopLevelFrame(), "Select File Name", "Diff Report",
        true, PAResourceAtoD.DiffBdDesignsDialog_OUTPUT_FILE, null);
    gp.addComponent(1, 3, m_outputChooser, true);
    return gp;
  }

  /**
   * Each chooser checks its own file (the inputs must exist, the output must be writable); the
   * dialog stays open while any check fails.
   */
  @Override
  public void onOK() {
    final String firstBd = m_firstBdChooser.getFileName();
    // The checks stop at the first null name, so later choosers are not read once one has failed.
    if (firstBd == null) {
      return;
    }
    final String secondBd = m_secondBdChooser.getFileName();
    if (secondBd == null) {
      return;
    }
    final String outputFile = m_outputChooser.getFileName();
    if (outputFile == null) {
      return;
    }
    // Reached only when all three names are known; the task below uses these final locals, not the
    // choosers.
    super.onOK();

    // Braces make Tcl take each path as one word with no substitution, so spaces survive. Example:
    // format html, output /tmp/d.html, inputs a.bd and b.bd give "diff_bd_designs -format html
    // -file {/tmp/d.html} {a.bd} {b.bd}".
    final String cmd = "diff_bd_designs -format " + m_formatCB.getSelectedItem()
        + " -file {" + HFileUtils.getLinuxCompatiblePath(outputFile) + "}"
        + " {" + HFileUtils.getLinuxCompatiblePath(firstBd) + "}"
        + " {" + HFileUtils.getLinuxCompatiblePath(secondBd) + "}";
    MsgLongTask task = new MsgLongTask(m_projTab) {
      @Override
      public String getTaskTitle() {
        return TITLE;
      }

      @Override
      public String getTaskInitialMessage() {
        return "Comparing block designs...";
      }

      @Override
      public void runTask() throws CommandFailedException {
        // The base task work runs first, then the command; a failing command leaves runTask as
        // CommandFailedException.
        super.runTask();
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
      }
    };
    // The task runs under a progress dialog parented to the project's top-level frame.
    new ProgressDialog(m_projTab.getTopLevelFrame(), task).startLongTask();
  }
}
