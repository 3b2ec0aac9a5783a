/*
 * Lets the user export the design netlist as EDIF, Verilog or both, each with its own checkbox and
 * file chooser. Checkbox actions drive updateEnabled, which enables each chooser and the OK
 * button. onOK validates the chosen paths and, when the netlist still has blackbox debug cores,
 * can save the project and run ImplementDebugCoreTask first. That task then starts ExportTask
 * itself, so the export follows the core implementation. ExportTask writes each format whose file
 * name is non-empty and, unless it failed, finishes through the base dialog's onOK.
 */
package ui.dlg.netlist;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.DebugCommands;
import ui.cmd.NetlistCommands;
import ui.data.common.TaskStatus;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.SaveProjectUtils;

/**
 * Dialog for exporting the design as netlist file.
 *
 */
public class ExportNetlistDialog extends BaseMsgDialog {

  /** Dialog for title: Export Netlist. */
  private static final String TITLE = "Export Netlist";
  /** Panel for file chooser for EDIF netlist. */
  private HFileChooserPanel m_edifChooser;
  /** Panel for file chooser for Verilog netlist. */
  private HFileChooserPanel m_verilogChooser;
  /** Out binding Check box for netlist edit. */
  private HCheckBox m_edifCB;
  /** Out binding Check box for verilog. */
  private HCheckBox m_verilogCB;
  /** The project instance. */
  private Project m_project;
  /** Reference to {@link ProjectTab} */
  private ProjectTab m_projTab;

  /** Flag to tell wheter to allow verilog or not. */
  private boolean m_allowVerilog = true;

  /**
   * Constructor for {@link ExportNetlistDialog} class creates instance.
   *
   * @param projTab  ProjectTab
   */
  public ExportNetlistDialog(ProjectTab projTab) {
    super(projTab.getTopLevelFrame(), TITLE);
    m_project = projTab.getProject();
    m_projTab = projTab;

    // The listener registration and the updateEnabled call below use m_edifCB, m_verilogCB and
    // both choosers, which createActionContent assigns, so they must exist by this point.
    init();

    // One listener serves both checkboxes and recomputes every enable state, so toggling either
    // box keeps the choosers and the OK button consistent.
    ActionListener l = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        updateEnabled();
      }
    };

    // Called once directly so the initial enable state matches the checkboxes' default selection
    // before any click.
    updateEnabled();

    m_edifCB.addActionListener(l);
    m_verilogCB.addActionListener(l);


    // Only the width is forced to 500; the height the layout computed is kept.
    Dimension sz = getContentPane().getPreferredSize();
    sz.width = 500;
    getContentPane().setPreferredSize(sz);
  }

  /**
   * Creates the main Action Content
   */
  @Override
  protected Component createActionContent() {
    // gridy is the row index: the EDIF controls go on row 0 and the Verilog controls on row 1.
    int gridy = 0;
    GridPanel actionPanel = new GridPanel();

    String tip =
        "Netlist Edit CheckBox";
    // File chooser for the EDIF Netlist
    NetlistCommands.NetlistFileType type = NetlistCommands.NetlistFileType.EDIF;
    m_edifCB = actionPanel.createCheckBox(0, gridy, type.getDescription() + ":", true, PAResourceEtoH.ExportNetlistDialog_NETLIST_EDIT_CHECKBOX,
        true, false);
    m_edifChooser = createFileChooserPanel(type);
    actionPanel.addComponent(1, gridy, m_edifChooser, true);

    gridy++;

    // File chooser for the Verilog Netlist
    tip = "Verilog Check box";
    type = NetlistCommands.NetlistFileType.VERILOG;
    m_verilogCB = actionPanel.createCheckBox(0, gridy, type.getDescription() + ":", true, PAResourceEtoH.ExportNetlistDialog_VERILOG_CHECK_BOX,
        true, false);
    m_verilogChooser = createFileChooserPanel(type);

    if (m_allowVerilog) {
      actionPanel.addComponent(1, gridy, m_verilogChooser, true);
    } else {
      m_edifCB.setVisible(false);
      m_verilogCB.setVisible(false);
      m_verilogCB.setSelected(false);
      m_verilogChooser.setVisible(false);
    }

    return actionPanel;
  }

  @Override
  protected String getInfoText() {
    String txt;
    if (m_allowVerilog) {
      txt = "You can choose to export netlists in either EDIF or Verilog format.";
    } else {
      txt = "Please specify a file name to export the netlist.";
    }
    return txt;
  }


  /**
   * This method performs epnabling and disabling the main components.
   */
  private void updateEnabled() {
    m_edifChooser.setEnabled(m_edifCB.isSelected());
    m_verilogChooser.setEnabled(m_verilogCB.isSelected());
    // OK is enabled only when at least one format is checked; with both unchecked, onOK cannot be
    // reached with two empty file names.
    m_okButton.setEnabled(m_edifCB.isSelected() || m_verilogCB.isSelected());
  }

  /**
   * This panel will get created.
   *
   * @param type  NetlistFileType (EDIF/VERILOG)
   *
   * @return HFileChooserPanel
   */
  private HFileChooserPanel createFileChooserPanel(NetlistCommands.NetlistFileType type) {
    // The file type's extension list becomes the array of extensions passed to the chooser panel.
    String[] extensions = type.getExtensions().toArray(new String[1]);
    String extension = type.getDefaultExtension();
    // Default path is the user directory, a '/' separator, the project name and the default
    // extension; for a project named "top" and extension "edn" this is userdir/top.edn.
    String defName =
        HFileChooser.getUserDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + m_project.getName() + "." + extension;
    String tip = "Export netlist in";
    tip = "format";

    String caption = "Export netlist in " + type.getDescription() + " format";
    tip = "Export netlist";

    HFileChooserPanel chooser =
        new HFileChooserPanel(this, caption, defName, type.getDescription(), true, extensions, PAResourceEtoH.ExportNetlistDialog_EXPORT_NETLIST);

    chooser.setPath(defName);

    return chooser;
  }

  /**
   * Validates the chosen file names and exports the netlist.
   *
   * @see ui.dlg.common.BaseMsgDialog#onOK()
   */
  @Override
  public void onOK() {
    // A name is read only when its box is checked; otherwise it stays an empty string, which later
    // steps treat as "skip this format".
    String edifFileName =
        m_edifCB.isSelected() ? m_edifChooser.getFileName(true) : "";
    if (m_edifCB.isSelected()) {
      // An empty or invalid name returns at once, leaving the dialog open and exporting nothing.
      if (!Strings.isValid(edifFileName)) {
        return;
      }
      // A path rejected by isValidPath gets a message asking for ASCII, and the dialog stays open.
      if (!HFileUtils.isValidPath(edifFileName)) {
        SwingUtils.issueUseASCIIMessage(this, "Export Netlist",
            "in file path");
        return;
      }
    }

    String verilogFileName =
        m_verilogCB.isSelected() ? m_verilogChooser.getFileName(true) : "";
    if (m_verilogCB.isSelected()) {
      if (!Strings.isValid(verilogFileName)) {
        return;
      }
      if (!HFileUtils.isValidPath(verilogFileName)) {
        SwingUtils.issueUseASCIIMessage(this, "Export Netlist",
            "in file path");
        return;
      }
    }

    // Blackbox debug cores must be implemented before the export; this check runs only after both
    // names have passed validation.
    if (m_project.getDebugCoreMgr(m_projTab.getDesign().getNetlist()).hasUnimplementedCores()) {
      String msg;
      // Plural "netlists" is used when both checkboxes are enabled and Verilog is allowed;
      // otherwise the singular wording applies.
      if (m_edifCB.isEnabled() && m_verilogCB.isEnabled() && m_allowVerilog) {
        msg = "There are blackbox "
            + "debug cores in the design. Would you like to implement these cores and "
            + "then export the netlists?";
      } else {
        msg = "There are blackbox "
            + "debug cores in the design. Would you like to implement these cores and "
            + "then export the netlist?";
      }
      int doIt = HOptionPane.showConfirmDialog(this,msg, "Implement Debug Cores", JOptionPane.YES_NO_OPTION);
      // On Yes the project is saved, then the core task runs and starts the export itself, so this
      // method returns to avoid a second export; on No the code falls through and exports with the
      // cores left as they are.
      if (doIt == JOptionPane.YES_OPTION) {
        SaveProjectUtils dlg = new SaveProjectUtils(m_projTab.getPlanAheadTab());
        Runnable afterSave = new Runnable() {
          @Override
          public void run() {
            ImplementDebugCoreTask task = new ImplementDebugCoreTask(
                    ExportNetlistDialog.this, edifFileName, verilogFileName);
            ProgressDialog dlg = new ProgressDialog(
                    ExportNetlistDialog.this, task);
            dlg.startLongTask();
          }
        };
        dlg.runAfterSave("implementing cores", afterSave);
        return;
      }
    }

    // A readable file already at a chosen path is deleted before the export runs; the debug-core
    // path reaches ExportTask without this deletion.
    if (m_edifCB.isSelected() && !edifFileName.isEmpty() && HFileUtils.existsAndReadable(edifFileName)) {
      File file = new File(edifFileName);
      file.delete();
    }
    if (m_verilogCB.isSelected() && !verilogFileName.isEmpty() && HFileUtils.existsAndReadable(verilogFileName)) {
      File file = new File(verilogFileName);
      file.delete();
    }

    // Either name may be empty here, and ExportTask skips that format.
    ExportTask task = new ExportTask(edifFileName, verilogFileName);
    ProgressDialog dlg = new ProgressDialog(this, task);
    dlg.startLongTask();
  }

  /**
   * Debug Core Implemeentation Task.
   */
  private class ImplementDebugCoreTask extends MsgLongTask {

    /**
     * EDIF Netlist
     */
    private String m_edifFileName;
    /**
     * Verilog Netlist
     */
    private String m_verilogFileName;
    /**
     * Dialog
     */
    private Dialog m_dialog;

    /**
     * Constructor
     *
     * @param dlg - Dialog
     * @param edifFileName - EDIF filename
     * @param verilogFileName - Verilog Filename
     */
    ImplementDebugCoreTask(Dialog dlg, String edifFileName,
        String verilogFileName) {
      // The file names are kept only so that endTask can hand them to the follow-up ExportTask.
      m_edifFileName = edifFileName;
      m_verilogFileName = verilogFileName;
      m_dialog = dlg;
    }

    @Override
    public String getTaskTitle() {
      return "Implement Debug Core";
    }

    @Override
    public String getTaskInitialMessage() {
      return "Implementing debug core...";
    }

    @Override
    public void runTask() throws CommandFailedException {
      DebugCommands cmds = new DebugCommands();
      // Implements the debug cores for the project's current design; a CommandFailedException from
      // here is how the task fails.
      cmds.implementDebugCore(m_project, m_projTab.getDesign());
    }

    @Override
    public void endTask(int state) {
      // A FAILED run does nothing here. Otherwise the cores are checked again: if none remain, the
      // export is started; if some remain, an error is shown and the dialog is cancelled.
      if (state != TaskStatus.FAILED) {
        // Check to see whether the cores were resolved or not
        if (!m_project.getDebugCoreMgr(m_projTab.getNetlist()).hasUnimplementedCores()) {
          // invokeLater defers creating the next progress dialog until the current event has
          // finished, with the stored dialog as its parent.
          SwingUtilities.invokeLater(() -> {
        	  ExportTask task = new ExportTask(m_edifFileName, m_verilogFileName);
        	  ProgressDialog dlg = new ProgressDialog(m_dialog, task);
        	  dlg.startLongTask();
          });

        } else {
          String msg = "Implement Debug Cores failed. Please check Tcl Console for details.";
          HOptionPane.showMessageDialog(ExportNetlistDialog.this, msg, "Implement Debug Cores", JOptionPane.ERROR_MESSAGE);
          ExportNetlistDialog.this.onCancel();
        }
      }
    }

    @Override
    public boolean isIndeterminate() {
      // The progress bar is determinate and shown immediately rather than after a delay.
      return false;
    }

    @Override
    public boolean showProgressBarImmediately() {
      return true;
    }
  }

 /**
  * Export Task {@link ExportNetlistDialog} class implements MsgLongTask.
  */
  private class ExportTask extends MsgLongTask {
    private String m_edifFileName;
    private String m_verilogFileName;

    /**
     * Construct to make this instance.
     *
     * @param edifFileName  String EDIF netlist (.edn)
     * @param verilogFileName String Verilog netlist (.v)
     */
    public ExportTask(String edifFileName, String verilogFileName) {
      m_edifFileName = edifFileName;
      m_verilogFileName = verilogFileName;

    }

    @Override
    public String getTaskTitle() {
      return "Export Netlist";
    }

    @Override
    public String getTaskInitialMessage() {
      return "Exporting netlist...";
    }

    @Override
    public boolean canCancelTask() {
      // Once started, the export offers no cancel option.
      return false;
    }

    @Override
    public void runTask() throws CommandFailedException {
      // Formats run in order, EDIF first; a CommandFailedException from the EDIF export propagates
      // and the Verilog export is not attempted.
      if (!m_edifFileName.isEmpty()) {
        File file = new File(m_edifFileName);
        NetlistCommands.exportNetlistAsEDIF(
            m_projTab.getDesign(),
            HFileUtils.getAbsolutePath(file),
            false);
      }

      if (!m_verilogFileName.isEmpty()) {
        // The path is made absolute before it is handed to the export command.
        File file = new File(m_verilogFileName);
        NetlistCommands.exportNetlistAsVerilog(
            m_projTab.getDesign(),
            HFileUtils.getAbsolutePath(file),
            false);
      }
    }

    @Override
    public void endTask(int state) {
      if (state != TaskStatus.FAILED) {
        // Calls the base dialog's onOK rather than this override, so validation and export are not
        // run again.
        ExportNetlistDialog.super.onOK();
      }
    }
  }
}
