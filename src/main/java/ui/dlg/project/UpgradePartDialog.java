package ui.dlg.project;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;

import ui.data.device.arch.ArchMgr;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.device.DeviceChooserPanel;
import ui.project.projecti;
import ui.projectbase.projectbasei;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.radiobutton.HRadioButton;

/**
 * Asks for a replacement part when the part of a project or checkpoint file is missing from the
 * current installation. The user either picks a part to open the file with, or chooses to install
 * more devices (the caller then runs the installer instead of opening).
 */
public class UpgradePartDialog extends BaseOptionsDialog {
  private static final String TITLE = "Part Not Found";

  private String m_fileName;
  private String m_partName;
  private HRadioButton m_selectPartRB;
  private HRadioButton m_installRB;
  private DeviceChooserPanel m_partChooser;

  public UpgradePartDialog(Component parent, String fileName) {
    this(parent, TITLE, fileName);
  }

  /**
   * Panels are not built here; showDialogIfNeeded builds them only when the part is missing.
   */
  public UpgradePartDialog(Component parent, String title, String fileName) {
    super(parent, HOptionPane.WARNING_MESSAGE, title);
    m_fileName = fileName;
  }

  /**
   * A checkpoint keeps its part in the file itself; a project file is read through the project
   * data extraction.
   */
  private boolean isCheckpoint() {
    // The extension test ignores case, so "design.DCP" also counts as a checkpoint.
    return m_fileName.toLowerCase().endsWith(".dcp");
  }

  private String readPartName() {
    if (isCheckpoint()) {
      return projecti.ProjUtils_getPartFromDcp(m_fileName);
    }
    // The native ProjectLiteData is freed in finally, so it is released even when extraction
    // throws.
    long liteDataPtr = projectbasei.new_ProjectLiteData();
    try {
      projecti.ProjUtils_extractProjectData(m_fileName, liteDataPtr);
      return projectbasei.ProjectLiteData_getPart(liteDataPtr);
    } finally {
      projectbasei.delete_ProjectLiteData(liteDataPtr);
    }
  }

  /**
   * Shows the dialog only when the file names a part that this installation lacks or hides.
   *
   * @return true if a new part was needed (and the dialog was shown)
   */
  public boolean showDialogIfNeeded() {
    if (!new File(m_fileName).isFile()) {
      return false; // the open itself reports a missing file
    }
    m_partName = readPartName();
    if (!Strings.isValid(m_partName)) {
      return false; // nothing to check against
    }
    // A hidden part is treated the same as a part the installation lacks.
    DeviceInfo part = ArchMgr.getPart(m_partName);
    if (part != null && !part.isHidden()) {
      return false;
    }
    // Panels are created only after m_partName is set, because getInfoText shows it.
    createPanels();
    setPreferredWidth(SwingUtils.scaleSize(550f));
    showDialog();
    return true;
  }

  /** True until OK is pressed; closing the window also cancels. */
  public boolean isCanceled() {
    return isCancel();
  }

  /**
   * @return the chosen part (a DeviceInfo; a Board only for project files), null when cancelled
   *         or when installing more devices was chosen
   */
  public Object getDevice() {
    return (isCancel() || isInstallChosen()) ? null : m_partChooser.getSelectedDevice();
  }

  public boolean isInstallChosen() {
    // False when the dialog was never built, since m_installRB is then still null.
    return !isCancel() && m_installRB != null && m_installRB.isSelected();
  }

  @Override
  protected String getInfoText() {
    return "Part '" + m_partName + "' used by '" + m_fileName + "' is not available in the current "
        + HSystem.getAppName() + " installation. Select a part to open it with, or install additional devices.";
  }

  @Override
  protected Component createActionContent() {
    GridPanel gp = getGridPanel();
    ButtonGroup group = new ButtonGroup();
    m_selectPartRB = gp.createRadioButton(0, 0, "Open with part:", null, group, true, true, false);
    DeviceInfo defaultPart = DeviceInfo.getDefaultPart();
    // The last argument is true only for project files, so boards can be offered for them but not
    // for checkpoints.
    m_partChooser = new DeviceChooserPanel(null, this, null, null, null, defaultPart, !isCheckpoint());
    gp.addComponent(1, 0, m_partChooser, true);
    m_installRB = gp.createRadioButton(0, 1, "Install additional devices instead of opening", null, group, true, false, true);
    // Both radio buttons share this listener, so the part chooser is enabled exactly while "Open
    // with part" is selected.
    ActionListener l = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        m_partChooser.setEnabled(m_selectPartRB.isSelected());
      }
    };
    m_selectPartRB.addActionListener(l);
    m_installRB.addActionListener(l);
    return gp;
  }

  @Override
  public void onOK() {
    // A part is required only for the "Open with part" choice; choosing to install devices passes
    // without one.
    if (m_selectPartRB.isSelected() && m_partChooser.getSelectedDevice() == null) {
      HOptionPane.showMessageDialog(this, "Please select a part.", getTitle(), HOptionPane.ERROR_MESSAGE);
      return;
    }
    super.onOK();
  }
}
