/*
 * Sets the top module either of the current source set or, in simulation mode, of the active
 * simulation file set. createActionContent builds the chooser for the chosen mode and, for design
 * mode in an RTL project, two options to scan include files and reorder sources. onOK checks the
 * name, then runs the change in a background task with a progress dialog. onCancel can ask the
 * user to confirm leaving without a top module.
 */
package ui.dlg.design;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.cmd.DesignCommands;
import ui.data.design.FileSet;
import ui.data.design.TopModuleChooser;
import ui.data.rtl.ElaborateOptions;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.message.cmd.MsgLongTask;

public class TopModuleDialog extends BaseMsgDialog {
  private static String TITLE = "Specify Top Module";
  private Project m_project;
  private HCheckBox m_initRTLFileOrderCB;
  private HCheckBox m_initIncludeFilesCB;
  private TopModuleChooser m_topModuleChooser;
  private String m_cancelMessage;
  /**
   * False when built with the cancel message constructor; the simulation constructor leaves
   * m_cancelMessage null, so onCancel never asks there.
   */
  private boolean m_isSimulation;
  private MainWindow m_mainWindow;

  public TopModuleDialog(final MainWindow mw, final Project p, String cancelMessage) {
    super(mw, TITLE);
    m_project = p;
    m_mainWindow = mw;
    m_cancelMessage = cancelMessage;
    init();
  }
  
  public TopModuleDialog(final MainWindow mw, final Project p, boolean isSimulation) {
    super(mw, TITLE);
    m_project = p;
    m_mainWindow = mw;
    m_isSimulation = isSimulation;
    init();
  }

  protected String getInfoText() {
    if (m_isSimulation) {
      return "Specify the top module name for your simulation: '" + m_project.getActiveSimSet() + "'";
    }
    return m_project.isRTLMode() ? "Specify the top module name of your design. " +
        "Initialize RTL file list based on selected top module." :
        "Specify the top module name of your design.";
  }

  protected Component createActionContent() {
    GridPanel panel = getBorderedPanel("Options");
    int gridy = 0;

    // Simulation mode passes the active simulation set to the chooser and shows its current top;
    // design mode passes null and starts from the current source set's top.
    if (m_isSimulation) {
      FileSet currSimSet = m_project.getActiveSimSet();

      // Top module
      panel.createLabel(0,gridy, "Simulation top module name:", false);

      String topName = currSimSet.getTopModuleName();
      String tip = "Select the top module for your simulation";
      m_topModuleChooser = new TopModuleChooser(m_project, this, currSimSet,
          null, topName, PAResourceTtoZ.TopModuleDialog_SELECT_TOP_MODULE_FOR_YOUR_SIMULATION);
      panel.addComponent(1,gridy++, m_topModuleChooser, true);
    } else {
      FileSet currSrcSet = m_project.getFileMgr().getCurrSrcSet();

      // Top module
      panel.createLabel(0,gridy, "Top module name:", false);

      String topName = currSrcSet.getTopModuleName();
      String tip = "Select the top module of your design.";
      m_topModuleChooser = new TopModuleChooser(m_project, this, null,
          null, topName, PAResourceTtoZ.TopModuleDialog_SELECT_TOP_MODULE_OF_YOUR_DESIGN);
      panel.addComponent(1,gridy++, m_topModuleChooser, true);
    }
    // These boxes stay null outside design mode in an RTL project; runTask checks for null before
    // reading them.
    if (!m_isSimulation && m_project.isRTLMode()) {
      m_initIncludeFilesCB = new HCheckBox("Scan and add RTL include files",
          false, PAResourceTtoZ.TopModuleDialog_SCAN_AND_ADD_RTL_INCLUDE_FILES);
      // Each checkbox takes its own row under the top module row; the last one does not advance
      // gridy since nothing follows.
      panel.addComponent(0,gridy++,2,GridBagConstraints.WEST, 2, 1.0, m_initIncludeFilesCB);
      m_initRTLFileOrderCB = new HCheckBox("Auto re-order source files",
          false, PAResourceTtoZ.TopModuleDialog_AUTO_RE_ORDER_SOURCE_FILES);
      panel.addComponent(0,gridy,2,GridBagConstraints.WEST, 2, 1.0, m_initRTLFileOrderCB);
    }

    return panel;
  }

  public void showDialog() {
    SwingUtilities.invokeLater( () -> m_topModuleChooser.requestFocus() );
    super.showDialog();
  }

  public void onOK() {
    final String top = m_topModuleChooser.getSelectedTop();
    // Names rejected by Strings.isValid stop here with a mode-specific error and keep the dialog
    // open.
    if (!Strings.isValid(top)) {
      if (m_isSimulation) {
        String msg = "Please specify a valid simulation top module name.";
        HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
      } else {
        String msg = "Please specify a valid name for the top module of your design.";
        HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
      }
      return;
    }

    // the text field value must match a known module
    if (!m_topModuleChooser.checkTopModule()) {
      return;
    }

    // Validation is done; the change itself happens in the task below.
    super.onOK();

    MsgLongTask task = new MsgLongTask(m_mainWindow.getPlanAheadTab()) {
      @Override
      public String getTaskTitle() {
        return TITLE;
      }

      @Override
      public String getTaskInitialMessage() {
        return "Setting top module";
      }

      @Override
      public void runTask() throws CommandFailedException {
        super.runTask();
        // The simulation path re-reads the chooser and trims the name before setting the file
        // set's top.
        if (m_isSimulation) {
          String newTop = m_topModuleChooser.getSelectedTop().trim();
          DesignCommands.setFilesetTopModule(m_project, m_project.getActiveSimSet(),
              newTop);
        } else {
          // The design path sends a new ElaborateOptions carrying just the captured top module.
          ElaborateOptions opts = new ElaborateOptions();
          opts.setTopModule(top);
          DesignCommands.setOptions(m_project, opts, false);
          
          // Optional steps run after the top is set, include scanning first and then reordering,
          // each on the current source set.
          if (m_initIncludeFilesCB != null && m_initIncludeFilesCB.isSelected()) {
            DesignCommands.addSource(m_project, m_project.getFileMgr().getCurrSrcSet(), true);
          }
          if (m_initRTLFileOrderCB != null && m_initRTLFileOrderCB.isSelected()) {
            DesignCommands.autoFileOrder(m_project, m_project.getFileMgr().getCurrSrcSet(), true);
          }
        }
      }

      @Override
      public boolean showProgressBarImmediately() {
        return true;
      }
    };

    ProgressDialog dlg = new ProgressDialog(m_mainWindow, task);
    dlg.startLongTask();
  }

  @Override
  public void onCancel() {
    // Confirmation happens only when a cancel message was supplied and no valid top is chosen.
    // Only an explicit No keeps the dialog open; Yes, or closing the confirm box (CLOSED_OPTION,
    // not NO_OPTION), goes on to cancel.
    String top = m_topModuleChooser.getSelectedTop();
    if (m_cancelMessage != null && !Strings.isValid(top)) {
      int reply = HOptionPane.showConfirmDialog(this, m_cancelMessage, TITLE,
          JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if (reply == JOptionPane.NO_OPTION) {
        return;
      }
    }
    super.onCancel();
  }
}
