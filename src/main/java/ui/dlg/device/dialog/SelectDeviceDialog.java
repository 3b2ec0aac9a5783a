package ui.dlg.device.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

import ui.data.Board;
import ui.data.design.FileMgr;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.project.DeprecateNgc;
import ui.project.Project;
import ui.utils.swing.HOptionPane;
import ui.views.part.PartChooser;

/**
 * Dialog window for selecting a device or board.
 */
public class SelectDeviceDialog extends BaseMsgDialog {

  private final static String TITLE = "Select Device";

  private Object m_selectedDevice;
  private PartChooser m_deviceChooser;

  private Project m_project;

  /**
   * Construct a dialog with the default title.
   *
   * @param project
   *          the project
   * @param parent
   *          parent component
   * @param device
   *          preset device/board
   */
  public SelectDeviceDialog(Project project, Component parent, Object device) {
    // The delegated constructor already sets m_project and calls init, so this path runs init
    // twice.
    this(project, parent, device, TITLE);
    m_project = project;

    init(device);
  }

  /**
   * Constructor
   * 
   * @param parent
   *          the parent component
   * @param device
   *          the device/board to be preset as the "selected" device/board
   * @param title
   *          the title of the this modal dialog
   */
  public SelectDeviceDialog(Project project, Component parent, Object device, String title) {
    super(parent, title);
    m_project = project;

    init(device);
  }

  /**
   * Construct a dialog with a Dialog owner.
   *
   * @param project
   *          the project
   * @param parent
   *          the parent dialog
   * @param device
   *          preset device/board
   */
  public SelectDeviceDialog(Project project, Dialog parent, Object device) {
    super(parent, TITLE);
    m_project = project;

    init(device);
  }

  /**
   * Get the selected device.
   * 
   * @return the selected device
   */
  public Object getDevice() {
    return m_selectedDevice;
  }

  /**
   * Creates the chooser lazily on first use; the chooser is built with whatever m_project holds at
   * that moment.
   */
  public PartChooser getDeviceChooser() {
    if (m_deviceChooser == null) {
      m_deviceChooser = new PartChooser(m_project);
    }
    return m_deviceChooser;
  }

  public void setDeviceChooser(PartChooser deviceChooser) {
    m_deviceChooser = deviceChooser;
  }

  @Override
  public void closeDialog() {
    // Validation applies only when OK was pressed; returning early keeps the dialog open for the
    // user to correct input.
    if (isOK()) {
      m_deviceChooser.updateFilterHistory();

      FileMgr fileMgr = m_project != null ? m_project.getFileMgr() : null;
      // Without a project or file manager, hasNgc is false.
      boolean hasNgc = fileMgr != null && fileMgr.hasNgcFile();

      Object device = m_deviceChooser.getSelectedPart();

      // If the device chooser shows a board, make sure all connection issues are resolved.
      if (device != null && !m_deviceChooser.isSelectionValid()) {
        String msg = "Could not recognize one or more Target Connections. Please check your input.";
        HOptionPane.showMessageDialog(this, msg, "Board Selection", 1);
        return; // don't proceed
      }

      if (!DeprecateNgc.validate(this, TITLE, hasNgc, device)) {
        return;
      }
    }
    super.closeDialog();
  }

  @Override
  public void onCancel() {
    super.onCancel();
    // Cancel clears the selection so getDevice returns null after a cancel.
    m_selectedDevice = null;
  }

  /**
   * A preset device must be a DeviceInfo or Board, else IllegalArgumentException; null means no
   * preset.
   */
  private void init(Object device) {
    if (device != null) {
      assertPartOrBoard(device);
    }

    // The base init builds the content, so the chooser must exist before a preset can be selected
    // into it.
    super.init();

    if (device != null) {
      selectDevice(device);
    }

    getDeviceChooser().setBoardChooserVisible(false);

    updateButtons();
  }

  private void assertPartOrBoard(Object device) {
    if (!(device instanceof DeviceInfo) && !(device instanceof Board)) {
      throw new IllegalArgumentException(device + " must be a DeviceInfo or Board object");
    }
  }

  private void selectDevice(Object device) {
    getDeviceChooser().setSelectedPart(device);
  }

  @Override
  protected String getInfoText() {
    return "Filter, search, and browse parts by their resources. The selection will be applied.";
  }

  @Override
  protected Component createActionContent() {
    JPanel contentPane = new JPanel(new BorderLayout());

    contentPane.add(getDeviceChooser());

    // Add a listener to the part chooser
    getDeviceChooser().addPartChangeListener(new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        // Tracks the chooser's current part so OK is enabled only while something is selected.
        m_selectedDevice = m_deviceChooser.getSelectedPart();
        updateButtons();
      }
    });

    return contentPane;
  }

  private void updateButtons() {
    m_okButton.setEnabled(m_selectedDevice != null);
  }

  @Override
  public void cleanup() {
    super.cleanup();

    // cleanup the internal chooser
    m_deviceChooser.cleanup();
  }
}
