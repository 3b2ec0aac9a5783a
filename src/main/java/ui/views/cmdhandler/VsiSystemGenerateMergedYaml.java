/*
 * In system view mode, asks for an input constraint file and generates a merged YAML from it for
 * the tab's system. run opens the dialog. On OK with a valid file name, a non-cancelable progress
 * task makes the tab's system the current design, runs vsi::generate_merged_yaml on the file, and
 * finishes the source command when it ends.
 */
package ui.views.cmdhandler;

import java.awt.Component;
import java.awt.Insets;
import java.io.File;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.systembuilder.SystemTab;

public class VsiSystemGenerateMergedYaml extends ProjectCommandHandler {
  private SystemTab m_sysTab;

  public VsiSystemGenerateMergedYaml(SystemTab tab) {
    super(tab);
    m_sysTab = tab;
  }
  /**
   * Runnable exactly when shown.
   */
  protected boolean canRun() {
    return canShow();
  }

  public boolean canShow() {
    return HSystem.isSystemViewMode();
  }

  public String getHandlerName() {
    return "SystemGenerateMergedYaml";
  }

  protected void run() {
    new GenerateMergedYamlDialog().showDialog();
  }

  /**
   * Non-static so that it can reach m_projTab and m_sysTab of the handler.
   */
  public class GenerateMergedYamlDialog extends BaseMsgDialog {
    private HFileChooserPanel m_fileChooser;

    public GenerateMergedYamlDialog() {
      super(m_projTab.getTopLevelFrame(), "Generate Merged Yaml");
      init();
      getContentPane().setPreferredSize(SwingUtils.scaleSize(400, 180));
    }
    protected String getInfoText() {
      return "Chose Input Constraint";
    }

    protected Component createActionContent() {
      GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));

      gp.createLabel(0, 0, "Select File:");
      String tip = "Chose Input Constraint";
      // The chooser filters for the "in" extension and takes a single file.
      m_fileChooser = new HFileChooserPanel(m_projTab.getTopLevelFrame(), "Chose Input Constraint", "Constraint File", false, new String[] {"in",},
          PAResourceTtoZ.VsiSystemGenerateMergedYaml_CHOSE_INPUT_CONSTRAINT);
      gp.addComponent(1, 0, m_fileChooser, true);
      return gp;
    }

    /**
     * If the file name is empty or invalid, the dialog closes without running anything.
     */
    public void onOK() {
      super.onOK();
      if (!Strings.isValid(m_fileChooser.getFileName())) return;

      LongTask task = new MsgLongTask() {
        public String getTaskTitle() {
          return "Generate Merged YAML";
        }
        public String getTaskInitialMessage() {
          return "Generate Merged YAML...";
        }       
        public boolean canCancelTask() {
          return false;
        }        
        // The design is set as current first, so that the Tcl command works on this tab's system.
        // The OS-independent path is wrapped in braces so that Tcl reads a path containing spaces
        // as a single word.
        public void runTask() throws CommandFailedException {
          super.runTask();
          File f = m_fileChooser.getFile();
          String filePath = HFileUtils.getOSIndependentPath(f);
          RSBCommands.setCurrentDesign(m_sysTab.getProject(), m_sysTab.getSystem());
          CommandsProcessor.sharedInstance().execTclCommand("vsi::generate_merged_yaml {" + filePath + "} ");         
        }

        // finishSourceCommand runs before the base end step for every end state, including
        // failure.
        public void endTask(int state) {
          CommandsProcessor.sharedInstance().finishSourceCommand();
          super.endTask(state);
        }
        
      };
      ProgressDialog dlg = new ProgressDialog(m_sysTab.getTopLevelFrame(), task);
      dlg.startLongTask();
    }
  }

}
