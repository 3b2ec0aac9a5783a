/*
 * Collects the options of an IBIS export, checks them, turns them into one write_ibis Tcl command
 * string and runs that command in a progress dialog. The constructor stores the floorplan tab
 * before createPanels, because createActionContent reads the design from it to fill in the default
 * output file. onOK is the only path to the export: each check shows an error and returns early,
 * which leaves the dialog open. Only when every check passes does it call super.onOK and hand the
 * command to exportIBIS.
 */
package ui.dlg.project;

import java.awt.Component;
import java.io.File;

import ui.cmd.CommandsProcessor;
import ui.data.ibis.IBISWriter;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * Writes an IBIS model file of the tab's design with the Tcl command write_ibis. The options and
 * their captions and defaults come from {@link IBISWriter}.
 */
@SuppressWarnings("serial")
public class ExportIBISDialog extends BaseMsgDialog {
  private static final String TITLE = "Export IBIS Model";
  /**
   * Single-entry extension lists: addFileRow uses the first entry both as the chooser's extension
   * and, upper-cased, in its filter caption, so "ibs" gives "IBS Files".
   */
  private static final String[] IBS_EXT = { "ibs" };
  private static final String[] PKG_EXT = { "pkg" };

  private FloorplanTab m_fpTab;
  private HFileChooserPanel m_outputChooser;
  private HCheckBox m_allModelsCB;
  private HCheckBox m_noPinCB;
  private HComboBox m_truncateCB;
  private HFileChooserPanel m_ibsChooser;
  private HFileChooserPanel m_pkgChooser;
  private HTextField m_componentTF;

  public ExportIBISDialog(Component parent, FloorplanTab fpTab) {
    super(parent, TITLE);
    m_fpTab = fpTab;
    createPanels();
    setPreferredWidth(SwingUtils.scaleSize(550.0F));
  }

  @Override
  protected String getInfoText() {
    return "Export the I/O buffer models (IBIS) of the current design.";
  }

  /**
   * Puts a caption label in column 0 and a stretching file chooser in column 1 of the given row,
   * and ties the label to the chooser with setLabelFor.
   */
  private HFileChooserPanel addFileRow(GridPanel gp, int gridy, String caption, String tip, String path,
      boolean isSaveMode, String[] ext) {
    HFileChooserPanel chooser = new HFileChooserPanel(this, caption, path, ext[0].toUpperCase() + " Files",
        isSaveMode, null, ext);
    chooser.setPath(path);
    chooser.setToolTipText(tip);
    HLabel label = new HLabel(caption + ":");
    label.setLabelFor(chooser);
    gp.addComponent(0, gridy, label, false);
    gp.addComponent(1, gridy, chooser, true);
    return chooser;
  }

  @Override
  protected Component createActionContent() {
    GridPanel gp = getGridPanel();
    // Each control takes the next gridy. They stack as output file, two check boxes, truncation,
    // IBIS file, package file and component name in rows 0 to 6.
    int gridy = 0;
    m_outputChooser = addFileRow(gp, gridy++, IBISWriter.getOutputFileCaption(), IBISWriter.getOutputFileDescription(),
        IBISWriter.getOutputFileDefault(m_fpTab.getDesign()), true, IBS_EXT);
    m_allModelsCB = gp.createCheckBox(0, gridy++, IBISWriter.getAllModelsCaption(), IBISWriter.getAllModelsDefault(),
        null, true, true);
    m_allModelsCB.setToolTipText(IBISWriter.getAllModelsDescription());
    m_noPinCB = gp.createCheckBox(0, gridy++, IBISWriter.getNoPinCaption(), IBISWriter.getNoPinDefault(), null, true, true);
    m_noPinCB.setToolTipText(IBISWriter.getNoPinDescription());
    // The combo is filled from getTrunctionLengths, and onOK casts its selection back to
    // IBISWriter.TruncationLengths, so it may hold only those values.
    m_truncateCB = gp.createComboBox(0, gridy++, IBISWriter.getTruncateCaption() + ":", null,
        IBISWriter.getTrunctionLengths().iterator(), false, true);
    m_truncateCB.setSelectedItem(IBISWriter.getTruncationLengthDefault());
    m_truncateCB.setToolTipText(IBISWriter.getTruncationLengthDescription());
    m_ibsChooser = addFileRow(gp, gridy++, IBISWriter.getIbsFileCaption(), IBISWriter.getIbsFileDescription(),
        IBISWriter.getIbsFileDefault(), false, IBS_EXT);
    m_pkgChooser = addFileRow(gp, gridy++, IBISWriter.getPkgFileCaption(), IBISWriter.getPkgFileDescription(),
        IBISWriter.getPkgFileDefault(), false, PKG_EXT);
    m_componentTF = gp.createTextField(0, gridy++, IBISWriter.getComponentNameCaption() + ":", "", null, true, true);
    m_componentTF.setToolTipText(IBISWriter.getComponentNameDescription());
    return gp;
  }

  /** The trimmed text of an optional input file, or null when none is given (the default is a blank). */
  private String getInputFile(HFileChooserPanel chooser) {
    String s = chooser.getFileNameText().trim();
    // Both checkInputFile and onOK test for this null to skip an optional file that was left
    // blank.
    return s.isEmpty() ? null : s;
  }

  private boolean checkInputFile(String path, String caption) {
    // A null path (no file given) passes. A path that is given must name an existing regular file,
    // so a directory or a missing path is refused with an error that names the caption.
    if (path != null && !new File(path).isFile()) {
      HOptionPane.showMessageDialog(this, caption + " '" + path + "' does not exist.", TITLE, HOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  @Override
  public void onOK() {
    String out = m_outputChooser.getFileNameText().trim();
    if (!Strings.isValid(out) || !HFileUtils.isValidPath(out)) {
      HOptionPane.showMessageDialog(this, "Please specify a valid output file.", TITLE, HOptionPane.ERROR_MESSAGE);
      return;
    }
    // The extension is optional for the command; it is added so the overwrite check sees the real file.
    if (!out.toLowerCase().endsWith(".ibs")) {
      out += ".ibs";
    }
    String ibs = getInputFile(m_ibsChooser);
    String pkg = getInputFile(m_pkgChooser);
    if (!checkInputFile(ibs, IBISWriter.getIbsFileCaption()) || !checkInputFile(pkg, IBISWriter.getPkgFileCaption())) {
      return;
    }
    File outFile = new File(out);
    if (outFile.exists()) {
      int reply = HOptionPane.showConfirmDialog(this, "The file '" + out + "' already exists.\nOK to overwrite?",
          "Confirm Overwrite", HOptionPane.OK_CANCEL_OPTION);
      if (reply != HOptionPane.OK_OPTION) {
        return;
      }
    }
    if (!HFileUtils.isWritable(outFile)) {
      HOptionPane.showMessageDialog(this, out + " is not writable.\nPlease check your file and folder access permission settings.",
          TITLE, HOptionPane.ERROR_MESSAGE);
      return;
    }

    // -force is always added, because whether to replace an existing file has already been settled
    // by the confirmation above.
    StringBuilder cmd = new StringBuilder("write_ibis -force");
    if (m_allModelsCB.isSelected()) {
      cmd.append(" -allmodels");
    }
    if (m_noPinCB.isSelected()) {
      cmd.append(" -nopin");
    }
    // -truncate is always written, with the length of the selected entry; the default selection
    // comes from getTruncationLengthDefault.
    cmd.append(" -truncate ").append(((IBISWriter.TruncationLengths) m_truncateCB.getSelectedItem()).getLength());
    if (ibs != null) {
      // Paths and the component name are wrapped in braces so that Tcl keeps a value containing
      // spaces as one word.
      cmd.append(" -ibs {").append(HFileUtils.getOSIndependentPath(ibs)).append("}");
    }
    if (pkg != null) {
      cmd.append(" -pkg {").append(HFileUtils.getOSIndependentPath(pkg)).append("}");
    }
    String component = m_componentTF.getText().trim();
    if (!component.isEmpty()) {
      cmd.append(" -component_name {").append(component).append("}");
    }
    // The output file comes last. For example, output "C:\out\top" with only All models checked
    // yields write_ibis -force -allmodels -truncate N {path}, where N is the selected length and
    // path is C:\out\top.ibs after the extension step and getOSIndependentPath.
    cmd.append(" {").append(HFileUtils.getOSIndependentPath(out)).append("}");

    // The next export suggests the same directory.
    Design design = m_fpTab.getDesign();
    // The directory is stored only when the design has a floorplan and the file has a parent. The
    // absolute form gives a parent even for a bare name such as "top.ibs".
    if (design.getFloorplan() != null && outFile.getAbsoluteFile().getParent() != null) {
      design.getFloorplan().setExportDir(HFileUtils.getOSIndependentPath(outFile.getAbsoluteFile().getParent()));
    }
    super.onOK();
    exportIBIS(cmd.toString());
  }

  private void exportIBIS(final String cmd) {
    // The task cannot be cancelled and shows an indeterminate bar that does not appear at once.
    // runTask passes the string unchanged to the shared CommandsProcessor, and endTask does
    // nothing with the final state.
    LongTask task = new LongTask() {
      @Override
      public String getTaskTitle() {
        return TITLE;
      }

      @Override
      public String getTaskInitialMessage() {
        return "Exporting IBIS models...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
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
    // The progress dialog is owned by the tab's top-level frame, not by this dialog.
    new ProgressDialog(m_fpTab.getTopLevelFrame(), task).startLongTask();
  }
}
