/*
 * Lets the user pick a Vitis metadata archive and imports it by running the vitis::import_archive
 * Tcl command as a long task behind a progress dialog. createActionContent builds the single file
 * chooser field and stores it in m_chooserPanel, which onOK reads later. onOK normalizes the
 * extension, builds the command, calls super.onOK and only then starts the import. The command
 * goes through the shared CommandsProcessor instance, and the progress dialog is parented to the
 * main window passed to the constructor.
 */
package ui.views.cmdhandler;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Locale;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.views.message.cmd.MsgLongTask;

public class ImportVMADialog extends BaseMsgDialog {
  private HFileChooserPanel m_chooserPanel;
  private MainWindow m_mainWindow;

  public ImportVMADialog(MainWindow parent) {
    super(parent, "Import VMA");
    m_mainWindow = parent;
    createPanels();
    // The width is fixed at 450 scaled units, while the height keeps the value the superclass
    // computes once the panels exist.
    getContentPane().setPreferredSize(new Dimension(SwingUtils.scaleSize(450.0F), super.getPreferredSize().height));
  }
  
  @Override
  protected String getInfoText() {
    return "Import Vitis Metadata Archive (.vma) file";
  }
  
  @Override
  protected Component createActionContent() {
    GridPanel gp = getGridPanel();
    
    String[] ext = {"vma"};
    int gridy = 0;
    // Select VMA file
    HResourceUtils.ms_tipUseCaption = "Select VMA file";
    m_chooserPanel = new HFileChooserPanel(this, "Specify file", "vma Files", false,
                           ext, PAResourceItoN.ImportVMADialog_SPECIFY_FILE);
    gp.createLabel(0, gridy, "VMA File: ", m_chooserPanel, null);
    gp.addComponent(1, gridy, m_chooserPanel, true);
    return gp;
  }
  
  @Override
  public void onOK() {
  	// A null name means nothing was chosen, so the method does nothing and super.onOK is never
  	// reached.
  	String fileName = m_chooserPanel.getFileName(true);
  	if (fileName != null) {
      // The check is case-insensitive with a fixed locale, so "A.VMA" is kept as is while "design"
      // becomes "design.vma".
      if (!fileName.toLowerCase(Locale.ENGLISH).endsWith(".vma")) {
        fileName += ".vma";
      }
      File file = new File(fileName);
      // Braces keep a path with spaces as one Tcl word, e.g. vitis::import_archive {/home/u/my
      // dir/a.vma}.
      String cmd = "vitis::import_archive {" + HFileUtils.getAbsolutePath(file) + "}";
      super.onOK();
      importVMAFile(cmd);
  	}
  }
  
  /**
   * Despite its name, the parameter carries the complete Tcl command built by onOK, not a bare
   * path.
   */
  private void importVMAFile(String filename) {
    MsgLongTask task = new MsgLongTask() {
      @Override
      public String getTaskTitle() {
        return "Import VMA";
      }
      
      @Override
      public String getTaskInitialMessage() {
        return "Importing VMA";
      }

      @Override
      public boolean canCancelTask() {
        return false;
      }

      @Override
      public void runTask() throws CommandFailedException {
        // A failing command is not caught here; CommandFailedException propagates to the long-task
        // framework.
        CommandsProcessor.sharedInstance().execTclCommand(filename);
      }
      
      @Override
      public void endTask(int state) {
        super.endTask(state);
      }
            
      @Override
      public boolean isIndeterminate() {
        // The Tcl command reports no progress fraction, so the bar can only be indeterminate.
        return true;
      }

      @Override
      public boolean showProgressBarImmediately() {
        return false;
      }
    };
    ProgressDialog dlg =
        new ProgressDialog(m_mainWindow, task);
    dlg.startLongTask();
  }
}
