/*
 * Command handler that sources a user-chosen Tcl script while in system view mode. Unlike the VSI
 * import handlers around it, it needs no platform and does not require the tab's system to be a
 * VSI system. Its dialog holds only a chooser limited to .tcl files. onOK hands the chosen path to
 * CommandsProcessor.sourceTclFiles instead of building a command string, and no long task or
 * progress dialog is created here.
 */
package ui.views.cmdhandler;

import com.google.common.collect.Lists;

import java.awt.Component;
import java.awt.Insets;
import java.io.File;

import ui.cmd.CommandsProcessor;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemTab;

public class ImportVsiTcl  extends ProjectCommandHandler {
  public ImportVsiTcl(SystemTab tab) {
    super(tab);
  }

  @Override
  protected boolean canRun() {
    return canShow();
  }

  @Override
  public boolean canShow() {
    // Only the view mode is checked; the system type does not matter here.
    return HSystem.isSystemViewMode();
  }

  @Override
  public String getHandlerName() {
    return "ImportVsiPlatform";
  }

  @Override
  protected void run() {
    new ImportVsiTclDialog().showDialog();
  }

  public class ImportVsiTclDialog extends BaseMsgDialog {
    private HFileChooserPanel m_fileChooser;

    public ImportVsiTclDialog() {
      super(m_projTab.getTopLevelFrame(), "Import Tcl");
      init();
      // The height is smaller than in the other import dialogs because there is only one row.
      getContentPane().setPreferredSize(SwingUtils.scaleSize(400, 180));
    }

    @Override
    protected String getInfoText() {
      return "Choose Tcl file to Import";
    }

    @Override
    protected Component createActionContent() {
      GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));

      gp.createLabel(0, 0, "Import from File:");

      String tip = "Choose TCL File to Import";
      m_fileChooser = new HFileChooserPanel(m_projTab.getTopLevelFrame(), "Choose TCL File to Import",
                                            "TCL File", false, new String[] { "tcl" }, PAResourceItoN.ImportVsiTcl_CHOOSE_TCL_FILE_TO_IMPORT);
      gp.addComponent(1, 0, m_fileChooser, true);
      return gp;
    }

    @Override
    public void onOK() {
      // super.onOK runs first, so its effect happens even when no file was chosen and nothing is
      // sourced.
      super.onOK();
      if (!Strings.isValid(m_fileChooser.getFileName())) {
        return;
      }
      File f = m_fileChooser.getFile();
      String filePath = HFileUtils.getOSIndependentPath(f);
      // The single path is wrapped in a one-element list, since sourceTclFiles takes a collection
      // of files.
      CommandsProcessor.sharedInstance().sourceTclFiles(m_baseTab.getTopLevelFrame(), Lists.newArrayList(filePath), null);
    }
  }
}
