/*
 * Shows the project's platform files in a combo box and, on OK, imports the selected one by
 * running a Tcl command inside a progress dialog. createActionContent fills the combo from the
 * project's file manager when the panels are built in the constructor. onOK completes the base OK
 * handling first, and the long task reads the combo's selection only when runTask executes.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.data.design.SrcFile;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.views.message.cmd.MsgLongTask;

public class ImportVsiPlatformDialog extends BaseMsgDialog {
  private static final String TITLE = "Set Platform";
  private SystemTab           m_sysTab;
  private HComboBox           m_platformsCB;
  private Project             m_project;

  public ImportVsiPlatformDialog(Component parent, SystemTab sysTab) {
    super(parent, TITLE);

    m_sysTab = sysTab;
    m_project = m_sysTab.getProject();
    createPanels();

    SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(400.0F));
  }

  @Override
  protected String getInfoText() {
    return "Please specify the platform";
  }

  @Override
  protected Component createActionContent() {
    GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));
    // The list is iterated once to fill the combo, so later changes to the project's files do not
    // appear until the dialog is rebuilt.
    ArrayList<SrcFile> bdFiles = m_project.getFileMgr().getVsiPlatformFiles();
    m_platformsCB = new HComboBox("Platform", bdFiles.iterator(), PAResourceItoN.ImportVsiPlatformDialog_PLATFORM) {

      // Every entry gets the same system icon regardless of which platform file it is.
      @Override
      public HIcon getIconForObject(Object value) {
        return HIcon.RSB_SYSTEM;
      }

      @Override
      protected boolean showIcon() {
        return true;
      }

    };
    gp.createLabel(0, 0, "Platform:");
    gp.addComponent(1, 0, m_platformsCB, true);
    return gp;
  }

  @Override
  public void onOK() {
    super.onOK();

    LongTask task = new MsgLongTask() {
      @Override
      public String getTaskTitle() {
        return TITLE;
      }

      @Override
      public String getTaskInitialMessage() {
        return "Importing platform...";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        // The MsgLongTask setup runs before the Tcl command is issued.
        super.runTask();
        // Braces make Tcl take the whole absolute path as one word, so a path like /work/my plat/p
        // stays a single argument despite the space.
        String cmd = "vsi_import_platform {" + ((SrcFile) m_platformsCB.getSelectedItem()).getFile().getAbsolutePath()
            + "}";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
      }

    };

    // Parented to the system tab's top-level frame, because this dialog is being dismissed by its
    // OK handling.
    ProgressDialog dlg = new ProgressDialog(m_sysTab.getTopLevelFrame(), task);
    dlg.startLongTask();
  }
}
