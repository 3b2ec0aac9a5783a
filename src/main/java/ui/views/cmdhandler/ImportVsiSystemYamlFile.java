/*
 * Command handler that imports a VSI system from a YAML file against a platform the user picks.
 * run opens the inner dialog, which offers a combo box of the project's VSI platform files and a
 * chooser for .yml files. onOK starts a non-cancellable long task. The task wraps the work in
 * startSourceCommand and finishSourceCommand, sets the tab's system as the current design, and
 * runs vsi::import_yaml_system with the platform path followed by the YAML path. Apart from the
 * Tcl command, the texts and the file type, the flow matches the constraint-file import handler.
 */
package ui.views.cmdhandler;

import java.awt.Component;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.design.SrcFile;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.SystemTab;

public class ImportVsiSystemYamlFile  extends ProjectCommandHandler {
  private SystemTab m_sysTab;

  public ImportVsiSystemYamlFile(SystemTab tab) {
    super(tab);
    m_sysTab = tab;
  }

  @Override
  protected boolean canRun() {
    return canShow();
  }

  @Override
  public boolean canShow() {
    // Shown and runnable only in system view mode when the tab's system is a VSI system.
    return HSystem.isSystemViewMode() && m_sysTab.getSystem().isVsiSystem();
  }

  @Override
  public String getHandlerName() {
    return "ImportVsiPlatform";
  }

  @Override
  protected void run() {
    new ImportVsiYamlDialog().showDialog();
  }

  /**
   * Because this is an inner class, it uses the enclosing handler's tab, project and system
   * directly.
   */
  public class ImportVsiYamlDialog extends BaseMsgDialog {
    private HFileChooserPanel m_fileChooser;
    private HComboBox m_systemCB;

    public ImportVsiYamlDialog() {
      super(m_projTab.getTopLevelFrame(), "Import Yaml");
      init();
      getContentPane().setPreferredSize(SwingUtils.scaleSize(400, 250));
    }

    @Override
    protected String getInfoText() {
      return "Choose Yaml file to Import";
    }

    @Override
    protected Component createActionContent() {
      GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));

      // The platform list is read each time the content is built, so it reflects the project's
      // files when the dialog opens.
      ArrayList<SrcFile> bdFiles = m_project.getFileMgr().getVsiPlatformFiles();
      m_systemCB = new HComboBox("Platform: ", bdFiles.iterator(),
            PAResourceItoN.ImportVsiSystemYamlFile_PLATFORM) {
        @Override
        public HIcon getIconForObject(Object value) {
          // The same icon is returned for every entry.
          return HIcon.RSB_SYSTEM;
        }

        @Override
        protected boolean showIcon() {
          return true;
        }
      };
      gp.createLabel(0, 0, "Platform: ");
      gp.addComponent(1, 0, m_systemCB, true);

      gp.createLabel(0, 1,"Import from File:");

      String tip = "Choose Yaml File to Import";
      m_fileChooser = new HFileChooserPanel(m_projTab.getTopLevelFrame(), "Choose Yaml File to Import",
                                          "Yaml File", false,  PAResourceItoN.ImportVsiTcl_CHOOSE_TCL_FILE_TO_IMPORT, new String[]{"yml"});
      gp.addComponent(1, 1, m_fileChooser, true);
      return gp;
    }

    @Override
    public void onOK() {
      // super.onOK runs before validation, so its effect happens even when no import follows.
      super.onOK();
      // Without a file name or a chosen platform, the method returns and no task is created.
      if (!Strings.isValid(m_fileChooser.getFileName()) || m_systemCB.getSelectedItem() == null) {
        return;
      }

      LongTask task = new MsgLongTask() {
        @Override
        public String getTaskTitle() {
          return "Import System Yaml";
        }

        @Override
        public String getTaskInitialMessage() {
          return "Importing System from Selected Yaml file...";
        }

        @Override
        public boolean canCancelTask() {
          return false;
        }

        @Override
        public void runTask() throws CommandFailedException {
          super.runTask();
          // This must stay paired with finishSourceCommand in endTask.
          CommandsProcessor.sharedInstance().startSourceCommand();
          File f = m_fileChooser.getFile();
          String filePath = HFileUtils.getOSIndependentPath(f);
          // The current design must be set before the command so that the import targets this
          // tab's system.
          RSBCommands.setCurrentDesign(m_projTab.getProject(), m_sysTab.getSystem());
          String cmd = "vsi::import_yaml_system ";
          // The platform file uses its absolute path and the YAML file its OS-independent path,
          // e.g. "vsi::import_yaml_system { /p/plat.bd } { /y/sys.yml } ".
          cmd += "{ " + ((SrcFile) m_systemCB.getSelectedItem()).getFile().getAbsolutePath() + " } ";
          cmd += "{ " + filePath + " } ";
          CommandsProcessor.sharedInstance().execTclCommand(cmd);
        }

        @Override
        public void endTask(int state) {
          // The bracket closes first, and then the base class finishes the task.
          CommandsProcessor.sharedInstance().finishSourceCommand();
          super.endTask(state);
        }
      };
      ProgressDialog dlg =
        new ProgressDialog(m_sysTab.getTopLevelFrame(), task);
      dlg.startLongTask();
    }
  }
}
